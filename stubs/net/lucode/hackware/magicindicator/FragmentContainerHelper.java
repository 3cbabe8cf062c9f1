// Stand-in for the MagicIndicator library's FragmentContainerHelper: moves indicators to a page when there is no ViewPager.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> magicIndicators = new ArrayList<>();
    private int lastSelectedIndex = -1;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        magicIndicators.add(magicIndicator);
    }

    /** Selects the page in every attached indicator; smooth or not, the indicators end on index. */
    public void handlePageSelected(int index, boolean smooth) {
        if (lastSelectedIndex == index) {
            return;
        }
        lastSelectedIndex = index;
        for (MagicIndicator indicator : magicIndicators) {
            indicator.onPageScrollStateChanged(smooth ? ViewPager.SCROLL_STATE_SETTLING : ViewPager.SCROLL_STATE_IDLE);
            indicator.onPageSelected(index);
            indicator.onPageScrolled(index, 0f, 0);
            indicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }

    public void a(int index, boolean smooth) {
        handlePageSelected(index, smooth);
    }

    public void setDuration(int duration) {
    }

    public void a(int duration) {
        setDuration(duration);
    }
}
