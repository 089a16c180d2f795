package COM.zenvenix.ui.controls;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * This class encapsulates the visual display properties of a NdLabel
 * control.  
 */
public class NdLabelStyle extends NdControlStyle implements Serializable 
{
	/**
	 * The version information for this class.
	 */
   public static final String VERSION_ID = 	
      "$Revision: 1.14.2.2 $";

    /**
	 * True to use a shadow around the label. This property may be
	 * ignored for some looks.
	 */
    public boolean showShadow;

	/**
	 * Enable the <b>ESCAPE</b> key to revert back to the original label text.
	 */
    public boolean allowCancel;

	/**
	 * The label alignment.
	 */
    public int alignment;

	/**
	 * The label image placement.
	 */
    public int imagePlacement;

	/**
	 * The spacing between the top edge of the label and the label content. 
	 */
    public int topMargin;

	/**
	 * The spacing between the left edge of the label and the label content.
	 */
    public int leftMargin;

	/**
	 * The spacing between the bottom edge of the label and the label content.
	 */
    public int bottomMargin;

	/**
	 * The spacing between the right edge of the label and the label content.
	 */
    public int rightMargin;

	/**
	 * True if the label is editable
	 */
    public boolean editable;

	/**
	 * The appearance of the top border of the label.
	 */
    public int topBorderType;  

	/**
	 * The appearance of the left border of the label.
	 */
    public int leftBorderType;  

	/**
	 * The appearance of the bottom border of the label.
	 */
    public int bottomBorderType; 

	/**
	 * The appearance of the right border of the label.
	 */
    public int rightBorderType; 

	/**
	 * The color of the top border of the label
	 */
    public Color topBorderColor;

	/**
	 * The color of the left border of the label
	 */
    public Color leftBorderColor;

	/**
	 * The color of the bottom border of the label
	 */
    public Color bottomBorderColor;

	/**
	 * The color of the right border of the label
	 */
    public Color rightBorderColor;

	/**
	 * The highlight-tight flag of the label.
	 */
    public boolean highlightTight;  
 
    /** The default foreground color */
    private static Color defaultForeground = Color.black;
    /** The default background color */
    private static Color defaultBackground = Color.lightGray;
    /** The default bottom border color */
    private static Color defaultBottomBorderColor = Color.black;
    /** The default left border color */
    private static Color defaultLeftBorderColor = Color.black;
    /** The default right border color */
    private static Color defaultRightBorderColor = Color.black;
    /** The default top border color */
    private static Color defaultTopBorderColor = Color.black;
    /** The default selected background color */
    private static Color defaultSelectBackground = new Color(0, 0, 100);
    /** The default selected foreground color */
    private static Color defaultSelectForeground = Color.white;
	 

     /**
	  * Initialize the visual display properties of this style.
	  */
     public void setDefault () 
     {                       
		   // The superclass defaults are applied first so that the label-specific values below
		   // replace any colors or settings it assigns.
		   super.setDefault ();
           background = defaultBackground;
           foreground = defaultForeground;
           selectBackground = defaultSelectBackground;
           selectForeground = defaultSelectForeground;
           // Content sits 1 unit from the top and bottom edges and 2 units from the left and right
           // edges.
           topMargin = 1;
           leftMargin = 2;
           bottomMargin = 1;
           rightMargin = 2;
           alignment = 1;
           imagePlacement = 3;
           allowCancel = true;
           editable = false;
           highlightTight = false;
           topBorderColor = defaultTopBorderColor;
           // Every side starts with border type 0 and a black border color.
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

     /**
	  * Create a label style with default values.
	  */
     public NdLabelStyle () {
		
     }

     /** 
	  * Create a label style with supplied font.
	  */
     public NdLabelStyle (Font font) {
        // The font is assigned after this(), so it replaces whatever font the no-argument
        // constructor leaves.
        this ();
		this.font = font;
     }
     
     /** 
	  * Create a label style with supplied colors, alignment, and editable state.
	  * @param alignment the label alignment
	  * @param editable true if editable, false otherwise.
	  */
	  
     public NdLabelStyle (Color foreground, Color background, int alignment, boolean editable) {
     	// These four fields are assigned after this(), so the supplied values win over any
     	// defaults. All other properties keep what the no-argument constructor leaves.
     	this ();
		this.foreground = foreground;
		this.background = background;
		this.alignment = alignment;
		this.editable = editable;
     }     
     
     /**
	  * Create a label style from the supplied label style.
	  * @param style label style to copy.
	  */
     public NdLabelStyle (NdLabelStyle style) {
        // The superclass copies the shared control-style fields. The label fields assigned below
        // are then copied one by one.
        super (style);

        this.showShadow = style.showShadow;
        this.allowCancel = style.allowCancel;
        this.alignment = style.alignment;
        this.imagePlacement = style.imagePlacement;
        this.topMargin = style.topMargin;
        this.leftMargin = style.leftMargin;
        this.bottomMargin = style.bottomMargin;
        this.rightMargin = style.rightMargin;
        this.editable = style.editable;
        this.highlightTight = style.highlightTight;
        // Color objects are shared by reference with the source style. This is fine because
        // java.awt.Color is immutable.
        this.topBorderColor = style.topBorderColor;
        this.topBorderType = style.topBorderType;
        this.leftBorderColor = style.leftBorderColor;
        this.leftBorderType = style.leftBorderType;
        this.bottomBorderColor = style.bottomBorderColor;
        this.bottomBorderType = style.bottomBorderType;
        this.rightBorderColor = style.rightBorderColor;
        this.rightBorderType = style.rightBorderType;
     }
     
}
