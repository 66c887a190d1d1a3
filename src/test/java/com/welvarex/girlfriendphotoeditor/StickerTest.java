/*
 * Checks the sticker tools of Image_Edit_Screen through its views alone: open_stickers toggles
 * grid_Sticker, a pick appends a StickerImageView to main_frm and records its id in
 * stickerViewIds, and touches move, scale, rotate and delete it. Every test starts from
 * EditScreenTest.startEditor. In a sticker, child 0 holds the content and children 1 to 3 are
 * controls: child 2 deletes, and child 3 is the handle that scales and rotates.
 */
package com.welvarex.girlfriendphotoeditor;

import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvarex.girlfriendphotoeditor.TextMove.StickerImageView;
import com.welvarex.girlfriendphotoeditor.TextMove.StickerTextView;
import com.welvarex.girlfriendphotoeditor.TextMove.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /** Picks a sticker from the grid and returns what the pick added to main_frm. */
    static StickerImageView addSticker(Image_Edit_Screen screen, int position) {
        // The grid is opened first, as a user would do, and the item to tap is found through
        // EditScreenTest.items.
        screen.findViewById(R.id.open_stickers).performClick();
        EditScreenTest.items(screen.findViewById(R.id.grid_Sticker)).getChildAt(position).performClick();
        // Idles so that any work the pick posted to the main looper has run before main_frm is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = screen.findViewById(R.id.main_frm);
        // Relies on the pick appending the sticker as main_frm's last child; if it does not, the
        // cast fails.
        return (StickerImageView) container.getChildAt(container.getChildCount() - 1);
    }

    /**
     * True only when all three controls are visible, so assertFalse on it shows only that at least
     * one of them is hidden.
     */
    static boolean controlsShown(StickerView sticker) {
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE
                && sticker.getChildAt(2).getVisibility() == View.VISIBLE
                && sticker.getChildAt(3).getVisibility() == View.VISIBLE;
    }

    private static void touch(View view, int action, float rawX, float rawY) {
        // obtain starts the raw and local coordinates equal, and dispatching straight to the view
        // applies no offset, so the view sees rawX and rawY either way.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rawX, rawY, 0));
    }

    @Test
    public void stickersButtonTogglesGrid() {
        Image_Edit_Screen screen = EditScreenTest.startEditor(300, 60);
        View grid = screen.findViewById(R.id.grid_Sticker);
        // The grid starts INVISIBLE rather than GONE, and each click flips it between those two
        // states.
        assertEquals(View.INVISIBLE, grid.getVisibility());
        screen.findViewById(R.id.open_stickers).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        screen.findViewById(R.id.open_stickers).performClick();
        assertEquals(View.INVISIBLE, grid.getVisibility());
    }

    @Test
    public void pickAddsStickerWhoseControlsATapShowsAndPanelsHide() {
        Image_Edit_Screen screen = EditScreenTest.startEditor(300, 60);
        StickerImageView sticker = addSticker(screen, 2);
        // Grid position 2 shows stick_3: positions count from zero while the drawable names count
        // from one.
        assertTrue(EditScreenTest.shows((ImageView) sticker.getChildAt(0), R.drawable.stick_3));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.grid_Sticker).getVisibility());
        // The id must be positive because stickerViewIds stores ids that findViewById later
        // resolves, as it does for the text sticker below.
        assertTrue(sticker.getId() > 0);
        assertEquals(sticker.getId(), (int) screen.stickerViewIds.get(0));
        // Calls the listener directly, skipping the dialog, to get a second sticker for the hide
        // checks.
        screen.textInputListener.addText("Hi", Color.WHITE, "serif", "normal", 40);
        // The text sticker's id is the second entry, so stickerViewIds keeps the order in which
        // stickers were added.
        StickerTextView text = screen.findViewById(screen.stickerViewIds.get(1));

        // Opening another panel hides the controls of every sticker, not only those of the last
        // one.
        screen.findViewById(R.id.open_effect).performClick();
        assertFalse(controlsShown(sticker));
        assertFalse(controlsShown(text));

        touch(sticker, MotionEvent.ACTION_DOWN, 160, 200);
        // A down and up at the same point count as a tap and show this sticker's controls; below,
        // a down on another sticker is enough on its own to hide them.
        touch(sticker, MotionEvent.ACTION_UP, 160, 200);
        assertTrue(controlsShown(sticker));
        touch(text, MotionEvent.ACTION_DOWN, 160, 200);
        assertFalse(controlsShown(sticker));
    }

    @Test
    public void stickerMovesScalesRotatesAndDeletes() {
        Image_Edit_Screen screen = EditScreenTest.startEditor(300, 60);
        StickerImageView sticker = addSticker(screen, 0);
        touch(sticker, MotionEvent.ACTION_DOWN, 160, 200);
        touch(sticker, MotionEvent.ACTION_MOVE, 190, 220);
        touch(sticker, MotionEvent.ACTION_UP, 190, 220);
        // Moving from 160,200 to 190,220 shifts the sticker by the raw difference, 30 and 20,
        // applied as translation.
        assertEquals(30f, sticker.getTranslationX(), 0f);
        assertEquals(20f, sticker.getTranslationY(), 0f);

        int[] location = new int[2];
        sticker.getLocationOnScreen(location);
        float centreX = location[0] + sticker.getWidth() / 2f;
        float centreY = location[1] + sticker.getHeight() / 2f;
        int size = sticker.getWidth();
        View scaleHandle = sticker.getChildAt(3);
        // The handle goes from offset (40, 40) to (-60, 60) from the centre: the distance grows
        // from about 56.6 to 84.9, a factor of 1.5, and the angle turns from 45 to 135 degrees, a
        // 90-degree rotation, which is what the two asserts expect.
        touch(scaleHandle, MotionEvent.ACTION_DOWN, centreX + 40, centreY + 40);
        touch(scaleHandle, MotionEvent.ACTION_MOVE, centreX - 60, centreY + 60);
        // The scale shows up in the layout width rather than in scaleX, and the delta of 1 allows
        // for rounding.
        assertEquals(Math.round(size * 1.5f), sticker.getLayoutParams().width, 1);
        assertEquals(90f, sticker.getRotation(), 0.01f);

        ViewGroup container = screen.findViewById(R.id.main_frm);
        // Child 2 deletes the sticker: afterwards it has no parent, and iv_img is once again the
        // last child of main_frm.
        sticker.getChildAt(2).performClick();
        assertNull(sticker.getParent());
        assertSame(screen.findViewById(R.id.iv_img), container.getChildAt(container.getChildCount() - 1));
    }
}
