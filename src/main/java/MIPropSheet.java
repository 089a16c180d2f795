import COM.zenvenix.ui.containers.NdTab;
import COM.zenvenix.ui.containers.NdTabPanel;
import COM.zenvenix.ui.containers.NdTabSet;
import COM.zenvenix.ui.containers.NdTabSetEvent;
import COM.zenvenix.ui.containers.NdTabSetListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A tabbed property dialog with OK, Cancel, Apply and Help buttons. Attribute values are kept as
 * Vectors of Strings: m_propData holds what SetData loaded, and m_newData holds the edited values
 * that GetData returns.
 */
public class MIPropSheet extends Dialog implements ActionListener,
		NdTabSetListener {

	protected int m_btnPressed = -1;
	/**
	 * Stays -1 until OK or Cancel succeeds. While it is -1, closing the window from its frame runs
	 * OnCancel, which clears both tables.
	 */
	protected int m_closeMethod = -1;
	protected MIButton m_okBtn;
	protected MIButton m_cancelBtn;
	protected MIButton m_applyBtn;
	protected MIButton m_helpBtn;
	protected NdTabPanel m_tabCtrl;
	protected NdTabSet m_tabSet;
	protected Hashtable m_propData;
	protected Hashtable m_newData;
	private Frame m_parentWnd;
	private NdTab m_currTab;
	protected String[] m_lvdata;
	/**
	 * Static, so it is shared by every sheet, and each constructor resets it to true.
	 */
	private static boolean m_bCheck;
	protected Vector m_tabList = new Vector();
	protected Vector m_ndtabs = new Vector();

	public static final int OK_BTN = 1;
	public static final int CANCEL_BTN = 2;
	public static final int APPLY_BTN = 3;
	public static final int HELP_BTN = 4;

	static class SheetAdapter extends WindowAdapter {
		private MIPropSheet sheet;

		SheetAdapter(MIPropSheet cc) {
			sheet = cc;
		}

		/**
		 * Closing from the frame counts as Cancel. actionPerformed sets m_closeMethod to 1 before
		 * it sends its own close event, so OnCancel does not run twice.
		 */
		public void windowClosing(WindowEvent evt) {
			if (sheet.m_closeMethod == -1) {
				sheet.OnCancel();
			}
			super.windowClosing(evt);
		}
	}

	/**
	 * Both constructors build the same 425 by 445 fixed-size dialog. This one lets the caller pick
	 * modality, while the other is always modal.
	 */
	public MIPropSheet(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		super.setSize(425, 445);
		super.setResizable(false);

		addWindowListener(new SheetAdapter(this));
		m_closeMethod = -1;
		m_parentWnd = parent;
		m_currTab = null;
		m_bCheck = true;
		m_propData = new Hashtable();
		m_newData = new Hashtable();

		// Create and add page controls
		AddItems();
	}

	public MIPropSheet(Frame parent, String title) {
		super(parent, title, true);
		super.setSize(425, 445);
		super.setResizable(false);

		addWindowListener(new SheetAdapter(this));
		m_closeMethod = -1;
		m_parentWnd = parent;
		m_currTab = null;
		m_bCheck = true;
		m_propData = new Hashtable();
		m_newData = new Hashtable();

		// Create and add page controls
		AddItems();
	}

	/**
	 * Centers the dialog over the parent and then clamps it to the screen. Example: parent x 100
	 * and width 400 with dialog width 425 gives 100 + (400 - 425) / 2 = 88. The left and top
	 * clamps run first, so a dialog larger than the screen ends with its right or bottom edge on
	 * the screen edge.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			Dimension loExtent = super.getToolkit().getScreenSize();

			Rectangle parentRect = m_parentWnd.getBounds();
			Rectangle thisRect = super.getBounds();

			int xPos = parentRect.x
					+ (parentRect.width - thisRect.width) / 2;
			int yPos = parentRect.y
					+ (parentRect.height - thisRect.height) / 2;
			if (xPos < 0) {
				xPos = 0;
			}
			if (xPos + thisRect.width > loExtent.width) {
				xPos = loExtent.width - thisRect.width;
			}

			if (yPos < 0) {
				yPos = 0;
			}
			if (yPos + thisRect.height > loExtent.height) {
				yPos = loExtent.height - thisRect.height;
			}
			super.setLocation(xPos, yPos);
		}
		super.setVisible(visible);
	}

	// Add a tab to the control
	public void AddTab(String tabName, Panel panelID) {
		// The first tab added becomes m_currTab, and onTabSetEvent checks selection changes only
		// once it is set. m_tabList and m_ndtabs grow in parallel, one entry per call.
		NdTab tab = new NdTab(tabName);
		m_tabSet.addTab(tab, panelID);

		if (m_currTab == null)
			m_currTab = tab;

		m_tabList.addElement(panelID);
		m_ndtabs.addElement(tab);
	}

	// Set Number of rows for the control
	public void SetRowCnt(int rowCnt) {
		// Tabs stretch to fill the row only when there is a single row.
		m_tabCtrl.setRowCount(rowCnt);

		// Set stretch based on number of rows
		if (rowCnt == 1)
			m_tabCtrl.setStretch(1);
		else
			m_tabCtrl.setStretch(0);
	}

	// Enable/disable the given tab
	public void EnableTab(String tabName, boolean enable) {
		// Find the tab by tab name and enable or disable it
		for (int i = 0; i < m_ndtabs.size(); i++) {
			// Every tab with this label is changed, so tabs with duplicate labels all change
			// together. tabName must not be null.
			NdTab tab = (NdTab) m_ndtabs.elementAt(i);
			String lsLabel = tab.getLabel();

			if (lsLabel.compareTo(tabName) == 0) {
				m_tabSet.setEnabled(tab, enable);
			}
		}
		m_tabCtrl.repaint();
	}

	// Show/hide the button
	public void ShowButton(int btnID, boolean show) {
		// Hiding also disables, so a hidden button cannot fire. Unknown IDs are ignored.
		switch (btnID) {
		case OK_BTN:
			m_okBtn.setVisible(show);
			m_okBtn.setEnabled(show);
			break;
		case CANCEL_BTN:
			m_cancelBtn.setVisible(show);
			m_cancelBtn.setEnabled(show);
			break;
		case APPLY_BTN:
			m_applyBtn.setVisible(show);
			m_applyBtn.setEnabled(show);
			break;
		case HELP_BTN:
			m_helpBtn.setVisible(show);
			m_helpBtn.setEnabled(show);
			break;
		default:
			break;
		}
	}

	public void setReadOnly() {
		// Only OK is hidden, and Apply stays usable.
		ShowButton(OK_BTN, false);
	}

	// Set the button text
	public void SetBtnText(int btnID, String text) {
		// An unknown btnID relabels the Apply button.
		switch (btnID) {
		case OK_BTN:
			m_okBtn.setLabel(text);
			break;
		case CANCEL_BTN:
			m_cancelBtn.setLabel(text);
			break;
		case APPLY_BTN:
			m_applyBtn.setLabel(text);
			break;
		case HELP_BTN:
			m_helpBtn.setLabel(text);
			break;
		default:
			m_applyBtn.setLabel(text);
			break;
		}
	}

	/*
	 * Since this class implements the ActionListener we have a actionPerformed
	 * method. This gets the source of the ActionEvent and takes the appropriate
	 * action based on the button pressed.
	 */
	public void actionPerformed(ActionEvent evt) {
		// OK and Cancel close only when their handler returns true, so a subclass can keep the
		// dialog open by returning false. m_closeMethod is set before the close event is sent so
		// the window listener skips OnCancel. Apply does not close the sheet: it sends window
		// event 203 after OnApply.
		Object eventObj = evt.getSource();

		// // Handle OK Button pressed
		if (eventObj == m_okBtn) {
			if (OnOK()) {
				m_closeMethod = 1;
				m_btnPressed = OK_BTN;
				this.setCursor(dfInfo.WAIT_CURSOR);
				dispatchEvent(new WindowEvent(this, Event.WINDOW_DESTROY));
				this.setCursor(dfInfo.DEFAULT_CURSOR);
			}
		} else if (eventObj == m_cancelBtn) {
			// Handle Cancel Button pressed
			if (OnCancel()) {
				m_closeMethod = 1;
				m_btnPressed = CANCEL_BTN;

				dispatchEvent(new WindowEvent(this, Event.WINDOW_DESTROY));
				this.dispose();
			}
		} else if (eventObj == m_applyBtn) {
			// Handle Apply Button pressed
			OnApply(); // Custom processing
			dispatchEvent(new WindowEvent(this, 203));
		} else if (eventObj == m_helpBtn) {
			// Handle Help Button pressed
			OnHelp();
		}
	}

	/**
	 * Override to validate. Returning false keeps the dialog open.
	 */
	protected boolean OnOK() {
		m_btnPressed = OK_BTN;
		return true;
	}

	/**
	 * Clears both tables, so GetData returns null afterwards. This also runs when the window is
	 * closed from its frame.
	 */
	protected boolean OnCancel() {
		m_btnPressed = CANCEL_BTN;
		if (m_propData != null)
			m_propData.clear();

		if (m_newData != null)
			m_newData.clear();

		return true;
	}

	protected void OnApply() {
	}

	protected void OnHelp() {
	}

	protected void OnSelChanging(String currTabName) {
	}

	/**
	 * Receives the label of the tab being left. Returning false puts the selection back on that
	 * tab, and OnSelChanging is then not called.
	 */
	protected boolean OnSelChanged(String currTabName) {
		return true;
	}

	public NdTab GetCurrTab() {
		return m_currTab;
	}

	public void SetCurrTab(String tabName) {
		m_tabCtrl.setSelectedTab(tabName);
	}

	// /////////////////////////
	// Add the methods for the pge controls
	// /////////////////////////
	private void AddItems() {
		// // Create the panel with FlowLayout for the buttons
		Panel loBtnPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));

		// // Create and add the buttons
		m_okBtn = new MIButton("OK");
		m_okBtn.addActionListener(this);
		m_cancelBtn = new MIButton("Cancel");
		m_cancelBtn.addActionListener(this);
		m_applyBtn = new MIButton("Apply");
		m_applyBtn.addActionListener(this);
		m_helpBtn = new MIButton("Help");
		m_helpBtn.addActionListener(this);

		loBtnPanel.add(m_okBtn);
		loBtnPanel.add(m_cancelBtn);
		loBtnPanel.add(m_applyBtn);
		loBtnPanel.add(m_helpBtn);

		// // Add the tab control
		m_tabCtrl = new NdTabPanel();
		m_tabSet = new NdTabSet();

		m_tabSet.setFont(dfInfo.DEF_FONT);
		m_tabSet.setSelectedFont(dfInfo.DEF_FONT);

		// Add property sheet events
		m_tabSet.addNdTabSetListener(this);

		m_tabCtrl.setTabSet(m_tabSet, 0);

		// The page gets this sheet so it can read the sheet's current tab.
		m_tabCtrl.setTabPage(new MITabPage(this));

		// Add tab control and buttons to the parent dialog
		super.add(BorderLayout.CENTER, m_tabCtrl);
		super.add(BorderLayout.SOUTH, loBtnPanel);
	}

	// Overriden from NdTabSetListener
	public void onTabSetEvent(NdTabSetEvent evt) {
		// Check for tab change event i.e. ID = 2020
		NdTab tab = evt.getTab();

		int id = evt.getID();

		// m_bCheck is false while the sheet restores the old selection itself, so the event that
		// causes is not checked again.
		if ((id == NdTabSetEvent.TABSELECTED)
				&& (m_currTab != null && m_bCheck)) {
			String currTab = m_currTab.getLabel();

			if (OnSelChanged(currTab)) {
				String newTab = tab.getLabel();
				OnSelChanging(newTab);

				m_currTab = tab;
			} else {
				m_bCheck = false;
				m_tabCtrl.setSelectedTab(m_currTab.getLabel());
				m_bCheck = true;
			}
		}
	}

	// Get value of the given attribute from the internal hashtab
	protected Vector GetValue(String attrType) {
		// Returns null for an attribute that was never loaded.
		return (Vector) m_propData.get(attrType);
	}

	// Get string value of the given attribute from the internal hashtab
	protected String GetStringValue(String attrType) {
		// Returns only the first value. Throws if the attribute is missing or its list is empty.
		Vector loAttrValue = (Vector) m_propData.get(attrType);
		return (String) loAttrValue.elementAt(0);
	}

	// Set value of the given attribute string into internal hashtab
	protected void SetNewValue(String attrType, Vector attrValue) {
		m_newData.put(attrType, attrValue);
	}

	// Set string value of the given attribute string into internal hashtab
	protected void SetNewValue(String attrType, String attrValue) {
		// A single value is wrapped in a one-element Vector, the form GetData expects.
		Vector loAttrValue = new Vector(1);
		loAttrValue.addElement(attrValue);

		m_newData.put(attrType, loAttrValue);
	}

	// get the new value of the given attribute in the internal hastab
	protected String GetNewStringValue(String attrType) {
		// Returns "" rather than null when there is no new value.
		Vector attrValue = null;

		attrValue = (Vector) m_newData.get(attrType);
		if (null != attrValue) {
			return (String) attrValue.elementAt(0);
		}
		return "";
	}

	// get the new values of the given attribute string in the internal hastab
	protected Vector GetNewValue(String attrType) {
		Vector attrValue = null;

		attrValue = (Vector) m_newData.get(attrType);
		if (null != attrValue) {
			return attrValue;
		}

		return null;
	}

	// Get property data of the internal hashtab
	protected Hashtable GetProperties() {
		return m_propData;
	}

	// Transfer changed attributes from the given table into m_newData
	protected void SetChangedProperties(Hashtable loProperties) {
		// Audit attributes and ?access are never copied. Values go in by reference, so m_newData
		// shares the caller's Vectors.
		if (!loProperties.isEmpty()) {
			Enumeration enu = loProperties.keys();

			while (enu.hasMoreElements()) {
				String attrType = (String) enu.nextElement();

				// skip all audit attributes
				if (attrType.compareTo("modifytimestamp") == 0)
					continue;
				else if (attrType.compareTo("modifiersname") == 0)
					continue;
				else if (attrType.compareTo("createtimestamp") == 0)
					continue;
				else if (attrType.compareTo("creatorsname") == 0)
					continue;
				else if (attrType.compareTo("?access") == 0)
					continue;

				Vector attrValue = (Vector) loProperties.get(attrType);
				m_newData.put(attrType, attrValue);
			}
		}
	}

	// Get the new changed attributes and their values
	public Hashtable GetData() {
		// Returns null, not an empty table, when nothing changed. Every value must be a Vector of
		// Strings.
		if (!m_newData.isEmpty()) {
			Hashtable hashTab = new Hashtable();
			Enumeration enu = m_newData.keys();

			// convert the Hashtable of Vector to Hashtable of String[]
			while (enu.hasMoreElements()) {
				String key = (String) enu.nextElement();

				Vector attrValue = (Vector) m_newData.get(key);
				int size = attrValue.size();
				String loValue[] = new String[size];

				for (int i = 0; i < size; i++) {
					loValue[i] = (String) attrValue.elementAt(i);
				}

				hashTab.put(key, loValue);
			}

			return hashTab;
		}

		return null;
	}

	// Set the attributes into the hashtab
	public void SetData(Hashtable hashTab) {
		// Each value may be a String or a String[]. Keys already present are overwritten and other
		// keys remain. checkAccess runs first and reaches only pages already added with AddTab.
		if (null != hashTab) {
			checkAccess(hashTab);

			Enumeration enu = hashTab.keys();

			// convert the Hashtable of String[] to Hashtable of Vector
			while (enu.hasMoreElements()) {
				String key = (String) enu.nextElement();

				Object obj = hashTab.get(key);

				if (obj instanceof String) {
					Vector lo = new Vector(1);
					lo.addElement((String) obj);
					m_propData.put(key, lo);
				} else {
					String value[] = (String[]) hashTab.get(key);
					Vector lo = new Vector();

					for (int i = 0; i < value.length; i++) {
						lo.addElement(value[i]);
					}

					m_propData.put(key, lo);
				}
			}
		}
	}

	public void setViewAccess(boolean access) {
		// true means view only: OK and every added page are disabled. false enables them again.
		m_okBtn.setEnabled(!access);

		for (int i = 0; i < m_tabList.size(); i++) {
			Panel pan = (Panel) m_tabList.elementAt(i);
			pan.setEnabled(!access);
		}
	}

	public void checkAccess(Hashtable hashTab) {
		// Editing is allowed only when the first ?access value is "A", in either case. A missing,
		// empty or other value disables OK and every added page. This method never enables
		// anything.
		boolean access = false;
		String[] value = null;

		if (null != hashTab) {
			Object accessObj = hashTab.get("?access");
			value = (accessObj instanceof String) ? new String[] { (String) accessObj }
					: (String[]) accessObj;
			if (value != null && value.length != 0 && value[0] != null
					&& value[0].length() != 0) {
				if (!value[0].equalsIgnoreCase("A"))
					access = true;
			} else {
				access = true;
			}

			if (access) {
				m_okBtn.setEnabled(false);

				for (int i = 0; i < m_tabList.size(); i++) {
					Panel pan = (Panel) m_tabList.elementAt(i);
					pan.setEnabled(false);
				}
			}
		}
	}

	// Set the LVDATA value
	public void setLVdata(String[] data) {
		m_lvdata = data;
	}

	// Get the id of the button pressed
	public int GetButtonPressed() {
		// Stays -1 until OnOK or OnCancel has run.
		return m_btnPressed;
	}
}
