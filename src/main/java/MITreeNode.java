/*
 * Builds and queries a tree of nodes that each wrap a userObj, on top of the NdNode parent, child
 * and sibling structure. The main work is turning an attribute table into a new child. The table
 * is a Hashtable whose values are String arrays. From it the code picks the name and id and reads
 * service status and access. It may rewrite the type for backup DHCP servers and hinted DM
 * objects, then sets slave, inheritRRs, hostserver, dnsname, network and child flags on the
 * userObj before attaching it. addChilds adds many tables under one node, and addView places each
 * table under the deepest existing node whose adjusted name prefixes a given name.
 */
import COM.zenvenix.ui.util.NdNode;

import java.util.Hashtable;

class MITreeNode extends NdNode
{
	/**
	 * Expansion flag that callers set and read through setExpanded and isExpanded; it starts false
	 * and nothing in this class changes it on its own.
	 */
	private boolean			expanded;
	/**
	 * The wrapped object, also passed to the NdNode constructor; getLabel, getFullPath and every
	 * new child read its name and tree_img.
	 */
	private userObj			obj;
	/**
	 * Passed on to every child that addChild creates, so a subtree built here shares it; its uiIO
	 * is used when deciding whether a new object has children.
	 */
	private mainUI			mui;

    public MITreeNode( userObj o, mainUI m )
    {
        /* constructor of the MITreeNode */
        super( o );
        obj = o;
        mui = m;
		expanded = false;
    }

