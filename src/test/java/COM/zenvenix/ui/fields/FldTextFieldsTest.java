package COM.zenvenix.ui.fields;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;
import java.text.DecimalFormat;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import COM.zenvenix.ui.dialogs.NdInformDialog;

/**
 * Typing into the text and number fields, the bad entry report, selection and caret blinking.
 */
@Timeout(20)
class FldTextFieldsTest extends FldUi {

    @Test
    void typingIntoTextAndRestrictedFields() throws Exception {
        NdTextField text = get(() -> new NdTextField("abc"));
        NdRestrictedTextField restricted = get(() -> new NdRestrictedTextField());
        onEdt(() -> {
            restricted.setInsertableChars(new char[] {'a', 'b'});
            show(text);
            show(restricted);
        });
        open();
        // A click into the field selects its text, and the keys typed then replace it.
        clickInto(text);
        type("xyz");
        assertEquals("xyz", get(text::getTextValue));
        clickInto(restricted);
        type("axbz");
        assertEquals("ab", get(restricted::getTextValue));
        // The focus asked for the field goes to its part as well.
        onEdt(text::requestFocus);
        assertSoon(() -> focusOwner() instanceof NdTextComponent && text.isAncestorOf(focusOwner()), "part not focused");
        type("q");
        assertEquals("q", get(text::getTextValue));
    }

    @Test
    void numberFieldsTakeDigitsKeepFormatAndReportBadEntry() throws Exception {
        NdNumberField number = get(() -> new NdNumberField());
        NdDecimalField decimal = get(() -> new NdDecimalField(new DecimalFormat("#,##0.00")));
        onEdt(() -> {
            show(number);
            show(decimal);
            decimal.setDoubleValue(1234.5);
            assertEquals("1,234.50", decimal.getUnconfirmedStringValue());
            assertEquals(1234.5, decimal.getDoubleValue());
        });
        open();
        // Digits are taken; a key that is no digit is refused (NdNumberFieldPart.isCharInsertable).
        clickInto(number);
        type("1234");
        type("x9");
        assertEquals(12349L, (long) get(number::getLongValue));
        assertTrue(get(number::checkValidity));

        // A bad entry is refused with the parse message, and the user is told in a dialog.
        clickInto(decimal);
        type("-");
        onEdt(() -> {
            assertFalse(decimal.checkValidity());
            NdUnconfirmedValueException e = assertThrows(NdUnconfirmedValueException.class, decimal::getDoubleValue);
            assertTrue(e.getMessage().contains("-"), e.getMessage());
            boolean told = false;
            for (Window w : Window.getWindows()) {
                told |= w instanceof NdInformDialog && w.isVisible();
            }
            assertTrue(told);
            // Cancel brings the last confirmed value back.
            decimal.cancelEntry();
            assertEquals(1234.5, decimal.getDoubleValue());
        });
    }

    @Test
    void selectionAndPartialSelection() throws Exception {
        onEdt(() -> {
            NdTextField f = new NdTextField("hello");
            show(f);
            f.select(1, 3);
            assertEquals("el", f.getSelectedText());
            f.setPartiallySelectable(false);
            assertEquals("hello", f.getSelectedText());
            f.select(1, 2);
            assertEquals("hello", f.getSelectedText());
            f.clearSelection();
            assertEquals("", f.getSelectedText());
        });
    }

    @Test
    void caretBlinksWhileFocused() throws Exception {
        NdTextField f = get(() -> new NdTextField("x"));
        NdTextField other = get(() -> new NdTextField("y"));
        onEdt(() -> {
            show(f);
            show(other);
        });
        open();
        NdTextComponent c = (NdTextComponent) f.getFieldPart(0).getUIImplementation();
        Field caretVisible = NdTextComponent.class.getDeclaredField("caretVisible");
        caretVisible.setAccessible(true);
        clickInto(f);
        boolean first = caretVisible.getBoolean(c);
        assertTrue(waitFor(() -> {
            try {
                return caretVisible.getBoolean(c) != first;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 2000), "caret did not blink");
        // A click into another field stops the blinking with the caret hidden.
        clickInto(other);
        Thread.sleep(600);
        EventQueue.invokeAndWait(() -> { });
        assertFalse(caretVisible.getBoolean(c));
    }
}
