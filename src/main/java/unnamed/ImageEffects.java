/*
 * Static helpers, one per effect, each build a matrix array and pass it to apply. channels scales
 * R, G and B by their own factors and adds one offset to each, and saturation takes the array from
 * ColorMatrix.setSaturation. Alpha always passes through unchanged.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects: each sets one 4x5 colour matrix filter on the view, replacing the one
 * before, and the original clears it.
 */
public class ImageEffects {

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** grayscale */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0f));
    }

    /** sepia */
    public static void applyEffect4(ImageView view) {
        apply(view, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** invert */
    public static void applyEffect5(ImageView view) {
        // Each channel becomes 255 − c. Example: pure green (0,255,0) becomes (255,0,255),
        // magenta, as EditScreenTest checks.
        apply(view, channels(-1f, -1f, -1f, 255f));
    }

    /** warm */
    public static void applyEffect6(ImageView view) {
        apply(view, channels(1.2f, 1f, 0.8f, 0f));
    }

    /** cool */
    public static void applyEffect7(ImageView view) {
        apply(view, channels(0.8f, 1f, 1.2f, 0f));
    }

    /** brighter */
    public static void applyEffect13(ImageView view) {
        apply(view, channels(1f, 1f, 1f, 40f));
    }

    /** darker */
    public static void applyEffect14(ImageView view) {
        apply(view, channels(0.7f, 0.7f, 0.7f, 0f));
    }

    /** more contrast */
    public static void applyEffect15(ImageView view) {
        // c' = 1.5c − 64, with results clamped to 0–255. Example: 128 stays 128, 200 becomes 236,
        // and 40 would be −4, so it becomes 0.
        apply(view, channels(1.5f, 1.5f, 1.5f, -64f));
    }

    /** vivid */
    public static void applyEffect16(ImageView view) {
        apply(view, saturation(2f));
    }

    /** faded */
    public static void applyEffect17(ImageView view) {
        // c' = 0.6c + 70, so black becomes 70 and white becomes 223, which narrows the range.
        apply(view, channels(0.6f, 0.6f, 0.6f, 70f));
    }

    /** green tint */
    public static void applyEffect18(ImageView view) {
        apply(view, channels(0.8f, 1.2f, 0.8f, 0f));
    }

    /** red and blue swapped */
    public static void applyEffect19(ImageView view) {
        apply(view, new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** muted */
    public static void applyEffect20(ImageView view) {
        apply(view, saturation(0.4f));
    }

    /**
     * Each row holds the R, G, B and A coefficients and then an offset in 0–255 units, so output
     * red = red·R + offset, and the same for green and blue.
     */
    private static float[] channels(float red, float green, float blue, float offset) {
        return new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0};
    }

    /**
     * setSaturation 0 gives greyscale, 1 leaves colours unchanged, and values above 1 strengthen
     * them.
     */
    private static float[] saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix.getArray();
    }

    /**
     * The filter changes only how the view draws; the bitmap's pixels are untouched, which is why
     * clearing the filter restores the picture.
     */
    private static void apply(ImageView view, float[] matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
