// Stand-in for fgelv's FloatingGroupExpandableListView (not served): an ExpandableListView; the floating-group switch is taken and left unused.
package com.diegocarloslima.fgelv.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class FloatingGroupExpandableListView extends ExpandableListView {
    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatingGroupEnabled(boolean enabled) {
    }
}
