// Stand-in for the MagicIndicator library's simple text title (b_2): one colour when selected, another when not.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class b_2 extends TextView implements IPagerTitleView {
    protected int selectedColor;
    protected int normalColor;

    public b_2(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // Unlike the library's simple title, this stub sets no horizontal padding and no end
        // ellipsis.
        setSingleLine();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        a(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        b(index, totalCount);
    }

    /** Selected (onSelected under its short name). */
    public void a(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    /** Deselected (onDeselected under its short name). */
    public void b(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
