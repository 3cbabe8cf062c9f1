/*
 * Drives the core dialogs on a real FragmentActivity under Robolectric. CommonAlertDialog is
 * covered in its button, item-list and resource-text forms, along with ActionDialog with its
 * LoadingDialog and the GuideDialog bubble. Each test builds a dialog, shows it, clicks its views
 * directly, then asserts the visible texts, the visibility of unused parts and the callbacks
 * received. JUnit creates a new instance for each test, so the shared clicks list starts empty
 * every time.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The core dialogs open with their texts and call back on each button. */
@RunWith(RobolectricTestRunner.class)
public class CoreDialogsTest {
    private FragmentActivity activity;
    private final List<Integer> clicks = new ArrayList<>();
    /**
     * Records the `which` code of every button press in order, so a test can check both which
     * buttons fired and the order they fired in.
     */
    private final DialogInterface.OnClickListener record = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            clicks.add(which);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Finds a view the dialog layout is known to contain and climbs to its root, so later lookups
     * search the whole dialog, including title, message and buttons.
     */
    private static View content(CommonAlertDialog dialog) {
        return dialog.findViewById(R.id.main_content_ll).getRootView();
    }

    @Test
    public void alertShowsItsTextsAndCallsBackOnEachButton() {
        final int[] dismissed = {0};
        // The trailing false on the neutral button turns off auto-dismiss for that button only, as
        // the check after its click confirms.
        CommonAlertDialog dialog = new CommonAlertDialog.Builder(activity)
                .setTitle("Delete makeup?")
                .setMessage("It can't be restored.")
                .setPositiveButton("Delete", record)
                .setNegativeButton("Keep", record)
                .setNeutralButton("Later", record, false)
                .setOnDismissListener(new CommonAlertDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        dismissed[0]++;
                    }
                })
                .create();
        dialog.show();
        View root = content(dialog);
        assertEquals("Delete makeup?", ((TextView) root.findViewById(R.id.title)).getText().toString());
        assertEquals("It can't be restored.", ((TextView) root.findViewById(R.id.message)).getText().toString());
        // No subtitle was set, so the subtitle view stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.subtitle).getVisibility());

        // The neutral click reports but leaves the dialog open. The negative click closes it and
        // fires the dismiss listener exactly once.
        root.findViewById(R.id.btn_neutral).performClick();
        assertTrue("a button without auto-dismiss keeps the dialog", dialog.isShowing());
        root.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed[0]);

        // The dialog is shown again on the same views, so the stored root stays valid. After the
        // positive click the recorded order is neutral, negative, positive.
        dialog.show();
        root.findViewById(R.id.btn_positive).performClick();
        assertEquals(java.util.Arrays.asList(DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_POSITIVE), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void itemListShowsItsRowsAndReportsTheTappedOne() {
        final List<String> checks = new ArrayList<>();
        CommonAlertDialog dialog = new CommonAlertDialog.Builder(activity)
                .setItems(new String[]{"Low", "Normal", "HD"}, new CommonAlertDialog.CheckListener() {
                    @Override
                    public void onItemCheck(int which, boolean isChecked) {
                        checks.add(which + ":" + isChecked);
                    }
                })
                .create();
        dialog.show();
        View root = content(dialog);
        assertEquals("no buttons, no button panel", View.GONE, root.findViewById(R.id.btn_panel_bbl).getVisibility());
        // The list is the first child of the extra area. A RecyclerView creates no rows until it
        // has been measured and laid out, so it is given an exact size of 600 by 800 before its
        // three rows are counted.
        RecyclerView list = (RecyclerView) ((LinearLayout) root.findViewById(R.id.extra_ll)).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        assertEquals(3, list.getChildCount());
        assertEquals("Normal", ((TextView) list.getChildAt(1).findViewById(R.id.dialog_item_tv)).getText().toString());
        // Tapping the third row reports index 2 with isChecked false.
        list.getChildAt(2).performClick();
        assertEquals(java.util.Collections.singletonList("2:false"), checks);
    }

    @Test
    public void buttonsWithoutTextAreHidden() {
        // Texts are passed as resource ids and resolved against the activity. Only a message and a
        // positive button are set, so the title and the negative button are hidden.
        CommonAlertDialog dialog = new CommonAlertDialog.Builder(activity).setMessage(R.string.sd_full)
                .setPositiveButton(R.string.core_back, record).create();
        dialog.show();
        View root = content(dialog);
        assertEquals(activity.getString(R.string.sd_full), ((TextView) root.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.btn_negative).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.title).getVisibility());
        assertEquals(activity.getString(R.string.core_back), ((Button) root.findViewById(R.id.btn_positive)).getText().toString());
    }

    @Test
    public void actionDialogCoversTheWorkAndClosesWhenItEnds() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        // execute shows a LoadingDialog that cannot be cancelled while onAction runs. The latch
        // waits up to 5 seconds for the work to start.
        new ActionDialog(activity) {
            @Override
            public void onAction() {
                ran.countDown();
            }
        }.execute();
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse("the work can't be cancelled away", Shadows.shadowOf(loading).isCancelable());
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Polls for up to about one second (50 rounds of 20 ms), idling the main looper each round
        // so that a dismiss posted there when the work ends can run.
        for (int i = 0; i < 50 && loading.isShowing(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
    }

    @Test
    public void guideBubbleSitsAboveItsViewAndClosesOnTap() {
        Button anchor = new Button(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(anchor, new ViewGroup.LayoutParams(200, 100));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GuideDialog bubble = new GuideDialog.GuideDialogBuilder(activity)
                .setLayout(R.layout.footer_list_nomore_view)
                .setGravity(GuideDialog.ABOVE)
                .setOffset(3)
                .build();
        bubble.showAt(anchor);
        assertTrue(bubble.isShowing());
        // computePosition returns the bubble's x and y. With ABOVE placement, y plus the content's
        // measured height must not go past the anchor's top edge.
        int[] xy = bubble.computePosition(anchor, GuideDialog.ABOVE, GuideDialog.ALIGN_CENTER);
        int[] anchorXy = new int[2];
        anchor.getLocationInWindow(anchorXy);
        assertTrue("above the anchor", xy[1] + bubble.getContentView().getMeasuredHeight() <= anchorXy[1]);
        // A tap on the bubble's own content view closes it.
        bubble.getContentView().performClick();
        assertFalse(bubble.isShowing());
    }
}
