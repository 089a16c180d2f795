package COM.zenvenix.ui.controls;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * NdLabelStyle stores the style attributes of an NdLabel control.
 */
public class NdLabelStyle extends NdControlStyle
		implements Serializable {

   // class version number ...

	public static final String VERSION_ID = "$Revision: 1.14.2.2 $";

   // public instance variables ...

   /** Specifies the horizontal alignment to use when painting the
    * label text. For possible values see
    * {@link COM.zenvenix.ui.base.NdComponent}.
    */
	public int alignment;

   /** Specifies the placement of the image displayed by the label.
    * For possible values see {@link COM.zenvenix.ui.base.NdComponent}.
    */
	public int imagePlacement;

   /** Specifies the top margin for the label. */
	public int topMargin;

   /** Specifies the left margin for the label. */
	public int leftMargin;

   /** Specifies the bottom margin for the label. */
	public int bottomMargin;

   /** Specifies the right margin for the label. */
	public int rightMargin;

   /** Specifies whether to allow the user to cancel an edit by
    * dragging the mouse outside the label when inplace editing
    * is active. Legal values are <code>true</code> or <code>false</code>.
    */
	public boolean allowCancel;

   /** Specifies whether the label contents are editable.
    * Legal values are <code>true</code> or <code>false</code>.
    */
	public boolean editable;

   /** Specifies whether to highlight only the actual portions of
    * the label that contain text or both the text and  margins.
    * Legal values are <code>true</code> or <code>false</code>.
    */
	public boolean highlightTight;

   /** Specifies the border style for the top edge of the label.
    * For possible values see {@link COM.zenvenix.ui.base.NdComponent}.
    */
	public int topBorderType;

   /** Specifies the border color for the top edge of the label. */
	public Color topBorderColor;

   /** Specifies the border style for the left edge of the label.
    * For possible values see {@link COM.zenvenix.ui.base.NdComponent}.
    */
	public int leftBorderType;

   /** Specifies the border color for the left edge of the label. */
	public Color leftBorderColor;

   /** Specifies the border style for the bottom edge of the label.
    * For possible values see {@link COM.zenvenix.ui.base.NdComponent}.
    */
	public int bottomBorderType;

   /** Specifies the border color for the bottom edge of the label. */
	public Color bottomBorderColor;

   /** Specifies the border style for the right edge of the label.
    * For possible values see {@link COM.zenvenix.ui.base.NdComponent}.
    */
	public int rightBorderType;

   /** Specifies the border color for the right edge of the label. */
	public Color rightBorderColor;

   /** Specifies whether to generate a shadow effect.
    * Legal values are <code>true</code> or <code>false</code>.
    */
	public boolean showShadow;

   // default values ...

	private static Color defaultForeground = Color.black;
	private static Color defaultBackground = Color.lightGray;
	private static Color defaultBottomBorderColor = Color.black;
	private static Color defaultLeftBorderColor = Color.black;
	private static Color defaultRightBorderColor = Color.black;
	private static Color defaultTopBorderColor = Color.black;
	/**
	 * Selected cells default to white text on a dark blue background.
	 */
	private static Color defaultSelectBackground = new Color (0, 0, 100);
	private static Color defaultSelectForeground = Color.white;

public NdLabelStyle()
   {
   super();
   }

public NdLabelStyle (Color fg, Color bg, int align, boolean editable)
   {
   // Any field not passed in keeps the value that this() leaves it.
   this ();
   this.foreground = fg;
   this.background = bg;
   this.alignment = align;
   this.editable = editable;
   }

public NdLabelStyle (Font f)
   {
   this ();
   super.font = f;
   }

/**
 * Copy the layout, border, editing and shadow attributes of another style.
 */
public NdLabelStyle (NdLabelStyle copy)
	{
	// The base constructor copies the shared attributes.
	super (copy);
	alignment = copy.alignment;
	imagePlacement = copy.imagePlacement;
	topMargin = copy.topMargin;
	leftMargin = copy.leftMargin;
	bottomMargin = copy.bottomMargin;
	rightMargin = copy.rightMargin;
	showShadow = copy.showShadow;
	allowCancel = copy.allowCancel;
	editable = copy.editable;
	highlightTight = copy.highlightTight;
	topBorderColor = copy.topBorderColor;
	topBorderType = copy.topBorderType;
	leftBorderColor = copy.leftBorderColor;
	leftBorderType = copy.leftBorderType;
	bottomBorderColor = copy.bottomBorderColor;
	bottomBorderType = copy.bottomBorderType;
	rightBorderColor = copy.rightBorderColor;
	rightBorderType = copy.rightBorderType;
	}

/**
 * Initialize the NdLabelStyle's data members to their default values.
 */
public void setDefault ()
	{
	// The base defaults are applied first so the label-specific values below replace them.
	super.setDefault();

	background = defaultBackground;
	foreground = defaultForeground;
	selectBackground = defaultSelectBackground;
	selectForeground = defaultSelectForeground;
	// The margins are asymmetric: 1 pixel above and below, 2 pixels left and right.
	topMargin = 1;
	leftMargin = 2;
	bottomMargin = 1;
	rightMargin = 2;
	// Alignment 1 and imagePlacement 3 are constants defined in NdComponent.
	alignment = 1;
	imagePlacement = 3;
	allowCancel = true;
	editable = false;
	highlightTight = false;
	topBorderColor = defaultTopBorderColor;
	// A border type of 0 on every edge is the starting point. Each edge still gets a black color
	// ready for when its type is changed.
	topBorderType = 0;
	leftBorderColor = defaultLeftBorderColor;
	leftBorderType = 0;
	bottomBorderColor = defaultBottomBorderColor;
	bottomBorderType = 0;
	rightBorderColor = defaultRightBorderColor;
	rightBorderType = 0;
	leftBorderColor = defaultLeftBorderColor;
	leftBorderType = 0;
	showShadow = false;
	}
}
