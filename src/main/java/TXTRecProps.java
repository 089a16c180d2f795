/*
 * Builds an AWT panel for entering or showing a TXT resource's name and text, and checks that both
 * are present. The constructor picks one of two layouts: with no record name it offers an editable
 * name field, a zone-suffix label and a host-select button, otherwise a fixed bold name label.
 * Every later method branches on m_recName to reach the matching widgets. Callers must run
 * checkData first, since it fills the strings that GetName and GetValue return.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//TXTRecProps
public
class TXTRecProps extends NdBorderPanel
	implements ActionListener {
private GridBagLayout	m_gb;
private GridBagConstraints	m_const;
private MILabel	m_nameLbl,m_domLbl;
private MILabel	m_txtLbl,m_cmtLbl,m_recLbl;
private MITextField	m_nameEdit,m_txtEdit,m_cmtEdit;
private MIMultiLabel	m_titleLbl;
private MIButton	m_hostBtn;
private Frame	m_parentWnd;
private DNSRRSheet	m_parentDlg;
private String	m_nameStr,m_valStr;
private String	m_zonename,m_recName;

public
TXTRecProps(Frame p,MIPropSheet parent,String name) {
	m_parentWnd=p;
	// A parent that is not a DNSRRSheet throws ClassCastException here; a null parent is accepted
	// and makes the host button do nothing.
	m_parentDlg=(DNSRRSheet)parent;
	m_zonename="";
	m_recName=name;
	int	mar=3;
	this.setLayout(new BorderLayout());
	this.setLabel("TXT Resource Properties",4);
	this.setLabelFont(dfInfo.DEF_FONT);
	Container	cont=new Panel();
	m_gb=new GridBagLayout();
	m_const=new GridBagConstraints();
	String	title1="The TXT resource is a relationship between name and ";
	String	title2="textual comment published through DNS.";
	cont.setLayout(m_gb);
	m_const.fill=GridBagConstraints.BOTH;
	m_const.gridwidth=GridBagConstraints.REMAINDER;
	m_titleLbl=new MIMultiLabel(title1+title2,
		3);
	this.add("North",m_titleLbl);
	// Name
	m_nameLbl=new MILabel("Name");
	m_const.fill=GridBagConstraints.HORIZONTAL;
	m_const.weightx=1.0;
	m_const.insets=new Insets(mar*5,10,mar,mar*10);
	m_gb.setConstraints(m_nameLbl,m_const);
	cont.add(m_nameLbl);
	// A null record name means a new record. m_nameEdit, m_domLbl and m_hostBtn exist only in this
	// branch and m_recLbl only in the other, so the methods below must use the same test.
	if(m_recName==null) {
		m_nameEdit=new MITextField(20);
		m_nameEdit.setTextType(5);
		m_const.gridwidth=1;
		m_const.insets=new Insets(mar,10,mar,0);
		m_gb.setConstraints(m_nameEdit,m_const);
		cont.add(m_nameEdit);
		m_domLbl=new MILabel("."+m_zonename);
		m_const.gridwidth=1;
		m_const.insets=new Insets(mar,2,mar,2);
		m_gb.setConstraints(m_domLbl,m_const);
		cont.add(m_domLbl);
		// btn
		m_hostBtn=new MIButton("Select Host >>");
		m_hostBtn.addActionListener(this);
		m_const.anchor=GridBagConstraints.EAST;
		m_const.gridwidth=GridBagConstraints.REMAINDER;
		m_const.fill=GridBagConstraints.NONE;
		m_const.insets=new Insets(mar,0,mar,5);
		m_gb.setConstraints(m_hostBtn,m_const);
		cont.add(m_hostBtn);
	} else {
		m_recLbl=new MILabel(m_recName);
		m_recLbl.setFont(dfInfo.DEF_BOLD_FONT);
		m_const.gridwidth=GridBagConstraints.REMAINDER;
		m_const.insets=new Insets(mar,10,mar,0);
		m_gb.setConstraints(m_recLbl,m_const);
		cont.add(m_recLbl);
	}
	// Text
	m_txtLbl=new MILabel("Text");
	m_const.fill=GridBagConstraints.BOTH;
	m_const.gridwidth=GridBagConstraints.REMAINDER;
	m_const.anchor=GridBagConstraints.WEST;
	m_const.insets=new Insets(mar,10,mar,mar*10);
	m_gb.setConstraints(m_txtLbl,m_const);
	cont.add(m_txtLbl);
	m_txtEdit=new MITextField(35);
	m_const.weightx=1.0;
	m_const.insets=new Insets(mar,10,mar,mar*10);
	m_gb.setConstraints(m_txtEdit,m_const);
	cont.add(m_txtEdit);

	this.add("Center",cont);
	}
public void
actionPerformed(ActionEvent ev) {
	if (ev.getSource()==m_hostBtn) {
		if (m_parentDlg!=null) {
			m_parentDlg.ShowRightPanel(true);
			// The button stays disabled until EnableSelect is called, so the right panel is not
			// requested twice.
			m_hostBtn.setEnabled(false);
			}
		}
	}
public void
EnableSelect() {
	m_hostBtn.setEnabled(true);
	}
public void
SetHost(String sel) {
	m_nameEdit.setText(sel);
	}
public void
SetZoneName(String name) {
	m_zonename=name;
	String	tmp="";
	// Zone names over 16 characters are cut to their first 13 plus "..."; shorter ones get a
	// trailing dot.
	if (name.length()>16)
		tmp=m_zonename.substring(0,13)+"...";
	else tmp=m_zonename+".";
	if(m_recName==null)
		m_domLbl.setText("."+tmp);
	else m_recLbl.setText(this.m_recName+"."+tmp);
	}
public void
SetInfo(String zoneName,String recName) {
	m_zonename=zoneName;
	String	tmp="";
	if (zoneName.length()>16)
		tmp=m_zonename.substring(0,13)+"...";
	else tmp=m_zonename+".";
	// The layout is chosen by the old m_recName, before it is replaced below, because that decided
	// which widgets were built.
	if(this.m_recName==null)
		m_domLbl.setText("."+tmp);
	else m_recLbl.setText(recName+"."+tmp);
	m_recName=recName;
	}
public void
SetData(String values[]) {
	if (values.length>=3) {
		String	name=values[0];
		String	txt=values[2];
		int	iTest,iPos=name.indexOf(m_zonename);
		if (iPos==-1 || iPos==0) iTest=-1;
		else iTest=iPos-1;
		if (iTest!=-1)
			name=name.substring(0,iTest);
		if (m_recName==null) m_nameEdit.setText(name);
		else {
			m_recName=name;
			m_recLbl.setText(name);
			}
		m_txtEdit.setText(txt);
		}
	}
public void
ResetPage() {
	if(m_recName==null) m_nameEdit.setText("");
	m_txtEdit.setText("");
	}
public boolean
checkData() {
	// One dialog is built up front and reused for whichever error is found first.
	MIErrorDlg	dlg=new MIErrorDlg(m_parentWnd,
			"TXT Record Error","");
	// Fixed-name mode validates the stored record name instead of a field.
	if(m_recName==null) m_nameStr=m_nameEdit.getText().trim();
	else m_nameStr=m_recName;
	if(m_nameStr.length()==0) {
		dlg.SetError("You must enter a name for the TXT record");
		dlg.setVisible(true);
		return false;
		}
	m_valStr=m_txtEdit.getText().trim();
	// Change the , to ;
	m_valStr=m_valStr.replace(',',';');
	if(m_valStr.length()==0) {
		dlg.SetError("You must enter some text for the TXT record");
		dlg.setVisible(true);
		return false;
		}
	return true;
	}
public String	GetName() {return m_nameStr;}
public String	GetValue() { return m_valStr;}
}
