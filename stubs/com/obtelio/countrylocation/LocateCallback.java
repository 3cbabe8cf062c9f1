// Stand-in for the country-location library's LocateCallback: the answers of one localisation.
package com.obtelio.countrylocation;

public interface LocateCallback {
    void onLocationUpdated(double longitude, double latitude);

    void onSuccessed(Localizer.Type type, String countryIso, LocationBean locationBean);

    void onFailed();

    void onTimeOut();
}
