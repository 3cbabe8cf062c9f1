/*
 * Fills in country, province and city names for an AccountSdkPlace whose numeric ids are already
 * set. fillPlaceNames picks a JSON asset and a static cache list from the default locale's country
 * code. fillPlaceNamesFromList loads that cache on first use through loadCountries, which parses a
 * tree of Country, Province and City objects (through loadProvinces and loadCities) and sorts each
 * level. It then walks the tree matching the ids. Each cache is filled once and then reused for
 * the life of the process.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.meitu.library.account.city.util.AccountSdkPlace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市数据
 */

public class CityDataUtil {

  /**
   * One cache for each asset: CN, TW/HK and everything else. Only the CN cache is wrapped with
   * synchronizedList. The TW and EN caches are plain ArrayLists.
   */
  private static List<AccountSdkPlace.Country> chinaCountries = Collections
      .synchronizedList(new ArrayList<AccountSdkPlace.Country>());
  private static List<AccountSdkPlace.Country> englishCountries = new ArrayList<>();
  private static List<AccountSdkPlace.Country> taiwanCountries = new ArrayList<>();

  static String TAG = "cityCode";

  /**
   * Fills the given list only when it is empty, and returns that same list. Expected asset shape:
   * top-level keys are numeric country ids. Each value has a "country" name and a "provinces"
   * object keyed by province id. Each province has a "province" name and a "citys" object that
   * maps city id to city name. Example:
   * {"1":{"country":"A","provinces":{"2":{"province":"B","citys":{"3":"C"}}}}} gives country 1
   * "A", which holds province 2 "B", which holds city 3 "C".
   */
  private static List<AccountSdkPlace.Country> loadCountries(Context context, List<AccountSdkPlace.Country> countries, String dataJsonName) {
    if (countries.size() < 1) {
      long start = System.currentTimeMillis();
      AssetManager am = context.getAssets();

      String cityString;
      try {
        // readStream closes the asset stream itself. The bytes are decoded with the platform
        // default charset.
        byte[] bytes = readStream(am.open(dataJsonName));
        cityString = new String(bytes);
      } catch (IOException e) {
        e.printStackTrace();
        // A missing or unreadable asset leaves the list empty, so the next lookup tries to load it
        // again.
        return countries;
      }

      try {
        JSONObject chinaJO = new JSONObject(cityString);
        Iterator<String> countryIterator = chinaJO.keys();
        while (countryIterator.hasNext()) {
          AccountSdkPlace.Country country = new AccountSdkPlace.Country();
          // Keys must be decimal integers. Otherwise parseInt throws NumberFormatException, which
          // the JSONException handler below does not catch.
          country.id = Integer.parseInt(countryIterator.next());
          JSONObject countryJO = chinaJO.optJSONObject(String.valueOf(country.id));
          country.name = countryJO.optString("country");
          JSONObject provincesJO = countryJO.optJSONObject("provinces");
          loadProvinces(country.provinceArrayList, provincesJO);
          countries.add(country);
        }

      } catch (JSONException e) {
        e.printStackTrace();
      }

      try {
        // Sorting relies on the Country ordering. If sorting fails, the parsed order is kept.
        Collections.sort(countries);
      } catch (Exception e) {
        e.printStackTrace();
      }

      long end = System.currentTimeMillis();
      Log.d(TAG, "loadCountries user time " + (end - start));
    }
    return countries;

  }

  /**
   * Each key is a city id and each value is the city's name. A null object leaves the list
   * unchanged.
   */
  private static void loadCities(ArrayList<AccountSdkPlace.City> cities, JSONObject citysJO) {
    if (citysJO == null) {
      return;
    }
    Iterator<String> cityIterator = citysJO.keys();
    while (cityIterator.hasNext()) {
      AccountSdkPlace.City city = new AccountSdkPlace.City();
      city.id = Integer.parseInt(cityIterator.next());
      city.name = citysJO.optString(String.valueOf(city.id));
      cities.add(city);
    }
    if (cities.size() > 1) {
      Collections.sort(cities);
    }
  }

  /**
   * Same pattern as loadCities, one level up. Each province's cities are parsed and sorted before
   * the province is added.
   */
  private static void loadProvinces(List<AccountSdkPlace.Province> provinces, JSONObject provincesJO) {
    if (provincesJO == null) {
      return;
    }
    Iterator<String> provinceIterator = provincesJO.keys();
    while (provinceIterator.hasNext()) {
      AccountSdkPlace.Province province = new AccountSdkPlace.Province();
      province.id = Integer.parseInt(provinceIterator.next());
      JSONObject provinceJO = provincesJO.optJSONObject(String.valueOf(province.id));
      province.name = provinceJO.optString("province");
      JSONObject citysJO = provinceJO.optJSONObject("citys");
      loadCities(province.cityArrayList, citysJO);
      provinces.add(province);
    }
    if (provinces.size() > 1) {
      Collections.sort(provinces);
    }
  }


  /**
   * Locale country "CN" selects the CN asset. "TW" or "HK" selects the TW asset. Any other code,
   * including an empty one, selects the EN asset. The comparison ignores case.
   */
  public static boolean fillPlaceNames(Context context, AccountSdkPlace place) {

    List<AccountSdkPlace.Country> countries;
    String dataName;
    String country = Locale.getDefault().getCountry();
    if ("CN".equalsIgnoreCase(country)) {
      countries = chinaCountries;
      dataName = "AccountSdk_CityCode_CN";
    } else if ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country)) {
      countries = taiwanCountries;
      dataName = "AccountSdk_CityCode_TW";
    } else {
      countries = englishCountries;
      dataName = "AccountSdk_CityCode_EN";
    }
    // Returns true when the country id is found, even if the province or city ids match nothing.
    return fillPlaceNamesFromList(context, countries, place, dataName);
  }

  private static boolean fillPlaceNamesFromList(Context context, List<AccountSdkPlace.Country> countries, AccountSdkPlace place, String dataName) {

    // Needs both a place and a country. Without them it returns false and loads nothing.
    if (place != null && place.country != null) {
      if (countries.isEmpty()) {
        loadCountries(context, countries, dataName);
      }
      if (countries.size() > 0) {
        // Linear search in which the first match wins at each level. Province and city names are
        // written only when their ids match; otherwise the place keeps whatever names it had.
        for (AccountSdkPlace.Country country : countries) {
          if (country != null && country.id == place.country.id) {
            place.country.name = country.name;
            if (place.province != null) {
              for (AccountSdkPlace.Province province : country.provinceArrayList) {
                if (province != null && province.id == place.province.id) {
                  place.province.name = province.name;

                  if (place.city != null) {
                    for (AccountSdkPlace.City city : province.cityArrayList) {
                      if (city != null && city.id == place.city.id) {
                        place.city.name = city.name;
                        break;
                      }
                    }
                  }

                  break;
                }
              }
            }
            // Returns true as soon as the country matches, whatever happened at the deeper levels.
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Reads the whole stream in 1024-byte chunks until read returns -1, then closes the input stream
   * and returns the collected bytes.
   */
  public static byte[] readStream(InputStream inputStream) throws IOException {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int len;
    while ((len = inputStream.read(buffer)) != -1) {
      bout.write(buffer, 0, len);
    }
    bout.close();
    inputStream.close();

    return bout.toByteArray();
  }


}
