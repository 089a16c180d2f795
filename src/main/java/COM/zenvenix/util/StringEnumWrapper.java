package COM.zenvenix.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * <p>Wraps a <code>java.util.Enumeration</code> whose elements
 * are all <code>String</code> objects.</p>
 *
 */
public class StringEnumWrapper
{
  public static final String VERSION_ID =
    "$Revision: 1.5 $";

  Enumeration enumeration;
  
  StringEnumWrapper(Enumeration enumeration) {
    this.enumeration = enumeration;
  }
  
  /**
   * Returns the next String in this <code>StringEnumWrapper</code>'s list.
   */
  public String next() throws NoSuchElementException {
    return (String) enumeration.nextElement();
  }
  
  /**
   * Returns a boolean indicating whether or not this <code>StringEnumWrapper</code>'s list has more elements.
   */
  public boolean hasMore() {
    return enumeration.hasMoreElements();
  }
}
