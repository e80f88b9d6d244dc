/*
 * Draws a line chart in which each item of a list gets one column of equal width, with a label
 * under it. Up to two series are drawn, taken from the first two entries of each item's inner data
 * list. Setting data finds the largest value, selects that item, tells the listener, and computes
 * the content width. Every onDraw rebuilds the column rectangles before drawing the axis, the
 * separators, the series and the selected marker. When the content is wider than the view, drags
 * and flings move a Scroller whose offsets computeScroll applies with scrollTo, and a tap selects
 * the column under the finger.
 */
package com.norraFen.yjsh.views.charts.line;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.norraFen.yjsh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Runnable so that each run() call steps the fraction field. All chart state lives in
 * this view, so setters and touch handling take effect on the next draw.
 */
public class YCLineChartView extends View implements Runnable {
    /**
     * 列表中每隔柱状图的宽度
     */
    private float lineViewWidth;
    /**
     * Progress value that each data load resets to 0. Each run() call raises it by 0.1, and run()
     * marks the animation finished once it reaches 1.
     */
    private float fraction;
    /**
     * X 轴是否显示，默认显示
     */
    private boolean hasXAxisLine = true;

    /**
     * 折线画笔
     */
    private Paint linePaint;
    /**
     * Fills the area below each series with a gradient that starts from the series colour.
     * drawLine resets it before each use.
     */
    private Paint shadowPaint;
    /**
     * X轴画笔
     */
    private Paint axisPaint;
    /**
     * 坐标显示字体画笔
     */
    private Paint axisTextPaint;
    /**
     * ================数据值===============
     */
    /**
     * 控件中值的最大值
     */
    private float maxValue;

    /**
     * Measured size minus padding, set in onMeasure. Every vertical position is derived from
     * height, and averaging mode splits width across the columns.
     */
    private int width;
    private int height;

    /**
     * *****折线*****
     */
    private int lineColor;
    private int lineWidth;
    /**
     * Reused between draws: linePath is the stroked series and colorPath is the closed area under
     * it that gets the gradient fill.
     */
    private Path linePath;
    private Path colorPath;
    /**
     * Position of the point currently being added to the paths, overwritten for each item.
     */
    private float x;
    private float y;
    /**
     * ******X 轴*********
     */
    private int axisColor;
    private int axisWidth;
    private int axisTextColor;
    private int axisTextSize;
    /**
     * Rebuilt by calculationLineView on every draw from the same list, so index i here matches
     * item i of ycLineCharBeanList for drawing and hit testing.
     */
    private List<LineView> columnViewList;
    private List<YCLineCharBean> ycLineCharBeanList;
    private float startX;
    private float startY;
    /**
     * Holds the scroll position. Its finalX is the target that drags and flings build on, and
     * computeScroll copies its current position into the view.
     */
    private Scroller scroller;
    /**
     * Cleared when a fling starts. computeScroll sets it when it finds the scroller finished, so
     * the follow-up snap scroll starts only once per fling.
     */
    private boolean isScrollerFinished;
    /**
     * 是否求平均
     */
    private boolean isAverage = false;
    /**
     * 是否填充颜色
     */
    private boolean isFillDownLineColor = true;
    /**
     * Index of the highlighted item. Loading data sets it to the item with the largest value, and
     * a tap sets it to the tapped column.
     */
    private int selectedIndex;
    private OnLineSelectedListener onLineSelectedListener;
    private Handler handler = new Handler();
    /**
     * Corner rounding with radius 50, recreated on each draw and shared by the line paint and the
     * fill paint.
     */
    private PathEffect pathEffect;
    /**
     * 控制页面是否显示动画
     */
    private boolean isAnimationFinished = false;
    /**
     * 选中的点的半径
     */
    private int curPointRadius;
    private int curPointColor;
    private Paint curPointPaint;
    /**
     * 选中的点的白色区域半径
     */
    private int curPointCenterRadius;
    private Paint curPointCenterPaint;

