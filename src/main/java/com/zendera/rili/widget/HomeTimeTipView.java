/*
 * Shows a date panel with a relative-day phrase plus two almanac fields, and a horizontal list of
 * almanac items that a toggle label expands and collapses by animating its height. The item list
 * is filled at once from the preference cache, or from the built-in title/content arrays when
 * nothing is cached, and is then replaced by the server copy when a request succeeds. The toggle
 * handler, performAnimate and sycnPosition share isShow, isAnimateEnd and the adapter's selection.
 * Item clicks reach the outside only after setOnItemClickListener is called, and collapsing the
 * list clears the selection and reports an empty string.
 */
package com.zendera.rili.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.entities.HuangLi;
import cn.aigestudio.datepicker.utils.CalendarUtils;
import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ZeJiEntity;
import com.zendera.rili.interf.ZeJiItemClickListener;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.adapter.HomeTipViewAdapter;
import com.zendera.rili.widget.weatherchart.DisplayUtil;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class HomeTimeTipView extends FrameLayout {
    private TextView         mTv_time;
    private TextView         mTv_ZheJi;
    private RecyclerView     mYiRecycleView;
    /**
     * True while the item list is expanded; only the toggle's click handler flips it.
     */
    private boolean          isShow;
    /**
     * Expanded height of the item list in pixels; also the fallback item width when the screen
     * width gives zero.
     */
    private int              mZeJiHeight;
    private LinearLayoutManager mManager;
    /**
     * Item width assumed by sycnPosition: one sixth of the screen, so a 1080px-wide screen gives
     * 180.
     */
    private int mTimeIndexWidthPx;
    private HomeTipViewAdapter mAdapter;
    /**
     * Lets the first animation start make the list visible; later starts leave visibility alone.
     */
    private boolean isFristAnimate = true;
    /**
     * False while a height animation runs; toggle clicks in that time are counted but otherwise
     * ignored.
     */
    private boolean isAnimateEnd   = true;
    private int     mScreenWidth;
    /**
     * Parallel arrays: index i of each forms one default item (Title from title, Keywords from
     * content), so both must keep the same length.
     */
    public static final String[] title   = new String[]{"嫁娶", "乔迁", "开业", "远行", "求医", "动土", "安葬", "祭祀", "会友"};
    public static final String[] content = new String[]{"嫁娶", "入宅", "开市", "出行", "求医", "动土", "安葬", "祭祀", "会友"};
    private int mYear, mMonth, mDay;
    private ZeJiEntity mZeJiEntity;
    private String mZeJi_String;
    private String mClose_String;

    public HomeTimeTipView(Context context) {
        super(context);
        initView(context);
    }

    public HomeTimeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTimeTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        mZeJiHeight = Tools.dip2px(context, 50);
        mScreenWidth = DisplayUtil.getScreenWidth(context);
        mTimeIndexWidthPx = mScreenWidth / 6;
        // A screen width under 6 pixels makes the integer division yield 0, which would stop
        // sycnPosition from moving anything.
        if(mTimeIndexWidthPx == 0){
            mTimeIndexWidthPx = mZeJiHeight;
        }
        LayoutInflater.from(context).inflate(R.layout.view_home_time_tip, this, true);
        mTv_time = (TextView) findViewById(R.id.home_time_tip);
        mTv_ZheJi = (TextView) findViewById(R.id.home_getCoin_notice);
        mZeJi_String = ZendeRaApplication.getInstance().getString(R.string.event_zheji);
        mClose_String = ZendeRaApplication.getInstance().getString(R.string.close_zeji);
        mTv_ZheJi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to both analytics paths before the animation guard, so
                // clicks during an animation still count; an exception from Uploader is swallowed
                // so it cannot block the toggle.
                EventUploadUtils.uploadAction(getContext(), "clickGoodDay");
                try {
                    Uploader.onEvent("clickGoodDay");
                } catch (Exception ignored){

                }
                // Rejecting clicks mid-animation keeps two animators from writing the same layout
                // params at once.
                if (!isAnimateEnd) {
                    return;
                }
                // Collapse: shrink from full height to 0, restore the label, and, only if a
                // listener is set, clear the adapter's selection and report an empty string to it.
                if (isShow) {
                    isShow = false;
                    performAnimate(mYiRecycleView, mZeJiHeight, 0);
                    mTv_ZheJi.setText(mZeJi_String);
                    if (mZeJiItemClickListener != null) {
                        mAdapter.clearState();
                        mZeJiItemClickListener.onClickItem("");
                    }
                } else {
                    // Expand: grow from 0 to mZeJiHeight and show the close label.
                    isShow = true;
                    performAnimate(mYiRecycleView, 0, mZeJiHeight);
                    mTv_ZheJi.setText(mClose_String);
                }
            }
        });
        // The click listener above reads this field only when clicked, so assigning it after
        // creating the listener is enough.
        mYiRecycleView = (RecyclerView) findViewById(R.id.home_tip_yi_recycle);
        mManager = new LinearLayoutManager(context);
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mYiRecycleView.setLayoutManager(mManager);
        // The adapter starts with no data; getZeJiInfo fills it right away.
        mAdapter = new HomeTipViewAdapter(context, null);
        mYiRecycleView.setAdapter(mAdapter);
        getZeJiInfo();
    }

    /**
     * Month is 1-based here, as the Calendar call below subtracts 1.
     */
    public void setTime(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
        Calendar fromCal = Calendar.getInstance();
        fromCal.set(year, month - 1, day);
        CalendarUtils cau;
        // The branches below treat a positive diff as a date after today.
        long diff = CalendarUtils.solarDiff(fromCal, Calendar.getInstance(), Calendar.DAY_OF_MONTH);
        cau = CalendarUtils.solar2Lunar(fromCal);
        String longTime = "农历" + cau.getMonthName(cau.getMonth()) + "月" + cau.getDayName(cau.getDate());
        String jianChu = "";
        String event = "";
        String ChongSha = "";
        // Exact ±1 and ±2 get their own words; other values print the distance, e.g. diff 5 gives
        // "距今日5天后，" and diff -3 gives "距今日3天前，"; 0 means today.
        if (diff == 1) {
            longTime = "明天，";
        } else if (diff == -1) {
            longTime = "昨天，";
        } else if (diff == 2) {
            longTime = "后天，";
        } else if (diff == -2) {
            longTime = "前天，";
        } else if (diff > 0) {
            longTime = "距今日" + diff + "天后，";
        } else if (diff < 0) {
            longTime = "距今日" + diff * -1 + "天前，";
        } else {
            longTime = "今天，";
        }
        HuangLi HL = null;
        // A failed lookup shows the exception message as a toast and leaves HL null, so the text
        // holds only the relative-day phrase.
        try {
            HL = HuangLiUtils.querySAByDay(fromCal);
        } catch (Exception e) {
            Toasty.normal(ZendeRaApplication.getInstance(), e.getMessage()).show();
            e.printStackTrace();
        }
        if (HL != null) {
            jianChu = HL.getJianchu() + "，";
            // Only the part before the first '#' is kept; with no '#' the whole value is shown.
            ChongSha = HL.getCs().split("[#]")[0] + "";
        }
        longTime += jianChu + ChongSha;
        mTv_time.setText(longTime);
        setVisibility(VISIBLE);
    }

    /**
     * Shows cached or default items first, so the list is never empty while the request is in
     * flight.
     */
    private void getZeJiInfo() {
        mZeJiEntity = SharePreferenceUtils.getInstance().getZeJiInfo();
        if (mZeJiEntity != null) {
            mAdapter.setData(mZeJiEntity.items);
        } else {
            //本地缓存没有，加载默认的项
            List<ZeJiEntity.ZeJiItem> list = new ArrayList<>(title.length);
            for (int i = 0; i < title.length; i++) {
                ZeJiEntity.ZeJiItem item = new ZeJiEntity.ZeJiItem();
                item.Title = title[i];
                item.Keywords = content[i];
                list.add(item);
            }
            mAdapter.setData(list);
        }
        // The cached version goes with the request, e.g. a cache at version 3 sends "3"; with no
        // cache "0" is sent.
        String vesion = mZeJiEntity != null ? mZeJiEntity.version + "" : "0";
        ConsultationManager.getZeJiInfo(vesion, new Ku6NetWorkCallBack<BaseEntity<ZeJiEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<ZeJiEntity>> call, BaseEntity<ZeJiEntity> response) {
                // The response is used only when err is 0 and data is present; it is written to
                // preferences as JSON only when there is no cache or its version is higher, yet
                // the adapter takes the server items in either case.
                if (response != null && response.getErr() == 0) {
                    ZeJiEntity entity = response.getData();
                    if (entity != null) {
                        if (mZeJiEntity != null) {
                            if (entity.version > mZeJiEntity.version) {
                                Gson gson = new Gson();
                                String json = gson.toJson(entity);
                                SharePreferenceUtils.getInstance().putZejiInfo(json);
                            }
                        } else {
                            Gson gson = new Gson();
                            String json = gson.toJson(entity);
                            SharePreferenceUtils.getInstance().putZejiInfo(json);
                        }
                        mAdapter.setData(entity.items);
                    }
                }
            }

            // On failure the cached or default list stays on screen.
            @Override
            public void onFail(Call<BaseEntity<ZeJiEntity>> call, Object error) {
            }
        });
    }

    private ZeJiItemClickListener mZeJiItemClickListener;

    /**
     * The adapter gets a wrapper that reads the field at click time, forwards the url, and for a
     * non-empty url scrolls the selected item into view.
     */
    public void setOnItemClickListener(ZeJiItemClickListener listener) {
        mZeJiItemClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setListener(new ZeJiItemClickListener() {
                @Override
                public void onClickItem(String url) {
                    if (mZeJiItemClickListener != null) {
                        mZeJiItemClickListener.onClickItem(url);
                        if(url != null && !"".equals(url)){
                            sycnPosition();
                        }
                    }
                }
            });
        }
    }

    /**
     * Each frame writes the animated value into the RecyclerView's height, which requires its
     * parent to give it LinearLayout params, or the cast fails; the adapter is refreshed on every
     * frame.
     */
    private void performAnimate(RecyclerView view, int start, int end) {
        isAnimateEnd = false;
        ValueAnimator mAnimator = ValueAnimator.ofInt(start, end);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.height = val;
                mYiRecycleView.invalidate();
                mAdapter.notifyDataSetChanged();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Re-enables the toggle once the 300 ms run has finished.
                isAnimateEnd = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isFristAnimate) {
                    isFristAnimate = false;
                    view.setVisibility(VISIBLE);
                }
            }
        });
        mAnimator.start();
    }

    //把选中项滚动到可见区域
    private void sycnPosition() {
        // Current horizontal scroll position in pixels, subtracted so scrollBy moves by the
        // difference from here.
        int x = mYiRecycleView.computeHorizontalScrollOffset();
        int selectPosition = mAdapter.mSelectPositon;
        // Middle items scroll so the offset becomes (selectPosition-2)*width - width/2; with width
        // 180, selectPosition 4 and x 100, offX = 360-100-90 = 170, giving offset 270. A last item
        // whose index is above 2 matches neither branch and does not scroll.
        if (selectPosition >= 2 && selectPosition < mAdapter.getItemCount() - 1) {
            int width = mTimeIndexWidthPx;
            int offX = (selectPosition - 2) * width - x - width / 2 ;
            mYiRecycleView.scrollBy(offX, 0);

        } else if (selectPosition <= 2) {
            // Scrolls left by more than the current offset, so the list comes to rest at its
            // start.
            int offX = -x - mTimeIndexWidthPx;
            mYiRecycleView.scrollBy(offX, 0);
        }
    }
}
