/*
 * Keeps one process-wide native AR kernel interface and sends plist data creation, part color
 * lookup and plist data release through it. The instance is built the first time getInstance is
 * called, and that build also sets up the kernel. Callers that create plist data here are expected
 * to hand it back through releasePlistData; PlistDataBase does this in release and finalize.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.bridge;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.ARCoreKit;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;
import com.meitu.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ParseData.ARKernelMakeupPartColorData;

public class ArKernelManager
{
    private ARKernelInterfaceJNI kernelInterface;

    /**
     * Runs once, from InstanceHolder's initialization. The global call gets the context only when
     * ARCoreKit already has one. If the instance is built before that, the step is skipped for the
     * life of the process, because the instance is never rebuilt.
     */
    private ArKernelManager()
    {
        kernelInterface = new ARKernelInterfaceJNI();
        Context context = ARCoreKit.getContext();
        if (context != null)
        {
            ARKernelGlobalInterfaceJNI.a(context);
        }
        kernelInterface.c();
    }

    /**
     * Holder-class idiom: the JVM initializes this nested class on the first getInstance call and
     * only once, so INSTANCE is created lazily and without explicit locking.
     */
    private static final class InstanceHolder
    {
        private static final ArKernelManager INSTANCE = new ArKernelManager();
    }

    @NonNull
    public static ArKernelManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    @NonNull
    public ARKernelPlistDataInterfaceJNI createPlistData(@NonNull String path, @NonNull String basePath, @Nullable ARMouthType mouthType)
    {
        // A null mouth type becomes -1; otherwise the type's own native code is passed.
        int priorRenderStatus = mouthType == null ? -1 : mouthType.getNativeType();
        String customDataXml = "";
        return kernelInterface.a(path, basePath, customDataXml, priorRenderStatus);
    }

    @NonNull
    public ARKernelMakeupPartColorData getPartColorData(@NonNull String partName)
    {
        return kernelInterface.b(partName);
    }

    /**
     * Pairs with createPlistData; PlistDataBase nulls its handle after calling this so the same
     * handle is not released twice.
     */
    public void releasePlistData(@NonNull ARKernelPlistDataInterfaceJNI plistData)
    {
        kernelInterface.a(plistData);
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Exceptions from the native teardown are only printed, so super.finalize still runs.
        try
        {
            kernelInterface.f();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.finalize();
    }
}
