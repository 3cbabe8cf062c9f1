/*
 * Keeps the editor-side list of plist data and a flag set per segment type, and pushes edits
 * described by ActionGroup objects into the native kernel. runAction and the two reset methods go
 * through processAction, which first applies every action to the Java list on the calling thread
 * and then runs a frame either inline or through the GLDispatcher. A frame, in runInFrame, runs
 * the native appliers and the UpdateListener, re-pushes the whole list with layer indexes, feeds
 * it to every ToggleCallback, and then refreshes the segment flags that isSegmentActive reads. The
 * list is shared across threads, so the editor's own loops over it lock the list itself.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.ActionCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.ActionGroup;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.compare.ToggleCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.config.LayerIndexer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.segment.ARSegmentType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.segment.SegmentFlags;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ListUtils;
import com.meitu.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 这个类提供了多种编辑的功能，它能够管理plist数据和分割类型的状态
 */
public class AREditor {
    private ARKernelInterfaceJNI kernel;
    private UpdateListener updateListener;
    private GLDispatcher renderThread;
    private LayerIndexer plistDataFactory;

    /**
     * Filled for every ARSegmentType in the constructor, so get() in isSegmentActive and
     * updateSegmentStates never returns null.
     */
    private HashMap<ARSegmentType, SegmentFlags> segmentStates = new HashMap<>(ARSegmentType.values().length);
    /**
     * A synchronized wrapper still needs a synchronized block on the list while iterating, which
     * is why applyAllPlistData and notifyObservers lock it.
     */
    private final List<PlistDataBase> plistDataList = Collections.synchronizedList(new ArrayList<PlistDataBase>());
    /**
     * Copy-on-write, so addObserver can run while notifyObservers is iterating without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ToggleCallback> observers = new CopyOnWriteArrayList<>();

    public AREditor(@NonNull ARKernelInterfaceJNI kernel, @NonNull GLDispatcher renderThread, @NonNull LayerIndexer plistDataFactory) {
        this.kernel = kernel;
        this.renderThread = renderThread;
        this.plistDataFactory = plistDataFactory;
        // 状态初始化，防止一开始的sdk没调用就取值出错
        for (ARSegmentType type : ARSegmentType.values()) {
            segmentStates.put(type, new SegmentFlags());
        }
    }

    // PlistDataAction部分
    private void processAction(@NonNull ActionGroup actionGroup, boolean isSync) {
        // When ListUtils reports the actions empty, nothing is applied, no frame runs and
        // UpdateListener is not called.
        final List<ActionCallback> actions = actionGroup.getActions();
        if (ListUtils.isEmpty(actions)) {
            return;
        }
        // 如果有验证是否支持的就要走其它通道
        boolean containsValidation = false;
        // 首先应用数据
        for (ActionCallback action : actions) {
            // Every action updates the Java-side list here on the calling thread, before any
            // native work; a single NativeReverter anywhere in the group switches the whole group
            // to the reverter path below.
            if (action instanceof ActionCallback.NativeReverter) {
                containsValidation = true;
            }
            action.applyAll(plistDataList);
        }
        // 一个runnable，用于在渲染线程执行UpdateListener
        final Runnable updateRunnable = new Runnable() {
            @Override
            public void run() {
                // Shared by all three paths, so on each of them the native appliers run first and
                // the listener second, both inside runInFrame.
                for (ActionCallback action : actions) {
                    if (action instanceof ActionCallback.NativeApplier) {
                        ((ActionCallback.NativeApplier) action).apply(kernel);
                    }
                }
                if (updateListener != null) {
                    updateListener.onUpdate();
                }
            }
        };
        // 最后决定走哪个线程
        if (containsValidation) {
            // With any NativeReverter, reverters run through postToWorkerThread and the frame is
            // then posted; otherwise isSync runs the frame on the current thread, and the default
            // posts it. Example: resetAllSilently passes isSync true, so its frame runs on the
            // caller's thread unless its group holds a NativeReverter.
            postToWorkerThread(new Runnable() {
                @Override
                public void run() {
                    // 先在其他线程处理，然后执行之后的updateRunnable
                    for (ActionCallback action : actions) {
                        if (action instanceof ActionCallback.NativeReverter) {
                            ((ActionCallback.NativeReverter) action).revert(kernel);
                        }
                    }
                    runOnRenderThread(updateRunnable);
                }
            });
        } else if (isSync) {
            // 直接在当前线程同步数据到kernel并执行Callback
            runInFrame(updateRunnable);
        } else {
            runOnRenderThread(updateRunnable);
        }
    }

    /**
     * Null data, or data with no kernel object, is skipped; otherwise the position that
     * LayerIndexer returns for its type and item is handed to the kernel object's a().
     */
    private void applyToKernel(PlistDataBase plistData) {
        if (plistData == null) {
            return;
        }
        ARKernelPlistDataInterfaceJNI kernelItem = plistData.getKernelData();
        if (kernelItem == null) {
            return;
        }
        int index = plistDataFactory.indexOf(plistData.getDataType(), plistData);
        kernelItem.a(index);
    }

