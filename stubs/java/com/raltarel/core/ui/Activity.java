// Stand-in for the feed SDK (not served): base activity of the SDK's screens.
package com.raltarel.core.ui;

public class Activity extends android.app.Activity {
}
