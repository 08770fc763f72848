/*
 * Carries one tip string, set by the constructor in a public field.
 */
package com.zendera.rili.event;

/**
 * 反馈问题欢迎提示
 */
public class FeedbackTipEvent {
    public String tip;

    public FeedbackTipEvent(String tip) {
        this.tip = tip;
    }
}
