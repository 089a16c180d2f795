/*
 * Field part value that must offer a text form and a public clone.
 */
package COM.zenvenix.ui.fields;

public interface NdFieldPartValue
        extends Cloneable
{

  String toString();

  Object clone();
}
