/*
 * Robolectric tests with native graphics for the custom widgets used by the screens. Each test
 * builds a widget in a fresh activity whose content is a FrameLayout, and the layout helper gives
 * it a fixed size. The tests then check measured sizes, selection state, pixels drawn into a
 * bitmap by the draw helper, or callbacks driven by advancing the main looper's clock. The tab
 * strip, the banner with its dot indicator, the load-more list, the ratio image, the switch and
 * the toast helper are covered.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.BannerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.BannerIndicatorBinder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.LinePagerIndicator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.MagicPagerTitleView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.LoadMoreListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.LoadMoreRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ratio.RatioImageView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The widgets the screens use measure, draw and report selection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    /**
     * Pure red, so a pixel read can tell the indicator line apart from everything else.
     */
    private static final int LINE = Color.rgb(255, 0, 0);
    private FragmentActivity activity;
    /**
     * Parent that gives the widgets layout params and an attached window.
     */
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Exact specs force the given size, and layout puts the view at the origin; draw needs this,
     * since an unlaid view has zero size.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * Renders into a bitmap the size of the view; the view must be laid out first, since
     * createBitmap throws on a zero width or height.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void tabStripMarksTheSelectedTitleAndDrawsTheLineUnderIt() {
        final String[] titles = {"Lips", "Eyes", "Brows", "Blush"};
        MagicIndicator strip = new MagicIndicator(activity, null);
        IndicatorNavigator navigator = new IndicatorNavigator(activity);
        // Adjust mode is expected to split the width evenly: 400 px over 4 titles makes each one
        // 100 px wide, as checked below.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                MagicPagerTitleView title = new MagicPagerTitleView(context);
                title.setText(titles[index]);
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.BLACK);
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                line.setIndicatorColor(LINE);
                line.setIndicatorHeight(6);
                return line;
            }
        });
        strip.setNavigator(navigator);
        root.addView(strip, new ViewGroup.LayoutParams(400, 60));
        layout(strip, 400, 60);

        // Selecting page 2 and scrolling to it with a zero offset puts the line fully under the
        // third title.
        strip.onPageSelected(2);
        strip.onPageScrolled(2, 0f, 0);
        TextView brows = (TextView) navigator.getPagerTitleView(2);
        TextView lips = (TextView) navigator.getPagerTitleView(0);
        assertTrue(brows.isSelected());
        assertEquals(Color.BLACK, brows.getCurrentTextColor());
        assertEquals(Color.GRAY, lips.getCurrentTextColor());
        assertEquals("adjust mode shares the width", 100, brows.getWidth());

        Bitmap bitmap = draw(strip);
        // The third title spans x 200 to 300, so x 250 is its centre; y 57 lies in the bottom 6
        // rows of the 60 px strip, the indicator height set above. x 50 is under the first title.
        assertEquals("line under the selected title", LINE, bitmap.getPixel(250, 57));
        assertNotEquals(LINE, bitmap.getPixel(50, 57));
    }

    @Test
    public void bannerTurnsByItselfAndTellsTheRealPage() {
        final List<Integer> selected = new ArrayList<>();
        BannerView banner = new BannerView(activity, null);
        root.addView(banner, new ViewGroup.LayoutParams(300, 150));
        // Three real pages; onItemSelected records each position the banner reports.
        banner.setAdapter(new BannerView.BannerPagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void onItemSelected(int position) {
                selected.add(position);
            }
        });
        MagicIndicator dots = new MagicIndicator(activity, null);
        com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.CircleNavigator circles =
                new com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.CircleNavigator(activity);
        circles.setCircleCount(3);
        dots.setNavigator(circles);
        BannerIndicatorBinder.bind(dots, banner);
        // 3500 ms per page; each idleFor below advances 3600 ms, just past one interval.
        banner.setDuration(3500);
        layout(banner, 300, 150);
        banner.start();
        // Three advances give three turns, 1, 2 and back to 0; the list already holds an initial
        // 0, so it ends with four entries.
        for (int i = 0; i < 3; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        }
        assertEquals(0, banner.getCurrentPosition());
        assertEquals("turned 1, 2, then round to 0", java.util.Arrays.asList(0, 1, 2, 0), selected);

        // After pause, 8000 ms (more than two intervals) must add nothing, so the size stays 4.
        banner.pause();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(4, selected.size());
    }

    @Test
    public void loadMoreListAsksOnceAtTheEndUntilFinishedAndStopsAfterTheLastPage() {
        final int[] asks = {0};
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        list.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                asks[0]++;
            }
        });
        root.addView(list, new ViewGroup.LayoutParams(300, 500));
        layout(list, 300, 500);
        // The list adds one footer row to the adapter's 20 rows.
        assertEquals("20 rows and the load-more footer", 21, list.getAdapter().getItemCount());

        // Scrolling to the footer at position 20 and laying out again brings the end of the list
        // into view, so a scroll now asks for more.
        list.scrollToPosition(20);
        layout(list, 300, 500);
        list.onScrolled(0, 10);
        // A second scroll while the first load is open must not ask again, so the count stays 1.
        list.onScrolled(0, 10);
        assertEquals(1, asks[0]);
        // finishLoadMore lets the next scroll at the end ask again, making the count 2.
        list.finishLoadMore();
        list.onScrolled(0, 10);
        assertEquals(2, asks[0]);
        list.finishLoadMore();
        // After showNoMoreData, scrolling at the end asks no more, so the count stays 2.
        list.showNoMoreData();
        list.onScrolled(0, 10);
        assertEquals(2, asks[0]);
    }

    @Test
    public void ratioViewTakesItsHeightFromItsWidth() {
        // Ratio 3:4, width to height.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratioWidth, "3").addAttribute(R.attr.ratioHeight, "4").build();
        RatioImageView image = new RatioImageView(activity, attrs);
        image.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The height is left UNSPECIFIED so the ratio decides it: 300 × 4 / 3 = 400.
        assertEquals(400, image.getMeasuredHeight());
    }

    @Test
    public void switchTogglesAndReportsAndToastReplacesTheLastOne() {
        SwitchButton toggle = new SwitchButton(activity, null);
        final boolean[] reported = {false};
        toggle.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                reported[0] = isChecked;
            }
        });
        // One click turns the switch from unchecked to checked, and the listener must receive
        // true.
        toggle.performClick();
        assertTrue(toggle.isChecked());
        assertTrue(reported[0]);

        // Two shows in a row; the latest toast must carry the second text.
        ToastUtils.show("saved");
        ToastUtils.show(R.string.sd_full);
        assertEquals(activity.getString(R.string.sd_full), ShadowToast.getTextOfLatestToast());
        ToastUtils.cancel();
        // cancel must act on the latest toast shown.
        assertTrue(Shadows.shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }
}
