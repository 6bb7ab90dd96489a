/*
 * Draws a crop frame over the view's own area. A translucent black mask covers everything outside
 * a centred rectangle, and one-pixel white lines are drawn just outside the opening on top of the
 * mask, so the clear window keeps its full size. frameShape picks the rectangle's proportions, and
 * setClipFrameShape changes it and redraws.
 */
package com.galdarel.zkyutils.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 头像裁剪框形状
 */

public class ClipImage extends View {

    /**
     * 1 is a 9/10-width square, 2 is 9/10 of the width by 9/20 (2:1), and 3 is 3/4 of the width by
     * 9/8 (2:3). Any other value keeps the shape-1 defaults.
     */
    int frameShape = 1;

    public ClipImage(Context context) {
        super(context);
    }

    public ClipImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();// 控件的宽度
        int height = getHeight();// 控件的高度

        Paint paint = new Paint();

        // Multiplication runs before integer division. For a 1000x1600 view: left 50, right 950,
        // top 350, bottom 1250, which gives a 900x900 opening.
        int topLine = (height - width * 9 / 10) / 2;
        int bottomLine = (height + width * 9 / 10) / 2;
        int leftLine = width / 20;
        int rightLine = width * 19 / 20;
        switch (frameShape){
            case 1:
                topLine = (height - width * 9 / 10) / 2;
                bottomLine = (height + width * 9 / 10) / 2;
                break;
            case 2:
                topLine = (height - width * 9 / 20) / 2;
                bottomLine = (height + width * 9 / 20) / 2;
                break;
            case 3:
                // For a 1000x1600 view: top (1600-1125)/2 = 237, bottom 2725/2 = 1362, left 125,
                // right 875, which gives about 750x1125.
                topLine = (height - width * 9 / 8) / 2;
                bottomLine = (height + width * 9 / 8) / 2;
                leftLine = width / 8;
                rightLine = width * 7 / 8;
                break;
        }
        // 绘制半透明的黑色背景
        paint.setColor(0xaa000000);

        // Draw the four mask rectangles around the frame
        canvas.drawRect(0, 0, width, topLine, paint);
        // The side strips span only from top to bottom, so no two mask pieces overlap and the
        // darkening stays even.
        canvas.drawRect(0, topLine, leftLine, bottomLine, paint);
        canvas.drawRect(rightLine, topLine, width, bottomLine, paint);
        canvas.drawRect(0, bottomLine, width, height, paint);

        // Draw inner rectangle border
        paint.setColor(0xFFFFFFFF);

        // Top border of inner rectangle
        canvas.drawRect(leftLine - 1, topLine - 1, rightLine + 1, topLine, paint);

        // Left border of inner rectangle
        canvas.drawRect(leftLine - 1, topLine, leftLine, bottomLine, paint);

        // Right border of inner rectangle
        canvas.drawRect(rightLine, topLine, rightLine + 1, bottomLine, paint);

        // Bottom border of inner rectangle
        canvas.drawRect(leftLine - 1, bottomLine, rightLine + 1, bottomLine + 1, paint);
    }


    public void setClipFrameShape(int shape){
        frameShape = shape;
        // invalidate schedules onDraw, so the new frame shape shows.
        invalidate();
    }
}
