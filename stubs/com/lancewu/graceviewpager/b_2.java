// Stand-in for the GraceViewPager library's page transformer (b_2): hands each page and its position to a(View, float).
package com.lancewu.graceviewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class b_2 implements ViewPager.PageTransformer {
    public b_2(@NonNull c_2 adapter) {
    }

    /** position: 0 for the centred page, -1 one page to the left, 1 one page to the right. */
    public abstract void a(@NonNull View page, float position);

    @Override
    public void transformPage(@NonNull View page, float position) {
        a(page, position);
    }
}
