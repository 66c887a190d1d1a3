package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;

/**
 * Stand-in for the colour picker library's dialog builder. The dialog shows density swatches
 * spread round the hue circle and, with showColorEdit, a hex field. A tap on a swatch or a valid
 * hex entry selects that colour; the positive button hands on the selected colour, which is the
 * initial colour until one is picked.
 */
public class ColorDialogBuilder {

    private final Context context;
    private int selectedColor;
    private int density = 8;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;
    private ColorSelectionListener selectionListener;
    private String positiveText, negativeText;
    private ColorPickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private ColorDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorDialogBuilder with(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    /**
     * Ignores the wheel type and always builds plain swatches, whereas the library draws either a
     * flower or a circle wheel.
     */
    public ColorDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /**
     * Here density is the number of swatches spread round the hue circle; in the library it sets
     * how finely the colour wheel is divided.
     */
    public ColorDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorDialogBuilder setOnColorSelectedListener(ColorSelectionListener listener) {
        selectionListener = listener;
        return this;
    }

    public ColorDialogBuilder setPositiveButton(String text, ColorPickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public ColorDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    private void select(int color) {
        selectedColor = color;
        if (selectionListener != null)
            selectionListener.onColorSelected(color);
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout swatches = new LinearLayout(context);
        int swatchHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(color);
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, swatchHeight, 1));
        }
        layout.addView(swatches);
        if (showColorEdit) {
            EditText colorEdit = new EditText(context);
            colorEdit.setTextColor(colorEditTextColor);
            colorEdit.setText(String.format("#%08X", selectedColor));
            colorEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        select(Color.parseColor(s.toString()));
                    } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                        // not a colour yet: the selection stays
                    }
                }
            });
            layout.addView(colorEdit);
        }
        return new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // allColors holds only the selected colour, whereas the library passes the
                        // colours of all its colour slots.
                        positiveListener.onColorPicked(dialog, selectedColor, new Integer[]{selectedColor});
                    }
                })
                .setNegativeButton(negativeText, negativeListener).create();
    }
}
