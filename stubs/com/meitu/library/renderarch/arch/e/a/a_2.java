// Stand-in for the render pipeline's GL provider: the thread GL work is queued on (here the main thread) and the listeners told when its context comes and goes.
package com.meitu.library.renderarch.arch.e.a;

import android.os.Handler;
import android.os.Looper;

import com.meitu.library.renderarch.arch.e.b_2;
import com.meitu.library.renderarch.gles.e;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final String name;
    private final List<b_2> listeners = new ArrayList<>();
    private Handler handler;

    public a_2(String name) {
        this.name = name;
    }

    public void a(b_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Handler of the GL thread; null while there is no context. */
    public Handler f() {
        return handler;
    }

    public void b(Runnable task) {
        if (handler != null) {
            handler.post(task);
        }
    }

    public void start() {
        if (handler != null) {
            return;
        }
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.a();
        }
        handler = new Handler(Looper.getMainLooper());
        e environment = new e(name);
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.a(environment);
        }
    }

    public void stop() {
        if (handler == null) {
            return;
        }
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.b();
        }
        handler = null;
    }
}
