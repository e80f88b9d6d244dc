// Stand-in for HeaderViewPager's HeaderScrollHelper: which inner view HeaderViewPager checks before
// it lets the header come back down.
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    /** Implemented by each page that holds a vertically scrolling view. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    /** True when the container's view shows its top (or there is no view). */
    public static boolean isTop(ScrollableContainer container) {
        if (container == null) {
            return true;
        }
        View view = container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
