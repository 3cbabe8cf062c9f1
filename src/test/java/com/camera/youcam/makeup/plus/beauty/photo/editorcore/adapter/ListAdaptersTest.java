/*
 * Binds three strings through the module's two list adapters and checks the rows and clicks. Each
 * test gives an adapter a layout id and a convert callback that writes the item into a TextView
 * through ViewHolderHelper. The list is put in a live activity, and measure and layout are forced
 * so that rows exist without drawing. RecyclerListAdapter reports taps through its own item-click
 * listener. SimpleListAdapter backs a ListView, whose listener the framework calls, and its
 * getView must reuse a row passed in to it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list adapters bind their items and report clicks. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * Three items are few enough that every row fits in the 800-pixel height, so child indexes
     * equal item positions.
     */
    private static final List<String> ITEMS = Arrays.asList("Rose", "Coral", "Berry");
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Measures and lays out the view at a fixed 480 by 800, since the tests read child rows at
     * once and cannot wait for a frame.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    static class ColorAdapter extends RecyclerListAdapter<String> {
        ColorAdapter(List<String> items) {
            super(items);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.dialog_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, String item) {
            // The position prefix shows that the row was bound with its own position: position 1
            // renders as "1. Coral".
            helper.setText(R.id.dialog_item_tv, position + ". " + item);
        }
    }

    @Test
    public void recyclerAdapterBindsRowsAndReportsTheTappedPosition() {
        final List<Integer> clicked = new ArrayList<>();
        ColorAdapter adapter = new ColorAdapter(ITEMS);
        adapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked.add(position);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);

        assertEquals(3, list.getChildCount());
        assertEquals("1. Coral", ((TextView) list.getChildAt(1).findViewById(R.id.dialog_item_tv)).getText().toString());
        // Tapping row 2 and then row 0 must reach the listener in that order, as positions [2, 0].
        list.getChildAt(2).performClick();
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList(2, 0), clicked);
    }

    @Test
    public void listAdapterBindsRowsAndReusesTheirViews() {
        SimpleListAdapter<String> adapter = new SimpleListAdapter<String>(ITEMS) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.dialog_item;
            }

            @Override
            public void convert(ViewHolderHelper helper, int position, String item) {
                helper.setText(R.id.dialog_item_tv, item);
            }
        };
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        final List<Integer> clicked = new ArrayList<>();
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                clicked.add(position);
            }
        });
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(list);
        activity.setContentView(frame);
        layout(frame);

        assertEquals(3, list.getChildCount());
        assertEquals("Berry", ((TextView) list.getChildAt(2).findViewById(R.id.dialog_item_tv)).getText().toString());
        // performItemClick calls the ListView's own listener with position 1; the adapter takes no
        // part in reporting this click.
        list.performItemClick(list.getChildAt(1), 1, adapter.getItemId(1));
        assertEquals(Arrays.asList(1), clicked);

        // Row 0, which shows Rose, is passed as the convert view for position 2; getView must
        // return that same view, rebound to Berry.
        View recycled = list.getChildAt(0);
        View rebound = adapter.getView(2, recycled, list);
        assertSame("a recycled row is bound again, not inflated", recycled, rebound);
        assertEquals("Berry", ((TextView) rebound.findViewById(R.id.dialog_item_tv)).getText().toString());
    }
}
