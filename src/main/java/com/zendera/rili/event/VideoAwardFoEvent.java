/*
 * Carries an int rewardAmount and a GongPinEntity.Detail, both given at construction and held in
 * public fields.
 */
package com.zendera.rili.event;

import com.zendera.rili.entity.GongPinEntity;

public class VideoAwardFoEvent {
    public int rewardAmount;
    public GongPinEntity.Detail detail;

    public VideoAwardFoEvent(int rewardAmount, GongPinEntity.Detail detail) {
        this.rewardAmount = rewardAmount;
        this.detail = detail;
    }
}
