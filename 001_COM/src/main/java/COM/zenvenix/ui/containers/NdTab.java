package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.NdGfxConstants;
import COM.zenvenix.ui.base.NdTabLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * This class implements the look and feel for a Tab.
 * Do not call any methods in this class directly unless you
 * know what you are doing. The NdTabGroup class will use the
 * classes in this file directly.
 */

public class NdTab extends Component implements NdTabConstants, NdGfxConstants {
  public static final String VERSION_ID = "$Revision: 1.16.2.2 $";

  /**
   * One label object is shared by measure and paint, and applyStyle reconfigures it each time.
   * Setters here do not repaint. They take effect at the next measure or paint.
   */
  private NdTabLabel tabLabel;
  private String text;
  private String selectedLabel;
  private String disabledLabel;
  private Font font;
  private Font selectedFont;
  private Font disabledFont;
  private Image image;
  private Image selectedImage;
  private Image disabledImage;

  /**
   * Insets order is top, left, bottom, right, so these are top 1, left 1, bottom 0, right 2.
   */
  private final static Insets labelInsets = new Insets(1,1,0,2);
  private final static Insets altInsets = new Insets(1,0,0,0);

/**
 * Sets the image to be used when the tabGraphPoint is selected.
 * @param img is the image object to be used when this tabGraphPoint is selected.
 */
  public void setSelectedImage(Image img) {
    selectedImage = img;
  }


/**
 * Returns the image being used when the tabGraphPoint is selected.
 * @return the image object used when this tabGraphPoint is selected.
 */
  public Image getSelectedImage() {
    return selectedImage;
  }


/**
 * Sets the image to be used when the tabGraphPoint is disabled.
 * @param img is the image object to be used when this tabGraphPoint is disabled.
 */
  public void setDisabledImage(Image img) {
    disabledImage = img;
  }


/**
 * Returns the image being used when the tabGraphPoint is disabled.
 * @return the image object used when this tabGraphPoint is disabled.
 */
  public Image getDisabledImage() {
    return disabledImage;
  }


/**
 * Sets the label to be used when the tabGraphPoint is selected.
 * @param label is the overriding label that will be
 * set on the tabGraphPoint when selected.
 */
  public void setSelectedLabel(String label) {
    selectedLabel = label;
  }


/**
 * Returns the label used when the tabGraphPoint is selected.
 * @return the overriding label that is
 * set on the tabGraphPoint when selected.
 */
  public String getSelectedLabel() {
    return selectedLabel;
  }


/**
 * Sets the label to be used when the tabGraphPoint is disabled.
 * @param label is the label to be used when this tabGraphPoint is disabled.
 */
  public void setDisabledLabel(String label) {
    disabledLabel = label;
  }


/**
 * Returns the label to be used when the tabGraphPoint is disabled.
 * @return the label used when this tabGraphPoint is disabled.
 */
  public String getDisabledLabel() {
    return disabledLabel;
  }

/**
 * Initializes and constructs an object of this class.
 * @param label is the text to be used on the label.
 */
  public NdTab(String label) {
    initialize(label,null, null);
  }

  /**
   * Initializes and constructs an object of this class.
   * @param label is the text to be used on the label.
   * @param image to be used on the label.
   */
  public NdTab(String label, Image image) {
    // The single image serves the normal, selected and disabled states.
    initialize(label, image, image);
  }

  /**
   * Initializes and constructs an object of this class.
   * @param label is the text to be used on the label.
   * @param image to be used on the label.
   * @param selectedImage image to be used on the label when the tab is selected.
   */
  public NdTab(String label, Image image, Image selectedImage) {
    initialize(label, image, selectedImage);
  }

