/*
 * Carries an int rewardAmount, given at construction, in a public field.
 */
package com.zendera.rili.event;

public class VideoAwardQianEvent {
    public int rewardAmount;

    public VideoAwardQianEvent(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
