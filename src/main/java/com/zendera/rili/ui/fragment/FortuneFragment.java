/*
 * Shows a daily fortune card, a personal weekly fortune card, two server-driven promo views and an
 * optional goods feed, all inside one header of a RecyclerView whose body adapter is empty. The
 * daily card is served from a preference cache keyed by today's tag and is fetched from the
 * network only when that cache is stale. The weekly card depends on login state and a stored
 * birthday. Tapping it drives a login flow through WeChat, QQ, Sina or a login screen, tracked by
 * the flags isClickMy and isStartThirdLogin. EventBus events from the login, user-info and time
 * code then move the fragment to the weekly fortune page or refresh its cards.
 */
package com.zendera.rili.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AlmanacGoodsEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.DayFortuneEntity;
import com.zendera.rili.entity.JXADGuideEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.WeekFortuneNewEntity;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.ModifyUserInfoEvent;
import com.zendera.rili.event.TimeEvent;
import com.zendera.rili.event.WeekFortuneEvent;
import com.zendera.rili.event.WkLoginEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.LoginActivity;
import com.zendera.rili.ui.WeekFortuneNewActivity;
import com.zendera.rili.ui.WeekUserInfoActivity;
import com.zendera.rili.ui.adapter.AlmanacFeedAdapter;
import com.zendera.rili.ui.adapter.EmptyAdapter;
import com.zendera.rili.ui.base.BaseFragment;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.ShortCutUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.GoodsAdsGuideView;
import com.zendera.rili.widget.LightQifuThreePicView;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.zendera.rili.widget.WeekHomeView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tumblr.bookends.Bookends;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Everything visible is built once in createHeaderView and refreshed later by network callbacks,
 * EventBus handlers and the resume/visibility logic at the end of the class.
 */
public class FortuneFragment extends BaseFragment {

    private RelativeLayout mRl_share_tab;
    private RecyclerView fourtune_rv;
    private View mHeaderView;
    private RecyclerView feed_recycle;//信息流
    private RelativeLayout almanac_fortune;//运势
    private TextView fortune_txt_tv,luck_number_tv,money_loc_tv,money_tip_tv,lucky_color_tv
            ,yi_tv,ji_tv,xy_tv,shuai_tv,meiri_tag;
    /**
     * Label prefixes for the daily card; each is rendered in one colour and the server value in
     * another by Tools.generateSpannableString in setDayFortuneData.
     */
    private String luck_number_prefix = "◈ 今日幸运数字:";
    private String money_loc_prefix = "◈ 财神方位:";
    private String lucky_color_prefix = "◈ 幸运颜色:";
    private String yi_prefix = "◈ 宜:";
    private String ji_prefix = "◈ 忌:";
    private String xy_prefix = "◈ 幸运生肖:";
    private String shuai_prefix = "◈ 带衰生肖:";
    private AlmanacFeedAdapter almanacFeedAdapter;//信息流数据
    private Dialog mLoadingDialog;
    private Dialog mLoginDialog;
    /**
     * Set when the user is sent to fill in a missing birthday, so that the ModifyUserInfoEvent
     * handler opens the weekly fortune page afterwards instead of only refreshing the card.
     */
    private boolean isModifyUserInfo;//是否修改了  电话号等
    private LinearLayout no_network_ll;//无网络
    private LinearLayout share_container_ll;//分享布局容器

    /**
     * Public weekly fortune card; it is null until createHeaderView runs, which is why
     * syncWeekSwitch and getWeekFortune check it before use.
     */
    public WeekHomeView mWeekView;

    /**
     * Day tag the header was last built for; backToFront compares it with Tools.getTodayTag() to
     * know when the daily card must be rebuilt.
     */
    private String cachedayTag = "";
    /**
     * Time of the last doBusiness run, or 0 if it has not run yet; backToFront reruns doBusiness
     * only when this falls on a different Tools.getDate string than now.
     */
    private long lastBusinessTime = 0;

    /**
     * True while a login started from this fragment's week card is in progress; LoginSucessEvent
     * uses it to decide whether to navigate onward.
     */
    private boolean isClickMy; //是否点击我的登录
    /**
     * True only for the WeChat, QQ, Sina and Wi-Fi paths; the LoginEvent and WkLoginEvent handlers
     * act only when both this and isClickMy are set, so they ignore logins started elsewhere.
     */
    private boolean isStartThirdLogin; //是否启动了第三方登录  有可能会被微信主动登录流程覆盖标志位

    public static FortuneFragment newInstance() {
        FortuneFragment fragment = new FortuneFragment();
        return fragment;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_fourtune;
    }

    private LightQifuThreePicView lightQifuThreePicView;
    private GoodsAdsGuideView goodsAdsGuideView;

