package COM.zenvenix.ui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * General functions used by various classes and objects.
 */

public class NdUtil
{
  public final static String VERSION_ID = "$Revision: 1.8 $";

  /**
   * rectIntersectType values
   */

  // The rectangles do not overlap.

  public final static int RECT_OUTSIDE = 0;

  // All of rect1 is within rect2.

  public final static int RECT_INSIDE  = 1;

  // Some of rect1 is within rect2.

  public final static int RECT_PARTIAL = 2;

  /**
   * Lays out text word by word, breaking at spaces and newlines, and returns the total height
   * used; with g null it only measures. A word wider than the width is never split. Example: width
   * 100, space 5, words 60 and 50 wide: the first ends at 60, the space brings wx to 65, and 65+50
   * >= 100 wraps the second.
   */
  private static int wrapText( Graphics     g,
                               Font         font,
                               String       text,
                               int          y,
                               Dimension    dim )
  {
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    FontMetrics fmetrics = toolkit.getFontMetrics( font );
    int height = fmetrics.getHeight();
    int spaceWidth = fmetrics.stringWidth( " " );
    int len = text.length();
    int i;
    int wx = 0;
    int wy = 0;
    int wStart = 0;

    // Runs to len inclusive so that a last word with no trailing separator is still flushed.
    for ( i=0; i<=len; i++ )
    {
      int wNext = 0;

      // At i == len, wNext stays 0 and charAt is not called, which avoids reading past the end.
      if ( i == len
      ||   (wNext = text.charAt( i )) == ' '
      ||   wNext == '\n' )
      {
        // Word found.

        if ( i-wStart >= 1 )
        {
          // Consecutive separators give empty words, which are skipped, but each space still
          // advances wx.
          String  word = text.substring( wStart, i );
          int     wwidth = fmetrics.stringWidth( word );

          // Uses >=, so a word that exactly fills the remaining width also wraps.
          if ( wx > 0 && wx+wwidth >= dim.width )
          {
            // Start a new line.

            wy += height;
            wx = 0;
          }

          if ( g != null )
          {
            // Lines whose top falls outside 0 to dim.height are measured but not drawn.
            if ( wy+y >= 0 && wy+y < dim.height )
            {
              // drawString takes the baseline, so one line height is added to the line's top.
              g.drawString( word, wx, wy+height+y );
            }
          }

          wx += wwidth;
        }

        if ( wNext == '\n' || i == len )
        {
          // End of current line (or text).

          wx = 0;
          // The end of the text also adds a line height, so the result counts the last line.
          wy += height;
        }
        else
        {
          if ( wNext == ' ' )
          {
            // Do a space before next word if space separated.

            wx += spaceWidth;
          }
        }

        // Next word.

        wStart = i+1;
      }
    }

    // Leaves room below the last baseline for descenders.
    wy += fmetrics.getMaxDescent();

    return( wy );
  }

  /**
   * Waits until the given image has been fully loaded.
   *
   * @param img Image to be loaded
   * @param requestor Component used by the media tracker
   */
  public static void fullyLoadImage(Image img, Component requestor) {
    // Blocks the calling thread until the tracker finishes. Any exception, including an
    // interruption, is swallowed, so this may return before the image is loaded.
    MediaTracker tracker = new MediaTracker(requestor);
    
    tracker.addImage(img, 0);
    try {
      tracker.waitForAll();
    } catch (Exception e) {
    	// ignore the interruption of the tracker
    }

  }
  
  
  /**
   * Returns 0 for a null font, null text or a width of 0 or less. The height of 0 is never used
   * because nothing is drawn.
   */
  public static int calcWrapTextHeight( Font        font,
                                        String      text,
                                        int         width )
  {
    int height = 0;
    if ( font != null && text != null && width > 0 )
    {
      height =
        wrapText( null, font, text, 0, new Dimension( width, 0 ) );
    }

    return( height );
  }

  /**
   * Draws wrap text starting at the top left, offset vertically by y,
   * within the box described by width, height.  If the
   * text will not fit within width the text wraps;
   * if the text will not fit within height it stops being
   * displayed.
   *
   * @param g Graphics context where text is to be displayed
   * @param font font, if null; nothing is displayed
   * @param text text, if null; nothing is displayed
   * @param y vertical offset where text is to begin
   * @param dim A dimension which contains the user's width and height region
   * @return void
   * @see Graphics#drawString
   * @see Font
   * @see FontMetrics
   * @see Dimension
   */
  public static void drawWrapText( Graphics     g,
                                   Font         font,
                                   String       text,
                                   int          y,
                                   Dimension    dim )
  {
    // dim itself must be non-null.
    if ( g != null
    &&   font != null
    &&   text != null
    &&   dim.width > 0 && dim.height > 0 )
    {
      wrapText( g, font, text, y, dim );
    }

    return;
  }

  /**
   * Determines whether given x,y point is within rect.
   *
   * @param x Horizontal value of point
   * @param y Vertical value of point
   * @param rect Rectangle defining boundaries
   * @return boolean true if point is within rectangle
   * @see #rectIntersectType
   * @see #rectIntersect
   */
  public static boolean pointInRect( int x, int y, Rectangle rect )
  {
    // Half-open test: a point on the right or bottom edge is outside.
    if ( x >= rect.x &&
         x < rect.x+rect.width &&
         y >= rect.y &&
         y < rect.y+rect.height )
    {
      return( true );
    }

    return( false );
  }

