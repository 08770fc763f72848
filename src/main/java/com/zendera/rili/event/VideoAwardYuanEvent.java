/*
 * Carries an int rewardAmount, given at construction, in a public field.
 */
package com.zendera.rili.event;

public class VideoAwardYuanEvent {
    public int rewardAmount;

    public VideoAwardYuanEvent(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
