/*
 * Shows skin-analysis results in a HeaderFooterRecyclerView as one card per result, with a
 * separate layout for each result key. The controller owns the adapter: setResults copies the
 * results into its own list and hands that list to the adapter. Then getItemViewType maps each key
 * to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the
 * shared title and advice parts before one per-type binder fills the rest. The holder classes are
 * empty markers whose class alone picks the binder. hideBottomView and overrideNumIndex are read
 * at bind time, and no setter here triggers a rebind, so they only affect rows bound after they
 * are set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.adapter.BaseListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin.SkinCommonDataBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin.SkinReportResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin.SkinTitleColorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.HeaderFooterRecyclerView;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.c.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤检测列表控制器
 */
public class SkinReportListController {
    /**
     * Taken from the RecyclerView; used to build the inflater and the adapter.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Options from GlideOptions.defaultPlaceholder, shared by every image load in the binders
     * below, including bindWrinkleGroup.
     */
    private com.bumptech.glide.request.RequestOptions requestOptions;
    private ReportAdapter adapter;
    /**
     * The controller's own copy of the results; setResults clears and refills it instead of
     * keeping the caller's list.
     */
    private List<SkinReportResult> results = new ArrayList<>();
    private HeaderFooterRecyclerView recyclerView;
    /**
     * Distance from the top at which scrollToItem leaves the target row; computed once in the
     * constructor from a_2.b(50.0F).
     */
    private int scrollOffsetPx;
    /**
     * When true, each card bound afterwards hides its bottom view and takes its number from
     * overrideNumIndex instead of its adapter position.
     */
    private boolean hideBottomView;
    /**
     * Read only by bindNumTitle and only while hideBottomView is true; left at 0, every such card
     * shows the first number icon.
     */
    private int overrideNumIndex;

    /**
     * The adapter is attached at once, so the list is on screen but empty until setResults is
     * given a non-empty list.
     */
    public SkinReportListController(HeaderFooterRecyclerView recyclerView) {
        context = recyclerView.getContext();
        inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        scrollOffsetPx = a_2.b(50.0F);
        adapter = new ReportAdapter(context);
        this.recyclerView.setAdapter(adapter);
        requestOptions = GlideOptions.defaultPlaceholder();
    }

    /**
     * Takes effect on the next bind, so set it before setResults for the first bind to use it.
     */
    public void setOverrideNumIndex(int overrideNumIndex) {
        this.overrideNumIndex = overrideNumIndex;
    }

    /**
     * A null or empty list is ignored, which leaves the previously shown results in place; a
     * non-empty list replaces all of them.
     */
    public void setResults(List<SkinReportResult> results) {
        if (ListUtils.isEmpty(results)) {
            return;
        }
        this.results.clear();
        this.results.addAll(results);
        // The adapter gets this controller's list, not the caller's, so later edits to the
        // caller's list do not reach the adapter.
        adapter.replaceAll(this.results);
    }

    /**
     * Read by bindTitle and bindNumTitle on every bind; package-private, unlike the other setters.
     */
    void setHideBottomView(boolean hideBottomView) {
        this.hideBottomView = hideBottomView;
    }

    /**
     * @param position 从0开始
     */
    void scrollToItem(int position) {
        // Turns a result index into an adapter position past the header rows: with one header,
        // position 0 becomes 1. The row is then placed scrollOffsetPx below the top.
        int absPosition = position + recyclerView.getHeaderViewsCount();
        recyclerView.scrollToPositionWithOffset(absPosition, scrollOffsetPx);
    }

    /**
     * Adapter for the report cards; items is the list inherited from BaseListAdapter and holds
     * what replaceAll was given.
     */
    class ReportAdapter extends BaseListAdapter<SkinReportResult, RecyclerView.ViewHolder> {

