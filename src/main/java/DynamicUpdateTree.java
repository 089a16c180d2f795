import java.io.IOException;
import java.util.Hashtable;

/**
 * Background thread that polls the manager about once a minute and brings the shown tree in line
 * with what the manager reports.
 */
public class DynamicUpdateTree extends Thread {

  private IOStream uiIO;
  private MITree tree;
  private mainUI mui;

  /**
   * Row where the next per-node pass begins. It is reset to 0 after one pass, so only the pass
   * right after setStartRow skips the rows above it.
   */
  private int START_ROW;

  // Connection relate info
  private String hostName;
  private String passwd;
  private String userName;
  private int port;

  private boolean debug = false;

  /**
   * Constructor
   */
  public DynamicUpdateTree(mainUI aui)
  {
     this.mui= aui;
     this.tree = aui.tree;
  }

    //
    //  Make a new connection
    //
    private void makeNewConnection() {
     // make a new connection

       IOStream tmpUIsocket=null;

        try {
           // disconnect from previous connection
           if (uiIO != null) {
              // The old socket is closed before it is replaced. A failure to close is only printed
              // in debug mode and does not stop the reconnect.
              uiIO.CurrentSocket.close();
           }
        } catch (IOException err) {
           if (dfInfo.debug) {
               err.printStackTrace();
           }
        }

        // On a failed key exchange uiIO keeps its old value, and the user is told before the
        // program quits.
        tmpUIsocket = MITools.keyExchange();
        if (tmpUIsocket != null) {
           uiIO = tmpUIsocket;
           return;
        }
        MITools.postmsg( mui, 
               "ERROR",
               "Network Error Exception.  Please make sure the Meta IP/Manager is running then log in again." );
        mui.Quit();
    }

    public void run() {

      MITreeNode curNode=null;
      MITreeNode rootNode = null;
      userObj rootObj = null;
      int row;

       // This may leave uiIO null; every use in the loop below first checks for null or errFlag
       // and reconnects.
       uiIO = MITools.keyExchange();


      while (true) {

           rootNode = (MITreeNode)tree.getFirstRootNode();

           rootObj = (userObj) rootNode.get();

           // Roots of type 40 or 20 hold generated views, so their children are rebuilt from view
           // lists instead of being walked row by row.
           if (rootObj.type == dfInfo.DMV_ROOT_TYPE || rootObj.type == dfInfo.NETV_ROOT_TYPE) {
              //
              // Multiple Root, add a hidden sign miRoot
              // Dynamic update View
              //

              if (uiIO == null || uiIO.errFlag) {
                 // make a new connection
                 this.makeNewConnection();
              }
               
              // Only a changed view list costs a rebind and a status update.
              if (updateDMNetView(rootNode, uiIO)) {
                 tree.bind();
                 mui.setStatus();
              }


          } else {
              row = START_ROW;


              curNode = (MITreeNode)(tree.getNodeAtRow( row ));
              while (curNode != null) {

                 if (uiIO == null || uiIO.errFlag) {
                    // make a new connection
                    this.makeNewConnection();
                 }
               

                 if (nodeUpdated(curNode,uiIO,tree)) {
                    mui.setStatus();
                 }
                 if (tree.getNodeAtRow( row ) == curNode) {
                    ++row;
                 }

                 // The row is read again after each update because nodeUpdated can delete the node
                 // or add children, which moves the rows below it.
                 curNode = (MITreeNode)(tree.getNodeAtRow( row ));
                 //
                 // Slice here
                 //
                 Thread.yield();
              }

              START_ROW = 0;

          }

          // An interrupt only ends this wait early, so the next pass starts at once.
          try {
            // wait one minute before the next pass
            Thread.sleep( 60000L );
          } catch (InterruptedException err) {
              MITools.DEBUG("wake up");
          }


       } 
    }

    public void setStartRow(int startRow) {
        START_ROW = startRow;
    }

