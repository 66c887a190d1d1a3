package com.welvarex.girlfriendphotoeditor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvarex.girlfriendphotoeditor.TextMove.StickerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.TextDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    /** The text dialog's views: text field, font choice, colour button and OK. */
    private static ViewGroup shownTextDialog() {
        // getLatestDialog gives the dialog shown most recently, so this works only while the
        // TextDialog is the last one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TextDialog);
        assertTrue(dialog.isShowing());
        // android.R.id.content wraps the dialog's layout; its first child is the root whose
        // children the tests address by index.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static TextView addedText(Image_Edit_Screen screen) {
        ViewGroup container = screen.findViewById(R.id.main_frm);
        // Text stickers, like image ones, are appended as the last child of main_frm.
        StickerTextView sticker = (StickerTextView) container.getChildAt(container.getChildCount() - 1);
        assertEquals(sticker.getId(), (int) screen.stickerViewIds.get(screen.stickerViewIds.size() - 1));
        // Child 0 of the sticker is the TextView; the children after it are controls.
        return (TextView) sticker.getChildAt(0);
    }

    @Test
    public void okAddsTextStickerUnlessFieldIsEmpty() {
        Image_Edit_Screen screen = EditScreenTest.startEditor(300, 60);
        ViewGroup container = screen.findViewById(R.id.main_frm);
        screen.findViewById(R.id.open_text).performClick();
        ViewGroup dialog = shownTextDialog();
        EditText field = (EditText) dialog.getChildAt(0);
        // OK with an empty field sets an error and keeps the dialog open, and main_frm keeps its
        // single starting child, so nothing is added.
        dialog.getChildAt(3).performClick();
        assertNotNull(field.getError());
        assertEquals(1, container.getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        field.setText("two words");
        dialog.getChildAt(3).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TextView text = addedText(screen);
        assertEquals("two words", text.getText().toString());
        // With no colour picked, the text is white.
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }

    @Test
    public void pickedColourAndFontReachTheText() {
        Image_Edit_Screen screen = EditScreenTest.startEditor(300, 60);
        screen.findViewById(R.id.open_text).performClick();
        ViewGroup dialog = shownTextDialog();
        ((EditText) dialog.getChildAt(0)).setText("Hello");
        ((Spinner) dialog.getChildAt(1)).setSelection(1);
        dialog.getChildAt(2).performClick();

        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The custom view holds the stub builder's vertical layout, and the first child of that
        // layout is the row of swatches.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        // Twelve swatches means the app asks for density 12; swatch 4 then has hue 360*4/12 = 120
        // at full saturation and value, which is Color.GREEN, as asserted below.
        assertEquals(12, swatches.getChildCount());
        swatches.getChildAt(4).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets whatever the positive button posted to the main looper run before the text dialog
        // is read again.
        shadowOf(Looper.getMainLooper()).idle();

        // The TextDialog is the latest dialog again and still holds the typed text.
        dialog = shownTextDialog();
        assertEquals("Hello", ((EditText) dialog.getChildAt(0)).getText().toString());
        dialog.getChildAt(3).performClick();
        TextView text = addedText(screen);
        assertEquals("Hello", text.getText().toString());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        // assertSame needs the text's typeface to be the very instance that Typeface.create
        // returns for serif in normal style.
        assertSame(Typeface.create("serif", Typeface.NORMAL), text.getTypeface());
    }
}
