/*
 * Shows the twelve two-hour periods of the current day as twelve cells, labelling each with text
 * from HuangLiUtils and highlighting the one that contains the device's current hour. It also
 * shows a title with the day's stem-branch string and a line with the current period's name and
 * clock range. computeCurrentYiji does all the work from Calendar.getInstance(), and setData just
 * reruns it, so the display reflects the time of the last call. Tapping the area opens
 * ShiChenNewActivity for today's date.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.zendera.rili.R;
import com.zendera.rili.entity.DayInfo;
import com.zendera.rili.ui.ShiChenNewActivity;

import java.util.Calendar;

public class ShichenView extends LinearLayout implements View.OnClickListener {
    /**
     * Cells mTv_shic_1 to mTv_shic_12 correspond to indexes 0 to 11 as used by computeCurrentYiji
     * and time_array.
     */
    private TextView mTv_shic_1;
    private TextView mTv_shic_2;
    private TextView mTv_shic_3;
    private TextView mTv_shic_4;
    private TextView mTv_shic_5;
    private TextView mTv_shic_6;
    private TextView mTv_shic_7;
    private TextView mTv_shic_8;
    private TextView mTv_shic_9;
    private TextView mTv_shic_10;
    private TextView mTv_shic_11;
    private TextView mTv_shic_12;
    private int lastHour;
    private RelativeLayout mLl_shichen;

    private TextView mTv_shicheng_text;
    private TextView mTv_shicheng_time_text;

    public ShichenView(Context context) {
        super(context);
        initView(context);
    }

    public ShichenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShichenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates view_shichen_item and registers only the huangli_shichen container for clicks; this
     * code sets no listener on the twelve cells.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_shichen_item, this, true);
        mTv_shic_1 = findViewById(R.id.almanac_shic_1);
        mTv_shic_2 = findViewById(R.id.almanac_shic_2);
        mTv_shic_3 = findViewById(R.id.almanac_shic_3);
        mTv_shic_4 = findViewById(R.id.almanac_shic_4);
        mTv_shic_5 = findViewById(R.id.almanac_shic_5);
        mTv_shic_6 = findViewById(R.id.almanac_shic_6);
        mTv_shic_7 = findViewById(R.id.almanac_shic_7);
        mTv_shic_8 = findViewById(R.id.almanac_shic_8);
        mTv_shic_9 = findViewById(R.id.almanac_shic_9);
        mTv_shic_10 = findViewById(R.id.almanac_shic_10);
        mTv_shic_11 = findViewById(R.id.almanac_shic_11);
        mTv_shic_12 = findViewById(R.id.almanac_shic_12);
        mLl_shichen = findViewById(R.id.huangli_shichen);
        mTv_shicheng_text = (TextView) findViewById(R.id.huangli_tip_layout_title);
        mTv_shicheng_time_text = (TextView) findViewById(R.id.huangli_current_shicheng_time);
        mLl_shichen.setOnClickListener(this);
    }

    /**
     * 计算当前日期的时辰信息
     */
    public void computeCurrentYiji() {
        // One Calendar snapshot feeds the highlighted cell, the per-period labels and the day
        // string, so all three agree even if the hour changes during the call.
        Calendar calendar = Calendar.getInstance();

        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        // Every cell is first reset to the normal color and no background, so a cell highlighted
        // by an earlier call is cleared before the new one is marked.
        mTv_shic_1.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        mTv_shic_2.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        mTv_shic_3.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        mTv_shic_4.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        mTv_shic_5.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        mTv_shic_6.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        mTv_shic_7.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        mTv_shic_8.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        mTv_shic_9.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        mTv_shic_10.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        mTv_shic_11.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        mTv_shic_12.setTextColor(getResources().getColor(R.color.color_4a4a4a));

        mTv_shic_1.setBackgroundResource(0);
        mTv_shic_2.setBackgroundResource(0);
        mTv_shic_3.setBackgroundResource(0);
        mTv_shic_4.setBackgroundResource(0);
        mTv_shic_5.setBackgroundResource(0);
        mTv_shic_6.setBackgroundResource(0);
        mTv_shic_7.setBackgroundResource(0);
        mTv_shic_8.setBackgroundResource(0);
        mTv_shic_9.setBackgroundResource(0);
        mTv_shic_10.setBackgroundResource(0);
        mTv_shic_11.setBackgroundResource(0);
        mTv_shic_12.setBackgroundResource(0);

        String time_format = getResources().getString(R.string.shichi_time);
        int cur_num = 0;
        // Each period covers two hours starting at an odd hour, with 23 and 0 sharing the first
        // cell. For example, hour 14 falls under case 13/14, highlights mTv_shic_8 and sets
        // cur_num to 7, which later picks time_array[7], 13:00~14:59. HOUR_OF_DAY runs from 0 to
        // 23, so every hour hits a case.
        switch (hourOfDay) {
            case 23:
            case 0:
                mTv_shic_1.setTextColor(getResources().getColor(R.color.white));
                mTv_shic_1.setBackgroundResource(R.drawable.shape_jixiong_current_bg);
                cur_num = 0;
                break;
            case 1:
            case 2:
                mTv_shic_2.setTextColor(getResources().getColor(R.color.white));
                mTv_shic_2.setBackgroundResource(R.drawable.shape_jixiong_current_bg);
                cur_num = 1;
                break;
            case 3:
            case 4:
                mTv_shic_3.setTextColor(getResources().getColor(R.color.white));
                mTv_shic_3.setBackgroundResource(R.drawable.shape_jixiong_current_bg);
                cur_num = 2;
                break;
            case 5:
            case 6:
                mTv_shic_4.setTextColor(getResources().getColor(R.color.white));
                mTv_shic_4.setBackgroundResource(R.drawable.shape_jixiong_current_bg);
                cur_num = 3;
                break;
            case 7:
            case 8:
                mTv_shic_5.setTextColor(getResources().getColor(R.color.white));
                mTv_shic_5.setBackgroundResource(R.drawable.shape_jixiong_current_bg);
                cur_num = 4;
                break;
            case 9:
            case 10:
                mTv_shic_6.setTextColor(getResources().getColor(R.color.white));
                mTv_shic_6.setBackgroundResource(R.drawable.shape_jixiong_current_bg);
                cur_num = 5;
                break;
            case 11:
            case 12:
                mTv_shic_7.setTextColor(getResources().getColor(R.color.white));
                mTv_shic_7.setBackgroundResource(R.drawable.shape_jixiong_current_bg);
                cur_num = 6;
                break;
            case 13:
            case 14:
                mTv_shic_8.setTextColor(getResources().getColor(R.color.white));
                mTv_shic_8.setBackgroundResource(R.drawable.shape_jixiong_current_bg);
                cur_num = 7;
                break;
            case 15:
            case 16:
                mTv_shic_9.setTextColor(getResources().getColor(R.color.white));
                mTv_shic_9.setBackgroundResource(R.drawable.shape_jixiong_current_bg);
                cur_num = 8;
                break;
            case 17:
            case 18:
                mTv_shic_10.setTextColor(getResources().getColor(R.color.white));
                mTv_shic_10.setBackgroundResource(R.drawable.shape_jixiong_current_bg);
                cur_num = 9;
                break;
            case 19:
            case 20:
                mTv_shic_11.setTextColor(getResources().getColor(R.color.white));
                mTv_shic_11.setBackgroundResource(R.drawable.shape_jixiong_current_bg);
                cur_num = 10;
                break;
            case 21:
            case 22:
                mTv_shic_12.setTextColor(getResources().getColor(R.color.white));
                mTv_shic_12.setBackgroundResource(R.drawable.shape_jixiong_current_bg);
                cur_num = 11;
                break;
        }
        String shichen = "";
        // For each index i the cell text is built as HTML and passed to Html.fromHtml. The current
        // cell gets its period label followed directly by the status, while every other cell puts
        // the status on a second line after a br tag.
        for (int i = 0; i < 12; i++) {
            String hour_str = HuangLiUtils.getStemsBranchHourAsString2(calendar, i);
            if (cur_num == i) {
                // The name shown in the bottom line comes from getStemsBranchHourAsString for the
                // current index, which is a different call from the one that builds the cell
                // label.
                shichen = HuangLiUtils.getStemsBranchHourAsString(calendar, i);
            }
            // 时辰吉凶状态
            String tran = HuangLiUtils.jixiongStatusOfDateTime(calendar, i * 2);

            if (cur_num == i) {
                tran = hour_str + tran;
            }else{
                // A status containing 吉 keeps the default text color; any other status is wrapped
                // in a font tag with color #C94636.
                if (tran.contains("吉")){
                    tran = hour_str
                            + "<br/>"
                            + tran
                            + "</font>";
                }else{
                    tran = hour_str
                            + "<br/>"
                            + "<font color='#C94636'>"
                            + tran
                            + "</font>";
                }
            }
            // Maps index i to its cell; i stays within 0 to 11, so each pass sets exactly one
            // cell.
            switch (i) {
                case 0:
                    mTv_shic_1.setText(Html.fromHtml(tran));
                    break;
                case 1:
                    mTv_shic_2.setText(Html.fromHtml(tran));
                    break;
                case 2:
                    mTv_shic_3.setText(Html.fromHtml(tran));
                    break;
                case 3:
                    mTv_shic_4.setText(Html.fromHtml(tran));
                    break;
                case 4:
                    mTv_shic_5.setText(Html.fromHtml(tran));
                    break;
                case 5:
                    mTv_shic_6.setText(Html.fromHtml(tran));
                    break;
                case 6:
                    mTv_shic_7.setText(Html.fromHtml(tran));
                    break;
                case 7:
                    mTv_shic_8.setText(Html.fromHtml(tran));
                    break;
                case 8:
                    mTv_shic_9.setText(Html.fromHtml(tran));
                    break;
                case 9:
                    mTv_shic_10.setText(Html.fromHtml(tran));
                    break;
                case 10:
                    mTv_shic_11.setText(Html.fromHtml(tran));
                    break;
                case 11:
                    mTv_shic_12.setText(Html.fromHtml(tran));
                    break;
            }
        }
        // The title is filled from the shichi_time_tiangan resource with the day's stem-branch
        // string; the time line uses shichi_time with the current period's name and its range from
        // time_array.
        String tiangan = HuangLiUtils.getStemsBranchDayAsString(calendar);
        String time_format_tiangan = getResources().getString(R.string.shichi_time_tiangan);
        mTv_shicheng_text.setText(String.format(time_format_tiangan, tiangan));
        mTv_shicheng_time_text.setText(String.format(time_format, shichen, time_array[cur_num]));

    }

    /**
     * Clock ranges of the twelve periods in cell order, indexed by cur_num; the first range wraps
     * past midnight to match the 23/0 case.
     */
    String[] time_array = {
            "23:00~00:59",
            "01:00~02:59",
            "03:00~04:59",
            "05:00~06:59",
            "07:00~08:59",
            "09:00~10:59",
            "11:00~12:59",
            "13:00~14:59",
            "15:00~16:59",
            "17:00~18:59",
            "19:00~20:59",
            "21:00~22:59",
    };

    /**
     * Recomputes from the device clock through computeCurrentYiji; the fields of dayInfo are not
     * read here.
     */
    public void setData(DayInfo dayInfo) {
        computeCurrentYiji();
    }


    /**
     * Opens ShiChenNewActivity for the current date, adding 1 to Calendar.MONTH because it counts
     * from 0; for example, March is passed as 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huangli_shichen: {
                Calendar calendar = Calendar.getInstance();
                ShiChenNewActivity.startActivity(getContext(),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                        true, "黄历TAB时辰");
                break;
            }
        }
    }
}
