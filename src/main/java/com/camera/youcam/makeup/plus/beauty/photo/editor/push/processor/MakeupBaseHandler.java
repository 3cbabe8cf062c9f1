/*
 * Subclasses supply the makeup id and the six open actions; handle only chooses among them,
 * looking the id up in ThemeConcreteRepo. hasFutureResult returns true, so the attached activity
 * is left open here and is closed later through onJumpDone rather than right after handle.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.meitu.library.util.Debug.Debug;

/**
 * Opens a theme makeup named by the uri: the page without a makeup id, the makeup in its known
 * category, the makeup in the uri's category, or the default makeup when it is unknown.
 */
public abstract class MakeupBaseHandler extends BaseUriHandler {

    protected abstract void openDefaultMakeupPage(Activity activity);

    protected abstract void openMakeupById(Activity activity, long efficientCategoryId, String efficientMakeupId);

    protected abstract void openDefaultMakeup(Activity activity);

    protected abstract void openMakeupInCategory(Activity activity, long efficientCategoryId, String efficientMakeupId);

    protected abstract String getMakeupId(Uri uri);

    protected abstract void openFallbackMakeup(Activity activity);

    @Override
    public boolean hasFutureResult() {
        return true;
    }

    @Override
    public boolean handle(Uri uri, Activity activity) {
        String makeupId = getMakeupId(uri);
        // An empty or absent id opens the makeup page with no makeup chosen.
        if (TextUtils.isEmpty(makeupId)) {
            openDefaultMakeupPage(activity);
            return true;
        }
        try {
            ThemeMakeupConcrete concrete = ThemeConcreteRepo.findConcrete(makeupId);
            // A known makeup takes its category from the repo record, so any categoryid in the uri
            // is ignored.
            if (concrete != null) {
                openMakeupById(activity, concrete.getCategoryId(), makeupId);
                return true;
            }
            // Reached only for an unknown makeup id: categoryid 5 with makeupid "ab" opens "ab" in
            // category 5.
            String categoryId = uri.getQueryParameter("categoryid");
            if (!TextUtils.isEmpty(categoryId)) {
                openMakeupInCategory(activity, Long.parseLong(categoryId), makeupId);
            } else {
                openDefaultMakeup(activity);
            }
        } catch (Exception e) {
            // Any exception is logged and sends the user to the fallback makeup. One example is a
            // non-numeric categoryid making Long.parseLong throw.
            Debug.b(e);
            openFallbackMakeup(activity);
        }
        // true is returned on every path, because one of the open actions has run by this point.
        return true;
    }
}