 /**
 * <P>updateDMNetView</P>
 *
 * @param       node The root node of the tree
 *
 * @param       IOStream io
 *
 *
 * @returns     boolean true, update the child node
 *              boolean false, no need to update.
 *
 */
 static boolean updateDMNetView(MITreeNode node, IOStream io) {

   userObj rootObj = null;
   Hashtable dmAttr[]=null;
   Hashtable netAttr[]=null;
   Hashtable fullAttr[] = null;
   String[][] netNames=null;
   String[] output;
   Hashtable retHash = null;

   rootObj = (userObj) node.get();

   output = MITools.getTreeOutput(rootObj);


   // Type 40 needs one query. The other type merges managed and net objects, which needs two
   // queries and getNetViewNames.
   if (rootObj.type == dfInfo.DMV_ROOT_TYPE) {

            // get managed objects
            io.write(output[0]);
            dmAttr = io.readObj();
            fullAttr = dmAttr;
            netNames = MITools.getDmViewNames(dmAttr);

   } else {

            // get managed objects
            io.write(output[0]);
            dmAttr = io.readObj();

            // get net objects
            io.write(output[1]);
            netAttr = io.readObj();

            retHash = MITools.getNetViewNames(dmAttr, netAttr);

            if (retHash != null) {
               netNames = (String[][])retHash.get("netnames");
               fullAttr = (Hashtable[])retHash.get("fullhash");
            }
   }

    // Goes on when views were found, or when the root already has no children. A root with
    // children but no views falls through and is cleared below.
    if (netNames != null && netNames.length != 0 || rootObj.numChild <= 0) {
       // Only the count is compared: 3 known children and 3 names gives false, while 4 names
       // rebuilds the list and sets numChild to 4.
       if (netNames != null && netNames.length != rootObj.numChild) {
         if (rootObj.type == dfInfo.DMV_ROOT_TYPE) {
           // Views under a type 40 root get type 41, and those under a type 20 root get type 21.
           node.addView(netNames,fullAttr,dfInfo.DMV_DM_OBJ_TYPE);
         } else {
           node.addView(netNames,fullAttr,dfInfo.NETV_NET_OBJ_TYPE);
         }
         rootObj.numChild = netNames.length;
         return true;
       } 
       return false;

    }

     // no views left, drop all children
     rootObj.numChild = 0;
     node.delAllChildren();
     return true;
 }


/**
 * <P>treeRefresh</P>
 *
 * Tree updated procedure 
 * 1. Find children under the root 
 * 2. for each child, enum attributes & expand node
 * 3. if current node has child, goto 4. else goto 5.
 * 4. Check child nodes, if anything is different,
 *    delete/modify/add the node
 * 5. loop to next same level node until leaf node has gone through.
 *
 * @param       uiIO The I/O socket to the MIManager
 *
 * @param       tree The tree to be updated
 *
 * @returns     Nothing
 *
 */
 static void treeRefresh(IOStream uiIO, MITree tree) {

       MITreeNode curNode=null;
       MITreeNode rootNode = null;
       userObj rootObj = null;
       int row;

       rootNode = (MITreeNode)tree.getFirstRootNode();

       rootObj = (userObj) rootNode.get();

       if (rootObj.type == dfInfo.DMV_ROOT_TYPE || rootObj.type == dfInfo.NETV_ROOT_TYPE) {
          //
          // Multiple Root, add a hidden sign miRoot
          // Dynamic update View
          //

          if (updateDMNetView(rootNode, uiIO)) {
             tree.bind();
          }


      } else {
          // This full refresh always starts at row 1 and ignores START_ROW.
          row = 1;
          curNode = (MITreeNode)(tree.getNodeAtRow( row ));
          while (curNode != null) {
             nodeUpdated(curNode,uiIO,tree);
             ++row;

             curNode = (MITreeNode)(tree.getNodeAtRow( row ));
          }
      }

 }

/**
 * <P>nodeUpdated</P>
 *
 * Updates a node and, if it is expanded, its children.
 *
 * @param       node The node to be updated
 *
 * @param       uiIO The I/O socket to the MIManager
 *
 * @param       tree The tree to be updated
 *
 * @returns     boolean true the node or its children changed
 *              boolean false nothing changed
 *
 */
 static boolean nodeUpdated(MITreeNode node,IOStream uiIO, MITree tree) {

       boolean changed = false;

       // With any argument null, the node counts as unchanged.
       if (node == null || uiIO == null || tree == null) return false;

       if (updateNode(uiIO,node)) {
          tree.bind();
          changed = true;
          MITools.DEBUG("Node Update: changed");
       } else {
          MITools.DEBUG("Node Update: not changed");
       }

       // Children are checked only for expanded nodes, because collapsed ones show no children.
       if (node.isExpanded()) {
          // updating child node
          if (updateChildNodes(uiIO,node)) {
             tree.bind();
             changed = true;
             MITools.DEBUG("Node Update: child changed");
          } else {
              MITools.DEBUG("Node Update: child not changed");
          }
       }

       return changed;
 }


/**
 * <P>updateNode</P>
 *
 * Update node's attributes
 * 1. Enumerate node attributes
 * 2. if the node no longer exists, delete it
 * 3. otherwise modify node's attributes. (name,dnsname,status,acl,type,child flag)
 *
 * @param       uiIO The I/O socket to the MIManager
 *
 * @param       node The node to be checked
 *
 *
 * @returns     boolean true the node is changed
 *              boolean false the node is not changed
 *
 */
  static boolean updateNode(IOStream uiIO,MITreeNode node) {

     boolean changed = false;

     MITools.DEBUG("Start node Updated");

     if (uiIO == null || node == null) return false;

     userObj obj = (userObj) node.get();

     // These view types come from the root's view lists and have no object of their own to query.
     if (obj.type == dfInfo.NETV_ROOT_TYPE || obj.type == dfInfo.DMV_ROOT_TYPE 
         || obj.type == dfInfo.NETV_NET_OBJ_TYPE || obj.type == dfInfo.DMV_DM_OBJ_TYPE) {
         // Virtual node, no need to update
          return changed;
     }

     if (obj.type == dfInfo.SERV_ROOT_TYPE || obj.type == dfInfo.LOCV_ROOT_TYPE) {
         return changed;
     }

     // these nodes only refresh their child flag
     if (obj.type == dfInfo.SERV_DNS_ROOT_TYPE || obj.type == dfInfo.SERV_DHCP_ROOT_TYPE || obj.type == dfInfo.SERV_RADIUS_ROOT_TYPE
         || obj.type == dfInfo.LOCV_DNS_ROOT_TYPE || obj.type == dfInfo.LOCV_DHCP_ROOT_TYPE || obj.type == dfInfo.LOCV_RADIUS_ROOT_TYPE) {
         boolean hasChild = MITools.isHasChild(obj,uiIO);
         if (obj.isHasChild != hasChild) {
            obj.isHasChild = hasChild;
            changed = true;
         }
         return changed;
     }

     int newType = obj.type;

     String newDNSName = obj.dnsname;
     int newStatus = 0;

     String extendAttr="";

     // Service nodes also ask for their status attribute. DHCP nodes also ask for role and dnsname
     // so the type and name can follow the server.
     if (obj.type == dfInfo.SERV_DNS_OBJ_TYPE || obj.type == dfInfo.LOCV_DNS_OBJ_TYPE) {
        extendAttr = " With ?servicestatusdns=*";
     } else if (obj.type == dfInfo.SERV_DHCP_OBJ_TYPE || obj.type == dfInfo.LOCV_DHCP_OBJ_TYPE || obj.type == dfInfo.SERV_DHCP_BACKUP_TYPE || obj.type == dfInfo.LOCV_DHCP_BACKUP_TYPE) {
        extendAttr = " With ?servicestatusdhcp=*,role=*,dnsname=*";
     } else if (obj.type == dfInfo.SERV_RADIUS_OBJ_TYPE || obj.type == dfInfo.LOCV_RADIUS_OBJ_TYPE) {
        extendAttr = " With ?servicestatusradius=*";
     }

     uiIO.write(obj.id + extendAttr + " GETEX");
     Hashtable[] rhash = uiIO.readObj();

     String setName=null;

     boolean delFlag = false;


     // An empty or missing reply means the object is gone. The node is removed, and none of its
     // fields are touched after that.
     if (rhash==null || rhash.length<1) {
         delFlag = true;
     }

     if (delFlag) {
         // delete node
         node.delFromParent();
         changed = true;
         // we have delete the node, nothing need to do below;
         return changed;
     }

     // A missing common name is shown as "-".
     String[] cnstr = (String[])rhash[0].get("cn");
     if (cnstr == null || cnstr.length ==0 || cnstr[0]==null) {
        setName="-";
     } else {
        setName = cnstr[0];
     }

     int newACL=0;
     // Write access is granted only for an "A" access value, in any case. Anything else, or no
     // value, gives 0.
     String[] astr = (String[])rhash[0].get("?access");
     if (astr != null && astr.length != 0 && astr[0]!=null) {
         if (astr[0].equalsIgnoreCase("A")) {
            newACL = 1;
         }
     }

     newStatus = 0;

     if (obj.type == dfInfo.SERV_DNS_OBJ_TYPE || obj.type == dfInfo.LOCV_DNS_OBJ_TYPE) {
        String[] sdnsstr = (String[])rhash[0].get("?servicestatusdns");
        if (sdnsstr == null || sdnsstr.length == 0) {
           sdnsstr = new String[1];
           sdnsstr[0] = "-";
        }
        newStatus = MITools.getIntValue(sdnsstr[0]);

        // The status is kept in 0..2. Any other value becomes 0.
        if (newStatus < 0 || newStatus > 2) {
            newStatus = 0; 
        }

     } else if (obj.type == dfInfo.SERV_DHCP_OBJ_TYPE || obj.type == dfInfo.LOCV_DHCP_OBJ_TYPE || obj.type == dfInfo.SERV_DHCP_BACKUP_TYPE || obj.type == dfInfo.LOCV_DHCP_BACKUP_TYPE) { 
        // ?servicestatusdhcp=*,role=*,dnsname=*
        String[] sdchcpstr = (String[])rhash[0].get("?servicestatusdhcp");
        if (sdchcpstr == null || sdchcpstr.length == 0) {
            sdchcpstr = new String[1];
            sdchcpstr[0] = "-";
        }

        newStatus = MITools.getIntValue(sdchcpstr[0]);

        if (newStatus < 0 || newStatus > 2) {
            newStatus = 0; 
        }

        String[] dnsnamestr = (String[])rhash[0].get("dnsname");
        if (dnsnamestr != null && dnsnamestr.length > 0 && dnsnamestr[0] != null &&
           dnsnamestr[0].length() > 0) {
            newDNSName = dnsnamestr[0];
        }

        // switch between primary and backup types according to the role
        String[] rolestr = (String[])rhash[0].get("role");
        if (rolestr != null && rolestr.length > 0 && rolestr[0] != null && rolestr[0].length() > 0) {
            if (rolestr[0].equalsIgnoreCase("backup")) {
               if (obj.type == dfInfo.SERV_DHCP_OBJ_TYPE) {
                  newType = dfInfo.SERV_DHCP_BACKUP_TYPE;
               } else if (obj.type == dfInfo.LOCV_DHCP_OBJ_TYPE) {
                  newType = dfInfo.LOCV_DHCP_BACKUP_TYPE;
               }
            } else {
               if (obj.type == dfInfo.SERV_DHCP_BACKUP_TYPE) {
                  newType = dfInfo.SERV_DHCP_OBJ_TYPE;
               } else if (obj.type == dfInfo.LOCV_DHCP_BACKUP_TYPE) {
                  newType = dfInfo.LOCV_DHCP_OBJ_TYPE;
               }
            }
        }

     } else if (obj.type == dfInfo.SERV_RADIUS_OBJ_TYPE || obj.type == dfInfo.LOCV_RADIUS_OBJ_TYPE) { 
        String[] sradiusstr = (String[])rhash[0].get("?servicestatusradius");
        if (sradiusstr == null || sradiusstr.length == 0) {
           sradiusstr = new String[1];
           sradiusstr[0] = "-";
        }
        newStatus = MITools.getIntValue(sradiusstr[0]);
        if (newStatus < 0 || newStatus > 2) {
            newStatus = 0; 
        }
     } else {
        // Nodes without a service status always show status 1.
        newStatus = 1;
     }

     // Names are compared ignoring case, so a change in case alone is not applied.
     if (!obj.name.equalsIgnoreCase(setName)) {
         obj.setName(setName);
         changed = true;
     }

     // obj.dnsname must not be null here, because equals is called on it.
     if (!obj.dnsname.equals(newDNSName)) {
        obj.dnsname = newDNSName;
        changed = true;
     }

     if (obj.status != newStatus) {
         obj.setStatus( newStatus );
         changed = true;
     }

     if (obj.acl != newACL) {
         obj.setACL( newACL );
         changed = true;
     }

     if (obj.type != newType) {
         obj.type = newType;
         changed = true;
     }

     // The child flag is asked for after the other fields, so each refreshed node costs two
     // requests.
     boolean hasChild2 = MITools.isHasChild(obj,uiIO);
     if (obj.isHasChild != hasChild2) {
        obj.isHasChild = hasChild2;
        changed = true;
     }

     return changed;
  }

/**
 * <P>updateChildNodes</P>
 *
 * Update children's attributes
 * 1. Enumerate node children
 * 2. if add new child, modfy updated flag
 * 3. if delete old child, modfy updated flag
 * 4. delete the removed children, add the new children
 *
 * @param       uiIO The I/O socket to the MIManager
 *
 * @param       node The node to be checked
 *
 *
 * @returns     boolean true the node is changed
 *              boolean false the node is not changed
 *
 */
  static boolean updateChildNodes(IOStream uiIO,MITreeNode node) {

       if (node == null) {
           return false;
       }

       if (node.isExpanded()) {

          // get the older version's children number
          int oChildNum = node.getNumberOfChildren();


          Hashtable[] attr;
          String[] output;
          userObj obj = (userObj)node.get();

           // Types 0 and 61 never get their children refreshed.
           if (obj.type == dfInfo.SERV_ROOT_TYPE || obj.type == dfInfo.LOCV_LOC_OBJ_TYPE) {
              return false;
           }

           // DNS service nodes have four kinds of children and take their own path.
           if (obj.type == dfInfo.SERV_DNS_OBJ_TYPE || obj.type == dfInfo.LOCV_DNS_OBJ_TYPE) {
              return updateDNSchild(uiIO,node,obj.type,obj.dnsname);
           }

           output = MITools.getTreeOutput(obj);

           // A node type with no child query has nothing to compare.
           if (output[0] == null || output[0].length() == 0) {
                return false;
           }

           uiIO.write(output[0]);
           attr = uiIO.readObj();

           // The type of new children comes from the parent's type.
           int newType = MITools.getChildType(obj.type);

           // new How many children does the obj has
           if (attr == null ) {
                 if (oChildNum > 0) {
                     // the relation have been broke.
                     // Delete all children nodes under the node
                     node.delAllChildren();
                     return true;
                 } 
           } else if (attr.length != oChildNum) {
                 if (attr.length < oChildNum) {
                     // Delete extra children
                     delChild(node,attr);
                 } else {
                     // Add new children
                     addChild(node,attr,newType);
                 }

                 return true;
           }

        } 

        return false;
  }


