/*
 * Asks the system for any image as soon as it is created, then decodes the chosen stream into a
 * bitmap when the answer comes back. A readable picture goes into AppData.sourceBitmap and opens
 * Image_Edit_Screen; anything else shows a toast. The activity finishes in both cases, so it never
 * stays behind the editor.
 */
package com.welvarex.girlfriendphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.InputStream;

import unnamed.AppData;

/**
 * The app's start: asks for a picture and hands it to the editing screen through AppData.
 */
public class PickPhotoActivity extends AppCompatActivity {

    /**
     * onActivityResult never compares requestCode with this value, because this is the only
     * request the activity starts.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photo stays null on a cancelled pick, a missing Uri, an exception while opening or
        // reading, or a stream that BitmapFactory cannot decode (decodeStream then returns null),
        // so all of these share the toast path below.
        Bitmap photo = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                photo = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (photo == null) {
            Toast.makeText(this, R.string.photo_unreadable, Toast.LENGTH_LONG).show();
        } else {
            // The bitmap goes through the static field rather than the intent, and EditScreenTest
            // fills the same field before it builds the editor.
            AppData.sourceBitmap = photo;
            startActivity(new Intent(this, Image_Edit_Screen.class));
        }
        finish();
    }
}
