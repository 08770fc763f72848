/*
 * Shows the list of dates that match a search key, either as appropriate or as taboo, for the key
 * and flag passed in the intent. initView reads the extras, builds the presenter and list, and
 * sets the header to today. doBusiness asks the presenter for data, which comes back through
 * onCheckSucess, onCheckNewYearSucess and computeMatchCount. The header date lives in mYear,
 * mMonth and mDay and is moved by list scrolling through setCurrentTip or by the date picker
 * through result. A 3-second CountDownTimer sends one coin recharge request and shows a toast on
 * success; onDestroy cancels it.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.Lunar;
import cn.aigestudio.datepicker.utils.LunarSolarConverter;
import cn.aigestudio.datepicker.utils.Solar;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.ToastManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.adapter.ZhejiResultListAdapter;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.ui.presenter.ZheJiResultPresenter;
import com.zendera.rili.ui.viewinterface.ZheJiViewInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.widget.TextView.CustomVerticalCenterSpan;
import com.jalnovel.library.AlertView;
import com.jalnovel.library.OnConfirmeListener;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class ZhejiResultActivity extends BaseActivity implements ZheJiViewInterface, OnConfirmeListener {
    public static final String DATA_EXTRA_TYPE = "isTaboo";
    public static final String DATA_EXTRA = "zheji";
    @FindViewById(R.id.lucky_inquiry_listview)
    private ListView mLv_lucky_inquiry_listview;

    @FindViewById(R.id.lucky_inquiry_current_month_match)
    private TextView mTv_lucky_inquiry_current_month_match;
    @FindViewById(R.id.lucky_inquiry_empty)
    private RelativeLayout mEmpty_View;

    @FindViewById(R.id.lucky_inquiry_date)
    private TextView mTv_lucky_inquiry_date;
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;

    @FindViewById(R.id.title_inquiry_key)
    private TextView mTv_title;
    @FindViewById(R.id.lucky_inquiry_empty_text)
    private TextView mTv_empty;
    private boolean isTaboo;
    private String mSearch_str;
    private ZhejiResultListAdapter mAdapter;

    private ZheJiResultPresenter mPresenter;
    /**
     * mYear, mMonth and mDay hold the date the header shows, with a 1-based month. setCurrentTip
     * converts them from solar even when isLunar is set.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private AlertView mAlertView;
    private CountDownTimer mCountDownTime;
    /**
     * Set only from the date picker in result; it chooses the lunar or solar header format and is
     * passed on to the adapter.
     */
    private boolean isLunar;

    /**
     * Both extras are read back in initView; an absent type extra defaults to false, meaning
     * appropriate.
     */
    public static void startActivity(Context context, String key, boolean isTaboo) {
        Intent intent = new Intent();
        intent.putExtra(DATA_EXTRA, key);
        intent.putExtra(DATA_EXTRA_TYPE, isTaboo);
        intent.setClass(context, ZhejiResultActivity.class);
        context.startActivity(intent);
        Uploader.onEventUnify(context,"jxrl_ji_timeshown");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_luckyday_inquiry_result;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        InijectUtils.inject(this);
        mSearch_str = getIntent().getStringExtra(DATA_EXTRA);
        isTaboo = getIntent().getBooleanExtra(DATA_EXTRA_TYPE, false);
        // The presenter takes isTaboo, so the intent has to be read first.
        mPresenter = new ZheJiResultPresenter(this, isTaboo);
        mIv_back.setOnClickListener(this);
        mTv_lucky_inquiry_date.setOnClickListener(this);


        mAdapter = new ZhejiResultListAdapter(this);
        mLv_lucky_inquiry_listview.setAdapter(mAdapter);
        mLv_lucky_inquiry_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // mList is null until the first data arrives, and scroll callbacks can fire before
                // that.
                if(mAdapter.mList!=null) {
                    // list entries are "year_month_day"
                    String date_string = mAdapter.mList.get(firstVisibleItem);
                    // Entries look like "2024_5_3"; the character class matches a literal
                    // underscore, giving year 2024, month 5 and day 3 for the first visible row.
                    String[] dates = date_string.split("[" + "_" + "]");
                    int year = Integer.valueOf(dates[0]);
                    int month = Integer.valueOf(dates[1]);
                    int day = Integer.valueOf(dates[2]);
                // isUpdate is true, so the header and count refresh even when the row's month and
                // day equal the stored ones.
                setCurrentTip(year, month, day, true, "onScroll");
            }


        }});
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 gives 1 to 12, the range every other date here
        // uses.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        setCurrentTip(mYear, mMonth, mDay, true, "initView");
        // A failure while reporting the event is swallowed so the screen still opens.
        try {
            if (isTaboo) {
                EventUploadUtils.uploadZeJiJi(this, mSearch_str);
            } else {
                EventUploadUtils.uploadZeJiYi(this, mSearch_str);
            }
        } catch (Exception e) {

        }

    }



    @Override
    public void doBusiness(Context mContext) {
        ZendeRaApplication.getInstance().createShichengAlamView(this);
        // With a null or empty key no query is made and the title keeps its layout text.
        if (mSearch_str != null && !"".equals(mSearch_str)) {
            mPresenter.getCurrentData(mSearch_str);
            if (isTaboo) {
                mTv_title.setText("忌" + mSearch_str);
            } else {
                mTv_title.setText("宜" + mSearch_str);
            }
        }
        // Runs for 3000 ms with 1000 ms ticks that do nothing; only onFinish matters, and it fires
        // once unless onDestroy cancels the timer first.
        mCountDownTime = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                ConsultationManager.rechargeCoin(CoinType.ZHEJI.value, coinCallBack);
            }
        };
        mCountDownTime.start();
    }

    private Ku6NetWorkCallBack<BaseEntity<CoinEntity>> coinCallBack = new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {

        @Override
        public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> data) {
            try {
                // An err value of 0 marks success; any exception, such as a null payload from
                // getData, is caught and dropped without a toast.
                if (data != null && data.getErr() == 0) {
                    ToastManager.showCoin(ZhejiResultActivity.this, data.getData().recharge_coin + "");
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFail(Call<BaseEntity<CoinEntity>> call, Object error) {

        }
    };

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.lucky_inquiry_date) {
            CustomLog.e("日期选择 6" + mYear + mMonth + mDay);

            // The picker opens on the stored date and current lunar mode; its callbacks arrive in
            // result and onCancle on this activity.
            mAlertView = new AlertView(this, false, false, isLunar,2018,2099, mYear, mMonth, mDay, this);
            mAlertView.setCancelable(true);
            mAlertView.setCancelText("取消");
            mAlertView.show();

        }
    }

    @Override
    public void onCheckSucess(List<String> list) {
        if (list != null && list.size() > 0) {

            mEmpty_View.setVisibility(View.GONE);
            // Zeros are passed as the date, while onCheckNewYearSucess passes the stored date; the
            // list then scrolls to the row the adapter reports for the day.
            mAdapter.setData(list, 0, 0, 0, isLunar);
            mLv_lucky_inquiry_listview.setSelection(mAdapter.getDay_Position());
        } else {
            mEmpty_View.setVisibility(View.VISIBLE);
            mTv_empty.setText("所选月份附近没有" + (isTaboo ? "忌" : "宜") + mSearch_str + "的日子哦");

        }
    }

    @Override
    public void onCheckNewYearSucess(List<String> list) {
        CustomLog.e("日期选择 2 =" + mYear + mMonth + mDay);
        if (list != null && list.size() > 0) {
            // isUpdate is false, so the header changes only if the stored month and day differ
            // from the ones passed in. Here they are the same fields, so the header stays as it
            // is.
            setCurrentTip(mYear, mMonth, mDay, false, "onCheckNewYearSucess");
            mEmpty_View.setVisibility(View.GONE);
            mAdapter.setData(list, mYear, mMonth, mDay, isLunar);
            mLv_lucky_inquiry_listview.setSelection(mAdapter.getDay_Position());
        } else {
            mTv_empty.setText("所选月份附近没有" + (isTaboo ? "忌" : "宜") + mSearch_str + "的日子哦");
            mEmpty_View.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void computeMatchCount(int count) {
        // A negative count leaves the previous text unchanged.
        if (count >= 0) {
            StringBuilder builder = new StringBuilder("");
            if (isTaboo) {
                builder.append("忌");
            } else {
                builder.append("宜");
            }
            String text = builder.append(mSearch_str).append("的日子共").append(count).append("天").toString();

            CustomVerticalCenterSpan span = new CustomVerticalCenterSpan(16);

            // styles the count digits before the trailing character
            SpannableString s = new SpannableString(text);
            // The text ends with one character after the number, so for count 12 the span runs
            // from length minus 3 to length minus 1 and covers just "12".
            s.setSpan(span, text.length() - 1 - (count + "").length(), text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTv_lucky_inquiry_current_month_match.setText(s);
        }
    }


    @Override
    public void result(final String s, final boolean isLunaR) {
        CustomLog.e("日期选择 1 ="+s+isLunaR);
        // The picker returns "year-month-day", split on the hyphen into three integers.
        final String[] dates = s.split("[" + "-" + "]");
        final int year = Integer.valueOf(dates[0]);
        final int month = Integer.valueOf(dates[1]);
        final int day = Integer.valueOf(dates[2]);

        // isLunar and the stored date must be updated before getMatchData and setCurrentTip read
        // them.
        isLunar = isLunaR;
        mYear = year;
        mMonth = month;
        mDay = day;
        if (mSearch_str != null && !"".equals(mSearch_str)) {
            // When the chosen date is not in the current list, the adapter takes the new lunar
            // flag and the list jumps to the top. Otherwise the header is refreshed for the chosen
            // date.
            boolean isInList = mPresenter.getMatchData(mSearch_str, year, month, day,isLunar);
            if (!isInList) {
                mAdapter.setIsLunar(isLunaR);
                mAdapter.notifyDataSetChanged();
                mLv_lucky_inquiry_listview.setSelection(0);
            }else {
                setCurrentTip(mYear, mMonth, mDay, true,"result");
            }

            if (isTaboo) {
                mTv_title.setText("忌" + mSearch_str);
            } else {
                mTv_title.setText("宜" + mSearch_str);
            }
        }

    }



    @Override
    public void onCancle() {
        mAlertView.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if doBusiness never ran; cancelling stops a recharge that is still
        // pending.
        if (mCountDownTime != null) {
            mCountDownTime.cancel();
        }
    }

    /**
     * Compares the passed date with the stored one by month and day only, not by year. If they
     * match, the header is rewritten only when isUpdate is true. If they differ, the passed date
     * is stored and the header is always rewritten. For example, with 2024/5/3 stored in solar
     * mode, a scroll to 2024_6_1 stores 2024/6/1, shows "2024年6月" and counts with the key
     * "2024_6".
     */
    public void setCurrentTip(int year, int month, int day, boolean isUpdate,String from) {
        CustomLog.e("日期选择 3 ="+from);
        StringBuilder builder = new StringBuilder("");
        if (isLunar) {
            Solar solar = new Solar();
            // solar holds the stored date and solar1 the passed one; both are converted so the
            // comparison runs on lunar month and day.
            solar.solarYear = mYear;
            solar.solarMonth = mMonth;
            solar.solarDay = mDay;
            Solar solar1 = new Solar();
            solar1.solarYear = year;
            solar1.solarMonth = month;
            solar1.solarDay = day;

            Lunar mLunar = LunarSolarConverter.SolarToLunar(solar1);
            Lunar mLunar1 = LunarSolarConverter.SolarToLunar(solar);
            if (mLunar.lunarMonth == mLunar1.lunarMonth && mLunar.lunarDay == mLunar1.lunarDay) {
                CustomLog.e("日期选择 4");
                if (isUpdate) {
                    // A leap lunar month gets the 闰 prefix, and the count key is
                    // lunarYear_lunarMonth built from the lunar values.
                    builder.append(mLunar.lunarYear).append("年农历").append((mLunar.isleap ? "闰" : "") + LunarSolarConverter.getLunarMonthName(mLunar.lunarMonth)).append("月");
                    mTv_lucky_inquiry_date.setText(builder.toString());
                    mPresenter.computeLunarDayCount(mAdapter.mList, mLunar.lunarYear + "_" + mLunar.lunarMonth);
                }
            } else {
                CustomLog.e("日期选择 3");
                mYear = year;
                mMonth = month;
                mDay = day;
                // A null conversion result leaves the header and count untouched, although the
                // stored date has already moved.
                if (mLunar != null) {
                    builder.append(mLunar.lunarYear).append("年农历").append((mLunar.isleap ? "闰" : "") + LunarSolarConverter.getLunarMonthName(mLunar.lunarMonth)).append("月");
                    mTv_lucky_inquiry_date.setText(builder.toString());
                    mPresenter.computeLunarDayCount(mAdapter.mList, mLunar.lunarYear + "_" + mLunar.lunarMonth);
                }
            }

        } else {
            if (month == mMonth && day == mDay) {
                CustomLog.e("日期选择 4");
                if (isUpdate) {
                    builder.append(year).append("年").append(month).append("月");
                    mTv_lucky_inquiry_date.setText(builder.toString());
                    mPresenter.computeDayCount(mAdapter.mList, year + "_" + month);
                }
            } else {
                CustomLog.e("日期选择 3");
                mYear = year;
                mMonth = month;
                mDay = day;
                builder.append(year).append("年").append(month).append("月");
                mTv_lucky_inquiry_date.setText(builder.toString());
                mPresenter.computeDayCount(mAdapter.mList, year + "_" + month);
            }
        }


    }
}
