/*
 * Shows one day's Chinese almanac. setData takes a DayInfo and fills the layout's TextViews: the
 * Gregorian date, the lunar date, the stem-branch year, month and day, and the fields of the day's
 * HuangLi record. Taps on the rows go through onClick to getHuangLiDetail, which rebuilds a
 * HuangliDetailEntity mostly from the text the views now show, plus the mJsyqs and mXsyjs arrays
 * that setData keeps; showTip or showYiJiDialog then opens it in a dialog. Date changes go out
 * through OnSwitchDayListener: the arrows ask the listener for the next or previous day, and the
 * date picker's result and onCancle call setData themselves before notifying it. setData has to
 * run before the detail dialogs or the picker can work, because they read what it displayed and
 * stored.
 */
package com.zendera.rili.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.entities.HuangLi;
import cn.aigestudio.datepicker.entities.ShenWei;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.DayInfo;
import com.zendera.rili.entity.HuangliDetailEntity;
import com.zendera.rili.entity.HuangliDetailEntity.SubContent;
import com.zendera.rili.ui.ShiChenNewActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.jalnovel.library.AlertView;
import com.jalnovel.library.OnConfirmeListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * - 黄历tab 查询
 */
public class AlmanacView extends LinearLayout implements View.OnClickListener, OnConfirmeListener {
    /**
     * Previous/next-day arrows. Clicks go only to mOnSwitchDayListener; setIsShowZeJi and
     * shareHide control whether they are shown.
     */
    private ImageView mIv_left;
    private ImageView mIv_right;
    private TextView mTv_lunar;//农历
    private TextView mTv_dayInfo;//干支年月日及星期
    private TextView mTv_day_time;//公历TextView
    private RelativeLayout mRl_day_time;//公历TextView Layout
    private TextView mTv_yi;//宜
    private TextView mTv_ji;//忌
    private TextView mTv_caishen;//财神
    private TextView mTv_xishen;
    private TextView mTv_fushen;//福神
    private TextView mTv_shengmen;//阳贵神
    private TextView mTv_caishen_text;
    private TextView mTv_fushen_text;
    private TextView mTv_xishen_text;
    private TextView mTv_shengmen_text;
    /**
     * Shows huangLi.getJianchu(). getHuangLiDetail type 1 (黄道吉日) reads this text back as its
     * dialog source.
     */
    private TextView mTv_goodday;
    private TextView mTv_goodday_text;
    private TextView mTv_goodday_1;
    /**
     * mTv_chong and mTv_sha hold the two halves of huangLi.getCs(), split on '#'. The type 0
     * dialog joins them again.
     */
    private TextView mTv_chong;
    private TextView mTv_chong_text;
    private TextView mTv_sha;
    private TextView mTv_wx;
    private TextView mTv_wx_text;
    /**
     * Filled from getZhishen(), not getJianchu(). The type 9 (值日神) dialog reads its text back.
     */
    private TextView mTv_jianchu;
    private TextView mTv_28stars;
    /**
     * mTv_pzbj holds at most the first 8 characters of the 彭祖百忌 text and mTv_pzbj_two holds the
     * rest. The type 3 dialog joins the two lines.
     */
    private TextView mTv_pzbj;
    private TextView mTv_pzbj_two;
    /**
     * mTv_jsyq and mTv_xsyj show only a prefix of their lists. The full lists are kept in mJsyqs
     * and mXsyjs.
     */
    private TextView mTv_jsyq;
    private TextView mTv_xsyj;
    private TextView mTv_taishen;

    /**
     * Row containers. Each is registered with this view as click listener and handled by id in
     * onClick.
     */
    private LinearLayout mLl_chongsha;
    private LinearLayout mLl_huangdao;
    private LinearLayout mLl_wuxing;
    private LinearLayout mLl_jianshen;
    private LinearLayout mLl_pengzu;
    private LinearLayout mLl_jishen;
    private LinearLayout mLl_taishen;
    private LinearLayout mLl_xiongshen;
    private LinearLayout mLl_xingxiu;

    /**
     * Tapping it opens ShiChenNewActivity for mDayInfo. shareHide hides it and then shows it
     * again.
     */
    private LinearLayout mZheJI_FrameLayout;

    /**
     * 宜/忌 views. Tapping any of mIv_yi, mIv_ji, mTv_yi or mTv_ji opens the same two-part dialog.
     */
    private LinearLayout mLl_yiji;
    private ImageView mIv_yi;
    private ImageView mIv_ji;

    private TextView mTv_12_text;
    private TextView mTv_28_text;
    private TextView mTv_pengzu_text;
    private TextView mTv_jishen_text;
    private TextView mTv_xiongshen_text;
    private TextView mTv_taishen_text;


