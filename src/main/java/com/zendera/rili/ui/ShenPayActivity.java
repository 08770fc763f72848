/*
 * Runs the payment page for an offering order. startActivity packs the offering detail, the order
 * and a code for the calling page into the Intent. initView picks the default payment method from
 * stored config and whether WeChat is installed. doBusiness reads the extras and fills in the
 * icon, description, time and price. A pay click sends the order id and the chosen method to
 * addGongPinPreOrder. A successful payment posts a MoneyAddGongPinSucessEvent and closes the page,
 * and a failed one shows a dialog.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.zendera.rili.entity.AddGongPinEntity;
import com.zendera.rili.entity.GongPinEntity;
import com.zendera.rili.event.MoneyAddGongPinSucessEvent;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseLoginActivity;
import com.zendera.rili.utils.Tools;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

public class ShenPayActivity extends BaseLoginActivity {

	@FindViewById(R.id.gongde_login_btn)
	private ImageView mIv_shen_icon;
	@FindViewById(R.id.shen_price)
	private TextView mTv_shen_price;
	@FindViewById(R.id.shen_pay_time)
	private TextView mTv_shen_time;
	@FindViewById(R.id.shen_pay_layout)
	private LinearLayout mLl_pay_layout;
	@FindViewById(R.id.pay_wecaht_selectiv)
	private ImageView mIv_wechat_selectiv;
	@FindViewById(R.id.pay_alipay_selectiv)
	private ImageView mIv_alipay_selectiv;
	@FindViewById(R.id.shen_pay_alipay_layout)
	private RelativeLayout mRl_pay_alipay_layout;
	@FindViewById(R.id.shen_pay_wechat_layout)
	private RelativeLayout mRl_pay_wechat_layout;
	@FindViewById(R.id.shen_pay_btn)
	private TextView mTv_pay_btn;
	@FindViewById(R.id.title_back)
	private ImageView mIv_bac;
	@FindViewById(R.id.textView)
	private TextView mTv_shen_desc;
	@FindViewById(R.id.light_pay_alipay_layout_line)
	private View light_pay_alipay_layout_line;
	/**
	 * Holds the selected method: 1 for WeChat, 2 for Alipay, as widgetClick sets them. It starts
	 * at 1 and stays there unless the config or a click changes it.
	 */
	private int mPayType = 1;

	private GongPinEntity.Detail mDetail;
	private AddGongPinEntity addGongPinEntity;
	public static void startActivity(Context context,GongPinEntity.Detail detail,AddGongPinEntity addGongPinEntity){
		Intent intent = new Intent();
		intent.putExtra("shen_gongpin",detail);
		intent.putExtra("shen_gongpin_order",addGongPinEntity);
		// The caller's own class decides the page code here, through getFormPgeType.
		intent.putExtra("shen_form_page",getFormPgeType(context));
		intent.setClass(context,ShenPayActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Holds the calling-page code read in doBusiness. onPaySucess copies it into the success
	 * event.
	 */
	private int mFromPage;
	@Override
	public int bindLayout() {
		return R.layout.activity_shen_pay;
	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void initView(final View view) {
		InijectUtils.inject(this);

		// When the pay-type layout switch is off, the config becomes -1 and neither branch below
		// runs. The rows then keep their layout visibility and mPayType stays 1.
		int mPayTypeConfig = SharePreferenceUtils.getInstance().getConfig("config_pay_type");
		boolean isInstallWechat = Tools.isInstallWechat();
		if(!GlobalConfigManager.getInstance().isOpen_pay_type_layout()){
			mPayTypeConfig = -1;
		}
		//为1默认选中支付宝
		if (mPayTypeConfig == 1) {
			light_pay_alipay_layout_line.setVisibility(View.VISIBLE);
			mRl_pay_wechat_layout.setVisibility(View.VISIBLE);
			mRl_pay_alipay_layout.setVisibility(View.VISIBLE);
			mPayType = 2;

			mIv_wechat_selectiv.setImageResource(R.drawable.light_pay_checkbox_unselected);
			mIv_alipay_selectiv.setImageResource(R.drawable.light_pay_checkbox_selected);
			//为2优先选中微信
		} else if (mPayTypeConfig == 2) {
			light_pay_alipay_layout_line.setVisibility(View.VISIBLE);
			mRl_pay_wechat_layout.setVisibility(View.VISIBLE);
			mRl_pay_alipay_layout.setVisibility(View.VISIBLE);
			//优先微信支付
			if (isInstallWechat) {
				mPayType = 1;
				mIv_wechat_selectiv.setImageResource(R.drawable.light_pay_checkbox_selected);
				mIv_alipay_selectiv.setImageResource(R.drawable.light_pay_checkbox_unselected);
				//微信支付未安装，优先支付宝支付
			} else {
				mPayType = 2;
				mIv_wechat_selectiv.setImageResource(R.drawable.light_pay_checkbox_unselected);
				mIv_alipay_selectiv.setImageResource(R.drawable.light_pay_checkbox_selected);
			}
		}
		mTv_pay_btn.setOnClickListener(this);
		mRl_pay_alipay_layout.setOnClickListener(this);
		mRl_pay_wechat_layout.setOnClickListener(this);
		mIv_bac.setOnClickListener(this);
	}

	@Override
	public void doBusiness(Context mContext) {
		// Both entities arrive as Serializable extras. The pay click dereferences
		// addGongPinEntity, so an order must be passed through startActivity.
		mDetail = (GongPinEntity.Detail) getIntent().getSerializableExtra("shen_gongpin");
		addGongPinEntity = (AddGongPinEntity) getIntent().getSerializableExtra("shen_gongpin_order");
		mFromPage = getIntent().getIntExtra("shen_form_page",0);
		if (mDetail != null) {
			//供品类型
			String type = mDetail.type;
			//供品类型名称
			String typeName = "";
			// Maps the offering type to the name passed to Tools.getGongPinResourceId. A type with
			// no case leaves typeName as initialised.
			switch (type) {
				case "guo":
					typeName = "shen_guo";
					break;
				case "hua":
					typeName = "shen_hua";
					break;
				case "shui":
					typeName = "shen_shui";
					break;
				case "lazhu":
					typeName = "shen_lazhu";
					break;
				case "xiang":
					typeName = "shen_xiang";
					break;
			}
			//供品图标资源ID
			int gongpinResouceId = Tools.getGongPinResourceId(typeName,mDetail.num);
			// A returned ID of 0 means the icon keeps whatever image the layout gave it.
			if (gongpinResouceId != 0) {
				mIv_shen_icon.setImageResource(gongpinResouceId);
			}

			// The two-character prefix puts the name at index 2, so the span covers 2 to
			// name.length()+2. For a two-character name that is 2 to 4.
			SpannableString shenContent = new SpannableString("供奉"+mDetail.name+"，"+mDetail.intro);
			shenContent.setSpan(new ForegroundColorSpan(Tools.getColor(R.color.color_c94636)), 2, mDetail.name.length()+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			mTv_shen_desc.setText(shenContent);
			mTv_shen_time.setText(mDetail.timedesc);
			// Divides paynum by 10 as a float. A paynum of 58 displays as "5.8元".
			mTv_shen_price.setText(mDetail.paynum/10.0f +"元");
			mLl_pay_layout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.shen_pay_alipay_layout:
				mPayType = 2;
				mIv_wechat_selectiv.setImageResource(R.drawable.light_pay_checkbox_unselected);
				mIv_alipay_selectiv.setImageResource(R.drawable.light_pay_checkbox_selected);
				break;
			case R.id.shen_pay_wechat_layout:
				mPayType = 1;
				mIv_wechat_selectiv.setImageResource(R.drawable.light_pay_checkbox_selected);
				mIv_alipay_selectiv.setImageResource(R.drawable.light_pay_checkbox_unselected);
				break;
			case R.id.shen_pay_btn:
				if (mPayType == 1) {
					// Checks WeChat again at click time through the application's WeChat API. If
					// it is missing, a toast points to Alipay and the method returns before any
					// order is created.
					if(!ZendeRaApplication.mWxApi.isWXAppInstalled()) {
						Toasty.normal(ShenPayActivity.this,"您没有安装微信，请用支付宝支付").show();
						return;
					}
				}
				// Sends this class's simple name, the order id and the selected method. The onPay
				// overrides below extend BaseLoginActivity's result hooks.
				addGongPinPreOrder(ShenPayActivity.class.getSimpleName(),addGongPinEntity.godstributeorderid,mPayType);
				break;
			case R.id.title_back:
				finish();
				break;
		}
	}
	@Override
	public void onPaySucess(int payType) {
		super.onPaySucess(payType);
		// The event carries the calling-page code, the detail and the order, so a subscriber can
		// tell which page started the purchase. The page closes right after posting.
		MoneyAddGongPinSucessEvent event = new MoneyAddGongPinSucessEvent();
		event.pageType = mFromPage;
		event.detail= mDetail;
		event.addGongPinEntity = addGongPinEntity;
		EventBus.getDefault().post(event);
		finish();
	}

	@Override
	public void onPayCacle(int payType) {
		super.onPayCacle(payType);
	}

	@Override
	public void onPayFail(int payType) {
		super.onPayFail(payType);
		// The base handling runs first, then a pay-fail dialog is shown over this page. The page
		// stays open so the user can retry.
		DialogManager.getInstance().getPayFailDialog(ShenPayActivity.this).show();
	}

	/**
	 * Returns Constant.PAGE_TYPE_SHEN_MAIN for ShenMainActivity and
	 * Constant.PAGE_TYPE_SHEN_ADDXIANG for ShenAddIncenseActivity. Any other context gives 0,
	 * which matches doBusiness's default for a missing extra.
	 */
	public static int getFormPgeType(Context context){
		int type = 0;
		if (context instanceof ShenMainActivity) {
			type = Constant.PAGE_TYPE_SHEN_MAIN;
		} else if(context instanceof ShenAddIncenseActivity){
			type = Constant.PAGE_TYPE_SHEN_ADDXIANG;
		}
		return type;
	}
}
