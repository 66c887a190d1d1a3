/*
 * A plain View that draws only a white stroked rectangle along its edges, and only while inEdit is
 * true; setInEdit redraws at once.
 */
package com.welvarex.girlfriendphotoeditor.textdemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A sticker that outlines itself while it is in edit mode.
 */
public class StickerView extends View {

    private final Paint outline = new Paint();
    private boolean inEdit;

    public StickerView(Context context) {
        super(context);
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(Color.WHITE);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The right and bottom edges are width−1 and height−1 so the outline's last column and row
        // stay inside the view.
        if (inEdit)
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, outline);
    }
}
