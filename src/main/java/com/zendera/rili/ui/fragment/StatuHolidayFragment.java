/*
 * Lists upcoming statutory holidays in a vertical RecyclerView and opens a web page when one is
 * tapped. setHolidayData takes grouped data, drops holidays dated before today, tags each kept
 * item with its group title and flattens the rest into one list. setData takes a list that is
 * already flat. Both cache the result in mList, which initView replays when data arrived before
 * the views were injected. When nothing is left, showErrorTip shows the no-data view unless the
 * adapter already holds rows.
 */
package com.zendera.rili.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.StatutoryHolidayEntity;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.ui.adapter.StatutoryHolidayAdapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.widget.ErrorTipView;
import com.zendera.rili.widget.recycleview.HolidaySpaceItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StatuHolidayFragment extends BaseFragment {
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

    private StatutoryHolidayAdapter mAdapter;
    private LinearLayoutManager mLinearLayouManager;
    private List<StatutoryHolidayEntity.DataBeanX.DataBean> mList;
    private Bitmap mShort_Bitmap;
    //当前日期
    private Calendar mCalendar;
    @FindViewById(R.id.activity_empty_data_view)
    private RelativeLayout mEmpty_view;

    public static StatuHolidayFragment newInstance() {
        return new StatuHolidayFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_all_holiday_official;
    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this, view);
        // Captures today once. setHolidayData compares against this instant, so a fragment kept
        // alive past midnight still filters by the earlier day.
        mCalendar = Calendar.getInstance();
        mLinearLayouManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new StatutoryHolidayAdapter(getContext(), mOnItemClickListener);
        mHoliday_listView.setLayoutManager(mLinearLayouManager);//竖直 orientation
        // Adds dp_6 of spacing between rows through HolidaySpaceItemDecoration.
        mHoliday_listView.addItemDecoration(new HolidaySpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_6)));//分割线
        mHoliday_listView.setAdapter(mAdapter);
        // Replays data that setData or setHolidayData stored before the view existed.
        if (mList != null) {
            setData(mList);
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
    /**
     * Passed to the no-network and data-exception views; clicking it does nothing.
     */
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
        // Once rows are showing, error requests are ignored and the existing list stays on screen.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            return;
        }
        // Values other than 0, 1 and 2 show nothing.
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
            // Each row's tag holds its DataBean. A null tag opens nothing, and the holiday name is
            // passed to the web page.
            StatutoryHolidayEntity.DataBeanX.DataBean holidayEntity = (StatutoryHolidayEntity.DataBeanX.DataBean) v.getTag();
            if (holidayEntity != null) {
                WebViewActivity.startActivity(getContext(), "holiday", holidayEntity.getName());
            }
        }
    };

    //正常的设置的数据
    public void setData(List<StatutoryHolidayEntity.DataBeanX.DataBean> lists) {
        try {
            // A null or empty list leaves mList unchanged, so a later initView replays the
            // previous data.
            if (lists == null || lists.size() == 0) {
                showErrorTip(2);
                return;
            } else {
                mList = lists;
                if (mHoliday_listView != null) {
                    mHoliday_listView.setVisibility(View.VISIBLE);
                }
                if (mView_loading != null) {
                    mView_loading.setVisibility(View.GONE);
                }
                if (mAdapter != null && mHoliday_listView != null) {
                    mAdapter.setData(mList);
                    CustomLog.e("设置提醒的数据到列表2" + mList.size());
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    //过滤掉已过去的节假日后设置数据
    public void setHolidayData(List<StatutoryHolidayEntity.DataBeanX> mHolidayDataList) {
        Log.d("aaa", "setHolidayData");
        try {
            List<StatutoryHolidayEntity.DataBeanX.DataBean> mLists = new ArrayList<>();
            if (mHolidayDataList!=null) {
                // This method can run before initView, so today's date is created here when it is
                // missing.
                if (mCalendar == null) {
                    mCalendar = Calendar.getInstance();
                }
                for (int i = 0; i < mHolidayDataList.size(); i++) {
                    List<StatutoryHolidayEntity.DataBeanX.DataBean> list = mHolidayDataList.get(i).getData();
                    // A group with no child list is skipped, and so is a holiday whose date
                    // cannot be parsed.
                    if (list == null) continue;
                    for (int x = 0; x < list.size(); x++) {
                        int get_year, get_month, get_day;
                        try {
                            // getStringOfDay splits the holiday string into parts read as year,
                            // month and day. A missing part or a non-number skips only that
                            // holiday.
                            get_year = Integer.parseInt(DataUtils.getStringOfDay(list.get(x).getHoliday())[0]);
                            get_month = Integer.parseInt(DataUtils.getStringOfDay(list.get(x).getHoliday())[1]);
                            get_day = Integer.parseInt(DataUtils.getStringOfDay(list.get(x).getHoliday())[2]);
                        } catch (Exception e) {
                            continue;
                        }
                        int currentyear = mCalendar.get(Calendar.YEAR);
                        // Calendar.MONTH starts at 0, so one is added to compare it with the
                        // parsed month.
                        int currentmonth = 1 + mCalendar.get(Calendar.MONTH);
                        int currentdate = mCalendar.get(Calendar.DAY_OF_MONTH);
                        // Keeps holidays dated today or later. With today at year Y, month 5, day
                        // 10: Y-5-9 and Y-4-30 are dropped, Y-5-10 and any date in Y+1 are kept,
                        // and any date in an earlier year is dropped.
                        if (get_year >= currentyear) {
                            if (get_year == currentyear && get_month < currentmonth) {
                                //移除
                            } else if (get_year == currentyear && get_month == currentmonth && get_day < currentdate) {
                                //移除
                            } else {
                                try {
                                    // Each kept item takes its group's title as the year title. A
                                    // failure here is ignored and the item is still added.
                                    list.get(x).setYearTitle(mHolidayDataList.get(i).getTitle());
                                } catch (Exception e) {

                                }

                                mLists.add(list.get(x));
                            }
                        } else {
                            //移除
                        }

                    }
                }
            }

            // mList is replaced only when at least one holiday survives the filter; otherwise the
            // no-data tip is requested.
            if (mLists.size() == 0) {
                showErrorTip(2);
            } else {
                mList = mLists;

                if (mHoliday_listView != null) {
                    mHoliday_listView.setVisibility(View.VISIBLE);
                }
                if (mView_loading != null) {
                    mView_loading.setVisibility(View.GONE);
                }
                if (mAdapter != null && mHoliday_listView != null) {
                    mAdapter.setData(mList);
                    CustomLog.e("设置提醒的数据到列表2" + mList.size());
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any other failure is logged and leaves the list and views as they were.
            Log.e("aaa","设置提醒的数据到列表5" + e.getMessage());
        }

    }
}
