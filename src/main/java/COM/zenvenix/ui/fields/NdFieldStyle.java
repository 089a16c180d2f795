package COM.zenvenix.ui.fields;

import java.awt.Color;
import java.awt.Insets;
import java.awt.SystemColor;

/**
 * NdFieldStyle is an object which encapsulates a set of style characteristics
 * for a field: colors, border styles, border thicknesses and inner margins
 * of the field itself and of its field parts panel.
 *
 */
public class NdFieldStyle extends Object implements Cloneable {

  public static final String VERSION_ID = "$Revision: 1.9.2.4 $";

  /**
   * Border styles are plain int codes. This class stores them, including these defaults, without
   * checking their range.
   */
  private static final int DEFAULT_BORDER_STYLE = 6;
  private static final int DEFAULT_BORDER_THICKNESS = 2;
  private static final int DEFAULT_PANEL_BORDER_STYLE = 0;
  private static final int DEFAULT_PANEL_BORDER_THICKNESS = 0;
  private static final int DEFAULT_PANEL_PADDING = 0;
  /**
   * This is applied to all four sides, giving the panel Insets(2, 2, 2, 2) by default.
   */
  private static final int DEFAULT_PANEL_MARGIN = 2;

////////////////////////////////////////////////////////////////////////////////
///////////////////////// STATIC METHODS ///////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

  /**
  * <P>The default color used for a NdField background.</P>
  *
  * @returns Color for the Background of a Field.
  */
  public static Color getDefaultBackgroundColor() {
    // SystemColor.control tracks the desktop's control color rather than a fixed RGB value.
    return SystemColor.control;
  }

  /**
  * <P>The default color used for a NdField border.</P>
  *
  * @returns Color The border color of the NdField.
  */
  public static Color getDefaultBorderColor () {
    return SystemColor.control;
  }

  /**
  * <P>The default border style used to surround a NdField.</P>
  *
  * @returns int The border style used to surround a NdField.
  */
  public static int getDefaultBorderStyle () {
    return DEFAULT_BORDER_STYLE;
  }

  /**
  * <P>The default border thickness, in pixels, used to surround a NdField.</P>
  *
  * <P> This is not to be confused with the inner margin
  * which is set using <CODE>getDefaultInnerMargin()</CODE>.</P>
  *
  * @returns int The border thickness used to surround a NdField.
  */
  public static int getDefaultBorderThickness () {
    return DEFAULT_BORDER_THICKNESS;
  }

  /**
  * <P>The default margin which stands between the border region and the
  * NdField's contents.</p>
  *
  * @see	<CODE>Insets</CODE>
  */
  public static Insets getDefaultInnerMargin () {
    // A new Insets is returned on each call, so a caller can change it without affecting other
    // styles.
    return new Insets (0, 0, 0, 0);
  }

  /**
  * <P>The default color used for a field parts panel background.</P>
  *
  * @returns Color for the Background of a field parts panel.
  */
  public static Color getDefaultFieldPartsPanelBgColor() {
    return Color.white;
  }

  /**
  * The default border color of the field parts panel.
  *
  * @return	The default border color.
  */
  public static Color getDefaultFieldPartsPanelBorderColor() {
    return SystemColor.control;
  }

  /**
  * Returns the default border style of the field parts panel.
  *
  * @return The defalt border style.
  */
  public static int getDefaultFieldPartsPanelBorderStyle() {
    return DEFAULT_PANEL_BORDER_STYLE;
  }

  /**
  * <P>The default border thickness, in pixels, used to surround a field
  * parts panel.</P>
  *
  * <P> This is not to be confused with the inner margin
  * which is set using <CODE>getDefaultFieldPartsPanelInnerMargin()</CODE>.</P>
  *
  * @returns int The border thickness used to surround a field parts panel.
  */
  public static int getDefaultFieldPartsPanelBorderThickness () {
    return DEFAULT_PANEL_BORDER_THICKNESS;
  }

  /**
  * <P>The default margin which stands between the border region and the
  * field parts panel's contents.</p>
  *
  * @see	<CODE>Insets</CODE>
  */
  public static Insets getDefaultFieldPartsPanelInnerMargin () {
    // This also builds a new Insets each time, for the same reason as getDefaultInnerMargin.
    return new Insets (DEFAULT_PANEL_MARGIN, DEFAULT_PANEL_MARGIN, DEFAULT_PANEL_MARGIN, DEFAULT_PANEL_MARGIN);
  }

////////////////////////////////////////////////////////////////////////////////
///////////////////////// DATA STORAGE /////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

