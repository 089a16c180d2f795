/*
 * Draws one tab of a tabbed container and measures it, picking its label, font and image from a
 * normal, selected or disabled variant. Each call to computeSize or paintTab takes an NdTabState
 * giving position, style, insets, colors, alignment and flags. applyState pushes the chosen
 * variant into a shared TextImageItem, which then measures it or draws it. For the square style,
 * drawTab draws the bevelled outline for the tab's side and clips the content before drawing it.
 * Setters only store values; nothing is repainted or measured until the container calls
 * computeSize or paintTab again.
 */
package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.base.NdGfxConstants;
import COM.zenvenix.ui.base.TextImageItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

public class NdTab extends Component implements NdTabConstants, NdGfxConstants {
  public static final String VERSION_ID = "$Revision: 1.16.2.2 $";
  /**
   * One renderer is reused for every state, so computeSize and drawContent must each call
   * applyState before using it; otherwise it would still hold the text, font and image of the last
   * state that was applied.
   */
  private TextImageItem itemRenderer;
  private String label;
  private String selectedLabel;
  private String disabledLabel;
  private Font font;
  private Font selectedFont;
  private Font disabledFont;
  private Image image;
  private Image selectedImage;
  private Image disabledImage;
  /**
   * Insets are (top, left, bottom, right), so the content gets 1 pixel at the top and left and 2
   * at the right. computeSize adds them only for the default style, but drawTab always uses them
   * for the text box and the clip.
   */
  private static final Insets contentInsets = new Insets (1, 1, 0, 2);
  private static final Insets borderInsets = new Insets (1, 0, 0, 0);
  /**
   * The disabled image starts as the normal image. The selected and disabled labels stay null, so
   * applyState falls back to the plain label until they are set.
   */
  private void initialize (String label, Image image, Image selImg) {
    this.label = label;
    this.font = null;
    this.selectedFont = null;
    this.disabledFont = null;
    this.image = image;
    this.selectedImage = selImg;
    this.disabledImage = image;
    itemRenderer = new TextImageItem (this);
    itemRenderer.setInternalGap (5);
  }
  public NdTab (String label) {
    initialize (label, null, null);
  }
  /**
   * The single image serves as both the normal and the selected image.
   */
  public NdTab (String label, Image lToR) {
    initialize (label, lToR, lToR);
  }
  public NdTab (String label, Image norm, Image selected) {
    initialize (label, norm, selected);
  }
  public void setLabel (String label) {
    this.label = label;
  }
  public String getLabel() {
    return label;
  }
  public void setSelectedLabel (String label) {
    this.selectedLabel = label;
  }
  public String getSelectedLabel() {
    return selectedLabel;
  }
  public void setDisabledLabel (String label) {
    this.disabledLabel = label;
  }
  public String getDisabledLabel() {
    return disabledLabel;
  }
  /**
   * Setting the font also overwrites the selected font, so a distinct selected font has to be set
   * after this call.
   */
  public void setFont (Font font) {
    this.font = font;
    setSelectedFont (font);
  }
  public Font getFont() {
    return font;
  }
  public void setSelectedFont (Font font) {
    this.selectedFont = font;
  }
  public Font getSelectedFont() {
    return selectedFont;
  }
  public void setDisabledFont (Font font) {
    this.disabledFont = font;
  }
  public Font getDisabledFont() {
    return disabledFont;
  }
  /**
   * Resets the selected and disabled images as well, so per-state images must be set again
   * afterwards.
   */
  public void setImage (Image image) {
    synchronized (this) {
      this.image = image;
    }
    setSelectedImage (image);
    setDisabledImage (image);
  }
  public Image getImage() {
    return image;
  }
  public void setSelectedImage (Image image) {
    this.selectedImage = image;
  }
  public Image getSelectedImage() {
    return selectedImage;
  }
  public void setDisabledImage (Image image) {
    this.disabledImage = image;
  }
  public Image getDisabledImage() {
    return disabledImage;
  }
  /**
   * A selected state uses each non-null selected variant. A state that is neither selected nor
   * hideWhenClipped uses each non-null disabled variant. Any variant left null falls back to the
   * normal label or image.
   */
  private void applyState (NdTabState state) {
    String theLabel = label;
    Image theImage = image;
    // The base font comes from the state, not from this tab's font field. The tab's own font
    // fields only override it through the selected and disabled variants.
    Font font = state.font;
    if (state.selected) {
      if (selectedLabel != null) theLabel = selectedLabel;
      if (selectedFont != null) font = selectedFont;
      if (selectedImage != null) theImage = selectedImage;
    } else
      if (!state.hideWhenClipped) {
        if (disabledLabel != null) theLabel = disabledLabel;
        if (disabledFont != null) font = disabledFont;
        if (disabledImage != null) theImage = disabledImage;
      }
    itemRenderer.setText (theLabel);
    itemRenderer.setFont (font);
    itemRenderer.setAlignment (state.alignment);
    // With no image, the renderer's image is cleared.
    itemRenderer.setImage (theImage);
    // Image placement is applied only when there is an image, since a tab with text only has
    // nothing to place.
    if (theImage != null) {
      itemRenderer.setImagePlacement (state.imagePlacement);
    }
  }
  /**
   * Size is the renderer's used size plus the state insets, plus contentInsets for the default
   * style. For example, a used size of 40x12 with insets of 2 on every side gives 44x16. The
   * default style then adds 1+2 to the width and 1+0 to the height, giving 47x17. Tabs on the left
   * or right come out rotated as 17x47.
   */
  Dimension computeSize (NdTabState state) {
    applyState (state);
    Dimension rc = itemRenderer.getItemUsedSize();
    rc.width += state.insets.left + state.insets.right;
    rc.height += state.insets.top + state.insets.bottom;
    if (state.style == STYLE_DEFAULT) {
      rc.width += contentInsets.left + contentInsets.right;
      rc.height += contentInsets.top + contentInsets.bottom;
    }
    // Side tabs are laid out sideways, so their width and height are swapped.
    switch (state.position) {
      case POS_RIGHT :
      case POS_LEFT :
        int t = rc.width;
        rc.width = rc.height;
        rc.height = t;
        break;
      default :
    }
    return rc;
  }
  private void drawContent (Graphics g, int x, int y, int width, int height,
                            NdTabState state) {
    g.setColor (state.foreground);
    // The foreground color is set on the Graphics first; the renderer then draws with the state's
    // font and text inside the allocated box.
    applyState (state);
    itemRenderer.setAllocatedBox (new Rectangle (x, y, width, height));
    itemRenderer.draw (g);
  }
  //
  // Draw one tab in the square style for the tab's position, then draw its
  // label and image inside it.
  //
  private void drawTab (Graphics g, int x, int y, int w, int h,
                        NdTabState state, ImageObserver observer) {
    int left = x;
    int top = y;
    int right = x + w - 1;
    int bottom = y + h - 1;
    Color bright = NdComponent.getBrighterColor (state.background);
    Color dark = NdComponent.getDarkerColor (state.background);
    Image image, selImg;
    synchronized (this) {
      image = this.image;
      selImg = this.selectedImage;
    }
    int textX = 0;
    int textY = 0;
    int textW = 0;
    int textH = 0;
    // Each branch fills the face, draws the highlight edges in the brighter color and the shadow
    // edges in black and the darker color, with cut corners on the side away from the body. It
    // then picks the marquee and text box for that side.
    if (state.position == POS_TOP) {
      g.setColor (state.background);
      g.fillRect (left + 1, top + 1, w - 2, h - 1);
      g.setColor (bright);
      g.drawLine (left, top + 2, left, bottom);
      g.drawLine (left, top + 2, left + 2, top);
      g.drawLine (left + 2, top, right - 2, top);
      g.setColor (Color.black);
      g.drawLine (right, top + 2, right, bottom);
      g.drawLine (right - 1, top + 1, right, top + 2);
      g.setColor (dark);
      g.drawLine (right - 1, top + 2, right - 1, bottom);
      if (state.focused) {
        NdComponent.drawMarquee (g, x + 3, y + 3, w - 6, h - 5,
                                 Color.black, state.background);
      }
      // For the 47x17 tab above with insets of 2, textX = x+3 and textW = 47-3-2-2 = 40, which
      // gives back the measured text width.
      textX = x + state.insets.left + contentInsets.left;
      textY = y + state.insets.top + contentInsets.top;
      textW = (w - textX + x) - state.insets.right - contentInsets.right;
      textH = (h - textY + y) - state.insets.bottom - contentInsets.bottom;
    } else
      if (state.position == POS_BOTTOM) {
        g.setColor (state.background);
        g.fillRect (left + 1, top, w - 2, h - 1);
        g.setColor (bright);
        g.drawLine (left, top, left, bottom - 2);
        g.setColor (Color.black);
        g.drawLine (left + 1, bottom - 1, left + 1, bottom - 1);
        g.drawLine (left + 2, bottom, right - 2, bottom);
        g.drawLine (right - 1, bottom - 1, right - 1, bottom - 1);
        g.drawLine (right, bottom - 2, right, top);
        g.setColor (dark);
        g.drawLine (left + 1, bottom - 2, left + 2, bottom - 2);
        g.drawLine (left + 2, bottom - 1, right - 2, bottom - 1);
        g.drawLine (right - 2, bottom - 2, right - 2, bottom - 2);
        g.drawLine (right - 1, top, right - 1, bottom - 2);
        if (state.focused) {
          NdComponent.drawMarquee (g, x + 3, y + 2, w - 6, h - 5,
                                   Color.black, state.background);
        }
        textX = x + state.insets.left + contentInsets.left;
        textY = y + state.insets.bottom + contentInsets.bottom;
        textW = (w - textX + x) - state.insets.right - contentInsets.right;
        textH = (h - textY + y) - state.insets.top - contentInsets.top;
      } else
        if (state.position == POS_LEFT) {
          g.setColor (state.background);
          g.fillRect (left + 1, top + 1, w - 1, h - 2);
          g.setColor (bright);
          g.drawLine (left + 2, top, right, top);
          g.drawLine (left + 1, top + 1, left + 1, top + 1);
          g.drawLine (left, top + 2, left, bottom - 2);
          g.setColor (Color.black);
          g.drawLine (left + 1, bottom - 1, left + 1, bottom - 1);
          g.drawLine (left + 2, bottom, right, bottom);
          g.setColor (dark);
          g.drawLine (left + 1, bottom - 2, left + 2, bottom - 2);
          g.drawLine (left + 2, bottom - 1, right, bottom - 1);
          if (state.focused) {
            NdComponent.drawMarquee (g, x + 3, y + 3, w - 6, h - 6,
                                     Color.black, state.background);
          }
          // On the left and right sides the insets are used in a rotated order, matching the swap
          // in computeSize, so each edge of the tab takes the inset of the matching edge of the
          // unrotated text.
          textX = x + state.insets.top + contentInsets.top;
          textY = y + state.insets.right + contentInsets.right;
          textW = (w - textX + x) - state.insets.bottom - contentInsets.bottom;
          textH = (h - textY + y) - state.insets.left - contentInsets.left;
        } else
          if (state.position == POS_RIGHT) {
            g.setColor (state.background);
            g.fillRect (left, top + 1, w - 1, h - 2);
            g.setColor (bright);
            g.drawLine (left, top, right - 2, top);
            g.drawLine (right - 1, top + 1, right - 1, top + 1);
            g.setColor (Color.black);
            g.drawLine (right, top + 2, right, bottom - 2);
            g.drawLine (right - 1, bottom - 1, right - 1, bottom - 1);
            g.drawLine (left, bottom, right - 2, bottom);
            g.setColor (dark);
            g.drawLine (right - 1, top + 2, right - 1, bottom - 2);
            g.drawLine (right - 2, bottom - 2, right - 2, bottom - 2);
            g.drawLine (left, bottom - 1, right - 2, bottom - 1);
            if (state.focused) {
              NdComponent.drawMarquee (g, x + 3, y + 3, w - 6, h - 6,
                                       Color.black, state.background);
            }
            textX = x + state.insets.bottom + contentInsets.bottom;
            textY = y + state.insets.left + contentInsets.left;
            textW = (w - textX + x) - state.insets.top - contentInsets.top;
            textH = (h - textY + y) - state.insets.right - contentInsets.right;
          }
    // The old clip is saved so it can be restored after the content is drawn. A null clip bound
    // means there was no clip, so setClip(null) restores the unclipped state.
    Rectangle oldClip = g.getClipBounds();
    g.setClip (x + contentInsets.left, y + contentInsets.top,
               w - contentInsets.left - contentInsets.right,
               h - contentInsets.top - contentInsets.bottom);
    drawContent (g, textX, textY, textW, textH, state);
    if (oldClip == null)
      g.setClip (null);
    else
      g.setClip (oldClip.x, oldClip.y, oldClip.width, oldClip.height);
  }
  //
  // Paint the tab for this item, using the indicated style and shape.
  //
  void paintTab (Graphics g, int x, int y, int w, int h,
                 NdTabState state, ImageObserver observer) {
    // Only the trapezoid style falls through to nothing; the square style and any other style
    // value are drawn by drawTab.
    switch (state.style) {
      case STYLE_TRAPEZOID :
        // Trapezoid tabs are not drawn.
        break;
      default :
        drawTab (g, x, y, w, h, state, observer);
        break;
    }
  }
}
