/*
 * Creates Texture objects, either empty ones of a given size or one filled from a bitmap. GL
 * texture names and storage are allocated through GlUtil, so calls need a current GL context, and
 * each returned Texture owns its id and must be released.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core;

import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlLogger;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlUtil;

import java.util.ArrayList;
import java.util.List;

public class TextureFactory {

    public static Texture createTexture(int width, int height) {
        GlLogger.debug("GLTextureFactory", "createTexture thread:" + Thread.currentThread().getName() + " width: " + width + " height:" + height);
        // Delegates to the batch method with a count of one and returns its only element.
        List<Texture> textures = createTextures(1, width, height);
        return textures.get(0);
    }

    /**
     * Create a Texture with a Bitmap, the width & height of texture will be the bitmap's.
     */
    public static Texture createTextureFromBitmap(Bitmap bitmap) {
        // Width and height are taken from the bitmap, so the Texture records the bitmap's exact
        // size.
        int textureId = GlUtil.loadTexture(bitmap);
        return new Texture(textureId, bitmap.getWidth(), bitmap.getHeight());
    }

    public static List<Texture> createTextures(int count, int width, int height) {
        GlLogger.debug("GLTextureFactory", "createTextures");
        List<Texture> textures = new ArrayList<>(count);
        // GlUtil fills this array with texture ids, all allocated at the same width and height.
        int tmp[] = new int[count];
        GlUtil.allocateTextures(tmp, width, height);
        // A count of zero yields an empty list.
        for (int i = 0; i < count; i++) {
            GlLogger.debug("GLTextureFactory", "createTexture id:" + tmp[i]);
            textures.add(new Texture(tmp[i], width, height));
        }
        return textures;
    }
}
