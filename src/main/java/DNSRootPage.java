/*
 * Edits the root cache zone: two radio buttons choose between the internet root zone and a local
 * one, and name and IP fields with Add and Delete buttons maintain a two-column grid of root
 * servers. SetData selects the radio from "cn" and loads grid rows from tab-separated "arec"
 * strings. checkData rejects an empty grid and turns each row into an A string and an NS string
 * held in two vectors. GetData returns those vectors, and it reads fields that only checkData
 * fills, so it must follow a successful checkData. bDirty tracks which radio is selected, and
 * IsDirty reports it.
 */
import COM.zenvenix.ui.grids.NdGridColPos;

import java.awt.BorderLayout;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

//+---------------------------------------------------------------------------
//
//  FILE:   DNSRootPage.java
//	The DNS Root configuration page
//
//----------------------------------------------------------------------------

public class DNSRootPage extends Panel implements ActionListener, MouseListener, ItemListener
{
//root server A and NS records
	private Vector m_vARecs;
	/**
	 * Parallel to m_vARecs: the entry at index i comes from the same grid row as the A record at
	 * index i.
	 */
	private Vector m_vNSRecs;

//main frame window for modal dialogs
	private Frame m_parentWnd;

//layout managers	
	private GridBagLayout m_gb;
	private GridBagConstraints m_const;   

//control objects	
	private CheckboxGroup m_rootGrp;
	/**
	 * Both radios share m_rootGrp, so exactly one is selected; the internet option starts
	 * selected.
	 */
	private MICheckbox m_defRadio;
	private MICheckbox m_localRadio;
	private MIButton m_addBtn;
	private MIButton m_delBtn;
	private MILabel m_nameLbl;
	private MILabel m_ipLbl; 
	private MITextField m_nameEdit;
	private MIIPPanel m_ipEdit;
	private MIGrid m_listTable;
	
//state variables
	private boolean bDirty;
	

	//+---------------------------------------------------------------------------
	//
	//  Method:     DNSRootPage::Constructor
	//
	//----------------------------------------------------------------------------
	public DNSRootPage(Frame parent_wnd)
	{
		m_parentWnd = parent_wnd;
		bDirty = false;
		m_gb = new GridBagLayout();
		m_const = new GridBagConstraints();		   

		setLayout(m_gb);

		m_const.gridwidth=GridBagConstraints.REMAINDER;
		m_const.gridheight = 1;
	 	m_const.weightx = 1.0;
	 	m_const.weighty = 0.0;
	 	m_const.fill=GridBagConstraints.BOTH;
		m_const.insets = new Insets(3, 35, 3, 35);
		
		BuildDataPanel();			
	}
	
