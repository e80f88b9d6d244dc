/*
 * A vertical scroll page that shows a dietitian's introduction text and certificate image, used as
 * the third page of the dietitian pager. Its layout is inflated and added as the page's only child
 * at construction, and the fragment later fills it through updateSynopsisAndCert.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.BaseScrollView;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.Resize;

public class DietitianSynopsisPageView extends BaseScrollView {
    @BindView(R.id.dietitian_synopsis_tv)
    TextView dietitianSynopsisTv;
    @BindView(R.id.dietitian_cert_siv)
    SketchImageView dietitianSynopsisCertSiv;

    private View rootView;

    public DietitianSynopsisPageView(Context context) {
        super(context);
        initView();
    }

    public DietitianSynopsisPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DietitianSynopsisPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Stretches the child to the page height even when the introduction is short.
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);

        // Inflated without a parent, so the layout's own root sizes are not applied; the explicit
        // match-parent params below take their place. Binding before adding lets lookups run
        // against the inflated tree.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_dietitian_synopsis_layout, null);
        ButterKnife.bind(this, rootView);

        RelativeLayout.LayoutParams rootViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rootView, rootViewLayoutParams);
    }


    public void updateSynopsisAndCert(String synopsis, String certUrl) {
        dietitianSynopsisTv.setText(synopsis);

        // Decodes the certificate at screen width by 200dp with center crop, the same size the
        // fragment uses for the dietitian photo.
        dietitianSynopsisCertSiv.getOptions().setResize(new Resize(QMUIDisplayHelper.getScreenWidth(getContext()), QMUIDisplayHelper.dp2px(getContext(), 200), ImageView.ScaleType.CENTER_CROP));
        dietitianSynopsisCertSiv.displayImage(certUrl);

    }
}
