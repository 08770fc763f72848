/*
 * Builds a simpler share card with a background image, a quote and the Gregorian date as
 * year.month, day and weekday. It has no lunar date, QR code or author line. A constructor selects
 * the big or normal layout through useBigLayout, init inflates it and caches the child views, and
 * setData fills them from a TimePhotoEntity.Photo and an optional bitmap.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.DataUtils;

import com.zendera.rili.R;
import com.zendera.rili.entity.TimePhotoEntity;

import java.util.Calendar;

public class TimeShareTwoView extends RelativeLayout {
    private ImageView mIv_bg;
    private TextView mTv_day;
    private TextView mTv_time;
    private TextView mTv_week;
    private TextView mTv_digest_content;
    public LinearLayout mLl_share_layout;

    public Bitmap mShareBitmap;

    /**
     * The boolean constructor sets this before calling init, and init reads it. The XML
     * constructors leave it false and get the normal layout.
     */
    private boolean useBigLayout;
    private TimePhotoEntity.Photo mPhoto;

    public TimeShareTwoView(Context context, boolean useBig) {
        super(context);
        useBigLayout = useBig;
        init(context);
    }

    public TimeShareTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeShareTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        if (useBigLayout) {
            LayoutInflater.from(context).inflate(R.layout.view_time_share_two_big, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_time_share_two, this, true);
        }
        mIv_bg = findViewById(R.id.time_bg);
        mTv_day = findViewById(R.id.time_day);
        mTv_time = findViewById(R.id.time_time);
        mTv_week = findViewById(R.id.time_week);
        mTv_digest_content = findViewById(R.id.time_digest_content);
        mLl_share_layout = findViewById(R.id.time_share_layout);
    }


    /**
     * Nothing is updated when photo is null, and the previous background stays when bitmap is
     * null. The photo and bitmap are stored either way.
     */
    public void setData(TimePhotoEntity.Photo photo, Bitmap bitmap) {
        this.mPhoto = photo;
        this.mShareBitmap = bitmap;
        if (mPhoto != null) {
            if (null != mShareBitmap) {
                mIv_bg.setImageBitmap(mShareBitmap);
            }
            mTv_digest_content.setText(mPhoto.content);
            Calendar calendar = Calendar.getInstance();
            // showdate is read as epoch seconds, and the date comes out in the device's default
            // time zone.
            calendar.setTimeInMillis(photo.showdate * 1000L);
            int year = calendar.get(Calendar.YEAR);
            // The +1 turns the zero-based Calendar month into 1-based, so the fourth month gives 4
            // and monthText "04".
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String monthText = month >= 10 ? String.valueOf(month) : ("0" + month);
            mTv_time.setText(year + "." + monthText);
            // Unlike the month, the day is not zero-padded: the 7th shows as "7".
            mTv_day.setText("" + day);
            mTv_week.setText(DataUtils.getDayOfWeek(year, month, day));
        }
    }
}
