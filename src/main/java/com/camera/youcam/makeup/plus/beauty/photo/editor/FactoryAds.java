/*
 * Coordinates ad loading and display per screen. start fills a table that maps an index to a
 * placement string and an activity class name, shows a near full-screen loading dialog and
 * initialises AdCenter, whose callbacks then drive everything else. Each placement's state
 * (loading, loaded, error, showing, wanted) lives in shared static StringBuilders holding
 * newline-wrapped keys, which the set, is and delete helpers search and edit. When a screen is
 * created, changeScreen matches its class against the table and calls loadAds then runAds.
 * onLoaded shows the ad if a screen asked for it, and dismissal, an error or a 30 second timeout
 * clears that placement and hides the dialog.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.camera.youcam.makeup.plus.beauty.photo.editor.other.FactoryMain;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.ModUtils;
import com.makeup3.a.AdCenter;
import com.makeup3.a.AdsListener;
import com.makeup3.a.RequestListener;

import java.util.HashMap;
import java.util.Map;

public class FactoryAds {
    private static final String TAG = "AdsUtil";
    /**
     * Keyed by placement index; each value is {placement string, fully qualified activity class
     * name}. Index 0 is treated as the home screen that gets the start-up ad.
     */
    private static HashMap<Integer, String[]> listParamAds;
    /**
     * The single pending timeout posted by checkTimeRunning; each new call removes the previous
     * one, so only the latest placement is timed.
     */
    private static Runnable mRunnable;
    /**
     * Latest pending dismiss task; dismissDialog cancels it before starting a new one.
     */
    private static DismissTask mDismissTask;
    /**
     * One loading dialog shared across activities: showDialog replaces it, and DismissTask and the
     * 15 second timer hide it.
     */
    private static Dialog mDialog;
    /**
     * Updated by start, runAds, loadAndRunads and the screen callbacks; onLoaded shows ads on this
     * activity, not on the one that requested the load.
     */
    private static Activity mCurrentActivity;
    /**
     * State sets: each builder holds zero or more keys made by key(), so membership is an indexOf
     * test and adding is an append guarded by that test.
     */
    private static StringBuilder adsLoaded = new StringBuilder();
    private static StringBuilder adsError = new StringBuilder();
    private static StringBuilder adsLoading = new StringBuilder();
    private static StringBuilder adsShowed = new StringBuilder();
    private static StringBuilder runAds = new StringBuilder();
    private static StringBuilder loadandrunads = new StringBuilder();
    private static String hased_id = "YOUR_HASHED_ID";
    /**
     * Becomes false when the purchase flag is stored at start; gates loading, showing and most
     * dialog use.
     */
    private static boolean isShowads = true;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that first loads
     * this class; the timeouts run there.
     */
    private static Handler handler = new Handler();
    /**
     * Set once init reports status 1 with ads on; afterwards changeScreen never queues the home
     * placement again.
     */
    private static boolean isDataLoaded = false; // check data loaded
    /**
     * Home placement waiting for init to finish; non-null means the start-up ad is pending, and it
     * is cleared once init queues it.
     */
    private static String param_startapp = null;
    public static  String id_flurry  = "YOUR_FLURRY_API_KEY";


    /**
     * Initialises AdCenter. When init finishes, installs the listener for per-placement events
     * and, on status 1, queues the start-up ad if the current activity is the home class.
     * Exceptions during setup are printed and swallowed.
     */
    private static void initAdsNetwork(final Activity context){
        try {
            AdCenter.init(context, id_flurry, 8, new RequestListener() {
                @Override
                public void onFinish(int status, String desciption) {
                    Log.d(TAG, "status=" + status);
                    AdCenter.setAdListener(new AdsListener() {
                        @Override
                        public void onDismissed(String params) {
                            Log.d(TAG, "onDismissed " + " " + params + " ");
                            // Closing an ad ends that placement's cycle: clearing its keys lets
                            // the next loadAds and runAds start from scratch, and exit_app closes
                            // the activity when the placement is exit_app.
                            dismissDialog();
                            clear(params);
                            exit_app(params,context);
                        }

                        @Override
                        public void onError(String params, String message) {
                            Log.d(TAG, "onError " + params + ": " + message);
                            // The error key stays set unless a branch below calls clear; while it
                            // stays, runAds clears and hides the dialog instead of waiting.
                            setAdsError(params);
                            exit_app(params, context);
                            // A failure while showing, or while loading for a screen waiting on
                            // it, closes the cycle and hides the dialog; a failed background
                            // preload only stops counting as loading.
                            if (isAdsShowing(params)) {
                                clear(params);
                                dismissDialog();
                            } else if (isAdsLoading(params) && isRunAds(params)) {
                                clear(params);
                                dismissDialog();
                            } else if (isAdsLoading(params)) {
                                deleteAdsLoading(params);
                            }
                        }

                        @Override
                        public void onLoaded(String params) {
                            Log.d(TAG, "onLoaded " + " " + params + " is run ads = " + isRunAds(params));
                            setAdsLoaded(params);
                            deleteAdsLoading(params);

                            // show now if the ad was requested to run and is not handled by loadAndShow
                            if (isRunAds(params) && isShowads && !isAdsLoadAndRun(params)) {
                                // Uses mCurrentActivity, the latest screen reported by the
                                // callbacks.
                                showAds(mCurrentActivity, params);
                            }
                        }

                        @Override
                        public void onStartLoad(String params) {
                            Log.e(TAG, "onStartLoad " + params);

                        }

                        @Override
                        public void onAdOpened(String params) {
                            Log.e(TAG, "onAdOpened " + params);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                }
                            }, 200); // to dismiss dialog if back
                        }
                    });
                    // Status 1 is the only result that enables the start-up ad; any other status,
                    // or ads off, just hides the dialog shown by start.
                    if (status == 1 && isShowads) {
                        isDataLoaded = true;
                        Log.d(TAG, "show ads= = = =" + param_startapp);
                        boolean isShowMain = false;
                        // The start-up ad is queued only when the activity current at this moment
                        // is the index-0 class; otherwise the dialog is hidden and param_startapp
                        // is left set.
                        if (listParamAds != null && listParamAds.get(0) != null) {
                            String myClassStr = mCurrentActivity.getClass().getName();
                            // have main activity
                            if (myClassStr.equalsIgnoreCase(listParamAds.get(0)[1])) {
                                isShowMain = true;
                            }
                        }
                        if (param_startapp != null && isShowMain) {
                            // Arms the 30 second fallback, then loadAds marks the placement
                            // loading and runAds marks it wanted, so onLoaded shows it as soon as
                            // it arrives.
                            checkTimeRunning(param_startapp);
                            loadAds(context, param_startapp);
                            runAds(context, param_startapp);
                            param_startapp = null; // remove load data
                        } else {
                            dismissDialog();
                        }
                    } else {
                        dismissDialog();
                    }
                }

                @Override
                public void onUpdate(boolean isNewUpdate) {

                }

                @Override
                public void onScreenCreated(Object activity) {
                    // Every created screen becomes current and is handed to changeScreen, which
                    // decides whether it has a placement.
                    if (activity instanceof Activity) {
                        mCurrentActivity = (Activity) activity;
                        Log.d(TAG, mCurrentActivity.toString());
                    }

                    changeScreen(activity);
                }


                @Override
                public void onScreenStart(Object activity) {
                    if (activity instanceof Activity) {
                        mCurrentActivity = (Activity) activity;
                    }
                }

            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Acts only for the placement named exit_app: it makes the img_exit view visible through
     * ModUtils and, 1.5 seconds later, finishes the activity, or ends the process when no activity
     * was given. Any other name is ignored; a null params throws on equals.
     */
    public static void  exit_app(String params, final Activity context){
        if(params.equals("exit_app")) {
            ModUtils.visibleView(context, "img_exit");
            // onTick does nothing, so only the 1500 ms finish matters.
            new CountDownTimer(1500, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    if(context!= null) {
                        context.finish();
                    }
                    else {
                        System.exit(0);
                    }
                }
            }.start();
        }
    }

    /**
     * Called for each created screen. Removes the transition animation, looks the screen's class
     * name up in listParamAds ignoring case and, on a match, loads and runs that entry's
     * placement. For the home entry it proceeds only before init completes and while nothing is
     * pending, and records the placement in param_startapp first.
     */
    public static void changeScreen(Object screen) {
        try {
            Log.d(TAG, param_startapp + " Load?: " + isDataLoaded);
            if (screen instanceof Activity) {
                ((Activity) screen).overridePendingTransition(0, 0);
            }
            // A null screen throws here and is caught by the outer handler.
            String myClassStr = screen.getClass().getName();
            if (listParamAds == null) return;
            // Offline means no placement is queued for this screen at all.
            if (!isNetworkAvailable(mCurrentActivity)) return;
            // check Screen is Main Ads
            for (Map.Entry<Integer, String[]> entry : listParamAds.entrySet()) {
                try {

                    if (myClassStr.equalsIgnoreCase(entry.getValue()[1])) {
                        // Example: MMainActivity matches entry 0; if start already set
                        // param_startapp to run_app, the second check returns and init completion
                        // shows the start-up ad instead. Once isDataLoaded is true, returning home
                        // never reloads it.
                        if (entry.getKey() == 0) {
                            if (isDataLoaded) return; //don't load again
                            if (param_startapp != null) return; //check is data loading
                            if (param_startapp == null) {
                                param_startapp = listParamAds.get(0)[0];
                            }
                        }
                        loadAds(mCurrentActivity, entry.getValue()[0]);
                        runAds(mCurrentActivity, entry.getValue()[0]);
                        // The class names in the table are distinct, so at most one entry matches
                        // whatever order HashMap iterates in.
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores {placement, class name}; a repeated index replaces the earlier pair.
     */
    private static void putData(int i, String value, String className) {
        listParamAds.put(i, new String[]{value, className});
    }

    /**
     * Entry point, run from the launching activity: rebuilds the placement table, reads the
     * purchase flag and, only when the network is up, shows the loading dialog and initialises
     * AdCenter. Offline, neither happens and no callbacks are installed.
     */
    public static void start(Activity activity) {
        mCurrentActivity = activity;
        FactoryMain.getAppMore(mCurrentActivity);
        // Each call replaces the table, dropping entries from any earlier call.
        listParamAds = new HashMap<>();
        // Index 0 must be the home screen, since init completion and changeScreen treat it as the
        // start-up placement. Indices 5 and 6 share run_app3, so both screens share one set of
        // state keys.
        putData(0, "run_app", "com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity");
        putData(1, "AlbumActivity", "com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity.AlbumActivity");
        putData(2, "BtMakeupActivity", "com.camera.youcam.makeup.plus.beauty.photo.editorsenior.BtMakeupActivity");
        putData(4, "SASActivity", "com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.SASActivity");
        putData(5, "run_app3", "com.obtelio.usercenter.setting.activity.UCenterActivity");
        putData(6, "run_app3", "com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.SfShareActivity");



        // A stored purchase flag turns off ad work for this session.
        isShowads = !isBuy(activity,"a");
        // Reset so changeScreen may queue the home placement again until init completes.
        isDataLoaded = false; // reset data
        if (isNetworkAvailable(mCurrentActivity)) {
            if (isShowads) {
                //set home activity
                if (listParamAds.get(0) != null && param_startapp == null)
                    param_startapp = listParamAds.get(0)[0];
                // The table was just filled, so index 0 exists and the dialog is shown whenever
                // ads are on.
                if (param_startapp != null || listParamAds.get(0) != null)
                    showDialog(mCurrentActivity); // show loading ... when start ads for loading ...
            }
            // Runs even when ads are off, so the screen callbacks are still registered.
            initAdsNetwork(activity);
        }
    }

    /**
     * Requests load and show in one AdCenter call, with the loading dialog and a 30 second
     * timeout. With ads off or offline it ends the cycle at once instead, which for exit_app still
     * closes the activity. The request is skipped while the placement is marked loading.
     */
    public static void loadAndRunads(Activity activity, String params) {
        mCurrentActivity = activity;
        if (!isShowads || !isNetworkAvailable(activity)) {
            exit_app(params,activity);
            dismissDialog();
            clear(params);
            return;
        }

        if (!isAdsLoading(params)) {
            showDialog(activity);
            AdCenter.loadAndShow(activity, params);
            // checkTimeRunning replaces any earlier pending timeout, so only this placement is
            // timed from here on.
            checkTimeRunning(params);
        }
    }

    /**
     * Like loadAds, but also shows the dialog and asks AdCenter to show once loaded. Nothing
     * happens if the placement is loaded, already loading, or ads are off; the network is not
     * checked here.
     */
    public static void loadAndShowAds(Activity activity, String params) {
        try {
            if (!isAdsLoaded(params) && !isAdsLoading(params) && isShowads) {
                // Marking loading first means a second call before onLoaded or onError is ignored.
                setAdsLoading(params);
                showDialog(activity);
                AdCenter.loadAndShow(activity, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the key once; onLoaded skips its own showAds for placements in this set.
     */
    private static void setAdsLoadAndRun(String params) {
        try {
            if (loadandrunads.indexOf(key(params)) == -1) {
                loadandrunads.append(key(params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private static boolean isAdsLoadAndRun(String params) {
        return loadandrunads.indexOf(key(params)) != -1;
    }

    /**
     * The setters never append a key twice, so removing the first occurrence ends membership.
     */
    private static void deleteLoadAndRunAds(String params) {
        try {
            int position = loadandrunads.indexOf(key(params));
            if (position < 0) return;
            loadandrunads.delete(position, position + key(params).length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the placement as wanted, then resolves it one of three ways: loaded and allowed means
     * show now; still loading online means arm the timeout and show the dialog, leaving onLoaded
     * to show it; anything else, including an earlier error, clears it and hides the dialog.
     */
    public static void runAds(Activity activity, String params) {
        mCurrentActivity = activity;
        setRunAds(params);
        Log.d(TAG, "start runAds " + isAdsLoaded(params) + " " + isAdsLoading(params) + " " + activity.toString());
        // Example: changeScreen calls loadAds then runAds for AlbumActivity; loadAds marked it
        // loading, so this takes the waiting branch, and onLoaded later sees it wanted and shows
        // it.
        if (isAdsLoaded(params) && isShowads && isNetworkAvailable(activity)) {
            // if had ads => show ads now
            showAds(activity, params);
            Log.d(TAG, "runAds ok");

        } else if (!isAdsError(params)) {
            if (isAdsLoading(params) && isNetworkAvailable(activity)) {
                //when it is loading ...
                checkTimeRunning(params);
                if (isNetworkAvailable(activity) && isShowads) {
                    //show loading ....
                    Log.d(TAG, "loading now");
                    showDialog(activity);
                }
            } else {
                // Nothing to wait for: reached when nothing is loading, including a loaded
                // placement that cannot show because ads are off or the network is down.
                clear(params);
                dismissDialog();
            }
        } else {
            //if error is finish
            clear(params);
            dismissDialog();
        }
    }

    /**
     * Reads a boolean from the pref_a preferences; a missing key reads as false.
     */
    private static boolean isBuy(Context context, String pack) {
        SharedPreferences p = context.getSharedPreferences("pref_a", Context.MODE_PRIVATE);
        return p.getBoolean(pack, false);
    }

    /**
     * apply writes to disk asynchronously, while later reads of the same preferences see the value
     * at once.
     */
    private static void setBuy(Context context, String pack, boolean value) {
        SharedPreferences setting = context.getSharedPreferences("pref_a", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = setting.edit();
        edit.putBoolean(pack, value);
        edit.apply();
    }

    /**
     * Only true acts: it wipes state, tells AdCenter to stop ads and stores the flag. false
     * changes nothing, including a flag already stored.
     */
    public static void setBilling(Context context, boolean isBuy) {
        if (isBuy) {
            clearAll();
            AdCenter.setEnableAds(false);
            setBuy(context, "a", isBuy);
        }
    }

    /**
     * Shows a near full-screen rounded panel with a spinner and an Ads Loading text over the given
     * activity. A 15 second timer starts on every call, before any check, and cancels whichever
     * dialog is current when it fires.
     */
    private static void showDialog(Activity activity) {
        try {
            // auto dismiss in loading if error...
            new CountDownTimer(15000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.cancel();
                        mDialog.dismiss();
                        mDialog = null;
                    }

                }
            }.start();
            if (activity == null || activity.isFinishing() ) return;
            try {
                // The flag is read again from preferences, so a purchase stored after start
                // suppresses the dialog.
                if (isBuy(activity,"a")) return;
            }catch (Exception e){
                e.printStackTrace();
            }

            if (mDialog != null) {
                //not recreate when loading of current activity;
                if (mDialog.isShowing() && activity.equals(mCurrentActivity)) {
                    return;
                }
                // A dialog belonging to another activity, or one not showing, is torn down before
                // building one for this activity.
                mDialog.cancel();
                mDialog.dismiss();
                mDialog = null;
            }

            DisplayMetrics displayMetrics = new DisplayMetrics();
            (activity).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            mDialog = new Dialog(activity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            RelativeLayout rltContent = new RelativeLayout(activity);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#EFF0F1"));
            gradientDrawable.setCornerRadius(10);
            gradientDrawable.setStroke(2, Color.WHITE);
            rltContent.setBackground(gradientDrawable);
            mDialog.setContentView(rltContent);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(mDialog.getWindow().getAttributes());
            // Example: on a 1080 by 1920 pixel display the window becomes 1047 by 1881 pixels,
            // fractions truncated by the int casts.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.97);
            layoutParams.height = (int) (displayMetrics.heightPixels * 0.98);

            mDialog.getWindow().setAttributes(layoutParams);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.getWindow().setLayout((int) (displayMetrics.widthPixels * 0.97), (int) (displayMetrics.heightPixels * 0.98));

            //add progress Bar
            RelativeLayout.LayoutParams layoutParamsProcess = new RelativeLayout.LayoutParams(150, 150);
            layoutParamsProcess.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            ProgressBar pcLoading = new ProgressBar(activity);
            // The framework's generateViewId exists from API 17; older versions use the compat
            // copy. A real id is needed for the BELOW rule on the text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                pcLoading.setId(View.generateViewId());
            } else {
                pcLoading.setId(ViewCompat.generateViewId());
            }
            pcLoading.setLayoutParams(layoutParamsProcess);
            rltContent.addView(pcLoading);

            //add text description
            RelativeLayout.LayoutParams layoutParamsDes = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsDes.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParamsDes.addRule(RelativeLayout.BELOW, pcLoading.getId());
            TextView txtDes = new TextView(activity);
            txtDes.setText("Ads Loading...");
            txtDes.setTextColor(Color.BLACK);
            txtDes.setLayoutParams(layoutParamsDes);
            rltContent.addView(txtDes);
            mDialog.setCanceledOnTouchOutside(false);
            // show is posted to the activity's UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "showDialog");
                    mDialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the dialog asynchronously: an empty AsyncTask's onPostExecute does the dismiss on the
     * main thread. A pending earlier task is cancelled first, and a cancelled AsyncTask skips
     * onPostExecute, so bursts of calls collapse into the latest one.
     */
    public static void dismissDialog() {
        if (mDismissTask != null) {
            if (!mDismissTask.isCancelled()) {
                mDismissTask.cancel(true);
            }
            mDismissTask = null;
        }
        mDismissTask = new DismissTask();
        mDismissTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * doInBackground is empty; the task exists only to reach onPostExecute.
     */
    private static class DismissTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // dismiss dialog when app in current activity running
                if (mDialog != null && mDialog.isShowing()) {
                    Log.d(TAG, "DissmissDialog ");
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showAds(Activity activity, String params) {
        // Refuses and ends the cycle when the placement is already showing, the activity is null
        // or finishing, ads are off or offline; for exit_app the refusal still closes the app.
        if (isAdsShowing(params) || activity == null || activity.isFinishing() || !isShowads || !isNetworkAvailable(activity)) {
            //clear data
            clear(params);
            dismissDialog();
            exit_app(params,activity);
            return;
        }
        Log.d(TAG, "show ads " + params);
        AdCenter.showAds(activity, params);
        // Marked after the call, so another showAds for this placement is refused until
        // onDismissed or an error clears it.
        setAdsShowing(params);
    }

    /**
     * Starts a background load at most once per cycle: skipped when already loaded or loading, ads
     * off or offline. It shows nothing; runAds or onLoaded does that.
     */
    public static void loadAds(Activity activity, String params) {
        try {
            Log.d(TAG, "load Ads " + params);
            if (!isAdsLoaded(params) && !isAdsLoading(params) && isShowads && isNetworkAvailable(activity)) {
                // Marked before the request so repeat calls are ignored and onLoaded or onError
                // has a loading key to remove.
                setAdsLoading(params);
                AdCenter.loadAds(activity, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Run set: placements a screen is waiting to show; onLoaded and the timeout check it.
     */
    private static void setRunAds(String params) {
        try {
            if (runAds.indexOf(key(params)) == -1) {
                runAds.append(key(params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loaded set: checked by runAds, loadAds and the timeout.
     */
    private static void setAdsLoaded(String params) {
        try {
            if (adsLoaded.indexOf(key(params)) == -1) {
                adsLoaded.append(key(params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Error set: makes runAds give up instead of waiting.
     */
    private static void setAdsError(String params) {
        try {
            if (adsError.indexOf(key(params)) == -1) {
                adsError.append(key(params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Showing set: blocks a second showAds for the same placement.
     */
    private static void setAdsShowing(String params) {
        try {
            if (adsShowed.indexOf(key(params)) == -1) {
                adsShowed.append(key(params));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void setAdsLoading(String params) {
        if (adsLoading.indexOf(key(params)) == -1) {
            adsLoading.append(key(params));
        }
    }

    /////////////// check ///////////////////
    private static boolean isAdsLoaded(String params) {
        return adsLoaded.indexOf(key(params)) != -1;
    }

    private static boolean isAdsError(String params) {
        try {
            return adsError.indexOf(key(params)) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isAdsLoading(String params) {
        return adsLoading.indexOf(key(params)) != -1;
    }

    private static boolean isRunAds(String params) {
        return runAds.indexOf(key(params)) != -1;
    }

    private static void deleteAdsLoaded(String params) {
        try {
            int position = adsLoaded.indexOf(key(params));
            if (position < 0) return;
            adsLoaded.delete(position, position + key(params).length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void deleteRunAds(String params) {
        try {
            int position = runAds.indexOf(key(params));
            if (position < 0) return;
            runAds.delete(position, position + key(params).length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arms one 30 second check on the static handler, replacing any pending one. When it fires
     * with an activity known, a placement still wanted but not loaded is cleared and the dialog
     * hidden.
     */
    private static void checkTimeRunning(String params) {
        Log.d(TAG, "checkTimeRunning: " + params);
        try {
            if (handler != null && mRunnable != null) {
                handler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
            int miliseconds = 30 * 1000;
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    //not show on background....
                    if (mCurrentActivity == null) return;
                    // Example: runAds for SASActivity at 0 s with no onLoaded by 30 s, so it is
                    // wanted and not loaded and gets cleared. If it loaded at 10 s, the loaded key
                    // blocks this branch.
                    if (isRunAds(params) && !isAdsLoaded(params)) {
                        Log.d(TAG, "Timeout: " + params);
                        clear(params);
                        dismissDialog();
                    }
                }
            };
            if (handler != null) {
                handler.postDelayed(mRunnable, miliseconds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the loaded, error, loading and run sets; the showing and load-and-run sets keep
     * their keys.
     */
    private static void clearAll() {
        try {
            if (adsLoaded != null) adsLoaded.setLength(0);
            if (adsError != null) adsError.setLength(0);
            if (adsLoading != null) adsLoading.setLength(0);
            if (runAds != null) runAds.setLength(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the placement from all six sets so the next loadAds and runAds start fresh.
     */
    private static void clear(String params) {
        deleteAdsLoaded(params);
        deleteAdsError(params);
        deleteAdsLoading(params);
        deleteAdsShowing(params);
        deleteRunAds(params);
        deleteLoadAndRunAds(params);
    }

    private static void deleteAdsShowing(String params) {
        try {
            int postion = adsShowed.indexOf(key(params));
            if (postion < 0) return;
            adsShowed.delete(postion, postion + key(params).length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void deleteAdsError(String params) {
        try {
            int postion = adsError.indexOf(key(params));
            if (postion < 0) return;
            adsError.delete(postion, postion + key(params).length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void deleteAdsLoading(String params) {
        try {
            int postion = adsLoading.indexOf(key(params));
            if (postion < 0) return;
            adsLoading.delete(postion, postion + key(params).length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isAdsShowing(String params) {
        return adsShowed.indexOf(key(params)) != -1;
    }

    /**
     * Wrapping in newlines makes lookups match whole names only: run_app framed by newlines is not
     * found inside run_app3 framed by newlines, because the 3 sits where the closing newline must
     * be. A null params becomes the text null between newlines.
     */
    private static String key(String params) {
        return "\n" + params + "\n";
    }


    /**
     * context must be non-null; a missing connectivity service or no active network counts as
     * offline.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
