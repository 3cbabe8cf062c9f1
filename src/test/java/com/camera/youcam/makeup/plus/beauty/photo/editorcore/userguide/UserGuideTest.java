/*
 * Shows a GuideController over a one-button screen and follows the overlay it adds under the
 * activity's content view. The test checks the first step's card and the highlight rectangle taken
 * from the anchor's window position. It then dismisses the guide with a tap, shows it again from
 * the start, and finally dismisses it before the overlay could appear. The main looper is idled
 * after each show before the overlay is looked for.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.DismissListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.GuideStep;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.b.GuideController;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.layout.GuideInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The user guide shows its steps over a screen and dismisses. */
@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {

    /**
     * A GuideStep bound to an anchor view id whose card is a plain TextView. The guide attaches a
     * GuideInfo with the highlight rectangle to the card as its tag.
     */
    static class TipStep extends GuideStep {
        private final String text;

        TipStep(int anchorId, String text) {
            super(anchorId);
            this.text = text;
        }

        @Override
        public View inflate(LayoutInflater inflater) {
            TextView card = new TextView(inflater.getContext());
            card.setText(text);
            return card;
        }
    }

    @Test
    public void guideShowsEachGroupOverTheScreenThenDismisses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        Button save = new Button(activity);
        // A generated id gives the button a unique id, so the step can find it on the screen.
        save.setId(View.generateViewId());
        screen.addView(save, new FrameLayout.LayoutParams(200, 80));
        activity.setContentView(screen);
        // Idling lets the button be laid out, so it has a real window position to highlight.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        final int[] dismissed = {0};
        GuideController guide = new GuideController.GuideBuilder(activity)
                .setContainerId(0)
                .addSteps(new TipStep(save.getId(), "Tap to save"))
                .addSteps(new TipStep(save.getId(), "Share it next"), null)
                .setDismissListener(new DismissListener() {
                    @Override
                    public void onDismissed() {
                        dismissed[0]++;
                    }
                })
                .build();
        ViewGroup content = activity.findViewById(android.R.id.content);
        guide.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isShowing());
        ViewGroup overlay = content.findViewById(R.id.user_guide_layout);
        assertNotNull(overlay);
        // Only the first group is shown, so the overlay holds a single card.
        assertEquals(1, overlay.getChildCount());
        TextView card = (TextView) overlay.getChildAt(0);
        assertEquals("Tap to save", card.getText().toString());
        GuideInfo info = (GuideInfo) card.getTag();
        int[] at = new int[2];
        save.getLocationInWindow(at);
        // The highlight's left edge is the anchor's window x, and its right edge is that x plus
        // the button's 200 px width.
        assertEquals("the highlight is the anchor's window rect", at[0], info.rect.left);
        assertEquals(at[0] + 200, info.rect.right);

        // One tap on the overlay ends the guide: it stops showing, the overlay view is removed and
        // the listener fires once.
        overlay.performClick();
        assertFalse(guide.isShowing());
        assertNull(content.findViewById(R.id.user_guide_layout));
        assertEquals(1, dismissed[0]);

        // Showing the guide again starts over at the first group.
        guide.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView again = (TextView) ((ViewGroup) content.findViewById(R.id.user_guide_layout)).getChildAt(0);
        assertEquals("a new show starts from the first group", "Tap to save", again.getText().toString());

        // Dismissing right after show, before the looper runs, must stop the pending show from
        // adding the overlay later.
        guide.dismiss();
        guide.show();
        guide.dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull("dismissed before it appeared, it never appears", content.findViewById(R.id.user_guide_layout));
    }
}
