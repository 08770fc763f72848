/*
 * Drives the dream search page. Each text change sends the whole query to the presenter, and
 * onSearchComplete then shows either the result list or the no-result layout. When the box is
 * empty, the presenter reloads history, which appears as a flow of tags that open
 * DreamDetailActivity when tapped. Cancel closes the keyboard and posts DreamTypeEvent(-1) on the
 * default EventBus. Clearing history goes through the presenter and ends in
 * onCleanSearchHistoryComplete. The keyboard is forced open on resume while no results are shown,
 * and closed on cancel, pause or a touch scroll of the list.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.event.DreamTypeEvent;
import com.zendera.rili.sqlite.DreamEntity;
import com.zendera.rili.ui.DreamDetailActivity;
import com.zendera.rili.ui.adapter.DreamSearchAdapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.ui.presenter.DreamSearchPresenter;
import com.zendera.rili.ui.viewinterface.DreamSearchInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.SearchRecommdView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DreamSearchFragment extends BaseFragment implements TextWatcher, DreamSearchInterface {
    private TextView mTv_cancle;
    private EditText mEt_search;
    private ImageView mIv_clear_text;
    private ListView mLv_search_result;
    private DreamSearchAdapter mSearchAdapter;
    private LinearLayout mLl_search_no_result;
    private LinearLayout mLl_search_History;
    private ImageView    mIv_cleanHistory;
    private SearchRecommdView mSeach_History_View;
    private DreamSearchPresenter mPresenter;

    public static DreamSearchFragment newInstance() {
        return new DreamSearchFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_dream_search;
    }

    @Override
    public void initView(View inflate) {
        // Created first, because doBusiness and the text listener call into it.
        mPresenter = new DreamSearchPresenter(this);
        mTv_cancle = inflate.findViewById(R.id.dream_search_cancel_view);
        mEt_search = inflate.findViewById(R.id.dream_search_edit_view);
        mIv_clear_text = inflate.findViewById(R.id.dream_edit_clear_view);
        mLv_search_result = inflate.findViewById(R.id.dream_home_search_result_list);
        mLl_search_no_result = inflate.findViewById(R.id.dream_home_search_no_result_layout);
        mLl_search_History = inflate.findViewById(R.id.dream_home_search_history_layout);
        mSeach_History_View = inflate.findViewById(R.id.dream_home_search_history_tagview);
        mIv_cleanHistory = inflate.findViewById(R.id.dream_home_search_history_delete);
        mSearchAdapter = new DreamSearchAdapter(getContext());
        mLv_search_result.setAdapter(mSearchAdapter);
        mTv_cancle.setOnClickListener(this);
        mIv_clear_text.setOnClickListener(this);
        mIv_cleanHistory.setOnClickListener(this);
        mEt_search.addTextChangedListener(this);
        // Focus goes to the box at setup, so the keyboard that onResume opens types into it.
        mEt_search.requestFocus(); //获取焦点

        mLv_search_result.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only a finger-driven scroll hides the keyboard; a fling or programmatic
                    // scroll does not reach this case.
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // 当滚动时
                        Tools.closeKeybord(mEt_search, getContext());
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // 输入框为空时拦截删除键
        mEt_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the delete key when the box is already empty. In every
                // other case false lets the EditText handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_DEL && mEt_search.length() == 0)
                return true;
            return false;
            }
        });
    }
    @Override
    public void doBusiness(Context mContext) {
        mPresenter.getHistoryData();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.dream_edit_clear_view:
                // setText("") fires onTextChanged with length 0, which runs the same hiding and
                // history steps as the lines below.
                mEt_search.setText("");
                mLl_search_no_result.setVisibility(View.GONE);
                mLv_search_result.setVisibility(View.GONE);
                mPresenter.getHistoryData(); // 显示历史记录
                break;
            case R.id.dream_search_cancel_view:
                Tools.closeKeybord(mEt_search, getContext());
                EventBus.getDefault().post(new DreamTypeEvent(-1));
                break;
            case R.id.dream_home_search_history_delete:
                // The views are only cleared once the presenter calls
                // onCleanSearchHistoryComplete.
                mPresenter.clearDreamHistory(getContext());
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change sends the full current text. For example, typing "蛇" and then "蛇咬" sends
        // two separate queries.
        if (s.length() > 0) {
            mIv_clear_text.setVisibility(View.VISIBLE);
            mPresenter.getSearchData(s.toString());
        } else {
            mIv_clear_text.setVisibility(View.GONE);
            mLl_search_no_result.setVisibility(View.GONE);
            mLv_search_result.setVisibility(View.GONE);
            mPresenter.getHistoryData(); // 显示历史记录
        }
        CustomLog.e(TAG, "搜索关键词="+s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onSearchComplete(List<DreamEntity> mList) {
        // Null and empty results both show the no-result layout and hide the list.
        if (mList != null && mList.size() > 0) {
            // 展示搜索结果
            mSearchAdapter.setData(mList);
            mLv_search_result.setVisibility(View.VISIBLE);
            mLl_search_no_result.setVisibility(View.GONE);
        } else {
            // 展示无数据
            mLv_search_result.setVisibility(View.GONE);
            mLl_search_no_result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadSearchHistory(List<DreamEntity> mList) {
        // 展示历史记录
        if (mList != null && mList.size() > 0) {
            // Tags are rebuilt before the history container is shown, so it never appears with
            // stale entries.
            setStickWord(mList);
            mLl_search_History.setVisibility(View.VISIBLE);
        } else {
            mLl_search_History.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCleanSearchHistoryComplete() {
        // Removing the tag views here keeps old tags from reappearing if the container is shown
        // again before a reload.
        mSeach_History_View.removeAllViews();
        mLl_search_History.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page stops being in front, including when the detail
        // page opens.
        Tools.closeKeybord(mEt_search, getContext());
    }

    /**
     * 设置历史搜索记录
     */

    public void setStickWord(List<DreamEntity> hotWorkList) {
        if (hotWorkList != null && hotWorkList.size() > 0) {
            if (mSeach_History_View != null) {
                // History reloads on every empty-text state, so old tags are cleared before new
                // ones are added.
                mSeach_History_View.removeAllViews();//防止重复显示
                mSeach_History_View.setFlowLayout(hotWorkList, new SearchRecommdView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v) {
                        // Each tag view carries its DreamEntity as its tag. A view without one is
                        // ignored.
                        DreamEntity entity = (DreamEntity) v.getTag();
                        if (entity != null) {
                            // 点击跳转到详情
                            DreamDetailActivity.startActivity(getContext(), entity);
                        }
                    }
                });
                mSeach_History_View.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSeach_History_View != null) {
                mSeach_History_View.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //强制开启键盘
        if (mLv_search_result.getVisibility() != View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
