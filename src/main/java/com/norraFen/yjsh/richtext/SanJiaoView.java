/*
 * Draws a filled triangle that fills the view's own width and height and points up, down, right or
 * left. The two-argument constructor reads color, size and direction from XML attributes, while
 * the one-argument constructor keeps the field defaults. onMeasure then fixes the view to that
 * size, and onDraw builds a closed three-point path for the chosen direction and fills it.
 */
package com.norraFen.yjsh.richtext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.norraFen.yjsh.R;

/**
 * 三角形
 */
public class SanJiaoView extends View {
    /**
     * 朝上
     */
    private final int TOP = 0;
    /**
     * 朝下
     */
    private final int BOTTOM = 1;
    /**
     * 朝右
     */
    private final int RIGHT = 2;
    /**
     * 朝左
     */
    private final int LEFT = 3;

    /**
     * Reused for every draw; onDraw sets color, anti-aliasing and fill style again on each call,
     * so a changed color field shows on the next redraw.
     */
    private Paint mPaint = new Paint();

    /**
     * 填充色 黑色
     */
    private int color = 0xFF000000;
    /**
     * 控件的宽度，即三角形的底
     */
    private int width = 50;
    /**
     * 控件的高度，即三角形的高度
     */
    private int height = 50;
    /**
     * 三角形朝向
     */
    private int direction = TOP;


    /**
     * Keeps the field defaults: a black triangle 50 by 50 pixels pointing up.
     */
    public SanJiaoView(Context context) {
        super(context);
    }

    public SanJiaoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // No default style attribute or resource is given, so only attributes set in the layout or
        // theme apply.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SanJiaoView,
                0, 0);

        // Each falls back to the current default when unset.
        color = a.getColor(R.styleable.SanJiaoView_sjv_color, color);
        // getDimension converts units such as dp to pixels as a float; the cast truncates, so
        // 10.7px becomes 10.
        width = (int) a.getDimension(R.styleable.SanJiaoView_sjv_width, width);
        height = (int) a.getDimension(R.styleable.SanJiaoView_sjv_height, height);
        // Values 0 to 3 match TOP, BOTTOM, RIGHT and LEFT; any other value reaches the default
        // branch in onDraw.
        direction = a.getInt(R.styleable.SanJiaoView_sjv_direction, direction);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Replaces whatever super measured, so the measure spec is ignored and the view is always
        // width by height pixels, whatever the layout asks for.
        setMeasuredDimension(width,height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        Path path = new Path();

        // For TOP at 50 by 50 the base runs from (0,50) to (50,50) and the apex sits at (25,0);
        // integer halving puts the apex of a 51-wide triangle at 25.
        switch (direction) {
            case TOP:
                path.moveTo(0, height);
                path.lineTo(width, height);
                path.lineTo(width/2, 0);
                break;
            case BOTTOM:
                path.moveTo(0, 0);
                path.lineTo(width/2, height);
                path.lineTo(width, 0);
                break;
            case RIGHT:
                path.moveTo(0, 0);
                path.lineTo(0, height);
                path.lineTo(width, height/2);
                break;
            case LEFT:
                path.moveTo(0, height/2);
                path.lineTo(width, height);
                path.lineTo(width, 0);
                break;
            // An unknown direction leaves the path empty, so nothing is drawn.
            default:
                break;
        }
        // Adds the third edge back to the starting point.
        path.close();
        canvas.drawPath(path, mPaint);
    }


}