	//-----------------------------------------------------------------
	//
	//	root server data editing
	//
	//-----------------------------------------------------------------
	private void BuildDataPanel() 	
	{
		Panel pData = new Panel();
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();		   

		pData.setLayout(gb);

		//	ROOT cache zone radio buttons
		m_rootGrp = new CheckboxGroup();	
		m_defRadio = new MICheckbox("Configure the internet Root Cache Zone.", m_rootGrp, true);
		m_defRadio.addItemListener(this);
		m_localRadio = new MICheckbox("Configure a local Root Cache Zone.", m_rootGrp, false);
		m_localRadio.addItemListener(this);
		
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
	 	gbc.weightx = 1.0;
	 	gbc.weighty = 0.0;
	 	gbc.fill=GridBagConstraints.HORIZONTAL;
		// The two radios sit close together as a pair: 15 pixels above the first and 5 pixels
		// below the second.
		gbc.insets = new Insets(15, 5, 0, 5);
		gb.setConstraints(m_defRadio, gbc);
		pData.add(m_defRadio);

		gbc.insets = new Insets(0, 5, 5, 5);
		gb.setConstraints(m_localRadio, gbc);
		pData.add(m_localRadio);

		// Next row: the label column takes one cell and the edit column completes the row, so each
		// label lines up with its field.
		gbc.gridwidth=1;
		gbc.gridheight = 1;
	 	gbc.weightx = 1.0;
	 	gbc.weighty = 0.0;
	 	gbc.fill=GridBagConstraints.BOTH;
		gbc.insets = new Insets(15, 15, 5, 15);

		Panel pDataTitle = new Panel(new BorderLayout());
		
		m_nameLbl = new MILabel("Name");
		m_ipLbl = new MILabel("IP Address");
		pDataTitle.add(BorderLayout.NORTH, m_nameLbl);
		pDataTitle.add(BorderLayout.SOUTH, m_ipLbl);
		gb.setConstraints(pDataTitle, gbc);
		pData.add(pDataTitle);
		
		Panel pDataEdit = new Panel(new BorderLayout());
		m_nameEdit = new MITextField(15);
		m_nameEdit.setTextType(4);
		
		m_ipEdit = new MIIPPanel();
		pDataEdit.add(BorderLayout.NORTH, m_nameEdit);
		pDataEdit.add(BorderLayout.SOUTH, m_ipEdit);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(pDataEdit, gbc);
		pData.add(pDataEdit);		

		Panel pDataButtons = new Panel(new FlowLayout());
		m_addBtn = new MIButton("Add");
		m_addBtn.addActionListener(this);
		m_delBtn = new MIButton("Delete");
		m_delBtn.addActionListener(this);
		pDataButtons.add(m_addBtn);
		pDataButtons.add(m_delBtn);
		// gridwidth is still REMAINDER from the edit panel, so the Add and Delete buttons get a
		// row of their own.
		gbc.gridheight = 1;
	 	gbc.weighty = 0.0;
		gbc.insets = new Insets(0, 15, 5, 15);
		gb.setConstraints(pDataButtons, gbc);
		pData.add(pDataButtons);			
		Panel pDataTop = new Panel(new BorderLayout());
		GridHeadInfo gridLabels[];
		
		gridLabels = new GridHeadInfo[2];
		gridLabels[0] = new GridHeadInfo("Name");
		gridLabels[1] = new GridHeadInfo("IP Address");
		m_listTable = new MIGrid(gridLabels, null, 6, true);
		m_listTable.setHeaderBackground(dfInfo.DEF_BKGRND);
		m_listTable.addMouseListener(this);
		// Both grid columns get the same 154-pixel width.
		for (int i = 0; i < 2; i++)
			m_listTable.setColWidth(new NdGridColPos(0 , i), 154);
		pDataTop.add(BorderLayout.CENTER, m_listTable);
		
		gbc.insets = new Insets(0, 15, 15, 15);
		// The grid takes the remaining rows and all of the panel's extra height.
		gbc.gridheight = GridBagConstraints.REMAINDER;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gb.setConstraints(pDataTop, gbc);
		pData.add(pDataTop);

		// The whole data panel gets the page's extra height but keeps its preferred width, because
		// fill is VERTICAL only.
		m_const.gridheight=2;
		m_const.weighty=1;
		m_const.fill = GridBagConstraints.VERTICAL;
		
		m_gb.setConstraints(pData, m_const);
		add(pData);	
	}	

	//+---------------------------------------------------------------------------
	//
	//  Method:     CheckData
	//
	//	Checks that at least one root server is entered and builds the
	//	A and NS record lists from the grid
	//
	//----------------------------------------------------------------------------
	public boolean checkData()
	{
		// The dialog is built with an empty message and shown only when the grid has no rows, in
		// which case false is returned.
		MIErrorDlg error_dlg = new MIErrorDlg(m_parentWnd, "Root Zone Cache", "");
		if (m_listTable.getRowCount() == 0)
		{
			error_dlg.SetError("You must define at least one root server for the zone");
			error_dlg.setVisible(true);
			return false;
		}
		
//	create the root server lists
		String[][] roots = m_listTable.getData();
		// Both vectors are replaced on every call, so rows deleted since the last check are not
		// carried over.
		m_vARecs = new Vector(roots.length);
		m_vNSRecs = new Vector(roots.length);
		for (int i = 0; i < roots.length; i++)
		{
			String aRec = roots[i][0];
			aRec += "\t";
			aRec += "3600000";
			aRec += "\t";
			aRec += roots[i][1];
		
			String nsRec = ".";
			nsRec += "\t";
			nsRec += "3600000";
			nsRec += "\t";
			nsRec += roots[i][0];
			
			m_vARecs.addElement(aRec);
			m_vNSRecs.addElement(nsRec);
		}
		return true;
	}
	
