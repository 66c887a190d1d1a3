/*
 * Holds only the enum, whereas the library's class is a full picker view.
 */
package com.flask.colorpicker;

/**
 * Stand-in for the colour picker library's picker view: only the wheel types that its builder
 * takes. The stand-in builder, unnamed.ColorDialogBuilder, shows plain swatches for either.
 */
public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
