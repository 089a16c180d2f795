/*
 * Shows a page for picking the zone this server will serve as a secondary for. The user either
 * picks a zone hosted by another server or chooses "<External Zone>" and types a zone name and
 * master IP. PopulateZoneChoice queries the server over the main window's IOStream to fill the
 * choice list and m_vZones. SetData loads an existing record instead. checkData reads and
 * validates the widgets, and GetData, GetNewMasterZone, GetZone and DidZoneChange then build
 * results from that state. m_zoneStr is set only by SetData or by checkData (through UpdateData),
 * so one of them must run before ResetPage, GetZone, GetData or DidZoneChange.
 */
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Listens to its own widgets: choice changes toggle the external-zone fields, and focus loss
 * retitles the parent dialog.
 */
public class DNSSlvProps extends Panel implements ItemListener, FocusListener
{
    private GridBagLayout gb;
    /**
     * Shared outer constraints: fill BOTH and gridwidth REMAINDER, so each child added to this
     * panel takes a full row.
     */
    private GridBagConstraints c;

    private MILabel m_nameLabel;
    private MILabel m_commentLabel;
    private MILabel m_zoneLabel;
    private MILabel m_hostLabel;
    private MILabel m_ipLabel;

    private MITextField m_nameEdit;
    private MITextField m_commentEdit;

    private MIChoice m_zoneChoice;
    private MIIPPanel m_ipPanel;

    private Frame m_parentWnd;
    private DNSSlvSheet m_parentDlg;
    /**
     * One Hashtable per selectable zone, holding "cn", "id", "hostserver" and "nsrec" as String or
     * String[] values, plus "secondaryserver" when the zone has one. Its order is not the choice
     * order, because zones are appended here but inserted at the top of the choice, so lookups go
     * by cn through CnInVector.
     */
    private Vector m_vZones;
    /**
     * Secondary-server list taken from the hash passed to SetData; null means no record was
     * loaded, which picks the middle branch of GetData and makes DidZoneChange false.
     */
    private Vector m_vSeconds = null;
    private Vector m_vNSRec;
    /**
     * Zone name loaded by SetData; it stays empty until then and is the "before" value compared in
     * UpdateData, GetData and DidZoneChange.
     */
    private String m_currZone = new String("");
    private String m_currID;
    /**
     * This server's DNS name from the GET reply; it forms the NS record "@\t-1\t<name>" added to
     * or removed from zones.
     */
    private String m_dnsName;

    private String m_domStr;
    private String m_commentStr;
    /**
     * Selected choice item, or the typed name when it matches the loaded zone (see UpdateData).
     */
    private String m_zoneStr;
    private String m_remoteIP;
    /**
     * The selected node's dnsname, or its parent when dnsname is empty; it is matched against
     * hostserver and secondary lists.
     */
    private String m_servername;

    private MIErrorDlg m_err;

    public DNSSlvProps(Frame parentWnd, DNSSlvSheet parentDlg)
    {
        m_parentWnd = parentWnd;
        m_parentDlg = parentDlg;

        gb = new GridBagLayout();
        c = new GridBagConstraints();

        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // 3 pixels above and below, 25 at the sides of each outer row.
        c.insets = new Insets( 3, 25, 3, 25);
        setLayout(gb);

        // Runs after setLayout because it positions the name panel with gb and c.
        AddGeneralPanel();
   }

