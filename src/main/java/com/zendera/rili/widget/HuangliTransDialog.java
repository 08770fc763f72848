/*
 * Shows a HuangliDetailEntity in a dialog: a title plus one inflated row per non-null sub entry,
 * each row pairing the entry's title with its scrollable explanation. The constructor builds the
 * dialog only for a non-null activity that is not finishing. Otherwise mDialog stays null and show
 * returns without doing anything. The close button and a touch outside the dialog both dismiss it.
 */
package com.zendera.rili.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.R;
import com.zendera.rili.entity.HuangliDetailEntity;
import com.zendera.rili.utils.CustomLog;
import com.zendera.rili.utils.Tools;

import java.util.List;

public class HuangliTransDialog implements View.OnClickListener {
    private Dialog mDialog;
    private Window mWindow;
    private LinearLayout mLl_content;
    private TextView mTv_sure_btn, mTv_title;
    private Activity mContext;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huangli_trans_close:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }


    public HuangliTransDialog(Activity mContext) {
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        // An exception anywhere in this setup is caught, so mDialog may be left null or only
        // partly bound.
        try {
            if (mContext == null) {
                return;
            }
            if (!mContext.isFinishing()) {
                mDialog = new Dialog(mContext, R.style.stytle_update_Dialog);
                mWindow = mDialog.getWindow();
                /**
                 * 设置窗口的内容
                 */
                mWindow.setContentView(R.layout.dialog_huangli_trans);

                mTv_title = (TextView) mWindow
                        .findViewById(R.id.huangli_trans_title);
                mLl_content = (LinearLayout) mWindow
                        .findViewById(R.id.huangli_content);
                mTv_sure_btn = (TextView) mWindow.findViewById(R.id.huangli_trans_close);
                mTv_sure_btn.setOnClickListener(this);
                mDialog.setCanceledOnTouchOutside(true);
            }
        } catch (Exception e) {
        }

    }


    public void show(HuangliDetailEntity entity) {

        if (mDialog == null) {
            return;
        }

        String title = entity.getTitle();
        List<HuangliDetailEntity.SubContent> list = entity.list;
        StringBuilder stringBuild = new StringBuilder("");
        View view;
        // Null entries are skipped, and each other entry becomes one row appended to mLl_content;
        // show does not clear the container first.
        for (HuangliDetailEntity.SubContent content : list) {
            if (content != null) {
                view = getView(content);
                mLl_content.addView(view);
            }
        }
        mTv_title.setText(title);
        mDialog.show();

        // The window is sized after show(). Width is six sevenths of the screen using integer
        // division, and height is 40% truncated, so a 1080 x 2340 screen gives 925 x 936.
        int width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        double height = Tools.getScreenHeight(ZendeRaApplication.getInstance());
        int dw = width * 6 / 7;
        int dh = (int) (height * 0.4);
        mWindow.setLayout(dw, dh);


    }

    private View getView(HuangliDetailEntity.SubContent content) {
        CustomLog.e("titile = " + content.toString());
        // Inflated with no parent and without attaching, and the caller adds the returned row to
        // mLl_content. The explanation TextView gets a scrolling movement method so that long text
        // scrolls inside the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tip_view, null, false);
        TextView originalTextView = (TextView) view.findViewById(R.id.huangli_trans_original);
        TextView interpretTextView = (TextView) view.findViewById(R.id.huangli_trans_interpretive);
        interpretTextView.setText(content.content);
        interpretTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        originalTextView.setText(content.title);
        return view;
    }

}
