/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves: only the
 * members the ad wrapper calls, answering with plain local values.
 */
package com.bytedance.msdk.api.reward;

/**
 * The reward granted when a rewarded video was watched; the wrapper only receives it.
 */
public class RewardItem {
}
