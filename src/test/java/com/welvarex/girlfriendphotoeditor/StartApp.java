/*
 * Drives the real launch path rather than building the editor directly: the launcher's result
 * handler must turn the picked Uri into the intent that opens Image_Edit_Screen, and that same
 * intent then builds the editor, so the editor gets whatever extras the launcher puts in it.
 */
package com.welvarex.girlfriendphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host: answers the launcher's picture request with the file
 * given as -Dphoto, follows to the editing screen and writes what main_frame shows to a PNG under
 * target/. Run it with: mvn test -Dtest=StartApp -Dphoto=&lt;image file&gt;
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // getAbsoluteFile makes the Uri below and the error message carry a full path even when
        // -Dphoto is relative to the working directory.
        File photo = new File(System.getProperty("photo", "")).getAbsoluteFile();
        PickPhotoActivity launcher = Robolectric.buildActivity(PickPhotoActivity.class).setup().get();
        // setup() has already run the launcher's start-up, so the first intent it started is taken
        // as its picture request, and receiveResult answers that very intent as if a picker had
        // returned the file.
        Intent request = shadowOf(launcher).getNextStartedActivity();
        shadowOf(launcher).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A null here means the result did not lead the launcher to start any further activity.
        Intent editor = shadowOf(launcher).getNextStartedActivity();
        if (editor == null)
            throw new IllegalStateException("The launcher could not read " + photo);

        Image_Edit_Screen screen = Robolectric.buildActivity(Image_Edit_Screen.class, editor).setup().get();
        // Runs what setup left queued on the main looper, so main_frame is measured and filled
        // before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View frame = screen.findViewById(R.id.main_frame);
        // createBitmap needs a positive width and height, so this throws if main_frame was never
        // laid out.
        Bitmap shown = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(shown));
        File out = new File("target/editing-screen.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            shown.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("The editing screen is drawn in " + out);
    }
}
