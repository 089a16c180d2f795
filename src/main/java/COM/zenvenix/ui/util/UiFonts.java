package COM.zenvenix.ui.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Hashtable;

/**
 * This class is designed to allow global access to any
 * font used within the zenvenix.ui system.
 *
 * Fonts and font metrics are cached.
 */

public class UiFonts
{
  public final static String REVISION_ID = "$Revision: 1.9.2.1 $";

  // Default fonts used in program

  private static Font plainFont = new Font( "Dialog", Font.PLAIN, 12 );
  private static Font boldFont = new Font( "Dialog", Font.BOLD, 12 );

  private static Hashtable fontCache = new Hashtable();
  private static Hashtable metricsCache = new Hashtable();

  /**
   * Constructor; always throws, the class is not to be instantiated.
   */
  public UiFonts()
  {
    // All members are static; this constructor makes instances impossible.
    throw new Error( "This class should never be instantiated." );
  }

  /**
   * Returns the plain font used in application
   *
   * @return Font
   * @see Font
   */
  public final static Font getPlainFont()
  {
    return( plainFont );
  }

  /**
   * Returns the bold font used in application
   *
   * @return Font
   * @see Font
   */
  public final static Font getBoldFont()
  {
    return(boldFont);
  }

  /**
   * Get the font which matches the name, style, and size parameters
   *
   * @param name, name of the font to return
   * @param style, style of the font to return
   * @param size, size of the font to return
   * @return Font
   * @see Font
   */
  public static Font getFont( String name, int style, int size )
  {
    Font font = null;
    // String.valueOf turns a null name into the text "null" in the key. The parts are joined with
    // no separator.
    String key = new StringBuffer( String.valueOf( name ) ).append( style ).append( size ).toString();

    // get and put are separate calls, so two threads may both create a font; the later put
    // replaces the earlier one. Entries are never evicted.
    if ( ( font = (Font) fontCache.get( key ) ) == null )
    {
      fontCache.put( key, (font = new Font( name, style, size ) ) );
    }

    return( font );
  }

  /**
   * Returns the metrics of the font; the plain font is used if font is null
   *
   * @param font, to determine metrics of
   * @return FontMetrics
   * @see FontMetrics
   */
  public static FontMetrics getFontMetrics( Font font )
  {
    if ( font == null )
    {
      font = getPlainFont();
    }

    FontMetrics fm = null;

    // Keyed by Font, so equal fonts share one metrics entry. This cache also only grows.
    if ( ( fm = (FontMetrics) metricsCache.get( font ) ) == null )
    {
      fm = Toolkit.getDefaultToolkit().getFontMetrics( font );
      metricsCache.put( font, fm );
    }

    return( fm );
  }
}
