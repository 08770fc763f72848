/*
 * Collects a name, gender, birthday, light type and wish text for lighting a lamp, then submits it
 * with coins or with money, depending on the paytype of the LightTimeEntity passed in. initView
 * wires listeners and defaults, doBusiness reads the LightInfoEntity and LightTimeEntity extras
 * and builds the sample-wish list and quick-phrase chips, and widgetClick routes every tap. The
 * submit button runs checkContent and then makeWish. For "coin", makeWish first fetches the
 * account and shows a confirm or insufficient-coin dialog before startYunWang and submitLight,
 * ending in consumeCoin and a MakeWishSucessEvent. For "money", it goes straight to submitLight
 * and then LightPayActivity. A slide-up panel, mView_dialog_eidt_view, is animated in and out for
 * picking sample wishes or typing a custom one, and the isSubmitSucess flag is shared across the
 * submit steps.
 */
package com.zendera.rili.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.CoinRechangeManager;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.Manager.UserInfoManager;
import com.zendera.rili.R;
import com.zendera.rili.ad.AdManager;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.constant.TaiChiConstant;
import com.zendera.rili.datarecord.Uploader;
import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CoinEntity;
import com.zendera.rili.entity.CoinRechanngeEntity;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightTimeEntity;
import com.zendera.rili.entity.UserInfoEntity;
import com.zendera.rili.event.MakeWishSucessEvent;
import com.zendera.rili.event.VideoAwardDengEvent;
import com.zendera.rili.light.LightTheme;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.adapter.LightSampleAdapter;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.EventUploadUtils;
import com.zendera.rili.utils.Tools;
import com.zendera.rili.widget.dialog.EventDialog;
import com.jalnovel.library.AlertSCView;
import com.jalnovel.library.OnConfirmeListener;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements OnConfirmeListener so the AlertSCView birthday picker can report back through
 * result() and onCancle(). Implements OnTouchListener so the wish EditText can scroll inside its
 * parent.
 */
public class LightNewDetailActivity extends BaseLoginActivity implements OnConfirmeListener, View.OnTouchListener {


    /**
     * Pay modes passed to submitLight; makeWish maps the time entity's paytype "coin" to 1 and
     * "money" to 2.
     */
    public static final int PAYTYPE_COIN = 1;
    public static final int PAYTYPE_MONEY = 2;


    /**
     * Shown only when TaiChiConstant.isLightFastInView() is true and the light has quick phrases;
     * fast_inner_ll receives one generated TextView per phrase.
     */
    @FindViewById(R.id.fast_ll)
    private LinearLayout fast_ll;
    @FindViewById(R.id.fast_inner_ll)
    private LinearLayout fast_inner_ll;


    @FindViewById(R.id.light_back)
    private ImageView mIv_back;
    @FindViewById(R.id.light_detail_lightbtn)
    private FrameLayout mFl_submit_btn;
    @FindViewById(R.id.light_detail_tips_text_view)
    private TextView mTv_light_tips;
    @FindViewById(R.id.light_detail_icon)
    private ImageView mIv_light_icon;


    /**
     * Holds the committed wish; checkContent and every submit path read this TextView, not the
     * panel's EditText.
     */
    @FindViewById(R.id.light_detail_yuanwang_tv)
    private TextView mTv_light_dream;
    /**
     * An ImageView whose image LightTheme.setImageViewB sets from the current light in doBusiness.
     */
    @FindViewById(R.id.light_detail_lightbtn_tv)
    private ImageView mTv_light_btn_title;
    @FindViewById(R.id.top_temp_line) private View top_temp_line;

    /**
     * Lists the light's sample wishes; the adapter's selectPosition map holds the ones the user
     * ticked, and the panel's buttons read that map.
     */
    @FindViewById(R.id.example_recycleView)
    private RecyclerView mSampleRecycleView;
    LinearLayoutManager mManager;
    private LightSampleAdapter mSampleAdapter;

    /**
     * Counts characters typed in the panel's EditText, while mTv_light_tips counts the committed
     * wish in mTv_light_dream.
     */
    @FindViewById(R.id.light_detail_tips_text_view_dialog)
    private TextView mTv_light_tips_dialog;

    @FindViewById(R.id.light_detail_name)
    private EditText mEt_name;

    @FindViewById(R.id.light_detail_sex)
    private RadioGroup mRadio_sex;

    @FindViewById(R.id.light_detail_sex_man)
    private RadioButton mRadio_sex_man;

    @FindViewById(R.id.light_detail_sex_woman)
    private RadioButton mRadio_sex_woman;

    @FindViewById(R.id.light_detail_birthday)
    private TextView mTv_brithday;

    @FindViewById(R.id.light_detail_type)
    private RadioGroup mRadio_type;

    @FindViewById(R.id.light_detail_type_one)
    private RadioButton mRadio_type_one;

    @FindViewById(R.id.light_detail_type_two)
    private RadioButton mRadio_type_two;

    //string资源
    String year_str, month_str, day_str, time_str;

    @FindViewById(R.id.dialog_title)
    private TextView mTv_dialog_title;

    @FindViewById(R.id.dialog_cancle)
    private TextView mTv_left_btn;//对话框取消按钮

    @FindViewById(R.id.dialog_sure)
    private TextView mTv_right_btn;//对话框保存按钮

    /**
     * Its visibility is the panel's mode switch: VISIBLE means custom-input mode, GONE means
     * sample-selection mode with the RecyclerView shown instead.
     */
    @FindViewById(R.id.light_detail_edit_layout)
    private RelativeLayout mRl_detail_edit_layout;//当前原望文本输入的布局//

    @FindViewById(R.id.light_detail_yuanwang)
    private EditText mEt_light_dream_edit;//输入心愿

    @FindViewById(R.id.light_detail_tip)
    private TextView mTv_light_detail_tip;//提交付款提示内容//

    /**
     * Shown while account, submit and video requests run, and dismissed in their callbacks.
     */
    private Dialog mLoading;

    private LightInfoEntity mCurrentLightInfo;
    private UserInfoEntity mUserInfo;
    /**
     * Sent to the server as "year-month-day-hour", for example "1989-6-20-00" from the defaults
     * below. It stays null when there is no user info and no date has been picked, and
     * checkContent then asks for a birthday.
     */
    private String birthday_time;
    private String source;

