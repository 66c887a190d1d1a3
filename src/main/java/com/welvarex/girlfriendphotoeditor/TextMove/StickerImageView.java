/*
 * A StickerView whose main view is a plain ImageView; setImageResource changes only the picture,
 * and the base class handles size, position and handles.
 */
package com.welvarex.girlfriendphotoeditor.TextMove;

import android.content.Context;
import android.widget.ImageView;

/**
 * A picture sticker.
 */
public class StickerImageView extends StickerView {

    private final ImageView imageView;

    public StickerImageView(Context context, ControlsListener controlsListener) {
        super(context, controlsListener);
        imageView = new ImageView(context);
        setMainView(imageView);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }
}