  private Color	  backgroundColor;
  /**
   * Colors are shared by reference because java.awt.Color is immutable. Insets are mutable, so
   * every Insets field holds a private copy.
   */
  private Color   borderColor;
  private int     borderThickness;
  private int     borderStyle;
  private Insets  innerMargin;

  // field parts panel
  private Color fieldPartsPanelBgColor;
  private Color fieldPartsPanelBorderColor;
  private int fieldPartsPanelBorderThickness;
  private int fieldPartsPanelBorderStyle;
  private Insets fieldPartsPanelInnerMargin;

////////////////////////////////////////////////////////////////////////////////
////////////////////// DEFAULT CONSTRUCTOR /////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

  /**
  * <P>Constructs a NdFieldStyle with the default values.</P>
  */
  public NdFieldStyle () {
    // fields
    this.backgroundColor = NdFieldStyle.getDefaultBackgroundColor();
    this.borderThickness = NdFieldStyle.getDefaultBorderThickness();
    // The default getters build new Insets objects, so two default styles never share margins.
    this.innerMargin     = NdFieldStyle.getDefaultInnerMargin();
    this.borderStyle     = NdFieldStyle.getDefaultBorderStyle();
    this.borderColor     = NdFieldStyle.getDefaultBorderColor();

    // panels
    this.fieldPartsPanelBgColor = NdFieldStyle.getDefaultFieldPartsPanelBgColor();
    this.fieldPartsPanelBorderThickness = NdFieldStyle.getDefaultFieldPartsPanelBorderThickness();
    this.fieldPartsPanelInnerMargin = NdFieldStyle.getDefaultFieldPartsPanelInnerMargin();
    this.fieldPartsPanelBorderStyle = NdFieldStyle.getDefaultFieldPartsPanelBorderStyle();
    this.fieldPartsPanelBorderColor = NdFieldStyle.getDefaultFieldPartsPanelBorderColor();
  }

////////////////////////////////////////////////////////////////////////////////
////////////////////// COPY CONSTRUCTOR  ///////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////

  /**
  * <P>Copy constructor.</P>
  *
  * @param	otherStyle		The NdFieldStyle to copy.
  */
  public NdFieldStyle (NdFieldStyle otherStyle) {
    // fields
    this.backgroundColor = otherStyle.backgroundColor;
    this.borderThickness = otherStyle.borderThickness;
    // The margins are cloned so the two styles can be changed independently. The colors are
    // shared. A source with null margins throws here.
    this.innerMargin     = (Insets)otherStyle.innerMargin.clone();
    this.borderStyle     = otherStyle.borderStyle;
    this.borderColor     = otherStyle.borderColor;

    // panels
    this.fieldPartsPanelBgColor = otherStyle.fieldPartsPanelBgColor;
    this.fieldPartsPanelBorderThickness = otherStyle.fieldPartsPanelBorderThickness;
    this.fieldPartsPanelInnerMargin = (Insets)otherStyle.fieldPartsPanelInnerMargin.clone();
    this.fieldPartsPanelBorderStyle = otherStyle.fieldPartsPanelBorderStyle;
    this.fieldPartsPanelBorderColor = otherStyle.fieldPartsPanelBorderColor;
  }

  public Object clone () {
    // Cloning goes through the copy constructor rather than super.clone, so no
    // CloneNotSupportedException can arise and the margins are deep-copied.
    return new NdFieldStyle(this);
  }

  /**
  * <P>Returns the background color for a field.</P>
  *
  * @return	Color The background color for a field.
  */
  public Color getBackgroundColor () {
    return this.backgroundColor;
  }

  /**
  * <P>Sets the background color for a field.</P>
  */
  public void setBackgroundColor (Color backgroundColor) {
    // Any color, including null, is stored as given.
    this.backgroundColor = backgroundColor;
  }

  /**
  * <P>Returns the border color for a field.</P>
  *
  * @return	Color	The border color.
  */
  public Color getBorderColor () {
    return this.borderColor;
  }

  /**
  * <P>Sets the border color for a field.</P>
  */
  public void setBorderColor (Color borderColor) {
    this.borderColor = borderColor;
  }

  /**
  * <P>Sets the border style for a field.</P>
  */
  public void setBorderStyle (int borderStyle) {
    // The value is stored without checking it against the known style codes.
    this.borderStyle = borderStyle;
  }

  /**
  * <P>Returns the border style for a field.</P>
  *
  * @return	int	The border style.
  */
  public int getBorderStyle () {
    return this.borderStyle;
  }

