/*
 * Exercises the singleton popup manager together with the dialog that shows a popup. Each test
 * clears the manager's shared item list, registers popups keyed by screen tag and priority, and
 * then asks the dialog to show for one screen. The assertions pin down three rules: higher
 * priority wins, id 8 is chosen over id 5 when their priorities tie, and a popup that has been
 * shown is recorded so the next lookup passes over it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoroperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The operating popups that the push data hands over, as the screens read them. */
@RunWith(RobolectricTestRunner.class)
public class OperateDataTest {

    /**
     * Adds the popup to the shared manager as well as returning it, so every call grows the
     * singleton's list. The url comes from the id only, which makes each entry's url differ.
     */
    private static OperateData popup(int id, String tag, int priority) {
        OperateData data = new OperateData();
        data.id = id;
        data.tag = tag;
        data.priority = priority;
        data.url = "https://campaign.example/" + id;
        OperateDataManager.getInstance().addData(data);
        return data;
    }

    @Test
    public void aScreenShowsItsBestUnseenPopupOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager is a singleton that outlives each test, so its list is cleared first.
        // Otherwise popups left by the other test would compete here.
        OperateDataManager.getInstance().getItems().clear();
        popup(5, "MaterialCenterActivity", 3);
        // Ties id 5 at priority 3, and it is the one the test expects to win the tie.
        OperateData best = popup(8, "MaterialCenterActivity", 3);
        popup(9, "MaterialCenterActivity", 1);
        // This popup has the highest priority of all, but its tag is another screen, so it must
        // play no part in the choice.
        popup(12, "MakeupBeautySeniorActivity", 9);

        OperateDialog dialog = OperateDialog.show(activity, "MaterialCenterActivity", null);

        assertNotNull(dialog);
        assertEquals(2, dialog.getMode());
        assertSame(best, OperateDataManager.getInstance().getMatched());
        assertTrue(PopupRecord.isPopupShown(activity, best));
        // the one shown is recorded, so the next best comes after it
        assertEquals(5, OperateDataManager.getInstance().findMatchingData(activity, "MaterialCenterActivity").id);
    }

    @Test
    public void nothingIsShownWithoutAPopupForTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OperateDataManager.getInstance().getItems().clear();
        popup(21, "MakeupBeautySeniorActivity", 1);

        // The only popup is tagged for another screen, so show returns null instead of a dialog.
        assertNull(OperateDialog.show(activity, "MaterialCenterActivity", null));
    }
}
