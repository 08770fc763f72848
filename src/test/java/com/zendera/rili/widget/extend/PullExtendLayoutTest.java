/*
 * Drives a PullExtendLayout holding a Header above a plain View with whole touch gestures, then
 * checks where each release settles. The layout can settle at scroll 0 (closed) or at -100 (the
 * header's list size), and the header reports a matching state. Each test starts from a fresh 500
 * x 800 layout built in the @Before method.
 */
package com.zendera.rili.widget.extend;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PullExtendLayoutTest {

    /** A header whose list opens at 100 px after a first stage of 40 px. */
    static class Header extends ExtendLayout {
        Header(Context context) {
            super(context);
        }

        protected View createLoadingView(Context context, AttributeSet attrs) {
            return new View(context);
        }

        protected void bindView(View rootView) {
        }

        public int getListSize() {
            return 100;
        }

        public int getContentSize() {
            return 40;
        }

        public void onPull(int scrollValue) {
        }
    }

    /**
     * One whole gesture: a down at y 10, a single move by dy and an up at the same point. Then 500
     * ms of main-looper time lets the work posted on release run before the asserts. The tests'
     * own figures read the pull as half the finger's travel (60 gives 30, 160 gives 80).
     */
    private void drag(float dy) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private PullExtendLayout layout;
    private Header header;

    @Before
    public void layOutAHeaderAboveAList() {
        Context context = RuntimeEnvironment.getApplication();
        layout = new PullExtendLayout(context);
        header = new Header(context);
        layout.addView(header);
        layout.addView(new View(context));
        // The children are added in code rather than inflated, so onFinishInflate is called by
        // hand, as inflation would call it.
        layout.onFinishInflate();
        // An exact 500 x 800 measure and layout give both children real sizes before any drag.
        layout.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 500, 800);
    }

    @Test
    public void releasePastTheFirstStageOpensTheListElseCloses() {
        drag(60); // pulled 30 px: short of the first stage
        // A 30 px pull is short of the 40 px first stage, so the release falls back to scroll 0.
        assertEquals(0, layout.getScrollY());
        drag(160); // pulled 80 px
        // An 80 px pull passes the first stage, so the layout opens to the full 100 px list size.
        // The value is negative because the header sits above the content.
        assertEquals(-100, layout.getScrollY());
        assertEquals(IExtendLayout.State.arrivedListHeight, header.getState());
    }

    @Test
    public void openListPushedBackPastItsFirstStageCloses() {
        drag(160); // open

        drag(-100); // pushed back to 50 px: more than the 40 px first stage, less than the list keeps
        // The release lands at scroll 0 and the header returns to RESET, just as a fresh layout
        // would.
        assertEquals(0, layout.getScrollY());
        assertEquals(IExtendLayout.State.RESET, header.getState());
    }
}
