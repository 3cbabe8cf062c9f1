/*
 * Holds two independent switches, body and hair, each a plain field with a setter and getter. Both
 * start false, and nothing here links one to the other.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.segment;

public class SegmentFlags {
  private boolean bodyEnabled;
  private boolean hairEnabled;

  public void setBodyEnabled(boolean enabled) {
    bodyEnabled = enabled;
  }

  public boolean getBodyEnabled() {
    return bodyEnabled;
  }

  public void setHairEnabled(boolean enabled) {
    hairEnabled = enabled;
  }

  public boolean getHairEnabled() {
    return hairEnabled;
  }
}
