/*
 * Builds one home tab from a fixed inflated layout that holds a background image, a circular icon
 * background, an icon and a label. It fills these views from XML attributes and exposes them so
 * that another class can animate them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CircleImageView;

public class HomeTabLayout extends RelativeLayout {

    private ImageView tabBgIV;
    private ImageView iconIV;
    private CircleImageView iconBgCIV;
    private TextView tabTextTV;

    public HomeTabLayout(Context context) {
        this(context, null);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the children to this layout and returns it.
        View view = View.inflate(context, R.layout.home_tab_layout, this);

        tabBgIV = view.findViewById(R.id.home_tab_bg_iv);
        iconIV = view.findViewById(R.id.home_tab_icon_iv);
        iconBgCIV = view.findViewById(R.id.home_tab_icon_bg_civ);
        tabTextTV = view.findViewById(R.id.home_tab_text_tv);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeTabLayout);
            // The indexes are positions in the styleable array, with -1 marking an unset
            // attribute. The first resource is applied to the circular icon background, not to
            // tabBgIV.
            int tabBgSrcId = typedArray.getResourceId(0, -1);
            int iconSrcId = typedArray.getResourceId(1, -1);
            CharSequence text = typedArray.getText(2);

            if (!TextUtils.isEmpty(text)) {
                tabTextTV.setText(text);
            } else {
                // A missing or empty label is removed from layout instead of being left blank.
                tabTextTV.setVisibility(View.GONE);
            }

            if (tabBgSrcId != -1) {
                iconBgCIV.setImageResource(tabBgSrcId);
            }

            if (iconSrcId != -1) {
                iconIV.setImageResource(iconSrcId);
            }

            typedArray.recycle();
        }

        // Lets the children draw past the tab's bounds, so that scaled-up children are not cut off
        // at its edge.
        setClipChildren(false);

        setGravity(Gravity.CENTER);
    }

    public CircleImageView getIconBgCIV() {
        return iconBgCIV;
    }

    public ImageView getIconIV() {
        return iconIV;
    }

    public ImageView getTabBgIV() {
        return tabBgIV;
    }

    public TextView getTabTextTV() {
        return tabTextTV;
    }

    public void setIconDrawable(int resId) {
        iconIV.setImageResource(resId);
    }

    public void setTabTextTV(String text) {
        // null keeps the current text; an empty string is set, and the view's visibility does not
        // change.
        if (text != null) {
            tabTextTV.setText(text);
        }
    }
}
