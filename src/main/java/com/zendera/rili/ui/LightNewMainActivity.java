/*
 * Shows a screen of lamps the user can light, filled first from stored or bundled lamp JSON and
 * then refreshed from the server. startActivity packs a "source" tag that initView reads and
 * forwards to the adapter and every screen opened from here. doBusiness runs initData, which
 * checks the light resource zip version, builds the lamp list, reveals the header widgets, and
 * loads the user's own lamps into LightLoader plus the wish ticker config. Login starts from the
 * lamp list or the my-lamp button and sets isClickLogin, which tells onLoginSucess whether to open
 * the my-lamp screen. A first-run guide dialog, the network callbacks and a shared error view
 * decide when loading restarts.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.SchemeSwitchManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.TaiChiConstant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightRawEntity;
import com.zendera.rili.entity.MyLightALLEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.LightResourceExtractFinishEvent;
import com.zendera.rili.event.MakeWishSucessEvent;
import com.zendera.rili.light.LightTheme;
import com.zendera.rili.loader.LightLoader;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.LightAdapter;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.CustomNestScrollView;
import com.zendera.rili.widget.ErrorTipView;
import com.zendera.rili.widget.LightTipTextualView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 烧香点灯座
 *
 */
public class LightNewMainActivity extends BaseLoadingActivity {
    private RecyclerView mLight_recycleView;
    private LinearLayoutManager mManager;
    private LightAdapter mAdapter;
    /**
     * Holds the caller's tag; initView replaces a missing extra with "", so it is never null when
     * passed to the adapter or to launched screens.
     */
    private String source = "";
    private LinearLayout mLl_people_layout;
    private LightTipTextualView mTv_wish_count;

    private ImageView mIv_gongde;
    private ImageView mIv_my_light;
    private TextView mTv_title;
    private ImageView mIv_back;

    /**
     * Hidden in initView and only made visible by networkReady(true), together with light_head and
     * the inline button groups.
     */
    private LinearLayout layout_connect_ll;
    private TextView phonenumber_tv;
    private TextView email_tv;
    private TextView qqnumber_tv;

    private RelativeLayout light_head;
    private RelativeLayout gongde_rl;
    private RelativeLayout me_rl;

    /**
     * Container that showErrorTip draws the shared error view into when the lamp list is empty.
     */
    private RelativeLayout mRl_Exection;

    /**
     * Pinned copies of the inline me_rl and gongde_rl button groups; the scroll listener shows
     * exactly one of the two sets at a time.
     */
    private RelativeLayout me_rl_d;
    private RelativeLayout gongde_rl_d;
    private CustomNestScrollView light_scroll_layout;
    private ImageView mIv_gongde_d;
    private ImageView mIv_my_light_d;

    /**
     * Replaced each time mOnitemClickListener asks DialogManager for a login dialog.
     */
    private Dialog mLoginDialog;//登录对话框
    /**
     * Set just before a login starts from this screen and cleared in onLoginSucess, so only logins
     * the user started here open the my-lamp screen.
     */
    private boolean isClickLogin;//当前是否点击

