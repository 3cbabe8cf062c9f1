// Stand-in for the SectionedRecyclerViewAdapter library's section (b_2): one header row and a() item rows, from two layouts.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class b_2 {
    final int headerLayoutId;
    final int itemLayoutId;

    public b_2(int headerLayoutId, int itemLayoutId) {
        this.headerLayoutId = headerLayoutId;
        this.itemLayoutId = itemLayoutId;
    }

    /** The number of item rows. */
    public abstract int a();

    /** The header's holder. */
    public abstract RecyclerView.ViewHolder b(View view);

    /** An item's holder. */
    public abstract RecyclerView.ViewHolder a(View view);

    /** Binds the header. */
    public abstract void a(RecyclerView.ViewHolder holder);

    /** Binds the item at position within this section. */
    public abstract void a(RecyclerView.ViewHolder holder, int position);
}
