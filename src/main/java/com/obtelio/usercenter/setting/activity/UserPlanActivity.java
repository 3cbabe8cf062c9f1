/*
 * Hosts a WebViewFragment for a URL handed in by start(), adds a top bar with back and share
 * actions, and adds a checkbox bound to the stored user-plan setting. onCreate must run
 * initWebFragment before initTopBar, because the top bar reads extra for its title and its click
 * handlers use webFragment. After a restore, extra is not read again and stays null, so no title
 * is set from it.
 */
package com.obtelio.usercenter.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.UserPlanHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.EmptyWebViewCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.WebViewFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.obtelio.usercenter.R;
import com.meitu.library.application.BaseApplication;

public class UserPlanActivity extends MTBaseActivity {

    private final static String LOG_TAG = "Debug_" + UserPlanActivity.class.getSimpleName();
    private WebViewFragment webFragment;

    private CommonWebViewExtra extra;
    private MDTopBarView topBar;

    /**
     * This empty callback is attached only to a newly created fragment; a restored fragment does
     * not get it from this activity.
     */
    private EmptyWebViewCallback webViewListener = new EmptyWebViewCallback() {
    };

    private void initTopBar(){
        topBar = (MDTopBarView) findViewById(R.id.common_webview_topbar);
        useImmersiveMode(topBar);
        topBar.setup();
        if(extra!=null&&!TextUtils.isEmpty(extra.mTitle)){
            topBar.setTitle(extra.mTitle);
        }
        topBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Left-click first tries to go back inside the web page and closes the activity
                // only when goBack() returns false.
                if(!webFragment.goBack()){
                    finish();
                }
            }
        });
        topBar.setOnRightClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // When a_2.a returns false for the application context, it shows the error_network
                // toast and skips sharing.
                if(!com.meitu.library.util.e.a_2.a(BaseApplication.a())){
                    ToastUtils.show(BaseApplication.a().getResources().getString(R.string.error_network));
                    return;
                }
                webFragment.shareCurrentPage();
            }
        });
    }

    /**
     * Only mUrl is set here, so pages opened through start() get no title from extra.
     */
    public static void start(Context context, String url) {
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = url;
        context.startActivity(createIntent(context, extra));
    }

    @NonNull private static Intent createIntent(Context context, CommonWebViewExtra extra) {
        Intent intent = new Intent(context, UserPlanActivity.class);
        Bundle bundle = new Bundle();
        // The simple class name is the key, and initWebFragment reads extra back under the same
        // key.
        bundle.putParcelable(CommonWebViewExtra.class.getSimpleName(), extra);
        intent.putExtras(bundle);
        return intent;
    }


    private void initWebFragment(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // On a fresh start it creates and adds the fragment; on a restore it looks up the fragment
        // the FragmentManager kept, by WebViewFragment.TAG.
        if (savedInstanceState == null) {
            extra = getIntent().getParcelableExtra(CommonWebViewExtra.class.getSimpleName());
            webFragment = WebViewFragment.newInstance(extra);
            webFragment.setListener(webViewListener);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.meitu_content_fl, webFragment, WebViewFragment.TAG);
            ft.commitAllowingStateLoss();
        } else {
            webFragment = (WebViewFragment) fm.findFragmentByTag(WebViewFragment.TAG);
        }
    }

    private void initCheckBox() {
        final CheckBox checkBox = (CheckBox) findViewById(R.id.cb_userplan);
        // The box shows the stored value, not a saved view state.
        checkBox.setChecked(UserPlanHelper.isUserPlanChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new value comes from flipping the stored value, not from isChecked. Example:
                // stored false, user taps, box becomes checked; then setChecked(true) changes
                // nothing, true is stored, and sync(true) runs.
                boolean lastStatus = UserPlanHelper.isUserPlanChecked();
                checkBox.setChecked(!lastStatus);
                UserPlanHelper.setUserPlanChecked(!lastStatus);
                UserPlanHelper.sync(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment may not exist yet, so results are forwarded only when it does.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first goes back inside the page; the activity closes only when goBack() returns
        // false.
        if (webFragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init methods look up its views.
        setContentView(R.layout.setting_user_plan_activity);
        initWebFragment(savedInstanceState);
        initTopBar();
        initCheckBox();
    }

}
