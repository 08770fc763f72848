/*
 * Carries an int rewardAmount, given at construction, in a public field.
 */
package com.zendera.rili.event;

public class VideoAwardDengEvent {
    public int rewardAmount;

    public VideoAwardDengEvent(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }
}
