/*
 * Tree view that is its own content provider: it walks MITreeNode children and siblings from the
 * root given to setRootNode, draws every node through one shared NdLabel, and loads children only
 * when a node is expanded. Expanding writes commands built by MITools.getTreeOutput to mui.uiIO
 * and adds the objects read back as child nodes, while collapsing deletes them for most types so
 * the next expansion fetches them again. setMainMenu must be called first, because setNodeExpanded
 * does nothing while mui is null.
 */
import COM.zenvenix.ui.controls.NdLabel;
import COM.zenvenix.ui.grids.NdTree;
import COM.zenvenix.ui.grids.NdTreeContentProvider;
import COM.zenvenix.ui.grids.NdTreeNodeInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.util.Hashtable;

class MITree extends NdTree implements NdTreeContentProvider {
	public MITree() {
	    // Field initializers run before this body, so label already exists here.
	    label.setBackground(Color.white);
	    label.setInternalGap(2);
	    setShowColHeaders(false);
	    setType(5);
	    setTreeContentProvider(this);
	}
	
	/**
	 * Reused for every node: each getNodeComponent call overwrites its text, image, colors and
	 * font, so a returned label is only valid until the next call.
	 */
	private NdLabel label = new NdLabel();
	private MITreeNode rootNode;
	/**
	 * Null until setMainMenu is called.
	 */
	mainUI mui;
	
	public Object getFirstRootNode() {
	    return rootNode;
	}

	public boolean isNodeLeaf(Object element) {
	    if (element==null)
	        return true;
	    MITreeNode node = (MITreeNode) element;
	    userObj obj = (userObj) node.get();
	    // NETV and DMV root and object nodes report their real children; every other type uses
	    // isHasChild, so it can show as expandable before any children are loaded.
	    if (obj.type==dfInfo.NETV_ROOT_TYPE || obj.type==dfInfo.NETV_NET_OBJ_TYPE ||
	    		obj.type==dfInfo.DMV_ROOT_TYPE || obj.type==dfInfo.DMV_DM_OBJ_TYPE)
	        return node.isLeaf();
	    return (!obj.isHasChild);
	}
	
	public boolean isNodeExpanded(Object element) {
	    if (element==null)
	        return false;
	    MITreeNode node = (MITreeNode) element;
	    return node.isExpanded();
	}

	public Object getFirstChildOfNode(Object element) {
	    if (element==null)
	        return null; 
	    return ((MITreeNode)element).firstChild();
	}
	
	public Object getNextSiblingOfNode(Object element) {
	    if (element==null)
	        return null; 
	    return ((MITreeNode)element).nextSibling();		
	}
	
	public void setNodeExpanded(Object element, boolean b) {
		// Returns before the wait cursor is set, so no cursor reset is needed.
		if (mui==null || element==null) return;
		setCursor(Frame.WAIT_CURSOR);
	    MITreeNode node = (MITreeNode) element;
	    userObj obj  = (userObj) node.get();	    
	    if (b) {
	        String cmds[] = MITools.getTreeOutput(obj);
			// DNS servers take four queries, sent in the order cmds[0], cmds[2], cmds[1], cmds[3],
			// each followed by a read whose results get their own child type.
			if (obj.type==dfInfo.SERV_DNS_OBJ_TYPE) {
		        mui.uiIO.write(cmds[0]);
			    node.addChilds(mui.uiIO.readObj(), dfInfo.SERV_DM_OBJ_TYPE, obj.dnsname);
		        mui.uiIO.write(cmds[2]);
			    node.addChilds(mui.uiIO.readObj(), dfInfo.SERV_DM_SHD_TYPE, obj.dnsname);
		        mui.uiIO.write(cmds[1]);
			    node.addChilds(mui.uiIO.readObj(), dfInfo.SERV_REVDM_OBJ_TYPE, obj.dnsname);
		        mui.uiIO.write(cmds[3]);
			    node.addChilds(mui.uiIO.readObj(), dfInfo.SERV_REVDM_SHD_TYPE, obj.dnsname);
			} else
			if (obj.type==dfInfo.LOCV_DNS_OBJ_TYPE) {
		        mui.uiIO.write(cmds[0]);
			    node.addChilds(mui.uiIO.readObj(), dfInfo.LOCV_DM_OBJ_TYPE, obj.dnsname);
		        mui.uiIO.write(cmds[2]);
			    node.addChilds(mui.uiIO.readObj(), dfInfo.LOCV_DM_SHD_TYPE, obj.dnsname);
		        mui.uiIO.write(cmds[1]);
			    node.addChilds(mui.uiIO.readObj(), dfInfo.LOCV_REVDM_OBJ_TYPE, obj.dnsname);
		        mui.uiIO.write(cmds[3]);
			    node.addChilds(mui.uiIO.readObj(), dfInfo.LOCV_REVDM_SHD_TYPE, obj.dnsname);
			} else
			if (obj.type!=dfInfo.SERV_ROOT_TYPE && obj.type!=dfInfo.LOCV_LOC_OBJ_TYPE) {
		        // NETV and DMV nodes fetch nothing; their existing children are simply shown.
		        if (obj.type!=dfInfo.NETV_ROOT_TYPE && obj.type!=dfInfo.NETV_NET_OBJ_TYPE &&
	    			obj.type!=dfInfo.DMV_ROOT_TYPE && obj.type!=dfInfo.DMV_DM_OBJ_TYPE)  {
			        if (obj.type!=dfInfo.SERV_DHCP_OBJ_TYPE && obj.type!=dfInfo.LOCV_DHCP_OBJ_TYPE) {
						int pos = MITools.getChildType(obj.type);
						// A negative child type means the node has no child query.
						if (pos >= 0) {
					        mui.uiIO.write(cmds[0]);
				           	node.addChilds(mui.uiIO.readObj(), pos);
						}
			        } else {
						int pos = MITools.getChildType(obj.type);
						if (pos >= 0) {
					        mui.uiIO.write(cmds[0]);
					        Hashtable[] hTabs = mui.uiIO.readObj();
					        // An empty DHCP result clears isHasChild and rebinds, so the node is
					        // drawn as a leaf from then on.
					        if (hTabs!=null && hTabs.length > 0) {
					            node.addChilds(hTabs, pos);
					        } else {
					            obj.isHasChild = false;
					            bind();
					        }
	        	        }
			        }
		        }
		    } else {
				mui.addRootServices(node);
			}
	    } else { // Collapse
	    	// NETV and DMV nodes keep their children; the rest are emptied and rebound.
	    	if (obj.type!=dfInfo.NETV_ROOT_TYPE && obj.type!=dfInfo.NETV_NET_OBJ_TYPE &&
	    			obj.type!=dfInfo.DMV_ROOT_TYPE && obj.type!=dfInfo.DMV_DM_OBJ_TYPE) {
	    		node.delAllChildren();
	    		bind();
	    	}
	    	mui.setStatus();
	    }
	    node.setExpanded(b);
    	setCursor(Frame.DEFAULT_CURSOR);
	}
	
