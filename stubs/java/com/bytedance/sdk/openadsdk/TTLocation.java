// Stand-in for the bytedance open ad SDK (not served): a location the app may pass (it passes none).
package com.bytedance.sdk.openadsdk;

public class TTLocation {
}
