import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Static lease property sheet. The Security tab is added only when productSerial is 3.
 */
public class StatLseSheet extends MIPropSheet
{
    private mainUI mui;

	private StatLsePropPage m_props;//property
	private SecurityPage m_security;//security

	private Hashtable statlstPpt;

	private boolean isVisitSecurePage = false;
	private String m_helpFile = dfInfo.helpDir+"StaticLeaseProperty.html";

	public StatLseSheet(mainUI mui,String title,boolean isModal)
	{
		super(mui,title,isModal);

		setSize(425, 475);
		super.ShowButton(3,false);
		this.mui = mui;
		AddTabPanels();
	}

	public StatLseSheet(mainUI mui,String title)
	{
		this(mui,title,true);
	}

	private void AddTabPanels()
	{
		//property
		m_props = new StatLsePropPage(mui);
		//security
		m_security = new SecurityPage(mui);

		//property
		super.AddTab("Properties",m_props);
		//security
	      if(mui.productSerial == 3)
			super.AddTab("Security",m_security);
	}

	/**
	 * Gives the leasepool object by cutting the lease object id at its last " Using ". For "A
	 * Using B Using C" this gives "A Using B". For "A Using B" it gives "A", which has no "Using",
	 * so null is returned; a missing or empty id also gives null.
	 */
	private String getLpObj(Hashtable ht)
	{
		String ObjId = "";
		String[] tmpStr = (String[])ht.get("id");
		if(tmpStr != null && tmpStr.length >0)
		{
			if(tmpStr[0]!= null && tmpStr[0].length() > 0)
			{
				ObjId = new String(MITools.getObjId(tmpStr[0]));
				int index = ObjId.lastIndexOf(" Using ");
				if(index > 0) ObjId = ObjId.substring(0,index);

				if(ObjId.indexOf("Using") < 0)
					return null;
			}
			else ObjId = null;
		}
		else ObjId = null;
		return ObjId;
	}

    /**
     * called before show sheet, set the data necessary for display
     * @param pptData object setting properties
     */
    public void SetData(Hashtable pptData)
    {
        // Check if the property table is null
        if(pptData == null)
		{
			// A new lease inherits from the node currently selected in the tree.
			String FQDN = ((userObj)mui.oldnode.get()).id;
			m_props.GetInheritOpt(FQDN);
		}
        else
		{
			String lpObj = getLpObj(pptData);
			// Inherited options must be loaded before the data is set, so checkData and the
			// options dialog see them.
			m_props.GetInheritOpt(lpObj);
			checkAccess(pptData);          // Check access
			m_props.SetData(pptData);      // Set objects property data
			statlstPpt = pptData;
		}

    } // end of SetData()

    /**
     * get all the data that has been changed on the sheet
     * @return object of changed data, null if nothing need to changed
     * 		the Hashtable contains the whole data set
     */
    public Hashtable GetData()
    {
        // Check if there is any modified data

        if(m_newData == null) return null;

		m_props.GetData(m_newData);

        // Security data is collected for a new lease, or once the Security tab has been visited.
        if (statlstPpt == null || isVisitSecurePage == true)
	    {
			MITools.getSecurityData(m_newData,m_security);
    	}

        return m_newData;
    }

    /**
     * called by the super class when user clicks on OK button
     * @return false only if the method fails
     */
    protected boolean OnOK()
    {
		// checkData also refreshes the page fields that GetData copies out.
		if(m_props.checkData() != true) return false;

		String id = "";
		if(m_newData == null)
			m_newData = new Hashtable();

		if (statlstPpt != null)
		{
			String[] tmpStr = (String[])statlstPpt.get("id");
			if(tmpStr != null && tmpStr.length >0)
			{
				if(tmpStr[0]!= null)
					id = MITools.getObjId(tmpStr[0]);
			}
		}

		// The id stays empty for a new lease; a non-empty id means the existing object is set.
		String[] tmpStr = new String[1];
		tmpStr[0] = id;
		m_newData.put("id",tmpStr);

		if (id.length() > 0)//just set
		{
			// Deleted options are cleared by setting them to an empty value. For delOpt keys a and
			// b this writes "id With a=,b=, Set", with the keys in Hashtable order.
			if (!m_props.delOpt.isEmpty())
			{
				// clear the deleted options on the existing object
				String str = " With ";
				Enumeration keys = m_props.delOpt.keys();
				while (keys.hasMoreElements())
				{
					String key = (String)keys.nextElement();
					str += (key + "=,");
				}
				mui.uiIO.write(id + str + " Set");
				mui.uiIO.quickRead();
			}
			return true;
		}
        return true;
    } // end of function OnOK()

    /**
     * called by the super class when user clicks on Cancel button
     * @return false only if the method fails
     */
    protected boolean OnCancel()
    {
        super.OnCancel();
        // Discarding the data makes GetData return null.
        m_newData = null;     // Clear up modified data

        return true;
    }

    /**
     * called by the super class when user clicks on Help button
     */
    protected void OnHelp()
    {
        MITools.showHelp(m_helpFile, mui);
    }

    /**
     * called by the super class when the selected tab is changed
     * @param selTabID ID of the selected tab
     * @return false only if the method fails
     */
    protected boolean OnSelChanged(String selTabID)
    {
        // Validation failures on the Properties page block the tab change.
        if (selTabID.compareTo("Properties") == 0)
            return m_props.checkData();
		return true;
    }

    /**
     * called by the super class when user selects other tabs
     * may need to do some initialization of the tab panel
     * @param selTabID ID of the queried tab
     */
    protected void OnSelChanging(String selTabID)
    {
        if (selTabID.compareTo("Properties") == 0)
        {
            m_helpFile = dfInfo.helpDir+"StaticLeaseProperty.html";
            return;
        }
        //security
        m_security.PopulateAccounts();

        //Security must be set.
		if (!m_security.isDataSet())
		{
			super.SetData(statlstPpt);
			m_security.SetData(super.GetProperties());
		}

        m_helpFile = dfInfo.helpDir+"Security.html";
		// Makes GetData include the security settings.
		isVisitSecurePage = true;

    }

}