	//+---------------------------------------------------------------------------
	//
	//  Method:     SetData
	//
	//	Gets data from the registry and displays it in the UI
	//	parameters: data maps registry value names to vectors of values
	//
	//----------------------------------------------------------------------------
	public void SetData(Hashtable data)
	{
		Vector values;
		
		values = (Vector) data.get("cn");
		if (values != null)
		{
			// Only the first value is compared. "RootCacheZone.default" selects the internet
			// radio, and any other name selects the local radio and marks the page dirty.
			if (((String)values.elementAt(0)).compareTo("RootCacheZone.default") == 0)
			{
				m_rootGrp.setSelectedCheckbox(m_defRadio);		
				bDirty = false;
			}
			else
			{
				m_rootGrp.setSelectedCheckbox(m_localRadio);
				bDirty = true;		
			}
		}			
		
		values = (Vector) data.get("arec");
		if (values != null)
		{
			for (int i = 0; i < values.size(); i++)
			{
				String str = (String) values.elementAt(i);

				// Each string is split on tabs, the inverse of the A format built by checkData.
				// The first and third fields become name and IP, and the middle field is skipped.
				// Strings with fewer than three fields are ignored. Rows are appended to whatever
				// the grid already holds, without a duplicate check.
				StringTokenizer token = new StringTokenizer(str, "\t");
				if (token.countTokens() >= 3)
				{
					String[] listData = new String[2];
					listData[0] = token.nextToken();
					token.nextToken();
					listData[1] = token.nextToken();
					m_listTable.addRow(listData);
				}
			}
		}

	}
	//+---------------------------------------------------------------------------
	//
	//  Method:     GetData
	//
	//	Retrieves data from the UI
	//	parameters: none
	//
	//----------------------------------------------------------------------------
	public Hashtable GetData()
	{
		// Returns null when the A-record vector is empty; otherwise it returns both vectors under
		// "arec" and "nsrec".
		if ( m_vARecs.size() > 0 )
		{
		  	Hashtable data = new Hashtable();
			data.put("arec", m_vARecs);
		  	data.put("nsrec", m_vNSRecs);
		  	return data;
		}
		else
			return null;
	}

	//+---------------------------------------------------------------------------
	//
	//  Method:     IsDirty()
	//
	//	Tells the property sheet to write out data
	//	parameters: none
	//
	//----------------------------------------------------------------------------
	public boolean IsDirty()
	{
		// True exactly when the local root zone radio is selected.
		return bDirty;
	}

	//+---------------------------------------------------------------------------
	//
	//  Method:     actionPerformed
	//
	//	Event handler for ActionListener interface
	//
	//----------------------------------------------------------------------------
	public void actionPerformed(ActionEvent ev)
	{
		Object subj = ev.getSource();

		if (subj == m_addBtn)
		{
			String[] listData = new String[2];
			listData[0] = m_nameEdit.getFQDNText();
			listData[1] = m_ipEdit.getText();

			// The fields are cleared before validation, so an entry missing the name or the IP is
			// discarded rather than left for correction.
			m_nameEdit.setText("");
			m_ipEdit.clearOctets();
			if (listData[0].length() != 0 && listData[1].length() != 0)
			{
				// An exact duplicate of an existing row is silently ignored. A new row re-enables
				// Delete in case an earlier deletion had emptied the grid.
				if (!m_listTable.rowInGrid(listData))
				{
					m_listTable.addRow(listData);
					m_delBtn.setEnabled(true);
				}
			}
		}
		else if (subj == m_delBtn)
		{
			// Only acts when there is a selection, and disables Delete once the last row is gone.
			if (m_listTable.getSelectedRows() != null)
			{
				m_listTable.delSelectedRow();
				m_listTable.deselectAll();
				if (m_listTable.getRowCount() == 0)
					m_delBtn.setEnabled(false);
			}			
		}
	}
	
	//+---------------------------------------------------------------------------
	//
	//  Method:     mouse events
	//
	//	Event handler for MouseListener interface
	//
	//----------------------------------------------------------------------------
	public void mouseClicked(MouseEvent event)
	{
		// A double-click moves the focused row out of the grid and back into the edit fields for
		// editing. A focus row of -1 means none is set, and the click is ignored.
		if (event.getClickCount() == 2)
		{
			int row = m_listTable.getFocusRow();
			if (row != -1)
			{
				String str[] = m_listTable.getRowData(row);
				m_listTable.deleteRow(row);
				m_listTable.deselectAll();
				m_nameEdit.setText(str[0]);
				m_ipEdit.setText(str[1]);
				if (m_listTable.getRowCount() == 0)
					m_delBtn.setEnabled(false);					
			}			
		}
	} 
	/**
	 * The other MouseListener callbacks are not needed and do nothing.
	 */
	public void mouseEntered(MouseEvent event) {}
	public void mouseExited(MouseEvent event) {}
	public void mousePressed(MouseEvent event) {}
	public void mouseReleased(MouseEvent event) {}

	//+---------------------------------------------------------------------------
	//
	//  Method:     itemStateChanged()
	//
	//	Event handling of state changes, i.e. Checkboxes
	//
	//----------------------------------------------------------------------------
	public void itemStateChanged(ItemEvent ev)
	{
		Object subj = ev.getSource();
		// Only SELECTED events change the flag. The DESELECTED event of the radio that loses
		// selection is ignored, because the newly selected one reports its own change.
		if (subj == m_defRadio && ev.getStateChange() == ItemEvent.SELECTED)
			bDirty = false;			
		else if (subj == m_localRadio && ev.getStateChange() == ItemEvent.SELECTED)
			bDirty = true;	
	}
}
