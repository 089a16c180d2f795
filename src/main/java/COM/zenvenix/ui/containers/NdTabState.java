package COM.zenvenix.ui.containers;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

/**
 * Per-paint state of one tab. NdTabSet fills it for each tab before sizing and painting, and NdTab
 * reads it in computeSize and paint.
 */
class NdTabState {
  int position;
  Insets insets;
  int style;
  boolean hideWhenClipped;
  int imagePlacement;
  int alignment;
  boolean selected;
  boolean focused;
  Font font;
  Color background;
  Color foreground;
}
