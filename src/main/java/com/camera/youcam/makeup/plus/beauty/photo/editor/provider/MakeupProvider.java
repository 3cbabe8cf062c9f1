/*
 * A FileProvider subclass that adds no behavior of its own.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.provider;

import android.support.v4.content.FileProvider;

public class MakeupProvider extends FileProvider {
}
