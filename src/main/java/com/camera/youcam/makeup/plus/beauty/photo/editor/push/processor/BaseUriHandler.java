package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * Handles one makeup:// protocol for PushProtocol.process: prepare, handle, onFinish. A handler
 * that reports a future result finishes the attached activity itself through onJumpDone.
 */
public abstract class BaseUriHandler {

    /** The "from" parameter of the uri, passed on as the statistics source. */
    protected String statisticFrom;

    public void prepare(Uri uri) {
        statisticFrom = uri.getQueryParameter("from");
    }

    public abstract boolean handle(Uri uri, Activity activity);

    public void onFinish(Uri uri) {
    }

    public boolean hasFutureResult() {
        return false;
    }

    public boolean isLoginRequired() {
        return false;
    }

    /**
     * True when no home screen is alive, so the target page has to be started above a new home
     * screen.
     */
    protected boolean needStartHome(Activity activity) {
        for (WeakReference<Activity> reference : CameraApplication.activityStack) {
            Activity alive = reference == null ? null : reference.get();
            if (alive instanceof MMainActivity && !alive.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /** Starts target, above a new home screen when none is alive. */
    protected void startWithHome(Activity activity, Intent target) {
        if (needStartHome(activity)) {
            EventBus.getDefault().post(new ClassFilter());
            activity.startActivities(new Intent[]{MMainActivity.createIntent(activity, null), target});
        } else {
            activity.startActivity(target);
        }
    }

    /** Ends the protocol for handlers with a future result: the attached activity closes. */
    protected void onJumpDone(Activity activity) {
        activity.finish();
        ActivityTransitions.clearTransition(activity);
    }
}
