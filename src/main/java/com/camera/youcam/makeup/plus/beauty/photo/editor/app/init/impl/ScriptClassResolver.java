/*
 * Host resolver that MTScriptExecutor can ask to map a script action to a MakeupScriptBase
 * subclass.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.app.init.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript.MTScriptExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol.mtscript.MakeupScriptBase;

class ScriptClassResolver implements MTScriptExecutor.HostScriptResolver {
    final DefaultAppInitializer initializer;

    ScriptClassResolver(DefaultAppInitializer initializer) {this.initializer = initializer;}

    @Nullable @Override public Class<? extends MakeupScriptBase> resolveScriptClass(@NonNull String action) {
        return null;
    }
}