    /**
     * Builds three label/field rows in a nested grid bag. Each label gets RELATIVE (next-to-last
     * cell) and each field gets REMAINDER (ends the row). One constraints object is reused, so
     * weightx, gridwidth and fill are restated before each add.
     */
    private void AddGeneralPanel()
    {
        Panel namePanel = new Panel();
        GridBagLayout  nameGB;
        GridBagConstraints  nameC;

        nameGB = new GridBagLayout();
        nameC = new GridBagConstraints();
        /* Zone */
        m_zoneLabel = new MILabel("Zone:");
        m_zoneChoice = new MIChoice();
        // The sentinel item compared by string throughout the class; zones are later inserted at
        // index 0, so it stays the last item.
        m_zoneChoice.add("<External Zone>");
        m_zoneChoice.addItemListener(this);
        m_zoneChoice.addFocusListener(this);

        /* name */
        m_nameLabel = new MILabel("Zone Name:");
        m_nameEdit = new MITextField(32);
		m_nameEdit.addFocusListener(this);
		m_nameEdit.setTextType(4);

        /* IP */
        m_ipLabel = new MILabel("Master Address:");
        m_ipPanel = new MIIPPanel();

        namePanel.setLayout(nameGB);
        nameC.insets = new Insets(20, 2, 20, 2);
        nameC.weightx = 0.50;
        nameC.weighty = 0.0;
        nameC.gridheight = 1;
        // first column of panel
        nameC.gridwidth = GridBagConstraints.RELATIVE;
        nameC.anchor = GridBagConstraints.WEST;
        nameGB.setConstraints(m_zoneLabel, nameC);
        namePanel.add(m_zoneLabel);
        // second column of panel
        nameC.weightx = 1.0;
        nameC.gridwidth = GridBagConstraints.REMAINDER;
        // Only the zone choice stretches horizontally; fill returns to NONE below, so the name
        // field and IP panel keep their preferred width.
        nameC.fill = GridBagConstraints.HORIZONTAL;
        nameGB.setConstraints(m_zoneChoice, nameC);
        namePanel.add(m_zoneChoice);

        // first column of panel
        nameC.weightx = 0.50;
        nameC.gridwidth = GridBagConstraints.RELATIVE;
        nameC.fill = GridBagConstraints.NONE;
        nameGB.setConstraints(m_nameLabel, nameC);
        namePanel.add(m_nameLabel);
        // second column of panel
        nameC.weightx = 1.0;
        nameC.gridwidth = GridBagConstraints.REMAINDER;
        nameGB.setConstraints(m_nameEdit, nameC);
        namePanel.add(m_nameEdit);

        // first column of panel
        nameC.weightx = 0.50;
        nameC.gridwidth = GridBagConstraints.RELATIVE;
        nameGB.setConstraints(m_ipLabel, nameC);
        namePanel.add(m_ipLabel);
        // second column of panel
        nameC.weightx = 1.0;
        nameC.gridwidth = GridBagConstraints.REMAINDER;
        nameGB.setConstraints(m_ipPanel, nameC);
        namePanel.add(m_ipPanel);

        // Gives the name panel two grid rows and a quarter of the spare vertical space.
        c.gridheight = 2;
        c.weightx = 1.0;
        c.weighty = 0.25;
        gb.setConstraints(namePanel, c);
        add(namePanel);
    }

