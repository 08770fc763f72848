/*
 * Sizes and colors a fragment's status-bar placeholder and turns visibility changes into
 * fragmentShow, fragmentShowAgain and fragmentHide hooks for subclasses. initView finds the
 * status-bar view and title bar and applies the theme color. It then sets the placeholder height:
 * 33 dp when ScreenBangManager reports a notch, or otherwise a height read from the window's
 * display cutout. Pause, resume and hidden changes all drive the same hooks, which fire only while
 * the fragment is not hidden. ThemeChangeEvent deliveries on the main thread recolor both bars.
 */
package com.zendera.rili.ui.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ScreenBangManager;
import com.zendera.rili.Manager.ThemeManager;
import com.zendera.rili.R;
import com.zendera.rili.event.ThemeChangeEvent;
import com.zendera.rili.utils.Tools;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类
 * <p/>
 * 模拟Activity的生命周期回调
 */
abstract public class VisibilityFragment extends BaseFragment {
    /**
     * Set false while hidden through onHiddenChanged; onResume and onPause fire hooks only while
     * this is true.
     */
    private boolean fragmentVisible = true;
    /**
     * Set on the first show, so that every later show also calls fragmentShowAgain.
     */
    private boolean fragmentVisibled = false;
    protected View mStatusBar_View;
    private RelativeLayout layout_startbar;
    /**
     * On API 28 and above the height is set inside a post on the decor view, because root window
     * insets are available only once the view is attached. It becomes 33 dp if the cutout has
     * bounding rects, and 22 dp if there are none or if reading them throws, as a null cutout on a
     * screen without one would. Below API 28 it is 22 dp at once.
     */
    private View nobangprocessStatusbar(final Activity activity,View view) {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                final View root_view = activity.getWindow().getDecorView();
                if (root_view != null) {
                    final View finalView = view;
                    root_view.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                WindowInsets windowInsets = root_view.getRootWindowInsets();
                                DisplayCutout cutout = windowInsets.getDisplayCutout();
                                List<Rect> rects = cutout.getBoundingRects();
                                if (rects == null || rects.size() <= 0) {
                                    finalView.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(),
                                            22);
                                } else {
                                    finalView.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(),
                                            33);

                                }
                            } catch (Exception e) {
                                finalView.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(),
                                        22);
                            }
                            // Needed because the height changes after the view may already have
                            // been laid out.
                            finalView.requestLayout();

                        }
                    });
                }
            } catch (Exception e) {
                view.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(),
                        22);
            }
        }
        else
        {
            view.getLayoutParams().height = Tools.dip2px(ZendeRaApplication.getInstance(),
                    22);
        }

        //处理异形屏状态栏
        return view;
    }

    @Override
    public void initView(View parentView) {
        mStatusBar_View =parentView.findViewById(R.id.status_bar);
        layout_startbar = parentView.findViewById(R.id.activity_title_bar);
        // Coloring runs before the height is set and whether or not the views were found, since
        // changeStatusBarTheme skips null views.
        changeTheme();
        if (mStatusBar_View != null){
            // 4.4以上才能设置状态栏
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mStatusBar_View.setVisibility(View.GONE);
            } else {
                boolean flag=ScreenBangManager.getInstance().isHasBang(getActivity());
                if (flag) //如果有刘海屏
                {
                    mStatusBar_View.getLayoutParams().height=Tools.dip2px(ZendeRaApplication.getInstance(),
                            33);
                }
                else
                {
                    mStatusBar_View=nobangprocessStatusbar(getActivity(),mStatusBar_View);
                }
                mStatusBar_View.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: open, pause, resume calls fragmentShow, then fragmentHide, then fragmentShow
        // followed by fragmentShowAgain.
        if (fragmentVisible) { fragmentShow();}
        if (fragmentVisible){
            if (!fragmentVisibled){
                fragmentVisibled = true;
            }else{
                fragmentShowAgain();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (fragmentVisible) { fragmentHide();}
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show follow the same hook order as pause and resume, so subclasses see one kind
        // of event for both.
        fragmentVisible = !hidden;
        if (fragmentVisible) {
        	fragmentShow();
        } else {
        	fragmentHide();
        }
        if (!hidden){
            if (!fragmentVisibled){
                fragmentVisibled = true;
            }else{
                fragmentShowAgain();
            }
        }
    }
    protected void fragmentShow() {
    }
    protected void fragmentShowAgain() {

    }

    protected void fragmentHide() {

    }
    public void changeStatusBarTheme()
    {
        if (mStatusBar_View!=null)
        {
            // Color.parseColor throws IllegalArgumentException on a malformed string, so the theme
            // color must be a valid value such as #RRGGBB.
            mStatusBar_View.setBackgroundColor(Color.parseColor(ThemeManager.mCurrentThemeStatusBar_color));
        }
        Log.e("calendarthemechange0=",""+layout_startbar);
        if (layout_startbar!=null)
        {
            layout_startbar.setBackgroundColor(Color.parseColor(ThemeManager.mCurrentThemeStatusBar_color));
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ThemeChangeEvent event) {
        Log.e("calendarthemechange==",ThemeManager.mCurrentThemeStatusBar_color);
        // When the theme failed to load, the earlier colors are left in place.
        if (ThemeManager.getInstance().isLoadThemenSucess())
        {
            changeTheme();
        }
    }
    public void changeTheme()
    {
        Log.e("calendarthemechange0=",ThemeManager.mCurrentThemeStatusBar_color);
        changeStatusBarTheme();
    }
}
