import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LseGroupDlg extends MIDialog implements ActionListener{
    MIChoice m_grpChoice;
    MIButton m_newgrpBtn;
    mainUI mui;
    String[] lsePoolIds;

    public LseGroupDlg(mainUI mui, String[] lsePoolIds){
        super(mui, "Group Leases", true);
        this.setSize(350, 250);
        this.mui = mui;
        this.lsePoolIds = lsePoolIds;

        Panel main = new Panel(new BorderLayout(10, 10));

        Panel subpanel = new Panel(new FlowLayout(FlowLayout.CENTER));
        String s = "This dialog allows you add selected lease pools, which " +
                       "contain different subnet addresses, to a network."+
                       "  This also known as super-netting.  This grouping will " +
                       "allow the server to issues leases to different subnets " +
                       "on the same physical network.  You can either select an " +
                       "existing group name or define a new one.";
        MIMultiLabel txt = new MIMultiLabel(s, 6);

        m_grpChoice = new MIChoice();
        m_grpChoice.setPreferredSize(160, 21);
        m_newgrpBtn = new MIButton("Define Group");
        m_newgrpBtn.addActionListener(this);
        subpanel.add(m_grpChoice);
        subpanel.add(m_newgrpBtn);

        main.add(txt, BorderLayout.NORTH);
        main.add(subpanel, BorderLayout.CENTER);

        // fill the group choice for the selected node
        userObj obj = (userObj)mui.oldnode.get();
        MITools.PopulateGroup(mui.uiIO, m_grpChoice, obj.dnsname);
        AddDataPanel(main);
        ShowBtn(3, false);
    }

    public void actionPerformed(ActionEvent e){
        Object obj = e.getSource();
        if(obj == m_newgrpBtn){
            AddChoice ad = new AddChoice(mui, "Please enter a new group name.",
                                                  m_grpChoice);
            ad.setVisible(true);
        }
        else
            super.actionPerformed(e);
    }

    protected boolean OnOK(){
        if(m_grpChoice.getItemCount() <= 0){
            MITools.postmsg(mui, "ERROR", "Group name was not defined.");
            return false;
        }

        String groupName = m_grpChoice.getSelectedItem();
        if(lsePoolIds != null && lsePoolIds.length > 0){
            String objId;
            for(int i = 0; i < lsePoolIds.length; i++){
                objId = MITools.getObjId(lsePoolIds[i]);
                mui.uiIO.write((new StringBuffer(String.valueOf(objId)))
                                      .append(" With ").append('\u0001')
                                      .append("group=").append(groupName)
                                      .append('\u0001').append(" SET").toString());

                mui.uiIO.quickRead();
            }
            // refresh treeview
            mui.refresh();
            return true;
        }//we have valid pools
        else
            return true;
    }//end Ok
}
