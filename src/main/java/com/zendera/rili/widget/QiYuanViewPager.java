/*
 * Shows a looping image carousel whose slides come from a QiYuanSlideBaseEntity passed to setData,
 * and turns a slide tap into a page jump built from the slide's link. The adapter reports a huge
 * page count and maps each page back to a real slide with a modulo, so swiping appears endless
 * when there is more than one slide. A Handler message moves the pager forward one page every
 * interval and reschedules itself. Touches pause it, and callers use pageShown and pageHide to
 * start or stop it.
 */
package com.zendera.rili.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.NotificationManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.QiYuanSlideBaseEntity;
import com.zendera.rili.entity.QiYuanSlideEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class QiYuanViewPager extends RelativeLayout {
    private ViewPager mViewPager;
    private LinearLayout mLl_index;
    /**
     * Slides from the last setData call; the adapter count, the modulo in instantiateItem and the
     * auto-advance check all read this list.
     */
    private List<QiYuanSlideEntity> mList;
    private PagerAdapter mAdapter;
    /**
     * Per-slide view cache indexed by real slide position; setData clears it so new data builds
     * fresh views.
     */
    private List<ImageView> mViews = new ArrayList<>();
    /**
     * One message code is used both to schedule and to cancel the auto-advance tick, so
     * removeMessages with it stops any pending advance.
     */
    private static int MSG_WHAT = 12800;

    /**
     * Auto-advance delay in milliseconds; setData may replace it from the entity's interval.
     */
    private long default_time = 3000;

    private QiYuanSlideBaseEntity qiYuanSlideBaseEntity;

    public QiYuanViewPager(Context context) {
        super(context);
        init();
    }

    public QiYuanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void pageShown() {
        // Removing first keeps at most one pending tick, so calling this repeatedly does not speed
        // up the carousel.
        mHandler.removeMessages(MSG_WHAT);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT, default_time);
    }

    public void pageHide() {
        mHandler.removeMessages(MSG_WHAT);
    }

    public void setData(QiYuanSlideBaseEntity base) {
        if (base != null) {
            this.mList = base.items;
            this.qiYuanSlideBaseEntity = base;
            // The interval is in seconds, so 5 becomes 5000 ms; zero or a negative value keeps the
            // current delay.
            if (base.interval_time > 0) {
                default_time = base.interval_time * 1000L;
            }
            if (mViews != null) {
                mViews.clear();
            }
            // The indicator dots are only built when there is more than one slide; a single slide
            // gets no indicator and no looping.
            if (mViewPager != null && mList != null && mList.size() > 1) {
                if (mLl_index != null) {
                    mLl_index.removeAllViews();
                }
                mViewPager.setOnPageChangeListener(new ViewPagerShenIndicator(getContext(), mViewPager,
                        mLl_index, mList.size(), new ViewPagerShenIndicator.OnPagerSelectedListener() {
                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }));
            }
            // Makes the pager query getCount again, which switches between the real size and the
            // looping count.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void init() {
        // The first tick is scheduled before any data exists; the handler skips the advance while
        // mList is null and just reschedules.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT, default_time);
        LayoutInflater.from(getContext()).inflate(R.layout.view_qiyuan_pageview, this, true);
        mViewPager = (ViewPager) findViewById(R.id.qiyuan_viewpager);
        mLl_index = (LinearLayout) findViewById(R.id.qiyuan_index);
        mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // With no list there are no pages; with two or more slides the count is
                // Integer.MAX_VALUE so the user can keep swiping forward.
                if (mList == null) {
                    return 0;
                }
                //多于一张时模拟无限循环
                return mList.size() > 1 ? Integer.MAX_VALUE : mList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }


            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CustomLog.e("获取当前要显示的view = -2");
                Object object = null;
                // Maps the virtual page to a real slide, e.g. with 3 slides page 7 gives 7 % 3 =
                // 1.
                if (mList != null) {
                    //实际的位置
                    int p = position % mList.size();
                    ImageView imageView = getView(p);
                    // A view can have only one parent, so it is detached before being added to
                    // this container.
                    if (imageView.getParent() != null) {
                        container.removeView(imageView);
                    }
                    container.addView(imageView);
                    object = imageView;
                }
                return object;
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CustomLog.e("当前执行了Action事件=== 3333");
                // Any touch cancels the pending advance so the carousel does not move under the
                // user's finger.
                mHandler.removeMessages(MSG_WHAT);
                int action = event.getAction();
                // On release or cancel the advance is rescheduled with a fixed 3000 ms delay
                // rather than default_time.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mHandler.removeMessages(MSG_WHAT);
                    CustomLog.e("当前执行了Action事件=== 111");
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT, 3000);
                }
                // Returning false lets the ViewPager still handle the swipe itself.
                return false;
            }
        });
    }

    /**
     * 根据实际位置获取与mList绑定的View
     *
     * @param p
     * @return
     */
    private ImageView getView(int p) {
        ImageView view = null;
        // A cached view is reused only when one exists at this real position; otherwise a new one
        // is built.
        if (mViews != null && mViews.size() > p) {
            view = mViews.get(p);
        }
        if (view == null) {
            view = new ImageView(getContext());
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Shows a placeholder until a slide image is loaded over it.
            Glide.with(ZendeRaApplication.getInstance()).load(R.drawable.holiday_bg_ok).into(view);
        }
        //数据绑定
        if (mList != null && mList.size() > p) {
            QiYuanSlideEntity entity = mList.get(p);
            // Only the first URL in the slide's img array is shown, and a tap handler is attached
            // only when that URL exists.
            if (view != null && entity != null && entity.img != null && entity.img.length > 0) {
                Glide.with(ZendeRaApplication.getInstance()).load(entity.img[0]).into(view);
                final QiYuanSlideEntity finalEntity = entity;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that come too soon after the last one are dropped.
                        if (Tools.fittleQuickClick()) {
                            return;
                        }
                        switchTargetPage(finalEntity);
                    }
                });
            }
        }
        return view;
    }

    private void switchTargetPage(QiYuanSlideEntity entity){
        if(entity!=null){
            try {
                // The slide's link is parsed and mapped to a NotifyEntity, which is opened with a
                // label naming this carousel as the source; any exception along the way is
                // swallowed, so a bad link just does nothing.
                Uri uri = Uri.parse(entity.link);
                if (uri != null) {
                    NotifyEntity notifyEntity = NotificationManager.jumpActivity(uri);
                    NotifyEntity target = notifyEntity;
                    target.setTitle(notifyEntity.getTitle());
                    if (target != null) {
                        SchemeSwitchManager.switchActivity(getContext(),target,"祈福TAB轮播图");
                    }
                }
            }catch (Exception ex){
            }

        }
    }

    /**
     * Drives auto-advance: each message moves forward one page and posts the next message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 自动轮播到下一页
            if (mAdapter != null && mList != null) {
                CustomLog.e("当前选择的position =" + mViewPager.getCurrentItem());
                CustomLog.e("当前选择的position =" + mList.size());
                if (mList.size() > 1) {
                    // Moving forward by one with animation relies on the looping page count, so
                    // the pager never needs to wrap back to zero.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
            }
            // The next tick is always posted, even when nothing moved, so the loop runs until
            // pageHide or a touch removes it.
            mHandler.sendEmptyMessageDelayed(MSG_WHAT, default_time);
        }
    };
}
