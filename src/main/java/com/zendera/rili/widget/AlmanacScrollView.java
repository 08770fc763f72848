/*
 * Builds a scrolling almanac page as one RecyclerView. Its visible content is a single header
 * view, added through a Bookends wrapper around an EmptyAdapter, which holds the day almanac, the
 * hour view, two ToolAlmanacView sections, the ZeJi entries, a feed list and an ad slot. setData
 * pushes a DayInfo into that header, scrolls back to the top and refreshes the tool sections from
 * stored config. The isHasZeJi flag is fixed at construction and decides whether the ZeJi grid,
 * the tool refresh and the ad slot are set up. Ads are skipped for VIP users and can be reloaded
 * on a timer after a close, or when refreshing is switched on.
 */
package com.zendera.rili.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.AdCustomViewManager;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AlmanacGoodsEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ConfigEntity;
import com.zendera.rili.entity.DayInfo;
import com.zendera.rili.entity.HotHolidayEntity;
import com.zendera.rili.entity.StatutoryHolidayEntity;
import com.zendera.rili.entity.ToolItemEntity;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.ZheJiActivity;
import com.zendera.rili.ui.adapter.AlmanacFeedAdapter;
import com.zendera.rili.ui.adapter.EmptyAdapter;
import com.zendera.rili.ui.viewinterface.HolidayAllInterface;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.utils.VipUtils;
import com.zendera.rili.widget.adapter.AlmanacZeJiItemAdapter;
import com.zendera.rili.widget.adapter.AlmanacZejiAdapter;
import com.tumblr.bookends.Bookends;

import java.util.List;

import retrofit2.Call;

public class AlmanacScrollView extends RelativeLayout implements View.OnClickListener, HolidayAllInterface {

    public AlmanacScrollView(Context context) {
        super(context);
        initView(context);
    }

    public AlmanacScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlmanacScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Defaults to true for the three layout constructors, so only the boolean constructor can turn
     * the ZeJi section off. initView reads it, so it must hold its final value before initView
     * runs.
     */
    private boolean isHasZeJi = true;

    /**
     * isHasZeJi 控制是否显示择吉模块
     *
     * @param context
     * @param isHasZeJi
     */
    public AlmanacScrollView(Context context, boolean isHasZeJi) {
        super(context);
        // Assigned before initView because initView and initHeaderView read the flag while
        // building the header.
        this.isHasZeJi = isHasZeJi;
        initView(context);
    }

    /**
     * Bound during initView's inject call and used straight after it, so it cannot be used before
     * initView.
     */
    @FindViewById(R.id.almanac_recycle)
    public RecyclerView mAlmanacReycleView;
    private Bookends mBookends;
    /**
     * Wrapped by mBookends, which places mHeaderView at position 0 so the whole page scrolls as
     * that header row.
     */
    EmptyAdapter adapter;
    /**
     * While true, the custom layout manager refuses vertical scrolling; in this class only
     * scrollTop sets it back to false.
     */
    private boolean isStopVerScroll;
    private LinearLayoutManager mAlmanacLinearManager;

