import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Static RADIUS helpers that query through the parent window's uiIO. Every method that takes a
 * Frame casts it to mainUI, so another Frame type throws ClassCastException.
 */
class RADIUSUtil
{

	// This method is used when to check for Duplicates within a given Service
	// against either a proxy name or an alias.  This is only called when 'name'
	// is being used as a Realm or an alias.  It is called either when a Realm's Title
	// is changed, or its alias.  It is called for a proxy only when that proxy is 
	// being added as an alias to a realm.
	static boolean DupRadiusEntries(Frame fParent, String name)
	{
		MIErrorDlg dlg = new MIErrorDlg(fParent, "RADIUS Error", "");  
      
      boolean found = false;
		final int NO_OBJ	= 0x0000;
    	final int PROXY	= 0x0002;
    	final int REALM	= 0x0003;
    	int ObjectType = NO_OBJ;

		mainUI m = (mainUI)fParent;
		String serviceid = ((userObj)m.oldnode.get()).id;
		String query = serviceid + " with aliases=*,objectclass=* RLIST";
		StringBuffer subkey = null;

		Hashtable names_in_this_service[];
		IOStream os = m.uiIO;

		os.write(query);
		names_in_this_service = os.readObj();

		// make sure we got something...if not, then just get out
		if ((names_in_this_service == null) || (names_in_this_service.length == 0) || (names_in_this_service[0] == null))
		{
			MITools.DEBUG("Radius Service Query returned no items");
			return found;
		}      

		// Look at each of the objects within the Radius Service and
		// check both Proxies and Realms.
		for (int ls = 0; ls < names_in_this_service.length; ls++)
		{
			String[] temp_cn = null;
			// Objects without an objectclass are skipped.
			String cur_objectclass[] = ((String [])names_in_this_service[ls].
										get("objectclass"));
			if ((cur_objectclass != null) && (cur_objectclass.length > 0) && (cur_objectclass[0] != null))
			{
				// Get the ObjectType Numeric Representation
				ObjectType = getObjectType(cur_objectclass);           
				if ( ObjectType == PROXY)
				{
					found = checkNonRealmDups(names_in_this_service[ls] ,name );		
				}
				else if ( ObjectType == REALM)
				{
					found = checkRealmDups(names_in_this_service[ls] ,name );						
				}
				if (found)
				{
					dlg.SetError("The name you provided '" + name + "' exists as either a proxy, " +
								"realm, or alias name within " +
								"an object within this service.");
					dlg.setVisible(true);
					return found;					
				}
			}
		}
		return found;
	}

