/*
 * Static helpers that start analytics and remote config, decide whether to show the promoted-app
 * dialog, and forward ad requests to AdCenter. getAppMore builds FlurryAgent with the id from
 * FactoryAds, then fetches remote config. After activation or a fetch error it starts
 * GetDataAppConfig with a URL, which is the config key "url" or a built-in fallback. That task
 * stores its results in static fields that MoreApps reads later. redirectUser checks the result of
 * getUserCountry and may close the activity or open MoreApps in its closing mode. The show*
 * methods pass a placement name and a target to AdCenter and only log what the callback reports.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.other;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.camera.youcam.makeup.plus.beauty.photo.editor.FactoryAds;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.makeup3.a.AdCenter;
import com.makeup3.a.BannerGListener;
import com.makeup3.a.NTBNListener;
import com.makeupcamera.oncrash.SecurityUtils;

import java.util.Locale;

public class FactoryMain {
    /**
     * Public and mutable; it is the log tag for the callbacks in this class, so reassigning it
     * elsewhere changes their tag.
     */
    public static String TAG = "";
    /**
     * Written only by the config listener below, so it stays null until a fetch has failed or a
     * config has been activated.
     */
    public static String UrlAppConfig;
    public static void getAppMore(Activity activity){
        try {
            new FlurryAgent.Builder().build(activity, FactoryAds.id_flurry);
            final Activity finalActivity = activity;
            final FlurryConfig instance = FlurryConfig.getInstance();
            // The listener is registered before fetchConfig is called, so callbacks from this
            // fetch reach it; onFetchSuccess only activates, and the data request is started in
            // onActivateComplete.
            instance.registerListener(new FlurryConfigListener() {
                @Override
                public void onFetchSuccess() {
                    instance.activateConfig();
                }

                @Override
                public void onFetchNoChange() {
                    // When nothing changed, only a log is written and no GetDataAppConfig runs in
                    // this path.
                    Log.d(TAG, UrlAppConfig);
                }

                @Override
                public void onFetchError(boolean isRetrying) {
                    // Falls back to the same URL used as the getString default, so the
                    // promoted-app list and update info still load without remote config.
                    UrlAppConfig = "https://next.json-generator.com/api/json/get/E10xdLy5u";
                    new GetDataAppConfig(finalActivity,UrlAppConfig).execute();
                }

                @Override
                public void onActivateComplete(boolean isCache) {
                    // Reads the activated "url" key; if the key is absent, getString returns the
                    // built-in default.
                    UrlAppConfig = instance.getString("url","https://next.json-generator.com/api/json/get/E10xdLy5u");
                    Log.d(TAG, UrlAppConfig);
                    new GetDataAppConfig(finalActivity,UrlAppConfig).execute();
                }
            });
            instance.fetchConfig();
        } catch (Exception e) {
            // Any exception during setup is printed and swallowed, so UrlAppConfig keeps its
            // previous value and no request is started.
            e.printStackTrace();
        }
    }
    public static void redirectUser(Activity activity) {
        final String code = getUserCountry(activity);
        // All three checks are case-insensitive comparisons with the same country result; when
        // none matches, nothing is shown and the calling activity carries on.
        if ("".equalsIgnoreCase(code) || "".equalsIgnoreCase(code)
                || "".equalsIgnoreCase(code)) {
            // Without a network the activity is finished first and the toast is then shown with it
            // as context; with a network the dialog opens with isFinish true, so leaving it also
            // finishes the activity.
            if (!ModUtils.isNetworkAvailable(activity)) {
                activity.finish();
                Toast.makeText(activity, "Something went wrong with your connection, please check and try again.", Toast.LENGTH_LONG).show();
                return;
            }
            MoreApps.showMoreApp(activity, true);
        }
    }

    /**
     * Uses the SIM's ISO country first, then the network's on non-CDMA phones. Only two-letter
     * codes are accepted, lower-cased with Locale.US, so "US" becomes "us". Any other value, or a
     * thrown exception such as a missing telephony service, falls through to the empty-string
     * return.
     */
    public static String getUserCountry(Context mContext) {
        try {
            final TelephonyManager tm = (TelephonyManager) mContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();

            if (simCountry != null && simCountry.length() == 2) { // SIM country
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                final String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
    public static void setDefaultAds(Activity activity){
        // Registers default ad settings with AdCenter for each placement name; the calls are
        // identical apart from the placement name.
        AdCenter.setDefaultAdsFlurry(activity,"run_app", SecurityUtils.decode(""),SecurityUtils.decode(""),SecurityUtils.decode(""),"",1,1);
        AdCenter.setDefaultAdsFlurry(activity,"viewer_file", SecurityUtils.decode(""),SecurityUtils.decode(""),SecurityUtils.decode(""),"",1,1);
        AdCenter.setDefaultAdsFlurry(activity,"back_file", SecurityUtils.decode(""),SecurityUtils.decode(""),SecurityUtils.decode(""),"",1,1);
        AdCenter.setDefaultAdsFlurry(activity,"back_app", SecurityUtils.decode(""),SecurityUtils.decode(""),SecurityUtils.decode(""),"",1,1);
        AdCenter.setDefaultAdsFlurry(activity,"", SecurityUtils.decode(""),SecurityUtils.decode(""),SecurityUtils.decode(""),"",1,1);
    }
    public static void showBannerWithView(String flurry_name, Activity activity, ViewGroup viewGroup){
        // The callback only logs the error text and ignores isShow, so nothing in this class
        // reacts when a banner fails.
        AdCenter.showBanner(flurry_name,activity,viewGroup, new NTBNListener() {
            @Override
            public void onFinish(boolean isShow,String error) {
                Log.e(FactoryMain.TAG, "showBannerWithView"+error);
            }
        });
    }
    public static void showBannerWithNameView(String flurry_name, Activity activity, String lisLayoutId){
        // Same as showBannerWithView, but the target is a layout named by string instead of a view
        // passed in.
        AdCenter.showBanner(flurry_name,activity,lisLayoutId, new NTBNListener() {
            @Override
            public void onFinish(boolean isShow,String error) {
                Log.e(FactoryMain.TAG, "showBannerWithNameView"+error);
            }
        });
    }
    public static void showNativeWithView(String flurry_name, Activity activity, ViewGroup viewGroup){
        // Native ad into the given ViewGroup; MoreApps uses this as its fallback when it has no
        // app to promote.
        AdCenter.showNative(flurry_name,activity,viewGroup, new NTBNListener() {
            @Override
            public void onFinish(boolean isShow,String error) {
                Log.e(FactoryMain.TAG, "showNativeWithView"+error);
            }
        });
    }
    public static void showNativeWithNameView(String flurry_name, Activity activity, String lisLayoutId){
        AdCenter.showNative(flurry_name,activity,lisLayoutId, new NTBNListener(){
            @Override
            public void onFinish(boolean isShow,String error) {
                Log.e(FactoryMain.TAG, "showNativeWithNameView"+error);
            }
        });
    }

    public static void showBannerOverView(String flurry_name, Activity activity, int container_id){
        // Uses AdCenter's other banner call with a container resource id; onLoaded does nothing,
        // and errors are logged under the fixed tag "banner" rather than TAG.
        AdCenter.showBannerG(flurry_name,activity,container_id, new BannerGListener(){
            @Override
            public void onLoaded(String id) {

            }

            @Override
            public void onError(String error) {
                Log.e("banner", "Error"+ error);
            }
        });
    }

}
