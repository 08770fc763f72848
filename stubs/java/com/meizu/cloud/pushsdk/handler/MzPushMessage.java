// Stand-in for the meizu push SDK (not served): a notification message (never delivered by the stand-in).
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
