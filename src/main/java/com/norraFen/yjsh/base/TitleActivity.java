package com.norraFen.yjsh.base;

import android.view.View;
import android.widget.FrameLayout;

import com.norraFen.yjsh.R;

/**
 * A screen under the app's own title bar: the base layout holds the bar and a content frame, and
 * the subclass's loadLayout() is inflated into that frame before the views are bound. The back
 * image finishes the screen. Subclasses call super.initView() and then set the bar through
 * titleBar.
 */
public abstract class TitleActivity extends BaseActivity {

    protected TitleBar titleBar;

    /**
     * The base layout holding the title bar (id base_title_bar) and the content frame (id
     * base_title_content).
     */
    protected int loadTitleBaseLayout() {
        return R.layout.activity_title_base;
    }

    @Override
    protected void initContentView() {
        setContentView(loadTitleBaseLayout());
        FrameLayout contentLayout = findViewById(R.id.base_title_content);
        getLayoutInflater().inflate(loadLayout(), contentLayout, true);
        titleBar = findViewById(R.id.base_title_bar);
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
    }
}
