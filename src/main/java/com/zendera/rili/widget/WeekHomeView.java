/*
 * Displays a weekly fortune card for the signed-in user, read from locally stored data, and
 * switches between a data view and an empty view. init inflates the layout and caches the child
 * views, and every later method writes through those cached references, so init must finish first.
 * showWeekFortune loads the stored week entity and turns its seconds-based start and end into a
 * month/day range. It fills the score, ring, analysis, direction and color, then sets visibility
 * by the chosen FortuneType. setShowFortuneType changes that type and re-renders at once, while
 * clearWeekFortune returns the card to its empty state.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.FortuneType;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.WeekFortuneNewEntity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.CustomLog;

import java.util.Calendar;

import org.joda.time.DateTime;

public class WeekHomeView extends LinearLayout
{
    private TextView mTv_fortune_score; //周运势总分
    private TextView mTv_fortune_lucky_num; //周运势幸运方位
    private TextView mTv_fortune_analysis;  //运势的简要分析
    private TextView mTv_fortune_lucky_color; //潮流指数
    private TextView mTv_day_luncky_shen; //当天的吉凶神
    private TextView mTv_day_luncky_num;  //当天的吉时
    private TextView mTv_day_luncky_color;  //当天的宜忌事宜
    private CircleProgressBar mCircleProgress;
    private LinearLayout mLl_has_fortune;
    private LinearLayout mLl_no_fortune;
    private ImageView mIv_null_fortune;

    private FrameLayout mLl_top_title;
    private View mTop_line;

    private TextView mTv_subTitle ;//副标题

    private TextView mTv_title ;//主标题

    private ImageView icon_entry ;

    /**
     * Score text kept from the last successful load. It stays null until stored week data has been
     * read, which is why the progress ring is only updated when it is set.
     */
    private String mWeek_Fortune_total;
    /**
     * Week range label: first the current Monday-to-Sunday range, then replaced by the range
     * carried in the stored data.
     */
    private String mWeek_Fortune_time;
    private FortuneType mDefault=FortuneType.WEEK;
    /**
     * Starts as WEEK, so showWeekFortune fills the week layout until setShowFortuneType picks
     * another type.
     */
    private FortuneType mFortune_type=mDefault;

    /**
     * Score text written into the score field when the type is DAY.
     */
    private String mDay_Fortune_total;


    public WeekHomeView(Context context)
    {
        super(context);
        init();
    }

    public WeekHomeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WeekHomeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Each constructor calls this after super, so all view references exist before any public
     * method runs. The whole body sits in a try, so a failed lookup or cast is logged instead of
     * thrown, and every field after the failing step stays null.
     */
    public void init()
    {
        try
        {
            LayoutInflater inflater=LayoutInflater.from(getContext());
            inflater.inflate(R.layout.view_fortune_info_main,this,true);

            mLl_no_fortune= (LinearLayout) findViewById(R.id.fortune_no_data_layout);
            mLl_has_fortune= (LinearLayout) findViewById(R.id.fortune_has_data_layout);
            mLl_top_title= (FrameLayout) findViewById(R.id.fortune_main_title);

            mTv_fortune_score = (TextView) findViewById(R.id.fortune_main_week_score);
            icon_entry=(ImageView) findViewById(R.id.icon_entry) ;

            mTv_fortune_analysis = (TextView) findViewById(R.id.fortune_main_fortune_analysis);

            mTv_fortune_lucky_num = (TextView) findViewById(R.id.fortune_detail_lucky_num);
            mTv_fortune_lucky_color = (TextView) findViewById(R.id.fortune_detail_lucky_color);
            mIv_null_fortune= (ImageView) findViewById(R.id.fortune_main_error_image);

            // Builds today's solar date plus its lunar month and day, putting the leap-month mark
            // in front when the lunar month is a leap one. Calendar months are 0-based, hence the
            // +1.
            Calendar c = Calendar.getInstance();
            int year=c.get(Calendar.YEAR);
            int month=c.get(Calendar.MONTH) + 1;
            int day=c.get(Calendar.DAY_OF_MONTH);
            CalendarUtils calendarUtils = CalendarUtils.solar2Lunar(c);
            String leap = "";
            if(calendarUtils.isLeapMonth()) {
                leap = "闰";
            }
            String lunarDate = calendarUtils.getMonthName(calendarUtils.getMonth()) + "月" + calendarUtils.getDayName(calendarUtils.getDate());
            String lunarInfo =new StringBuilder("").append(year)
                    .append("年").append(month)
                    .append("月").append(day).append("日")
                    .append(" 农历").append(leap).append(lunarDate).toString();


            // Gives the range label a value from today's date before any stored data is available.
            mWeek_Fortune_time=getCurrentWeekLong();

            mCircleProgress= (CircleProgressBar) findViewById(R.id.fortune_total_progress);

            mTop_line=findViewById(R.id.fortune_top_line);

            mTv_title=(TextView) findViewById(R.id.view_fortune_day_btn);

            mTv_subTitle= (TextView) findViewById(R.id.fortune_main_week_time);

        }catch (Exception e){
            CustomLog.e("当前执行过程发生异常=="+e.getMessage());
        }
    }

    /**
     * Leaves the view untouched when no type is set, no user is signed in, or no week entity is
     * stored for that user id.
     */
    public void showWeekFortune()
    {
        if(mFortune_type==null)
        {
            return;
        }
        UserInfoEntity user = UserInfoManager.getInstance().getUserInfo();
        if(user == null) {
            return;
        }
        WeekFortuneNewEntity weekFortuneInfoNew = SharePreferenceUtils.getInstance().getWeekFortuneInfoNew(user.getUserid());
        if(weekFortuneInfoNew!=null)
        {
            if(weekFortuneInfoNew.week != null) {
                WeekFortuneNewEntity.WeekData data=weekFortuneInfoNew.week;
                if(data!=null)
                {
                    Calendar calendar = Calendar.getInstance();
                    // Stored times are in seconds. The L suffix makes the product long, so a
                    // seconds value above about 2,147,483 cannot overflow int before it reaches
                    // setTimeInMillis.
                    calendar.setTimeInMillis(data.weekTimeStart*1000L);
                    int start_month = calendar.get(Calendar.MONTH)+1;//注意 月是从0(一月)开始的
                    int start_day=calendar.get(Calendar.DAY_OF_MONTH);

                    // A fresh instance keeps the end-date reading separate from the start reading.
                    calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(data.weekTimeEnd*1000L);
                    int end_month=calendar.get(Calendar.MONTH)+1;
                    int end_day=calendar.get(Calendar.DAY_OF_MONTH);
                    // Both months are always printed, e.g. start_month 5, start_day 27, end_month
                    // 6, end_day 2 give 5月27日~6月2日.
                    mWeek_Fortune_time=start_month+"月"+start_day+"日~"+end_month+"月"+end_day+"日";
                    // The score is kept as a string so the WEEK branch below can restore it and
                    // parse it back for the ring.
                    mWeek_Fortune_total=data.score+"";
                    mTv_fortune_score.setText(data.score+"");
                    mCircleProgress.setProgress(data.score,true);
                    mTv_fortune_analysis.setText(data.analysis);
                    mTv_fortune_lucky_num.setText(data.luckyDirection);
                    mTv_fortune_lucky_color.setText(data.luckyColor);
                }
            }

            //设置状态显示
            if (mFortune_type==FortuneType.WEEK)//实现本周运势
            {
                // Visibility changes only when a stored entity exists. WEEK mode hides the empty
                // block, shows the divider, data block and title, and sets the week title texts.
                mLl_no_fortune.setVisibility(View.GONE);
                mTop_line.setVisibility(View.VISIBLE);
                mLl_has_fortune.setVisibility(View.VISIBLE);
                mLl_top_title.setVisibility(View.VISIBLE);
                mTv_fortune_score.setText(mWeek_Fortune_total);
                mTv_title.setText(ZendeRaApplication.getInstance().getString(R.string.fortune_title_2));
                mTv_subTitle.setText(ZendeRaApplication.getInstance().getString(R.string.fortune_title_4));
                // Integer.valueOf parses the saved score back, e.g. "82" becomes 82 for the
                // animated ring.
                if (mWeek_Fortune_total != null) mCircleProgress.setProgress(Integer.valueOf(mWeek_Fortune_total),true);

            }else if(mFortune_type==FortuneType.DAY)
            {
                // DAY mode hides both the empty block and the data block, leaving only the title
                // row and divider visible.
                mLl_no_fortune.setVisibility(View.GONE);
                mLl_has_fortune.setVisibility(View.GONE);
                mTop_line.setVisibility(View.VISIBLE);
                mLl_top_title.setVisibility(View.VISIBLE);
                mTv_fortune_score.setText(mDay_Fortune_total);
                if (mWeek_Fortune_total != null) mCircleProgress.setProgress(Integer.valueOf(mWeek_Fortune_total),true);
            }
        }

    }

    /**
     * INVISIBLE, unlike GONE, keeps the space of the subtitle and entry icon, so the rest of the
     * card does not move while they are hidden. showforshare makes both visible again.
     */
    public void hideforshare(){
        mTv_subTitle.setVisibility(View.INVISIBLE);
        icon_entry.setVisibility(View.INVISIBLE);
    }
    public void showforshare(){
        mTv_subTitle.setVisibility(View.VISIBLE);
        icon_entry.setVisibility(View.VISIBLE);
    }


    /**
     * Blanks every data field and resets the ring to 0, then shows the empty block with the title
     * row and the no-data title texts, and hides the divider. mFortune_type and the saved score
     * stay as they were, so a later showWeekFortune can show stored data again.
     */
    public void clearWeekFortune()
    {
        mTv_fortune_score.setText("");
        mTv_fortune_analysis.setText("");
        mTv_fortune_lucky_num.setText("");
        mTv_fortune_lucky_color.setText("");
        mCircleProgress.setProgress(0,true);

        //设置状态显示
            mLl_no_fortune.setVisibility(View.VISIBLE);
        mTop_line.setVisibility(View.GONE);
            mLl_has_fortune.setVisibility(View.GONE);
            mLl_top_title.setVisibility(View.VISIBLE);
            mTv_title.setText(ZendeRaApplication.getInstance().getString(R.string.fortune_title_1));
            mTv_subTitle.setText(ZendeRaApplication.getInstance().getString(R.string.fortune_title_3));
    }

    /**
     * Stores the type and re-renders at once, so callers need no separate refresh. A null type
     * makes the render return early.
     */
    public void setShowFortuneType(FortuneType fortuneType)
    {
        mFortune_type=fortuneType;
        showWeekFortune();
    }

    public FortuneType getFortuneType()
    {
        return mFortune_type;
    }


    /**
     * Builds the Monday-to-Sunday label for the current week with Joda-Time, where getDayOfWeek
     * gives 1 for Monday through 7 for Sunday.
     */
    public String getCurrentWeekLong()
    {
        int startDay;
        int startMonth;
        int endDay;
        int endMonth;
        DateTime date = DateTime.now();
        int dayOfWeek = date.getDayOfWeek();
        // Monday: today is the start and six days later is the end.
        if (dayOfWeek == 1) {
            startMonth=date.getMonthOfYear();
            startDay=date.getDayOfMonth();
            date = date.plusDays(6);
            endMonth=date.getMonthOfYear();
            endDay=date.getDayOfMonth();
        } else if (dayOfWeek == 7) {
            date = date.plusDays(-6);
            startMonth=date.getMonthOfYear();
            startDay=date.getDayOfMonth();
            date = date.plusDays(6);
            endMonth=date.getMonthOfYear();
            endDay=date.getDayOfMonth();
        } else {
            // Other days shift back dayOfWeek - 1 days, e.g. Thursday (4) moves 3 days back to
            // Monday, then 6 forward to Sunday.
            date = date.plusDays((-dayOfWeek + 1));
            startMonth=date.getMonthOfYear();
            startDay=date.getDayOfMonth();
            date = date.plusDays(6);
            endMonth=date.getMonthOfYear();
            endDay=date.getDayOfMonth();
        }

        // Months are read after each shift, so a week spanning two months shows each month
        // separately.
        return startMonth+"月"+startDay+"日~"+endMonth+"月"+endDay+"日";
    }
}