    /**
     * 是否显示柱状图之间的界限线
     */
    private boolean hasRectFLine;
    private Paint rectFLinePaint;
    /**
     * 柱状图之间的界限线的颜色
     */
    private int rectFLineColor;
    /**
     * 柱状图之间的界限线的宽度
     */
    private int rectFLineWidth;
    private Paint tipsPaint;
    private Paint valuePaint;
    /**
     * srcRect crops the tip bitmap to tipsWidth by tipHight dp. destRect is moved on each draw so
     * the tip sits above the selected point.
     */
    private Bitmap tipsBitMap;
    private Rect srcRect;
    private Rect destRect;
    /**
     * Tip size in dp, converted to pixels with dp2px wherever it is used.
     */
    private int tipsWidth = 30;
    private int tipHight = 26;
    private VelocityTracker velocityTracker;
    /**
     * Total scrollable width. Scrolling is only allowed when it exceeds width, and flings are
     * bounded to offsets from 0 to contentWidth - width.
     */
    private int contentWidth;
    /**
     * touchX and touchY record the ACTION_DOWN point for the tap test. moveX is the last x used to
     * compute drag deltas.
     */
    private int touchX = 0, touchY = 0, moveX = 0;

    /**
     * All three constructors run init, so paints and lists exist before any data is set or drawn.
     */
    public YCLineChartView(Context context) {
        super(context);
        init();
    }