    public void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_almanac_recycle, this, true);
        // Must follow the inflate so that the annotated fields, such as mLl_return_top used below,
        // are bound before use.
        InijectUtils.inject(this);
        // Builds mHeaderView first, because it is registered as the Bookends header on the next
        // lines.
        initHeaderView();
        adapter = new EmptyAdapter();
        mBookends = new Bookends(adapter);
        mBookends.addHeader(mHeaderView);
        final boolean isPay = isHasZeJi;
        // The anonymous subclass checks isStopVerScroll on every scroll query, so changing the
        // field takes effect without replacing the manager.
        mAlmanacLinearManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                if (isStopVerScroll) {
                    return false;
                } else {
                    return super.canScrollVertically();
                }
            }
        };
        mAlmanacReycleView.setLayoutManager(mAlmanacLinearManager);
        mAlmanacReycleView.setAdapter(mBookends);
        mAlmanacReycleView.setFocusableInTouchMode(false);
        mAlmanacReycleView.requestFocus();

        mAlmanacReycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // isTop ends up true only when the list cannot scroll further up. Every other
                // branch, including reaching the bottom, sets it to false.
                if (!recyclerView.canScrollVertically(-1)) {
                    isTop = true;
                } else if (!recyclerView.canScrollVertically(1)) {
                    isTop = false;
                } else if (dy < 0) {
                    isTop = false;
                } else if (dy > 0) {
                    isTop = false;
                } else {
                    isTop = false;
                }
            }
        });
        mLl_return_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping to position 0 brings the header row back into view, and the button then
                // hides itself.
                mAlmanacReycleView.scrollToPosition(0);
                mLl_return_top.setVisibility(View.GONE);
            }
        });

    }

    @FindViewById(R.id.rl_return_top)
    private LinearLayout mLl_return_top;

    public void initFooterView() {

    }

    private LinearLayoutManager mManager;
    private View mHeaderView;
    public AlmanacView mAlmanacView;
    public ToolAlmanacView mToolAlmanacView, mPayToolAlmanacView;
    private RecyclerView mRecycle_feed;
    private AlmanacFeedAdapter mFeedAdapter;
    private TextView mTv_title, mTv_zeji_all;
    private RelativeLayout mLl_zeji;
    private ViewPager mAlmanacViewPager;

    private View graybottom_ll;
    private RecyclerView almanac_zeji_all_rv;
    LinearLayout mLl_Indicator;
    private AlmanacZejiAdapter mAlmanacZejiAdapter;
    public ShichenView shichen_sc;
    private RotateAnimation mSwitch_drawable;

    public void initHeaderView() {
        // Inflated without a parent, so the attachToRoot flag has no effect. The view is attached
        // only when Bookends shows it as the header row.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.view_acmanac_head, null, true);
        mAlmanacView = (AlmanacView) mHeaderView.findViewById(R.id.almanac_view);
        mToolAlmanacView = (ToolAlmanacView) mHeaderView.findViewById(R.id.almanac_tool_view);
        mPayToolAlmanacView = (ToolAlmanacView) mHeaderView.findViewById(R.id.almanac_pay_tool_view);
        mTv_title = (TextView) mHeaderView.findViewById(R.id.health_title);
        mLl_zeji = (RelativeLayout) mHeaderView.findViewById(R.id.almanac_zeji);
        mAlmanacViewPager = (ViewPager) mHeaderView.findViewById(R.id.almanac_zeji_viewpager);
        mLl_Indicator = (LinearLayout) mHeaderView.findViewById(R.id.almanac_zeji_index);
        almanac_zeji_all_rv = (RecyclerView) mHeaderView.findViewById(R.id.almanac_zeji_all_rv);
        graybottom_ll = (View) mHeaderView.findViewById(R.id.graybottom_ll);
        shichen_sc = (ShichenView) mHeaderView.findViewById(R.id.shichen_sc);
        mTv_zeji_all = (TextView) mHeaderView.findViewById(R.id.zeji_all_layout);


        mTv_zeji_all.setOnClickListener(this);

        mAlmanacZejiAdapter = new AlmanacZejiAdapter(getContext());
        mAlmanacViewPager.setOnPageChangeListener(new ViewPagerAlmanaIndicator(getContext(), mAlmanacViewPager, mLl_Indicator, 2));
        mAlmanacViewPager.setAdapter(mAlmanacZejiAdapter);


        // A full 0 to 360 degree turn about the view's centre, linear, 600 ms per cycle and
        // repeating without end.
        mSwitch_drawable = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        LinearInterpolator lin = new LinearInterpolator();

        mSwitch_drawable.setInterpolator(lin);
        mSwitch_drawable.setDuration(600);//设置动画持续时间
        mSwitch_drawable.setRepeatCount(Animation.INFINITE);//设置重复次数
        mSwitch_drawable.setFillAfter(true);
        mSwitch_drawable.setStartOffset(10);//执行前的等待时间

        // With the flag off, the whole ZeJi container is hidden and the ZeJi branch further down
        // is skipped.
        if (!isHasZeJi) {
            mLl_zeji.setVisibility(View.GONE);
        }
        mRecycle_feed = (RecyclerView) mHeaderView.findViewById(R.id.feed_recycle);
        // The feed adapter and its manager are created only when the config enables the feed.
        // Otherwise mFeedAdapter stays null, which updateFeedInfo checks for.
        if (GlobalConfigManager.getInstance().AlmanacFeedsOpen()) {
            mFeedAdapter = new AlmanacFeedAdapter(getContext(), "黄历TAB自定义FEED");
            mManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecycle_feed.setLayoutManager(mManager);
            mRecycle_feed.setAdapter(mFeedAdapter);

        }

        // With ZeJi on, the pager and its indicator are hidden in favour of a 4-column grid of all
        // eight entries from AlmanacZejiView.getAllList. The ad slot is then looked up and loaded.
        if (isHasZeJi) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            almanac_zeji_all_rv.setLayoutManager(gridLayoutManager);
            AlmanacZeJiItemAdapter adapter = new AlmanacZeJiItemAdapter(getContext(), AlmanacZejiView.getAllList());
            adapter.setBigMargin(true);
            almanac_zeji_all_rv.setAdapter(adapter);
            almanac_zeji_all_rv.setVisibility(View.VISIBLE);

            mLl_Indicator.setVisibility(View.GONE);
            mAlmanacViewPager.setVisibility(View.GONE);
            graybottom_ll.setVisibility(View.VISIBLE);
            // mRl_ad_view is assigned only here, so it stays null when ZeJi is off; enterVipMode
            // checks for that.
            mRl_ad_view = (RelativeLayout) mHeaderView.findViewById(R.id.almanac_ad_layout);
            loadAd(mRl_ad_view);
        }
    }


    /**
     * Does nothing if the header was not built. Each call resets the list to the top and hides the
     * return button. When ZeJi is on, it then refreshes the tool sections from
     * GlobalConfigManager's stored tool config, both online and offline.
     */
    public void setData(DayInfo data) {
        if (mAlmanacView != null) {
            mAlmanacView.setIsShowZeJi(isHasZeJi);
            mAlmanacView.setData(data);
            shichen_sc.setData(data);
            mAlmanacReycleView.scrollToPosition(0);
            mLl_return_top.setVisibility(GONE);
            if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                if (isHasZeJi) {
                    GlobalConfigManager.getInstance().AlmanacFeedsOpen();
                    setToolsData();
                }
            } else {
                GlobalConfigManager.getInstance().AlmanacNewsOpen();
                if (isHasZeJi) {
                    setToolsData();
                }
            }


        }

    }


    public void setSwitchDayListener(AlmanacView.OnSwitchDayListener listener) {
        if (mAlmanacView != null) {
            mAlmanacView.setSwitchDayListener(listener);
        }
    }


    /**
     * Returns the header's AlmanacView rather than the RecyclerView, calling shareHide on it
     * first, and returns null if the header view was not found.
     */
    public View getRecycleView() {
        if (mAlmanacView != null) {
            mAlmanacView.shareHide();
        }
        return mAlmanacView;
    }

    public void getInfoData() {

    }

    /**
     * The sections are updated only when the response has err 0 and non-null data, and only after
     * SharePreferenceUtils reports that the data was saved. Failures are ignored, so the sections
     * keep what they last showed.
     */
    public void getAlmanacToolsFromNet() {
        ConsultationManager.getAlmanacToolsNew(new Ku6NetWorkCallBack<BaseEntity<ConfigEntity.AlmanacTool>>() {
            @Override
            public void onSucess(Call<BaseEntity<ConfigEntity.AlmanacTool>> call, BaseEntity<ConfigEntity.AlmanacTool> tBaseEntity) {
                if (tBaseEntity != null && tBaseEntity.getErr() == 0 && tBaseEntity.getData() != null) {
                    if (SharePreferenceUtils.getInstance().putAlmanacToolData(tBaseEntity.getData())) {
                        setToolsData(tBaseEntity.getData());
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ConfigEntity.AlmanacTool>> call, Object error) {
            }
        });
    }

    /**
     * Uses the tool config held by GlobalConfigManager; setData calls this for each new day.
     */
    public void setToolsData() {
        setToolsData(GlobalConfigManager.getInstance().getAlmanacTool());
    }

    /**
     * A null config leaves both sections as they are. Each section gets its list and is shown only
     * when Tools.fittlerList2 returns true for that list, and is hidden otherwise. data.tools goes
     * to mToolAlmanacView and data.suanming goes to mPayToolAlmanacView.
     */
    public void setToolsData(ConfigEntity.AlmanacTool data) {

        if (data != null) {

            List<ToolItemEntity> commonList, vipList;
            commonList = data.tools;
            vipList = data.suanming;
            boolean hasComendPay = Tools.fittlerList2(commonList);
            boolean hasComend = Tools.fittlerList2(vipList);

            if (mToolAlmanacView != null) {
                if (hasComendPay) {
                    mToolAlmanacView.setCacheData(commonList);
                    mToolAlmanacView.setVisibility(View.VISIBLE);
                } else {
                    mToolAlmanacView.setVisibility(GONE);
                }
            }

            if (mPayToolAlmanacView != null) {

                if (hasComend) {
                    mPayToolAlmanacView.setCacheData(vipList);
                    mPayToolAlmanacView.setVisibility(View.VISIBLE);

                } else {
                    mPayToolAlmanacView.setVisibility(GONE);
                }

            }
        }

    }


    public void loadMoreData() {

    }

    @Override
    public void onLoadHotHoliday(List<HotHolidayEntity> data) {
    }

    @Override
    public void onLoadStatuHoliday(List<StatutoryHolidayEntity.DataBeanX> data) {
    }

    @Override
    public void onLoad24Term(List<HotHolidayEntity> data) {
    }


    @Override
    public void onClick(View view) {
        // Within this class only mTv_zeji_all registers this listener. The home_week case forwards
        // to the status listener when one has been set.
        switch (view.getId()) {
            case R.id.zeji_all_layout:

                ZheJiActivity.startActivity(getContext());
                // Logs the click event after the ZheJi page is started.
                Uploader.onEventUnify(getContext(), "jsrl_almanac_clickviewjiri");
                break;
            case R.id.home_week:
                if (mAlmanacStatusListener != null) {
                    mAlmanacStatusListener.onClickWeekLayout();
                }
                break;
        }

    }


    /**
     * Shows the feed only for a non-null entity with a non-empty list. The adapter receives the
     * list only if the feed was enabled in initHeaderView, so the list can become visible while it
     * has no adapter.
     */
    public void updateFeedInfo(AlmanacGoodsEntity entity) {
        if (entity != null) {
            List<AlmanacGoodsEntity.FoGood> list;
            list = entity.list;
            if (list != null && list.size() > 0) {
                mRecycle_feed.setVisibility(View.VISIBLE);
                if (mFeedAdapter != null) {
                    mFeedAdapter.setData(list);
                }
            } else {
                mRecycle_feed.setVisibility(View.GONE);
            }

        } else {
            mRecycle_feed.setVisibility(View.GONE);
        }
    }

    /**
     * 是否是顶部
     */
    private boolean isTop;
    /**
     * Bound to the looper of the thread that constructs the view. It runs the ad refresh timer for
     * setIsRefreshAd.
     */
    private Handler mHandler = new Handler();

    /**
     * Reflects the last scroll callback and is false before any scroll happens.
     */
    public boolean isTop() {
        return isTop;
    }

    public void scrollTop() {
        // Also clears isStopVerScroll, so the user can scroll again after the jump.
        isStopVerScroll = false;
        if (mAlmanacReycleView != null) {
            mAlmanacReycleView.scrollToPosition(0);
        }

        if (mLl_return_top != null) {
            mLl_return_top.setVisibility(View.GONE);
        }
    }

    public interface OnAlmanacStatusListener {
        void onClickWeekLayout();
    }

    private OnAlmanacStatusListener mAlmanacStatusListener;

    public void setAlmanacStatusListener(OnAlmanacStatusListener l) {
        this.mAlmanacStatusListener = l;
    }


    private RelativeLayout mRl_ad_view;
    /**
     * On close, records the time in AdCustomViewManager.mLastAlmanacAdShowTime and schedules a
     * reload into the same container after the configured refresh time, which is given in seconds:
     * a value of 30 gives 30000 ms. Nothing is scheduled when the config entity is absent.
     */
    private AdCustomViewManager.OnAdCloseListener onAdCloseListener = new AdCustomViewManager.OnAdCloseListener() {
        @Override
        public void onClose(ViewGroup view) {
            // Posting to the main looper makes the reload touch the container on the UI thread,
            // whichever thread calls onClose.
            Handler handler = new Handler(Looper.getMainLooper());
            CustomLog.e("vv close ad ：onClose");
            if (GlobalConfigManager.getInstance().getConfigEntity() != null) {
                long nextTime = GlobalConfigManager.getInstance().getAlmanacAdRefreshTime() * 1000L;
                AdCustomViewManager.mLastAlmanacAdShowTime = System.currentTimeMillis();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CustomLog.e("vv close ad ：onClose run");
                        view.removeAllViews();
                        loadAd(view);
                    }
                }, nextTime);

            }

        }
    };

    private int page = 1;
    private int pageSize = 10;

    private boolean isRefreshAd;

    private final Runnable mRefreshAdRunnable = new Runnable() {
        @Override
        public void run() {
            CustomLog.e("vv close ad ：onClose run");
            loadAd();
        }
    };

    /**
     * Any pending refresh is cancelled first, so repeated calls never stack. When turned on, the
     * delay is the configured refresh time minus the time since mLastAlmanacAdShowTime, floored at
     * zero. With a 30 s refresh and a close 12 s ago, the reload runs in 18000 ms. If 40 s have
     * passed, it runs at once.
     */
    public void setIsRefreshAd(boolean isRefreshAd) {
        this.isRefreshAd = isRefreshAd;
        mHandler.removeCallbacks(mRefreshAdRunnable);
        if (!isRefreshAd) {
            return;
        }
        CustomLog.e("vv close ad ：onClose");
        if (GlobalConfigManager.getInstance().getConfigEntity() != null) {
            long nextTime = GlobalConfigManager.getInstance().getAlmanacAdRefreshTime() * 1000L;
            nextTime = nextTime - (System.currentTimeMillis() - AdCustomViewManager.mLastAlmanacAdShowTime);
            if (nextTime < 0) {
                nextTime = 0;
            }
            mHandler.postDelayed(mRefreshAdRunnable, nextTime);

        }
    }

    public void loadAd() {
        loadAd(mRl_ad_view);
    }


    /**
     * The callback clears and hides the container when the user picks a dislike reason; show and
     * cancel do nothing.
     */
    private void bindDislike(Activity mActivity, final ViewGroup mcontainerView, TTNativeExpressAd ad) {
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mcontainerView.removeAllViews();
                mcontainerView.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Returns at once for VIP users, or when the config has the almanac ad switched off. The width
     * is the window width less 5 dp on each side; for example 1080 px at density 3 gives 1080 - 15
     * * 2 = 1050. The container is replaced and shown only once the ad renders, and it is cleared
     * and hidden if the user dislikes it. The context is cast to Activity, so the view must sit in
     * an Activity.
     */
    public void loadAd(final ViewGroup view) {
        if (VipUtils.isVipUser()) {
            return;
        }
        if (GlobalConfigManager.getInstance().isAlmanacAdOpen()) {
            int adWidth = Tools.getWindowWidth(ZendeRaApplication.getInstance()) - Tools.dp2px(ZendeRaApplication.getInstance(), 5.0F) * 2;
            EventUploadUtils.uploadAction(getContext(), "almanac_feed_request");
            AdManager.loadFeedAd2((Activity) getContext(), adWidth, new AdManager.OnLoadFeedListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onRenderSucess(View view2) {
                    EventUploadUtils.uploadAction(getContext(), "almanac_feed_load");
                    view.removeAllViews();
                    view.addView(view2);
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdShow() {
                    EventUploadUtils.uploadAction(getContext(), "almanac_feed_show");
                }

                @Override
                public void onAdDismiss() {

                }

                @Override
                public void onDisLikeChoosed() {
                    view.removeAllViews();
                    view.setVisibility(View.GONE);
                }
            }, GlobalConfigManager.getInstance().getAlmanacAdData());
        }
    }


    /**
     * Clears and hides the ad slot at once. Later loadAd calls return early for as long as
     * VipUtils.isVipUser is true.
     */
    public void enterVipMode() {
        if (mRl_ad_view != null) {
            mRl_ad_view.removeAllViews();
            mRl_ad_view.setVisibility(View.GONE);
        }

    }

}
