/*
 * Shows a feed article detail page on top of ArticleDetailFragment and adds a favourite button, a
 * share button, social login and coin-reward dialogs. onViewCreated styles the top bar, builds the
 * menu and registers with EventBus. Taps arrive in onOptionsItemSelected, which shares, collects
 * or shows a toast. Collecting while logged out opens a login chooser, and every login path ends
 * in wxCallBack, which stores the user and posts LoginSucessEvent; this fragment receives that
 * event and retries the pending collect when mAction_type is 1. Rewards from sharing or collecting
 * show a task dialog whose double-coin button starts a reward video, and a later
 * VideoAwardDialogEvent claims the doubled coins.
 */
package com.zendera.rili.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;

import com.raltarel.app.impl.content.toutiao.TTAdManagerHolder;
import com.raltarel.core.BLLog;
import com.raltarel.core.ui.BLMenuItem;
import com.raltarel.core.ui.MenuBuilder;
import com.raltarel.feed.ui.ArticleDetailFragment;
import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.constant.CoinType;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AddCoinEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.CollectEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.CollectArticleEvent;
import com.zendera.rili.event.LoginEvent;
import com.zendera.rili.event.LoginSucessEvent;
import com.zendera.rili.event.VideoAwardDialogEvent;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.RewardVideoActivity;
import com.zendera.rili.ui.TaskCenterActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.TaskGuideUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.elbebex.auth.openapi.WkLogin;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class CustomArticleDetailFragment extends ArticleDetailFragment {
    /**
     * Set in onViewCreated when the item's scene is "lockscreen". In that mode the bar gets a
     * different colour and no close button, no menu is built, and setFavIcon does nothing.
     */
    private boolean lockscreenmode = false;
    /**
     * Passed unchanged to ConsultationManager.collectNews with each collect request; nothing in
     * this class changes it.
     */
    private int mWebviewtype = 22;

    private Dialog mLoginDialog;
    /**
     * Set just before a login path starts and cleared when it ends or fails.
     * onMessageEvent(LoginEvent) ignores events while it is false, so login results this fragment
     * did not start are not acted on here.
     */
    private boolean isClickLogin;
    /**
     * Created in onViewCreated, so the login listener and callbacks below expect the view to exist
     * before they run.
     */
    private Dialog mLoadingDialog;
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view with no tag starts wxLogin. Tagged views carry an Integer mode: 2, 3 and 4
            // pick the other logins, and any other value does nothing.
            if (v.getTag() == null) {
                isClickLogin = true;
                // Only this branch shows the loading dialog before the request;
                // onMessageEvent(LoginEvent) dismisses it when the auth reply arrives.
                mLoadingDialog.show();
                wxLogin();
            } else {
                int loginMode = (Integer) v.getTag();
                switch (loginMode) {
                    case 2:
                        isClickLogin = true;
                        WkLogin.login((Activity) getContext());
                        break;
                    case 3:
                        isClickLogin = true;
                        loginOtherStyle(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        isClickLogin = true;
                        loginOtherStyle(SHARE_MEDIA.SINA);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Shared by the QQ, SINA and weixin code logins. Each reply clears isClickLogin and the
     * loading dialog. On err 0 it stores the user and posts LoginSucessEvent, which this fragment
     * also receives and may use to resume a collect; it then credits the login reward and shows
     * success.
     */
    private Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>> wxCallBack = new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
        @Override
        public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
            mLoadingDialog.dismiss();
            isClickLogin = false;
            // A null response only closes the dialog. A non-zero err shows the server message only
            // when one is present.
            if (response != null) {
                CustomLog.e("getPlatformInfo=" + response);
                if (response.getErr() == 0) {
                    UserInfoManager.getInstance().setUserInfo(response.getData());
                    EventBus.getDefault().post(new LoginSucessEvent(true));
                    ConsultationManager.rechargeCoinLogin();
                    Tools.showLoginSucess();
                } else {
                    if (response.getMsg() != null) {
                        Toasty.normal(getContext(), response.getMsg()).show();
                    }
                }
            }

        }

        @Override
        public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object t) {
            mLoadingDialog.dismiss();
            isClickLogin = false;
            Tools.showLoginFail();

        }
    };
    /**
     * A completed share through the share dialog asks the server for the SHARE_NEWS coin reward.
     */
    private ShareOrMoreView.OnShareListener mShareListener = new ShareOrMoreView.OnShareListener() {
        @Override
        public void onSucess() {
            getCoin(CoinType.SHARE_NEWS);
        }
    };

    @Override
    public void onViewCreated(View aView, Bundle savedInstanceState) {
        super.onViewCreated(aView, savedInstanceState);
        // When mItem is null the title is not set and lock-screen mode stays off.
        if (null != mItem) {
            getActionTopBarView().setTitle(mItem.getTitle());
            String scene = mItem.mScene;
            if(scene != null && scene.equals("lockscreen")){
                lockscreenmode = true;
            }
        }

        if(lockscreenmode){
            getActionTopBarView().setBackgroundColor(0xFFC54945);
        } else {
            getActionTopBarView().setBackgroundColor(0xFFC94636);
            // isRootFragment is true when the back stack holds more than one entry. Only then is
            // the close button shown, with its text cleared and an icon set.
            if(isRootFragment(getFragmentManager())){
                getActionTopBarView().setCloseButtonVisibility(View.VISIBLE);
                getActionTopBarView().getCloseButton().setText("");
                getActionTopBarView().setCloseButtonIcon(ContextCompat.getDrawable(getActivity(), R.mipmap.feed_close));
            }
        }
        getActionTopBarView().changeSystemStatusbar(getActivity());
        mLoadingDialog = DialogManager.getInstance().getLoadingDialog(getContext());

        if(!lockscreenmode){
            // The favourite item is added first so it sits at index 0, the slot setFavIcon later
            // replaces. The share icon depends on the ShareOpen switch, but the share item is
            // added either way.
            MenuBuilder menu = new MenuBuilder(mContext);
            menu.add(ID_UNFAV, R.drawable.new_collection_icon_white);
            if (GlobalConfigManager.getInstance().ShareOpen()) {
                menu.add(ID_SHARE, R.drawable.new_lunar_share_btn);
            } else {
                menu.add(ID_SHARE, R.drawable.new_lunar_share_btn_empty);
            }

            getActionTopBarView().setMenu(menu);
            // The favourite state is queried only when the menu exists, since its reply updates
            // menu slot 0.
            asyncQueryFavStatus();
        }
        // Registered last and unregistered in onDestroyView, so each view lifetime has one
        // registration; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Mirrors the last known server favourite state; written by the status check and the collect
     * callbacks.
     */
    private boolean isCollect;
    /**
     * ID_FAV and ID_UNFAV swap places at menu index 0. The same button therefore either sends a
     * collect request (ID_UNFAV) or only shows a toast (ID_FAV).
     */
    private static final int ID_FAV = 10001;
    private static final int ID_UNFAV = 10002;
    private static final int ID_SHARE = 10003;

    /**
     * Replaces menu item 0 rather than only changing its icon, because the item id decides which
     * branch onOptionsItemSelected takes on the next tap.
     */
    private void setFavIcon(boolean aIsFav) {
        if(!lockscreenmode){
            if (aIsFav) {
                // 已收藏
                BLMenuItem menuItem = new BLMenuItem(mContext, ID_FAV);
                menuItem.setIcon(R.drawable.new_collection_icon_yellow);
                getActionTopBarView().updateMenu(0, menuItem);
            } else {
                // 未收藏
                BLMenuItem menuItem = new BLMenuItem(mContext, ID_UNFAV);
                menuItem.setIcon(R.drawable.new_collection_icon_white);
                getActionTopBarView().updateMenu(0, menuItem);
            }
        }
    }

    private void asyncQueryFavStatus() {
        // The article URL uses the second '~'-separated segment of the item ID, so the ID must
        // contain '~'. For example, an ID of "feed~123" gives "123".
        String  url = "https://news.example/news/h5/feeds/show/"+mItem.getID().split("~")[1];
        checkCollectStatus(url, Constant.COLLECT_ACTION);
    }

    public void checkCollectStatus(String url, String action) {
        //1.检查用户是否存在
        String userId = null;
        UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserid();
        }
        // With no logged-in user the check is skipped, and the icon keeps the not-collected state
        // the menu was built with.
        if (userId == null || "".equals(userId)) {
            return;
        } else {
            //检查文章是否收藏
            ConsultationManager.checkCollectStatus(userId, action, url, new Ku6NetWorkCallBack<BaseEntity<CollectEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<CollectEntity>> call, BaseEntity<CollectEntity> response) {
                    // err 0 with collection 1 marks the article collected. err 0 with any other
                    // collection value, a non-zero err, a null response or a failure all mark it
                    // not collected. err 0 with null data leaves the state as it was.
                    if ((response != null) && (response.getErr() == 0)) {
                        if (response.getData() != null) {
                            if (response.getData().collection == 1) {
                                isCollect = true;
                                setFavIcon(true);
                            } else {
                                setFavIcon(false);
                                isCollect = false;
                            }
                        }
                    } else {
                        setFavIcon(false);
                        isCollect = false;
                    }

                }

                @Override
                public void onFail(Call<BaseEntity<CollectEntity>> call, Object t) {
                    isCollect = false;
                    setFavIcon(false);
                }
            });

        }
    }

    private static Fragment findRootFragment(FragmentManager fragmentManager) {
        if (fragmentManager.getBackStackEntryCount() <= 0) {
            return null;
        }
        return fragmentManager
                .findFragmentByTag(fragmentManager.getBackStackEntryAt(0).getName());
    }

    private static boolean isRootFragment(FragmentManager fragmentManager) {
        // Two or more back-stack entries give true; zero or one give false.
        return fragmentManager.getBackStackEntryCount() > 1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        int itemID = aItem.getItemId();
        BLLog.i("onOptionsItemSelected id:" + itemID);
        // These share fields are computed before the switch for every item id, so the '~'
        // precondition on the item ID holds even for the close item.
        String[] splits =  mItem.getID().split("~");
        String articleDetailID = splits[1];
        String normalImageUrl = "https://static.example/h5res/images/touch/share_default_256x256.png";
        // Falls back to the default image when the item has no pictures.
        String image = mItem.getPicCount() > 0 ? mItem.getPicUrl(0) : normalImageUrl;
        String shareUrl = "https://news.example/news/h5/feeds/show/"+articleDetailID;
        String shareTitle = mItem.getTitle();
        switch (itemID) {
            // This id finishes the hosting activity when one exists; with no activity it falls
            // through to the base handler.
            case 88880003:
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                    return true;
                }
                break;
            case ID_SHARE:
                ZendeRaApplication.isHomeAlmanacShare = false;
                // The tap is consumed even when sharing is switched off, so the base class never
                // handles ID_SHARE.
                if (GlobalConfigManager.getInstance().ShareOpen()) {
                    ShareOrMoreView.showShareDialog((Activity) getContext(), shareTitle, shareUrl,image,mItem.getTitle(),mShareListener);
                }
                return true;
            case ID_UNFAV:
                // Marks a pending collect. If collect has to ask for login, the later
                // LoginSucessEvent sees 1 and calls collect again. collect resets the value to 0
                // once a user exists, so that retry runs only once.
                mAction_type = 1;
                collect(shareUrl,shareTitle,image);
                return true;
            case ID_FAV:
                Toasty.normal(getContext(), "已收藏").show();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(aItem);
    }

    public void collect(String action_link, final String title,String coverImg) {
        try {
            String userId = null;
            UserInfoEntity userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                userId = userInfo.getUserid();
            }
            if (userId == null || "".equals(userId)) {
                mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(getContext(),mLoginClickListener);
                // When getLoginSelectDialog returns null nothing is shown, and mAction_type stays
                // 1.
                if(mLoginDialog != null){
                    mLoginDialog.show();
                }
            } else {
                //登陆
                mAction_type = 0;
                ConsultationManager.collectNews(userId, title, action_link, coverImg, mWebviewtype, new Ku6NetWorkCallBack<BaseEntity<CollectEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<CollectEntity>> call, BaseEntity<CollectEntity> response) {
                        // msg ends up as server text or a default. Collection 1 uses msg or the
                        // success default, another collection value uses msg or the failure
                        // default, and an error reply uses getCerrmsg or the failure default. A
                        // toast is therefore shown on every reply.
                        String msg = "";
                        if ((response != null) && (response.getErr() == 0) && (response.getData() != null)) {
                            msg = response.getData().msg;
                            if (response.getData().collection == 1) {
                                isCollect = true;
                                if (msg == null || msg.length() == 0) {
                                    msg = "收藏成功";
                                }
                                setFavIcon(true);
                                // A positive recharge_coin in the collect reply opens the reward
                                // dialog with isShare false. Its double-coin button later claims
                                // under "collect_article".
                                if(response.getData().recharge_coin > 0){
                                    showCoinDialog(response.getData().recharge_coin,"收藏文章任务",false);
                                }
                                // Posted only after a successful collect.
                                EventBus.getDefault().post(new CollectArticleEvent());
                            } else {
                                setFavIcon(false);
                                if (msg == null || msg.length() == 0) {
                                    msg = "收藏失败";
                                }
                                isCollect = false;
                            }
                        } else {
                            setFavIcon(false);
                            if (response != null) {
                                msg = response.getCerrmsg();
                            }
                            if (msg == null || msg.length() == 0) {
                                msg = "收藏失败";
                            }
                            isCollect = false;
                        }
                        if (msg != null && msg.length() > 0) {
                            Toasty.normal(getContext(), msg).show();
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<CollectEntity>> call, Object t) {
                        isCollect = false;
                        setFavIcon(false);
                        Toasty.normal(getContext(), "收藏失败").show();

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    private boolean waitVideoAwardComes = false;
    private boolean waitCollectVideoAwardComes = false;
    /**
     * Returns early when there is no context or the activity is finishing, because the dialog
     * needs a live activity. When the double-reward switch is on, it starts loading the
     * reward-video ad before building the dialog.
     */
    private void showCoinDialog(int coin,final String title,final boolean isShare) {
        if (getContext() == null || ((Activity) getContext()).isFinishing())
            return;
        if(GlobalConfigManager.getInstance().isRewardVideoDoubleOpen()){
            TTAdManagerHolder.loadRewardVideoDialogAd();
        }
        final Dialog coinSuccessDialog = DialogManager.getInstance().getTaskCompleteDialog((Activity) getContext(), coin, title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(v.getId()){
                    case R.id.dialog_task_copmelte_btn:
                        // The task button calls finish() and then opens TaskCenterActivity.
                        finish();
                        TaskCenterActivity.startActivity(getContext(),"FeedSDK资讯页面");
                        break;
                    case  R.id.doublecoin_tv:
                        // Only when the ad reports ready does it start the video and set a wait
                        // flag. isShare picks which flag is set, and that flag later picks the
                        // reward source name in onVideoDialogEvent.
                        if (TTAdManagerHolder.checkVideoDialogAd()){
                            RewardVideoActivity.startActivity(getContext(), 5);
                            if(isShare){
                                waitVideoAwardComes = true;
                            } else {
                                waitCollectVideoAwardComes = true;
                            }
                        }else{
                            Toasty.normal(getContext(),"视频未准备好").show();
                        }
                        break;
                }
            }
        });
        coinSuccessDialog.show();

    }
    /**
     * type is read inside the callback, so the reply is labelled by the type the request was made
     * for. COLLECTNEWS gives the collect task name and isShare false, SHARE_NEWS gives the share
     * task name, and any other type gives an empty name with isShare true.
     */
    public void getCoin(CoinType type) {
        ConsultationManager.rechargeCoin(type.value, new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> response) {
                String taskName ="";
                boolean isShare = true;
                if ((response != null) && (response.getErr() == 0)) {
                    if(type.value.equals(CoinType.COLLECTNEWS.value)){
                        isShare = false;
                        taskName = "收藏文章任务";
                    } else if(type.value.equals(CoinType.SHARE_NEWS.value)){
                        taskName = "分享文章任务";
                    }
                    // Reset on every err 0 reply, before the data null check.
                    TaskGuideUtils.isFromAction = "";
                    if(response.getData() != null){
                        showCoinDialog(response.getData().recharge_coin,taskName,isShare);
                    }
                }
            }
            @Override
            public void onFail(Call<BaseEntity<CoinEntity>> call, Object t) {
            }
        });
    }

    public void wxLogin() {
        // onMessageEvent(LoginEvent) passes the returned auth code on to weixinLogin. state is a
        // fixed marker sent with the request.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zendera_wx_login";
        ZendeRaApplication.mWxApi.sendReq(req);
    }

    public void loginQQ(String data) {
        // Offline, it clears isClickLogin and shows the network tip without sending. Online, the
        // reply goes to wxCallBack.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginQQ(data, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    public void loginOtherStyle(SHARE_MEDIA platform) {
        try {
            // Asks Umeng to authorize when fetching user info, then routes the result by platform.
            // QQ sends the whole data map as JSON to loginQQ, and SINA picks four fields for
            // loginSina. Error or cancel clears isClickLogin and shows login failure.
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(getContext()).setShareConfig(config);
            UMShareAPI.get(getContext()).getPlatformInfo((Activity) getContext(), platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    CustomLog.e("qq授权 1= ");
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    if (platform == SHARE_MEDIA.QQ) {
                        Gson gson = new Gson();
                        CustomLog.e("qq授权 2= " + gson.toJson(data));
                        loginQQ(gson.toJson(data));
                    } else if (platform == SHARE_MEDIA.SINA) {
                        // Keys missing from the map come back as null from Map.get and are passed
                        // on as null.
                        String avatarUrl = data.get("iconurl");
                        String gender = data.get("gender");
                        String userName = data.get("screen_name");
                        String uniqueId = data.get("uid");
                        loginSina(avatarUrl, gender, userName, uniqueId);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    CustomLog.e("qq授权 3= " + t.toString());
                    isClickLogin = false;
                    Tools.showLoginFail();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    CustomLog.e("qq授权 4= ");
                    isClickLogin = false;
                    Tools.showLoginFail();
                }
            });
        } catch (Exception e) {

        }
    }

    public void loginSina(String avatarUrl, String gender, String userName, String uniqueId) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginSina(avatarUrl, userName, gender, uniqueId, wxCallBack);
        } else {
            isClickLogin = false;
            Tools.showNetWorkTip();
        }
    }

    /**
     * Offline it shows a toast instead of sending the code; online the reply goes to wxCallBack.
     */
    public void weixinLogin(String code) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoadingDialog.show();
            ConsultationManager.loginWX(code, wxCallBack);
        } else {
            Toasty.normal(getContext(), "网络不给力，请稍候再试").show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        // The loading dialog is dismissed for every LoginEvent, but the result is acted on only
        // while isClickLogin is set. Success with a code goes on to weixinLogin; failure clears
        // the flag and shows the event message.
        mLoadingDialog.dismiss();
        CustomLog.e("getPlatformInfo=" + event.toString());
        if (isClickLogin) {
            if (event.isAuthSucess()) {
                String code = event.getLoginCode();
                if (code != null) {
                    weixinLogin(code);
                }
            } else {
                isClickLogin = false;
                Toasty.normal(getContext(), event.getMsg()).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginSucessEvent event) {
        // Rebuilds the same URL, title and image as onOptionsItemSelected. It retries collect only
        // while mAction_type is still 1, that is, after a collect tap that had to ask for login.
        if (event != null && event.isLogin()) {
            if(mAction_type == 1){
                String[] splits =  mItem.getID().split("~");
                String articleDetailID = splits[1];
                String normalImageUrl = "https://static.example/h5res/images/touch/share_default_256x256.png";
                String image = mItem.getPicCount() > 0 ? mItem.getPicUrl(0) : normalImageUrl;
                String shareUrl = "https://news.example/news/h5/feeds/show/"+articleDetailID;
                String shareTitle = mItem.getTitle();
                collect(shareUrl,shareTitle,image);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent event) {
        CustomLog.e("微信分享回调" + event.shareType);
        // shareType 1 is treated as a completed share and claims the SHARE_NEWS reward; other
        // types are ignored.
        if (event != null) {
            if (event.shareType == 1) {
                getCoin(CoinType.SHARE_NEWS);
            }
        }
    }

    private View doubleAdView;

    /**
     * 视频看完回调
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoDialogEvent(VideoAwardDialogEvent event) {
        // Each flag is cleared before its request, so a repeated event does not claim twice. The
        // share flag is checked first: if both are set, one event claims the share reward and a
        // later event the collect one.
        if (waitVideoAwardComes) {
            waitVideoAwardComes = false;
            ConsultationManager.getDoubleCoin(new Ku6NetWorkCallBack<BaseEntity<AddCoinEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<AddCoinEntity>> call, BaseEntity<AddCoinEntity> response) {
                    if ((response != null) && (response.getErr() == 0)) {
                        DialogManager.getInstance().getCoinSuccessDialog2(getContext(), response.getData(),doubleAdView);
                        Uploader.onEventUnify(getContext(), "jxrl_video_award_sucess");
                    }

                }

                @Override
                public void onFail(Call<BaseEntity<AddCoinEntity>> call, Object t) {

                }
            }, "share_article");

        }else if (waitCollectVideoAwardComes) {
            waitCollectVideoAwardComes = false;
            ConsultationManager.getDoubleCoin(new Ku6NetWorkCallBack<BaseEntity<AddCoinEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<AddCoinEntity>> call, BaseEntity<AddCoinEntity> response) {
                    if ((response != null) && (response.getErr() == 0)) {
                        DialogManager.getInstance().getCoinSuccessDialog2(getContext(), response.getData(),doubleAdView);
                        Uploader.onEventUnify(getContext(), "jxrl_video_award_sucess");
                    }

                }

                @Override
                public void onFail(Call<BaseEntity<AddCoinEntity>> call, Object t) {

                }
            }, "collect_article");

        }
    }



    /**
     * Holds 1 while a collect tap waits for login; collect sets 0 once a user exists. Starts at 0.
     */
    private int mAction_type;
}
