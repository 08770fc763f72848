/*
 * A dialog with two tab buttons that switch one content area between the rows of two
 * HuangliDetailEntity objects. show stores both entities, fills the area from the one picked by
 * isLunar, highlights the matching tab and sizes the window. A tab tap clears the area and
 * rebuilds it from the stored entity for that tab. The tabs read the entities stored by show, so
 * show must come before any tab tap. With a null or finishing activity, mDialog stays null and
 * show does nothing.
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

public class HuangliTransTwoDialog implements View.OnClickListener {
    private Dialog mDialog;
    private Window mWindow;
    private LinearLayout mLl_content;
    /**
     * mTv_yi is bound to the pickerview_Lunar button and mTv_ji to pickerview_Gregorian, as
     * initView shows.
     */
    private TextView mTv_ji, mTv_sure_btn, mTv_yi;
    private boolean isMan;
    private Activity mContext;
    private HuangliDetailEntity mHuangli_ji, mHuangli_yi;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huangli_trans_close:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            // The pickerview_Lunar tab shows mHuangli_ji, the same entity show picks when isLunar
            // is true, so the tab and the initial state agree.
            case R.id.pickerview_Lunar:
                setTimeSelect(true);
                List<HuangliDetailEntity.SubContent> contents = mHuangli_ji.list;
                // Rows are removed before rebuilding; otherwise the rows of both lists would stack
                // in the same container.
                mLl_content.removeAllViews();
                View view;
                for (HuangliDetailEntity.SubContent content : contents) {
                    if (content != null) {
                        view = getView(content);
                        mLl_content.addView(view);
                    }
                }
                break;
            // The pickerview_Gregorian tab shows mHuangli_yi, which matches show called with
            // isLunar false.
            case R.id.pickerview_Gregorian:
                setTimeSelect(false);
                contents = mHuangli_yi.list;
                mLl_content.removeAllViews();
                for (HuangliDetailEntity.SubContent content : contents) {
                    if (content != null) {
                        view = getView(content);
                        mLl_content.addView(view);
                    }
                }
                break;
            default:
                break;
        }
    }


    public HuangliTransTwoDialog(Activity mContext) {
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;
        initView();
    }

    private void initView() {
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
                mWindow.setContentView(R.layout.dialog_huangli_trans_two);
                mLl_content = (LinearLayout) mWindow
                        .findViewById(R.id.huangli_content);
                mTv_sure_btn = (TextView) mWindow.findViewById(R.id.huangli_trans_close);
                mTv_sure_btn.setOnClickListener(this);
                mDialog.setCanceledOnTouchOutside(true);
                mTv_ji = (TextView) mWindow.findViewById(R.id.pickerview_Gregorian);
                mTv_yi = (TextView) mWindow.findViewById(R.id.pickerview_Lunar);
                mTv_yi.setOnClickListener(this);
                mTv_ji.setOnClickListener(this);
            }
        } catch (Exception e) {
        }

    }


    /**
     * huangli_yi supplies the rows when isLunar is false and huangli_ji when it is true. For
     * example, show(a, b, true) fills the rows from b.list and highlights the Lunar tab. Unlike
     * the tab handler, this adds rows without clearing first. The window is sized as in
     * HuangliTransDialog: 6/7 of the screen width and 40% of its height.
     */
    public void show(HuangliDetailEntity huangli_yi, HuangliDetailEntity huangli_ji, boolean isLunar) {
        if (mDialog == null) {
            return;
        }
        mHuangli_ji = huangli_ji;
        mHuangli_yi = huangli_yi;
        List<HuangliDetailEntity.SubContent> list = isLunar ? huangli_ji.list : huangli_yi.list;
        for (HuangliDetailEntity.SubContent content : list) {
            if (content != null) {
                View view = getView(content);
                mLl_content.addView(view);
            }
        }
        setTimeSelect(isLunar);
        mDialog.show();
        int width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
        double height = Tools.getScreenHeight(ZendeRaApplication.getInstance());
        int dw = width * 6 / 7;
        int dh = (int) (height * 0.4);
        mWindow.setLayout(dw, dh);


    }

    /**
     * Builds one row with a null parent and no attach. The explanation text scrolls through
     * ScrollingMovementMethod.
     */
    private View getView(HuangliDetailEntity.SubContent content) {
        CustomLog.e("titile = " + content.toString());
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tip_view, null, false);
        TextView originalTextView = (TextView) view.findViewById(R.id.huangli_trans_original);
        TextView interpretTextView = (TextView) view.findViewById(R.id.huangli_trans_interpretive);
        interpretTextView.setText(content.content);
        interpretTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        originalTextView.setText(content.title);
        return view;
    }

    /**
     * Styles the two tabs as a pair: the selected one gets a pressed shape with white text, and
     * the other gets a plain shape with color_e04f4c text. true selects mTv_yi (the Lunar button)
     * and false selects mTv_ji.
     */
    private void setTimeSelect(boolean isLunar) {
        if (isLunar) {
            mTv_yi.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text_press));
            mTv_yi.setTextColor(mContext.getResources().getColor(R.color.white));
            mTv_ji.setBackground(mContext.getResources().getDrawable(R.drawable.shape_lunar_text));
            mTv_ji.setTextColor(mContext.getResources().getColor(R.color.color_e04f4c));
        } else {
            mTv_yi.setBackground(mContext.getResources().getDrawable(R.drawable.shape_text));
            mTv_yi.setTextColor(mContext.getResources().getColor(R.color.color_e04f4c));
            mTv_ji.setBackground(mContext.getResources().getDrawable(R.drawable.shape_lunar_text_press));
            mTv_ji.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

}