    /**
     * The source is stored in the extras under "source", the key initView reads back, and the same
     * value is reported with the open event to both EventUploadUtils and Uploader.
     */
    public static void startActivity(Context context, String source) {
        Intent intent = new Intent();
        intent.setClass(context, LightNewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        intent.putExtras(bundle);
        context.startActivity(intent);
        EventUploadUtils.uploadSourceAction(context, "event_open_light_main", source);
        Uploader.onEventSource("jxrl_deng_openmain",source);
    }

    @Override
    public int bindLayout() {
        return R.layout.light_new_main_layout;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        getResources();
        // On Lollipop or later Xiaomi devices whose navigation bar Tools reports as not shown, the
        // window's navigation bar gets a fixed color; other devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if (Tools.isXiaomi()){
                if (!Tools.isXiaoMiNavigationBarShow(this)){
                    getWindow().setNavigationBarColor(0xff170B1F);
                }
            }
        }
        if (getIntent() != null) {
            // An intent without the extra yields null here, which is swapped for "" just below.
            source = getIntent().getStringExtra("source");
            if (source == null) {
                source = "";
            }
        }
        mLight_recycleView = rootView.findViewById(R.id.fragment_light_list);
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Every adapter item click goes to mOnitemClickListener, which opens the login choice
        // dialog.
        mAdapter = new LightAdapter(this, mOnitemClickListener);
        mAdapter.setSource(source);
        mLight_recycleView.setLayoutManager(mManager);
        mLight_recycleView.setAdapter(mAdapter);
        //查询人气
        mLl_people_layout = findViewById(R.id.light_people_layout);
        mLl_people_layout.setOnClickListener(this);
        //查询许愿成功次数
        mTv_wish_count = rootView.findViewById(R.id.light_wish_count);
        //查询功德榜
        mIv_gongde = rootView.findViewById(R.id.light_gongde);
        mIv_gongde.setOnClickListener(this);
        //我的点灯
        mIv_my_light = rootView.findViewById(R.id.light_right_btn);
        mIv_my_light.setOnClickListener(this);

        mTv_title = rootView.findViewById(R.id.light_title);
        Typeface typeface_light = TypefaceManager.getInstance(this).getTypeface_light();
        if (typeface_light != null) {
            mTv_title.setTypeface(typeface_light);
        }
        mIv_back = rootView.findViewById(R.id.almanac_iv_back);
        mIv_back.setOnClickListener(this);

        light_head = (RelativeLayout) rootView.findViewById(R.id.light_head);
        layout_connect_ll = rootView.findViewById(R.id.layout_connect_ll);
        gongde_rl = (RelativeLayout) rootView.findViewById(R.id.gongde_rl);
        me_rl = (RelativeLayout) rootView.findViewById(R.id.me_rl);
        layout_connect_ll.setVisibility(View.GONE);
        // Only records whether the thin separator flag is on, tagged with "main"; no view is
        // changed here.
        if (TaiChiConstant.lightSeperatorThinEnable()){
            ConsultationManager.logLightThinSeperator("yes", "main");
        }else{
            ConsultationManager.logLightThinSeperator("no", "main");
        }
        mRl_Exection  = (RelativeLayout) rootView.findViewById(R.id.infoView_execption);

        // 滑动时切换的顶部按钮
        me_rl_d = rootView.findViewById(R.id.me_rl_d);
        gongde_rl_d = rootView.findViewById(R.id.gongde_rl_d);
        light_scroll_layout = rootView.findViewById(R.id.light_scroll_layout);
        mIv_gongde_d = rootView.findViewById(R.id.light_gongde_d);
        mIv_gongde_d.setOnClickListener(this);

        mIv_my_light_d = rootView.findViewById(R.id.light_right_btn_d);
        mIv_my_light_d.setOnClickListener(this);

