/*
 * Robolectric tests for the app's WebView screens. Each test starts a screen, finds its WebView by
 * walking the view tree with web(), and checks the URL it loaded, the JavaScript bridges it has
 * registered, or how its clients answer. loaded() follows the screen started last and reads its
 * WebView's last URL, so it must be called right after a startActivity call. The link tests call
 * the shadow WebViewClient by hand and push history entries themselves. The bridge checks then
 * read which named interfaces are registered after each step.
 */
package com.zendera.rili.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elbebex.auth.app.H5AuthActivity;
import com.zendera.rili.R;
import com.zendera.rili.TestSupport;
import com.zendera.rili.utils.DocUrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebContainersTest {

    /**
     * Runs before every test, so each one starts with TestSupport's backend set up the same way.
     */
    @Before
    public void setUp() {
        TestSupport.useBackend();
    }

    /**
     * Depth-first search that returns the first WebView found: the view itself if it is one,
     * otherwise the first match among its children in child order, or null when nothing under it
     * is a WebView. For a view that is not a ViewGroup the loop condition fails at once, so the
     * method returns null without casting.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** The URL the screen the app started last loads in its WebView (its failed-load retry button hidden meanwhile). */
    private static String loaded() {
        Activity a = TestSupport.follow();
        // The retry button must be hidden before the URL is read; a showing button would mean the
        // load failed, and the URL would then not prove the page opened.
        assertFalse(a.findViewById(R.id.empty_data_retry_button).isShown());
        // web() on the decor view finds the screen's WebView, and the shadow keeps the last URL
        // the screen passed to it.
        return shadowOf(web(a.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void wifiKeySignInPageOpens() {
        // The auth screen gets an appId extra; the test checks only that it stays open and builds
        // a WebView, not which page it loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5AuthActivity.class).putExtra("appId", "TD0001");
        Activity a = TestSupport.launch(H5AuthActivity.class, intent);
        // isFinishing() being false shows that the screen accepted the intent and did not close at
        // once.
        assertTrue(!a.isFinishing() && web(a.getWindow().getDecorView()) != null);
    }

    @Test
    public void webScreensLoadTheirPages() {
        // Any running activity serves as the context that the screens' startActivity helpers
        // launch from.
        Context c = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WebViewActivity.startActivity(c, "privacy", DocUrlUtils.buildPrivacyUrl());
        // endsWith rather than equals, so the screen may put a prefix before the privacy address.
        assertTrue(loaded().endsWith(DocUrlUtils.buildPrivacyUrl()));
        String page = System.getProperty("zendera.api.url") + "h5/duanwu.html";
        WebViewToolActivity.startActivity(c, "holiday", page);
        // startsWith, because these screens may append query parameters, as the next test shows
        // with the device id.
        assertTrue(loaded().startsWith(page));
        // The order screen's longer overload also takes false and a title, neither of which this
        // test checks.
        WebViewOrderActivity.startActivity(c, "holiday", page, false, "我的订单");
        assertTrue(loaded().startsWith(page));
    }

    /** A page address that has one parameter gets the device id as a further one. */
    @Test
    public void pageWithAParameterGetsTheDeviceIdAsAFurtherOne() {
        Context c = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The address already carries ?from=home, so the device id must be joined with & rather
        // than ?. A URL that starts with page + "&dhid=" shows both that the first parameter is
        // kept and which separator was chosen.
        String page = System.getProperty("zendera.api.url") + "h5/duanwu.html?from=home";
        WebViewOrderActivity.startActivity(c, "consultation", page);
        assertTrue(loaded().startsWith(page + "&dhid="));
        WebViewToolActivity.startActivity(c, "consultation", page);
        assertTrue(loaded().startsWith(page + "&dhid="));
    }

    /** A link to another site loads there without the order page's bridges, and one back to the order site has them again. */
    @Test
    public void orderPageLinkToAnotherSiteLoadsWithoutTheBridges() {
        Context c = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String page = System.getProperty("zendera.api.url") + "h5/duanwu.html";
        WebViewOrderActivity.startActivity(c, "holiday", page, false, "我的订单");
        WebView w = web(TestSupport.follow().getWindow().getDecorView());
        // Calls the client's shouldOverrideUrlLoading directly, as the WebView would for a tapped
        // link, with an address on another host.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "https://outside.example/");
        assertNull(shadowOf(w).getJavascriptInterface("zenderaPaymentAPI"));
        // Sending the screen's own page through the same path must register the bridge again.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, page);
        assertNotNull(shadowOf(w).getJavascriptInterface("zenderaPaymentAPI"));
    }

    /** The tool screen's bridges too stay off another site's page, and the back key to the screen's own page gives them back. */
    @Test
    public void toolPageLinkToAnotherSiteLoadsWithoutTheBridgesTillBack() {
        Context c = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String page = System.getProperty("zendera.api.url") + "h5/duanwu.html";
        WebViewToolActivity.startActivity(c, "holiday", page);
        Activity a = TestSupport.follow();
        WebView w = web(a.getWindow().getDecorView());
        shadowOf(w).pushEntryToHistory(page); // the history as a phone's WebView keeps it
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "https://outside.example/");
        // The other site's page becomes the newest history entry, so a back press has the screen's
        // own page behind it to return to.
        shadowOf(w).pushEntryToHistory("https://outside.example/");
        assertNull(shadowOf(w).getJavascriptInterface("zenderaPaymentAPI"));
        // The back key goes to the activity, which must step back in the WebView and register the
        // bridge again for its own page.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(shadowOf(w).getJavascriptInterface("zenderaPaymentAPI"));
    }

    /** So does the web screen's article bridge. */
    @Test
    public void webPageLinkToAnotherSiteLoadsWithoutTheBridgeTillBack() {
        Context c = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WebViewActivity.startActivity(c, "privacy", DocUrlUtils.buildPrivacyUrl());
        Activity a = TestSupport.follow();
        WebView w = web(a.getWindow().getDecorView());
        // The first history entry is the URL the screen actually loaded, because the privacy
        // address may carry a prefix.
        shadowOf(w).pushEntryToHistory(shadowOf(w).getLastLoadedUrl());
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "https://outside.example/");
        shadowOf(w).pushEntryToHistory("https://outside.example/");
        assertNull(shadowOf(w).getJavascriptInterface("zenderaArticleSummaryAPI"));
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(shadowOf(w).getJavascriptInterface("zenderaArticleSummaryAPI"));
    }

    /** A page's file field opens a picker, and a pick cancelled there still answers the page. */
    @Test
    public void pageFileFieldOpensAPickerAndACancelAnswersThePage() {
        Context c = Robolectric.buildActivity(AboutActivity.class).setup().get();
        WebViewActivity.startActivity(c, "privacy", DocUrlUtils.buildPrivacyUrl());
        Activity a = TestSupport.follow();
        WebView w = web(a.getWindow().getDecorView());
        boolean[] answered = new boolean[1];
        // onShowFileChooser returning true means the screen took the request and owes the callback
        // an answer; the callback records whether that answer was null.
        assertTrue(shadowOf(w).getWebChromeClient().onShowFileChooser(w, uris -> answered[0] = uris == null, null));
        // Answers the picker the screen started with RESULT_CANCELED and no data, as when the user
        // backs out of it.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The callback must still run, with null, even though nothing was picked.
        assertTrue(answered[0]);
    }
}
