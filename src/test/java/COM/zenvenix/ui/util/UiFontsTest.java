package COM.zenvenix.ui.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;

import org.junit.jupiter.api.Test;

class UiFontsTest {

    @Test
    void fontsAndMetricsAreSharedPerNameStyleAndSize() {
        Font f = UiFonts.getFont("Dialog", Font.BOLD, 14);
        assertSame(f, UiFonts.getFont("Dialog", Font.BOLD, 14));
        assertEquals(new Font("Dialog", Font.BOLD, 14), f);
        assertNotSame(f, UiFonts.getFont("Dialog", Font.BOLD, 15));

        assertSame(UiFonts.getFontMetrics2(UiFonts.getPlainFont()), UiFonts.getFontMetrics2(null));
        assertSame(f, UiFonts.getFontMetrics2(f).getFont());
    }
}