    /**
     * Works only when the parent is mainUI. It sends three requests on one stream, each write
     * followed at once by its readObj, so the replies stay paired with their requests. The first
     * reads this server's dnsname, the second lists all NetDomains, and the third finds shadow
     * zones this server hosts so they can be dropped from the list.
     */
    public void PopulateZoneChoice()
    {
		Hashtable authreply[];
		Hashtable nsreply[];
		String domStr;
        if (m_parentWnd instanceof mainUI )
        {
            userObj o = (userObj)((mainUI)m_parentWnd).oldnode.get();

            m_servername = o.dnsname;
            if ((m_servername == null) || (m_servername.length() == 0))
            {
                m_servername = o.parent;
            }

		    String zone_buffer = MITools.getObjId(o.id) + " GET" ;
		    String ns_buffer = "USING NetDomains " +
                                "WITH hostserver=*,secondaryserver=*,nsrec=*" + 
				" LIST";

		    IOStream io = ((mainUI)m_parentWnd).uiIO;

		    io.write(zone_buffer);
		    authreply = io.readObj();
            m_dnsName = "";
            if (authreply != null)
            {
                // A non-null reply is taken to hold at least one entry; only the first "dnsname"
                // value is used.
                String vals[] = (String[])authreply[0].get("dnsname");
                if (vals != null)
                {
                    m_dnsName = vals[0];
                }
            }

            io.write(ns_buffer);
            nsreply = io.readObj();
            if (nsreply != null)
            {
                // Rebuilt only when the list reply is non-null; otherwise any earlier m_vZones is
                // kept.
                m_vZones = new Vector();
                String id;
                String hostserver;

                for (int k = 0; k < nsreply.length; k++)
                {
                    String vals[] = (String[])nsreply[k].get("cn");
					String ids[] = (String[])nsreply[k].get("id");
					String hosts[] = (String[])nsreply[k].get("hostserver");
					String secs[] = (String[])nsreply[k].get("secondaryserver");
					String recs[] = (String[])nsreply[k].get("nsrec");

					domStr = "";
					id = "";
					hostserver = "";
					if (vals != null)
					{
					    if (vals[0] != null)
					    {
						domStr = vals[0];
					    }
					}
					if (ids != null)
					{
					    if (ids[0] != null)
					    {
						id = ids[0];
					    }
					}
					if (hosts != null)
					{
					    if (hosts[0] != null)
					    {
						hostserver = hosts[0];
					    }
					}

                    // Zones hosted by this server are never offered; only zones whose hostserver
                    // differs become candidates.
                    if (hostserver.compareTo(m_servername) != 0)
                    {
						if (secs != null)
						{
							// A zone that already lists this server as a secondary is skipped.
							boolean serverIsSecondary = false;
							for (int j = 0; j < secs.length; j++)
							{
							    if (m_servername.compareTo(secs[j])==0)
							    {
								serverIsSecondary = true;
								break;
							    }
							}

							/* Do not duplicate zones */
							/* Do not add rootcachezone */
							if (!serverIsSecondary && (CnInVector(domStr) == -1) && 
							    (domStr.indexOf("RootCacheZone") == -1) &&
							    (domStr.compareTo("localhost") != 0))
							{
							    Hashtable h;

							    h = new Hashtable();
							    h.put("cn", domStr);
							    h.put("id", id);
							    h.put("hostserver", hostserver);
							    // The String[] is stored as is; GetNewMasterZone and GetData copy
							    // it into a Vector later.
							    h.put("secondaryserver", secs);
							    if (recs != null)
							    {
								h.put("nsrec", recs); 
							    }

							    // With zones read in the order a then b, the choice becomes b, a,
							    // <External Zone> while m_vZones holds a, b.
							    m_zoneChoice.insert(domStr, 0);
							    m_vZones.addElement(h);
							}
						}
						else
						{
						    // A zone with no secondary list passes the same filters and is stored
						    // without a "secondaryserver" key.
						    if ((CnInVector(domStr) == -1) && 
							(domStr.indexOf("RootCacheZone") == -1) &&
							(domStr.compareTo("localhost") != 0))
						    {
							Hashtable h;


							h = new Hashtable();
							h.put("cn", domStr);
							h.put("id", id);
							h.put("hostserver", hostserver);
							if (recs != null)
							{
							    h.put("nsrec", recs); 
							}
							m_zoneChoice.insert(domStr, 0);
							m_vZones.addElement(h);
						    }
						}
                    }
                }
            }

	        // Third request: shadow zones on this server, whose names are removed from both the
	        // vector and the choice so the two stay consistent.
	        zone_buffer = "USING NetDomains WITH hostserver=" + m_servername +
                    " WITH objectclass=ShadowZone RLIST";
			io.write(zone_buffer);
	        authreply = io.readObj();
            if (authreply != null)
            {
                for (int j = 0; j < authreply.length; j++)
                {
                    String vals[] = (String[])authreply[j].get("cn");
                    domStr = "";
                    if (vals != null)
                    {
                        if (vals[0] != null)
                        {
                            domStr = vals[0];
                        }
                    }
                    int idx;
                    // CnInVector returns -1 when m_vZones is null, so nothing is removed in that
                    // case.
                    idx = CnInVector(domStr);
                    if (idx != -1)
                    {
                        /* Remove Element */
                        m_vZones.removeElementAt(idx);
                        m_zoneChoice.remove(domStr);
                    }
                }
            }
        }
        else
        {
            m_servername = new String("");
        }

        // The external-zone fields are enabled only when no candidate zone was found, which leaves
        // "<External Zone>" as the only choice.
        if ((m_vZones != null) && (m_vZones.size() != 0))
        {
            m_nameLabel.setEnabled(false);
            m_nameEdit.setEnabled(false);
            m_ipLabel.setEnabled(false);
            m_ipPanel.setEnabled(false);
            m_parentDlg.SetRemote(false);
        }
        else
        {
            m_nameLabel.setEnabled(true);
            m_nameEdit.setEnabled(true);
            m_ipLabel.setEnabled(true);
            m_ipPanel.setEnabled(true);
            m_parentDlg.SetRemote(true);
        }
    }

