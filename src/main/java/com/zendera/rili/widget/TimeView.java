/*
 * Shows one daily photo card: a background image, the solar date and its lunar equivalent, a
 * digest quote with its author and source, and a like counter. setData looks up the child views,
 * wires the share, back and collect taps, preloads the image with Glide and fills in the text.
 * Once a photo with an id has been bound, later calls return early unless the last image load
 * failed. A tap on the collect row runs submitCollect; on a successful reply it updates the shared
 * Photo object and the on-screen count. sendLikeEvent then writes the new count into the photo
 * list cached in shared preferences and announces it on EventBus.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.TimePhotoEntity;
import com.zendera.rili.event.TimeCloseEvent;
import com.zendera.rili.event.TimePictureLikeEvent;
import com.zendera.rili.event.TimeShareEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.TimeShareActivity;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class TimeView extends RelativeLayout {

    private ImageView mIv_bg,mIv_share,mIv_back,mIv_like_icon,mIv_line;
    private TextView mTv_day, mTv_time, mTv_week,mTv_digest_source,mTv_digest_content,mTv_like_num,mTv_lunar_time;
    private LinearLayout mLl_collect,mLl_shaow;
    /**
     * The photo last passed to setData; submitCollect and sendLikeEvent read and change this same
     * object, so the like state they write is the one the caller handed in.
     */
    private TimePhotoEntity.Photo mPhoto;
    private boolean isAleadyInit;  //是否初始化过，当切换UI时，不需要再次去加载网络图片
    private boolean isNeedRefreshImg; //当前图片加载出错，需要重新加载图片

    public TimeView(Context context) {
        super(context);
        init(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only inflates the layout; the child views are looked up in setData, so every view field
     * stays null until setData has run once.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_time, this, true);
    }

    public void setData(TimePhotoEntity.Photo photo) {
        // isAleadyInit is set only in the branch for a photo with an id, so calls with a null
        // photo or a null photosid always run in full, and a failed image load reopens this path
        // through isNeedRefreshImg.
        if(isAleadyInit && !isNeedRefreshImg)return;
        mIv_bg = findViewById(R.id.time_bg);
        mIv_share = findViewById(R.id.time_share);
        mIv_back = findViewById(R.id.time_back);
        mTv_day = findViewById(R.id.time_day);
        mTv_time = findViewById(R.id.time_time);
        mTv_week = findViewById(R.id.time_week);
        mTv_digest_source = findViewById(R.id.time_digest_source);
        mTv_digest_content = findViewById(R.id.time_digest_content);
        mTv_like_num = findViewById(R.id.time_like_num);
        mTv_lunar_time = findViewById(R.id.time_luna_time);
        mLl_collect = findViewById(R.id.time_digest_collect);
        mIv_like_icon = findViewById(R.id.time_like_icon);
        mIv_line = findViewById(R.id.time_digest_line);
        mLl_shaow = findViewById(R.id.time_shaow);
        // Click listeners are assigned again on every pass through setData.
        mIv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that Tools.fittleQuickClick reports as too quick are ignored.
                if (Tools.fittleQuickClick()) {
                    return;
                }
                // A photo without an id cannot be shared, so the network tip is shown instead.
                if(mPhoto != null && mPhoto.photosid != null){
                    TimeShareActivity.startActivity(getContext(),mPhoto);
                    TimeShareEvent shareEvent = new TimeShareEvent();
                    EventBus.getDefault().post(shareEvent);
                }else{
                    Tools.showNetWorkTip();
                }
            }
        });

        mIv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // By default the back button only posts TimeCloseEvent; setOnCloseListener can
               // replace this listener, but a later full run of setData puts this one back.
               TimeCloseEvent timeCloseEvent = new TimeCloseEvent();
               EventBus.getDefault().post(timeCloseEvent);
            }
        });
        mLl_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交用户收藏
                submitCollect();
            }
        });
        this.mPhoto = photo;
        // Only a photo with an id gets the divider line and the collect row, so submitCollect can
        // only be reached while mPhoto and its photosid are non-null.
        if(mPhoto != null && mPhoto.photosid != null){
            mIv_line.setVisibility(View.VISIBLE);
            mLl_collect.setVisibility(View.VISIBLE);
            //先缓存图片，再赋值
            Glide.with(ZendeRaApplication.getInstance()).load(mPhoto.img).listener(new RequestListener<Drawable>() {
                // preload() loads the image without a view target, so this listener is what places
                // the image on screen.
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    isNeedRefreshImg = true;
                    mLl_shaow.setVisibility(View.GONE);
                    // Returning false lets Glide continue its own failure handling; the flag makes
                    // the next setData call reload the image, and the shadow stays hidden while
                    // there is no image.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if(resource != null){
                        mLl_shaow.setVisibility(View.VISIBLE);
                        mIv_bg.setImageDrawable(resource.getCurrent()) ;
                    }
                    // Returning true tells Glide this listener has consumed the resource, after
                    // setting it on mIv_bg and showing the shadow overlay.
                    return true;
                }
            }).preload();
            mTv_digest_content.setText(mPhoto.content);
            // Appending "" turns the count into text; passing the int itself to setText would be
            // treated as a string resource id.
            mTv_like_num.setText(mPhoto.ups + "");
            // is_up equal to 1 selects the red icon; any other value selects the white one.
            if (mPhoto.is_up == 1) {
                mIv_like_icon.setImageResource(R.mipmap.bookmark_like_icon_red);
            } else {
                mIv_like_icon.setImageResource(R.mipmap.bookmark_like_icon_white);
            }

            Calendar calendar = Calendar.getInstance();
            // showdate is in seconds; the L suffix makes the product a long, so 1,600,000,000
            // seconds becomes 1,600,000,000,000 ms without int overflow.
            calendar.setTimeInMillis(mPhoto.showdate * 1000L);
            int year = calendar.get(Calendar.YEAR);
            // Calendar months run from 0 to 11, hence the +1.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);

            // Single digits get a leading zero: month 3 shows as ".03" and month 11 as ".11";
            // likewise day 7 becomes "07".
            mTv_time.setText(year + "." + (month < 10 ? "0" + month : month));
            mTv_day.setText((day < 10 ? "0" + day : day) + "");
            mTv_week.setText(DataUtils.getDayOfWeek(year, month, day));
            // Converts the same calendar instant to the lunar date, whose month and day names
            // build the lunar line.
            CalendarUtils lunar = CalendarUtils.solar2Lunar(calendar);
            String times = "";
            //闰月前要加上闰字
            if (lunar.isLeapMonth()) {
                times = "闰";
            }
            String time = lunar.getMonthName(lunar.getMonth()) + "月" + lunar.getDayName(lunar.getDate());
            if(lunar.isLeapMonth()){
                // A leap month adds one character to the lunar line, so its text is shrunk to fit.
                mTv_lunar_time.setTextSize(8.7f);
            }
            mTv_lunar_time.setText("农历" + times + time);
            // Author and source are joined directly, with no separator between them.
            StringBuilder sourceText = new StringBuilder("");
            // A null author or source is skipped.
            if(mPhoto.author != null){
                sourceText.append(mPhoto.author);
            }
            if(mPhoto.source != null){
                sourceText.append(mPhoto.source);
            }
            mTv_digest_source.setText(sourceText.toString());
            isAleadyInit = true; //已经加载过一次
        }else{
            // Without a photo the collect row is hidden and the date fields show the device's
            // current date, so the card still shows today.
            mIv_line.setVisibility(View.GONE);
            mLl_collect.setVisibility(View.GONE);

            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);

            mTv_time.setText(year + "." + (month < 10 ? "0" + month : month));
            mTv_day.setText((day < 10 ? "0" + day : day) + "");
            mTv_week.setText(DataUtils.getDayOfWeek(year, month, day));
            CalendarUtils lunar = CalendarUtils.solar2Lunar(calendar);
            String times = "";
            //闰月前要加上闰字
            if (lunar.isLeapMonth()) {
                times = "闰";
            }
            // The same leap-month marker and shrink rule as in the photo branch.
            if(lunar.isLeapMonth()){
                mTv_lunar_time.setTextSize(8.7f);
            }
            String time = lunar.getMonthName(lunar.getMonth()) + "月" + lunar.getDayName(lunar.getDate());
            mTv_lunar_time.setText("农历" + times + time);
        }
    }

    /**
     * 提交图片的收藏
     */
    private void submitCollect(){
        try{
            // Both analytics events are recorded before the request, so a tap is counted even when
            // the server later rejects it.
            EventUploadUtils.uploadAction(getContext(), "event_click_time_photo_love");
            //上报动作
            Uploader.onEvent("jsrl_time_clicklovephoto");
            // The photo's id tells the server which picture is being collected.
            ConsultationManager.submitCollectTime(mPhoto.photosid, new Ku6NetWorkCallBack<BaseEntity>() {
                @Override
                public void onSucess(Call<BaseEntity> call, BaseEntity baseEntity) {
                    if (baseEntity != null) {
                        // err 0 is success: the photo is marked liked and its count rises by one,
                        // e.g. ups 41 becomes 42 on screen and in the cache.
                        if (baseEntity.getErr() == 0) {
                            mPhoto.is_up = 1;
                            mPhoto.ups = mPhoto.ups + 1;
                            mTv_like_num.setText(mPhoto.ups + "");
                            mIv_like_icon.setImageResource(R.mipmap.bookmark_like_icon_red);
                            //同步本地缓存数据
                            sendLikeEvent();
                        } else {  //提交失败
                            // On any other err value, the server's message is shown as a toast and
                            // nothing local changes.
                            Toasty.normal(getContext(), baseEntity.getMsg()).show();
                        }
                    }
                }

                @Override
                public void onFail(Call<BaseEntity> call, Object ex) {
                }
            });
        }catch (Exception e){
        }
    }

    /**
     * 设置关闭时的监听
     * @param onClickListener
     */
    public void setOnCloseListener(OnClickListener onClickListener){
        // Before the first setData call mIv_back is still null, so this call has no effect; it
        // must come after setData.
        if(mIv_back != null && onClickListener != null){
            mIv_back.setOnClickListener(onClickListener);
        }
    }

    /**
     * 同步本地缓存时间摄影信息
     */
    public void sendLikeEvent(){
        //同步本地缓存数据
        TimePhotoEntity timePhotoEntity = SharePreferenceUtils.getInstance().getTimePictureInfo();
        // Updates the cached copy so that a card rebuilt from cache shows the same like state as
        // this view.
        if (timePhotoEntity != null) {
            List<TimePhotoEntity.Photo> photos = timePhotoEntity.list;
            if (photos != null) {
                for (TimePhotoEntity.Photo photo : photos) {
                    // Only the first cached entry with a matching id is updated, and the loop
                    // stops there.
                    if (photo.photosid.equals(mPhoto.photosid)) {
                        photo.ups = mPhoto.ups;
                        photo.is_up = mPhoto.is_up;
                        break;
                    }
                }
            }
            timePhotoEntity.list = photos;
        }
        Gson gson = new Gson();
        // The whole cached entity is written back as JSON, replacing the previous cache value.
        SharePreferenceUtils.getInstance().putTimePictureInfo(gson.toJson(timePhotoEntity));

        TimePictureLikeEvent likeEvent = new TimePictureLikeEvent();
        // The event carries the very Photo instance this view holds, with its updated ups and
        // is_up.
        likeEvent.photo = mPhoto;
        EventBus.getDefault().post(likeEvent);
    }
}
