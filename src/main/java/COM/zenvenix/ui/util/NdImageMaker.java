/*
 * Builds small AWT images from rows of text, where each character picks a 32-bit ARGB color from a
 * 256-slot palette indexed by the character code. A caller sets the size, adds colors with
 * setColor if needed, feeds one string per row from the top down, then calls createImage, which
 * wraps the filled pixel array in a MemoryImageSource. The static createImage does this for each
 * built-in icon type. createDisabledImage runs an existing image through a shared filter and a
 * ConsumerFanout relay, which reports a finished frame as a finished static image. Instance
 * methods that touch the pixel state are synchronized on the maker.
 */
package COM.zenvenix.ui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NdImageMaker {
    public static final String VERSION_ID = "$Revision: 1.14.2.1 $";

    // Various image type constants (the number corresponds to the width x height)
    public static final int FILE_16x16 = 1;
    public static final int FOLDER_16x16 = 2;
    public static final int FOLDER_OPEN_16x16 = 3;
    public static final int ARROW_UP_9x5 = 4;
    public static final int ARROW_DOWN_9x5 = 5;
    public static final int ARROW_LEFT_5x9 = 6;
    public static final int ARROW_RIGHT_5x9 = 7;
    public static final int ARROW_RIGHT_7x11 = 8;
    public static final int CHECK_ON_13x13 = 9;
    public static final int CHECK_OFF_13x13 = 10;
    public static final int CHECK_UNSET_13x13 = 11;
    public static final int SORT_UP_8x8 = 12;
    public static final int SORT_DOWN_8x8 = 13;
    public static final int ADD_13x13 = 14;
    public static final int DEL_13x13 = 15;
    public static final int ARROW_LEFT_7x11 = 16;

    /**
     * Created on the first call to createDisabledImage and reused by every later call, so all
     * disabled images share one filter instance.
     */
    private static SystemColorImageFilter disabledFilter; // singleton
    /**
     * Maps a character code to an ARGB color. Slots never set stay 0, which has zero alpha, so
     * letters without a color draw transparent.
     */
    private int[] palette;
    /**
     * The row that the one-argument setPixels writes next; only clear rewinds it, setDimensions
     * does not.
     */
    private int nextRow;
    /**
     * Row-major ARGB values, width * height long, or null until a nonzero size is set.
     */
    private int[] pixels;
    private int width = 0;
    private int height = 0;

    public NdImageMaker() {
	pixels = null;
	nextRow = 0;
	palette = new int[256];
	// Alpha sits in the top byte, so 0 is fully transparent and the 0xff prefixes below are fully
	// opaque.
	palette[(int) ' '] = 0; // Transparent
	palette[(int) 'W'] = 0xffffffff; // White
	palette[(int) 'K'] = 0xff000000; // Black
	palette[(int) 'R'] = 0xffff0000; // Red
	palette[(int) 'G'] = 0xff00ff00; // Green
	palette[(int) 'B'] = 0xff0000ff; // Blue
    }

    /**
     * Hands out a fresh zeroed array, making every pixel transparent, and rewinds row filling to
     * the top. With a zero width or height the array is left as it is.
     */
    public synchronized void clear() {
	if(width != 0 && height != 0)
	    pixels = new int[width * height];
	nextRow = 0;
    }

    /**
     * Returns null before any nonzero size is set. The source is built inside the lock so width,
     * height and the array come from one state; creating and loading the image then run outside
     * it.
     */
    public Image createImage(Component component) {
	MemoryImageSource src;
	synchronized(this) {
	    if(pixels == null)
		return null;
	    src = new MemoryImageSource(width, height, pixels, 0, width);
	}
	Image image = component.createImage(src);
	NdUtil.fullyLoadImage(image, component);
	return image;
    }

    /**
     * Gives an existing image a disabled look: the enabled image's producer feeds the shared
     * filter, and the filtered output reaches the component through a ConsumerFanout.
     */
    public static Image createDisabledImage(Image enabled, Component component) {
	if(disabledFilter == null)
	    disabledFilter = new SystemColorImageFilter();
	FilteredImageSource src = new FilteredImageSource(
		enabled.getSource(), disabledFilter);
	// The fanout sits between the filter and the component, so a SINGLEFRAMEDONE from upstream
	// reaches the component's consumers as STATICIMAGEDONE.
	Image disabled = component.createImage(new ConsumerFanout(src));
	NdUtil.fullyLoadImage(disabled, component);
	return disabled;
    }

    /**
     * Draws one built-in icon chosen by a type constant, on a fresh maker so added colors don't
     * carry over to other icons. Each case sets its size first, because setPixels drops any string
     * whose length differs from the width, and then supplies exactly height rows from top to
     * bottom. An unknown type returns null without creating an image.
     */
    public static Image createImage(int type, Component component) {
	NdImageMaker maker = new NdImageMaker();

	switch(type) {

	// Letters with no setColor call keep the constructor colors, here R, B, W and K. The G below
	// replaces the constructor's green with gray for this maker only.
	case FILE_16x16:
	    maker.setDimensions(16, 16);
	    maker.setColor('G', new Color(140, 140, 140)); // gray
	    maker.setColor('Y', new Color(210, 210, 0)); // yellow
	    maker.setPixels("  GGGGGGGGG     ");
	    maker.setPixels(" GWWWWWWWWGK    ");
	    maker.setPixels(" GWWWWWWWWGWK   ");
	    maker.setPixels(" GWGGGWWWWKKKK  ");
	    maker.setPixels(" GWGRRWWWWWWGK  ");
	    maker.setPixels(" GWGRRWBBBBWGK  ");
	    maker.setPixels(" GWGKKWWWWWWGK  ");
	    maker.setPixels(" GWBBBWBBBBWGK  ");
	    maker.setPixels(" GWWWWWWWWWWGK  ");
	    maker.setPixels(" GWBBBBBBBBBGK  ");
	    maker.setPixels(" GWWWWWWWWWWGK  ");
	    maker.setPixels(" GWBBBBWGGGWGK  ");
	    maker.setPixels(" GWWWWWWGRRWGK  ");
	    maker.setPixels(" GWWWWWWWWWWGK  ");
	    maker.setPixels(" GGGGGGGGGGGGK  ");
	    maker.setPixels("  KKKKKKKKKKKK  ");
	    break;


	case FOLDER_16x16:
	    maker.setDimensions(16, 16);
	    maker.setColor('G', new Color(140, 140, 140)); // gray
	    maker.setColor('Y', new Color(224, 224, 0)); // yellow
	    maker.setPixels("                ");
	    maker.setPixels("    GGGGGG      ");
	    maker.setPixels("   GYYYYYYG     ");
	    maker.setPixels(" GGYYYYYYYYGG   ");
	    maker.setPixels("GWWWWWWWWWWWYG  ");
	    maker.setPixels("GWYYYYYYYYYYYGK ");
	    maker.setPixels("GWYYYYYYYYYYYGK ");
	    maker.setPixels("GWYYYYYYYYYYYGK ");
	    maker.setPixels("GWYYYYYYYYYYYGK ");
	    maker.setPixels("GWYYYYYYYYYYYGK ");
	    maker.setPixels("GWYYYYYYYYYYYGK ");
	    maker.setPixels("GWYYYYYYYYYYYGK ");
	    maker.setPixels("GYYYYYYYYYYYYGK ");
	    maker.setPixels(" GGGGGGGGGGGGKK ");
	    maker.setPixels("  KKKKKKKKKKKK  ");
	    maker.setPixels("                ");
	    break;


	case FOLDER_OPEN_16x16:
	    maker.setDimensions(16, 16);
	    maker.setColor('G', new Color(128, 128, 128)); // gray
	    maker.setColor('Y', new Color(224, 224, 0)); // yellow
	    maker.setPixels("                ");
	    maker.setPixels("     GGGGGG     ");
	    maker.setPixels("    GYYYYYYG    ");
	    maker.setPixels("  GGYYYYYYYYGG  ");
	    maker.setPixels(" GYYYYYYYYYYYYG ");
	    maker.setPixels(" GYYYYYYYYYYYYGK");
	    maker.setPixels("GGGGGGGGGGGYYYGK");
	    maker.setPixels("GWWWWWWWWWYKYYGK");
	    maker.setPixels("GWYYYYYYYYYKYYGK");
	    maker.setPixels(" GYYYYYYYYYYKYGK");
	    maker.setPixels(" GYYYYYYYYYYKYGK");
	    maker.setPixels("  GYYYYYYYYYYKGK");
	    maker.setPixels("  GYYYYYYYYYYKGK");
	    maker.setPixels("   GGGGGGGGGGGKK");
	    maker.setPixels("    KKKKKKKKKKK ");
	    maker.setPixels("                ");
	    break;


	// Example: 9 wide by 5 high, so row 2, "  KKKKK  ", fills array slots 18 to 26, with black at
	// 20 through 24 and transparent elsewhere.
	case ARROW_UP_9x5:
	    maker.setDimensions(9, 5);
	    maker.setPixels("    K    ");
	    maker.setPixels("   KKK   ");
	    maker.setPixels("  KKKKK  ");
	    maker.setPixels(" KKKKKKK ");
	    maker.setPixels("         ");
	    break;


	case ARROW_DOWN_9x5:
	    maker.setDimensions(9, 5);
	    maker.setPixels(" KKKKKKK ");
	    maker.setPixels("  KKKKK  ");
	    maker.setPixels("   KKK   ");
	    maker.setPixels("    K    ");
	    maker.setPixels("         ");
	    break;


	case ARROW_LEFT_5x9:
	    maker.setDimensions(5, 9);
	    maker.setPixels("     ");
	    maker.setPixels("   K ");
	    maker.setPixels("  KK ");
	    maker.setPixels(" KKK ");
	    maker.setPixels("KKKK ");
	    maker.setPixels(" KKK ");
	    maker.setPixels("  KK ");
	    maker.setPixels("   K ");
	    maker.setPixels("     ");
	    break;


	case ARROW_RIGHT_5x9:
	    maker.setDimensions(5, 9);
	    maker.setPixels("     ");
	    maker.setPixels(" K   ");
	    maker.setPixels(" KK  ");
	    maker.setPixels(" KKK ");
	    maker.setPixels(" KKKK");
	    maker.setPixels(" KKK ");
	    maker.setPixels(" KK  ");
	    maker.setPixels(" K   ");
	    maker.setPixels("     ");
	    break;


	// Lowercase o gets its own palette slot, separate from every uppercase key.
	case ARROW_RIGHT_7x11:
	    maker.setDimensions(7, 11);
	    maker.setColor('o', new Color(220, 220, 220)); // pale gray
	    maker.setPixels("       ");
	    maker.setPixels(" K     ");
	    maker.setPixels(" KK    ");
	    maker.setPixels(" KKK   ");
	    maker.setPixels(" KKKK  ");
	    maker.setPixels(" KKKKK ");
	    maker.setPixels(" KKKKoo");
	    maker.setPixels(" KKKoo ");
	    maker.setPixels(" KKoo  ");
	    maker.setPixels(" Koo   ");
	    maker.setPixels("  o    ");
	    break;

	case ARROW_LEFT_7x11:
	    maker.setDimensions(7, 11);
	    maker.setColor('o', new Color(220, 220, 220)); // pale gray
	    maker.setPixels("       ");
	    maker.setPixels("     K ");
	    maker.setPixels("    KK ");
	    maker.setPixels("   KKK ");
	    maker.setPixels("  KKKK ");
	    maker.setPixels(" KKKKK ");
	    maker.setPixels("ooKKKK ");
	    maker.setPixels(" ooKKK ");
	    maker.setPixels("  ooKK ");
	    maker.setPixels("   ooK ");
	    maker.setPixels("    o  ");
	    break;


	// The W along the right and bottom edges keeps the constructor's white, while '.' is set to
	// the same opaque white through Color.
	case CHECK_ON_13x13:
	    maker.setDimensions(13, 13);
	    maker.setColor('D', new Color(140, 140, 140)); // mid gray
	    maker.setColor('L', new Color(220, 220, 220)); // pale gray
	    maker.setColor('.', new Color(255, 255, 255)); // pure white
	    maker.setPixels("DDDDDDDDDDDDD");
	    maker.setPixels("DKKKKKKKKKKKW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DK.......K.LW");
	    maker.setPixels("DK......KK.LW");
	    maker.setPixels("DK.K...KKK.LW");
	    maker.setPixels("DK.KK.KKK..LW");
	    maker.setPixels("DK.KKKKK...LW");
	    maker.setPixels("DK..KKK....LW");
	    maker.setPixels("DK...K.....LW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DKLLLLLLLLLLW");
	    maker.setPixels("DWWWWWWWWWWWW");
	    break;


	case CHECK_OFF_13x13:
	    maker.setDimensions(13, 13);
	    maker.setColor('D', new Color(140, 140, 140)); // mid gray
	    maker.setColor('L', new Color(220, 220, 220)); // pale gray
	    maker.setColor('.', new Color(255, 255, 255)); // pure white
	    maker.setPixels("DDDDDDDDDDDDD");
	    maker.setPixels("DKKKKKKKKKKKW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DKLLLLLLLLLLW");
	    maker.setPixels("DWWWWWWWWWWWW");
	    break;


	// G and D get the same gray, so the dotted fill and the top and left border share one color.
	case CHECK_UNSET_13x13:
	    maker.setDimensions(13, 13);
	    maker.setColor('G', new Color(140, 140, 140)); // gray
	    maker.setColor('D', new Color(140, 140, 140)); // mid gray
	    maker.setColor('L', new Color(220, 220, 220)); // pale gray
	    maker.setColor('.', new Color(255, 255, 255)); // pure white
	    maker.setPixels("DDDDDDDDDDDDD");
	    maker.setPixels("DKKKKKKKKKKKW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DK.G.G.G.G.LW");
	    maker.setPixels("DK..G.G.G..LW");
	    maker.setPixels("DK.G.G.G.G.LW");
	    maker.setPixels("DK..G.G.G..LW");
	    maker.setPixels("DK.G.G.G.G.LW");
	    maker.setPixels("DK..G.G.G..LW");
	    maker.setPixels("DK.G.G.G.G.LW");
	    maker.setPixels("DK.........LW");
	    maker.setPixels("DKLLLLLLLLLLW");
	    maker.setPixels("DWWWWWWWWWWWW");
	    break;


	case SORT_UP_8x8:
	    maker.setDimensions(8, 8);
	    maker.setColor('X', new Color(70, 70, 70)); // darker gray
	    maker.setPixels("        ");
	    maker.setPixels("   XW   ");
	    maker.setPixels("  XXWW  ");
	    maker.setPixels("  X  W  ");
	    maker.setPixels(" XX  WW ");
	    maker.setPixels(" X    W ");
	    maker.setPixels("XX    WW");
	    maker.setPixels("XWWWWWWW");
	    break;


	case SORT_DOWN_8x8:
	    maker.setDimensions(8, 8);
	    maker.setColor('X', new Color(70, 70, 70)); // darker gray
	    maker.setPixels("        ");
	    maker.setPixels("XWWWWWWW");
	    maker.setPixels("XX    WW");
	    maker.setPixels(" X    W ");
	    maker.setPixels(" XX  WW ");
	    maker.setPixels("  X  W  ");
	    maker.setPixels("  XXWW  ");
	    maker.setPixels("   XW   ");
	    break;


	case ADD_13x13:
	    maker.setDimensions(13, 13);
	    maker.setColor('G', new Color(180, 180, 180)); // even paler
	    maker.setPixels("             ");
	    maker.setPixels("     KK      ");
	    maker.setPixels("     KKG     ");
	    maker.setPixels("     KKG     ");
	    maker.setPixels("     KKG     ");
	    maker.setPixels(" KKKKKKKKKK  ");
	    maker.setPixels(" KKKKKKKKKKG ");
	    maker.setPixels("  GGGKKGGGGG ");
	    maker.setPixels("     KKG     ");
	    maker.setPixels("     KKG     ");
	    maker.setPixels("     KKG     ");
	    maker.setPixels("      GG     ");
	    maker.setPixels("             ");
	    break;


	case DEL_13x13:
	    maker.setDimensions(13, 13);
	    maker.setPixels("             ");
	    maker.setPixels("             ");
	    maker.setPixels("             ");
	    maker.setPixels("  KK     KK  ");
	    maker.setPixels("   KK   KK   ");
	    maker.setPixels("    KK KK    ");
	    maker.setPixels("     KKK     ");
	    maker.setPixels("    KK KK    ");
	    maker.setPixels("   KK   KK   ");
	    maker.setPixels("  KK     KK  ");
	    maker.setPixels("             ");
	    maker.setPixels("             ");
	    maker.setPixels("             ");
	    break;


	default:
	    return null;
	}
	// Every listed case has set a nonzero size, so the pixel array exists by this point.
	return maker.createImage(component);
    }

    /**
     * Stores the Color's packed ARGB value, so its alpha is kept. The key's code must be below 256
     * to fit the palette, and a later call for the same key overwrites the earlier one.
     */
    public synchronized void setColor(char key, Color color) {
	palette[(int) key] = color.getRGB();
    }

    /**
     * Passing the current size keeps the existing pixels. Any other size replaces the array with a
     * zeroed, transparent one, or with null when both sides are zero, so rows drawn earlier are
     * lost.
     */
    public synchronized void setDimensions(int width, int height) {
	if(this.width == width && this.height == height)
	    return;
	this.width = width;
	this.height = height;
	if(width == 0 && height == 0)
	    pixels = null;
	else
	    pixels = new int[width * height];
    }

    /**
     * Advances the counter even when the string is rejected for a wrong length, so that row keeps
     * its old pixels and later rows still land in order.
     */
    public void setPixels(String pixels) {
	setPixels(nextRow++, pixels);
    }

    /**
     * Character i maps through the palette into slot row * width + i. A string whose length is not
     * the current width is ignored. A row at or beyond height with a nonzero width throws
     * ArrayIndexOutOfBoundsException.
     */
    public synchronized void setPixels(int row, String pixels) {
	if(pixels.length() != width)
	    return;
	for(int i = 0, ofs = row * width; i < width; ++i)
	    this.pixels[i + ofs] = palette[(int) pixels.charAt(i)];
    }

    /**
     * Acts as the image consumer of one upstream producer and as the producer for any number of
     * downstream consumers, forwarding every callback to each registered consumer in the order
     * they were added.
     */
    static class ConsumerFanout implements ImageConsumer, ImageProducer {
	private ImageProducer source;
	/**
	 * Registered consumers, each held at most once.
	 */
	private Vector consumers;

	public ConsumerFanout(ImageProducer source) {
	    this.consumers = new Vector();
	    this.source = source;
	}

	public void setDimensions(int width, int height) {
	    for(Enumeration e = consumers.elements(); e.hasMoreElements();)
		((ImageConsumer) e.nextElement()).setDimensions(width, height);
	}

	public void setProperties(Hashtable properties) {
	    for(Enumeration e = consumers.elements(); e.hasMoreElements();)
		((ImageConsumer) e.nextElement()).setProperties(properties);
	}

	public void setColorModel(ColorModel model) {
	    for(Enumeration e = consumers.elements(); e.hasMoreElements();)
		((ImageConsumer) e.nextElement()).setColorModel(model);
	}

	public void setHints(int hintflags) {
	    for(Enumeration e = consumers.elements(); e.hasMoreElements();)
		((ImageConsumer) e.nextElement()).setHints(hintflags);
	}

	public void setPixels(int x, int y, int w, int h, ColorModel model,
		byte[] pixels, int off, int scansize) {
	    for(Enumeration e = consumers.elements(); e.hasMoreElements();)
		((ImageConsumer) e.nextElement()).setPixels(
			x, y, w, h, model, pixels, off, scansize);
	}

	public void setPixels(int x, int y, int w, int h, ColorModel model,
		int[] pixels, int off, int scansize) {
	    for(Enumeration e = consumers.elements(); e.hasMoreElements();)
		((ImageConsumer) e.nextElement()).setPixels(
			x, y, w, h, model, pixels, off, scansize);
	}

	public void imageComplete(int status) {
	    // report a finished single frame as a finished static image
	    if(status == SINGLEFRAMEDONE)
		status = STATICIMAGEDONE;
	    for(Enumeration e = consumers.elements(); e.hasMoreElements();)
		((ImageConsumer) e.nextElement()).imageComplete(status);
	}

	/**
	 * The check and the add happen under one lock, so two threads can't both add the same
	 * consumer.
	 */
	public synchronized void addConsumer(ImageConsumer consumer) {
	    if(isConsumer(consumer))
		return;
	    consumers.addElement(consumer);
	}

	public synchronized boolean isConsumer(ImageConsumer consumer) {
	    return consumers.contains(consumer);
	}

	public synchronized void removeConsumer(ImageConsumer consumer) {
	    consumers.removeElement(consumer);
	}

	/**
	 * Registers the requester, then asks the source to produce into this relay, so the requester
	 * gets the data through the forwarding methods above. Consumers added earlier and not removed
	 * also receive this production run.
	 */
	public void startProduction(ImageConsumer consumer) {
	    addConsumer(consumer);
	    source.startProduction(this);
	}

	/**
	 * A resend request follows the same pattern: the consumer is added if it is new, and the
	 * source resends to the relay, which forwards to every registered consumer.
	 */
	public void requestTopDownLeftRightResend(ImageConsumer consumer) {
	    addConsumer(consumer);
	    source.requestTopDownLeftRightResend(this);
	}
    }
}
