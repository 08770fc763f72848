/*
 * Carries an int shareType, given at construction, in a public field.
 */
package com.zendera.rili.event;

public class WXShareEvent {
    public int shareType;

    public WXShareEvent(int shareType) {
        this.shareType = shareType;
    }
}
