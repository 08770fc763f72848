/*
 * Carries an int rewardAmount, given at construction, in a public field.
 */
package com.zendera.rili.event;

public class VideoAwardEvent {
    public int rewardAmount;

    public VideoAwardEvent(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
