/*
 * Shows the signed-in user's membership status, a list of membership benefits loaded from the
 * server, and a bottom button that leads to buying or renewing. initView binds the views and draws
 * the status from the cached user info through switchLoginInfo. doBusiness builds the benefit
 * rows. A buy tap goes to buyVipClick and its payment dialog when a user is cached; otherwise it
 * opens a login dialog whose success callback redraws the status and continues to buyVipClick.
 * After a successful payment the user info is fetched again, stored, redrawn and announced over
 * EventBus. chooseVipDialog is shared between showVip and onPaySucess, so the open payment dialog
 * can be closed once payment succeeds.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.entity.VipPriceEntity;
import com.zendera.rili.entity.VipValueEntity;
import com.zendera.rili.event.GetVipEvent;
import com.zendera.rili.event.RefreshVipEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.utils.CircleTransform;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.CustomRelativeLayout;
import com.zendera.rili.widget.CustomScrollView;
import com.zendera.rili.widget.RoundImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class VipCenterActivity extends BaseLoginActivity {
    /**
     * Opens the screen with no extras; initParms reads nothing from the bundle.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, VipCenterActivity.class);
        context.startActivity(intent);
    }
    private CustomRelativeLayout vip_info_container_rl;//会员信息容器
    private ImageView setting_person_photo,vip_level_iv,vip_logo_iv;
    private RoundImageView vipbg_iv;
    private TextView vip_desc_tv,nickname_tv;
    private CustomScrollView my_scrollView;
    private TextView buyvip_tv;
    private RelativeLayout bottom_btn_rl,vip_center_title_rl;
    private View bottom_btn_shadow_vv;
    /**
     * Set to true by every login choice in mLoginClickListener and passed to setIsConnectLogin
     * before that login starts.
     */
    private boolean isClickLogin;
    private Dialog mLoginDialog;
    LinearLayout vipinfo_ll;
    FrameLayout buyvip_fl;
    ImageView title_back;
    @Override
    public void initView(View parent){
        vip_center_title_rl = parent.findViewById(R.id.vip_center_title_rl);
        // Kept final so the posted Runnable below can change the same params object after layout.
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vip_center_title_rl.getLayoutParams();
        // The first branch is deliberately empty. Only API 28 (P) or higher without a detected
        // notch reaches the cutout check, so API 19 to 27 without a notch also keeps the default
        // margin.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT
                ||ScreenBangManager.getInstance().isHasBang(this)
                ){ //4.4以前或已识别的刘海屏，不调整
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){//有挖孔区域时给标题栏加上边距
            try {
                final View decorview = getWindow().getDecorView();
                if(decorview!=null){
                    // Posted so it runs after the decor view is attached, because
                    // getRootWindowInsets is null before that. When the display has no cutout,
                    // getDisplayCutout returns null; the call then throws inside the try, the
                    // exception is swallowed and the margin stays unchanged.
                    decorview.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<Rect> rects = decorview.getRootWindowInsets().getDisplayCutout().getBoundingRects();
                                if(rects!=null&&rects.size()>0){
                                    // Pushes the title bar 40dp down so it clears the cutout area.
                                    lp.topMargin = Tools.dp2px(VipCenterActivity.this, 40);
                                    vip_center_title_rl.setLayoutParams(lp);
                                }
                            }catch (Exception e){
                            }
                        }
                    });
                }
            }catch (Exception e){}
        }

        vipinfo_ll = (LinearLayout)parent.findViewById(R.id.vipinfo_ll);
        buyvip_fl = (FrameLayout)parent.findViewById(R.id.buyvip_fl);
        vip_logo_iv = (ImageView)parent.findViewById(R.id.vip_logo_iv);
        vip_level_iv = (ImageView)parent.findViewById(R.id.vip_level_iv);
        nickname_tv = (TextView)parent.findViewById(R.id.nickname_tv);
        vip_desc_tv = (TextView)parent.findViewById(R.id.vip_desc_tv);
        buyvip_tv = (TextView)parent.findViewById(R.id.buyvip_tv);
        bottom_btn_rl = (RelativeLayout)parent.findViewById(R.id.bottom_btn_rl);//底部容器
        bottom_btn_shadow_vv = (View)parent.findViewById(R.id.bottom_btn_shadow_vv);//底部阴影
        vip_info_container_rl = (CustomRelativeLayout)parent.findViewById(R.id.vip_info_container_rl);//会员信息容器
        setting_person_photo = (ImageView)parent.findViewById(R.id.setting_person_photo);//头像
        vipbg_iv = (RoundImageView)parent.findViewById(R.id.vipbg_iv);
        title_back = (ImageView)parent.findViewById(R.id.title_back);
        my_scrollView = (CustomScrollView)parent.findViewById(R.id.my_scrollView);

        // The activity itself is the listener; widgetClick handles these two ids.
        title_back.setOnClickListener(this);
        buyvip_fl.setOnClickListener(this);

        // Draws the initial state from the locally cached user, which may be null when logged out.
        switchLoginInfo();
    }

    public void switchLoginInfo(){
        UserInfoEntity entity = UserInfoManager.getInstance().getUserInfo();
        switchLoginInfo(entity);
    }

    /**
     * A null entity keeps is_vip 0 and vip_level -1, so the logged-out case is drawn like a
     * never-member for the background and level icon. Four states follow: is_vip 1 with level
     * 10000 is lifetime, is_vip 1 with any other level shows an expiry date, is_vip 0 with level
     * -1 has never joined, and is_vip 0 with any other level has expired.
     */
    public void switchLoginInfo(UserInfoEntity entity){
        int is_vip = 0,vip_level=-1;
        if(entity!=null){
            is_vip = entity.getIs_vip();
            vip_level = entity.getVip_level();
            nickname_tv.setText(entity.getNickname());

            if(is_vip==1){
                if(vip_level==10000){
                    vip_desc_tv.setText("会员有效期：终身有效");
                    bottom_btn_rl.setVisibility(View.GONE);
                    buyvip_tv.setVisibility(View.GONE);
                }else{
                    //会员
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // The expiry time is in seconds; the L suffix makes the multiplication long,
                    // so values above about 2.1 million seconds don't overflow int.
                    Date d = new Date(entity.getVip_expire_time()* 1000L);
                    String dateStr = dateFormat.format(d);
                    vip_desc_tv.setText("会员有效期："+dateStr+"到期");
                    buyvip_tv.setText("⽴即续费会员");
                    buyvip_tv.setVisibility(View.VISIBLE);
                    bottom_btn_rl.setVisibility(View.VISIBLE);
                }
            }else{
                bottom_btn_rl.setVisibility(View.VISIBLE);
                //非会员
                if(vip_level==-1){
                    vip_desc_tv.setText("现在开通，立享会员特权");
                    buyvip_tv.setText("开通会员，立享特权");
                    buyvip_tv.setVisibility(View.VISIBLE);
                }else{
                    vip_desc_tv.setText("会员有效期：已过期");
                    buyvip_tv.setText("续费会员，⽴享特权");
                    buyvip_tv.setVisibility(View.VISIBLE);
                }
            }
        }else{
            // The logged-out branch changes texts only; the visibility of buyvip_tv is left as it
            // was.
            bottom_btn_rl.setVisibility(View.VISIBLE);
            //未登录
            nickname_tv.setText("未登录用户");
            vip_desc_tv.setText("请登录后开通万年历会员");
            buyvip_tv.setText("登录并开通会员，立享特权");
        }

        // Any known level, expired ones included, uses the title-module background; only level -1
        // uses module_bg_a. clear() runs after either choice.
        if(vip_level!=-1){
            try {
                // If the custom drawable setter throws, the same image is set as a plain
                // background instead.
                vip_info_container_rl.setmCurrentDrawable(getResources().getDrawable(R.mipmap.vip_center_title_module_bg));
            }catch (Exception e){
                vip_info_container_rl.setBackgroundResource(R.mipmap.vip_center_title_module_bg);
            }
            vip_info_container_rl.clear();
        }else{
            try {
                vip_info_container_rl.setmCurrentDrawable(getResources().getDrawable(R.mipmap.vip_module_bg_a));
            }catch (Exception e){
                vip_info_container_rl.setBackgroundResource(R.mipmap.vip_module_bg_a);
            }
            vip_info_container_rl.clear();
        }

        // The resource name is built from the level. For example, is_vip 0 with level 2 gives
        // "vip_level_2_gray", and is_vip 1 with level 10000 gives "vip_level_10000_color". A
        // never-member keeps the empty name, so no icon is looked up.
        String vip_drawable = "";
        if(is_vip==0&&vip_level!=-1){
            vip_drawable = "vip_level_" + vip_level + "_gray";
        }else if(is_vip==1){
            vip_drawable = "vip_level_" + vip_level + "_color";
        }
        int resId = 0;
        if(vip_drawable!=null&&vip_drawable.length()>0){
            // getIdentifier returns 0 when no mipmap has that name, so an unknown level hides the
            // icon instead of failing.
            resId = ZendeRaApplication.getInstance().getResources().getIdentifier(vip_drawable,"mipmap",ZendeRaApplication.getInstance().getPackageName());
        }
        if(resId!=0){
            vip_level_iv.setImageResource(resId);
            vip_level_iv.setVisibility(View.VISIBLE);
        }else{
            vip_level_iv.setVisibility(View.GONE);
        }

        if(is_vip==1){
            vip_logo_iv.setVisibility(View.VISIBLE);
        }else{
            vip_logo_iv.setVisibility(View.GONE);
        }
        // This decides the final state of the bottom bar and overrides the visibility set above. A
        // lifetime member gets no bar and no padding; every other case reserves 73dp of bottom
        // padding so the last scroll content isn't hidden behind the bar.
        if(is_vip==1&&vip_level==10000){
            my_scrollView.setPadding(0,0,0,0);
            bottom_btn_rl.setVisibility(View.GONE);//底部容器
            bottom_btn_shadow_vv.setVisibility(View.GONE);//底部阴影
        }else{
            my_scrollView.setPadding(0,0,0,Tools.dip2px(this,73));
            bottom_btn_rl.setVisibility(View.VISIBLE);
            bottom_btn_shadow_vv.setVisibility(View.VISIBLE);//底部阴影
        }
        // The avatar loads only for a non-empty URL; otherwise the image view keeps whatever it
        // showed before.
        if(entity!=null&&entity.getHeadimgurl()!=null&&entity.getHeadimgurl().length()>0){
            Glide.with(ZendeRaApplication.getInstance()).load(entity.getHeadimgurl()).placeholder(R.mipmap.default_avatar_gray).transform(new CircleTransform(this)).into(setting_person_photo);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // Each returned entry with a non-null desc becomes one inflated row appended to
        // vipinfo_ll. Rows are added without clearing the container, so each call adds another
        // set. Entries without desc are skipped, but the index still counts; if entry 0 is
        // skipped, no row gets the darker separator.
        ConsultationManager.getVipValue(new Ku6NetWorkCallBack<BaseEntity<List<VipValueEntity>>>() {
            @Override
            public void onSucess(Call<BaseEntity<List<VipValueEntity>>> call, BaseEntity<List<VipValueEntity>> response) {
                if(response!=null&&response.getData()!=null){
                    List<VipValueEntity> list = response.getData();
                    for(int i=0;i<list.size();i++){
                        VipValueEntity entity = list.get(i);
                        if(entity.getDesc()!=null){
                            VipValueEntity.VipValueDesc desc = entity.getDesc();
                            // Inflated with no parent, so the row's layout params are supplied
                            // explicitly when it is added below.
                            View vipitem_rl = LayoutInflater.from(VipCenterActivity.this).inflate(R.layout.vip_info_item,null);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            View vip_desc_seperator_vv = (View)vipitem_rl.findViewById(R.id.vip_desc_seperator_vv);
                            ImageView desc_icon_iv = (ImageView)vipitem_rl.findViewById(R.id.desc_icon_iv);
                            TextView desc_tv = (TextView)vipitem_rl.findViewById(R.id.desc_tv);
                            TextView desc_title_tv = (TextView)vipitem_rl.findViewById(R.id.desc_title_tv);
                            TextView desc_subtitle_tv = (TextView)vipitem_rl.findViewById(R.id.desc_subtitle_tv);
                            desc_tv.setText(desc.desc);
                            desc_title_tv.setText(desc.desc_title);
                            desc_subtitle_tv.setText(desc.desc_subtitle);
                            Glide.with(ZendeRaApplication.getInstance()).load(desc.desc_icon).into(desc_icon_iv);
                            if(vip_desc_seperator_vv!=null){
                                // Only the row at list index 0 gets the darker E0E0E0 separator;
                                // later rows get EEEEEE.
                                if(i==0){
                                    vip_desc_seperator_vv.setBackgroundColor(0xFFE0E0E0);
                                }else{
                                    vip_desc_seperator_vv.setBackgroundColor(0xFFEEEEEE);
                                }
                            }
                            vipinfo_ll.addView(vipitem_rl,lp);
                        }
                    }
                }
            }

            @Override
            public void onFail(Call<BaseEntity<List<VipValueEntity>>> call, Object o1) {

            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_vip_center;
    }

    @Override
    public void initParms(Bundle parms){
    }

    @Override
    public void widgetClick(View v){
        // A buy tap needs a connection first. With a cached user it goes straight to buyVipClick;
        // without one it opens the login dialog, and onLoginSucess picks up the purchase after
        // login.
        switch (v.getId()){
            case R.id.buyvip_fl:
                if(Tools.isConnected(this)) {
                    if(UserInfoManager.getInstance().getUserInfo()!=null){
                        buyVipClick();
                    }else{
                        mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
                        if (mLoginDialog != null) mLoginDialog.show();
                    }
                }else{
                    Tools.showNetWorkTip();
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * An untagged view starts wxLogin. Tag 3 logs in through SHARE_MEDIA.QQ and tag 4 through
     * SHARE_MEDIA.SINA; any other tag does nothing. A tag must be an Integer for the cast to work.
     */
    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getTag()==null){
                isClickLogin = true;
                setIsConnectLogin(isClickLogin);
                wxLogin();
            }else{
                final int position = (int)v.getTag();
                switch(position){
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

    //底部弹窗
    Dialog chooseVipDialog = null;

    /**
     * The dialog is kept in chooseVipDialog so onPaySucess can dismiss it. A pay tap with a
     * selected price calls buyVipPerOrder with this class's simple name, the payid and the pay
     * method; with no selection it only shows a toast.
     */
    private void showVip(List<VipPriceEntity> list){
        chooseVipDialog = DialogManager.getInstance().getVipPayDialog(this,list, new DialogManager.VipPayClickListener() {
            @Override
            public void onClickPay(VipPriceEntity entity, int payMethod) {
                if(entity!=null){
                    buyVipPerOrder(VipCenterActivity.this.getClass().getSimpleName(), entity.getPayid(), payMethod,true);
                }else{
                    try {
                        Toasty.normal(ZendeRaApplication.getInstance(),"没有选择项目？").show();
                    } catch (Exception e) {

                    }
                }
            }
        });
        if(chooseVipDialog!=null) chooseVipDialog.show();
    }
    /**
     * A cached price list is used when it is non-empty; the network is asked only when it is
     * empty. A successful fetch shows the dialog first and then saves the list, so later taps skip
     * the request. An empty response or a failure shows the network tip.
     */
    private void buyVipClick(){
        List<VipPriceEntity> list = SharePreferenceUtils.getInstance().getVipConfig();
        if(list!=null&&list.size()>0){
            showVip(list);
        }else{
            ConsultationManager.vipPriceConfig(new Ku6NetWorkCallBack<BaseEntity<List<VipPriceEntity>>>() {
                @Override
                public void onSucess(Call<BaseEntity<List<VipPriceEntity>>> call, BaseEntity<List<VipPriceEntity>> response) {
                    if(response!=null&&response.getData()!=null&&response.getData().size()>0){
                        List<VipPriceEntity> datas = response.getData();
                        showVip(datas);
                        SharePreferenceUtils.getInstance().putVipConfig(response.getData());
                    }else{
                        Tools.showNetWorkTip();
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<List<VipPriceEntity>>> call, Object o) {
                    Tools.showNetWorkTip();
                }
            });
        }
    }

    @Override
    public void onLoginSucess(UserInfoEntity entity) {
        super.onLoginSucess(entity);
        switchLoginInfo(entity);
        if(entity!=null){
            if(entity.getVip_level()!=10000){
                buyVipClick();
            }else{
                Toasty.normal(this,"您已经是终身会员").show();
            }
        }
    }
    @Override
    public void onPayFail(int payStyle) {
        Toasty.normal(this,"支付失败").show();
    }

    @Override
    public void onPaySucess(int payStyle) {
        super.onPaySucess(payStyle);
        Log.d("wx","onPaySucess,type:"+payStyle);
        if(chooseVipDialog!=null){
            chooseVipDialog.dismiss();
            chooseVipDialog = null;
        }
        //更新userinfo
        UserInfoEntity _entity = UserInfoManager.getInstance().getUserInfo();
        int old_is_vip = 0;
        if(_entity!=null)
            old_is_vip = _entity.getIs_vip();
        // Final copy so the anonymous callback can capture it.
        final int _old_is_vip = old_is_vip;
        if(_entity!=null){
            ConsultationManager.getUserInfo(_entity.getUserid(), new Ku6NetWorkCallBack<BaseEntity<UserInfoEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<UserInfoEntity>> call, BaseEntity<UserInfoEntity> response) {
                    // Only err 0 with non-null data updates the store and the screen; any other
                    // response, and onFail, leave the old state in place.
                    if(response!=null&&response.getErr()==0){
                        if(response.getData()!=null) {
                            Log.d("wx","data:"+new Gson().toJson(response));
                            UserInfoManager.getInstance().setUserInfo(response.getData());
                            switchLoginInfo(response.getData());
                            //发送更新会员信息事件，通知某些页面更新信息
                            EventBus.getDefault().post(new RefreshVipEvent());
                            // GetVipEvent fires only when is_vip changes to 1, for example from 0
                            // to 1. A renewal that stays at 1 posts only RefreshVipEvent.
                            if(response.getData().getIs_vip()!=_old_is_vip&&response.getData().getIs_vip()==1){
                                //新开通会员
                                EventBus.getDefault().post(new GetVipEvent());
                            }
                        }
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<UserInfoEntity>> call, Object o) {
                }
            });
        }
    }
}
