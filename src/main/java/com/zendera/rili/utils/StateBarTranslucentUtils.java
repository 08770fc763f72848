package com.zendera.rili.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zendera.rili.Manager.ThemeManager;

/**
 * Status bar looks: the window draws under a transparent status bar, and a view of the status
 * bar's height at the top of the window gives it a colour (none, theme, city or white).
 */
public class StateBarTranslucentUtils {
    private static final String BAR_TAG = "state_bar_view";

    /** Lets the content draw under a transparent status bar. */
    public static void setStateBarTranslucent(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** A transparent bar view: the screen's own top shows through. Returned so its colour can be changed later. */
    public static View setTransStateBarColor(Activity activity) {
        return barView(activity, Color.TRANSPARENT, false);
    }

    /** The current theme's colour, with the content kept below the bar. */
    public static View setStateBarColor(Activity activity) {
        String color = TextUtils.isEmpty(ThemeManager.mCurrentThemeStatusBar_color)
                ? ThemeManager.DEFAULT_THEME_STATUSBAR_COLOR : ThemeManager.mCurrentThemeStatusBar_color;
        return barView(activity, Color.parseColor(color), true);
    }

    public static View setCityBarColor(Activity activity) {
        return barView(activity, Color.parseColor(ThemeManager.DEFAULT_THEME_STATUSBAR_WEATHER_COLOR), true);
    }

    public static View setDigestBarColor(Activity activity) {
        return barView(activity, Color.WHITE, true);
    }

    /** In split screen: the system draws the status bar in color and the content starts below it. */
    public static void clearStatusBarStatus(Activity activity, String color, boolean isSecondScreen) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        UIUtils.removeFromParent(window.getDecorView().findViewWithTag(BAR_TAG));
        setContentBelowBar(activity, false);
        if (!isSecondScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !TextUtils.isEmpty(color)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    /** 3 where the system can draw dark status bar icons (Android 6 and up), else 0. */
    public static int getStatusType(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 3 : 0;
    }

    /** Dark status bar icons, for a light bar. */
    public static void StatusBarLightMode(Activity activity, int type) {
        if (type == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static View barView(Activity activity, int color, boolean contentBelow) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View bar = decor.findViewWithTag(BAR_TAG);
        if (bar == null) {
            bar = new View(activity);
            bar.setTag(BAR_TAG);
            decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        bar.setBackgroundColor(color);
        setContentBelowBar(activity, contentBelow);
        return bar;
    }

    private static void setContentBelowBar(Activity activity, boolean below) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(0, below ? getStatusBarHeight(activity) : 0, 0, 0);
        }
    }
}
