/*
 * Shows the details of one ShenItemEntity passed in the launching Intent, and lets the user invite
 * it or send it off through a network call. initView reads the Intent extras and wires up the
 * clicks. doBusiness then either draws the passed entity at once or, for tab-screen entries, first
 * fetches fresh details by godid. Both routes end in initShenView, which stores the entity in
 * mShenInfoEntity; the click handlers and network callbacks all read that field, so they act on
 * the entity drawn last. State changes are posted on the default EventBus, and a successful invite
 * closes this screen and the list screen, starting ShenMainActivity if none is registered.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ShenInfoEntity;
import com.zendera.rili.entity.ShenStatusChangeEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.AddShenSucessEvent;
import com.zendera.rili.event.GiveShenSucessEvent;
import com.zendera.rili.event.GodAlredyHasEvent;
import com.zendera.rili.event.JumpToShenEvent;
import com.zendera.rili.event.RefreshGodListEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.ui.base.BaseLoadingActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ShenDetailActivity extends BaseLoadingActivity {

    /**
     * Extra key shared by startActivity, which writes the entity, and initView, which reads it
     * back; changing it on only one side leaves mShenInfoEntity null, so doBusiness draws nothing.
     */
    private static String KEY_INFO = "shen_info";
    /**
     * Prefix joined with the entity's num to build a drawable name for Tools.getDrawableId; for
     * example, num 3 gives "wish_god_3".
     */
    public String DEFAULT = "wish_god_";

    @FindViewById(R.id.shen_detail_back)
    private ImageView mIv_back;
    @FindViewById(R.id.shen_detail_icon)
    private ImageView mIv_shen_icon;
    @FindViewById(R.id.shen_detail_title)
    private TextView mTv_shen_detail_title;
    @FindViewById(R.id.shen_detail_subtitle)
    private TextView mTv_shen_subtitle;
    @FindViewById(R.id.shen_detail_number_peolpe)
    private TextView mTv_shen_number_people;
    @FindViewById(R.id.shen_detail_content)
    private TextView mTv_detail_content;
    @FindViewById(R.id.item_shen_tip_layout_1)
    private RelativeLayout mRl_item_shen_tip_layout_1;
    @FindViewById(R.id.item_shen_name_1)
    private TextView item_shen_name_1;
    @FindViewById(R.id.shen_detail_xiang)
    private ImageView shen_detail_xiang;
    @FindViewById(R.id.shen_detail_please2)
    private ImageView shen_detail_please2;
    @FindViewById(R.id.shen_detail_margin)
    private View shen_detail_margin;
    @FindViewById(R.id.shen_detail_title_layout)
    private RelativeLayout shen_detail_title_layout;


    /**
     * Entity currently shown. initShenView replaces it, and performShenAction changes its qinggou
     * in place after a successful call.
     */
    private ShenInfoEntity.ShenItemEntity mShenInfoEntity;
    //1 通过列表选择的诸神
    private int from_list;
    //入口来源
    private String source;

    /**
     * Passes from_list 0, so the shen_detail_xiang button only finishes this screen and never
     * closes the list screen.
     */
    public static void startActivity(Context context, ShenInfoEntity.ShenItemEntity entity, String source) {
        startActivity(context, entity, source, 0);
    }

    public static void startActivity(Context context, ShenInfoEntity.ShenItemEntity entity, String source, int from_list) {
        Intent intent = new Intent();
        intent.putExtra(KEY_INFO, entity);
        intent.putExtra("source", source);
        intent.putExtra("from_list", from_list);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ShenDetailActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Must run before any annotated view field is touched below, or those fields are still
        // null.
        InijectUtils.inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null if the extra is missing; doBusiness then skips all drawing and fetching.
            mShenInfoEntity = (ShenInfoEntity.ShenItemEntity) intent.getSerializableExtra(KEY_INFO);
            from_list = intent.getIntExtra("from_list", 0);
        }
        if (getIntent() != null) {
            source = getIntent().getStringExtra("source");
            // A missing source becomes an empty string, so ShenMainActivity.startActivity never
            // receives null from this screen.
            if (source == null) {
                source = "";
            }
        }
        shen_detail_xiang.setOnClickListener(this);
        shen_detail_please2.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        Typeface mTypeface = TypefaceManager.getInstance(this).
                getTypeface_light();
        if (mTypeface != null) {
            mTv_shen_subtitle.setTypeface(mTypeface);
        }
        // Title bar height: 47dp below API 19; otherwise 80dp when isHasBang reports true, else
        // 69dp.
        if (shen_detail_title_layout!=null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shen_detail_title_layout.getLayoutParams();
            if (Build.VERSION.SDK_INT < 19) {
                layoutParams.height = Tools.dp2px(this, 47);
            } else {
                if (ScreenBangManager.getInstance().isHasBang(this)) {
                    layoutParams.height = Tools.dp2px(this, 80);
                } else {
                    layoutParams.height = Tools.dp2px(this, 69);
                }
            }
        }


    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shen_detail;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Entries not from the tab screen are drawn straight from the Intent data. Tab-screen
        // entries are fetched from the server first, and their drawing happens later in the fetch
        // callback.
        if (mShenInfoEntity != null) {
            if (!mShenInfoEntity.isFromTabScreen) {
                initShenView(mShenInfoEntity);
            } else {
                getShenDetailInfo(mShenInfoEntity.godid);
            }
        }

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.shen_detail_back:
                finish();
                break;
            case R.id.shen_detail_please2:
                if (mShenInfoEntity != null) {
                    // A not-yet-invited entry is acted on at once. An invited one would be sent
                    // off with deleteGod, so the user confirms through the give-shen dialog first.
                    if (!mShenInfoEntity.isHasGod()) {
                        performShenAction();
                    } else {
                        Dialog giveShenDialog = DialogManager.getInstance().getGiveShenDialog(this, mShenInfoEntity.name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                performShenAction();
                            }
                        });
                        giveShenDialog.show();
                    }
                }
                break;
            case R.id.shen_detail_xiang:
                // The event carries the current entity and is posted whatever from_list is, before
                // any screen is closed.
                EventBus.getDefault().post(new JumpToShenEvent(mShenInfoEntity));
                // from_list 1 means the user came through the list. The list screen is closed, and
                // the main screen is started if it is not registered, so finishing here does not
                // leave the user without either screen.
                if (from_list == 1) {
                    //从列表过来的 需要关闭列表
                    Activity mListActivity = ZendeRaApplication.getInstance().getActivity(ShenListActivity.class.getSimpleName());
                    if (mListActivity != null) {
                        mListActivity.finish();
                    }
                    Activity mMainActivity = ZendeRaApplication.getInstance().getActivity(ShenMainActivity.class.getSimpleName());
                    if (mMainActivity == null) {
                        ShenMainActivity.startActivity(this, null, source);
                    }
                    finish();
                } else {
                    finish();
                }
                break;

        }
    }

    /**
     * Renders the entity. On the tab-screen path, an entry with qinggou == 1 is not drawn at all:
     * the screen announces it and closes after 500 ms. Both paths replace mShenInfoEntity
     * with the passed entity.
     */
    private void initShenView(ShenInfoEntity.ShenItemEntity shenItemEntity) {
        if (shenItemEntity != null) {
            if (shenItemEntity.isFromTabScreen) {
                mShenInfoEntity = shenItemEntity;
                if (shenItemEntity.qinggou == 1) {
                    //诸神已经被请
                    EventBus.getDefault().post(new GodAlredyHasEvent(mShenInfoEntity));
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                } else {
                    mTv_shen_detail_title.setText(shenItemEntity.name);
                    // Draws the same fields as the non-tab branch below. Only the visibility
                    // handling of item_shen_name_1 differs.
                    int mDrawID = Tools.getDrawableId(DEFAULT + shenItemEntity.num);
                    mIv_shen_icon.setImageResource(mDrawID);
                    mTv_shen_subtitle.setText(shenItemEntity.effect);
                    mTv_shen_number_people.setText("已恭请人数：" + shenItemEntity.invitednumforshow + "人");
                    mTv_detail_content.setText(shenItemEntity.intro);
                    // Without a movement method, a TextView cuts off a long intro instead of
                    // letting it scroll.
                    mTv_detail_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                    if (shenItemEntity.isHasGod()) {
                        //当前显示已请状态
                        shen_detail_please2.setImageResource(R.mipmap.wish_qft_btn);
                        mRl_item_shen_tip_layout_1.setVisibility(View.VISIBLE);
                        shen_detail_xiang.setVisibility(View.VISIBLE);
                        shen_detail_margin.setVisibility(View.VISIBLE);
                    } else {
                        //当前显示未请状态
                        shen_detail_please2.setImageResource(R.mipmap.wish_qft_btn3);
                        mRl_item_shen_tip_layout_1.setVisibility(View.GONE);
                        shen_detail_xiang.setVisibility(View.GONE);
                        shen_detail_margin.setVisibility(View.GONE);
                    }
                }
            } else {
                CustomLog.e("当前请求状态==5");
                mShenInfoEntity = shenItemEntity;
                mTv_shen_detail_title.setText(shenItemEntity.name);
                int mDrawID = Tools.getDrawableId(DEFAULT + shenItemEntity.num);
                mIv_shen_icon.setImageResource(mDrawID);
                mTv_shen_subtitle.setText(shenItemEntity.effect);
                mTv_shen_number_people.setText("已恭请人数：" + shenItemEntity.invitednumforshow + "人");
                mTv_detail_content.setText(shenItemEntity.intro);
                mTv_detail_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                // Unlike the tab-screen branch, this branch also makes item_shen_name_1 visible,
                // and neither branch hides it again.
                if (shenItemEntity.isHasGod()) {
                    //当前显示已请状态
                    item_shen_name_1.setVisibility(View.VISIBLE);
                    shen_detail_please2.setImageResource(R.mipmap.wish_qft_btn);
                    mRl_item_shen_tip_layout_1.setVisibility(View.VISIBLE);
                    shen_detail_margin.setVisibility(View.VISIBLE);
                    shen_detail_xiang.setVisibility(View.VISIBLE);
                }else {
                    //当前显示未请状态
                    shen_detail_please2.setImageResource(R.mipmap.wish_qft_btn3);
                    mRl_item_shen_tip_layout_1.setVisibility(View.GONE);
                    shen_detail_xiang.setVisibility(View.GONE);
                    shen_detail_margin.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * 执行恭请或者恭送操作
     */
    private void performShenAction() {
        // Connectivity is checked before login, so an offline user sees the network tip rather
        // than the login dialog.
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Tools.showNetWorkTip();
            return;
        }
        if (UserInfoManager.getInstance().isLogin()) {
            UserInfoEntity mUserInfoEntity = UserInfoManager.getInstance().getUserInfo();
            if (mUserInfoEntity != null) {
                // A missing entity ends the action silently, after the user has already been
                // confirmed as logged in.
                if (mShenInfoEntity == null) {
                    return;
                }
                // The action follows the current state: an invited entry sends deleteGod, any
                // other sends addGod.
                String action = "";
                if (mShenInfoEntity.isHasGod()) {
                    action = "deleteGod";
                } else {
                    action = "addGod";
                }
                ConsultationManager.performShenAction(mUserInfoEntity.getUserid(), action, mShenInfoEntity.godid, new Ku6NetWorkCallBack<BaseEntity<ShenStatusChangeEntity>>() {
                    @Override
                    public void onSucess(Call<BaseEntity<ShenStatusChangeEntity>> call, BaseEntity<ShenStatusChangeEntity> response) {
                        if (response != null && response.getErr() == 0) {
                            ShenStatusChangeEntity mStatusChangeEntity = response.getData();
                            if (mStatusChangeEntity != null) {
                                // The branch is picked before qinggou is changed, so the new value
                                // only shows in the following initShenView call and in later
                                // clicks.
                                if (mShenInfoEntity.isHasGod()) {
                                    //执行恭送动作
                                    mShenInfoEntity.qinggou = 0;
                                    initShenView(mShenInfoEntity);
                                    Toasty.normal(ShenDetailActivity.this, "成功恭送" + mShenInfoEntity.name).show();
                                    EventBus.getDefault().post(new GiveShenSucessEvent(mShenInfoEntity.godid));
                                } else {
                                    //执行恭请动作
                                    mShenInfoEntity.qinggou = 1;
                                    // Tab-screen entries are not redrawn here. With qinggou now 1,
                                    // initShenView on that path would post GodAlredyHasEvent and
                                    // schedule a second finish.
                                    if (!mShenInfoEntity.isFromTabScreen) {
                                        initShenView(mShenInfoEntity);
                                    }

                                    //发通知
                                    EventBus.getDefault().post(new AddShenSucessEvent(mShenInfoEntity));
                                    //实时关闭activity
                                    Activity mListActivity = ZendeRaApplication.getInstance().getActivity(ShenListActivity.class.getSimpleName());
                                    if (mListActivity != null) {
                                        mListActivity.finish();
                                    }
                                    Activity mMainActivity = ZendeRaApplication.getInstance().getActivity(ShenMainActivity.class.getSimpleName());
                                    if (mMainActivity == null) {
                                        ShenMainActivity.startActivity(ShenDetailActivity.this, null, source);
                                    }
                                    // After an invite, this screen always closes, whether or not
                                    // it was redrawn above.
                                    finish();
                                }
                            }
                        } else {
                            // A null response shows nothing. A non-empty server message takes
                            // priority over the generic text chosen by the current state.
                            if (response != null) {
                                String msg = response.getCerrmsg();
                                if (msg != null && !"".equals(msg)) {
                                    showErrorDialog(msg);
                                } else {
                                    if (mShenInfoEntity.isHasGod()) {
                                        //恭送
                                        showErrorDialog("恭送失败，请稍后再试");
                                    } else {
                                        showErrorDialog("恭请失败，请稍后再试");
                                    }
                                }
                            }

                        }

                    }

                    @Override
                    public void onFail(Call<BaseEntity<ShenStatusChangeEntity>> call, Object errorMsg) {
                        // On a transport failure, the generic message is chosen from the entity's
                        // state at the time of the failure.
                        if (mShenInfoEntity != null) {
                            if (mShenInfoEntity.isHasGod()) {
                                showErrorDialog("恭送失败，请稍后再试");
                            } else {
                                showErrorDialog("恭请失败，请稍后再试");
                            }
                        }

                    }
                });

            }
        } else {
            // A user who is not logged in gets the login choice dialog instead. After a successful
            // login, onLoginSucess reloads the details.
            mLoginDialog = DialogManager.getInstance().getLoginSelectDialog(this, mLoginClickListener);
            if (mLoginDialog != null) {
                mLoginDialog.show();
            }

        }
    }

    private Dialog mLoginDialog;
    /**
     * Set to true when a login starts from the dialog and back to false on either login outcome;
     * each change is passed to setIsConnectLogin.
     */
    private boolean isClickLogin;

    private View.OnClickListener mLoginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An untagged view starts wxLogin. Tags 3 and 4 start SHARE_MEDIA.QQ and
            // SHARE_MEDIA.SINA logins; any other tag does nothing.
            if (v.getTag() == null) {

                isClickLogin = true;
                setIsConnectLogin(isClickLogin);
                wxLogin();
            } else {
                int pos = (int) v.getTag();
                switch (pos) {
                    case 3:
                        //QQ
                        isClickLogin = true;
                        setIsConnectLogin(isClickLogin);
                        loginOtherStyle(SHARE_MEDIA.QQ);
                        break;
                    case 4:
                        //weibo
                        isClickLogin = true;
                        setIsConnectLogin(isClickLogin);
                        loginOtherStyle(SHARE_MEDIA.SINA);
                        break;
                }
            }
        }
    };

    @Override
    public void onLoginFail() {
        super.onLoginFail();
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
    }

    @Override
    public void onLoginSucess(UserInfoEntity mLoginEntity) {
        super.onLoginSucess(mLoginEntity);
        isClickLogin = false;
        setIsConnectLogin(isClickLogin);
        // After login, the list is refreshed and the details are fetched again with the new user
        // id, so the invite state shown matches the account.
        EventBus.getDefault().post(new RefreshGodListEvent());
        getShenDetailInfo(mShenInfoEntity.godid);
    }


    /**
     * 诸神详情
     */
    public void getShenDetailInfo(String mGodID) {
        // Both outcomes call setResultComes, which pairs with beginNetworkCheckLoading below, so
        // the loading state ends on success, failure or an empty payload.
        Ku6NetWorkCallBack mNetWorkCallBack = new Ku6NetWorkCallBack<BaseEntity<ShenInfoEntity.ShenItemEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<ShenInfoEntity.ShenItemEntity>> call, BaseEntity<ShenInfoEntity.ShenItemEntity> response) {
                if (response != null && response.getErr() == 0) {
                    ShenInfoEntity.ShenItemEntity mEntity = response.getData();
                    if (mEntity != null) {
                        if (mShenInfoEntity != null) {
                            // Carries isFromTabScreen over from the entity already held, so
                            // initShenView picks the same branch as the entry that opened the
                            // screen.
                            mEntity.isFromTabScreen = mShenInfoEntity.isFromTabScreen;
                        }
                        initShenView(mEntity);
                    }
                }
                setResultComes();
            }

            @Override
            public void onFail(Call<BaseEntity<ShenInfoEntity.ShenItemEntity>> call, Object errorMsg) {
                setResultComes();
            }
        };
        beginNetworkCheckLoading();
        // With no stored user, the request is still sent, using an empty user id.
        UserInfoEntity mUserInfoEntity = UserInfoManager.getInstance().getUserInfo();
        if (mUserInfoEntity != null) {
            ConsultationManager.getShenDetailInfo(mUserInfoEntity.getUserid(), mGodID, mNetWorkCallBack);
        } else {
            ConsultationManager.getShenDetailInfo("", mGodID, mNetWorkCallBack);
        }
    }

    /**
     * isDestroyed exists only from API 17. Earlier versions report false, so there only
     * isFinishing guards showErrorDialog.
     */
    private boolean isAcDestroyed() {
        if (Build.VERSION.SDK_INT >= 17) {
            return isDestroyed();
        } else {
            return false;
        }
    }

    public void showErrorDialog(String err) {
        // Showing a dialog on a finishing or destroyed activity can throw a window error, so the
        // message is dropped in that case.
        if (!isFinishing() && !isAcDestroyed()) {
            Dialog dialog = DialogManager.getInstance().getErrorShenDialog(this, err);
            dialog.show();
        }
    }

    @Override
    protected boolean initNetworkCheck() {
        return false;
    }
}
