/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves: only the
 * members the ad wrapper calls, answering with plain local values.
 */
package com.bytedance.msdk.api;

/**
 * The network and price of a shown ad. The stand-in's one network is "stand_in", its rit id is the
 * ad unit id and its ecpm is a plain price.
 */
public class GMAdEcpmInfo {
    private static final String NETWORK = "stand_in";
    private static final String PRICE = "20";

    private final String adNetworkRitId;

    public GMAdEcpmInfo(String adUnitId) {
        this.adNetworkRitId = adUnitId;
    }

    public String getAdnName() {
        return NETWORK;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getPreEcpm() {
        return PRICE;
    }
}
