/*
 * Edits one RADIUS realm entry: a realm name, a comment, default and fallback authentication
 * checkboxes, an Attributes button and a list of aliases. SetData fills the controls from a table
 * whose values are Vectors of strings, and marks the page as editing an existing entry, which
 * locks the realm name. checkData copies the controls into string fields through UpdateData and
 * validates the name and aliases. GetData reads those string fields, so checkData (or UpdateData)
 * must run before it. Attribute edits come back from a separate dialog through AttribAdapter into
 * m_newData, which GetData then extends and returns.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class allows a user to change the properties of a RADIUS realm.
 */
public class RADIUSRlmPropPage extends java.awt.Panel implements ActionListener, ItemListener {

  /**
   * Constructs the properties page.
   *
   *
   * @param parentWnd The frame that created this page.
   */
    public RADIUSRlmPropPage(Frame parentWnd) {
        super();

        m_parentWnd = parentWnd;
        // Starts as a new realm; only SetData with a non-empty table clears this, which turns off
        // the duplicate-name check in checkData.
        newItem = true;
        m_data = null;
        m_newData = null;
        m_gb = new GridBagLayout();
        // One constraints object is reused for every component on this page, so each field keeps
        // whatever the previous step left unless reset. GridBagLayout.setConstraints copies the
        // current values, so later changes don't affect components already added.
        m_const = new GridBagConstraints();
        setLayout(m_gb);
        // Runs BuildAliasPanel at its end, so the alias box is added last and sits below the data
        // fields.
        BuildDataPanel();
    }

  /**
   * Constructs the panel that displays the property data.
   */
    private void BuildDataPanel() {
        m_realmLbl = new MILabel("Realm Name");
        m_realmEdit = new MITextField(20);
        m_realmEdit.setTextType(5);

        m_DefaultChk = new MICheckbox("Set as default authentication method");
        m_DefaultChk.addItemListener(this);

        m_FallbkChk = new MICheckbox("Set as fallback authentication method");
        m_FallbkChk.addItemListener(this);

        m_commentLbl = new MILabel("Comment");
        m_commentEdit = new MITextField(20);
        m_commentEdit.setTextType(5);

        Panel p1 = new Panel(new FlowLayout());

        m_attribBtn = new MIButton("Attributes");
        m_attribBtn.addActionListener(this);
        p1.add(m_attribBtn);

        m_const.fill = GridBagConstraints.HORIZONTAL;
        m_const.anchor = GridBagConstraints.WEST;
        m_const.insets = new Insets(10, 35, 3, 2);
        // RELATIVE makes the label next-to-last in its row, and the field added next with
        // REMAINDER closes that row, so each label and field share one line.
        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_const.gridheight = 1;
        m_const.weightx = 0.5;
        m_gb.setConstraints(m_realmLbl, m_const);
        this.add(m_realmLbl);

        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.insets = new Insets(3, 2, 3, 35);
        m_const.weightx = 1.0;
        m_gb.setConstraints(m_realmEdit, m_const);
        this.add(m_realmEdit);

        m_const.gridwidth = GridBagConstraints.RELATIVE;
        m_const.insets = new Insets(3, 35, 10, 2);
        m_const.weightx = 0.5;
        m_gb.setConstraints(m_commentLbl, m_const);
        this.add(m_commentLbl);

        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.insets = new Insets(3, 2, 10, 35);
        m_const.weightx = 1.0;
        m_gb.setConstraints(m_commentEdit, m_const);
        this.add(m_commentEdit);

        m_const.insets = new Insets(1, 35, 10, 2);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(m_DefaultChk, m_const);
        this.add(m_DefaultChk);

        m_const.insets = new Insets(1, 35, 10, 2);
        // gridwidth is still REMAINDER from the line above, so this checkbox also gets a full row
        // of its own.
        m_gb.setConstraints(m_FallbkChk, m_const);
        this.add(m_FallbkChk);

        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_const.insets = new Insets(3, 35, 10, 35);
        m_const.weightx = 1.0;
        m_gb.setConstraints(p1, m_const);
        this.add(p1);

        // The alias panel is added with m_const as left here. BuildAliasPanel overrides only the
        // insets and gridwidth, so the panel keeps HORIZONTAL fill and weightx 1.0.
        BuildAliasPanel();
    }

