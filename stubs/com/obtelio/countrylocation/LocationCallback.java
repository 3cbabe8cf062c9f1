// Stand-in for the country-location library's LocationCallback: the callback form that callers implement.
package com.obtelio.countrylocation;

public interface LocationCallback extends LocateCallback {
}