  // Configures the label with the text, font and image matching the style's state.
  private void applyStyle(NdTabStyle style) {
    // Selected overrides take precedence over disabled ones, so a selected tab never shows the
    // disabled label, font or image. Each override falls back to the normal value when null. The
    // normal font comes from the style, not from the font field.
    String t = text;
    Image img = image;
    Font f = style.font;
    if (style.selected) {
      if (selectedLabel != null) {
        t = selectedLabel;
      }
      if (selectedFont != null) {
        f = selectedFont;
      }
      if (selectedImage != null) {
        img = selectedImage;
      }
    } else if (!style.enabled) {
      if (disabledLabel != null) {
        t = disabledLabel;
      }
      if (disabledFont != null) {
        f = disabledFont;
      }
      if (disabledImage != null) {
        img = disabledImage;
      }
    }
    tabLabel.setText(t);
    tabLabel.setFont(f);
    tabLabel.setAlignment(style.alignment);
    // A null image clears whatever image the shared label already holds.
    tabLabel.setImage(img);
    if (img != null) {
      tabLabel.setImagePlacement(style.imagePlacement);
    }
  }
/**
 * Paints the tab shape for the side given by the style, then its label.
 * @param g is the graphics object to use for drawing.
 * @param x is the x location of the tab.
 * @param y is the y location of the tab.
 * @param width is the width of the tab.
 * @param height is the height of the tab.
 * @param style holds the state, side, colors and margins of the tab.
 * @param ob is the ImageObserver for the Image class objects.
 */