  /**
   * Constructs the panel that displays the aliases.
   */
    private void BuildAliasPanel() {
        NdBorderPanel p1 = new NdBorderPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();

        p1.setLayout(gb);
        p1.setLabel("Aliases (Optional)");
        p1.setLabelFont(dfInfo.DEF_FONT);
        m_aliasLbl = new MILabel("Alias");
        gc.insets = new Insets(3, 3, 3, 3);
        gc.anchor = GridBagConstraints.EAST;
        gc.fill = GridBagConstraints.NONE;
        gb.setConstraints(m_aliasLbl, gc);
        p1.add(m_aliasLbl);

        m_aliasEdit = new MITextField(20);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gb.setConstraints(m_aliasEdit, gc);
        p1.add(m_aliasEdit);

        Panel p2 = new Panel(new FlowLayout(FlowLayout.LEFT));

        m_addBtn = new MIButton("Add");
        m_addBtn.addActionListener(this);
        m_remBtn = new MIButton("Remove");
        m_remBtn.addActionListener(this);
        p2.add(m_addBtn);
        p2.add(m_remBtn);

        // RELATIVE for the button strip and REMAINDER for the list put the Add/Remove buttons and
        // the list on the same row, after the alias label and edit box row.
        gc.gridwidth = GridBagConstraints.RELATIVE;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.CENTER;
        gb.setConstraints(p2, gc);
        p1.add(p2);

        m_aliasList = new MIList(4, false);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gb.setConstraints(m_aliasList, gc);
        p1.add(m_aliasList);

        m_const.insets = new Insets(3, 15, 3, 15);
        m_const.gridwidth = GridBagConstraints.REMAINDER;
        m_gb.setConstraints(p1, m_const);
        this.add(p1);
    }

  /**
   * Implementation of the ActionListener interface. Called when an event occurs
   * on one of the buttons.
   *
   *
   * @param event The event that occured.
   */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();

