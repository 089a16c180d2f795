import java.awt.Frame;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class DNSRRSheet extends MIPropSheet
{

		public DNSRRSheet(Frame parent, String title, boolean modal)
		{

			super(parent,title,modal);

			super.setSize(425,540);

			m_parentWnd = parent;

			m_dataArry = null;	
			m_list = null;

			AddTabPanels();
			GetParentInfo();
		} // c'tor

		public DNSRRSheet(Frame parent, String title)
		{
			super(parent,title,true);

			super.setSize(425,540);
			

			m_parentWnd = parent;

			m_dataArry = null;	
			m_list     = null;

			AddTabPanels();
			GetParentInfo();
		} // c'tor


		private boolean BuildRecordHash()
		{
			m_newHashData     = new String[2];

			if(m_dataArry == null)
			{
				super.SetNewValue("id",m_idStr);

				m_newHashData[0] = new String("");
			} 
			else 
			{
				super.SetNewValue("id",m_idStr);

				m_newHashData[0] = m_origStr.replace(',',';');
			}
			
		 	m_newHashData[1] = m_props.GetName() + "\t" + m_ttl.GetData() + "\t" + m_props.GetValue();
			
			m_recStr = m_props.GetRecType();
			
			/*****************
			*  Do Cache Check
			*****************/
		 	IOStream tempIO = ((mainUI)m_parentWnd).uiIO;
			tempIO.write(m_idStr+" WITH " + '\u0001' + m_recStr + "=" + m_props.GetName() + "\t*\t" + m_props.GetValue() + '\u0001' + " GETEX");
			Hashtable[] recs = (Hashtable[])tempIO.readObj();

			// Aren't NULL and Add only
			if(recs != null && m_dataArry == null)
			{
				MIErrorDlg mdlg = new MIErrorDlg(m_parentWnd, "Resource Record Error", "A Zone Resource differing in at most TTL already exists ");
				mdlg.setVisible(true);
				return false;
			}

			super.SetNewValue("cn",m_zonename);
			m_list = m_props.GetRecList();

			return true;	
		}
	
		public void AddGlueRecs()
		{
			if(m_list != null)
				m_list.CommitChanges();
		}

		protected boolean OnOK()
		{

			if( m_props.checkData() && m_ttl.checkData())
				return BuildRecordHash();
			else
				return false;
		}

		protected boolean OnCancel()
		{
			super.OnCancel();
		

			return true;
		}

		protected void OnApply()
		{		
			if(m_props.checkData() && m_ttl.checkData())
			{
				if(!BuildRecordHash())
					super.OnCancel();
			}
			else
				super.OnCancel();
			m_props.ResetPage();
			m_ttl.ResetPage();
		}
		
		protected void OnHelp()
		{

			if(m_parentWnd instanceof mainUI)
			{

				MITools.showHelp(m_helpFile,  (mainUI)m_parentWnd);
			}
		} // OnHelp()

		protected void OnSelChanging(String pageName)
		{

			if(pageName.compareTo("Properties")==0)
			{ 
				m_helpFile = dfInfo.helpDir+"ResourceProperty.html";
				return;
			}
	
			if(pageName.compareTo("Time To Live (TTL)")==0)
			{
				m_helpFile = dfInfo.helpDir+"ResourceTTL.html";

				return;
			}

		} // OnSelChanging()

		protected boolean OnSelChanged(String pageName)
		{
			if(pageName.compareTo("Time To Live (TTL)")==0)
			{
					if(m_ttl.checkData())
					{
						m_props.SetTTL(m_ttl.GetData());
						return true;
					}
					else
						return false;
			}
			else
			{
				return true;
			}
	
		}

		public void setVisible(boolean vis)
		{
			if(m_dataArry == null)
				m_props.CreateNew();
		
			super.setVisible(vis);
		}

		public void SetData(Hashtable data)
		{

			if(m_parentWnd instanceof mainUI)
			{
		
				userObj node =   (userObj)((mainUI)m_parentWnd).oldnode.get();
				String[] data1 = new String[1];

				if(node.acl == 1)
			  		data1[0] = "A";
				else
					data1[0] = "V";

				if(data != null)
					data.put("?access",data1);
			} 
			
			super.SetData(data);


			if(data != null)
			{

				m_origStr = new String("");

				Vector temp = (Vector)super.GetProperties().get("id");
		
				m_dataArry = new String[temp.size()];
		
				for(int loop = 0; loop < temp.size(); loop++)
					m_dataArry[loop] = (String)temp.elementAt(loop);

				// only parse the record string when there is one
				if (m_dataArry[0] != null && m_dataArry[0].length() != 0)
				{
					String str = m_dataArry[0].substring(1,m_dataArry[0].length()-1);
					
					String nodes = str.substring(str.indexOf("=")+1, str.length());
					m_origStr = nodes;
			
					StringTokenizer st = new StringTokenizer(nodes,"\t");
			
					int cnt = st.countTokens();
					String[] str2 = new String[cnt];
			
					for(int loop2 = 0; loop2 < cnt; loop2++)
						str2[loop2]  = st.nextToken();
					
					m_props.SetRecType(m_dataArry[4]);
			
					if(m_dataArry[4].compareTo("PTR") == 0)
					{
						str2[1]  = m_dataArry[2];
						
						if(m_zonetype==6 || m_zonetype==67 || m_zonetype==17
						   || m_zonetype==74 || m_zonetype==20 || m_zonetype==21)
							str2[2]  = m_dataArry[5];
						else
							str2[2]  = m_dataArry[6];
					}	
						
					m_props.SetData(str2);
				
					if(m_dataArry[4].compareTo("A") == 0)
					{
						m_arecStr = str2[cnt-1];
					}
				}
			
				super.ShowButton(3,false);
				m_ttl.SetData(m_dataArry[3]);
				m_props.SetTTL(m_dataArry[3]);

				if(m_dataArry[4].compareTo("NS") == 0 ||
					m_dataArry[4].compareTo("ISDN") == 0 ||
					m_dataArry[4].compareTo("NSAP") == 0 ||
					m_dataArry[4].compareTo("X25")  == 0 ||     
					m_dataArry[4].compareTo("NXT")  == 0 ||     
					m_dataArry[4].compareTo("SIG")  == 0 ||     
					m_dataArry[4].compareTo("KEY")  == 0 ||     
					m_dataArry[4].compareTo("PX")  == 0) 
				{
					m_ttl.SetReadOnly();
				}
			}
		} // SetData

		public Hashtable GetData()
		{

			Hashtable data = super.GetData();

			if(data != null && !data.isEmpty())
				data.put(m_recStr,m_newHashData);
	
			return data;
		} // GetData()

		private void GetParentInfo()
		{
			if(m_parentWnd instanceof mainUI)
			{
				// get parent zone data
				IOStream io = ((mainUI)m_parentWnd).uiIO;
				userObj node =   (userObj)((mainUI)m_parentWnd).oldnode.get();
	   				
				m_zonename = node.name; 
				m_idStr   = node.id;
		   		m_zonetype = node.type;

				io.write(m_idStr+" WITH timetolive=* GETEX");
				Hashtable[] rights = (Hashtable[])io.readObj();

				if(rights != null)
				{
					Hashtable oneHash = rights[0];
				
					String[] timeVal  = (String[])rights[0].get("timetolive");

					if(timeVal != null && timeVal[0] != null)			
					{
						m_ttl.SetZoneTTL(timeVal[0]);
						m_props.SetTTL(timeVal[0]);
					}
				}
			} 
			else
			{
				m_zonename = "";
				m_zonetype = 100000;
				m_idStr   = "";
			}
			
			m_props.SetParentInfo(m_zonename,m_zonetype,m_idStr);
			
		} // GetParentInfo

		public void ShowRightPanel(boolean flag)
		{
			if(flag)
			{
				super.setSize(570,490);
			}
			else
			{
				super.setSize(425,490);
			}

			m_props.ShowRightPanel(flag);
			validate();
			
			m_props.PopulateHostList(flag);
		}
		
		private void AddTabPanels()
		{
			m_props = new DNSRRProp(m_parentWnd,this);
			m_ttl   = new DNSRRTtl(m_parentWnd);

			super.AddTab("Properties",m_props);
			super.AddTab("Time To Live (TTL)",m_ttl);

		}// AddTabPanels
		
		////////////////////////////////////////////////////////////////////////////////
		//                   DATA
		////////////////////////////////////////////////////////////////////////////////
		private Frame    m_parentWnd;
	
		private DNSRRProp     m_props;
		private DNSRRTtl      m_ttl;
		private DNSRRList     m_list;
		
		private String  m_zonename;
		private String		m_recStr;
		private String	  m_idStr;
		private String    m_arecStr;
		private int	      m_zonetype;

		private String[]	m_dataArry;
		private String[]  m_newHashData;
		private String		m_origStr;

		private String m_helpFile = dfInfo.helpDir+"ResourceProperty.html";

}