    public YCLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YCLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets a default column width of 48dp, which refresh uses for the content width. Because
     * isAverage is set true here, each draw stretches the columns to fit the view unless
     * setAverage(false) is called.
     */
    private void init() {
        lineViewWidth = QMUIDisplayHelper.dp2px(getContext(), 48);
        isAverage = true;
        scroller = new Scroller(getContext());
        columnViewList = new ArrayList<>();
        initPointPaint();
        initLinePaint();
        initAxisPaint();
        initTipsPaint();
        initAxisTextPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // width and height exclude padding. Draw and touch code only read them, so they always
        // reflect the latest measure pass.
        width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void refresh() {
        if (ycLineCharBeanList == null || ycLineCharBeanList.isEmpty()) {
            return;
        }
        // This is the total content width: columns plus 10dp of margin. Scrolling is enabled only
        // when this exceeds the view width. It uses lineViewWidth as it stands when data is set;
        // in averaging mode each draw sets it to the view width instead.
        contentWidth = (int) (ycLineCharBeanList.size() * lineViewWidth + QMUIDisplayHelper.dp2px(getContext(), 10));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the scroller is running, this applies its current offset and asks for another
        // frame, which calls back here.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        // Runs when the scroller is found finished while the flag is clear. posX is the offset
        // into the current column, and the else branch scrolls back by it to line a column edge up
        // with the left side. For example, with 142 px columns and final x 300, posX is 16 and the
        // view scrolls to 284.
        if (scroller.isFinished() && !isScrollerFinished) {
            isScrollerFinished = true;
            int posX = (int) (scroller.getFinalX() % lineViewWidth);
            scroller.abortAnimation();
            if (posX > lineViewWidth) {
                scroller.startScroll(scroller.getFinalX(), scroller.getCurrY(), (int) lineViewWidth, 0, 400);
            } else {
                scroller.startScroll(scroller.getFinalX(), scroller.getCurrY(), -posX, 0, 400);
            }
        }
        super.computeScroll();
    }

    private void initTipsPaint() {
        // Loads the tip background once from resources; the cast requires that resource to be a
        // bitmap drawable.
        BitmapDrawable bd = (BitmapDrawable) getContext().getResources().getDrawable(R.mipmap.icon_tips);
        tipsBitMap = bd.getBitmap();
        srcRect = new Rect(0, 0, QMUIDisplayHelper.dp2px(getContext(), tipsWidth), QMUIDisplayHelper.dp2px(getContext(), tipHight));
        destRect = new Rect(0, 0, QMUIDisplayHelper.dp2px(getContext(), tipsWidth), QMUIDisplayHelper.dp2px(getContext(), tipHight));
        tipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipsPaint.setFilterBitmap(true);
        tipsPaint.setDither(true);
        // Paint for the selected value text that is drawn on top of the tip bitmap.
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(Color.parseColor("#FFFFFF"));
        valuePaint.setTextSize(QMUIDisplayHelper.sp2px(getContext(), 10));
    }

    /**
     * 选中 数据值
     */
    private void initPointPaint() {
        // The marker is two circles with the same centre: a 5dp stroked ring whose colour drawLine
        // sets per series, then a filled 4dp centre drawn over it.
        curPointPaint = new Paint();
        curPointPaint.setAntiAlias(true);
        curPointPaint.setStrokeWidth(QMUIDisplayHelper.dp2px(getContext(), 2));
        curPointPaint.setStyle(Paint.Style.STROKE);
        curPointRadius = QMUIDisplayHelper.dp2px(getContext(), 5);
        curPointColor = Color.parseColor("#FFAFC6");

        //选中点的中心
        curPointCenterPaint = new Paint();
        curPointCenterPaint.setAntiAlias(true);
        curPointCenterRadius = QMUIDisplayHelper.dp2px(getContext(), 4);
        curPointCenterPaint.setColor(Color.WHITE);
    }

    // 画笔，用来画折线
    private void initLinePaint() {
        // Only colours and widths are stored here. drawLine resets linePaint and shadowPaint and
        // applies them each time, so paint options set here would not last.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineColor = Color.parseColor("#FFAFC6");
        lineWidth = QMUIDisplayHelper.dp2px(getContext(), 2);
        //底部阴影
        shadowPaint = new Paint();
        hasRectFLine = true;
        // Unlike the series paints, this one is not reset; drawRectFLine sets its colour and width
        // before each use.
        rectFLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectFLinePaint.setAntiAlias(true);
        rectFLineColor = Color.parseColor("#EFEFEF");
        rectFLineWidth = QMUIDisplayHelper.dp2px(getContext(), 1);
    }

    private void initAxisPaint() {
        // onDraw also resets axisPaint, so only axisColor and axisWidth carry over to drawing.
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisColor = Color.parseColor("#999999");
        axisWidth = QMUIDisplayHelper.dp2px(getContext(), 1);
    }

    /**
     * 坐标显示字体大小，颜色
     */
    private void initAxisTextPaint() {
        axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setAntiAlias(true);
        axisTextColor = Color.parseColor("#999999");
        // Text size is set once and never reset, so getFontHeight(axisTextPaint) gives a stable
        // label band height for every layout and draw step.
        axisTextSize = QMUIDisplayHelper.sp2px(getContext(), 10);
        axisTextPaint.setTextSize(axisTextSize);
    }

    /**
     * The list reference is stored, not copied, so later changes to it show on the next draw. The
     * listener hears about the default selection before any redraw, but only if it was registered
     * before this call.
     */
    public void setYcLineCharBeanList(List<YCLineCharBean> ycLineCharBeanList) {
        // Null or empty input clears the chart.
        if (ycLineCharBeanList == null || ycLineCharBeanList.isEmpty()) {
            this.ycLineCharBeanList = null;
            columnViewList.clear();
            invalidate();
            return;
        }
        isAnimationFinished = false;
        maxValue = 0;//保证每次加载一次数据就清空最大值
        fraction = 0;
        selectedIndex = 0;
        // Because of the <= test, a tie goes to the last such item; values 3, 5, 5 select index 2.
        // The scan starts from 0, so negative values never win, and if every value is negative
        // selectedIndex stays 0.
        for (int i = 0; i < ycLineCharBeanList.size(); i++) {
            //默认选中最大值所在项
            if (maxValue <= ycLineCharBeanList.get(i).getValue()) {
                maxValue = ycLineCharBeanList.get(i).getValue();
                selectedIndex = i;
            }
        }
        // With no value above 0 every point lies on the baseline; 1 keeps the scale finite.
        if (maxValue == 0) {
            maxValue = 1;
        }
        this.ycLineCharBeanList = ycLineCharBeanList;
        if (onLineSelectedListener != null) {
            onLineSelectedListener.onSelected(selectedIndex, ycLineCharBeanList.get(selectedIndex));
        }
        refresh();
    }

    /**
     * Only read in calculationLineView, so the change applies at the next draw and does not redo
     * contentWidth. With false, columns keep the last lineViewWidth.
     */
    public void setAverage(boolean average) {
        isAverage = average;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters here: calculationLineView must rebuild the column rectangles before the
        // separators and series read them.
        axisPaint.reset();
        axisPaint.setColor(axisColor);
        axisPaint.setStrokeWidth(axisWidth);
        calculationLineView();

        if (hasXAxisLine) {
            // The axis sits 10dp above the label band and spans contentWidth, so it also runs
            // under columns that are scrolled out of view.
            canvas.drawLine(getPaddingLeft(), height - getFontHeight(axisTextPaint) - (QMUIDisplayHelper.dp2px(getContext(), 10)), contentWidth + getPaddingLeft(), height - getFontHeight(axisTextPaint) - (QMUIDisplayHelper.dp2px(getContext(), 10)), axisPaint);
        }

        drawRectFLine(canvas);

        drawLine(canvas);
        super.onDraw(canvas);
    }

    /**
     * 计算柱状图属性
     */
    private void calculationLineView() {
        if (ycLineCharBeanList == null || ycLineCharBeanList.isEmpty()) {
            return;
        }
        if (columnViewList != null) {
            columnViewList.clear();
        }
        if (isAverage) {
            // This is integer division, so the remainder is left empty. For example, a width of
            // 1000 with 7 items gives 142 per column and leaves 6 px on the right. The columns fit
            // the view, so the content is as wide as the view and does not scroll.
            lineViewWidth = width / ycLineCharBeanList.size();
            contentWidth = width;
        }
        for (int j = 0; j < ycLineCharBeanList.size(); j++) {
            // right is filled in on the next line, once left is known.
            RectF rectF = new RectF(getPaddingLeft() + j * lineViewWidth, getPaddingTop(), 0, height - getFontHeight(axisTextPaint));
            rectF.right = rectF.left + lineViewWidth;
            LineView lineView = new LineView(rectF, ycLineCharBeanList.get(j).getValue());
            columnViewList.add(lineView);
        }
    }

    /**
     * Draws a vertical separator at each column's right edge. It stops 11dp above the label band,
     * which is 1dp short of the axis line.
     */
    private void drawRectFLine(Canvas canvas) {
        if (!hasRectFLine) {
            return;
        }
        rectFLinePaint.setColor(rectFLineColor);
        rectFLinePaint.setStrokeWidth(rectFLineWidth);
        for (int i = 0; i < columnViewList.size(); i++) {
            if (i < ycLineCharBeanList.size()) {
                RectF rectF = columnViewList.get(i).rectF;
                canvas.drawLine(rectF.right, getPaddingTop(), rectF.right, height - getFontHeight(axisTextPaint) - QMUIDisplayHelper.dp2px(getContext(), 11), rectFLinePaint);
            }
        }
    }

    /**
     * Draws the first series with its gradient fill, then the selected marker and the tip. If the
     * first item has more than one inner entry, it repeats the line, fill and marker for entry 1.
     * Each point is y = startY - value * columnHeight / maxValue * 0.6, so the largest value rises
     * to 60% of the column height. For example, with column height 500, maxValue 10 and value 5, y
     * is startY - 150.
     */
    private void drawLine(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (ycLineCharBeanList == null || ycLineCharBeanList.isEmpty()) {
            return;
        }
        // startY is the bottom of the column area, which is the baseline for value 0.
        startX = getPaddingLeft();
        startY = height - getFontHeight(axisTextPaint);

        linePaint.reset();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        shadowPaint.reset();
        pathEffect = new CornerPathEffect(50);

        if (linePath == null) {
            linePath = new Path();
        } else {
            linePath.reset();
        }

        if (isFillDownLineColor) {
            linePaint.setStyle(Paint.Style.STROKE);
            if (colorPath == null) {
                colorPath = new Path();
            } else {
                colorPath.reset();
            }
        }

        curPointPaint.setColor(curPointColor);
        RectF rect = null;
        // The last point adds one more segment half a column to its right at y = rect.height().
        // colorPath then closes back to startX along that y, forming the filled area.
        for (int i = 0; i < ycLineCharBeanList.size(); i++) {
            RectF rectF = columnViewList.get(i).getRectF();
            rect = new RectF(rectF);
            x = rect.centerX();
            y = startY - (ycLineCharBeanList.get(i).getYcLineDataBeanList().get(0).getValue() * (rect.height() / maxValue) * 0.6f);
            if (i == 0) {
                linePath.moveTo(x, y);
                if (isFillDownLineColor) {
                    colorPath.moveTo(x, y);
                }
            } else {
                linePath.lineTo(x, y);
                colorPath.lineTo(x, y);
                if (i == columnViewList.size() - 1) {
                    linePath.lineTo(x + lineViewWidth / 2, rect.height());
                    colorPath.lineTo(x + lineViewWidth / 2, rect.height());
                    colorPath.lineTo(startX, rect.height());
                }
            }
            axisTextPaint.setColor(axisTextColor);
            // Each label is centred under its column, with its baseline one font height below the
            // column bottom.
            canvas.drawText(ycLineCharBeanList.get(i).getLabel(), rectF.centerX() - getFontWidth(axisTextPaint, ycLineCharBeanList.get(i).getLabel()) / 2f, rectF.bottom + getFontHeight(axisTextPaint), axisTextPaint);
        }
        // Any exception while building the paints or drawing the paths is printed, and drawing
        // continues with the marker and tip.
        try {
            shadowPaint.setPathEffect(pathEffect);
            shadowPaint.setAntiAlias(true);
            shadowPaint.setColor(ycLineCharBeanList.get(0).getYcLineDataBeanList().get(0).getColor());
            // Alpha 178 of 255 makes the fill about 70% opaque.
            shadowPaint.setAlpha(178);
            // calDataY(maxValue, h / maxValue) reduces to height - h. So the gradient runs
            // from the top of the column area, plus the stroke width, down to rect.height(). It
            // fades from the series colour to white and clamps beyond that range.
            Shader lgshader = new LinearGradient(startX, calDataY(maxValue, rect.height() / maxValue) + linePaint.getStrokeWidth(), getPaddingLeft(), rect.height(), shadowPaint.getColor(), Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP);
            shadowPaint.setShader(lgshader);
            canvas.drawPath(colorPath, shadowPaint);

            linePaint.setPathEffect(pathEffect);
            linePaint.setAntiAlias(true);
            linePaint.setColor(ycLineCharBeanList.get(0).getYcLineDataBeanList().get(0).getColor());
            canvas.drawPath(linePath, linePaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ring takes the first series colour and sits on that series' point at selectedIndex,
        // using the same 0.6 scale as the line.
        curPointPaint.setColor(ycLineCharBeanList.get(0).getYcLineDataBeanList().get(0).getColor());
        canvas.drawCircle(columnViewList.get(selectedIndex).getRectF().centerX(), startY - (ycLineCharBeanList.get(selectedIndex).getYcLineDataBeanList().get(0).getValue() * (columnViewList.get(selectedIndex).getRectF().height() / maxValue) * 0.6f), curPointRadius, curPointPaint);
        canvas.drawCircle(columnViewList.get(selectedIndex).getRectF().centerX(), startY - (ycLineCharBeanList.get(selectedIndex).getYcLineDataBeanList().get(0).getValue() * (columnViewList.get(selectedIndex).getRectF().height() / maxValue) * 0.6f), curPointCenterRadius, curPointCenterPaint);

        // The tip is centred on the selected column. Its top is placed at 0.8 of the scaled value,
        // higher than the point at 0.6, so it floats above the marker. With column height 500,
        // maxValue 10 and value 10, the point is 300 px above the baseline and the tip top is 400
        // px above it.
        destRect.left = (int) columnViewList.get(selectedIndex).getRectF().centerX() - QMUIDisplayHelper.dp2px(getContext(), tipsWidth / 2);
        destRect.right = destRect.left + QMUIDisplayHelper.dp2px(getContext(), tipsWidth);
        destRect.top = (int) (startY - (ycLineCharBeanList.get(selectedIndex).getYcLineDataBeanList().get(0).getValue() * (columnViewList.get(selectedIndex).getRectF().height() / maxValue) * 0.8f));
        destRect.bottom = destRect.top + QMUIDisplayHelper.dp2px(getContext(), tipHight);
        canvas.drawBitmap(tipsBitMap, srcRect, destRect, tipsPaint);
        // The value text is centred horizontally, with its baseline half the tip height below the
        // tip top.
        canvas.drawText(ycLineCharBeanList.get(selectedIndex).getYcLineDataBeanList().get(0).getValue() + "", columnViewList.get(selectedIndex).getRectF().centerX() - getFontWidth(valuePaint, ycLineCharBeanList.get(selectedIndex).getYcLineDataBeanList().get(0).getValue() + "") / 2f, (int) (startY - (ycLineCharBeanList.get(selectedIndex).getYcLineDataBeanList().get(0).getValue() * (columnViewList.get(selectedIndex).getRectF().height() / maxValue) * 0.8f)) + QMUIDisplayHelper.dp2px(getContext(), tipHight / 2), valuePaint);
        // Second series: the paths and shadowPaint are reset and rebuilt from entry 1. The tip and
        // value text are only drawn for the first series.
        if (ycLineCharBeanList.get(0).getYcLineDataBeanList().size() > 1) {
            linePath.reset();
            colorPath.reset();
            shadowPaint.reset();
            for (int i = 0; i < ycLineCharBeanList.size(); i++) {
                RectF rectF = columnViewList.get(i).getRectF();
                rect = new RectF(rectF);
                x = rect.centerX();
                y = startY - (ycLineCharBeanList.get(i).getYcLineDataBeanList().get(1).getValue() * (rect.height() / maxValue * 0.6f));
                if (i == 0) {
                    linePath.moveTo(x, y);
                    if (isFillDownLineColor) {
                        colorPath.moveTo(x, y);
                    }
                } else {
                    linePath.lineTo(x, y);
                    colorPath.lineTo(x, y);
                    if (i == columnViewList.size() - 1) {
                        linePath.lineTo(x + lineViewWidth / 2, rect.height());
                        colorPath.lineTo(x + lineViewWidth / 2, rect.height());
                        colorPath.lineTo(startX, rect.height());
                    }
                }
            }
            try {
                shadowPaint.setPathEffect(pathEffect);
                shadowPaint.setAntiAlias(true);
                shadowPaint.setColor(ycLineCharBeanList.get(0).getYcLineDataBeanList().get(1).getColor());
                shadowPaint.setAlpha(178);
                Shader lgshader = new LinearGradient(startX, calDataY(maxValue, rect.height() / maxValue) + linePaint.getStrokeWidth(), getPaddingLeft(), rect.height(), shadowPaint.getColor(), Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP);
                shadowPaint.setShader(lgshader);
                canvas.drawPath(colorPath, shadowPaint);

                linePaint.setPathEffect(pathEffect);
                linePaint.setAntiAlias(true);
                linePaint.setColor(ycLineCharBeanList.get(0).getYcLineDataBeanList().get(1).getColor());
                canvas.drawPath(linePath, linePaint);

                // The second series also gets a marker at the selected index, in its own colour.
                curPointPaint.setColor(ycLineCharBeanList.get(0).getYcLineDataBeanList().get(1).getColor());
                canvas.drawCircle(columnViewList.get(selectedIndex).getRectF().centerX(), startY - (ycLineCharBeanList.get(selectedIndex).getYcLineDataBeanList().get(1).getValue() * (columnViewList.get(selectedIndex).getRectF().height() / maxValue) * 0.6f), curPointRadius, curPointPaint);
                canvas.drawCircle(columnViewList.get(selectedIndex).getRectF().centerX(), startY - (ycLineCharBeanList.get(selectedIndex).getYcLineDataBeanList().get(1).getValue() * (columnViewList.get(selectedIndex).getRectF().height() / maxValue) * 0.6f), curPointCenterRadius, curPointCenterPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a value to a y measured up from the full content height rather than from startY, given
     * the pixels per unit.
     */
    private float calDataY(float dataValue, float perDataDy) {
        return (float) height - (dataValue * perDataDy);
    }

    /**
     * 获得字符串的长度
     */
    private float getFontWidth(Paint paint, String string) {
        if (paint == null || TextUtils.isEmpty(string)) {
            return 0;
        }
        return paint.measureText(string);
    }

    /**
     * 获取字体高度（descent - ascent）
     */
    private float getFontHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Consumes every event by returning true, so the view receives the whole gesture. Drags move
     * the scroller by the finger delta, UP or CANCEL starts a bounded fling, and an UP within 10
     * px of the DOWN point selects the column under it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        {
            // The tracker is obtained on first touch and reused for later gestures.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    moveX = touchX;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drags are ignored unless the content is wider than the view.
                    if (contentWidth > width) {
                        int delta = (int) event.getX() - moveX;
                        // Dragging right gives a positive delta and scrolls toward offset 0. At
                        // offset 0 or less, the target is pinned to 0.
                        if (delta > 0) {//向右滑动
                            if (scroller.getFinalX() > 0) {
                                scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), -delta, 0, 400);
                            } else {
                                scroller.setFinalX(0);
                            }
                        } else {//向左滑动
                            // Dragging left raises the offset while the right edge of the visible
                            // window, finalX + width - delta, stays inside contentWidth. Otherwise
                            // the target is pinned to the last page. For example, with width 1000,
                            // contentWidth 1400, finalX 350 and delta -80, the test gives 1430,
                            // which is not below 1400, so finalX becomes 400.
                            if ((scroller.getFinalX() + width - delta) < contentWidth) {
                                scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), -delta, 0, 400);
                            } else {
                                scroller.setFinalX(contentWidth - width);
                            }
                        }
                        // moveX advances on every move, so each delta is only the movement since
                        // the previous event.
                        moveX = (int) event.getX();
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (contentWidth > width) {
                        MotionEvent ev = MotionEvent.obtain(event);
                        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
                        velocityTracker.addMovement(ev);
                        ev.recycle();
                        // Velocity is measured in pixels per second and capped at the system's
                        // maximum fling velocity.
                        velocityTracker.computeCurrentVelocity(1000, configuration.getScaledMaximumFlingVelocity());
                        // Lets computeScroll run its column snap once this fling ends.
                        isScrollerFinished = false;
                        // Horizontal flings are bounded to 0 through contentWidth - width. The Y
                        // range is pinned to the current Y, so the chart only moves sideways.
                        scroller.fling(scroller.getFinalX(), scroller.getFinalY(), (int) -velocityTracker.getXVelocity(), (int) -velocityTracker.getYVelocity(), 0, contentWidth - width, scroller.getFinalY(), scroller.getFinalY());
                        // If the fling target still lands outside 0 to contentWidth - width, it is
                        // replaced by a 400 ms scroll back to the nearest edge.
                        if (scroller.getFinalX() < 0) {
                            scroller.abortAnimation();
                            scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), -scroller.getCurrX(), 0, 400);//回弹到边界
                        } else if (scroller.getFinalX() > contentWidth - width) {
                            scroller.abortAnimation();
                            scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), contentWidth - width - scroller.getCurrX(), 0, 400);
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {//点击判定，误差在10px之内
                        // Tap test: the UP point must be within 10 px of the DOWN point on both
                        // axes.
                        if (Math.abs(event.getX() - touchX) <= 10 && Math.abs(event.getY() - touchY) <= 10) {
                            if (columnViewList == null || columnViewList.isEmpty()) {
                                break;
                            }
                            for (int i = 0; i < columnViewList.size(); i++) {
                                // The touch point is shifted by the current scroll offset because
                                // the column rects are in content coordinates. The first column
                                // that contains it wins.
                                if (columnViewList.get(i).getRectF().contains(touchX + scroller.getCurrX(), touchY + scroller.getCurrY())) {
                                    if (onLineSelectedListener != null) {
                                        onLineSelectedListener.onSelected(i, ycLineCharBeanList.get(i));
                                    }
                                    // The selection changes even when no listener is set.
                                    selectedIndex = i;
                                    break;
                                }
                            }
                        }
                        // Redraws on every UP, tap or not, so a new selection shows at once.
                        invalidate();
                        performClick();
                    }
                    break;

            }
            return true;
        }
    }


