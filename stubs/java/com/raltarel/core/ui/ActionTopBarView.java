// Stand-in for the feed SDK (not served): top bar with back, title, close and menu icons; taps go to the listener as menu items.
package com.raltarel.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltarel.core.android.BLDensity;

public class ActionTopBarView extends LinearLayout {

    public static final int ID_BACK = 88880001;
    public static final int ID_CLOSE = 88880003;

    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mClose;
    private final LinearLayout mMenuLayout;
    private MenuBuilder mMenu;
    private MenuItem.OnMenuItemClickListener mListener;
    private int mColor = 0xFFC94636;

    public ActionTopBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(BLDensity.dp2px(48));
        setBackgroundColor(mColor);
        mBack = addButton("\u2039", ID_BACK);
        mClose = addButton("\u5173\u95ed", ID_CLOSE);
        mClose.setVisibility(GONE);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(17);
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mMenuLayout = new LinearLayout(context);
        addView(mMenuLayout);
    }

    private TextView addButton(String text, final int id) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        button.setCompoundDrawablePadding(BLDensity.dp2px(4));
        int pad = BLDensity.dp2px(12);
        button.setPadding(pad, 0, pad, 0);
        button.setOnClickListener(v -> dispatch(new BLMenuItem(getContext(), id)));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    private void dispatch(MenuItem item) {
        if (mListener != null) {
            mListener.onMenuItemClick(item);
        }
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    @Override
    public void setBackgroundColor(int color) {
        mColor = color;
        super.setBackgroundColor(color);
    }

    /** Paints the status bar in the bar's colour. */
    public void changeSystemStatusbar(Activity activity) {
        if (activity != null) {
            activity.getWindow().setStatusBarColor(mColor);
        }
    }

    public void setBackButtonVisibility(int visibility) {
        mBack.setVisibility(visibility);
    }

    public void setCloseButtonVisibility(int visibility) {
        mClose.setVisibility(visibility);
    }

    public TextView getCloseButton() {
        return mClose;
    }

    public void setCloseButtonIcon(Drawable icon) {
        mClose.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setMenu(MenuBuilder menu) {
        mMenu = menu;
        mMenuLayout.removeAllViews();
        for (final BLMenuItem item : menu.mItems) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            int pad = BLDensity.dp2px(10);
            icon.setPadding(pad, pad, pad, pad);
            icon.setOnClickListener(v -> dispatch(item));
            mMenuLayout.addView(icon, new LayoutParams(BLDensity.dp2px(44), BLDensity.dp2px(44)));
        }
    }

    /** Replaces the entry at index of the menu last set; nothing without one. */
    public void updateMenu(int index, BLMenuItem item) {
        if (mMenu != null && index >= 0 && index < mMenu.mItems.size()) {
            mMenu.mItems.set(index, item);
            setMenu(mMenu);
        }
    }
}
