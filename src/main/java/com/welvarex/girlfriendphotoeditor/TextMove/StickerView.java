/*
 * Builds a square FrameLayout sticker: the subclass's main view at the bottom, then a white
 * border, then delete and scale handles on opposite corners. It starts at 160 dp and is centred in
 * its parent. Touches on the body reach onTouchEvent, which moves the sticker by translation. The
 * scale handle's touch listener resizes the layout square and rotates the view about its centre,
 * and the delete handle removes the sticker from its parent. ControlsListener lets the container
 * hide every sticker's controls when one is touched.
 */
package com.welvarex.girlfriendphotoeditor.TextMove;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvarex.girlfriendphotoeditor.R;

/**
 * A sticker: the main view that the subclass gives, a border, a delete handle at the top left and
 * a scale handle at the bottom right. Dragging the body moves the sticker, and dragging the scale
 * handle scales and rotates it about its centre. It starts at a default size in the middle of its
 * container.
 */
public abstract class StickerView extends FrameLayout {

    private final ControlsListener controlsListener;
    /**
     * 12 dp. It insets the border and main view, fixes the handle size at 4 by 2 margins, and sets
     * the smallest side the scale gesture allows, 4 margins.
     */
    private final int margin;
    private final View border;
    private final ImageView deleteHandle;
    private final ImageView scaleHandle;
    /**
     * Raw screen coordinates of the previous body touch event; each move adds the change since
     * then to the translation.
     */
    private float lastRawX, lastRawY;
    /**
     * Captured on the scale handle's ACTION_DOWN: the sticker's centre on screen and the finger's
     * distance, angle and the sticker's rotation at that moment. Each move is measured against
     * these values, not against the previous event.
     */
    private float centreX, centreY, startDistance, startAngle, startRotation;
    /**
     * Layout width at that ACTION_DOWN; the sticker is kept square, so this one value serves as
     * both width and height.
     */
    private int startSize;

    public StickerView(Context context, ControlsListener controlsListener) {
        super(context);
        this.controlsListener = controlsListener;
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 2 the sticker starts at 320 px square and margin is 24 px.
        int size = (int) (160 * density);
        setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));
        margin = (int) (12 * density);

        border = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * density), Color.WHITE);
        border.setBackgroundDrawable(frame);
        addView(border, mainParams());

        // Added after the border, so the handles are drawn above it.
        deleteHandle = handle(R.drawable.handle_delete, Gravity.TOP | Gravity.LEFT);
        // Removes the whole sticker from its parent; the cast requires the parent to be a
        // ViewGroup.
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        scaleHandle = handle(R.drawable.handle_scale, Gravity.BOTTOM | Gravity.RIGHT);
        scaleHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The centre is computed once per gesture: the parent's screen position, plus this
                // view's x and y (which include the translation from body drags), plus half its
                // size.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    int[] location = new int[2];
                    ((View) getParent()).getLocationOnScreen(location);
                    centreX = location[0] + getX() + getWidth() / 2f;
                    centreY = location[1] + getY() + getHeight() / 2f;
                }
                // Distance and angle of the finger from the centre, both in raw screen coordinates
                // to match centreX and centreY.
                float dx = event.getRawX() - centreX;
                float dy = event.getRawY() - centreY;
                float distance = (float) Math.hypot(dx, dy);
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    startDistance = distance;
                    startAngle = angle;
                    startSize = getLayoutParams().width;
                    startRotation = getRotation();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // The size follows the ratio of finger distances. Example: startSize 320,
                    // startDistance 200, finger now 300 away gives 480. The floor of 4 margins
                    // keeps the sticker at least as wide as one handle.
                    int newSize = Math.max(4 * margin, (int) (startSize * distance / startDistance));
                    getLayoutParams().width = newSize;
                    getLayoutParams().height = newSize;
                    requestLayout();
                    // Adds the change in finger angle to the starting rotation. Example: the
                    // finger was at 45°, is now at 90°, and the sticker was rotated 10°, so the
                    // new rotation is 55°.
                    setRotation(startRotation + angle - startAngle);
                }
                // Returning true for every action keeps the handle receiving the move events of
                // its gesture.
                return true;
            }
        });
    }

    /**
     * The border and the main view both use these params, so they cover the same area: the whole
     * sticker inset by margin on every side.
     */
    private LayoutParams mainParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    /**
     * Each handle is 4 margins wide and 2 margins high, placed by gravity at one corner of the
     * sticker.
     */
    private ImageView handle(int drawableResId, int gravity) {
        ImageView handle = new ImageView(getContext());
        handle.setImageResource(drawableResId);
        addView(handle, new LayoutParams(4 * margin, 2 * margin, gravity));
        return handle;
    }

    /**
     * Puts the subclass's main view inside the border, below the handles.
     */
    protected void setMainView(View mainView) {
        // Index 0 draws the main view first, beneath the border and handles that the constructor
        // already added.
        addView(mainView, 0, mainParams());
    }

    /**
     * Only the border and handles change; INVISIBLE keeps them in the layout but undrawn, and
     * SaveAndGestureTest relies on a hidden handle not showing in the saved JPEG.
     */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? INVISIBLE : VISIBLE;
        border.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        scaleHandle.setVisibility(visibility);
    }

    /**
     * A touch first asks the listener to hide every sticker's controls, drags the sticker while
     * it moves and clicks it when it ends, so that the click listener can show these controls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every press on the body first asks the listener to hide controls.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                controlsListener.onHideControls();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because view-relative ones would shift as the view
                // itself moves. Example: last (100,200), now (130,190) moves the sticker by +30
                // and −10.
                setTranslationX(getTranslationX() + event.getRawX() - lastRawX);
                setTranslationY(getTranslationY() + event.getRawY() - lastRawY);
                break;
            case MotionEvent.ACTION_UP:
                // The click fires on every release, including one after a drag.
                performClick();
                break;
        }
        // Updated after every action, including ACTION_DOWN, so the first move is measured from
        // the press point.
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        // Returning true claims the whole gesture for this sticker.
        return true;
    }

    /**
     * The container implements this; onHideControls is called on every press on a sticker's body.
     */
    public interface ControlsListener {
        void onHideControls();
    }
}
