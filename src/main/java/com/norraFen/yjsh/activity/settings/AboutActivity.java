/*
 * Shows the about screen: after the base setup it sets the about_us title and fills the version
 * text view with the app's version name, read through YCUtils and prefixed with "V ".
 */
package com.norraFen.yjsh.activity.settings;

import android.widget.TextView;

import butterknife.BindView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.TitleActivity;
import com.norraFen.yjsh.utils.YCUtils;

public class AboutActivity extends TitleActivity {

    @BindView(R.id.about_version_tv)
    TextView aboutAppVersionTv;

    @Override
    public int loadLayout() {
        return R.layout.activity_about_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.about_us);
        String version = YCUtils.getVersionName(AboutActivity.this);
        aboutAppVersionTv.setText("V " + version);
    }
}
