// Stand-in for the advertising-id helper (obfuscated name a_2): no ad service here, so each process gets its own random id.
package com.obtelio.b;

import java.util.UUID;

public class a_2 {
    private static final String ID = UUID.randomUUID().toString();

    public static String a() {
        return ID;
    }
}
