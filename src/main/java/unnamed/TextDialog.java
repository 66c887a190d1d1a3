/*
 * Builds its dialog in code: a text field with the starting text, a spinner over three font
 * families, a button painted in the current colour, and OK. OK sends text, colour, chosen font,
 * style and size to the TextInputListener, then dismisses. The colour button instead sends the
 * current text, font and size to pickTextColor and dismisses, leaving the colour to the listener.
 * All starting values are fixed at construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.welvarex.girlfriendphotoeditor.Image_Edit_Screen.TextInputListener;

import java.util.Arrays;

/**
 * Asks for a sticker's text, with a choice of font and a button that opens the colour picker
 * through the listener.
 */
public class TextDialog extends Dialog {

    /**
     * Generic family names that Typeface.create accepts, the same form that
     * StickerTextView.setFont takes.
     */
    private static final String[] FONTS = {"sans-serif", "serif", "monospace"};

    private final TextInputListener listener;
    private final int color;
    private final String text;
    private final String font;
    /**
     * Always "normal", and passed unchanged to addText.
     */
    private final String style = "normal";
    private final int size;

    public TextDialog(Context context, String text, TextInputListener listener) {
        // Defaults: white text in the first font, sans-serif, at size 40.
        this(context, listener, Color.WHITE, text, FONTS[0], 40);
    }

    public TextDialog(Context context, TextInputListener listener, int color, String text, String font, int size) {
        super(context);
        this.listener = listener;
        this.color = color;
        this.text = text;
        this.font = font;
        this.size = size;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText textField = new EditText(context);
        textField.setText(text);
        layout.addView(textField);
        final Spinner fontChoice = new Spinner(context);
        fontChoice.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, FONTS));
        // A font not in FONTS gives indexOf −1, and max turns that into 0, so the spinner falls
        // back to sans-serif.
        fontChoice.setSelection(Math.max(0, Arrays.asList(FONTS).indexOf(font)));
        layout.addView(fontChoice);
        Button colorButton = new Button(context);
        colorButton.setText("Colour");
        colorButton.setBackgroundColor(color);
        // Keeps the label readable on its own colour: luminance above 0.5 gives black text.
        // Example: white (1.0) gets black and pure red (about 0.21) gets white.
        colorButton.setTextColor(ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the edited text and the chosen font so they survive the colour choice; the
                // current colour itself is not sent.
                listener.pickTextColor(textField.getText().toString(), (String) fontChoice.getSelectedItem(), size);
                dismiss();
            }
        });
        layout.addView(colorButton);
        Button okButton = new Button(context);
        okButton.setText("OK");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newText = textField.getText().toString();
                // Empty text keeps the dialog open with an error, and addText is not called; text
                // of only spaces still passes.
                if (newText.isEmpty()) {
                    textField.setError("Enter some text");
                    return;
                }
                listener.addText(newText, color, (String) fontChoice.getSelectedItem(), style, size);
                dismiss();
            }
        });
        layout.addView(okButton);
        setContentView(layout);
    }
}