        if (source == m_attribBtn) {
            RADIUSAttribDlg attr = new RADIUSAttribDlg(m_parentWnd);

            // m_newData is set only after the attribute dialog was accepted, so reopening it shows
            // the latest accepted values rather than the original ones.
            if (m_newData == null) {
                attr.SetData(m_data);
            } else {
                attr.SetData(m_newData);
            }
            // The adapter keeps a reference to this page so it can store the dialog's data in
            // m_newData.
            attr.addWindowListener(new AttribAdapter(this));
            attr.setVisible(true);
        }
        if (source == m_addBtn) {
            String temp = m_aliasEdit.getText().trim();

            if ((temp == null) || (temp.length() == 0)) {
                MITools.postmsg(m_parentWnd, "ERROR", "You must enter an Alias in the edit box before attempting an add.");
                return;
            } else {
                // bDup acts as a general reject flag. A case-insensitive match, a reserved name or
                // the realm's own name all prevent the insert. For example, with "sales" listed,
                // typing " Sales " trims to "Sales", matches, and nothing is added.
                boolean bDup = false;

                for (int i = 0; i < m_aliasList.getItemCount(); i++) {
                    if (temp.equalsIgnoreCase(m_aliasList.getItem(i))) {
                        bDup = true;
                        break;
                    }
                }
                // This test runs even when a duplicate was already found, so a reserved name still
                // gets its own message.
                if (temp.equalsIgnoreCase("unknown") || temp.equalsIgnoreCase("default")) {
                    MITools.postmsg(m_parentWnd, "ERROR", "'" + temp + "' is a reserved name and cannot be used.");
                    bDup = true;
                }
                else if (temp.equalsIgnoreCase(m_realmEdit.getText())) {
                    MITools.postmsg(m_parentWnd, "ERROR", "An alias cannot have the same name as the realm itself");
                    bDup = true;
                }
                if (bDup == false) {
                    // Aliases are stored in lowercase, the same form SetData uses when loading
                    // them, so the list stays consistent.
                    m_aliasList.insert(temp.toLowerCase());
                }
                // The edit box is cleared and refocused whether or not the alias was accepted.
                m_aliasEdit.setText("");
                m_aliasEdit.requestFocus();
            }
        } else if (source == m_remBtn) {
            int sel = m_aliasList.getSelectedIndex();

            if (sel < 0) {
                MITools.postmsg(m_parentWnd, "ERROR", "You must select an Alias before attempting a delete.");
                return;
            } else {
                m_aliasList.delItem(sel);
            }
        }
    }

  /**
   * Implementation of the ItemListener interface.
   *
   *
   * @param event
   */
    public void itemStateChanged(ItemEvent event) {
    }
	

	/**
	 * Copies the controls into the string fields that checkData validates and GetData writes. Each
	 * checkbox becomes "1" when checked, otherwise "0".
	 */
	public void UpdateData() {
		m_realmStr = m_realmEdit.getText();
		if (m_FallbkChk.getState())
			m_fallbkAuthMeth = "1";
		else
			m_fallbkAuthMeth = "0";

		if (m_DefaultChk.getState())
			m_defAuthMeth = "1";
		else
			m_defAuthMeth = "0";

		m_commentStr = m_commentEdit.getText();
	}

  /**
   * Validates the entered realm name and aliases.
   *
   *
   * @return true if the data is valid.
   */
    public boolean checkData() {
        // Refreshing the fields first means both the checks below and a later GetData use the
        // current control values.
        UpdateData();
        m_err = new MIErrorDlg(m_parentWnd, "RADIUS Realm Error", "");
        if (m_realmStr.length() == 0) {
            m_err.SetError("You must enter name for this realm.");
            m_err.setVisible(true);
            m_realmEdit.requestFocus();
            return false;
		}
		else if (m_realmStr.equalsIgnoreCase("unknown") || m_realmStr.equalsIgnoreCase("default")) {
			m_err.SetError("'" + m_realmStr + "' is a reserved name and cannot be used.");
            m_err.setVisible(true);
            m_realmEdit.requestFocus();
			return false;
		}

	  // Only new realms are checked for a clashing name; an existing entry's name field is
	  // disabled by SetData, so its name cannot change.
	  if (newItem && RADIUSUtil.DupRadiusEntries(m_parentWnd, m_realmStr))
		  {
			  m_realmEdit.requestFocus();
			  return false;
		  }

	  Vector aliasVec = new Vector();
	  for (int i = 0; i < m_aliasList.getItemCount(); i++)
		  {
			aliasVec.addElement(m_aliasList.getItem(i));
		  }

	  if (!aliasVec.isEmpty()) // do we have a valid aliases
		  {
			// m_ldapParent is only set by SetData, so for a new realm it is still null here. The
			// call returns the offending alias, or null when the aliases pass.
			String fail = RADIUSUtil.DupRadiusEntries(m_parentWnd, m_ldapParent, m_realmStr, aliasVec, newItem);
			if (fail != null) // fail contains the offending alias
				{

					// select the offending alias
					for (int i = 0; i < m_aliasList.getItemCount(); i++) {
						// Matching ignores case, so the lowercase list entry is found and selected
						// for the user.
						if (fail.equalsIgnoreCase(m_aliasList.getItem(i))) {
							m_aliasList.select(i);
							break;
						}
					}
					return false;
				}
		  }

	  // These removals happen only once every check above has passed. They run on each successful
	  // call, so calling checkData again repeats them.
	  if(m_FallbkChk.getState())
		  RADIUSUtil.removeFallbkAuth(m_parentWnd);

	  if(m_DefaultChk.getState())
		  RADIUSUtil.removeDefAuth(m_parentWnd);

	  return true;

	}


    /**
     * A null or empty table does nothing and leaves the page as a new item. For each key, only the
     * first element of its Vector is read, except for aliases, which uses all elements.
     */
    public void SetData(Hashtable hash) {
        Vector vec;

        if ((hash != null) && !hash.isEmpty()) {
            newItem = false;
            m_data = hash;

	    vec = (Vector)hash.get("id");

            if (vec != null) {
                String s = MITools.getObjId((String)vec.elementAt(0));
                // Everything from the last " Using " onward is dropped. For example, "A Using B
                // Using C" becomes "A Using B". A match at position 0 leaves the string whole.
                int index = s.lastIndexOf(" Using ");

                if (index > 0) {
                    s = s.substring(0, index);
                }
                if (s != null && s.length() > 0) {
                    m_ldapParent = s;
                }
            }

            vec = (Vector)hash.get("cn");

            if (vec != null) {
				m_realmStr = (String)vec.elementAt(0);
                m_realmEdit.setText(m_realmStr);
				// Locks the name of an existing entry, which is why checkData skips the
				// duplicate-name check when newItem is false.
				m_realmEdit.setEnabled(false);
			}

            vec = (Vector)hash.get("comment");

            if (vec != null) {
				m_commentStr = (String)vec.elementAt(0);
                m_commentEdit.setText(m_commentStr);
			}

            vec = (Vector)hash.get("defauthmeth");

            if (vec != null) {
                m_defAuthMeth = (String)vec.elementAt(0);
				// Only the value "1" checks the box; any other value leaves it in its default
				// state.
				if (m_defAuthMeth.equalsIgnoreCase("1"))
					m_DefaultChk.setState(true);
			}

            vec = (Vector)hash.get("fallbkauthmeth");
            if (vec != null) {
                m_fallbkAuthMeth = (String)vec.elementAt(0);
				if (m_fallbkAuthMeth.equalsIgnoreCase("1"))
					m_FallbkChk.setState(true);
			}

            vec = (Vector)hash.get("aliases");
            if (vec != null) {
				for (int i = 0; i < vec.size(); i++)
					{
						String s = (String)vec.elementAt(i);
						m_aliasList.insert(s.toLowerCase());
					}
			}
        }
    }

  /**
   * Forces the user entered properties into a Hashtable.
   *
   *
   * @return newDataHash The changed properties.
   */
    public Hashtable GetData() {
        Hashtable newDataHash;

        // If attribute data was accepted, that same table is filled and returned. The dialog's
        // keys are kept, and any matching keys are overwritten by this page's values.
        if (m_newData == null) {
            newDataHash = new Hashtable();
        } else {
            newDataHash = m_newData;
        }

	 // Every value is wrapped in a one-element Vector, the same shape SetData reads.
	 Vector vec = new Vector(1);
	 vec.addElement(m_realmStr);
	 newDataHash.put("cn", vec);

	 vec = new Vector(1);
	 vec.addElement(m_commentStr);
	 newDataHash.put("comment", vec);

	 vec = new Vector(1);
	 // These fields stay null until UpdateData has run. After UpdateData they always hold "1" or
	 // "0", so the length test passes.
	 if (m_defAuthMeth.length() > 0)
		 {
			vec.addElement(m_defAuthMeth);
			newDataHash.put("defAuthMeth", vec);
		 }

	 vec = new Vector(1);
	 if (m_fallbkAuthMeth.length() > 0)
		 {
			vec.addElement(m_fallbkAuthMeth);
			newDataHash.put("fallbkAuthMeth", vec);
		 }

	 vec = new Vector();
	 // Aliases are written in list order, exactly as shown in the list.
	 int limit = m_aliasList.getItemCount();
	 if (limit != 0) // aliases
		 {
			for (int i = 0; i < limit; i++)
				{
					vec.addElement(m_aliasList.getItem(i));
				}
		 }
	 else
		 vec.addElement(""); // an empty alias entry when the list is empty
	 newDataHash.put("aliases", vec);

        return newDataHash;
    }

  /**
   * Handles a window event coming from the attribute dialog. Stores the
   * dialog's data in the page when the dialog is closing after OK.
   *
   *
   * @param event The event that occured.
   */
    static class AttribAdapter extends WindowAdapter
    {
        /**
         * Handles an event when attribute dialog has ended. Sets the changed
         * values in the property page.
         *
         *
         * @param event The event that occured.
         */
        public void windowClosing(WindowEvent event) {
            RADIUSAttribDlg attr;

            // The cast holds because this adapter is only attached to a RADIUSAttribDlg in
            // actionPerformed.
            attr = (RADIUSAttribDlg)(event.getSource());

            // Replaces m_newData as a whole each time the dialog closes with OK.
            if (attr.GetButtonPressed() == 1)
                page.m_newData = attr.GetData();
        }

      /**
       * Class constructor.
       *
       *
       * @param p The property page to store the attribute data in.
       */
	 AttribAdapter(RADIUSRlmPropPage p) {
		super();
		
		// The adapter class is static, so it needs this explicit page reference to write
		// m_newData.
		page = p;
	}

        private RADIUSRlmPropPage page;
    }


    private Frame          m_parentWnd;
    /**
     * Package-visible flag: true until SetData loads a non-empty table.
     */
    boolean                newItem;
	
	// aliases
	private MIList          m_aliasList;
    private MILabel         m_aliasLbl;
    /**
     * Holds "1" or "0" after UpdateData, or the stored value loaded by SetData.
     */
    private String          m_defAuthMeth;	
    private String          m_fallbkAuthMeth;	
	private MITextField		m_aliasEdit;
    private MIButton        m_addBtn,
                            m_remBtn;
	private GridBagLayout  m_gb;
    private GridBagConstraints m_const;
	private MILabel m_realmLbl;
	private MILabel m_commentLbl;
	private MITextField m_realmEdit;
	private MITextField m_commentEdit;
	private MIButton m_attribBtn;
	private MICheckbox m_DefaultChk;
	private MICheckbox m_FallbkChk;
	/**
	 * The table given to SetData; it is passed to the attribute dialog until m_newData exists.
	 */
	protected Hashtable m_data;
	/**
	 * The latest data accepted in the attribute dialog; it stays null until then and is reused by
	 * GetData.
	 */
	protected Hashtable m_newData;

    private String m_realmStr;
    private String m_commentStr;	
    /**
     * Prefix of the entry's id, set only by SetData and passed to the alias duplicate check.
     */
    private String m_ldapParent;
    private MIErrorDlg m_err;
}