    /**
     * 1 when the man button is checked, 2 otherwise; kept in sync by the sex RadioGroup listener.
     */
    private int sex = 1;
    /**
     * 1 for the first type button, 0 for the second; sent as the light type by submitLight and
     * addLightByVideo.
     */
    private int type = 1;
    public String DEFAULT_BTN = "xyd_dd_btn_light_";
    /**
     * Maximum wish length, used by the LengthFilter, by both counters and by the quick-phrase
     * append check.
     */
    private int mDefault_text_size = 108;
    private Dialog dialog_light_qiu, dialog_light_qiu_coin;

    /**
     * Initial birthday values that seed the picker, and the default birthday text when user info
     * exists; result() overwrites them with each picked date.
     */
    int year = 1989;
    int month = 6;
    int day = 20;
    int time = 0;

    private Handler mHandler = new Handler();

    ///心愿参数//
    private LightTimeEntity mLightTimeEntity;

    /**
     * True when the panel was opened with an existing wish. Cancel then closes the panel; when
     * false, Cancel returns to sample-selection mode instead.
     */
    private boolean editWishFlag = false;//是否为修改愿望状态标记位//


    /**
     * Packs the light, its time entity and the source label into the Intent, starts this activity
     * and logs the open event tagged with the same source.
     */
    public static void startActivity(Context context, LightInfoEntity lightInfoEntity, LightTimeEntity lightTimeEntity, String souce) {
        Intent intent = new Intent();
        intent.putExtra(Constant.LIGHT, lightInfoEntity);
        intent.putExtra(Constant.LIGHT_TIME, lightTimeEntity);
        intent.putExtra("source",souce);
        intent.setClass(context, LightNewDetailActivity.class);
        context.startActivity(intent);
        Uploader.onEventUnify(context, "jsrl_light_openinput",souce);
    }

    /**
     * Set true when a submission starts and reset to false on the outcomes of submitLight,
     * getAccountInfo and the video path. A submit tap returns early only when
     * Tools.fittleQuickClick() is true and this flag is set.
     */
    private boolean isSubmitSucess;



    @Override
    public int bindLayout() {
        return R.layout.activity_light_edit_info;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View mainView) {
        // Must run first: it fills every @FindViewById field, and all the listener wiring below
        // would dereference null without it.
        InijectUtils.inject(this);

        // source falls back to "" when the extra is missing, so later analytics calls receive an
        // empty label rather than null.
        if (getIntent() != null) {
            source = getIntent().getStringExtra("source");
            if (source == null) {
                source = "";
            }
        }


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//4.4以下
            top_temp_line.setVisibility(View.GONE);
        } else {//4.4版本以上的处理

            if (ScreenBangManager.getInstance().isHasBang(this)) {
                top_temp_line.setVisibility(View.GONE);
            } else {
                top_temp_line.setVisibility(View.GONE);
            }
        }

        mIv_back.setOnClickListener(this);
        mFl_submit_btn.setOnClickListener(this);
        mTv_brithday.setOnClickListener(this);
        mEt_light_dream_edit.setOnTouchListener(this);
        mTv_light_dream.setOnClickListener(this);
        mTv_left_btn.setOnClickListener(this);
        mTv_right_btn.setOnClickListener(this);

