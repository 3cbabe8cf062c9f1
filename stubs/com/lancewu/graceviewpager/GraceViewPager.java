// Stand-in for the GraceViewPager library's GraceViewPager: a support ViewPager that takes the library's page transformer.
package com.lancewu.graceviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GraceViewPager extends ViewPager {

    public GraceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the page transformer; reverseDrawingOrder as in ViewPager.setPageTransformer. */
    public void a(boolean reverseDrawingOrder, b_2 transformer) {
        setPageTransformer(reverseDrawingOrder, transformer);
    }
}
