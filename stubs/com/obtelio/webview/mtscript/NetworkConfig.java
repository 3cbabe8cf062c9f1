// Stand-in for the web-view library's NetworkConfig: how a page's http command is to be sent.
package com.obtelio.webview.mtscript;

import java.util.HashMap;

public class NetworkConfig {
    public String requestURL;
    public HashMap<String, String> requestParams = new HashMap<>();
    /** Milliseconds; 0 keeps the client's own. */
    public int timeout;
    /** True when the request goes through the app's proxy with the user's token. */
    public boolean isMeituProxy;
}