        // Keeps sex in step with the group; any checked id other than the man button counts as
        // female (2).
        mRadio_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRadio_sex_man.getId()) {
                    mRadio_sex_man.setChecked(true);
                    mRadio_sex_woman.setChecked(false);
                    sex = 1;
                } else {
                    mRadio_sex_woman.setChecked(true);
                    mRadio_sex_man.setChecked(false);
                    sex = 2;
                }
            }
        });
        // Any checked id other than the first type button sets type to 0.
        mRadio_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mRadio_type_one.getId()) {
                    mRadio_type_one.setChecked(true);
                    mRadio_type_two.setChecked(false);
                    type = 1;
                } else {
                    mRadio_type_two.setChecked(true);
                    mRadio_type_one.setChecked(false);
                    type = 0;
                }
            }
        });

        mLoading = DialogManager.getInstance().getLoadingDialog(this);
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        year_str = getResources().getString(R.string.year);
        month_str = getResources().getString(R.string.month);
        day_str = getResources().getString(R.string.day_str);
        time_str = getResources().getString(R.string.time);

        // Defaults are applied only for a known user. For example, 1989/6/20 shows as
        // year+year_str+month+month_str+day+day_str+"00"+time_str, and birthday_time becomes
        // "1989-6-20-00". A gender of 1 checks the man button and any other value checks the woman
        // button, which also fires the listener above and updates sex.
        if (mUserInfo != null) {
            mTv_brithday.setText(year + year_str + month + month_str + day + day_str + "00" + time_str);
            birthday_time = year + "-" + month + "-" + day + "-" + "00";

            if (mUserInfo.getGender() == 1) {
                mRadio_sex_man.setChecked(true);
                mRadio_sex_woman.setChecked(false);
            } else {
                mRadio_sex_man.setChecked(false);
                mRadio_sex_woman.setChecked(true);
            }
        }

        // Both counters start at 0 of 108 characters.
        String message = String.format(getString(R.string.feedback_format_message_left_count), 0, mDefault_text_size);
        mTv_light_tips.setText(""+message);
        mTv_light_tips_dialog.setText(""+message);

        // Name is capped at 8 characters and the wish at 108; both also pass through mEmojiFilter,
        // which can reject a whole insertion.
        mEt_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8),mEmojiFilter});
        mEt_light_dream_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mDefault_text_size),mEmojiFilter});

        mEt_light_dream_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Refreshes only the panel counter; mTv_light_tips is updated when the wish is
                // committed.
                String message = String.format(getString(R.string.feedback_format_message_left_count), mEt_light_dream_edit.getText().length(), mDefault_text_size);
                mTv_light_tips_dialog.setText(""+message);

                //刷新保存按钮//
                if(mRl_detail_edit_layout.getVisibility()==View.VISIBLE){
                    if (mEt_light_dream_edit.getText().toString().length()>0) {
                        mTv_right_btn.setEnabled(true);
                        mTv_right_btn.setAlpha(1.0f);
                    } else {
                        mTv_right_btn.setEnabled(false);
                        mTv_right_btn.setAlpha(0.7f);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Preloads the reward video when the config enables it, so AdManager.checkRewardVideo can
        // report it when the insufficient-coin dialog is built.
        if(GlobalConfigManager.getInstance().isRewardVideoYuanOpen()){
            AdManager.loadRewardVideoAd(this,GlobalConfigManager.getInstance().getDengRewardAd());
        }

        // A tap on the dimmed panel root outside the inner panel closes it.
        mView_dialog_eidt_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("xxx","click");
                dismissLightEditView();
            }
        });
        // An empty listener makes the inner panel clickable, so taps inside it are consumed and
        // never reach the root listener that closes the panel.
        dialog_light_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        EventUploadUtils.uploadAction(this,"event_open_make_light_input");
    }


    @Override
    public void doBusiness(Context mContext) {

        // Both extras come from startActivity. Without a light entity nothing below is built; the
        // time entity is read later by submit and dialog code.
        mCurrentLightInfo = (LightInfoEntity) getIntent().getSerializableExtra(Constant.LIGHT);
        mLightTimeEntity = (LightTimeEntity) getIntent().getSerializableExtra(Constant.LIGHT_TIME);


        if (mCurrentLightInfo != null) {

            String imagePath = "";
            // Uses the 180 image path when present, else an empty path for LightTheme to handle.
            if (mCurrentLightInfo.light_imgs != null && mCurrentLightInfo.light_imgs.light_pic_180 != null) {
                imagePath = mCurrentLightInfo.light_imgs.light_pic_180;
            }
            LightTheme.getInstance().setImageViewS(this, mCurrentLightInfo.num, mIv_light_icon, imagePath);
            LightTheme.getInstance().setImageViewB(this, mCurrentLightInfo, mTv_light_btn_title);

            String fomatStr = getResources().getString(R.string.light_pay_tip);
            mTv_light_detail_tip.setText(String.format(fomatStr,mCurrentLightInfo.title));


            // The sample adapter gets the same list that the quick-phrase chips below are built
            // from.
            mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mSampleRecycleView.setLayoutManager(mManager);
            mSampleAdapter = new LightSampleAdapter(this, mCurrentLightInfo.list);

            mSampleRecycleView.setAdapter(mSampleAdapter);

            // One chip per phrase is added to fast_inner_ll, and the container is revealed only if
            // at least one phrase exists. The yes/no log records whether the feature was on.
            if(TaiChiConstant.isLightFastInView()){
                if(mCurrentLightInfo.list!=null&&mCurrentLightInfo.list.size()>0){
                    mTv_light_dream.setMinHeight(Tools.dip2px(this,90));
                    int size= mCurrentLightInfo.list.size();
                    for (int chooseIndex = 0; chooseIndex < size; chooseIndex++) {
                        TextView textView=new TextView(this);
                        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textView.setText(mCurrentLightInfo.list.get(chooseIndex));
                        textView.setTextColor(0xffc94636);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                        textView.setPadding(Tools.dip2px(this,8),Tools.dip2px(this,7),Tools.dip2px(this,8),Tools.dip2px(this,7));
                        textView.setBackgroundResource(R.drawable.shape_fast_text_bg);
                        layoutParams.topMargin=Tools.dip2px(this,8);
                        fast_inner_ll.addView(textView,layoutParams);
                        // A per-iteration copy lets the anonymous click listener capture the
                        // index.
                        int finalChooseIndex = chooseIndex;
                        textView.setOnClickListener(new View.OnClickListener() {//点击追加到愿望文本//
                            @Override
                            public void onClick(View v) {
                                String yuanwang= mTv_light_dream.getText().toString().trim();
                                // Appends the phrase only if the trimmed wish plus the phrase fit
                                // in 108 characters. For example, a 100-character wish and a
                                // 10-character phrase give 110, so the tap is silently ignored.
                                if ((yuanwang.length() + mCurrentLightInfo.list.get(finalChooseIndex).length()) <= mDefault_text_size) {
                                    String curyuanwang= yuanwang+mCurrentLightInfo.list.get(finalChooseIndex);
                                    mTv_light_dream.setText(curyuanwang);

                                    String message = String.format(getString(R.string.feedback_format_message_left_count), mTv_light_dream.getText().length(), mDefault_text_size);
                                    mTv_light_tips.setText(""+message);
                                }
                            }
                        });
                    }
                    fast_ll.setVisibility(View.VISIBLE);
                }

                ConsultationManager.logLightFastInView("yes","main");

            } else {
                ConsultationManager.logLightFastInView("no","main");
            }
        }
    }


    /**
     * Routes taps from the back button, submit button, birthday field, wish field and the panel's
     * two buttons.
     */
    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {
            case R.id.light_back:

                // finish() runs only from the dialog's confirm button; the other choice just
                // dismisses it.
                Dialog dialog = DialogManager.getInstance().getExitLightDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "去意已决", "我再想想", R.drawable.light_dd_popup_lamp);

                dialog.show();

                break;

            case R.id.light_detail_lightbtn:

                // Returns early only for a quick repeat tap while a submission is marked in
                // progress; otherwise content is validated and makeWish chooses the payment path.
                if (Tools.fittleQuickClick()) {
                    if (isSubmitSucess) {
                        return;
                    }
                }
                if (checkContent()) {
                    makeWish();
                }
                break;
            case R.id.light_detail_birthday:

                // The keyboard is closed before the picker opens. The picker is seeded with the
                // last picked date and hour, limited to years 1901 to 2099, and answers through
                // result().
                Tools.closeKeybord(mEt_light_dream_edit,this);

                AlertSCView alert = new AlertSCView(this, 1901, 2099, year, month, day, time, true, this);
                alert.setCancelable(true);
                alert.setCancelText("取消");
                alert.show();
                break;
            case R.id.light_detail_yuanwang_tv:


                Tools.closeKeybord(mEt_light_dream_edit,this);
                // Non-empty wish opens the panel in custom-input mode, prefilled with the cursor
                // at the end. An empty wish opens sample-selection mode with Save enabled, so it
                // can commit the ticked samples.
                String temp_ywang=mTv_light_dream.getText().toString().trim();
                if(temp_ywang.length()>0){
                    editWishFlag=true;
                    mRl_detail_edit_layout.setVisibility(View.VISIBLE);
                    mSampleRecycleView.setVisibility(View.GONE);
                    mEt_light_dream_edit.setText(temp_ywang);
                    mEt_light_dream_edit.setSelection(temp_ywang.length());
                    mTv_left_btn.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.cancel));
                    mTv_dialog_title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.custom_wish_tip));
                    mTv_right_btn.setBackgroundResource(R.drawable.shape_immediately_pay_bg);
                    mTv_right_btn.setTextColor(Tools.getColor(R.color.white));
                }else{
                    editWishFlag=false;
                    mTv_right_btn.setAlpha(1);
                    mTv_right_btn.setEnabled(true);
                    mRl_detail_edit_layout.setVisibility(View.GONE);
                    mSampleRecycleView.setVisibility(View.VISIBLE);
                    mTv_dialog_title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.quick_select_wish));
                    mTv_left_btn.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.custom_value));
                    mTv_right_btn.setBackgroundResource(R.drawable.shape_light_wish_btn_bg);
                    mTv_right_btn.setTextColor(Tools.getColor(R.color.color_c94636));
                }

                // showLightEditView reads dialog_light_edit's height as the slide start offset,
                // and it runs after a 10 ms post that follows the mode changes above.
                mView_dialog_eidt_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLightEditView();
                    }
                },10);
                break;

            // The left button has two roles. In custom-input mode it cancels; in sample mode it
            // switches to custom input, prefilled with the ticked samples.
            case R.id.dialog_cancle:
                if(mRl_detail_edit_layout.getVisibility()==View.VISIBLE){
                    mTv_light_dream.getText().toString().trim();
                    Tools.closeKeybord(mEt_light_dream_edit,this);
                    if(editWishFlag){//编辑//
                        dismissLightEditView();
                    }else{//输入//
                        mTv_right_btn.setAlpha(1);
                        mTv_right_btn.setEnabled(true);
                        mRl_detail_edit_layout.setVisibility(View.GONE);
                        mSampleRecycleView.setVisibility(View.VISIBLE);
                        mTv_dialog_title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.quick_select_wish));
                        mTv_left_btn.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.custom_value));
                        mTv_right_btn.setBackgroundResource(R.drawable.shape_light_wish_btn_bg);
                        mTv_right_btn.setTextColor(Tools.getColor(R.color.color_c94636));
                        mRl_detail_edit_layout.setVisibility(View.GONE);
                        mSampleRecycleView.setVisibility(View.VISIBLE);
                    }

                }else{
                    mRl_detail_edit_layout.setVisibility(View.VISIBLE);
                    mSampleRecycleView.setVisibility(View.GONE);

                    // Applies the same non-empty rule as the TextWatcher, because switching modes
                    // does not change the text and so fires no watcher call.
                    if(mRl_detail_edit_layout.getVisibility()==View.VISIBLE){
                        if (mEt_light_dream_edit.getText().toString().length()>0) {
                            mTv_right_btn.setEnabled(true);
                            mTv_right_btn.setAlpha(1.0f);
                        } else {
                            mTv_right_btn.setEnabled(false);
                            mTv_right_btn.setAlpha(0.7f);
                        }
                    }


                    mTv_right_btn.setBackgroundResource(R.drawable.shape_immediately_pay_bg);
                    mTv_right_btn.setTextColor(Tools.getColor(R.color.white));
                    mTv_dialog_title.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.custom_wish_tip));
                    mTv_left_btn.setText(ZendeRaApplication.getInstance().getResources().getString(R.string.cancel));

                    // Ticked samples are concatenated with no separator, in the order the map's
                    // key set iterates, then trimmed.
                    if (mSampleAdapter.selectPosition != null) {

                        Set<Integer> selectPosition = mSampleAdapter.selectPosition.keySet();
                        StringBuilder builer = new StringBuilder("");
                        Iterator<Integer> it = selectPosition.iterator();
                        while (it.hasNext()) {
                            builer.append(mSampleAdapter.selectPosition.get(it.next()));
                        }
                        mEt_light_dream_edit.setText(builer.toString().trim());
                    }
                }
                break;
            case R.id.dialog_sure:


                // Commits the wish: the trimmed EditText text in custom-input mode, or the
                // concatenated ticked samples in sample mode. In sample mode the selection is
                // cleared and the list refreshed for the next opening.
                if(mRl_detail_edit_layout.getVisibility()==View.VISIBLE){
                    String  temp_light_content = mEt_light_dream_edit.getText().toString().trim();
                    mTv_light_dream.setText(temp_light_content);
                }else{
                    if (mSampleAdapter.selectPosition != null) {
                        Set<Integer> selectPosition = mSampleAdapter.selectPosition.keySet();
                        StringBuilder builer = new StringBuilder("");
                        Iterator<Integer> it = selectPosition.iterator();
                        while (it.hasNext()) {
                            builer.append(mSampleAdapter.selectPosition.get(it.next()));
                        }
                        mTv_light_dream.setText(builer.toString().trim());
                    }
                    mSampleAdapter.selectPosition.clear();
                    mSampleAdapter.notifyDataSetChanged();

                }


                // The main counter is refreshed from the committed wish before the panel slides
                // away and the keyboard closes.
                String message = String.format(getString(R.string.feedback_format_message_left_count), mTv_light_dream.getText().length(), mDefault_text_size);
                mTv_light_tips.setText(""+message);

                dismissLightEditView();
                Tools.closeKeybord(mEt_light_dream_edit,this);
                break;
        }


    }


    @Override
    public void result(String d, boolean e) {
        // d must split on '-' into exactly four numeric parts, year-month-day-hour; any other
        // count is ignored.
        String[] mTempTime = d.split("[-]");
        StringBuilder dateStr = new StringBuilder("");
        CustomLog.e( "选择的时间=" + d);
        if (mTempTime.length == 4) {
            Calendar ca = Calendar.getInstance();//获取当前时间
            int mYear = Integer.valueOf(mTempTime[0]);
            int mMonth = Integer.valueOf(mTempTime[1]);
            int mDay = Integer.valueOf(mTempTime[2]);
            int mTime = Integer.valueOf(mTempTime[3]);

            // The fields are updated before the future-date check, so a rejected date still
            // becomes the picker's next starting point while the displayed text and birthday_time
            // keep their old values.
            year = mYear;
            month = mMonth;
            day = mDay;
            time = mTime;

            long currentTimeMilis = System.currentTimeMillis();
            // Calendar months are 0-based, hence month - 1. The time of day is kept from when ca
            // was created, which is before currentTimeMilis is read, so today's date passes the
            // check.
            ca.set(mYear, mMonth - 1, mDay);
            long timeMilis = ca.getTimeInMillis();

            if (timeMilis <= currentTimeMilis) {

                // The hour is zero-padded, so 8 is shown as "08" while 12 stays "12";
                // birthday_time takes the picker string unchanged.
                dateStr.append(mYear).append(year_str).append(mMonth).append(month_str).append(mDay).append(day_str).append(mTime < 10 ? ("0" + mTime) : mTime).append(time_str);
                mTv_brithday.setText(dateStr.toString());
                birthday_time = d;

            } else {
                Toasty.normal(this, "生日不能选择大于当前时间的日期").show();
            }
        }
    }

    /**
     * Picker cancel keeps the current birthday.
     */
    @Override
    public void onCancle() {

    }

    /**
     * Sends the form with the current light and time ids. When offline, it only toasts the generic
     * failure message in result. On err 0 with coins, consumeCoin completes the wish. On err 0
     * with money, the returned wish id and share image are copied onto the light and
     * LightPayActivity is opened while this activity stays. A non-zero err toasts the server
     * message. Every outcome clears isSubmitSucess.
     */
    public void submitLight(int payType, String name, String birthday, String daemon) {
        if (Tools.isConnected(ZendeRaApplication.getInstance())) {
            mLoading.show();
            // payType is PAYTYPE_COIN or PAYTYPE_MONEY. this.type is the light type from
            // mRadio_type (1 or 0).
            ConsultationManager.submitLight(name, sex, birthday, daemon, this.type, mCurrentLightInfo.deng_id, payType, mLightTimeEntity._id, new Ku6NetWorkCallBack<BaseEntity<LightInfoEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<LightInfoEntity>> call, BaseEntity<LightInfoEntity> response) {

                    mLoading.dismiss();
                    if (response != null) {

                        if (response.getErr() == 0) {
                            isSubmitSucess = false;

                            if (payType == LightNewDetailActivity.PAYTYPE_COIN) {//金币直接提交成功//
                                mCurrentLightInfo.shareImg = response.getData().shareImg;
                                consumeCoin(mCurrentLightInfo.deng_id, response.getData().yuanwangid, mCurrentLightInfo);
                            } else {

                                mCurrentLightInfo.yuanwangid = response.getData().yuanwangid;
                                mCurrentLightInfo.shareImg = response.getData().shareImg;
                                LightPayActivity.startActivity(LightNewDetailActivity.this, mCurrentLightInfo, mLightTimeEntity);
                            }
                        } else {
                            isSubmitSucess = false;
                            Toasty.normal(LightNewDetailActivity.this, response.getMsg()).show();
                        }
                    } else {
                        isSubmitSucess = false;
                        Toasty.normal(LightNewDetailActivity.this, result).show();
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<LightInfoEntity>> call, Object t) {
                    mLoading.dismiss();
                    Toasty.normal(LightNewDetailActivity.this, result).show();
                    isSubmitSucess = false;
                }
            });
        } else {
            Toasty.normal(LightNewDetailActivity.this, result).show();
            isSubmitSucess = false;
        }

    }

    /**
     * Generic failure message toasted by submitLight and the video path when no server message is
     * available.
     */
    String result = "许愿失败，请稍候再试！";

    /**
     * Coin path. When offline it toasts and returns before isSubmitSucess is set. Otherwise it
     * fetches the account, stores it in SharePreferenceUtils and compares coin with paynum. For
     * example, coin 50 and paynum 30 show the confirm dialog, whose Sure button calls
     * startYunWang; coin 20 shows the insufficient-coin dialog.
     */
    public void getAccountInfo(final int payType) {

        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Toasty.normal(this, "网络不给力，请稍候再试").show();
            return;
        }
        isSubmitSucess = true;
        mLoading.show();
        ConsultationManager.getAccountInfo(new Ku6NetWorkCallBack<BaseEntity<AccountInfoEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<AccountInfoEntity>> call, BaseEntity<AccountInfoEntity> data) {

                // Any exception from dismissing is ignored so the rest of the callback still runs.
                try {
                    mLoading.dismiss();
                } catch (Exception e) {
                }

                if (data != null && data.getErr() == 0) {
                    //更新金币//
                    SharePreferenceUtils.getInstance().putAccountEntity(data.getData());

                    if (mCurrentLightInfo != null) {

                        // Equal balance counts as enough, so coin 30 with paynum 30 confirms.
                        if (data.getData().coin >= mLightTimeEntity.paynum) {

                            dialog_light_qiu = DialogManager.getInstance().getDianLightDialog(LightNewDetailActivity.this, data.getData().coin,
                                    mLightTimeEntity.paynum,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            switch (v.getId()) {
                                                case R.id.dialog_cancle:

                                                    EventUploadUtils.uploadSourceAction(LightNewDetailActivity.this,"event_new_light_enough_coin_dialog_close","退出");

                                                    // Cancel only logs; the flag set before the request
                                                    // is not reset on this path.
                                                    Uploader.onEventSource("jxrl_light_enoughcoincancel",source);
                                                    break;
                                                case R.id.dialog_sure:
                                                    if (dialog_light_qiu != null) {
                                                        dialog_light_qiu.dismiss();
                                                        startYunWang(payType);
                                                    }

                                                    EventUploadUtils.uploadSourceAction(LightNewDetailActivity.this,"event_new_light_enough_coin_dialog_close","继续许愿");

                                                    Uploader.onEventSource("jxrl_light_enoughcoinsure",source);
                                                    break;
                                            }
                                        }
                                    }
                                    , new EventDialog.EventListener() {
                                        @Override
                                        public void dismissWithOutsideClick() {
                                            EventUploadUtils.uploadSourceAction(LightNewDetailActivity.this,"event_new_light_enough_coin_dialog_close","点击对话框外取消");

                                            Uploader.onEventSource("jxrl_light_enoughcoinoutcancel",source);
                                        }

                                        @Override
                                        public void dismissWithBackkey() {
                                            EventUploadUtils.uploadSourceAction(LightNewDetailActivity.this,"event_new_light_enough_coin_dialog_close","点击返回键取消");

                                            Uploader.onEventSource("jxrl_light_enoughcoinback",source);
                                        }

                                    });

                            dialog_light_qiu.show();

                            EventUploadUtils.uploadAction(LightNewDetailActivity.this,"event_new_light_enough_coin_dialog");

                            Uploader.onEventSource("jxrl_light_enoughcoinshown",source);

                        } else {


                            // Decides what the insufficient-coin dialog's close button does: open
                            // the money product list when the light's items allow money pay,
                            // otherwise open the coin recharge flow.
                            final boolean isHasMoney = Tools.isHasMoneyPay_Light(mCurrentLightInfo.items);

                            dialog_light_qiu_coin = DialogManager.getInstance().getCoinPayFailLightDialog2(LightNewDetailActivity.this,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            switch (v.getId()) {
                                                case R.id.dialog_cancle://关闭按钮

                                                    if (isHasMoney) {//打开商品列表

                                                        String imagePath = "";
                                                        if (mCurrentLightInfo.light_imgs != null && mCurrentLightInfo.light_imgs.light_pic_180 != null) {
                                                            imagePath = mCurrentLightInfo.light_imgs.light_pic_180;
                                                        }

                                                        // Picking a product goes to mOnMoneyPayListener,
                                                        // which restarts the submit flow with that product's
                                                        // time entity.
                                                        DialogManager.getInstance().getMoneyPayDialog(LightNewDetailActivity.this, mCurrentLightInfo.items, mCurrentLightInfo.deng_id,
                                                                mCurrentLightInfo.isGroupLight, mOnMoneyPayListener,mCurrentLightInfo.num,mCurrentLightInfo.template,imagePath).show();

                                                        EventUploadUtils.uploadSourceAction(LightNewDetailActivity.this,"event_new_light_insufficient_coin_dialog_close","关闭");

                                                    } else {//没有则显示补充金币的界面//

                                                        // Recharge needs the time entity for the required
                                                        // amount and receives the current balance alongside
                                                        // it.
                                                        if (mLightTimeEntity != null)
                                                            coinRechange(data.getData().coin, mLightTimeEntity.paynum);
                                                    }

                                                    break;
                                                // Both task buttons dismiss this dialog and open the
                                                // task center.
                                                case R.id.dialog_task:
                                                case R.id.dialog_task2:
                                                    if (dialog_light_qiu_coin != null) {
                                                        dialog_light_qiu_coin.dismiss();

                                                        TaskCenterActivity.startActivity(LightNewDetailActivity.this, "许愿详情页");

                                                        EventUploadUtils.uploadSourceAction(LightNewDetailActivity.this,"event_new_light_insufficient_coin_dialog_close","做任务赚金币");
                                                    }

                                                    break;
                                                case R.id.view_video_ll: //看视频兑换金币模块//
                                                    RewardVideoActivity.startActivity(LightNewDetailActivity.this,3);
                                                    EventUploadUtils.uploadSourceAction(LightNewDetailActivity.this,"event_new_light_insufficient_coin_dialog_close","视频继续点灯");
                                                    break;
                                                case R.id.dialog_close:

                                                    EventUploadUtils.uploadSourceAction(LightNewDetailActivity.this,"event_new_light_insufficient_coin_dialog_close","图片关闭");
                                                    break;
                                            }
                                        }
                                    },
                                    AdManager.checkRewardVideo(LightNewDetailActivity.this,GlobalConfigManager.getInstance().getDengRewardAd()),
                                    mLightTimeEntity.paynum, data.getData().coin,
                                    isHasMoney, new EventDialog.EventListener() {
                                        @Override
                                        public void dismissWithOutsideClick() {
                                            EventUploadUtils.uploadSourceAction(LightNewDetailActivity.this,"event_new_light_insufficient_coin_dialog_close","点击对话框外取消");
                                        }

                                        @Override
                                        public void dismissWithBackkey() {
                                            EventUploadUtils.uploadSourceAction(LightNewDetailActivity.this,"event_new_light_insufficient_coin_dialog_close","点击返回键取消");
                                        }
                                    });

                            dialog_light_qiu_coin.show();

                            EventUploadUtils.uploadAction(LightNewDetailActivity.this,"event_new_light_insufficient_coin_dialog");

                            Uploader.onEventSource("jxrl_light_insuffientcoinshown",source);

                        }
                    } else {
                        isSubmitSucess = false;
                    }

                } else {
                    isSubmitSucess = false;
                }

            }

            @Override
            public void onFail(Call<BaseEntity<AccountInfoEntity>> call, Object t) {
                // Network failure clears the flag and shows the shared network tip.
                mLoading.dismiss();
                isSubmitSucess = false;
                Tools.showNetWorkTip();
            }
        });
    }

    //选择付费商品后重新提交//
    private View.OnClickListener mOnMoneyPayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LightTimeEntity item = (LightTimeEntity) v.getTag();
            if (item != null) {
                mLightTimeEntity = item;
                mFl_submit_btn.performClick();
            }
        }
    };

    /**
     * Marks a submission in progress and sends the trimmed name and committed wish; both pay types
     * take the same submitLight call.
     */
    private void startYunWang(int payType) {
        isSubmitSucess = true;


        String name = mEt_name.getText().toString().trim();
        String dreamContent = mTv_light_dream.getText().toString().trim();

        if (payType == 1) {//金币许愿直接提交//
            submitLight(payType, name, birthday_time, dreamContent);
        } else {
            submitLight(payType, name, birthday_time, dreamContent);
        }

        Uploader.onEventUnify(this, "jxrl_light_submitwish");
    }

    /**
     * Second step of a coin wish, run after submitLight succeeds. On success it posts
     * MakeWishSucessEvent with the current light and time entity and finishes. On failure it only
     * hides the loader, leaving the user on the form.
     */
    private void consumeCoin(String pid, String yuanwang, final LightInfoEntity currentLightInfo) {
        ConsultationManager.consumeCoin(pid, yuanwang, 1, mLightTimeEntity._id, new Ku6NetWorkCallBack<BaseEntity<CoinEntity>>() {
            @Override
            public void onSucess(Call<BaseEntity<CoinEntity>> call, BaseEntity<CoinEntity> response) {
                mLoading.dismiss();
                EventBus.getDefault().post(new MakeWishSucessEvent(currentLightInfo, mLightTimeEntity));

                LightNewDetailActivity.this.finish();
            }

            @Override
            public void onFail(Call<BaseEntity<CoinEntity>> call, Object t) {
                mLoading.dismiss();
            }
        });
    }


    /**
     * Back always consumes the key. With the panel open it slides the panel away and drops ticked
     * samples without refreshing the list; otherwise it shows the same exit confirmation as the
     * back icon.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK ) {

            if(mView_dialog_eidt_view!=null&&mView_dialog_eidt_view.getVisibility()==View.VISIBLE){
                dismissLightEditView();
                mSampleAdapter.selectPosition.clear();
            }else {
                Dialog dialog = DialogManager.getInstance().getExitLightDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "去意已决", "我再想想", R.drawable.light_dd_popup_lamp);
                dialog.show();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * While the wish EditText can scroll, the parent is told not to intercept the gesture, and
     * this is released on ACTION_UP. Returning false lets the EditText still handle the touch
     * itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (v.getId()) {
            case R.id.light_detail_yuanwang:
                if (canVerticalScroll(mEt_light_dream_edit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;

        }

        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动  false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY;
        int scrollRange;
        int scrollExtent;
        // getLayout() can be null before the first layout pass; the resulting exception is caught
        // and treated as not scrollable.
        try {
            //滚动的距离
            scrollY = editText.getScrollY();
            //控件内容的总高度
            scrollRange = editText.getLayout().getHeight();
            //控件实际显示的高度
            scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        } catch (Exception e) {
            return false;
        }
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Content exactly as tall as the visible area cannot scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // For example, with a difference of 200, scrollY 0 gives 0 < 199, which is true, and
        // scrollY 199 passes because it is above 0. A negative difference such as -50 with scrollY
        // 0 gives false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);


    }


    //开始许愿//
    public void makeWish() {


        EventUploadUtils.uploadAction(this,"event_click_light_up");

        Uploader.onEvent("jxrl_light_inputwishok");

        if (mLightTimeEntity != null)
            switch (mLightTimeEntity.paytype) {
                case "coin":
                    getAccountInfo(PAYTYPE_COIN);

                    break;
                case "money":
                    startYunWang(PAYTYPE_MONEY);
                    break;
            }
    }


    /**
     * Runs on the main thread. It logs success with the source and the fast-phrase state, opens
     * LightNewMyActivity unless a LightNewMainActivity is already running, and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MakeWishSucessEvent event) {

        Uploader.onEventUnify(this, "jsrl_deng_addsuccess",source);
        if(TaiChiConstant.isLightFastInView()){
            ConsultationManager.logLightFastInView("yes","finish");
        }else{
            ConsultationManager.logLightFastInView("no","finish");
        }
        if (!ZendeRaApplication.getInstance().isHasActivity(LightNewMainActivity.class.getSimpleName())) {
            LightNewMyActivity.startActivity(this, event.lightInfoEntity, event.lightTimeEntity, "许愿成功跳转");
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Submits the form as a video-award light with no payment. When offline it toasts and clears
     * the flag. It reuses checkContent, and on err 0 copies the share image, wish id, gdscore and
     * ttlformat, the latter as timedesc, onto the light and time entities before posting
     * MakeWishSucessEvent and finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAwardQianEvent(VideoAwardDengEvent event) {
        String name = mEt_name.getText().toString().trim();
        String dreamContent = mTv_light_dream.getText().toString().trim();
        if (!Tools.isConnected(ZendeRaApplication.getInstance())) {
            Toasty.normal(this, result).show();
            isSubmitSucess = false;
            return;
        }

        if(checkContent()){
            mLoading.show();
            ConsultationManager.addLightByVideo(name, sex, birthday_time, dreamContent, type, mCurrentLightInfo.deng_id, new Ku6NetWorkCallBack<BaseEntity<LightInfoEntity>>() {
                @Override
                public void onSucess(Call<BaseEntity<LightInfoEntity>> call, BaseEntity<LightInfoEntity> response) {

                    mLoading.dismiss();
                    if (response != null) {

                        if (response.getErr() == 0) {
                            isSubmitSucess = false;
                            mCurrentLightInfo.shareImg = response.getData().shareImg;
                            mCurrentLightInfo.yuanwangid = response.getData().yuanwangid;
                            mLightTimeEntity.gdscore = response.getData().gdscore;
                            mLightTimeEntity.timedesc = response.getData().ttlformat;
                            EventBus.getDefault().post(new MakeWishSucessEvent(mCurrentLightInfo, mLightTimeEntity));
                            Uploader.onEventUnify(LightNewDetailActivity.this, "jxrl_video_award_sucess");
                            finish();

                        } else {
                            isSubmitSucess = false;
                            Toasty.normal(LightNewDetailActivity.this, response.getMsg()).show();
                        }
                    } else {
                        isSubmitSucess = false;
                        Toasty.normal(LightNewDetailActivity.this, result).show();
                    }
                }

                @Override
                public void onFail(Call<BaseEntity<LightInfoEntity>> call, Object t) {
                    mLoading.dismiss();
                    Toasty.normal(LightNewDetailActivity.this, result).show();
                    isSubmitSucess = false;
                }
            });
        }
    }

    @Override
    public void onPaySucess(int payType) {
        super.onPaySucess(payType);
    }

    /**
     * After the base handling, a failed payment shows the recharge manager's pay-failed dialog.
     */
    @Override
    public void onPayFail(int payType) {
        super.onPayFail(payType);
        CoinRechangeManager.getInstance().showCoinPayFailDialog();//充值开运币失败//
    }

    //充值开运币//
    private void coinRechange(int userCoin, int needCoin) {

        // clear() runs first so the shared manager starts from a reset state before this activity
        // and its pay listener are attached.
        CoinRechangeManager.getInstance().clear();
        CoinRechangeManager.getInstance().setActivity(this);
        CoinRechangeManager.getInstance().setCoinRechangeEventListener(new CoinRechangeManager.CoinRechangeEventListener() {
            @Override
            public void onClickPay(CoinRechanngeEntity item) {
                //这里开始下订单以及支付//
                coinRechangePerOrder(LightNewDetailActivity.this.getClass().getSimpleName(), item.payid, item.payMode, false);//请求下单//
            }

        });
        // Starts the recharge UI from the current balance and the amount this light needs.
        CoinRechangeManager.getInstance().coinRechangeEvent(userCoin, needCoin);
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast: empty name, name
     * shorter than 2 characters (so "A" fails), empty committed wish, missing birthday. Length
     * counts characters of any kind.
     */
    public boolean checkContent() {
        String name = mEt_name.getText().toString().trim();
        String dreamContent = mTv_light_dream.getText().toString().trim();


        if (name == null || "".equals(name)) {
            mEt_name.setText("");
            Toasty.normal(this, "请输入姓名").show();
            return false;
        }

        if(name.length()<2){
            Toasty.normal(this, "姓名长度不能小于2个汉字").show();
            return false;
        }

        if (dreamContent == null || "".equals(dreamContent)) {
            mTv_light_dream.setText("");
            Toasty.normal(this, "请输入愿望").show();
            return false;
        }

        if (birthday_time == null || "".equals(birthday_time)) {
            Toasty.normal(this, "请选择生日").show();
            return false;
        }

        return true;
    }


    /**
     * With the keyboard shown in custom-input mode the panel is lifted by 59 dp through its bottom
     * margin. In every other case the margin goes back to 0.
     */
    @Override
    public void onKeyBordNavagationBarChange(boolean showKeybord,boolean showNavagation) {
        super.onKeyBordNavagationBarChange(showKeybord,showNavagation);

        Log.d("xxx","onKeyBordNavagationBarChange, isShowKeyBord:"+showKeybord+" isShowNavationBar:"+showNavagation+" keyBordHight:"+keyBordHight);


        int bottomHeight=0;
        if(showKeybord){
            if(mRl_detail_edit_layout.getVisibility()==View.VISIBLE){

                bottomHeight = Tools.dp2px(this,59);

            }
        }

        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) mView_dialog_eidt_view.getLayoutParams();

        params.bottomMargin=bottomHeight;
        mView_dialog_eidt_view.setLayoutParams(params);

    }

    @FindViewById(R.id.dialog_edit_view)
    private RelativeLayout mView_dialog_eidt_view;

    @FindViewById(R.id.dialog_light_edit)
    private RelativeLayout dialog_light_edit;

    @FindViewById(R.id.dialog_edit_view_bg)
    private View dialog_edit_view_bg;

    /**
     * Slides the panel up from its full height offset to 0 over 300 ms while the backdrop fades
     * from transparent to black at alpha 128. For example, fraction 0.5 gives alpha 64, shifted
     * into the top byte as 0x40000000.
     */
    private void showLightEditView() {

        int dialog_height= dialog_light_edit.getHeight();

        ObjectAnimator animator = ObjectAnimator.ofFloat(mView_dialog_eidt_view, "translationY", dialog_height, 0);


        animator.setDuration(300);

        animator.start();
        dialog_edit_view_bg.setBackgroundColor(0);
        dialog_edit_view_bg.setVisibility(View.VISIBLE);
        mView_dialog_eidt_view.setVisibility(View.VISIBLE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value1 = animation.getAnimatedFraction();

                int colorSc=0;
                int colorAlpha=(int)(getDestAlpha()*value1);

                colorAlpha=colorAlpha<<24;

                int color =colorAlpha|colorSc |colorSc | colorSc;
                dialog_edit_view_bg.setBackgroundColor(color);

            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Target backdrop alpha out of 255, roughly half opacity, shared by both animations.
     */
    private int getDestAlpha(){
        return 128;
    }

    /**
     * Reverses the show animation. Alpha falls as 128 - fraction*128, so fraction 0.25 gives 96.
     * Both views become INVISIBLE only at the end, which is what onKeyDown's VISIBLE check relies
     * on to see the panel as closed.
     */
    private void dismissLightEditView() {
        int dialog_height= dialog_light_edit.getHeight();

        ObjectAnimator animator = ObjectAnimator.ofFloat(mView_dialog_eidt_view, "translationY", 0, dialog_height);

        animator.setDuration(300);

        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float value1 = animation.getAnimatedFraction();

                float destAlpha=getDestAlpha();

                int colorAlpha=(int)(destAlpha-value1*destAlpha);

                int colorSc=0;
                colorAlpha=colorAlpha<<24;

                int color =colorAlpha|colorSc |colorSc | colorSc;
                dialog_edit_view_bg.setBackgroundColor(color);

            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // INVISIBLE rather than GONE keeps the views laid out, so dialog_light_edit still
                // has a height the next time the panel slides in.
                mView_dialog_eidt_view.setVisibility(View.INVISIBLE);
                dialog_edit_view_bg.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Rejects an entire insertion when the inserted text contains any character outside the
     * allowed class of ASCII letters and digits, the CJK range, spaces and the listed punctuation.
     * Returning "" drops the insertion and null keeps it unchanged. For example, pasting "hi"
     * followed by an emoji inserts nothing at all.
     */
    InputFilter  mEmojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // The matcher scans the whole source sequence rather than only start to end, and any
            // single disallowed character is enough to reject it.
            Matcher emojiMatcher = emoji.matcher(source);

            CustomLog.e("当前输入内容 = "+source);
            if (emojiMatcher.find() ) {
                return "";
            }
            return null;
        }
    };
}
