// Stand-in for the account SDK's AccountSdkPlace: a country, province and city, each an id and a name.
package com.meitu.library.account.city.util;

import java.util.ArrayList;

public class AccountSdkPlace {
    public Country country;
    public Province province;
    public City city;

    public AccountSdkPlace(Country country, Province province, City city) {
        this.country = country;
        this.province = province;
        this.city = city;
    }

    /** An id of 0 or less leaves that level unset. */
    public AccountSdkPlace(Integer countryId, Integer provinceId, Integer cityId) {
        country = countryId != null && countryId > 0 ? new Country(countryId) : null;
        province = provinceId != null && provinceId > 0 ? new Province(provinceId) : null;
        city = cityId != null && cityId > 0 ? new City(cityId) : null;
    }

    private static int idOf(Area area) {
        return area == null ? 0 : area.id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AccountSdkPlace)) {
            return false;
        }
        AccountSdkPlace other = (AccountSdkPlace) o;
        return idOf(country) == idOf(other.country) && idOf(province) == idOf(other.province)
                && idOf(city) == idOf(other.city);
    }

    @Override
    public int hashCode() {
        return (idOf(country) * 31 + idOf(province)) * 31 + idOf(city);
    }

    public static class Area implements Comparable<Area> {
        public int id;
        public String name;

        @Override
        public int compareTo(Area other) {
            return Integer.compare(id, other.id);
        }
    }

    public static class Country extends Area {
        public ArrayList<Province> provinceArrayList = new ArrayList<>();

        public Country() {
        }

        public Country(int id) {
            this.id = id;
        }
    }

    public static class Province extends Area {
        public ArrayList<City> cityArrayList = new ArrayList<>();

        public Province() {
        }

        public Province(int id) {
            this.id = id;
        }
    }

    public static class City extends Area {
        public City() {
        }

        public City(int id) {
            this.id = id;
        }
    }
}
