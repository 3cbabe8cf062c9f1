/*
 * Holds suggested profile values (avatar, name, gender, birthday, and a country, province and
 * city) with a getter and setter for each field; no constructor takes values, so each field stays
 * null or 0 until it is set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

public class SuggestionBean extends BaseBean {
    private String suggested_avatar;
    private String suggested_name;
    /**
     * A primitive int, so an unset gender reads as 0 and cannot be told apart from a real 0.
     */
    private int suggested_gender;
    /**
     * Kept as a raw string; no parsing or format check happens here.
     */
    private String suggested_birthday;

    /**
     * The location fields are ints as well and likewise read 0 when absent.
     */
    private int suggested_country;
    private int suggested_province;
    private int suggested_city;


    public String getSuggested_avatar() {
        return suggested_avatar;
    }

    public String getSuggested_birthday() {
        return suggested_birthday;
    }

    public int getSuggested_city() {
        return suggested_city;
    }

    public int getSuggested_country() {
        return suggested_country;
    }

    public int getSuggested_gender() {
        return suggested_gender;
    }

    public String getSuggested_name() {
        return suggested_name;
    }

    public int getSuggested_province() {
        return suggested_province;
    }

    public void setSuggested_avatar(String suggested_avatar) {
        this.suggested_avatar = suggested_avatar;
    }

    public void setSuggested_birthday(String suggested_birthday) {
        this.suggested_birthday = suggested_birthday;
    }

    public void setSuggested_city(int suggested_city) {
        this.suggested_city = suggested_city;
    }

    public void setSuggested_country(int suggested_country) {
        this.suggested_country = suggested_country;
    }

    public void setSuggested_gender(int suggested_gender) {
        this.suggested_gender = suggested_gender;
    }

    public void setSuggested_name(String suggested_name) {
        this.suggested_name = suggested_name;
    }

    public void setSuggested_province(int suggested_province) {
        this.suggested_province = suggested_province;
    }
}
