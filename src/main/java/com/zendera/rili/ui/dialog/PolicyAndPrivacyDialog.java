/*
 * A CommonDialog that shows a consent notice in which the service agreement and privacy policy
 * titles are underlined, coloured, tappable links. Each link opens WebViewActivity on the URL
 * built by DocUrlUtils. The agree and disagree buttons both just dismiss the dialog. The whole
 * view is built once in the constructor through init.
 */
package com.zendera.rili.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.utils.DocUrlUtils;
import com.zendera.rili.utils.Tools;

public class PolicyAndPrivacyDialog extends CommonDialog{

	/**
	 * Defaults to true until a caller changes it through setJumpLogin.
	 */
	private boolean jumpLogin=true;

	public void setJumpLogin(boolean jumpLogin) {
		this.jumpLogin = jumpLogin;
	}

	public PolicyAndPrivacyDialog(Context context) {
		super(context, R.style.commonDialog);
		init(context);
	}

	private Context mContext;

	private void init(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_policy_and_privacy, null);
		setContentView(view);
		view.findViewById(R.id.tv_login_notice_disagree).setOnClickListener(mClickListener);
		view.findViewById(R.id.tv_login_notice_agree).setOnClickListener(mClickListener);

		String tipStr="请注意：您点击同意即表示您已阅读并同意我们的《用户服务协议》和《隐私政策》。我们将尽全力保护您的个人信息及合法权益，再次感谢您的信任！";
		SpannableStringBuilder ssb=new SpannableStringBuilder(tipStr);
		//《用户服务协议》的起止下标
		int start1=22;
		int end1=30;
		// Spans use indices into tipStr with an exclusive end. 22 to 30 covers the bracketed
		// service agreement title, brackets included, and 31 to 37 covers the privacy policy
		// title. Any change to the text must move these numbers with it.
		ssb.setSpan(new UnderlineSpan(), start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		ssb.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// When Tools.fittleQuickClick returns true the tap is dropped, so no page is
				// opened.
				if(Tools.fittleQuickClick()){
					return;
				}
				WebViewActivity.startActivity(mContext, "service", DocUrlUtils.buildServiceUrl());
			}
		}, start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		// One colour is shared by both link ranges.
		int color=Color.rgb(216,113,75);
		ssb.setSpan(new ForegroundColorSpan(color), start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		//《隐私政策》的起止下标
		int start2=31;
		int end2=37;
		ssb.setSpan(new UnderlineSpan(), start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		ssb.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if(Tools.fittleQuickClick()){
					return;
				}
				WebViewActivity.startActivity(mContext, "privacy", DocUrlUtils.buildPrivacyUrl());
			}
		}, start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		ssb.setSpan(new ForegroundColorSpan(color), start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		TextView tvNotice = view.findViewById(R.id.tv_login_dialog_notice);
		tvNotice.setText(ssb);
		// A highlight colour of 0 is fully transparent, so tapping a link leaves no coloured
		// background behind it.
		tvNotice.setHighlightColor(0);
		// Without LinkMovementMethod the ClickableSpan ranges would not receive taps.
		tvNotice.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private View.OnClickListener mClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(Tools.fittleQuickClick()){
				return;
			}
			// Agree and disagree take the same action here: both only close the dialog.
			switch (v.getId()){
				case R.id.tv_login_notice_disagree:
					dismiss();
					break;
				case R.id.tv_login_notice_agree:
					dismiss();
					break;
				default:
			}
		}
	};

	/**
	 * Clears the tap highlight on TextViews. Any other kind of view is left untouched.
	 */
	private void avoidHintColor(View view){
		if(view instanceof TextView){
			((TextView) view).setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
		}
	}
}
