package COM.zenvenix.ui.graphs;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdVirtualControl;

/**
 * Data source interface for NdBrowser. It supplies the nodes of the tree
 * and the controls, values and styles used to show the nodes and the links
 * leading to them.
 *
 * See Also:
 * COM.zenvenix.ui.graphs.NdTreeGraphContentProvider
 */

public interface NdBrowserInterface {
   /**
    * Returns the control used for the link to the node indicated by nodeData.
    */
   public NdVirtualControl getNodeLinkControl(Object nodeData);

   /**
    * Returns the value used for the link to the node indicated by nodeKey.
    */
   public NdControlValue getNodeLinkValue(Object nodeKey);

   /**
    * Returns true if the node indicated by nodeKey doesn't have any child
    * nodes.
    */
   public boolean getNodeIsLeaf(Object nodeKey);

   /**
    * Returns an object that represents the root node for this browser
    */
   public Object getRootNode();

   /**
    * Returns the object that represents the sibling of the indicated node.
    */
   public Object getSiblingOfNode(Object nodeKey);

   /**
    * Sets the state flag that indicates if a node's children are being included
    * into the logical structure of the tree.
    */
   public void setNodeExpanded(Object nodeData, boolean expanded);

   /**
    * Returns the style used for the link to the node indicated by nodeKey.
    */
   public NdControlStyle getNodeLinkStyle(Object nodeKey);

   /**
    * Returns the control to use for the node indicated by nodeData.
    */
   public NdVirtualControl getNodeControl(Object nodeData);

   /** Returns the value for the node indicated by nodeData. */
   public NdControlValue getNodeValue(Object nodeData);

   /** Returns the style to use for the node indicated by nodeData. */
   public NdControlStyle getNodeStyle(Object nodeData);

   /**
    * Receives an event together with the key of the node it concerns. Unlike the other methods,
    * this one has no return value.
    */
   public void onControlEvent(Object nodeKey, NdEvent ee);

   /**
    * Returns true if the indicated node is currently included into the logical structure
    * of the tree.
    */
   public boolean getNodeIsExpanded(Object nodeData);

   /**
    * Returns the first child of the node indicated by the nodeData argument.
    */
   public Object getFirstChildOfNode(Object nodeData);
}
