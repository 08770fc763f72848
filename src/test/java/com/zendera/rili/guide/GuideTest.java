package com.zendera.rili.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zendera.rili.MainNewActivity;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.ConfigEntity;
import com.zendera.rili.guide.component.HuangliShareComponent;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.AccountTest;
import com.zendera.rili.ui.LightFlowTest;
import com.zendera.rili.ui.TaskCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;

/** The share guide of the almanac: shown beside its target, gone with one onDismiss on a tap. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @Test
    public void showsBesideTheTargetAndDismissesOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View target = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 100);
        lp.leftMargin = 500;
        lp.topMargin = 40;
        activity.setContentView(target, lp);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        final int[] calls = new int[2];
        final Guide[] guide = new Guide[1];
        GuideBuilder builder = new GuideBuilder().setTargetView(target).setAlpha(150).setHighTargetPadding(10);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                calls[0]++;
            }

            @Override
            public void onDismiss() {
                calls[1]++;
            }
        });
        builder.addComponent(new HuangliShareComponent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide[0].dismiss();
            }
        }));
        guide[0] = builder.createGuide();
        guide[0].setShouldCheckLocInWindow(false);
        guide[0].show(activity);

        ViewGroup mask = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        View component = mask.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        int[] at = new int[2];
        target.getLocationInWindow(at);
        int padding = (int) (10 * density);
        FrameLayout.LayoutParams clp = (FrameLayout.LayoutParams) component.getLayoutParams();
        // Anchor 4 (below), fit 48 (centred), offset (10, -15) dp.
        assertEquals(at[1] + 100 + padding + (int) (-15 * density), clp.topMargin);
        assertEquals(at[0] + 50 - component.getMeasuredWidth() / 2 + (int) (10 * density), clp.leftMargin);
        assertEquals(1, calls[0]);

        component.performClick();
        guide[0].dismiss();
        mask.performClick();
        assertNull(mask.getParent());
        assertEquals(1, calls[1]);
    }

    /** 任务中心 → 分享黄历's 去分享 dims the 黄历 tab with a guide that says where to tap. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp") // the task list shows all its rows
    public void shareTaskGuideSaysWhereToTap() {
        TestSupport.useBackend();
        AccountTest.loginBySms("13800138040");
        ShadowChoreographer.setPaused(true); // frames run as the clock moves, past the home tab's endless animations
        SharePreferenceUtils.getInstance().putConfig("key_show_privacy_dialog", 1);
        ZendeRaApplication.getInstance().preInit();
        ZendeRaApplication.getInstance().onPrivacyAgree();
        TestSupport.storeStartConfig();
        MainNewActivity main = TestSupport.launch(MainNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
        assertTrue(tapTaskShows(main, "分享黄历", "点击这里分享"));
    }

    /** 任务中心's 测算运势 and 分享时辰 lead to 黄历 with their guides, on a device that has opened 黄历 before. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp") // the task list shows all its rows
    @SuppressWarnings("unchecked")
    public void shichenAndSuanmingTasksGuideOnTheAlmanac() {
        TestSupport.useBackend();
        AccountTest.loginBySms("13800138041");
        ShadowChoreographer.setPaused(true);
        SharePreferenceUtils.getInstance().putConfig("key_show_privacy_dialog", 1);
        ZendeRaApplication.getInstance().preInit();
        ZendeRaApplication.getInstance().onPrivacyAgree();
        TestSupport.storeStartConfig();
        Object[] got = new Object[1]; // the 黄历 tab's tools, as its earlier opening stored them
        ConsultationManager.getAlmanacToolsNew(LightFlowTest.reply(got));
        TestSupport.await(() -> got[0] != null);
        SharePreferenceUtils.getInstance().putAlmanacToolData(((BaseEntity<ConfigEntity.AlmanacTool>) got[0]).getData());
        MainNewActivity main = TestSupport.launch(MainNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainNewActivity.class));
        assertTrue(tapTaskShows(main, "测算运势", "点击这里测算运势"));
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        decor.getChildAt(decor.getChildCount() - 1).performClick(); // the guide goes on a tap
        assertTrue(tapTaskShows(main, "分享时辰", "点击这里查看时辰"));
        main.finish(); // the next test's app starts as a new process would: no tabs of this one take its tasks,
        TestSupport.closeFinished();
        ZendeRaApplication.isInitPush = false; // and its init follows its activities again
    }

    /** Opens 任务中心, taps the button of the task with this title and tells if the main screen then shows the guide's words. */
    private static boolean tapTaskShows(MainNewActivity main, String title, String guide) {
        TaskCenterActivity.startActivity(main);
        Activity tasks = TestSupport.follow();
        ArrayList<View> found = new ArrayList<>();
        TestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            found.clear(); // rows are bound again as the list comes
            tasks.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        ((View) found.get(0).getParent().getParent().getParent()).findViewById(R.id.task_center_item_button).performClick();
        for (int i = 0; i < 60; i++) { // the tab switches, the task reaches it, the page scrolls and the guide comes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        found.clear();
        main.getWindow().getDecorView().findViewsWithText(found, guide, View.FIND_VIEWS_WITH_TEXT);
        return found.size() == 1 && found.get(0).isShown();
    }
}
