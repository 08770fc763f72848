/*
 * Shows a consent dialog that cannot be cancelled by the user, built around a body string resource
 * that is formatted with the app name. In that body, the bracketed service-agreement,
 * privacy-policy and embedded-SDK-notice titles are coloured and made tappable, and a second line
 * offers tappable agreement and privacy-policy names. The constructors only record resource ids
 * and sizes; onCreate inflates the layout, applies those values and builds the spans. Tapping a
 * title opens a document address in an external viewer through startExtWebview. The agree and
 * cancel buttons only report their current labels to the DialogClickListener and leave closing the
 * dialog to it.
 */
package com.zendera.rili.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.ui.WebViewActivity;
import com.zendera.rili.utils.DocUrlUtils;

public class UserPrivacyDialog extends Dialog implements View.OnClickListener {
    private Context mContext = null;
    private DialogClickListener listener;
    private TextView mPrivacyAgree;
    private TextView mPrivacyCancel;
    /**
     * This is the format pattern for the body text; comparing it against this default value also
     * decides whether onCreate shows the shade view.
     */
    private int resourceid = R.string.personal_information_protect;
    /**
     * Container height in pixels; 0 keeps the height that the layout defines.
     */
    private int privacy_container_ll_height = 0;
    private RelativeLayout privacy_container_rl;
    private TextView mPolicyUrl;
    private View v_shade;
    private ScrollView mPrivacyContentScroll;
    /**
     * String resource ids for the button labels; 0 keeps the text from the layout.
     */
    private int ok_res_id = 0;
    private int cancel_res_id = 0;

    /**
     * Only stores the arguments, because no views exist until onCreate.
     */
    public UserPrivacyDialog(Context context, int resourceid, int privacy_container_ll_height, int ok_res_id, int cancel_res_id) {
        super(context, R.style.IOSDialogStyle);
        mContext = context;
        this.resourceid = resourceid;
        this.privacy_container_ll_height = privacy_container_ll_height;
        this.ok_res_id = ok_res_id;
        this.cancel_res_id = cancel_res_id;
        setCanceledOnTouchOutside(false);
    }