	public void SetAccessView()
	{
	    // Tells the parent dialog whether the selection is the external-zone entry.
	    if (m_zoneChoice.getSelectedItem().compareTo("<External Zone>") == 0)
	    {
		m_parentDlg.SetRemote(true);
	    }
	    else
	    {
		m_parentDlg.SetRemote(false);
	    }
	}

	/**
	 * Clears the inputs and takes the current zone out of the choice; the sentinel is never
	 * removed. m_zoneStr must already be set.
	 */
	public void ResetPage()
	{
		m_nameEdit.setText("");
		m_ipPanel.clearOctets();
        if (m_zoneStr.compareTo("<External Zone>") != 0)
        {
            m_zoneChoice.remove(m_zoneStr);
        }
	}




    public String GetZone()
    {
        // Returns "" for an external zone; otherwise the selected zone name.
        if (m_zoneStr.compareTo("<External Zone>") != 0)
        {
            return m_zoneStr;
        }
		return "";
    }

    /**
     * Copies the widgets into fields. For an external zone whose typed name equals the loaded
     * zone, m_zoneStr becomes that name. For example, after loading "zone.test" with an IP master,
     * typing "zone.test" gives m_zoneStr "zone.test", so DidZoneChange is false and GetData keeps
     * the record.
     */
    private void UpdateData()
    {
        m_zoneStr = m_zoneChoice.getSelectedItem();
        if (m_zoneStr.compareTo("<External Zone>") == 0)
        {
            m_domStr = m_nameEdit.getFQDNText();
            m_remoteIP = m_ipPanel.getText();
            if ((m_currZone.length() != 0) && (m_domStr.compareTo(m_currZone) == 0))
            {
                m_zoneStr = m_domStr;
            }
        }
        else
        {
            // A listed zone carries its own data in m_vZones, so the typed name and IP are
            // cleared.
            m_domStr = "";
            m_remoteIP = "";
        }
    }

    /**
     * Calls UpdateData first, so it also refreshes the state that GetData needs. For the external
     * entry it checks empty name, then ".", then empty IP; the first failure shows the dialog and
     * returns false. An unchanged external zone was remapped by UpdateData and skips these checks.
     */
    public boolean checkData() 
	{
		UpdateData();
        if (m_zoneStr.compareTo("<External Zone>") == 0)
        {

		    m_err = new MIErrorDlg(m_parentWnd, "Incomplete Data", "");
		    if ((m_domStr.length() == 0))
		    {
		        m_err.SetError("For external zones, you must define a zone");
			    m_err.setVisible(true);
			    return false;
		    }
		    if ((m_domStr.compareTo(".")==0))
		    {
		        m_err.SetError("The zone name specified is illegal as a master zone");
			    m_err.setVisible(true);
			    return false;
		    }
		    if (m_remoteIP.length() == 0)
		    {
		        m_err.SetError("For external zones, you must define an IP");
			    m_err.setVisible(true);
			    return false;
		    }
        }
	    return true;
    }



