// Stand-in for the country-location library's LocationBean: where the user is, by continent, area and country.
package com.obtelio.countrylocation;

public class LocationBean {
    private String continent_code;
    private String area_code;
    private String continent;
    private String country_code;
    private String area;
    private String country;
    private String city;

    public LocationBean() {
    }

    public LocationBean(String continent_code, String area_code, String continent, String country_code,
                        String area, String country, String city) {
        this.continent_code = continent_code;
        this.area_code = area_code;
        this.continent = continent;
        this.country_code = country_code;
        this.area = area;
        this.country = country;
        this.city = city;
    }

    public String getContinent_code() {
        return continent_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getArea() {
        return area;
    }


    @Override
    public String toString() {
        return "LocationBean{" + continent_code + "/" + country_code + ", " + country + ", " + area + "}";
    }
}
