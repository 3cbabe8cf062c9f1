/*
 * Shows a makeup analysis report as a list of cards in a HeaderFooterRecyclerView, one card per
 * part result. MakeupReportPanel keeps its own list of results and feeds it to the inner
 * ResultAdapter. The adapter maps each result's class (eye, lip, eyebrow, face, skin) to a view
 * type and layout, and uses a none-result layout for null entries and any other class. Binding a
 * card first fills the title block (number icon, title, tags, suggestion text) and then the part's
 * own section. In each section the nested horizontal lists get a layout manager and spacing only
 * once, but a fresh adapter every time. The selection flag and index set on the panel change only
 * the number icon, and they are read when a row is bound.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.adapter.BaseListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.BaseMakeupResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.BasePartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.EyePartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.EyebrowPartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.FacePartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.LipPartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.SkinPartBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.SkinPartResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.CommonPlanBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.EyeShadowPlanResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup.plan.EyelinerPlanResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter.AbcBlusherPlanAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter.AbcHighlightShadowPlanAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter.EyeShadowPlanAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter.EyelinerPlanAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter.LipPlanAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter.NoAbcNoTitlePlanAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter.NoAbcTitlePlanAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter.RecommendColorAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.head.adapter.SummaryOnlyPlanAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.IconFontView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.HeaderFooterRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.meitu.library.application.BaseApplication;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MakeupReportPanel {
    /**
     * Context of the list view, taken in the constructor and used to build the adapter.
     */
    private Context context;
    /**
     * The list that shows the cards; its header count shifts card positions in scrollToPart.
     */
    private HeaderFooterRecyclerView recyclerView;
    /**
     * Created and attached once in the constructor, then fed by setResults.
     */
    private ResultAdapter adapter;
    /**
     * Panel-owned list: setResults clears it and adds the caller's elements, so later changes to
     * the caller's list are not seen here.
     */
    private List<BasePartResult> results = new ArrayList<>();
    /**
     * When true, every card bound after that shows the number for selectedIndex instead of its own
     * position.
     */
    private boolean selectionMode;
    /**
     * Zero-based card number used in selection mode; 0 to 5 pick an icon, and any other value
     * leaves the icon untouched.
     */
    private int selectedIndex;
    /**
     * Offset passed with each scroll in scrollToPart, computed once in the constructor from
     * a_2.b(50.0F).
     */
    private int scrollOffset;

    /**
     * The adapter is attached here, so setResults can be called right after construction; the list
     * shows no cards until then.
     */
    public MakeupReportPanel(HeaderFooterRecyclerView recyclerView) {
        context = recyclerView.getContext();
        this.recyclerView = recyclerView;
        scrollOffset = com.meitu.library.util.c.a_2.b(50.0F);
        adapter = new ResultAdapter(context);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Neither this setter nor setSelectionMode refreshes any row; the value is read in
     * setIndexIcon only when a row is next bound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * A null or empty argument leaves the panel list empty, so the adapter receives an empty list
     * rather than null. The same panel-owned list instance is handed to replaceAll on every call.
     */
    public void setResults(List<BasePartResult> results) {
        // Cleared first so that repeated calls replace the previous results instead of appending
        // to them.
        this.results.clear();
        if (!ListUtils.isEmpty(results)) {
            this.results.addAll(results);
        }
        adapter.replaceAll(this.results);
    }

    void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * sectionIndex counts cards only, and header views come before the cards in the list, so the
     * header count is added. Example: with one header, sectionIndex 2 becomes position 3, which is
     * scrolled to with scrollOffset.
     */
    void scrollToPart(int sectionIndex) {
        int index = sectionIndex + recyclerView.getHeaderViewsCount();
        recyclerView.scrollToPositionWithOffset(index, scrollOffset);
    }

    /**
     * Adapter for the report cards; items and inflater come from BaseListAdapter. getItemViewType
     * and onBindViewHolder test the result classes in the same order, so the layout created for a
     * view type is the one that the matching bind branch expects.
     */
    class ResultAdapter extends BaseListAdapter<BasePartResult, RecyclerView.ViewHolder> {

        ResultAdapter(Context context) {
            super(context);
        }

        /**
         * Fills the title block shared by the card layouts. The skin card builds its tags and
         * suggestion from its two sub-parts, while every other card takes them straight from the
         * item.
         */
        private void bindTitle(RecyclerView.ViewHolder holder, int position, @NonNull BasePartResult itemData) {
            IconFontView iconFontView = (IconFontView) holder.itemView.findViewById(R.id.makeup_report_result_title_ifv);
            TextView titleTextView = (TextView) holder.itemView.findViewById(R.id.makeup_report_result_title_tv);
            TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.itemView.findViewById(R.id.makeup_report_result_tags_tfl);
            TextView suggestionTextView = (TextView) holder.itemView.findViewById(R.id.makeup_report_result_suggestion_tv);
            // The adapter position picks the number icon, unless selection mode replaces it with
            // selectedIndex.
            setIndexIcon(position, iconFontView);
            titleTextView.setText(itemData.getPartTitleName());

            String retSuggest;
            if (itemData instanceof SkinPartBean) {
                SkinPartBean skinData = (SkinPartBean) itemData;
                SkinPartResult skinPart = skinData.getSkinPart();
                BaseMakeupResult baseMakeupPart = skinData.getBaseMakeupPart();
                // A missing skin part still gets a tag adapter, built on an empty list, which
                // clears any tags left from an earlier bind of the same holder.
                bindTags(tagFlowLayout, skinPart != null ? skinPart.getTags() : null);

                StringBuilder skinQuestion = new StringBuilder(com.meitu.library.util.a.b_2.d(R.string.makeup_report_skin_problem));
                if (skinPart != null) {
                    for (String question : skinPart.getQuestion()) {
                        skinQuestion.append(question).append("\uff0c");
                    }
                }
                if (baseMakeupPart != null) {
                    skinQuestion.append(baseMakeupPart.getSuggest());
                }
                retSuggest = skinQuestion.toString();
            } else {
                // Non-skin cards pass their own tags, null included, which bindTags turns into an
                // empty tag list.
                bindTags(tagFlowLayout, itemData.getTags());
                retSuggest = itemData.getSuggest();
            }

            // Always set, so a recycled holder never keeps the suggestion text of the card it
            // showed before.
            suggestionTextView.setText(retSuggest);
        }

        /**
         * Maps a zero-based number to one of six numbered icon strings. In selection mode the
         * given position is ignored and selectedIndex is used instead. Every card bound then shows
         * the same number: for example, selectedIndex 2 shows the num_3 icon on each card.
         */
        private void setIndexIcon(int position, IconFontView indexIfv) {
            int indexResId;
            if (selectionMode) {
                position = selectedIndex;
            }
            switch (position) {
                case 0:
                    indexResId = R.string.icon_assistant_facial_report_num_1;
                    break;

                case 1:
                    indexResId = R.string.icon_assistant_facial_report_num_2;
                    break;

                case 2:
                    indexResId = R.string.icon_assistant_facial_report_num_3;
                    break;

                case 3:
                    indexResId = R.string.icon_assistant_facial_report_num_4;
                    break;

                case 4:
                    indexResId = R.string.icon_assistant_facial_report_num_5;
                    break;

                case 5:
                    indexResId = R.string.icon_assistant_facial_report_num_6;
                    break;

                // Numbers of 6 or more, and negative ones, return before setText, so the icon
                // keeps whatever text the view already had.
                default:
                    return;
            }

            indexIfv.setText(com.meitu.library.util.a.b_2.d(indexResId));
        }

        /**
         * Binds the eye card: recommended and caution color strips, the eye shadow plan and the
         * eyeliner plan. Each nested list gets its layout manager and spacing only while it has
         * none, and an adapter built from the item on every bind. A holder that is bound again
         * therefore keeps one decoration and shows the new item's data.
         */
        private void bindEyeSection(RecyclerView.ViewHolder holder, @NonNull EyePartResult item) {

            // Strip of recommended colors, read from getRecommend_color.
            RecyclerView recommendColorRv = (RecyclerView) holder.itemView.findViewById(R.id.makeup_report_result_eye_analysis_recommend_rv);
            // A layout manager is created only for a view that has none, so rebinding a recycled
            // holder keeps the one it already has.
            if (recommendColorRv.getLayoutManager() == null) {
                recommendColorRv.setLayoutManager(new MTLinearLayoutManager(BaseApplication.a(), MTLinearLayoutManager.HORIZONTAL, false));
            }
            // Checking the decoration count keeps spacing from piling up when the same holder is
            // bound again and again.
            if (recommendColorRv.getItemDecorationCount() == 0) {
                SpacingItemDecoration decoration = new SpacingItemDecoration();
                decoration.setSpacing(com.meitu.library.util.c.a_2.b(3.0F));
                recommendColorRv.addItemDecoration(decoration);
            }
            // A new adapter on every bind replaces the colors of the item this holder showed
            // before.
            recommendColorRv.setAdapter(new RecommendColorAdapter(item.getRecommend_color()));
            RecyclerView nonRecommendColorRv = (RecyclerView) holder.itemView.findViewById(R.id.makeup_report_result_eye_analysis_not_recommend_rv);
            if (nonRecommendColorRv.getLayoutManager() == null) {
                nonRecommendColorRv.setLayoutManager(new MTLinearLayoutManager(BaseApplication.a(), MTLinearLayoutManager.HORIZONTAL, false));
            }
            if (nonRecommendColorRv.getItemDecorationCount() == 0) {
                SpacingItemDecoration decoration = new SpacingItemDecoration();
                decoration.setSpacing(com.meitu.library.util.c.a_2.b(3.0F));
                nonRecommendColorRv.addItemDecoration(decoration);
            }
            // Caution colors use the same adapter class and spacing as the recommended strip.
            nonRecommendColorRv.setAdapter(new RecommendColorAdapter(item.getCaution_color()));

            TextView eyeShadowContentTv = (TextView) holder.itemView.findViewById(R.id.makeup_report_result_eye_analysis_content_tv);
            EyeShadowPlanResult eyeShadowPlan = item.getPlan_eye_shadow();
            // With no eye shadow plan the text view keeps whatever it held, and so does the
            // suggestion list below.
            if (eyeShadowPlan != null) {
                eyeShadowContentTv.setText(eyeShadowPlan.getSummary());
            }
            // Eye shadow plan list; its layout manager is set even when there is no plan to show
            // yet.
            RecyclerView suggestionRv = (RecyclerView) holder.itemView.findViewById(R.id.makeup_report_result_eye_analysis_suggestion_rv);
            if (suggestionRv.getLayoutManager() == null) {
                suggestionRv.setLayoutManager(new MTLinearLayoutManager(BaseApplication.a(), MTLinearLayoutManager.HORIZONTAL, false));
            }
            // With a null plan no adapter is attached now; a later bind that has a plan attaches
            // one built from it.
            if (eyeShadowPlan != null) {
                suggestionRv.setAdapter(new EyeShadowPlanAdapter(eyeShadowPlan.getPlan()));
            }
            // Eyeliner follows the eye shadow pattern: its summary and plan list change only when
            // an eyeliner plan is present.
            TextView eyeLinerContentTv = (TextView) holder.itemView.findViewById(R.id.makeup_report_result_eye_summary_content_tv);
            EyelinerPlanResult eyelinerPlan = item.getPlan_eyeliner();
            if (eyelinerPlan != null) {
                eyeLinerContentTv.setText(eyelinerPlan.getSummary());
            }
            RecyclerView eyeLinerSuggestionRv = (RecyclerView) holder.itemView.findViewById(R.id.makeup_report_result_eye_summary_suggestion_rv);
            if (eyeLinerSuggestionRv.getLayoutManager() == null) {
                eyeLinerSuggestionRv.setLayoutManager(new MTLinearLayoutManager(BaseApplication.a(), MTLinearLayoutManager.HORIZONTAL, false));
            }
            // A null eyeliner plan leaves any adapter from an earlier bind attached, so that list
            // keeps showing the earlier item's plan.
            if (eyelinerPlan != null) {
                eyeLinerSuggestionRv.setAdapter(new EyelinerPlanAdapter(eyelinerPlan.getPlan()));
            }
        }

        /**
         * Eyebrow card: caution text, summary and a plan list. The plan adapter is replaced on
         * every bind, as in the other sections.
         */
        private void bindEyebrowSection(RecyclerView.ViewHolder holder, @NonNull EyebrowPartResult item) {
            // Eyebrow caution is plain text rather than a color strip, and it is set on every
            // bind.
            TextView nonRecommondTv = (TextView) holder.itemView.findViewById(R.id.makeup_report_result_eyebrow_analysis_not_recommend_tv);
            nonRecommondTv.setText(item.getCaution_txt());
            TextView contentTv = (TextView) holder.itemView.findViewById(R.id.makeup_report_result_eyebrow_analysis_content_tv);
            contentTv.setText(item.getSummary());

            RecyclerView suggestionRv = (RecyclerView) holder.itemView.findViewById(R.id.makeup_report_result_eyebrow_analysis_suggestion_rv);
            if (suggestionRv.getLayoutManager() == null) {
                suggestionRv.setLayoutManager(new MTLinearLayoutManager(BaseApplication.a(), MTLinearLayoutManager.HORIZONTAL, false));
            }
            // No spacing decoration is added to this list, unlike the color strips in the eye and
            // lip cards.
            suggestionRv.setAdapter(new NoAbcTitlePlanAdapter(item.getPlan()));
        }

        /**
         * Face card: a trimming part and a blush part, each a summary text plus a horizontal plan
         * list. Both texts and both adapters are replaced on every bind, and neither list gets a
         * spacing decoration.
         */
        private void bindFaceSection(RecyclerView.ViewHolder holder, @NonNull FacePartResult item) {
            TextView contentTv = (TextView) holder.itemView.findViewById(R.id.makeup_report_result_face_summary_content_tv);
            contentTv.setText(item.getTrimming_summary());

            RecyclerView sugesstionRv = (RecyclerView) holder.itemView.findViewById(R.id.makeup_report_result_face_summary_suggestion_rv);
            if (sugesstionRv.getLayoutManager() == null) {
                sugesstionRv.setLayoutManager(new MTLinearLayoutManager(BaseApplication.a(), MTLinearLayoutManager.HORIZONTAL, false));
            }
            // The trimming plan is shown by AbcHighlightShadowPlanAdapter.
            sugesstionRv.setAdapter(new AbcHighlightShadowPlanAdapter(item.getTrimming_plan()));

            TextView contentBlusherTv = (TextView) holder.itemView.findViewById(R.id.makeup_report_result_blusher_summary_content_tv);
            contentBlusherTv.setText(item.getBlush_summary());
            RecyclerView sugesstionBlusherRv = (RecyclerView) holder.itemView.findViewById(R.id.makeup_report_result_blusher_summary_suggestion_rv);
            if (sugesstionBlusherRv.getLayoutManager() == null) {
                sugesstionBlusherRv.setLayoutManager(new MTLinearLayoutManager(BaseApplication.a(), MTLinearLayoutManager.HORIZONTAL, false));
            }
            // The blush plan is shown by its own adapter class, AbcBlusherPlanAdapter.
            sugesstionBlusherRv.setAdapter(new AbcBlusherPlanAdapter(item.getBlush_plan()));
        }

        /**
         * Lip card: caution colors with spacing, then summary, then plan list. Layout managers and
         * spacing are applied only when absent; adapters are replaced on every bind.
         */
        private void bindLipSection(RecyclerView.ViewHolder holder, @NonNull LipPartResult item) {
            // Strip of caution colors, using the same a_2.b(3.0F) spacing as the eye card's
            // strips.
            RecyclerView nonRecommondRv = (RecyclerView) holder.itemView.findViewById(R.id.makeup_report_result_mouth_analysis_not_recommend_rv);
            if (nonRecommondRv.getLayoutManager() == null) {
                nonRecommondRv.setLayoutManager(new MTLinearLayoutManager(BaseApplication.a(), MTLinearLayoutManager.HORIZONTAL, false));
            }
            if (nonRecommondRv.getItemDecorationCount() == 0) {
                SpacingItemDecoration decoration = new SpacingItemDecoration();
                decoration.setSpacing(com.meitu.library.util.c.a_2.b(3.0F));
                nonRecommondRv.addItemDecoration(decoration);
            }
            nonRecommondRv.setAdapter(new RecommendColorAdapter(item.getCaution_color()));

            TextView contentTv = (TextView) holder.itemView.findViewById(R.id.makeup_report_result_mouth_analysis_content_tv);
            // The summary is set even when it is null, so the text always follows the current
            // item.
            contentTv.setText(item.getSummary());

            RecyclerView suggestionRv = (RecyclerView) holder.itemView.findViewById(R.id.makeup_report_result_mouth_analysis_suggestion_rv);
            if (suggestionRv.getLayoutManager() == null) {
                suggestionRv.setLayoutManager(new MTLinearLayoutManager(BaseApplication.a(), MTLinearLayoutManager.HORIZONTAL, false));
            }
            // Plan list for the lip card, rebuilt from the item on each bind.
            suggestionRv.setAdapter(new LipPlanAdapter(item.getPlan()));
        }

        /**
         * Skin card: the foundation part comes from the base-makeup result and the concealer part
         * from the skin result. Either result may be null, and the two are handled separately.
         */
        private void bindSkinSection(RecyclerView.ViewHolder holder, @NonNull SkinPartBean item) {
            TextView foundationContentTv = (TextView) holder.itemView.findViewById(R.id.makeup_report_result_foundation_summary_content_tv);
            BaseMakeupResult baseMakeupPart = item.getBaseMakeupPart();
            // Without a base-makeup part, the foundation text and its plan list keep whatever an
            // earlier bind left in them.
            if (baseMakeupPart != null) {
                foundationContentTv.setText(baseMakeupPart.getSummary());
            }
            RecyclerView foundationSuggestionRv = (RecyclerView) holder.itemView.findViewById(R.id.makeup_report_result_foundation_summary_suggestion_rv);
            if (foundationSuggestionRv.getLayoutManager() == null) {
                foundationSuggestionRv.setLayoutManager(new MTLinearLayoutManager(BaseApplication.a(), MTLinearLayoutManager.HORIZONTAL, false));
            }
            if (baseMakeupPart != null) {
                foundationSuggestionRv.setAdapter(new SummaryOnlyPlanAdapter(baseMakeupPart.getPlan()));
            }

            TextView concealerContentTv = (TextView) holder.itemView.findViewById(R.id.makeup_report_result_concealer_summary_content_tv);
            RecyclerView concealerSuggestionRv = (RecyclerView) holder.itemView.findViewById(R.id.makeup_report_result_concealer_summary_suggestion_rv);
            SkinPartResult skinPart = item.getSkinPart();
            // These empty defaults mean a missing skin part still yields a one-item summary list,
            // with an empty summary.
            String skinProblem = "";
            String imgSkinProblem = "";
            // The concealer text is updated only when a skin part exists; otherwise it keeps the
            // text it already had.
            if (skinPart != null) {
                concealerContentTv.setText(skinPart.getSuggest());
                imgSkinProblem = skinPart.getPic();
                skinProblem = skinPart.getSummary();
            }
            // With a picture the concealer plan is shown as an image card, otherwise as summary text only
            if (!TextUtils.isEmpty(imgSkinProblem)) {
                // The one-item list is built on every bind and set as a new adapter.
                List<CommonPlanBean> plans = new ArrayList<>();
                // The single bean carries both the picture and the summary text for
                // NoAbcNoTitlePlanAdapter.
                CommonPlanBean bean = new CommonPlanBean();
                bean.setPic(imgSkinProblem);
                bean.setSummary(skinProblem);
                plans.add(bean);

                // Both branches share one list view, so each runs the layout manager guard, and
                // switching between picture and text cards only swaps the adapter.
                if (concealerSuggestionRv.getLayoutManager() == null) {
                    concealerSuggestionRv.setLayoutManager(new MTLinearLayoutManager(BaseApplication.a(), MTLinearLayoutManager.HORIZONTAL, false));
                }
                concealerSuggestionRv.setAdapter(new NoAbcNoTitlePlanAdapter(plans));
            } else {
                // Text-only case: the bean has no picture and is shown by the summary-only
                // adapter. TextUtils.isEmpty treats null and "" alike, so both land here.
                List<CommonPlanBean> plans = new ArrayList<>();
                CommonPlanBean bean = new CommonPlanBean();
                bean.setSummary(skinProblem);
                plans.add(bean);

                if (concealerSuggestionRv.getLayoutManager() == null) {
                    concealerSuggestionRv.setLayoutManager(new MTLinearLayoutManager(BaseApplication.a(), MTLinearLayoutManager.HORIZONTAL, false));
                }
                concealerSuggestionRv.setAdapter(new SummaryOnlyPlanAdapter(plans));
            }
        }

        /**
         * Builds a new tag adapter on every call, which drops the tags of the previous item; a
         * null layout skips the call entirely.
         */
        private void bindTags(final TagFlowLayout tagFlowLayout, List<String> tags) {
            if (tagFlowLayout != null) {
                if (tags == null) {
                    tags = new ArrayList<>();
                }
                tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String item) {
                        // Each tag is inflated against the flow layout for its layout params but
                        // not attached, because the view is returned to the TagFlowLayout adapter,
                        // which places it.
                        TextView tag = (TextView) inflater.inflate(R.layout.assistant_report_tag_item, tagFlowLayout, false);
                        tag.setText(item);
                        return tag;
                    }
                });
            }
        }

        /**
         * View types: 1 eye, 2 lip, 3 eyebrow, 4 face, 5 skin. A null entry, an out-of-range
         * position or any other class gives 0. These numbers must match the cases in
         * onCreateViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            if (items != null && position >= 0 && position < items.size()) {
                BasePartResult basePartResult = items.get(position);
                if (basePartResult instanceof EyePartResult) {
                    return 1;
                } else if (basePartResult instanceof LipPartResult) {
                    return 2;
                } else if (basePartResult instanceof EyebrowPartResult) {
                    return 3;
                } else if (basePartResult instanceof FacePartResult) {
                    return 4;
                } else if (basePartResult instanceof SkinPartBean) {
                    return 5;
                }
            }

            // Type 0 leads to the none-result layout.
            return 0;
        }

        /**
         * Binds the title block first, then the section for the item's class. A null entry returns
         * before any binding, so its none-result layout stays as inflated.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (items != null && position >= 0 && position < items.size()) {
                BasePartResult basePartResult = items.get(position);
                if (basePartResult == null) {
                    return;
                }
                // Runs before the class test, so every non-null item, whatever its class, gets the
                // title block bound.
                bindTitle(holder, position, basePartResult);
                if (basePartResult instanceof EyePartResult) {
                    bindEyeSection(holder, (EyePartResult) basePartResult);
                } else if (basePartResult instanceof LipPartResult) {
                    bindLipSection(holder, (LipPartResult) basePartResult);
                } else if (basePartResult instanceof EyebrowPartResult) {
                    bindEyebrowSection(holder, (EyebrowPartResult) basePartResult);
                } else if (basePartResult instanceof FacePartResult) {
                    bindFaceSection(holder, (FacePartResult) basePartResult);
                } else if (basePartResult instanceof SkinPartBean) {
                    bindSkinSection(holder, (SkinPartBean) basePartResult);
                }
            }
        }

        /**
         * Creates a holder from the view type. The holder classes hold no view fields, and views
         * are found by id on each bind, so the layout chosen here must contain every id the
         * matching bind method looks up.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    return new EyeHolder(inflater.inflate(R.layout.makeup_report_item_eye_layout, parent, false));
                case 2:
                    return new LipHolder(inflater.inflate(R.layout.makeup_report_item_mouth_layout, parent, false));
                case 3:
                    return new EyebrowHolder(inflater.inflate(R.layout.makeup_report_item_eyebrow_layout, parent, false));
                case 4:
                    return new FaceHolder(inflater.inflate(R.layout.makeup_report_item_face_layout, parent, false));
                case 5:
                    return new SkinHolder(inflater.inflate(R.layout.makeup_report_item_skin_layout, parent, false));
                default:
                    // Type 0, and any type not listed above, gets the none-result layout.
                    return new NoResultHolder(inflater.inflate(R.layout.assistant_report_none_result_layout, parent, false));
            }
        }

        /**
         * The holder classes below differ only by type; each one just wraps the inflated view for
         * its card kind.
         */
        private class EyeHolder extends RecyclerView.ViewHolder {
            private EyeHolder(View itemView) {
                super(itemView);
            }
        }

        private class EyebrowHolder extends RecyclerView.ViewHolder {
            private EyebrowHolder(View itemView) {
                super(itemView);
            }
        }

        private class LipHolder extends RecyclerView.ViewHolder {
            private LipHolder(View itemView) {
                super(itemView);
            }
        }

        private class FaceHolder extends RecyclerView.ViewHolder {
            private FaceHolder(View itemView) {
                super(itemView);
            }
        }

        private class SkinHolder extends RecyclerView.ViewHolder {
            private SkinHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holder for the none-result layout used by view type 0.
         */
        private class NoResultHolder extends RecyclerView.ViewHolder {
            private NoResultHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
