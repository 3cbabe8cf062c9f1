// Stand-in for the utility library's locale helper (c.b_2): whether the device language is (simplified) Chinese.
package com.meitu.library.util.c;

import java.util.Locale;

public class b_2 {

    /** Simplified Chinese, mainland China. */
    public static boolean b() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage())
                && ("CN".equals(locale.getCountry()) || "Hans".equals(locale.getScript()));
    }

    /** Any Chinese. */
    public static boolean c() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
