/*
 * Robolectric tests of the editing screen, started with a solid green photo. They cover the effect
 * strip's visibility and previews, what effects do to the photo's drawn pixels, and the overlay
 * picker. The helpers start a laid-out editor, reach into an HListView's item views, and compare
 * an ImageView's bitmap with a decoded drawable.
 */
package com.welvarex.girlfriendphotoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {

    /** Starts the editing screen, laid out, with a green photo of the given size. */
    static Image_Edit_Screen startEditor(int photoWidth, int photoHeight) {
        Bitmap photo = Bitmap.createBitmap(photoWidth, photoHeight, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // The editor's photo comes from this static field, so it must be set before the activity
        // is built, as PickPhotoActivity does.
        AppData.sourceBitmap = photo;
        Image_Edit_Screen screen = Robolectric.buildActivity(Image_Edit_Screen.class).setup().get();
        // Runs work posted to the main thread during setup, before the test reads sizes or
        // children.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The items that an HListView shows. */
    static ViewGroup items(View list) {
        // Goes down two levels of first children to reach the group holding the item views, so it
        // depends on HListView's internal layout.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(0);
    }

    static boolean shows(ImageView view, int drawableResId) {
        Bitmap expected = BitmapFactory.decodeResource(view.getResources(), drawableResId);
        // Compares pixels, not drawable identity; it expects the view to hold a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
    }

    private static int centrePixel(View view) {
        // Draws the view, colour filter included, into a bitmap of its own size and reads the
        // middle pixel. The view must be laid out, because a zero size makes createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void effectsOpenWithDistinctPreviewsAndClose() {
        Image_Edit_Screen screen = startEditor(300, 60);
        View strip = screen.findViewById(R.id.ll_effect_list);
        assertEquals(View.GONE, strip.getVisibility());
        screen.findViewById(R.id.open_effect).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());

        ViewGroup previews = screen.findViewById(R.id.lin_effects);
        // 14 previews: the first has no filter and the other 13 match ImageEffects' 13 effect
        // methods.
        assertEquals(14, previews.getChildCount());
        assertNull(((ImageView) previews.getChildAt(0)).getColorFilter());
        Set<String> looks = new HashSet<String>();
        for (int i = 1; i < 14; i++) {
            ColorMatrix matrix = new ColorMatrix();
            ((ColorMatrixColorFilter) ((ImageView) previews.getChildAt(i)).getColorFilter()).getColorMatrix(matrix);
            // Each matrix is turned into a string for the set, so a set size of 13 means no two
            // previews share a matrix.
            looks.add(Arrays.toString(matrix.getArray()));
        }
        assertEquals(13, looks.size());

        screen.findViewById(R.id.btn_cancel1).performClick();
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void effectChangesPhotoAndOriginalRestoresIt() {
        Image_Edit_Screen screen = startEditor(300, 60);
        ImageView photo = screen.findViewById(R.id.image_view);
        assertEquals(Color.GREEN, centrePixel(photo));

        screen.findViewById(R.id.ef1).performClick();
        int grey = centrePixel(photo);
        // Saturation 0 weights green heavily, so pure green becomes an equal grey of about
        // (182,182,182), not green.
        assertEquals(Color.red(grey), Color.green(grey));
        assertNotEquals(Color.GREEN, grey);
        screen.findViewById(R.id.ef5).performClick();
        // ef5 replaces the grey filter rather than stacking on it: inverted green is magenta,
        // while inverting the grey would give another grey.
        assertEquals(Color.MAGENTA, centrePixel(photo));

        screen.findViewById(R.id.ef_original).performClick();
        // The original button clears the filter, so green is drawn again.
        assertNull(photo.getColorFilter());
        assertEquals(Color.GREEN, centrePixel(photo));
    }

    @Test
    public void overlayPickSetsOverlayAndNoneClearsIt() {
        Image_Edit_Screen screen = startEditor(300, 60);
        screen.findViewById(R.id.open_overlay).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.overlay_show).getVisibility());
        ViewGroup overlays = items(screen.findViewById(R.id.list_effect));
        // The overlay list has 16 entries, and entry 5 shows thumbnail t5.
        assertEquals(16, overlays.getChildCount());
        assertTrue(shows((ImageView) overlays.getChildAt(5), R.drawable.t5));

        ImageView overlay = screen.findViewById(R.id.bike_view);
        overlays.getChildAt(5).performClick();
        // Clicking entry 5 puts o_5 into bike_view, the view laid over the photo.
        assertTrue(shows(overlay, R.drawable.o_5));
        overlays.getChildAt(0).performClick();
        // Entry 0 sets the trans drawable, which the test name treats as "none".
        assertTrue(shows(overlay, R.drawable.trans));

        screen.findViewById(R.id.btn_cancel3).performClick();
        // Cancel hides the overlay panel again.
        assertEquals(View.GONE, screen.findViewById(R.id.overlay_show).getVisibility());
    }
}
