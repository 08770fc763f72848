/*
 * Shows the signed-in user's own wish lights in a paged, pull-to-refresh list, and lets them add
 * oil to a light by watching a reward video or by paying with coins or money. getLightList fetches
 * a page, stamps each light with the server time and either replaces or appends the adapter data,
 * while scrolling loads later pages and swaps a pinned copy of the header buttons. The fields
 * page, isLoadComplete and isHasNextPage drive paging, and waitViewBackEntity remembers the light
 * being topped up. Later EventBus events (video reward, add-oil success, wish deletion, returned
 * wish) change that entry or the list in place and redraw through the Bookends wrapper.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.CoinRechangeManager;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.CoinRechanngeEntity;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightTimeEntity;
import com.zendera.rili.entity.MyLightALLEntity;
import com.zendera.rili.entity.VideoAddOilEntity;
import com.zendera.rili.event.AddOilSucessEvent;
import com.zendera.rili.event.CloseWeekLightEvent;
import com.zendera.rili.event.HuanYuanSucessEvent;
import com.zendera.rili.event.VideoAwardYuanEvent;
import com.zendera.rili.event.WishDelectSucessEvent;
import com.zendera.rili.loader.LightLoader;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.LightMyListAdapter;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LightUtils;
import com.zendera.rili.utils.Tools;
import com.tumblr.bookends.Bookends;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LightNewMyActivity extends BaseLoginActivity {
    /**
     * Appended after the list rows through Bookends, so its adapter position equals the row count;
     * it holds the loading row, the "all loaded" row and contact texts read from preferences.
     */
    private View mFooterView;//底部 加载 View
    private LightMyListAdapter mAdapter;
    private XRefreshView mRefreshView;//刷新 View
    /**
     * Cleared at the start of getLightList and set again in both callbacks; onScrolled checks it
     * so that repeated scroll events near the bottom start at most one request at a time.
     */
    private boolean isLoadComplete = true; //是否可以加载
    /**
     * One-based page number sent with the next request; it is advanced only after a successful
     * page and reset to 1 before every full refresh.
     */
    private int page = 1;
    private RecyclerView mRl_light_list;
    private Bookends mBook;
    private LinearLayoutManager mManager;
    /**
     * Copied from hasMorePages after each successful load; while false, scrolling to the footer
     * only shows the "all loaded" row.
     */
    private boolean isHasNextPage; // 是否有下一页
    private LinearLayout mLl_complete, mLl_loading;//加载完毕 底部显示
    private RelativeLayout mRl_light_gongde;//最上方 功德 flex
    private RelativeLayout mRl_light_right;//顶部 右方 浮层
    private LinearLayout mRl_week; // 本周受益福星
    private ImageView mIv_back; //返回
    private LinearLayout mRl_Exection;//网络错误 提示
    /**
     * Created lazily by getAccountInfo, so it stays null until the first coin payment attempt;
     * onDestroy dismisses and clears it.
     */
    private Dialog mLoading;
    /**
     * True from onDisNetWork until the next onConnectNetWork, so a reconnect triggers a reload
     * only after a real disconnect.
     */
    private boolean isDisNetWork;//是否断网了

    private String mType = "week";//周
    /**
     * Points at the same object that sits in the adapter list, so changing its expiretime and
     * notifying the wrapper redraws that row without reloading.
     */
    private LightInfoEntity waitViewBackEntity;// 广告 返回的灯
    /**
     * Set only when this screen launches the reward video; onVideoAwardYuanEvent acts only while
     * it is true and clears it first, so one reward grants oil once.
     */
    private boolean isClickVideo;
    /**
     * Kept so its own pay button can dismiss it and onDestroy can close it if still showing.
     */
    private Dialog dialog_light_qiu;
    /**
     * Kept so the task-center button can dismiss it and onDestroy can close it.
     */
    private Dialog dialog_light_qiu_coin;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LightNewMyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the plain launcher but also records an open event tagged with where the user came
     * from.
     */
    public static void startActivity(Context context, String source) {
        Intent intent = new Intent();
        intent.setClass(context, LightNewMyActivity.class);
        context.startActivity(intent);
        EventUploadUtils.uploadSourceAction(context, "event_open_my_light", source);
    }


    /**
     * Both entities travel as serializable extras; doBusiness reads them back after a one-second
     * delay and, only when both are present, shows the wish-made dialog with a share action.
     */
    public static void startActivity(Context context, LightInfoEntity lightInfoEntity, LightTimeEntity mSelectTimeEntity, String source) {
        Intent intent = new Intent();
        intent.putExtra(Constant.LIGHT, lightInfoEntity);
        intent.putExtra(Constant.LIGHT_TIME, mSelectTimeEntity);
        intent.setClass(context, LightNewMyActivity.class);
        context.startActivity(intent);
        EventUploadUtils.uploadSourceAction(context, "event_open_my_light", source);
    }

    @Override
    public int bindLayout() {
        return R.layout.light_new_my_layout;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // The footer must exist before the Bookends wrapper is built below, because it is attached
        // with addFooter right after.
        initFooterView();
        // Preloads the reward video only when the switch is on, so it can be ready when the user
        // later picks the video option in the add-oil dialog.
        if (GlobalConfigManager.getInstance().isRewardVideoYouOpen()){
            AdManager.loadRewardVideoAd(LightNewMyActivity.this, GlobalConfigManager.getInstance().getOilRewardAd());
        }
        mRefreshView = view.findViewById(R.id.light_refresh);
        mRl_light_list = view.findViewById(R.id.fragment_light_list);
        mManager = new LinearLayoutManager(LightNewMyActivity.this, LinearLayoutManager.VERTICAL, false);
        // The adapter receives mListener_zan as the handler for each row's add-oil button; that
        // handler reads the row position from the clicked view's tag.
        mAdapter = new LightMyListAdapter(LightNewMyActivity.this,mListener_zan,mRl_light_list,mRefreshView);
        // All later redraws go through mBook.notifyDataSetChanged, since the RecyclerView is bound
        // to the wrapper and not to the adapter itself.
        mBook = new Bookends(mAdapter);
        mBook.addFooter(mFooterView);
        mRl_light_list.setLayoutManager(mManager);
        mRl_light_list.setAdapter(mBook);
        mRefreshView.setPinnedTime(0);
        mRefreshView.setIsNeedBack(false);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Only a pull-down is handled here; loading the next page is driven by onScrolled
                // instead. Disabling the view blocks another pull until a callback re-enables it.
                if (isPullDown){//isPullDown false 上拉 true 下拉 下拉为刷新
                    mRefreshView.setEnabled(false);
                    page = 1;
                    getLightList(true);//false 下一页 true刷新
                }
            }
        });
        mRl_light_gongde = view.findViewById(R.id.light_gongde_layout);
        mRl_light_right = view.findViewById(R.id.light_right_layout);
        mRl_light_right.setOnClickListener(this);
        mRl_light_gongde.setOnClickListener(this);
        mRl_Exection = view.findViewById(R.id.infoView_execption);
        mRl_light_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {//dx 水平滑动 dy垂直滑动
                super.onScrolled(recyclerView, dx, dy);
                //判断刷新 加载更多
                try {
                    // Example: with 10 rows the footer sits at position 10, so a last visible
                    // position equal to mList.size() means the footer is on screen.
                    int mLastItemPosition = mManager.findLastVisibleItemPosition();//当前View最后一条索引
                    if (mAdapter != null && mAdapter.mList != null) {
                        // When the footer is visible and the server reported more pages, the
                        // spinner is shown; in every other case the "all loaded" row is shown.
                        if (mLastItemPosition == mAdapter.mList.size() && isHasNextPage) {//滑到底部且还有下一页
                            CustomLog.e("当前滑动列表==2");
                            mLl_loading.setVisibility(View.VISIBLE);
                            mLl_complete.setVisibility(View.GONE);
                            // Skips the request while a previous page is still loading, though the
                            // spinner stays visible.
                            if (isLoadComplete) {
                                CustomLog.e("当前滑动列表==3");
                                getLightList(false);//false 下一页 true刷新
                            }
                        } else {
                            CustomLog.e("当前滑动列表==4");
                            mLl_complete.setVisibility(View.VISIBLE);
                            mLl_loading.setVisibility(View.GONE);
                        }
                    }
                    // The first visible child is expected to carry the in-list header buttons; any
                    // exception here is swallowed by the surrounding catch, leaving visibility
                    // unchanged.
                    if (recyclerView.getChildCount() > 0){
                        View view1 = recyclerView.getChildAt(0);
                        ImageView bcantainView = view1.findViewById(R.id.light_gongde);
                        ImageView icanbaoView = view1.findViewById(R.id.light_right_btn);
                        int[] bean=new int[2];
                        int[] dean=new int[2];
                        bcantainView.getLocationOnScreen(bean);
                        mRl_light_gongde.getLocationOnScreen(dean);
                        // Compares on-screen Y positions. Example: in-list button at y=120 and
                        // floating copy at y=150 gives 120 <= 150, so the floating copy is shown
                        // and the in-list one hidden, making the buttons look pinned while the
                        // list scrolls.
                        if (bean[1]<=dean[1]){
                            mRl_light_gongde.setVisibility(View.VISIBLE);
                            mRl_light_right.setVisibility(View.VISIBLE);
                            bcantainView.setVisibility(View.INVISIBLE);
                            icanbaoView.setVisibility(View.INVISIBLE);
                        }else{
                            mRl_light_gongde.setVisibility(View.INVISIBLE);
                            mRl_light_right.setVisibility(View.INVISIBLE);
                            bcantainView.setVisibility(View.VISIBLE);
                            icanbaoView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        mIv_back = view.findViewById(R.id.almanac_iv_back);
        mIv_back.setOnClickListener(this);
        mRl_week = view.findViewById(R.id.light_people_layout);
        mRl_week.setOnClickListener(this);
        mRl_Exection.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The cache holds the first page saved by the last successful page-1 load, so the list can
        // appear before the network answers.
        List<LightInfoEntity> lightInfoEntities = LightLoader.getCacheEntities();
        if (lightInfoEntities!=null && lightInfoEntities.size()>0){
            mRefreshView.setEnabled(true);
            mRefreshView.stopRefresh();
            // Cached rows are shown at once, then the refresh below replaces them with fresh
            // server data.
            mAdapter.addData(lightInfoEntities);
            mBook.notifyDataSetChanged();
            getLightList(true);
        }else{
            // With no cache and no connection, showErrorTip hides the empty list and shows the
            // retry layout.
            if (Tools.isConnected(this)){
                getLightList(true);
            }else{
                showErrorTip(mRl_Exection);
            }
        }
        // The one-second delay lets the screen settle before the dialog; the activity is checked
        // for destruction first, and any exception while showing is swallowed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LightInfoEntity lightInfoEntity  = (LightInfoEntity)getIntent().getSerializableExtra(Constant.LIGHT);
                LightTimeEntity mSelectTimeEntity  = (LightTimeEntity)getIntent().getSerializableExtra(Constant.LIGHT_TIME);
                if (lightInfoEntity!=null && mSelectTimeEntity!=null){
                    try{
                        if (!Tools.isAcDestroyed(LightNewMyActivity.this)){
                            DialogManager.getInstance().getMakeWishSucessDialog(LightNewMyActivity.this, lightInfoEntity, mSelectTimeEntity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LightShareActivity.startActivity(LightNewMyActivity.this,lightInfoEntity.shareImg);
                                }
                            }).show();
                        }
                    }catch (Exception e){

                    }
                }
            }
        },1000);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.almanac_iv_back:
                // Goes to the home screen through the scheme switcher rather than simply
                // finishing.
                SchemeSwitchManager.switchHome(this);
                break;
            case R.id.infoView_execption://点击错误提示 重新加载
                // Retry restores the list and hides the error layout before a full refresh; if
                // still offline only a network tip appears.
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    mRl_light_list.setVisibility(View.VISIBLE);
                    mRl_Exection.setVisibility(View.GONE);
                    getLightList(true);
                } else {
                    Tools.showNetWorkTip();
                }
                break;
            case R.id.light_gongde_layout:
                // Ignores rapid repeated taps so only one merit screen opens.
                if (Tools.fittleQuickClick())return;
                LightGongdeActivity.startActivity(this, "许愿灯个人中心");
                break;
            case R.id.light_people_layout:
                LightNewPopularityActivity.startActivity(LightNewMyActivity.this);
                break;
            case R.id.light_right_layout:
                try {
                    // Opens the main light screen only when no instance is already in the app's
                    // activity list, then finishes this screen and posts CloseWeekLightEvent for
                    // other screens to react to.
                    if(!ZendeRaApplication.getInstance().isHasActivity(LightNewMainActivity.class.getSimpleName())){
                        LightNewMainActivity.startActivity(this,"我的许愿灯列表");
                    }
                    finish();
                    EventBus.getDefault().post(new CloseWeekLightEvent());
                } catch (Exception e) {

                }
                break;
        }
    }

    public void initFooterView() {
        // Inflated with a null parent, so the footer's own root layout parameters are not applied
        // from a container.
        mFooterView = LayoutInflater.from(LightNewMyActivity.this).inflate(R.layout.view_collect_new_loading, null, false);
        if (mFooterView!=null){
            TextView email_tv = mFooterView.findViewById(R.id.email_tv);
            if (email_tv!=null){
                email_tv.setText(SharePreferenceUtils.getInstance().getEmailAddress());
            }
            TextView phonenumber_tv = mFooterView.findViewById(R.id.phonenumber_tv);
            if (phonenumber_tv!=null){
                phonenumber_tv.setText(SharePreferenceUtils.getInstance().getPhoneNumber());
            }
            TextView qqnumber_tv = mFooterView.findViewById(R.id.qqnumber_tv);
            if (qqnumber_tv!=null){
                qqnumber_tv.setText(SharePreferenceUtils.getInstance().getQQNumber());
            }
        }
        // These two rows are toggled by onScrolled and getLightList to show either the spinner or
        // the "all loaded" state.
        mLl_loading = mFooterView.findViewById(R.id.ll_loading);
        mLl_complete = mFooterView.findViewById(R.id.ll_complete);
    }

    /**
     * isRefresh true replaces the adapter rows, false appends them; the request always asks for
     * the current value of page.
     */
    public void getLightList(boolean isRefresh) {
        isLoadComplete = false; //将是否可以加载设为假
        ConsultationManager.getMyLightList(page, new Ku6NetWorkCallBack<BaseEntity<MyLightALLEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<MyLightALLEntity>> call, BaseEntity<MyLightALLEntity> dataBeanBaseEntity) {
                if (dataBeanBaseEntity!=null){
                    if (dataBeanBaseEntity.getErr()==0){
                        MyLightALLEntity dataBean = dataBeanBaseEntity.getData();
                        if (dataBean!=null){
                            if (dataBean.list!=null){
                                List<LightInfoEntity>  mList= dataBean.list;
                                for (int i = 0;i<mList.size();i++){
                                    LightInfoEntity mEntity = mList.get(i);
                                    // Every light carries the server clock from this response, so
                                    // expiry checks in onMessageEvent compare against server time,
                                    // not the device clock.
                                    mEntity.server_time = dataBeanBaseEntity.server_time;
                                }
                                if(page == 1){
                                    // Only the first page is cached, which is what doBusiness
                                    // shows on the next launch.
                                    LightLoader.setCacheEntities(mList);
                                }
                                page++;//每次加载前将下一页的数字传给接口，  每次加载成功之后，需要将页数加一，以便加载下一页
                                // Example: hasMorePages 0 gives false and hides the spinner; any
                                // non-zero value such as 1 gives true.
                                isHasNextPage = dataBean.hasMorePages != 0; //是否可以加载下一页，将服务器返回值转换为布尔值
                                if (!isHasNextPage && mLl_loading !=null){//判断是否有下一页，没有就将LoadingView隐藏
                                    mLl_loading.setVisibility(View.GONE);
                                }
                                // Restores the list if an earlier failure had replaced it with the
                                // error layout.
                                if (mRl_light_list.getVisibility() == View.GONE){
                                    mRl_light_list.setVisibility(View.VISIBLE);
                                    mRl_Exection.setVisibility(View.GONE);
                                }
                                mRefreshView.setEnabled(true);
                                mRefreshView.stopRefresh();
                                if (isRefresh){
                                    mAdapter.refresh(mList);
                                }else {
                                    mAdapter.addData(mList);
                                }
                                mBook.notifyDataSetChanged();
                            }
                        }
                    }else {
                        // With a non-zero error code the page number is left unchanged, so the
                        // next attempt asks for the same page again.
                        mRefreshView.setEnabled(true);
                        mRefreshView.stopRefresh();
                        mLl_complete.setVisibility(View.VISIBLE);
                        mLl_loading.setVisibility(View.GONE);
                    }
                }
                // Runs after every success callback, including a null response, so paging is never
                // left locked after a reply.
                isLoadComplete = true; //将是否可以加载设为真
            }

            @Override
            public void onFail(Call<BaseEntity<MyLightALLEntity>> call, Object msg) {
                mRefreshView.setEnabled(true);
                mRefreshView.stopRefresh();
                isLoadComplete = true;
                // showErrorTip changes the screen only when the adapter is empty, so a failed next
                // page keeps the rows already shown.
                showErrorTip(mRl_Exection);
            }
        });
    }

    /**
     * Does nothing while the adapter has rows; with no rows it hides the footer and list and shows
     * the given error layout.
     */
    public void showErrorTip(LinearLayout errorLayout) {
        CustomLog.e("showErrorTip1");
        if (mAdapter!=null){
            if (mAdapter.mList == null || mAdapter.mList.size() == 0 ){
                CustomLog.e("showErrorTip2");
                mFooterView.setVisibility(View.GONE);
                mRl_light_list.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles each row's add-oil button. When a reward video is available, it first offers a
     * choice between watching the video and picking another duration; otherwise it goes straight
     * to the detail fetch and the paid-duration dialog.
     */
    private View.OnClickListener mListener_zan = new View.OnClickListener() {//添加灯油
        @Override
        public void onClick(View v) {
            // The adapter stores the row index as the button's tag; it indexes mAdapter.mList
            // directly, matching rows because the footer comes after all rows.
            final int position = (int) v.getTag();
            if (AdManager.checkRewardVideo(LightNewMyActivity.this, GlobalConfigManager.getInstance().getOilRewardAd())) {
                DialogManager.getInstance().getAddOilOptViewoDialog(LightNewMyActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.view_video_ll:// 视频加油 广告
                                // Remembered before launching the video so the later reward event
                                // knows which light to top up.
                                waitViewBackEntity = mAdapter.mList.get(position);
                                isClickVideo = true;
                                RewardVideoActivity.startActivity(LightNewMyActivity.this, 1);//点击添加 打开广告
                                EventUploadUtils.uploadSourceAction(LightNewMyActivity.this, "event_open_add_oil_dialog_with_ad_close", "看视频");
                                break;
                            case R.id.dialog_choose_other:// 加油 时间
                                final LightInfoEntity lightInfoEntity = mAdapter.mList.get(position);
                                waitViewBackEntity = lightInfoEntity;
                                // Fetches the light's detail to fill items, title and desc on the
                                // list entry itself; items supply the duration options shown in
                                // the pay dialog.
                                ConsultationManager.getLightDetail(lightInfoEntity.deng_id, new Ku6NetWorkCallBack<BaseEntity<LightInfoEntity>>() {
                                    @Override
                                    public void onSucess(Call<BaseEntity<LightInfoEntity>> call, BaseEntity<LightInfoEntity> response) {
                                        // Error code 0 counts as success even when data is null,
                                        // in which case neither the dialog nor the network tip
                                        // appears.
                                        boolean isSucess = false;
                                        if (response != null) {
                                            if (response.getErr() == 0) {
                                                isSucess = true;
                                                LightInfoEntity lightEntity = response.getData();
                                                if (lightEntity != null) {
                                                    lightInfoEntity.items = lightEntity.items;
                                                    lightInfoEntity.title = lightEntity.title;
                                                    lightInfoEntity.desc = lightEntity.desc;
                                                    String lightBgUrl = "";
                                                    if (lightEntity.light_imgs != null) {
                                                        lightBgUrl = lightEntity.light_imgs.light_pic_180;
                                                    }
                                                    boolean  isMultiLight = LightUtils.isGroupLight(lightInfoEntity);
                                                    DialogManager.getInstance().getAddOilPayDialog(LightNewMyActivity.this, lightEntity.items, lightEntity.num,isMultiLight,lightInfoEntity.template, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            LightTimeEntity mSelectTimeEntity = (LightTimeEntity) v.getTag();
                                                            if (mSelectTimeEntity != null) {
                                                                // A coin duration goes through getAccountInfo to
                                                                // check the balance; any other pay type marks the
                                                                // light as an oil top-up and opens the payment
                                                                // screen.
                                                                if (mSelectTimeEntity.paytype.equals("coin")) {
                                                                    getAccountInfo(mSelectTimeEntity, lightInfoEntity);
                                                                } else {
                                                                    lightInfoEntity.isAddLightOil = true;
                                                                    LightPayActivity.startActivity(LightNewMyActivity.this, lightInfoEntity, mSelectTimeEntity);
                                                                }
                                                            }
                                                        }
                                                    }, lightBgUrl).show();
                                                }
                                            } else {
                                                isSucess = false;
                                            }
                                        } else {
                                            isSucess = false;
                                        }
                                        if (!isSucess) {
                                            Tools.showNetWorkTip();
                                        }
                                    }

                                    @Override
                                    public void onFail(Call<BaseEntity<LightInfoEntity>> call, Object msg) {
                                        Tools.showNetWorkTip();
                                    }
                                });
                                EventUploadUtils.uploadSourceAction(LightNewMyActivity.this, "event_open_add_oil_dialog_with_ad_close", "选择其他时长");
                                break;
                            case R.id.dialog_cancle:// 关闭
                                EventUploadUtils.uploadSourceAction(LightNewMyActivity.this, "event_open_add_oil_dialog_with_ad_close", "图片关闭");
                                break;
                        }
                    }
                }, mAdapter.mList.get(position).timedesc).show();
                EventUploadUtils.uploadAction(LightNewMyActivity.this,"event_open_add_oil_dialog_with_ad");
            } else {
                // Same detail-then-pay flow as the "other duration" choice above, used when no
                // reward video is available.
                final LightInfoEntity lightInfoEntity = mAdapter.mList.get(position);
                waitViewBackEntity = lightInfoEntity;
                ConsultationManager.getLightDetail(lightInfoEntity.deng_id, new Ku6NetWorkCallBack<BaseEntity<LightInfoEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<LightInfoEntity>> call, BaseEntity<LightInfoEntity> response) {
                        boolean isSucess = false;
                        if (response != null) {
                            if (response.getErr() == 0) {
                                isSucess = true;
                                LightInfoEntity lightEntity = response.getData();
                                if (lightEntity != null) {
                                    lightInfoEntity.items = lightEntity.items;
                                    lightInfoEntity.title = lightEntity.title;
                                    lightInfoEntity.desc = lightEntity.desc;
                                    String lightBgUrl = "";
                                    if (lightEntity.light_imgs != null) {
                                        lightBgUrl = lightEntity.light_imgs.light_pic_180;
                                    }
                                    boolean  isMultiLight = LightUtils.isGroupLight(lightInfoEntity);
                                    DialogManager.getInstance().getAddOilPayDialog(LightNewMyActivity.this, lightEntity.items, lightEntity.num, isMultiLight,lightInfoEntity.template, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LightTimeEntity mSelectTimeEntity = (LightTimeEntity) v.getTag();
                                            if (mSelectTimeEntity != null) {
                                                if (mSelectTimeEntity.paytype.equals("coin")) {
                                                    getAccountInfo(mSelectTimeEntity, lightInfoEntity);
                                                } else {
                                                    lightInfoEntity.isAddLightOil = true;
                                                    LightPayActivity.startActivity(LightNewMyActivity.this, lightInfoEntity, mSelectTimeEntity);
                                                }
                                            }
                                        }
                                    }, lightBgUrl).show();
                                    // The "without ad" event is recorded only once the pay dialog
                                    // has actually been shown.
                                    EventUploadUtils.uploadAction(LightNewMyActivity.this, "event_open_add_oil_dialog_without_ad");
                                }
                            } else {
                                isSucess = false;
                            }
                        } else {
                            isSucess = false;
                        }
                        if (!isSucess) {
                            Tools.showNetWorkTip();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<LightInfoEntity>> call, Object msg) {
                        Tools.showNetWorkTip();
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed and cleared so none stays attached to a window of a
        // destroyed activity.
        super.onDestroy();
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
        if (dialog_light_qiu != null) {
            dialog_light_qiu.dismiss();
            dialog_light_qiu = null;
        }
        if (dialog_light_qiu_coin != null) {
            dialog_light_qiu_coin.dismiss();
            dialog_light_qiu_coin = null;
        }
    }
    private View.OnClickListener mErrorTipViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                mRefreshView.setEnabled(false);
               getLightList(true);
                mFooterView.setVisibility(View.VISIBLE);
            } else {
                Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
            }
        }
    };

    @Override
    public void onConnectNetWork() {
        super.onConnectNetWork();
        // Reloads only after a real disconnect and only when nothing is shown; page is reset to 1
        // and the result is appended to the empty adapter.
        if (isDisNetWork){
            isDisNetWork=false;
            if (mAdapter!=null){
                if (mAdapter.mList == null || mAdapter.mList.size() == 0 ){
                    page = 1;
                    getLightList(false);
                }
            }
        }
    }

    @Override
    public void onDisNetWork() {
        super.onDisNetWork();
        if (!isDisNetWork){
            isDisNetWork=true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swipe-back is enabled only when another activity exists in the app's list; it is
        // re-evaluated on every touch because that list changes as screens open and close.
        if(ZendeRaApplication.getInstance().getTotalActivitySize() > 1){
            setSwipeBackEnable(true);
        }else {
            setSwipeBackEnable(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPaySucess(int mPayid) {
        super.onPaySucess(mPayid);
    }

    @Override
    public void onPayFail(int mPayid) {
        super.onPayFail(mPayid);
        // After a failed payment the shared coin recharge manager shows its failure dialog.
        CoinRechangeManager.getInstance().showCoinPayFailDialog();
    }

    /**
     * coin is the current balance and free is the price of the chosen duration; the shared manager
     * is cleared and bound to this activity before each use, and its pay choice is forwarded with
     * this class's simple name.
     */
    private void coinRechange(int coin,int free){
        CoinRechangeManager.getInstance().clear();
        CoinRechangeManager.getInstance().setActivity(this);
        CoinRechangeManager.getInstance().setCoinRechangeEventListener(new CoinRechangeManager.CoinRechangeEventListener() {
            @Override
            public void onClickPay(CoinRechanngeEntity mSelectCoinRechanngeEntity) {
                coinRechangePerOrder(LightNewMyActivity.this.getClass().getSimpleName(), mSelectCoinRechanngeEntity.payid, mSelectCoinRechanngeEntity.payMode, false);
            }
        });
        CoinRechangeManager.getInstance().coinRechangeEvent(coin,free);
    }

    /**
     * ************************************************* eventBus 通知刷新 ******************************************************
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HuanYuanSucessEvent messageEvent) {
        // Shows the success dialog only when the event names this list page as its source, but
        // refreshes from page 1 for any non-null event.
        if (messageEvent != null) {
            if (messageEvent.pageType == Constant.PAGE_TYPE_LIGHT_MY_LIST) {
                DialogManager.getInstance().getHuanYuanSucessDialog(LightNewMyActivity.this, messageEvent.gongdeScore, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
            }
            page = 1;
            getLightList(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AddOilSucessEvent addSucessEvent) {
        // Events lacking either the light or the chosen duration are ignored entirely.
        if (addSucessEvent.lightInfoEntity == null || addSucessEvent.lightTimeEntity == null) return;
        if (addSucessEvent.pageType == Constant.PAGE_TYPE_LIGHT_MY_LIST) {//从本界面发起的事件
            // For a top-up started on this page, the 200 ms delay defers the dialog; the list
            // entry held in waitViewBackEntity is extended and redrawn.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogManager.getInstance().getAddOilSucessDialog(LightNewMyActivity.this, addSucessEvent.lightInfoEntity, addSucessEvent.lightTimeEntity, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LightShareActivity.startActivity(LightNewMyActivity.this,addSucessEvent.lightInfoEntity.shareImg);
                        }
                    }).show();
                    if(waitViewBackEntity!= null) {
                        // Example with duration 30: expiretime 1000 and server_time 800 gives 1000
                        // + 1800 = 2800; an expired light with expiretime 500 gives 800 + 1800 =
                        // 2600 instead.
                        if (waitViewBackEntity.expiretime > waitViewBackEntity.server_time) {
                            waitViewBackEntity.expiretime = waitViewBackEntity.expiretime + addSucessEvent.lightTimeEntity.time * 60;// 算入加油成功时间
                        } else {
                            waitViewBackEntity.expiretime = waitViewBackEntity.server_time + addSucessEvent.lightTimeEntity.time * 60;// 算入加油成功时间
                        }
                    }
                    mBook.notifyDataSetChanged();
                }
            }, 200);

        } else {//从其他界面发起的事件 我的灯列表页面
            CustomLog.e("添加灯油页面== 1");
            if (mAdapter != null && mAdapter.mList != null) {
                for (int i = 0; i < mAdapter.mList.size(); i++) {
                    LightInfoEntity lightInfoEntity = mAdapter.mList.get(i);
                    // For top-ups from other screens, the row is matched by yuanwangid; a null id
                    // on the event never matches.
                    if (addSucessEvent.lightInfoEntity.yuanwangid != null && addSucessEvent.lightInfoEntity.yuanwangid.equals(lightInfoEntity.yuanwangid)) {
                        CustomLog.e("添加灯油页面== 2");
                        // A video top-up from the wish detail screen already carries the new
                        // expiry, so it is copied as is instead of being computed.
                        if (addSucessEvent.isWishDetailVideoAddOil){
                            CustomLog.e("添加灯油页面== 3");
                            lightInfoEntity.expiretime = addSucessEvent.lightInfoEntity.expiretime;
                        }else{
                            CustomLog.e("添加灯油页面== 4");
                            if (lightInfoEntity.expiretime > lightInfoEntity.server_time) {
                                CustomLog.e("添加灯油页面== 5");
                                lightInfoEntity.expiretime = lightInfoEntity.expiretime + addSucessEvent.lightTimeEntity.time * 60;// 算入加油成功时间
                            } else {
                                CustomLog.e("添加灯油页面== 6");
                                lightInfoEntity.expiretime = lightInfoEntity.server_time + addSucessEvent.lightTimeEntity.time * 60;// 算入加油成功时间
                            }
                        }
                        // Only the first row with a matching id is updated.
                        break;
                    }
                }
                CustomLog.e("添加灯油页面== 7");
                mBook.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAwardYuanEvent(VideoAwardYuanEvent videoAwardYuanEvent) {
        // Clearing the flag first means a second reward event for the same video is ignored.
        if (isClickVideo) {
            isClickVideo = false;
            // The loader may still be null here if no coin payment was attempted yet, in which
            // case no loader appears.
            if (mLoading != null) {
                mLoading.show();
            }
            if (waitViewBackEntity != null) {
                ConsultationManager.addOilByVideo(waitViewBackEntity.yuanwangid, new Ku6NetWorkCallBack<BaseEntity<VideoAddOilEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<VideoAddOilEntity>> call, BaseEntity<VideoAddOilEntity> videoAddOilEntityBaseEntity) {
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        if (videoAddOilEntityBaseEntity != null && videoAddOilEntityBaseEntity.getData() != null && videoAddOilEntityBaseEntity.getErr() == 0) {
                            // Both expiry and server time come from the same response, keeping the
                            // row's remaining-time calculation consistent.
                            waitViewBackEntity.expiretime = videoAddOilEntityBaseEntity.getData().expiretime;
                            waitViewBackEntity.server_time = videoAddOilEntityBaseEntity.server_time;
                            mBook.notifyDataSetChanged();
                            Uploader.onEventUnify(LightNewMyActivity.this, "jxrl_video_award_sucess");
                            // The success dialog is skipped when the activity is finishing, though
                            // the row is still updated.
                            if (!isFinishing()) {
                                waitViewBackEntity.title = videoAddOilEntityBaseEntity.getData().title;
                                DialogManager.getInstance().getAddOilSucessDialog(LightNewMyActivity.this, waitViewBackEntity, videoAddOilEntityBaseEntity.getData().gdscore, videoAddOilEntityBaseEntity.getData().ttlformat,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                LightShareActivity.startActivity(LightNewMyActivity.this,waitViewBackEntity.shareImg);
                                            }
                                        }).show();
                            }
                        } else {
                            // The error toast appears only while this screen is alive; a server
                            // message replaces the default text only when data is present too.
                            if (ZendeRaApplication.getInstance().isHasActivity(LightNewMyActivity.class.getSimpleName()) && !isFinishing()) {
                                String msg = "加灯油出错";
                                if (videoAddOilEntityBaseEntity != null && videoAddOilEntityBaseEntity.getData() != null && videoAddOilEntityBaseEntity.getMsg() != null) {
                                    msg = videoAddOilEntityBaseEntity.getMsg();
                                }
                                Toasty.normal(LightNewMyActivity.this, msg).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<VideoAddOilEntity>> call, Object msg) {
                        if (mLoading != null) {
                            mLoading.dismiss();
                        }
                        if (ZendeRaApplication.getInstance().isHasActivity(LightNewMyActivity.class.getSimpleName()) && !isFinishing()) {
                            Toasty.normal(LightNewMyActivity.this, "加灯油出错").show();
                        }
                    }
                });
            }
        }
    }


    /**
     * Checks the coin balance for the chosen duration. Enough coins opens a confirm dialog that
     * spends them; too few opens a dialog offering cash payment or recharge and a link to the task
     * center.
     */
    public void getAccountInfo(final LightTimeEntity mSelectTimeEntity, final LightInfoEntity lightInfoEntity) {
        // The loader is built once and reused by later calls and by the video reward flow.
        if (mLoading == null) {
            mLoading = DialogManager.getInstance().getLoadingDialog(this);
        }
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Toasty.normal(LightNewMyActivity.this, "网络不给力，请稍候再试").show();
            return;
        }
        mLoading.show();
        ConsultationManager.getAccountInfo(new Ku6NetWorkCallBack<BaseEntity<AccountInfoEntity>>() {
            @Override
            public void onSucess(final Call<BaseEntity<AccountInfoEntity>> call, final BaseEntity<AccountInfoEntity> response) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
                if (response != null && response.getErr() == 0) {
                    // The latest account data is saved to preferences before the balance check.
                    SharePreferenceUtils.getInstance().putAccountEntity(response.getData());
                    if (mSelectTimeEntity != null) {
                        // Example: balance 50 with price 30 opens the confirm dialog; balance 20
                        // opens the insufficient-coins dialog instead.
                        if (response.getData().coin >= mSelectTimeEntity.paynum) {
                            dialog_light_qiu = DialogManager.getInstance().getAddoilCoinLightDialog(LightNewMyActivity.this, response.getData().coin, mSelectTimeEntity.paynum, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//立即支付
                                    if (dialog_light_qiu != null) {
                                        dialog_light_qiu.dismiss();
                                        mLoading.show();
                                        // On success it posts an AddOilSucessEvent tagged with
                                        // this page; onMessageEvent then extends
                                        // waitViewBackEntity, which mListener_zan set to this same
                                        // light.
                                        ConsultationManager.consumeCoin(lightInfoEntity.deng_id, lightInfoEntity.yuanwangid, 2, mSelectTimeEntity._id, new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
                                            @Override
                                            public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> consumeorderentity) {
                                                if (mLoading != null) {
                                                    mLoading.dismiss();
                                                }
                                                if (consumeorderentity != null && consumeorderentity.getErr() == 0) {//灯油成功
                                                    AddOilSucessEvent addOilSucessEvent = new AddOilSucessEvent();
                                                    addOilSucessEvent.pageType = Constant.PAGE_TYPE_LIGHT_MY_LIST;
                                                    addOilSucessEvent.lightInfoEntity = lightInfoEntity;
                                                    addOilSucessEvent.lightTimeEntity = mSelectTimeEntity;
                                                    EventBus.getDefault().post(addOilSucessEvent);
                                                }
                                            }

                                            @Override
                                            public void onFail(Call<BaseEntity<CoinEntity>> call, Object msg) {
                                                if (mLoading != null) {
                                                    mLoading.dismiss();
                                                }
                                                // The failure message is cast to String and appended
                                                // to the toast text.
                                                Toasty.normal(LightNewMyActivity.this, "添加灯油失败" + (String) msg).show();
                                            }
                                        });
                                    }
                                }
                            });
                            dialog_light_qiu.show();
                        } else {
                            // Decides whether the insufficient-coins dialog offers cash payment;
                            // when it does not, its button starts a coin recharge instead.
                            final boolean isHasLowStone = Tools.isHasMoneyPay_Light(lightInfoEntity.items);
                            dialog_light_qiu_coin = DialogManager.getInstance().getCoinPayFailLightDialog(LightNewMyActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//充值
                                    if (isHasLowStone) {//可用现金支付
                                        boolean isMultiLight = LightUtils.isGroupLight(lightInfoEntity);
                                        String lightBgUrl = "";
                                        if (lightInfoEntity.light_imgs != null && lightInfoEntity.light_imgs.light_pic_180 != null) {
                                            lightBgUrl = lightInfoEntity.light_imgs.light_pic_180;
                                        }
                                        DialogManager.getInstance().getMoneyPayDialog(LightNewMyActivity.this, lightInfoEntity.items, lightInfoEntity.deng_id, isMultiLight, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                LightTimeEntity mSelectTimeEntity = (LightTimeEntity) v.getTag();
                                                if (mSelectTimeEntity != null) {
                                                    lightInfoEntity.isAddLightOil = true;
                                                    LightPayActivity.startActivity(LightNewMyActivity.this, lightInfoEntity, mSelectTimeEntity);
                                                }
                                            }
                                        }, lightInfoEntity.num, lightInfoEntity.template, lightBgUrl).show();
                                    } else {//灵石充值
                                        // Passes the balance and the price so the recharge manager
                                        // can work from both amounts.
                                        coinRechange(response.getData().coin, mSelectTimeEntity.paynum);
                                    }
                                }
                            }, isHasLowStone, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//任务中心
                                    if (dialog_light_qiu_coin != null) {
                                        dialog_light_qiu_coin.dismiss();
                                        TaskCenterActivity.startActivity(LightNewMyActivity.this,"我的许愿灯列表页");
                                    }
                                }
                            });
                            dialog_light_qiu_coin.show();
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<AccountInfoEntity>> call, Object msg) {
                if (mLoading != null) {
                    mLoading.dismiss();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WishDelectSucessEvent messageEvent) {
        // Removes the first row whose yuanwangid equals the deleted wish's id; the break ends the
        // loop right after removal, so iteration never continues over the changed list.
        CustomLog.e("当前删除许愿灯成功==1");
        if (mAdapter != null ) {
            if (mAdapter.mList != null){
                CustomLog.e("当前删除许愿灯成功==2");
                for (LightInfoEntity  lightInfoEntity:mAdapter.mList){
                    CustomLog.e("当前删除许愿灯成功==3");
                    if (lightInfoEntity.yuanwangid.equals(messageEvent.yuangwangId)){
                        CustomLog.e("当前删除许愿灯成功==4");
                        mAdapter.mList.remove(lightInfoEntity);
                        CustomLog.e("当前删除许愿灯成功==4"+mAdapter.mList.size());
                        break;
                    }
                }
                CustomLog.e("当前删除许愿灯成功==6"+mAdapter.mList.size());
                mBook.notifyDataSetChanged();
            }
        }
    }
}