    /**
     * Fresh DayInfo built by result and onCancle. It is also stored in Constant.SELECT_DAY_INFO
     * and passed to onSelecTime.
     */
    private DayInfo mCurrentInfo;
    /**
     * Last non-null DayInfo given to setData, null before the first call. The picker and
     * ShiChenNewActivity start from it.
     */
    private DayInfo mDayInfo;
    /**
     * Set by setIsShowZeJi. When false, a tap on the date row does nothing.
     */
    private boolean isHasZeJi;

    private ImageView mIv_dowm_arrow;

    /**
     * shenwei_ll is the full deity-position block and more_shenwei_rl is the button that reveals
     * it.
     */
    private LinearLayout shenwei_ll;
    private RelativeLayout more_shenwei_rl;

    //今日宜吉推荐
    private AlmanacRecommendView mAlmanacRecommendView;
    private View mAlmanacRecommendView_line;


    /**
     * @return true 显示更多神位
     */
    public boolean allshenweishown() {
        // In this class shenwei_ll is only ever set VISIBLE: in initView, by the more button and
        // by shareHide.
        return shenwei_ll.getVisibility() == View.VISIBLE;
    }

    public AlmanacView(Context context) {
        super(context);
        // All four constructors only pass arguments to the superclass and then run initView, so
        // they build the same view tree.
        initView(context);
    }

