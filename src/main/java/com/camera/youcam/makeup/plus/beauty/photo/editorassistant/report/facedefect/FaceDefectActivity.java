/*
 * Shows the analysed photo with one overlay layer per defect kind and a row of tabs to switch
 * between them. onCreate builds the drawing view, the five overlay layers and the tab indicator,
 * then asks the presenter to load data; the presenter later calls onDefectDataLoaded, which
 * replaces the tab list, refreshes the adapter, fills the layers with geometry and attaches the
 * first tab's layer. Tapping a tab clears the view's overlays, attaches that tab's layer and logs
 * the part label. The layer tag strings in showPart and onDefectDataLoaded must stay identical for
 * each kind.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.facedefect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.ReportAnalytics.PartEventLogger;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.facedefect.overlay.PointPathLayer;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.facedefect.overlay.RectOverlayLayer;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.TabLineIndicator;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.BeautyMakeupView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class FaceDefectActivity extends MTBaseActivity implements FaceDefectContract.Callback {

    private BeautyMakeupView makeupView;
    private FaceDefectPresenter presenter;
    /**
     * Photo set by onDefectDataLoaded and set on the view again on every tab switch.
     */
    private Bitmap bitmap;
    private MagicIndicator indicator;
    private FragmentContainerHelper navigatorHelper;

    /**
     * Created once in onCreate; onDefectDataLoaded fills them and showPart swaps which one is
     * attached to makeupView.
     */
    private RectOverlayLayer acneLayer;
    private RectOverlayLayer fleckLayer;
    private PointPathLayer blackHeadLayer;
    private PointPathLayer blackEyeLayer;
    private PointPathLayer wrinkleLayer;

    private CommonNavigatorAdapter indicatorAdapter;

    /**
     * Tab source for the indicator adapter; capacity 6 matches the most getDefectParts can return,
     * five defect kinds plus SKIN_ORIGINAL. It stays empty until data arrives, so the strip starts
     * with no tabs.
     */
    private List<DefectPartPosition> parts = new ArrayList<>(6);

    /**
     * The adapter reads parts for its count and titles, so it must exist before data arrives;
     * onDefectDataLoaded calls its b() after refilling parts.
     */
    private void setupIndicator() {
        indicator = findViewById(R.id.face_defect_part_indicator);
        // Computed once here and captured by every title view the adapter builds.
        final int textSize = com.meitu.library.util.c.a_2.b(15.0f);
        final int padding = com.meitu.library.util.c.a_2.b(20.0f);
        navigatorHelper = new FragmentContainerHelper(indicator);
        navigatorHelper.a(300);
        IndicatorNavigator indicatorNavigator = new IndicatorNavigator(this);
        indicatorNavigator.setPreviewAdjacentTitle(true);
        indicatorNavigator.setFollowTouch(false);
        indicatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Reads the live list, so the count follows the latest onDefectDataLoaded.
                return parts.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TabLineIndicator indicator = new TabLineIndicator(context);
                indicator.setMode(3);
                indicator.setXOffset(-com.meitu.library.util.c.a_2.b(2.0f));
                indicator.setIndicatorHeight(com.meitu.library.util.c.a_2.a(2.0f));
                indicator.setIndicatorColor(Color.BLACK);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b_2 titleView =
                        new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b_2(context) {

                    @Override
                    public void a(int index, int totalCount) {
                        super.a(index, totalCount);
                        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    @Override
                    public void b(int index, int totalCount) {
                        super.b(index, totalCount);
                        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                };
                titleView.setPadding(padding, 0, padding, 0);
                // index is the tab position, so titles follow the order of parts; index 0 shows
                // the label of the first detected kind.
                titleView.setText(parts.get(index).getName());
                // Normal and selected colours are both black, so only the bold/normal typeface
                // switch above and the line indicator set the current tab apart.
                titleView.setNormalColor(Color.BLACK);
                titleView.setSelectedColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                titleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Moves the indicator to the tapped tab, then redraws the view for that
                        // part; parts is read at click time, so it reflects the latest refill.
                        navigatorHelper.a(index, true);
                        DefectPartPosition position = parts.get(index);
                        showPart(position);
                    }
                    
                });
                return titleView;
            }
        };
        indicatorNavigator.setAdapter(indicatorAdapter);
        indicator.setNavigator(indicatorNavigator);
    }

    /**
     * Takes no extras; the screen gets its data from the analysis manager through the presenter.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FaceDefectActivity.class));
    }

    /**
     * Clears any attached overlay before adding the chosen one, so only one layer shows at a time;
     * SKIN_ORIGINAL adds nothing and leaves the bare photo. Only tab taps reach this method, so
     * the first tab shown after loading is not logged.
     */
    private void showPart(DefectPartPosition position) {
        makeupView.clearMakeup();
        switch (position) {
            case ACE:
                makeupView.addMakeup("LAYER_TAG_ACE", acneLayer);
                makeupView.setDisplayBitmap(bitmap, true);
                break;
            case FLECK:
                makeupView.addMakeup("LAYER_TAG_FLECK", fleckLayer);
                makeupView.setDisplayBitmap(bitmap, true);
                break;
            case BLACK_HEAD:
                makeupView.addMakeup("LAYER_TAG_BLACK_HEAD", blackHeadLayer);
                makeupView.setDisplayBitmap(bitmap, true);
                break;
            case WRINKLE:
                makeupView.addMakeup("LAYER_TAG_WRINKE", wrinkleLayer);
                makeupView.setDisplayBitmap(bitmap, true);
                break;
            case BLACK_EYE:
                makeupView.addMakeup("LAYER_TAG_BLACK_EYE", blackEyeLayer);
                makeupView.setDisplayBitmap(bitmap, true);
                break;
            case SKIN_ORIGINAL:
                makeupView.setDisplayBitmap(bitmap, true);
            default:
                break;
        }
        PartEventLogger.logPart(position.getName());
    }


    /**
     * The layers and indicator must already exist here, because the load's callback fills the
     * layers and refreshes the adapter.
     */
    private void initPresenter() {
        presenter.startAnalysis();
    }

    /**
     * defectParts always ends with SKIN_ORIGINAL, so size > 1 means at least one defect kind was
     * found. Only then are the layers filled and the first tab's layer attached. With none, only
     * the photo is set here.
     */
    @Override
    public void onDefectDataLoaded(Bitmap frontBitmap, Bitmap bitmap, List<DefectPartPosition> defectParts,
                                   List<RectF> acneRects, List<RectF> fleckRects,
                                   ArrayList<ArrayList<PointF>> blackHeadPaths,
                                   ArrayList<ArrayList<PointF>> blackEyePaths,
                                   ArrayList<ArrayList<PointF>> wrinklePaths) {

        // Copied into the activity's own list, which the indicator adapter reads for its count and
        // titles.
        parts.clear();
        parts.addAll(defectParts);
        if (indicatorAdapter != null) {
            indicatorAdapter.b();
        }

        this.bitmap = bitmap;
        if (defectParts.size() > 1) {
            if (com.meitu.library.util.b.a_2.a(bitmap)) {
                // Every layer is filled here, not just the first tab's, so later tab taps need no
                // reload.
                acneLayer.setRects(acneRects, bitmap.getWidth(), bitmap.getHeight());
                fleckLayer.setRects(fleckRects, bitmap.getWidth(), bitmap.getHeight());
                blackHeadLayer.setPaths(blackHeadPaths, bitmap.getWidth(), bitmap.getHeight());
                wrinkleLayer.setPaths(wrinklePaths, bitmap.getWidth(), bitmap.getHeight());
                blackEyeLayer.setPaths(blackEyePaths, bitmap.getWidth(), bitmap.getHeight());
            }
            // SKIN_ORIGINAL is always last, and this branch requires more than one entry, so the
            // first entry here is always a real defect kind and default is not reached.
            DefectPartPosition position = defectParts.get(0);
            switch (position) {
                case ACE:
                    makeupView.addMakeup("LAYER_TAG_ACE", acneLayer);
                    break;
                case FLECK:
                    makeupView.addMakeup("LAYER_TAG_FLECK", fleckLayer);
                    break;
                case BLACK_HEAD:
                    makeupView.addMakeup("LAYER_TAG_BLACK_HEAD", blackHeadLayer);
                    break;
                case WRINKLE:
                    makeupView.addMakeup("LAYER_TAG_WRINKE", wrinkleLayer);
                    break;
                case BLACK_EYE:
                    makeupView.addMakeup("LAYER_TAG_BLACK_EYE", blackEyeLayer);
                    break;
                default:
                    break;
            }
        }
        // Runs in both cases, so with no defects found the plain photo is still shown.
        makeupView.setDisplayBitmap(bitmap, true);
    }


    /**
     * Order matters: the view before the layers that take it, and the layers and indicator before
     * initPresenter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.assistant_report_face_defect_fragment);

        presenter = new FaceDefectPresenter(this);
        makeupView = findViewById(R.id.face_defect_bmv);

        acneLayer = new RectOverlayLayer(makeupView);
        fleckLayer = new RectOverlayLayer(makeupView);
        blackEyeLayer = new PointPathLayer(makeupView);
        blackHeadLayer = new PointPathLayer(makeupView);
        wrinkleLayer = new PointPathLayer(makeupView);

        setupIndicator();

        initPresenter();

        findViewById(R.id.face_defect_back_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewUtils.setupView(findViewById(R.id.face_defect_back_ibtn));
    }
}
