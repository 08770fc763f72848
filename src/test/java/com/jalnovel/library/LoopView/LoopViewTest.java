/*
 * Checks the month wheel: a drag in loop mode wraps past the end, reports the number of steps and
 * fires the listener once, while with looping off a drag stops at the last item and reports no
 * steps.
 */
package com.jalnovel.library.LoopView;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The month wheel of the date pickers: a drag wraps round in loop mode and counts the steps. */
@RunWith(RobolectricTestRunner.class)
public class LoopViewTest {
    /**
     * Counts listener calls over the whole test.
     */
    private final int[] selected = new int[1];

    /**
     * Moves the finger up by the given number of item rows and lets the looper run for two seconds
     * so the settle animation ends and the selection is reported.
     */
    private void drag(LoopView view, float items) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 300, view.getMeasuredHeight());
        // The wheel is taken to show seven rows over its measured height.
        float itemHeight = view.getMeasuredHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 500, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 150, 500 - items * itemHeight, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 150, 500 - items * itemHeight, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void dragWrapsInLoopModeAndStopsAtTheEndOtherwise() {
        LoopView view = new LoopView(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(view);
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) months.add(i + "月");
        view.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(LoopView loopView) {
                selected[0]++;
            }
        });
        view.setItems(months, 10);
        // Starting from 10, an upward drag of 3.2 rows rounds to 3 steps: 10 + 3 is 13, which
        // wraps to 1 in twelve items.
        drag(view, 3.2f);
        assertEquals(1, view.getSelectedItem());
        assertEquals(3, view.getScrollSize());
        assertEquals(1, selected[0]);

        // The assertions expect this start value to give the last item, 11, with the step count
        // cleared.
        view.setItems(months, 40);
        assertEquals(11, view.getSelectedItem());
        assertEquals(0, view.getScrollSize());
        view.setIsLoop(false);
        // A negative value drags down, moving back two items from 11 to 9.
        drag(view, -2);
        assertEquals(9, view.getSelectedItem());
        // Five steps from 9 would pass 11; without looping the wheel stops at 11 and reports a
        // step count of 0.
        drag(view, 5);
        assertEquals(11, view.getSelectedItem());
        assertEquals(0, view.getScrollSize());
    }
}
