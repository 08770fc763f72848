/*
 * Shows the payment screen for lighting a candle, adding oil to one, or a 还愿 payment, and starts
 * the order. Each startActivity overload puts the light entity into the Intent, with either a time
 * option or a 还愿 option, plus a code for the launching screen. doBusiness reads these back, picks
 * mLightPayStyle and fills either the pay layout or the 还愿 layout. initView picks the default
 * payment method from a stored config and a global switch, widgetClick lets the user change it and
 * calls the inherited preOrder, and the success callback posts an EventBus event that matches
 * mLightPayStyle before closing.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.GlobalConfigManager;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.constant.Constant;
import com.zendera.rili.entity.LightInfoEntity;
import com.zendera.rili.entity.LightTimeEntity;
import com.zendera.rili.entity.XuyaundeConfigEntity;
import com.zendera.rili.event.AddOilSucessEvent;
import com.zendera.rili.event.HuanYuanSucessEvent;
import com.zendera.rili.event.MakeWishSucessEvent;
import com.zendera.rili.light.LightTheme;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:蜡烛支付界面
 */
public class LightPayActivity extends BaseLoginActivity {
    @FindViewById(R.id.title_back)
    private ImageView mIv_bac;//返回
    @FindViewById(R.id.gongde_login_btn)
    private ImageView mIv_light_icon;
    @FindViewById(R.id.textView)
    private TextView mTv_light_desc;
    @FindViewById(R.id.light_pay_time)
    private TextView mTv_light_time;
    @FindViewById(R.id.light_price)
    private TextView mTv_light_price;
    @FindViewById(R.id.light_pay_wechat_layout)
    private RelativeLayout mRl_pay_wechat_layout;//微信支付切换
    @FindViewById(R.id.light_pay_alipay_layout)
    private RelativeLayout mRl_pay_alipay_layout;//支付宝支付切换
    @FindViewById(R.id.pay_wecaht_selectiv)
    private ImageView mIv_wechat_selectiv;//微信按钮
    @FindViewById(R.id.pay_alipay_selectiv)
    private ImageView mIv_alipay_selectiv;//支付宝按钮
    @FindViewById(R.id.light_pay_alipay_layout_line)
    private View light_pay_alipay_layout_line;//支付宝选择分割
    @FindViewById(R.id.light_pay_btn)
    private TextView mTv_pay_btn;//支付按钮
    @FindViewById(R.id.light_huanyuan_layout)
    private LinearLayout mLl_huanyuan_layout;//还愿
    @FindViewById(R.id.light_pay_layout)
    private LinearLayout mLl_pay_layout;//支付
    @FindViewById(R.id.light_huanyuan_price)
    private TextView mTv_huanyuan_price;//还愿价格
    @FindViewById(R.id.light_huanyuan_name)
    private TextView mTv_huanyuan_name;//还愿名称
    /**
     * 点亮数据实体
     */
    private LightInfoEntity mCurrentLightInfo;
    /**
     * 支付类型 1 微信 2 支付宝
     */
    private int mPayType = 1;
    /**
     * 支付样式 1、点亮蜡烛支付 2、加油支付 3、还愿支付
     */
    private int mLightPayStyle;
    /**
     * 点亮时间实体
     */
    private LightTimeEntity mLightTimeEntity;
    /**
     * 还愿实体
     */
    private XuyaundeConfigEntity.Huanyuan mHuanYuanEntity;
    /**
     * 来源页面类型（蜡烛列表、愿望详情或蜡烛详情）
     */
    private int mFromPage;


