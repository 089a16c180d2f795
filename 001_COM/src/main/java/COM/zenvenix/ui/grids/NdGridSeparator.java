/*
 * Describes a grid line by style, color and thickness, and draws it vertically or horizontally by
 * handing all three, with the given coordinates, to TextImageItem's line routines. The values are
 * fixed at construction, since there are no setters.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.TextImageItem;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;

public class NdGridSeparator implements Serializable
{
   private int thickness;
   private int lineStyle;
   private Color color;

   // *****************************************
   // Constructors and Initializors

   public 
   NdGridSeparator()
   {
      // Defaults are style 1, no color and thickness 3, passed unchanged to the draw calls.
      this.lineStyle = 1;
      this.color = null;
      this.thickness = 3;
   }     

   public 
   NdGridSeparator(int lineStyle, Color color, int thickness) 
   {
      this.lineStyle = lineStyle;
      this.color = color;
      this.thickness = thickness;
   }  

   // *****************************************
   // Query methods (get accessors)

   public int
   getThickness()
   {
      return this.thickness;
   } 

   public Color
   getColor()
   {
      return this.color;
   } 

   public int
   getLineStyle()
   {
      return this.lineStyle;
   }

   // *****************************************
   // Package methods

   void
   drawVertical(Graphics g, int row, int x1, int x2) 
   {
      // Arguments go straight to TextImageItem; nothing is clipped or checked here.
      TextImageItem.drawVertLine(g, this.lineStyle, this.color, this.thickness, row, x1, x2);
   }     

   void
   drawHorizontal(Graphics g, int col, int y1, int y2) 
   {
      TextImageItem.drawHorizLine(g, this.lineStyle, this.color, this.thickness, col, y1, y2);
   }
}