        // Compares the on-screen Y of the inline me_rl with the pinned me_rl_d. For example, with
        // the inline group at y=300 and the pinned one at y=120 the inline set stays; after
        // scrolling the inline group to y=100, 100 <= 120, so the pinned set is shown and the
        // inline one is hidden. An exception while reading positions leaves visibility as it was.
        light_scroll_layout.setOnScrollListener(new CustomNestScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // 按钮滑到顶部位置时切换为固定显示的那组
                try{
                    int[] location = new int[2];
                    // 按钮
                    int[] location_d = new int[2];
                    me_rl.getLocationOnScreen(location);
                    me_rl_d.getLocationOnScreen(location_d);
                    if (location[1]<=location_d[1]){
                        me_rl_d.setVisibility(View.VISIBLE);
                        gongde_rl_d.setVisibility(View.VISIBLE);
                        me_rl.setVisibility(View.GONE);
                        gongde_rl.setVisibility(View.GONE);
                    } else  {
                        me_rl_d.setVisibility(View.GONE);
                        gongde_rl_d.setVisibility(View.GONE);
                        me_rl.setVisibility(View.VISIBLE);
                        gongde_rl.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                }

            }
        });


        // findViewById gives null when the layout has no such view, so each contact field is
        // filled from preferences only when it exists.
        phonenumber_tv = (TextView)rootView.findViewById(R.id.phonenumber_tv);
        if (phonenumber_tv!=null){
            phonenumber_tv.setText(SharePreferenceUtils.getInstance().getPhoneNumber());
        }
        email_tv =  (TextView)rootView.findViewById(R.id.email_tv);
        if (email_tv!=null){
            email_tv.setText(SharePreferenceUtils.getInstance().getEmailAddress());
        }
        qqnumber_tv =  (TextView)rootView.findViewById(R.id.qqnumber_tv);
        if (qqnumber_tv!=null){
            qqnumber_tv.setText(SharePreferenceUtils.getInstance().getQQNumber());

        }

    }


    /**
     * Used both by lamp items and by the my-lamp buttons when logged out; a null dialog from
     * DialogManager is simply not shown.
     */
    private View.OnClickListener mOnitemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(LightNewMainActivity.this, mLoginClickListener);
            if (mLoginDialog != null) {
                mLoginDialog.show();
            }
        }
    };


    /**
     * 处理用户登录点击
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        // A view with no tag starts wxLogin(); tag 3 starts QQ login and tag 4 SINA login, and any
        // other tag does nothing. Each path sets isClickLogin and reports it through
        // setIsConnectLogin before the login starts.
        @Override
        public void onClick(View view) {
            if (view.getTag() == null) {
                isClickLogin = true;
                setIsConnectLogin(isClickLogin);
                wxLogin();

            } else {
                // The cast unboxes the tag as an Integer, so a tag of any other type throws
                // ClassCastException here.
                int index = (int) view.getTag();
                switch (index) {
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
        }
    };

    /**
     * When the wish config arrives, its shouyepaomadeng list feeds the wish count ticker; a null
     * config entity leaves the ticker untouched.
     */
    private ConsultationManager.OnLoadXuyuanConfigListener onLoadXuyuanConfigListener = new ConsultationManager.OnLoadXuyuanConfigListener() {
        @Override
        public void loadSucess() {
            if (ConsultationManager.getXuyaundeConfigEntity() != null) {
                mTv_wish_count.setDataList(ConsultationManager.getXuyaundeConfigEntity().shouyepaomadeng);
            }
        }
    };

    /**
     * Requests page 1 of the user's lamps. Only a response with err 0, non-null data and a
     * non-null list fills LightLoader, each entry first stamped with the response's server_time. A
     * failure, a non-zero err or missing data sets the cache to null, so no earlier list stays
     * behind.
     */
    private void loadMyDataCache() {
        ConsultationManager.getMyLightList(1, new Ku6NetWorkCallBack<BaseEntity<MyLightALLEntity>>() {
            @Override
            public void onFail(Call<BaseEntity<MyLightALLEntity>> call, Object meg) {
                LightLoader.setCacheEntities(null);
            }

            @Override
            public void onSucess(Call<BaseEntity<MyLightALLEntity>> call, BaseEntity<MyLightALLEntity> entity) {
                boolean isLoadedCache = false;
                if (entity != null && entity.getErr() == 0) {
                    MyLightALLEntity data = entity.getData();
                    if (data != null) {
                        List<LightInfoEntity> list = data.list;
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).server_time = entity.server_time;
                            }
                            LightLoader.setCacheEntities(list);
                            isLoadedCache = true;
                        }
                    }
                }
                if (!isLoadedCache) {
                    LightLoader.setCacheEntities(null);
                }
            }
        });
    }

    /**
     * With resourceOk false the header and button groups stay hidden, but setResultComes(true) is
     * still called, so the loading state ends either way.
     */
    private void networkReady(boolean resourceOk){
        if (resourceOk){
            light_head.setVisibility(View.VISIBLE);
            layout_connect_ll.setVisibility(View.VISIBLE);
            gongde_rl.setVisibility(View.VISIBLE);
            me_rl.setVisibility(View.VISIBLE);
        }
        setResultComes(true);
    }

    /**
     * Fetched once when the activity is constructed and shared by initData, showErrorTip and the
     * retry listener; each of them checks it or dismisses it.
     */
    private ErrorTipView mErrorTipView = ErrorTipView.getViews();
    /**
     * With a stored zip version the list is built and the header shown at once, and
     * waitLightResourceZip is used only to report a finished download. Without one, an offline
     * device gets the network tip and error view and returns early, skipping the cache and config
     * loads below. Online, list building waits for the resource callback.
     */
    private void initData() {
        if (mErrorTipView!=null){
            mErrorTipView.dismiss();
        }
        String zipVersion = LightTheme.getInstance().getZipVersion(this);
        if (zipVersion != null && zipVersion.length() > 0) {
            getLightList(zipVersion);
            networkReady(true);
            LightTheme.getInstance().waitLightResourceZip(this,new LightTheme.LightResourceStatusListener() {
                @Override
                public void reasourceReady(boolean resourceOk, final boolean downloadzip) {
                    if (downloadzip) {
                        // Only a callback that reports a download posts this event; the inner
                        // check repeats the outer condition.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (downloadzip){
                                    Uploader.onEventUnify(LightNewMainActivity.this,"jxrl_light_resdlok");
                                }
                            }
                        });
                    }
                }
            });
        }else{
            if (!Tools.isConnected(LightNewMainActivity.this)){
                setResultComes(true);
                Tools.showNetWorkTip();
                showErrorTip(1,mRl_Exection);
                return;
            }
            LightTheme.getInstance().waitLightResourceZip(this,new LightTheme.LightResourceStatusListener() {
                @Override
                public void reasourceReady(final boolean resourceOk, final boolean downloadzip) {
                    // The work is posted through mHandler rather than done inside the callback, so
                    // list building and view changes happen in the posted Runnable.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.debug("light","请灯阁资源下载是否成功,resourceOk="+resourceOk);
                            // The version is read again because the wait may have just produced
                            // it; it can still be empty, and getLightList passes it to the server
                            // request as it is.
                            String zipVersion1 = LightTheme.getInstance().getZipVersion(LightNewMainActivity.this);
                            getLightList(zipVersion1);
                            // A failed resource still builds the list, but networkReady(false)
                            // keeps the header and button groups hidden.
                            networkReady(resourceOk);
                            if (downloadzip){
                                Uploader.onEventUnify(LightNewMainActivity.this,"jxrl_light_resdlok");
                            }
                        }
                    });

                }
            });
        }

        // Runs on both paths that do not return early: the user's lamps go into LightLoader, and
        // the wish ticker config is requested.
        loadMyDataCache();
        ConsultationManager.getXuyuandeConfig(onLoadXuyuanConfigListener);
    }


    @Override
    public void doBusiness(Context context) {
        initData();
    }
    @Override
    public void initParms(Bundle parms) {}

    @Override
    public void widgetClick(View v) {
        // When Tools.fittleQuickClick() returns true the click is dropped before any action.
        if (Tools.fittleQuickClick()) return;
        switch (v.getId()) {
            case R.id.light_people_layout:
                //人气
                LightNewPopularityActivity.startActivity(this);
                break;
            case R.id.light_gongde:
            // The inline button and its pinned copy share one action, so the scroll swap does not
            // change behavior.
            case R.id.light_gongde_d:
                // 功德榜
                LightGongdeActivity.startActivity(LightNewMainActivity.this,source);
                break;
            case R.id.light_right_btn:
            case R.id.light_right_btn_d:
                //我的点灯
                if (UserInfoManager.getInstance().isLogin()) {
                    LightNewMyActivity.startActivity(this,source);
                } else {
                    mOnitemClickListener.onClick(v);
                }
                break;
            case R.id.almanac_iv_back:
                // Back goes through SchemeSwitchManager.switchHome instead of finishing this
                // activity.
                SchemeSwitchManager.switchHome(this);
                break;

            default:
                break;
        }
    }

    /**
     * 获取灯的列表
     */
    public void getLightList(final String zipversion) {
        List<LightRawEntity> lightInfo = SharePreferenceUtils.getInstance().getLightInfo();
        if (lightInfo == null) {
            String json = getResources().getString(R.string.light_list);
            Gson gson = new Gson();
            CustomLog.e("111当前获取到的灯的json =" + json);
            TypeToken<List<LightRawEntity>> typeToken = new TypeToken<List<LightRawEntity>>() {
            };
            // An empty resource string skips parsing, so lightInfo stays null and the adapter
            // waits for the server.
            if (json != null && !"".equals(json)) {
                List<LightRawEntity> lightInfo1 = gson.fromJson(json, typeToken.getType());
                lightInfo = lightInfo1;
            }

        }

        if (lightInfo != null && lightInfo != null) {
            List<LightRawEntity> lightEntityList = new ArrayList<>();
            //热门推荐
            List<LightRawEntity> lightEntities_hot = new ArrayList<>();
            //本命灯
            List<LightRawEntity> lightRawEntities_mingli = new ArrayList<>();

            for (int i = 0; i < lightInfo.size(); i++) {
                LightRawEntity obtainEntity = lightInfo.get(i);
                if (obtainEntity.listdisplayline == 1) {
                    lightEntityList.add(obtainEntity);
                } else if (obtainEntity.listdisplayline == 2) {
                    lightEntities_hot.add(obtainEntity);
                } else if (obtainEntity.listdisplayline == 3) {
                    lightRawEntities_mingli.add(obtainEntity);
                }
            }
            CustomLog.e("当前组合完以后的数据==" + lightEntityList.size() + "," + lightEntities_hot.size() + "," + lightRawEntities_mingli.size());
            // The adapter takes the groups in the order 本命灯, regular, hot, not in the order they
            // were filled.
            mAdapter.setData(lightRawEntities_mingli, lightEntityList, lightEntities_hot);
        }

        ConsultationManager.getLightList(new Ku6NetWorkCallBack<BaseEntity<List<LightRawEntity>>>() {
            @Override
            public void onFail(Call<BaseEntity<List<LightRawEntity>>> call, Object meg) {}
            @Override
            public void onSucess(Call<BaseEntity<List<LightRawEntity>>> call, BaseEntity<List<LightRawEntity>> entity) {
                if (entity != null && entity.getErr() == 0) {
                    List<LightRawEntity> data = entity.getData();
                    if (data != null) {
                        // Stored before display, so the next call's first phase reads this server
                        // list instead of the bundled JSON.
                        SharePreferenceUtils.getInstance().putLightInfo(data);
                        if (data!=null){
                            List<LightRawEntity> lightEntityList = new ArrayList<>();
                            //热门推荐
                            List<LightRawEntity> lightEntities_hot = new ArrayList<>();
                            //本命灯
                            List<LightRawEntity> lightRawEntities_mingli = new ArrayList<>();

                            for (int i = 0; i < data.size(); i++) {
                                LightRawEntity obtainEntity = data.get(i);
                                if (obtainEntity.listdisplayline == 1) {
                                    lightEntityList.add(obtainEntity);
                                } else if (obtainEntity.listdisplayline == 2) {
                                    lightEntities_hot.add(obtainEntity);
                                } else if (obtainEntity.listdisplayline == 3) {
                                    lightRawEntities_mingli.add(obtainEntity);
                                }
                            }
                            CustomLog.e("当前组合完以后的数据==" + lightEntityList.size() + "," + lightEntities_hot.size() + "," + lightRawEntities_mingli.size());
                            mAdapter.setData(lightRawEntities_mingli, lightEntityList, lightEntities_hot);
                        }
                    }
                }
            }
        },zipversion);
    }

    @Override
    public void onLoginFail() {
        super.onLoginFail();
    }

    @Override
    public void onLoginSucess(UserInfoEntity loginEntity) {
        // The base handling runs first; a failure in hideLoading is ignored so the navigation and
        // cache reload below still run.
        super.onLoginSucess(loginEntity);
        try{
            hideLoading();
        }catch (Exception e){ }
        // Opens the my-lamp screen only when this screen started the login, then clears the flag
        // so later login callbacks stay on this screen.
        if (isClickLogin) {
            LightNewMyActivity.startActivity(LightNewMainActivity.this,source);
        }
        // 点击之后再次回调登录回调，不进行我的界面的跳转
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);

        // Reloads LightLoader's cache for the account that just logged in.
        loadMyDataCache();
    }

    // 订阅许愿成功事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MakeWishSucessEvent event) {
        // Always opens the my-lamp screen with the event's lamp and time entities and a fixed
        // source label, on the main thread.
        LightNewMyActivity.startActivity(LightNewMainActivity.this, event.lightInfoEntity,event.lightTimeEntity,"许愿成功跳转");
    }


    /**
     * 监听灯阁资源提取完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightResourceExtractFinishEvent(LightResourceExtractFinishEvent event) {
        // Redraws every item once the lamp resources are extracted, so rows bound earlier pick up
        // the new files.
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The guide shows only while the config key reads -1, and the key is set to 1 right after
        // show(), so it appears once even if the activity is recreated before dismissal.
        if (hasFocus && SharePreferenceUtils.getInstance().getConfig("key_show_light_tip_dialog") == -1) {
            Dialog dialog = DialogManager.getInstance().getLightGuideDialog(LightNewMainActivity.this);
            if (dialog != null) {
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The loading check is deferred to dismissal, but only when no result has
                        // come in while the guide was open.
                        if (!isResultComes()){
                            beginNetworkCheckLoading();
                        }
                    }
                });
            }
            SharePreferenceUtils.getInstance().putConfig("key_show_light_tip_dialog", 1);
        }
    }

    @Override
    protected boolean initNetworkCheck() {
        // Returns false while the guide has never been shown, leaving the first check to the guide
        // dialog's dismiss listener.
        return SharePreferenceUtils.getInstance().getConfig("key_show_light_tip_dialog") != -1;
    }

    @Override
    public void onConnectNetWork(boolean isConnect) {
        super.onConnectNetWork(isConnect);
        // After reconnecting, data is reloaded only when the list is still empty; a filled list is
        // left alone.
        if (isConnect){
            LightTheme.lightLog("network recover");
            if (mAdapter!=null && mAdapter.getItemCount()==0){
                beginNetworkCheckLoading();
                initData();
            }
        }
    }


    /**
     * 显示错误页面
     * @param type   错误类型
     * @param container 父布局的跟节点
     */
    public void showErrorTip(int type, RelativeLayout container) {
        if(mErrorTipView==null){
            return;
        }

        //如果当前有了数据就不显示了
        if(mAdapter==null||mAdapter.getItemCount()!=0){
            return;
        }

        CustomLog.e("showErrorTip2");
        // Types 1 and 3 attach mErrorTipViewListener for retry; type 2 shows no-data with no
        // retry, and any other type draws nothing.
        switch (type) {
            case 1:
                mErrorTipView.showNoNetWorkNew(container,mErrorTipViewListener);
                break;
            case 2:
                mErrorTipView.showNoData(container);
                break;
            case 3:
                mErrorTipView.showDataException(container,mErrorTipViewListener);
                break;
        }
    }

    private View.OnClickListener mErrorTipViewListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Offline, a toast appears and the error view stays so the user can tap again.
            if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
                Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
                return;
            }
            LightTheme.lightLog("network recover");
            // Online, data reloads only when the list is still empty, and the error view is
            // dismissed in both cases.
            if (mAdapter!=null && mAdapter.getItemCount()==0){
                beginNetworkCheckLoading();
                initData();
            }
            mErrorTipView.dismiss();
        }
    };

}
