/*
 * Adapts a browser's node model to a tree graph, answering content-provider calls and forwarding
 * node events. The structural queries (root, first child, next sibling, leaf, expanded state) pass
 * straight through to browserInterface. The node and link component methods each fetch a control,
 * a style and a value from the interface. Any of the three that comes back null is replaced by the
 * browser's default for that part. The style and value are then applied to the control, and the
 * control is returned. Node events go back to the same interface, wrapped in an NdEvent.
 */
package COM.zenvenix.ui.graphs;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdControl;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;

import java.awt.AWTEvent;
import java.awt.Component;

class BrowserGraphContentProvider implements NdTreeGraphContentProvider,
    NdTreeGraphNodeListener
{
  NdBrowser browser;  
  NdBrowserInterface browserInterface;  
  
  BrowserGraphContentProvider(NdBrowser browser, NdBrowserInterface iface)
  {
    this.browser = browser;
    this.browserInterface = iface;
  }
  
  NdBrowserInterface getBrowserInterface()
  {
    return browserInterface;
  }
  
  // NdTreeGraphContentProvider methods
  
  public Object getFirstRootNode()
  {
    return browserInterface.getRootNode();
  }

  public Object getFirstChildOfNode(Object node)
  {
    return browserInterface.getFirstChildOfNode(node);
  }
  
  public Object getNextSiblingOfNode(Object node)
  {
    return browserInterface.getSiblingOfNode(node);
  }

  public boolean isNodeLeaf(Object node)
  {
    return browserInterface.getNodeIsLeaf(node);
  }
  
  public boolean isNodeExpanded(Object node)
  {
    return browserInterface.getNodeIsExpanded(node);
  }

  public void setNodeExpanded(Object node, boolean expand)
  {
    browserInterface.setNodeExpanded(node, expand);
  }
  
  public Component getNodeComponent(Object node, NdTreeGraphNodeInfo info)
  {
    // The cast throws ClassCastException if the interface returns an object that is not an
    // NdControl.
    NdControl nodeControl = (NdControl)browserInterface.getNodeControl(node);
    NdControlStyle nodeStyle = browserInterface.getNodeStyle(node);
    NdControlValue nodeValue = browserInterface.getNodeValue(node);
    
    // The three parts fall back independently, so a node may pair its own control with the
    // browser's default style or value.
    if (nodeControl == null)
      nodeControl = browser.getDefaultNodeControl();
    if (nodeStyle == null)
      nodeStyle = browser.getDefaultNodeStyle();
    if (nodeValue == null)
      nodeValue = browser.getDefaultNodeValue();

    nodeControl.setStyle(nodeStyle);
    nodeControl.setValue(nodeValue);

    return nodeControl;
  }
  
  public Component getLinkComponent(Object node, NdTreeGraphLinkInfo info)
  {
    // Link parts are looked up by the child node, so each node answers for the link that leads to
    // it.
    NdControl linkControl = (NdControl)browserInterface.getNodeLinkControl(node);
    NdControlStyle linkStyle = browserInterface.getNodeLinkStyle(node);
    NdControlValue linkValue = browserInterface.getNodeLinkValue(node);
    
    if (linkControl == null)
      linkControl = browser.getDefaultLinkControl();
    if (linkStyle == null)
      linkStyle = browser.getDefaultLinkStyle();
    if (linkValue == null)
      linkValue = browser.getDefaultLinkValue();

    linkControl.setStyle(linkStyle);
    linkControl.setValue(linkValue);
  
    return linkControl;
  }
  
  // NdTreeGraphNodeListener methods
  
  public void onNodeEvent(Object node, AWTEvent event)
  {
    // Only the original event's source goes into the NdEvent; its ID and other AWT data are not
    // passed on.
    browserInterface.onControlEvent(node, new NdEvent(event.getSource()));
  } 
}
