// Stand-in for the ad kit's AdData: one ad's id and type (no ad is served here, so none is made).
package com.obtelio.hwbusinesskit.core.bean;

public class AdData {
    private String adId;
    private Integer adType;

    public String getAdId() {
        return adId;
    }

    public Integer getAdType() {
        return adType;
    }
}
