/*
 * Builds a property page that lets the user move BIND zone options between an "available" list and
 * a "selected" list and edit each option in its own dialog. SetData (and SetZone) load option
 * values into per-option vectors and move the loaded options into the selected list. The Add and
 * Properties buttons open a dialog through DoPropDlg, and ConfigAdapter writes the dialog's result
 * back into the vectors when the window closes. GetVectorData and GetData then read the vectors of
 * the selected options only. Which options are offered and applied depends on whether the parent
 * sheet is a master or a slave sheet class.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DNSZoneConfigPage extends Panel implements  java.awt.event.ActionListener,java.awt.event.ItemListener{
  
  /**
   * Values stored in m_action, so ConfigAdapter can tell an Add (move the entry on OK) from a
   * Properties edit (values only).
   */
  protected final static int ADD_BTN=1;
  protected final static int PROP_BTN=2;   
  protected int m_action;
  /**
   * While false, itemStateChanged ignores list selections and leaves the description as it is;
   * ResetSelect sets it back to true.
   */
  protected boolean bHandleSelect;
  
  private Frame m_parentWnd;
  protected MIPropSheet m_parentSheet;
  
  private GridBagLayout m_gb;
  private GridBagConstraints m_const;
  
  /**
   * Text and index of the available entry chosen at the last Add; ConfigAdapter uses both to move
   * that entry once the dialog is confirmed.
   */
  protected String m_selStr;
  protected int m_selIdx;
  
  private MIMultiLabel m_descArea;
  
  private MILabel  m_title,
		   m_availLbl,
		   m_selLbl;
  
  protected MIList m_availList,
		   m_selList;
  
  private MIButton m_addBtn,
		   m_remBtn,
		   m_propBtn;
		   
  private MIYNRadioDlg  m_notifyYN;
  
  protected OptZoneCheck m_checknames;
  protected OptZoneXfer m_xferDlg;
  protected OptZoneNotify m_alsoDlg;
  protected FreeFormDlg m_freeDlg;
  protected IXFRDlg m_ixfrDlg;
  
  /**
   * One vector of option values per dialog. GetVectorData reads a vector only while its entry is
   * in the selected list.
   */
  protected Vector m_vCheck,
		   m_vNotify,
		   m_vAddit,
		   m_vXfer, 
		   m_vFree,		   
		   m_vIxfr;
		
  /**
   * Holds each recognized key loaded by SetData, mapped to a one-element vector with an empty
   * string; GetData starts from a clone of it.
   */
  protected Hashtable m_oldData;
		   
  public DNSZoneConfigPage(Frame pWnd,MIPropSheet pSheet){
	m_parentWnd=pWnd;
	m_parentSheet=pSheet;
	m_gb= new GridBagLayout();
	m_const=new GridBagConstraints();
	bHandleSelect=true;

	// m_const is one shared GridBagConstraints reused for every component;
	// GridBagLayout.setConstraints stores a copy, so later changes don't affect components already
	// added.
	m_const.fill=m_const.BOTH;
	m_const.gridwidth=m_const.REMAINDER;
	m_const.insets=new Insets(3,15,3,15);
	m_const.weightx=1.0;
	setLayout(m_gb);
	// The lists must exist before PopulateList fills them, so the order of these two calls
	// matters.
	BuildAddRemovePanel();
	PopulateList();
	
  }
  
  private void BuildAddRemovePanel(){
    Container cont=new Panel(new FlowLayout(FlowLayout.LEFT));
    
    m_title=new MILabel("Use this dialog to set BIND zone options");
    cont.add(m_title);   
    
    m_const.gridheight=1;
    m_const.gridwidth=m_const.REMAINDER;	
    m_const.weightx=1.0;
    m_const.insets=new Insets(3,15,15,15);
    m_const.fill=m_const.BOTH;
    m_const.anchor=m_const.CENTER;
    m_gb.setConstraints(cont,m_const);
    add(cont);    
    
    // Three rows hold the Add, Remove and Properties buttons stacked vertically between the two
    // lists.
    cont=new Panel(new GridLayout(3,1,5,10));
    
    m_availLbl=new MILabel("Available Options");
    m_selLbl=new MILabel("Selected Options");
    
    m_availList=new MIList(10);
    m_availList.addItemListener(this);
    m_availList.setMultipleMode(false);
    
    m_addBtn=new MIButton("Add ->");
    m_addBtn.addActionListener(this);
    
    m_remBtn=new MIButton("<- Remove");
    m_remBtn.addActionListener(this);
    
    m_propBtn=new MIButton("Properties");
    m_propBtn.addActionListener(this);
    
    cont.add(m_addBtn);
    cont.add(m_remBtn);
    cont.add(m_propBtn);
        
    m_selList=new MIList(10);
    m_selList.addItemListener(this);
    m_selList.setMultipleMode(false);
    
    m_const.gridheight=1;
    m_const.gridwidth=1;	
    m_const.weightx=0.75;
    m_const.insets=new Insets(5,10,0,5);
    m_const.fill=m_const.HORIZONTAL;
    m_const.anchor=m_const.WEST;
    m_gb.setConstraints(m_availLbl,m_const);
    add(m_availLbl);
    
    // Columns are explicit: available list at gridx 0, buttons and selected list placed relative
    // to it (gridx -1 is GridBagConstraints.RELATIVE).
    m_const.gridx=2;
    m_const.gridwidth=m_const.REMAINDER;
    m_const.weightx=1.0;
    m_const.insets=new Insets(5,5,0,10);
    m_gb.setConstraints(m_selLbl,m_const);
    add(m_selLbl);
    
    // The available list spans two rows, so the button column and the selected list can sit beside
    // it.
    m_const.gridheight=2;
    m_const.gridwidth =1;
    m_const.weightx=0.75;
    m_const.fill =m_const.HORIZONTAL;
    m_const.anchor =m_const.CENTER;
    m_const.insets = new Insets(0,10,5,5);
    m_const.gridx=0;
    m_gb.setConstraints(m_availList,m_const);
    add(m_availList);
    
    m_const.gridheight =1;
    m_const.gridwidth=1;
    m_const.weightx=0.0;
    // The button panel goes in row 3 with fill NONE and weight 0, so it keeps its preferred size
    // while the lists take the extra width.
    m_const.gridy=3;
    m_const.gridx=-1;
    m_const.anchor =m_const.CENTER;
    m_const.fill =m_const.NONE;
    m_const.insets = new Insets(0,5,0,5);
    m_gb.setConstraints(cont,m_const);
    add(cont);
    
    // The selected list starts in row 2 and also spans two rows (rows 2–3), aligned with the
    // available list.
    m_const.gridy=2;
    m_const.gridx=-1;
    m_const.fill =m_const.HORIZONTAL;
    m_const.weightx=1.0;
    m_const.gridheight =2;
    m_const.gridwidth=m_const.REMAINDER;
   
    m_gb.setConstraints(m_selList,m_const);
    add(m_selList);
    
    NdBorderPanel descPan=new NdBorderPanel();
    descPan.setLayout(new BorderLayout());
    descPan.setLabel("Option Description",4);
    descPan.setLabelFont(dfInfo.DEF_FONT);
    m_descArea=new MIMultiLabel("",4);
    descPan.add("Center",m_descArea);
    m_const.fill =m_const.BOTH;
    m_const.gridwidth=m_const.REMAINDER;
    m_const.insets=new Insets(3,15,3,15);
    // A gridheight of 0 is GridBagConstraints.REMAINDER, so the description panel takes the rest
    // of the height from row 5 down.
    m_const.gridheight=0;
    m_const.gridy=5;
    m_gb.setConstraints(descPan,m_const);   
    add(descPan);
  }
  
  /**
   * Only creates empty vectors and offers the entries; nothing is selected until SetData or the
   * Add button moves an entry. "IXFR Support" is offered later, by SetType.
   */
  private void PopulateList(){
	m_vIxfr=new Vector();
	
	m_availList.add("Check Names Behavior");
		
	m_vCheck=new Vector();
	
	m_availList.add("Notify Secondaries");
	
	m_vNotify=new Vector();
	
	m_availList.add("Additional Notifications");
	
	m_vAddit=new Vector();
    	
    	// m_vXfer is created on every sheet, even though its list entry is offered only on slave
    	// sheets.
    	m_vXfer=new Vector();	
	
    	m_availList.add("Freeform Options");
	
    	m_vFree=new Vector();
	
        // Transfer time is only offered for slave zones
        if(m_parentSheet instanceof DNSSlvSheet || m_parentSheet instanceof DNSSlvRevSheet)
    	   m_availList.add("Max Transfer Time In");
    	  
  }
  
  /**
   * For type strings "5" or "6", offers IXFR. It goes straight to the selected list when m_vIxfr
   * already holds values, so SetData must run first for loaded IXFR values to appear as selected.
   * Any other type adds nothing.
   */
  public void SetType(String ttype){
    if(ttype.compareTo("5")==0 || ttype.compareTo("6")==0){      
      if(m_vIxfr!=null && m_vIxfr.size()>0)
	InsertIntoSel("IXFR Support");
      else
      m_availList.add("IXFR Support");
    }
  }
  
  /**
   * Opens the dialog that matches the entry text, seeded with that option's current vector, and
   * attaches a ConfigAdapter that applies the result on close. Unknown text opens nothing.
   */
  private void DoPropDlg(String itemNm){
    if(itemNm.compareTo("Check Names Behavior")==0){
      m_checknames=new OptZoneCheck(m_parentWnd, m_parentSheet, "Check Names Behavior");
      m_checknames.SetData(m_vCheck);
      m_checknames.addWindowListener(new ConfigAdapter(this));
      m_checknames.setVisible(true);
      
    }else if(itemNm.compareTo("Notify Secondaries")==0){             
      m_notifyYN =new MIYNRadioDlg(m_parentWnd, m_parentSheet, "Notify Secondaries" 
                ,    "If enabled, DNS slaves are notified when the "
                    +"master zone is changed.");
        
      m_notifyYN.SetData(m_vNotify);
      m_notifyYN.addWindowListener(new ConfigAdapter(this));
      m_notifyYN.setVisible(true);
      
    }else if(itemNm.compareTo("Additional Notifications")==0){
      m_alsoDlg=new OptZoneNotify(m_parentWnd, m_parentSheet, "Notify Additional Secondaries");
      m_alsoDlg.SetData(m_vAddit);
      m_alsoDlg.addWindowListener(new ConfigAdapter(this));
      m_alsoDlg.setVisible(true);      
      
    }else if(itemNm.compareTo("Freeform Options")==0){
      m_freeDlg=new FreeFormDlg(m_parentWnd,"Free Form Options");
      m_freeDlg.SetData(m_vFree);
      m_freeDlg.addWindowListener(new ConfigAdapter(this));
      m_freeDlg.setVisible(true);
      
    }else if(itemNm.compareTo("IXFR Support")==0){  
      m_ixfrDlg=new IXFRDlg(m_parentWnd,false,"IXFR Support");
      m_ixfrDlg.SetData(m_vIxfr);
      m_ixfrDlg.addWindowListener(new ConfigAdapter(this));
      m_ixfrDlg.setVisible(true);
      
    }else if(itemNm.compareTo("Max Transfer Time In")==0){
      m_xferDlg=new OptZoneXfer(m_parentWnd, "Zone Transfer Behavior");
      m_xferDlg.SetData(m_vXfer);
      m_xferDlg.addWindowListener(new ConfigAdapter(this));
      m_xferDlg.setVisible(true);
    }
  }
  
  // Inserts the entry keeping the list sorted
  private void InsertIntoAvail(String toIns){
    // Uses String.compareTo, which is case-sensitive. Example: inserting "Freeform Options" into
    // ["Check Names Behavior", "Notify Secondaries"] compares greater than the first entry and
    // less than the second, so it lands at index 1.
    String entry="";
    
    int listSize=m_availList.getItemCount();
    
    int curIdx;
    
    for(curIdx=0;curIdx<listSize;curIdx++){
      
      entry=m_availList.getItem(curIdx);
      int comp=toIns.compareTo(entry);
      
      // An equal entry gives 0 and doesn't stop the loop, so a duplicate is placed after the
      // existing one.
      if(comp<0){
    	m_availList.add(toIns,curIdx);
        break;
      }
    }
    
    // The loop only runs to the end when no entry sorts after toIns; in that case the entry is
    // appended, and an empty list also takes this path.
    if(curIdx==listSize)
      m_availList.add(toIns);
    
  }
  
  // Inserts the entry keeping the list sorted
  private void InsertIntoSel(String toIns){
    String entry="";
    int listSize=m_selList.getItemCount();
    
    int curIdx;
    
    for(curIdx=0;curIdx<listSize;curIdx++){
      
      entry=m_selList.getItem(curIdx);
      int comp=toIns.compareTo(entry);
      
      if(comp<0){
    	m_selList.add(toIns,curIdx);
        break;
      }
    }
    
    // Same end-of-list append as InsertIntoAvail, used when the new entry sorts last or the list
    // is empty.
    if(curIdx==listSize)
      m_selList.add(toIns);
  }
  
  /**
   * Reselects an item after an entry is removed or moved, keeping the same position where
   * possible, and refreshes the description.
   */
  private void ResetSelect(MIList lst,int curPos){
  
    bHandleSelect=true;
    	
    int listSize=lst.getItemCount();
    
    if(listSize==0)
      return;
      
    // Steps back one when the removed entry was last. Example: deleting index 2 from three entries
    // leaves two, so 2 becomes 1.
    if(curPos>=listSize)
      curPos=curPos-1;
      
    lst.select(curPos); 
    // Calls the listener directly with a synthesized SELECTED event, because bHandleSelect is true
    // again and the description must follow the new selection.
    itemStateChanged(new ItemEvent(lst, ItemEvent.ITEM_STATE_CHANGED,new Integer(curPos),ItemEvent.SELECTED));
  
  }
 
  public void actionPerformed(java.awt.event.ActionEvent e){
	Object obj = e.getSource();
	    if(obj == m_remBtn){
	    	int selIdx=m_selList.getSelectedIndex();
	    	
	    	if(selIdx!=-1){
	    		String selItem=m_selList.getSelectedItem();
	    		
                        // Slave zones only allow removing the transfer time option
                        if(m_parentSheet instanceof DNSSlvSheet || m_parentSheet instanceof DNSSlvRevSheet){
                          if(selItem.compareTo("Max Transfer Time In")==0){
                             // Suppresses description updates while the entry moves back to the
                             // available list; ResetSelect turns them on again.
                             bHandleSelect=false;
                             // The entry is put back into the available list before it is deleted
                             // here; selItem was read earlier, so the order doesn't lose the text.
                             InsertIntoAvail(selItem);
	    	             m_selList.delItem(selIdx);
	    	          
	    	             ResetSelect(m_selList,selIdx);
	    	          }
	    	        }else{
			 bHandleSelect=false;
    	    		 InsertIntoAvail(selItem);
    	    		 m_selList.delItem(selIdx);
    	    		
    	    		 ResetSelect(m_selList,selIdx);	    	
    	    	}
    	}
	    }else if(obj == m_addBtn){
	    	// The index and text are stored in fields rather than locals because the move happens
	    	// later, in ConfigAdapter, when the dialog closes.
	    	m_selIdx=m_availList.getSelectedIndex();
	    	
	    	if(m_selIdx!=-1){
	    		m_action=ADD_BTN;
	    		m_selStr=m_availList.getSelectedItem();
	    		
	    		bHandleSelect=false;
	    		// Nothing moves here. The entry moves only when the dialog closes with its confirm
	    		// button, and ResetSelect then keeps the highlight at the same available position.
	    		DoPropDlg(m_selStr);
	    		ResetSelect(m_availList,m_selIdx);
	    	}	
	    }else if(obj==m_propBtn){
	    	if(m_selList.getSelectedIndex()!=-1){
		    	// Setting PROP_BTN makes ConfigAdapter update the values without trying to move
		    	// the already selected entry again.
		    	m_action=PROP_BTN;
                        DoPropDlg(m_selList.getSelectedItem());
                }
	    }
  }
  public void itemStateChanged(java.awt.event.ItemEvent e){
    Object obj=e.getSource();
    String opName="";
    
    // Reacts only to SELECTED events from the two lists; deselection events and other sources
    // leave the description unchanged.
    if((obj==m_availList || obj==m_selList)&&e.getStateChange()==ItemEvent.SELECTED){
    if(bHandleSelect){
    	if(obj==m_availList)
        	opName=m_availList.getSelectedItem();
        else if(obj==m_selList)
        	opName=m_selList.getSelectedItem();
        	
        // getSelectedItem can yield null when no item is selected; treating that as "" falls
        // through to clearing the description.
        if(opName==null)
         opName="";
         
        if(opName.compareTo("Check Names Behavior")==0){
    	  m_descArea.setText(
    	  	"Sets the nameservices management of domain "
    	  + "names in its cache." );
        }else if(opName.compareTo("Notify Secondaries")==0){
	   
    	  m_descArea.setText(
    	  	"If enabled, DNS slaves are notified when the "
    	  + "master zone is changed."
    	 );
         }else if(opName.compareTo("Additional Notifications")==0){
    	  m_descArea.setText(
    	  	"Allows the master zone to notify additional "
    	  + "IP addresses when the zone is changed.");
        }else if(opName.compareTo("Freeform Options")==0){
    	  m_descArea.setText(
    	  	"Used to configure options that the Admin Console may "
    	  + "not handle by default." );
    	}else if(opName.compareTo("IXFR Support")==0){
    	  m_descArea.setText(
    	  	"Provides support for the BIND 8.2 option "
    	  + "of Incremental Zone Transfers" );
    	}else if(opName.compareTo("Max Transfer Time In")==0){
    	  m_descArea.setText(
    	  	"Setting used to control zone transfer behavior.");
    	}else
    	  m_descArea.setText("" );
    	  
    	  	
    	  	m_descArea.repaint();
    }
  }
  }
  
  /**
   * retTab starts as a copy of m_oldData when that exists, so values put here do not persist into
   * the next call.
   */
  public Hashtable GetData(){
	// Flattens every selected option's values into tagged entries, then groups them per option
	// key.
	Vector list=GetVectorData(),
	       vVal=new Vector(),
	       tfOpts=new Vector();
	       
	    Hashtable retTab=null;	       
	       
        // Keys loaded by SetData start with an empty-string value. For example, if "notify-opt"
        // was loaded and the user then removed "Notify Secondaries", its values are skipped and
        // the result still carries notify-opt mapped to [""].
        if(m_oldData==null)
                retTab=new Hashtable();
        else
                retTab=(Hashtable)m_oldData.clone();   	       
	
	for(int i=0;i<list.size();i++){
            DNSOption option=(DNSOption)list.elementAt(i);

            String option_name=option.GetOption();   
	
		// also-notify-opt can hold several values, so they are collected into one vector instead
		// of each overwriting the last.
		if(option_name.compareTo("also-notify-opt")==0){
			
			vVal.addElement(option.GetValue());    
		}else if(option_name.compareTo("freeform-options")==0){
			
			String val=option.GetValue();
			// Commas in a freeform value are replaced by semicolons before it is stored, e.g.
			// "a,b" becomes "a;b".
			val=val.replace(',',';');
							
			tfOpts.addElement(val);
		}else{
			// Any other option maps to a one-element vector; a later value with the same option
			// name replaces an earlier one.
			Vector tvec=new Vector(1);
			tvec.addElement(option.GetValue());
				
			retTab.put(option.GetOption(),tvec);
		}
	}		
		
	// The two collected keys are written only when non-empty, so an empty selection keeps whatever
	// m_oldData supplied for them.
	if(vVal.size()!=0)
	       retTab.put("also-notify-opt",vVal);
	if(tfOpts.size()!=0)
		retTab.put("freeform-options",tfOpts);
	
	return retTab;
  }
  
  public Vector GetVectorData(){
    String selItem;
    Vector list=new Vector();
    Vector vVal=new Vector();
    
    // Walks the selected entries in display (sorted) order and appends the vector behind each one,
    // so the output follows that order.
    int numComp=m_selList.getItemCount();
    
    for(int i=0;i<numComp;i++){
    	selItem=m_selList.getItem(i);
    	
      if(selItem.compareTo("Check Names Behavior")==0)
    	 list=m_vCheck;
      else if(selItem.compareTo("Notify Secondaries")==0)
    	 list=m_vNotify;
      else if(selItem.compareTo("Additional Notifications")==0)
    	 list=m_vAddit;
      else if(selItem.compareTo("Freeform Options")==0)
    	 list=m_vFree;
      else if(selItem.compareTo("IXFR Support")==0)
    	 list=m_vIxfr;
      else if(selItem.compareTo("Max Transfer Time In")==0)
    	 list=m_vXfer;
      
      for(int j=0;j<list.size();j++)
      	vVal.addElement((DNSOption)list.elementAt(j));	
  }
  
  return vVal;  
  }
  
  public boolean checkData() {
   return true;
  }
  
  /**
   * Seeds an otherwise empty page with only the zone name under "cn". It does nothing for an empty
   * name or once m_oldData exists, which any earlier SetData call creates.
   */
  public void SetZone(String zoneName){
    Hashtable table=null;
    Vector apple=null;
    
    if(zoneName.length()!=0 && m_oldData==null){
      table=new Hashtable();
      apple=new Vector(1);
      
      apple.addElement(zoneName);
                
      table.put("cn",apple);
    
      SetData(table);
    }
    
  }
  
  public void SetData(Hashtable obj) {
	DNSOption option=null;
   	Vector apple=null;
    
    // A fresh m_oldData replaces the previous one, but the option vectors are appended to, not
    // cleared.
    m_oldData=new Hashtable();
   	
   	// The table must contain a "cn" vector with at least one element, otherwise this line throws.
   	String zoneName=(String)((Vector)obj.get("cn")).elementAt(0);
        
    	Enumeration enume=obj.keys();
			
    	while(enume.hasMoreElements()){
    		String name=(String)enume.nextElement();
	
    		    	   	apple=(Vector)obj.get(name);
    		    	   	Vector orapple=new Vector(1);
    		    	   	// The same empty-string vector is shared by every key this call records in
    		    	   	// m_oldData.
    		    	   	orapple.addElement(new String(""));
    		    if(apple!=null)
    	     	    for(int i=0;i<apple.size();i++){			 
    	     	    
    			// Each element of a key's vector becomes its own DNSOption, so a key with three
    			// values adds three options to that key's vector.
    			option=new DNSOption(name,(String)apple.elementAt(i));
    			
    			if(name.compareTo("check-names-opt")==0){
    			 	m_vCheck.addElement(option);
    				m_oldData.put(name,orapple);
    			}else if(name.compareTo("notify-opt")==0){
    				m_vNotify.addElement(option);
				m_oldData.put(name,orapple);
    			}else if(name.compareTo("also-notify-opt")==0){
    				m_vAddit.addElement(option);
				m_oldData.put(name,orapple);
    			}else if(name.compareTo("freeform-options")==0){
    				m_vFree.addElement(option);
				m_oldData.put(name,orapple);
    			}else if(name.compareTo("maintain-ixfr-base-opt")==0){
    				m_vIxfr.addElement(option);
				m_oldData.put(name,orapple);
    			}else if(name.compareTo("max-ixfr-log-size-opt")==0){
    				m_vIxfr.addElement(option);
				m_oldData.put(name,orapple);				
			}else if(name.compareTo("max-transfer-time-in-opt")==0){
    				m_vXfer.addElement(option);
				m_oldData.put(name,orapple);
			}
    	    
    	    }
    	}
	
	// After loading, each option that received values moves from the available list to the
	// selected list.
	if(m_vCheck.size()!=0){		
		m_availList.remove("Check Names Behavior");
					
		InsertIntoSel("Check Names Behavior");
	}
	if(m_vNotify.size()!=0){		
		m_availList.remove("Notify Secondaries");
		
		InsertIntoSel("Notify Secondaries");
	}
	if(m_vAddit.size()!=0){
    		m_availList.remove("Additional Notifications");
		
		InsertIntoSel("Additional Notifications");
			    	  	    					    
    	}
        if(m_vFree.size()!=0){
    		m_availList.remove("Freeform Options");
		
		InsertIntoSel("Freeform Options");
			    	  	    					    
    	}
        if(m_vIxfr.size()!=0){
          // If removing "IXFR Support" from the available list throws IllegalArgumentException,
          // for example because SetType has not offered it yet, the insert is skipped too; SetType
          // later places it in the selected list because m_vIxfr is non-empty.
          try{
    		m_availList.remove("IXFR Support");
		
		InsertIntoSel("IXFR Support");
          }catch(IllegalArgumentException e){
          }
			    	  	    					    
    	}
	if(m_vXfer.size()!=0){
          // On master sheets "Max Transfer Time In" is never in the available list, so a throwing
          // remove here skips the insert and the loaded values stay hidden.
          try{
    		m_availList.remove("Max Transfer Time In");
		
		InsertIntoSel("Max Transfer Time In");
          }catch(IllegalArgumentException e){
          }
			    	  	    					    
    	}
    	
  }
  
  // Applies the values of a property dialog once it is closed with OK
  class ConfigAdapter extends WindowAdapter{
  
  	/**
  	 * The page whose fields the closed dialog updates; every branch below reads and writes through
  	 * it.
  	 */
  	private DNSZoneConfigPage page;
  	
  	ConfigAdapter(DNSZoneConfigPage p){
  		page=p;
  	}
  	public void windowClosing(WindowEvent e){
    		Object obj=(Object)e.getSource();
    		
    		// The yes/no dialog is applied only on master sheets, and it is the one dialog whose
    		// confirm button is reported as 0 rather than 1.
    		if(obj instanceof MIYNRadioDlg && (page.m_parentSheet instanceof DNSMstrSheet || page.m_parentSheet instanceof DNSMstrRevSheet)){
    		
         		MIYNRadioDlg yndlg=(MIYNRadioDlg)obj;
    		
        		if(yndlg.GetButtonPressed()==0){
         			// For an Add, the entry recorded at button time is inserted in sorted position
         			// and then deleted from the available list by its saved index.
         			if(page.m_action==ADD_BTN){
    		    			page.InsertIntoSel(page.m_selStr);
    		    			
    		    			page.m_availList.delItem(page.m_selIdx);
    	    		}
         			// Only the yes/no text comes from the dialog. The option name is set just for
         			// the Notify Secondaries dialog, whose value then replaces any earlier notify
         			// values.
         			DNSOption option =new DNSOption("","");
                                option.SetValue(yndlg.GetYesNoStr());
    				
    				if(obj==page.m_notifyYN){
    					    option.SetOption("notify-opt");
    					    page.m_vNotify.removeAllElements();    					    
    					    page.m_vNotify.addElement(option);	
    				}
    		     }
    	}else if(obj==page.m_xferDlg){
    		if(page.m_xferDlg.GetButtonPressed()==1){
         			if(page.m_action==ADD_BTN){
    		    			page.InsertIntoSel(page.m_selStr);
    		    			
    		    			page.m_availList.delItem(page.m_selIdx);
    	    		}
    	    		// The previous value is discarded so the vector holds just the dialog's latest
    	    		// time.
    	    		page.m_vXfer.removeAllElements();
    	    		page.m_vXfer.addElement(page.m_xferDlg.GetTime());
    	    	}
    	} else if (obj==page.m_checknames && (page.m_parentSheet instanceof DNSMstrSheet || page.m_parentSheet instanceof DNSMstrRevSheet)){
    		OptZoneCheck checkDlg=(OptZoneCheck)obj;
         	
        	if(checkDlg.GetButtonPressed()==1){
        		if(page.m_action==ADD_BTN){
         			    page.InsertIntoSel(page.m_selStr);
    		    			
    		    	    page.m_availList.delItem(page.m_selIdx);
    		    }
    		    page.m_vCheck.removeAllElements();
    		    page.m_vCheck.addElement(checkDlg.GetMaster());
    		    	    		
    		}  	    		    	    		
    		
    	} else if(obj==page.m_alsoDlg && (page.m_parentSheet instanceof DNSMstrSheet || page.m_parentSheet instanceof DNSMstrRevSheet)){
    		OptZoneNotify notifyDlg=(OptZoneNotify)obj;
         	
        	if(notifyDlg.GetButtonPressed()==1){
        		if(page.m_action==ADD_BTN){
         			    page.InsertIntoSel(page.m_selStr);
    		    			
    		    	    page.m_availList.delItem(page.m_selIdx);
    		    }
    		    page.m_vAddit.removeAllElements();
    		    // The vector is replaced by the one the dialog returns, so GetVectorData reads the
    		    // dialog's list from then on.
    		    page.m_vAddit=notifyDlg.GetNotifies();    		    	    		
    		    	    		
    		}
    	} else if(obj==page.m_ixfrDlg && (page.m_parentSheet instanceof DNSMstrSheet || page.m_parentSheet instanceof DNSMstrRevSheet)){
    		IXFRDlg ixDlg=(IXFRDlg)obj;
         	
         	if(ixDlg.GetButtonPressed()==1){
         		if(page.m_action==ADD_BTN){
         			    page.InsertIntoSel(page.m_selStr);
    		    			
    		    	    page.m_availList.delItem(page.m_selIdx);
    		    	}
    		    page.m_vIxfr.removeAllElements();    		    	    		
    		    // Up to two IXFR options are kept, each only when the dialog returns a non-null
    		    // value, so m_vIxfr can end up empty after OK.
    		    DNSOption tOp=ixDlg.GetMaintBase();
    		
    		    if(tOp!=null)
    		  	  page.m_vIxfr.addElement(tOp);
    		
    		  	  tOp=ixDlg.GetLogSize();
    		
    		    if(tOp!=null)
    		  	  page.m_vIxfr.addElement(tOp);
            }   		    
    	} else if(obj==page.m_freeDlg && (page.m_parentSheet instanceof DNSMstrSheet || page.m_parentSheet instanceof DNSMstrRevSheet)){
    		FreeFormDlg frDlg=(FreeFormDlg)obj;
         	
         	if(frDlg.GetButtonPressed()==1){
         		if(page.m_action==ADD_BTN){
         			    page.InsertIntoSel(page.m_selStr);
    		    			
    		    	    page.m_availList.delItem(page.m_selIdx);
    		    	}
    		    page.m_vFree.removeAllElements();    		    	    		
    		    // As with notifications, m_vFree becomes the dialog's own vector; GetData later
    		    // turns commas in each value into semicolons.
    		    page.m_vFree=frDlg.GetFreeForms();
    		    
    		}   		    
    	}
    	
    }
  }
   
 }