	// this method is used when Aliases are added to an entire Service.  This checks 
	// against Proxy and Realm Names within the Service
	static String DupRadiusEntries(Frame fParent, String obj_id, String new_cn, Vector aliases, boolean canBeSame)
	{
		MIErrorDlg dlg = new MIErrorDlg(fParent, "RADIUS Error", "");  
		String found = null;
      boolean foundit = false;
		final int NO_OBJ	= 0x0000;
    	final int PROXY	= 0x0002;
    	final int REALM	= 0x0003;
    	int ObjectType = NO_OBJ;

		mainUI m = (mainUI)fParent;
		String serviceid;
		if (obj_id == null)
			serviceid = ((userObj)m.oldnode.get()).id;
		else
			serviceid = obj_id;		

		String query = serviceid + " with aliases=*,objectclass=* RLIST";
		StringBuffer subkey = null;

		Hashtable names_in_this_service[];
		IOStream os = m.uiIO;

		os.write(query);
		names_in_this_service = os.readObj();

		// make sure we got something...if not, then just get out
		if ((names_in_this_service == null) || (names_in_this_service.length == 0) || (names_in_this_service[0] == null))
		{
			MITools.DEBUG("Radius Service Query returned no items");
			return found;
		}      

		// Look at each of the objects within the Radius Service and
		// check both Proxies and Realms.
		for (int ls = 0; ls < names_in_this_service.length; ls++)
		{
			String[] temp_cn = null;
			String objectid = null;
      	String alias = "";
			// Get the CN attribute and compare with new_cn
			temp_cn = (String [])names_in_this_service[ls].get("cn");                       

			if ((temp_cn != null) && (temp_cn.length > 0) && (temp_cn[0] != null))
			{
				if (!canBeSame && temp_cn[0].equalsIgnoreCase(new_cn))
				{
					// If this is the case, then we have found the attribute
					// to ignore...so this is probably the one we are trying
					// to change 
					continue;
				}
			} 

			String cur_objectclass[] = ((String [])names_in_this_service[ls].
										get("objectclass"));

			if ((cur_objectclass != null) && (cur_objectclass.length > 0) && (cur_objectclass[0] != null))
			{

				// Get the ObjectType Numeric Representation
				ObjectType = getObjectType(cur_objectclass);           

				if ( ObjectType != NO_OBJ)
				{
					// Every element of aliases is cast to String.
					for ( int j = 0; j < aliases.size(); j++)
					{
                  alias = (String)aliases.elementAt(j);
						if ( ObjectType == PROXY)
						{
							if (checkNonRealmDups(names_in_this_service[ls] ,alias ))
		                  {
		                     foundit = true;
		                     break;
		                  }                          
						}
						else if ( ObjectType == REALM)
						{
							if (checkRealmDups(names_in_this_service[ls] ,alias ))
		                  {
		                     foundit = true;
		                     break;
		                  }                          
						}
					}
                  if (foundit == true)
                  {
                     found = alias;
                     dlg.SetError("An Alias name you provided '" + alias + "' exists as either a proxy, " +
                              "realm, or alias name within " +
                              "an object within this service.  Remove '"+alias+"' from the list to continue.");
			            dlg.setVisible(true);
                     return found;
                  }
				}
			}
		}
		return found;
	}


	/**
	 * Compares only the first cn value, ignoring case.
	 */
	static boolean checkNonRealmDups(Hashtable current_object, String name)
	{
		String[] temp_cn = null;
		temp_cn = (String [])current_object.get("cn");
		if ((temp_cn != null) && (temp_cn.length > 0) && (temp_cn[0] != null))
		{
			if (temp_cn[0].equalsIgnoreCase(name))
			{
				// We found a duplicate!!!!
				return true;
			}
		}
		return false;
	}

