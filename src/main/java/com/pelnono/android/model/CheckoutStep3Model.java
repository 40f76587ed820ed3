/*
 * Serializable holder of the reward point figures for the third checkout step.
 */
package com.pelnono.android.model;

import java.io.Serializable;

public class CheckoutStep3Model implements Serializable{
    public int rewardPoint;
    public int usedRewardPoint;
    public int maxRewardPoint;
    public int earnRewardPoint;

    /**
     * Argument order is reward, used, earned, then maximum.
     */
    public CheckoutStep3Model(int rewardPoint, int usedRewardPoint, int earnRewardPoint, int maxRewardPoint) {
        this.rewardPoint = rewardPoint;
        this.usedRewardPoint = usedRewardPoint;
        this.maxRewardPoint = maxRewardPoint;
        this.earnRewardPoint = earnRewardPoint;
    }

    /**
     * usedRewardPoint becomes -1 instead of 0, while maxRewardPoint and earnRewardPoint keep
     * Java's default of 0.
     */
    public CheckoutStep3Model(int rewardPoint) {
        this.rewardPoint = rewardPoint;
        this.usedRewardPoint = -1;
    }
}
