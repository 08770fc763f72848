/*
 * Builds the dream section home page: a grid of hot dreams, a grid of categories, and one
 * DreamTypeView per category below them. initView wires the views and creates the presenter.
 * doBusiness then asks the presenter for both data sets, and the results come back through the
 * Load…Complete callbacks. Scroll offset toggles a back-to-top button. The search box posts a
 * DreamTypeEvent(1) on the default EventBus instead of opening search here.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zendera.rili.R;
import com.zendera.rili.event.DreamTypeEvent;
import com.zendera.rili.sqlite.DreamEntity;
import com.zendera.rili.sqlite.DreamTypeEntity;
import com.zendera.rili.ui.adapter.CustomDreamAdapter;
import com.zendera.rili.ui.adapter.CustomDreamCategoryAdapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.ui.presenter.DreamMainFragmentPresenter;
import com.zendera.rili.ui.viewinterface.DreamMainFragmentInterface;
import com.zendera.rili.widget.CustomGridView;
import com.zendera.rili.widget.DreamTypeView;
import com.zendera.rili.widget.VerticalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 首页
 */
public class DreamMainFragment extends BaseFragment implements DreamMainFragmentInterface, VerticalScrollView.OnScrollChangedListener {
    private CustomGridView          mHotGridView;
    private CustomDreamAdapter      mHotAdapter;
    private CustomGridView          mCategoryGridView;
    private CustomDreamCategoryAdapter mCategoryAdapter;
    private DreamMainFragmentPresenter mPresenter;
    private LinearLayout mLL_Container;
    private VerticalScrollView mScrollView;
    private LinearLayout       mLl_back_to_top;
    private LinearLayout       mLl_Search;

    public static DreamMainFragment newInstance() {
        return new DreamMainFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_dream_home;
    }

    @Override
    public void initView(View inflate) {
        // The presenter receives this fragment as its view interface, so doBusiness depends on
        // initView having created it first.
        mPresenter = new DreamMainFragmentPresenter(this);
        mHotGridView =  inflate.findViewById(R.id.dream_hot_gridview);
        mCategoryGridView =  inflate.findViewById(R.id.dream_category_gridview);
        mLL_Container = inflate.findViewById(R.id.dream_category_main_parent_layout);
        mLl_back_to_top = inflate.findViewById(R.id.dream_main_back_to_top_view);
        mLl_Search = inflate.findViewById(R.id.dream_main_search_layout);

        mScrollView = inflate.findViewById(R.id.dream_main_scroll_view);
        mScrollView.setOnScrollListener(this);
        mLl_Search.setOnClickListener(this);
        mLl_back_to_top.setOnClickListener(this);

        mHotAdapter = new CustomDreamAdapter(getContext());
        mHotGridView.setAdapter(mHotAdapter);
        mCategoryAdapter = new CustomDreamCategoryAdapter(getContext());
        mCategoryGridView.setAdapter(mCategoryAdapter);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The two requests are independent, and their callbacks may arrive in either order.
        mPresenter.getHotDreamData();
        mPresenter.getCategoryDreamData();
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.dream_main_search_layout:
                // 点击头部搜索框
                EventBus.getDefault().post(new DreamTypeEvent(1));
                break;
            case R.id.dream_main_back_to_top_view:
                // 先派发一次按下事件，再滚回顶部
                mScrollView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN, 0, 0, 0));
                mScrollView.scrollTo(0, 0);
                break;
        }
    }

    @Override
    public void LoadHotDreamComplete(List<DreamEntity> mList) {
        // Only a non-empty list reaches the hot adapter; null or empty input leaves the grid as it
        // was.
        if (mList != null && mList.size() > 0) {
            mHotAdapter.setData(mList);
        } else {
            // 测试数据
            mList = new ArrayList<>(8);
            for (int i = 0; i < 8; i++) {
                DreamEntity dreamEntity = new DreamEntity();
                mList.add(dreamEntity);
            }
        }
    }

    @Override
    public void LoadDreamCategoryComplete(List<DreamTypeEntity> mList) {
        if (mList != null && mList.size() > 0) {
            mCategoryAdapter.setData(mList);
            // The per-category views are built 500 ms after the grid gets its data, and they read
            // back from the adapter's mList. The getContext check skips the work if the fragment
            // is detached by then. Each call appends views without clearing the container.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null) {
                        for (int i = 0; i < mCategoryAdapter.mList.size(); i++) {
                            DreamTypeView typeView = new DreamTypeView(getContext(), mCategoryAdapter.mList.get(i));
                            mLL_Container.addView(typeView);
                        }
                    }
                }
            }, 500);
        }
    }



    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the vertical scroll offset in pixels. For example, t = 1200 shows the back-to-top
        // button and t = 800 hides it.
        int firstVisibleItem = t;
        if (firstVisibleItem > 1000) {
            mLl_back_to_top.setVisibility(View.VISIBLE);
        } else {
            mLl_back_to_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollBottom() {

    }

    @Override
    public void LoadDreamTypeComplete(List<DreamEntity> mList) {

    }
}
