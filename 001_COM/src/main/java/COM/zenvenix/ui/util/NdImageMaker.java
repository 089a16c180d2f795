/*
 * Builds small icon images from rows of characters. Each character is looked up in a 256-entry
 * palette of ARGB values and written into an int pixel buffer, which is wrapped in a
 * MemoryImageSource and turned into an Image by the given component. The static createImage(int,
 * Component) picks a size, overrides some palette entries, feeds one string per row from top to
 * bottom, then converts the result. An instance used directly needs setDimensions before
 * setPixels, because rows whose length differs from the current width are dropped.
 * createDisabledImage sends an existing image through a shared filter and an ImageFanOut relay,
 * which reports a finished single frame as a finished static image.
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

public class NdImageMaker
{
	public	static final String	VERSION_ID = "$Revision: 1.14.2.1 $";

	/**
	 * Image IDs accepted by createImage; the suffix is width x height as passed to setDimensions,
	 * so ARROW_UP_9x5 is 9 wide and 5 tall.
	 */
	public	static final int	FILE_16x16		=	1;
	public	static final int	FOLDER_16x16	=	2;
	public	static final int	FOLDER_OPEN_16x16	=	3;
	public	static final int	ARROW_UP_9x5	=	4;
	public	static final int	ARROW_DOWN_9x5	=	5;
	public	static final int	ARROW_LEFT_5x9	=	6;
	public	static final int	ARROW_RIGHT_5x9	=	7;
	public	static final int	ARROW_RIGHT_7x11	=	8;
	public	static final int	CHECK_ON_13x13	=	9;
	public	static final int	CHECK_OFF_13x13	=	10;
	public	static final int	CHECK_UNSET_13x13	=	11;
	public	static final int	SORT_UP_8x8			=	12;
	public	static final int	SORT_DOWN_8x8		=	13;
	public	static final int	ADD_13x13			=	14;
	public	static final int	DEL_13x13			=	15;
	public	static final int	ARROW_LEFT_7x11	=	16;


	/**
	 * Returns null for any ID outside these cases. In each case the string lengths must equal the
	 * width and the number of strings must equal the height; a string of the wrong length is
	 * skipped, leaving that row at 0, which is fully transparent.
	 */
	public static Image createImage(int imgID, Component dispComp)
	{
		NdImageMaker	maker = new NdImageMaker();

		switch(imgID)
		{
			case FILE_16x16:
				maker.setDimensions(16, 16);
				// The constructor maps 'G' to pure green, so it is replaced by gray here; 'Y' has
				// no default entry and would otherwise read as 0, which is transparent.
				maker.setColor('G', new Color(140, 140, 140));
				maker.setColor('Y', new Color(210, 210, 0));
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
				maker.setColor('G', new Color(140, 140, 140));
				maker.setColor('Y', new Color(224, 224, 0));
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
				maker.setColor('G', new Color(128, 128, 128));
				maker.setColor('Y', new Color(224, 224, 0));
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

			case ARROW_RIGHT_7x11:
				maker.setDimensions(7, 11);
				// 'o' is the light gray of the shading along one edge of the arrow; it has no
				// default entry, so it must be set before the rows that use it.
				maker.setColor('o', new Color(220, 220, 220));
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
				maker.setColor('o', new Color(220, 220, 220));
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

			case CHECK_ON_13x13:
				maker.setDimensions(13, 13);
				maker.setColor('D', new Color(140  , 140  , 140));
				maker.setColor('L', new Color(220  , 220  , 220));
				// The constructor does not map '.', so it must be set to white here or the box
				// interior would be transparent.
				maker.setColor('.', Color.white);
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
				maker.setColor('D', new Color(140  , 140  , 140));
				maker.setColor('L', new Color(220  , 220  , 220));
				maker.setColor('.', Color.white);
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

			case CHECK_UNSET_13x13:
				maker.setDimensions(13, 13);
				// 'G' and 'D' get the same gray, so the dotted pattern matches the top and left
				// border.
				maker.setColor('G', new Color(140, 140, 140));
				maker.setColor('D', new Color(140  , 140  , 140));
				maker.setColor('L', new Color(220  , 220  , 220));
				maker.setColor('.', Color.white);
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
				maker.setColor('X', new Color(70, 70, 70));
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
				maker.setColor('X', new Color(70  , 70  , 70));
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
				maker.setColor('G', new Color(180, 180, 180));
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

			// An unknown ID returns here, before any buffer is allocated or image created.
			default:
				return	null;
		}

		// This is reached only after one of the cases above has set the dimensions, so the buffer
		// exists and the call yields an image.
		return	maker.createImage(dispComp);
	}


	/**
	 * The filter is created on the first call and reused by every later call. Data flows from the
	 * image's producer, through the filter, to an ImageFanOut, which the component uses as the
	 * producer of the new image; NdUtil.fullyLoadImage is then called on the result before it is
	 * returned.
	 */
	public	static Image createDisabledImage(Image img, Component dispComp)
	{
		if (disabledFilter == null) {
			disabledFilter = new SystemColorImageFilter();
		}

		FilteredImageSource	newSrc = new FilteredImageSource(img.getSource(), disabledFilter);
		ImageFanOut			out = new ImageFanOut(newSrc);
		Image	newImg = dispComp.createImage(out);
		NdUtil.fullyLoadImage(newImg, dispComp);

		return	newImg;
	}

	/**
	 * Shared by all calls to createDisabledImage; it stays null until the first call.
	 */
	private	static SystemColorImageFilter 	disabledFilter;


	/**
	 * Index of the row that the next setPixels(String) call writes. It advances on every call,
	 * even when the row is rejected for its length, so later rows keep their positions.
	 */
	private	int			pixelRow = 0;
	private	int			width	=	0;
	private	int			height	=	0;
	/**
	 * Indexed directly by character code, so every character used in a row must have a code below
	 * 256. Entries not set stay 0, which is transparent black.
	 */
	private	int			palette[] = new int[256];
	private	int			pixels[] = null;

	/**
	 * The defaults are opaque ARGB values (alpha 0xFF); space stays 0 so that it draws as
	 * transparent.
	 */
	public NdImageMaker()
	{
		// assign colors
		palette[' '] = 0x00000000;
		palette['W'] = 0xFFFFFFFF;
		palette['K'] = 0xFF000000;
		palette['R'] = 0xFFFF0000;
		palette['G'] = 0xFF00FF00;
		palette['B'] = 0xFF0000FF;
	}

	public synchronized void setColor(char colCode, Color col)
	{
		// getRGB includes the Color's alpha, so a translucent Color stays translucent in the
		// image.
		palette[colCode] = col.getRGB();
	}

	public void setPixels(String str)
	{
		// Post-increment: the row is written at the old counter value and the counter moves to the
		// next row.
		setPixels(pixelRow++, str);
	}


	/**
	 * The row starts at rowNo * width in the flat buffer; with width 16, row 3 fills indices 48 to
	 * 63. rowNo must be below height, because it is not checked here.
	 */
	public synchronized void setPixels(int rowNo, String str)
	{
		// This also drops every row while no dimensions are set: width is then 0, so only an empty
		// string passes, and an empty string writes nothing.
		if (str.length() != width)	{
			return;
		}

		int	rowPtr = rowNo * width;
		for (int xPos = 0; xPos < width; xPos++) {
			pixels[xPos+rowPtr] = palette[str.charAt(xPos)];
		}
	}

	/**
	 * The buffer is reallocated only when the size changes, so calling this again with the same
	 * size keeps the pixels already drawn. The row counter is not reset; clear() does that.
	 */
	public synchronized void setDimensions(int w, int h)
	{
		if ((w != width) || (h != height)) {
			width = w;
			height = h;
			// A 0 x 0 size removes the buffer, which makes createImage return null.
			if ((w == 0) && (h == 0)) {
				pixels = null;
			} else {
				pixels = new int[w*h];
			}
		}
	}


	/**
	 * Replaces the buffer with a zero-filled one (all transparent) and restarts row filling at the
	 * top, so the same instance can draw a new picture of the same size.
	 */
	public synchronized void clear()
	{
		if ((width != 0) && (height != 0))
		{
			pixels = new int[width*height];
		}
		pixelRow = 0;
	}


	public Image createImage(Component dispComp)
	{
		MemoryImageSource	source;
		// The width, height and buffer are read under the same lock that the setters hold, so the
		// source is built from one consistent state.
		synchronized (this) {
			if (pixels == null)	{
				return	null;
			}

			// Offset 0 and scan size equal to the width match the row layout used by
			// setPixels(int, String).
			source = new MemoryImageSource(width, height, pixels, 0, width);
		}

		Image	img = dispComp.createImage(source);
		NdUtil.fullyLoadImage(img, dispComp);

		return	img;
	}

	// Forwards image data from one producer to any number of consumers;
	// a single-frame completion is passed on as a static image completion.

	static class ImageFanOut implements ImageConsumer, ImageProducer
	{
		/**
		 * The upstream producer; the fan-out registers itself as the only consumer it feeds.
		 */
		private	ImageProducer	source;
		/**
		 * Downstream consumers, in the order they registered; addConsumer keeps out duplicates.
		 */
		private	Vector			consumers = new Vector();

		/**
		 * Registers the caller first, so the upstream data that starts flowing through the
		 * forwarding methods below reaches it.
		 */
		public void startProduction(ImageConsumer ic)
		{
			addConsumer(ic);
			source.startProduction(this);
		}

		synchronized public void addConsumer(ImageConsumer ic)
		{
			if (isConsumer(ic)) {
				return;
			} else {
				consumers.addElement(ic);
			}
		}

		synchronized public boolean isConsumer(ImageConsumer ic)
		{
			return consumers.contains(ic);
		}

		synchronized public void removeConsumer(ImageConsumer ic)
		{
			consumers.removeElement(ic);
		}

		/**
		 * Same pattern as startProduction: the requester is added, then the upstream resend is
		 * directed at this relay.
		 */
		public void requestTopDownLeftRightResend(ImageConsumer ic)
		{
			addConsumer(ic);
			source.requestTopDownLeftRightResend(this);
		}

		public ImageFanOut(ImageProducer src)
		{
			source = src;
		}

		/** Implement the ImageConsumer interface. */
		public void setDimensions(int width, int height)
		{
			// Each consumer callback is passed unchanged to every registered consumer, in
			// registration order.
			for (Enumeration e = consumers.elements(); e.hasMoreElements();) {
				((ImageConsumer)e.nextElement()).setDimensions(width, height);
			}
		}

		public void setProperties(Hashtable props)
		{
			for (Enumeration e = consumers.elements(); e.hasMoreElements();) {
				((ImageConsumer)e.nextElement()).setProperties(props);
			}
		}

		public void setColorModel(ColorModel model)
		{
			for (Enumeration e = consumers.elements(); e.hasMoreElements();) {
				((ImageConsumer)e.nextElement()).setColorModel(model);
			}
		}

		public void setHints(int hintFlags)
		{
			for (Enumeration e = consumers.elements(); e.hasMoreElements();) {
				((ImageConsumer)e.nextElement()).setHints(hintFlags);
			}
		}

		public void setPixels(int x, int y, int w, int h,
												ColorModel model, byte[] pixels, int off,
												int scansize)
		{
			for (Enumeration e = consumers.elements(); e.hasMoreElements();) {
				((ImageConsumer)e.nextElement()).setPixels(x,y,w,h,model,pixels,off,scansize);
			}
		}

		public void setPixels(int x, int y, int w, int h,
												ColorModel model, int[] pixels, int off,
												int scansize)
		{
			for (Enumeration e = consumers.elements(); e.hasMoreElements();) {
				((ImageConsumer)e.nextElement()).setPixels(x,y,w,h,model,pixels,off,scansize);
			}
		}

		/**
		 * A consumer that sees SINGLEFRAMEDONE can expect more frames, so that status is reported
		 * as STATICIMAGEDONE to mark the image as finished; every other status passes through as
		 * it is.
		 */
		public void imageComplete(int status)
		{
			int	myStatus = status;
			if (myStatus == ImageConsumer.SINGLEFRAMEDONE) {
				myStatus = ImageConsumer.STATICIMAGEDONE;
			}

			for (Enumeration e = consumers.elements(); e.hasMoreElements();) {
				((ImageConsumer)e.nextElement()).imageComplete(myStatus);
			}
		}
	}



}
