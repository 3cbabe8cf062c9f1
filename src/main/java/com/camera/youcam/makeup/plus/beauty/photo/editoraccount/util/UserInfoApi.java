/*
 * Builds the two profile requests on BaseApi. Each starts from the common parameters;
 * fetchUserInfo then sends a GET, and update sends a POST with the profile fields. Both hand the
 * reply to the caller's callback.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.bean.AccountResponseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.UserInfoParameters;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;

/**
 * The account server's profile calls: read the signed-in user, and update the user's profile.
 */
public class UserInfoApi extends BaseApi {

    public void fetchUserInfo(BaseApiCallback<AccountUser> callback) {
        UrlParams params = new UrlParams();
        addCommonParams(params);
        request(getBaseUrl().append("account/user_info.json").toString(), params, "GET", callback);
    }

    /**
     * Sends every field of the parameters; a null callback sends the update and ignores the reply.
     */
    public void update(UserInfoParameters info, BaseApiCallback<AccountResponseBean> callback) {
        // Common parameters go in first, then each profile field. Because put skips null fields,
        // an update with only a name set sends just the name beside the common ones.
        UrlParams params = new UrlParams();
        addCommonParams(params);
        put(params, "name", info.getName());
        put(params, "gender", info.getGender());
        put(params, "birthday", info.getBirthday());
        put(params, "avatar", info.getAvatar());
        put(params, "country_id", info.getCountry_id());
        put(params, "country", info.getCountry());
        put(params, "province_id", info.getProvince_id());
        put(params, "province", info.getProvince());
        put(params, "city_id", info.getCity_id());
        put(params, "city", info.getCity());
        request(getBaseUrl().append("account/update_user_info.json").toString(), params, "POST", callback);
    }

    private static void put(UrlParams params, String key, Object value) {
        if (value != null) {
            // String.valueOf turns numeric ids into text, so a country id of 5 is sent as "5".
            params.put(key, String.valueOf(value));
        }
    }
}
