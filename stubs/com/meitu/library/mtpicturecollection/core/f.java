// Stand-in for the picture-collection SDK's client (f): answers uploads locally once initialised; it sends nothing.
package com.meitu.library.mtpicturecollection.core;

import com.meitu.library.mtpicturecollection.core.entity.a_2;
import com.meitu.library.mtpicturecollection.core.listener.b_2;

import java.io.File;
import java.util.UUID;

public class f {
    private static final f INSTANCE = new f();
    private g config;

    public static f a() {
        return INSTANCE;
    }

    /** Initialises the client. */
    public void a(g config) {
        this.config = config;
    }

    /** Whether the client has been initialised. */
    public boolean b() {
        return config != null;
    }

    /** Sets the device (analytics) id. */
    public void b(String gid) {
    }

    /** Sets the user id. */
    public void a(String uid) {
    }

    /** Takes one picture: reports a(uuid) then a() when it is readable, else a(code, message). */
    public void a(File file, a_2 entity, b_2 listener) {
        if (!b() || file == null || !file.isFile() || entity == null) {
            listener.a(-1, "picture collection: not initialised or no readable file");
            return;
        }
        listener.a(UUID.randomUUID().toString());
        listener.a();
    }
}
