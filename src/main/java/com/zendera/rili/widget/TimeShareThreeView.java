/*
 * Builds a shareable card that shows a photo entry as a background image, a quote, the Gregorian
 * and lunar dates, a QR code, an author line and a description. A constructor picks one of two
 * layouts through useBigLayout. init inflates that layout into this RelativeLayout and caches its
 * child views, and setData then fills them from a TimePhotoEntity.Photo and an optional bitmap.
 * Every constructor calls init, so the cached views exist before setData can run. The share
 * container and the bitmap are public fields for callers to read.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.DataUtils;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.TimePhotoEntity;

import java.util.Calendar;

public class TimeShareThreeView extends RelativeLayout {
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
    private TextView mTv_desc;

    /**
     * init reads this flag, so the boolean constructor assigns it after super and before init. The
     * attribute-based constructors leave it false, so a view inflated from XML always gets the
     * small layout.
     */
    private boolean useBigLayout;
    private TimePhotoEntity.Photo mPhoto;

    public TimeShareThreeView(Context context, boolean useBig) {
        super(context);
        useBigLayout = useBig;
        init(context);
    }

    public TimeShareThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeShareThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * attachToRoot is true, so the inflated views become children of this view and the
     * findViewById calls below search them. Any id missing from the chosen layout leaves its field
     * null.
     */
    public void init(Context context) {
        if (useBigLayout) {
            LayoutInflater.from(context).inflate(R.layout.view_time_three_share_big, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_time_three_share, this, true);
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
        mTv_desc = findViewById(R.id.time_digest_desc);
    }


    /**
     * The photo and bitmap are always stored, but the views change only for a non-null photo. A
     * null bitmap leaves the previous background, and any view not set below keeps its earlier
     * content.
     */
    public void setData(TimePhotoEntity.Photo photo, Bitmap bitmap) {
        this.mPhoto = photo;
        this.mShareBitmap = bitmap;
        if (mPhoto != null) {

            if (null != bitmap) {
                mIv_bg.setImageBitmap(mShareBitmap);
            }
            // Skipped when qr is null or empty, so the QR view keeps its previous image. Glide
            // loads asynchronously through the application context, so the placeholder shows first
            // and the request is not tied to an activity's lifecycle.
            if(mPhoto.qr!=null &&!"".equals(mPhoto.qr)) {
                Glide.with(ZendeRaApplication.getInstance()).load(mPhoto.qr).placeholder(R.mipmap.bookmark_qrcode_a).into(mIv_digest_qr);
            }
            mTv_digest_content.setText(mPhoto.content);
            Calendar calendar = Calendar.getInstance();
            // showdate is read as epoch seconds and scaled to milliseconds with long arithmetic.
            // Calendar.getInstance uses the device's default time zone, so the shown day depends
            // on that zone.
            calendar.setTimeInMillis(photo.showdate * 1000L);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1. For March, MONTH is 2, month is 3, and
            // monthText becomes "03".
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String monthText = month >= 10 ? String.valueOf(month) : ("0" + month);
            mTv_time.setText(year + "." + monthText);
            // The day is padded to two digits: 7 shows as "07", and 21 stays "21".
            mTv_day.setText(day >= 10 ? (day + "") : ("0" + day));
            mTv_week.setText(DataUtils.getDayOfWeek(year, month, day));


            // The same date is converted to the lunar calendar. The label reads "农历", then "闰" for
            // a leap month, then the month name, "月" and the day name. A leap month also sets the
            // label text to 6.15 sp.
            CalendarUtils calendarUtils = CalendarUtils.solar2Lunar(calendar);
            String leapMonth = calendarUtils.isLeapMonth() ? "闰" : "";
            if (calendarUtils.isLeapMonth())
                mTv_lunar_time.setTextSize(6.15f);
            String monthName = calendarUtils.getMonthName(calendarUtils.getMonth());
            String dayName = calendarUtils.getDayName(calendarUtils.getDate());
            String lunar = monthName + "月" + dayName;
            mTv_lunar_time.setText("农历" + leapMonth + lunar);
            String author = mPhoto.author;
            // A null author shows as empty text.
            mTv_digest_source.setText(author != null ? author : "");

            // Source wins over authordescription for the description line, and if both are null
            // mTv_desc keeps its old text. Only one leading full-width comma is removed, so "，X"
            // shows as "X".
            if (mPhoto.source != null) {
                String source = mPhoto.source;
                String substringa;
                if(source.startsWith("，")){
                    substringa= source.substring(1,source.length());
                }else {
                    substringa = source;
                }
                mTv_desc.setText(substringa);
            }else if(mPhoto.authordescription!=null){
                String s = mPhoto.authordescription;
                mTv_desc.setText(s);
            }
        }
    }
}
