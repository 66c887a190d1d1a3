/*
 * Robolectric tests of saving, sharing, gestures on the picture, and back on the editing screen.
 * saveWithSticker starts a square green photo, adds a sticker through StickerTest and presses
 * save. The tests then read the JPEG from external storage, the media-scan broadcast and the
 * intent that opens ShareActivity. event() builds multi-pointer MotionEvents so the drag and pinch
 * test can check the exact image matrix.
 */
package com.welvarex.girlfriendphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.welvarex.girlfriendphotoeditor.TextMove.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import unnamed.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveAndGestureTest {

    /** Saves a square photo, which fills the frame's width, with a sticker on it. */
    private static Image_Edit_Screen saveWithSticker() {
        // A 300 by 300 photo; the tests below expect the JPEG's sides to equal the frame's width.
        Image_Edit_Screen screen = EditScreenTest.startEditor(300, 300);
        StickerTest.addSticker(screen, 0);
        screen.findViewById(R.id.open_save).performClick();
        return screen;
    }

    private static MotionEvent event(int action, float... xy) {
        // xy holds flat x,y pairs, one pair per pointer, and the pointers get ids 0 to count−1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta state and flags are zero and precision is 1, so only the action and the
        // pointer positions vary between events.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void saveWritesTrimmedJpegWithoutControlsAndOpensShare() throws Exception {
        Image_Edit_Screen screen = saveWithSticker();
        StickerImageView sticker = screen.findViewById(screen.stickerViewIds.get(0));
        // The sticker's controls are hidden after the save, so the capture holds no handles.
        assertFalse(StickerTest.controlsShown(sticker));

        File saved = new File(Image_Edit_Screen.savedImagePath);
        // Saved files go into AppData.folderName directly under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppData.folderName), saved.getParentFile());
        // The name is the prefix, 8 digits, an underscore, 6 digits and .jpeg.
        assertTrue(saved.getName().matches(AppData.filePrefix + "\\d{8}_\\d{6}\\.jpeg"));
        Bitmap jpeg;
        try (FileInputStream in = new FileInputStream(saved)) {
            jpeg = BitmapFactory.decodeStream(in);
        }
        int frameWidth = screen.findViewById(R.id.main_frame).getWidth();
        // Both sides equal the frame width, so the taller capture has been trimmed to a square.
        assertEquals(frameWidth, jpeg.getWidth());
        assertEquals(frameWidth, jpeg.getHeight());
        // The red sticker shows in the middle of the green photo, and its hidden delete handle, at
        // its top left, does not.
        int middle = jpeg.getPixel(frameWidth / 2, frameWidth / 2);
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60);
        // The capture is trimmed by (height − width)/2 at the top, so the sticker's y is shifted
        // by that much. Example: a 300 wide, 500 tall capture loses 100 rows, and a sticker at y
        // 180 lands on row 80 of the JPEG.
        int top = (int) sticker.getY() - (Image_Edit_Screen.capturedBitmap.getHeight() - frameWidth) / 2;
        int handle = jpeg.getPixel((int) sticker.getX() + 10, top + 5);
        // A point just inside the sticker's top-left corner, under the hidden delete handle and
        // outside the inset main view, must still show the green photo.
        assertTrue(Color.green(handle) > 200 && Color.red(handle) < 60);

        // The first broadcast asks the media scanner to index the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        ShadowActivity.IntentForResult share = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        // ShareActivity is started for a result with request code 3.
        assertEquals(3, share.requestCode);
    }

    @Test
    public void failedSaveOpensNoShareScreen() throws Exception {
        // a plain file where the app folder should be, so the JPEG cannot be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), AppData.folderName).createNewFile());
        Image_Edit_Screen screen = saveWithSticker();
        // A failed write leaves savedImagePath null, opens no share screen and shows save_failed.
        assertNull(Image_Edit_Screen.savedImagePath);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(screen.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareShowsCaptureAndSendsJpeg() {
        Image_Edit_Screen screen = saveWithSticker();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ImageView shown = share.findViewById(R.id.share_image);
        // The share screen shows the same bitmap instance, not a copy.
        assertSame(Image_Edit_Screen.capturedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream extra is the file Uri of the saved JPEG.
        assertEquals(Uri.fromFile(new File(Image_Edit_Screen.savedImagePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void dragMovesAndPinchScalesThePicture() {
        Image_Edit_Screen screen = EditScreenTest.startEditor(300, 60);
        ImageView picture = screen.findViewById(R.id.iv_img);
        // iv_img has no picture of its own; ImageView reports the matrix only with one
        picture.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        picture.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        picture.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 80, 90));
        picture.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 80, 90));
        Matrix expected = new Matrix();
        expected.setTranslate(30, 40);
        // A one-finger drag from (50,50) to (80,90) must give a translation of exactly (30,40).
        assertEquals(expected, picture.getImageMatrix());

        picture.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 100));
        // The second pointer's index, 1, is packed into the action through the pointer-index
        // shift.
        picture.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 100, 150, 100));
        picture.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 25, 100, 175, 100));
        // The fingers start 100 apart and move to 150 apart, symmetrically about x 100, so the
        // scale is 1.5 about the midpoint (100,100). It is applied after the earlier translation,
        // so the two compose.
        expected.postScale(1.5f, 1.5f, 100, 100);
        assertEquals(expected, picture.getImageMatrix());
    }

    @Test
    public void backFinishesTheScreen() {
        Image_Edit_Screen screen = EditScreenTest.startEditor(300, 60);
        screen.findViewById(R.id.ivBack).performClick();
        // The back button must finish the editing screen.
        assertTrue(screen.isFinishing());
    }
}
