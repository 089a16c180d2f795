package COM.zenvenix.ui.fields;

/**
 * NdFieldControlChild is an interface which must be implemented by the
 * objects which are related hierarchically to a NdFieldControlParent.
 */
public interface NdFieldControlChild {

  /**
   * Gives this child the parent it belongs to.
   */
  void setControlParent(NdFieldControlParent parent);

}
