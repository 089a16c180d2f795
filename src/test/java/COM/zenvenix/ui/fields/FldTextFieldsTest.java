package COM.zenvenix.ui.fields;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.FocusEvent;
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

    /** Puts the field in a frame (parts need a parent for their locale) and returns its part. */
    private NdTextComponent part(NdFieldImpl field) {
        show(field);
        return (NdTextComponent) field.getFieldPart(0).getUIImplementation();
    }

    @Test
    void typingIntoTextAndRestrictedFields() throws Exception {
        onEdt(() -> {
            NdTextField text = new NdTextField();
            type(part(text), "abc");
            assertEquals("abc", text.getTextValue());

            NdRestrictedTextField restricted = new NdRestrictedTextField();
            restricted.setInsertableChars(new char[] {'a', 'b'});
            type(part(restricted), "axbz");
            assertEquals("ab", restricted.getTextValue());
        });
    }

    @Test
    void numberFieldsParseKeepFormatAndReportBadEntry() throws Exception {
        onEdt(() -> {
            NdIntegerField integer = new NdIntegerField();
            NdTextComponent c = part(integer);
            c.selectAll2();
            type(c, "12x3");
            assertEquals(123L, integer.getLongValue());

            NdDecimalField decimal = new NdDecimalField(new DecimalFormat("#,##0.00"));
            c = part(decimal);
            decimal.setDoubleValue(1234.5);
            assertEquals("1,234.50", decimal.getUnconfirmedStringValue());
            assertEquals(1234.5, decimal.getDoubleValue());

            // A bad entry is refused with the parse message, and the user is told in a dialog.
            c.selectAll2();
            type(c, "-");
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
            part(f);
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
        NdTextComponent[] parts = new NdTextComponent[1];
        onEdt(() -> {
            parts[0] = part(new NdTextField("x"));
            frame.setVisible(true);
        });
        NdTextComponent c = parts[0];
        Field caretVisible = NdTextComponent.class.getDeclaredField("caretVisible");
        caretVisible.setAccessible(true);
        EventQueue.invokeAndWait(() -> c.processEvent(new FocusEvent(c, FocusEvent.FOCUS_GAINED)));
        boolean first = caretVisible.getBoolean(c);
        boolean changed = false;
        for (int i = 0; i < 40 && !changed; i++) {
            Thread.sleep(50);
            EventQueue.invokeAndWait(() -> { });
            changed = caretVisible.getBoolean(c) != first;
        }
        assertTrue(changed, "caret did not blink");
        // Losing focus stops the blinking with the caret hidden.
        EventQueue.invokeAndWait(() -> c.processEvent(new FocusEvent(c, FocusEvent.FOCUS_LOST)));
        Thread.sleep(600);
        EventQueue.invokeAndWait(() -> { });
        assertFalse(caretVisible.getBoolean(c));
    }
}