	public void setExpanded( boolean b )
	{
		expanded = b;
		return;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

    /**
     * A node is a leaf exactly when it has no first child; the isHasChild flag on its object is
     * not consulted.
     */
    public boolean isLeaf()
    {
        NdNode node = firstChild();
        if( node != null )
            return false;
        else
            return true;
    }

    /**
     * Counts by walking the sibling chain from the first child; no children gives 0.
     */
    public int getNumberOfChildren()
    {
        int count = 0;
        NdNode node = firstChild();
        while( node != null )
        {
            count++;
            node = node.nextSibling();
        }
        return count;
    }

    public String getLabel()
    {
        return obj.name;
    }

	public String getFullPath()
	{
		// Recurses up through parent(), which must be an MITreeNode, and joins names with '/' from
		// the root down: for a root named 'a' and a child named 'b', the child's path is 'a/b'.
		MITreeNode	parent = (MITreeNode)parent();
		if ( parent != null )
			return new StringBuffer( String.valueOf( parent.getFullPath() ) ).append( "/" ).append( obj.name ).toString();
		else
			return obj.name;
	}

    /**
     * Wraps the object in a new node sharing this node's mui and appends it through the inherited
     * addChild, casting that result back to MITreeNode.
     */
    public MITreeNode addChild( userObj o )
    {
        return (MITreeNode)( addChild( new MITreeNode( o, mui ) ) );
    }

    /**
     * Same as the three-argument form with an empty server string, so a hostserver entry can only
     * clear isSlave if that entry is itself empty.
     */
    public MITreeNode addChild( Hashtable hash, int type )
    {
        return addChild( hash, type, "" );
    }

    /**
     * Reads mostly the first element of each attribute array and returns the new child, or null
     * when the table is null or yields no id.
     */
    public MITreeNode addChild( Hashtable hash, int type, String serverString )
    {
        // Defaults for absent attributes: '-' stands in for a missing cn, service status and
        // access. serviceStatus stays 1 for types outside the DNS, DHCP and RADIUS families.
        String	id = "", code = "", network = "", netmask = "", vname = "", extraId = "", defaultName = "-", temp = "";
        String[]	result = null;
        boolean	isNetViewLP = true, inheritRRs = false;
        int 	access = 0, serviceStatus = 1;

        if ( hash == null )
        {
            MITools.DEBUG( "hash is null, can not addChild" );
            return null;
        }

        result = (String[])(hash.get( "cn" ));
        if (result == null || result.length==0)
            result = new String[]{defaultName};
        code = result[0];

        result = (String[])(hash.get( "id" ));
        if (result == null || result.length==0)
            result = new String[]{""};

        // The id comes from MITools.getObjId; a null or empty result aborts the add with null, so
        // callers must handle a missing child.
        id = MITools.getObjId( result[0] );
        if( id == null || id.length()==0)
		{
            MITools.DEBUG( "id (" + id + ") is null, can not addChild" );
            return null;
		}

        if( type == dfInfo.SERV_DNS_OBJ_TYPE || type == dfInfo.LOCV_DNS_OBJ_TYPE )
        {
            result = (String[])(hash.get( "?servicestatusdns" ));
            if (result == null || result.length==0)
                result = new String[]{defaultName};
            temp = result[0];
            serviceStatus = MITools.getIntValue( temp );
            // Statuses outside 0..2 are clamped to 0, so these types only ever carry 0, 1 or 2.
            if( serviceStatus < 0 || serviceStatus > 2 )
                serviceStatus = 0;
        }
        else if( type == dfInfo.SERV_DHCP_OBJ_TYPE || type == dfInfo.LOCV_DHCP_OBJ_TYPE )
        {
            result = (String[])(hash.get( "?servicestatusdhcp" ));
            if (result == null || result.length==0)
                result = new String[]{defaultName};
            temp = result[0];
            serviceStatus = MITools.getIntValue( temp );
            if(serviceStatus < 0 || serviceStatus > 2 )
                serviceStatus = 0;
            result = (String[])(hash.get( "role" ));
            // Only a role of 'backup', in any case, swaps in the backup type; a missing or other
            // role keeps the plain DHCP type. The swapped type later misses the DHCP isHasChild
            // shortcut but still reads dnsname.
            if (result == null || result.length==0 || result[0] == null || result[0].length()<=0)
                MITools.DEBUG("Can not defind this DHCP");
            else if (result[0].equalsIgnoreCase("backup"))
            {
                // a backup DHCP server gets its own type
                if( type == dfInfo.SERV_DHCP_OBJ_TYPE )
                    type = dfInfo.SERV_DHCP_BACKUP_TYPE;
                else
                    type = dfInfo.LOCV_DHCP_BACKUP_TYPE;
                MITools.DEBUG("This is a backup DHCP, type: "+type);
            }
            else
                 MITools.DEBUG("DHCP role: "+result[0]);
        }
        else if( type == dfInfo.SERV_RADIUS_OBJ_TYPE || type == dfInfo.LOCV_RADIUS_OBJ_TYPE )
        {
            result = (String[])(hash.get( "?servicestatusradius" ));
            if (result == null || result.length==0)
                result = new String[]{defaultName};
            temp = result[0];
            serviceStatus = MITools.getIntValue( temp );
            if( serviceStatus < 0 || serviceStatus > 2 )
                serviceStatus = 0;
        }

        // Check Access
        result = (String[])(hash.get( "?access" ));
        if (result == null || result.length==0)
            result = new String[]{defaultName};
        temp = result[0];
        // Access is 1 only for the value 'A' in any case; a missing attribute falls back to '-'
        // and so gives 0.
        if( temp != null && temp.equalsIgnoreCase( "A" ) )
            access = 1;

        // Only network-view roots and nets compute vname and extraId, so the later copies into the
        // object apply to these types alone.
        if( type == dfInfo.NETV_ROOT_TYPE || type == dfInfo.NETV_NET_OBJ_TYPE )
        {
            result = (String[])(hash.get( "network" ));
            if (result == null || result.length==0)
                result = new String[]{""};
            network = result[0];
            result = (String[])(hash.get( "netmask" ));
            if (result == null || result.length==0)
                result = new String[]{""};
            netmask = result[0];
            vname = MITools.getSlashNotation( network, netmask );
            result = (String[])(hash.get( "extraid" ));
            // A non-empty extraid marks the object as not isNetViewLP even before the hostserver
            // check below.
            if (result != null && result.length>0 && result[0] != null && result[0].length()>0)
            {
                extraId = MITools.getObjId( result[0] );
                isNetViewLP = false;
            }
        }

        // a hint server turns the object into its stub type
        if( type == dfInfo.SERV_DM_OBJ_TYPE )
        {
            result = (String[])hash.get( "hintserver" );
            if (result != null && result.length>0 && result[0] != null && result[0].length()>0)
                type = dfInfo.SERV_DM_ROOT_TYPE;
        }
        else if( type == dfInfo.LOCV_DM_OBJ_TYPE )
        {
            result = (String[])hash.get( "hintserver" );
            if (result != null && result.length>0 && result[0] != null && result[0].length()>0)
                type = dfInfo.LOCV_DM_ROOT_TYPE;
        }

        // The child inherits this node's tree image, and type here is the value possibly rewritten
        // by the DHCP role and hintserver steps.
        userObj obj = new userObj( code, id, access, serviceStatus, type, this.obj.tree_img );
        // zones listed under a server keep its name, which their sheets read as the server
        obj.setParent( serverString );

		// We check hostServer and if this host is the master (isSlave) for some object
		// we check inheritRRs for some object.
		if( type == dfInfo.SERV_DM_OBJ_TYPE || type == dfInfo.SERV_REVDM_OBJ_TYPE || type == dfInfo.LOCV_DM_OBJ_TYPE || type == dfInfo.LOCV_REVDM_OBJ_TYPE )
		{
			result = (String[])(hash.get( "hostserver" ));
			if (result != null && result.length>0 )
			{
				// If any hostserver entry equals the server string ignoring case, isSlave is
				// cleared. Otherwise it keeps the value the userObj constructor gave it, and a
				// slave switches to its slave image.
				for (int i=0; i<result.length; i++ )
				{
					if( result[i].equalsIgnoreCase( serverString ) )
					{
						obj.isSlave = false;
						break;
					}
				}
			}
			if( obj.isSlave )
				obj.changeToSlaveImg();
		}
		else if( type == dfInfo.SERV_DM_SHD_TYPE || type == dfInfo.SERV_REVDM_SHD_TYPE || type == dfInfo.LOCV_DM_SHD_TYPE || type == dfInfo.LOCV_REVDM_SHD_TYPE )
		{
			// Shadow types are never slaves; inheritRRs is true only when the first inheritrrs
			// value parses above 0.
			obj.isSlave = false;
			result = (String[])(hash.get( "inheritrrs" ));
			if (result != null && result.length>0 && result[0] != null && MITools.getIntValue( result[0] ) > 0 )
				inheritRRs = true;
			obj.inheritRRs = inheritRRs;
		}
		else if( type == dfInfo.DMV_DM_OBJ_TYPE || type == dfInfo.NETV_NET_OBJ_TYPE )
		{
			result = (String[])(hash.get( "hostserver" ));
			// A hostserver that checkIP accepts, or any extraId, clears isNetViewLP, and a missing
			// hostserver clears it too. So only a hostserver checkIP rejects, with no extraId,
			// keeps it true.
			if (result != null && result.length>0 && result[0] != null && result[0].length()>0)
			{
				obj.hostserver = result[0];
				if( MITools.checkIP( result[0] ) )
					isNetViewLP = false;
				else if( extraId.length() > 0 )
					isNetViewLP = false;
			}
			else
				isNetViewLP = false;
		}
		else if( type == dfInfo.SERV_DNS_OBJ_TYPE || type == dfInfo.LOCV_DNS_OBJ_TYPE || type == dfInfo.SERV_DHCP_OBJ_TYPE || type == dfInfo.LOCV_DHCP_OBJ_TYPE || type == dfInfo.SERV_DHCP_BACKUP_TYPE || type == dfInfo.LOCV_DHCP_BACKUP_TYPE || type == dfInfo.SERV_RADIUS_OBJ_TYPE || type == dfInfo.LOCV_RADIUS_OBJ_TYPE )
		{
			// The server types, both backup DHCP types included, copy a non-empty dnsname.
			result = (String[])(hash.get( "dnsname" ));
			if (result != null && result.length>0 && result[0] != null && result[0].length()>0)
				obj.dnsname = result[0];
		}

        // vname and network are copied only when vname is non-empty, which needs a network-view
        // type; extraId likewise only when one was found.
        if( vname.length() > 0 )
        {
            obj.vname = vname;
            obj.network = network;
        }
        if( extraId.length() > 0 )
		{
            obj.extraId = extraId;
		}
        obj.isNetViewLP = isNetViewLP;

        // Domain-view domains, nets and plain DHCP servers are always marked as having children;
        // every other type, backup DHCP included, asks MITools.isHasChild through mui.uiIO.
        if( type == dfInfo.DMV_DM_OBJ_TYPE || type == dfInfo.NETV_NET_OBJ_TYPE )
            obj.isHasChild = true;
        else if ( type == dfInfo.LOCV_DHCP_OBJ_TYPE || type == dfInfo.SERV_DHCP_OBJ_TYPE )
            obj.isHasChild = true;
        else
            obj.isHasChild = MITools.isHasChild( obj, mui.uiIO );

        // Resolves to addChild(userObj), which creates the node and attaches it under this one.
        return addChild( obj );
    }

    public void addChilds( Hashtable[] hash, int type )
    {
        addChilds( hash, type, "" );
    }
    /* loop to add */
    public void addChilds( Hashtable[] hash, int type, String serverString )
    {
        // A null or empty array adds nothing; each table is added in order, and a null return for
        // one table does not stop the rest.
        if( hash == null || hash.length == 0 )
            return;
        for ( int i=0; i<hash.length; i++ )
		{
            addChild( hash[i], type, serverString );
		}
    }
    /* loop to add really for the Hierarchical display */
    public void addView( String[][] relation, Hashtable[] hash, int type )
    {
        // Only the first row's width is checked; an empty relation or empty hash adds nothing.
        if( relation == null || relation.length == 0 || relation[0].length != 2 )
            return;

        if( hash == null || hash.length == 0 )
            return;
        MITreeNode	parentNode = null;

        for ( int i=0; i<relation.length; i++ )
		{
			// The first column is parsed as an index into hash, so it must lie within that array.
			int	idx = MITools.getIntValue( relation[i][0] );
			parentNode = findParentNode( relation[i][1] );
			if ( parentNode != null )
			{
				// The two-argument addChild is used, so entries added this way get an empty server
				// string.
				parentNode.addChild( hash[ idx ], type );
				MITools.DEBUG("parentNode is NOT null");
			}
			else
			{
				addChild( hash[ idx ], type );
				MITools.DEBUG("parentNode is null");
			}
		}
    }

	/**
	 * Scans children in order and descends into the first whose adjusted name prefixes the given
	 * name, recursing until no child matches. The result is never null; it is this node when there
	 * are no children or no match.
	 */
	private MITreeNode findParentNode( String name )
    {
		MITreeNode	childNode;
		childNode = (MITreeNode)firstChild();
		if ( childNode == null )
			return this;

		if ( isParentNode( childNode, name ) )
		{
			return childNode.findParentNode( name );
		}

		childNode = (MITreeNode)childNode.nextSibling();
		while ( childNode != null )
		{	
			if ( isParentNode( childNode, name ) )
			{
				return childNode.findParentNode( name );
			}
			else
				childNode = (MITreeNode)childNode.nextSibling();
		}
		return this;
	}

	private boolean	isParentNode( MITreeNode childNode, String name )
	{
		if ( childNode == null )
			return false;
		// The child's name goes through MITools.getRevName and gets a trailing dot before
		// comparing.
		String	nodeName = ((userObj)childNode.get()).name;
		nodeName = MITools.getRevName( nodeName );
		if ( !nodeName.endsWith( "." ) )
			nodeName = new StringBuffer( nodeName ).append( "." ).toString();
		int len = nodeName.length();
		// A case-insensitive prefix test that must be strictly shorter. If the adjusted name is
		// 'a.b.', then 'a.b.c' (length 5 > 4) matches, while 'a.b.' itself does not.
		if ( len < name.length() && name.substring( 0, len ).equalsIgnoreCase( nodeName ) )
		{
			return true;
		}
		else
			return false;
	}
}
