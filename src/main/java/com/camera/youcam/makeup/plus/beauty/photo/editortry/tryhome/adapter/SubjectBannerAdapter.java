/*
 * Feeds Subject items to a card banner through a data provider. The provider returns each
 * subject's picture, and a click on a card sends a statistics report and opens the subject detail
 * screen. Both provider methods check the position against data: an invalid position or null data
 * gives an empty picture or ignores the click.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.adapter;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Subject;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.BaseBannerAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.CardBannerView;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.stats.TryMakeupStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.activity.SubjectDetailActivity;

import java.util.List;

public class SubjectBannerAdapter extends BaseBannerAdapter<Subject> {
    public SubjectBannerAdapter(CardBannerView hostView, List<Subject> data) {
        super(hostView, data, 0.88533336F);
    }

    private void openSubject(Subject subject) {
        if(subject == null) {
            return;
        }
        // Before reporting and navigating, the banner's auto-scroll is paused, with 1000 ms passed
        // as the duration.
        bannerView.pauseAutoScroll(1000L);
        // The subject id becomes a string once for the report and again for the detail intent, so
        // both carry the same value.
        TryMakeupStatistics.instance.report("", String.valueOf(subject.getId()));
        context.startActivity(SubjectDetailActivity.createIntent(context, String.valueOf(subject.getId())));
    }

    private void bindSubject(Subject subject, int type) {
    }

    @Override
    public BaseBannerAdapter.BannerDataProvider createBannerProvider() {
        return new BaseBannerAdapter.BannerDataProvider() {
            @Override
            public String getPic(int position) {
                // With three subjects, position 3 fails this check and yields an empty string
                // instead of throwing.
                if(data == null || data.size() <= position) {
                    return "";
                }
                return data.get(position).getPic();
            }

            @Override
            public void onItemClick(int position) {
                // Returns early when isFastClick(500L) reports a fast click, before the bounds
                // check and before any navigation.
                if (MTBaseActivity.isFastClick(500L)) {
                    return;
                }
                if(data == null || data.size() <= position) {
                    return;
                }
                openSubject(data.get(position));
            }
        };
    }

    @Override
    public void onBindItem(int index) {
        // Unlike the provider methods, this indexes data with no null or bounds check, so index
        // must be valid.
        bindSubject(data.get(index), 1);
    }
}
