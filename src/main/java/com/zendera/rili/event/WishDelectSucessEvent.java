/*
 * Carries one String yuangwangId, given at construction, in a public field.
 */
package com.zendera.rili.event;

public class WishDelectSucessEvent {
    public String yuangwangId;

    public WishDelectSucessEvent(String yuangwangId) {
        this.yuangwangId = yuangwangId;
    }
}
