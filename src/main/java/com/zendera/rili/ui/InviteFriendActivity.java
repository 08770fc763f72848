/*
 * Shows the user's invite code, its expiry, the usage steps and the reward lines, and lets them
 * share an invite image. After setup, doBusiness fetches the invite info if the device is online;
 * otherwise it shows an error layout that retries when tapped. syncData then rebuilds the code,
 * method and benefit views from the response. Tapping share fetches an image URL, decodes the
 * image with Glide and opens the share dialog; a flag set at that point lets the WeChat share
 * event be counted once. Leaving through either back path posts InvitecodeSuccessEvent before
 * finishing, and EventBus registration lasts from onCreate to onDestroy.
 */
package com.zendera.rili.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.InviteInfoEntity;
import com.zendera.rili.entity.InviteShareEntity;
import com.zendera.rili.event.InvitecodeSuccessEvent;
import com.zendera.rili.event.WXShareEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.SharePermissionActivity;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.CustomScrollView;
import com.zendera.rili.widget.ShareMore.ShareOrMoreView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 我的==邀请好友
 */
public class InviteFriendActivity extends SharePermissionActivity {
    /**
     * Builds an explicit intent for this screen, so callers only need a Context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InviteFriendActivity.class);
        context.startActivity(intent);

    }

    @FindViewById(R.id.my_scrollView)
    CustomScrollView my_scrollView;
    @FindViewById(R.id.exception_layout)
    private LinearLayout exception_layout;
    @FindViewById(R.id.invite_detail_title_layout)
    private RelativeLayout invite_detail_title_layout;
    @FindViewById(R.id.invite_back_tv)
    private ImageView invite_back_tv;
    @FindViewById(R.id.my_invitation_tv)
    private TextView my_invitation_tv;
    @FindViewById(R.id.code_expire_time)
    private TextView code_expire_time;
    @FindViewById(R.id.invitation_method_title_tv)
    private TextView invitation_method_title_tv;
    @FindViewById(R.id.invitation_benifite_title_tv)
    private TextView invitation_benifite_title_tv;
    @FindViewById(R.id.invitation_method_data_ll)
    private LinearLayout invitation_method_data_ll;
    @FindViewById(R.id.invitation_benifite_data_ll)
    private LinearLayout invitation_benifite_data_ll;
    @FindViewById(R.id.invitation_code_share_tv)
    private TextView invitation_code_share_tv;
    @FindViewById(R.id.invitation_code_data_ll)
    private LinearLayout invitation_code_data_ll;
    /**
     * Loading dialog, created on the first share request and reused on later ones.
     */
    private Dialog mLoading;
    private InviteInfoEntity inviteInfoEntity;
    /**
     * Last decoded share image, handed to the share dialog.
     */
    private Bitmap mShareBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the WXShareEvent subscriber is active for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_invite_friend;
    }

    @Override
    public void initView(View view) {
        // Runs before any of the annotated view fields are used below.
        InijectUtils.inject(this);
        if (invite_detail_title_layout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) invite_detail_title_layout.getLayoutParams();
            // Title bar height depends on platform and screen: below API 19 it is 47dp; otherwise
            // it is 80dp when ScreenBangManager reports a notch and 69dp when it does not. Each
            // value is converted to pixels with Tools.dp2px.
            if (Build.VERSION.SDK_INT < 19) {
                params.height = Tools.dp2px(this, 47);
            } else {
                if (ScreenBangManager.getInstance().isHasBang(this)) {
                    params.height = Tools.dp2px(this, 80);
                } else {
                    params.height = Tools.dp2px(this, 69);
                }
            }
        }
        invite_back_tv.setOnClickListener(this);
        invitation_code_share_tv.setOnClickListener(this);
        my_invitation_tv.setOnClickListener(this);
        exception_layout.setOnClickListener(this);

        // Analytics errors are swallowed so that tracking can never interrupt setup; the same
        // pattern is used for every MobclickAgent call here.
        try {
            MobclickAgent.onEvent(InviteFriendActivity.this, "enter_invite_page");
        } catch (Exception e) {
        }
    }


    /**
     * Binds a server response to the views. Each list section is cleared and rebuilt only when the
     * new data has content, so a response with an empty or null list leaves that section's
     * previous views in place.
     */
    private void syncData(InviteInfoEntity data) {
        inviteInfoEntity = data;
        if (data.invitation_code != null && data.invitation_code.length() > 0) {//邀请码
            if (invitation_code_data_ll != null) {
                invitation_code_data_ll.removeAllViews();
            }

            // Puts each character of the code in its own large TextView. For "AB12" this yields
            // four views, and every view after the first gets a 5dp left margin as spacing.
            for (int i = 0; i < data.invitation_code.length(); i++) {
                String text = data.invitation_code.substring(i, i + 1);
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    linearParams.leftMargin = Tools.dp2px(this, 5);
                }
                textView.setText(text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                textView.setTextColor(Color.parseColor("#AE0909"));
                textView.setTypeface(TypefaceManager.getInstance(this).getTypeface_num());
                invitation_code_data_ll.addView(textView, linearParams);

            }

        }


        if (data.success_desc != null && data.success_desc.desc != null && data.success_desc.desc.size() > 0) { //邀请成功
            if (invitation_benifite_data_ll != null) {
                invitation_benifite_data_ll.removeAllViews();
            }
            // Adds one 13sp grey line per benefit description; the effective top margin is the
            // 10dp value, because it is assigned after the 12dp one.
            for (int i = 0; i < data.success_desc.desc.size(); i++) {
                String text = data.success_desc.desc.get(i);
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                textView.setText(text);
                linearParams.topMargin = Tools.dp2px(this, 12);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                textView.setTextColor(Color.parseColor("#606060"));
                linearParams.topMargin = Tools.dp2px(this, 10);
                invitation_benifite_data_ll.addView(textView, linearParams);

            }
        }

        if (data.use_method != null && data.use_method.title != null) {
            invitation_method_title_tv.setText(data.use_method.title);
        }
        if (data.success_desc != null && data.success_desc.title != null) {
            invitation_benifite_title_tv.setText(data.success_desc.title);
        }
        //使用方式
        if (data.use_method != null && data.use_method.desc != null && data.use_method.desc.size() > 0) {
            if (invitation_method_data_ll != null) {
                invitation_method_data_ll.removeAllViews();
            }
            // Builds the usage steps the same way as the benefit lines: one TextView per entry
            // with a 10dp top margin.
            for (int i = 0; i < data.use_method.desc.size(); i++) {
                String text = data.use_method.desc.get(i);
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                textView.setText(text);
                linearParams.topMargin = Tools.dp2px(this, 12);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                textView.setTextColor(Color.parseColor("#606060"));
                linearParams.topMargin = Tools.dp2px(this, 10);
                invitation_method_data_ll.addView(textView, linearParams);

            }
        }


        // Shows the expiry text only when it is non-empty; otherwise the text is cleared and the
        // view takes no space.
        if (data.expire_time != null && data.expire_time.length() > 0) {
            code_expire_time.setText(data.expire_time);
            code_expire_time.setVisibility(View.VISIBLE);
        }else {
            code_expire_time.setText("");
            code_expire_time.setVisibility(View.GONE);
        }
        // The scroll content becomes visible here, once a response has been bound.
        my_scrollView.setVisibility(View.VISIBLE);


    }


    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void doBusiness(Context mContext) {
        // When offline, no request is made and only the error layout is shown; the user can tap it
        // to retry.
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            loadData(true);
        } else {
            exception_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Requests the invite info. The show flag controls only the error toast: a failure always
     * reveals the error layout, and success hides it.
     */
    private void loadData(boolean show) {
        ConsultationManager.invitationInfo(new Ku6NetWorkCallBack<BaseEntity<InviteInfoEntity>>() {

            @Override
            public void onSucess(Call<BaseEntity<InviteInfoEntity>> call, BaseEntity<InviteInfoEntity> entity) {
                // Success requires err == 0 and non-null data; any other reply counts as a
                // failure.
                if (entity != null && entity.getErr() == 0 && entity.getData() != null) {
                    syncData(entity.getData());
                    exception_layout.setVisibility(View.GONE);
                } else {
                    exception_layout.setVisibility(View.VISIBLE);
                    if (show) {
                        Toast.makeText(InviteFriendActivity.this, "网络出错", Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFail(Call<BaseEntity<InviteInfoEntity>> call, Object t) {
                if (show) {
                    Toast.makeText(InviteFriendActivity.this, "网络出错", Toast.LENGTH_LONG).show();
                }

                exception_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Set only after the share dialog opens, so a share event is counted only when it follows this
     * screen's own share dialog.
     */
    private boolean clickinviteBtn = false;

    /**
     * Fetches the share image URL, then decodes the image as ARGB_8888 and opens the share dialog.
     * The loading dialog is dismissed on every outcome: bad reply, request failure, load failure
     * or ready image.
     */
    public void getShareImage() {
        if (mLoading == null) {
            mLoading = DialogManager.getInstance().getLoadingDialog(this);
        }
        mLoading.show();
        ConsultationManager.invitationShare(new Ku6NetWorkCallBack<BaseEntity<InviteShareEntity>>() {

            @Override
            public void onSucess(Call<BaseEntity<InviteShareEntity>> call, BaseEntity<InviteShareEntity> entity) {
                // The image URL must be non-null and non-empty; otherwise the reply is treated as
                // an error.
                if (entity != null && entity.getErr() == 0 && entity.getData() != null && entity.getData().share_img != null && entity.getData().share_img.length() > 0) {
                    try {
                        MobclickAgent.onEvent(InviteFriendActivity.this, "invite_api_ok");
                    } catch (Exception e) {
                    }
                    String url = entity.getData().share_img;
                    LogUtils.debug("code", "share image:" + url);
                    // preload() decodes the image without a view target, and the listener receives
                    // the bitmap.
                    Glide.with(InviteFriendActivity.this).asBitmap().load(url).format(DecodeFormat.PREFER_ARGB_8888).listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            mLoading.dismiss();
                            Toast.makeText(InviteFriendActivity.this, "网络出错", Toast.LENGTH_LONG).show();
                            // Returning false lets Glide continue its normal failure handling
                            // after the toast.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            mLoading.dismiss();
                            mShareBitmap = resource;
                            // Marks that a share was started from this screen, so the next
                            // WXShareEvent is recorded as a success.
                            clickinviteBtn = true;
                            ShareOrMoreView.showShareDialog(InviteFriendActivity.this, mShareBitmap, new ShareOrMoreView.OnShareListener() {
                                @Override
                                public void onSucess() {
                                    Toast.makeText(InviteFriendActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                                }
                            });
                            try {
                                MobclickAgent.onEvent(InviteFriendActivity.this, "invite_share_img_ok");
                            } catch (Exception e) {
                            }
                            // Returning true tells Glide the listener has handled the resource, so
                            // the target's own onResourceReady is not called.
                            return true;
                        }
                    }).preload();

                } else {
                    mLoading.dismiss();
                    Toast.makeText(InviteFriendActivity.this, "网络出错", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(Call call, Object t) {
                mLoading.dismiss();
                Toast.makeText(InviteFriendActivity.this, "网络出错", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts InvitecodeSuccessEvent before finishing, so subscribers are notified on every exit
     * from this screen.
     */
    private void finishThisActivity() {
        EventBus.getDefault().post(new InvitecodeSuccessEvent());
        finish();
        LogUtils.debug("code", "finishThisActivity");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default back handling is skipped and the exit always goes
        // through finishThisActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtils.debug("code", "KEYCODE_BACK");
            finishThisActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.invite_back_tv:
                finishThisActivity();
                break;
            case R.id.invitation_code_share_tv:
                // Starts the share flow and logs the button click without waiting for the request.
                getShareImage();
                try {
                    MobclickAgent.onEvent(InviteFriendActivity.this, "click_invite_btn");
                } catch (Exception e) {
                }
                break;
            case R.id.my_invitation_tv:
                MyInvitationActivity.startActivity(this);
                break;
            // Retries the load with toasts enabled when online; when offline it only shows the
            // network tip.
            case R.id.exception_layout:
                if (Tools.isConnected(ZendeRaApplication.getInstance())) {
                    loadData(true);
                } else {
                    Tools.showNetWorkTip();
                }
                break;

        }
    }

    @Override
    public void onConnectNetWork(boolean connected) {
        // Reloads quietly whatever value connected has, so no error toast appears here.
        loadData(false);

    }

    // Called on the main thread when a WeChat share event is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXShareEvent wxShareEvent) {
        LogUtils.debug("share", "邀请朋友分享成功:" + wxShareEvent.shareType + " clickinviteBtn:" + clickinviteBtn);
        // Records share success only once per opened share dialog: the flag is cleared after use,
        // so repeated events without a new share attempt are only logged.
        if (clickinviteBtn) {
            try {
                MobclickAgent.onEvent(InviteFriendActivity.this, "invite_share_success");
            } catch (Exception e) {
            }
            clickinviteBtn = false;
        }
    }
}
