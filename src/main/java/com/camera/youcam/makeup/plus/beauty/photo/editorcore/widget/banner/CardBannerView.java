package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

/**
 * A banner of cards: the current card is centred at its adapter's width ratio, with the
 * neighbouring cards peeking in at the sides.
 */
public class CardBannerView extends BannerView {
    private float cardRatio = 1f;

    public CardBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter instanceof BaseBannerAdapter) {
            cardRatio = ((BaseBannerAdapter<?>) adapter).ratio;
        }
        applyPadding(getWidth());
        super.setAdapter(adapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyPadding(w);
    }

    private void applyPadding(int width) {
        int side = (int) (width * (1f - cardRatio) / 2f);
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
    }
}
