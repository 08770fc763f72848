/*
 * Checks that the ad web screen, given an AllPeopleLook in the consultation_object extra, loads
 * the ad's link in its WebView and shows the ad's title in the header.
 */
package com.zendera.rili.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zendera.rili.R;
import com.zendera.rili.entity.AllPeopleLook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A feed ad opens its link in the ad web page, titled as the ad. */
@RunWith(RobolectricTestRunner.class)
public class WebViewADActivityTest {
    @Test
    public void opensTheAdLink() {
        AllPeopleLook ad = new AllPeopleLook();
        ad.setTitle("广告");
        // A loopback address on port 1, so no real server is reached; only the URL handed to the
        // WebView is checked.
        ad.set_link("http://127.0.0.1:1/ad.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewADActivity.class);
        intent.putExtra("consultation_object", ad);
        WebViewADActivity activity = Robolectric.buildActivity(WebViewADActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // startsWith lets the screen add parameters after the link.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://127.0.0.1:1/ad.html"));
        assertEquals("广告", ((android.widget.TextView) activity.findViewById(R.id.title_main)).getText().toString());
    }
}
