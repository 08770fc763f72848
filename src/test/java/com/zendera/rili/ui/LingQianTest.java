/*
 * Drives the day's free stick draw end to end. It prepares the backend, LitePal and the extracted
 * stick database, opens LingQianChouActivity and starts the draw. It then advances the looper
 * until the result panel is visible and reads the drawn grade. Finally it opens the interpretation
 * and the saved list from the draw screen and checks that both show the grade's first two
 * characters.
 */
package com.zendera.rili.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.sqlite.DBManager;
import com.zendera.rili.sqlite.DBManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LingQianTest {
    /**
     * findViewsWithText matches views whose text contains the string, so a part of the grade is
     * enough.
     */
    static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The day's free draw shows its grade; reading it opens the interpretation; the stick is saved to the list. */
    @Test
    public void freeDrawIsInterpretedAndSaved() throws Exception {
        TestSupport.useBackend();
        LitePal.initialize(ZendeRaApplication.getInstance()); // as onPrivacyAgree does
        DBManager.initCopyLingQianDb(); // as preInit does
        DBManagerTest.awaitExtracted(DBManager.LINFGQIAN_DB_NAME);
        LingQianChouActivity chou = Robolectric.buildActivity(LingQianChouActivity.class,
                new Intent().putExtra("source", "test")).setup().get();
        chou.findViewById(R.id.lingqian_start_chou).performClick();
        View jie = chou.findViewById(R.id.lingqian_jie_dialog);
        // The loop allows at most ten seconds of looper clock and stops once the panel is visible;
        // if it never shows, the grade read below is what fails.
        for (int i = 0; i < 100 && jie.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the result shows 2 s after the shake
            Thread.sleep(25);
        }
        // Line breaks are removed so the first two characters taken below are grade text. For
        // example, a grade starting with 上上 is looked for as 上上签.
        String grade = ((TextView) chou.findViewById(R.id.dialig_jieqian_title)).getText().toString().replace("\n", "");
        chou.findViewById(R.id.dialig_jieqian_btn).performClick();
        Activity detail = TestSupport.follow();
        assertTrue(grade, shows(detail, grade.substring(0, 2) + "签"));
        // The saved list is opened from the draw screen, not the detail screen.
        chou.findViewById(R.id.qian_collect_tv).performClick();
        Activity list = TestSupport.follow();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(list, grade.substring(0, 2)));
    }
}
