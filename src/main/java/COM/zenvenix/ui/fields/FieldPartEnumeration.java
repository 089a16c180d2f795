/*
 * Casts each element of a wrapped Enumeration to NdFieldPart. Callers loop while hasMorePart is
 * true and take each element with nextPart.
 */
package COM.zenvenix.ui.fields;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class FieldPartEnumeration {

  // Wraps an enumeration whose elements are NdFieldPart objects.

  public static final String REVISION = "$Revision: 1.2 $";

  private Enumeration enumeration;

  /**
   * Package-private, so only code in this package creates these wrappers.
   */
  FieldPartEnumeration(final Enumeration enumeration_arg) {
    enumeration = enumeration_arg;
  }

  /**
   * Throws ClassCastException for an element that is not an NdFieldPart.
   */
  public NdFieldPart nextPart() throws NoSuchElementException {
    return (NdFieldPart) enumeration.nextElement();
  }

  public boolean hasMorePart() {
    return enumeration.hasMoreElements();
  }
}
