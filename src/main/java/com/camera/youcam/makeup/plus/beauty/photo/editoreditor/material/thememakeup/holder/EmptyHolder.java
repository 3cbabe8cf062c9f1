/*
 * Declares no members, so an instance conveys nothing beyond its type.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder;

public class EmptyHolder {
}
