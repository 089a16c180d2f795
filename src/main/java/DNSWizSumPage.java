/*
 * Builds the summary page of a DNS setup wizard: explanatory text blocks and four caption labels
 * are stacked top to bottom in a GridBagLayout, all placed through one shared constraints object
 * that is changed between components. The four setters later fill each label with its caption plus
 * a value.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class DNSWizSumPage extends Panel {

   private GridBagLayout gb = new GridBagLayout();
   private MIMultiLabel  m_desc1, m_desc2, m_desc3, m_desc4;
   private MILabel       m_srv, m_ip, m_fwd, m_rev;
   /**
    * Reused for every component; setConstraints stores a copy, so later changes affect only
    * components added afterward.
    */
   private GridBagConstraints c = new GridBagConstraints();

   public DNSWizSumPage() {

      String desc;

      // Set the Layout manager
      setLayout(gb);

      desc = "The DNS service and zone files you have created are ";
      desc = desc + "listed below. Please verify that the information is correct.";
      m_desc1 = new MIMultiLabel(desc, 3);
      // REMAINDER ends the row after each component, so every component gets its own full-width
      // row.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1.0;
      c.gridheight = 2;
      c.insets = new Insets(25, 15, 5, 15);
      gb.setConstraints(m_desc1, c);
      add(m_desc1);

      m_srv = new MILabel("DNS Service:  ");
      c.insets = new Insets(0, 25, 5, 15);
      // Height returns to 1 here and stays 1 for the next three labels, which do not reset it.
      c.gridheight = 1;
      gb.setConstraints(m_srv, c);
      add(m_srv);

      m_ip = new MILabel("IP Address:  ");
      c.insets = new Insets(0, 25, 5, 15);
      gb.setConstraints(m_ip, c);
      add(m_ip);

      m_fwd = new MILabel("Forward Zone:  ");
      c.insets = new Insets(0, 25, 5, 15);
      gb.setConstraints(m_fwd, c);
      add(m_fwd);

      m_rev = new MILabel("Reverse Zone:  ");
      // A bottom inset of 10 instead of 5 adds extra space after the last label.
      c.insets = new Insets(0, 25, 10, 15);
      gb.setConstraints(m_rev, c);
      add(m_rev);

      desc = "After verifying this information, you may proceed to ";
      desc += "write this information to the Meta IP database by selecting ";
      desc += "[Finished] below.";
      m_desc2 = new MIMultiLabel(desc, 2);
      c.insets = new Insets(5, 15, 5, 15);
      // This height and inset carry over unchanged to m_desc3 and m_desc4.
      c.gridheight = 2;
      gb.setConstraints(m_desc2, c);
      add(m_desc2);

      desc = "You may view and modify the DNS properties by ";
      desc += "selecting the DNS service name from the data view of the ";
      desc += "Admin Console, and selecting the menu option File | ";
      desc += "Properties.";
      m_desc3 = new MIMultiLabel(desc, 3);
      gb.setConstraints(m_desc3, c);
      add(m_desc3);

      desc = "The information you are adding to the Meta IP Admin ";
      desc += "Console is not yet active at the actual DNS Service.  In ";
      desc += "order to update the DNS Service, select the service, then ";
      desc += "File | Update from the menu.";
      m_desc4 = new MIMultiLabel(desc, 4);
      gb.setConstraints(m_desc4, c);
      add(m_desc4);

   }

   /**
    * Rebuilds the text from the caption, so repeated calls replace the value instead of appending.
    */
   public void SetSrv (String srv) {
      m_srv.setText("DNS Service:  " + srv);
   }

   public void SetIP (String ip) {
      m_ip.setText("IP Address:  " + ip);
   }

   public void SetFwd (String zone) {
      m_fwd.setText("Forward Zone:  " + zone);
   }

   public void SetRev (String zone) {
      m_rev.setText("Reverse Zone:  " + zone);
   }

}