        ReportAdapter(Context context) {
            super(context);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view type constant has its own layout; NONE_RESULT and any value not listed
            // fall to the none-result layout.
            switch (viewType) {
                case SKIN_QUALITY:
                    return new QualityViewHolder(inflater.inflate(R.layout.skin_report_item_quality_layout, parent, false));

                case BLACKHEAD:
                    return new BlackheadViewHolder(inflater.inflate(R.layout.skin_report_item_blackhead_layout, parent, false));

                case DARK_CIRCLE:
                    return new DarkCircleViewHolder(inflater.inflate(R.layout.skin_report_item_dark_circle_layout, parent, false));

                case PORE:
                    return new PoreViewHolder(inflater.inflate(R.layout.skin_report_item_pore_layout, parent, false));

                case SPOT:
                    return new SpotViewHolder(inflater.inflate(R.layout.skin_report_item_spot_layout, parent, false));

                case WRINKLE:
                    return new WrinkleViewHolder(inflater.inflate(R.layout.skin_report_item_wrinkle_layout, parent, false));

                case ACNE:
                    return new AcneViewHolder(inflater.inflate(R.layout.skin_report_item_acne_layout, parent, false));

                default:
                    return new NoneResultViewHolder(inflater.inflate(R.layout.assistant_report_none_result_layout, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A null list or a position outside it yields NONE_RESULT instead of throwing.
            if (items != null && position >= 0 && position < items.size()) {
                SkinReportResult result = items.get(position);
                String key = result.getKey();
                // Keys must match exactly; any other key, including one with different case, maps
                // to NONE_RESULT and gets the none-result layout.
                switch (key) {
                    case "skin_quality":
                        return SKIN_QUALITY;

                    case "blackhead":
                        return BLACKHEAD;

                    case "dark_circle":
                        return DARK_CIRCLE;

                    case "pore":
                        return PORE;

                    case "spot":
                        return SPOT;

                    case "wrinkle":
                        return WRINKLE;

                    case "acne":
                        return ACNE;

                    default:
                        return NONE_RESULT;
                }
            }
            return NONE_RESULT;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Stale positions and null entries return early, leaving the recycled holder showing
            // whatever it was last bound with.
            if (items == null || position < 0 || position >= items.size()) {
                return;
            }

            SkinReportResult result = items.get(position);
            if (result == null) {
                return;
            }
            // Every holder, the none-result one included, goes through bindTitle first; the
            // per-type binders then touch only views of their own layout.
            bindTitle(holder, position, result);

            // The holder class stays in step with getItemViewType because onCreateViewHolder chose
            // the class from that same view type; a NoneResultViewHolder matches no branch and
            // gets only the title.
            if (holder instanceof QualityViewHolder) {
                bindQuality(holder, result);

            } else if (holder instanceof DarkCircleViewHolder) {
                bindDarkCircle(holder, result);

            } else if (holder instanceof BlackheadViewHolder) {
                bindBlackhead(holder, result);

            } else if (holder instanceof AcneViewHolder) {
                bindAcne(holder, result);

            } else if (holder instanceof SpotViewHolder) {
                bindSpot(holder, result);

            } else if (holder instanceof PoreViewHolder) {
                bindPore(holder, result);

            } else if (holder instanceof WrinkleViewHolder) {
                bindWrinkle(holder, result);
            }
        }

        /**
         * Fills what all layouts share: the number icon, the name, the bottom view, the question
         * and two advice sections, nursing and food, each with a main, a recommend and an
         * unrecommend text.
         */
        private void bindTitle(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull SkinReportResult result) {
            TextView numTv = (TextView) holder.itemView.findViewById(R.id.report_result_title_num_tv);
            // numTv may be absent from a layout; bindNumTitle checks for null before setting text.
            bindNumTitle(numTv, position);

            TextView titleTv = (TextView) holder.itemView.findViewById(R.id.report_result_title_tv);
            if (titleTv != null) {
                titleTv.setText(result.getName());
            }

            View bottomView = holder.itemView.findViewById(R.id.skin_report_bottom_view);
            // Used without a null check, so every layout that reaches bindTitle must contain
            // skin_report_bottom_view.
            bottomView.setVisibility(hideBottomView ? View.GONE : View.VISIBLE);

            TextView contentTv = null;
            View contentHsv = null;
            View sectionTitleTv = null;
            TextView recommendTv = null;
            TextView unRecommendTv = null;
            boolean isLineHide = false;

            SkinCommonDataBean data = result.getData();
            // Without data both advice sections and the divider line are hidden, and the question
            // text is not touched.
            if (data == null) {
                contentTv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_nursing_content_tv);
                contentTv.setVisibility(View.GONE);

                contentHsv = holder.itemView.findViewById(R.id.skin_report_item_nursing_content_hsv);
                contentHsv.setVisibility(View.GONE);

                sectionTitleTv = holder.itemView.findViewById(R.id.skin_report_item_nursing_title_tv);
                sectionTitleTv.setVisibility(View.GONE);

                contentTv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_food_content_tv);
                contentTv.setVisibility(View.GONE);

                contentHsv = holder.itemView.findViewById(R.id.skin_report_item_food_content_hsv);
                contentHsv.setVisibility(View.GONE);

                sectionTitleTv = holder.itemView.findViewById(R.id.skin_report_item_food_title_tv);
                sectionTitleTv.setVisibility(View.GONE);

                View line = holder.itemView.findViewById(R.id.report_item_common_line);
                line.setVisibility(View.GONE);
                return;
            }
            TextView questionTv = (TextView) holder.itemView.findViewById(R.id.report_result_question_tv);
            questionTv.setText(data.getQuestion());

            contentTv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_nursing_content_tv);
            String nursing = data.getNursing();
            // isLineHide ends true only when both texts are empty: an empty nursing text sets it
            // and a non-empty conditioning text clears it. Example: nursing "" and conditioning
            // "x" keeps the line; both empty hide it.
            if (TextUtils.isEmpty(nursing)) {
                isLineHide = true;
                contentTv.setVisibility(View.GONE);

                contentHsv = holder.itemView.findViewById(R.id.skin_report_item_nursing_content_hsv);
                contentHsv.setVisibility(View.GONE);

                sectionTitleTv = holder.itemView.findViewById(R.id.skin_report_item_nursing_title_tv);
                sectionTitleTv.setVisibility(View.GONE);

            } else {
                contentTv.setText(nursing);
                recommendTv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_nursing_content_recommend_tv);
                recommendTv.setText(data.getNursing_1());

                unRecommendTv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_nursing_content_unrecommend_tv);
                unRecommendTv.setText(data.getNursing_2());
            }

