/*
 * Builds RemindRepeatAdapter over lists of RemindRepeatEntity (name, repeat value, selected flag)
 * in an AppCompat-themed context and drives it through the views it returns. The first test uses
 * the three-entry single-selection setup and taps a row's name view. The second uses the
 * constructor with two more arguments and checks that getSelects grows by the tapped choice. The
 * FrameLayout passed to getView only supplies layout params.
 */
package com.zendera.rili.Manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.entity.RemindRepeatEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A reminder's repeat choice: the tapped choice gives the repeat period in days. */
@RunWith(RobolectricTestRunner.class)
public class RemindRepeatAdapterTest {
    @Test
    public void tappedChoiceGivesItsRepeatType() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        RemindRepeatAdapter adapter = new RemindRepeatAdapter(context, Arrays.asList(
                new RemindRepeatEntity("不重复", 0, true), new RemindRepeatEntity("每年", 365, false),
                new RemindRepeatEntity("每月", 30, false)));
        // Only the entity built with true starts selected, so getSelect gives "不重复" with 0.
        assertEquals(0, adapter.getSelect().getRepeatType());
        // getView at position 2 with no recycled view builds the row for "每月". The tap goes to
        // that row's name view.
        TextView monthly = adapter.getView(2, null, new FrameLayout(context)).findViewById(R.id.grid_picker_item_name_view);
        assertEquals("每月", monthly.getText().toString());
        monthly.performClick();
        assertEquals(30, adapter.getSelect().getRepeatType());
        assertEquals("每月", adapter.getSelect().getName());
    }

    /** The advance picker's choices read once on confirm stay chosen, and a later tap adds to them. */
    @Test
    public void readChoicesStayChosen() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        RemindRepeatAdapter adapter = new RemindRepeatAdapter(context, Arrays.asList(
                new RemindRepeatEntity("正点提醒", 0, false), new RemindRepeatEntity("提前1天", -1, false),
                new RemindRepeatEntity("提前3天", -3, false)), true, 0);
        // Built with the extra arguments true and 0, the adapter starts with one selection even
        // though every entity's flag is false.
        assertEquals(1, adapter.getSelects().size());
        adapter.getView(2, null, new FrameLayout(context)).findViewById(R.id.grid_picker_item_name_view).performClick();
        assertEquals(2, adapter.getSelects().size());
        // Index 1 is the tapped "提前3天" with -3, added after the choice already held.
        assertEquals(-3, adapter.getSelects().get(1).getRepeatType());
    }
}
