/*
 * Robolectric tests of the dream screens, which read dream.db. setUp extracts dream.db and waits
 * for it, and each test then builds DreamMainActivity. Because that screen fills in some text
 * late, awaitShown advances the main looper until the text appears, and the test clicks the
 * nearest ancestor that has a click listener. One test takes a dream name straight from the
 * database and checks it on both the home and the detail screen. The other two type into the
 * search box and tap an empty cell after a sub-category switch.
 */
package com.zendera.rili.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.sqlite.DBManager;
import com.zendera.rili.sqlite.DBManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DreamTest {
    /** Runs the main looper, moving its clock on (the categories come 500 ms late), until text shows. */
    static ArrayList<View> awaitShown(View in, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        // Up to 100 rounds of 100 ms of looper clock give the text about ten seconds, and the loop
        // stops at the first round where any view matches.
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The real sleep gives work on other threads time to post its results before the
            // looper is run again.
            Thread.sleep(25);
            in.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        // After all rounds with no match this fails, with the searched text as its message.
        assertFalse(text, found.isEmpty());
        return found;
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.useBackend();
        DBManager.initCopyDreamDb(); // as ZendeRaApplication.preInit does at start
        // Tests only open screens once the database file named DB_NAME has been extracted, so
        // their queries never run against a missing file.
        DBManagerTest.awaitExtracted(DBManager.DB_NAME);
    }

    /** The dream home lists dreams of a category from dream.db; tapping one opens its interpretation. */
    @Test
    public void categoryDreamOpensItsInterpretation() throws Exception {
        DBManager manager = new DBManager();
        // The expected name comes from the same database query the screen relies on, so the check
        // below does not hard-code a dream.
        String name = manager.quaryDreamsType(manager.DBManager(DBManager.DB_NAME), 1, 3, 1, 9, "DESC").get(0).getName();
        DreamMainActivity main = Robolectric.buildActivity(DreamMainActivity.class).setup().get();
        View item = awaitShown(main.getWindow().getDecorView(), name).get(0);
        // The matched text view carries no listener itself, so the loop climbs parents until it
        // reaches the clickable row.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        DreamDetailActivity detail = TestSupport.follow();
        ArrayList<View> shown = new ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(shown, name, View.FIND_VIEWS_WITH_TEXT);
        // The detail screen the click started must show the same dream name.
        assertTrue(!shown.isEmpty());
    }

    /** Typing in the search box of the dream home lists matching dreams. */
    @Test
    public void searchListsMatchingDreams() throws Exception {
        DreamMainActivity main = Robolectric.buildActivity(DreamMainActivity.class).setup().get();
        main.findViewById(R.id.dream_main_search_layout).performClick();
        // Idling lets the tap on the search layout take effect before text is typed into the edit
        // view.
        ShadowLooper.idleMainLooper();
        ((EditText) main.findViewById(R.id.dream_search_edit_view)).setText("蛇");
        // The search is scoped to the result list, so only a result row can match, not the typed
        // text.
        awaitShown(main.findViewById(R.id.dream_home_search_result_list), "梦见蛇");
    }

    /** After a switch to a sub-category with an odd count, the empty right title opens no dream. */
    @Test
    public void emptyRightTitleAfterASubCategorySwitchOpensNothing() throws Exception {
        DreamMainActivity main = Robolectric.buildActivity(DreamMainActivity.class).setup().get();
        View category = awaitShown(main.findViewById(R.id.dream_category_gridview), "动物").get(0);
        while (!category.hasOnClickListeners()) {
            category = (View) category.getParent();
        }
        category.performClick();
        ShadowLooper.idleMainLooper();
        View list = main.findViewById(R.id.dream_category_drop_down_list_view);
        // Waiting for the first sub-category's rows makes sure the switch below replaces a list
        // that was already drawn.
        awaitShown(list, "梦见老虎"); // 兽类: four dreams, two full rows
        View birds = awaitShown(list, "禽鸟").get(0);
        while (!birds.hasOnClickListeners()) {
            birds = (View) birds.getParent();
        }
        birds.performClick();
        View last = awaitShown(list, "梦见鸡").get(0); // 禽鸟: three dreams
        ((View) last.getParent()).findViewById(R.id.dream_list_textview_2).performClick();
        // getNextStartedActivity returns null when no activity was started by the tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
