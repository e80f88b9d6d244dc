package com.norraFen.yjsh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.lzy.widget.HeaderScrollHelper;

/**
 * A page of the header pager (com.lzy.widget.HeaderViewPager): a ScrollView that the pager asks
 * whether the page can scroll further, so the header only collapses or opens when the page is at
 * its top.
 */
public class BaseScrollView extends ScrollView implements HeaderScrollHelper.ScrollableContainer {

    public BaseScrollView(Context context) {
        super(context);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getScrollableView() {
        return this;
    }
}
