package com.norraFen.yjsh.base;

import com.norraFen.yjsh.R;

/**
 * TitleActivity with the dark title bar: dark background, white back image and white title.
 */
public abstract class TitleDarkActivity extends TitleActivity {

    @Override
    protected int loadTitleBaseLayout() {
        return R.layout.activity_title_dark_base;
    }
}
