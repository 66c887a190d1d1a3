/*
 * Maps the overlay items to their thumbnail ids once, in order, and hands that list to
 * StickerAdapter. Position n therefore shows item n's thumbnail, and later changes to the item
 * list are not seen.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows each overlay's thumbnail.
 */
public class OverlayAdapter extends StickerAdapter {

    public OverlayAdapter(Context context, ArrayList<OverlayItem> overlayItems) {
        super(context, thumbnails(overlayItems));
    }

    private static ArrayList<Integer> thumbnails(ArrayList<OverlayItem> overlayItems) {
        ArrayList<Integer> thumbResIds = new ArrayList<Integer>();
        for (OverlayItem item : overlayItems)
            thumbResIds.add(item.getThumbResId());
        return thumbResIds;
    }
}