  private void paintTab(Graphics g, int x, int y, int width, int height, NdTabStyle style,
                        ImageObserver ob)
  {
    int x1 = x;
    int y1 = y;
    // x2/y2 are the last pixel inside the tab, not one past it.
    int x2 = x + width -1;
    int y2 = y + height - 1;
    // The brighter color draws the lit edges and the darker one the inner shadow. Black is the
    // outer shadow edge.
    Color colorTrue = NdComponent.getBrighterColor(style.background);
    Color colorFalse = NdComponent.getDarkerColor(style.background);

    Image img;
    Image activeImg;
    // Get the individually synchronized fields together.
    synchronized(this) {
      img = image;
      activeImg = selectedImage;
    }

    int cx = 0;
    int cy = 0;
    int cwidth = 0;
    int cheight = 0;

    // Side 0 is top, 1 bottom, 2 left, 3 right. Each shape leaves the edge facing the page
    // undrawn, so the tab joins the page.
    if (style.side == 0) {
      // top side.
      g.setColor(style.background);
      g.fillRect(x1+1,y1+1,width-2,height-1);

      g.setColor(colorTrue);
      g.drawLine(x1,  y1+2,x1,y2);
      // The short diagonals cut 2-pixel corners into the tab outline.
      g.drawLine(x1,  y1+2,x1+2,y1);
      g.drawLine(x1+2,y1,  x2-2,y1);

      g.setColor(Color.black);
      g.drawLine(x2,  y1+2,x2,  y2);
      g.drawLine(x2-1,y1+1,x2,  y1+2);

      g.setColor(colorFalse);
      g.drawLine(x2-1,y1+2,x2-1,y2);

      if (style.marquee) {
        NdComponent.drawMarquee(g,x+3,y+3,width-6,height-5,Color.black,style.background);
      }

      // The label box is the tab minus margins and insets. For example, width 80, margins 4/4 and
      // insets 1/2 give cx = x+5 and cwidth = 69.
      cx = x + style.margin.left + labelInsets.left;
      cy = y + style.margin.top + labelInsets.top;
      cwidth = width - cx + x - style.margin.right -
               labelInsets.right;
      cheight = height - cy + y - style.margin.bottom - 
                labelInsets.bottom;
    } else if (style.side == 1) {
      // bottom side.
      g.setColor(style.background);
      g.fillRect(x1+1,y1,width-2,height-1);

      g.setColor(colorTrue);
      g.drawLine(x1,y1,x1,y2-2);

      g.setColor(Color.black);
      g.drawLine(x1+1,y2-1,x1+1,y2-1);
      g.drawLine(x1+2,y2,x2-2,y2);
      g.drawLine(x2-1,y2-1,x2-1,y2-1);
      g.drawLine(x2,y2-2,x2,y1);

      g.setColor(colorFalse);
      g.drawLine(x1+1,y2-2,x1+2,y2-2);
      g.drawLine(x1+2,y2-1,x2-2,y2-1);
      g.drawLine(x2-2,y2-2,x2-2,y2-2);
      g.drawLine(x2-1,y1,x2-1,y2-2);

      if (style.marquee) {
        NdComponent.drawMarquee(g,x+3,y+2,width-6,height-5,Color.black,style.background);
      }

      cx = x + style.margin.left + labelInsets.left;
      cy = y + style.margin.bottom + labelInsets.bottom;
      cwidth = width - cx + x - style.margin.right - 
               labelInsets.right;
      cheight = height - cy + y - style.margin.top - 
                labelInsets.top;
    } else if (style.side == 2) {
      // left side.
      g.setColor(style.background);
      g.fillRect(x1+1,y1+1,width-1,height-2);

      g.setColor(colorTrue);
      g.drawLine(x1+2,y1,x2,y1);
      g.drawLine(x1+1,y1+1,x1+1,y1+1);
      g.drawLine(x1,y1+2,x1,y2-2);

      g.setColor(Color.black);
      g.drawLine(x1+1,y2-1,x1+1,y2-1);
      g.drawLine(x1+2,y2,x2,y2);

      g.setColor(colorFalse);
      g.drawLine(x1+1,y2-2,x1+2,y2-2);
      g.drawLine(x1+2,y2-1,x2,y2-1);

      if (style.marquee) {
        NdComponent.drawMarquee(g,x+3,y+3,width-6,height-6,Color.black,style.background);
      }

      // For side tabs the box is rotated. margin.top/bottom and the matching insets apply along x,
      // and margin.right/left along y, matching the width/height swap in measure.
      cx = x + style.margin.top + labelInsets.top;
      cy = y + style.margin.right + labelInsets.right;
      cwidth = width - cx + x - style.margin.bottom -
               labelInsets.bottom;
      cheight = height - cy + y - style.margin.left - 
                labelInsets.left;
    } else if (style.side == 3) {
      // right side.
      g.setColor(style.background);
      g.fillRect(x1,y1+1,width-1,height-2);

      g.setColor(colorTrue);
      g.drawLine(x1,  y1,  x2-2,y1);
      g.drawLine(x2-1,y1+1,x2-1,y1+1);

      g.setColor(Color.black);
      g.drawLine(x2,  y1+2,  x2,y2-2);
      g.drawLine(x2-1,y2-1,x2-1,y2-1);
      g.drawLine(x1,  y2,  x2-2,y2);

      g.setColor(colorFalse);
      g.drawLine(x2-1,y1+2,x2-1,y2-2);
      g.drawLine(x2-2,y2-2,x2-2,y2-2);
      g.drawLine(x1,  y2-1,x2-2,y2-1);

      if (style.marquee) {
        NdComponent.drawMarquee(g,x+3,y+3,width-6,height-6,Color.black,style.background);
      }

      cx = x + style.margin.bottom + labelInsets.bottom;
      cy = y + style.margin.left + labelInsets.left;
      cwidth = width - cx + x - style.margin.top - labelInsets.top;
      cheight = height - cy + y - style.margin.right -
                labelInsets.right;
    }

    // The label is confined to the tab minus labelInsets. The caller's clip is restored afterwards
    // so later painting is not limited to this tab.
    Rectangle old = g.getClipBounds();
    g.setClip(x + labelInsets.left, y + labelInsets.top,
              width - labelInsets.left - labelInsets.right,
              height - labelInsets.top - labelInsets.bottom);
    drawLabel(g, cx, cy, cwidth, cheight, style);
    if (old == null) {
      g.setClip(null);
    } else {
      g.setClip(old.x, old.y, old.width, old.height);
    }
  }
/**
 * Sets the font to use on this label, and also as the selected font.
 * Setting to null causes use of the parent's font.
 * @param f is the font to use.
 */
  public void setFont(Font f) {
    font = f;
    // This also replaces the selected font. Call setSelectedFont afterwards to make them differ.
    setSelectedFont(f);
  }


/**
 * Returns the font currently in use.
 * @return the font currently set by the setFont method. Returns
 * null if the default font is in use.
 */
  public Font getFont() {
    return font;
  }


/**
 * Sets the image to be used when the tabGraphPoint is in a normal state (not
 * selected or disabled).
 * @param img is the image object to be used when this tabGraphPoint in normal mode.
 * <p>
 * This will also set the selected image and the disabled image to this pixmap.
 */
  public void setImage(Image img) {
    synchronized(this) {
      image = img;
    }
    // This overrides both state images. Set a distinct selected or disabled image after this call.
    setSelectedImage(img);
    setDisabledImage(img);
  }


/**
 * Returns the image being used when the tabGraphPoint is in a normal state.
 * @return the image object used when this tabGraphPoint is in normal mode.
 */
  public Image getImage() {
    return image;
  }

