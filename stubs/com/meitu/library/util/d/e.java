// Stand-in for the utility library's stream helper (d.e): opens assets, reads streams to text, closes quietly.
package com.meitu.library.util.d;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class e {

    /** Opens the asset; throws when it is missing, as every caller expects. */
    public static InputStream a(Context context, String assetPath) throws IOException {
        return context.getAssets().open(assetPath);
    }

    /** Reads the rest of the stream as UTF-8 text and closes it; null when it can't be read. */
    public static String a(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException ex) {
            return null;
        } finally {
            a((Closeable) in);
        }
    }

    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
