/*
 * Holds one name/value pair of strings for an attribute list. The no-argument constructor sets
 * both to empty strings, and clone returns a shallow copy.
 */
package COM.zenvenix.ui.fields;

public class AttributeEntry implements Cloneable {

  private String nameString;

  private String valueString;

  public AttributeEntry() {
    this("", "");
  }

  public AttributeEntry(final String name, final String value) {
    nameString = name;
    valueString = value;
  }

  /**
   * Copies through Object.clone. The class implements Cloneable, so the catch branch that returns
   * null is not reached.
   */
  public Object clone() {

    try {
      return (AttributeEntry) super.clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }

  }

  public void setNameString(final String str) {
    nameString = str;
  }

  public String getNameString() {
    return nameString;
  }

  public void setValueString(final String str) {
    valueString = str;
  }

  public String getValueString() {
    return valueString;
  }
}
