package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * Reply of the IP location lookup; country is the country code of the caller's address.
 */
public class CountryBean extends BaseBean {
    private String country;

    public String getCountry() {
        return country;
    }
}
