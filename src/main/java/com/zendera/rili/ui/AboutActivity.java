/*
 * Shows the about screen: support contact details read from SharePreferenceUtils, the logo loaded
 * with Glide, a disclaimer link opened in WebViewActivity, and a phone row that appears only when
 * a number is stored. Clicks on the back button, the disclaimer text and the title bar are handled
 * in widgetClick, where repeated taps on the title bar count toward storing the "debug_mode"
 * config as 1.
 */
package com.zendera.rili.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.annotation.FindViewById;
import com.zendera.rili.annotation.InijectUtils;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.base.BaseActivity;
import com.zendera.rili.utils.DocUrlUtils;
import com.zendera.rili.widget.RoundImageView;

import es.dmoral.toasty.Toasty;

/***
 * 关于页面
 */
public class AboutActivity extends BaseActivity {
    @FindViewById(R.id.title_back)
    private ImageView mIv_back;
    @FindViewById(R.id.setting_Protocols)
    private TextView mTv_Protocols;

    @FindViewById(R.id.activity_title_bar)
    private RelativeLayout activity_title_bar;

    @FindViewById(R.id.iv_logo)
    private RoundImageView mIv_logo;

    /**
     * Counts title-bar taps for this activity instance only; it starts at 0 each time the screen
     * is created and is never reset, so all 18 taps must happen within one visit.
     */
    private int titleClickCount = 0;

    @FindViewById(R.id.phonenumber_ll)
    private LinearLayout phonenumber_ll;
    @FindViewById(R.id.phonenumber_tv)
    private TextView phonenumber_tv;

    @FindViewById(R.id.qq_qun_tv)
    private TextView qq_qun_tv;//qq群

    @FindViewById(R.id.qq_number_tv)
    private TextView qq_number_tv;//qq
    @FindViewById(R.id.email_tv)
    private TextView email_tv;//邮箱
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_about_zendera;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(final View view) {
        // Runs before any annotated view field is touched, since those fields are used on the
        // lines right after it.
        InijectUtils.inject(this);
        mIv_back.setOnClickListener(this);
        mTv_Protocols.setOnClickListener(this);

        activity_title_bar.setOnClickListener(this);

        qq_qun_tv.setText("官方QQ群："+ SharePreferenceUtils.getInstance().getQQQunNumber());
        qq_number_tv.setText("客服咨询QQ："+ SharePreferenceUtils.getInstance().getQQNumber());
        email_tv.setText("客服邮箱："+SharePreferenceUtils.getInstance().getEmailAddress());
        Glide
                .with(ZendeRaApplication.getInstance())
                .load(R.mipmap.zendera_logo)
                .centerCrop()
                .into(mIv_logo);
        // The phone row is shown only for a non-null, non-empty stored number; otherwise its text
        // is cleared and the row is set to GONE so it takes no space.
        String phoneNumber = SharePreferenceUtils.getInstance().getPhoneNumber2();
        if (phoneNumber!=null&&phoneNumber.length()>0){
            phonenumber_tv.setText(phoneNumber);
            phonenumber_ll.setVisibility(View.VISIBLE);
        }else {
            phonenumber_tv.setText("");
            phonenumber_ll.setVisibility(View.GONE);
        }

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.setting_Protocols:
                WebViewActivity.startActivity(this, "agreement", DocUrlUtils.buildDisclaimerUrl());
                break;
            case R.id.activity_title_bar:
                // Taps are counted only while "debug_mode" is not 1, so once it is enabled further
                // taps do nothing.
                int config = SharePreferenceUtils.getInstance().getConfig("debug_mode");
                if (config!=1) {
                    titleClickCount++;
                    // Taps 1 to 13 are silent and taps 14 to 17 toast the remaining count; for
                    // example, on tap 15 it shows 18 - 15 = 3. Tap 18 toasts and stores debug_mode
                    // as 1.
                    if (titleClickCount >= 14 && titleClickCount < 18) {
                        int i = 18 - titleClickCount;
                        Toasty.normal(this, "还差" + i + "步进入开发者模式").show();
                    } else if (titleClickCount == 18) {
                        Toasty.normal(this, "您已经处于开发者模式").show();
                        SharePreferenceUtils.getInstance().putConfig("debug_mode", 1);
                    }
                }
                break;
            default:
                break;
        }
    }
}
