/*
 * A dialog that promotes the first listed app that is not installed, or shows a native ad instead.
 * It takes the list from GetDataAppConfig.appMoreInfoArray when it is constructed and looks up its
 * layout and views by resource name through ModUtils in onCreate. setupMoreApps then fills in the
 * texts and the icon and sets the install button and the icon to open the store page. The isFinish
 * flag decides whether the dialog can be cancelled and whether leaving it, by install, icon or
 * back, also finishes the host activity.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.other;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreApps extends Dialog {
    private Activity mActivity;
    /**
     * Refers to the same list object as the static field at construction time, so entries added
     * later by a running GetDataAppConfig are visible here.
     */
    private ArrayList<AppMoreInfo> appMoreInfoArrayList;
    private TextView txt_app_name, txt_dev_name, txt_downloads, txt_rating, txt_size, txt_cate, txt_short_des,
            txt_what_new1, txt_what_new2;
    /**
     * Static, so it survives across dialogs: once set, a later dialog shows this entry again
     * unless the loop finds another uninstalled package first.
     */
    private static AppMoreInfo appMoreInfo;
    private Button btn_install;
    /**
     * True makes the dialog non-cancelable and makes every exit also finish mActivity.
     */
    private Boolean misFinish;
    private LinearLayout ll_more_app, ll_native_ads;
    private ImageView img_icon;

    public MoreApps(Activity activity, Boolean isFinish) {
        super(activity);
        mActivity = activity;
        misFinish = isFinish;
        try {
            appMoreInfoArrayList = GetDataAppConfig.appMoreInfoArray;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ModUtils.getIdLayout(mActivity, "dialog_more_app_new"));
        // Back presses still reach onBackPressed below; setCancelable only decides what the
        // default cancel paths do.
        if (misFinish) {
            setCancelable(false);
        } else {
            setCancelable(true);
        }
        txt_app_name = (TextView) findViewById(ModUtils.findViewId(mActivity, "txt_app_name"));
        txt_dev_name = (TextView) findViewById(ModUtils.findViewId(mActivity, "txt_dev_name"));
        txt_downloads = (TextView) findViewById(ModUtils.findViewId(mActivity, "txt_downloads"));
        txt_rating = (TextView) findViewById(ModUtils.findViewId(mActivity, "txt_rating"));
        txt_size = (TextView) findViewById(ModUtils.findViewId(mActivity, "txt_size"));
        txt_cate = (TextView) findViewById(ModUtils.findViewId(mActivity, "txt_cate"));
        txt_short_des = (TextView) findViewById(ModUtils.findViewId(mActivity, "txt_short_des"));
        txt_what_new1 = (TextView) findViewById(ModUtils.findViewId(mActivity, "txt_what_new1"));
        txt_what_new2 = (TextView) findViewById(ModUtils.findViewId(mActivity, "txt_what_new2"));
        btn_install = (Button) findViewById(ModUtils.findViewId(mActivity, "btn_install"));
        ll_more_app = (LinearLayout) findViewById(ModUtils.findViewId(mActivity, "ll_more_app"));
        ll_native_ads = (LinearLayout) findViewById(ModUtils.findViewId(mActivity, "native_ads_container"));
        img_icon  = (ImageView) findViewById(ModUtils.findViewId(mActivity, "img_icon"));
        // Must run after all the lookups above, because it writes into these views and toggles the
        // two containers.
        setupMoreApps();

    }

    public void mDismissDialog() {
        // Does not dismiss when the activity is gone; isDestroyed exists only from API 17, so
        // older versions check isFinishing instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mActivity.isDestroyed()) {
                return;
            }
        } else {
            if (mActivity.isFinishing()) {
                return;
            }
        }
        if (this.isShowing()) {
            dismiss();
        }
    }

    public void setupMoreApps(){
        try {
            // Takes the first entry in server order whose package is not installed; if entries 0
            // and 1 are installed and 2 is not, entry 2 is shown.
            if (appMoreInfoArrayList.size()>0){
                for (int i = 0; i < appMoreInfoArrayList.size(); i++){
                    if (!ModUtils.checkInstalled(appMoreInfoArrayList.get(i).getPkg_name(),mActivity)){
                        appMoreInfo = appMoreInfoArrayList.get(i);
                        break;
                    }
                }
            }
            // If the list is null, size() above throws, the catch prints it, and neither branch
            // runs, so the views keep their layout defaults.
            if (appMoreInfo != null) {
                ll_more_app.setVisibility(View.VISIBLE);
                ll_native_ads.setVisibility(View.GONE);

                // The analytics event is logged each time the dialog fills in a promoted app.
                FlurryAgent.logEvent("ShowDialogMoreApp");

                txt_app_name.setText(appMoreInfo.getApp_name());
                txt_dev_name.setText(appMoreInfo.getDev_name());
                txt_downloads.setText(appMoreInfo.getDownload());
                txt_rating.setText(appMoreInfo.getRating());
                txt_size.setText(appMoreInfo.getSize());
                txt_cate.setText(appMoreInfo.getCategory());
                txt_short_des.setText(appMoreInfo.getShort_des());
                txt_what_new1.setText(appMoreInfo.getWhat_new1());
                txt_what_new2.setText(appMoreInfo.getWhat_new2());
                Picasso.with(mActivity).load(appMoreInfo.getUrl_icon()).into(img_icon);
                btn_install.setText("Free Install");
                // The listener reads the static appMoreInfo when clicked, so it opens whichever
                // entry is current at that moment.
                btn_install.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(misFinish){
                            ModUtils.goToMarket(mActivity,appMoreInfo.getPkg_name());
                            mDismissDialog();
                            mActivity.finish();
                        }else {
                            ModUtils.goToMarket(mActivity,appMoreInfo.getPkg_name());
                            mDismissDialog();
                        }
                    }
                });
                // The icon behaves exactly like the install button.
                img_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(misFinish){
                            ModUtils.goToMarket(mActivity,appMoreInfo.getPkg_name());
                            mDismissDialog();
                            mActivity.finish();
                        }else {
                            ModUtils.goToMarket(mActivity,appMoreInfo.getPkg_name());
                            mDismissDialog();
                        }
                    }
                });
            }else {
                // With no uninstalled app to promote, the app panel is hidden and a native ad for
                // the "native_demo" placement fills the other container.
                ll_more_app.setVisibility(View.GONE);
                ll_native_ads.setVisibility(View.VISIBLE);
                //default
                FactoryMain.showNativeWithView("native_demo", mActivity, ll_native_ads);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showMoreApp(Activity activity, boolean isFinish) {
        MoreApps moreAppsNew = new MoreApps(activity,isFinish);
        // show() runs at once, so the activity must still have a valid window when this is called.
        moreAppsNew.show();
    }

    @Override
    public void onBackPressed() {
        // In finishing mode, back closes the host activity instead of only the dialog; otherwise
        // it dismisses with the activity checks in mDismissDialog.
        if(misFinish){
            mActivity.finish();
        }else {
            mDismissDialog();
        }
    }


}
