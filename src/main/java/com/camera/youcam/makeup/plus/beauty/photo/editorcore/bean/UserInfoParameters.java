/*
 * Mutable holder of the ten profile fields, each with a plain getter and setter; callers fill the
 * ones they send and leave the rest unset.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * The user-information fields sent with a profile update. Place names go with their ids; an
 * unknown province or city is sent as "" and 0.
 */
public class UserInfoParameters extends BaseBean {
    private String name;
    /**
     * Ints here default to 0 and Strings to null, so a field that was never set reads back as 0 or
     * null rather than as an absent value.
     */
    private int gender;
    private String birthday;
    private String avatar;
    private String country;
    private int country_id;
    private String province;
    /**
     * Each name and its id have separate setters and nothing here keeps them in step, so a caller
     * that sets one of the pair must set the other.
     */
    private int province_id;
    private String city;
    private int city_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }
}
