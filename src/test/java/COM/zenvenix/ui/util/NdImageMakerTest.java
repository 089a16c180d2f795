/*
 * Checks NdImageMaker two ways. The static factory makes numbered built-in images and their greyed
 * disabled form. An instance builds an image row by row from strings whose characters pick colours
 * from a palette. Pixels are read back as ARGB ints with PixelGrabber, so transparent shows as 0
 * and opaque pixels carry alpha 0xff.
 */
package COM.zenvenix.ui.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.image.PixelGrabber;

import org.junit.jupiter.api.Test;

class NdImageMakerTest {

    private final Component comp = new Canvas();

    /**
     * Copies a w by h block into one int per pixel in row-major order; grabPixels waits up to 5
     * seconds and must succeed.
     */
    private static int[] pixels(Image img, int w, int h) throws InterruptedException {
        int[] px = new int[w * h];
        PixelGrabber pg = new PixelGrabber(img, 0, 0, w, h, px, 0, w);
        assertTrue(pg.grabPixels(5000));
        return px;
    }

    @Test
    void predefinedImagesAndTheirDisabledForm() throws Exception {
        Image check = NdImageMaker.createImage(NdImageMaker.CHECK_ON_13x13, comp);
        assertEquals(13, check.getWidth(comp));
        assertEquals(13, check.getHeight(comp));
        // An unknown image id gives null.
        assertNull(NdImageMaker.createImage(99, comp));

        Image up = NdImageMaker.createImage(NdImageMaker.ARROW_UP_9x5, comp);
        int[] px = pixels(up, 9, 5);
        assertEquals(0xff000000, px[4]);           // "    K    "
        assertEquals(0, px[0]);                    // blank is transparent

        int[] dis = pixels(NdImageMaker.createDisabledImage(up, comp), 9, 5);
        assertEquals(0, dis[0]);                   // transparent stays transparent
        // Only alpha is checked here; the colour itself comes from the system palette.
        assertEquals(0xff000000, dis[4] & 0xff000000);
        Color shadow = SystemColor.controlShadow;  // black maps to the shadow's brightness
        // Brightness is the third HSB component, compared within 0.02 to allow for rounding.
        assertEquals(Color.RGBtoHSB(shadow.getRed(), shadow.getGreen(), shadow.getBlue(), null)[2],
                     Color.RGBtoHSB((dis[4] >> 16) & 255, (dis[4] >> 8) & 255, dis[4] & 255, null)[2], 0.02f);
    }

    @Test
    void rowsMapCharactersThroughThePalette() throws Exception {
        NdImageMaker maker = new NdImageMaker();
        assertNull(maker.createImage(comp));       // no dimensions yet
        maker.setDimensions(3, 3);
        maker.setColor('x', new Color(1, 2, 3));
        // The first row maps W, K and x to white, black and the custom colour.
        maker.setPixels("WKx");
        maker.setPixels("toolong");                // ignored, the row stays transparent
        maker.setColor('K', Color.red);            // only later rows see the new color
        // The rejected string still used up the second row, so this string fills the third row;
        // the space stays transparent, B is blue and K is now red.
        maker.setPixels(" BK");
        int[] px = pixels(maker.createImage(comp), 3, 3);
        assertArrayEquals(new int[] {
            0xffffffff, 0xff000000, 0xff010203,
            0, 0, 0,
            0, 0xff0000ff, 0xffff0000 }, px);

        // clear starts rows again from the top but keeps the 3x3 size; rows that are never set
        // come out transparent.
        maker.clear();
        maker.setPixels("GRB");
        px = pixels(maker.createImage(comp), 3, 3);
        assertArrayEquals(new int[] { 0xff00ff00, 0xffff0000, 0xff0000ff, 0, 0, 0, 0, 0, 0 }, px);
    }
}
