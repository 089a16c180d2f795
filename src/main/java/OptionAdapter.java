import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * OptionAdapter.java - window close listener
 *
 * This class will listen for a windowClosing event on the DHCP options dialog.
 * If this dialog is closing and the OK button was pressed then the <code>newOpt</code>
 * and <code>delOpt</code> hashtables will be updated with options in the <code>opt_del</code>
 * and <code>opt_new</code> hashtables.
 *
 */

public class OptionAdapter extends WindowAdapter {
    Hashtable newOpt;
    Hashtable delOpt;

	public OptionAdapter(Hashtable newOpt, Hashtable delOpt)
	{
		this.newOpt = newOpt;
		this.delOpt = delOpt;
	}
	
	public void windowClosing(WindowEvent e)
	{
		// Without both target tables there is nothing to merge into.
		if ( newOpt == null || delOpt == null )
			return;
			
		Object src = e.getSource();
		if ( src instanceof DHCPOptDlg )
		{
			DHCPOptDlg dlg = (DHCPOptDlg) src;
			if ( dlg.GetButtonPressed() == 1 )
			{
				if ( !dlg.opt_new.isEmpty() )
				{
					Enumeration keys = dlg.opt_new.keys();
					while ( keys.hasMoreElements() )
					{
						String optVal = (String) keys.nextElement();
						String[] optTag = (String[]) dlg.opt_new.get(optVal);
						newOpt.put(optVal, optTag);
						// Re-adding an option cancels a pending deletion under the same key.
						if ( delOpt.containsKey(optVal) )
						  delOpt.remove(optVal);
					}
				}
				
				if ( !dlg.opt_del.isEmpty() )
				{
					Enumeration keys = dlg.opt_del.keys();
					while ( keys.hasMoreElements() )
					{
					  String optVal = (String) keys.nextElement();
					  // Additions run first. A key that exists only as an addition is simply
					  // dropped from newOpt, and no deletion is recorded for it.
					  if ( newOpt.containsKey(optVal) )
					    newOpt.remove(optVal);
					  else
					    delOpt.put(optVal, "");
					}
				}
			}
		}
	}
}
