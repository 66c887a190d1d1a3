package unnamed;

/**
 * Stand-in for the colour picker library's selection listener: told each colour that is selected.
 */
public interface ColorSelectionListener {
    void onColorSelected(int selectedColor);
}
