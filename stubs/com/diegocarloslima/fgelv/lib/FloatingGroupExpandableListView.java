// Stand-in for fgelv's FloatingGroupExpandableListView (not served): an ExpandableListView that keeps the floating-group switch.
package com.diegocarloslima.fgelv.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class FloatingGroupExpandableListView extends ExpandableListView {
    private boolean floatingGroupEnabled;

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatingGroupEnabled(boolean enabled) {
        floatingGroupEnabled = enabled;
    }

    public boolean isFloatingGroupEnabled() {
        return floatingGroupEnabled;
    }
}
