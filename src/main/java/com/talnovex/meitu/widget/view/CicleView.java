/*
 * Draws one filled circle at the view's centre, with its colour and radius read from the
 * Cicle_View XML attributes. The default colour is white and the default radius is 10 px. setColor
 * changes the colour and redraws.
 */
package com.talnovex.meitu.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.talnovex.meitu.R;

public class CicleView extends View {
    private Paint paint;

    private int mColor = Color.WHITE;
    private int radius = 10;

    public CicleView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CicleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CicleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Below API 18 the view is drawn in a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // 属性顺序：颜色、半径
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Cicle_View);
        mColor = typedArray.getColor(0, mColor);
        // The radius is converted to whole pixels; without the attribute it stays 10 px.
        radius = typedArray.getDimensionPixelOffset(1, radius);
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(8);
        // The centre uses integer division, and the radius is not limited to the view's size.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
    }

    public void setColor(int color){
        mColor = color;
        // invalidate makes draw run again with the new colour.
        invalidate();
    }
}
