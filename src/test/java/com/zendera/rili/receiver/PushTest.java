package com.zendera.rili.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.HuangLiUtils;

import com.zendera.rili.event.NoticeNewEvent;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.ui.EventDetailActivity;
import com.zendera.rili.sharepreference.SharePreferenceUtils;
import com.zendera.rili.ui.PopHomeActivity;
import com.zendera.rili.ui.ScreenBatteryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.litepal.LitePal;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages reach TransferMessageReceiver, which acts on their type; the charger receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** A JPush custom message of type 12 while the screen is locked opens the pop-up screen. */
    @Test
    public void jpushType12OnLockedScreenOpensPopup() {
        new NotifyReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", "{\"type\":12,\"title\":\"t\"}"));
        assertEquals(PopHomeActivity.class.getName(), started());
    }

    public static class Tab {
        NoticeNewEvent got;

        @Subscribe
        public void on(NoticeNewEvent event) {
            got = event;
        }
    }

    /** A pass-through message of type 32 goes through the scheme switch, which asks for the message tab. */
    @Test
    public void transferType32OpensMessageTab() {
        Tab tab = new Tab();
        EventBus.getDefault().register(tab);
        new TransferMessageReceiver().onReceive(app, new Intent("com.elbebex.push.action.TRANSFER")
                .putExtra("push_msg", "{\"type\":32}"));
        EventBus.getDefault().unregister(tab);
        assertNotNull(tab.got);
    }

    /** Plugging in the charger while the screen is locked opens the battery screen. */
    @Test
    public void chargerOnLockedScreenOpensBatteryScreen() {
        SharePreferenceUtils.getInstance().putConfig("config_battery_count", 1); // as GlobalConfigManager stores the server's show_battery_count
        new NotifyReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        HuangLiUtils.initData(app); // the app's init loads the almanac tables
        // the device's battery, charging on AC at 80 %
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED,
                BatteryManager.BATTERY_PLUGGED_AC).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        new PowerConnectionReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        ScreenBatteryActivity screen = TestSupport.follow();
        assertFalse(screen.isFinishing());
        assertEquals("80%", ((TextView) screen.findViewById(R.id.screen_battery_progress_point)).getText().toString());
    }

    /** Tapping a reminder's notification opens its detail, once. */
    @Test
    public void reminderNotificationTapOpensOneDetail() {
        LitePal.initialize(app);
        ZendeRaApplication.getInstance().registerNotify(); // as the app's init does
        app.sendBroadcast(new Intent("com.zendera.action.alarm.click").putExtra("id", "7"));
        assertEquals(EventDetailActivity.class.getName(), started());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Type 18 re-fetches the start config and then the festival data, which is stored. */
    @Test
    public void type18RefetchesConfigAndFestivals() {
        TestSupport.useBackend();
        new TransferMessageReceiver().onReceive(app, new Intent("com.elbebex.push.action.TRANSFER")
                .putExtra("push_msg", "{\"type\":18}"));
        TestSupport.await(() -> app.getSharedPreferences(SharePreferenceUtils.NAME_HOLIDAY_INFO, 0)
                .getLong(SharePreferenceUtils.KEY_HOLIDAY_INFO_VERSION, 0) > 0);
    }
}