    private void runOnRenderThread(@NonNull final Runnable runnable) {
        postToRenderThread(new Runnable() {
            @Override
            public void run() {
                runInFrame(runnable);
            }
        });
    }

    /**
     * Order within a frame: g(), the runnable, a full re-push of the list, observer notification,
     * h(), and only then the segment flags, so the flags are read after all of this frame's
     * pushes.
     */
    private void runInFrame(@NonNull Runnable runnable) {
        kernel.g();
        runnable.run();
        applyAllPlistData();
        notifyObservers();
        kernel.h();
        updateSegmentStates();
    }

    private void postToRenderThread(Runnable runnable) {
        renderThread.post(runnable);
    }

    private void applyAllPlistData() {
        synchronized (plistDataList) {
            for (PlistDataBase plistData : plistDataList) {
                applyToKernel(plistData);
            }
        }
    }

    /**
     * Uses the same GLDispatcher as postToRenderThread, but through postAndWait instead of post.
     */
    private void postToWorkerThread(Runnable runnable) {
        renderThread.postAndWait(runnable);
    }

    /**
     * For each observer: reset(), then toggle() once per list item in list order, then finish();
     * the list lock is held only during the toggles.
     */
    private void notifyObservers() {
        if (observers.isEmpty()) {
            return;
        }
        for (ToggleCallback observer : observers) {
            observer.reset();
            synchronized (plistDataList) {
                for (PlistDataBase plistData : plistDataList) {
                    observer.toggle(plistData);
                }
            }
            observer.finish();
        }
    }

    /**
     * Walks the types in ARSegmentType.values() order. HAIR, BODY and SKY read their detection
     * flag from kernel.j(), i() and k(), and any other type gets false. The flag is stored with
     * setHairEnabled, and setBodyEnabled is true only for the first type whose flag is true.
     * Example: if the kernel reports BODY and SKY, and BODY comes earlier in the enum, BODY gets
     * true and SKY false, even though both hair flags are true.
     */
    private void updateSegmentStates() {
        ARSegmentType[] segmentTypes = ARSegmentType.values();
        boolean isHairEnabled;
        boolean hairOccupied = false;
        for (ARSegmentType type : segmentTypes) {
            SegmentFlags flags = segmentStates.get(type);
            switch (type) {
                case HAIR:
                    isHairEnabled = kernel.j();
                    break;
                case BODY:
                    isHairEnabled = kernel.i();
                    break;
                case SKY:
                    isHairEnabled = kernel.k();
                    break;
                default:
                    isHairEnabled = false;
                    break;
            }
            // 只有第一个检测到的分割类型会被标记为可用
            flags.setHairEnabled(isHairEnabled);
            if (hairOccupied) {
                flags.setBodyEnabled(false);
            } else {
                hairOccupied = flags.getHairEnabled();
                flags.setBodyEnabled(hairOccupied);
            }
        }
    }

    /**
     * Returns a snapshot copy, so callers can iterate it freely and changes they make to it don't
     * reach the editor.
     */
    public List<PlistDataBase> getPlistDataList() {
        return new ArrayList<>(plistDataList);
    }

    /**
     * With no NativeReverter in the group, the frame is posted to the render thread and this
     * returns before it runs.
     */
    public void runAction(@NonNull ActionGroup actionGroup) {
        processAction(actionGroup, false);
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void addObserver(ToggleCallback callback) {
        observers.add(callback);
    }

    /**
     * Reads the body flag set by updateSegmentStates, which is true only for the first detected
     * type; before any frame it is whatever a new SegmentFlags holds.
     */
    public boolean isSegmentActive(@NonNull ARSegmentType segmentType) {
        SegmentFlags flags = segmentStates.get(segmentType);
        return flags.getBodyEnabled();
    }

    /**
     * An empty list skips the action entirely; otherwise an undo group runs through runAction.
     */
    public void resetAll() {
        if (plistDataList.isEmpty()) {
            return;
        }
        ActionGroup action = new ActionGroup.Builder()
                .addUndo()
                .build();
        runAction(action);
    }

    /**
     * Same empty check, but it builds a reset group and runs it with isSync true, so the frame
     * runs on the calling thread before this returns.
     */
    public void resetAllSilently() {
        if (plistDataList.isEmpty()) {
            return;
        }
        ActionGroup action = new ActionGroup.Builder()
                .addReset()
                .build();
        processAction(action, true);
    }

    /**
     * Called inside each frame after the native appliers and before the list is re-pushed.
     */
    public interface UpdateListener {
        void onUpdate();
    }
}
