/*
 * Keeps a single round dot inside the layout and moves it. setAvgHeight splits the height into
 * equal cells. Each addImageView call reuses the same ImageView, recolours it only when the type
 * changes and sets its margins. Until setAvgHeight has run, the dot uses a 12 dp size and sits at
 * the top.
 */
package com.zenmerix.guzheng.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 调音时的圆点: 高度分成 count 格, addImageView 把圆点放到 (x, 第 y 格).
 */
public class AutoFrameLayout extends FrameLayout {
    private int count;
    private int avgHeight;
    private ImageView dot;

    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvgHeight(int count, int height) {
        this.count = count;
        // Integer division drops the remainder: a count of 10 and a height of 1005 give 100 px
        // cells and leave 5 px unused. A count of 0 or less gives 0 instead of dividing by zero.
        this.avgHeight = count > 0 ? height / count : 0;
    }

    //x: 圆点左边距(px); y: 第几格, 0 在最上; type: 0 音准(绿), 1 不准(红)
    public void addImageView(int x, int y, int type) {
        int size = avgHeight > 0 ? avgHeight : (int) (12 * getResources().getDisplayMetrics().density);
        if (dot == null) {
            dot = new ImageView(getContext());
            addView(dot, new LayoutParams(size, size));
        }
        //每 10 ms 会被重复调用, 颜色变了才换
        if (!Integer.valueOf(type).equals(dot.getTag())) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(type == 0 ? Color.rgb(0x2E, 0x9E, 0x4F) : Color.rgb(0xE0, 0x3C, 0x31));
            dot.setImageDrawable(drawable);
            dot.setTag(type);
        }

        LayoutParams params = (LayoutParams) dot.getLayoutParams();
        params.width = size;
        params.height = size;
        params.leftMargin = x;
        // y is clamped to the range 0..count-1, so with a count of 10 a y of 12 lands on cell 9
        // (top at 900 px with 100 px cells), and a negative y lands on cell 0.
        params.topMargin = Math.max(0, Math.min(y, count - 1)) * avgHeight;
        dot.setLayoutParams(params);
    }
}
