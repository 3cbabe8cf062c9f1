/*
 * Names the three segment kinds whose readiness the renderer can query.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.segment;

public enum ARSegmentType {
  BODY,
  HAIR,
  SKY,
}
