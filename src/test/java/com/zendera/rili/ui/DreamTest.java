package com.zendera.rili.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zendera.rili.TestSupport;
import com.zendera.rili.sqlite.DBManager;
import com.zendera.rili.sqlite.DBManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DreamTest {
    /** I1, I3: the dream home lists dreams of a category from dream.db; tapping one opens its interpretation. */
    @Test
    public void categoryDreamOpensItsInterpretation() throws Exception {
        TestSupport.useBackend();
        DBManager.initCopyDreamDb(); // as ZendeRaApplication.preInit does at start
        DBManagerTest.awaitExtracted(DBManager.DB_NAME);
        DBManager manager = new DBManager();
        String name = manager.quaryDreamsType(manager.DBManager(DBManager.DB_NAME), 1, 3, 1, 9, "DESC").get(0).getName();
        DreamMainActivity main = Robolectric.buildActivity(DreamMainActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the categories come 500 ms late
            Thread.sleep(25);
            main.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        }
        View item = found.get(0);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        DreamDetailActivity detail = TestSupport.follow();
        ArrayList<View> shown = new ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(shown, name, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!shown.isEmpty());
    }
}
