/*
 * Builds and drives an AWT panel for configuring a reverse-lookup slave zone. The user either
 * picks an existing reverse zone offered by another server, or chooses "<External Zone>" and types
 * a network, netmask, reverse zone name and master IP. PopulateZoneChoice fills the zone list from
 * three server requests, and SetData loads an existing record. checkData snapshots the fields
 * through UpdateData; GetData or GetNewMasterZone then turn that snapshot into Hashtables of
 * Vectors. m_zoneStr, m_currZone and m_vSeconds decide which branch each later method takes, so
 * SetData or checkData must run before the getters.
 */
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DNSSlvRevProps
	extends Panel
	implements ItemListener
{
	/**
	 * Layout and constraints for this outer panel. The constructor sets them and AddGeneralPanel
	 * reuses them to place its single inner panel.
	 */
	private GridBagLayout		gb;
	private GridBagConstraints	c;
	
	private MILabel			m_netLabel;
	private MILabel			m_maskLabel;
	private MILabel			m_revLabel;
	private MILabel			m_revNameLabel;
	private MILabel			m_zoneLabel;
	private MILabel			m_ipLabel;
	
	private MITextField		m_revNameEdit;
	private MIChoice		m_zoneChoice;
	
	private MIIPPanel		m_ipPanel;
	private MIIPPanel		m_netPanel;
	private MIIPPanel		m_maskPanel;
	
	private Frame			m_parentWnd;
	private DNSSlvRevSheet	m_parentDlg;
	/**
	 * Candidate master zones, one Hashtable each, holding "cn", "id" and "hostserver" Strings plus
	 * optional "secondaryserver" and "nsrec" String arrays. Every non-sentinel item that
	 * PopulateZoneChoice puts in the choice has an entry here.
	 */
	private Vector			m_vZones;
	private Vector			m_vNSRec;
	/**
	 * Secondary-server list of a record loaded by SetData. It stays null when the page creates a
	 * new slave, and GetData branches on that.
	 */
	private Vector			m_vSeconds=null;
	
	/**
	 * Zone name loaded by SetData. It stays empty until then, so UpdateData's same-name check
	 * cannot match on a new slave.
	 */
	private String			m_currZone=new String("");
	private String			m_currID;
	private String			m_dnsName;
	private String			m_ipStr, m_maskStr, m_revStr, m_zoneStr;
	private String			m_servername, m_remoteIP;
	private MIErrorDlg		m_err;	
								
	/**
	 * Sets outer defaults (fill both, one component per row, 25-pixel side insets) before
	 * AddGeneralPanel uses them. The zone list is filled later by a separate PopulateZoneChoice
	 * call.
	 */
	public DNSSlvRevProps(Frame p, DNSSlvRevSheet d)
	{
		super();
		m_parentWnd=p;
		m_parentDlg=d;
		
		gb=new GridBagLayout();
		c=new GridBagConstraints();
		
		c.fill=GridBagConstraints.BOTH;
		c.gridwidth=GridBagConstraints.REMAINDER;
		c.insets=new Insets(3, 25, 3, 25);

		setLayout(gb);
		
		AddGeneralPanel();
	}
	
	/**
	 * Builds the inner panel with its own local layout, which shadows the fields. Each label is
	 * placed RELATIVE and its control REMAINDER, so every label/control pair occupies one row.
	 */
	private void AddGeneralPanel()
	{
		Panel		g=new Panel();
		GridBagLayout	gb;
		GridBagConstraints c;
		
		gb = new GridBagLayout ();
		c = new GridBagConstraints ();
		
/* MIChoice */		
		m_zoneLabel=new MILabel("Zone");
		m_zoneChoice=new MIChoice();
		// This sentinel text is compared literally in most methods, so every copy must match
		// exactly.
		m_zoneChoice.add("<External Zone>");
		m_zoneChoice.addItemListener(this);
/* Address */		
		m_netLabel=new MILabel("Network:");
		m_netPanel=new MIIPPanel(m_parentWnd, false);
		m_maskLabel=new MILabel("Net Mask:");
		m_maskPanel=new MIIPPanel(m_parentWnd, true);
		m_netPanel.SetMaskPanel(m_maskPanel);
		m_revLabel=new MILabel("Reverse Zone:");
		m_revNameEdit=new MITextField(20);
		m_revNameEdit.setTextType(6);
		// Rejects spaces, wildcards, angle brackets, commas and quotes in the reverse zone name.
		m_revNameEdit.setExcludeChars(" *?<>,\"");
		
		m_netPanel.SetRevEdit(m_revNameEdit);
		m_maskPanel.SetRevEdit(m_revNameEdit);
/* Remote IP */		
		m_ipLabel=new MILabel("Master Server IP Address");
		m_ipPanel=new MIIPPanel();
		
		g.setLayout(gb);

		c.insets=new Insets(20, 2, 20, 2);
		
		c.weightx=0.5;
 		c.weighty=0;			
		c.gridheight=1;
		c.gridwidth=GridBagConstraints.RELATIVE;
		c.anchor=GridBagConstraints.WEST;
		
		gb.setConstraints(m_zoneLabel, c);
		g.add(m_zoneLabel);
		
		c.weightx=1.0;
		c.gridwidth=GridBagConstraints.REMAINDER;
		c.fill=GridBagConstraints.HORIZONTAL;
		gb.setConstraints(m_zoneChoice, c);
		g.add(m_zoneChoice);
		
		c.weightx=0.5;
		c.gridwidth=GridBagConstraints.RELATIVE;
		// NONE stays in effect for the network and mask panels and the reverse label. Only the
		// choice and the reverse text field stretch horizontally.
		c.fill=GridBagConstraints.NONE;
		gb.setConstraints(m_netLabel, c);
		g.add(m_netLabel);

		c.weightx=1.0;
		c.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(m_netPanel, c);
		g.add(m_netPanel);

		c.weightx=0.5;
		c.gridwidth=GridBagConstraints.RELATIVE;
		gb.setConstraints(m_maskLabel, c);
		g.add(m_maskLabel);

		c.weightx=1.0;
		c.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(m_maskPanel, c);
		g.add(m_maskPanel);
		
		c.weightx=0.5;
		c.gridwidth=GridBagConstraints.RELATIVE;
		gb.setConstraints(m_revLabel, c);
		g.add(m_revLabel);

		c.weightx=1.0;
		c.gridwidth=GridBagConstraints.REMAINDER;
		c.fill=GridBagConstraints.HORIZONTAL;
		gb.setConstraints(m_revNameEdit, c);
		g.add(m_revNameEdit);
		

		c.weightx=0.5;
		c.gridwidth=GridBagConstraints.RELATIVE;
		c.fill=GridBagConstraints.NONE;
		gb.setConstraints(m_ipLabel, c);
		g.add(m_ipLabel);

		c.weightx=1.0;
		c.gridwidth=GridBagConstraints.REMAINDER;
		gb.setConstraints(m_ipPanel, c);
		g.add(m_ipPanel);
		
		// "this." selects the outer constraints set in the constructor, not the locals used above.
		this.c.gridheight=2;
		this.c.weightx=1;
		this.c.weighty=.25;
		this.gb.setConstraints(g, this.c);
		add(g);
	}
	
	/**
	 * Talks to the server only when the parent is a mainUI, and sends exactly three requests in
	 * order. Each write is followed by its own readObj. Otherwise the server name is set to empty
	 * and m_vZones is left as it was.
	 */
	public void PopulateZoneChoice()
	{
		Hashtable res[], res2[];
		String	  req, req2, entry, temp, shared;
		userObj	  obj;
		IOStream  comm;
		
		if (m_parentWnd instanceof mainUI)
		{
			// The server name comes from the selected tree node. It falls back to the node's
			// parent when dnsname is null or empty.
			obj=(userObj)(((mainUI)m_parentWnd).oldnode.get());
		
			m_servername=obj.dnsname;
			if ((m_servername==null) || m_servername.length()==0)
				m_servername=obj.parent;
			req=new StringBuffer(String.valueOf(MITools.getObjId(obj.id))).append(" GET").toString();
			req2=new StringBuffer("USING RevDomains ")
						.append("WITH hostserver=*,secondaryserver=*,nsrec=* LIST")
						.toString();
		
			comm=((mainUI)m_parentWnd).uiIO;
			comm.write(req);		
			res=comm.readObj();
		
			if (res!=null)
			{
				String sec[]=null;
	
				m_dnsName="";
	
				// Keeps the first "dnsname" value, or empty. It later forms the NS record
				// "@\t-1\t<dnsName>" added for this server.
				sec=(String[])res[0].get("dnsname");
				if (sec!=null) m_dnsName=sec[0];
			} else m_dnsName="";
		
			comm.write(req2);
			res2=comm.readObj();
			
			if (res2!=null)
			{
				String sec[]=null, nsrec[]=null, cn[], id[]=null, host[];
			
				// The list is rebuilt on every call, but the choice items are not cleared. Zones
				// are inserted at index 0, so "<External Zone>" ends up last.
				m_vZones=new Vector();
			
				for (int i=0; i<res2.length; i++)
				{
					cn=(String[])res2[i].get("cn");
					id=(String[])res2[i].get("id");
					host=(String[])res2[i].get("hostserver");
					sec=(String[])res2[i].get("secondaryserver");
					nsrec=(String[])res2[i].get("nsrec");
				
					// Missing attributes become empty strings, and only the first value of each is
					// used.
					shared=""; entry=""; temp="";
				
					if (cn!=null && cn[0]!=null) entry=cn[0];
					if (id!=null && id[0]!=null) shared=id[0];
					if (host!=null && host[0]!=null) temp=host[0];
				
					// Skip zones mastered by this server
					if (temp.compareTo(m_servername)!=0)
					{
			 			// A zone with no secondaries is offered unless it is already listed or is
			 			// the loopback reverse zone.
			 			if (sec==null)
			 			{
					 		if ((CnInVector(entry)==-1) && (entry.compareTo("0.0.127.in-addr.arpa")!=0))
					 		{
						 		Hashtable entry2=new Hashtable();
							
						 		entry2.put("cn", entry);
								entry2.put("id", shared);
								entry2.put("hostserver", temp);
								if (nsrec!=null)
									entry2.put("nsrec", nsrec);
								
								m_zoneChoice.insert(entry, 0);
								m_vZones.addElement(entry2);
					 		}
			 			} else
						{
							boolean skip=false;
							
							// A zone that already has secondaries is skipped if this server is
							// among them. For example, with secondaries ns2 and ns3 and server
							// name ns3, the zone is not offered.
							for (int q=0; q<sec.length; q++)
							{
								if (m_servername.compareTo(sec[q])==0)
								{
									skip=true;
									break;
								}
							}
						
							if (skip!=true)
							{
			 					if ((CnInVector(entry)==-1) && (entry.compareTo("0.0.127.in-addr.arpa")!=0))
			 					{
				 					Hashtable entry2=new Hashtable();
								
					 				entry2.put("cn", entry);
									entry2.put("id", shared);
									entry2.put("hostserver", temp);
									entry2.put("secondaryserver", sec);
								
									if (nsrec!=null)
										entry2.put("nsrec", nsrec);
								
									m_zoneChoice.insert(entry, 0);
									m_vZones.addElement(entry2);
			 					}
							} // skip
						} // else on sec==null
	    			}
				} // for loop
		 	} // if res2!=null

			// Third request: shadow zones hosted by this server. Any zone listed under the same cn
			// is removed from both the vector and the choice.
			req=new StringBuffer("USING RevDomains ")
						.append("WITH hostserver=")
						.append(m_servername)
						.append(" WITH objectclass=ShadowZone RLIST")
						.toString();
		
			comm.write(req);
			res2=comm.readObj();
			
			if (res2!=null)
			{
				String del[]=null;
				int pos;
				
				for (int i=0; i<res2.length; i++)
				{
					del=(String[])res2[i].get("cn");
					entry="";
					
					if (del!=null && del[0]!=null)
						entry=del[0];
					
					// CnInVector returns -1 when m_vZones is still null, so this is harmless if
					// the zone listing returned nothing.
					if ((pos=CnInVector(entry))!=-1)
					{
						m_vZones.removeElementAt(pos);
						m_zoneChoice.remove(entry);
					}
				}
			}
		} else m_servername=new String("");
		
		// With at least one candidate zone, the external-zone fields start disabled and the parent
		// leaves remote mode. With none, only the external path remains, so the fields are
		// enabled.
		if (!(m_vZones==null || m_vZones.size()==0))
		{
			m_netLabel.setEnabled(false);
			m_netPanel.setEnabled(false);
			m_maskLabel.setEnabled(false);
			m_maskPanel.setEnabled(false);
			m_revLabel.setEnabled(false);
			m_revNameEdit.setEnabled(false);
			m_ipLabel.setEnabled(false);
			m_ipPanel.setEnabled(false);
			m_parentDlg.SetRemote(false);
		} else
		{
			m_netLabel.setEnabled(true);
			m_netPanel.setEnabled(true);
			m_maskLabel.setEnabled(true);
			m_maskPanel.setEnabled(true);
			m_revLabel.setEnabled(true);
			m_revNameEdit.setEnabled(true);
			m_ipLabel.setEnabled(true);
			m_ipPanel.setEnabled(true);
			m_parentDlg.SetRemote(true);
		}
	}
	
	/**
	 * Re-syncs only the parent's remote mode with the current selection. It leaves the enabled
	 * state of the fields alone.
	 */
	public void SetAccessView()
	{
		if (m_zoneChoice.getSelectedItem().compareTo("<External Zone>")==0)
			m_parentDlg.SetRemote(true);
		else
			m_parentDlg.SetRemote(false);
	}
	
	/**
	 * Requires m_zoneStr to be set. A chosen real zone is removed from the choice but stays in
	 * m_vZones.
	 */
	public void ResetPage()
	{
		m_netPanel.clearOctets();
		m_maskPanel.clearOctets();
		m_revNameEdit.setText("");
		m_ipPanel.clearOctets();
		
		if (m_zoneStr.compareTo("<External Zone>")!=0)
			m_zoneChoice.remove(m_zoneStr);
	}
	
	/**
	 * Returns a copy of the chosen zone name, or empty when the external path was chosen.
	 */
	public String GetZone()
	{
		if (m_zoneStr.compareTo("<External Zone>")!=0)
			return new String(m_zoneStr);
		return new String("");
	}
	
	/**
	 * Snapshots the form. In external mode, typing back the loaded zone name makes m_zoneStr that
	 * name instead of the sentinel. For example, loading "1.168.192.in-addr.arpa" and leaving it
	 * unchanged gives m_zoneStr equal to m_currZone, so DidZoneChange returns false and checkData
	 * skips field checks.
	 */
	private void UpdateData()
	{
		m_zoneStr=m_zoneChoice.getSelectedItem();
		
		if (m_zoneStr.compareTo("<External Zone>")==0)
		{
			m_ipStr=m_netPanel.getText();
			m_maskStr=m_maskPanel.getText();
			m_revStr=m_revNameEdit.getText().trim();
			m_remoteIP=m_ipPanel.getText();
			
			if (m_currZone.length()!=0 && m_revStr.compareTo(m_currZone)==0)
								m_zoneStr=m_revStr;
		} else
		{
			m_ipStr="";
			m_maskStr="";
			m_revStr="";
			m_remoteIP="";
		}
	}
	
	/**
	 * Only the external path is validated, and only for empty fields, not format. The first empty
	 * field is reported in a fresh error dialog, and false is returned.
	 */
	public boolean checkData()
	{
		UpdateData();
		
		if (m_zoneStr.compareTo("<External Zone>")==0)
		{
			m_err=new MIErrorDlg(m_parentWnd, "Reverse Slave Properties", "");
		
			if (m_ipStr.length()==0)
			{
				m_err.SetError("The Network Address field cannot be empty");
				m_err.setVisible(true);
				return false;
			}
		
			if (m_maskStr.length()==0)
			{
				m_err.SetError("The netmask field cannot be empty");
				m_err.setVisible(true);
				return false;
			}
		
			if (m_remoteIP.length()==0)
		 	{
				m_err.SetError("You must provide a master IP Address for this slave");
				m_err.setVisible(true);				
				return false;
		 	}
		 	
		 	return true;
		}
		
		return true;
	}
	
	/**
	 * Linear search on the "cn" key that returns the first matching index. It returns -1 when
	 * m_vZones is null or nothing matches.
	 */
	private int CnInVector(String match)
	{
		int iRet, iReg=-1, q;
		
		if (m_vZones!=null)
		{
			for (q=0; (q<m_vZones.size()); q++)
			{
				iRet=((String)((Hashtable)m_vZones.elementAt(q)).get("cn")).compareTo(match);
				if (iRet==0)
				{
					iReg=q;
					break;
				}
			}
		}
		
		return iReg;
	}
	
	private boolean SrvIsIP(String ip)
	{
		StringTokenizer next=new StringTokenizer(ip, ".");
	
		if (next.countTokens()!=4) return false;
		
		while(next.hasMoreTokens())
	 	{
		 	String tok=next.nextToken();
		 	try
		 	{
			 	Integer.parseInt(tok);
			} catch (NumberFormatException e){return false;}
	 	}
	
		return true;
	}
	
	/**
	 * Loads an existing record whose attributes are Vectors. The dialog becomes read-only unless
	 * this server is among the record's secondaries. The zone is then shown as a listed master
	 * zone, as an external zone when its master is an IP, or as an extra choice item when its
	 * master is a name.
	 */
	public void SetData(Hashtable rev)
	{
		Vector vec;
		userObj	obj;
		
		if (m_parentWnd instanceof mainUI)
		{
			obj=(userObj)(((mainUI)m_parentWnd).oldnode.get());
			m_servername=obj.dnsname;
			if ((m_servername==null) || m_servername.length()==0)
				m_servername=obj.parent;
		}
		
		// The Vector is taken from rev itself, so GetData's removeElement later changes that same
		// list.
		m_vSeconds=(Vector)rev.get("secondaryserver");
		
		if (m_vSeconds!=null)
		{
			int q;
			boolean master=false;
			
			for (q=0; q<m_vSeconds.size(); q++)
		 	{
			 	if (((String)m_vSeconds.elementAt(q)).compareTo(m_servername)==0)
			 	{
				 	master=true;
				 	break;
			 	}
		 	}
		
			if (master==false)
		 		m_parentDlg.setReadOnly();
		} else m_parentDlg.setReadOnly();
		
		m_vNSRec=(Vector)rev.get("nsrec");
			
		vec=(Vector)rev.get("id");
		if (vec!=null)
		{
			m_currID=(String)vec.elementAt(0);
		}
		
		vec=(Vector)rev.get("cn");
		
		if (vec!=null)
		{
			m_zoneStr=(String)vec.elementAt(0);
			m_currZone=m_zoneStr;
		
			// A zone already among the candidates is shown as an internal selection with the
			// external fields disabled.
			if (CnInVector(m_zoneStr)!=-1)
		 	{
				m_netLabel.setEnabled(false);
				m_netPanel.setEnabled(false);
				m_maskLabel.setEnabled(false);
				m_maskPanel.setEnabled(false);
				m_revLabel.setEnabled(false);
				m_revNameEdit.setEnabled(false);
				m_ipLabel.setEnabled(false);
				m_ipPanel.setEnabled(false);
				m_parentDlg.SetRemote(false);
				m_zoneChoice.select(m_zoneStr);
		 	} else
			{		
		 		// The master comes from "hostserver", or from "masters-opt" when that is absent.
		 		// If both are missing, the display is left as it is.
		 		vec=(Vector)rev.get("hostserver");
	 	
		 		String hostvec="";
	 	
		 		if (vec!=null)
		 		{			
					hostvec=(String)vec.elementAt(0);
				} else
				{
					vec=(Vector)rev.get("masters-opt");
					if (vec!=null)
						hostvec=(String)vec.elementAt(0);
				}				
			
				if (hostvec.length()!=0)
				{
					if (SrvIsIP(hostvec))
					{
						m_netLabel.setEnabled(true);
						m_netPanel.setEnabled(true);
						m_maskLabel.setEnabled(true);
						m_maskPanel.setEnabled(true);
						m_revLabel.setEnabled(true);
						m_revNameEdit.setEnabled(true);
						m_ipLabel.setEnabled(true);
						m_ipPanel.setEnabled(true);
						m_parentDlg.SetRemote(true);
					
						m_zoneChoice.select("<External Zone>");
					
						vec=(Vector)rev.get("network");
						if (vec!=null)
						{
							m_ipStr=(String)vec.elementAt(0);
							m_netPanel.setText(m_ipStr);
					 	}
						vec=(Vector)rev.get("netmask");
						if (vec!=null)
						{
							m_maskStr=(String)vec.elementAt(0);
							m_maskPanel.setText(m_maskStr);
					 	}							
				
						m_revStr=m_zoneStr;
						m_revNameEdit.setText(m_revStr);
						m_ipPanel.setText(hostvec);
					} else
					{
						m_netLabel.setEnabled(false);
						m_netPanel.setEnabled(false);
						m_maskLabel.setEnabled(false);
						m_maskPanel.setEnabled(false);
						m_revLabel.setEnabled(false);
						m_revNameEdit.setEnabled(false);
						m_ipLabel.setEnabled(false);
						m_ipPanel.setEnabled(false);
						m_parentDlg.SetRemote(false);
						
						m_zoneChoice.add(m_zoneStr);
						m_zoneChoice.select(m_zoneStr);
					} // Not an IP but a name
	 			} // If host had something
		 	} // If !found in choice
			// Reached on every path where a cn exists, so the zone of a loaded record cannot be
			// switched through the choice.
			m_zoneChoice.setEnabled(false);
		} // if cn had something
	}
	
	/**
	 * Requires m_zoneStr, and also m_vZones when a real zone is chosen; it returns an empty
	 * Hashtable if no zone matches. For a listed zone, this server and its NS record are appended,
	 * so secondaries ns2 plus server ns3 become ns2, ns3. The external path instead builds a full
	 * new zone with blank id and timing fields.
	 */
	public Hashtable GetNewMasterZone()
	{
		Hashtable data=new Hashtable();
		
		if (m_zoneStr.compareTo("<External Zone>")!=0)
		{
			for (int q=0; q<m_vZones.size(); q++)
			{
				Hashtable rev=(Hashtable)m_vZones.elementAt(q);
	
				if (((String)rev.get("cn")).compareTo(m_zoneStr)==0)
				{
					Vector temp=new Vector(1);
				
		 			temp.addElement(MITools.getObjId((String)rev.get("id")));
		 			data.put("id", temp);
	
		 			temp=new Vector(1);
		 			temp.addElement(m_zoneStr);	     
		 			data.put("cn", temp);
				
		   			Vector second=new Vector();
	 	    
		   			String[] rt=(String[])rev.get("secondaryserver");
				
		   			if (rt!=null)
		   			{
		    			for (int i=0; i<rt.length; i++)
		    					second.addElement(rt[i]);
		   			}
	 	    
		   			second.addElement(m_servername);
		   			data.put("secondaryserver", second);
	    
		   			second=new Vector();
				
		   			rt=(String[])rev.get("nsrec");
		   			if (rt!=null)
					{
						for (int i=0; i<rt.length; i++)
							second.addElement(rt[i]);
					}
			
					second.addElement(new StringBuffer("@\t-1\t")
									.append(m_dnsName)
									.toString());
						
		   			data.put("nsrec", second);
					break;
				}
			}
		} else
		{
			Vector temp=new Vector(1);
		
	 		temp.addElement(new String(""));
	 		data.put("id", temp);
	
	 		temp=new Vector(1);
			temp.addElement(new String(""));
			data.put("adminemail", temp);
			
	 		temp=new Vector(1);
	 		temp.addElement(new String(""));	     
	 		data.put("expire", temp);
	 
			temp=new Vector(1);
			temp.addElement(new String(""));
			data.put("refresh", temp);
	 
	 		temp=new Vector(1);
	 		temp.addElement(new String(""));	     
	 		data.put("retry", temp);
	 
	 		temp=new Vector(1);
	 		temp.addElement(new String(""));	     
	 		data.put("serial", temp);
	 
	 		temp=new Vector(1);
	 		temp.addElement(new String(""));	     
	 		data.put("timetolive", temp);
	
	 		temp=new Vector(1);
	 		temp.addElement(m_revStr);	     
	 		data.put("cn", temp);
	
	 		temp=new Vector(1);
			temp.addElement(m_remoteIP);
			data.put("masters-opt", temp);
	 
			temp=new Vector(1);
			temp.addElement(m_ipStr);
			data.put("network", temp);
	 
			temp=new Vector(1);
			temp.addElement(m_maskStr);
			data.put("netmask", temp);
			
	  		Vector second=new Vector(1);
			second.addElement(m_servername);
            
            data.put("secondaryserver", second);

			second=new Vector(1);
			second.addElement(new StringBuffer("@\t-1\t")
									.append(m_dnsName)
									.toString());

			data.put("nsrec", second);
		}
		
		return data;
	}

	/**
	 * Covers three cases. A loaded zone that changed is released by removing this server from it.
	 * A new slave is built the same way as in GetNewMasterZone. An unchanged zone sends its loaded
	 * lists back as they are.
	 */
	public Hashtable GetData()
	{
   		Hashtable data=new Hashtable();
   		Vector entry;
		
		// m_dnsName is still null when PopulateZoneChoice never ran its server path, so the server
		// name stands in for it.
		if (m_dnsName==null)
			m_dnsName=m_servername;
		
   		if (m_vSeconds!=null && m_zoneStr.compareTo(m_currZone)!=0)
   		{
	    	// When a list empties, a single "" is added so the attribute is still sent, for
	    	// example [ns3] after removing ns3 becomes [""]. The cn sent is the old zone,
	    	// m_currZone.
	    	m_vSeconds.removeElement(m_servername);
	
	    	if (m_vSeconds.size()==0)
	    		m_vSeconds.addElement("");
	    
		    data.put("secondaryserver", m_vSeconds);
	
		    if (m_vNSRec!=null)
		    {
			    // Only an entry built with exactly the same format and m_dnsName as when it was
			    // added is removed.
			    m_vNSRec.removeElement(new StringBuffer("@\t-1\t")
											.append(m_dnsName)
											.toString());
			    if (m_vNSRec.size()==0)
			    	m_vNSRec.addElement("");
		    
			    data.put("nsrec", m_vNSRec);
		    }
		    
		    entry=new Vector(1);
		    entry.addElement(m_currZone);
		    data.put("cn", entry);

			if (m_currID!=null)
			{
		    	entry=new Vector(1);
		    	entry.addElement(MITools.getObjId(m_currID));		    
			    data.put("id", entry);
			}
			// m_remoteIP is set only by UpdateData, so checkData must have run first.
			if (m_remoteIP.length()!=0)
			{
			    entry=new Vector(1);
			    entry.addElement(m_remoteIP);
			    data.put("masters-opt", entry);
			}
   		} else if (m_vSeconds==null)
   		{
	 		if (m_zoneStr.compareTo("<External Zone>")!=0)
			{
				for (int q=0; q<m_vZones.size(); q++)
				{
					Hashtable rev=(Hashtable)m_vZones.elementAt(q);
	
					if (((String)rev.get("cn")).compareTo(m_zoneStr)==0)
					{
						Vector temp=new Vector(1);
				
			 			temp.addElement(MITools.getObjId((String)rev.get("id")));
			 			data.put("id", temp);
	
			 			temp=new Vector(1);
			 			temp.addElement(m_zoneStr);	     
			 			data.put("cn", temp);
				
			   			Vector second=new Vector();
	 	    
			   			String[] rt=(String[])rev.get("secondaryserver");
				
			   			if (rt!=null)
			   			{
			    			for (int i=0; i<rt.length; i++)
			    					second.addElement(rt[i]);
			   			}
	 	    
			   			second.addElement(m_servername);
			   			data.put("secondaryserver", second);
	    
			   			second=new Vector();
				
			   			rt=(String[])rev.get("nsrec");
			   			if (rt!=null)
						{
							for (int i=0; i<rt.length; i++)
								second.addElement(rt[i]);
						}
			
						second.addElement(new StringBuffer("@\t-1\t")
											.append(m_dnsName)
											.toString());
						
			   			data.put("nsrec", second);
						break;
					}
				}
			} else
			{
		 		Vector temp=new Vector(1);
			
		 		temp.addElement(new String(""));
		 		data.put("id", temp);
	
		 		temp=new Vector(1);
				temp.addElement(new String(""));
				data.put("adminemail", temp);
			
		 		temp=new Vector(1);
		 		temp.addElement(new String(""));	     
		 		data.put("expire", temp);
		 
				temp=new Vector(1);
				temp.addElement(new String(""));
				data.put("refresh", temp);
		 
		 		temp=new Vector(1);
		 		temp.addElement(new String(""));	     
		 		data.put("retry", temp);
		 
		 		temp=new Vector(1);
		 		temp.addElement(new String(""));	     
		 		data.put("serial", temp);
		 
		 		temp=new Vector(1);
		 		temp.addElement(new String(""));	     
		 		data.put("timetolive", temp);
	
		 		temp=new Vector(1);
		 		temp.addElement(m_revStr);	     
		 		data.put("cn", temp);
	
		 		temp=new Vector(1);
				temp.addElement(m_remoteIP);
				data.put("masters-opt", temp);
		 
				temp=new Vector(1);
				temp.addElement(m_ipStr);
				data.put("network", temp);
		 
				temp=new Vector(1);
				temp.addElement(m_maskStr);
				data.put("netmask", temp);
			
		  		Vector second=new Vector(1);
				second.addElement(m_servername);
            
            	data.put("secondaryserver", second);

				second=new Vector(1);
				second.addElement(new StringBuffer("@\t-1\t")
										.append(m_dnsName)
										.toString());

				data.put("nsrec", second);
			}
	     } else
	     {
		    data.put("secondaryserver", m_vSeconds);
		    if (m_vNSRec!=null)
		    	data.put("nsrec", m_vNSRec);
		    
		    entry=new Vector(1);
		    entry.addElement(m_zoneStr);
		    data.put("cn", entry);

			if (m_currID!=null)
			{
		    	entry=new Vector(1);
		    	entry.addElement(MITools.getObjId(m_currID));		    
			    data.put("id", entry);
			}
			if (m_remoteIP.length()!=0)
			{
			    entry=new Vector(1);
			    entry.addElement(m_remoteIP);
			    data.put("masters-opt", entry);
			}
	    }
	    
	    return data;
	}
	
	/**
	 * True only for a loaded record whose zone differs. For example, a loaded zone switched to
	 * external with a different typed name leaves m_zoneStr as the sentinel, which differs from
	 * m_currZone.
	 */
	public boolean DidZoneChange()
	{
		if (m_zoneStr.compareTo(m_currZone)!=0 && m_vSeconds!=null)
		 	return true;
		 	
		return false;
	}
	
	/**
	 * Reacts only to the zone choice, enabling the eight external-zone controls and remote mode
	 * exactly when the sentinel is selected.
	 */
	public void itemStateChanged(ItemEvent ie)
	{
		if (ie.getSource()==m_zoneChoice)
		{
			if (m_zoneChoice.getSelectedItem().compareTo("<External Zone>")==0)
			{
				m_netLabel.setEnabled(true);
				m_netPanel.setEnabled(true);
				m_maskLabel.setEnabled(true);
				m_maskPanel.setEnabled(true);
				m_revLabel.setEnabled(true);
				m_revNameEdit.setEnabled(true);
				m_ipLabel.setEnabled(true);
				m_ipPanel.setEnabled(true);
				m_parentDlg.SetRemote(true);
			} else
			{
				m_netLabel.setEnabled(false);
				m_netPanel.setEnabled(false);
				m_maskLabel.setEnabled(false);
				m_maskPanel.setEnabled(false);
				m_revLabel.setEnabled(false);
				m_revNameEdit.setEnabled(false);
				m_ipLabel.setEnabled(false);
				m_ipPanel.setEnabled(false);
				m_parentDlg.SetRemote(false);
			}
		}
	}
}