            // contentTv is reused for the food section now that the nursing text is set.
            contentTv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_food_content_tv);
            String cond = data.getConditioning();
            // Same handling as nursing: an empty conditioning text hides the food text, its scroll
            // container and its section title.
            if (TextUtils.isEmpty(cond)) {
                contentTv.setVisibility(View.GONE);

                contentHsv = holder.itemView.findViewById(R.id.skin_report_item_food_content_hsv);
                contentHsv.setVisibility(View.GONE);

                sectionTitleTv = holder.itemView.findViewById(R.id.skin_report_item_food_title_tv);
                sectionTitleTv.setVisibility(View.GONE);
            } else {
                contentTv.setText(cond);
                recommendTv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_food_content_recommend_tv);
                recommendTv.setText(data.getConditioning_1());

                unRecommendTv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_food_content_unrecommend_tv);
                unRecommendTv.setText(data.getConditioning_2());

                // Clears the flag an empty nursing text may have set, so the divider stays
                // whenever food advice is present.
                isLineHide = false;
            }

            if (isLineHide) {
                View line = holder.itemView.findViewById(R.id.report_item_common_line);
                line.setVisibility(View.GONE);
            }
        }

        /**
         * Binds the skin-quality picture and up to two colour legend entries from the result's
         * extra data.
         */
        private void bindQuality(RecyclerView.ViewHolder holder, SkinReportResult result) {
            ImageView img = (ImageView) holder.itemView.findViewById(R.id.skin_report_item_quality_img_iv);

            View c1 = holder.itemView.findViewById(R.id.skin_report_item_quality_color1_view);
            TextView c1Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_quality_color1_tv);
            View c2 = holder.itemView.findViewById(R.id.skin_report_item_quality_color2_view);
            TextView c2Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_quality_color2_tv);

            SkinReportResult.SkinQuality skinQuality = result.getSkinQualityExtData();
            // Without extra data the four legend views are hidden and no picture is loaded.
            if (skinQuality == null) {
                c1.setVisibility(View.GONE);
                c1Tv.setVisibility(View.GONE);
                c2.setVisibility(View.GONE);
                c2Tv.setVisibility(View.GONE);
                return;
            }
            String imgUrl = skinQuality.getPic();

            List<SkinTitleColorBean> texts = skinQuality.getText();

            // The picture loads before the texts are checked, so it still shows when the legend
            // list is empty.
            GlideImageLoader.with(img).load(imgUrl, requestOptions);

            if (ListUtils.isEmpty(texts)) {
                c1.setVisibility(View.GONE);
                c1Tv.setVisibility(View.GONE);
                c2.setVisibility(View.GONE);
                c2Tv.setVisibility(View.GONE);
                return;
            }

            int size = texts.size();
            // The second legend appears only with at least two entries; entries past the second
            // are ignored. Example: three entries show entries 0 and 1.
            if (size > 1) {
                c2.setVisibility(View.VISIBLE);
                c2Tv.setVisibility(View.VISIBLE);
                c2Tv.setText(texts.get(1).getTitle());
                try {
                    // Any exception from parsing the colour string, such as a malformed or null
                    // value, falls back to white instead of breaking the bind.
                    c2.setBackgroundColor(Color.parseColor(texts.get(1).getColor()));
                } catch (Exception e) {
                    c2.setBackgroundColor(Color.WHITE);
                }
            } else {
                c2.setVisibility(View.GONE);
                c2Tv.setVisibility(View.GONE);
            }

            // Once the text list is non-empty the first legend is always shown, using entry 0.
            c1.setVisibility(View.VISIBLE);
            c1Tv.setVisibility(View.VISIBLE);
            c1Tv.setText(texts.get(0).getTitle());
            try {
                c1.setBackgroundColor(Color.parseColor(texts.get(0).getColor()));
            } catch (Exception e) {
                c1.setBackgroundColor(Color.WHITE);
            }
        }

        /**
         * Loads the dark-circle picture from data whenever data exists, before and regardless of
         * the level check below.
         */
        private void bindDarkCircle(RecyclerView.ViewHolder holder, SkinReportResult result) {
            ImageView img = (ImageView) holder.itemView.findViewById(R.id.skin_report_item_dark_circle_img_iv);

            if (result.getData() != null) {
                String imgUrl = result.getData().getPic();
                GlideImageLoader.with(img).load(imgUrl, requestOptions);
            }

            List<SkinReportResult.DarkCircle> darkCircleExtData = result.getDarkCircleExtData();

            // A level of 0 or below, or no extra data, hides the image container and leaves the
            // level and legend views untouched.
            if (result.getLevel() <= 0
                    || ListUtils.isEmpty(darkCircleExtData)) {
                holder.itemView.findViewById(R.id.skin_report_item_img_container).setVisibility(View.GONE);
                return;
            }

            TextView level1 = (TextView) holder.itemView.findViewById(R.id.skin_report_item_dark_circle_level1_tv);
            TextView level2 = (TextView) holder.itemView.findViewById(R.id.skin_report_item_dark_circle_level2_tv);
            TextView level3 = (TextView) holder.itemView.findViewById(R.id.skin_report_item_dark_circle_level3_tv);

            ImageView c1Img = (ImageView) holder.itemView.findViewById(R.id.skin_report_item_dark_circle_color1_view);
            ImageView c2Img = (ImageView) holder.itemView.findViewById(R.id.skin_report_item_dark_circle_color2_view);
            ImageView c3Img = (ImageView) holder.itemView.findViewById(R.id.skin_report_item_dark_circle_color3_view);

            TextView c1Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_dark_circle_color1_tv);
            TextView c2Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_dark_circle_color2_tv);
            TextView c3Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_dark_circle_color3_tv);

            int size = darkCircleExtData.size();
            // Cases fall through with no break: size 3 binds entries 2, 1, then 0, and size 2
            // binds 1 then 0. Sizes above 3 match no case and bind nothing. Since entry 0 is bound
            // last, if two entries share a level_position, entry 0's text and colour win that
            // slot.
            switch (size) {
                case 3:
                    bindDarkCircleHeader(c3Img, c3Tv, darkCircleExtData.get(2));
                    bindDarkCircleLevel(level1, level2, level3, darkCircleExtData.get(2));
                case 2:
                    bindDarkCircleHeader(c2Img, c2Tv, darkCircleExtData.get(1));
                    bindDarkCircleLevel(level1, level2, level3, darkCircleExtData.get(1));
                case 1:
                    bindDarkCircleHeader(c1Img, c1Tv, darkCircleExtData.get(0));
                    bindDarkCircleLevel(level1, level2, level3, darkCircleExtData.get(0));
            }
        }

        /**
         * Shows one legend swatch with its name; a null entry leaves both views as they were.
         */
        private void bindDarkCircleHeader(ImageView imageView, TextView title, SkinReportResult.DarkCircle data) {
            if (data == null) {
                return;
            }
            imageView.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            title.setText(data.getName());

            String colorStr = data.getColor();
            // An empty colour string means the swatch is an image loaded from pic; otherwise it is
            // a solid background colour.
            if (TextUtils.isEmpty(colorStr)) {
                GlideImageLoader.with(imageView).load(data.getPic(), requestOptions);
            } else {
                try {
                    imageView.setBackgroundColor(Color.parseColor(colorStr));
                } catch (Exception e) {
                    // A bad colour is only logged; the swatch stays visible with whatever
                    // background it had.
                    Debug.b("onBindDarkCircleViewHolder-2-颜色有误");
                }
            }
        }

        /**
         * Writes an entry's level text into one of three slots chosen by level_position and
         * colours it by the entry's level.
         */
        private void bindDarkCircleLevel(
                TextView level1,
                TextView level2,
                TextView level3,
                SkinReportResult.DarkCircle data) {

            if (data == null) {
                return;
            }
            int colorIndex = data.getLevel_position();
            int level = data.getLevel();

            // level_position 1 and 2 pick the first two slots; any other value, 0 and 3 included,
            // goes to the third.
            if (colorIndex == 1) {
                level1.setText(data.getLevel_txt());
                applyLevelColor(level1, level);
            } else if (colorIndex == 2) {
                level2.setText(data.getLevel_txt());
                applyLevelColor(level2, level);
            } else {
                level3.setText(data.getLevel_txt());
                applyLevelColor(level3, level);
            }
        }

        /**
         * Makes the view visible and colours its text by level: 1, 2 and 3 each get their own
         * colour, while 0, negatives and anything above 3 get black.
         */
        private void applyLevelColor(TextView textView, int level) {
            int colorId;
            switch (level) {
                case 1:
                    colorId = R.color.color_b5e1b8;
                    break;
                case 2:
                    colorId = R.color.color_ffbd6e;
                    break;
                case 3:
                    colorId = R.color.color_ff2a2a;
                    break;

                case 0:
                default:
                    colorId = R.color.black;
                    break;
            }
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(BaseApplication.a().getResources().getColor(colorId));
        }

        private void bindNumTitle(TextView titleTv, int position) {
            // With hideBottomView set, every card shows the number for overrideNumIndex whatever
            // its adapter position.
            position = hideBottomView ? overrideNumIndex : position;

            int stringId;
            // Indexes 0 to 5 map to num_1 to num_6; 6 and above, and any negative index, all use
            // num_7. Example: position 2 gives num_3.
            if (position == 0) {
                stringId = R.string.icon_assistant_facial_report_num_1;

            } else if (position == 1) {
                stringId = R.string.icon_assistant_facial_report_num_2;

            } else if (position == 2) {
                stringId = R.string.icon_assistant_facial_report_num_3;

            } else if (position == 3) {
                stringId = R.string.icon_assistant_facial_report_num_4;

            } else if (position == 4) {
                stringId = R.string.icon_assistant_facial_report_num_5;

            } else if (position == 5) {
                stringId = R.string.icon_assistant_facial_report_num_6;
            } else {
                stringId = R.string.icon_assistant_facial_report_num_7;
            }

            if (titleTv != null) {
                titleTv.setText(stringId);
            }
        }

        /**
         * Fills up to four blackhead tags from the extra data's strings.
         */
        private void bindBlackhead(RecyclerView.ViewHolder holder, SkinReportResult result) {
            TextView tag1Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_blackhead_tag1_tv);
            TextView tag2Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_blackhead_tag2_tv);
            TextView tag3Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_blackhead_tag3_tv);
            TextView tag4Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_blackhead_tag4_tv);

            SkinReportResult.BlackHead blackHead = result.getBlackHeadExtData();

            // Null extra data or an empty string list returns with the tags left as they were.
            if (blackHead == null
                    || ListUtils.isEmpty(blackHead.getData())) {
                return;
            }

            List<String> data = blackHead.getData();
            // Fall-through fills from the highest tag down: size 4 sets all four, size 2 sets tag2
            // then tag1. More than four strings match no case and set none, and tags above the
            // list size are not cleared.
            switch (blackHead.getData().size()) {
                case 4:
                    tag4Tv.setText(data.get(3));
                case 3:
                    tag3Tv.setText(data.get(2));
                case 2:
                    tag2Tv.setText(data.get(1));
                case 1:
                    tag1Tv.setText(data.get(0));
            }
        }

        /**
         * Same tag filling as bindBlackhead, but gated on the result's level.
         */
        private void bindAcne(RecyclerView.ViewHolder holder, SkinReportResult result) {
            TextView tag1Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_tag_1_tv);
            TextView tag2Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_tag_2_tv);
            TextView tag3Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_tag_3_tv);
            TextView tag4Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_tag_4_tv);

            SkinReportResult.Acne acne = result.getAcneExtData();

            // A level of 0 or below, or no acne data, hides the image container instead of filling
            // tags.
            if (result.getLevel() <= 0
                    || acne == null) {
                holder.itemView.findViewById(R.id.skin_report_item_img_container).setVisibility(View.GONE);
                return;
            }

            List<String> data = acne.getData();
            // Size 3 sets tag3, tag2, tag1 in that order; sizes above four match no case and set
            // nothing.
            switch (data.size()) {
                case 4:
                    tag4Tv.setText(data.get(3));
                case 3:
                    tag3Tv.setText(data.get(2));
                case 2:
                    tag2Tv.setText(data.get(1));
                case 1:
                    tag1Tv.setText(data.get(0));
            }
        }

        /**
         * Same pattern as bindAcne, using the spot tag ids and the spot extra data.
         */
        private void bindSpot(RecyclerView.ViewHolder holder, SkinReportResult result) {
            TextView tag1Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_spot_tag_1_tv);
            TextView tag2Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_spot_tag_2_tv);
            TextView tag3Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_spot_tag_3_tv);
            TextView tag4Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_item_spot_tag_4_tv);

            SkinReportResult.Spot spot = result.getSpotExtData();

            // A level of 0 or below, or no spot data, hides the image container and skips the
            // tags.
            if (result.getLevel() <= 0
                    || spot == null) {
                holder.itemView.findViewById(R.id.skin_report_item_img_container).setVisibility(View.GONE);
                return;
            }

            List<String> data = spot.getData();
            switch (data.size()) {
                case 4:
                    tag4Tv.setText(data.get(3));
                case 3:
                    tag3Tv.setText(data.get(2));
                case 2:
                    tag2Tv.setText(data.get(1));
                case 1:
                    tag1Tv.setText(data.get(0));
            }
        }

        /**
         * Pore cards get nothing beyond what bindTitle fills.
         */
        private void bindPore(RecyclerView.ViewHolder holder, SkinReportResult result) {
        }

        /**
         * Splits the wrinkle entries into an eye group and a face group, each shown as up to two
         * named pictures, and sets a dashed marker on the third type label.
         */
        private void bindWrinkle(RecyclerView.ViewHolder holder, SkinReportResult result) {
            TextView eyeTitleTv = (TextView) holder.itemView.findViewById(R.id.skin_report_wrinkle_eye_title_tv);
            TextView eye1Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_wrinkle_eye_1_tv);
            ImageView eye1Img = (ImageView) holder.itemView.findViewById(R.id.skin_report_wrinkle_eye_1_iv);
            TextView eye2Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_wrinkle_eye_2_tv);
            ImageView eye2Img = (ImageView) holder.itemView.findViewById(R.id.skin_report_wrinkle_eye_2_iv);

            TextView faceTitleTv = (TextView) holder.itemView.findViewById(R.id.skin_report_wrinkle_face_title_tv);
            TextView face1Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_wrinkle_face_1_tv);
            ImageView face1Img = (ImageView) holder.itemView.findViewById(R.id.skin_report_wrinkle_face_1_iv);
            TextView face2Tv = (TextView) holder.itemView.findViewById(R.id.skin_report_wrinkle_face_2_tv);
            ImageView face2Img = (ImageView) holder.itemView.findViewById(R.id.skin_report_wrinkle_face_2_iv);

            List<SkinReportResult.Wrinkle> wrinkleList = result.getWrinkleExtData();
            // No wrinkle data hides both groups, the three type labels and the guideline view,
            // then returns before the dashed marker is set.
            if (ListUtils.isEmpty(wrinkleList)) {
                bindWrinkleGroup(null, eyeTitleTv, eye1Tv, eye1Img, eye2Tv, eye2Img);
                bindWrinkleGroup(null, faceTitleTv, face1Tv, face1Img, face2Tv, face2Img);

                holder.itemView.findViewById(R.id.skin_report_wrinkle_type1_tv).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.skin_report_wrinkle_type2_tv).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.skin_report_wrinkle_type3_tv).setVisibility(View.GONE);

                holder.itemView.findViewById(R.id.report_guideline_view).setVisibility(View.GONE);
                return;
            }

            List<SkinReportResult.Wrinkle> eyeList = new ArrayList<>();
            List<SkinReportResult.Wrinkle> faceList = new ArrayList<>();
            for (SkinReportResult.Wrinkle wrinkle : wrinkleList) {
                // Only a position of exactly "eye" goes to the eye group; any other value, null
                // included, lands in the face group.
                if ("eye".equals(wrinkle.getPosition())) {
                    eyeList.add(wrinkle);
                } else {
                    faceList.add(wrinkle);
                }
            }
            // 眼部
            bindWrinkleGroup(eyeList, eyeTitleTv, eye1Tv, eye1Img, eye2Tv, eye2Img);

            // 面部
            bindWrinkleGroup(faceList, faceTitleTv, face1Tv, face1Img, face2Tv, face2Img);

            TextView type3View = (TextView) holder.itemView.findViewById(R.id.skin_report_wrinkle_type3_tv);
            // The label is switched to a software layer before the dashed drawable is attached to
            // it.
            type3View.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Drawable drawDashPath = BaseApplication.a().getResources().getDrawable(R.drawable.skin_report_wrinkle_type_yww_shape);
            // setCompoundDrawables draws the drawable at its existing bounds, so setBounds must
            // come first; without it the drawable has no size to draw in.
            drawDashPath.setBounds(0, 0, a_2.b(10.0F), a_2.b(1.0F));
            type3View.setCompoundDrawables(drawDashPath, null, null, null);
        }
    }

    /**
     * Shows zero, one or two entries of a group; with more than two only the first two appear, and
     * the title shows whenever at least one entry exists.
     */
    private void bindWrinkleGroup(List<SkinReportResult.Wrinkle> wrinkleList,
                                  TextView titleTv,
                                  TextView tv1,
                                  ImageView img1,
                                  TextView tv2,
                                  ImageView img2) {
        // null and an empty list are treated alike, which is how bindWrinkle hides a whole group
        // by passing null.
        if (wrinkleList == null || wrinkleList.size() == 0) {
            titleTv.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            img1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
        } else if (wrinkleList.size() == 1) {
            titleTv.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);

            tv1.setText(wrinkleList.get(0).getName());
            GlideImageLoader.with(img1)
                    .load(wrinkleList.get(0).getPic(), requestOptions);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            tv1.setVisibility(View.VISIBLE);
            img1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            img2.setVisibility(View.VISIBLE);

            tv1.setText(wrinkleList.get(0).getName());
            GlideImageLoader.with(img1)
                    .load(wrinkleList.get(0).getPic(), requestOptions);
            tv2.setText(wrinkleList.get(1).getName());
            GlideImageLoader.with(img2)
                    .load(wrinkleList.get(1).getPic(), requestOptions);
        }
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; NONE_RESULT
     * covers unknown keys and positions outside the list.
     */
    private static final int NONE_RESULT = 0;
    private static final int SKIN_QUALITY = 1;
    private static final int BLACKHEAD = 2;
    private static final int DARK_CIRCLE = 3;
    private static final int PORE = 4;
    private static final int SPOT = 5;
    private static final int WRINKLE = 6;
    private static final int ACNE = 7;

    /**
     * Marker holder with no fields; its class alone routes binding to bindQuality.
     */
    private class QualityViewHolder extends RecyclerView.ViewHolder {

        private QualityViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marker holder; its class routes binding to bindBlackhead.
     */
    private class BlackheadViewHolder extends RecyclerView.ViewHolder {

        private BlackheadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marker holder; its class routes binding to bindDarkCircle.
     */
    private class DarkCircleViewHolder extends RecyclerView.ViewHolder {

        private DarkCircleViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Marker holder; bindPore adds nothing, so these cards show only the title part.
     */
    private class PoreViewHolder extends RecyclerView.ViewHolder {

        private PoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marker holder; its class routes binding to bindSpot.
     */
    private class SpotViewHolder extends RecyclerView.ViewHolder {

        private SpotViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marker holder; its class routes binding to bindWrinkle.
     */
    private class WrinkleViewHolder extends RecyclerView.ViewHolder {

        private WrinkleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marker holder; its class routes binding to bindAcne.
     */
    private class AcneViewHolder extends RecyclerView.ViewHolder {

        private AcneViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for unknown keys; it matches no per-type branch, so only bindTitle runs for it.
     */
    private class NoneResultViewHolder extends RecyclerView.ViewHolder {

        private NoneResultViewHolder(View itemView) {
            super(itemView);
        }
    }
}