    /**
     * Linear search by cn; returns the first matching index, or -1 when there is no match or
     * m_vZones is null.
     */
    private int CnInVector(String cn)
    {
        int vector_index = -1;
        if (m_vZones != null)
        {
            for (int k =0; k < m_vZones.size(); k++)
            {
                Hashtable h = (Hashtable)m_vZones.elementAt(k);
                String comp = (String)h.get("cn");

                if (comp.compareTo(cn) == 0)
                {
                    vector_index = k;
                    break;
                }
            }
        }
        return vector_index;
    }

    private boolean SrvIsIP(String host)
    {
	StringTokenizer st = new StringTokenizer(host, ".");
	if (st.countTokens() != 4) 
	{
	    return false;
	}

	while (st.hasMoreTokens()) 
	{
	    String token = st.nextToken();
	    try
	    {
		Integer.parseInt(token);
	    }
	    catch (NumberFormatException e)
	    {
		return false;
	    }
	}
	return true;
    }



    /**
     * Loads an existing record whose values are Vectors. The page goes read-only unless this
     * server is in the record's secondary list. Then the zone is selected from the list when it is
     * there, shown as external when its master is an IP, or added to the choice when its master is
     * a name. The choice is locked at the end.
     */
    public void SetData(Hashtable hash)
    {
        Vector vCN;
        if (m_parentWnd instanceof mainUI )
        {
            userObj o = (userObj)((mainUI)m_parentWnd).oldnode.get();
            m_servername = o.dnsname;
			if ((m_servername == null) || (m_servername.length() == 0))
			{
				m_servername = o.parent;
			}
        }

		m_vSeconds = (Vector)hash.get("secondaryserver");
		if (m_vSeconds != null)
		{
		    boolean isSecondary = false;
		    for (int k = 0; k < m_vSeconds.size(); k++)
		    {
			if (((String)m_vSeconds.elementAt(k)).compareTo(m_servername) == 0)
			{
			    isSecondary = true;
			    break;
			}
		    }
		    if (!isSecondary)
		    {
			// A missing secondary list also makes the page read-only.
			m_parentDlg.setReadOnly();
		    }
		}
		else
		{
		     m_parentDlg.setReadOnly();
		}

	    m_vNSRec = (Vector)hash.get("nsrec");

	    Vector vID = (Vector)hash.get("id");
	    if (vID != null)
	    {
		m_currID = (String)vID.elementAt(0);
	    }

        vCN = (Vector)hash.get("cn");
        if (vCN != null)
        {
            m_zoneStr = (String)vCN.elementAt(0);
            m_currZone = m_zoneStr;
			if (CnInVector(m_zoneStr) != -1)
			{
                m_nameLabel.setEnabled(false);
                m_nameEdit.setEnabled(false);
                m_ipLabel.setEnabled(false);
                m_ipPanel.setEnabled(false);
                m_parentDlg.SetRemote(false);

                m_parentDlg.setTitle(m_zoneStr);

	    		m_zoneChoice.select(m_zoneStr);
			}
			else
			{
            	String server = new String("");

			    // The master comes from "hostserver", else from "masters-opt"; with neither,
			    // server stays "" and none of the cases below runs.
			    Vector vServers = (Vector)hash.get("hostserver");
			    if (vServers != null)
			    {
		    	    server = (String)vServers.elementAt(0);
			    }
			    else
			    {
					vServers = (Vector)hash.get("masters-opt");
					if (vServers != null)
					{
				    	server = (String)vServers.elementAt(0);
					}
			    }
			    if (server.length() != 0)
			    {
					if (SrvIsIP(server))
					{
                        m_nameLabel.setEnabled(true);
                        m_nameEdit.setEnabled(true);
                        m_ipLabel.setEnabled(true);
                        m_ipPanel.setEnabled(true);

						m_domStr = m_zoneStr;
						m_nameEdit.setText(m_domStr);

                        m_parentDlg.setTitle(m_domStr);
                        m_parentDlg.SetRemote(true);

						m_zoneChoice.select("<External Zone>");
						m_ipPanel.setText(server);
					}
					else
					{
                        m_nameLabel.setEnabled(false);
                        m_nameEdit.setEnabled(false);
                        m_ipLabel.setEnabled(false);
                        m_ipPanel.setEnabled(false);
                        m_parentDlg.SetRemote(false);

                        m_parentDlg.setTitle(m_zoneStr);

						m_zoneChoice.add(m_zoneStr);
						m_zoneChoice.select(m_zoneStr);
					}
				}
			}
            // Locks the zone choice once a record with a cn is loaded, whichever case ran above.
            m_zoneChoice.setEnabled(false);
        }
    }

