/*
 * Points the "zendera.api.url" property at the local backend from Backend.start(), sets up the
 * messaging and feed singletons, then builds MainActivity under Robolectric and checks its channel
 * list. It polls the main looper until the list's adapter has rows, taps the second row, and
 * follows the started intent into DetailActivity. There it checks the title text and the URL the
 * page's WebView last loaded. The find and texts helpers walk the view tree depth-first to collect
 * views of a type and their texts.
 */
package com.raltarel.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.ui.DefaultContentHandler;
import com.raltarel.feed.ui.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheChannelFromTheBackendAndOpensAnArticle() throws Exception {
        // This must run before the activity is built so that the app's requests reach the local
        // backend. Backend.start() is called again when the expected URL is built, and that
        // assertion expects it to return the same base URL.
        System.setProperty("zendera.api.url", Backend.start());
        Application app = RuntimeEnvironment.getApplication();
        MsgApplication.getInstance().init(app, "test");
        FeedApp.getSingleton().getContentManager().register(new DefaultContentHandler(app));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = find(activity.getWindow().getDecorView(), ListView.class).get(0);
        // The loop allows up to 100 rounds of 20 ms of real sleep plus 20 ms of looper time, about
        // 2 s at most. It stops as soon as the adapter has rows, and the count check below fails
        // if none arrived.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The stand-in's 4 articles; its ad entries have no ad to show and are left out.
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(texts(list).contains("二十四节气里的农事与民俗"));

        // Position 1 with id 1 is the second row. The test expects it to be the article found
        // above, with 1002 appearing in the detail page's URL.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        View page = detail.getWindow().getDecorView();
        assertTrue(texts(page).contains("二十四节气里的农事与民俗"));
        assertEquals(Backend.start() + "h5/feed/1002", shadowOf(find(page, WebView.class).get(0)).getLastLoadedUrl());
    }

    /**
     * The search is depth-first: the view itself comes first, then each child's matches in child
     * order, so index 0 is the outermost match. A view that is not a ViewGroup ends the loop at
     * once.
     */
    private static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /**
     * Collects the texts of every TextView under the view in tree order, including TextView
     * subclasses such as buttons.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView t : find(view, TextView.class)) {
            texts.add(t.getText().toString());
        }
        return texts;
    }
}