    /**
     * Launches a candle or oil payment: no 还愿 extra is set, so doBusiness picks style 1 or 2 from
     * isAddLightOil. The launching context is recorded through getFormPgeType so the success event
     * can name its source page.
     */
    public static void startActivity(Context context, LightInfoEntity lightInfoEntity, LightTimeEntity lightTimeEntity) {
        Intent intent = new Intent();
        intent.putExtra(Constant.LIGHT, lightInfoEntity);
        intent.putExtra(Constant.LIGHT_TIME, lightTimeEntity);
        intent.putExtra(Constant.LIGHT_FORM_PAGE, getFormPgeType(context));
        intent.setClass(context, LightPayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launches a 还愿 payment: the Huanyuan extra is present and no time extra is set, so doBusiness
     * sets style 3 and shows only the 还愿 layout.
     */
    public static void startActivity(Context context, LightInfoEntity lightInfoEntity, XuyaundeConfigEntity.Huanyuan huanyuan) {
        Intent intent = new Intent();
        intent.putExtra(Constant.LIGHT, lightInfoEntity);
        intent.putExtra(Constant.LIGHT_HUANYUAN, huanyuan);
        intent.putExtra(Constant.LIGHT_FORM_PAGE, getFormPgeType(context));
        intent.setClass(context, LightPayActivity.class);
        context.startActivity(intent);
    }

    /**
     * 选择微信支付但未安装微信时提示并返回 false
     */
    private boolean checkPayMode(int payType) {
        // Returns true for Alipay (2), and for WeChat (1) when Tools.isInstallWechat reports it
        // installed.
        boolean usable = true;
        if (payType == 1 && !Tools.isInstallWechat()) {
            // The toast is wrapped so that an exception while showing it still lets the method
            // return false.
            try {
                Toasty.normal(ZendeRaApplication.getInstance(), "您没有安装微信，请用支付宝支付").show();
            } catch (Exception e) {
            }
            usable = false;
        }
        return usable;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_light_pay;
    }

    @Override
    public void initView(View view) {
        // Injection must come first because every view field used below is filled by it.
        InijectUtils.inject(this);
        // A stored value of 1 preselects Alipay and 2 preselects WeChat, falling back to Alipay
        // when WeChat is absent. Any other value leaves the method rows as the layout defines them
        // and mPayType at its default of 1.
        int payType = SharePreferenceUtils.getInstance().getConfig("config_pay_type");
        boolean installWechat = Tools.isInstallWechat();
        // When the global switch is off, -1 makes both branches below skip.
        if (!GlobalConfigManager.getInstance().isOpen_pay_type_layout()) {
            payType = -1;//未开启支付方式切换
        }
        if (payType == 1) {
            //支付宝
            light_pay_alipay_layout_line.setVisibility(View.VISIBLE);
            mRl_pay_wechat_layout.setVisibility(View.VISIBLE);
            mRl_pay_alipay_layout.setVisibility(View.VISIBLE);
            mPayType = 2;
            mIv_wechat_selectiv.setImageResource(R.drawable.light_pay_checkbox_unselected);
            mIv_alipay_selectiv.setImageResource(R.drawable.light_pay_checkbox_selected);
        } else if (payType == 2) {
            //微信
            light_pay_alipay_layout_line.setVisibility(View.VISIBLE);
            mRl_pay_wechat_layout.setVisibility(View.VISIBLE);
            mRl_pay_alipay_layout.setVisibility(View.VISIBLE);
            // Tools.isInstallWechat decides here; at pay time widgetClick checks again through the
            // WeChat API.
            if (installWechat) {
                mPayType = 1;
                mIv_wechat_selectiv.setImageResource(R.drawable.light_pay_checkbox_selected);
                mIv_alipay_selectiv.setImageResource(R.drawable.light_pay_checkbox_unselected);
            } else {
                mPayType = 2;
                mIv_wechat_selectiv.setImageResource(R.drawable.light_pay_checkbox_unselected);
                mIv_alipay_selectiv.setImageResource(R.drawable.light_pay_checkbox_selected);
            }
        }
        // All of these clicks reach widgetClick through the base class listener.
        mTv_pay_btn.setOnClickListener(this);
        mRl_pay_alipay_layout.setOnClickListener(this);
        mRl_pay_wechat_layout.setOnClickListener(this);
        mIv_bac.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Only one of LIGHT_TIME and LIGHT_HUANYUAN is set, depending on which startActivity
        // overload was used, so the other reads back null.
        mCurrentLightInfo = (LightInfoEntity) getIntent().getSerializableExtra(Constant.LIGHT);
        mLightTimeEntity = (LightTimeEntity) getIntent().getSerializableExtra(Constant.LIGHT_TIME);
        mHuanYuanEntity = (XuyaundeConfigEntity.Huanyuan) getIntent().getSerializableExtra(Constant.LIGHT_HUANYUAN);
        // Defaults to 0 when the extra is missing, the same value getFormPgeType returns for an
        // unknown caller.
        mFromPage = getIntent().getIntExtra(Constant.LIGHT_FORM_PAGE, 0);
        // Runs only for candle or oil payments; when a Huanyuan extra is present, the style is set
        // to 3 further down instead.
        if (mCurrentLightInfo != null && mHuanYuanEntity == null) {
            //还愿不需要改变这些
            mLightPayStyle = mCurrentLightInfo.isAddLightOil ? 2 : 1;
            LightTheme.getInstance().setImageViewS2(this, mCurrentLightInfo, mIv_light_icon);
            SpannableString spannableString = new SpannableString("点亮" + mCurrentLightInfo.title + "，" + mCurrentLightInfo.desc);
            // Colours only the title, which starts at index 2, right after the two characters of
            // 点亮, and ends before index title length + 2. For a 3-character title the span covers
            // indices 2 to 4.
            spannableString.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_c94636)), 2, mCurrentLightInfo.title.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTv_light_desc.setText(spannableString);

        }
        // A time entity takes priority over a 还愿 entity; when both are null, neither layout's
        // visibility is changed.
        if (mLightTimeEntity != null) {
            mTv_light_time.setText(mLightTimeEntity.timedesc);
            // paynum is divided by 10 and shown in yuan: 66 gives 6.6元, and 60 gives 6.0元 because
            // float concatenation keeps one decimal.
            mTv_light_price.setText(mLightTimeEntity.paynum / 10.0f + "元");
            mLl_huanyuan_layout.setVisibility(View.GONE);
            mLl_pay_layout.setVisibility(View.VISIBLE);
        } else if (mHuanYuanEntity != null) {

            mLightPayStyle = 3;
            mLl_huanyuan_layout.setVisibility(View.VISIBLE);
            mLl_pay_layout.setVisibility(View.GONE);
            mTv_huanyuan_price.setText(mHuanYuanEntity.moneydesc);
            // The same moneydesc text fills both the price and the name line.
            mTv_huanyuan_name.setText("感恩赞赏" + mHuanYuanEntity.moneydesc);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.light_pay_wechat_layout:
                // Tapping a row only records the choice and swaps the checkbox images; no install
                // check happens until the pay button is tapped.
                mPayType = 1;
                mIv_wechat_selectiv.setImageResource(R.drawable.light_pay_checkbox_selected);
                mIv_alipay_selectiv.setImageResource(R.drawable.light_pay_checkbox_unselected);
                break;
            case R.id.light_pay_alipay_layout:
                mPayType = 2;
                mIv_wechat_selectiv.setImageResource(R.drawable.light_pay_checkbox_unselected);
                mIv_alipay_selectiv.setImageResource(R.drawable.light_pay_checkbox_selected);
                break;
            case R.id.light_pay_btn:
                // This check uses the WeChat API at order time, so a WeChat selection made without
                // WeChat present is stopped before ordering.
                if (mPayType == 1 && !ZendeRaApplication.mWxApi.isWXAppInstalled()) {
                    Toasty.normal(this, "您没有安装微信，请用支付宝支付").show();
                    return;
                }
                // The last argument is the 还愿 payid for style 3, otherwise the chosen time
                // option's _id; in both cases mCurrentLightInfo supplies the wish id.
                if (mHuanYuanEntity != null) {
                    preOrder(LightPayActivity.class.getSimpleName(), mCurrentLightInfo.yuanwangid, mPayType, mLightPayStyle, mHuanYuanEntity.payid);
                } else {
                    preOrder(LightPayActivity.class.getSimpleName(), mCurrentLightInfo.yuanwangid, mPayType, mLightPayStyle, mLightTimeEntity._id);
                }
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 支付成功
     *
     * @param payType
     */
    @Override
    public void onPaySucess(int payType) {
        // After the base handling, mLightPayStyle picks the event: 3 posts HuanYuanSucessEvent
        // with the gongde score, 2 posts AddOilSucessEvent, and any other value posts
        // MakeWishSucessEvent.
        super.onPaySucess(payType);
        if (mLightPayStyle == 3) {
            HuanYuanSucessEvent huanYuanSucessEvent = new HuanYuanSucessEvent();
            huanYuanSucessEvent.gongdeScore = mHuanYuanEntity.gdscore;
            huanYuanSucessEvent.pageType = mFromPage;
            EventBus.getDefault().post(huanYuanSucessEvent);
        } else {
            if (mLightPayStyle == 2) {
                //点亮成功 加油事件通知
                AddOilSucessEvent addOilSucessEvent = new AddOilSucessEvent();
                addOilSucessEvent.lightInfoEntity = mCurrentLightInfo;
                addOilSucessEvent.lightTimeEntity = mLightTimeEntity;
                addOilSucessEvent.pageType = mFromPage;
                EventBus.getDefault().post(addOilSucessEvent);
            } else {
                //点亮成功 点亮事件通知
                EventBus.getDefault().post(new MakeWishSucessEvent(mCurrentLightInfo, mLightTimeEntity));
            }
        }
        // The screen closes only after the event is posted, so listeners receive it before this
        // page leaves.
        finish();


    }

    @Override
    public void onPayCacle(int payType) {
        super.onPayCacle(payType);
    }

    @Override
    public void onPayFail(int payType) {
        super.onPayFail(payType);
        // A failure shows a dialog and keeps the screen open so the user can pay again; a cancel
        // only runs the base handler.
        DialogManager.getInstance().getPayFailDialog(this).show();

    }

    /**
     * Maps the launching Activity to a page constant that is carried in the Intent and echoed in
     * success events; any other context yields 0.
     */
    public static int getFormPgeType(Context mContext) {
        if (mContext instanceof LightNewMyActivity) {
            return Constant.PAGE_TYPE_LIGHT_MY_LIST;
        }
        if (mContext instanceof LightWishDetailActivity) {
            return Constant.PAGE_TYPE_LIGHT_WISH_DETAIL;
        }
        if (mContext instanceof LightNewDetailActivity) {
            return Constant.PAGE_TYPE_LIGHT_DETAIL;
        }
        return 0;
    }
}
