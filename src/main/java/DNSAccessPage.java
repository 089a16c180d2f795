/*
 * Builds an AWT panel of three radio-button groups that choose who may query, transfer and update
 * a DNS zone or the global server, and converts between those choices and lists of access strings.
 * Loaded data flows through SetData into the per-group DNSOption vectors, and SetOptions then
 * picks the matching radio. A Configure button opens CustACLDlg for the custom choice, and
 * ACLDlgAdapter writes the dialog's entries back into the same vectors when it closes. checkData
 * turns the selected radios and custom lists into string vectors, which GetData and the
 * Get...Options methods read, so checkData must run and return true before those getters are used.
 * The constructor's boolean switches between global mode, where the inherit radios are disabled
 * and the update group is not shown, and zone-specific mode.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Dialog;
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
 * This class defines the DNS access panel
 */
public class DNSAccessPage extends java.awt.Panel
      implements ItemListener, ActionListener
{
   /**
    * Which group's custom list the Configure dialog edits; set by actionPerformed before
    * ShowCustDlg, and read by ShowCustDlg when filling the dialog and by ACLDlgAdapter when
    * storing the result.
    */
   private int m_dlgType;
   /**
    * True for zone-specific mode: it picks the title, keeps the inherit radios enabled, adds the
    * update group to the panel and makes GetData include allowupdate.
    */
   private boolean m_bShowUpdt;
   /**
    * Set only by EnableQuery (true from the constructor); when false, GetData leaves the
    * allowquery key out.
    */
   private boolean m_bTypeIsOK;

  // Layout manager
   private GridBagLayout m_gb;
   /**
    * Shared by every Build method; each sets gridheight and weighty before calling setConstraints,
    * which stores a copy, so later changes do not move panels that were already added.
    */
   private GridBagConstraints m_const;

  // Static definitions of dialog types
   protected final static int QUERY = 0;
   /**
    * These values are what m_dlgType and the dlgType argument of SetOptions hold; QUERY is 0, so
    * m_dlgType starts as QUERY.
    */
   protected final static int TRANSFER = 1;
   protected final static int UPDATE = 2;

  // Panel title label
   private MILabel m_titleLabel;

  // Radio buttons for allow query access
   private MICheckbox m_queryDefRadio;
   private MICheckbox m_queryNetRadio;
   private MICheckbox m_queryHostRadio;
   private MICheckbox m_queryCustRadio;
   private MICheckbox m_queryNoneRadio;
   private MICheckbox m_queryInhRadio;
   /**
    * The group, not the individual boxes, is what checkData, EnableQuery and SetOptions read and
    * set to decide the query mode.
    */
   private CheckboxGroup m_queryGrp;

  // Radio buttons for allow transfer access
   private MICheckbox m_transDefRadio;
   private MICheckbox m_transNetRadio;
   private MICheckbox m_transHostRadio;
   private MICheckbox m_transCustRadio;
   private MICheckbox m_transNoneRadio;
   private MICheckbox m_transInhRadio;
   private CheckboxGroup m_transGrp;

  // Radio buttons for allow update access
   private MICheckbox m_updtsDefRadio;
   private MICheckbox m_updtsNetRadio;
   private MICheckbox m_updtsHostRadio;
   private MICheckbox m_updtsCustRadio;
   private MICheckbox m_updtsNoneRadio;
   /**
    * The update group has no inherit radio, so its starting mode is Disallow All.
    */
   private CheckboxGroup m_updtsGrp;

  // Configure buttons
   private MIButton m_queryConfigBtn;
   /**
    * Each Configure button is enabled only while its group's custom radio is selected;
    * itemStateChanged, SetOptions and EnableQuery keep this in step.
    */
   private MIButton m_transConfigBtn;
   private MIButton m_updtsConfigBtn;

  // Allow and deny vectors
   private Vector m_queryAllow;
   private Vector m_queryDeny;
   private Vector m_transAllow;
   private Vector m_transDeny;
   private Vector m_updtsAllow;
   private Vector m_updtsDeny;

   private Frame m_parentWnd;
   protected Dialog m_parentDlg;

   /**
    * String access values built by checkData, one vector per group; null until checkData first
    * runs, and replaced with empty vectors at the start of every call.
    */
   private Vector m_queryAccess;
   private Vector m_transAccess;
   private Vector m_updtsAccess;

  // Vectors for getting data
  private Vector m_vQuery;
  /**
   * DNSOption lists behind the custom choice of each group: filled by SetData, replaced by
   * ACLDlgAdapter after the custom dialog, and read by ShowCustDlg and checkData.
   */
  private Vector m_vTrans;
  private Vector m_vUpdts;

  private String[] m_queryList;
  private String[] m_transList;
  private String[] m_updtsList;

  /**
   * Error dialog recreated on each checkData call and shown when a custom choice has no entries.
   */
  private MIErrorDlg m_err;

   /**
   * Window adapter class for the custom ACL dialog.
   */
   static class ACLDlgAdapter extends WindowAdapter
   {
      /**
       * The page whose custom lists this adapter replaces when the dialog closes.
       */
      private DNSAccessPage page;

     /**
      * Store the custom ACL entries for the current dialog type when applied.
      */
      public void windowClosing(WindowEvent evt)
      {
          // Results are stored only when the page sits in a server, master or master reverse
          // sheet; for any other parent, including the slave sheets, the dialog's entries are
          // dropped.
          if ( ( (page.m_parentDlg instanceof DNSSrvSheet) ||
                 (page.m_parentDlg instanceof DNSMstrSheet) ||
                 (page.m_parentDlg instanceof DNSMstrRevSheet) ) )
          { 
              // The adapter is attached only to a CustACLDlg in ShowCustDlg, so the event source
              // is that dialog.
              CustACLDlg cust = (CustACLDlg)evt.getSource();
              // Only a button result of 1 replaces the list; any other result leaves the page's
              // vectors as they were.
              if (cust.GetButtonPressed() == 1)
              {
                   // Clear existing data if any.
                  switch (page.m_dlgType)
                  {
                     // The chosen list is cleared and rebuilt rather than merged, so if the dialog
                     // returns no entries the list ends up empty and checkData later rejects the
                     // custom choice for that group.
                     case QUERY:
                        page.m_vQuery.removeAllElements();
                        Vector vAllow = cust.GetData();
                        for (int i = 0; i < vAllow.size(); i++)
                        {
                           String nextElem = (String)vAllow.elementAt(i);
                           // Each entry becomes a DNSOption under the same name that
                           // SetData(Vector) sorts on, so ShowCustDlg can read the values back
                           // with GetValue the next time the dialog opens.
                           DNSOption opt = new DNSOption("allowquery", nextElem);
                           page.m_vQuery.addElement(opt);
                        }
                        break;
                     case TRANSFER:
                        // Same replace-and-rebuild as the query case, keyed allowtransfer.
                        page.m_vTrans.removeAllElements();
                        vAllow = cust.GetData();
                        for (int i = 0; i < vAllow.size(); i++)
                        {
                           String nextElem = (String)vAllow.elementAt(i);
                           DNSOption opt = new DNSOption("allowtransfer", nextElem);
                           page.m_vTrans.addElement(opt);
                        }
                        break;
                     case UPDATE:
                        // Same again for updates, keyed allowupdate; reached only when m_dlgType
                        // is UPDATE.
                        page.m_vUpdts.removeAllElements();
                        vAllow = cust.GetData();
                        for (int i = 0; i < vAllow.size(); i++)
                        {
                           String nextElem = (String)vAllow.elementAt(i);
                           DNSOption opt = new DNSOption("allowupdate", nextElem);
                           page.m_vUpdts.addElement(opt);
                        }
                        break;
                     default:
                        break;
                  }
              }
          }
      }
   
      /**
       * Keeps a reference to the page so the static adapter can reach its private fields.
       */
      ACLDlgAdapter(DNSAccessPage page)
      {
         super();
         this.page = page;
      }
   }

   /**
    * Create an empty page with just the dialog type and parent dialog set
    * @param parentWnd pointer to parent window instance
    * @param parent pointer to parent dialog instance
    * @param bShowAllow true to show the zone specific controls
    */
   public DNSAccessPage(Frame parentWnd, Dialog parent, boolean bShowAllow)
   {
      // Both parents are kept: the frame owns the custom and error dialogs, and the dialog's class
      // decides titles, slave disabling and whether custom results are stored.
      m_parentWnd  = parentWnd;
      m_parentDlg  = parent;
      // Must be set before the Build methods run, since they read it to choose the title, the
      // inherit radios and whether the update group is added.
      m_bShowUpdt = bShowAllow;
      // Construct layout manager
      m_gb = new GridBagLayout();
      // One-column layout: fill BOTH with REMAINDER width puts each section on its own full-width
      // row, and weightx 1.0 lets the sections stretch sideways.
      m_const = new GridBagConstraints();
      m_const.fill = GridBagConstraints.BOTH;
      m_const.gridwidth = GridBagConstraints.REMAINDER;
      m_const.insets = new Insets(3, 5, 3, 5);
      m_const.weightx = 1.0;
      setLayout(m_gb);

      // Build the individual panels
      BuildTitlePanel();
      // Sections are added in this order, which is their top-to-bottom order on the panel.
      BuildQueryPanel();
      BuildTransferPanel();
      BuildUpdatesPanel();
      m_queryAllow = new Vector();
      m_queryDeny = new Vector();
      m_transAllow = new Vector();
      m_transDeny = new Vector();
      m_updtsAllow = new Vector();
      m_updtsDeny = new Vector();

      // These lists must exist before SetData, SetZone or ShowCustDlg is called; they start empty,
      // so choosing custom without loading or configuring entries fails in checkData.
      m_vQuery = new Vector();
      m_vTrans = new Vector();
      m_vUpdts = new Vector();
      // Query values are included in GetData until EnableQuery(false) is called.
      m_bTypeIsOK = true;
   }

   /**
    * Create the title label panel
    */
   private void BuildTitlePanel()
   {
      // Create the panel and layout
      Container titleCntnr = new Panel(new FlowLayout());
      // Zone-specific mode gets the zone title, and global mode gets the global one.
      if (m_bShowUpdt)
         m_titleLabel = new MILabel("Zone Specific Access Controls");
      else
         m_titleLabel = new MILabel("Global Access Controls");
      titleCntnr.add(m_titleLabel);

      // The panel not in a border container so just add it
      m_const.gridheight = 1;
      // Zero vertical weight keeps the title row at its preferred height.
      m_const.weighty = 0;
      m_gb.setConstraints(titleCntnr, m_const);
      add(titleCntnr);
   }

   /**
    * Create the query panel
    */
   private void BuildQueryPanel()
   {
      // Create the panel and layout
      NdBorderPanel borderCntnr = new NdBorderPanel();
      // Each section gets its own grid layout and constraints, independent of the page's shared
      // ones.
      GridBagLayout gbSub = new GridBagLayout();
      GridBagConstraints gbcSub = new GridBagConstraints();
      borderCntnr.setLayout(gbSub);
      borderCntnr.setLabel("Zone Queries", 4);
      borderCntnr.setLabelFont(dfInfo.DEF_FONT);

      // Build the individual components
      m_queryGrp = new CheckboxGroup();
      // Inherit starts selected, so a zone with no stored query values keeps inherit, and
      // checkData reports an empty string for it.
      m_queryInhRadio = new MICheckbox("Inherit Global Access", m_queryGrp, true);
      m_queryNoneRadio = new MICheckbox("Disallow All", m_queryGrp, false);
      m_queryDefRadio = new MICheckbox("No restrictions", m_queryGrp, false);
      m_queryNetRadio = new MICheckbox("Local Networks Only", m_queryGrp, false);
      m_queryHostRadio = new MICheckbox("Localhost Only", m_queryGrp, false);
      m_queryCustRadio = new MICheckbox("Custom Access List", m_queryGrp, false);
      // In global mode there is nothing to inherit from, so the inherit radio is disabled and No
      // restrictions becomes the starting choice.
      if (!m_bShowUpdt)
      {
         m_queryInhRadio.setEnabled(false);
         m_queryGrp.setSelectedCheckbox(m_queryDefRadio);
      }
      // This page listens to every radio so itemStateChanged can toggle the Configure button.
      m_queryInhRadio.addItemListener(this);
      m_queryNoneRadio.addItemListener(this);
      m_queryDefRadio.addItemListener(this);
      m_queryNetRadio.addItemListener(this);
      m_queryHostRadio.addItemListener(this);
      m_queryCustRadio.addItemListener(this);

      // Disabled until the custom radio is selected.
      m_queryConfigBtn = new MIButton("Configure");
      m_queryConfigBtn.setEnabled(false);
      m_queryConfigBtn.addActionListener(this);

      // Now add all the components
      gbcSub.gridwidth = 0 - 1;
      // gridwidth alternates between RELATIVE (-1) and REMAINDER (0), so each pair of radios
      // shares a row: Inherit beside Disallow All, No restrictions beside Local Networks, and
      // Localhost beside the custom row.
      gbcSub.weightx = 1.0;
      gbcSub.anchor = GridBagConstraints.WEST;
      // NONE with a WEST anchor keeps each radio at its natural size, aligned left in its cell.
      gbcSub.fill = GridBagConstraints.NONE;
      gbSub.setConstraints(m_queryInhRadio, gbcSub);
      borderCntnr.add(m_queryInhRadio);
      gbcSub.gridwidth = 0;
      gbSub.setConstraints(m_queryNoneRadio, gbcSub);
      borderCntnr.add(m_queryNoneRadio);
      gbcSub.gridwidth = 0 - 1;
      gbSub.setConstraints(m_queryDefRadio, gbcSub);
      borderCntnr.add(m_queryDefRadio);
      gbcSub.gridwidth = 0;
      gbSub.setConstraints(m_queryNetRadio, gbcSub);
      borderCntnr.add(m_queryNetRadio);
      gbcSub.gridwidth = 0 - 1;
      // gridheight REMAINDER marks Localhost and the custom container as the last row of the
      // section.
      gbcSub.gridheight = 0;
      gbSub.setConstraints(m_queryHostRadio, gbcSub);
      borderCntnr.add(m_queryHostRadio);

      // The custom radio and the Configure button share one cell in a left-aligned flow with no
      // horizontal gap, so the button sits right after its radio.
      Container custCntnr = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 2));
      custCntnr.add(m_queryCustRadio);
      custCntnr.add(m_queryConfigBtn);
      gbcSub.gridwidth = 0;
      gbSub.setConstraints(custCntnr, gbcSub);
      borderCntnr.add(custCntnr);

      // Now add the container
      m_const.gridheight = 3;
      // Zero vertical weight keeps the section at its preferred height; gridheight is set before
      // setConstraints takes its copy.
      m_const.weighty = 0;
      m_gb.setConstraints(borderCntnr, m_const);
      add(borderCntnr);
   }

   /**
    * Create the transfer panel
    */
   private void BuildTransferPanel()
   {
      // Create the panel and layout
      NdBorderPanel borderCntnr = new NdBorderPanel();
      // Built the same way as the query section, with its own group, Configure button and
      // two-column radio grid.
      GridBagLayout gbSub = new GridBagLayout();
      GridBagConstraints gbcSub = new GridBagConstraints();
      borderCntnr.setLayout(gbSub);
      borderCntnr.setLabel("Zone Transfers", 4);
      borderCntnr.setLabelFont(dfInfo.DEF_FONT);

      m_transGrp = new CheckboxGroup();
      m_transInhRadio = new MICheckbox("Inherit Global Access", m_transGrp, true);
      m_transNoneRadio = new MICheckbox("Disallow All", m_transGrp, false);
      m_transDefRadio = new MICheckbox("No restrictions", m_transGrp, false);
      m_transNetRadio = new MICheckbox("Local Networks Only", m_transGrp, false);
      m_transHostRadio = new MICheckbox("Localhost Only", m_transGrp, false);
      m_transCustRadio = new MICheckbox("Custom Access List", m_transGrp, false);
      // Global mode disables inherit and starts on No restrictions, as for queries.
      if (!m_bShowUpdt)
      {
         m_transInhRadio.setEnabled(false);
         m_transGrp.setSelectedCheckbox(m_transDefRadio);
      }
      m_transInhRadio.addItemListener(this);
      m_transNoneRadio.addItemListener(this);
      m_transDefRadio.addItemListener(this);
      m_transNetRadio.addItemListener(this);
      m_transHostRadio.addItemListener(this);
      m_transCustRadio.addItemListener(this);

      // Enabled only through the custom radio or SetOptions.
      m_transConfigBtn = new MIButton("Configure");
      m_transConfigBtn.setEnabled(false);
      m_transConfigBtn.addActionListener(this);

      // Now add all the components
      gbcSub.gridwidth = 0 - 1;
      gbcSub.weightx = 1.0;
      gbcSub.anchor = GridBagConstraints.WEST;
      gbcSub.fill = GridBagConstraints.NONE;
      gbSub.setConstraints(m_transInhRadio, gbcSub);
      borderCntnr.add(m_transInhRadio);
      gbcSub.gridwidth = 0;
      gbSub.setConstraints(m_transNoneRadio, gbcSub);
      borderCntnr.add(m_transNoneRadio);
      gbcSub.gridwidth = 0 - 1;
      gbSub.setConstraints(m_transDefRadio, gbcSub);
      borderCntnr.add(m_transDefRadio);
      gbcSub.gridwidth = 0;
      gbSub.setConstraints(m_transNetRadio, gbcSub);
      borderCntnr.add(m_transNetRadio);
      gbcSub.gridwidth = 0 - 1;
      gbcSub.gridheight = 0;
      gbSub.setConstraints(m_transHostRadio, gbcSub);
      borderCntnr.add(m_transHostRadio);

      // Holds the custom radio and its Configure button in one grid cell.
      Container configCntnr = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 2));
      configCntnr.add(m_transCustRadio);
      configCntnr.add(m_transConfigBtn);
      gbcSub.gridwidth = 0;
      gbSub.setConstraints(configCntnr, gbcSub);
      borderCntnr.add(configCntnr);

      // Now add the container
      m_const.gridheight = 3;
      m_const.weighty = 0;
      m_gb.setConstraints(borderCntnr, m_const);
      add(borderCntnr);
   }

   /**
    * Create the updates/DDNS panel
    */
   private void BuildUpdatesPanel()
   {
      // Create the panel and layout
      NdBorderPanel borderCntnr = new NdBorderPanel();
      GridBagLayout gbSub = new GridBagLayout();
      GridBagConstraints gbcSub = new GridBagConstraints();
      borderCntnr.setLayout(gbSub);
      borderCntnr.setLabel("Zone Updates / DDNS", 4);
      borderCntnr.setLabelFont(dfInfo.DEF_FONT);

      // No inherit radio here; Disallow All starts selected, and global mode does not change the
      // starting choice.
      m_updtsGrp = new CheckboxGroup();
      m_updtsNoneRadio = new MICheckbox("Disallow All", m_updtsGrp, true);
      m_updtsDefRadio = new MICheckbox("No restrictions", m_updtsGrp, false);
      m_updtsNetRadio = new MICheckbox("Local Networks Only", m_updtsGrp, false);
      m_updtsHostRadio = new MICheckbox("Localhost Only", m_updtsGrp, false);
      m_updtsCustRadio = new MICheckbox("Custom Access List", m_updtsGrp, false);
      m_updtsNoneRadio.addItemListener(this);
      m_updtsDefRadio.addItemListener(this);
      m_updtsNetRadio.addItemListener(this);
      m_updtsHostRadio.addItemListener(this);
      m_updtsCustRadio.addItemListener(this);

      m_updtsConfigBtn = new MIButton("Configure");
      m_updtsConfigBtn.setEnabled(false);
      m_updtsConfigBtn.addActionListener(this);

      // Now add all the components
      gbcSub.gridwidth = 0 - 1;
      gbcSub.weightx = 1.0;
      gbcSub.anchor = GridBagConstraints.WEST;
      gbcSub.fill = GridBagConstraints.NONE;
      gbSub.setConstraints(m_updtsNoneRadio, gbcSub);
      borderCntnr.add(m_updtsNoneRadio);
      gbcSub.gridwidth = 0;
      gbSub.setConstraints(m_updtsDefRadio, gbcSub);
      borderCntnr.add(m_updtsDefRadio);
      gbcSub.gridwidth = 0 - 1;
      gbSub.setConstraints(m_updtsNetRadio, gbcSub);
      borderCntnr.add(m_updtsNetRadio);

      // The custom container is added before Localhost, so the grid reads Disallow All beside No
      // restrictions, Local Networks beside custom, and Localhost alone on the last row.
      Container configCntnr = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 2));
      configCntnr.add(m_updtsCustRadio);
      configCntnr.add(m_updtsConfigBtn);
      gbcSub.gridwidth = 0;

      gbSub.setConstraints(configCntnr, gbcSub);
      borderCntnr.add(configCntnr);
      gbcSub.gridheight = 0;
      gbcSub.gridwidth = 0 - 1;
      gbSub.setConstraints(m_updtsHostRadio, gbcSub);
      borderCntnr.add(m_updtsHostRadio);
      // Now add the container
      if (m_bShowUpdt)
      {
         // Only zone-specific mode shows this section; in global mode the controls are still
         // built, so itemStateChanged, SetZone, SetOptions and checkData can use them without null
         // checks.
         m_const.gridheight = 3;
         m_const.weighty = 0;
         m_gb.setConstraints(borderCntnr, m_const);
         add(borderCntnr);
      }
   }

   /**
    * Show the custom ACL dialog for the current dialog type and let
    * the adapter defined above take care of the result.
    */
   private void ShowCustDlg()
   {
      // Pick the dialog title from the parent sheet type
      CustACLDlg dlg;
      // The title depends on the class of the parent dialog: reverse sheets, zone sheets and the
      // server sheet each get their own, and any other parent gets the zone title.
      if (m_parentDlg instanceof DNSMstrRevSheet)
         dlg = new CustACLDlg(m_parentWnd, "Reverse Zone Container Properties - Custom ACL");
      else if(m_parentDlg instanceof DNSSlvRevSheet)
         dlg = new CustACLDlg(m_parentWnd, "Reverse Zone Container Properties - Custom ACL");
      else if (m_parentDlg instanceof DNSMstrSheet)
         dlg = new CustACLDlg(m_parentWnd, "Zone Container Properties - Custom ACL");
      else if(m_parentDlg instanceof DNSSlvSheet)
         dlg = new CustACLDlg(m_parentWnd, "Zone Container Properties - Custom ACL");
      else if(m_parentDlg instanceof DNSSrvSheet)
         dlg = new CustACLDlg(m_parentWnd, "Global Access Controls");
      else
          dlg = new CustACLDlg(m_parentWnd, "Zone Container Properties - Custom ACL");
      // Set the user edited data here.
      Vector vAllow = new Vector();
      // The dialog starts from the values currently held for the group being configured; the last
      // branch covers UPDATE and any other m_dlgType.
      if (m_dlgType == QUERY)
      {
         for (int i = 0; i < m_vQuery.size(); i++)
            vAllow.addElement(((DNSOption)m_vQuery.elementAt(i)).GetValue());
      }
      else if (m_dlgType == TRANSFER)
      {
         for (int i = 0; i < m_vTrans.size(); i++)
            vAllow.addElement(((DNSOption)m_vTrans.elementAt(i)).GetValue());
      }
      else
      {
         for (int i = 0; i < m_vUpdts.size(); i++)
             vAllow.addElement(((DNSOption)m_vUpdts.elementAt(i)).GetValue());
      }
      // Data is set before the dialog is shown, and a new adapter is attached to each new dialog,
      // so a result goes to this page's list for the current m_dlgType.
      dlg.SetData(vAllow);
      dlg.addWindowListener(new ACLDlgAdapter (this));
      dlg.setVisible(true);
   }
   
   /**
    * Define behavior for various widgets.
    * @param evt pointer to the item event
    */
   public void itemStateChanged(ItemEvent evt)
   {
      // Only SELECTED events act: selecting a radio deselects the previous one in its group, so
      // the new selection alone decides the Configure button.
      Object srcObj = evt.getSource();
      // Any non-custom query radio, inherit included, disables the query Configure button.
      if ( (srcObj == m_queryDefRadio) || (srcObj == m_queryNetRadio) ||
           (srcObj == m_queryInhRadio) || (srcObj == m_queryHostRadio) ||
           (srcObj == m_queryNoneRadio) )
      {
         if (evt.getStateChange() == ItemEvent.SELECTED)
         {
            m_queryConfigBtn.setEnabled(false);
         }
      }
      else if (srcObj == m_queryCustRadio)
      {
         // The custom radio is the only one that enables it.
         if (evt.getStateChange() == ItemEvent.SELECTED)
         {
            m_queryConfigBtn.setEnabled(true);
         }
      }
      else if ( (srcObj == m_transDefRadio) || (srcObj == m_transNetRadio) ||
                (srcObj == m_transInhRadio) || (srcObj == m_transHostRadio) ||
                (srcObj == m_transNoneRadio) )
      {
         if (evt.getStateChange() == ItemEvent.SELECTED)
         {
            m_transConfigBtn.setEnabled(false);
         }
      }
      else if (srcObj == m_transCustRadio)
      {
         if (evt.getStateChange() == ItemEvent.SELECTED)
         {
            m_transConfigBtn.setEnabled(true);
         }
      }
      else if ( (srcObj == m_updtsDefRadio) || (srcObj == m_updtsNetRadio) ||
                (srcObj == m_updtsHostRadio) || (srcObj == m_updtsNoneRadio) )
      {
         // The update group has no inherit radio, so only four non-custom radios are checked here.
         if (evt.getStateChange() == ItemEvent.SELECTED)
         {
            m_updtsConfigBtn.setEnabled(false);
         }
      }
      else if (srcObj == m_updtsCustRadio)
      {
         if (evt.getStateChange() == ItemEvent.SELECTED)
         {
            m_updtsConfigBtn.setEnabled(true);
         }
      }
   }
   
   /**
    * Just return the list of queries allowed options
    * @return the query allowed options as Vector of DNSOption
    */
    
   public Vector GetQueryOptions()
   {
      // Wraps each string from m_queryAccess as an allowquery DNSOption; m_queryAccess comes from
      // checkData, so checkData must have run first.
      Vector queryOpts = new Vector();
      // An empty list yields one option with an empty value, for example after a checkData call
      // that stopped before filling this group.
      if( m_queryAccess.size() != 0)
      {
           for(int i=0; i<m_queryAccess.size(); i++)
           {
              String str = (String)m_queryAccess.elementAt(i);
	      DNSOption opt = new DNSOption("allowquery", str);
	      queryOpts.addElement(opt);
	   }
      }
      else
      {
           DNSOption opt = new DNSOption("allowquery", "");
           queryOpts.addElement(opt);
      }
      return queryOpts;
   }

   /**
    * Just return the list of transfers allowed options
    * @return the transfers allowed options as Vector of DNSOption
    */
    
   public Vector GetTransOptions()
   {
      // Same as GetQueryOptions for transfers; if checkData returned false at the query step,
      // m_transAccess is empty and this returns a single allowtransfer option with an empty value.
      Vector transOpts = new Vector();
      if(m_transAccess.size() != 0)
      { 
	 for(int i =0; i < m_transAccess.size(); i++)
         {
	      String str = (String)m_transAccess.elementAt(i);
	      DNSOption opt = new DNSOption("allowtransfer", str);
	      transOpts.addElement(opt);
	 }
      }
      else
      {
           DNSOption opt = new DNSOption("allowtransfer", "");
           transOpts.addElement(opt);
      }
      return transOpts;
   }

   /**
    * Just return the list of updates allowed options
    * @return the updates allowed options as Vector of DNSOption
    */
    
   public Vector GetUpdtsOptions()
   {
      Vector updtsOpts = new Vector();
      // Unlike the query and transfer getters, there is no empty fallback: an empty m_updtsAccess
      // gives an empty result vector.
      for(int i =0; i < m_updtsAccess.size(); i++)
      {
         String str = (String)m_updtsAccess.elementAt(i);
         DNSOption opt = new DNSOption("allowupdate", str);
         updtsOpts.addElement(opt);
      }
      return updtsOpts;
   }

   
   
   /** 
    * Set the zone name as the cn for this page.  For slave zones
    * the access controls are disabled.
    * @param name String that defines the cn for its own
    */   
   public void SetZone(String name)
   {
      // An empty name returns without changing anything; a null name would throw here.
      if (name.length() == 0)
         return;
      // Builds a table holding only cn, so SetData(Hashtable) clears all three custom lists and,
      // finding no allow keys, leaves every radio as it is; call this before loading option data,
      // or the loaded custom lists are lost.
      Hashtable newOpt = new Hashtable();
      Vector opts = new Vector(1);
      opts.addElement(new String(name));
      newOpt.put("cn", opts);
      SetData(newOpt);
      // Slave sheets get every non-inherit radio disabled; the inherit radios and the Configure
      // buttons keep their current state.
      if ( (m_parentDlg instanceof DNSSlvSheet) || 
           (m_parentDlg instanceof DNSSlvRevSheet) )
      {
         m_queryDefRadio.setEnabled(false);
         m_queryNetRadio.setEnabled(false);
         m_queryHostRadio.setEnabled(false);
         m_queryNoneRadio.setEnabled(false);
         m_queryCustRadio.setEnabled(false);

         m_transDefRadio.setEnabled(false);
         m_transNetRadio.setEnabled(false);
         m_transHostRadio.setEnabled(false);
         m_transNoneRadio.setEnabled(false);
         m_transCustRadio.setEnabled(false);
         
         m_updtsDefRadio.setEnabled(false);
         m_updtsNetRadio.setEnabled(false);
         m_updtsHostRadio.setEnabled(false);
         m_updtsNoneRadio.setEnabled(false);
         m_updtsCustRadio.setEnabled(false);
      }
    }
   
   /** 
    * Set the initial values for this panel
    * @param optList vector of DNSOptions that define this panel
    */
   public void SetData(Vector optList)
   {
      // Earlier lists are cleared first, so each call replaces the data rather than adding to it.
      m_vQuery.removeAllElements();
      m_vTrans.removeAllElements();
      m_vUpdts.removeAllElements();
      // Options are sorted into the three lists by name; names other than the three allow keys are
      // ignored.
      for (int i = 0; i < optList.size(); i++)
      {
         DNSOption opt = (DNSOption)optList.elementAt(i);
         String theOpt = opt.GetOption();
         // Sort the options by type
         if (theOpt.compareTo("allowquery") == 0)
             m_vQuery.addElement(opt);
         else if(theOpt.compareTo("allowtransfer") == 0)
             m_vTrans.addElement(opt);
         else if(theOpt.compareTo("allowupdate") == 0)
             m_vUpdts.addElement(opt);
      }
      // SetOptions runs only for groups that received entries, so a group with none keeps its
      // current radio (inherit, or the global-mode default).
      if (!m_vQuery.isEmpty())
         SetOptions(m_vQuery, QUERY);
      if (!m_vTrans.isEmpty())
         SetOptions(m_vTrans, TRANSFER);
      if (!m_vUpdts.isEmpty())
         SetOptions(m_vUpdts, UPDATE);
   }
   
   /** 
    * Set the initial values for this panel
    * @param options Hashtable of attribute value vectors that define this panel
    */
   public void SetData(Hashtable options)
   {
      // Same clearing as the Vector overload.
      m_vQuery.removeAllElements();
      m_vTrans.removeAllElements();
      m_vUpdts.removeAllElements();
      //Get Name of the Zone for the CN
      Vector x = (Vector)options.get("cn");
      // The table must hold a non-empty cn vector; a missing key or an empty vector throws here
      // before any list is filled.
      String cnName = (String)x.elementAt(0);
      
      // Get all the allow query data
      int i = 0;
      // Each allow key maps to a vector of strings, turned into one DNSOption per string; a
      // missing key leaves that list empty.
      Vector vAllowQuery = (Vector)options.get("allowquery");
      if (vAllowQuery != null)
      {
         for (i=0; i<vAllowQuery.size(); i++)
         {
            DNSOption opt = new DNSOption("allowquery", "");
            opt.SetValue((String)vAllowQuery.elementAt(i));
            m_vQuery.addElement(opt);
         }
      }
      // Get all the allow transfer data
      i = 0;
      Vector vAllowTrans = (Vector)options.get("allowtransfer");
      if (vAllowTrans != null)
      {
         for (i=0; i<vAllowTrans.size(); i++)
         {
            DNSOption opt = new DNSOption("allowtransfer", "");
            opt.SetValue((String)vAllowTrans.elementAt(i));
            m_vTrans.addElement(opt);
         }
      }
      // Do the same for allow update
      i = 0;
      Vector vAllowUpdt = (Vector)options.get("allowupdate");
      if (vAllowUpdt != null)
      {
         for (i=0; i<vAllowUpdt.size(); i++)
         {
            DNSOption opt = new DNSOption("allowupdate", "");
            opt.SetValue((String)vAllowUpdt.elementAt(i));
            m_vUpdts.addElement(opt);
         }
      }
      // As in the Vector overload, groups without entries keep their radio.
      if (!m_vQuery.isEmpty())
         SetOptions(m_vQuery, QUERY);
      if (!m_vTrans.isEmpty())
         SetOptions(m_vTrans, TRANSFER);
      if (!m_vUpdts.isEmpty())
         SetOptions(m_vUpdts, UPDATE);
   }

   /** 
    * Enable or disable the query controls.
    */
   public void EnableQuery(boolean bEnable)
   {
      // Also decides whether GetData returns allowquery, so disabling the query controls drops
      // query values from the result.
      m_bTypeIsOK = bEnable;
      // The inherit radio is not touched here.
      m_queryDefRadio.setEnabled(bEnable);
      m_queryNetRadio.setEnabled(bEnable);
      m_queryHostRadio.setEnabled(bEnable);
      m_queryCustRadio.setEnabled(bEnable);
      m_queryNoneRadio.setEnabled(bEnable);
      // When enabling, the Configure button follows the selected radio, because no item event
      // fires to do it; when disabling, the button is simply turned off.
      if (bEnable == false)
           m_queryConfigBtn.setEnabled(bEnable);
      else
      {
          MICheckbox id = (MICheckbox)m_queryGrp.getSelectedCheckbox();
          if(id == m_queryCustRadio)
             m_queryConfigBtn.setEnabled(true);
          else
             m_queryConfigBtn.setEnabled(false);
      }
      
      
   }

   /**
    * Return the access values collected by checkData
    * @return Hashtable of attribute value pairs
    */
   public Hashtable GetData()
   {
      // Values are the vectors built by the last checkData call, stored by reference; Hashtable
      // rejects null values, so calling this before checkData throws.
      Hashtable theData = new Hashtable();
      if (m_bTypeIsOK)
         theData.put("allowquery", m_queryAccess);
      // Transfer values are always included; update values are included only in zone-specific
      // mode.
      theData.put("allowtransfer", m_transAccess);
      if (m_bShowUpdt)
         theData.put("allowupdate", m_updtsAccess);
      return theData;
   }
   
   /**
    * Set the options returned for the allow options.
    * @param optList Vector of DNSOption values
    * @param dlgType integer indicator for the dialog type
    */
    
   private void SetOptions(Vector optList, int dlgType)
   {
      // A single value is matched against four keywords; anything else, or any list of two or more
      // values, selects the custom radio. For example, [any] selects No restrictions, while [any,
      // localhost] selects custom.
      if (optList.size() == 1 )
      {
	 DNSOption opt = (DNSOption)optList.elementAt(0);
	 String theVal = opt.GetValue();
	 // The match is exact and case-sensitive, by compareTo returning zero.
	 if (theVal.compareTo("any") == 0)
	 {
	    switch(dlgType)
	    {
		case QUERY:
		   m_queryGrp.setSelectedCheckbox(m_queryDefRadio);
		   break;
		case TRANSFER:
		    m_transGrp.setSelectedCheckbox(m_transDefRadio);
		    break;
		case UPDATE:
		    m_updtsGrp.setSelectedCheckbox(m_updtsDefRadio);
		    break;
		default:
		    break;
	   }
	}
	else if (theVal.compareTo("none") == 0)
	{
	    switch(dlgType)
	    {
		case QUERY:
		   m_queryGrp.setSelectedCheckbox(m_queryNoneRadio);
		   break;
		case TRANSFER:
		    m_transGrp.setSelectedCheckbox(m_transNoneRadio);
		    break;
		case UPDATE:
		    m_updtsGrp.setSelectedCheckbox(m_updtsNoneRadio);
		    break;
		default:
		    break;
	   }
        }
	else if (theVal.compareTo("localhost") == 0)
	{
	   switch(dlgType)
	   {
		case QUERY:
		   m_queryGrp.setSelectedCheckbox(m_queryHostRadio);
		   break;
		case TRANSFER:
		    m_transGrp.setSelectedCheckbox(m_transHostRadio);
		    break;
		case UPDATE:
		    m_updtsGrp.setSelectedCheckbox(m_updtsHostRadio);
		    break;
		default:
		    break;
	   }
	}
	else if (theVal.compareTo("localnets") == 0)
	{
	   switch(dlgType)
	   {
		case QUERY:
		   m_queryGrp.setSelectedCheckbox(m_queryNetRadio);
		   break;
		case TRANSFER:
		    m_transGrp.setSelectedCheckbox(m_transNetRadio);
		    break;
		case UPDATE:
		    m_updtsGrp.setSelectedCheckbox(m_updtsNetRadio);
		    break;
		default:
		    break;
	   }
	}
	else
	{
	    // An unrecognised single value is treated as a custom entry; the Configure button is
	    // enabled directly because programmatic selection in AWT does not fire item events.
	    switch(dlgType)
	    {
		case QUERY:
		   m_queryGrp.setSelectedCheckbox(m_queryCustRadio);
		   m_queryConfigBtn.setEnabled(true);
		   break;
		case TRANSFER:
		   m_transGrp.setSelectedCheckbox(m_transCustRadio);
		   m_transConfigBtn.setEnabled(true);
		   break;
		case UPDATE:
		   m_updtsGrp.setSelectedCheckbox(m_updtsCustRadio);
		   m_updtsConfigBtn.setEnabled(true);
		   break;
		default:
		   break;
	    }
	}
      }
      else
      {
	 // With two or more values the group is custom whatever the values are, and its Configure
	 // button is enabled.
	 for (int i=0; i<optList.size(); i++)
	 {  
	    DNSOption opt = (DNSOption)optList.elementAt(i);
            String theVal = opt.GetValue();
            switch (dlgType)
            {
               case QUERY:
	          m_queryGrp.setSelectedCheckbox(m_queryCustRadio);
		  m_queryConfigBtn.setEnabled(true);
		  break;

		case TRANSFER:
		  m_transGrp.setSelectedCheckbox(m_transCustRadio);
		  m_transConfigBtn.setEnabled(true);
		  break;
		case UPDATE:
		  m_updtsGrp.setSelectedCheckbox(m_updtsCustRadio);
		  m_updtsConfigBtn.setEnabled(true);
		  break;
		default:
		    break;
	    }
	 }
      }
   }


  /**
   * Line up the various check boxes for all the sub tabs and
   * add the correct access values to the result list if all's well.
   * @return true if this page's data checks out, false if not
   */
   public boolean checkData()
   {
         // Clear the previous arrays
      m_queryAccess = new Vector();
      // Fresh vectors on each call, so the getters see only this call's result; vectors handed out
      // by an earlier GetData keep their old contents.
      m_transAccess = new Vector();
      m_updtsAccess = new Vector();

      // Each group's selected radio maps back to the keyword SetOptions reads: No restrictions to
      // any, Local Networks to localnets, Localhost to localhost, Disallow All to none, and custom
      // to the stored values; inherit falls through to an empty string.
      MICheckbox qRadio = (MICheckbox) m_queryGrp.getSelectedCheckbox();
      MICheckbox tRadio = (MICheckbox) m_transGrp.getSelectedCheckbox();
      // The update group is evaluated even in global mode; its value is then computed but left out
      // of GetData.
      MICheckbox uRadio = (MICheckbox) m_updtsGrp.getSelectedCheckbox();
      // Prepared up front; shown only when a custom choice has no entries.
      m_err = new MIErrorDlg(m_parentWnd, "Access Properties", "");
      // Check the query data
      if (qRadio == m_queryDefRadio)
         m_queryAccess.addElement("any");
      else if (qRadio == m_queryNetRadio)
         m_queryAccess.addElement("localnets");
      else if (qRadio == m_queryHostRadio)
         m_queryAccess.addElement("localhost");
      else if (qRadio == m_queryCustRadio)
      {
         // Custom with no entries shows the error and returns false at once, leaving the vectors
         // of this and all later groups empty.
         if ( (m_vQuery == null) || (m_vQuery.size() == 0) )
         {
            m_err.SetError("You must define access for the query custom option");
            m_err.setVisible(true);
            return false;
         }
         // Custom values are copied as plain strings from the DNSOption list.
         for (int i = 0; i < m_vQuery.size(); i++)
         {
            DNSOption opt = (DNSOption)m_vQuery.elementAt(i);
            m_queryAccess.addElement(opt.GetValue());
         }
      }
      else if (qRadio == m_queryNoneRadio)
         m_queryAccess.addElement("none");
      else
         m_queryAccess.addElement("");
      // Check the transfer data
      if (tRadio == m_transDefRadio)
         m_transAccess.addElement("any");
      else if (tRadio == m_transNetRadio)
         m_transAccess.addElement("localnets");
      else if (tRadio == m_transHostRadio)
         m_transAccess.addElement("localhost");
      else if (tRadio == m_transCustRadio)
      {
         // Reached only when the query step passed, so a failure here leaves m_queryAccess filled
         // but the transfer and update vectors empty.
         if ( (m_vTrans == null) || (m_vTrans.size() == 0) )
         {
            m_err.SetError("You must define access for the transfer custom option");
            m_err.setVisible(true);
            return false;
         }
         for (int i = 0; i < m_vTrans.size(); i++)
         {
            DNSOption opt = (DNSOption)m_vTrans.elementAt(i);
            m_transAccess.addElement(opt.GetValue());
         }
      }
      else if (tRadio == m_transNoneRadio)
         m_transAccess.addElement("none");
      else
         m_transAccess.addElement("");
      // Check the update data
      if (uRadio == m_updtsDefRadio)
         m_updtsAccess.addElement("any");
      else if (uRadio == m_updtsNetRadio)
         m_updtsAccess.addElement("localnets");
      else if (uRadio == m_updtsHostRadio)
         m_updtsAccess.addElement("localhost");
      else if (uRadio == m_updtsCustRadio)
      {
         // Last check before success; for updates the final else covers Disallow All and yields
         // none, since there is no inherit radio.
         if ( (m_vUpdts == null) || (m_vUpdts.size() == 0) )
         {
            m_err.SetError("You must define access for the update custom option");
            m_err.setVisible(true);
            return false;
         }
         for (int i = 0; i < m_vUpdts.size(); i++)
         {
            DNSOption opt = (DNSOption)m_vUpdts.elementAt(i);
            m_updtsAccess.addElement(opt.GetValue());
         }
      }
      else
         m_updtsAccess.addElement("none");
         
      // String array copies of each vector; query and transfer fall back to a one-element
      // empty-string array, though after the steps above each vector holds at least one entry.
      if (m_queryAccess.size() > 0)
      {
         m_queryList = new String[m_queryAccess.size()];
         for(int i = 0; i < m_queryAccess.size(); i++)
            m_queryList[i] = (String)m_queryAccess.elementAt(i);
      }
      else
      {
          m_queryList = new String[1];
          m_queryList[0] = "";
      }
      if (m_transAccess.size() > 0)
      {
         m_transList = new String[m_transAccess.size()];
         for(int i = 0; i < m_transAccess.size(); i++)
            m_transList[i] = (String)m_transAccess.elementAt(i);
      }
      else
      {
          m_transList = new String[1];
          m_transList[0] = "";
      }
         
      
      // The update array has no empty fallback, matching GetUpdtsOptions.
      m_updtsList = new String[m_updtsAccess.size()];
      for(int i = 0; i< m_updtsAccess.size(); i++)
         m_updtsList[i] = (String)m_updtsAccess.elementAt(i);
   
      // Reaching here means every custom choice had at least one entry.
      return true;
   }
   
   /**
    * Show custom allow dialog for the requested item.
    * @param evt pointer to the ActionEvent
    */   
   public void actionPerformed(ActionEvent evt)
   {
      // The pressed Configure button selects which group the dialog edits; an unknown source keeps
      // the previous m_dlgType, and the dialog still opens.
      Object srcObj = evt.getSource();
      if (srcObj == m_queryConfigBtn)
         m_dlgType = QUERY;
      else if (srcObj == m_transConfigBtn)
         m_dlgType = TRANSFER;
      else if (srcObj == m_updtsConfigBtn)
         m_dlgType = UPDATE;
      ShowCustDlg();
   }
}