	public Component getNodeComponent(Object element, NdTreeNodeInfo info) {
	    if (element==null) {
	        label.setText("");
	        return label;
	    }
	    MITreeNode node  = (MITreeNode) element;
	    userObj    obj   = (userObj) node.get();
	    if (obj.vname.length()>0)
	        label.setText(obj.vname);
	    else
	        label.setText(obj.name);
	    if (node.isExpanded())
	        label.setImage(obj.expand);
	    else
        	label.setImage(obj.collapsed);
		// Set foreground color
	    if (obj.type==dfInfo.SERV_DNS_OBJ_TYPE || obj.type==dfInfo.SERV_DHCP_OBJ_TYPE ||
	    		obj.type==dfInfo.SERV_DHCP_BACKUP_TYPE || obj.type==dfInfo.SERV_RADIUS_OBJ_TYPE ||
	    		obj.type==dfInfo.LOCV_DNS_OBJ_TYPE || obj.type==dfInfo.LOCV_DHCP_OBJ_TYPE ||
	    		obj.type==dfInfo.LOCV_DHCP_BACKUP_TYPE || obj.type==dfInfo.LOCV_RADIUS_OBJ_TYPE) {
	        // Status 0 is gray, 2 is red, and any other value is green.
	        if (obj.status==0)
		        label.setForeground(Color.gray);
	        else
	        if (obj.status==2)
	            label.setForeground(Color.red);
	        else
	        	label.setForeground(new Color(0, 128, 0));
	    } else
	        label.setForeground(Color.black);
		// Set Font: italic for no ACL
	    if (obj.acl==1)
	    	label.setFont(dfInfo.DEF_FONT);
	    else
	       	label.setFont(dfInfo.DEF_ITALIC_FONT);
		return label;
	}
	
    public void setRootNode(MITreeNode rootNode) {
        this.rootNode = rootNode;
        // Rebinds so the tree is redrawn from the new root.
        this.bind();
    }

	/**
	 * Scans visible rows from 0 until the node matches or getNodeAtRow returns null; a node third
	 * from the top gives 2, one not shown gives -1.
	 */
	public int getRowIndex(MITreeNode element) {
	    MITreeNode node=(MITreeNode)getNodeAtRow(0);
	    int row;
	    for(row=0; node!=null && node!=element; )
	    	node=(MITreeNode)getNodeAtRow(++row);
	    if (node==null)
	        return -1;
	    return row;
	}
	
	public MITreeNode getChildNode(MITreeNode node, String name) {
	    if (node==null) return null;
	    MITreeNode childNode = (MITreeNode) node.firstChild();
	    while (childNode!=null) {
	        userObj obj  = (userObj) childNode.get();
	        // Matches the child's id ignoring case; returns null when no child matches or the node
	        // has no children.
	        if (obj.id.equalsIgnoreCase(name))
	        	break;
			childNode = (MITreeNode) childNode.nextSibling();
	    }
	    return childNode;
	}
	
    public void setMainMenu(mainUI mui) {
        this.mui = mui;
    }
}