	static boolean checkRealmDups(Hashtable current_object, String name)
	{
		String[] temp_cn = null;
		temp_cn = (String [])current_object.get("cn");                       
		if ((temp_cn != null) && (temp_cn.length > 0) && (temp_cn[0] != null))
		{
			if (temp_cn[0].equalsIgnoreCase(name))
			{
				// We found a duplicate!!!!
				return true;
			}
		}
		String[] aliases = null;
		aliases = (String [])current_object.get("aliases");                       

		// now look at each alias of this realm
		if ((aliases != null) && (aliases.length > 0) && (aliases[0] != null))
		{
			// Each alias is compared ignoring case, and the first match returns true.
			for (int k = 0; k < aliases.length; k++)
			{
				if (aliases[k].equalsIgnoreCase(name))
				{
					// We found a duplicate!!
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns the code of the first recognised class: 1 client, 2 proxy, 3 realm, or 0 if none.
	 * For example, {"top", "radiusRealm"} gives 3.
	 */
	static int getObjectType(String cur_objectclass[])
	{

		int retVal = 0x0000;
		final int NO_OBJ	= 0x0000;
    	final int CLIENT	= 0x0001;
    	final int PROXY	= 0x0002;
    	final int REALM	= 0x0003;

		for (int i = 0; i < cur_objectclass.length; i++)
		{
			retVal = NO_OBJ;
			if (cur_objectclass[i].equalsIgnoreCase("radiusClient"))
			{
				retVal = CLIENT;
				break;
			}
			if (cur_objectclass[i].equalsIgnoreCase("radiusProxy"))
			{
				retVal = PROXY;
				break;
			}
			if (cur_objectclass[i].equalsIgnoreCase("radiusRealm"))
			{
				retVal = REALM;
				break;
			}
		}
		return retVal;
	}

	/**
	 * Deletes defAuthMeth=1 from every object in the current service that has it. Each DelAtt
	 * reply is read with quickRead before the next write, so requests and replies stay paired on
	 * the stream.
	 */
	static void removeDefAuth(Frame fParent)
   {
      mainUI m = (mainUI)fParent;
      String serviceid = ((userObj)m.oldnode.get()).id;
      String query = serviceid + " with defAuthMeth=1 LIST";

      Hashtable objects[];
      IOStream os = m.uiIO;

      os.write(query);
      objects = os.readObj();

      // make sure we got something...if not, then just get out
      if ((objects == null) || (objects.length == 0) || (objects[0] == null))
      {
            MITools.DEBUG("Radius Service Query returned no items");
            return;
      }

      // Remove the default authentication method attribute from
      // each object that has it set.
      for (int ls = 0; ls < objects.length; ls++)
      {
      	String[] temp_id = null;
         String objectid = null;
			// Get the ID attribute of the object
			temp_id = (String [])objects[ls].get("id");
         if ((temp_id != null) && (temp_id.length > 0) && (temp_id[0] != null))
         {
            objectid = MITools.getObjId(temp_id[0]);
            String cmd = objectid + " With defAuthMeth=1 DelAtt";
            os.write(cmd);
         	os.quickRead();
         }
      }
   } 
	
   /**
    * Same pattern as removeDefAuth, for fallbkAuthMeth=1.
    */
   static void removeFallbkAuth(Frame fParent)
   {
      mainUI m = (mainUI)fParent;
      String serviceid = ((userObj)m.oldnode.get()).id;
      String query = serviceid + " with fallbkAuthMeth=1 LIST";

      Hashtable objects[];
      IOStream os = m.uiIO;

      os.write(query);
      objects = os.readObj();

      // make sure we got something...if not, then just get out
      if ((objects == null) || (objects.length == 0) || (objects[0] == null))
      {
            MITools.DEBUG("Radius Service Query returned no items");
            return;
      }

      // Remove the fallback authentication method attribute from
      // each object that has it set.
      for (int ls = 0; ls < objects.length; ls++)
      {
      	String[] temp_id = null;
         String objectid = null;
			// Get the ID attribute of the object
			temp_id = (String [])objects[ls].get("id");
         if ((temp_id != null) && (temp_id.length > 0) && (temp_id[0] != null))
         {
            objectid = MITools.getObjId(temp_id[0]);
            String cmd = objectid + " With fallbkAuthMeth=1 DelAtt";
            os.write(cmd);
         	os.quickRead();
         }
      }
   }

	// This method returns a vector of String arrays, with element 0 being the name of
	// the Lease Pool object, and element 1 being a range specified within that Lease Pool.
	static Vector GetLPRanges(IOStream os)
	{
		Vector stressFree = new Vector();
		Hashtable ranges[];

		String query = "USING LeasePools WITH ranges=* LIST";
		os.write(query);

		ranges = os.readObj();
		if ((ranges == null) || (ranges.length == 0) || (ranges[0] == null))
			return stressFree;
		String[] addrs;
		String[] obj_name;
		for (int i = 0; i < ranges.length; i++)
		{
			// Get the IP Address Ranges
			addrs = (String [])ranges[i].get("ranges");
			// Get the name of the Object
			obj_name = (String [])ranges[i].get("cn");

			if ((addrs != null) && (obj_name != null))
			{
				for (int j = 0; j < addrs.length; j++)
				{
					String[] LPValues = new String[2];
					LPValues[0] = obj_name[0];
					LPValues[1] = addrs[j];
					stressFree.addElement(LPValues);
				}
			}
		}
		return stressFree;
	}
	// We need to make sure that the Framed IP Address, if the attribute exists, does not conflict
	// With an excluded IP address range within a Lease Pool.  So we have to compare that Lease 
	// Pool's IP Range to this IP address.  IP Addresses may be expressed in either Number form
	// ot simple decimal notation.
	static boolean checkFramedIpAddr(Frame fParent, Vector StressFreeObjects, String ipAddr)
	{
		MIErrorDlg dlg = new MIErrorDlg(fParent, "RADIUS Error", "");  

		String current_range;
		String[] cur_lp_attr;
		for (int l = 0; l < StressFreeObjects.size(); l++)
		{
			cur_lp_attr = (String[])StressFreeObjects.elementAt(l);
			current_range = cur_lp_attr[1];
			// If it is the case that the first character of the string is not an
			// exclamation mark, then we know that this range should not be included
			// in our search for the 'bad' address.
			if (current_range.charAt(0) != '!')
			{
				continue;
			}
			boolean found = findIpInRange(ipAddr, current_range.substring(1));                                

			if (found)
			{
				// In this case we can say immediately that we have found
				// the address 'bad' somehow (that is, excluded)
				// because we found an excluded range that this address
				// fits into.
				return false;
			}
		} // for each element of this Vector

		// if we've made it this far, then we can perhaps say that
		// we have not found the IP Address in one of the excluded
		// ranges.  But we must compare this ip against each non-excluded
		// range. If we find it there, then that is bad.  If we don't,
		// then we are safe.
		for (int l = 0; l < StressFreeObjects.size(); l++)
		{
			cur_lp_attr = (String[])StressFreeObjects.elementAt(l);
			current_range = cur_lp_attr[1];
			// this time we are looking for all ranges that do not start
			// with an '!'
			if (current_range.charAt(0) == '!')
			{
				continue;
			}

			boolean found = findIpInRange(ipAddr, current_range);                                
			if (found)
			{
				// In this case we can say immediately that we have found
				// a problem because we found a non-excluded range that this 
				// address fits into.
				// Inform user of Conflict                                    
				String lpObjName = cur_lp_attr[0];
				// Turns the numeric ipAddr back into address text for the message.
				String ipNotation = MITools.getRevName(MITools.NumbertoIp(ipAddr));
				// construct error message
				dlg.SetError("The IP Address: " +ipNotation +" specified in the attribute: " +
								"(8) Framed IP Address, conflicts with the lease pool" +
								" range: " + current_range + "  located in the lease pool object: "
								+ lpObjName + ".");
				dlg.setVisible(true);
				return true;
			}
		}
		return false;
	}

	// returns true if 'ipAddr' is contained in 'range', false otherwise.
	// ipAddr is an actual 'number', such as 2319847235.
	// Range is a String describing a Range, such as: 203.0.113.0-203.0.113.255
	static boolean findIpInRange(String ipAddr, String range)
	{
		int pos = range.indexOf('-');                                
		if (pos < 5)
		{
			// we have an invalid range for some reason
			MITools.DEBUG("Range " +range +" is invalid. Returning false.");
			return false;
		}
		String startRange = range.substring(0, pos);
		String endRange = range.substring(pos + 1, range.length());
		if ((startRange == null) || (endRange == null))
		{
			MITools.DEBUG("Range " +range +" is invalid. Returning false.");
			return false;
		}                                

		// If the range is not specified in decimal form, we must convert
		startRange = MITools.IPtoForwardNumber(startRange);
		endRange = MITools.IPtoForwardNumber(endRange);
		if ((startRange.length() == 0) || (endRange.length() == 0))
		{
			MITools.DEBUG("Range " +range +" is invalid. Returning false.");
			return false;
		}
		// Now we know that we have a valid pair of numbers representing an
		// IP Address range.
		Long findIP, start, end;                               
		start = new Long(startRange);
		end = new Long(endRange);
		findIP = new Long(ipAddr);
		// if this is true, then we found the bad IP Address within the
		// 'range' Range.
		if ((start <= findIP) && (findIP <= end))
		{
			return true;
		}
		return false;
	}               

}
