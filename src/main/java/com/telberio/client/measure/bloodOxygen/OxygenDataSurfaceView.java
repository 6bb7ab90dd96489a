/*
 * Draws a scrolling pulse wave on a SurfaceView from a background thread. addValues queues samples
 * in the unbounded pendingValues deque. Once the surface exists, surfaceCreated sizes the chart,
 * creates the recentValues window holding sampleCount points and starts an OxygenWaveThread, which
 * moves samples one by one into that window and calls redraw. Each redraw repaints background,
 * grid, hint text and axis bracket, then the wave path built from the window, with the newest
 * point at the right edge. The thread reads stopped, pendingValues, recentValues and sampleCount
 * directly as package-visible fields.
 */
package com.telberio.client.measure.bloodOxygen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telberio.client.R;
import com.galdarel.zkyutils.utils.DensityUtils;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 自定义View，用于实时显示脉搏波
 */
public class OxygenDataSurfaceView extends SurfaceView
{
    int               height;
    int               width;
    LinkedBlockingDeque<Integer> pendingValues;
    /**
     * One Paint is shared by every draw method, so each method sets the style, width, colour and
     * text size it needs before drawing.
     */
    private final Paint paint = new Paint();
    /**
     * 每两个采样点之间的距离
     */
    int    xStep           = 10;
    /**
     * 网格线的颜色
     */
    private int    gridColor       = Color.WHITE;
    /**
     * 网格线的宽度
     */
    private int    gridStrokeWidth = 2;
    /**
     * 脉搏波高度的最大值
     */
    int    maxValue        = 2000;
    /**
     * 刻度线的间距
     */
    private int    gridSpacing     = DensityUtils.dpToPx(getContext(), 8);
    /**
     * 轴线的颜色
     */
    private int    lineColor       = getResources().getColor(R.color.oxygen_wave_axis);
    /**
     * 提示文字的颜色
     */
    private int    labelColor      = getResources().getColor(R.color.oxygen_wave_hint);
    /**
     * 图表的背景颜色
     */
    int    backgroundColor = getResources().getColor(R.color.oxygen_wave_background);
    /**
     * 图表原点到上方的距离
     */
    int    topMargin       = DensityUtils.dpToPx(getContext(), 100);
    /**
     * 图表原点到下方的距离
     */
    int    bottomMargin    = DensityUtils.dpToPx(getContext(), 45);
    /**
     * 图表原点到坐标轴的距离
     */
    int    leftMargin      = DensityUtils.dpToPx(getContext(), 25);
    /**
     * 动画的帧数
     */
    private int    frameCount      = 0;
    /**
     * 画布中的采样点数
     */
    int    sampleCount;
    /**
     * 图表高度
     */
    int    plotHeight;
    /**
     * 图表的Y轴方向上的缩放比率
     */
    float  scale;
    ArrayBlockingQueue<Integer> recentValues;
    Canvas canvas;
    /**
     * SurfaceView的holder，其实也算是一个画布
     */
    private SurfaceHolder holder;
    /**
     * 缓存画布中的所有采样点
     */
    private Path path;
    /**
     * 是否停止绘制
     */
    boolean stopped;
    private Integer[] snapshot;

    public OxygenDataSurfaceView(Context context)
    {
        this(context, null);
    }

    public OxygenDataSurfaceView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public OxygenDataSurfaceView(Context context, AttributeSet attrs,
                                 int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
        holder = getHolder();
        path = new Path();
        pendingValues = new LinkedBlockingDeque<Integer>();

        holder.addCallback(new SurfaceHolder.Callback()
        {
            @Override
            public void surfaceCreated(SurfaceHolder holder)
            {
                // 获取view的宽高
                width = getMeasuredWidth();
                height = getMeasuredHeight();
                // 根据宽高和采样间距计算图表中的采样点个数
                sampleCount = (width - leftMargin) / xStep + 1;
                // 根据图表区域的高度和数值显示最大值计算缩放比例
                plotHeight = height - topMargin - bottomMargin;
                // Here sampleCount is (width - leftMargin) / xStep + 1, so width 1080 and
                // leftMargin 75 give 1005 / 10 + 1 = 101 points. scale maps maxValue onto
                // plotHeight, so 600 / 2000 gives 0.3 pixels per unit.
                scale = plotHeight * 1.0f / maxValue;

                // 创建缓存池
                recentValues = new ArrayBlockingQueue<Integer>(sampleCount);

                // 以下代码将画布初始化为全屏覆盖刷新
                canvas = holder.lockCanvas();
                // The static layers are painted once here so the surface shows the empty chart
                // before the first sample arrives; redraw repaints them on every frame.
                canvas.drawColor(backgroundColor);
                drawGrid(canvas);
                drawHint(canvas);
                drawBracket(canvas);
                holder.unlockCanvasAndPost(canvas);
                holder.lockCanvas(new Rect(0, 0, 0, 0));
                holder.unlockCanvasAndPost(canvas);
                // 开始动画
                stopped = false;
                // A new drawing thread is started each time the surface is created; samples queued
                // in pendingValues before this point are drawn once it runs.
                new OxygenWaveThread(OxygenDataSurfaceView.this).start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height)
            {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder)
            {
                // 停止动画
                stopped = true;
            }
        });
    }

