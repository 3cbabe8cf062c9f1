// Stand-in for the ad kit's AdData: one ad's id and type, as the ad stand-in hands them to listeners.
package com.obtelio.hwbusinesskit.core.bean;

public class AdData {
    private final String adId;
    private final Integer adType;

    public AdData(String adId, Integer adType) {
        this.adId = adId;
        this.adType = adType;
    }

    public String getAdId() {
        return adId;
    }

    public Integer getAdType() {
        return adType;
    }
}
