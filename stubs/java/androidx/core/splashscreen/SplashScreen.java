// Stand-in for androidx core-splashscreen: the served AAR needs its own resources (API 31 attributes
// that this build's aapt cannot take), so installing it would fail; the app keeps its own splash.
package androidx.core.splashscreen;

import android.app.Activity;

public final class SplashScreen {

    public static SplashScreen installSplashScreen(Activity activity) {
        return new SplashScreen();
    }
}
