/*
 * Forwards fifteen calls from the core editor to static methods of the TryMakeupModule class in
 * the try-makeup package, found by name at run time. Every method uses the same three steps: read
 * the Method from this class's own cache, resolve and store it on a miss, then invoke it
 * statically with boxed arguments. Four methods return an Intent, one returns a Product and two
 * return a boolean. On any exception, each prints the stack trace, shows a long toast when running
 * on the main thread, and returns null, false or nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.trymakeup.TryMakeupDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.meitu.library.application.BaseApplication;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calls into the TryMakeup module by reflection; shows a toast on the main thread when the module is missing.
 */
public class TryMakeupModuleBridge {

    /**
     * Separate from the Temp bridge's cache, but keyed the same way: method name plus parameter
     * type names. Primitive parameters use their keyword, as in getProduct_long. Failed lookups
     * are never stored, so each call retries the class and method search until one succeeds.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap();

    /**
     * Returns the module's Intent for brand_id, or null on any failure, so callers must check for
     * null before using it.
     */
    public static Intent getBrandDetailIntent(Activity context, long brand_id) {
        try {
            Intent brandDetailIntentMethod = null;
            Method getBrandDetailIntentMethod = methodCache.get("getBrandDetailIntent_android.app.Activity_long");
            if (getBrandDetailIntentMethod == null) {
                // Class.forName throws ClassNotFoundException when the try-makeup classes are
                // absent. That is the usual path to the toast below.
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                // Long.TYPE is the primitive long class. getMethod matches parameter types
                // exactly, so Long.class would only find a method declared with a boxed Long
                // parameter.
                getBrandDetailIntentMethod = TryMakeupModule.getMethod("getBrandDetailIntent", new Class[]{
                        Activity.class,
                        Long.TYPE
                });
                getBrandDetailIntentMethod.setAccessible(true);
                methodCache.put("getBrandDetailIntent_android.app.Activity_long",getBrandDetailIntentMethod);
            }

            // invoke takes objects, so brand_id is boxed; for example, 42 becomes Long 42, and
            // reflection unboxes it back to long for the target. A result that is not an Intent
            // throws ClassCastException, which the catch turns into null.
            brandDetailIntentMethod = (Intent) getBrandDetailIntentMethod.invoke(null, new Object[]{
                    context,
                    Long.valueOf(brand_id)
            });

            return brandDetailIntentMethod;
        } catch (Exception e) {
            e.printStackTrace();
            // Toast requires a Looper, so the message is shown only on the main thread. Elsewhere
            // the failure leaves only the printed stack trace.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return null;
    }

    /**
     * Forwards the detail extra unchanged and returns the module's Intent, or null if the lookup,
     * the call or the cast fails.
     */
    public static Intent getProductDetailIntent(Activity context, TryMakeupDetailExtra extra) {
        try {
            Intent productDetailIntentMethod = null;
            Method getProductDetailIntentMethod = methodCache.get("getProductDetailIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.trymakeup.TryMakeupDetailExtra");
            if (getProductDetailIntentMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                getProductDetailIntentMethod = TryMakeupModule.getMethod("getProductDetailIntent", new Class[]{
                        Activity.class,
                        TryMakeupDetailExtra.class
                });
                getProductDetailIntentMethod.setAccessible(true);
                methodCache.put("getProductDetailIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.trymakeup.TryMakeupDetailExtra",getProductDetailIntentMethod);
            }

            // A null extra is passed straight through; whether it is accepted depends on the
            // module.
            productDetailIntentMethod = (Intent) getProductDetailIntentMethod.invoke(null, new Object[]{
                    context,
                    extra
            });

            return productDetailIntentMethod;
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return null;
    }

    /**
     * Same pattern with a CameraExtra: the module builds the camera Intent, and this bridge only
     * relays it or returns null on failure.
     */
    public static Intent getTryMakeupCameraIntent(Activity context, CameraExtra cameraExtra) {
        try {
            Intent tryMakeupCameraIntentMethod = null;
            Method getTryMakeupCameraIntentMethod = methodCache.get("getTryMakeupCameraIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra");
            if (getTryMakeupCameraIntentMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                getTryMakeupCameraIntentMethod = TryMakeupModule.getMethod("getTryMakeupCameraIntent", new Class[]{
                        Activity.class,
                        CameraExtra.class
                });
                getTryMakeupCameraIntentMethod.setAccessible(true);
                methodCache.put("getTryMakeupCameraIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra",getTryMakeupCameraIntentMethod);
            }

            tryMakeupCameraIntentMethod = (Intent) getTryMakeupCameraIntentMethod.invoke(null, new Object[]{
                    context,
                    cameraExtra
            });

            return tryMakeupCameraIntentMethod;
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return null;
    }

    /**
     * Returns the module's Product for product_id. A null from the module and a failed lookup both
     * reach the caller as null.
     */
    public static Product getProduct(long product_id) {
        try {
            Product productMethod = null;
            Method getProductMethod = methodCache.get("getProduct_long");
            if (getProductMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                getProductMethod = TryMakeupModule.getMethod("getProduct", new Class[]{
                        Long.TYPE
                });
                getProductMethod.setAccessible(true);
                methodCache.put("getProduct_long",getProductMethod);
            }

            // product_id is boxed to Long to fit the Object array; the primitive long signature
            // resolved above unboxes it again.
            productMethod = (Product) getProductMethod.invoke(null, new Object[]{
                    Long.valueOf(product_id)
            });

            return productMethod;
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return null;
    }

    /**
     * Takes no arguments and returns nothing. Off the main thread, a failure here has no effect
     * the caller can see.
     */
    public static void reLoadTryMakeupData() {
        try {
            Method reLoadTryMakeupDataMethod = methodCache.get("reLoadTryMakeupData");
            if (reLoadTryMakeupDataMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                reLoadTryMakeupDataMethod = TryMakeupModule.getMethod("reLoadTryMakeupData", new Class[0]);
                reLoadTryMakeupDataMethod.setAccessible(true);
                methodCache.put("reLoadTryMakeupData",reLoadTryMakeupDataMethod);
            }


            reLoadTryMakeupDataMethod.invoke(null, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Passes the calling Activity to the module's startTryMakeupHomeActivity. A failure shows the
     * toast on the main thread, but no screen opens.
     */
    public static void startTryMakeupHomeActivity(Activity context) {
        try {
            Method startTryTryMakeupHomeActivitydMethod = methodCache.get("startTryMakeupHomeActivity_android.app.Activity");
            if (startTryTryMakeupHomeActivitydMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                startTryTryMakeupHomeActivitydMethod = TryMakeupModule.getMethod("startTryMakeupHomeActivity", new Class[]{
                        Activity.class
                });
                startTryTryMakeupHomeActivitydMethod.setAccessible(true);
                methodCache.put("startTryMakeupHomeActivity_android.app.Activity",startTryTryMakeupHomeActivitydMethod);
            }

            startTryTryMakeupHomeActivitydMethod.invoke(null, new Object[]{
                    context
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The key lists all four parameter types in order, ending in _boolean_int. The lookup uses
     * Boolean.TYPE and Integer.TYPE, so the target must take primitive boolean and int.
     */
    public static void startTryMakeupCameraActivity(Activity context, CameraExtra cameraExtra, boolean isFullScreen, int flag) {
        try {
            Method startTryMakeupCameraActivityMethod = methodCache.get("startTryMakeupCameraActivity_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra_boolean_int");
            if (startTryMakeupCameraActivityMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                startTryMakeupCameraActivityMethod = TryMakeupModule.getMethod("startTryMakeupCameraActivity", new Class[]{
                        Activity.class,
                        CameraExtra.class,
                        Boolean.TYPE,
                        Integer.TYPE
                });
                startTryMakeupCameraActivityMethod.setAccessible(true);
                methodCache.put("startTryMakeupCameraActivity_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra_boolean_int",startTryMakeupCameraActivityMethod);
            }

            // The primitives are boxed for invoke; for example, isFullScreen true and flag 3
            // become Boolean.TRUE and Integer 3, and reflection unboxes them for the target.
            startTryMakeupCameraActivityMethod.invoke(null, new Object[]{
                    context,
                    cameraExtra,
                    Boolean.valueOf(isFullScreen),
                    Integer.valueOf(flag)
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Here type and product_id are Strings, unlike the long ids taken by getProduct and
     * checkProductDownloadState. Both are forwarded exactly as given.
     */
    public static void cosmeticProductTry(Activity context, String type, String product_id) {
        try {
            Method cosmeticProductTryMethod = methodCache.get("cosmeticProductTry_android.app.Activity_java.lang.String_java.lang.String");
            if (cosmeticProductTryMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                cosmeticProductTryMethod = TryMakeupModule.getMethod("cosmeticProductTry", new Class[]{
                        Activity.class,
                        String.class,
                        String.class
                });
                cosmeticProductTryMethod.setAccessible(true);
                methodCache.put("cosmeticProductTry_android.app.Activity_java.lang.String_java.lang.String",cosmeticProductTryMethod);
            }

            cosmeticProductTryMethod.invoke(null, new Object[]{
                    context,
                    type,
                    product_id
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Forwards source to the module's gotoTryMakeupStatistics(String). A null source is passed
     * through unchanged.
     */
    public static void gotoTryMakeupStatistics(String source) {
        try {
            Method gotoTryMakeupStatisticsMethod = methodCache.get("gotoTryMakeupStatistics_java.lang.String");
            if (gotoTryMakeupStatisticsMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                gotoTryMakeupStatisticsMethod = TryMakeupModule.getMethod("gotoTryMakeupStatistics", new Class[]{
                        String.class
                });
                gotoTryMakeupStatisticsMethod.setAccessible(true);
                methodCache.put("gotoTryMakeupStatistics_java.lang.String",gotoTryMakeupStatisticsMethod);
            }


            gotoTryMakeupStatisticsMethod.invoke(null, new Object[]{
                    source
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns nothing; it only forwards isOpen, boxed as a Boolean, to the module method of the
     * same name.
     */
    public static void getTryMakeupSwitch(boolean isOpen) {
        try {
            Method getTryMakeupSwitchMethod = methodCache.get("getTryMakeupSwitch_boolean");
            if (getTryMakeupSwitchMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                getTryMakeupSwitchMethod = TryMakeupModule.getMethod("getTryMakeupSwitch", new Class[]{
                        Boolean.TYPE
                });
                getTryMakeupSwitchMethod.setAccessible(true);
                methodCache.put("getTryMakeupSwitch_boolean",getTryMakeupSwitchMethod);
            }

            getTryMakeupSwitchMethod.invoke(null, new Object[]{
                    Boolean.valueOf(isOpen)
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The parameter order here is boolean, Uri, Activity, with the Activity last. The lookup array
     * and the cache key follow that order, so reordering either breaks the match.
     */
    public static void processTryOn(boolean isClickByUser, Uri imgUri, Activity context) {
        try {
            Method processTryOnMethod = methodCache.get("processTryOn_boolean_android.net.Uri_android.app.Activity");
            if (processTryOnMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                processTryOnMethod = TryMakeupModule.getMethod("processTryOn", new Class[]{
                        Boolean.TYPE,
                        Uri.class,
                        Activity.class
                });
                processTryOnMethod.setAccessible(true);
                methodCache.put("processTryOn_boolean_android.net.Uri_android.app.Activity",processTryOnMethod);
            }

            // The argument array must keep the same order as the lookup array: isClickByUser boxed
            // first, then the image Uri, then the Activity.
            processTryOnMethod.invoke(null, new Object[]{
                    Boolean.valueOf(isClickByUser),
                    imgUri,
                    context
            });


        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the module's home Intent for the given Activity, or null if anything fails.
     */
    public static Intent getTryHomeIntent(Activity activity) {
        try {
            Intent tryHomeIntentMethod = null;
            Method getTryHomeIntentMethod = methodCache.get("getTryHomeIntent_android.app.Activity");
            if (getTryHomeIntentMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                getTryHomeIntentMethod = TryMakeupModule.getMethod("getTryHomeIntent", new Class[]{
                        Activity.class
                });
                getTryHomeIntentMethod.setAccessible(true);
                methodCache.put("getTryHomeIntent_android.app.Activity",getTryHomeIntentMethod);
            }

            tryHomeIntentMethod = (Intent) getTryHomeIntentMethod.invoke(null, new Object[]{
                    activity
            });
            return tryHomeIntentMethod;
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return null;
    }

    /**
     * Same signature and argument order as processTryOn, but it resolves and caches
     * processTryColor under its own key.
     */
    public static void processTryColor(boolean isClickByUser, Uri imgUri, Activity context) {
        try {
            Method processTryColorMethod = methodCache.get("processTryColor_boolean_android.net.Uri_android.app.Activity");
            if (processTryColorMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                processTryColorMethod = TryMakeupModule.getMethod("processTryColor", new Class[]{
                        Boolean.TYPE,
                        Uri.class,
                        Activity.class
                });
                processTryColorMethod.setAccessible(true);
                methodCache.put("processTryColor_boolean_android.net.Uri_android.app.Activity",processTryColorMethod);
            }

            processTryColorMethod.invoke(null, new Object[]{
                    Boolean.valueOf(isClickByUser),
                    imgUri,
                    context
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns false on any failure, which also reads as hiding the try-makeup entry while the
     * module cannot be reached.
     */
    public static boolean isShowTryMakeup() {
        try {
            Method isShowTryMakeupMethod = methodCache.get("isShowTryMakeup");
            if (isShowTryMakeupMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                isShowTryMakeupMethod = TryMakeupModule.getMethod("isShowTryMakeup", new Class[0]);
                isShowTryMakeupMethod.setAccessible(true);
                methodCache.put("isShowTryMakeup",isShowTryMakeupMethod);
            }

            // If the module returns a null Boolean, unboxing throws NullPointerException, which
            // the catch turns into false.
            return ((Boolean) isShowTryMakeupMethod.invoke(null, new Object[0])).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Returns the module's answer for productId. A failed lookup or call returns false, which
     * callers cannot tell apart from a not-downloaded answer.
     */
    public static boolean checkProductDownloadState(long productId) {
        try {
            Method checkProductDownloadStateMethod = methodCache.get("checkProductDownloadState_long");
            if (checkProductDownloadStateMethod == null) {
                Class TryMakeupModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editortry.TryMakeupModule");
                checkProductDownloadStateMethod = TryMakeupModule.getMethod("checkProductDownloadState", new Class[]{
                        Long.TYPE
                });
                checkProductDownloadStateMethod.setAccessible(true);
                methodCache.put("checkProductDownloadState_long",checkProductDownloadStateMethod);
            }


            // productId is boxed inline, for example 7 becomes Long 7, and the Boolean result is
            // unboxed. A null result falls into the catch and yields false.
            return ((Boolean) checkProductDownloadStateMethod.invoke(null, new Object[]{Long.valueOf(productId)})).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ TryMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

}