  /**
  * <P>Sets the border thickness for a field.</P>
  */
  public void setBorderThickness (int borderThickness) {
    this.borderThickness = borderThickness;
  }

  /**
  * <P>Returns the border thickness for a field.</P>
  *
  * @return	int	The border thickness.
  */
  public int getBorderThickness () {
    return this.borderThickness;
  }

  /**
  * <P>Sets the inner margin for a field.</P>
  *
  * @param innerMargin The inner margin; a copy is kept.
  */
  public void setInnerMargin (Insets innerMargin) {
    // The margins are copied on the way in and on the way out, so no caller can change this style
    // through an Insets reference. A null argument throws.
    this.innerMargin = (Insets)innerMargin.clone();
  }

  public Insets getInnerMargin () {
    return (Insets)this.innerMargin.clone();
  }

  /**
  * Returns the field parts panel background color.
  *
  * @return Color The panel background color.
  */
  public Color getFieldPartsPanelBgColor() {
    return this.fieldPartsPanelBgColor;
  }

  /**
  * Sets the field parts panel background color.
  *
  * @param Color The panel background color.
  */
  public void setFieldPartsPanelBgColor (Color bgColor) {
    this.fieldPartsPanelBgColor = bgColor;
  }

  /**
  * Returns the field parts panel border color.
  *
  * @return Color The border color
  *
  */
  public Color getFieldPartsPanelBorderColor() {
    return this.fieldPartsPanelBorderColor;
  }

  /**
  * Sets the field parts panel border color.
  *
  * @param Color The border color
  */
  public void setFieldPartsPanelBorderColor (Color borderColor) {
    this.fieldPartsPanelBorderColor = borderColor;
  }

  /**
  * Sets the field parts panel border style.
  *
  * @param int The border style
  *
  */
  public void setFieldPartsPanelBorderStyle (int borderStyle) {
    this.fieldPartsPanelBorderStyle = borderStyle;
  }

  /**
  * Returns the field parts panel border style.
  *
  * @return int The border style
  */
  public int getFieldPartsPanelBorderStyle () {
    return this.fieldPartsPanelBorderStyle;
  }

  /**
  * Sets the field parts panel border thickness.
  *
  * @param int The border thickness
  */
  public void setFieldPartsPanelBorderThickness (int borderThickness) {
    this.fieldPartsPanelBorderThickness = borderThickness;
  }

  /**
  * Returns the field parts panel border thickness.
  *
  * @return int The border thickness.
  */
  public int getFieldPartsPanelBorderThickness () {
    return this.fieldPartsPanelBorderThickness;
  }

  /**
  * Sets the panel inner margins.
  *
  * @param Insets The panel inner margins.
  */
  public void setFieldPartsPanelInnerMargin (Insets innerMargins) {
    // The same copying rule as setInnerMargin applies. A null argument throws.
    this.fieldPartsPanelInnerMargin = (Insets)innerMargins.clone();
  }

  /**
  * Returns the panel inner margins.
  *
  * @return Insets The panel inner margins.
  */
  public Insets getFieldPartsPanelInnerMargin () {
    return (Insets)this.fieldPartsPanelInnerMargin.clone();
  }

  /**
  * Constructs a NdFieldStyle with the given background colors, panel border
  * thickness and panel inner margins; everything else takes the defaults.
  */
  public NdFieldStyle (Color bgcolor, Color panelBgColor, int bThickness, Insets innerMargins) {
  // fields
    this.backgroundColor = bgcolor;
    // Only the panel gets the given thickness and margins; the field border and margin keep their
    // defaults.
    this.borderThickness = NdFieldStyle.getDefaultBorderThickness();
    this.innerMargin     = NdFieldStyle.getDefaultInnerMargin();
    this.borderStyle     = NdFieldStyle.getDefaultBorderStyle();
    this.borderColor     = NdFieldStyle.getDefaultBorderColor();

    // panels
    this.fieldPartsPanelBgColor = panelBgColor;
    this.fieldPartsPanelBorderThickness = bThickness;
    // The margins are cloned, so the caller's Insets stays independent. A null value throws.
    this.fieldPartsPanelInnerMargin = (Insets) innerMargins.clone();
    this.fieldPartsPanelBorderStyle = NdFieldStyle.getDefaultFieldPartsPanelBorderStyle();
    this.fieldPartsPanelBorderColor = NdFieldStyle.getDefaultFieldPartsPanelBorderColor();

  }

  }
