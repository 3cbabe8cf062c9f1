/*
 * Holds a final reference to the DefaultAppInitializer passed in.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.app.init.impl;

class InitHolder4 {
    final DefaultAppInitializer initializer;

    InitHolder4(DefaultAppInitializer initializer) {this.initializer = initializer;}
}
