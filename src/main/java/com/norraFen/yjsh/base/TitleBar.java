package com.norraFen.yjsh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraFen.yjsh.R;

/**
 * The title bar the app draws itself (see activity_title_base): a left back image, a centred
 * title and an optional right text or right image. Its children come from the layout.
 */
public class TitleBar extends RelativeLayout {
    private ImageView leftImgView;
    private TextView titleTxtView;
    private TextView rightTxtView;
    private ImageView rightImgView;
    private View.OnClickListener leftListener;
    private boolean leftClickable = true;

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftImgView = findViewById(R.id.title_bar_left_iv);
        titleTxtView = findViewById(R.id.title_bar_title_tv);
        rightTxtView = findViewById(R.id.title_bar_right_tv);
        rightImgView = findViewById(R.id.title_bar_right_iv);
        leftImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A screen that must not be left this way turns the left view off.
                if (leftClickable && leftListener != null) {
                    leftListener.onClick(v);
                }
            }
        });
    }

    public void setTitle(int argResId) {
        titleTxtView.setText(argResId);
    }

    public void setTitle(CharSequence argTitle) {
        titleTxtView.setText(argTitle);
    }

    public void setTitleColor(int argColor) {
        titleTxtView.setTextColor(argColor);
    }

    /**
     * A resource id of 0 or less (the code passes -1) hides the left image.
     */
    public void setLeftImage(int argResId) {
        if (argResId <= 0) {
            leftImgView.setVisibility(View.GONE);
            return;
        }
        leftImgView.setImageResource(argResId);
        leftImgView.setVisibility(View.VISIBLE);
    }

    public void setLeftViewClickable(boolean argClickable) {
        leftClickable = argClickable;
        leftImgView.setClickable(argClickable);
    }

    public void setLeftViewOnClickListener(View.OnClickListener argListener) {
        leftListener = argListener;
    }

    /**
     * Shows the right text and hides the right image.
     */
    public void setRightText(int argResId) {
        setRightText(getContext().getString(argResId));
    }

    public void setRightText(CharSequence argText) {
        rightTxtView.setText(argText);
        rightTxtView.setVisibility(View.VISIBLE);
        rightImgView.setVisibility(View.GONE);
    }

    /**
     * Shows the right image and hides the right text; 0 or less hides it.
     */
    public void setRightImage(int argResId) {
        if (argResId <= 0) {
            rightImgView.setVisibility(View.GONE);
            return;
        }
        rightImgView.setImageResource(argResId);
        rightImgView.setVisibility(View.VISIBLE);
        rightTxtView.setVisibility(View.GONE);
    }

    /**
     * The same listener serves the right text and the right image, whichever is shown.
     */
    public void setRightViewOnClickListener(View.OnClickListener argListener) {
        rightTxtView.setOnClickListener(argListener);
        rightImgView.setOnClickListener(argListener);
    }
}
