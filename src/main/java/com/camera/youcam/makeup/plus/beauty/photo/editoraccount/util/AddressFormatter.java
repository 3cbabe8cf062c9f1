/*
 * Turns a user's stored place ids into a readable address, relying on CityDataUtil to fill in the
 * names.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

import android.content.Context;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.meitu.library.account.city.util.AccountSdkPlace;

/**
 * The user's country, province and city names, joined by spaces; empty when they are unknown.
 */
public class AddressFormatter {

    /**
     * The user must not be null. A city is added only after a named province.
     */
    public static String formatAddress(Context context, AccountUser user) {
        AccountSdkPlace place = new AccountSdkPlace(user.getCountry_id(), user.getProvince_id(), user.getCity_id());
        if (!CityDataUtil.fillPlaceNames(context, place)) {
            return "";
        }
        StringBuilder address = new StringBuilder(place.country.name == null ? "" : place.country.name);
        if (place.province != null && !TextUtils.isEmpty(place.province.name)) {
            address.append(' ').append(place.province.name);
            if (place.city != null && !TextUtils.isEmpty(place.city.name)) {
                address.append(' ').append(place.city.name);
            }
        }
        // The trim drops the leading space when the country has no name: an empty country with
        // province P builds " P" and returns "P".
        return address.toString().trim();
    }
}
