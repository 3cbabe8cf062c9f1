// Stand-in for the MagicIndicator library's CommonPagerTitleView: a title made of any layout, told of its state by a listener.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {
    private OnPagerTitleChangeListener listener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, null));
    }

    public void setContentView(View contentView) {
        removeAllViews();
        if (contentView != null) {
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (listener != null) {
            // This call goes through the short-named a, which by default hands on to onSelected.
            // The library's view calls onSelected directly, so a listener that overrides a behaves
            // differently there.
            listener.a(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (listener != null) {
            listener.b(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) {
            listener.a(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) {
            listener.b(index, totalCount, enterPercent, leftToRight);
        }
    }

    /**
     * a(index, total): selected; b(index, total): deselected; the four-argument forms: leave and
     * enter. Callers implement either these or the named forms (onSelected, onDeselected, onLeave,
     * onEnter), which these hand on to.
     */
    public interface OnPagerTitleChangeListener {
        default void a(int index, int totalCount) {
            onSelected(index, totalCount);
        }

        default void a(int index, int totalCount, float leavePercent, boolean leftToRight) {
            onLeave(index, totalCount, leavePercent, leftToRight);
        }

        default void b(int index, int totalCount) {
            onDeselected(index, totalCount);
        }

        default void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
            onEnter(index, totalCount, enterPercent, leftToRight);
        }

        default void onSelected(int index, int totalCount) {
        }

        default void onDeselected(int index, int totalCount) {
        }

        default void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        }

        default void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        }
    }
}
