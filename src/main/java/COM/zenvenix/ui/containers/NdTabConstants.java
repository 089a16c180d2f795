package COM.zenvenix.ui.containers;

/**
 * Position, stretch and style codes shared by tab containers and NdTab.
 */
public interface NdTabConstants {
  //
  // Tab positions
  //
  public static final int POS_TOP = 0;
  public static final int POS_BOTTOM = 1;
  public static final int POS_LEFT = 2;
  public static final int POS_RIGHT = 3;
  //
  // Stretch policies. The choices are MAXIMUM, MINIMUM, or EVEN.
  //
  public static final int STRETCH_MAXIMUM = 0;
  public static final int STRETCH_MINIMUM = 1;
  public static final int STRETCH_EVEN = 2;
  //
  // Styles. These define how a tab's boundaries are drawn. The choices are
  // SQUARE, TRAPEZOID.
  //
  public static final int STYLE_SQUARE = 0;
  public static final int STYLE_TRAPEZOID = 1;
  /**
   * The default is square, which is the style that gets the content insets in computeSize.
   */
  public static final int STYLE_DEFAULT = STYLE_SQUARE;
}
