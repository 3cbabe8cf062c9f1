// Stand-in for the camera SDK's camera host: the fragment or activity a camera lives in.
package com.meitu.library.camera;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public class a_2 {
    private final Object host;
    private View root;

    a_2(Object host) {
        this.host = host;
    }

    void setRoot(View root) {
        this.root = root;
    }

    /**
     * The view of the host with this id, or null.
     */
    public View a(int id) {
        if (root != null) {
            View view = root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        if (host instanceof Fragment && ((Fragment) host).getView() != null) {
            return ((Fragment) host).getView().findViewById(id);
        }
        if (host instanceof Activity) {
            return ((Activity) host).findViewById(id);
        }
        return null;
    }

    /**
     * The host's context; null for a fragment that is not attached.
     */
    public Context c() {
        if (host instanceof Fragment) {
            return ((Fragment) host).getContext();
        }
        return host instanceof Context ? (Context) host : null;
    }

    public Object getHost() {
        return host;
    }
}