    public AlmanacView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlmanacView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public AlmanacView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The four-argument LinearLayout constructor exists only from Android API 21.
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout. That must happen before any findViewById call below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_almanac_item, this, true);
        mTv_day_time = (TextView) findViewById(R.id.almanac_tv_day);
        mRl_day_time = (RelativeLayout) findViewById(R.id.almanac_rl_time);
        mTv_lunar = (TextView) findViewById(R.id.almanac_tv_lunar);
        mTv_dayInfo = (TextView) findViewById(R.id.almanac_tv_dayinfo);
        mTv_yi = (TextView) findViewById(R.id.almanac_tv_yi);
        mTv_ji = (TextView) findViewById(R.id.almanac_tv_ji);
        mTv_caishen = (TextView) findViewById(R.id.almanac_caishen);
        mTv_fushen = (TextView) findViewById(R.id.almanac_fushen);
        mTv_xishen = (TextView) findViewById(R.id.almanac_xishen);
        mTv_shengmen = (TextView) findViewById(R.id.almanac_shengmen);
        mTv_caishen_text = (TextView) findViewById(R.id.almanac_caishen_text);
        mTv_fushen_text = (TextView) findViewById(R.id.almanac_fushen_text);
        mTv_xishen_text = (TextView) findViewById(R.id.almanac_xishen_text);
        mTv_shengmen_text = (TextView) findViewById(R.id.almanac_shengmen_text);
        mTv_goodday = (TextView) findViewById(R.id.almanac_tv_goodday);
        mTv_goodday_text = (TextView) findViewById(R.id.almanac_tv_goodday_text);
        mTv_goodday_1 = (TextView) findViewById(R.id.almanac_tv_goodday_1);
        mTv_chong = (TextView) findViewById(R.id.almanac_tv_chong);
        mTv_chong_text = (TextView) findViewById(R.id.almanac_tv_chong_text);
        mTv_sha = (TextView) findViewById(R.id.almanac_tv_sha);
        mTv_wx = (TextView) findViewById(R.id.almanac_tv_wx);
        mTv_wx_text = (TextView) findViewById(R.id.almanac_tv_wx_text);
        mTv_jianchu = (TextView) findViewById(R.id.almanac_tv_jianchu);
        mTv_28stars = (TextView) findViewById(R.id.almanac_tv_28stars);
        mTv_pzbj = (TextView) findViewById(R.id.almanac_tv_pzbj);
        mTv_pzbj_two = (TextView) findViewById(R.id.almanac_tv_pzbj_two);
        mTv_jsyq = (TextView) findViewById(R.id.almanac_tv_jsyq);
        mTv_xsyj = (TextView) findViewById(R.id.almanac_tv_xsyj);
        mTv_taishen = (TextView) findViewById(R.id.almanac_tv_taishen);

        mIv_left = (ImageView) findViewById(R.id.almanac_iv_left);
        mIv_right = (ImageView) findViewById(R.id.almanac_iv_right);

        mLl_huangdao = (LinearLayout) findViewById(R.id.huangli_huangdao);//黄道
        mLl_chongsha = (LinearLayout) findViewById(R.id.huangli_chongsha);//冲煞
        mLl_wuxing = (LinearLayout) findViewById(R.id.huangli_wuxing);//五行
        mLl_jianshen = (LinearLayout) findViewById(R.id.almanac_ll_jianshen);//建神
        mLl_pengzu = (LinearLayout) findViewById(R.id.huangli_pengzu);//彭祖
        mLl_jishen = (LinearLayout) findViewById(R.id.huangli_jishen);//吉神
        mLl_taishen = (LinearLayout) findViewById(R.id.huangli_taishen);//胎神
        mLl_xiongshen = (LinearLayout) findViewById(R.id.huangli_xiongshen);//凶神
        mLl_xingxiu = (LinearLayout) findViewById(R.id.almanac_ll_xingxiu);//星宿

        mZheJI_FrameLayout = (LinearLayout) findViewById(R.id.almanac_fl_pickday);

        mLl_yiji = (LinearLayout) findViewById(R.id.almanac_yiji);
        mIv_yi = (ImageView) findViewById(R.id.almanac_iv_yi);
        mIv_ji = (ImageView) findViewById(R.id.almanac_iv_ji);


        mTv_12_text = (TextView) findViewById(R.id.almanac_12_text);
        mTv_28_text = (TextView) findViewById(R.id.almanac_28_text);
        mTv_pengzu_text = (TextView) findViewById(R.id.almanac_pengzu_text);
        mTv_jishen_text = (TextView) findViewById(R.id.almanac_jishen_text);
        mTv_xiongshen_text = (TextView) findViewById(R.id.almanac_xiongshen_text);
        mTv_taishen_text = (TextView) findViewById(R.id.almanac_taishen_text);

        mIv_dowm_arrow = (ImageView) findViewById(R.id.almanac_arrod_down);

        // Title-bar container; its field is declared further down. setIsShowZeJi changes its
        // visibility and height.
        mRl_time_layout = (RelativeLayout) findViewById(R.id.almanac_rl_title_bar);

        shenwei_ll = (LinearLayout) findViewById(R.id.shenwei_ll);
        more_shenwei_rl = (RelativeLayout) findViewById(R.id.more_shenwei_rl);

        // The more button hides itself, expands the deity block and reports an analytics event
        // through Uploader.
        more_shenwei_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                more_shenwei_rl.setVisibility(GONE);
                shenwei_ll.setVisibility(VISIBLE);
                Uploader.onEventUnify(getContext(), "jsrl_almanac_clickmoreshen");
            }
        });
        // Starts expanded, so the more button is never seen unless outside code changes these
        // visibilities.
        more_shenwei_rl.setVisibility(GONE);
        shenwei_ll.setVisibility(VISIBLE);

        // The arrows don't change the date here. The listener must load the new day and call
        // setData; with no listener the tap has no effect.
        mIv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwitchDayListener != null) {
                    mOnSwitchDayListener.onLast();
                }
            }
        });
        mIv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwitchDayListener != null) {
                    mOnSwitchDayListener.onNext();
                }
            }
        });
        // All these views share onClick(View) below, which dispatches on getId().
        mLl_chongsha.setOnClickListener(this);
        mLl_huangdao.setOnClickListener(this);
        mLl_jianshen.setOnClickListener(this);
        mLl_jishen.setOnClickListener(this);
        mLl_pengzu.setOnClickListener(this);
        mLl_taishen.setOnClickListener(this);
        mLl_wuxing.setOnClickListener(this);
        mLl_xiongshen.setOnClickListener(this);
        mLl_xingxiu.setOnClickListener(this);
        mTv_fushen_text.setOnClickListener(this);

        mZheJI_FrameLayout.setOnClickListener(this);

        mLl_yiji.setOnClickListener(this);

        mIv_yi.setOnClickListener(this);
        mIv_ji.setOnClickListener(this);
        mTv_yi.setOnClickListener(this);
        mTv_ji.setOnClickListener(this);

        mRl_day_time.setOnClickListener(this);

        mAlmanacRecommendView = (AlmanacRecommendView) findViewById(R.id.almanacrecommendview);
        mAlmanacRecommendView_line = findViewById(R.id.almanacrecommendview_line);
    }

    /**
     * Fills every view for dayInfo; null is ignored and the last content stays on screen. It
     * stores mDayInfo first, builds a Calendar, derives the lunar date and the stem-branch names
     * from it, looks up the HuangLi record, and then writes each field. It also refreshes mJsyqs
     * and mXsyjs, which the 吉神 and 凶神 dialogs read later.
     */
    public void setData(DayInfo dayInfo) {
        if (dayInfo == null) {
            return;
        }
        CustomLog.e("test =", dayInfo.toString());
        // checkMonthSize pads to two digits, so a month of 3 and a day of 5 print as "03" and
        // "05".
        mTv_day_time.setText(dayInfo.getYear() + "年" + checkMonthSize(dayInfo.getMonth() + "") + "月" + checkMonthSize(dayInfo.getDay() + "") + "日");

        mDayInfo = dayInfo;

        String dayOfWeek = DataUtils.getDayOfWeek(dayInfo.getYear(), dayInfo.getMonth(), dayInfo.getDay());//星期几
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based while DayInfo's are 1-based, hence the -1. Only the date
        // fields are set; the time of day stays the current time.
        calendar.set(dayInfo.getYear(), dayInfo.getMonth() - 1, dayInfo.getDay());

        // The lunar month and day names below come from this conversion, and so do the traditional
        // year name and the zodiac animal.
        CalendarUtils calendarUtils = CalendarUtils.solar2Lunar(calendar);
        String stemsBranchDayAsString = HuangLiUtils.getStemsBranchDayAsString(calendar);//天干-地支 日
        String lunar = "农历";
        // Builds 农历, then 闰 if this is a leap month, then the month name, 月 and the day name.
        if (calendarUtils.isLeapMonth()) {
            lunar = lunar + "闰";
        }
        lunar = lunar + calendarUtils.getMonthName(calendarUtils.getMonth()) + "月" + calendarUtils.getDayName(calendarUtils.getDate());
        String traditionalYearName = CalendarUtils.getTraditionalYearName(calendarUtils.getYear());//天干-地支 年
        String s = String.valueOf(CalendarUtils.getAnimalYearName(calendarUtils.getYear()));//生肖
        String tianGanMonth = HuangLiUtils.getTianGanMonth(calendar);//天干-地支 月

        // The day's almanac record; the 宜/忌, 冲煞, 五行, star and deity fields below are read from it.
        HuangLi huangLi = null;
        try {
            huangLi = HuangLiUtils.querySAByDay(calendar);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The custom typeface from TypefaceManager is applied only to the lunar line.
        Typeface typeface_str = TypefaceManager.getInstance(getContext()).getTypeface_str();
        if (mTv_lunar != null) {
            mTv_lunar.setTypeface(typeface_str);
            mTv_lunar.setText(lunar);
        }
        // Stem-branch year plus zodiac, then month, then day, each with its unit and a space, and
        // the weekday at the end.
        String s2 = traditionalYearName + s + "年 " + tianGanMonth + "月 " + stemsBranchDayAsString + "日 " + dayOfWeek;
        if (mTv_dayInfo != null) {
            mTv_dayInfo.setText(s2);
        }
        // A null or empty 宜 or 忌 shows 无. The raw 宜 text also goes to the recommend view, whose
        // isHasRecommendInfo then decides in refreshRecommendView whether it is shown.
        if (mTv_yi != null) {
            mTv_yi.setText(huangLi.getYi() == null || "".equals(huangLi.getYi()) ? "无" : huangLi.getYi());
            mAlmanacRecommendView.setYiJiData(huangLi.getYi());
            refreshRecommendView();
        }
        if (mTv_ji != null) {
            mTv_ji.setText(huangLi.getJi() == null || "".equals(huangLi.getJi()) ? "无" : huangLi.getJi());
        }

        // The first character of the stem-branch day string is the day's heavenly stem, and it
        // selects the ShenWei entry for the four deity-direction fields.
        String day = stemsBranchDayAsString.substring(0, 1);
        ShenWei shenWei = HuangLiUtils.getShenWei(day);

        if (mTv_caishen != null) {
            mTv_caishen.setText(shenWei.getCaiShen());
        }
        if (mTv_fushen != null) {
            mTv_fushen.setText(shenWei.getFuShen());
        }
        if (mTv_xishen != null) {
            mTv_xishen.setText(shenWei.getXiShen());
        }
        if (mTv_shengmen != null) {
            mTv_shengmen.setText(shenWei.getYangGuiRen());
        }
        if (mTv_goodday_1 != null) {
            mTv_goodday_1.setText(huangLi.getJianchu());
        }

        String[] strArr = null;
        // getCs is read as "chong#sha". The regex "[#]" matches a literal '#', so index 0 goes to
        // 冲 and index 1 to 煞.
        if (mTv_chong != null && mTv_sha != null) {
            strArr = huangLi.getCs().split("[#]");
            mTv_chong.setText(strArr[0]);
            mTv_sha.setText(strArr[1]);
        }

        if (mTv_wx != null) {
            mTv_wx.setText(huangLi.getWx());
        }

        if (mTv_jianchu != null) {
            mTv_jianchu.setText(huangLi.getZhishen());
        }
        if (mTv_28stars != null) {
            mTv_28stars.setText(huangLi.getStars28());
        }
        // A text longer than 8 characters is cut at character 8: a 16-character text gives 8 on
        // each line. Null or empty clears both lines.
        if (mTv_pzbj != null) {
            String pzbj = huangLi.getPzbj();
            if (pzbj != null && !"".equals(pzbj)) {
                if (pzbj.length() > 8) {
                    CustomLog.e("当前彭祖百忌 =" + pzbj.substring(0, 8));
                    mTv_pzbj.setText(pzbj.substring(0, 8));
                    mTv_pzbj_two.setText(pzbj.substring(8, pzbj.length()));
                } else {
                    mTv_pzbj.setText(pzbj);
                    mTv_pzbj_two.setText("");
                }
            } else {
                mTv_pzbj.setText("");
                mTv_pzbj_two.setText("");
            }
        }
        if (mTv_jsyq != null) {
            // The full space-split list is kept in mJsyqs, so the 吉神 dialog (type 2) lists every
            // entry while this line shows only a prefix. Names longer than 2 chars weigh 2 and are
            // padded with a space on each side, others weigh 1, and the loop stops once the weight
            // reaches 9 or more. Example: three 3-char names (6) and then three 2-char names (9)
            // stop after six entries.
            mJsyqs = huangLi.getJsyq().split("[ ]");
            StringBuilder jsyq = new StringBuilder("");
            int charTotle = 0;
            for (int i = 0; i < mJsyqs.length && charTotle < 9; i++) {
                String j = mJsyqs[i];
                if (j.length() > 2) {
                    charTotle += 2;
                    jsyq.append(" " + j + " ");
                } else {
                    jsyq.append(j + " ");
                    charTotle += 1;
                }
            }
            // An empty getJsyq() splits to one empty token. The loop appends " " for it, trimming
            // gives "", and 无 is shown instead.
            if ("".equals(jsyq.toString().trim())) {
                jsyq.append("无");
            }
            mTv_jsyq.setText(jsyq.toString().trim());
        }
        // Same prefix rule as the 吉神 line above. The full array stays in mXsyjs for the type 7
        // dialog.
        if (mTv_xsyj != null) {
            mXsyjs = huangLi.getXsyj().split("[ ]");
            StringBuilder xsyj = new StringBuilder("");
            int charTotle = 0;
            for (int i = 0; i < mXsyjs.length && charTotle < 9; i++) {
                String x = mXsyjs[i];
                if (x.length() > 2) {
                    charTotle += 2;
                    xsyj.append(" " + x + " ");
                } else {
                    xsyj.append(x + " ");
                    charTotle += 1;
                }
            }
            if ("".equals(xsyj.toString().trim())) {
                xsyj.append("无");
            }
            mTv_xsyj.setText(xsyj.toString().trim());
        }
        if (mTv_taishen != null) {
            mTv_taishen.setText(huangLi.getTaishen());
        }
    }

    /**
     * Keeps the recommend view and its divider visible or hidden together, according to whether
     * the recommend view reports any info.
     */
    public void refreshRecommendView(){
        if (mAlmanacRecommendView.isHasRecommendInfo()) {
            mAlmanacRecommendView.setVisibility(View.VISIBLE);
            mAlmanacRecommendView_line.setVisibility(View.VISIBLE);
        } else {
            mAlmanacRecommendView.setVisibility(View.GONE);
            mAlmanacRecommendView_line.setVisibility(View.GONE);
        }
    }

    /**
     * May be null; every use below checks it first.
     */
    private OnSwitchDayListener mOnSwitchDayListener;

    public void setSwitchDayListener(OnSwitchDayListener switchDayListener) {
        mOnSwitchDayListener = switchDayListener;
    }

    /**
     * Twelve two-hour slots. The first slot wraps past midnight, and each later slot starts two
     * hours after the one before.
     */
    String[] time_array = new String[]{"23:00~00:59", "01:00~02:59", "03:00~04:59", "05:00~06:59", "07:00~08:59", "09:00~10:59", "11:00~12:59", "13:00~14:59", "15:00~16:59", "17:00~18:59", "19:00~20:59", "21:00~22:59"};

    @Override
    public void onClick(View v) {
        // When Tools.fittleQuickClick() returns true, the whole click is dropped before dispatch.
        if (Tools.fittleQuickClick()) return;
        // The int passed to getHuangLiDetail picks which displayed text feeds the dialog; type 4
        // is never requested here.
        switch (v.getId()) {
            case R.id.huangli_chongsha://冲煞
                showTip(getHuangLiDetail("冲煞", 0));
                break;
            case R.id.huangli_huangdao://黄道吉日
                showTip(getHuangLiDetail("黄道吉日", 1));
                break;
            case R.id.huangli_jishen://吉神
                showTip(getHuangLiDetail("吉神", 2));
                break;
            case R.id.huangli_pengzu://彭祖
                showTip(getHuangLiDetail("彭祖百忌", 3));
                break;
            case R.id.huangli_taishen://胎神
                showTip(getHuangLiDetail("胎神", 5));
                break;
            case R.id.huangli_wuxing://五行
                showTip(getHuangLiDetail("五行", 6));
                break;
            case R.id.huangli_xiongshen://凶神宜忌
                showTip(getHuangLiDetail("凶神", 7));
                break;
            case R.id.almanac_ll_xingxiu:
                showTip(getHuangLiDetail("星宿", 8));
                break;
            case R.id.almanac_ll_jianshen:
                showTip(getHuangLiDetail("值日神", 9));
                break;
            // All four 宜/忌 views open one dialog. isJi is true only for the two 忌 views.
            case R.id.almanac_iv_ji:
            case R.id.almanac_iv_yi:
            case R.id.almanac_tv_ji:
            case R.id.almanac_tv_yi:
                showYiJiDialog(v.getId() == R.id.almanac_iv_ji || v.getId() == R.id.almanac_tv_ji);
                break;
            case R.id.almanac_fl_pickday://选择日期
                // Does nothing until setData has stored a day.
                if (mDayInfo != null) {
                    ShiChenNewActivity.startActivity(getContext(), mDayInfo.getYear(), mDayInfo.getMonth(), mDayInfo.getDay(), mDayInfo.isToday(), "黄历TAB数据区");
                }
                break;
            case R.id.almanac_rl_time://选择日期
                // Only in 择吉 mode. The picker then dereferences mDayInfo, so setData must have run
                // before this tap.
                if (!isHasZeJi) return;
                Calendar instance = Calendar.getInstance();
                int year = instance.get(Calendar.YEAR);
                int month = instance.get(Calendar.MONTH) + 1;
                int day = instance.get(Calendar.DAY_OF_MONTH);

                // Year range 1901–2099, starting at the shown day. Passing this as
                // OnConfirmeListener routes the outcome to result or onCancle.
                AlertView alertView = new AlertView(getContext(), 1901, 2099, mDayInfo.getYear(), mDayInfo.getMonth(), mDayInfo.getDay(), true, this);
                alertView.setCancelable(true);
                // Receives both today (Calendar month +1 to make it 1-based) and the shown date.
                alertView.setIsCurrentMonth(year, month, day, mDayInfo.getYear(), mDayInfo.getMonth(), mDayInfo.getDay());
                alertView.show();
                break;
        }
    }

    @Override
    public void result(String s, boolean isToday) {
        if (s == null || "".equals(s)) return;
        String[] stringOfDay = DataUtils.getStringOfDay(s);
        Calendar c = Calendar.getInstance();
        // Integer.parseInt throws NumberFormatException if any part is not a plain integer.
        c.set(Integer.parseInt(stringOfDay[0]), Integer.parseInt(stringOfDay[1]), Integer.parseInt(stringOfDay[2]));
        int year = Integer.parseInt(stringOfDay[0]);
        int month = Integer.parseInt(stringOfDay[1]);
        int day = Integer.parseInt(stringOfDay[2]);

        mCurrentInfo = new DayInfo();
        mCurrentInfo.setYear(year);
        mCurrentInfo.setMonth(month);
        mCurrentInfo.setDay(day);

        DayInfo mSelectDayInfo = mCurrentInfo;
        Constant.SELECT_DAY_INFO = mSelectDayInfo;

        // Redraws before notifying, so the listener sees this view already showing the new day.
        setData(Constant.SELECT_DAY_INFO);
        if (mOnSwitchDayListener != null) {
            mOnSwitchDayListener.onSelecTime(mCurrentInfo);
        }
    }

    @Override
    public void onCancle() {
        mCurrentInfo = new DayInfo();
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);

        mCurrentInfo.setYear(year);
        mCurrentInfo.setMonth(month);
        mCurrentInfo.setDay(day);

        DayInfo mSelectDayInfo = mCurrentInfo;
        Constant.SELECT_DAY_INFO = mSelectDayInfo;

        setData(Constant.SELECT_DAY_INFO);
        if (mOnSwitchDayListener != null) {
            mOnSwitchDayListener.onSelecTime(mCurrentInfo);
        }
    }

    /**
     * Full space-split lists from the last setData, null before it. While null, types 2 and 7
     * return an entity with only a title.
     */
    private String[] mJsyqs;
    private String[] mXsyjs;

    /**
     * Starts with the title and an empty list, then fills the tip and the entries from the source
     * that type selects. An unknown type returns the title-only entity. Apart from types 2 and 7,
     * it reads the TextViews, so the result matches whatever setData last displayed. Types 2, 3, 6
     * and 7 use 暂无现代文 when a detail is empty.
     */
    public HuangliDetailEntity getHuangLiDetail(String title, int type) {
        HuangliDetailEntity huangliDetailEntity = new HuangliDetailEntity();
        huangliDetailEntity.setTitle(title);
        huangliDetailEntity.list = new ArrayList<>();
        switch (type) {
            case 0:
                try {
                    // 冲 and 煞 are joined with no separator and looked up as one key. Any exception
                    // is swallowed, which leaves the entity with no tip and no entries.
                    String huangliInfo = mTv_chong.getText().toString().trim() + mTv_sha.getText().toString().trim();
                    if (huangliInfo != null && !"".equals(huangliInfo)) {
                        huangliDetailEntity.setTip(huangliInfo);
                        SubContent subContent = new SubContent();
                        subContent.title = huangliInfo;
                        subContent.content = HuangLiUtils.getChongSha(huangliInfo);
                        huangliDetailEntity.list.add(subContent);
                    }
                } catch (Exception e) {
                }
                break;
            case 1: {
                String huangli = mTv_goodday_1.getText().toString().trim();
                if (huangli != null && !"".equals(huangli)) {
                    huangliDetailEntity.setTip(huangli);
                    SubContent subContent = new SubContent();
                    subContent.title = huangli;
                    subContent.content = HuangLiUtils.getHuangLiDetail(huangli);
                    huangliDetailEntity.list.add(subContent);
                }
                break;
            }
            case 2:
                if (mJsyqs != null && !"".equals(mJsyqs)) {
                    String s1 = Arrays.toString(mJsyqs);
                    // Arrays.toString gives "[A, B]"; removing the first and last characters
                    // leaves the tip "A, B".
                    huangliDetailEntity.setTip(s1.substring(1, s1.length() - 1));
                    for (String s : mJsyqs) {
                        // Empty tokens are skipped; two spaces in a row in the source text produce
                        // one.
                        if (s == null || "".equals(s)) {
                            continue;
                        }
                        SubContent subContent = new SubContent();
                        if (!"".equals(HuangLiUtils.getHuangLiDetail(s))) {
                            subContent.title = s;
                            subContent.content = HuangLiUtils.getHuangLiDetail(s);
                        } else {
                            subContent.title = s;
                            subContent.content = "暂无现代文";
                        }
                        huangliDetailEntity.list.add(subContent);
                    }
                }
                break;
            case 3: {
                // Joins the two 彭祖 lines with a space. If both are empty the text is " ", which
                // still passes the check, and " ".split gives no entries because Java drops
                // trailing empty strings.
                String pengzu = mTv_pzbj.getText().toString().trim() + " " + mTv_pzbj_two.getText().toString().trim();
                if (pengzu != null && !"".equals(pengzu)) {
                    huangliDetailEntity.setTip(pengzu);
                    // Each space-separated piece becomes its own entry and detail lookup.
                    String[] split = pengzu.split("[ ]");
                    for (String s : split) {
                        SubContent subContent = new SubContent();
                        if (!"".equals(HuangLiUtils.getHuangLiDetail(s))) {
                            subContent.title = s;
                            subContent.content = HuangLiUtils.getHuangLiDetail(s);
                            CustomLog.e("titile = " + s);
                        } else {
                            subContent.title = s;
                            subContent.content = "暂无现代文";
                        }
                        huangliDetailEntity.list.add(subContent);
                    }
                }
                break;
            }
            case 5: {
                String taishen = mTv_taishen.getText().toString().trim();
                if (taishen != null && !"".equals(taishen)) {
                    huangliDetailEntity.setTip(taishen);
                    SubContent subContent = new SubContent();
                    subContent.title = taishen;
                    subContent.content = HuangLiUtils.getHuangLiDetail(taishen);
                    huangliDetailEntity.list.add(subContent);
                }
                break;
            }
            case 6: {
                String wuxing = mTv_wx.getText().toString().trim();
                if (wuxing != null && !"".equals(wuxing)) {
                    huangliDetailEntity.setTip(wuxing);
                    SubContent subContent = new SubContent();
                    subContent.title = wuxing;
                    String huangLiDetail = HuangLiUtils.getHuangLiDetail(wuxing);
                    if (huangLiDetail != null && !"".equals(huangLiDetail)) {
                        subContent.content = huangLiDetail;
                    } else {
                        subContent.content = "暂无现代文";
                    }
                    huangliDetailEntity.list.add(subContent);
                }
                break;
            }
            case 7:
                if (mXsyjs != null && !"".equals(mXsyjs)) {
                    String s1 = Arrays.toString(mXsyjs);
                    huangliDetailEntity.setTip(s1.substring(1, s1.length() - 1));
                    // Unlike type 2, empty tokens are kept here as entries.
                    for (String s : mXsyjs) {
                        SubContent subContent = new SubContent();
                        if (!"".equals(HuangLiUtils.getHuangLiDetail(s))) {
                            subContent.title = s;
                            subContent.content = HuangLiUtils.getHuangLiDetail(s);
                        } else {
                            subContent.title = s;
                            subContent.content = "暂无现代文";
                        }
                        huangliDetailEntity.list.add(subContent);
                    }
                }
                break;
            case 8: {
                String xingxiu = mTv_28stars.getText().toString().trim();
                if (xingxiu != null && !"".equals(xingxiu)) {
                    huangliDetailEntity.setTip(xingxiu);
                    SubContent subContent = new SubContent();
                    subContent.title = xingxiu;
                    subContent.content = HuangLiUtils.getHuangLiDetail(xingxiu);
                    huangliDetailEntity.list.add(subContent);
                }
                break;
            }
            case 9: {
                String jianshen = mTv_jianchu.getText().toString().trim();
                if (jianshen != null && !"".equals(jianshen)) {
                    huangliDetailEntity.setTip(jianshen);
                    SubContent subContent = new SubContent();
                    subContent.title = jianshen;
                    subContent.content = HuangLiUtils.getHuangLiDetail(jianshen);
                    huangliDetailEntity.list.add(subContent);
                }
                break;
            }
        }
        return huangliDetailEntity;
    }


    /**
     * Casts the context to Activity, so this view must be inflated with an Activity context or the
     * cast throws ClassCastException.
     */
    public void showTip(HuangliDetailEntity huangLiDetail) {
        HuangliTransDialog huangliTransDialog = new HuangliTransDialog((Activity) getContext());
        huangliTransDialog.show(huangLiDetail);
    }

    private RelativeLayout mRl_time_layout;

    /**
     * Builds separate 宜 and 忌 entities from the displayed text, one entry per space-separated word
     * and no title. When a field shows 无, that word becomes a single entry. isJi is passed
     * straight to the dialog.
     */
    public void showYiJiDialog(boolean isJi) {
        String yi = mTv_yi.getText().toString().trim();
        HuangliDetailEntity huangliDetailEntity_yi = new HuangliDetailEntity();
        huangliDetailEntity_yi.list = new ArrayList<>();
        if (yi != null && !"".equals(yi)) {
            huangliDetailEntity_yi.setTip(yi);
            String[] split = yi.split("[ ]");
            for (String s : split) {
                SubContent subContent = new SubContent();
                subContent.title = s;
                subContent.content = HuangLiUtils.getHuangLiDetail(s);
                huangliDetailEntity_yi.list.add(subContent);
            }
        }

        String ji = mTv_ji.getText().toString().trim();
        HuangliDetailEntity huangliDetailEntity_ji = new HuangliDetailEntity();
        huangliDetailEntity_ji.list = new ArrayList<>();
        if (ji != null && !"".equals(ji)) {
            huangliDetailEntity_ji.setTip(ji);
            String[] split = ji.split("[ ]");
            for (String s : split) {
                SubContent subContent = new SubContent();
                subContent.title = s;
                subContent.content = HuangLiUtils.getHuangLiDetail(s);
                huangliDetailEntity_ji.list.add(subContent);
            }
        }
        HuangliTransTwoDialog huangliTransTwoDialog = new HuangliTransTwoDialog((Activity) getContext());
        huangliTransTwoDialog.show(huangliDetailEntity_yi, huangliDetailEntity_ji, isJi);
    }

    /**
     * 分享隐藏 只剩日期
     */
    public void shareHide() {
        // Hides the arrows and the 择吉 entry and expands the deity block for sharing, then restores
        // part of that 200 ms later.
        if (mIv_left == null || mIv_right == null) {
            return;
        }
        // Recorded before hiding, so the arrows come back only if they were showing; this keeps
        // setIsShowZeJi(false) in effect.
        final boolean isleftshow = mIv_left.getVisibility() == View.VISIBLE;
        mIv_left.setVisibility(View.GONE);
        mIv_right.setVisibility(View.GONE);
        mZheJI_FrameLayout.setVisibility(GONE);
        shenwei_ll.setVisibility(VISIBLE);
        more_shenwei_rl.setVisibility(GONE);
        mIv_right.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isleftshow) {
                    mIv_left.setVisibility(View.VISIBLE);
                    mIv_right.setVisibility(View.VISIBLE);
                }
                // The 择吉 entry is always shown again. The deity block stays expanded and the more
                // button stays hidden.
                mZheJI_FrameLayout.setVisibility(VISIBLE);
            }
        }, 200);
    }

    public DayInfo getDayInfo() {
        // Null until setData has run.
        return mDayInfo;
    }

    /**
     * true shows the arrows, the title bar and the down arrow. false hides the arrows and the down
     * arrow, and makes the title bar INVISIBLE so it still takes space.
     */
    public void setIsShowZeJi(boolean isHasZeJi) {
        this.isHasZeJi = isHasZeJi;
        if (isHasZeJi) {
            mIv_left.setVisibility(VISIBLE);
            mIv_right.setVisibility(VISIBLE);
            mRl_time_layout.setVisibility(VISIBLE);
            mIv_dowm_arrow.setVisibility(VISIBLE);
        } else {
            mIv_left.setVisibility(GONE);
            mIv_right.setVisibility(GONE);
            mIv_dowm_arrow.setVisibility(GONE);
            mRl_time_layout.setVisibility(INVISIBLE);
            // Shrinks the space the invisible title bar keeps to 13dp by changing its existing
            // LayoutParams in place.
            mRl_time_layout.getLayoutParams().height = Tools.dp2px(getContext(), 13.0F);
        }
    }

    /**
     * onNext and onLast come from the arrows and expect the listener to load the day. onSelecTime
     * comes after a picker confirm or cancel, once this view has already redrawn.
     */
    public interface OnSwitchDayListener {
        void onNext();

        void onLast();

        void onSelecTime(DayInfo dayInfo);
    }

    /**
     * Pads only one-character strings: "7" becomes "07" and "12" is returned as is. An empty
     * string gives "0".
     */
    private String checkMonthSize(String s) {
        CustomLog.e("当前日期=" + s + "=" + s.length());
        if (s.length() > 1) {
            return s;
        }
        return "0" + s;
    }


    @Override
    public boolean hasOverlappingRendering() {
        // Returning false tells Android it may apply alpha to this view without an offscreen
        // buffer.
        return false;
    }
}
