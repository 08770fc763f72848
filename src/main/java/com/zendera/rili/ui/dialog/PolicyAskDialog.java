/*
 * A two-button confirmation dialog whose title, message, confirm label and message text appearance
 * are set through chained setters, either before or after the dialog is shown. Each setter stores
 * its value and, once onCreate has inflated the layout, also writes it straight into the view;
 * values set earlier are applied by onCreate instead. A tap on either button first dismisses the
 * dialog and then reports which button it was to the optional DialogClickListener.
 */
package com.zendera.rili.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zendera.rili.R;

public class PolicyAskDialog extends Dialog implements View.OnClickListener {
    public PolicyAskDialog(Context context) {
        super(context, R.style.IOSDialogStyle);
        // A touch outside closes the dialog through the framework cancel path, which calls neither
        // DialogClickListener callback.
        setCanceledOnTouchOutside(true);
    }

    private TextView messageTextView;
    private TextView okTextView;
    private TextView tv_ask_cancel;
    private TextView mTvTitle;
    private String message;
    private String title;
    private String okText;

    // 中间消息内容的字体样式
    private int messageTextAppearance;

    private DialogClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_policy_ask);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        messageTextView = (TextView) findViewById(R.id.tv_ask_message);

        okTextView = (TextView) findViewById(R.id.tv_ask_ok);
        tv_ask_cancel = (TextView) findViewById(R.id.tv_ask_cancel);

        okTextView.setOnClickListener(this);
        tv_ask_cancel.setOnClickListener(this);

        // Null or empty values keep the text defined in the layout, but the setters below apply
        // any value once the views exist, including an empty one.
        if (!TextUtils.isEmpty(message)) {
            messageTextView.setText(message);
        }
        // Zero is the field default and means no appearance was requested, so the layout's own
        // style is left in place.
        if (messageTextAppearance > 0) {
            TextViewCompat.setTextAppearance(messageTextView, messageTextAppearance);
        }


        if (!TextUtils.isEmpty(okText)) {
            okTextView.setText(okText);
        }
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes before the null check, so the dialog closes even when no listener is
        // registered.
        dismiss();
        if (listener == null) {
            return;
        }
        // Only the two button ids are handled, and both callbacks receive this dialog as the
        // DialogInterface.
        switch (v.getId()) {
            case R.id.tv_ask_ok:
                listener.onOKButtonClick(this);
                return;
            case R.id.tv_ask_cancel:
                listener.onCancelButtonClick(this);
                return;
        }
    }


    public interface DialogClickListener {
        /**
         * 取消按钮
         */
        void onCancelButtonClick(DialogInterface dialog);

        /**
         * 确定按钮
         */
        void onOKButtonClick(DialogInterface dialog);
    }


    /**
     * 设置按钮点击事件
     */
    public PolicyAskDialog dialogListener(DialogClickListener dialogclickListener) {
        this.listener = dialogclickListener;
        return this;
    }

    /**
     * 设置中间消息内容字体样式 如:android.R.style.TextAppearance_Small
     */
    public PolicyAskDialog messageTextAppearance(int textAppearance) {
        // Before onCreate the view is still null, so only the field is stored; onCreate later
        // applies it, but only if the value is positive.
        this.messageTextAppearance = textAppearance;
        if (messageTextView != null) {
            TextViewCompat.setTextAppearance(messageTextView, textAppearance);
        }
        return this;
    }

    public PolicyAskDialog title(String title) {
        this.title = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
        return this;
    }

    public PolicyAskDialog message(String message) {
        this.message = message;
        if (messageTextView != null) {
            messageTextView.setText(this.message);
        }
        return this;
    }

    public PolicyAskDialog okText(String okText) {
        this.okText = okText;
        if (okTextView != null) {
            okTextView.setText(this.okText);
        }
        return this;
    }

}