    private void drawBracket(Canvas canvas)
    {
        // 绘制血氧图表的坐标轴
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 3));

        Path line = new Path();

        // The bracket is a three-sided path left of the plot: it starts at the top of the plot at
        // leftMargin, goes bracketWidth (10dp) left, runs down to the plot bottom, then goes back
        // right.
        line.moveTo(leftMargin, topMargin);
        int bracketWidth = DensityUtils.dpToPx(getContext(), 10);
        line.lineTo(leftMargin - bracketWidth, topMargin);
        line.lineTo(leftMargin - bracketWidth, height - bottomMargin);
        line.lineTo(leftMargin, height - bottomMargin);

        canvas.drawPath(line, paint);
    }

    /**
     * 绘制界面中的操作提示
     *
     * @param canvas 当前绘制使用的画布
     */
    final void drawHint(Canvas canvas)
    {
        // 绘制 “从设备中拔出手指可以停止测量” 提示文字
        paint.setStrokeWidth(0.5f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DensityUtils.dpToPx(getContext(), 15));
        paint.setColor(labelColor);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // A baseline of -(top + bottom) / 2 centres the text box on y = 0; adding 50dp centres it
        // 50dp below the top edge, while CENTER alignment at width / 2 centres it horizontally.
        float baseLine = (fontMetrics.bottom - fontMetrics.top) / 2
                         - fontMetrics.bottom;
        baseLine += DensityUtils.dpToPx(getContext(), 50);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("从设备中拔出手指可以停止测量", width / 2, baseLine, paint);
    }

    /**
     * 绘制网格线
     *
     * @param canvas 当前绘制使用的画布
     */
    final void drawGrid(Canvas canvas)
    {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(gridStrokeWidth);
        paint.setColor(gridColor);
        // Lines are drawn at every multiple of gridSpacing; with width 1080 and 24px spacing that
        // is 45 vertical lines from x = 24 to x = 1080.
        for (int i = 0; i < width / gridSpacing; i++)
        {
            canvas.drawLine((i + 1) * gridSpacing, 0f,
                            (i + 1) * gridSpacing, height, paint);
        }
        for (int j = 0; j < height / gridSpacing; j++)
        {
            canvas.drawLine(0f, (j + 1) * gridSpacing,
                            width, (j + 1) * gridSpacing, paint);
        }
    }

    public void redraw()
    {
        try
        {
            // lockCanvas can return null when no surface is available, which is why unlocking is
            // guarded; any exception from drawing is swallowed so the drawing loop keeps going.
            canvas = holder.lockCanvas();
            // 每次绘制时先画清空背景
            canvas.drawColor(backgroundColor);
            drawGrid(canvas);
            drawHint(canvas);
            drawBracket(canvas);
            // 重新获取path中所有的采样点
            path = getPath();
            canvas.drawPath(path, paint);
        }
        catch (Exception e)
        {
            // do nothing
        }
        finally
        {
            if (canvas != null)
            {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * 计算并返回当前画布中所有采样点作为Path
     *
     * @return 采样点组成的Path
     */
    private Path getPath()
    {
        // The same Path object is reused and cleared, and toArray copies the queue in FIFO order,
        // oldest sample first.
        path.reset();
        snapshot = new Integer[recentValues.size()];
        // 获取缓存池中所有采样点
        snapshot = recentValues.toArray(snapshot);
        int sampleCount = snapshot.length;
        if (sampleCount > 0)
        {
            // The newest sample is placed at the right edge, and older samples move left one step
            // each (a full queue reaches leftMargin), so the wave scrolls in from the right.
            path.moveTo(width - sampleCount * xStep + xStep, valueToY(snapshot[0]));
            // With three samples and width 1080, x runs 1060, 1070, 1080; each new sample shifts
            // every older point one xStep to the left.
            for (int i = 1; i < sampleCount; i++)
            {
                // 将采样值转换为画布的坐标
                path.lineTo(width - (sampleCount - i) * xStep + xStep, valueToY(snapshot[i]));
            }
        }
        return path;
    }

    /**
     * 将脉搏波数值转换为画布Y坐标
     *
     * @param value 脉搏波数值
     * @return 画布Y坐标
     */
    private float valueToY(Integer value)
    {
        // Only the upper bound is clamped. 2500 becomes 2000, which lands at height - bottomMargin
        // - plotHeight, the top of the plot. With scale 0.3, a value of 1000 sits 300px above the
        // plot bottom.
        if (value > maxValue)
        {
            value = maxValue;
        }
        return height - bottomMargin - value * scale;
    }

    /**
     * 向缓存池中添加脉搏波采样点
     *
     * @param values 脉搏波采样点
     */
    public void addValues(List<Integer> values)
    {
        if (values != null && !values.isEmpty())
        {
            for (Integer i : values)
            {
                try
                {
                    // pendingValues has no capacity bound, so put does not wait for the drawing
                    // thread; the thread draws the values one per redraw in arrival order.
                    pendingValues.put(i);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
