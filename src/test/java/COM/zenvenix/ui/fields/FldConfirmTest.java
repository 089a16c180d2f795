package COM.zenvenix.ui.fields;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Panel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Confirm and cancel through the standard confirmer control: the fields' entries are confirmed
 * or restored and the listeners are told.
 */
@Timeout(20)
class FldConfirmTest extends FldUi {

    static void type(NdFieldImpl f, String s) {
        NdTextComponent c = (NdTextComponent) f.getFieldPart(0).getUIImplementation();
        c.selectAll2();
        type(c, s);
    }

    static class Recorder implements NdConfirmableListener {
        final List<String> events = new ArrayList<>();
        public void confirmableConfirmed(NdConfirmableEvent e) { events.add("confirmed " + e.getID()); }
        public void confirmableCanceled(NdConfirmableEvent e) { events.add("canceled " + e.getID()); }
    }

    @Test
    void confirmAndCancelThroughStdConfirmerControl() throws Exception {
        onEdt(() -> {
            NdStdConfirmerControl control = new NdStdConfirmerControl();
            ButtonPanel buttons = (ButtonPanel) control.getUIImplementation();
            NdTextField name = new NdTextField("old");
            NdIntegerField port = new NdIntegerField(80);
            // Both fields answer to the one control.
            name.setConfirmer(control);
            port.setConfirmer(control);
            Recorder told = new Recorder();
            name.addNdConfirmableListener(told);
            Panel panel = new Panel();
            panel.add(name);
            panel.add(port);
            panel.add(buttons);
            frame.add(panel);
            frame.pack();

            assertFalse(buttons.isVisible());
            type(name, "new");
            type(port, "8080");
            assertFalse(name.isConfirmed());
            assertTrue(buttons.isVisible());

            // Confirm (check mark) confirms both entries and hides the control.
            buttons.getFirstButton().postActionEvent();
            assertTrue(name.isConfirmed());
            assertTrue(port.isConfirmed());
            assertFalse(buttons.isVisible());
            assertEquals("new", name.getTextValue());
            assertEquals(8080L, port.getLongValue());

            // Cancel (cross) restores the last confirmed entry.
            type(name, "typo");
            buttons.getSecondButton().postActionEvent();
            assertEquals("new", name.getUnconfirmedStringValue());
            assertTrue(name.isConfirmed());
            assertEquals(List.of("confirmed 2002", "canceled 2003"), told.events);
        });
    }

    @Test
    void invalidEntryKeepsTheConfirmerLocked() throws Exception {
        onEdt(() -> {
            NdStdConfirmerControl control = new NdStdConfirmerControl();
            NdDecimalField amount = new NdDecimalField(new DecimalFormat("0.00"));
            amount.setDoubleValue(1);
            amount.setConfirmer(control);
            frame.add(amount);
            frame.add(control.getUIImplementation(), "East");
            frame.pack();

            type(amount, "-");
            control.notifyTryConfirmEntry();
            // Refused: still unconfirmed and the control still shown.
            assertFalse(amount.isConfirmed());
            assertTrue(control.getUIImplementation().isVisible());
            control.notifyCancelEntry();
            assertTrue(amount.isConfirmed());
            assertEquals(1.0, amount.getDoubleValue());
            assertFalse(control.getUIImplementation().isVisible());
        });
    }
}
