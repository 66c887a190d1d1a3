package unnamed;

import android.content.DialogInterface;

/**
 * Stand-in for the colour picker library's positive button listener: handed the picked colour.
 */
public interface ColorPickListener {
    /**
     * The library's listener names this method onClick.
     */
    void onColorPicked(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
