/*
 * Shows Image_Edit_Screen.capturedBitmap and, when share_button is pressed, sends the file at
 * Image_Edit_Screen.savedImagePath as image/jpeg through a system chooser. A save in the editor
 * must set both static fields before this screen opens.
 */
package com.welvarex.girlfriendphotoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the last saved picture and shares its JPEG.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(Image_Edit_Screen.capturedBitmap);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // The stream is a file Uri made from the saved path, so the receiving app reads
                // the JPEG from that file.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Image_Edit_Screen.savedImagePath)));
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}
