/*
 * Draws a list of line segments, each painted twice: first with a wider stroke and then with a
 * narrower one on top, so each line looks outlined. The two colours come from theme attributes.
 * clearStrokes and addStroke only change the list, so callers must invalidate the view to see the
 * result.
 */
package se.dornemex.visible.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

import se.dornemex.battlewords.R;

public class DrawView extends View {

    private Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Each array is read as x0, y0, x1, y1. Only the first four entries are used, and an array
     * shorter than four throws when the view draws.
     */
    private ArrayList<float[]> strokes = new ArrayList<>();


    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public int getThemeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{attr});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    private void initPaints() {
        //stroke colors come from the theme palette. Colors used: 1, 5
        outerPaint.setStrokeWidth(getResources().getDimension(R.dimen._14sdp));
        outerPaint.setColor(getThemeColor(getContext(), R.attr.color_PrimarySaturated_5));

        innerPaint.setStrokeWidth(getResources().getDimension(R.dimen._12sdp));
        innerPaint.setColor(getThemeColor(getContext(), R.attr.color_PrimarySaturated_1));
    }

    public void clearStrokes(){
        strokes.clear();
    }

    public void addStroke(float[] points){
        // The array reference itself is stored, so if the caller later changes the array, the
        // change shows on the next draw.
        strokes.add(points);
    }


    @Override
    public void onDraw(Canvas canvas) {
        for(float[] stroke : strokes){
            // The outer stroke must be drawn first. The inner stroke (12 units wide) then covers
            // its centre, leaving a one-unit border of the outer colour on each side of the
            // 14-unit line.
            canvas.drawLine(stroke[0], stroke[1], stroke[2], stroke[3], outerPaint);
            canvas.drawLine(stroke[0], stroke[1], stroke[2], stroke[3], innerPaint);
        }
    }

}