  /**
   * Determines type of intersection that the first argument rectangle
   * has with the second argument rectangle.
   *
   * @param rect1 First rectangle argument
   * @param rect2 Second rectangle argument
   * @return int RECT_OUTSIDE, RECT_PARTIAL or RECT_INSIDE
   * @see #rectIntersect
   */
  public static int rectIntersectType(Rectangle rect1, Rectangle rect2) {
    // A zero-sized rectangle never intersects, even when its position lies inside the other.
    if ( rect1.width == 0 || rect1.height == 0
    ||   rect2.width == 0 || rect2.height == 0 )
    {
      return( RECT_OUTSIDE );
    }

    // Compares the last covered pixel (x+width-1), which matches the half-open rule of
    // pointInRect.
    if ( rect1.x+rect1.width-1 < rect2.x
    ||   rect1.x > rect2.x+rect2.width-1
    ||   rect1.y+rect1.height-1 < rect2.y
    ||   rect1.y > rect2.y+rect2.height-1 )
    {
      return( RECT_OUTSIDE );
    }

    // Equal rectangles count as RECT_INSIDE.
    if ( rect1.x >= rect2.x
    &&   rect1.x+rect1.width <= rect2.x+rect2.width
    &&   rect1.y >= rect2.y
    &&   rect1.y+rect1.height <= rect2.y+rect2.height )
    {
      return( RECT_INSIDE );
    }

    return( RECT_PARTIAL );
  }

  /**
   * Determines rectangle that is formed by intersecting the first
   * rectangle with the second rectangle.
   *
   * @param rect1 First rectangle argument
   * @param rect2 Second rectangle argument
   * @return Rectangle representing the intersection, if any.
   * @see #rectIntersectType
   */
  public static Rectangle rectIntersect(Rectangle rect1, Rectangle rect2) {
    // Callers must handle null when there is no overlap.
    if ( rectIntersectType( rect1, rect2 ) == RECT_OUTSIDE )
    {
      return( null );
    }

    Rectangle rectInt = new Rectangle();

    if ( rect1.x < rect2.x )
    {
      rectInt.x = rect2.x;
    }
    else
    {
      rectInt.x = rect1.x;
    }

    if ( rect1.y < rect2.y )
    {
      rectInt.y = rect2.y;
    }
    else
    {
      rectInt.y = rect1.y;
    }

    // Takes the nearer right edge. Example: (0,0,10,10) with (5,5,10,10) gives (5,5,5,5).
    if ( rect1.x+rect1.width < rect2.x+rect2.width )
    {
      rectInt.width = rect1.x+rect1.width-rectInt.x;
    }
    else
    {
      rectInt.width = rect2.x+rect2.width-rectInt.x;
    }

    if ( rect1.y+rect1.height < rect2.y+rect2.height )
    {
      rectInt.height = rect1.y+rect1.height-rectInt.y;
    }
    else
    {
      rectInt.height = rect2.y+rect2.height-rectInt.y;
    }

    return( rectInt );
  }

  /**
   * Calculates the width and height for the given font.  If
   * getAverage is specified as true, the average width is
   * returned, otherwise the maximum character width is returned.
   *
   * @param font - Font for which width and height are to be returned
   * @param getAverage - Specifies whether to return maximum font width
   *                     or average font width
   * @return Dimension of font
   * @see Dimension
   * @see Font
   */
  public static Dimension getFontDimensions(Font font, boolean getAverage )
  {
    if ( font == null )
    {
      // Fixed 10 by 12 fallback when there is no font or no metrics.
      return( new Dimension( 10, 12 ) );
    }

    Toolkit toolkit = Toolkit.getDefaultToolkit();
    FontMetrics fmetrics = toolkit.getFontMetrics( font );
    if ( fmetrics == null )
    {
      return( new Dimension( 10, 12 ) );
    }

    int i;
    int width = 0;
    // Reads the first 256 advance widths; the loop assumes at least that many entries.
    int charWidths[] = fmetrics.getWidths();

    for ( i=0; i<256; i++ )
    {
      if ( !getAverage )
      {
        if ( charWidths[i] > width )
        {
          width = charWidths[i];
        }
      }
      else
      {
        width += charWidths[i];
      }
    }

    if ( getAverage )
    {
      // Adds 1 after integer division. Example: a total of 1792 gives 7+1 = 8.
      width = (width/256) + 1;
    }

    return( new Dimension( width, fmetrics.getHeight() ) );
  }
  /**
   * Returns one entry per line without terminators. Returns null on any error and also when the
   * content is empty.
   */
  public static String[] loadLinesFromURL(String urlStr) {
    URL url = null;
    String[] text = null;
    InputStream inputStream = null;

    try {

      url = new URL(urlStr);
      inputStream = url.openStream();
      
      NdArray strings = new NdArray();
      DataInputStream d = new DataInputStream(new BufferedInputStream(inputStream));

      String str;
      while((str = d.readLine()) != null) {
        strings.add(str);
      }
      
      if(strings.count() != 0) {
        text = new String[strings.count()];
        
        for(int i = 0; i< strings.count(); i++)
          text[i] = (String) strings.get(i);
      }
      
      d.close();
      inputStream.close();
            
    } catch(Exception e) {
      System.out.println(e);
      if(inputStream != null) {
        try {
          inputStream.close();
        } catch(Exception ex) {
        }
      }
      return null;
    }
          
    return text;
  }
  
	
	
  /**
   * Compares two objects for equality; two null references
   * are considered equal.
   *
   * @param obj1 First object to be compared
   * @param obj2 Second object to be compared
   * @return boolean true if the two objects are equal
   */
  public static boolean areObjsEqual(Object obj1, Object obj2)
  {
    // Identity covers both-null and the same object. equals is only called with two non-null
    // objects.
    if ( obj1 != obj2 )
    {
      if ( obj1 == null )
      {
        return( false );
      }

      if ( obj2 == null )
      {
        return( false );
      }

      if ( !obj1.equals( obj2 ) )
      {
        return( false );
      }
    }

    return( true );
  }

  public static int version()
  {
    return( 100 );
  }
}
