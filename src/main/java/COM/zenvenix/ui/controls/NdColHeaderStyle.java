/*
 * Style holder for a column header that adds a horizontal alignment. setDefault applies the bold
 * font and alignment 2, and NdColHeader reads and writes alignment here.
 */
package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.util.UiFonts;

import java.awt.Color;

public class NdColHeaderStyle extends NdControlStyle
{

  /**
   * The repository revision number.
   */
  public static final String VERSION_ID =
  "$Revision: 1.12.2.1 $";

    /**
     * The horizontal alignment of an object.
     */
    public int alignment;

  public NdColHeaderStyle()
  {

  }

   public NdColHeaderStyle(Color foreground, int alignment)
  {
    this();
    this.foreground = foreground;
    this.alignment = alignment;
  }

  public void setDefault()
  {
    super.setDefault();
    this.font = UiFonts.getBoldFont();
    this.alignment = 2;
  }
}
