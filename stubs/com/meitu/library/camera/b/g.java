// Stand-in for the camera SDK's node host: every node added to one camera, in the order they were added.
package com.meitu.library.camera.b;

import com.meitu.library.camera.MTCamera;

import java.util.ArrayList;

public final class g {
    private final ArrayList<f> nodes = new ArrayList<>();
    private MTCamera camera;

    public void add(f node) {
        if (node != null && !nodes.contains(node)) {
            nodes.add(node);
        }
    }

    /**
     * Every node.
     */
    public ArrayList<f> a() {
        return new ArrayList<>(nodes);
    }

    /**
     * The nodes that are components.
     */
    public ArrayList<b_2> d() {
        ArrayList<b_2> components = new ArrayList<>();
        for (f node : nodes) {
            if (node instanceof b_2) {
                components.add((b_2) node);
            }
        }
        return components;
    }

    /**
     * The nodes of one kind.
     */
    public <T> ArrayList<T> of(Class<T> kind) {
        ArrayList<T> list = new ArrayList<>();
        for (f node : nodes) {
            if (kind.isInstance(node)) {
                list.add(kind.cast(node));
            }
        }
        return list;
    }

    public MTCamera getCamera() {
        return camera;
    }

    public void setCamera(MTCamera camera) {
        this.camera = camera;
    }
}
