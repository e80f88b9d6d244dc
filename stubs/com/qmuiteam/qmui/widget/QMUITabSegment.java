// Stand-in for the QMUI 1.x library's QMUITabSegment: a row of text tabs with an indicator under
// (or over) the selected one, kept in step with a ViewPager.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's QMUITabSegment is a HorizontalScrollView, but this is a plain LinearLayout. In
 * MODE_SCROLLABLE, tabs wider than the row are cut off rather than scrolled.
 */
public class QMUITabSegment extends LinearLayout {
    /** Tabs share the width equally. */
    public static final int MODE_FIXED = 1;
    /** Tabs take the width of their text. */
    public static final int MODE_SCROLLABLE = 0;
    private static final long DOUBLE_TAP_TIME = 300;

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex = -1;
    private int mode = MODE_FIXED;
    private boolean hasIndicator = true;
    private boolean indicatorTop = false;
    private boolean indicatorWidthAdjustContent = true;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private ViewPager viewPager;
    private long lastTapTime;
    private int lastTapIndex = -1;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    /**
     * No layout attributes are read here, so the indicator, colours and mode come only from the
     * setters. The library also takes them from its XML attributes.
     */
    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // The indicator takes the theme's primary colour when there is one.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        indicatorPaint.setColor(a.getColor(0, selectedColor));
        a.recycle();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    /** true draws the indicator along the top edge, false along the bottom. */
    public void setIndicatorPosition(boolean isIndicatorTop) {
        this.indicatorTop = isIndicatorTop;
        invalidate();
    }

    /** true makes the indicator as wide as the tab text, false as wide as the tab. */
    public void setIndicatorWidthAdjustContent(boolean adjustContent) {
        this.indicatorWidthAdjustContent = adjustContent;
        invalidate();
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        updateTabColors();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        updateTabColors();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        notifyDataChanged();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Tabs carry no count badge here (nothing sets one), so there is nothing left to hide. */
    public void hideSignCountView(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        invalidate();
    }

    /**
     * Follows the pager: a page change selects its tab and a tab click shows its page.
     * useAdapterTitle true replaces the tabs with the adapter's page titles.
     */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        viewPager = pager;
        if (useAdapterTitle && pager.getAdapter() != null) {
            tabs.clear();
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                tabs.add(new Tab(pager.getAdapter().getPageTitle(i)));
            }
        }
        // Only onPageSelected is handled, so the indicator jumps to the new tab instead of
        // following the pager while it scrolls, as it does in the library. Later changes to the
        // adapter don't rebuild the tabs either.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selectedIndex && position < tabs.size()) {
                    selectTab(position);
                }
            }
        });
        notifyDataChanged();
        if (pager.getCurrentItem() < tabs.size()) {
            selectTab(pager.getCurrentItem());
        }
    }

    /** Rebuilds the tab views from the tabs and the current colours and mode. */
    public void notifyDataChanged() {
        removeAllViews();
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tabView = new TextView(getContext());
            tabView.setText(tabs.get(i).getText());
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabView.setGravity(Gravity.CENTER);
            tabView.setMaxLines(1);
            tabView.setPadding(padding, 0, padding, 0);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            LayoutParams params = mode == MODE_FIXED
                    ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(tabView, params);
        }
        if (selectedIndex >= tabs.size()) {
            selectedIndex = -1;
        }
        updateTabColors();
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        if (index == selectedIndex) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(index);
            }
            return;
        }
        int oldIndex = selectedIndex;
        selectedIndex = index;
        updateTabColors();
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, true);
        }
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (oldIndex >= 0) {
                listener.onTabUnselected(oldIndex);
            }
            listener.onTabSelected(index);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void onTabClick(int index) {
        long now = System.currentTimeMillis();
        boolean doubleTap = index == lastTapIndex && index == selectedIndex && now - lastTapTime < DOUBLE_TAP_TIME;
        lastTapIndex = index;
        lastTapTime = now;
        if (doubleTap) {
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onDoubleTap(index);
            }
            return;
        }
        selectTab(index);
    }

    private void updateTabColors() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selectedIndex ? selectedColor : normalColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!hasIndicator || selectedIndex < 0 || selectedIndex >= getChildCount()) {
            return;
        }
        TextView tabView = (TextView) getChildAt(selectedIndex);
        float left = tabView.getLeft();
        float right = tabView.getRight();
        if (indicatorWidthAdjustContent) {
            float textWidth = tabView.getPaint().measureText(tabView.getText().toString());
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        float height = getResources().getDisplayMetrics().density * 2;
        float top = indicatorTop ? 0 : getHeight() - height;
        canvas.drawRect(left, top, right, top + height, indicatorPaint);
    }

    public static class Tab {
        private CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }
}
