/*
 * Empty class with no fields, methods or declared supertype.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.placeholder;

public class PlaceholderBean {
}
