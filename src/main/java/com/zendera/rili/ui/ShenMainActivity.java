/*
 * Shows the user's gods as a horizontal pager, one page per god, each page holding a ShenPageView,
 * with page dots, background music, tribute and wish updates and a bowing animation. Data comes
 * from ConsultationManager callbacks and from EventBus events delivered on the main thread.
 * Handlers that touch one god find it by godid in the adapter's mList, edit that entry in place
 * and rebind only the matching on-screen page. A pending NotifyEntity, from the launch intent or a
 * later one, decides after the list loads whether to scroll to a god, jump to the end, open the
 * list page or open a detail page. It is cleared once it has been acted on. The music switch lives
 * in the config_shen_music_status preference, where a value of zero or less means on; it is
 * reapplied on resume and on toggle.
 */
package com.zendera.rili.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.CalendarUtils;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.CoinRechangeManager;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.MusicPlayManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.Manager.SoundManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AddGongPinEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.FoMusicEntity;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.entity.NotifyEntity;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.AddShenSucessEvent;
import com.zendera.rili.event.AddShenWishSucessEvent;
import com.zendera.rili.event.DelectGodWishSucessEvent;
import com.zendera.rili.event.FoMusicLoginSucessEvent;
import com.zendera.rili.event.GiveShenSucessEvent;
import com.zendera.rili.event.GodAlredyHasEvent;
import com.zendera.rili.event.JumpToShenEvent;
import com.zendera.rili.event.MoneyAddGongPinSucessEvent;
import com.zendera.rili.event.RefreshGodListEvent;
import com.zendera.rili.event.ShenCanBaiEvent;
import com.zendera.rili.event.ShenLoginEvent;
import com.zendera.rili.event.VideoAwardFoEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.ShenMainAdapter;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.RecycleViewIndicator;
import com.zendera.rili.widget.ShenPageView;
import com.zendera.rili.widget.ViewPagerLayoutManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements the pager listener, so ViewPagerLayoutManager calls back into onInitComplete and
 * onPageSelected, where the page being shown applies its music state and starts its empty-incense
 * animation.
 */
public class ShenMainActivity extends BaseLoginActivity implements ViewPagerLayoutManager.OnViewPagerListener{

    @FindViewById(R.id.shen_main_recycleview)
    private RecyclerView mShen_Main_RecycleView;
    /**
     * Owns the god list (mList) that the event handlers below read and change directly before
     * rebinding single pages, so an index in mList must equal the adapter position of that god's
     * page.
     */
    private ShenMainAdapter mAadapter;
    @FindViewById(R.id.shen_main_back)
    private ImageView mIv_icon_back;
    @FindViewById(R.id.status_bar_seperator_vv)
    private View status_bar_seperator_vv;
    @FindViewById(R.id.shen_tip_layout)
    private RelativeLayout mRl_shen_tip_layout;
    @FindViewById(R.id.shen_tip_textView)
    private TextView mTv_shen_tip;
    @FindViewById(R.id.view_shen_please_god)
    private LinearLayout mLl_shen_please_god;
    @FindViewById(R.id.shen_main_indicator)
    private LinearLayout mLl_shen_main_indicator;
    @FindViewById(R.id.shen_qft_icon_music_open)
    private ImageView mIv_music_switch;
    @FindViewById(R.id.view_shen_page_gongde)
    private LinearLayout mLL_view_shen_page_gongde;
    @FindViewById(R.id.view_shen_page_music)
    private LinearLayout mLl_view_shen_page_music;
    /**
     * Horizontal snapping layout manager. It is also handed to every RecycleViewIndicator for the
     * page dots and is asked for the fully visible page after a payment.
     */
    private ViewPagerLayoutManager mManager;
    /**
     * Pending deep-link target. Its url is either a route keyword (god_main, god_list, god_empty)
     * or a god id, and it is set to null once acted on so a later reload does not repeat the
     * navigation.
     */
    private NotifyEntity mNotifyEntity;
    /**
     * Extra name shared by startActivity and both places that read the notification back from an
     * intent.
     */
    private static String NOTIFY_KEY = "notify";
    /**
     * Entry-point tag passed to analytics and to the list and detail screens; initView turns a
     * missing extra into the empty string, so it is not null afterwards.
     */
    private String source = "";
    /**
     * True while a login picked in the login dialog is running; it is passed to setIsConnectLogin
     * and cleared on either login result.
     */
    private boolean isClickLogin;

    /**
     * The entity may be null and travels as a Serializable extra, read in initView and
     * onNewIntent. Both analytics calls run after startActivity returns and carry the same source
     * tag.
     */
    public static void startActivity(Context context,NotifyEntity entity,String source){
        Intent intent = new Intent();
        intent.putExtra(NOTIFY_KEY,entity);
        intent.putExtra("source",source);
        intent.setClass(context,ShenMainActivity.class);
        context.startActivity(intent);
        EventUploadUtils.uploadSourceAction(context,"event_open_shenming",source);
        Uploader.onEventSource("jsrl_main_openshenming", source);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_shen_mian;
    }

