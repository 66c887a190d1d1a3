/*
 * Static state shared across screens: the picked bitmap, plus the folder and file-name prefix that
 * saved JPEGs use.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * What the screens share: the photo that the launcher hands to the editing screen, and where
 * saved pictures go.
 */
public class AppData {

    public static Bitmap sourceBitmap;
    public static String folderName = "PhotoEditor";
    public static String filePrefix = "IMG_";
}
