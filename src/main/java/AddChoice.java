/*
 * Small dialog that asks for one new item and appends it to the MIChoice passed in. OnOK rejects
 * blank text or a case-insensitive duplicate with an error message. Otherwise it adds the item and
 * selects it.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class AddChoice extends MIDialog
{
	// Private data
	private Frame parent;
	private MITextField m_newItemEdit;
	/**
	 * The caller's own choice list, which OnOK checks and then updates in place.
	 */
	private MIChoice m_addChoice;

	public AddChoice(Frame pwnd, String sLabel, MIChoice addChoice)
	{
		super(pwnd, "Add Choice Item");
		super.setSize(400, 270);
		
		Panel	dataPanel;
		GridBagLayout gb;
		GridBagConstraints gbConstraints;
		MILabel	labelForm;
		
		dataPanel = new Panel();
		m_newItemEdit = new MITextField(10);
		m_newItemEdit.requestFocus();
		labelForm = new MILabel(sLabel);

		gb = new GridBagLayout();
		gbConstraints = new GridBagConstraints();

		dataPanel.setLayout(gb);

		gbConstraints.fill = GridBagConstraints.BOTH;
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gbConstraints.gridheight = 1;
		gbConstraints.weightx = 1.0;
		gbConstraints.weighty = 0.0;
		gbConstraints.insets = new Insets(5, 30, 5, 30);
		gb.setConstraints(labelForm, gbConstraints);
		dataPanel.add(labelForm);

		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.gridheight = GridBagConstraints.REMAINDER;
		gbConstraints.insets = new Insets(5, 30, 5, 30);
		gb.setConstraints(m_newItemEdit, gbConstraints);
		dataPanel.add(m_newItemEdit);

		AddDataPanel(dataPanel);

		parent = pwnd;
		m_addChoice = addChoice;
		ShowBtn(3, false);
	}

	protected boolean OnOK()
	{
		String sItem = m_newItemEdit.getText().trim();
		if (sItem == null  ||  sItem.length() == 0)
		{
			MITools.postmsg(parent, "ERROR", "New choice item can not be empty.");
			return false;
		}

		// Comparison ignores case, so Mail is rejected when mail is already listed.
		for (int i = 0; i < m_addChoice.getItemCount(); i++)
		{
			if (sItem.equalsIgnoreCase(m_addChoice.getItem(i)))
			{
				MITools.postmsg(parent, "ERROR", "Item already exists.");
				return false;
			}
		}
		
		// Selecting right after adding makes the new item the current choice.
		m_addChoice.add(sItem);
		m_addChoice.select(sItem);

		return true;
	}	
}
