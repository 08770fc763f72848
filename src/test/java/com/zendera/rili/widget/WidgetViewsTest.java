/*
 * Robolectric tests for the app's custom views. Each test builds one view in code, on its own or
 * inside an Activity's window, drives it with clicks, pager calls or drawing, and asserts what the
 * view shows or reports. Pages is a small adapter shared by the pager and tab-strip tests. Tests
 * whose views post work run the main looper by hand with shadowOf(...).idle() before asserting.
 * The digest test also fetches an image from the in-JVM backend.
 */
package com.zendera.rili.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.entity.HotAppEntity;
import com.zendera.rili.entity.ToolViewEntity;
import com.zendera.rili.entity.WeatherNowEntity;
import com.zendera.rili.interf.RecycleViewScrollListener;
import com.zendera.rili.tcalendar.DigestBackGroundView;
import com.zendera.rili.widget.ViewPager.InfinitePagerAdapter;
import com.zendera.rili.widget.ViewPager.InfiniteViewPager;
import com.zendera.rili.widget.adapter.ToolViewAdapter;
import com.zendera.rili.widget.weathershare.WeatherShareNewTwoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WidgetViewsTest {
    /**
     * The Robolectric application context, used where a view needs no window; the tests that need
     * a window make an Activity instead.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Pages are TextViews titled "page i". */
    private static class Pages extends PagerAdapter {
        /**
         * The number of pages that getCount reports, so positions run from 0 to count - 1.
         */
        final int count;

        Pages(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "page " + position;
        }

        /**
         * Each page is a new TextView, added to the container and returned as its own key. This is
         * why isViewFromObject can compare by identity and destroyItem can cast the key back to a
         * View.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView view = new TextView(container.getContext());
            view.setText(getPageTitle(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Test
    public void switchButtonTogglesOnTapAndReports() {
        SwitchButton button = new SwitchButton(context);
        final List<Boolean> reported = new ArrayList<>();
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                reported.add(isChecked);
            }
        });
        // The first tap must check the unchecked button, and the second must uncheck it, so the
        // listener receives exactly true and then false, in that order.
        button.performClick();
        assertTrue(button.isChecked());
        button.performClick();
        assertEquals("[true, false]", reported.toString());
    }

    @Test
    public void infinitePagerWrapsPositionsBothWays() {
        InfinitePagerAdapter adapter = new InfinitePagerAdapter(new Pages(5));
        FrameLayout container = new FrameLayout(context);
        // Position 7 over five pages shows "page 2". Because the title is built from the position,
        // the inner adapter must have received 2, which matches 7 mod 5.
        assertEquals("page 2", ((TextView) adapter.instantiateItem(container, 7)).getText().toString());

        InfiniteViewPager pager = new InfiniteViewPager(context);
        pager.setAdapter(adapter);
        // A pager that has just been given its adapter starts on index 0.
        assertEquals(0, pager.getCurrentItem());
        pager.arrowScroll(View.FOCUS_LEFT); // back from the first page
        // Moving left from page 0 wraps to 4, the last of the five pages.
        assertEquals(4, pager.getCurrentItem());
        pager.arrowScroll(View.FOCUS_RIGHT);
        pager.arrowScroll(View.FOCUS_RIGHT);
        // Two steps right from 4 pass through 0 and end on 1.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(3);
        // An index inside 0..4 set directly reads back unchanged.
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void tabStripFollowsItsViewPager() {
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new Pages(3));
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(context);
        strip.setViewPager(pager);
        // The strip's first child is taken to be the row of tabs, with one TextView per page
        // titled by getPageTitle.
        LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("page 1", ((TextView) tabs.getChildAt(1)).getText().toString());

        // Clicking the third tab must move the pager to index 2.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // After the pager moves to 1, the selected tab's text colour must differ from tab 0's,
        // while the two unselected tabs share one colour.
        int selected = ((TextView) tabs.getChildAt(1)).getCurrentTextColor();
        assertTrue(selected != ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(((TextView) tabs.getChildAt(2)).getCurrentTextColor(), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void hotAppGridPagesOnToItsThirdPage() {
        HotAppEntity apps = new HotAppEntity();
        apps.bottom = new ArrayList<>();
        for (int i = 0; i < 9; i++) { // four a page: three pages
            HotAppEntity.APPEntity app = new HotAppEntity.APPEntity();
            app.title = "app " + i;
            apps.bottom.add(app);
        }
        // setupActivity creates, starts and resumes the Activity, so it has a window to hold the
        // view.
        Activity screen = Robolectric.setupActivity(Activity.class);
        HotAppView view = new HotAppView(screen);
        screen.setContentView(view); // the pager builds pages only in a window
        view.setData(apps);
        // Runs the work posted to the main looper, so the pager has its pages before it is moved.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = view.findViewById(R.id.home_hot_viewpager);
        // This jump does not smooth-scroll. ViewPager clamps an index past its last page, so
        // reading back 2 shows that nine apps made at least three pages.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void weatherShareCardShowsTheWindDirection() {
        WeatherNowEntity now = new WeatherNowEntity();
        // Weather is an inner class of WeatherNowEntity, so it can only be built through an
        // instance of it.
        now.weather = now.new Weather();
        now.weather.cond_txt = "多云";
        now.weather.wind_dir = "西北风";
        WeatherShareNewTwoView card = new WeatherShareNewTwoView(context, false);
        card.setWeatherInfo(now);
        // The card must show wind_dir, exactly as given, in its wind field.
        assertEquals("西北风", ((TextView) card.findViewById(R.id.weather_wind_value)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundLayoutDrawsAPlainColourBackground() {
        CustomRelativeLayout layout = new CustomRelativeLayout(context);
        layout.setBackgroundColor(Color.RED);
        // Laying out at 100 x 100, without a measure pass, gives the layout the bounds it draws
        // into.
        layout.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(drawn));
        // The centre pixel must be the plain background colour.
        assertEquals(Color.RED, drawn.getPixel(50, 50));
        // The default circle cuts the corners off.
        assertEquals(Color.TRANSPARENT, drawn.getPixel(2, 2));
    }

    @Test
    public void toolStripTellsItsListenerOfATap() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        ToolView strip = new ToolView(screen);
        screen.setContentView(strip);
        final List<String> told = new ArrayList<>();
        // Only onTouchInfoView records anything; the scroll callbacks are left empty because this
        // test only checks a tap.
        strip.setRecyclViewScrollListener(new RecycleViewScrollListener() {
            @Override
            public void onScroll(int dx, View view) {
            }

            @Override
            public void onTouchInfoView() {
                told.add("touch");
            }

            @Override
            public void onScrollStateChange(int state) {
            }
        });
        ToolViewEntity tool = new ToolViewEntity();
        tool.State = 1;
        tool.setLink("zendera://tool");
        RecyclerView list = strip.findViewById(R.id.tool_view_recycle);
        ((ToolViewAdapter) list.getAdapter()).setData(Collections.singletonList(tool));
        // Lets the RecyclerView bind and lay out its single row before that row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        // One tap must reach the listener as exactly one touch.
        assertEquals("[touch]", told.toString());
    }

    @Test
    public void digestBackgroundTakesItsCloudImageOnTheMainThread() {
        TestSupport.useBackend();
        Activity screen = Robolectric.setupActivity(Activity.class);
        // The list is synchronized because invalidate may be called from a thread other than the
        // test's, and that recorded thread is what the test checks.
        final List<Thread> redrawn = Collections.synchronizedList(new ArrayList<Thread>());
        DigestBackGroundView view = new DigestBackGroundView(screen) {
            @Override
            public void invalidate() {
                redrawn.add(Thread.currentThread());
                super.invalidate();
            }
        };
        screen.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // Attaching the view may already have redrawn it. Clearing the list after idling keeps
        // only the redraws that follow setBitmap.
        redrawn.clear();
        // Backend answers any static/ path with a small PNG, so the image load has something to
        // decode.
        view.setBitmap(Backend.start() + "static/avatar.png");
        TestSupport.await(() -> !redrawn.isEmpty());
        // The first redraw after the image arrives must run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), redrawn.get(0));
    }
}
