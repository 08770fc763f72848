/*
 * Shows the HotHolidayEntity items passed to setTermData in a vertical RecyclerView and opens a
 * web page named by the tapped item's title. It uses the same layout, row spacing and error views
 * as the holiday list. A list given before initView is kept in mTerms and applied once the views
 * are injected, and empty input falls back to the no-data view through showErrorTip.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.ui.adapter.TermAdapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.ErrorTipView;
import com.zendera.rili.widget.recycleview.HolidaySpaceItemDecoration;

import java.util.Calendar;
import java.util.List;

@SuppressWarnings("ALL")
public class StatuTermFragment extends BaseFragment {
    @FindViewById(R.id.holiday_content_listview)
    private RecyclerView mHoliday_listView;
    @FindViewById(R.id.activity_data_loading_view)
    private View mView_loading;
    //重试按钮
    @FindViewById(R.id.empty_data_retry_button)
    private TextView mTv_data_empty_retry_btn;
    //数据为空
    @FindViewById(R.id.empty_data_image_view)
    private ImageView mIv_data_empty;
    @FindViewById(R.id.holiday_rl_root)
    private RelativeLayout mRl_holiday_root;

    private TermAdapter mAdapter;
    private LinearLayoutManager mLinearLayouManager;
    private List<HotHolidayEntity> mTerms;

    //当前日期
    private Calendar mCalendar;
    @FindViewById(R.id.activity_empty_data_view)
    private RelativeLayout mEmpty_view;

    public static StatuTermFragment newInstance() {
        return new StatuTermFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_all_holiday_official;
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this, view);
        mCalendar = Calendar.getInstance();
        mLinearLayouManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new TermAdapter(getContext(), mOnItemClickListener);
        mHoliday_listView.setLayoutManager(mLinearLayouManager);//竖直 orientation
        // Adds dp_6 of spacing between rows.
        mHoliday_listView.addItemDecoration(new HolidaySpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_6)));//分割线
        mHoliday_listView.setAdapter(mAdapter);

        // Replays terms that setTermData stored before the view existed.
        if (mTerms != null) {
            setTermData(mTerms);
        }

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View view) {
        //此处不需要
        switch (view.getId()) {

            default:
                break;
        }
    }

    /**
     * 显示错误信息界面
     */
    private ErrorTipView mErrorView = ErrorTipView.getViews();
    private View.OnClickListener mOnErrorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * 错误信息类型(0-无网络 1-数据解析异常 2-数据为空)
     *
     * @param errorMsgType 错误提示信息类型
     */
    public void showErrorTip(int errorMsgType) {
        // Once rows are showing, error requests are ignored and the list stays visible; codes
        // other than 0, 1 and 2 show nothing.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            return;
        }
        if (errorMsgType == 0) {
            mErrorView.showNoNetWork(mEmpty_view, this.mOnErrorListener);
        } else if (errorMsgType == 1) {
            mErrorView.showDataException(mEmpty_view, this.mOnErrorListener);
        } else if (errorMsgType == 2) {
            mErrorView.showNoData(mEmpty_view);
        }
    }

    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Each row's tag holds its HotHolidayEntity. A wrong tag type throws
                // ClassCastException, which is caught so the tap does nothing.
                HotHolidayEntity termEntity = (HotHolidayEntity) v.getTag();
                if (termEntity != null) {
                    WebViewActivity.startActivity(getContext(), "holiday", termEntity.title);
                }
            } catch (Exception e) {

            }

        }
    };


    //正常的设置的数据
    public void setTermData(List<HotHolidayEntity> lists) {
        try {
            // A null or empty list leaves mTerms unchanged, so an earlier list can still be
            // replayed by initView.
            if (lists == null || lists.size() == 0) {
                showErrorTip(2);
                return;
            } else {
                mTerms = lists;
                if (mHoliday_listView != null) {
                    mHoliday_listView.setVisibility(View.VISIBLE);
                }
                if (mView_loading != null) {
                    mView_loading.setVisibility(View.GONE);
                }
                // The adapter and RecyclerView exist only after initView. Before that, the list is
                // only cached in mTerms.
                if (mAdapter != null && mHoliday_listView != null) {
                    mAdapter.setData(mTerms);
                    CustomLog.e("设置提醒的数据到列表2" + mTerms.size());
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            CustomLog.e("设置提醒的数据到列表1" + e.getMessage());
        }
    }
}
