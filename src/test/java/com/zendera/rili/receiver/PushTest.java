package com.zendera.rili.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zendera.rili.event.NoticeNewEvent;
import com.zendera.rili.ui.PopHomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages reach TransferMessageReceiver, which acts on their type. */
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
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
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
}
