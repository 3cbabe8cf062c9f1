/*
 * Shows a product's web page in a WebViewFragment, opened through start or createIntent with the
 * address in the URL extra. onCreate sets the layout first. It then adds the fragment on a fresh
 * start, or finds it by tag after a restore, and then wires the top bar. The top bar's left button
 * and the back key both try goBack first and leave the activity only when it returns false.
 * Activity results are passed on to the fragment.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.ecommerce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.EmptyWebViewCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.WebViewFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;

public class ShowPrdActivity extends MTBaseActivity {

    private WebViewFragment webFragment;
    private MDTopBarView topBar;

    /**
     * A callback with no overrides, handed to the fragment when the fragment is first created.
     */
    private EmptyWebViewCallback webViewListener = new EmptyWebViewCallback() {
    };

    public static Intent createIntent(Activity activity, String url){
        Intent intent = new Intent(activity, ShowPrdActivity.class);
        intent.putExtra("URL", url);
        return intent;
    }

    private void initTopBar() {
        topBar = findViewById(R.id.save_share_show_product_topbar);
        topBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!webFragment.goBack()) {
                    finish();
                }
            }
        });
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        // On a restore the system has already recreated the fragment, so it is looked up by tag
        // instead of being added a second time.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            CommonWebViewExtra extra = new CommonWebViewExtra();
            extra.mUrl = intent.getStringExtra("URL");

            webFragment = WebViewFragment.newInstance(extra);
            webFragment.setListener(webViewListener);

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.save_share_show_product_fl, webFragment, WebViewFragment.TAG);
            // Commits even after the state has been saved; in that case the transaction can be
            // lost.
            ft.commitAllowingStateLoss();

        } else {
            webFragment = (WebViewFragment) fm.findFragmentByTag(WebViewFragment.TAG);
        }
    }

    public static void start(Activity activity, String url) {
        Intent intent = createIntent(activity, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!webFragment.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_share_show_product_activity);
        // The layout must be set first because both init methods look up views in it. The fragment
        // is set up before the top bar so webFragment exists by the time the bar's button can be
        // pressed.
        initFragment(savedInstanceState);
        initTopBar();
    }
}
