/*
 * Holds one row of the country table: a country's area code, its name in one language, the pinyin
 * and sort letters used for listing, and its continent. The class is only fields with getters and
 * setters. Nothing is derived or checked, so every value, including null, is kept exactly as set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * greenDAO entity: one country name in one language. code is the country's area code; the same
 * code appears once per language.
 */
public class Country extends BaseBean {
    /**
     * Boxed Long, so unlike a primitive it can be null, which is what the no-argument constructor
     * leaves it as.
     */
    private Long id;
    private String language;
    private String code;
    private String name;
    private String pinyin;
    private String sortLetters;
    private String continent;
    private String continentCode;

    /**
     * Copies each argument into the field of the same name without checks. Several neighbouring
     * parameters are Strings that the compiler cannot tell apart, so callers must keep the
     * declaration order.
     */
    public Country(Long id, String language, String code, String name, String pinyin, String sortLetters,
            String continent, String continentCode) {
        this.id = id;
        this.language = language;
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
        this.sortLetters = sortLetters;
        this.continent = continent;
        this.continentCode = continentCode;
    }

    /**
     * Leaves every field null, to be filled by the setters.
     */
    public Country() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSortLetters() {
        return this.sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getContinent() {
        return this.continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public String getContinentCode() {
        return this.continentCode;
    }

    public void setContinentCode(String continentCode) {
        this.continentCode = continentCode;
    }
}
