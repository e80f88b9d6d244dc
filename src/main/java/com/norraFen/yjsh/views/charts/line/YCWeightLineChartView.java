/*
 * Draws a line chart of YCLineCharBean entries, one column per entry, and reports the entry with
 * the largest value, or a tapped entry, to a listener. setYcLineCharBeanList finds the maximum for
 * scaling, then refresh sizes the content and invalidates. Each onDraw rebuilds the column
 * rectangles in calculationLineView, then draws the axis, the column separators and the polyline
 * with its dots and labels. In averaging mode, on by default, columns share the view width so
 * nothing scrolls; otherwise onTouchEvent drives a Scroller for drags and flings, and
 * computeScroll moves the view and snaps back to a column boundary when a fling ends.
 */
package com.norraFen.yjsh.views.charts.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Runnable so that run() can step fraction by 0.1 per call and request a redraw.
 */
public class YCWeightLineChartView extends View implements Runnable{


    /**
     * Stays null until a non-empty list is set; refresh, calculationLineView and drawLine return
     * early while it is null or empty.
     */
    private List<YCLineCharBean> ycLineCharBeanList;

    /**
     * Content size inside the padding, captured in onMeasure and used as the drawing area and the
     * visible scroll window.
     */
    private int width, height;

    private int axisColor;
    private int axisTextColor;
    private int axisTextSize;
    private Paint curPointCenterPaint, curPointPaint;
    private int curPointCenterRadius, curPointRadius;
    private int axisWidth;
    private Paint axisPaint;
    private Paint axisTextPaint;
    /**
     * Index last reported to the listener: the largest value when data is loaded, then whichever
     * column is tapped.
     */
    private int selectedIndex;
    /** 是否画X轴 */
    private boolean hasXAxisLine = true,isAverage=false;

    private int lineColor;
    private Path linePath;
    private Paint linePaint;
    private int lineWidth;

    private int rectFLineColor;
    private Paint rectFLinePaint;
    /** 是否画矩形右边的线 */
    private boolean hasRectFLine;
    private int rectFLineWidth;

    private PathEffect pathEffect;

    private Handler handler = new Handler();
    /** 动画是否结束 */
    private boolean isAnimationFinished = false;

    /**
     * Reset to 0 for each new data set and raised by run() until it reaches 1.
     */
    private float fraction;
    /**
     * Scratch values for drawLine; startY is the baseline, one text height above the bottom of the
     * content area.
     */
    private float startX, startY, x, y;

    private Scroller scroller;
    /**
     * Rebuilt on every draw; entry i owns rectangle i, kept in unscrolled content coordinates.
     */
    private List<LineView> columnViewList;
    /**
     * Starts at 48dp but is overwritten with width / entry count on every draw while isAverage is
     * true.
     */
    private float lineViewWidth;
    private int contentWidth;
    /**
     * Guards computeScroll so the snap runs once per fling; cleared on ACTION_UP or ACTION_CANCEL
     * before a new fling.
     */
    private boolean isScrollerFinished = false;

    private int curPointColor;

    /**
     * touchX and touchY hold the ACTION_DOWN point for tap detection; moveX holds the previous x
     * so each ACTION_MOVE scrolls by the delta since the last event.
     */
    private int touchX =0,touchY=0,moveX=0;
    private VelocityTracker velocityTracker;
    /**
     * Nothing in the shown code changes it, so the line paint is always switched back to STROKE.
     */
    private boolean isFillDownLineColor = true;
    /**
     * Largest entry value, used to scale point heights; forced to 1 when no value is above 0 to
     * avoid dividing by zero.
     */
    private float maxValue;

    private OnLineSelectedListener onLineSelectedListener;
    public YCWeightLineChartView(Context context) {
        super(context);
        init();
    }

