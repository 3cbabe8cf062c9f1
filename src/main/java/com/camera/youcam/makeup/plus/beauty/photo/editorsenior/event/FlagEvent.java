/*
 * Carries a single enabled flag, set at construction, to whoever receives the event.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.event;

public class FlagEvent {

    private boolean enabled = true;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