    @Override
    public void run() {
        // Each call adds 0.1 and requests a redraw. Once fraction reaches 1, a call only sets
        // isAnimationFinished.
        if (fraction >= 1.0f) {
            isAnimationFinished = true;
            return;
        }
        fraction += 0.1;
        invalidate();
    }

    /**
     * Only affects later selections. The default selection made when data is set is reported only
     * if this was called first.
     */
    public void setOnLineSelectedListener(OnLineSelectedListener onColumnSelectedListener) {
        this.onLineSelectedListener = onColumnSelectedListener;
    }

    /**
     * Read in onDraw. No redraw is requested, so the change shows at the next invalidate.
     */
    public void setHasRectFLine(boolean hasRectFLine) {
        this.hasRectFLine = hasRectFLine;
    }

    /**
     * Read in onDraw. No redraw is requested, so the change shows at the next invalidate.
     */
    public void setHasXAxisLine(boolean hasAxisLine) {
        this.hasXAxisLine = hasAxisLine;
    }

    /**
     * Pairs one column's rectangle in content coordinates with its item's value. New instances are
     * created on every draw.
     */
    class LineView {
        private RectF rectF;
        private float value;

        public LineView(RectF rectF, float value) {
            this.rectF = rectF;
            this.value = value;
        }

        public RectF getRectF() {
            return rectF;
        }

        public void setRectF(RectF rectF) {
            this.rectF = rectF;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /**
     * Receives the position and item for the default selection made when data is set, and for each
     * tapped column.
     */
    public interface OnLineSelectedListener {
        void onSelected(int position, YCLineCharBean ycLineCharBean);
    }
}
