/*
 * Stand-in for the AppLovin MAX SDK: the reward handed to onUserRewarded.
 */
package com.applovin.mediation;

public class MaxReward {
}
