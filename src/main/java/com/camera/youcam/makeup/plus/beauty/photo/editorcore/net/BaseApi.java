/*
 * Base for API clients. The constructor snapshots token, language, app version, device and region
 * values. The request methods turn a url plus UrlParams into either a GET with a query string or a
 * POST with a form map, then hand it to the shared HttpRequestUtil queue. requestMultipart and
 * doRequest first merge the snapshot through addCommonParams; request does not.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.ApiEnvironment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.region.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LanguageUtil;
import com.meitu.library.util.Debug.Debug;

import java.io.File;
import java.util.HashMap;

public abstract class BaseApi {

  /**
   * Captured once in the constructor and never refreshed in this class, so a token change after
   * construction is not seen by this instance.
   */
  protected String accessToken;
  protected String lang;
  protected final int version;
  private String deviceId;
  protected String model;
  protected String manufacturer;
  protected String countryCode;

  /**
   * Never assigned in this class, so addCommonParams adds a channel only when a subclass sets it.
   */
  protected String channel;

  public static String TAG = "MakeupAPI";

  public BaseApi() {
    accessToken = UserSession.getAccessToken();
    lang = LanguageUtil.getLanguage();
    version = com.meitu.library.util.a.a_2.c();
    deviceId = com.meitu.library.util.c.a_2.f();
    model = com.meitu.library.util.c.a_2.c();
    manufacturer = com.meitu.library.util.c.a_2.d();
    countryCode = AppConfigChecker.getCountryCode();
  }

  /**
   * Returns the last two path segments with a leading slash: for x/a/b.json the last slash is at
   * 3, noFileName is x/a, its last slash is at 1, giving /a/b.json. A url with fewer than two
   * slashes makes substring throw, and the catch returns an empty string.
   */
  private  String extractPath(String url) {
    String path = "";
    try {
      if (!TextUtils.isEmpty(url)) {
        int startIndex = url.lastIndexOf("/");
        String noFileName = url.substring(0, startIndex);
        startIndex = noFileName.lastIndexOf("/");
        path = url.substring(startIndex, url.length());
      }
    } catch (Exception e) {
      Debug.b(e);
    }
    return path;
  }

  /**
   * The nested conditionals bind right to left: the property wins, otherwise the test-server flag
   * picks a pair of hosts and the pre-release flag picks one of the pair. Each call returns a
   * fresh builder, so a caller can append an endpoint path to it.
   */
  public static StringBuilder getBaseUrl() {
    // A local replacement server, when one is named, stands in for all four hosts.
    String localServer = System.getProperty("editorcore.api.baseUrl");
    return new StringBuilder().append(localServer != null ? localServer : AppConfig.isTestServer()
        ? ApiEnvironment.isPreRelease() ? "https://canary.backend.example/" :
        "https://qa.backend.example/"
        : ApiEnvironment.isPreRelease() ? "https://staging.backend.example/" :
            "https://backend.example/");
  }

  protected void signRequest(UrlParams params) {
    final CommonParamsBuilder builder = new CommonParamsBuilder(params);
    builder.addType()
        .addLang()
        .addArea()
        .addCountryCode()
        .addIsTest()
        .addSoftId()
        .addTimestamp();
  }

  protected void request(String url, UrlParams params, String method,
      BaseApiCallback callback) {
    if (callback != null) {
      callback.onStartRequest(extractPath(url));
    }
    // Only the exact string GET takes this branch; any other method, null included, sends the
    // params as a form map.
    if ("GET".equals(method)) {
      if (params != null) {
        url = url + "?" + params.toQueryString();
      }
      Debug.c("devlog", "=HTTPMETHOD_GET==URL=" + url);
      HttpRequestUtil.getInstance().enqueueRequestWithFiles(url, null, null, callback);
    } else {
      HashMap<String, String> hashMap = null;
      if (params != null) {
        hashMap = params.toMap();
        Debug.c("devlog", "=HTTPMETHOD_POST==URL=" + url + "\nparams=" + hashMap
            .toString());
      }
      HttpRequestUtil.getInstance().enqueueRequestWithFiles(url, hashMap, null, callback);
    }
  }

  protected void postMultipart(String url, UrlParams params, HashMap<String, File> files,
      BaseApiCallback callback) {
    if (callback != null) {
      callback.onStartRequest(extractPath(url));
    }
    requestMultipart(url, params, files, "POST", callback);
  }

  protected void requestMultipart(String url, UrlParams params,
       HashMap<String, File> files, String method, ApiCallback callback) {

    // Common params are merged before the GET/POST split, so they land in the query string or in
    // the form map alike.
    if (params != null) {
      addCommonParams(params);
    }
    HashMap<String, String> hashMap = null;
    if ("GET".equals(method)) {
      String logUrl = url;
      if (params != null) {
        url = url + "?" + params.toQueryString();
      }
      // 参数含 access_token，不写入日志
      Debug.c("devlog", "=HTTPMETHOD_GET==URL=" + logUrl);
    } else {
      if (params != null) {
        hashMap = params.toMap();
        Debug.c("devlog", "=HTTPMETHOD_POST==URL=" + url);
      }
    }
    HttpRequestUtil.getInstance().enqueueRequestWithFiles(url, hashMap, files, callback);
  }

  public void downloadFile(String url, String outputFile, TextCallback callback) {
    HttpRequestUtil.getInstance().postOctetStream(url, outputFile, callback);
  }

  /**
   * Same flow as requestMultipart, but it passes the caller's headers and goes through
   * enqueueFormRequest.
   */
  protected void doRequest(String url, HashMap<String, String> headers,
      UrlParams params, HashMap<String, File> files, String method,
      ApiCallback callback) {

    if (params != null) {
      addCommonParams(params);
    }
    HashMap<String, String> hashMap = null;
    if ("GET".equals(method)) {
      String logUrl = url;
      if (params != null) {
        url = url + "?" + params.toQueryString();
      }
      // 参数含 access_token，不写入日志
      Debug.c("devlog", "=HTTPMETHOD_GET==URL=" + logUrl);
      HttpRequestUtil.getInstance().enqueueFormRequest(url, headers, null, files,
          callback);
    } else {
      if (params != null) {
        hashMap = params.toMap();
        Debug.c("devlog", "=HTTPMETHOD_POST==URL=" + url);
      }
      HttpRequestUtil.getInstance().enqueueFormRequest(url, headers, hashMap, files,
          callback);
    }
  }

  /**
   * access_token and lang overwrite any value already in params. device_id, version, channel,
   * model and country_code are added only when params has no value for that key, and version is
   * skipped when it is 0 or less.
   */
  protected void addCommonParams(UrlParams params) {
    if (!TextUtils.isEmpty(accessToken)) {
      params.put("access_token", accessToken);
    }
    if (!TextUtils.isEmpty(lang)) {
      params.put("lang", lang);
    }
    //device_id
    if (params.getValue("device_id") == null && deviceId != null) {
      params.put("device_id", deviceId);
    }
    //version
    if (params.getValue("version") == null && version > 0) {
      params.put("version", version);
    }
    //channel
    if (params.getValue("channel") == null && channel != null) {
      params.put("channel", channel);
    }
    if (params.getValue("model") == null && model != null) {
      params.put("model", model);
    }
    if (params.getValue("country_code") == null && countryCode != null) {
      params.put("country_code", countryCode);
    }
  }

  /**
   * A plain request is a multipart one with no files, so it also gets the common params, unlike
   * request.
   */
  protected void requestPlain(String url, UrlParams params, String method,
      BaseApiCallback callback) {
    if (callback != null) {
      callback.onStartRequest(extractPath(url));
    }
    requestMultipart(url, params, null, method, callback);
  }
}
