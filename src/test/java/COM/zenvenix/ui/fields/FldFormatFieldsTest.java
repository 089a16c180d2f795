package COM.zenvenix.ui.fields;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Pattern, date-time, calendar and choice fields: parts built from the pattern or format, values
 * shown in the field's format.
 */
@Timeout(20)
class FldFormatFieldsTest extends FldUi {

    private static Calendar date(int year, int month, int day) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.clear();
        cal.set(year, month, day, 10, 30);
        return cal;
    }

    @Test
    void patternFieldBuildsPartsAndJoinsValues() throws Exception {
        onEdt(() -> {
            NdPatternField f = new NdPatternField("Port {0,nd_integer} of {1,nd_text}", Locale.US);
            show(f);
            // literal, integer, literal, text
            assertEquals(4, f.getFieldPartCount());
            assertTrue(f.getFieldPart(1) instanceof NdIntegerFieldPart);
            assertTrue(f.getFieldPart(3) instanceof NdTextFieldPart);
            f.setElementValues(new Object[] {Long.valueOf(80), "web"});
            assertEquals("Port 80 of web", f.getUnconfirmedStringValue());
            Object[] values = f.getElementValues();
            assertEquals(80L, ((Number) values[0]).longValue());
            assertEquals("web", values[1]);

            // Quoted braces are literal text; a bad argument number or element type is refused.
            NdPatternField quoted = new NdPatternField("'{0}' {0,nd_integer}", Locale.US);
            assertEquals(2, quoted.getFieldPartCount());
            assertEquals("{0} ", quoted.getFieldPart(0).getFieldPartValue().toString());
            assertThrows(IllegalArgumentException.class, () -> new NdPatternField("{a,nd_text}", Locale.US));
            assertThrows(IllegalArgumentException.class, () -> new NdPatternField("{0,bogus}", Locale.US));
        });
    }

    @Test
    void dateTimeFieldShowsFormatAndRollsOverDayChoice() throws Exception {
        NdDateTimeField f = get(() -> new NdDateTimeField(new SimpleDateFormat("EEE dd.MM.yyyy HH:mm", Locale.US), Locale.US));
        onEdt(() -> {
            show(f);
            // EEE, dd, MM, yyyy, HH, mm and the literals between them
            assertEquals(11, f.getFieldPartCount());
            f.setDateTimeValue(date(2024, Calendar.JANUARY, 31));
            assertEquals("Wed 31.01.2024 10:30", f.getUnconfirmedStringValue());
            assertEquals(date(2024, Calendar.JANUARY, 31).getTime(), f.getDateTimeValue().getTime());

            // Choosing the next weekday moves the date one day on, across the month's end.
            NdChoiceFieldPart weekday = (NdChoiceFieldPart) f.getFieldPart(0);
            weekday.setChoice(weekday.getChoice() + 1);
            assertEquals("Thu 01.02.2024 10:30", f.getUnconfirmedStringValue());
            assertEquals(date(2024, Calendar.FEBRUARY, 1).getTime(), f.getDateTimeValue().getTime());
        });
        open();
        // A click into the field after its text gives the keys to the last part, the minutes; the
        // entry typed there is confirmed and shown again in the field's format.
        clickInto(f);
        type("5");
        onEdt(() -> {
            assertEquals("Thu 01.02.2024 10:5", f.getUnconfirmedStringValue());
            assertTrue(f.tryConfirmEntry());
            assertEquals("Thu 01.02.2024 10:05", f.getUnconfirmedStringValue());
        });
    }

    @Test
    void calendarPickSetsTheFieldDate() throws Exception {
        NdDateTimeField f = get(() -> new NdDateTimeField(new SimpleDateFormat("dd.MM.yyyy", Locale.US), Locale.US));
        onEdt(() -> {
            show(f);
            f.setDateTimeValue(date(2023, Calendar.DECEMBER, 31));
        });
        open();
        // The field's editor button pops up the calendar on the field's date.
        click(get(() -> editorButton(f)));
        NdCalendar calendar = get(() -> (NdCalendar) f.getFieldEditorControl().getUIImplementation());
        assertSoon(calendar::isShowing, "calendar not shown");
        onEdt(() -> {
            assertEquals(31, calendar.getDay());
            // The calendar marks its date's cell when it is painted.
            BufferedImage image = new BufferedImage(calendar.getWidth(), calendar.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            calendar.draw(g, new Rectangle(calendar.getSize()));
            g.dispose();
        });
        // Right arrow moves to the next day, Enter picks it and closes the calendar.
        key(KeyEvent.VK_RIGHT);
        key(KeyEvent.VK_ENTER);
        assertSoon(() -> !calendar.isShowing(), "calendar still shown");
        assertEquals("01.01.2024", get(f::getUnconfirmedStringValue));
    }

    private static FieldEditorButton editorButton(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof FieldEditorButton) {
                return (FieldEditorButton) child;
            }
            if (child instanceof Container) {
                FieldEditorButton b = editorButton((Container) child);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    void choiceFieldTakesValueFromItsList() throws Exception {
        onEdt(() -> {
            NdChoiceField f = new NdChoiceField(new String[] {"red", "green", "blue"});
            show(f);
            assertEquals("red", f.getChoiceString());
            f.setChoiceValue(2);
            assertEquals(2, f.getChoiceIndex());
            assertEquals("blue", f.getChoiceString());
            // A value between two limits takes the upper one, as NdChoiceFieldPart.setChoice documents.
            f.setChoiceValue(0.5);
            assertEquals("green", f.getChoiceString());
        });
    }

    @Test
    void fixedWidthNumberPartsPadWithZerosBetweenSignAndDigits() throws Exception {
        onEdt(() -> {
            NdNumberFieldPart number = new NdNumberFieldPart();
            number.setNumChars(5);
            number.setLongValue(-42);
            assertEquals("-0042", number.getText());
            assertEquals(-42, number.getLongValue());

            NdDecimalFieldPart decimal = new NdDecimalFieldPart(new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US)));
            decimal.setNumChars(4);
            decimal.setLongValue(12);
            assertEquals("0012", decimal.getText());
            assertEquals(12, decimal.getLongValue());
        });
    }
}