    /**
     * For a listed zone, returns its id (through MITools.getObjId), cn, secondaries plus this
     * server, and NS records plus this server's record; with no matching cn, it returns an empty
     * hash. For the external entry, it fills empty id, admin email and start-of-authority fields
     * with the typed name, master IP and this server.
     */
    public Hashtable GetNewMasterZone()
    {
        Hashtable hash = new Hashtable();
		if (m_zoneStr.compareTo("<External Zone>") != 0)
		{
			for (int k = 0 ; k < m_vZones.size(); k++)
			{
				Hashtable h = (Hashtable)m_vZones.elementAt(k);
				String n = (String)h.get("cn");
				if (n.compareTo(m_zoneStr) == 0)
				{
		            Vector vVals = new Vector(1);

                    // add ID
					vVals.addElement(MITools.getObjId((String)h.get("id")));
		            hash.put("id", vVals);

                    // add domain
				    vVals = new Vector(1);
                	vVals.addElement(m_zoneStr);
                	hash.put("cn", vVals);

                    // add secondary server
                    Vector vSecondaries = new Vector();
                    String[] secs = (String[])h.get("secondaryserver");
                    if (secs != null)
                    {
                        for (int i = 0; i < secs.length; i++)
                        {
                            vSecondaries.addElement(secs[i]); 
                        }
                    }
                    vSecondaries.addElement(m_servername);
                	hash.put("secondaryserver", vSecondaries);

                    // add name server records
                    Vector vNS = new Vector();
                    String[] ns_recs = (String[])h.get("nsrec");
                    if (ns_recs != null)
                    {
                        for (int i = 0; i < ns_recs.length; i++)
                        {
                            vNS.addElement(ns_recs[i]); 
                        }
                    }
                    // Tab-separated NS record "@", -1 and this server's name; GetData removes this
                    // exact string when the server is taken off a zone.
                    vNS.addElement("@\t-1\t" + m_dnsName);
                	hash.put("nsrec", vNS);
                	return hash;
				}

			}
			return hash;
		}
        Vector vVals = new Vector(1);
        vVals.addElement(new String(""));
		hash.put("id", vVals);       
        vVals = new Vector(1);
        vVals.addElement(new String(""));
		hash.put("adminemail", vVals);       

        // add defaults for start of authority
        vVals = new Vector(1);
        vVals.addElement(new String(""));
		hash.put("expire", vVals);       


        vVals = new Vector(1);
        vVals.addElement(new String(""));
		hash.put("refresh", vVals);       


        vVals = new Vector(1);
        vVals.addElement(new String(""));
		hash.put("retry", vVals);       


        vVals = new Vector(1);
        vVals.addElement(new String(""));
		hash.put("serial", vVals);       


        vVals = new Vector(1);
        vVals.addElement(new String(""));
		hash.put("timetolive", vVals);       


        // add name
		vVals = new Vector(1);
        vVals.addElement(m_domStr);
		hash.put("cn", vVals);   

        // add master ip
		vVals = new Vector(1);
        vVals.addElement(m_remoteIP);
		hash.put("masters-opt", vVals);   

        // add secondary
		vVals = new Vector(1);
        vVals.addElement(m_servername);
		hash.put("secondaryserver", vVals);   

        // add nsrec
		vVals = new Vector(1);
        vVals.addElement("@\t-1\t" + m_dnsName);
		hash.put("nsrec", vVals);   

        return hash;
    }

