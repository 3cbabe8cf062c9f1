// Stand-in for the grace HTTP library's file download handler (obfuscated name a.a_2): writes the answer's body to a file and reports start, progress, failure and completion.
package com.obtelio.grace.http.a;

import com.obtelio.grace.http.HttpRequest;
import com.obtelio.grace.http.HttpResponse;
import com.obtelio.grace.http.handler.ResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class a_2 extends ResponseHandler {

    private final String filePath;

    public a_2(String filePath) {
        this.filePath = filePath;
    }

    /** Start: the total size and what remains of it. */
    public abstract void a(long totalSize, long remainSize);

    /** Progress: the total, what remained at the start, and the bytes written since. */
    public abstract void b(long totalSize, long remainSize, long downloadedSize);

    public abstract void a(HttpRequest request, int code, Exception error);

    /** Done: the file is complete. */
    public abstract void c(long totalSize, long remainSize, long downloadedSize);

    @Override
    public void handleResponse(HttpRequest request, HttpResponse response) throws Exception {
        int code = response.getCode();
        if (code < 200 || code >= 300) {
            a(request, code, new IOException("HTTP " + code));
            return;
        }
        File file = new File(filePath);
        // 206: the server sends the rest of a partly downloaded file, which is appended.
        boolean resumed = code == 206 && file.exists();
        long remain = response.getContentLength();
        long total = resumed ? file.length() + remain : remain;
        a(total, remain);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long done = 0;
        try (InputStream in = response.getStream(); OutputStream out = new FileOutputStream(file, resumed)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                b(total, remain, done);
            }
        } catch (IOException e) {
            file.delete();
            a(request, code, e);
            return;
        }
        c(total, remain, done);
    }

    /** The size of what an earlier, broken download left in the file. */
    public long existingLength() {
        File file = new File(filePath);
        return file.exists() ? file.length() : 0;
    }

    @Override
    public void handleException(HttpRequest request, Exception e) {
        a(request, -1, e);
    }
}
