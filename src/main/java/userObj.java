/*
 * Holds the data for one tree node (name, id, access value, status, a type code and several text
 * fields) and the pair of images drawn when the node is collapsed or expanded. The constructor
 * chooses both images once, from the type code, by index into an image array that the caller
 * passes in. The setters change only text and number fields and never the images. changeToSlaveImg
 * is the only method here that replaces the images after construction.
 */
import java.awt.Image;

/**
 * Tree node data; the constructor picks the collapsed and expanded icons from the type code.
 */
public class userObj {

	protected String name;
	/**
	 * Text fields default to empty strings, but name and id stay null until the constructor or a
	 * setter assigns them.
	 */
	protected String modifytimestamp="";
	protected String id;
	protected String vname = "";
	protected int status;
	protected int type;
	protected String parent = "";
	protected int acl;
	protected String network="";
	protected boolean isHasChild = true;
	/**
	 * These fields are public, so other code can read or replace them directly, outside the
	 * type-based choice.
	 */
	public Image collapsed;
	public Image expand;
	protected String hostserver="";
	protected String comment="";
    	protected int numChild;
	protected boolean isSlave = true;
	protected String extraId = "";
	protected boolean isNetViewLP = true;
	protected String dnsname =  "";
	protected boolean inheritRRs = true;
	/**
	 * The constructor stores this reference without copying the array. Later edits to the caller's
	 * array therefore also change what changeToSlaveImg picks.
	 */
	public Image[] tree_img;


      // picks the collapsed/expanded tree icons by node type
      public userObj(String name, String id, int acl,
		     int status, int type, Image[] img) 
      {
	  this.name = name;
	  this.id = id;
	  this.status=status;
	  this.acl = acl;
	  this.type=type;
	  tree_img=img;
	  // Every branch indexes tree_img, so a null array throws NullPointerException. The array must
	  // also be long enough for the index the type selects; a backup type reads index 24, so it
	  // needs at least 25 entries.
	  if (type==dfInfo.SERV_ROOT_TYPE)
	  {
		collapsed=tree_img[18];	
		expand=tree_img[19];
	  }
	  else if (type==dfInfo.SERV_DNS_ROOT_TYPE||
		     type==dfInfo.SERV_DNS_OBJ_TYPE||
		     type==dfInfo.LOCV_DNS_ROOT_TYPE||
	   	     type==dfInfo.LOCV_DNS_OBJ_TYPE)
          {
                 collapsed=tree_img[2];
                 expand=tree_img[3];
          } 
	  else if (type==dfInfo.SERV_DHCP_ROOT_TYPE||
	  	type==dfInfo.SERV_DHCP_OBJ_TYPE||
	  	type==dfInfo.LOCV_DHCP_ROOT_TYPE||
	  	type==dfInfo.LOCV_DHCP_OBJ_TYPE)
	  {
 		 collapsed=tree_img[0];
		 expand=tree_img[1];
	  }
	  else if (type==dfInfo.LOCV_ROOT_TYPE||type==dfInfo.LOCV_LOC_OBJ_TYPE)
		  {
		  collapsed=tree_img[4];
		  expand=tree_img[5];
		  }
	  else if (type==dfInfo.NETV_ROOT_TYPE)
	  {
		collapsed=tree_img[8];	
		expand=tree_img[9];
	  }
	  else if(type==dfInfo.NETV_NET_OBJ_TYPE)
	  {
		collapsed=tree_img[10];
		expand=tree_img[11];
	  } 
	  else if (type==dfInfo.DMV_ROOT_TYPE||
		   type==dfInfo.DMV_DM_OBJ_TYPE
		  )
	  {
		collapsed=tree_img[12];
		expand=tree_img[13];
	  }
	  else if (type==dfInfo.SERV_DM_OBJ_TYPE||
		   type==dfInfo.LOCV_DM_OBJ_TYPE||
		   type==dfInfo.SERV_DM_SHD_TYPE||
		   type==dfInfo.LOCV_DM_SHD_TYPE)
	  {
		// These types use one icon for both states.
		collapsed=tree_img[14];
		expand=tree_img[14];
	  }
	  else if (type==dfInfo.SERV_REVDM_OBJ_TYPE||
		   type==dfInfo.LOCV_REVDM_OBJ_TYPE||
		   type==dfInfo.SERV_REVDM_SHD_TYPE||
		   type==dfInfo.LOCV_REVDM_SHD_TYPE)	
	  {
		collapsed=tree_img[15];
		expand=tree_img[15];
	  }
	  else if (type==dfInfo.SERV_RADIUS_ROOT_TYPE||
		    type==dfInfo.LOCV_RADIUS_ROOT_TYPE||
		    type==dfInfo.SERV_RADIUS_OBJ_TYPE||
		    type==dfInfo.LOCV_RADIUS_OBJ_TYPE)	 
	  {
		collapsed=tree_img[16];
		expand=tree_img[17];
	  }
	  else if (type==dfInfo.SERV_DM_ROOT_TYPE||type==dfInfo.LOCV_DM_ROOT_TYPE)
	  {
		collapsed=tree_img[20];
		expand=tree_img[20];
	  }
	  else if (type==dfInfo.SERV_LEASE_OBJ_TYPE||type==dfInfo.LOCV_LEASE_OBJ_TYPE)
	  {
		collapsed=tree_img[21];
		expand=tree_img[21];
	  }
	  else if (type==dfInfo.SERV_DHCP_BACKUP_TYPE||type==dfInfo.LOCV_DHCP_BACKUP_TYPE)
	  {
		collapsed=tree_img[24];
		expand=tree_img[24];
	  }
	  else 
         {
           // Any type not listed gets the same icons as 40 and 41.
           collapsed=tree_img[12];
	   expand=tree_img[13];
	 }
      }

      /**
       * Returns the name, so wherever the node is shown as text its name appears; null if no name
       * was given.
       */
      public String toString() 
      {
	return name;
      }

      /**
       * toString returns this field, so renaming a node also changes how it is shown as text.
       */
      public void setName(String name)
      {
	this.name=name;
      }
      
      public void setViewName(String vname)
      {
        this.vname=vname;
      }

      public void setParent(String parent)
      {
       	this.parent=parent;
      }
      
      public void setId(String id)
      {
	this.id=id;
      }

      public void setACL(int acl)
      {
	this.acl=acl;
      }

      public void setStatus(int status)
      {
	this.status=status;
      }

      /**
       * Returns the same value as toString.
       */
      public String getName() 
      {
	return name;
      }
  /**
   * Types 5 and 66 get icon 22, every other type 23, in both states; isSlave is not changed.
   */
  public void changeToSlaveImg()
  {
      if (type==dfInfo.SERV_DM_OBJ_TYPE || type==dfInfo.LOCV_DM_OBJ_TYPE){
	collapsed=tree_img[22];
	expand=tree_img[22];
	}
	else { 
	// The images the constructor chose are overwritten and not kept anywhere, so this method
	// cannot be undone without assigning the public fields again.
	collapsed=tree_img[23];
	expand=tree_img[23];
	}
  }
}