    /**
     * Picks one of three outputs. A loaded record whose zone changed yields an update for the old
     * zone with this server removed. No loaded record yields the same new-zone data as
     * GetNewMasterZone. A loaded, unchanged record is written back as loaded.
     */
    public Hashtable GetData()
    {
        Hashtable hash = new Hashtable();
		Vector vVals;
		// Falls back to the server name so the NS record string below has a name.
		if (m_dnsName == null)
		{
			m_dnsName = m_servername;
		}

	    if ((m_vSeconds != null) && (m_zoneStr.compareTo(m_currZone) != 0))
	    {
			// Edits the Vector taken from SetData's hash in place. Secondaries [a, b] with this
			// server b become [a]; [b] becomes [""], so the key still holds one value.
			m_vSeconds.removeElement(m_servername);
			if (m_vSeconds.size() == 0)
			{
			    m_vSeconds.addElement("");
			}
			hash.put("secondaryserver", m_vSeconds);

			if (m_vNSRec != null)
			{
			    m_vNSRec.removeElement("@\t-1\t" + m_dnsName);
	    		if (m_vNSRec.size() == 0)
	    		{
				    m_vNSRec.addElement("");
				}
				hash.put("nsrec", m_vNSRec);
		    }

		    vVals = new Vector(1);
		    vVals.addElement(m_currZone);
		    // Uses the loaded zone name, not the new selection, so this update targets the zone
		    // being left.
		    hash.put("cn", vVals);   


			if (m_currID != null)
	    	{
	        	vVals = new Vector(1);
				vVals.addElement(MITools.getObjId(m_currID));
				hash.put("id", vVals);       
	    	}
            
			if (m_remoteIP.length() != 0)
			{
			    vVals = new Vector(1);
			    vVals.addElement(m_remoteIP);
			    hash.put("masters-opt", vVals);   
			}
		}
		else if (m_vSeconds == null)
		{
		    /* No secondary list yet: register this server as a secondary */
			if (m_zoneStr.compareTo("<External Zone>") != 0)
			{
			    // Same listed-zone and external-zone output as GetNewMasterZone.
			    for (int k = 0 ; k < m_vZones.size(); k++)
			    {
					Hashtable h = (Hashtable)m_vZones.elementAt(k);
					String n = (String)h.get("cn");
					if (n.compareTo(m_zoneStr) == 0)
					{
				    	Vector vVals1 = new Vector(1);

                        // add ID
						vVals1.addElement(MITools.getObjId((String)h.get("id")));
				    	hash.put("id", vVals1);

                        // add domain
						vVals1 = new Vector(1);
						vVals1.addElement(m_zoneStr);
				    	hash.put("cn", vVals1);

                        // add secondary server
						Vector vSecondaries = new Vector();
						String[] secs = (String[])h.get("secondaryserver");
						if (secs != null)
						{
							for (int i = 0; i < secs.length; i++)
							{
                            	vSecondaries.addElement(secs[i]); 
							}
						}
						vSecondaries.addElement(m_servername);
						hash.put("secondaryserver", vSecondaries);

                    // add name server records
                    	Vector vNS = new Vector();
                    	String[] ns_recs = (String[])h.get("nsrec");
                    	if (ns_recs != null)
                    	{
                        	for (int i = 0; i < ns_recs.length; i++)
                        	{
                            	vNS.addElement(ns_recs[i]); 
                        	}
                    	}
                    	vNS.addElement("@\t-1\t" + m_dnsName);
                		hash.put("nsrec", vNS);
                		return hash;
					}
				}
				return hash;
	    	}
	    	vVals = new Vector(1);
	    	vVals.addElement(new String(""));
	    	hash.put("id", vVals);       
	    	vVals = new Vector(1);
	    	vVals.addElement(new String(""));
	    	hash.put("adminemail", vVals);       

            // add defaults for start of authority
	    	vVals = new Vector(1);
	    	vVals.addElement(new String(""));
	    	hash.put("expire", vVals);       


	    	vVals = new Vector(1);
	    	vVals.addElement(new String(""));
	    	hash.put("refresh", vVals);       


	    	vVals = new Vector(1);
	    	vVals.addElement(new String(""));
	    	hash.put("retry", vVals);       


	    	vVals = new Vector(1);
	    	vVals.addElement(new String(""));
	    	hash.put("serial", vVals);       


	    	vVals = new Vector(1);
	    	vVals.addElement(new String(""));
	    	hash.put("timetolive", vVals);       


            // add name
	    	vVals = new Vector(1);
			vVals.addElement(m_domStr);
	    	hash.put("cn", vVals);   

            // add master ip
	    	vVals = new Vector(1);
			vVals.addElement(m_remoteIP);
	    	hash.put("masters-opt", vVals);   

            // add secondary
	    	vVals = new Vector(1);
			vVals.addElement(m_servername);
	    	hash.put("secondaryserver", vVals);   

            // add nsrec
	    	vVals = new Vector(1);
			vVals.addElement("@\t-1\t" + m_dnsName);
	    	hash.put("nsrec", vVals);   
		}
		else
		{
			// Unchanged record: the loaded lists go back as they are, keyed under the current zone
			// name.
			hash.put("secondaryserver", m_vSeconds);
	    	if (m_vNSRec != null)
	    	{
				hash.put("nsrec", m_vNSRec);
	    	}
            vVals = new Vector(1);
            vVals.addElement(m_zoneStr);
            hash.put("cn", vVals);   

            if (m_currID != null)
            {
                vVals = new Vector(1);
                vVals.addElement(MITools.getObjId(m_currID));
                hash.put("id", vVals);       
            }
            
            if (m_remoteIP.length() != 0)
            {
                vVals = new Vector(1);
                vVals.addElement(m_remoteIP);
                hash.put("masters-opt", vVals);   
            }
		}

        return hash;
    }

