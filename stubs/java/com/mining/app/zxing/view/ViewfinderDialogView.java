// Stand-in for the QR capture code's viewfinder view, which can't be had: a square frame over the
// camera preview that shows where to hold the code.
package com.mining.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderDialogView extends View {
    private final Paint paint = new Paint();

    public ViewfinderDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int nSide = Math.min(getWidth(), getHeight()) * 3 / 5;
        int nLeft = (getWidth() - nSide) / 2;
        int nTop = (getHeight() - nSide) / 2;
        canvas.drawRect(nLeft, nTop, nLeft + nSide, nTop + nSide, paint);
    }
}
