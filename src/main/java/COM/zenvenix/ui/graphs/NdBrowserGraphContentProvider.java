/*
 * Adapts an NdBrowser and its NdBrowserInterface to the tree graph's content and node-listener
 * contracts. Navigation queries (root, first child, next sibling, leaf, expanded) pass straight to
 * the interface. The component getters fetch control, style and value by key, replace each null
 * with the browser's default, then apply the style and value to the control. Node events are
 * forwarded to the interface as a new NdEvent.
 */
package COM.zenvenix.ui.graphs;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdControl;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;

import java.awt.AWTEvent;
import java.awt.Component;

/**
 * Supplies the tree graph of an NdBrowser with node and link components taken
 * from the browser interface, falling back to the browser's defaults, and
 * forwards node events to the browser interface.
 */
class NdBrowserGraphContentProvider implements NdTreeGraphContentProvider,
		NdTreeGraphNodeListener {

	NdBrowser browser;

	NdBrowserInterface browserInterface;

	public Component getLinkComponent(Object id, NdTreeGraphLinkInfo linkInfo) {
		NdControl control = (NdControl) browserInterface
				.getNodeLinkControl(id);
		NdControlStyle style = browserInterface.getNodeLinkStyle(id);
		NdControlValue value = browserInterface.getNodeLinkValue(id);

		// Each of the three values falls back on its own, so a node can have a custom control with
		// the browser's default style and value.
		if (control == null) {
			control = browser.getDefaultLinkControl();
		}
		if (style == null) {
			style = browser.getDefaultLinkStyle();
		}
		if (value == null) {
			value = browser.getDefaultLinkValue();
		}
		// Style and value are set on every call, so a control that is reused across keys is
		// reconfigured for the current key before it is returned.
		control.setStyle(style);
		control.setValue(value);

		return control;
	}

	public Object getFirstRootNode() {
		return browserInterface.getRootNode();
	}

	public void setNodeExpanded(Object nodeKey, boolean expanded) {
		browserInterface.setNodeExpanded(nodeKey, expanded);
	}

	/**
	 * Return the browser interface
	 */
	NdBrowserInterface getBrowserInterface() {
		return browserInterface;
	}

	public boolean isNodeExpanded(Object nodeKey) {
		return browserInterface.getNodeIsExpanded(nodeKey);
	}

	NdBrowserGraphContentProvider(NdBrowser browser,
			NdBrowserInterface browserInterface) {
		this.browser = browser;
		this.browserInterface = browserInterface;
	}

	public Component getNodeComponent(Object nodeKey,
			NdTreeGraphNodeInfo nodeInfo) {
		NdControl control = (NdControl) browserInterface
				.getNodeControl(nodeKey);
		NdControlStyle style = browserInterface.getNodeStyle(nodeKey);
		NdControlValue value = browserInterface.getNodeValue(nodeKey);

		if (control == null) {
			control = browser.getDefaultNodeControl();
		}
		if (style == null) {
			style = browser.getDefaultNodeStyle();
		}
		if (value == null) {
			value = browser.getDefaultNodeValue();
		}
		control.setStyle(style);
		control.setValue(value);

		return control;
	}

	public void onNodeEvent(Object nodeKey, AWTEvent evt) {
		// Only the original event's source is handed to the new NdEvent; the nodeKey identifies
		// the node to the interface.
		browserInterface.onControlEvent(nodeKey, new NdEvent(evt.getSource()));
	}

	public boolean isNodeLeaf(Object nodeKey) {
		return browserInterface.getNodeIsLeaf(nodeKey);
	}

	public Object getFirstChildOfNode(Object nodeKey) {
		return browserInterface.getFirstChildOfNode(nodeKey);
	}

	public Object getNextSiblingOfNode(Object nodeKey) {
		// Maps the graph's next-sibling query onto the interface's getSiblingOfNode.
		return browserInterface.getSiblingOfNode(nodeKey);
	}
}
