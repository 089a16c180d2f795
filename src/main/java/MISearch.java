/*
 * Runs searches over DNS, DHCP, RADIUS and user objects by writing text queries to the UI's
 * IOStream and turning the returned attribute tables into display rows. doSearch resets the shared
 * state and maps the requested object kinds to boolean flags. It may search users, then picks
 * srch* routines from the type of the node that was selected when the object was built. Each srch*
 * method writes one query, reads the reply with readObj and hands each returned Hashtable to an
 * add*ToResults method. That method packs [label, value] pairs into a Vector, which
 * addDataToResults turns into a six-slot String row in m_vResults. The search string, exact flag,
 * scope prefix, DNS server name, pool-to-server cache and limit flag are fields shared by all
 * these methods, and the limit flag set by checkResultsSize makes every loop stop early.
 */
import COM.zenvenix.ui.util.NdNode;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class MISearch
{
	/**
	 * Row count at which checkResultsSize asks, once per search, whether to keep going.
	 */
	public static final int		USER_MAX_RESULTS   = 1000;
	/**
	 * Row count at which checkResultsSize sets m_bLimitReached unconditionally, ending the search.
	 */
	public static final int		SYSTEM_MAX_RESULTS = 10000;
	/**
	 * Stop flag shared by every srch* and add* method: loops test it before adding and return once
	 * it is true, so doSearch returns the rows gathered so far. It is reset at the start of each
	 * doSearch.
	 */
	boolean						m_bLimitReached;

	/**
	 * Captures the node selected in the UI at construction time, and its type and id set the scope
	 * of every later doSearch on this instance. ui.oldnode must hold a userObj, or the cast throws
	 * ClassCastException.
	 */
	public MISearch(mainUI ui) 
	{ 
		m_ui 			= ui;
		m_obj			= (userObj)m_ui.oldnode.get();
		m_uiIO			= m_ui.uiIO;
		m_lpSvHash		= new Hashtable();
		m_vResults		= new Vector();
	}

	/**
	 * Only the first element of srchItm is used as the search string, and srchObjs holds
	 * object-kind names for setBooleans. Returns null on empty input or an unknown kind. Otherwise
	 * it returns the shared m_vResults Vector, which is the same object on every call and is
	 * emptied when the next search starts.
	 */
	public Vector doSearch( Vector srchItm, Vector 
		srchObjs, boolean bExact )
	{
		if ((srchItm == null) || srchItm.isEmpty())
		{
			MITools.DEBUG("SearchItem(s) is not Valid");
			return null;
		}
		if ((srchObjs == null) || srchObjs.isEmpty())
		{
			MITools.DEBUG("SearchObject(s) is not Valid");
			return null;
		} 	// Initialize Members
		m_vSrchItm = srchItm;
		m_vSrchObjs = srchObjs;
		m_srchStr = (String)m_vSrchItm.firstElement();
		m_bExactMatch = bExact;
		// Non-exact searches get '*' at both ends unless the user already typed a '*': "host"
		// becomes "*host*", and "host*" stays as is.
		if (!m_bExactMatch)
			m_srchStr = addWldCrdsToStr(m_srchStr,false);
		m_bUserAsked = false;
		m_bLimitReached = false;
		// Results and the pool-to-server cache belong to one search, and clearing them here keeps
		// rows and cached server names from an earlier call out of this one.
		m_vResults.removeAllElements();
		m_lpSvHash.clear();
		m_srchUsing = "";
		if (!setBooleans()) 
			return null;
		// Users are searched before the node-type switch, so they are included whatever node is
		// selected.
		if (m_bUserCN || m_bUserFN || m_bUserIP) 
			srchUsers();
		NdNode node;
		Hashtable[] tmp;
		int type = m_obj.type;
		String cn;
		// The selected node's type decides which srch* routines run and whether m_srchUsing
		// narrows queries to that node's id. Unlisted types search nothing further.
		switch (type)
		{
			case 0		: 	// top
			case 60		:
			case 61		: 	srchAllSrvcs();
							break;
			case 1		:	// top
			case 62		:	srchDnsSrvcs();
							break;
			case 2		:	// top
			case 63		:	srchDhcpSrvcs();
							break;
			case 3		:	// top
			case 64		:	srchRadiusSrvcs();
							break;
			case 4		:	// instance list
			case 65		:	m_srchUsing = m_obj.id;
							m_dnsSrvName = m_obj.getName();
							srchDnsSrvcs();
							break;
			case 5		:	// instance list
			case 6		:	
			case 14		:
			case 16		:
			case 17		:
			case 66		:
			case 67		:
			case 71		:
			case 73		:
			// These types take the DNS server from the parent node, whose name is looked up to get
			// the dnsname that scopes the zone query. If the parent, its name, the reply or the
			// dnsname is missing, no zone search runs.
			case 74		:	node = (MITreeNode)m_ui.oldnode.parent();
							if (node != null)
							{
								cn = ((userObj)node.get()).getName();
								if ((cn != null) && (cn.length() > 0)) 
								{
									tmp = null;
									m_uiIO.write("Using services with objectclass=dnsservice with cn=" + cn + " with dnsname=* rlist");
									tmp = m_uiIO.readObj();
									if (tmp != null)
									{
										Hashtable srv;
										srv = tmp[0];
										String[] data = (String[])srv.get("dnsname");
										if (((data != null) && (data[0] != null)) && 
												(data[0].length() > 0)) 
										{
											m_dnsSrvName = data[0];
											m_srchUsing = m_obj.id;
											// Types 5, 66, 16, 14, 71 and 73 search forward zones,
											// and the rest of this group (6, 17, 67, 74) search
											// reverse zones.
											if ((type == 5) || 
													(type == 66) || 
													(type == 16) || 
													(type == 14) || 
													(type == 71) ||
													(type == 73))
												srchFwdZones();
											else
												srchRevZones();
										}
									}
								}
							}
							break;
			case 7		:	// instance list
			case 15		:	
			case 68		:
			// The node id becomes the scope, and srchDhcpSrvcs checks the type again to choose a
			// host-scoped pool search for 7 and 68.
			case 72		:	m_srchUsing = m_obj.id;
							srchDhcpSrvcs();
							break;
			case 9		:
			case 69		:	m_srchUsing = m_obj.id;
							srchLsPools();
							break;
			case 10		:	// instance list
			case 70		:	m_srchUsing = m_obj.id;
							srchRadiusSrvcs();	
							break;
			default		:	MITools.DEBUG("No match in switch stmt for obj: " + type);
							break;
		}
		return m_vResults;
	}

	/**
	 * Builds one six-slot row from [label, value] pairs. Slot 0 is the matched label, 1 the
	 * matched value, 2 the "Object" display name, 3 the id (label ""), 4 the "type" code and 5 the
	 * hostserver. A non-null match argument overrides the label a "match" pair would put in slot
	 * 0.
	 */
	private void addDataToResults(Vector rec, String match)
	{
		String search = m_srchStr;
		String[] resultStr = new String[6];
		int i = 0;
		boolean select = false;
		if (rec.isEmpty()) 
			return; 	// Strip asterisks

		String wc = search.toLowerCase().replace('\t',' ').trim();
		String newSearch = wc.replace('*',' ').trim();
		String[] name;
		String data;
		// Stops early once all six slots are filled; otherwise it scans every pair.
		while ((i < rec.size()) && ((resultStr[0] == null) || (resultStr[1] == null) || 
				(resultStr[2] == null) || (resultStr[3] == null) || (resultStr[4] == null) || 
				(resultStr[5] == null)))
		{
			data = null;
			name = (String[])rec.elementAt(i);
			// A null pair or null part ends the method with no row added, so callers must not put
			// null entries into rec.
			if ((name == null) || (name[0] == null) || (name[1] == null))
			{
				MITools.DEBUG("Invalid data in results vector");
				return;
			}
			// Only ordinary attribute pairs get a lowercase data value to compare; the special
			// labels fill fixed slots instead.
			if (!name[0].equalsIgnoreCase("") && 
					!name[0].equalsIgnoreCase("object") && 
					!name[0].equalsIgnoreCase("match") && 
					!name[0].equalsIgnoreCase("rectype") && 
					!name[0].equalsIgnoreCase("type")) 
				data = name[1].toLowerCase();
			if (name[0].equalsIgnoreCase("")) 
				resultStr[3] = name[1];
			else if (name[0].equalsIgnoreCase("object")) 
				resultStr[2] = name[1];
			else if (name[0].equalsIgnoreCase("type")) 
				resultStr[4] = name[1];
			else
			{
				// A hostserver value fills slot 5 and then also goes through the matching below,
				// so the server name itself can be the match.
				if (name[0].equalsIgnoreCase("hostserver")) 
					resultStr[5] = name[1];
				else if (name[0].equalsIgnoreCase("match")) 
				{
					// "match" and "rectype" pairs set the match outright and skip the comparison.
					// A later rectype pair replaces whatever slot 0 held.
					if (match != null) 
						resultStr[0] = match;
					resultStr[1] = name[1];
					select = true;
					i++;
					continue;
				} 
				else if (name[0].equalsIgnoreCase("rectype")) 
				{
					resultStr[0] = name[1];
					select = true;
					i++;
					continue;
				}
				// With a bare "*" search this branch puts the Name pair in slots 0 and 1, rather
				// than whichever ordinary pair would come first.
				if (!select && (wc.equals("*") && name[0].equalsIgnoreCase("name"))) 
				{
					resultStr[0] = name[0];
					resultStr[1] = name[1];
					select = true;
				}
				else if (!select && ((data.length() > 0) && (wc.length() > 0)))
				{
					// The first matching pair wins. Example: "*srv*" gives newSearch "srv", which
					// matches data "dns-srv-1" by containment, while "srv*" needs data starting
					// with "srv".
					if ((wc.startsWith("*") && wc.endsWith("*")) && 
						(data.indexOf(newSearch) >= 0)) 
						select = true;
					else if (wc.startsWith("*") && data.endsWith(newSearch)) 
						select = true;
					else if (wc.endsWith("*") && data.startsWith(newSearch)) 
						select = true;
					else if (m_bExactMatch && data.equalsIgnoreCase(wc)) 
						select = true;
					if (select)
					{
						resultStr[0] = name[0];
						resultStr[1] = name[1];
					}
				}
			}
			i++;
		}
		// In exact mode a record with no matching pair is dropped; in non-exact mode the row is
		// added even when slots 0 and 1 are empty.
		if (m_bExactMatch && (resultStr[0] == null))
			return;
		m_vResults.addElement(resultStr);
		// Each added row may trigger the user prompt or the system limit.
		checkResultsSize();
	}

	/**
	 * Both the id pair and the Name pair are read from the "" key. DNS services get type "51" and
	 * the Object name "DNS: <id>", and DHCP services get type "71" and ": <id>". Any other
	 * objectclass is skipped.
	 */
	private void addDnsDhcpSrvToRes(Hashtable srv)
	{
		String[] data;
		Vector rec = new Vector();
		data = packResults(srv,"","");
		if (data == null) 
			return;
		rec.addElement(data);
		data = packResults(srv,"","Name");
		if (data == null) 
			return;
		rec.addElement(data);
		data = packResults(srv,"ipaddress","IP Address");
		rec.addElement(data);
		data = packResults(srv,"dnsname","DNS Name");
		rec.addElement(data);
		String name = getObjectName(srv);
		if (name == null) 
			return;
		String objName = "";
		if (name.equalsIgnoreCase("dnsService"))
		{
			data = packResults(null,"type","51");
			rec.addElement(data);
			objName = "DNS";
		}
		else if (name.equalsIgnoreCase("DHCPService"))
		{
			data = packResults(null,"type","71");
			rec.addElement(data);
		}
		else
		{
			MITools.DEBUG("Unknown objectclass = " + name);
			return;
		}
		data = new String[2];
		data[0] = "Object";
		data[1] = objName + ": " + ((String[])rec.elementAt(1))[1];
		rec.addElement(data);
		addDataToResults(rec,null);
	}

	/**
	 * Lease pools need a hostserver. The Object name is the server's first label plus the pool id;
	 * for example, "dhcp1.lan" shortens to "dhcp1".
	 */
	private void addLeaseToResults(Hashtable lease)
	{
		String[] data;
		Vector rec = new Vector();
		data = packResults(lease,"","");
		if (data == null) 
			return;
		rec.addElement(data);
		data = packResults(lease,"","Name");
		if (data == null) 
			return;
		rec.addElement(data);
		data = packResults(null,"type","72");
		rec.addElement(data);
		data = packResults(lease,"network","Network");
		if (data != null) 
			rec.addElement(data);
		data = packResults(lease,"hostserver","Hostserver");
		if ((data == null) || (data[0] == null) || (data[1] == null)) 
			return;
		rec.addElement(data);
		String srvName = data[1];
		int index = srvName.indexOf('.');
		if (index > 0)
			srvName = srvName.substring(0,index);
		data = new String[2];
		data[0] = "Object";
		data[1] = "" + srvName + "" + ((String[])rec.elementAt(1))[1];
		rec.addElement(data);
		// When static leases are also requested, the pool's server is cached so
		// addStaticLseToResults can name leases of this pool without a query.
		if (m_bStLs) 
			addLPtoSrvList(((String[])rec.elementAt(0))[1],srvName);
		addDataToResults(rec,null);
	}

	/**
	 * Caches lease pool name to short server name. The pool name is the text after the last space
	 * of lp, so "x y pool7" gives "pool7". The first server stored for a name is kept, and later
	 * ones are ignored.
	 */
	private void addLPtoSrvList(String lp, String srvNm)
	{
		String lpName = lp;
		int index;
		if ((index = lpName.lastIndexOf(" ")) > 0)
			lpName = lpName.substring(index + 1);
		if (!m_lpSvHash.containsKey(lpName)) 
		{
			String srv = srvNm;
			if ((index = srv.indexOf('.')) > 0)
				srv = srv.substring(0,index);
			m_lpSvHash.put(lpName,srv);
		}
	}

	/**
	 * Radius services are named by their own id, while clients, proxies and realms are prefixed
	 * with the cn of their owning service, found through getRadServCn. cn is a service-path-to-cn
	 * cache shared by the rows of one srchRadiusSrvcs call.
	 */
	private void addRadiusToResults(Hashtable service, Hashtable cn)
	{
		String[] data;
		Vector rec = new Vector();
		data = packResults(service,"","");
		if (data == null) 
			return;
		rec.addElement(data);
		data = packResults(service,"","Name");
		if (data == null) 
			return;
		rec.addElement(data);
		data = packResults(service,"ipaddress","Address");
		if (data != null) 
			rec.addElement(data);
		data = packResults(service,"dnsname","DNS Name");
		if (data != null) 
			rec.addElement(data);
		data = packResults(service,"aliases","Alias");
		if (data != null) 
			rec.addElement(data);
		String name = getObjectName(service);
		String radObj = new String();
		String objName = "Radius: ";
		if (name.equals("radiusService"))
		{
			objName += ((String[])rec.elementAt(1))[1];
			data = packResults(null,"type","81");
			rec.addElement(data);
		}
		else
			objName += getRadServCn(((String[])rec.elementAt(0))[1],cn);
		if (name.equalsIgnoreCase("radiusClient"))
		{
			objName += "" + ((String[])rec.elementAt(1))[1];
			data = packResults(null,"type","82");
			rec.addElement(data);
		}
		else if (name.equalsIgnoreCase("radiusProxy"))
		{
			objName += "" + ((String[])rec.elementAt(1))[1];
			data = packResults(null,"type","83");
			rec.addElement(data);
		}
		else if (name.equalsIgnoreCase("radiusRealm"))
		{
			objName += "" + ((String[])rec.elementAt(1))[1];
			data = packResults(null,"type","84");
			rec.addElement(data);
		}
		data = new String[2];
		data[0] = "Object";
		data[1] = objName;
		rec.addElement(data);
		addDataToResults(rec,null);
	}

	/**
	 * Adds one row per matching record value rather than one per zone. Zones whose name starts
	 * with "RootCacheZone" are skipped, and a missing hostserver is shown as "unknown".
	 */
	private void addRRsToResults(Hashtable zone)
	{
		Vector rec = new Vector();
		String[] data = packResults(zone,"","");
		if (data == null) 
			return;
		String[] name = packResults(zone,"","Name");
		if (name == null) 
			return;
		if (name[1] == null) 
			return;
		if (name[1].startsWith("RootCacheZone")) 
			return;
		String[] hostSrv = packResults(zone,"hostserver","Hostserver");
		if (hostSrv == null)
		{
			hostSrv = new String[2];
			hostSrv[0] = "Hostserver";
			hostSrv[1] = "unknown";
		}
		String server = hostSrv[1];
		int index = server.indexOf('.');
		if (index > 0)
			server = server.substring(0,index);
		String recordName;
		Enumeration keys = zone.keys();
		while (keys.hasMoreElements())
		{
			// Only attributes whose key ends with "rec" are records, and every value of every such
			// key is tested with resRecMatches.
			if ((recordName = new String((String)keys.nextElement())).endsWith("rec")) 
			{
				String[] recordValues = (String[])zone.get(recordName);
				if (recordValues == null) 
					continue;
				for (int i = 0; i < recordValues.length; i++)
				{
					// rec is reused for each value, but addDataToResults copies the values into a
					// new row, so clearing rec does not affect rows already added.
					rec.removeAllElements();
					if (resRecMatches(recordValues[i])) 
					{
						rec.addElement(data);
						String[] objNameRec = new String[2];
						objNameRec[0] = new String("Object");
						objNameRec[1] = new String();
						objNameRec[1] = "DNS: " + server + "" + MITools.ldapRecToRR(recordName) + 
								" \\ Zone : " + name[1];
						rec.addElement(objNameRec);
						rec.addElement(packResults(null,"type","" + recordName + "=" + 
								recordValues[i] + ""));
						// The match pair shows the value's first and last tab-separated fields.
						// The rectype pair comes last, so its value becomes slot 0 of the row.
						rec.addElement(packResults(null,"match",getRRData(recordValues[i])));
						rec.addElement(packResults(null,"rectype",MITools.ldapRecToRR(recordName) + " Rec"));
						// Checked before each add, so a limit reached mid-zone stops at once
						// instead of finishing the zone's records.
						if (m_bLimitReached) 
							return;
						addDataToResults(rec,null);
					}
				}
			}
		}
	}

	/**
	 * Reverse-zone counterpart of addRRsToResults. The zone name must contain ".in-addr.arpa"
	 * after at least one character, and any other zone is skipped. The part before that suffix
	 * goes through MITools.getRevName to build PTR comparison strings.
	 */
	private void addRevRRsToResults(Hashtable zone)
	{
		Vector rec = new Vector();
		String[] data = packResults(zone,"","");
		if (data == null) 
			return;
		String[] name = packResults(zone,"","Name");
		if (name == null) 
			return;
		String unCrName = new String(name[1]);
		int crix = unCrName.indexOf(".in-addr.arpa");
		String zoneName = "";
		if (crix > 0)
		{
			zoneName = unCrName.substring(0,crix);
			zoneName = MITools.getRevName(zoneName);
		}
		else			// unknown domain type
			return;
		String[] hostSrv = packResults(zone,"hostserver","Hostserver");
		if (hostSrv == null)
		{
			hostSrv = new String[2];
			hostSrv[0] = "Hostserver";
			hostSrv[1] = "unknown";
		}
		String server = hostSrv[1];
		int index = server.indexOf('.');
		if (index > 0)
			server = server.substring(0,index);
		String recordName;
		Enumeration keys = zone.keys();
		while (keys.hasMoreElements())
		{
			recordName = new String((String)keys.nextElement());
			if (!recordName.endsWith("rec")) 
				continue;
			String[] recordValues = (String[])zone.get(recordName);
			if (recordValues == null) 
				continue;
			for (int i = 0; i < recordValues.length; i++)
			{
				rec.removeAllElements();
				String toCompare = recordValues[i];
				new String();
				// PTR values are compared in rebuilt form. A null from fmtRevStr (no tab) skips
				// the value, and "" (first field not only digits and dots) keeps the raw value.
				// Otherwise the zone prefix is joined to the rebuilt value with a dot.
				if (recordName.equalsIgnoreCase("ptrrec"))
				{
					String beg = fmtRevStr(toCompare);
					if (beg == null) 
						continue;
					else if (beg.equalsIgnoreCase("")) 
						toCompare = recordValues[i];
					else
						toCompare = zoneName + "." + beg;
				}
				if (revResRecMatches(toCompare)) 
				{
					rec.addElement(data);
					String[] objNameRec = new String[2];
					objNameRec[0] = new String("Object");
					objNameRec[1] = new String();
					objNameRec[1] = "DNS: " + server + "" + MITools.ldapRecToRR(recordName) + 
							"" + name[1];
					rec.addElement(objNameRec);
					rec.addElement(packResults(null,"type","" + recordName + "=" + 
							recordValues[i] + ""));
					// The match pair is taken from toCompare, so PTR rows show the rebuilt form,
					// while the type pair keeps the stored value.
					rec.addElement(packResults(null,"match",getRRData(toCompare)));
					rec.addElement(packResults(null,"rectype",MITools.ldapRecToRR(recordName) + " Rec"));
					if (m_bLimitReached)
						return;		// results found exceed system limit.
					addDataToResults(rec,null);
				}
			}
		}
	}

	/**
	 * Static leases need a name from getFullObjNmForStLs, and rows without one are dropped. A
	 * server of "" means the pool's server is looked up in m_lpSvHash or by query.
	 */
	private void addStaticLseToResults(Hashtable sLse, String server)
	{
		String[] data;
		Vector rec = new Vector();
		data = packResults(sLse,"","");
		if (data == null) 
			return;
		rec.addElement(data);
		data = packResults(sLse,"","Name");
		if (data == null) 
			return;
		rec.addElement(data);
		data = packResults(null,"type","73");
		rec.addElement(data);
		data = packResults(sLse,"ipaddress","IP Address");
		if (data != null) 
			rec.addElement(data);
		data = packResults(sLse,"macaddress","MAC Address");
		if (data != null) 
			rec.addElement(data);
		String name = getFullObjNmForStLs(((String[])rec.elementAt(0))[1],server,
				((String[])rec.elementAt(1))[1]);
		if ((name == null) || (name.length() == 0))
		{
			MITools.DEBUG("Failed to get Object name for Static Lease: " + ((String[])rec.elementAt(1))[1]);
			return;
		}
		data = new String[2];
		data[0] = "Object";
		data[1] = name;
		rec.addElement(data);
		addDataToResults(rec,null);
	}

	/**
	 * A user row is built only if the user has a fixed IP or a name search (CN or FN) was
	 * requested.
	 */
	private void addUsersToResults(Hashtable user)
	{
		Vector rec = new Vector();
		String[] data = packResults(user,"","");
		if (data == null) 
			return;
		rec.addElement(data);
		data = packResults(user,"","Name");
		if (data == null) 
			return;
		rec.addElement(data);
		data = packResults(null,"type","User");
		rec.addElement(data);
		data = packResults(user,"fixedipaddress","Fixed IP Address");
		if (data != null)
		{
			if (data[1] != null)
			{
				int num = data[1].indexOf('/');
				if (num > 1)
					data[1] = data[1].substring(0,num);
			}
			rec.addElement(data);
		}
		else 
		if (!m_bUserCN && !m_bUserFN) 
			return;
		String[] name = packResults(user,"","Full Name");
		if (name != null)
			rec.addElement(name);
		else 
		if (!m_bUserCN && !m_bUserIP) 
			return;
		String[] objName = new String[2];
		objName[0] = "Object";
		objName[1] = "";
		String[] ubcName = packResults(user,"ubcname","");
		if ((ubcName != null) && (ubcName[1] != null))
		{
			String dc = "";
			int dcPos = 0;
			if ((dcPos = ubcName[1].indexOf("\\\\")) >= 0)
			{
				dc = ubcName[1].substring(0,dcPos);
				int dcPosLast = ubcName[1].indexOf("\\",dcPos + 2);
				if (dcPosLast >= 0) 
				{
					if (dcPos >= 0) 
						dc = dc + ubcName[1].substring(dcPos,dcPosLast);
				}
				else
					dc = ubcName[1];
			}
			objName[1] += dc;
			if ((name != null) && (name[1] != null)) 
				objName[1] += "" + name[1];
		}
		rec.addElement(objName);
		// For a bare "*" search without CN, the shown match is the full name (FN) or else the
		// fixed IP (IP), and its label is passed as the slot 0 override.
		if (m_srchStr.equals("*") && !m_bUserCN)
		{
			if (m_bUserFN && (name != null))
			{
				rec.addElement(packResults(null,"match",name[1]));
				addDataToResults(rec,name[0]);
			}
			else if (m_bUserIP && (data != null))
			{
				rec.addElement(packResults(null,"match",data[1]));
				addDataToResults(rec,data[0]);
			}
		}
		else
			addDataToResults(rec,null);
	}

	/**
	 * With add false, a string that already holds '*' anywhere is returned as is. Otherwise '*' is
	 * added at whichever end lacks one, so "a*b" with add true becomes "*a*b*". str must be
	 * non-empty, since charAt(0) is read.
	 */
	private String addWldCrdsToStr(String str, boolean add)
	{
		if ((str.indexOf('*') > -1) && !add) 
			return str;
		String newStr = new String(str);
		if (newStr.charAt(0) != '*') 
			newStr = '*' + newStr;
		if (newStr.charAt(newStr.length() - 1) != '*') 
			newStr += '*';
		return newStr;
	}

	/**
	 * Emits one row per server that carries the zone, secondaries first, then the hostserver. With
	 * m_dnsSrvName empty every server qualifies; otherwise only exact matches of that name do.
	 * Example: hostserver "ns1.lan" and secondaryserver ["ns2.lan"] with name "" give a slave row
	 * for ns2 and a master row for ns1.
	 */
	private void addZnToResults(Hashtable zone)
	{
		String[] data;
		String[] hostServ;
		String[] keyArr;
		String[] attr;
		Vector rec	 = new Vector();
		String[] name;		// name for Forward OR Reverse
		hostServ = packResults(zone,"hostserver","Hostserver");
		keyArr = null;
		String[] secSrvArr = (String[])zone.get("secondaryserver");
		if ((secSrvArr != null) && (secSrvArr.length > 0)) 
		{
			for (int i = 0; i < secSrvArr.length; i++)
			{
				attr = new String[2];
				attr[0] = new String("secondaryserver");
				attr[1] = new String(secSrvArr[i]);
				if (secSrvArr[i].equals(m_dnsSrvName)) 
					rec.addElement(attr);
				else if (m_dnsSrvName.length() == 0) 
					rec.addElement(attr);
			}
		}
		if ((hostServ != null) && (hostServ[1] != null) && (hostServ[1].length() > 0))
		{
			if (hostServ[1].equals(m_dnsSrvName)) 
				rec.addElement(hostServ);
			else 
			if (m_dnsSrvName.length() == 0) 
				rec.addElement(hostServ);
		}
		int index = 0;
		// Each row repeats the zone id, name, network, mask, hostserver and all secondaries,
		// differing only in the server used for the Object name and type.
		for (int i = 0; i < rec.size(); i++)
		{
			Vector tmpRec = new Vector();
			tmpRec.addElement(packResults(zone,"",""));
			name = packResults(zone,"","Name");
			tmpRec.addElement(name);
			data = packResults(zone,"network","Network");
			if (data != null) 
				tmpRec.addElement(data);
			data = packResults(zone,"netmask","Subnet Mask");
			if (data != null) 
				tmpRec.addElement(data);
			boolean isSecSrv = false;
			data = (String[])rec.elementAt(i);
			// The label decides the role: the entry from packResults carries "Hostserver", and
			// those built above carry "secondaryserver".
			if (data[0].equals("Hostserver")) 
				isSecSrv = false;
			else if (data[0].equals("secondaryserver")) 
				isSecSrv = true;
			else 
				return; 	// unknown data type
			if ((hostServ != null) && (hostServ.length == 2)) 
				tmpRec.addElement(hostServ);
			for (int j = 0; (secSrvArr != null) && (j < secSrvArr.length); j++)
			{
				attr = new String[2];
				attr[0] = new String("Secondary Srv");
				attr[1] = new String(secSrvArr[j]);
				tmpRec.addElement(attr);
			}
			String srvName;
			if (isSecSrv) 
				srvName = data[1];
			else
				srvName = hostServ[1];
			index = srvName.indexOf('.');
			if (index > 0)
				srvName = srvName.substring(0,index);
			attr = new String[2];
			attr[0] = "Object";
			String objName;
			String objClass = getObjectName(zone);
			// netDomain and ShadowZone share slave type "53" and master type "52", while RevDomain
			// uses "55" and "54". An unlisted objectclass gets no type pair and uses its class
			// name as the label.
			if ((objClass != null) && objClass.equalsIgnoreCase("netDomain"))
			{
				if (isSecSrv)
				{
					tmpRec.addElement(packResults(null,"type","53"));
					objName = "Zone Forward Slave: ";
				}
				else
				{
					tmpRec.addElement(packResults(null,"type","52"));
					objName = "Zone Forward: ";
				}
			}
			else if ((objClass != null) && 
					objClass.equalsIgnoreCase("ShadowZone"))
			{
				if (isSecSrv)
				{
					tmpRec.addElement(packResults(null,"type","53"));
					objName = "Zone Forward Slave: ";
				}
				else
				{
					tmpRec.addElement(packResults(null,"type","52"));
					objName = "Zone Shadow: ";
				}
			}
			else if ((objClass != null) && 
					objClass.equalsIgnoreCase("RevDomain"))
			{
				if (isSecSrv)
				{
					tmpRec.addElement(packResults(null,"type","55"));
					objName = "Zone Reverse Slave: ";
				}
				else
				{
					tmpRec.addElement(packResults(null,"type","54"));
					objName = "Zone Reverse: ";
				}
			}
			else
				objName = objClass;
			// The Object name is "DNS: " + short server + label + zone name.
			objName = "DNS: " + srvName + "" + objName + name[1];
			attr[1] = objName;
			tmpRec.addElement(attr);
			data = packResults(zone,"masters-opt","Server IP");
			if (data != null) 
				tmpRec.addElement(data);
			addDataToResults(tmpRec,null);
		}
	}

	/**
	 * Called after each added row. At SYSTEM_MAX_RESULTS it stops the search. At USER_MAX_RESULTS
	 * it shows the dialog once per search, tracked by m_bUserAsked, and a selection of 2 also sets
	 * the stop flag.
	 */
	void checkResultsSize()
	{
		if (m_vResults.size() >= SYSTEM_MAX_RESULTS)
		{
			m_bLimitReached = true;
			return;
		}
		else if ((m_vResults.size() >= USER_MAX_RESULTS) && !m_bUserAsked)
		{
			m_bUserAsked = true;
			String msg = "Over " + USER_MAX_RESULTS + " records have been found so far." + 
					"   Continue querying up to the " + SYSTEM_MAX_RESULTS + " object limit?";
			MIYesNoDlg dlg = new MIYesNoDlg(m_ui,"Numerous Results",msg);
			dlg.showButton(3,false);
			dlg.setVisible(true);
			int sel = dlg.GetSelection();
			if (sel == 2) 
				m_bLimitReached = true;
		}
	}

	/**
	 * Returns null when rev has no tab, and "" when the text before the first tab holds anything
	 * but digits and dots. Otherwise it returns that text passed through MITools.getRevName,
	 * followed by the rest of rev from the tab on.
	 */
	private String fmtRevStr(String rev)
	{
		int num = 0;
		String modified = "";
		String str = new String(rev);
		if ((num = str.indexOf('\t')) > -1)
		{
			String beg = str.substring(0,num);
			for (int i = 0; i < beg.length(); i++)
			{
				char c = beg.charAt(i);
				if (!Character.isDigit(c) && (c != '.')) 
					return "";
			}
			beg = MITools.getRevName(beg);
			modified = beg + str.substring(num,str.length());
		}
		else		// invalid format
			return null;
		return modified;
	}

	/**
	 * Builds a static lease's Object name: short server + status name + " \ LeasePool : " + pool
	 * name. The pool path is the id before its last " Using ", and the pool name is that path's
	 * last word, so "a b pool7 Using c" gives path "a b pool7" and name "pool7". A given server is
	 * used as is, while an empty one is looked up in m_lpSvHash and, on a miss, queried and
	 * cached.
	 */
	private String getFullObjNmForStLs(String stLse, String serverName, String statusName)
	{
		int index = serverName.indexOf('.');
		if (index > 0)
			serverName = serverName.substring(0,index);
		String lpName = stLse;
		String lpPath = "";
		int op = lpName.lastIndexOf(" Using ");
		if (op > 0) 
			lpPath = lpName.substring(0,op);
		index = lpPath.lastIndexOf(" ");
		if (index > 0)
			lpName = lpPath.substring(index + 1);
		if (serverName.length() == 0) 
			serverName = (String)m_lpSvHash.get(lpName);
		if (serverName == null)
		{
			String findSrv = lpPath + " with hostserver=* getex";
			Hashtable[] server = null;
			m_uiIO.write(findSrv);
			server = m_uiIO.readObj();
			if (server != null)
			{
				String[] hsName = (String[])server[0].get("hostserver");
				if ((hsName == null) || (hsName.length == 0) || (hsName[0] == null))
				{
					MITools.DEBUG("failed to retrieve hostserver value");
					return null;
				}
				serverName = hsName[0];
				index = serverName.indexOf('.');
				if (index > 0)
					serverName = serverName.substring(0,index);
				m_lpSvHash.put(lpName,serverName);
			}
			else
			{
				MITools.DEBUG("Query: " + findSrv + " returned nothing");
				serverName = null;
			}
		}
		String name = "" + serverName + "" + statusName + " \\ LeasePool : " + lpName;
		return name;
	}

	/**
	 * Fills m_lpSvHash with every pool whose hostserver is server, so srchStLsesInSrv can tell
	 * which static leases belong to it.
	 */
	private void getLeasesInServ(String server)
	{
		String query = "using leasepools with hostserver=" + server + " RLIST";
		m_uiIO.write(query);
		Hashtable[] lps	 = m_uiIO.readObj();
		if (lps != null)
		{
			Hashtable lp;
			for (int i = 0; i < lps.length; i++)
			{
				lp = lps[i];
				String[] id = (String[])lp.get("");
				if ((id != null) && (id.length != 0) && (id[0] != null))
					addLPtoSrvList(MITools.getObjId(id[0]),server);
				else
					MITools.DEBUG("Query returned invalid id");
			}
		}
	}

	/**
	 * Scans the objectclass values from last to first and returns the first known class found, so
	 * when several known classes are listed the later one wins. Returns null if none is known.
	 */
	private String getObjectName(Hashtable ldapHash)
	{
		String[] objClass = (String[])ldapHash.get("objectclass");
		if ((objClass != null) && (objClass.length != 0) && (objClass[0] != null))
		{
			for (int ix = objClass.length - 1; ix >= 0; ix--)
			{
				if (objClass[ix].equalsIgnoreCase("DNSService") || 
						objClass[ix].equalsIgnoreCase("NetDomain") || 
						objClass[ix].equalsIgnoreCase("RevDomain") || 
						objClass[ix].equalsIgnoreCase("ShadowZone") || 
						objClass[ix].equalsIgnoreCase("DHCPService") || 
						objClass[ix].equalsIgnoreCase("LeasePool") || 
						objClass[ix].equalsIgnoreCase("StaticLease") || 
						objClass[ix].equalsIgnoreCase("radiusClient") || 
						objClass[ix].equalsIgnoreCase("radiusProxy") || 
						objClass[ix].equalsIgnoreCase("radiusRealm") || 
						objClass[ix].equalsIgnoreCase("radiusService") || 
						objClass[ix].equalsIgnoreCase("DNSServerStatement")) 
					return objClass[ix];
			}
		}
		else
			MITools.DEBUG("Could not retrieve objectclass");
		return null;
	}

	/**
	 * The text before " Using " in serviceName keys the cache, and a miss queries that path for a
	 * radiusService cn and caches the result. Returns null when there is no " Using ".
	 */
	private String getRadServCn(String serviceName, Hashtable cnList)
	{
		String cn = serviceName;
		int index = cn.lastIndexOf(" Using ");
		if (index > 0)
		{
			cn = cn.substring(0,index);
			cn = (String)cnList.get(cn);
			if (cn == null)
			{
				String secName = serviceName.substring(0,index);
				String findSrv = secName + " with objectclass=radiusService with cn=* GETEX";
				Hashtable[] server = null;
				m_uiIO.write(findSrv);
				server = m_uiIO.readObj();
				if (server != null)
				{
					String[] cnName = (String[])server[0].get("");
					if ((cnName != null) && (cnName.length != 0) && (cnName[0] != null))
					{
						cn = cnName[0];
						cnList.put(secName,cn);
					}
					else
						MITools.DEBUG("cn could not be found for service ");
				}
			}
		}
		else
		{
			MITools.DEBUG("Invalid Radius Service Name");
			cn = null;
		}
		return cn;
	}

	private String getRRData(String str)
	{
		String data = str;
		String newStr = new String(data.substring(0,data.indexOf('\t')));
		newStr += "   " + new String(data.substring(data.lastIndexOf('\t') + 1,data.length()));
		return newStr;
	}

	/**
	 * Asks for the selected node's dnsname and returns its first value, or null when the reply or
	 * the attribute is missing.
	 */
	private String getServiceDnsName()
	{
		Hashtable[] v = null;
		Hashtable srv;
		String service = m_obj.id;
		String findName = service + " with dnsname=* GETEX";
		m_uiIO.write(findName);
		v = m_uiIO.readObj();
		if (v != null)
		{
			srv = v[0];
			String[] dnsNameArr = (String[])srv.get("dnsname");
			if ((dnsNameArr != null) && (dnsNameArr.length != 0) && (dnsNameArr[0] != null)) 
				return dnsNameArr[0];
			else
				MITools.DEBUG("dnsname could not be found for service " + m_obj.id);
		}
		return null;
	}

	/**
	 * True only when the pool named in the lease id is cached in m_lpSvHash with the same short
	 * server name, ignoring case. An uncached pool gives false.
	 */
	private boolean isOneOfService(String lpName, String srvName)
	{
		String lp = lpName;
		int index = lp.lastIndexOf(" Using ");
		if (index > 0)
			lp = lp.substring(0,index);
		index = lp.lastIndexOf(" ");
		if (index > 0)
			lp = lp.substring(index + 1);
		String srv = srvName;
		index = srv.indexOf('.');
		if (index > 0)
			srv = srv.substring(0,index);
		String hashSrv = (String)m_lpSvHash.get(lp);
		if (hashSrv == null)
			MITools.DEBUG("Hash returned no data for LeasePool: " + lp);
		else if (hashSrv.equalsIgnoreCase(srv)) 
			return true;
		return false;
	}

	/**
	 * With a table, returns {name, first value of key id}, where the "" key's value goes through
	 * MITools.getObjId, or null if the key is absent or empty. With a null table it returns the
	 * literal pair {id, name}, which is how the type, match and rectype pairs are made.
	 */
	private String[] packResults(Hashtable ldapHash, String id, String name)
	{
		String[] data = new String[2];
		if (ldapHash != null)
		{
			String[] temp = (String[])ldapHash.get(id);
			String value;
			if ((temp != null) && (temp.length != 0) && (temp != null))
			{
				if (id.equals("")) 
					value = MITools.getObjId(temp[0]);
				else
					value = temp[0];
			}
			else
				return null;
			data[0] = name;
			data[1] = value;
		}
		else
		{
			data[0] = id;
			data[1] = name;
		}
		return data;
	}

	/**
	 * Tests each tab-separated field in turn and returns true on the first hit. Exact mode
	 * compares a field with the raw search string, ignoring case, while wildcard forms test
	 * containment, suffix or prefix of the star-free text. A star only in the middle, as in
	 * "ab*cd", becomes the regex .*\Qab\E.*\Qcd\E.*, so "xabyycdz" matches.
	 */
	private boolean resRecMatches(String str)
	{
		String wc = new String(m_srchStr).toLowerCase().replace('\t',' ').trim();
		String newSearch = wc.replace('*',' ').trim();
		String data;
		StringTokenizer tmpStk = new StringTokenizer(str,"\t");
		while (tmpStk.hasMoreTokens())
		{
			data = tmpStk.nextToken().toLowerCase();
			if (m_bExactMatch && data.equalsIgnoreCase(m_srchStr)) 
				return true;
			else if ((wc.startsWith("*") && wc.endsWith("*")) && 
					(data.indexOf(newSearch) >= 0)) 
				return true;
			else if (wc.startsWith("*") && data.endsWith(newSearch)) 
				return true;
			else if (wc.endsWith("*") && data.startsWith(newSearch)) 
				return true;
			else if (!wc.startsWith("*") && !wc.endsWith("*") && (wc.indexOf('*') > 0) && 
					data.matches(".*\\Q" + wc.replace("*","\\E.*\\Q") + "\\E.*")) 
				return true;		// wildcard inside the search string: its parts in order
		}
		return false;
	}

	/**
	 * Same field tests as resRecMatches, but a middle-star hit is checked again below on that
	 * field instead of returning at once.
	 */
	private boolean revResRecMatches(String str)
	{
		String wc = new String(m_srchStr).toLowerCase().replace('\t',' ').trim();
		String newSearch = wc.replace('*',' ').trim();
		String data;
		StringTokenizer tmpStk = new StringTokenizer(str,"\t");
		while (true)
		{
			if (!tmpStk.hasMoreTokens())
				return false;
			data = tmpStk.nextToken().toLowerCase();
			if (m_bExactMatch && data.equalsIgnoreCase(m_srchStr)) 
				return true;
			else if ((wc.startsWith("*") && wc.endsWith("*")) && 
					(data.indexOf(newSearch) >= 0)) 
				return true;
			else if (wc.startsWith("*") && data.endsWith(newSearch)) 
				return true;
			else if (wc.endsWith("*") && data.startsWith(newSearch)) 
				return true;
			else if (!wc.startsWith("*") && !wc.endsWith("*") && (wc.indexOf('*') > 0) && 
					data.matches(".*\\Q" + wc.replace("*","\\E.*\\Q") + "\\E.*")) 
				break;		// wildcard inside the search string: the field holding its parts is checked below
		}
		// The first occurrence of each star-separated part must lie at or after that of the
		// previous part. For "10*5" and field "10.1.5", "10" is at 0 and "5" at 5, so the result
		// is true; a field whose first "5" comes before "10" gives false.
		int currentIx1 = 0;
		int nextIx1 = 0;
		StringTokenizer tmpST = new StringTokenizer(wc,"*",false);
		while (tmpST.hasMoreTokens())
		{
			String val = tmpST.nextToken().toLowerCase();
			nextIx1 = data.indexOf(val);
			if (nextIx1 < currentIx1) // not in order or not contained
				return false;
			currentIx1 = nextIx1;
		}
		return true;
	}

	/**
	 * Clears every kind flag, then sets one per name in m_vSrchObjs. Names are compared
	 * case-sensitively, so "netdomain" sets the forward-zone flag, while "NetDomain" is unknown
	 * and makes this return false and doSearch return null.
	 */
	private boolean setBooleans()
	{
		m_bUserIP = false;
		m_bUserFN = false;
		m_bUserCN = false;
		m_bRadPrx = false;
		m_bRadRlm = false;
		m_bRadCli = false;
		m_bRadSrv = false;
		m_bStLs = false;
		m_bLsPl = false;
		m_bDhcpSrv = false;
		m_bRevRRs = false;
		m_bRRs = false;
		m_bRevZn = false;
		m_bFwdZn = false;
		m_bDnsSrv = false;
		String param;
		for (int i = 0; i < m_vSrchObjs.size(); i++)
		{
			param = (String)m_vSrchObjs.elementAt(i);
			if (param.equals("dnsService")) 
				m_bDnsSrv = true;
			else if (param.equals("netdomain")) 
				m_bFwdZn = true;
			else if (param.equals("revdomain")) 
				m_bRevZn = true;
			else if (param.equals("dhcpService")) 
				m_bDhcpSrv = true;
			else if (param.equals("leasepool")) 
				m_bLsPl = true;
			else if (param.equals("StaticLease")) 
				m_bStLs = true;
			else if (param.equals("radiusService")) 
				m_bRadSrv = true;
			else if (param.equals("radiusRealm")) 
				m_bRadRlm = true;
			else if (param.equals("radiusClient")) 
				m_bRadCli = true;
			else if (param.equals("radiusProxy")) 
				m_bRadPrx = true;
			else if (param.equals("")) 
				m_bRRs = true;
			else if (param.equals("")) 
				m_bRevRRs = true;
			else if (param.equals("UserCN")) 
				m_bUserCN = true;
			else if (param.equals("UserFN")) 
				m_bUserFN = true;
			else if (param.equals("UserIP")) 
				m_bUserIP = true;
			else
			{
				MITools.DEBUG("Unknown LDAP Object: " + param);
				return false;
			}
		}
		return true;
	}

	/**
	 * Unscoped search of every requested kind, in order: services, RADIUS, forward zones and
	 * records, reverse zones and records, then pools and static leases.
	 */
	private void srchAllSrvcs()
	{
		if (m_bDnsSrv || m_bDhcpSrv) 
			srch_Dns_Dhcp_Srvcs();
		if (m_bRadSrv || m_bRadCli || m_bRadRlm || m_bRadPrx) 
			srchRadiusSrvcs();
		if (m_bFwdZn || m_bRRs) 
			srchFwdZones();
		if (m_bRevZn || m_bRevRRs) 
			srchRevZones();
		if (m_bLsPl || m_bStLs) 
			srchLsPools();
	}

	/**
	 * One query covers both DNS and DHCP services, joining the requested objectclasses with a
	 * comma. The scope is m_srchUsing if set, otherwise all services.
	 */
	private void srch_Dns_Dhcp_Srvcs()
	{
		if (m_bLimitReached) 
			return;
		String lq = "";
		if (m_srchUsing.length() > 0)
			lq += m_srchUsing + " with ";
		else
			lq += "using services with ";
		if (m_bDnsSrv) 
			lq += "objectclass=dnsService";
		if (m_bDhcpSrv)
		{
			if (m_bDnsSrv) 
				lq += ",";
			lq += "objectclass=dhcpService";
		}
		String fltr = " RLIST";
		String wc = m_srchStr;
		lq += " with ipaddress=" + wc + 
				",dnsname=" + wc + "" + wc + "";
		lq += fltr;
		m_uiIO.write(lq);
		Hashtable[] srvList = m_uiIO.readObj();
		if (srvList != null)
		{
			for (int i = 0; i < srvList.length; i++)
			{
				if (m_bLimitReached) 
					return;
				addDnsDhcpSrvToRes(srvList[i]);
			}
		}
	}

	private void srchDnsSrvcs()
	{
		if (m_bLimitReached) 
			return;
		// Only these types look up the DNS name here, and the lookup can return null. Other types
		// keep the value set in doSearch or the current one.
		if (((m_obj.type == 4) || (m_obj.type == 65)) && 
				(m_bFwdZn || m_bRevZn || m_bRRs || m_bRevRRs)) 
			m_dnsSrvName = getServiceDnsName();
		if (m_bDnsSrv) 
			srch_Dns_Dhcp_Srvcs();
		// Zones name their server by its DNS name: with none, no zone is searched.
		if ((m_bFwdZn || m_bRRs) && (m_dnsSrvName != null)) 
			srchFwdZones();
		if ((m_bRevZn || m_bRevRRs) && (m_dnsSrvName != null)) 
			srchRevZones();
	}

	private void srchDhcpSrvcs()
	{
		if (m_bLimitReached) 
			return;
		if (m_bDhcpSrv) 
			srch_Dns_Dhcp_Srvcs();
		if ((m_bLsPl || m_bStLs)) 
		{
			// For types 7 and 68, pools are searched by the service's DNS name; other types use
			// the search scoped by m_srchUsing.
			if ((m_obj.type == 7) || 
					(m_obj.type == 68)) 
			{
				String hostName = "";
				hostName = getServiceDnsName();
				// Pools name their server by its DNS name: with none, no pool is searched.
				if (hostName != null)
					srchLsPools(hostName);
			}
			else 
				srchLsPools();
		}
	}

	/**
	 * Zone scope is the node's own path when it is a NetDomains path and a server name is known.
	 * With only the name it is all netdomains on that server, and otherwise all netdomains.
	 * m_dnsSrvName must not be null here.
	 */
	private void srchFwdZones()
	{
		if (m_bLimitReached) 
			return;
		if (m_bFwdZn)
		{
			String lq = "";
			String rlst = "";
			if ((m_srchUsing.length() > 0) && 
					m_srchUsing.startsWith(" Using NetDomains") && 
					(m_dnsSrvName.length() > 0)) 
				rlst = m_srchUsing + " with objectclass=* with " + 
						"hostserver=" + m_dnsSrvName + ",secondaryserver=" + 
						m_dnsSrvName + " with ";
			else if (m_dnsSrvName.length() > 0) 
				rlst = "using netdomains with objectclass=* with hostserver=" + 
						m_dnsSrvName + ",secondaryserver=" + m_dnsSrvName + " with ";
			else 
				rlst = "using netdomains with objectclass=* with hostserver=*," + 
						"secondaryserver=* with ";
			String wc = m_srchStr;
			rlst += "hostserver=" + wc + ",secondaryserver=" + wc + 
					",masters-opt=" + wc + "" + wc + " ";
			// lq is still empty here, so a search other than "*" adds a VALUEFILTER on
			// masters-opt.
			if (!m_srchStr.equals("*"))
			{
				if (lq.length() > 0) 
					lq += ",masters-opt=" + m_srchStr;
				else
					lq = "VALUEFILTER masters-opt=" + m_srchStr;
			}
			lq += " RLIST";
			lq = rlst + lq;
			m_uiIO.write(lq);
			Hashtable[] resultSet = m_uiIO.readObj();
			if (resultSet != null)
			{
				for (int i = 0; i < resultSet.length; i++)
				{
					if (m_bLimitReached) 
						return;
					addZnToResults(resultSet[i]);
				}
			}
		}
		// The record search follows the zone search and runs even when zones themselves were not
		// requested.
		if (m_bRRs) 
			srchRRs();
	}

	/**
	 * Pools and static leases come back in one reply and are split by objectclass. Static leases
	 * are named from m_lpSvHash, which pool rows fill as they are processed, so a lease listed
	 * before its pool needs its own server query.
	 */
	private void srchLsPools()
	{
		if (m_bLimitReached) 
			return;
		String lq = "";
		String rlst = "";
		if (m_srchUsing.length() > 0)
			rlst = m_srchUsing + " with ";
		else
			rlst = "using leasepools with ";
		if (m_bLsPl)
		{
			rlst += "objectclass=leasepool";
			if (m_bStLs) 
				rlst += ",objectclass=StaticLease";
			rlst += " with network=" + m_srchStr;
			rlst += ",hostserver=" + m_srchStr;
			rlst += "" + m_srchStr;
		}
		if (m_bStLs)
		{
			if (!m_bLsPl) 
				rlst += "objectclass=StaticLease with cn=" + m_srchStr + 
						",";
			else 
				rlst += ",";
			rlst += "macaddress=" + m_srchStr + ",ipaddress=" + m_srchStr;
		}
		rlst += " RLIST";
		m_uiIO.write(rlst);
		Hashtable[] resultSet = m_uiIO.readObj();
		if (resultSet != null)
		{
			for (int i = 0; i < resultSet.length; i++)
			{
				String name = getObjectName(resultSet[i]);
				if (name == null) 
					MITools.DEBUG("Could not retrieve objectclass");
				else 
				if (name.equalsIgnoreCase("leasepool"))
				{
					if (m_bLimitReached) 
						return;
					addLeaseToResults(resultSet[i]);
				}
				else 
				if (name.equalsIgnoreCase("staticlease"))
				{
					if (m_bLimitReached) 
						return;
					addStaticLseToResults(resultSet[i],"");
				}
			}
		}
	}

	/**
	 * Host-scoped search: pools are queried by the full host name, while static leases are matched
	 * by the host's first label.
	 */
	private void srchLsPools(String hostName)
	{
		if (m_bLimitReached) 
			return;
		String lq = "";
		String rlst = "";
		String host = hostName;
		int index = host.indexOf('.');
		if (index > 0)
			host = host.substring(0,index);
		if (m_bLsPl)
		{
			rlst = "using leasepools with hostserver=" + hostName + " with ";
			rlst += "objectclass=leasepool with network=" + m_srchStr;
			rlst += "" + m_srchStr;
			rlst += " RLIST";
			m_uiIO.write(rlst);
			Hashtable[] resultSet = m_uiIO.readObj();
			if (resultSet != null)
			{
				for (int i = 0; i < resultSet.length; i++)
				{
					if (m_bLimitReached) 
						return;
					addLeaseToResults(resultSet[i]);
				}
			}
		}
		if (m_bStLs)
		{
			// The cache must be filled first, because srchStLsesInSrv keeps only leases whose pool
			// is cached with this host.
			getLeasesInServ(hostName);
			srchStLsesInSrv(host);
		}
	}

	/**
	 * Returns at once unless a RADIUS kind was requested. All requested classes go into one query,
	 * and realms also match on aliases and add a VALUEFILTER on them.
	 */
	private void srchRadiusSrvcs()
	{
		if (m_bLimitReached) 
			return;
		if (!m_bRadSrv && !m_bRadCli && !m_bRadRlm && !m_bRadPrx) 
			return;
		String lq = "";
		String rlst = "";
		if (m_srchUsing.length() > 0)
			rlst = m_srchUsing + " with ";
		else
			rlst = "using services with ";
		if (m_bRadSrv) 
			rlst += "objectclass=radiusService";
		if (m_bRadCli)
		{
			if (m_bRadSrv) 
				rlst += ",";
			rlst += "objectclass=radiusClient";
		}
		if (m_bRadRlm)
		{
			if (m_bRadSrv || m_bRadCli) 
				rlst += ",";
			rlst += "objectclass=radiusRealm";
		}
		if (m_bRadPrx)
		{
			if (m_bRadSrv || m_bRadCli || m_bRadRlm) 
				rlst += ",";
			rlst += "objectclass=radiusProxy";
		}
		rlst += " with ";
		lq = "";
		String wc = m_srchStr;
		rlst += "ipaddress=" + wc + ",dnsname=" + wc + "" + wc + "";
		if (m_bRadRlm) 
			rlst += ",aliases=" + wc + " VALUEFILTER aliases=" + wc;
		rlst += " RLIST";
		rlst += lq;
		m_uiIO.write(rlst);
		Hashtable[] cli = m_uiIO.readObj();
		if (cli != null)
		{
			Hashtable cnHash = new Hashtable();
			for (int i = 0; i < cli.length; i++)
			{
				if (m_bLimitReached) 
					return;
				addRadiusToResults(cli[i],cnHash);
			}
		}
	}

	/**
	 * Reverse counterpart of srchFwdZones, which also matches on network and netmask.
	 */
	private void srchRevZones()
	{
		if (m_bLimitReached) 
			return;
		if (m_bRevZn)
		{
			String lq = "";
			String rlst = "";
			if ((m_srchUsing.length() > 0) && 
					m_srchUsing.startsWith(" Using RevDomains") && 
					(m_dnsSrvName.length() > 0)) 
				rlst = m_srchUsing + " with objectclass=* with " + 
						"hostserver=" + m_dnsSrvName + ",secondaryserver=" + 
						m_dnsSrvName + " with ";
			else if (m_dnsSrvName.length() > 0) 
				rlst = "using revdomains with objectclass=* with hostserver=" + 
						m_dnsSrvName + ",secondaryserver=" + m_dnsSrvName + " with ";
			else 
				rlst = "using revdomains with objectclass=* with hostserver=*," + 
						"secondaryserver=* with ";
			String wc = m_srchStr;
			rlst += "hostserver=" + wc + ",secondaryserver=" + wc + 
					",masters-opt=" + wc + "" + wc + ",network=" + wc + 
					",netmask=" + wc + " ";
			if (!m_srchStr.equals("*"))
			{
				if (lq.length() > 0) 
					lq += ",masters-opt=" + m_srchStr;
				else
					lq = "VALUEFILTER masters-opt=" + m_srchStr;
			}
			lq += " RLIST";
			lq = rlst + lq;
			m_uiIO.write(lq);
			Hashtable[] resultSet = m_uiIO.readObj();
			if (resultSet != null)
				for (int i = 0; i < resultSet.length; i++)
				{
					if (m_bLimitReached) 
						return;
					addZnToResults(resultSet[i]);
				}
		}
		if (m_bRevRRs) 
			srchRevRRs();
	}

	/**
	 * The record query always wraps the search string in stars, even in exact mode, and
	 * resRecMatches then applies the exact test locally.
	 */
	private void srchRRs()
	{
		if (m_bLimitReached) 
			return;
		String lq = "";
		if ((m_srchUsing.length() > 0) && 
				m_srchUsing.startsWith(" Using NetDomains") && 
				(m_dnsSrvName.length() > 0)) 
			lq = m_srchUsing + " with objectclass=* with hostserver=" + 
					m_dnsSrvName;
		else if (m_dnsSrvName.length() > 0) 
			lq = "using netdomains with objectclass=* with hostserver=" + 
					m_dnsSrvName;
		else 
			lq = "using netdomains with objectclass=*,hostserver=*";
		String wc = addWldCrdsToStr(m_srchStr,true);
		lq += " with AAAARec=" + wc + "" + wc + ",ARec=" + wc;
		lq += "" + wc + "" + wc + "" + wc;
		lq += "" + wc + "" + wc + ",MBRec=" + wc;
		lq += ",MGRec=" + wc + "" + wc + ",MRRec=" + wc;
		lq += ",MXRec=" + wc + "" + wc + ",NSRec=" + wc;
		lq += "" + wc + ",PXRec=" + wc + "" + wc;
		lq += ",RPRec=" + wc + "" + wc + "" + wc;
		lq += "" + wc + "" + wc + "" + wc;
		lq += "" + wc + "" + wc + "";
		m_uiIO.write(lq);
		Hashtable[] resultSet = m_uiIO.readObj();
		if (resultSet != null)
		{
			for (int i = 0; i < resultSet.length; i++)
			{
				if (m_bLimitReached) 
					return;
				addRRsToResults(resultSet[i]);
			}
		}
	}

	/**
	 * The query carries no record-value clause, so the records of every returned zone are filtered
	 * locally by revResRecMatches.
	 */
	private void srchRevRRs()
	{
		if (m_bLimitReached) 
			return;
		String lq = "";
		if ((m_srchUsing.length() > 0) && 
				m_srchUsing.startsWith(" Using RevDomains") && 
				(m_dnsSrvName.length() > 0)) 
			lq = m_srchUsing + " with objectclass=* with hostserver=" + m_dnsSrvName;
		else if (m_dnsSrvName.length() > 0) 
			lq = "using revdomains with objectclass=* with " + "hostserver=" + 
					m_dnsSrvName;
		else 
			lq = "using revdomains with objectclass=*,hostserver=*";
		lq += "";
		m_uiIO.write(lq);
		Hashtable[] resultSet = m_uiIO.readObj();
		if (resultSet != null)
		{
			for (int i = 0; i < resultSet.length; i++)
			{
				if (m_bLimitReached) 
					return;
				addRevRRsToResults(resultSet[i]);
			}
		}
	}

	/**
	 * Queries all static leases matching cn, macaddress or ipaddress and keeps those whose pool
	 * belongs to host according to m_lpSvHash, naming them with host.
	 */
	private void srchStLsesInSrv(String host)
	{
		if (m_bLimitReached) 
			return;
		String lq = "Using Leasepools with objectclass=StaticLease with cn=" + 
				m_srchStr + ",";
		lq += "macaddress=" + m_srchStr + ",ipaddress=" + m_srchStr;
		lq += " RLIST";
		m_uiIO.write(lq);
		Hashtable[] result = m_uiIO.readObj();
		if (result != null)
		{
			String id;
			Hashtable stLse;
			for (int i = 0; i < result.length; i++)
			{
				stLse = result[i];
				String[] idArr = (String[])stLse.get("");
				if ((idArr == null) || (idArr.length == 0) || (idArr[0] == null)) 
					MITools.DEBUG("Query returned invalid id");
				else
				{
					id = MITools.getObjId(idArr[0]);
					if (isOneOfService(id,host))
					{
						if (m_bLimitReached) 
							return;
						addStaticLseToResults(stLse,host);
					}
				}
			}
		}
	}

	/**
	 * One query covers all users, and in exact mode the fixed-IP condition still gets a trailing
	 * '*'.
	 */
	private void srchUsers()
	{
		if (m_bLimitReached) 
			return;
		if (!m_bUserCN && !m_bUserFN && !m_bUserIP) 
			return;
		String lq = "using users with objectclass=user with ubcname=*," + 
				"cn=*,sn=*,fixedipaddress=*" + " with ";
		if (m_bUserCN) 
			lq += "" + m_srchStr;
		if (m_bUserFN) 
			lq += "" + m_srchStr;
		if (m_bUserIP)
		{
			lq += ",fixedipaddress=" + m_srchStr;
			if (m_bExactMatch) 
				lq += "*";
		}
		lq += " RLIST";
		m_uiIO.write(lq);
		Hashtable[] result = m_uiIO.readObj();
		if (result != null)
		{
			for (int i = 0; i < result.length; i++)
			{
				if (m_bLimitReached) 
					return;
				addUsersToResults(result[i]);
			}
		}
	}

	/**
	 * Query prefix that scopes searches to the selected node; "" searches everything. doSearch
	 * resets it.
	 */
	private String m_srchUsing = "";
	/**
	 * m_dnsSrvName limits zone searches to one server, where "" means any. doSearch does not reset
	 * it; it is set by the type switch or by getServiceDnsName.
	 */
	private String m_dnsSrvName = "", m_srchStr;
	private Vector m_vSrchItm, m_vSrchObjs, m_vResults;
	/**
	 * Maps lease pool name to short server name, filled by addLPtoSrvList and getFullObjNmForStLs.
	 */
	private Hashtable m_lpSvHash;
	private long m_lTotalFound;
	private boolean m_bExactMatch, m_bUserAsked, m_bDnsSrv, m_bFwdZn, m_bRevZn, m_bRRs, m_bRevRRs, m_bDhcpSrv, m_bLsPl, m_bStLs, m_bRadSrv, m_bRadCli, m_bRadRlm, m_bRadPrx, m_bUserCN, m_bUserFN, m_bUserIP;
	private mainUI m_ui;
	private userObj m_obj;
	private IOStream m_uiIO;
	private MIErrorDlg m_err;
}
