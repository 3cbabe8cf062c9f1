/*
 * Shows a single web page inside a web-view fragment under a top bar. start launches it; onCreate
 * sets the layout, wires the bar's left button to step back through web history before closing,
 * then attaches or recovers the fragment. The page address depends on the app's test-environment
 * flag.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.EmptyWebViewCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.WebViewFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.meitu.library.analytics.annotation.TeemoPage;

@TeemoPage("ai_authoritativepage")
public class AssistantAuthorityActivity extends MTBaseActivity {

    private MDTopBarView topBar;
    private WebViewFragment webViewFragment;
    /**
     * Evaluated once per instance at construction, so a change to the environment flag only
     * affects activities created afterwards.
     */
    private String url = AppConfig.isTestEnvironment()
            ? "http://apitest.makeup.example/makeup_artist?country_code=CN"
            : "https://api.makeup.example/makeup_artist?country_code=CN";

    /**
     * An anonymous subclass with no overrides, giving the fragment a listener with the base
     * callback behaviour.
     */
    private EmptyWebViewCallback webViewListener = new EmptyWebViewCallback() {
    };

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AssistantAuthorityActivity.class));
    }

    private void setupWebView(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();

        // Only a fresh start adds a fragment; after recreation the restored one is looked up by
        // tag instead, so the container never gets a duplicate.
        if (savedInstanceState == null) {
            CommonWebViewExtra extra = new CommonWebViewExtra();
            extra.mUrl = url;

            webViewFragment = WebViewFragment.newInstance(extra);
            webViewFragment.setListener(webViewListener);

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.assistant_authority_webview_fl, webViewFragment, WebViewFragment.TAG);
            // The commit goes through even if state was already saved, though the addition may
            // then not survive.
            ft.commitAllowingStateLoss();
        } else {
            webViewFragment = (WebViewFragment) fm.findFragmentByTag(WebViewFragment.TAG);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.assistant_authority_activity);
        topBar = findViewById(R.id.assistant_authority_common_webview_topbar);
        useImmersiveMode(topBar);

        topBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goBack returning false means no page history is left, so the tap closes the
                // activity.
                if (!webViewFragment.goBack()) {
                    finish();
                }
            }
        });

        setupWebView(savedInstanceState);
    }
}
