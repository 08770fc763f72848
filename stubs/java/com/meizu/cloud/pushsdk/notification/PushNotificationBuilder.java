// Stand-in for the meizu push SDK (not served): notification style (never handed out by the stand-in).
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