    @Override
    public void initView(View view) {
        // Injection has to come first: every @FindViewById field used below stays null until it
        // runs.
        InijectUtils.inject(this);
        // On Lollipop or later, when the Tools device check passes and that device's navigation
        // bar is hidden, the navigation bar is tinted a dark color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Tools.isXiaomi()) {
                if (!Tools.isXiaoMiNavigationBarShow(this)) {
                    getWindow().setNavigationBarColor(0xff210e05);
                }
            }
        }
        if (getIntent() != null) {
            source = getIntent().getStringExtra("source");
            if (source == null) {
                source = "";
            }
        }
        // Swipe-back is off for this screen. The exits handled here are the back icon and the back
        // key, and both stop the audio before leaving.
        setSwipeBackEnable(false);
        // The status-bar spacer is shown only on KitKat or later, and only when
        // ScreenBangManager.isHasBang returns true; in every other case it is removed from layout.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            status_bar_seperator_vv.setVisibility(View.GONE);
        }else {
            if (ScreenBangManager.getInstance().isHasBang(this)){
                RelativeLayout.LayoutParams mLayOutParams = (RelativeLayout.LayoutParams) mShen_Main_RecycleView.getLayoutParams();
                status_bar_seperator_vv.setVisibility(View.VISIBLE);
            }else {
                status_bar_seperator_vv.setVisibility(View.GONE);
            }
        }
        // Kept for getMyShenList or switchTargetPage to consume once a list is available.
        mNotifyEntity = (NotifyEntity) getIntent().getSerializableExtra(NOTIFY_KEY);

        // The reward video is preloaded only when GlobalConfigManager enables it, using the ad id
        // that the same manager supplies.
        if (GlobalConfigManager.getInstance().isRewardVideoFuOpen()) {
            AdManager.loadRewardVideoAd(this, GlobalConfigManager.getInstance().getFuRewardAd());
        }
        mIv_icon_back.setOnClickListener(this);
        // Horizontal and not reversed. Setting the activity as listener routes this manager's page
        // callbacks to the overrides further down.
        mManager = new ViewPagerLayoutManager(this, OrientationHelper.HORIZONTAL, false);
        mManager.setOnViewPagerListener(this);
        mShen_Main_RecycleView.setLayoutManager(mManager);
        // Event handlers further down reach into this adapter's mList directly instead of going
        // through adapter methods.
        mAadapter = new ShenMainAdapter(this,mShen_Main_RecycleView,source);
        mShen_Main_RecycleView.setAdapter(mAadapter);
        mRl_shen_tip_layout.setOnClickListener(this);
        // Fetches the strings for each page's scrolling ticker. Pages already attached are updated
        // in place, and the adapter also keeps the list so pages bound later can get it. An error
        // code or a failed request leaves the pages unchanged.
        ConsultationManager.paomadeng(new Ku6NetWorkCallBack<BaseEntity<List<String>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<String>>> call, BaseEntity<List<String>> response) {
                if (response!=null&&response.getErr()==0){
                    // Only attached children are visited, and the item_shen_page lookup plus the
                    // instanceof check skip any child that is not a god page.
                    int mChildCount = mShen_Main_RecycleView.getChildCount();
                    for (int i=0;i<mChildCount;i++){
                        View mView = mShen_Main_RecycleView.getChildAt(i).findViewById(R.id.item_shen_page);
                        if (mView!=null&&mView instanceof ShenPageView){
                            ShenPageView shenView = (ShenPageView) mView;
                            shenView.syncPaomadeng(response.getData());
                        }
                    }
                    mAadapter.setUserFoEntityList(response.getData());
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<String>>> call, Object errorMsg) {

            }
        });
        mIv_music_switch.setOnClickListener(this);
        mLl_shen_please_god.setOnClickListener(this);
        mLL_view_shen_page_gongde.setOnClickListener(this);

        // A stored value of zero or less means music on and shows the open icon; any positive
        // value shows the close icon. widgetClick, onResume and getMusicBackGround all use the
        // same test.
        if(SharePreferenceUtils.getInstance().getConfig("config_shen_music_status")<=0){
            mIv_music_switch.setImageResource(R.mipmap.shen_qft_icon_music_open);
        }else {
            mIv_music_switch.setImageResource(R.mipmap.shen_qft_icon_music_close);
        }
        // The music entry button is visible only when remote config turns the music feature on.
        if (GlobalConfigManager.getInstance().fo_music_switch()) {
            mLl_view_shen_page_music.setVisibility(View.VISIBLE);
        } else {
            mLl_view_shen_page_music.setVisibility(View.GONE);
        }

        mLl_view_shen_page_music.setOnClickListener(this);
    }

    @Override
    public void initParms(Bundle parms) {
    }


    @Override
    public void doBusiness(Context mContext) {
        // The one-argument form is used so a pending notification route is applied; null means no
        // 'god added' tip. The tribute catalog and background music load alongside it.
        getMyShenList(null);
        getGongList();
        getMusicBackGround();
    }

    /**
     * Clicks from the listeners set in initView are dispatched here by view id; ids without a case
     * are ignored.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.shen_main_back:
                // Audio is stopped and released before SchemeSwitchManager.switchHome leaves, the
                // same cleanup onKeyDown does for the back key.
                SoundManager.getInstance().stopSoundPool();
                SchemeSwitchManager.switchHome(this);
                MusicPlayManager.getInstance().release(false);
                break;
            case R.id.shen_qft_icon_music_open:
                // Toggle. If music is on, store 1 and pause or stop; otherwise store 0 and
                // restart. Logged-in users with a cached background track use MusicPlayManager,
                // and everyone else uses the bundled shen_ds loop through SoundManager.
                if(SharePreferenceUtils.getInstance().getConfig("config_shen_music_status")<=0){
                    mIv_music_switch.setImageResource(R.mipmap.shen_qft_icon_music_close);
                    SharePreferenceUtils.getInstance().putConfig("config_shen_music_status",1);
                    // The sound pool is stopped on every turn-off, so the branches below only add
                    // the MusicPlayManager pause for a logged-in user with a cached track.
                    SoundManager.getInstance().stopSoundPool();
                    FoMusicEntity foBackGroundMusic = SharePreferenceUtils.getInstance().getFoBackGroundMusic();
                    if (UserInfoManager.getInstance().isLogin()) {
                        if (foBackGroundMusic != null) {
                            MusicPlayManager.getInstance().pause();
                        } else {
                            SoundManager.getInstance().stopSoundPool();
                        }
                    } else {
                        SoundManager.getInstance().stopSoundPool();
                    }
                }else {
                    // Turning music on chooses the player the same way onResume does: logged in
                    // with a cached track plays that track looping, otherwise the bundled loop.
                    SharePreferenceUtils.getInstance().putConfig("config_shen_music_status",0);
                    mIv_music_switch.setImageResource(R.mipmap.shen_qft_icon_music_open);
                    FoMusicEntity foBackGroundMusic = SharePreferenceUtils.getInstance().getFoBackGroundMusic();
                    if (UserInfoManager.getInstance().isLogin()) {
                        if (foBackGroundMusic != null) {
                            MusicPlayManager.getInstance().playLooping(foBackGroundMusic);
                        } else {
                            SoundManager.getInstance().playLoopSound(R.raw.shen_ds);
                        }
                    } else {
                        SoundManager.getInstance().playLoopSound(R.raw.shen_ds);
                    }
                }
                break;
            case R.id.shen_tip_layout:
                // Tapping the tip hides it early; the delayed runnable posted in getMyShenList
                // hides it anyway after 5000 ms.
                mRl_shen_tip_layout.setVisibility(View.GONE);
                break;
            case R.id.view_shen_page_gongde:
                LightGongdeActivity.startActivity(this,"神明首页");
                break;
            case R.id.view_shen_page_music:
                // FoMusicActivity and MUsicAlbumMoreActivity instances tracked by the application
                // are finished before a new FoMusicActivity opens. Any exception thrown while
                // looking one up or finishing it is swallowed.
                if (ZendeRaApplication.getInstance().isHasActivity(FoMusicActivity.class.getSimpleName())) {
                    try {
                        ZendeRaApplication.getInstance().getActivity(FoMusicActivity.class.getSimpleName()).finish();
                    } catch (Exception e) {

                    }
                }
                if (ZendeRaApplication.getInstance().isHasActivity(MUsicAlbumMoreActivity.class.getSimpleName())) {
                    try {
                        ZendeRaApplication.getInstance().getActivity(MUsicAlbumMoreActivity.class.getSimpleName()).finish();
                    } catch (Exception e) {

                    }
                }
                Uploader.onEvent("jxrl_fo_music_open_form_qifutai");
                FoMusicActivity.startActivity(ShenMainActivity.this,false);
                break;
            case R.id.view_shen_please_god:
                // A logged-out user gets the login dialog through a ShenLoginEvent, which
                // onShenPgeLogin in this class handles. onLoginSucess can then open the list page.
                if (UserInfoManager.getInstance().isLogin()) {
                    ShenListActivity.startActivity(this,source);
                } else {
                    EventBus.getDefault().post(new ShenLoginEvent());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's timer is stopped after super.onDestroy, so it does not outlive the
        // activity.
        mAadapter.stopTimer();
    }

    /**
     * Lets onResume skip its first call, when getMusicBackGround from doBusiness starts playback.
     * Later resumes restart what onPause paused or stopped.
     */
    private boolean isFirstShow = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstShow) {
            // Playback restarts only while the music switch is on; the player choice is the same
            // one the toggle in widgetClick makes.
            if (SharePreferenceUtils.getInstance().getConfig("config_shen_music_status") <=0) {
                FoMusicEntity foBackGroundMusic = SharePreferenceUtils.getInstance().getFoBackGroundMusic();
                if (UserInfoManager.getInstance().isLogin()) {
                    if (foBackGroundMusic != null) {
                        MusicPlayManager.getInstance().playLooping(foBackGroundMusic);
                    } else {
                        SoundManager.getInstance().playLoopSound(R.raw.shen_ds);
                    }
                } else {
                    SoundManager.getInstance().playLoopSound(R.raw.shen_ds);
                }
            }
        } else {
            isFirstShow = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the cached track for a logged-in user who has one, and otherwise stops the
        // bundled loop. This runs whatever the music switch says.
        FoMusicEntity foBackGroundMusic = SharePreferenceUtils.getInstance().getFoBackGroundMusic();
        if (UserInfoManager.getInstance().isLogin()) {
            if (foBackGroundMusic != null) {
                MusicPlayManager.getInstance().pause();
            } else {
                SoundManager.getInstance().stopSoundPool();
            }
        } else {
            SoundManager.getInstance().stopSoundPool();
        }
    }

    @Override
    public void onLoginFail() {
        super.onLoginFail();
        // Clearing isClickLogin on both outcomes tells setIsConnectLogin that no dialog-started
        // login is pending any more.
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
    }

    @Override
    public void onLoginSucess(UserInfoEntity entity) {
        super.onLoginSucess(entity);
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
        // After login the god list and tribute catalog are reloaded, because a logged-out
        // getMyShenList fetches nothing.
        getMyShenList(null);
        getGongList();

        // The list page opens only when the application tracks neither FoMusicActivity nor
        // FoMusicAlbumDetailActivity. If either is present, the login only refreshes data here.
        if (!ZendeRaApplication.getInstance().isHasActivity(FoMusicActivity.class.getSimpleName()) && !ZendeRaApplication.getInstance().isHasActivity(FoMusicAlbumDetailActivity.class.getSimpleName())) {

            Log.d("shen", "登录成功");
            if (UserInfoManager.getInstance().isLogin()) {
                ShenListActivity.startActivity(this,source);
            } else {
                Log.d("shen", "竟然还没有数据");
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoMusicLogin(final FoMusicLoginSucessEvent event) {
        // Uses the no-argument refresh, which reloads pages and dots without applying a
        // notification route, scrolling or showing a tip.
        getMyShenList();
        getGongList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShenPgeLogin(final ShenLoginEvent event) {
        if (event != null) {
            // A new dialog is built for each event, and mLoginClickListener picks the login
            // channel from the tapped view's tag.
            mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
            if (mLoginDialog != null) {
                mLoginDialog.show();
            }
        }
    }

    private Dialog mLoginDialog;

    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null tag means the default option, which calls wxLogin. Integer tags 3 and 4 map
            // to SHARE_MEDIA.QQ and SHARE_MEDIA.SINA, and any other tag does nothing and leaves
            // isClickLogin unchanged.
            if (v.getTag() == null) {
                isClickLogin = true;
                setIsConnectLogin(isClickLogin);
                Log.d("shen", "开始微信登录");
                wxLogin();
                return;
            }
            int id = (int) v.getTag();
            switch (id) {
                case 3:
                    isClickLogin = true;
                    setIsConnectLogin(isClickLogin);
                    loginOtherStyle(SHARE_MEDIA.QQ);
                    break;
                case 4:
                    isClickLogin = true;
                    setIsConnectLogin(isClickLogin);
                    loginOtherStyle(SHARE_MEDIA.SINA);
                    break;
            }
        }
    };



    /**
     * Passing the new god makes getMyShenList show the added-god tip with its name once the list
     * has been refetched from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddShenSucess(final AddShenSucessEvent event) {
        //添加单个神明

        getMyShenList(event.shenItemEntity);
    }

    /**
     * Only the first entry whose godid matches is removed. The dots are then rebuilt for the new
     * size plus one, and the pager returns to the first page. If the list ends up empty, the dots
     * stay cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiveShenSucess(final GiveShenSucessEvent event) {
        //删除掉对应的神明，重新刷新列表
        if (mAadapter != null && mAadapter.mList != null) {
            for (int i=0;i<mAadapter.mList.size();i++){
                ShenInfoEntity.ShenItemEntity mItemEntity = mAadapter.mList.get(i);
                if(mItemEntity!=null&&event.godId!=null&&event.godId.equals(mItemEntity.godid)){
                    mAadapter.notifyItemRemoved(i);
                    mAadapter.mList.remove(i);
                    break;
                }
            }

            if (mLl_shen_main_indicator != null) {
                mLl_shen_main_indicator.removeAllViews();

                if (mAadapter != null && mAadapter.mList != null && mAadapter.mList.size() > 0) {
                    // The indicator always gets the list size plus one, the same count used after
                    // each list load; for 3 gods it gets 4.
                    new RecycleViewIndicator(ShenMainActivity.this,mShen_Main_RecycleView,mManager,
                            mLl_shen_main_indicator,mAadapter.mList.size()+1);
                }
            }
            mShen_Main_RecycleView.scrollToPosition(0);
        }
    }

    /**
     * Reloads the god list and applies the pending route. Before the request, keyword routes are
     * consumed: god_main is dropped; god_list opens ShenListActivity when logged in and otherwise
     * stays pending; god_empty is dropped and flags a scroll to the end. Any other url is kept as
     * a god id to look for after the load.
     */
    private void getMyShenList(final ShenInfoEntity.ShenItemEntity shenItemEntity) {
        boolean add_shen_final = false;
        if(mNotifyEntity!=null&&mNotifyEntity.getUrl()!=null){
            switch (mNotifyEntity.getUrl()){
                case "god_main":
                    mNotifyEntity = null;
                    break;
                case "god_list":
                    if(UserInfoManager.getInstance().isLogin()){
                        ShenListActivity.startActivity(this,source);
                        mNotifyEntity = null;
                    }
                    break;
                case "god_empty":
                    mNotifyEntity = null;
                    add_shen_final = true;
                    break;
                default:
                    break;
            }
        }
        // Only a logged-in user with user info fetches a list. A failed request leaves the pages,
        // the dots and the pending route as they were.
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfoEntity mUserInfoEntity = UserInfoManager.getInstance().getUserInfo();
            if (mUserInfoEntity != null) {
                // Copied into a final local so the anonymous callback below can read it.
                final boolean add_shen_final_fina = add_shen_final;
                ConsultationManager.getMyShenList(mUserInfoEntity.getUserid(), new Ku6NetWorkCallBack<BaseEntity<List<ShenInfoEntity.ShenItemEntity>>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<List<ShenInfoEntity.ShenItemEntity>>> call, BaseEntity<List<ShenInfoEntity.ShenItemEntity>> response) {
                        if (response != null && response.getErr() == 0) {
                            List<ShenInfoEntity.ShenItemEntity> mList = response.getData();
                            if (mList != null && mList.size() > 0) {
                                if (mLl_shen_main_indicator != null)
                                    mLl_shen_main_indicator.removeAllViews();
                                // The old dots were removed first, so each load leaves exactly one
                                // set; the new set is built right after the adapter gets the fresh
                                // list.
                                mAadapter.setData(mList);

                                new RecycleViewIndicator(ShenMainActivity.this,mShen_Main_RecycleView,mManager,
                                        mLl_shen_main_indicator,mList.size()+1);
                                // Route choice after the load, for a list [a, b, c]: url b scrolls
                                // to 1 and clears the route; god_empty scrolls to position 3, one
                                // past the last god; url x, not in the list, opens its detail
                                // page; no route scrolls to 0.
                                int mTargetIndex = -1;
                                if(mNotifyEntity!=null&&mNotifyEntity.getUrl()!=null){
                                    for (int i=0;i<mList.size();i++){
                                        ShenInfoEntity.ShenItemEntity mItemEntity = mList.get(i);
                                        if(mItemEntity!=null&&mItemEntity.godid!=null&&mItemEntity.godid.equals(mNotifyEntity.getUrl())){
                                            mTargetIndex = i;
                                            mNotifyEntity = null;
                                            break;
                                        }
                                    }
                                }
                                if(mTargetIndex!=-1){
                                    mShen_Main_RecycleView.scrollToPosition(mTargetIndex);
                                }else {
                                    if(add_shen_final_fina){
                                        int mTotalLen = mList.size();
                                        mShen_Main_RecycleView.scrollToPosition(mTotalLen);
                                    }else{
                                        if (mNotifyEntity != null && mNotifyEntity.getUrl() != null) {
                                            switchShenDetail();
                                        } else {
                                            mShen_Main_RecycleView.scrollToPosition(0);
                                        }
                                    }
                                }

                                // Set only when called from onAddShenSucess. The tip fills the
                                // shen_tip_addshen_sucess format with the god's name and is hidden
                                // through mHandler after 5000 ms.
                                if (shenItemEntity != null) {
                                    //添加一个tip
                                    mRl_shen_tip_layout.setVisibility(View.VISIBLE);
                                    String tip = ZendeRaApplication.getInstance().getResources().getString(R.string.shen_tip_addshen_sucess);
                                    mTv_shen_tip.setText(String.format(tip, shenItemEntity.name));
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRl_shen_tip_layout.setVisibility(View.GONE);
                                        }
                                    }, 5000);
                                }
                            } else {
                                // An empty list, like an error code below, falls back to
                                // switchShenDetail, which does nothing unless a god-id route is
                                // pending.
                                switchShenDetail();
                            }
                        } else {
                            switchShenDetail();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<ShenInfoEntity.ShenItemEntity>>> call, Object errorMsg) {

                    }
                });
            }
        } else {
            // Logged out, nothing is fetched, yet a pending god id still opens its detail page. A
            // god_list route stays pending until a later call after login, and god_main was
            // already cleared above.
            if (mNotifyEntity != null && mNotifyEntity.getUrl() != null) {
                switch (mNotifyEntity.getUrl()){
                    case "god_main":
                    case "god_list":
                        break;
                    default:
                        switchShenDetail();
                        break;
                }
            }
        }
    }

    /**
     * Refresh-only variant: the same request and the same adapter and dot update, with no route
     * handling, scrolling or tip. An empty or failed result changes nothing on screen.
     */
    private void getMyShenList(){
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfoEntity mUserInfoEntity = UserInfoManager.getInstance().getUserInfo();
            if (mUserInfoEntity != null) {
                ConsultationManager.getMyShenList(mUserInfoEntity.getUserid(), new Ku6NetWorkCallBack<BaseEntity<List<ShenInfoEntity.ShenItemEntity>>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<List<ShenInfoEntity.ShenItemEntity>>> call, BaseEntity<List<ShenInfoEntity.ShenItemEntity>> response) {
                        if (response != null && response.getErr() == 0) {
                            List<ShenInfoEntity.ShenItemEntity> mList = response.getData();
                            if (mList != null && mList.size() > 0) {
                                if (mLl_shen_main_indicator != null)
                                    mLl_shen_main_indicator.removeAllViews();
                                mAadapter.setData(mList);
                                new RecycleViewIndicator(ShenMainActivity.this,mShen_Main_RecycleView,mManager,
                                        mLl_shen_main_indicator,mList.size()+1);
                            }
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<List<ShenInfoEntity.ShenItemEntity>>> call, Object errorMsg) {

                    }
                });
            }
        }
    }

    /**
     * Fetches the tribute catalog and stores it with putGongPinInfo. Nothing on screen changes
     * here, and an error or failure skips the write.
     */
    private void getGongList() {
        ConsultationManager.getGongList(new Ku6NetWorkCallBack<BaseEntity<GongPinEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<GongPinEntity>> call, BaseEntity<GongPinEntity> response) {
                if (response != null && response.getErr() == 0) {
                    GongPinEntity mEntity = response.getData();
                    SharePreferenceUtils.getInstance().putGongPinInfo(mEntity);
                }
            }

            @Override
            public void onFail(Call<BaseEntity<GongPinEntity>> call, Object errorMsg) {

            }
        });
    }

    /**
     * Adds one to the matching god's wishcount and redraws its page if that page is bound, then
     * shows the wish dialog. If no god matches, mViewPos stays -1,
     * findViewHolderForAdapterPosition returns null, and only the dialog appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddShenWish(final AddShenWishSucessEvent event) {
        int mViewPos = -1;
        if (mAadapter != null && mAadapter.mList != null && mAadapter.mList.size() > 0) {
            for (int i=0;i<mAadapter.mList.size();i++){
                ShenInfoEntity.ShenItemEntity mItemEntity = mAadapter.mList.get(i);
                if(mItemEntity!=null&&mItemEntity.godid.equals(event.shenItemEntity.godid)){
                    mItemEntity.wishcount = mItemEntity.wishcount+1;
                    mViewPos = i;
                    break;
                }
            }
            if (mShen_Main_RecycleView != null) {
                RecyclerView.ViewHolder mViewHolder = mShen_Main_RecycleView.findViewHolderForAdapterPosition(mViewPos);
                if (mViewHolder != null && mViewHolder instanceof ShenMainAdapter.ShenMainViewHolder) {
                    ShenMainAdapter.ShenMainViewHolder mItemHolder = (ShenMainAdapter.ShenMainViewHolder) mViewHolder;
                    mItemHolder.shenPageView.initViewData("main");
                }
            }
        }

        DialogManager.getInstance().getAddShenWishDialog(this, event.shenItemEntity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewId = view.getId();
                // Tapping addxiang_tv finds the attached page whose checkData accepts this god and
                // clicks that page's shen_xiang view, so the page's own incense flow runs. Only
                // the first match is clicked.
                if (viewId == R.id.addxiang_tv) {
                    int mChildCount = mShen_Main_RecycleView.getChildCount();
                    for (int i=0;i<mChildCount;i++){
                        View mView = mShen_Main_RecycleView.getChildAt(i).findViewById(R.id.item_shen_page);
                        if (mView!=null&&mView instanceof ShenPageView){
                            ShenPageView shenView = (ShenPageView) mView;
                            View mShenWidget = mView.findViewById(R.id.shen_xiang);
                            if(mShenWidget!=null&&shenView.checkData(event.shenItemEntity)){
                                mShenWidget.performClick();
                                break;
                            }
                        }
                    }

                }
            }
        }
        ).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoneyAddGongPinSucess(final MoneyAddGongPinSucessEvent event) {
        // Only events tagged Constant.PAGE_TYPE_SHEN_MAIN are applied here; events carrying
        // another page type are ignored by this screen.
        if (event.pageType == Constant.PAGE_TYPE_SHEN_MAIN) {
            changeCurrentAddGongPinView(event.detail, event.addGongPinEntity);
            Uploader.onEventUnify(this,"jsrl_shen_addgongsuccess", source);
        }
    }

    /**
     * After a reward video, the tribute is added on the server using the detail's godid and
     * tributeid, then applied like a paid tribute. An error code shows the server's message, or a
     * default text when that message is null or empty. A network failure shows the generic tip,
     * and a null event or detail does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAddGongPinSucess(final VideoAwardFoEvent event) {
        CustomLog.e("当前视频播放完成== 1");
        if (event != null) {
            if (event.detail != null) {
                CustomLog.e("当前视频播放完成== 2");
                ConsultationManager.addGongPinWatchVideo(event.detail.godid, event.detail.tributeid, new Ku6NetWorkCallBack<BaseEntity<AddGongPinEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<AddGongPinEntity>> call, BaseEntity<AddGongPinEntity> response) {
                        CustomLog.e("当前视频播放完成== 3");
                        if (response != null && response.getErr() == 0) {
                            AddGongPinEntity addGongPinEntity = response.getData();
                            changeCurrentAddGongPinView(event.detail, addGongPinEntity);
                            Uploader.onEventUnify(ShenMainActivity.this,"jsrl_shen_addgongsuccess", source);
                            Uploader.onEventUnify(ShenMainActivity.this,"jxrl_video_award_sucess");
                        }else{
                            String errorMsg = response.getCerrmsg();
                            if(errorMsg==null||"".equals(errorMsg)){
                                errorMsg = "添加供品失败，请稍后再试";
                            }
                            showErrorDialog(errorMsg);
                        }
                    }

                    @Override
                    public void onFail(Call call, Object errorMsg) {
                        Tools.showNetWorkTip();
                    }
                });
            }
        }
    }


    /**
     * The success dialog is always shown first. After that, the cached tribute slot named by
     * detail.type (created first if null) is overwritten: num comes from the purchase detail, and
     * ttl, times, name and id come from the server. An unknown type changes no slot, and a god
     * with no tributeItems returns after the dialog.
     */
    private void changeCurrentAddGongPinView(GongPinEntity.Detail detail, AddGongPinEntity addGongPinEntity) {
        DialogManager.getInstance().getAddGongPinSucessDialog(this,
                addGongPinEntity,
                detail,
                null
        ).show();
        // The god is found by godid in mList. If no entry matches, or the entry, detail or server
        // entity is null, only the dialog shown above has any effect.
        if (mAadapter != null && mAadapter.mList != null && mAadapter.mList.size() > 0) {
            ShenInfoEntity.ShenItemEntity mCurrentShenEnitity = null;
            int mViewPos = -1;
            for(int i=0;i<mAadapter.mList.size();i++){
                ShenInfoEntity.ShenItemEntity mItemEntity = mAadapter.mList.get(i);
                if(mItemEntity!=null&&mItemEntity.godid.equals(detail.godid)){
                    mCurrentShenEnitity = mItemEntity;
                    mViewPos = i;
                    break;
                }
            }

            if (mCurrentShenEnitity != null && detail != null && addGongPinEntity!=null) {
                if (mCurrentShenEnitity.tributeItems == null)
                    return;

                ShenInfoEntity.TributeAllEntity mGongEntity = mCurrentShenEnitity.tributeItems;
                if (mGongEntity == null)
                    return;

                ShenInfoEntity.TributeAllEntity.Tribute xiang = mGongEntity.xiang;
                ShenInfoEntity.TributeAllEntity.Tribute shui = mGongEntity.shui;
                ShenInfoEntity.TributeAllEntity.Tribute hua = mGongEntity.hua;
                ShenInfoEntity.TributeAllEntity.Tribute guo = mGongEntity.guo;
                ShenInfoEntity.TributeAllEntity.Tribute lazhu = mGongEntity.lazhu;
                // Example: type shui with detail.num 2 fills the shui slot with num 2 plus the
                // server's values; the four other slots keep whatever they held.
                String mGongType = detail.type;
                switch (mGongType){
                    case "xiang":
                        //当前是香
                        if (xiang == null) xiang = mGongEntity.xiang = mGongEntity.new Tribute();
                        xiang.ttl = addGongPinEntity.ttl;
                        xiang.starttime = addGongPinEntity.starttime;
                        xiang.expiretime = addGongPinEntity.expiretime;
                        xiang.num = detail.num;
                        xiang.name = addGongPinEntity.tributename;
                        xiang.tributeid = addGongPinEntity.tributeid;
                        break;
                    case "shui":
                        if (shui == null) shui = mGongEntity.shui = mGongEntity.new Tribute();
                        shui.ttl = addGongPinEntity.ttl;
                        shui.starttime = addGongPinEntity.starttime;
                        shui.expiretime = addGongPinEntity.expiretime;
                        shui.num = detail.num;
                        shui.name = addGongPinEntity.tributename;
                        shui.tributeid = addGongPinEntity.tributeid;
                        break;
                    case "hua":
                        if (hua == null) hua = mGongEntity.hua = mGongEntity.new Tribute();
                        hua.ttl = addGongPinEntity.ttl;
                        hua.starttime = addGongPinEntity.starttime;
                        hua.expiretime = addGongPinEntity.expiretime;
                        hua.num = detail.num;
                        hua.name = addGongPinEntity.tributename;
                        hua.tributeid = addGongPinEntity.tributeid;
                        break;
                    case "guo":
                        if (guo == null) guo = mGongEntity.guo = mGongEntity.new Tribute();
                        guo.ttl = addGongPinEntity.ttl;
                        guo.starttime = addGongPinEntity.starttime;
                        guo.expiretime = addGongPinEntity.expiretime;
                        guo.num = detail.num;
                        guo.name = addGongPinEntity.tributename;
                        guo.tributeid = addGongPinEntity.tributeid;
                        break;
                    case "lazhu":
                        if (lazhu == null) lazhu = mGongEntity.lazhu = mGongEntity.new Tribute();
                        lazhu.ttl = addGongPinEntity.ttl;
                        lazhu.starttime = addGongPinEntity.starttime;
                        lazhu.expiretime = addGongPinEntity.expiretime;
                        lazhu.num = detail.num;
                        lazhu.name = addGongPinEntity.tributename;
                        lazhu.tributeid = addGongPinEntity.tributeid;
                        break;
                }
                // Only the page for this god is redrawn, and only if its holder is currently bound
                // at mViewPos.
                if (mShen_Main_RecycleView != null) {
                    RecyclerView.ViewHolder mViewHolder = mShen_Main_RecycleView.findViewHolderForAdapterPosition(mViewPos);
                    if (mViewHolder != null && mViewHolder instanceof ShenMainAdapter.ShenMainViewHolder) {
                        ShenMainAdapter.ShenMainViewHolder mItemHolder = (ShenMainAdapter.ShenMainViewHolder) mViewHolder;
                        mItemHolder.shenPageView.initViewData("main2");
                    }
                }
            }
        }
    }


    @Override
    public void onPageRelease(boolean isNext, int position) {

    }


    /**
     * Layout-manager callback for page 0. The holder is found by layout position, and if it is a
     * ShenMainViewHolder its music state is applied and the empty-incense animation starts. The
     * adapter-position lookup is only logged.
     */
    @Override
    public void onInitComplete() {
        //选中当前的item
        CustomLog.e("改变了当前按钮的状态==2：");
        if (mShen_Main_RecycleView != null) {
            CustomLog.e("改变了当前按钮的状态==2：");
            RecyclerView.ViewHolder mViewHolder = mShen_Main_RecycleView.findViewHolderForAdapterPosition(0);
            RecyclerView.ViewHolder mViewHolder2 = mShen_Main_RecycleView.findViewHolderForLayoutPosition(0);
            CustomLog.e("改变了当前按钮的状态==3：：" + mViewHolder);
            CustomLog.e("改变了当前按钮的状态==4：：" + mViewHolder2);
            if (mViewHolder2 != null && mViewHolder2 instanceof ShenMainAdapter.ShenMainViewHolder) {
                ShenMainAdapter.ShenMainViewHolder mItemHolder = (ShenMainAdapter.ShenMainViewHolder) mViewHolder2;
                mItemHolder.shenPageView.switchMusicStatus();
                mItemHolder.shenPageView.showEmptyXiangAnimate();
            }
        }
    }

    /**
     * Does the same work as onInitComplete, but for the selected page found by adapter position; a
     * page whose holder is not bound gets nothing. Each selection is reported to analytics.
     */
    @Override
    public void onPageSelected(int position, boolean isBottom) {
        if (mShen_Main_RecycleView != null) {
            CustomLog.e("改变了当前按钮的状态==2：");
            RecyclerView.ViewHolder mViewHolder = mShen_Main_RecycleView.findViewHolderForAdapterPosition(position);
            RecyclerView.ViewHolder mViewHolder2 = mShen_Main_RecycleView.findViewHolderForLayoutPosition(position);
            CustomLog.e("改变了当前按钮的状态==3：" + position + "：" + mViewHolder);
            CustomLog.e("改变了当前按钮的状态==4：" + position + "：" + mViewHolder2);
            if (mViewHolder != null && mViewHolder instanceof ShenMainAdapter.ShenMainViewHolder) {
                ShenMainAdapter.ShenMainViewHolder mItemHolder = (ShenMainAdapter.ShenMainViewHolder) mViewHolder;
                mItemHolder.shenPageView.switchMusicStatus();
                mItemHolder.shenPageView.showEmptyXiangAnimate();
            }
        }
        Uploader.onEventUnify(this,"jxrl_qifo_slideshen");
    }

    /**
     * Forwards a bow request to canBaiAction; a null event or a null god is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShenCanBaiEvent(final ShenCanBaiEvent event) {
        if (event != null && event.shenItemEntity != null) {
            canBaiAction(event.shenItemEntity);
        }
    }

    /**
     * Scrolls to the first god whose godid matches the event. Any exception, such as one from a
     * null list or a null event entity while logging, is caught and logged, and the pager stays
     * where it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToShenEvent(final JumpToShenEvent event) {
        //查询当前的列表，找到事件对应的位置
        try {
            Log.d("shen", "childCount:" + mAadapter.mList.size());
            Log.d("shen", "222childCount:" + mAadapter.mList.size());
            for (int i = 0; i < mAadapter.mList.size(); i++) {
                ShenInfoEntity.ShenItemEntity mItemEntity = mAadapter.mList.get(i);
                Log.d("shen", "1:" + mItemEntity.godid + " 2:" + event.mShenInfoEntity.godid);
                if (mItemEntity != null && event.mShenInfoEntity != null && mItemEntity.godid.equals(event.mShenInfoEntity.godid)) {
                    mShen_Main_RecycleView.scrollToPosition(i);
                    break;
                }
            }
        } catch (Exception e) {
            Log.d("shen", "e:" + e.getMessage());
        }
    }

    /**
     * False from the start of a bow until its second animator ends, so bow requests made during an
     * animation are dropped, not queued, and nothing is recorded for them.
     */
    private boolean isBaiEnd = true;

    /**
     * Records the bow first, as '<millis>#<count>' under the god's id, then plays two chained
     * animations on mIv_bai_view: a 500 ms linear rise from translationY 600 to 0, then a 1200 ms
     * shrink to zero scale while moving down to 220. When the second ends, the view is reset and a
     * toast shows the day's count and the god's name.
     */
    private void startBaiAnimate(int startBaiTimesNum, final ShenInfoEntity.ShenItemEntity entity) {
        if (isBaiEnd) {
            isBaiEnd = false;
            final Calendar mCalendar = Calendar.getInstance();
            SharePreferenceUtils.getInstance().putStringConfig(entity.godid, mCalendar.getTimeInMillis() + "#" + startBaiTimesNum);
            mIv_bai_view.setVisibility(View.VISIBLE);
            final ObjectAnimator animator = ObjectAnimator.ofFloat(mIv_bai_view, "translationY", 600f, 0f);

            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
            PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat("translationY", 0f, 220f);
            final ObjectAnimator objectAnimator_end = ObjectAnimator.ofPropertyValuesHolder(mIv_bai_view, scaleYHolder, scaleXHolder, translationYHolder);
            objectAnimator_end.setDuration(1200);
            animator.setDuration(500).setInterpolator(new LinearInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The drawable switches to shen_bai_2 between the two phases and back to
                    // shen_bai_1 at the end.
                    mIv_bai_view.setImageResource(R.drawable.shen_bai_2);
                    objectAnimator_end.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            objectAnimator_end.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Scale goes back to 1 but translationY stays at 220; the next run's first
                    // animator starts from 600, so that is never seen.
                    isBaiEnd = true;
                    mIv_bai_view.setImageResource(R.drawable.shen_bai_1);
                    mIv_bai_view.setVisibility(View.GONE);
                    mIv_bai_view.setScaleX(1f);
                    mIv_bai_view.setScaleY(1f);
                    Toasty.normal(ShenMainActivity.this, "今日参拜" + startBaiTimesNum + "次：" + entity.name).show();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    }

    /**
     * Overlay image used only by the bow animation, injected like the other fields.
     */
    @FindViewById(R.id.view_shen_bai_view)
    private ImageView mIv_bai_view;

    /**
     * Works out the bow count. With no stored record, the confirm dialog is shown and the count is
     * 1. With a record, the stored time is compared with now through CalendarUtils.solarDiff, and
     * a result of zero continues the day's count. Example: a record ending '#2' from today gives
     * 3, and one from an earlier day gives 1. With a record the animation starts at once, without
     * the dialog.
     */
    private void canBaiAction(ShenInfoEntity.ShenItemEntity entity) {
        if (entity != null) {
            boolean isShowDialog = false;
            int startBaiTimesNum = 1;
            String mInfo = SharePreferenceUtils.getInstance().getStringData(entity.godid);
            if (mInfo == null || "".equals(mInfo)) {
                isShowDialog = true;
            } else {
                // The record must be a millisecond time and a count joined by '#', the shape
                // startBaiAnimate writes; anything else makes the parsing below throw.
                String[] mDataArray = mInfo.split("[#]");
                long mTime = Long.valueOf(mDataArray[0]);
                int mTimeNum = Integer.valueOf(mDataArray[1]);
                Calendar mBeforeCalendar = Calendar.getInstance();
                Calendar mCalendar = Calendar.getInstance();
                mBeforeCalendar.setTimeInMillis(mTime);
                int interval = (int) CalendarUtils.solarDiff(mCalendar, mBeforeCalendar, 5);
                CustomLog.e("当前参拜数据 == " + mInfo);
                if (interval == 0) {
                    //今天要参拜的
                    startBaiTimesNum = mTimeNum + 1;
                }
            }
            if (isShowDialog) {
                final int finalStartBaiTimesNum = startBaiTimesNum;
                final ShenInfoEntity.ShenItemEntity mShenItemEntity = entity;
                DialogManager.getInstance().getCanBaiDialog(this, entity.name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startBaiAnimate(finalStartBaiTimesNum, mShenItemEntity);
                    }
                }).show();
            } else {
                startBaiAnimate(startBaiTimesNum, entity);
            }
        }
    }

    /**
     * Counterpart of onAddShenWish for a deleted wish. The matching god's wishcount drops by one
     * but never below zero, its page is redrawn if bound, and no dialog is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShenCanBaiEvent(final DelectGodWishSucessEvent event) {
        int mViewPos = -1;
        if (mAadapter != null && mAadapter.mList != null && mAadapter.mList.size() > 0) {
            for (int i=0;i<mAadapter.mList.size();i++){
                ShenInfoEntity.ShenItemEntity mItemEntity = mAadapter.mList.get(i);
                if(mItemEntity!=null&&mItemEntity.godid.equals(event.shenItemEntity.godid)){
                    if (mItemEntity.wishcount <=0) {
                        mItemEntity.wishcount = 0;
                    } else {
                        mItemEntity.wishcount = mItemEntity.wishcount-1;
                    }
                    mViewPos = i;
                    break;
                }
            }

            if (mShen_Main_RecycleView != null) {
                RecyclerView.ViewHolder mViewHolder = mShen_Main_RecycleView.findViewHolderForAdapterPosition(mViewPos);
                if (mViewHolder != null && mViewHolder instanceof ShenMainAdapter.ShenMainViewHolder) {
                    ShenMainAdapter.ShenMainViewHolder mItemHolder = (ShenMainAdapter.ShenMainViewHolder) mViewHolder;
                    mItemHolder.shenPageView.initViewData("main3");
                }
            }
        }
    }

    // Opens the detail page of the god named by the pending notification
    private void switchShenDetail() {
        // Only godid and isFromTabScreen are set on the new entity. The route is cleared after
        // launch, so each pending route opens at most one detail page.
        if (mNotifyEntity != null && mNotifyEntity.getUrl() != null) {
            ShenInfoEntity.ShenItemEntity entity = new ShenInfoEntity.ShenItemEntity();
            entity.godid = mNotifyEntity.getUrl();
            entity.isFromTabScreen = true;
            ShenDetailActivity.startActivity(this, entity,source);
            mNotifyEntity = null;
        }
    }

    /**
     * Full reload with route handling and no tip, plus a fresh tribute catalog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshShenList(final RefreshGodListEvent event) {
        getMyShenList(null);
        getGongList();
    }


    /**
     * Like onJumpToShenEvent, but null godids on either side are skipped. An unmatched god leaves
     * the pager in place, and exceptions are swallowed without logging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGodHasShen(GodAlredyHasEvent event) {
        try {
            int mTargetPos = -1;
            if (event.shenItemEntity != null && event.shenItemEntity.godid != null) {
                for (int i = 0; i < mAadapter.mList.size(); i++) {
                    ShenInfoEntity.ShenItemEntity mItemEntity = mAadapter.mList.get(i);
                    if (mItemEntity != null && mItemEntity.godid != null && mItemEntity.godid.equals(event.shenItemEntity.godid)) {
                        mTargetPos = i;
                        break;
                    }
                }
            }
            if (mTargetPos != -1) {
                mShen_Main_RecycleView.scrollToPosition(mTargetPos);
            }
        } catch (Exception e) {

        }
    }


    public void showErrorDialog(String errorMsg) {
        DialogManager.getInstance().getErrorShenDialog(this, errorMsg).show();
    }

    /**
     * Handles a new intent delivered to the running activity. Its notification replaces any
     * pending one and is routed against the list already in the adapter, without a refetch. A null
     * extra leaves mNotifyEntity null and nothing happens, and source is not re-read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CustomLog.e("页面被再次打开。。。。。。1");
        mNotifyEntity = (NotifyEntity) intent.getSerializableExtra(NOTIFY_KEY);
        if (mNotifyEntity != null) {
            CustomLog.e("页面被再次打开。。。。。。2"+mNotifyEntity.toString());
            switchTargetPage(mAadapter.mList, null);
        }
    }

    /**
     * Same routing as the loaded-list branch of getMyShenList, minus god_empty: a matching god id
     * scrolls to that god, an unmatched pending id opens its detail page, and no route scrolls to
     * 0. Being logged out, a missing adapter list or an empty list all go straight to
     * switchShenDetail.
     */
    private void switchTargetPage(List<ShenInfoEntity.ShenItemEntity> list, ShenInfoEntity.ShenItemEntity shenItemEntity) {
        if (UserInfoManager.getInstance().isLogin()) {
            if (mAadapter == null || mAadapter.mList == null) {
                switchShenDetail();
                return;
            }
            CustomLog.e("页面被再次打开。。。。。。3");
            if (list != null && list.size() > 0) {
                CustomLog.e("页面被再次打开。。。。。。4");
                CustomLog.e("页面被再次打开。。。。。。5");
                int mTargetIndex = -1;
                if(mNotifyEntity!=null&&mNotifyEntity.getUrl()!=null){
                    CustomLog.e("页面被再次打开。。。。。。6="+mNotifyEntity.getUrl());
                    for (int i=0;i<list.size();i++){
                        ShenInfoEntity.ShenItemEntity mItemEntity = list.get(i);
                        if(mItemEntity!=null&&mItemEntity.godid!=null&&mItemEntity.godid.equals(mNotifyEntity.getUrl())){
                            mTargetIndex = i;
                            mNotifyEntity = null;
                            break;
                        }
                    }
                }
                if(mTargetIndex!=-1){
                    CustomLog.e("页面被再次打开。。。。。。7");
                    mShen_Main_RecycleView.scrollToPosition(mTargetIndex);
                }else{
                    CustomLog.e("页面被再次打开。。。。。。8");
                    if (mNotifyEntity != null && mNotifyEntity.getUrl() != null) {
                        CustomLog.e("页面被再次打开。。。。。。9");
                        switchShenDetail();
                    } else {
                        mShen_Main_RecycleView.scrollToPosition(0);
                    }
                }
            } else {
                switchShenDetail();
            }
        } else {
            switchShenDetail();
        }
    }

    /**
     * After a payment, the first fully visible page shows its last tribute dialog again. If no
     * page is fully visible, the position is RecyclerView.NO_POSITION, the holder lookup returns
     * null, and nothing is shown.
     */
    @Override
    public void onPaySucess(int orderType) {
        super.onPaySucess(orderType);
        if (mAadapter != null) {
            int mViewPos = mManager.findFirstCompletelyVisibleItemPosition();
            CustomLog.e("当前显示的position = " + mViewPos);
            if (mShen_Main_RecycleView != null) {
                RecyclerView.ViewHolder mViewHolder = mShen_Main_RecycleView.findViewHolderForAdapterPosition(mViewPos);
                if (mViewHolder != null && mViewHolder instanceof ShenMainAdapter.ShenMainViewHolder) {
                    ShenMainAdapter.ShenMainViewHolder mItemHolder = (ShenMainAdapter.ShenMainViewHolder) mViewHolder;
                    mItemHolder.shenPageView.showLastShowGongPinDialog();
                }
            }
        }
    }

    /**
     * After the base handling, CoinRechangeManager shows its payment-failure dialog.
     */
    @Override
    public void onPayFail(int orderType) {
        super.onPayFail(orderType);
        mManager.findFirstCompletelyVisibleItemPosition();
        CoinRechangeManager.getInstance().showCoinPayFailDialog();
    }

    /**
     * The back key stops the sound pool and releases the music player before default handling, the
     * same audio cleanup the back icon does before going home.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SoundManager.getInstance().stopSoundPool();
            MusicPlayManager.getInstance().release(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts background audio on entry. With a cached track, or when logged out, it plays locally
     * if the switch is on: logged in with a cached track uses MusicPlayManager, otherwise the
     * bundled loop plays. Only a logged-in user with no cached track goes to the network.
     */
    public void getMusicBackGround() {
        FoMusicEntity foBackGroundMusic = SharePreferenceUtils.getInstance().getFoBackGroundMusic();
        if (foBackGroundMusic != null || !UserInfoManager.getInstance().isLogin()) {
            if (SharePreferenceUtils.getInstance().getConfig("config_shen_music_status") <=0) {
                if (UserInfoManager.getInstance().isLogin()) {
                    if (foBackGroundMusic != null) {
                        MusicPlayManager.getInstance().playLooping(foBackGroundMusic);
                    } else {
                        SoundManager.getInstance().playLoopSound(R.raw.shen_ds);
                    }
                } else {
                    SoundManager.getInstance().playLoopSound(R.raw.shen_ds);
                }
            }
        } else {
            // The fetched track is cached even when music is off, so later toggles and resumes can
            // play it. An error code falls back to the bundled loop when music is on, and a
            // network failure plays nothing.
            ConsultationManager.getBackGroundMusic(new Ku6NetWorkCallBack<BaseEntity<FoMusicEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<FoMusicEntity>> call, BaseEntity<FoMusicEntity> response) {
                    if (response != null && response.getErr() == 0) {
                        SharePreferenceUtils.getInstance().putFoBackGroundMusic(response.getData());
                        if (SharePreferenceUtils.getInstance().getConfig("config_shen_music_status") <=0) {
                            MusicPlayManager.getInstance().playLooping(response.getData());
                        }
                    } else {
                        if (SharePreferenceUtils.getInstance().getConfig("config_shen_music_status") <=0) {
                            SoundManager.getInstance().playLoopSound(R.raw.shen_ds);
                        }
                    }
                }

                @Override
                public void onFail(Call call, Object errorMsg) {

                }
            });
        }
    }

}