  // Computes the size the tab needs for the given style.
  Dimension measure(NdTabStyle style) {
    // The label is configured for the style's state first, so the size reflects the text, font and
    // image that state will show.
    applyStyle(style);

    Dimension d = tabLabel.getItemUsedSize();
    d.width += style.margin.left + style.margin.right;
    d.height += style.margin.top + style.margin.bottom;
    // Only mode 0 adds the label insets. For example, a 40-wide label with margins 4/4 measures
    // 40+8+3 = 51 wide.
    if (style.mode == 0) {
      d.width += labelInsets.left + labelInsets.right;
      d.height += labelInsets.top + labelInsets.bottom;
    }
    switch (style.side) {
    case 2:
    case 3:
      // left and right sides : swap.
      {
        // Side tabs are measured like horizontal ones and then turned, so the returned size is the
        // tab's on-screen size.
        int temp = d.width;
        d.width = d.height;
        d.height = temp;
        break;
      }
    default:
      break;  // top and bottom sides : same.
    }
    return d;
  }

  private void initialize(String label,Image image1, Image image2)
  {
    text = label;
    font = null;
    selectedFont = null;
    disabledFont = null;

    image = image1;
    selectedImage = image2;
    // The disabled image defaults to the normal image, not the selected one.
    disabledImage = image1;

    tabLabel = new NdTabLabel(this);
    tabLabel.setInternalGap(5);
  }

/**
 * Sets the font to use on this label when it is selected.
 * Setting to null causes use of the parent's font.
 */
  public void setSelectedFont(Font f) {
    selectedFont = f;
  }


/**
 * Returns the font currently being used when this tabGraphPoint is selected.
 */
  public Font getSelectedFont() {
    return selectedFont;
  }


/**
 * Sets the font to use on this label when it is disabled.
 * Setting to null causes use of the parent's font.
 */
  public void setDisabledFont(Font f) {
    disabledFont = f;
  }


/**
 * Returns the font currently in use when this tabGraphPoint is disabled.
 */
  public Font getDisabledFont() {
    return disabledFont;
  }


/**
 * Sets the label text of this tab.
 * @param l is the label on this tabGraphPoint.
 */
  public void setLabel(String l) {
    text = l;
  }

/**
 * @return is the label text currently set for this tab.
 */
  public String getLabel() {
    return text;
  }

  private void drawLabel(Graphics g, int x, int y, int width, int height, NdTabStyle style) {
    g.setColor(style.foreground);
    // Styling is reapplied because measure may have left the shared label set up for another tab
    // state.
    applyStyle(style);
    // place the label in the given box before drawing it.
    tabLabel.setAllocatedBox(new Rectangle(x, y, width, height));
    tabLabel.draw(g);
  }

  // Paints the tab unless the style's mode is 1, which draws nothing.
  void paintItem(Graphics g, int x, int y, int width, int height, NdTabStyle style,
                 ImageObserver observer)
  {
    switch (style.mode){
    // Mode 1 paints nothing for this tab.
    case 1:
      break;
    default:
      paintTab(g, x, y, width, height, style, observer);
      break;
    }
  }
}
