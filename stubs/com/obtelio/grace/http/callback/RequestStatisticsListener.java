// Stand-in for the grace HTTP library's RequestStatisticsListener: timing and errors of each request, by host.
package com.obtelio.grace.http.callback;

import java.net.InetAddress;

public interface RequestStatisticsListener {

    void onAddressResolved(String domain, InetAddress address, int elapsedTime);

    void onRequestError(String domain, Exception exception);

    void onRequestTime(String domain, float usedTime);
}
