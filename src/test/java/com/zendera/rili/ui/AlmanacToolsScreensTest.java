package com.zendera.rili.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.aigestudio.datepicker.utils.HuangLiUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlmanacToolsScreensTest {
    private Activity from;

    @Before
    public void setUp() {
        TestSupport.useBackend();
        from = Robolectric.setupActivity(Activity.class);
        // The app loads these tables on a pool thread at start; the splash screen gives it time.
        HuangLiUtils.initData(from);
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            b.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static String text(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void auspiciousDaysForAnActivityOpenThatDaysAlmanac() {
        ZheJiActivity.startActivity(from);
        Activity zheji = TestSupport.follow();
        find(zheji.getWindow().getDecorView(), "嫁娶").performClick();
        Activity result = TestSupport.follow();
        ListView list = result.findViewById(R.id.lucky_inquiry_listview);
        TestSupport.await(() -> list.getCount() > 0);
        String t = text(result);
        assertTrue(t, t.matches(".*\\|宜嫁娶的日子共\\d+天\\|.*"));
        View row = list.getAdapter().getView(0, null, list);
        CharSequence lunar = ((TextView) row.findViewById(R.id.lucky_inquiry_date2)).getText();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the quick-click guard
        row.performClick();
        assertTrue(text(TestSupport.follow()).contains("日|农历" + lunar + "|"));
    }
}
