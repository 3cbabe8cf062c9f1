// Stand-in for the ad SDK's AdCenter: no ad network; an ad loads at once, shows as a plain dialog
// and calls the listeners when it opens and is dismissed; banners and natives are plain views.
package com.makeup3.a;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class AdCenter {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static AdsListener adsListener;
    private static RequestListener requestListener;
    private static Application application;
    private static boolean enableAds = true;

    public static void init(Activity activity, String key, int version, final RequestListener listener) {
        requestListener = listener;
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(new ScreenCallbacks());
        }
        final boolean ok = key != null && !key.isEmpty();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(ok ? 1 : 0, ok ? "ok" : "no key");
            }
        });
    }

    public static void setAdListener(AdsListener listener) {
        adsListener = listener;
    }

    public static void setEnableAds(boolean enable) {
        enableAds = enable;
        if (!enable) {
            loaded.clear();
        }
    }

    public static void setDefaultAdsFlurry(Activity activity, String params, String id1, String id2, String id3,
                                           String id4, int type, int rate) {
        // the default ad unit ids matter only to a real ad network
    }

    public static void loadAds(Activity activity, String params) {
        load(activity, params, false);
    }

    public static void loadAndShow(Activity activity, String params) {
        load(activity, params, true);
    }

    public static void showAds(final Activity activity, final String params) {
        if (!loaded.remove(params)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (adsListener != null) adsListener.onError(params, "ad not loaded");
                }
            });
            return;
        }
        Dialog ad = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView content = adView(activity, "Ad: " + params + "\n(close with back)");
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        ad.setContentView(content);
        ad.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (adsListener != null) adsListener.onAdOpened(params);
            }
        });
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adsListener != null) adsListener.onDismissed(params);
            }
        });
        ad.show();
    }

    public static void showBanner(String params, Activity activity, ViewGroup container, NTBNListener listener) {
        fill(params, activity, container, "Banner ad: ", listener);
    }

    public static void showBanner(String params, Activity activity, String containerName, NTBNListener listener) {
        fill(params, activity, find(activity, containerName), "Banner ad: ", listener);
    }

    public static void showNative(String params, Activity activity, ViewGroup container, NTBNListener listener) {
        fill(params, activity, container, "Native ad: ", listener);
    }

    public static void showNative(String params, Activity activity, String containerName, NTBNListener listener) {
        fill(params, activity, find(activity, containerName), "Native ad: ", listener);
    }

    /** Lays a banner over the view whose id is given, or over the whole screen for 0. */
    public static void showBannerG(final String params, final Activity activity, final int containerId,
                                   final BannerGListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                View view = activity.findViewById(containerId != 0 ? containerId : android.R.id.content);
                if (!enableAds || !(view instanceof FrameLayout)) {
                    listener.onError(enableAds ? "no container" : "ads disabled");
                    return;
                }
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                ((FrameLayout) view).addView(adView(activity, "Banner ad: " + params), params1);
                listener.onLoaded(params);
            }
        });
    }

    private static void load(final Activity activity, final String params, final boolean show) {
        if (adsListener != null) adsListener.onStartLoad(params);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!enableAds) {
                    if (adsListener != null) adsListener.onError(params, "ads disabled");
                    return;
                }
                loaded.add(params);
                if (adsListener != null) adsListener.onLoaded(params);
                if (show) {
                    showAds(activity, params);
                }
            }
        });
    }

    private static ViewGroup find(Activity activity, String name) {
        View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
        return view instanceof ViewGroup ? (ViewGroup) view : null;
    }

    private static void fill(final String params, final Activity activity, final ViewGroup container,
                             final String kind, final NTBNListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!enableAds || container == null) {
                    listener.onFinish(false, enableAds ? "no container" : "ads disabled");
                    return;
                }
                container.removeAllViews();
                container.addView(adView(activity, kind + params));
                container.setVisibility(View.VISIBLE);
                listener.onFinish(true, "");
            }
        });
    }

    private static TextView adView(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    private static class ScreenCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (requestListener != null) requestListener.onScreenCreated(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (requestListener != null) requestListener.onScreenStart(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
