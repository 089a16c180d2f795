package COM.zenvenix.ui.fields;

import java.awt.Color;
import java.awt.Insets;
import java.awt.SystemColor;

/**
 * An NdFieldStyle objects characterizes the style attributes
 * of an NdField.
 *
 */
public class NdFieldStyle
        implements Cloneable
{

  /**
   * Border styles are plain ints stored without any check.
   */
  private static final int DEFAULT_BORDER_STYLE =
          6;
  private static final int DEFAULT_BORDER_THICKNESS =
          2;
  private static final int DEFAULT_FIELD_PARTS_PANEL_BORDER_THICKNESS =
          0;
  private static final int DEFAULT_FIELD_PARTS_PANEL_BORDER_STYLE =
          0;
  private static final int DEFAULT_INNER_MARGIN_WIDTH =
          0;
  /**
   * getDefaultFieldPartsPanelInnerMargin builds its Insets from literal 2s, so changing this
   * constant does not change that default.
   */
  private static final int DEFAULT_FIELD_PARTS_PANEL_INNER_MARGIN =
          2;
  /**
   * Colors are held by reference. Insets are mutable, so they are cloned on every set and every
   * get, and a returned object cannot change the style.
   */
  private Color backgroundColor;
  private Color borderColor;
  private int borderThickness;
  private int borderStyle;
  private Insets innerMargin;
  private Color fieldPartsPanelBgColor;
  private Color fieldPartsPanelBorderColor;
  private int fieldPartsPanelBorderThickness;
  private int fieldPartsPanelBorderStyle;
  private Insets fieldPartsPanelInnerMargin;
  public static final String VERSION_ID =
          "$Revision: 1.9.2.4 $";

  /**
   * Returns the default thickness of this style object's border
   * in pixels.
   *
   * @return An integer value specifying the default border thickness.
   *
   * @see #setBorderThickness()
   */
  public static int getDefaultBorderThickness()
  {
    return DEFAULT_BORDER_THICKNESS;
  }

  public static int getDefaultFieldPartsPanelBorderThickness()
  {
    return DEFAULT_FIELD_PARTS_PANEL_BORDER_THICKNESS;
  }

  /**
   * Sets the thickness of the border used by this NdFieldStyle
   * object to the specified value.
   *
   * @param borderThickness An integer value specifying the new
   *        border thickness.
   *
   * @see #getBorderThickness()
   */
  public void setBorderThickness(int borderThickness)
  {
    this.borderThickness = borderThickness;
  }

  /**
   * Returns the thickness of the border used by this NdFieldStyle
   * object.
   *
   * @return An integer value specifying the border thickness.
   *
   * @see #setBorderThickness()
   */
  public int getBorderThickness()
  {
    return borderThickness;
  }

  public void setFieldPartsPanelBorderThickness(int
          fieldPartsPanelBorderThickness)
  {
    this.fieldPartsPanelBorderThickness =
            fieldPartsPanelBorderThickness;
  }

  public int getFieldPartsPanelBorderThickness()
  {
    return fieldPartsPanelBorderThickness;
  }

  /**
   * Returns the default background color of this style object.
   * Background color is the color used to fill the area not covered
   * by the field parts.
   *
   * @return The default background color of this style object.
   *
   * @see #setBackgroundColor()
   * @see #getBackgroundColor()
   */
  public static Color getDefaultBackgroundColor()
  {
    // SystemColor.control follows the desktop's color scheme, not a fixed value.
    return SystemColor.control;
  }

  public static Color getDefaultBorderColor()
  {
    return SystemColor.control;
  }

  public static Color getDefaultFieldPartsPanelBorderColor()
  {
    return SystemColor.control;
  }

  /**
   * Returns the current background color of this style object.
   * Background color is the color used to fill the area not occupied
   * by the field parts.
   *
   * @return The current background color of this style object.
   *
   * @see #setBackgroundColor()
   * @see #getDefaultBackgroundColor()
   */
  public Color getBackgroundColor()
  {
    return backgroundColor;
  }

  /**
   * Sets the background color of this style object.
   * Background color is the color used to fill the area not occupied
   * by the field parts.
   *
   * @see #getBackgroundColor()
   * @see #getDefaultBackgroundColor()
   */
  public void setBackgroundColor(Color c)
  {
    backgroundColor = c;
  }

  public static Color getDefaultFieldPartsPanelBgColor()
  {
    return Color.white;
  }

  public Color getBorderColor()
  {
    return borderColor;
  }

  public void setBorderColor(Color c)
  {
    borderColor = c;
  }

  public Color getFieldPartsPanelBgColor()
  {
    return fieldPartsPanelBgColor;
  }

  public void setFieldPartsPanelBgColor(Color c)
  {
    fieldPartsPanelBgColor = c;
  }

  public Color getFieldPartsPanelBorderColor()
  {
    return fieldPartsPanelBorderColor;
  }

  public void setFieldPartsPanelBorderColor(Color c)
  {
    fieldPartsPanelBorderColor = c;
  }

  /**
   * Built through the copy constructor so the Insets are copied rather than shared.
   */
  public Object clone()
  {
    return new NdFieldStyle(this);
  }

  public static Insets getDefaultInnerMargin()
  {
    // A new Insets is returned on each call, so callers may modify it freely.
    return new Insets(0, 0, 0, 0);
  }

  public static Insets getDefaultFieldPartsPanelInnerMargin()
  {
    return new Insets(2, 2, 2, 2);
  }

  public void setInnerMargin(Insets innerMargin)
  {
    // A null argument throws NullPointerException here.
    this.innerMargin = (Insets) innerMargin.clone();
  }

  /**
   * Getter for property innerMargin.
   *
   * @return Value of property innerMargin.
   *
   */
  public Insets getInnerMargin()
  {
    return (Insets) innerMargin.clone();
  }

  public void setFieldPartsPanelInnerMargin(Insets
          fieldPartsPanelInnerMargin)
  {
    this.fieldPartsPanelInnerMargin =
            (Insets) fieldPartsPanelInnerMargin.clone();
  }

  public Insets getFieldPartsPanelInnerMargin()
  {
    return (Insets) fieldPartsPanelInnerMargin.clone();
  }

  public static int getDefaultBorderStyle()
  {
    return DEFAULT_BORDER_STYLE;
  }

  public static int getDefaultFieldPartsPanelBorderStyle()
  {
    return DEFAULT_FIELD_PARTS_PANEL_BORDER_STYLE;
  }

  /**
   * Creates an NdFieldStyle object with default style attributes.
   */
  public NdFieldStyle()
  {
    backgroundColor = getDefaultBackgroundColor();
    borderThickness = getDefaultBorderThickness();
    innerMargin = getDefaultInnerMargin();
    borderStyle = getDefaultBorderStyle();
    borderColor = getDefaultBorderColor();
    fieldPartsPanelBgColor = getDefaultFieldPartsPanelBgColor();
    fieldPartsPanelBorderThickness =
            getDefaultFieldPartsPanelBorderThickness();
    fieldPartsPanelInnerMargin =
            getDefaultFieldPartsPanelInnerMargin();
    fieldPartsPanelBorderStyle =
            getDefaultFieldPartsPanelBorderStyle();
    fieldPartsPanelBorderColor =
            getDefaultFieldPartsPanelBorderColor();
  }

  /**
   * Creates an NdFieldStyle object initialized with the style
   * attributes of the passed object.
   *
   * @param fs An NdFieldStyle object specifying the initial values
   *        for the style attributes of the newly created style object.
   */
  public NdFieldStyle(NdFieldStyle fs)
  {
    // Colors are shared and Insets are cloned. Both margins of fs must be non-null.
    backgroundColor = fs.backgroundColor;
    borderThickness = fs.borderThickness;
    innerMargin = (Insets) fs.innerMargin.clone();
    borderStyle = fs.borderStyle;
    borderColor = fs.borderColor;
    fieldPartsPanelBgColor = fs.fieldPartsPanelBgColor;
    fieldPartsPanelBorderThickness =
            fs.fieldPartsPanelBorderThickness;
    fieldPartsPanelInnerMargin =
            (Insets) fs.fieldPartsPanelInnerMargin.clone();
    fieldPartsPanelBorderStyle =
            fs.fieldPartsPanelBorderStyle;
    fieldPartsPanelBorderColor =
            fs.fieldPartsPanelBorderColor;
  }

  public void setBorderStyle(int borderStyle)
  {
    this.borderStyle = borderStyle;
  }

  public int getBorderStyle()
  {
    return borderStyle;
  }

  public void setFieldPartsPanelBorderStyle(int
          fieldPartsPanelBorderStyle)
  {
    this.fieldPartsPanelBorderStyle =
            fieldPartsPanelBorderStyle;
  }

  public int getFieldPartsPanelBorderStyle()
  {
    return fieldPartsPanelBorderStyle;
  }

  /**
   * Only these four attributes are taken from arguments, and all others get their defaults. A null
   * fieldPartsPanelInnerMargin throws NullPointerException.
   */
  public NdFieldStyle(Color backgroundColor,
          Color fieldPartsPanelBgColor,
          int fieldPartsPanelBorderThickness,
          Insets fieldPartsPanelInnerMargin)
  {
    this.backgroundColor = backgroundColor;
    borderThickness = getDefaultBorderThickness();
    innerMargin = getDefaultInnerMargin();
    borderStyle = getDefaultBorderStyle();
    borderColor = getDefaultBorderColor();
    this.fieldPartsPanelBgColor = fieldPartsPanelBgColor;
    this.fieldPartsPanelBorderThickness =
            fieldPartsPanelBorderThickness;
    this.fieldPartsPanelInnerMargin =
            (Insets) fieldPartsPanelInnerMargin.clone();
    fieldPartsPanelBorderStyle =
            getDefaultFieldPartsPanelBorderStyle();
    fieldPartsPanelBorderColor =
        getDefaultFieldPartsPanelBorderColor();
  }
}
