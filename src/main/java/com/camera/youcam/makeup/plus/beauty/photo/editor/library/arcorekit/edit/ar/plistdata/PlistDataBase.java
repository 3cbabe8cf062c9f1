/*
 * Base class for plist-driven AR effect data. It holds two native objects: a plist handle that
 * initialize creates through ArKernelManager, and a kernel data object that is set separately
 * through setKernelData. The queries isPending, getDataFlags and requiresFace3D read the handle
 * and throw if initialize has not run. Part and parameter controls are read only from the kernel
 * data. Setters store a value and mark a dirty bit. apply pushes part IDs and visibility to every
 * part control and then calls the subclass's onApply. release drops the kernel data and frees the
 * handle.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.bridge.ArKernelManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.flag.BitFlagSet;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamCheckControlJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamColorControlJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;

import java.util.ArrayList;

public abstract class PlistDataBase
{
    /**
     * These dirty bits live in this class's own set. Subclasses keep separate sets, so matching
     * numbers do not collide.
     */
    private static final int FLAG_PART_IDS = 1;
    private static final int FLAG_VISIBLE = 2;
    private BitFlagSet dirtyFlags = new BitFlagSet();

    /**
     * Created by initialize and freed by release or finalize; checkParsed throws while it is null.
     */
    private ARKernelPlistDataInterfaceJNI nativeHandle;

    private int[] partIds;
    private boolean visible;

    /**
     * All control lookups start from this object. While it is null, every apply step and lookup
     * does nothing or returns null.
     */
    private ARKernelPlistDataInterfaceJNI kernelData;
    private boolean available;
    private ARPlistDataType dataType;
    private String plistPath;
    private String basePath;

    /**
     * enabled and available are only stored and returned here.
     */
    private boolean enabled;

    private void applyPartIds()
    {
        if (!dirtyFlags.hasFlag(FLAG_PART_IDS))
        {
            return;
        }

        ARKernelPartControlInterfaceJNI[] partControls = getPartControls();
        if (partControls == null)
        {
            return;
        }

        // A null array is sent as an empty one; otherwise the stored array itself is sent to every
        // part control.
        int[] partIdCopy = partIds == null ? new int[0] : partIds;

        for (ARKernelPartControlInterfaceJNI partControl : partControls)
        {
            partControl.a(partIdCopy);
        }
    }

    private void applyVisible()
    {
        if (!dirtyFlags.hasFlag(FLAG_VISIBLE))
        {
            return;
        }

        ARKernelPartControlInterfaceJNI[] partControls = getPartControls();
        if (partControls == null)
        {
            return;
        }

        for (ARKernelPartControlInterfaceJNI partControl : partControls)
        {
            partControl.a(visible);
        }
    }

    /**
     * Called last by apply, after the base steps. Each subclass checks its own dirty bits.
     */
    protected abstract void onApply();

    /**
     * Runs part IDs, then visibility, then the subclass step. Dirty bits are not cleared, so each
     * repeat call sends the same values again.
     */
    public void apply()
    {
        applyPartIds();
        applyVisible();
        onApply();
    }

    /**
     * The message names parseDummy, but it fires whenever initialize has not created a handle yet,
     * or after release.
     */
    private void checkParsed()
    {
        if (nativeHandle == null)
        {
            throw new RuntimeException("method[parseDummy] never invoked");
        }
    }

    /**
     * Once a handle exists, later calls return without changing the type or paths, even if the
     * arguments differ. After release, a new call creates a new handle.
     */
    public void initialize(ARPlistDataType type, String plistPath, String basePath)
    {
        if (nativeHandle != null)
        {
            return;
        }
        this.dataType = type;
        this.plistPath = plistPath;
        this.basePath = basePath;
        nativeHandle = createNativeHandle();
    }

    /**
     * Subclasses can override this. The default passes a null mouth type, which ArKernelManager
     * turns into -1.
     */
    protected ARKernelPlistDataInterfaceJNI createNativeHandle()
    {
        return ArKernelManager.getInstance().createPlistData(plistPath, basePath, null);
    }

    /**
     * Appends only controls whose flag equals flag and whose runtime class is exactly clazz, so
     * instances of subclasses are left out. The cast follows from that class check.
     */
    protected <T extends ARKernelParamControlJNI> void collectControls(@NonNull ARKernelPartControlInterfaceJNI partControl,
                                                                       int flag, @NonNull Class<T> clazz, @NonNull ArrayList<T> controlList)
    {
        ARKernelParamControlJNI[] paramControls = partControl.c();
        if (paramControls == null)
        {
            return;
        }
        for (ARKernelParamControlJNI paramControl : paramControls)
        {
            if (flag == paramControl.b() && paramControl.getClass().equals(clazz))
            {
                controlList.add((T) paramControl);
            }
        }
    }

    /**
     * Returns null only when there are no part controls. Otherwise it returns a list, which may be
     * empty, gathered across all part controls.
     */
    @Nullable
    protected <T extends ARKernelParamControlJNI> ArrayList<T> findControls(int flag, @NonNull Class<T> clazz)
    {
        ARKernelPartControlInterfaceJNI[] partControls = getPartControls();
        if (partControls == null)
        {
            return null;
        }
        final ArrayList<T> controlList = new ArrayList<>();
        for (ARKernelPartControlInterfaceJNI partControl : partControls)
        {
            collectControls(partControl, flag, clazz, controlList);
        }
        return controlList;
    }

    protected ArrayList<ARKernelParamSliderControlJNI> sliderControls(int flag)
    {
        return findControls(flag, ARKernelParamSliderControlJNI.class);
    }

    protected ArrayList<ARKernelParamColorControlJNI> colorControls(int flag)
    {
        return findControls(flag, ARKernelParamColorControlJNI.class);
    }

    protected ArrayList<ARKernelParamCheckControlJNI> checkControls(int flag)
    {
        return findControls(flag, ARKernelParamCheckControlJNI.class);
    }

    /**
     * Returns null when no kernel data has been set, or when the kernel data's d() returns null.
     */
    @Nullable
    protected ARKernelPartControlInterfaceJNI[] getPartControls()
    {
        ARKernelPlistDataInterfaceJNI kernelData = getKernelData();
        if (kernelData == null)
        {
            return null;
        }
        return kernelData.d();
    }

    public boolean isPending()
    {
        checkParsed();
        return !nativeHandle.j();
    }

    public int getDataFlags()
    {
        checkParsed();
        return nativeHandle.i();
    }

    /**
     * True if the handle needs either version of the 3D face reconstructor.
     */
    public boolean requiresFace3D()
    {
        checkParsed();
        return nativeHandle.a(ARKernelPlistDataInterfaceJNI.DataRequireType.DataRequire_Face3DReconstructorV1)
                || nativeHandle.a(ARKernelPlistDataInterfaceJNI.DataRequireType.DataRequire_Face3DReconstructorV2);
    }

    /**
     * Stores an empty array; apply sends it to every part control, just as it does with null.
     */
    public void resetPartIds(int flag)
    {
        setPartIds(new int[]{});
    }

    public ARKernelPlistDataInterfaceJNI getKernelData()
    {
        return kernelData;
    }

    public void setKernelData(ARKernelPlistDataInterfaceJNI kernelData)
    {
        this.kernelData = kernelData;
    }

    public boolean isAvailable()
    {
        return available;
    }

    public void setAvailable(boolean available)
    {
        this.available = available;
    }

    public ARPlistDataType getDataType()
    {
        return dataType;
    }

    public void setPartIds(int[] partIds)
    {
        this.partIds = partIds;
        dirtyFlags.addFlag(FLAG_PART_IDS);
    }

    public String getPlistPath()
    {
        return plistPath;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
        dirtyFlags.addFlag(FLAG_VISIBLE);
    }

    /**
     * Before setVisible is ever called, this reports true, not the field's default of false.
     */
    public boolean isVisible()
    {
        if (dirtyFlags.hasFlag(FLAG_VISIBLE))
        {
            return this.visible;
        }
        else
        {
            return true;
        }
    }

    public String getBasePath()
    {
        return basePath;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Clearing kernelData makes any later apply do nothing. Nulling the handle keeps a second
     * release, or finalize, from freeing it again. After this, the handle queries throw until
     * initialize runs again.
     */
    public void release()
    {
        kernelData = null;
        if (nativeHandle != null)
        {
            ArKernelManager.getInstance().releasePlistData(nativeHandle);
            nativeHandle = null;
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Frees the handle only if release has not already done so.
        if (nativeHandle != null)
        {
            ArKernelManager.getInstance().releasePlistData(nativeHandle);
            nativeHandle = null;
        }
        super.finalize();
    }

    @Override
    public String toString()
    {
        return "ARPlistDataBase{" +
                "mPlistDataType=" + dataType +
                ", mPlistDataPath='" + plistPath + '\'' +
                ", mPlistDataBasePath='" + basePath + '\'' +
                '}';
    }
}
