/*
 * Builds the main share card: a background image with a shadow overlay, a quote, the Gregorian and
 * lunar dates, a QR code and one combined author-and-source line. A constructor chooses the big or
 * normal layout through useBigLayout. init inflates it into this RelativeLayout and caches its
 * children, and setData fills them from a TimePhotoEntity.Photo and an optional bitmap. setData
 * sets the shadow and the QR image on both branches, so neither carries over from an earlier
 * photo.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.TimePhotoEntity;

import java.util.Calendar;

public class TimeShareView extends RelativeLayout {
    private ImageView mIv_bg;
    private TextView mTv_day;
    private TextView mTv_time;
    private TextView mTv_week;
    private TextView mTv_digest_content;
    private TextView mTv_lunar_time;
    public RelativeLayout mRl_share_layout;

    private TextView mTv_digest_source;
    private ImageView mIv_digest_qr;
    public Bitmap mShareBitmap;
    /**
     * An overlay that is visible only while a background bitmap is supplied.
     */
    private LinearLayout mLl_shaow;

    /**
     * Field initialisers run after super, so the boolean constructor's assignment still overrides
     * this false before init reads it. The XML constructors keep false.
     */
    private boolean useBigLayout = false;
    private TimePhotoEntity.Photo mPhoto;

    public TimeShareView(Context context, boolean useBig) {
        super(context);
        useBigLayout = useBig;
        init(context);
    }

    public TimeShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * attachToRoot is true, so the findViewById calls below search the inflated children. Each id
     * must exist in both layout variants, or its field stays null.
     */
    public void init(Context context) {
        if (useBigLayout) {
            LayoutInflater.from(context).inflate(R.layout.view_time_share_big, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_time_share, this, true);
        }
        mIv_bg = findViewById(R.id.time_bg);
        mTv_day = findViewById(R.id.time_day);
        mTv_time = findViewById(R.id.time_time);
        mTv_week = findViewById(R.id.time_week);
        mTv_digest_content = findViewById(R.id.time_digest_content);
        mTv_lunar_time = findViewById(R.id.time_luna_time);
        mRl_share_layout = findViewById(R.id.time_share_layout);
        mTv_digest_source = findViewById(R.id.time_digest_source);
        mIv_digest_qr = findViewById(R.id.time_digest_qr);
        mLl_shaow = findViewById(R.id.time_shaow);
    }


    public void setData(TimePhotoEntity.Photo photo, Bitmap bitmap) {
        this.mPhoto = photo;
        this.mShareBitmap = bitmap;
        if (mPhoto != null) {
            // With no bitmap the overlay becomes GONE and takes no space, while mIv_bg keeps
            // whatever image it already had.
            if (null != mShareBitmap) {
                mLl_shaow.setVisibility(View.VISIBLE);
                mIv_bg.setImageBitmap(mShareBitmap);
            } else {
                mLl_shaow.setVisibility(View.GONE);
            }
            // Glide loads asynchronously through the application context, so the placeholder shows
            // until the download finishes. An empty or null qr falls back to the same placeholder
            // resource.
            if (mPhoto.qr != null && !"".equals(mPhoto.qr)) {
                Glide.with(ZendeRaApplication.getInstance()).load(mPhoto.qr).placeholder(R.mipmap.bookmark_qrcode_a).into(mIv_digest_qr);
            } else {
                mIv_digest_qr.setImageResource(R.mipmap.bookmark_qrcode_a);
            }
            mTv_digest_content.setText(mPhoto.content);
            Calendar calendar = Calendar.getInstance();
            // showdate is treated as epoch seconds and converted in the device's default time
            // zone.
            calendar.setTimeInMillis(photo.showdate * 1000L);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based: MONTH 8 gives month 9 and monthText "09", and month 11
            // stays "11".
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String monthText = month >= 10 ? String.valueOf(month) : ("0" + month);
            mTv_time.setText(year + "." + monthText);
            // The day is zero-padded, so 3 shows as "03".
            mTv_day.setText(day >= 10 ? (day + "") : ("0" + day));
            mTv_week.setText(DataUtils.getDayOfWeek(year, month, day));


            // The lunar label is "农历", then "闰" if the month is a leap month, then the month name,
            // "月" and the day name. A leap month also sets the label text to 6.15 sp.
            CalendarUtils calendarUtils = CalendarUtils.solar2Lunar(calendar);
            String leapMonth = calendarUtils.isLeapMonth() ? "闰" : "";
            if (calendarUtils.isLeapMonth())
                mTv_lunar_time.setTextSize(6.15f);
            String monthName = calendarUtils.getMonthName(calendarUtils.getMonth());
            String dayName = calendarUtils.getDayName(calendarUtils.getDate());
            String lunar = monthName + "月" + dayName;
            mTv_lunar_time.setText("农历" + leapMonth + lunar);
            StringBuilder sb = new StringBuilder();
            sb.append("");
            // Author and source are joined with no separator; a null author is skipped.
            if (null != mPhoto.author) {
                sb.append(mPhoto.author);
            }
            // Source is appended exactly as it is. Unlike TimeShareThreeView, a leading full-width
            // comma is kept, so author "X" with source "，Y" shows "X，Y".
            if (null != mPhoto.source) {
                sb.append(mPhoto.source);
            }
            mTv_digest_source.setText(sb.toString());
        }
    }
}
