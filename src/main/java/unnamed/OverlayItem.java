/*
 * Two final resource ids set in the constructor. In EditScreenTest, list entry 5 shows thumbnail
 * t5 and lays o_5 over the photo.
 */
package unnamed;

/**
 * An overlay: the thumbnail that its list shows and the drawable that it lays over the photo.
 */
public class OverlayItem {

    private final int thumbResId;
    private final int overlayResId;

    public OverlayItem(int thumbResId, int overlayResId) {
        this.thumbResId = thumbResId;
        this.overlayResId = overlayResId;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public int getOverlayResId() {
        return overlayResId;
    }
}
