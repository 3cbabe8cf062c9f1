// Stand-in for the country-location library's Localizer: the sources a country can be found from.
package com.obtelio.countrylocation;

public class Localizer {
    public enum Type {
        SIM, GPS, IP, TIMEZONE
    }
}
