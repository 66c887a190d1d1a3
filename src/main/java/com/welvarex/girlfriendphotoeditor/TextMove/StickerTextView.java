/*
 * A StickerView whose main view is a centred AppCompatTextView with uniform auto-size, so the text
 * grows and shrinks with the view's bounds when the scale handle resizes the sticker. The text,
 * colour and font setters forward to that view.
 */
package com.welvarex.girlfriendphotoeditor.TextMove;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text sticker whose text size fits the sticker as it is scaled.
 */
public class StickerTextView extends StickerView {

    private final TextView textView;

    public StickerTextView(Context context, ControlsListener controlsListener) {
        super(context, controlsListener);
        textView = new AppCompatTextView(context);
        textView.setGravity(Gravity.CENTER);
        // The compat helper, together with the AppCompatTextView created above, makes auto-sizing
        // work on platform versions that lack it natively.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        setMainView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Takes a font family name, such as serif.
     */
    public void setFont(String font) {
        textView.setTypeface(Typeface.create(font, Typeface.NORMAL));
    }
}
