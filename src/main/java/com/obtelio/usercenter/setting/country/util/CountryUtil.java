/*
 * getCountryList fills the store once per language, then always reads back from it and returns a
 * fresh list copy. readCountries reads the bundled resource line by line and takes each display
 * name from Locale in the requested language. From that name it derives the lower-case search name
 * and the sort letter.
 */
package com.obtelio.usercenter.setting.country.util;

import android.content.Context;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Country;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LanguageUtil;
import com.obtelio.usercenter.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The countries in the app's language. The first call for a language names the countries of the
 * bundled list (country code and continent code a line) in that language and stores them, so that
 * MakeupDbHelper.getCountryName finds them too.
 */
public class CountryUtil {

    public static ArrayList<Country> getCountryList(Context context) {
        String language = LanguageUtil.getLanguage();
        // Only an empty language triggers reading the resource, so later calls for that language
        // skip the file.
        if (!MakeupDbHelper.hasCountries(language)) {
            MakeupDbHelper.insertCountries(readCountries(context, language));
        }
        return new ArrayList<>(MakeupDbHelper.getCountries(language));
    }

    private static ArrayList<Country> readCountries(Context context, String language) {
        Locale locale = Locale.forLanguageTag(language);
        ArrayList<Country> countries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.country_continents), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Fields are split on single spaces after trimming. Lines with fewer than two
                // fields are skipped, and any fields after the second are ignored.
                String[] fields = line.trim().split(" ");
                if (fields.length < 2) {
                    continue;
                }
                String name = new Locale("", fields[0]).getDisplayCountry(locale);
                char first = Character.toUpperCase(name.charAt(0));
                // Names starting outside A–Z after upper-casing are grouped under #. For example,
                // "France" gives F and "Österreich" gives #.
                String sortLetters = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                countries.add(new Country(null, language, fields[0], name, name.toLowerCase(locale), sortLetters,
                        continentName(fields[1]), fields[1]));
            }
        } catch (IOException e) {
            // The countries read before the error are still returned and stored.
            e.printStackTrace();
        }
        return countries;
    }

    /**
     * Any code other than the six listed, for example SA, maps to South America.
     */
    private static String continentName(String code) {
        switch (code) {
            case "AF":
                return "Africa";
            case "AN":
                return "Antarctica";
            case "AS":
                return "Asia";
            case "EU":
                return "Europe";
            case "NA":
                return "North America";
            case "OC":
                return "Oceania";
            default:
                return "South America";
        }
    }
}