  static boolean updateDNSchild(IOStream uiIO,MITreeNode node,int retType,String dnsName) {


        userObj obj = (userObj) node.get();

        int dTypea,dTypeb;
        int forestTypea, forestTypeb;

        // Type 65 uses child types 66, 67, 73 and 74, and any other type uses 5, 6, 16 and 17.
        // They follow the order of the four queries below.
        if (retType == dfInfo.LOCV_DNS_OBJ_TYPE) {
           dTypea = dfInfo.LOCV_DM_OBJ_TYPE;
           dTypeb = dfInfo.LOCV_REVDM_OBJ_TYPE;
           forestTypea = dfInfo.LOCV_DM_SHD_TYPE;
           forestTypeb = dfInfo.LOCV_REVDM_SHD_TYPE;
        } else {
           dTypea = dfInfo.SERV_DM_OBJ_TYPE;
           dTypeb = dfInfo.SERV_REVDM_OBJ_TYPE;
           forestTypea = dfInfo.SERV_DM_SHD_TYPE;
           forestTypeb = dfInfo.SERV_REVDM_SHD_TYPE;
        }

      // get the older version's children number
      int oChildNum = node.getNumberOfChildren();

      // output must hold at least four queries for this node.
      String[] output = MITools.getTreeOutput(obj);

      uiIO.write(output[0]);
      Hashtable[] attr1 = uiIO.readObj();

      uiIO.write(output[1]);
      Hashtable[] attr2 = uiIO.readObj();

      uiIO.write(output[2]);
      Hashtable[] attr3 = uiIO.readObj();

      uiIO.write(output[3]);
      Hashtable[] attr4 = uiIO.readObj();

      // new How many children does the obj has
      int newChildNum = 0;

      if (attr1 != null && attr1.length > 0) {
         newChildNum += attr1.length;
      }

      if (attr2 != null && attr2.length > 0) {
         newChildNum += attr2.length;
      }

      if (attr3 != null && attr3.length > 0) {
         newChildNum += attr3.length;
      }

      if (attr4 != null && attr4.length > 0) {
         newChildNum += attr4.length;
      }

      // For example, 2+1+0+0 returned against 3 known leaves the children as they are. Any other
      // total drops all children and adds all four lists again.
      if (newChildNum != oChildNum) {

          // Delete all the Child, then add child
          node.delAllChildren();

          node.addChilds(attr1,dTypea,dnsName);
          node.addChilds(attr2,dTypeb,dnsName);
          node.addChilds(attr3,forestTypea,dnsName);
          node.addChilds(attr4,forestTypeb,dnsName);

          return true;
      }

      return false;
  }



/**
 * <P>delChild</P>
 *
 *  Delete extra children
 *
 * @param       attr The hashtable has self-found node info
 *
 * @param       node The node to be checked
 *
 *
 */
  static void delChild(MITreeNode node,Hashtable[] attr) {

      if (node == null) return;

      int j;
      MITreeNode childNode, nextNode;

      // An empty reply means no child survives.
      if (attr == null || attr.length == 0) {
         node.delAllChildren();
         return;
      }

      // Loop old child nodes

      boolean match;
      userObj cObj;

      for (childNode = (MITreeNode)node.firstChild(); 
          childNode!=null; 
          childNode = nextNode) {

              // taken first: removing the child clears its sibling link
              nextNode = (MITreeNode)childNode.nextSibling();
              match = false;
              cObj = (userObj)childNode.get();

              // Compare with new child nodes
              for (j=0; j< attr.length; ++j) {

                 // Children are matched to reply entries by common name, ignoring case. A missing
                 // name is compared as "-".
                 String[] cstr = (String[])attr[j].get("cn");

                 if (cstr==null || cstr.length==0) {
                     cstr = new String[1];
                     cstr[0] = "-";
                 }

                  if (cstr[0].equalsIgnoreCase(cObj.name)) {
                      match = true;
                      break;
                  }
              }
              if (!match) {
                  // a deleted child has been found
                  childNode.delFromParent();
              }
          }
  }

  static void addChild(MITreeNode node,Hashtable[] attr,int childType) {

      if (node == null || attr == null) {
         return;
      }

      int j;
      MITreeNode childNode;

      boolean match;
      userObj cObj;

      // Each reply entry whose name matches no existing child, ignoring case, is added with
      // childType.
      for (j=0; j< attr.length; ++j) {
               match = false;
                String[] cstr = (String[])attr[j].get("cn");

                if (cstr==null || cstr.length==0) {
                 cstr = new String[1];
                 cstr[0] = "-";
                }

                for (childNode = (MITreeNode)node.firstChild(); 
                    childNode!=null; 
                    childNode = (MITreeNode)childNode.nextSibling()) {
                        cObj = (userObj)childNode.get();

                        if (cstr[0].equalsIgnoreCase(cObj.name)) {
                             match = true;
                          break;
                        }
                }
                if (!match) {
                       // a new child has been found
                       node.addChild(attr[j],childType);
                }
       }
  }
}
