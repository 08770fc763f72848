// Stand-in for the JPush SDK (not served): a tag/alias operation result (never delivered: the app starts no such operation).
package cn.jpush.android.api;

public class JPushMessage {
}
