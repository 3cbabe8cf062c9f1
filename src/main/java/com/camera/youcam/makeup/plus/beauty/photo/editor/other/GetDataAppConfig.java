/*
 * Downloads the app-config JSON on a background thread and publishes it through static fields.
 * doInBackground resets appMoreInfoArray, fetches mUrl with HttpHandler, then parses the
 * "AppUpdate" object into appUpdate and each element of "AppMoreInfo" into an AppMoreInfo.
 * onPostExecute then shows the UpdateApp dialog when the update flag is 1 and the activity is
 * still alive. MoreApps reads appMoreInfoArray, so what it shows depends on whether this task has
 * finished.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.other;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task class to get json by making HTTP call
 */
public class GetDataAppConfig extends AsyncTask<Void, Void, Void> {

    /**
     * Shared with MoreApps and replaced by a new empty list at the start of every run; it is null
     * only before the first run has started.
     */
    public static ArrayList<AppMoreInfo> appMoreInfoArray;
    /**
     * Not reset per run, so a value parsed in an earlier run survives a later failed run and can
     * show the update dialog again.
     */
    public static AppUpdateInfo appUpdate;
    /**
     * Static and set by the constructor, so creating a second task before the first has run
     * replaces the URL and the activity the first one uses.
     */
    public static String mUrl;
    public static Activity mActivity;


    public GetDataAppConfig(Activity activity,String url) {
        mUrl = url;
        mActivity = activity;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        appMoreInfoArray = new ArrayList<>();
        HttpHandler sh = new HttpHandler();
        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(mUrl);

        Log.e("TAG::", "Response from url: " + jsonStr);

        if (jsonStr != null) {
            try {
                JSONObject jsonAppMoreInfo = new JSONObject(jsonStr);
                // AppUpdate is parsed before the app list, so a missing key here throws
                // JSONException and skips the whole list, leaving it empty.
                JSONObject jsonAppUpdate = jsonAppMoreInfo.getJSONObject("AppUpdate");
                // appUpdate is assigned before its fields are read, so if a later key is missing
                // it keeps a partly filled object.
                appUpdate = new AppUpdateInfo();
                appUpdate.setPkg_name(jsonAppUpdate.getString("pkg_name"));
                // compulsory and update are read with getInt, so they must be numbers or numeric
                // strings in the JSON.
                appUpdate.setCompulsory(jsonAppUpdate.getInt("compulsory"));
                appUpdate.setVersion(jsonAppUpdate.getString("version"));
                appUpdate.setAbout1(jsonAppUpdate.getString("about1"));
                appUpdate.setAbout2(jsonAppUpdate.getString("about2"));
                appUpdate.setAbout3(jsonAppUpdate.getString("about3"));
                appUpdate.setUpdate(jsonAppUpdate.getInt("update"));
                // Getting JSON Array node
                JSONArray listApp = jsonAppMoreInfo.getJSONArray("AppMoreInfo");

                // looping through all apps
                for (int i = 0; i < listApp.length(); i++) {
                    // Every key below is required; a missing key in entry i ends parsing with
                    // entries 0 to i-1 kept, so a bad third entry leaves two apps in the list.
                    AppMoreInfo appMoreInfo = new AppMoreInfo();
                    appMoreInfo.setApp_name(listApp.getJSONObject(i).getString("app_name"));
                    appMoreInfo.setPkg_name(listApp.getJSONObject(i).getString("pkg_name"));
                    appMoreInfo.setDev_name(listApp.getJSONObject(i).getString("dev_name"));
                    appMoreInfo.setShort_des(listApp.getJSONObject(i).getString("short_des"));
                    appMoreInfo.setUrl_icon(listApp.getJSONObject(i).getString("url_icon"));
                    appMoreInfo.setUrl_icon_more(listApp.getJSONObject(i).getString("url_icon_more"));
                    appMoreInfo.setUrl_cover(listApp.getJSONObject(i).getString("url_cover"));
                    appMoreInfo.setDownload(listApp.getJSONObject(i).getString("download"));
                    appMoreInfo.setRating(listApp.getJSONObject(i).getString("rating"));
                    appMoreInfo.setVolume_rate(listApp.getJSONObject(i).getString("volume_rate"));
                    appMoreInfo.setSize(listApp.getJSONObject(i).getString("size"));
                    appMoreInfo.setCategory(listApp.getJSONObject(i).getString("category"));
                    appMoreInfo.setWhat_new1(listApp.getJSONObject(i).getString("what_new1"));
                    appMoreInfo.setWhat_new2(listApp.getJSONObject(i).getString("what_new2"));
                    appMoreInfo.setUrl_ss1(listApp.getJSONObject(i).getString("url_ss1"));
                    appMoreInfo.setUrl_ss2(listApp.getJSONObject(i).getString("url_ss2"));
                    appMoreInfo.setUrl_ss3(listApp.getJSONObject(i).getString("url_ss3"));
                    appMoreInfo.setUrl_ss4(listApp.getJSONObject(i).getString("url_ss4"));
                    appMoreInfoArray.add(appMoreInfo);
                }


            } catch (final JSONException e) {
                Log.e("TAG::", "Json parsing error: " + e.getMessage());
            }

        } else {
            Log.e("TAG::", "Couldn't get json from server.");
        }

        // The result type is Void; the parsed data is delivered only through the static fields.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread; the dialog appears only for update == 1 and only while the
        // stored activity is neither finishing nor destroyed.
        if (appUpdate != null){
            if(appUpdate.getUpdate() == 1 && !(mActivity.isFinishing() || mActivity.isDestroyed())){
                UpdateApp updateApp = new UpdateApp(mActivity,appUpdate);
                updateApp.show();
            }
        }
    }

}