    public YCWeightLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YCWeightLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** 初始化 */
    private void init(){
        lineViewWidth = QMUIDisplayHelper.dp2px(getContext(),48);
        // Averaging is the default, so the 48dp width above matters only after setAverage(false).
        isAverage = true;
        //创建滚动辅助类
        scroller = new Scroller(getContext());
        columnViewList = new ArrayList<>();
        initPointPaint();
        initLinePaint();
        initAxisPaint();
        initAxisTextPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Taken from the spec sizes before super.onMeasure, so wrap_content specs yield their
        // upper bound rather than a measured size.
        this.width = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        this.height = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void refresh(){
        if(ycLineCharBeanList == null || ycLineCharBeanList.isEmpty())
            return;

        // Total content width is columns times the current lineViewWidth plus 10dp, e.g. 7 × 48dp
        // + 10dp = 346dp. Scrolling and flinging are enabled only when this exceeds width. In
        // averaging mode each draw sets it to the view width instead.
        contentWidth = (int)(ycLineCharBeanList.size()*lineViewWidth+ QMUIDisplayHelper.dp2px(getContext(),10));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Advances an active drag or fling and applies it with scrollTo, which offsets everything
        // drawn in onDraw; postInvalidate keeps frames coming until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        //当滑动停止后，调整位置
        if (scroller.isFinished() && !isScrollerFinished){
            isScrollerFinished = true;
            // Distance past the last column boundary, e.g. finalX 250 with 96-px columns gives 58,
            // so the else branch scrolls back 58 px over 400 ms to land on 192.
            int posX = (int)(scroller.getFinalX()%lineViewWidth);
            scroller.abortAnimation();
            if (posX>lineViewWidth){
                scroller.startScroll(scroller.getFinalX(), scroller.getCurrY(), (int)lineViewWidth, 0, 400);
            }else {
                scroller.startScroll(scroller.getFinalX(), scroller.getCurrY(), -posX, 0, 400);
            }

        }
        super.computeScroll();
    }

    /** 初始化画点参数 */
    private void initPointPaint(){
        curPointPaint = new Paint();
        curPointPaint.setAntiAlias(true);
        curPointPaint.setStrokeWidth(QMUIDisplayHelper.dp2px(getContext(),2));
        curPointPaint.setStyle(Paint.Style.STROKE);
        curPointRadius = QMUIDisplayHelper.dp2px(getContext(),5);
        curPointColor = Color.parseColor("#FFAFC6");
        curPointCenterPaint = new Paint();
        curPointCenterPaint.setAntiAlias(true);
        curPointCenterRadius = QMUIDisplayHelper.dp2px(getContext(),4);
        curPointCenterPaint.setColor(Color.WHITE);
    }
    /** 初始化线条画笔 */
    private void initLinePaint(){
        // Color, width and style are set on every draw because drawLine calls reset() on this
        // paint.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineColor = Color.parseColor("#FFFFFF");
        lineWidth = QMUIDisplayHelper.dp2px(getContext(),2);
        hasRectFLine = true;
        rectFLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectFLinePaint.setAntiAlias(true);
        rectFLineColor = Color.parseColor("#EFEFEF");
        rectFLineWidth = QMUIDisplayHelper.dp2px(getContext(),1);
    }
    /** 初始化坐标轴线 */
    private void initAxisPaint(){
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        axisColor = Color.parseColor("#999999");
        axisWidth = QMUIDisplayHelper.dp2px(getContext(),1);
    }
    /** 初始化坐标轴文字 */
    private void initAxisTextPaint(){
        axisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisTextPaint.setAntiAlias(true);
        axisTextColor = Color.parseColor("#FFFFFF");
        axisTextSize = QMUIDisplayHelper.sp2px(getContext(),12);
        axisTextPaint.setTextSize(axisTextSize);
    }

    public void setYcLineCharBeanList(List<YCLineCharBean> ycLineCharBeanList){
        if (ycLineCharBeanList == null || ycLineCharBeanList.isEmpty())
            return;
        // Clears scale, animation progress and selection so nothing from the previous data set
        // carries over.
        isAnimationFinished = false;
        maxValue = 0;
        fraction = 0;
        selectedIndex = 0;
        // The <= comparison lets later ties win, e.g. values 3, 5, 5 select index 2; if every
        // value is negative, maxValue stays 0 and index 0 is selected.
        for (int j = 0; j < ycLineCharBeanList.size(); j++) {
            if (maxValue<=ycLineCharBeanList.get(j).getValue()){
                maxValue = ycLineCharBeanList.get(j).getValue();
                selectedIndex = j;
            }
        }
        // With no value above 0 every point lies on the baseline; 1 keeps the scale finite.
        if (maxValue == 0)
            maxValue = 1;
        this.ycLineCharBeanList = ycLineCharBeanList;
        // The listener fires before the chart redraws, with the entry chosen by the loop above.
        if (onLineSelectedListener!=null)
            onLineSelectedListener.onSelected(selectedIndex,ycLineCharBeanList.get(selectedIndex));
        refresh();

    }

    public void setAverage(boolean average) {
        // Triggers no redraw; the mode takes effect on the next onDraw. After averaged draws,
        // lineViewWidth keeps the last averaged width rather than 48dp.
        isAverage = average;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Reset and reconfigured on each draw so that a changed axisColor or axisWidth is picked
        // up.
        axisPaint.reset();
        axisPaint.setColor(axisColor);
        axisPaint.setStrokeWidth(axisWidth);
        //计算每个点所在的矩形
        calculationLineView();
        //画X轴
        if (hasXAxisLine){
            // The axis sits 10dp above the label band at the bottom. Its length follows
            // contentWidth, so it extends into the scrollable area.
            canvas.drawLine(this.getPaddingLeft(), height - getFontHeight(axisTextPaint)- QMUIDisplayHelper.dp2px(getContext(),10),
                    contentWidth+ this.getPaddingLeft(), height - getFontHeight(axisTextPaint)- QMUIDisplayHelper.dp2px(getContext(),10), axisPaint);
        }

        //画矩形右边的线
        drawRectFLine(canvas);

        //画折线
        drawLine(canvas);

        super.onDraw(canvas);

    }

    /** 计算每个点所在的矩形 */
    private void calculationLineView(){
        if (ycLineCharBeanList == null || ycLineCharBeanList.isEmpty())
            return;
        // Cleared before rebuilding because columns depend on width, lineViewWidth and the entry
        // count, any of which may have changed.
        if (columnViewList!=null)
            columnViewList.clear();

        if (isAverage) {
            // Integer division, so any remainder is dropped: width 1000 with 7 entries gives 142
            // per column. This runs on every draw, which replaces the 48dp set in init whenever
            // isAverage is true. The columns then fit the view, so the content does not scroll.
            lineViewWidth = width / ycLineCharBeanList.size();
            contentWidth = width;
        }

        for (int i = 0; i < ycLineCharBeanList.size(); i++) {
            // Each column spans from the top padding down to one text height above the bottom,
            // leaving a band below it for the x labels.
            RectF rectF = new RectF(this.getPaddingLeft()+i*lineViewWidth,this.getPaddingTop(),0, height - getFontHeight(axisTextPaint));
            rectF.right = rectF.left + lineViewWidth;
            columnViewList.add(new LineView(rectF, ycLineCharBeanList.get(i).getValue()));
        }
    }
    /** 画矩形右边的线 */
    private void drawRectFLine(Canvas canvas){
        if (!hasRectFLine)
            return;
        rectFLinePaint.setColor(rectFLineColor);
        // Alpha 51 of 255 draws the separators at about 20% opacity.
        rectFLinePaint.setAlpha(51);
        rectFLinePaint.setStrokeWidth(rectFLineWidth);
        for (int i = 0; i < columnViewList.size(); i++) {
            // Skips columns that have no matching entry.
            if (i >= ycLineCharBeanList.size())
                continue;
            RectF rectF = columnViewList.get(i).rectF;
            //画矩形右边的线
            canvas.drawLine(rectF.right, this.getPaddingTop(), rectF.right, height - getFontHeight(axisTextPaint)- QMUIDisplayHelper.dp2px(getContext(),11), rectFLinePaint);
        }
    }
    /** 画线 */
    private void drawLine(Canvas canvas){
        if (canvas==null){
            return;
        }
        if (ycLineCharBeanList == null || ycLineCharBeanList.isEmpty())
            return;
        startX = this.getPaddingLeft();
        // Same baseline as the column bottoms, so a value of 0 sits at the bottom edge of its
        // column.
        startY = height - getFontHeight(axisTextPaint);
        // reset() also restores the default FILL style, which the isFillDownLineColor check below
        // overrides.
        linePaint.reset();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        // Rounds each bend of the polyline with a 10 px corner radius.
        pathEffect = new CornerPathEffect(10);
        if (linePath == null){
            linePath = new Path();
        }else {
            linePath.reset();

        }
        if(isFillDownLineColor){
            linePaint.setStyle(Paint.Style.STROKE);
        }

        curPointPaint.setColor(curPointColor);
        for (int i = 0; i < ycLineCharBeanList.size(); i++) {
            // Copies the column rectangle so the geometry computed here cannot change
            // columnViewList.
            RectF rectF = new RectF(columnViewList.get(i).getRectF());
            // Point x is the column center. For height, e.g. column height 300 and maxValue 50, an
            // inner value of 50 lands 180 px above the baseline and 25 lands 90 px above it.
            x = rectF.centerX();
            //点的高度按最大值换算，最高占矩形高度的60%
            y = startY-ycLineCharBeanList.get(i).getYcLineDataBeanList().get(0).getValue()*(rectF.height()/maxValue*0.6f);
            if (i == 0){
                linePath.moveTo(x,y);
            }else {
                linePath.lineTo(x,y);
            }
            //画X轴底下的文字
            axisTextPaint.setColor(axisTextColor);
            // Each text is centered on the column by shifting left half its measured width: the
            // label sits one text height below the column and the integer-truncated value one text
            // height above the point.
            canvas.drawText(ycLineCharBeanList.get(i).getLabel(),rectF.centerX() - getFontWidth(axisTextPaint,ycLineCharBeanList.get(i).getLabel()) / 2, rectF.bottom + getFontHeight(axisTextPaint), axisTextPaint);
            // 画点
            canvas.drawCircle(x, y, curPointCenterRadius, curPointCenterPaint);

            //画头部文字
            canvas.drawText(""+(int)ycLineCharBeanList.get(i).getValue(),rectF.centerX() - getFontWidth(axisTextPaint,""+(int)ycLineCharBeanList.get(i).getValue()) / 2, y - getFontHeight(axisTextPaint), axisTextPaint);

        }

        // The path is stroked after the loop, so the line is painted over the white dots and the
        // texts.
        try {
            linePaint.setPathEffect(pathEffect);
            linePaint.setAntiAlias(true);
            canvas.drawPath(linePath, linePaint);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /** 获得文字所占宽度 */
    private float getFontWidth(Paint paint,String text){
        // Returns 0 for a missing paint or empty text, so centering leaves x at the column center.
        if (paint == null || TextUtils.isEmpty(text))
            return 0;
        return paint.measureText(text);
    }
    /** 获得文字所占高度 */
    private float getFontHeight(Paint paint){
        if (paint == null)
            return 0;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Full line height for the paint's text size, used for both label spacing and the bottom
        // band.
        return  fm.descent - fm.ascent;
    }

    /** 刷新动画 */
    @Override
    public void run() {
        // Stops once fraction reaches 1; otherwise each call adds 0.1 and invalidates.
        if (fraction>=1){
            isAnimationFinished = true;
            return;
        }
        fraction+=0.1;
        invalidate();

    }
    /** 选中回调 */
    public interface OnLineSelectedListener{
        /**
         * Called with the entry's index and the entry itself, both when data is loaded and on a
         * tap.
         */
        void onSelected(int index, YCLineCharBean ycLineCharBean);
    }

    public void setOnLineSelectedListener(OnLineSelectedListener onColumnSelectedListener) {
        this.onLineSelectedListener = onColumnSelectedListener;
    }
    /**
     * Pairs a column's content-coordinate rectangle with its entry value.
     */
    class LineView{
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

    /** 设置是否显示矩形右边的线，默认true */
    public void setHasRectFLine(boolean hasRectFLine) {
        this.hasRectFLine = hasRectFLine;
    }

    /** 设置是否显示X轴线 */
    public void setHasXAxisLine(boolean hasXAxisLine) {
        this.hasXAxisLine = hasXAxisLine;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Always returns true, so this view receives the whole gesture after ACTION_DOWN.
     */
    public boolean onTouchEvent(MotionEvent event) {

        // Obtained on first touch and then reused for later gestures.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is stored in view coordinates; the tap test later adds the scroll
                // offset.
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                moveX = touchX;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Flinging happens only when content is wider than the view, which never holds in
                // averaging mode.
                if (contentWidth>width){
                    MotionEvent motionEvent = MotionEvent.obtain(event);
                    ViewConfiguration vc = ViewConfiguration.get(getContext());
                    velocityTracker.addMovement(motionEvent);
                    motionEvent.recycle();
                    //1000代表速度单位为每秒移动的像素数
                    velocityTracker.computeCurrentVelocity(1000, vc.getScaledMaximumFlingVelocity());
                    // Velocity is negated because a finger moving left must increase the scroll x
                    // to reveal later columns. The fling starts from the scroller's final x, and
                    // its x range is 0 to contentWidth-width.
                    isScrollerFinished = false;
                    //开始惯性滑动
                    scroller.fling(scroller.getFinalX(), scroller.getFinalY(), (int) -velocityTracker.getXVelocity(), (int) -velocityTracker.getYVelocity(),
                            0, contentWidth-width, scroller.getFinalY(), scroller.getFinalY());

                    //惯性滑动时，当向左滑动的时候，有可能会向左超出0,当向右滑动的时候，有可能向右超出monthLineWidth-width，此时，我们就调整到惯性滑动后的正确位置
                    if (scroller.getFinalX() < 0) {
                        // An end position outside the range is replaced by a 400 ms scroll to the
                        // nearest bound.
                        scroller.abortAnimation();
                        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), -scroller.getCurrX(), 0, 400);
                    } else if (scroller.getFinalX() > contentWidth-width) {
                        scroller.abortAnimation();
                        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), contentWidth-width-scroller.getCurrX(), 0, 400);

                    }
                }
                // Only ACTION_UP counts as a tap; a canceled gesture may fling but never selects.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //判断 Action_up时的坐标是不是跟 Action_down的坐标差不多,无需要精确匹配
                    if (Math.abs(event.getX() - touchX) <= 10 && Math.abs(event.getY() - touchY) <= 10) {
                        // A tap is any release within 10 px of the down point on both axes.
                        if (columnViewList==null||columnViewList.isEmpty())
                            return true;
                        //循环判断手点击的是哪个矩形
                        for (int i = 0; i < columnViewList.size(); i++) {
                            //矩形的坐标由于onDraw方法中绘制  所以触摸的坐标也要加上偏移量
                            if (columnViewList.get(i).getRectF().contains(touchX+scroller.getCurrX(),touchY+scroller.getCurrY())) {
                                // The first column containing the point wins, and the listener
                                // fires before selectedIndex changes.
                                if (onLineSelectedListener!=null)
                                    onLineSelectedListener.onSelected(i,ycLineCharBeanList.get(i));
                                selectedIndex = i;
                                break;
                            }
                        }
                    }
                    invalidate();
                    // Called on every ACTION_UP, whether or not the release was a tap.
                    performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag scrolling, e.g. moving the finger 30 px right gives dl 30 and a scroll of
                // -30 that reveals earlier columns.
                if (contentWidth>width){
                    //手滑动的距离
                    int dl = (int) event.getX() - moveX;
                    //向右滑动
                    if (dl > 0) {
                        //画出来的第一根柱离左边的距离
                        if (scroller.getFinalX() > 0) {
                            // Each scroll starts from the previous target, not the current
                            // position, so quick moves add up instead of being lost.
                            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), -dl, 0, 400);
                        }else {
                            // Already at the left edge, the scroll target is pinned to 0.
                            scroller.setFinalX(0);
                        }
                        //向左滑动
                    } else {
                        //屏幕右边到画出来的最后一根柱的距离
                        if (scroller.getFinalX() + width - dl < contentWidth) {
                            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), -dl, 0, 400);
                        }else {
                            // A drag that would pass the last column pins the target to the right
                            // bound.
                            scroller.setFinalX(contentWidth-width);
                        }

                    }
                    // Stored so the next ACTION_MOVE scrolls only by its own delta.
                    moveX = (int) event.getX();
                    invalidate();
                }

                break;
        }
        //true代表事件由本View消耗
        return true;

    }
}
