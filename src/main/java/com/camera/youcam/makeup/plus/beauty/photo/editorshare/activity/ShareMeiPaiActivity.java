/*
 * Serves as an entry point for Meipai SDK callbacks. Each incoming intent, from onCreate or
 * onNewIntent, is handed to MeipaiApiImpl.handleIntent along with apiEventHandler, and the
 * activity then finishes without setting a view. The response's errCode is reposted on the default
 * EventBus as a MeipaiShareResultEvent, which is how other screens receive the result.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.activity;

import android.content.Intent;
import android.os.Bundle;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.app.BaseApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.config.ShareConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.event.MeipaiShareResultEvent;
import com.obtelio.meipaimv.sdk.a.b_2;
import com.obtelio.meipaimv.sdk.modelbase.BaseResponse;
import com.obtelio.meipaimv.sdk.openapi.IMeipaiAPIEventHandler;
import com.obtelio.meipaimv.sdk.openapi.MeipaiAPIFactory;
import com.obtelio.meipaimv.sdk.openapi.MeipaiApiImpl;

import org.greenrobot.eventbus.EventBus;

public class ShareMeiPaiActivity extends MTBaseActivity {

    private MeipaiApiImpl meipaiApi;

    // 事件接收，如果要抛到上一个界面的话，要配套EventBus
    private IMeipaiAPIEventHandler apiEventHandler = new IMeipaiAPIEventHandler() {
        @Override
        public void onResponse(BaseResponse response) {
            // Only errCode is carried over; the rest of the response is not forwarded.
            EventBus.getDefault().post(new MeipaiShareResultEvent(response.errCode));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b_2.a(BaseApplication.getApplication());
        // Created with the app key from ShareConfig and true; the same instance also serves later
        // onNewIntent calls.
        meipaiApi = MeipaiAPIFactory.createMeipaiApi(this, ShareConfig.getMeipaiAppKey(), true);
        meipaiApi.handleIntent(getIntent(), apiEventHandler);

        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (meipaiApi != null) {
            meipaiApi.handleIntent(intent, apiEventHandler);
        }
        // finish runs even when meipaiApi is null, so the activity never stays open after an
        // intent.
        finish();
    }
}
