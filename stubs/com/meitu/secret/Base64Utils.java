// Stand-in for the security library's Base64Utils: standard Base64 without line breaks.
package com.meitu.secret;

import android.util.Base64;

public class Base64Utils {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
