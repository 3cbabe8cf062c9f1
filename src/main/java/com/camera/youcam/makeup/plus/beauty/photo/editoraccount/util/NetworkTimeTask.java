/*
 * Fetches the current time from the HTTP Date header of a response, using an AsyncTask.
 * onPreExecute calls Callback.onStart on the UI thread. doInBackground opens the connection off
 * the UI thread. onPostExecute hands the Date, or null, to Callback.onResult. The URL comes from
 * the "timeservice.url" system property, with a built-in default.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

import android.os.AsyncTask;

import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Date;

public class NetworkTimeTask extends AsyncTask {

  public interface Callback{
    void onStart();
    void onResult(Date date);
  }

  Callback callback;

  public NetworkTimeTask(Callback callback) {
    this.callback = callback;
  }

  /**
   * getDate returns 0 when the response has no Date header, which gives a Date at the epoch rather
   * than null. Any exception returns null.
   */
  protected Date fetchServerDate(String... strings) {
    final String WEBSITE = System.getProperty("timeservice.url", "https://api.timeservice.example/iplookup");
    URL url;
    try {
      final URLConnection connection;
      url = new URL(WEBSITE);
      connection = url.openConnection();
      connection.connect();
      final long date = connection.getDate();
      return new Date(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  protected void deliverResult(Date result) {
    super.onPostExecute(result);
    if (callback != null) {
      callback.onResult(result);
    }
  }

  @Override
  protected Object doInBackground(Object[] params) {
    // Copying into String[] throws ArrayStoreException if any argument given to execute is not a
    // String, so call execute with Strings or with no arguments.
    return fetchServerDate(Arrays.copyOf(params, params.length, String[].class));
  }

  @Override
  protected void onPostExecute(Object result) {
    deliverResult((Date) result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    if (callback != null) {
      callback.onStart();
    }
  }
}