    public UserPrivacyDialog(Context context, int resourceid, int privacy_container_ll_height) {
        // Passing 0 for both button ids keeps the layout's agree and cancel labels.
        this(context, resourceid, privacy_container_ll_height, 0, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_privacy);
        privacy_container_rl = (RelativeLayout) findViewById(R.id.privacy_container_rl);
        mPolicyUrl = (TextView) findViewById(R.id.policy_url);
        v_shade = (View) findViewById(R.id.v_shade);
        mPrivacyContentScroll = (ScrollView) findViewById(R.id.privacy_content_scroll);
        mPrivacyAgree = (TextView) findViewById(R.id.privacy_agree);
        mPrivacyCancel = (TextView) findViewById(R.id.privacy_cancel);
        if (ok_res_id != 0) {
            mPrivacyAgree.setText(ok_res_id);
        }

        if (cancel_res_id != 0) {
            mPrivacyCancel.setText(cancel_res_id);
        }
        // The cast requires the container's parent to be a LinearLayout, since getLayoutParams
        // returns the parent's params type; any other parent makes the cast throw
        // ClassCastException.
        if (privacy_container_rl != null && privacy_container_ll_height != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    privacy_container_rl.getLayoutParams();
            layoutParams.height = privacy_container_ll_height;

            // Passing the params back through setLayoutParams requests a new layout, so the
            // changed height is measured.
            privacy_container_rl.setLayoutParams(layoutParams);
        }
        // The shade becomes visible only for the default body resource; for any other resource it
        // keeps the layout's visibility.
        if (resourceid == R.string.personal_information_protect) {
            v_shade.setVisibility(View.VISIBLE);
        }
        mPrivacyAgree.setOnClickListener(this);
        mPrivacyCancel.setOnClickListener(this);
        mPolicyUrl.setOnClickListener(this);
        mPrivacyContentScroll.setVisibility(View.VISIBLE);
        TextView privacy_title_tv = (TextView) findViewById(R.id.privacy_title_tv);
        // url holds the body text, not a link: the resource is used as a format pattern, with the
        // app name as its single argument.
        String url = String.format(mContext.getString(resourceid), mContext.getResources().getString(R.string.app_name));
        SpannableStringBuilder ssb = new SpannableStringBuilder(url);
        // Each title is the app name plus a document name, wrapped in 《》. For a four-character app
        // name, the privacy title is 1 + 4 + 5 + 1 = 11 characters long, so a match at index 40
        // gets spans from 40 to 51.
        String fwxy = "《" + mContext.getResources().getString(R.string.app_name) + "服务协议" + "》";
        String ysxz = "《" + mContext.getResources().getString(R.string.app_name) + "隐私权政策" + "》";
        String sdk = "《" + mContext.getResources().getString(R.string.app_name) + "内嵌第三方SDK说明" + "》";
        // indexOf finds only the first occurrence, and -1 (the title is not in the formatted text)
        // skips every span for that title below.
        int position = url.indexOf(ysxz);
        int mposition = url.indexOf(sdk);
        int fposition = url.indexOf(fwxy);
        // The permission sentence must appear word for word in the formatted text to be bolded; if
        // the resource wording differs, that text simply stays regular weight.
        int other = url.indexOf("以上所述权限均不会默认开启或强制开启，您可以拒绝授予这些权限，也可以随时在系统里关闭这些权限。");
        // Color.rgb(201, 70, 54) is 0xFFC94636; the same value is used for the second line.
        int color = Color.rgb(201, 70, 54);
        if (position != -1) {
            // Each ClickableSpan builds its address only when tapped, by appending the DocUrlUtils
            // path to a fixed base, and passes it to startExtWebview.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String h5url = "https://docs.calendar.example/" + DocUrlUtils.buildPrivacyUrl();
                    startExtWebview(h5url);
                }
            }, position, position + ysxz.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mposition != -1) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String h5url = "https://docs.calendar.example/" + DocUrlUtils.buildSdkUrl();
                    startExtWebview(h5url);
                }
            }, mposition, mposition + sdk.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (fposition != -1) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String h5url = "https://docs.calendar.example/" + DocUrlUtils.buildServiceUrl();
                    startExtWebview(h5url);
                }
            }, fposition, fposition + fwxy.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // By default ClickableSpan draws with the TextView's link colour and an underline; these
        // spans lay the red colour over the same ranges.
        if (position != -1) {
            //该方法设置前景色
            ssb.setSpan(new ForegroundColorSpan(color), position, position + ysxz.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mposition != -1) {
            //该方法设置前景色
            ssb.setSpan(new ForegroundColorSpan(color), mposition, mposition + sdk.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (fposition != -1) {
            //该方法设置前景色
            ssb.setSpan(new ForegroundColorSpan(color), fposition, fposition + fwxy.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (other != -1) {
            //加粗
            ssb.setSpan(new StyleSpan(Typeface.BOLD), other, other + "以上所述权限均不会默认开启或强制开启，您可以拒绝授予这些权限，也可以随时在系统里关闭这些权限。".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        TextView privacy_url_tv = (TextView) findViewById(R.id.privacy_url_tv);
        // getClickableSpan2 scans this fixed line for the two document names; the transparent
        // highlight hides the colour LinkMovementMethod paints while a link is pressed.
        privacy_url_tv.setText(getClickableSpan2("阅读 服务协议 和 隐私权政策"));
        privacy_url_tv.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans on
        // either line.
        privacy_url_tv.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_title_tv.setText(ssb);
        privacy_title_tv.setMovementMethod(LinkMovementMethod.getInstance());


        // With both flags off, neither the back key nor an outside touch closes the dialog, so it
        // stays open until code dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setPrivacyViewColor(false);

    }


    /**
     * Spans the first occurrence, within value, of the agreement name and of the privacy-policy
     * name, both read from string resources; a name that does not occur leaves that part of the
     * text plain.
     */
    private SpannableString getClickableSpan2(String value) {
        SpannableString spStr = new SpannableString(value);

        String fuwuxieyi = mContext.getResources().getString(R.string.about_us_agreement);
        int fuwuxieyi_start = value.indexOf(fuwuxieyi);

        int color = Color.rgb(201, 70, 54);

        if (fuwuxieyi_start >= 0) {
            UnderlineSpan underlineSpan = new UnderlineSpan();
            //UnderlineSpan 为下滑线
            spStr.setSpan(underlineSpan, fuwuxieyi_start, fuwuxieyi_start + fuwuxieyi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    String h5url = "https://docs.calendar.example/" + DocUrlUtils.buildServiceUrl();
                    startExtWebview(h5url);
                }
            };
            //ClickableSpan ，可点击的
            spStr.setSpan(clickableSpan, fuwuxieyi_start, fuwuxieyi_start + fuwuxieyi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //该方法设置前景色
            spStr.setSpan(new ForegroundColorSpan(color), fuwuxieyi_start, fuwuxieyi_start + fuwuxieyi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //加粗
            spStr.setSpan(new StyleSpan(Typeface.BOLD), fuwuxieyi_start, fuwuxieyi_start + fuwuxieyi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //该方法设置背景色
            spStr.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), fuwuxieyi_start, fuwuxieyi_start + fuwuxieyi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The privacy part adds the same five spans as the agreement part, but its tap opens the
        // privacy document.
        String yinsize = mContext.getResources().getString(R.string.about_us_copyright);
        int yinsize_start = value.indexOf(yinsize);
        int color2 = Color.rgb(201, 70, 54);

        if (yinsize_start >= 0) {
            UnderlineSpan underlineSpan = new UnderlineSpan();
            //UnderlineSpan 为下滑线
            spStr.setSpan(underlineSpan, yinsize_start, yinsize_start + yinsize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                public void onClick(View view) {
                    String h5url = "https://docs.calendar.example/" + DocUrlUtils.buildPrivacyUrl();
                    startExtWebview(h5url);
                }
            };
            //ClickableSpan ，可点击的
            spStr.setSpan(clickableSpan, yinsize_start, yinsize_start + yinsize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //该方法设置前景色
            spStr.setSpan(new ForegroundColorSpan(color2), yinsize_start, yinsize_start + yinsize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //加粗
            spStr.setSpan(new StyleSpan(Typeface.BOLD), yinsize_start, yinsize_start + yinsize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //该方法设置背景色
            spStr.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), yinsize_start, yinsize_start + yinsize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spStr;
    }

    /**
     * 为文本中的 SDK 说明链接文字设置下划线、点击跳转和蓝色
     */
    private SpannableString getClickableSpan(String value) {
        SpannableString spStr = new SpannableString(value);

        String sdkLink = this.mContext.getResources().getString(R.string.sdk_link);
        int sdkLink_start = value.indexOf(sdkLink);
        if (sdkLink_start == -1) {
            return spStr;
        }
        //UnderlineSpan 为下滑线
        spStr.setSpan(new UnderlineSpan(), sdkLink_start, sdkLink_start + sdkLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //ClickableSpan ，可点击的
        spStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {
                WebViewActivity.startActivity(mContext, "service", DocUrlUtils.buildSdkUrl());
            }
        }, sdkLink_start, sdkLink_start + sdkLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //该方法设置前景色
        spStr.setSpan(new ForegroundColorSpan(Color.BLUE), sdkLink_start, sdkLink_start + sdkLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    /**
     * The dialog is not dismissed here. Each callback receives this dialog and the tapped button's
     * current label, which reflects ok_res_id or cancel_res_id when those were set.
     */
    @Override
    public void onClick(View v) {
        // Without a listener, button taps are ignored.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.privacy_agree:
                listener.onOKButtonClick(this, mPrivacyAgree.getText().toString());
                break;
            case R.id.privacy_cancel:
                listener.onCancelButtonClick(this, mPrivacyCancel.getText().toString());
                break;
            default:
                break;

        }
    }

    /**
     * 设置按钮点击事件
     */
    public UserPrivacyDialog dialogListener(DialogClickListener dialogclickListener) {
        this.listener = dialogclickListener;
        return this;
    }

    /**
     * Runs the framework cancel, which dismisses the dialog, and then reports it as a cancel tap
     * with the cancel button's label. Because onCreate turns off back-key and outside-touch
     * cancelling, this runs only on explicit cancel() calls, and it needs onCreate to have set
     * mPrivacyCancel when a listener is present.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (listener != null) {
            listener.onCancelButtonClick(this, mPrivacyCancel.getText().toString());
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public interface DialogClickListener {


        /**
         * tab点击
         */
        void onTabClick(int index);


        /**
         * 取消按钮
         */
        void onCancelButtonClick(UserPrivacyDialog dialog, String text);

        /**
         * 确定按钮
         */
        void onOKButtonClick(UserPrivacyDialog dialog, String text);
    }

    private void setPrivacyViewColor(boolean isTest) {
    }

    /**
     * Opens the address with an ACTION_VIEW intent, so whichever installed app handles the link
     * shows it instead of a screen inside this app. If no app can handle it, startActivity throws
     * ActivityNotFoundException, which is not caught here.
     */
    private void startExtWebview(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(it);
    }
}