    /**
     * Fills every daily-card line from the entity and makes the card visible only after all texts
     * are set; a null entity changes nothing, so the card keeps whatever visibility it had.
     */
    private void setDayFortuneData(DayFortuneEntity dayFortuneEntity){
        if(dayFortuneEntity != null){
            fortune_txt_tv.setText(dayFortuneEntity.yunshibobao);
            luck_number_tv.setText(Tools.generateSpannableString(dayFortuneEntity.xysz,
                    luck_number_prefix,"#343434","#89623B",true));
            money_loc_tv.setText(Tools.generateSpannableString(dayFortuneEntity.caishen,
                    money_loc_prefix,"#343434","#89623B",true));
            money_tip_tv.setText(dayFortuneEntity.caishenmiaoshu);
            lucky_color_tv.setText(Tools.generateSpannableString(dayFortuneEntity.xyys,
                    lucky_color_prefix,"#343434","#89623B",true));

            yi_tv.setText(Tools.generateSpannableString(dayFortuneEntity.yi,
                    yi_prefix,"#343434","#89623B",true));

            ji_tv.setText(Tools.generateSpannableString(dayFortuneEntity.ji,
                    ji_prefix,"#343434","#89623B",true));

            xy_tv.setText(Tools.generateSpannableString(dayFortuneEntity.xysx,
                    xy_prefix,"#343434","#89623B",true));

            shuai_tv.setText(Tools.generateSpannableString(dayFortuneEntity.dssx,
                    shuai_prefix,"#343434","#89623B",true));

            almanac_fortune.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the header and binds its views before initFortuneFromLocalOrNet runs, because that
     * method writes to meiri_tag, no_network_ll and almanac_fortune; calling it earlier would fail
     * on null fields.
     */
    private View createHeaderView(){
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.fortune_header,null,false);
        feed_recycle = (RecyclerView) mHeaderView.findViewById(R.id.feed_recycle);
        almanac_fortune = (RelativeLayout) mHeaderView.findViewById(R.id.almanac_fortune);
        no_network_ll = (LinearLayout) mHeaderView.findViewById(R.id.no_network_ll);
        fortune_txt_tv = (TextView) mHeaderView.findViewById(R.id.fortune_txt_tv);
        luck_number_tv = (TextView) mHeaderView.findViewById(R.id.luck_number_tv);
        money_loc_tv = (TextView) mHeaderView.findViewById(R.id.money_loc_tv);
        money_tip_tv = (TextView) mHeaderView.findViewById(R.id.money_tip_tv);
        lucky_color_tv = (TextView) mHeaderView.findViewById(R.id.lucky_color_tv);
        yi_tv = (TextView) mHeaderView.findViewById(R.id.yi_tv);
        ji_tv = (TextView) mHeaderView.findViewById(R.id.ji_tv);
        xy_tv = (TextView) mHeaderView.findViewById(R.id.xy_tv);
        shuai_tv = (TextView) mHeaderView.findViewById(R.id.shuai_tv);
        meiri_tag = (TextView) mHeaderView.findViewById(R.id.meiri_tag);
        mWeekView = (WeekHomeView) mHeaderView.findViewById(R.id.home_week);

        share_container_ll = (LinearLayout) mHeaderView.findViewById(R.id.share_container_ll);
        // The fragment itself is the click listener, and widgetClick routes the home_week id to
        // onClickWeekLayout.
        mWeekView.setOnClickListener(this);

        initFortuneFromLocalOrNet();

//        初始化周运势
        if(UserInfoManager.getInstance().isLogin()){
            UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
            if(userInfoEntity != null && userInfoEntity.getBirthday() != null
                    && !"".equals(userInfoEntity.getBirthday())){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWeekView.showWeekFortune();
                    }
                },0);

            }
        }

        // When the feed switch is off, almanacFeedAdapter stays null and the feed is hidden;
        // getFeedInfoData checks the adapter for null for this reason.
        if(GlobalConfigManager.getInstance().FortuneFeedsOpen()){
            almanacFeedAdapter =new AlmanacFeedAdapter(getContext(),"运势TAB自定义FEED");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
            feed_recycle.setLayoutManager(linearLayoutManager);
            feed_recycle.setAdapter(almanacFeedAdapter);
        }else{
            feed_recycle.setVisibility(View.GONE);
        }

        lightQifuThreePicView = (LightQifuThreePicView) mHeaderView.findViewById(R.id.lightqifuthreepicview);

        goodsAdsGuideView = (GoodsAdsGuideView) mHeaderView.findViewById(R.id.goodsadsguideview);

        lightQifuThreePicView.setSource("运势TAB点灯祈福");

        return mHeaderView;
    }

    /**
     * Rebuilds the header date label and picks the daily data source. The cache is used only if
     * its stored dayTag equals today's tag. Otherwise the card is hidden, and it is either
     * fetched, when online, or replaced by the no-network layout.
     */
    private void initFortuneFromLocalOrNet(){
        //初始化每日运势 并得到日期
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1; single digits are left-padded, so month
        // index 2 becomes 3 and then "03", and day 7 becomes "07", while 11 stays "11".
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        String middle = month+"";
        String last = middle.length() == 1 ? "0"+month : month + "";
        String middle2 = day + "";
        String last2 = middle2.length() == 1 ? "0"+day : day+"";

        String dayTag = Tools.getTodayTag();
        // Remembered so that backToFront can detect a day change while the fragment stays alive.
        cachedayTag = dayTag;
        meiri_tag.setText("每日运势播报（" + year + "." + last + "." + last2 + "）");
        DayFortuneEntity dayFortuneEntity = SharePreferenceUtils.getInstance().getDayFortuneEntity();
        if(dayFortuneEntity != null && dayFortuneEntity.dayTag != null && dayFortuneEntity.dayTag.equals(dayTag)){
            no_network_ll.setVisibility(View.GONE);
            setDayFortuneData(dayFortuneEntity);
        }else{
            almanac_fortune.setVisibility(View.GONE);
            if(Tools.isConnected(getContext())){
                no_network_ll.setVisibility(View.GONE);
                loadDayFortuneData(dayTag);
            }else{
                no_network_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initView(View rootView) {
        // The title bar is captured as the top strip of the image built in shareData.
        mRl_share_tab = (RelativeLayout) rootView.findViewById(R.id.almanac_rl_title_share);
        fourtune_rv = (RecyclerView) rootView.findViewById(R.id.fourtune_rv);
        EmptyAdapter emptyAdapter = new EmptyAdapter();
        // Bookends wraps an empty adapter, so the RecyclerView's only item is the header from
        // createHeaderView; scrollTop and the share capture both work on that header.
        Bookends<RecyclerView.Adapter> bookendsAdapter = new Bookends<>(emptyAdapter);
        bookendsAdapter.addHeader(createHeaderView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        fourtune_rv.setLayoutManager(linearLayoutManager);
        fourtune_rv.setAdapter(bookendsAdapter);
        // The goods feed is fetched here only when online and switched on; onConnectNetWork
        // repeats the fetch when the network comes back.
        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            if(GlobalConfigManager.getInstance().FortuneFeedsOpen()){
                getFeedInfoData();
            }
        }

    }

    @Override
    public void doBusiness(Context mContext) {
        syncWeekSwitch();
        getFortuneLight();
        getFortuneZhaoCai();
        lastBusinessTime = System.currentTimeMillis();
    }

    private void onClickWeekLayout(){
        // Tools.fittleQuickClick filters rapid repeat taps; a filtered tap does nothing.
        if(Tools.fittleQuickClick()){
            return;
        }
        // Logged-out users get the login picker, whose buttons are handled by mLoginClickListener.
        // Logged-in users go to the weekly page if a birthday exists, or first to the user-info
        // page (mode 1) with isModifyUserInfo set, so the page opens after the birthday is saved.
        if(UserInfoManager.getInstance().isLogin() == false){
            //唤起本地登录组件进行登录操作
            mLoginDialog = DialogManager.getInstance().getLoginSelectNewDialog(getContext(),mLoginClickListener);
            mLoginDialog.show();

        }else{
            // getUserInfo is taken as non-null here because isLogin returned true.
            UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
            if(userInfoEntity.getBirthday() != null && !"".equals(userInfoEntity.getBirthday())){
                WeekFortuneNewActivity.startActivity(getContext());

                Uploader.onEventUnify(getContext(), "jsrl_fortune_openyunshi");
            }else{
                isModifyUserInfo = true;
                WeekUserInfoActivity.startActivity(getContext(),1);
                Uploader.onEventUnify(getContext(), "jsrl_fortune_openuserinfo");
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        // Only the weekly card id is handled; clicks from any other view fall through the switch
        // without effect.
        switch(v.getId()){
            case R.id.home_week:
                onClickWeekLayout();
                break;
        }
    }

    //获取FEED流数据
    public void getFeedInfoData(){

        ConsultationManager.getFortuneGoods(new Ku6NetWorkCallBack<BaseEntity<AlmanacGoodsEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<AlmanacGoodsEntity>> call, BaseEntity<AlmanacGoodsEntity> response) {
                if(response != null){
                    if(response.getErr() == 0 ){
                        AlmanacGoodsEntity data = response.getData();
                        //判断data参数 如果为空需要隐藏信息流和相对应的tag
                        if(data != null){
                            List<AlmanacGoodsEntity.FoGood> list = data.list;
                            if(list != null && list.size() > 0){
                                feed_recycle.setVisibility(View.VISIBLE);
                                if(almanacFeedAdapter != null){
                                    almanacFeedAdapter.setData(list);
                                }
                            }else{
                                feed_recycle.setVisibility(View.GONE);
                            }

                        }

                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<AlmanacGoodsEntity>> call, Object error) {
                //获取失败
            }
        });

    }


    //获取运势数据
    private void loadDayFortuneData(final String dayTag){
        ConsultationManager.getDayFourtune(dayTag, new Ku6NetWorkCallBack<BaseEntity<DayFortuneEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<DayFortuneEntity>> call, BaseEntity<DayFortuneEntity> response) {
                if(response != null){
                    if(response.getErr() == 0){
                        DayFortuneEntity dayFortuneEntity = response.getData();
                        if(dayFortuneEntity != null){
                            dayFortuneEntity.dayTag = dayTag;
                            setDayFortuneData(dayFortuneEntity);
                            //缓存实体信息并且存入缓存池中
                            Gson gson = new Gson();
                            SharePreferenceUtils.getInstance().putDayFortuneData(gson.toJson(dayFortuneEntity));
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<DayFortuneEntity>> call, Object error) {
                //获取失败
            }
        });


    }

    /**
     * Handles the login picker. A view without a tag starts WeChat auth; tag 1 opens the login
     * screen with only isClickMy set, so just LoginSucessEvent reacts to it; tag 2 does nothing;
     * tags 3 and 4 start QQ and Sina auth with both flags set.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getTag() == null){
                isClickMy = true;
                isStartThirdLogin = true;
                // The loading dialog stays up until the LoginEvent handler dismisses it when the
                // WeChat auth result arrives.
                mLoadingDialog.show();
                wxLogin();
            }else{
                // Non-null tags are cast to Integer, so any view given a tag of another type would
                // throw here.
                int tagId = (Integer) v.getTag();
                switch(tagId){
                    case 1:
                        isClickMy = true;
                        LoginActivity.startActivity(getActivity());
                        break;
                    case 2:
                        break;
                    case 3:
                        isClickMy = true;
                        isStartThirdLogin = true;
                        loginOtherStyle(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        isClickMy = true;
                        isStartThirdLogin = true;
                        loginOtherStyle(SHARE_MEDIA.SINA);
                        break;
                }
            }

        }
    };


    /**
     * Sends an OAuth request through the WeChat OpenSDK with user-info scope and a fixed state
     * string. The auth result comes back only as a LoginEvent, which the handler here turns into a
     * server login through weixinLogin.
     */
    public void wxLogin(){
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zendera_wx_login";
        ZendeRaApplication.mWxApi.sendReq(req);
    }

    //登录逻辑
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
            CustomLog.e("wifi登录成功以后sucess");
            Log.d("vv","wxCallBack");
            // Errors thrown while dismissing the dialog are swallowed so that the login result
            // below is still processed.
            try{
                if(mLoadingDialog != null && mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                }
            }catch(Exception e){

            }
            if(response != null){
                if(response.getErr() == 0){
                    UserInfoManager.getInstance().setUserInfo(response.getData());

                    EventBus.getDefault().post(new LoginSucessEvent(true));

                    ConsultationManager.rechargeCoinLogin();

                }else{
                    isClickMy = false;
                    isStartThirdLogin = false;
                    if(response.getMsg() != null){
                        Toasty.normal(ZendeRaApplication.getInstance(),response.getMsg()).show();
                    }
                }
            }
        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object error) {
            CustomLog.e("wifi登录成功以后fail" + (String)error);
            Log.d("vv","onFail");
            isClickMy = false;
            isStartThirdLogin = false;
            try{
                if(mLoadingDialog != null && mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                }
            }catch(Exception e){

            }
            //获取失败
            try{
                Tools.showNetWorkTip();
            }catch(Exception e){

            }

        }
    };

    /**
     * Exchanges a WeChat auth code for a user on the server. When offline, the flags are cleared
     * at once because no callback will follow.
     */
    public void weixinLogin(String code){
        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            mLoadingDialog.show();
            ConsultationManager.loginWX(code, wxCallBack);
        }else{
            isClickMy = false;
            isStartThirdLogin = false;
            Toasty.normal(ZendeRaApplication.getInstance(), "网络不给力，请稍候再试").show();
        }
    }

    /**
     * Runs QQ or Sina auth through the Umeng social API with user-info authorisation turned on,
     * then hands the returned fields to loginQQ or loginSina. Any exception thrown while setting
     * this up is swallowed, leaving the flags as they were.
     */
    public void loginOtherStyle(SHARE_MEDIA mShareMedia){
        try{
            UMShareConfig config=new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            //获取用户信息时需要授权
            UMShareAPI.get(getActivity()).setShareConfig(config);

            UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), mShareMedia, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // QQ sends the whole returned map to the server as one JSON string.
                    if(share_media == SHARE_MEDIA.QQ){
                        Gson gson = new Gson();
                        String temp = gson.toJson(map);
                        loginQQ(temp);
                    }else if(share_media == SHARE_MEDIA.SINA){
                        // Sina uses four fields read by key; a missing key gives null, which is
                        // passed on as it is.
                        String icon = map.get("iconurl");
                        String gender = map.get("gender");
                        String name = map.get("screen_name");
                        String accountId = map.get("uid");
                        loginSina(icon, gender, name, accountId);
                    }
                }

                // Both errors and cancellations clear the login flags and show the same toast.
                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    isClickMy = false;
                    isStartThirdLogin = false;
                    Toasty.normal(ZendeRaApplication.getInstance(),"登录失败").show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    isClickMy = false;
                    isStartThirdLogin = false;
                    Toasty.normal(ZendeRaApplication.getInstance(),"登录失败").show();
                }
            });
        }catch(Exception e){

        }
    }

    /**
     * Starts the server QQ login with the JSON from loginOtherStyle, or clears the flags and shows
     * the network tip when offline.
     */
    public void loginQQ(String content){
        if(Tools.isConnected(getContext())){
            try{
                mLoadingDialog.show();
                ConsultationManager.loginQQ(content, wxCallBack);
            }catch(Exception e) {

            }

        }else{
            isStartThirdLogin = false;
            isClickMy = false;
            Tools.showNetWorkTip();
        }

    }

    /**
     * Starts the server Sina login. The manager call takes name before gender, a different order
     * from this method's own parameters.
     */
    public void loginSina(String icon, String gender, String name, String userId){
        try{
            if(Tools.isConnected(getContext())){
                if(mLoadingDialog != null){
                    mLoadingDialog.show();
                }
                ConsultationManager.loginSina(icon, name, gender, userId, wxCallBack);
            }else{
                isStartThirdLogin = false;
                isClickMy = false;
                Tools.showNetWorkTip();
            }
        }catch(Exception e){

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        if(isClickMy && isStartThirdLogin){
            mLoadingDialog.dismiss();
            boolean isSucess = event.isAuthSucess();
            if(isSucess){
                String code = event.getLoginCode();
                if(code != null){
                    weixinLogin(code);
                }
            }else{
                isStartThirdLogin = false;
                isClickMy = false;
                Toasty.normal(ZendeRaApplication.getInstance(), event.getMsg()).show();
            }
        }

    }


    /**
     * WIFI快连登录
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WkLoginEvent event) {
        Log.d("vv","WkLoginEvent");
        try{
            if(isClickMy && isStartThirdLogin){
                if(mLoadingDialog != null && mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                }
                boolean isSucess = event.isSucess;
                if(isSucess){
                    loginWifi(event.mAuthCode);
                }else{
                    isClickMy = false;
                    isStartThirdLogin = false;
                    Toasty.normal(ZendeRaApplication.getInstance(), "登录失败").show();
                }
            }
        }catch(Exception e){

        }


    }

    /**
     * Copy of the server weekly-fortune switch set by syncWeekSwitch; while it is false,
     * LoginSucessEvent is ignored entirely, including the flag clearing and navigation.
     */
    private boolean isShowWeekFortune; //控制每周运势显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent event) {
        CustomLog.e("当前登录状态监听==" + event.isLogin());
        // Three cases follow. A login started from the week card continues to the weekly page or
        // the user-info page. A logout clears the card. Any other login shows the card from cache,
        // or fetches it when the cache is empty but a birthday exists.
        if(event != null && isShowWeekFortune){
            if(event.isLogin() && isClickMy){//刚刚点击我的 且趁登陆的状态你则去下一步
                isClickMy = false;
                isStartThirdLogin = false;
                UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
                if(userInfoEntity.getBirthday() != null && !"".equals(userInfoEntity.getBirthday())){
                    WeekFortuneNewActivity.startActivity(getActivity());

                    Uploader.onEventUnify(getContext(), "jsrl_fortune_openyunshi");
                }else{
                    isModifyUserInfo = true;
                    WeekUserInfoActivity.startActivity(getContext(),1);

                    Uploader.onEventUnify(getContext(), "jsrl_fortune_openuserinfo");
                }
            }else if(event.isLogin() == false){//退出登录后监听
                mWeekView.clearWeekFortune();
            }else{//有可能是登录也可能是  第一次进去
                UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
                //初始化周运势
                if(SharePreferenceUtils.getInstance().getWeekFortuneInfoNew(userInfoEntity.getUserid()) != null
                        && UserInfoManager.getInstance().isLogin() && event != null && userInfoEntity != null
                        && userInfoEntity.getBirthday() != null && !"".equals(userInfoEntity.getBirthday())){ // 登录 有缓存 有生日
                    mWeekView.showWeekFortune();

                }else{
                    if(userInfoEntity != null && userInfoEntity.getBirthday() != null && !"".equals(userInfoEntity.getBirthday())){
                        //表示未缓存
                        getWeekFortune(userInfoEntity.getUserid(),userInfoEntity.getBirthday());
                    }
                }

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeekFortuneEvent event) {
        UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
        if(event != null && userInfoEntity != null && userInfoEntity.getBirthday() != null && !"".equals(userInfoEntity.getBirthday())){
            CustomLog.e("监听到周运势获取成功"+ userInfoEntity.getBirthday());
            mWeekView.showWeekFortune();
        }
    }





    /**
     * 修改完用户信息后
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ModifyUserInfoEvent event) {
        CustomLog.e("监听到周运势获取成功"+ isClickMy +"，" + isModifyUserInfo );
        // A type other than -1 means the info was saved. With a birthday, a flow started from the
        // card (either flag set) opens the weekly page and resets both flags; otherwise the card
        // is just refreshed. Without a birthday the card is cleared.
        if (event!= null) {
            if(event.getType() != -1){
                UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
                String birthday = userInfoEntity.getBirthday();
                CustomLog.e("监听到周运势获取成功"+ isClickMy +"，" + isModifyUserInfo );
                if(birthday != null && !"".equals(birthday)){
                    // 当前在首页 同时修改了用户信息 先进入用户信息页 then 进入页面 不管是从生日来的还是用户信息页 都直接跳转到运势页
                    if(isClickMy == false && isModifyUserInfo == false){
                        mWeekView.showWeekFortune();
                    }else{
                        WeekFortuneNewActivity.startActivity(getActivity());

                        Uploader.onEventUnify(getContext(), "jsrl_fortune_openyunshi");
                        isClickMy = false;
                        isModifyUserInfo = false;
                    }
                }else{
                    mWeekView.clearWeekFortune();
                }
            }else{
                //在用户信息页 点击去掉则视为完成了完善信息的过程
                isModifyUserInfo = false;
                isClickMy = false;
            }
        }

    }


    //获取周运势数据
    public void getWeekFortune(final String userId, final String birthday){
        // Only the part of the birthday before the first space is sent, so "A B" becomes "A" and a
        // value with no space is sent whole. The result is cached under userId before any checks.
        // The card is shown only if login, birthday and view are still valid when the response
        // arrives.
        ConsultationManager.getWeekFortuneNew(birthday.split("[ ]")[0], new Ku6NetWorkCallBack<BaseEntity<WeekFortuneNewEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<WeekFortuneNewEntity>> call, BaseEntity<WeekFortuneNewEntity> response) {
                if(response != null){
                    if(response.getErr() == 0 ){

                        Gson gson = new Gson();
                        WeekFortuneNewEntity weekFortuneEntity = response.getData();
                        SharePreferenceUtils.getInstance().putWeekFortuneInfoNew(userId,gson.toJson(weekFortuneEntity));
                        UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
                        if(weekFortuneEntity != null && UserInfoManager.getInstance().isLogin() && userInfoEntity != null
                                && userInfoEntity.getBirthday() != null
                                && !"".equals(userInfoEntity.getBirthday())
                                && mWeekView != null){
                            //有数据 生日正常 登陆态
                            mWeekView.showWeekFortune();
                        }

                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<WeekFortuneNewEntity>> call, Object error) {
                //获取失败
            }
        });
    }


    /**
     * WIFI快连登录
     * @param code
     */
    public void loginWifi(String code){
        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            try{
                mLoadingDialog.show();
                ConsultationManager.loginWifi(code, wxCallBack);
            }catch(Exception e){

            }

        }else{
            isStartThirdLogin = false;
            isClickMy = false;
            Tools.showNetWorkTip();
        }
    }

    @Override
    public void onConnectNetWork() {
        // On reconnect, the daily card is rebuilt only once the header exists, which the non-null
        // meiri_tag shows.
        super.onConnectNetWork();
        if(meiri_tag != null){
            initFortuneFromLocalOrNet();
        }
        if(Tools.isConnected(ZendeRaApplication.getInstance())){
            //监听到网络恢复之后去获取“点灯祈福”
            if(lightQifuThreePicView != null && lightQifuThreePicView.getVisibility() == View.GONE){
                getFortuneLight();
            }
            //监听到网络恢复之后去获取“投资招财广告”
            if(goodsAdsGuideView != null && goodsAdsGuideView.getVisibility() == View.GONE){
                getFortuneZhaoCai();
            }
            // The feed is refetched on every reconnect while its switch is on, even if it already
            // has data.
            if(GlobalConfigManager.getInstance().FortuneFeedsOpen()){
                getFeedInfoData();
            }

            /***
             * 判断是否为登录态 执行相关接口获取
             */
            if(UserInfoManager.getInstance().isLogin()){
                UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
                // Weekly data is fetched only when there is no cache for this user. After caching,
                // a WeekFortuneEvent is posted, and its handler shows the card.
                if(userInfoEntity != null && userInfoEntity.getBirthday() != null
                        && !"".equals(userInfoEntity.getBirthday())
                        && SharePreferenceUtils.getInstance().getWeekFortuneInfoNew(userInfoEntity.getUserid()) == null){
                    //登录态 有生日 但没有周运势
                    ConsultationManager.getWeekFortuneNew(userInfoEntity.getBirthday().split("[ ]")[0],
                            new Ku6NetWorkCallBack<BaseEntity<WeekFortuneNewEntity>>() {
                                @Override
                                public void onSucess(Call<BaseEntity<WeekFortuneNewEntity>> call, BaseEntity<WeekFortuneNewEntity> response) {
                                    if(response != null){
                                        if(response.getErr() == 0 ){
                                            Gson gson = new Gson();
                                            WeekFortuneNewEntity weekFortuneEntity = response.getData();
                                            SharePreferenceUtils.getInstance().putWeekFortuneInfoNew(userInfoEntity.getUserid(),gson.toJson(weekFortuneEntity));
                                            EventBus.getDefault().post(new WeekFortuneEvent());

                                        }
                                    }
                                }

                                @Override
                                public void onFail(Call<BaseEntity<WeekFortuneNewEntity>> call, Object error) {
                                    //获取失败
                                }
                            });

                }
            }

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, from onCreate to onDestroy, so events are
        // received even while the tab is not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 只是预获取
     */
    public void getWeekFortune(){
        if(UserInfoManager.getInstance().isLogin()){
            UserInfoEntity userInfoEntity = UserInfoManager.getInstance().getUserInfo();
            if(userInfoEntity != null && userInfoEntity.getBirthday() != null && !"".equals(userInfoEntity.getBirthday())){
                getWeekFortune(userInfoEntity.getUserid(),userInfoEntity.getBirthday());
            }
        }
    }

    /**
     * 判断服务端开关是否开启，开启则同步数据
     */
    public void syncWeekSwitch(){
        // Syncs the server switch into isShowWeekFortune and the card's visibility. The visibility
        // change is posted to mHandler so it runs on the handler's thread after the current work.
        // Before the header exists, mWeekView is null and only the flag and prefetch take effect.
        if(GlobalConfigManager.getInstance().PersonalWeekFortuneOpen()){//服务端开启
            isShowWeekFortune = true;
            getWeekFortune();
            if(mWeekView != null && mHandler  != null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWeekView.setVisibility(View.VISIBLE);
                    }
                });

            }
        }else{
            isShowWeekFortune = false;
            if(mWeekView != null && mWeekView != null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWeekView.setVisibility(View.GONE);
                    }
                });

            }
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment.
     */
    private Handler mHandler =new Handler();

    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {
        @Override
        public void onSucess() {

        }
    };


    /**
     * Builds a share image from the title bar, the header's share container and a QR logo, stacked
     * top to bottom. The week card's sensitive parts are hidden first; the capture is posted to
     * run after the next layout pass, and the 200 ms delayed restore runs after it. If either
     * captured bitmap is null, no dialog is shown.
     */
    public void shareData() {
        ZendeRaApplication.isHomeAlmanacShare = false;
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.init_logo_qr_code);
        Bitmap tabBp = ShortCutUtils.getViewBp(mRl_share_tab);
        final Bitmap faTab = tabBp;
        final View shareView = share_container_ll;
        mWeekView.hideforshare();
        share_container_ll.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWeekView.showforshare();
            }
        }, 200);
        share_container_ll.post(new Runnable() {
            @Override
            public void run() {
                Bitmap be = ShortCutUtils.getViewBitMap(shareView);
                Log.e("xx", "当前可分享的布局=" + String.valueOf(faTab) + " ==" + be);
                if (faTab == null || be == null) {
                    return;
                }
                // The container is placed above the logo, and the title strip above that, on the
                // same background colour.
                Bitmap addLogotIcon = ShortCutUtils.mergeBitmap_TB(be, bitmap, false, "#fff3f3f3");
                Bitmap mergeAllBitmap = ShortCutUtils.mergeBitmap_TB(faTab, addLogotIcon, false, "#fff3f3f3");
                ShareOrMoreView.showShareDialog(getActivity(), false, mergeAllBitmap, mShareListener
                        , SharePermissionActivity.buildShareMeta("用于读取相册照片内容或者保存文件到本地"));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeEvent event) {
        initFortuneFromLocalOrNet();
    }


    public void scrollTop(){
        if(fourtune_rv != null){
            fourtune_rv.scrollToPosition(0);
        }
    }


    /**
     * Shows and fills the light-prayer view when the server sets display; hides it for display
     * false or null data. A non-zero err or a failure leaves its visibility unchanged, and
     * onConnectNetWork retries while it is GONE.
     */
    public void getFortuneLight(){
        ConsultationManager.getFortuneLight(new Ku6NetWorkCallBack<BaseEntity<JXADGuideEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<JXADGuideEntity>> call, BaseEntity<JXADGuideEntity> response) {
                if(response != null && response.getErr() == 0){
                    JXADGuideEntity data = response.getData();
                    if(data != null){
                        if(data.isDisplay()){
                            if(lightQifuThreePicView != null){
                                lightQifuThreePicView.setVisibility(View.VISIBLE);
                                lightQifuThreePicView.setData(response.getData());
                            }
                        }else{
                            if(lightQifuThreePicView != null){
                                lightQifuThreePicView.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        if(lightQifuThreePicView != null){
                            lightQifuThreePicView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<JXADGuideEntity>> call, Object error) {
            }
        });
    }

    /**
     * Same rules as getFortuneLight, applied to the promo guide view from the guide endpoint.
     */
    public void getFortuneZhaoCai(){
        ConsultationManager.getFortuneGuide(new Ku6NetWorkCallBack<BaseEntity<JXADGuideEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<JXADGuideEntity>> call, BaseEntity<JXADGuideEntity> response) {
                if(response != null && response.getErr() == 0){
                    JXADGuideEntity data = response.getData();
                    if(data != null){
                        if(data.isDisplay()){
                            if(goodsAdsGuideView != null){
                                goodsAdsGuideView.setVisibility(View.VISIBLE);
                                goodsAdsGuideView.setData(response.getData());
                            }
                        }else{
                            if(goodsAdsGuideView != null){
                                goodsAdsGuideView.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        if(goodsAdsGuideView != null){
                            goodsAdsGuideView.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onFail(Call<BaseEntity<JXADGuideEntity>> call, Object error) {
            }
        });
    }

    /**
     * resumed is true between onResume and onPause, hasResumed becomes true after the first
     * onResume, and visibleToUser holds the last hint. Together they decide when backToFront runs.
     */
    boolean resumed=false;//标记是否已经获取到焦点
    boolean hasResumed = false;
    boolean visibleToUser = false;
    @Override
    public void onResume() {
        super.onResume();
        if(!resumed){
            //初次进入
            resumed =true;
        }

        LogUtils.debug("opt","运势tab onResume");

        //判断是否隐藏
        if(!hasResumed){
            //初次,不做处理
            hasResumed =true;
        }else{
            //非初次
            if(visibleToUser){
                LogUtils.debug("opt","运势tab 重新回到前台了");
                //回到前台
                backToFront();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed =false;
        LogUtils.debug("opt","运势tab onPause");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visibleToUser = isVisibleToUser;
        LogUtils.debug("opt","运势tab setUserVisibleHint="+isVisibleToUser);

        // After the first resume, any hint change while resumed runs backToFront, whether the hint
        // is true or false.
        if(hasResumed && resumed){
            //当前切到前台了
            LogUtils.debug("opt","运势tab 重新回到前台了 22");
            backToFront();
        }

        if(isVisibleToUser){
            Uploader.onEventUnify(getContext(), "jxrl_almanac_fortunepageshown");
        }
    }

    /**
     * Reruns doBusiness only when the Tools.getDate strings of the last run and now differ and are
     * both non-empty. A return on the same day skips it, and a return on the next day triggers it.
     * The daily header is rebuilt separately whenever today's tag differs from cachedayTag.
     */
    private void backToFront(){
        //回到前台

        if(lastBusinessTime != 0){
            //超过一天,需要重新更新, 不能前后台切换就更新
            long nowTime = System.currentTimeMillis();
            String lastTime = Tools.getDate(lastBusinessTime);
            String now = Tools.getDate(nowTime);

            LogUtils.debug("opt","lastTime="+lastTime+" now="+now);

            if(lastTime != null && now != null && lastTime.length()>0 && now.length()>0 && !lastTime.equals(now)){
                //更新运势tab数据
                LogUtils.debug("opt","更新运势tab数据");
                doBusiness(getContext());
            }
        }

        //更新运势头部的dayTag
        String dayTag = Tools.getTodayTag();

        LogUtils.debug("opt","dayTag="+dayTag+" cachedayTag="+cachedayTag);

        if(!dayTag.equals(cachedayTag)){
            //重新更新头部
            initFortuneFromLocalOrNet();
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug("opt","运势tab onHiddenChanged="+hidden);
    }
}