	/**
	 * Same condition as GetData's first branch: true only when a record was loaded and the
	 * selected zone differs from it.
	 */
	public boolean DidZoneChange()
	{
		if ((m_zoneStr.compareTo(m_currZone) != 0) && m_vSeconds != null)
		{
			return true;
		}
		return false;
	}



/* ItemListener Methods */
    public void itemStateChanged(ItemEvent evt)
    {
        // The external entry enables the name and IP fields; any other zone disables them and
        // becomes the dialog title.
        if (evt.getSource() == m_zoneChoice)
        {
            String choice = m_zoneChoice.getSelectedItem();
            if (choice.compareTo("<External Zone>") == 0)
            {
                m_nameLabel.setEnabled(true);
                m_nameEdit.setEnabled(true);
                m_ipLabel.setEnabled(true);
                m_ipPanel.setEnabled(true);
                m_parentDlg.SetRemote(true);
            }
            else
            {

                m_parentDlg.setTitle(choice);

                m_nameLabel.setEnabled(false);
                m_nameEdit.setEnabled(false);
                m_ipLabel.setEnabled(false);
                m_ipPanel.setEnabled(false);
                m_parentDlg.SetRemote(false);
            }
        }
    }


/* FocusListener Methods */
//----------- focusGained()  --------------------
public void focusGained(FocusEvent evt)
{
}

//----------- focusLost()  --------------------
public void focusLost(FocusEvent evt)
{
    // Retitles the parent dialog from whichever widget lost focus: the typed name or the selected
    // zone.
    Object obj = evt.getSource();

    if (obj == m_nameEdit)
    {
        String name = m_nameEdit.getText();
        m_parentDlg.setTitle(name);
    }
	else if (obj == m_zoneChoice)
	{
		String zone = m_zoneChoice.getSelectedItem();
		m_parentDlg.setTitle(zone);
	}
}
}
