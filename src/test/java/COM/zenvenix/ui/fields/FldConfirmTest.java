package COM.zenvenix.ui.fields;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import COM.zenvenix.ui.dialogs.NdInformDialog;

/**
 * Confirm and cancel through the standard confirmer control: the fields' entries are confirmed
 * or restored and the listeners are told.
 */
@Timeout(20)
class FldConfirmTest extends FldUi {

    /** Clicks into the field, which selects its entry, and types s over it. */
    void type(NdFieldImpl f, String s) throws Exception {
        clickInto(f);
        type(s);
    }

    static Window focusedWindow() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
    }

    static class Recorder implements NdConfirmableListener {
        final List<String> events = new ArrayList<>();
        public void confirmableConfirmed(NdConfirmableEvent e) { events.add("confirmed " + e.getID()); }
        public void confirmableCanceled(NdConfirmableEvent e) { events.add("canceled " + e.getID()); }
    }

    @Test
    void confirmAndCancelThroughStdConfirmerControl() throws Exception {
        NdStdConfirmerControl control = get(() -> new NdStdConfirmerControl());
        ButtonPanel buttons = (ButtonPanel) control.getUIImplementation();
        NdTextField name = get(() -> new NdTextField("old"));
        NdIntegerField port = get(() -> new NdIntegerField(80));
        Recorder told = new Recorder();
        onEdt(() -> {
            // Both fields answer to the one control.
            name.setConfirmer(control);
            port.setConfirmer(control);
            name.addNdConfirmableListener(told);
            Panel fields = new Panel(new GridLayout(0, 1));
            fields.add(name);
            fields.add(port);
            frame.setLayout(new BorderLayout());
            frame.add(fields);
            frame.add(buttons, "East");
        });
        open();

        assertFalse(get(buttons::isVisible));
        type(name, "new");
        type(port, "8080");
        assertFalse(get(name::isConfirmed));
        assertTrue(get(buttons::isVisible));
        // The control shown now takes its room in the frame, as a form lays it out.
        onEdt(frame::validate);

        // Confirm (check mark) confirms both entries and hides the control.
        click(buttons.getFirstButton());
        onEdt(() -> {
            assertTrue(name.isConfirmed());
            assertTrue(port.isConfirmed());
            assertFalse(buttons.isVisible());
            assertEquals("new", name.getTextValue());
            assertEquals(8080L, port.getLongValue());
        });

        // Cancel (cross) restores the last confirmed entry.
        type(name, "typo");
        onEdt(frame::validate);
        click(buttons.getSecondButton());
        onEdt(() -> {
            assertEquals("new", name.getUnconfirmedStringValue());
            assertTrue(name.isConfirmed());
            assertEquals(List.of("confirmed " + NdConfirmableEvent.CONFIRMABLE_CONFIRMED,
                    "canceled " + NdConfirmableEvent.CONFIRMABLE_CANCELED), told.events);
        });
    }

    @Test
    void aSecondConfirmerControlTakesTheFieldsSlot() throws Exception {
        NdTextField name = get(() -> new NdTextField("old"));
        NdStdConfirmerControl second = get(() -> new NdStdConfirmerControl());
        ButtonPanel buttons = (ButtonPanel) second.getUIImplementation();
        onEdt(() -> {
            name.setConfirmerControl(new NdStdConfirmerControl());
            name.setConfirmerControl(second);
            show(name);
        });
        open();

        // The second control sits in the field, and its check mark confirms the typing.
        type(name, "new");
        onEdt(frame::validate);
        assertTrue(get(() -> name.isAncestorOf(buttons) && buttons.isShowing()));
        click(buttons.getFirstButton());
        onEdt(() -> {
            assertTrue(name.isConfirmed());
            assertEquals("new", name.getTextValue());
        });
    }

    @Test
    void invalidEntryKeepsTheConfirmerLocked() throws Exception {
        NdStdConfirmerControl control = get(() -> new NdStdConfirmerControl());
        NdDecimalField amount = get(() -> new NdDecimalField(new DecimalFormat("0.00")));
        onEdt(() -> {
            amount.setDoubleValue(1);
            amount.setConfirmer(control);
            frame.setLayout(new BorderLayout());
            frame.add(amount);
            frame.add(control.getUIImplementation(), "East");
        });
        open();

        ButtonPanel buttons = (ButtonPanel) control.getUIImplementation();
        type(amount, "-");
        onEdt(frame::validate);
        click(buttons.getFirstButton());
        // Refused: still unconfirmed and the control still shown; the user is told in a dialog,
        // whose Ok button has the keys.
        assertFalse(get(amount::isConfirmed));
        assertTrue(get(buttons::isVisible));
        assertSoon(() -> focusedWindow() instanceof NdInformDialog, "not told");
        Window told = get(() -> focusedWindow());
        key(KeyEvent.VK_ENTER);
        assertSoon(() -> !told.isVisible(), "dialog still shown");
        click(buttons.getSecondButton());
        onEdt(() -> {
            assertTrue(amount.isConfirmed());
            assertEquals(1.0, amount.getDoubleValue());
            assertFalse(buttons.isVisible());
        });
    }
}
