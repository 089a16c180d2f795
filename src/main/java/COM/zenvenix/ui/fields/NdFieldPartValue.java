package COM.zenvenix.ui.fields;

/**
 * NdFieldPartValue is the primitive used to describe the value of a single FieldPart.
 * An array of FieldPartValues describes the complete state of a NdField.
 */
public interface NdFieldPartValue extends Cloneable {

  /**
  * All NdFieldPartValues must be cloneable.
  */
  Object clone();

  /**
  * All NdFieldPartValues must have a String representation.
  */
  String toString();

}
