/*
 * Robolectric tests of the launcher. answer() builds it, checks that it asked for any image
 * through ACTION_GET_CONTENT, and feeds back a result. A real PNG must open the editor showing the
 * same pixels. A cancel, or a file that is not a picture, must open nothing. The launcher must
 * finish every time.
 */
package com.welvarex.girlfriendphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoActivityTest {

    /** Starts the launcher and answers its picture request; returns the launcher. */
    static PickPhotoActivity answer(int resultCode, Intent data) {
        PickPhotoActivity launcher = Robolectric.buildActivity(PickPhotoActivity.class).setup().get();
        // Robolectric records the started intent instead of opening a picker, so the test reads it
        // and answers through receiveResult, which calls onActivityResult.
        Intent request = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        shadowOf(launcher).receiveResult(request, resultCode, data);
        return launcher;
    }

    @Test
    public void pictureOpensEditorShowingIt() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The PNG goes to a temporary file so the launcher reads it through its content resolver
        // from a file Uri.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickPhotoActivity launcher = answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Image_Edit_Screen.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // Builds the editor from the intent the launcher started; the photo reaches it through
        // AppData.sourceBitmap, which the launcher set.
        Image_Edit_Screen screen = Robolectric.buildActivity(Image_Edit_Screen.class, started).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image_view)).getDrawable()).getBitmap();
        // sameAs checks size, config and every pixel, so the lossless PNG round trip must match
        // exactly.
        assertTrue(shown.sameAs(photo));
    }

    @Test
    public void cancelledOrUnreadableOpensNoEditor() throws Exception {
        PickPhotoActivity launcher = answer(Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
        // A cancel also leaves photo null, so it shows the photo_unreadable toast.
        assertEquals(launcher.getString(R.string.photo_unreadable), ShadowToast.getTextOfLatestToast());

        // An empty file opens fine, but decodeStream returns null for it, so it takes the same
        // path as a cancel.
        File notAPicture = File.createTempFile("photo", ".png");
        launcher = answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAPicture)));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
    }
}
