// Stand-in for the PullToRefreshLayout library's PullToRefreshLayout: a FrameLayout around one
// scrolling child. Pulling down at the top shows a spinner and calls refresh(); pulling up at the
// bottom (when load more is on) shows one at the bottom and calls loadMore(); finishRefresh() and
// finishLoadMore() put the content back.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

public class PullToRefreshLayout extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private final ProgressBar headerView;
    private final ProgressBar footerView;
    private final int indicatorSize;
    private final int touchSlop;
    private BaseRefreshListener refreshListener;
    private boolean canLoadMore = true;
    private int state = STATE_IDLE;
    private float downX;
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorSize = (int) (48 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = indicator(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        footerView = indicator(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private ProgressBar indicator(int gravity) {
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(INVISIBLE);
        int padding = indicatorSize / 6;
        progressBar.setPadding(padding, padding, padding, padding);
        addView(progressBar, new LayoutParams(indicatorSize, indicatorSize, gravity));
        return progressBar;
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        refreshListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Shows the refresh spinner and calls refresh() once the layout is attached. */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    public void finishRefresh() {
        if (state == STATE_REFRESHING) {
            reset();
        }
    }

    public void finishLoadMore() {
        if (state == STATE_LOADING) {
            reset();
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        moveContent(indicatorSize);
        if (refreshListener != null) {
            refreshListener.refresh();
        }
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        moveContent(-indicatorSize);
        if (refreshListener != null) {
            refreshListener.loadMore();
        }
    }

    private void reset() {
        state = STATE_IDLE;
        View content = getContentView();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
        headerView.setVisibility(INVISIBLE);
        footerView.setVisibility(INVISIBLE);
    }

    private void moveContent(float offset) {
        View content = getContentView();
        if (content != null) {
            content.animate().cancel();
            content.setTranslationY(offset);
        }
        headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footerView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    /** The child given in the layout (not one of the spinners). */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    /** The list or scroll view inside the content whose edges decide when a pull may start. */
    private static View findScrollTarget(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof RecyclerView
                || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = findScrollTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    /** Starts a pull when the finger moved past the slop towards an edge the content has reached. */
    private boolean tryStartPull(float dx, float dy) {
        if (state != STATE_IDLE || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        View content = getContentView();
        View target = content == null ? null : findScrollTarget(content);
        if (target == null) {
            target = content;
        }
        if (dy > 0 && (target == null || !target.canScrollVertically(-1))) {
            state = STATE_PULL_DOWN;
        } else if (dy < 0 && canLoadMore && (target == null || !target.canScrollVertically(1))) {
            state = STATE_PULL_UP;
        }
        return state == STATE_PULL_DOWN || state == STATE_PULL_UP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return tryStartPull(ev.getX() - downX, ev.getY() - downY);
            default:
                return state == STATE_PULL_DOWN || state == STATE_PULL_UP;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_PULL_DOWN && state != STATE_PULL_UP
                        && !tryStartPull(ev.getX() - downX, ev.getY() - downY)) {
                    return true;
                }
                // Half the finger distance, up to twice the spinner size.
                float offset = (ev.getY() - downY) / 2;
                if (state == STATE_PULL_DOWN) {
                    offset = Math.max(0, Math.min(offset, 2 * indicatorSize));
                } else {
                    offset = Math.min(0, Math.max(offset, -2 * indicatorSize));
                }
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View content = getContentView();
                float released = content == null ? 0 : content.getTranslationY();
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && state == STATE_PULL_DOWN && released >= indicatorSize) {
                    startRefresh();
                } else if (up && state == STATE_PULL_UP && released <= -indicatorSize) {
                    startLoadMore();
                } else if (state == STATE_PULL_DOWN || state == STATE_PULL_UP) {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }
}
