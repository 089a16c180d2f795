package COM.zenvenix.ui.fields;

/**
 * NdFieldControlParent is an interface which must be implemented by the
 * objects which are a hierarchical parent to a NdFieldControlChild.
 */
public interface NdFieldControlParent {

  /**
   * Height the parent prefers for the controls of its children.
   */
  int getPreferredControlHeight();

}
