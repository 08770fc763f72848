// Stand-in for the meizu push SDK (not served): a status result (never delivered by the stand-in).
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
