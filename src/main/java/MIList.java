/*
 * AWT list in the shared default font and background that can insert items in sorted order and
 * reports a preferred size no smaller than a floor, 140 by 70 unless set.
 */
import java.awt.Dimension;
import java.awt.List;

public class	MIList	extends List
{
public 	MIList()
{
	super();
	
	super.setFont(dfInfo.DEF_FONT);
	super.setBackground(dfInfo.DEF_COMP_BKGRND);
}

public	 MIList(int rows)
{
	super(rows);
	
	super.setFont(dfInfo.DEF_FONT);
	super.setBackground(dfInfo.DEF_COMP_BKGRND);
}

public	 MIList(int rows, boolean multipleMode)
{
	super(rows, multipleMode);
	
	super.setFont(dfInfo.DEF_FONT);
	super.setBackground(dfInfo.DEF_COMP_BKGRND);
}

//inserts in case-insensitive alphabetical order
public	void	insert(String	item)
{
	boolean	inserted = false;
	int size = getItemCount();
	String s = item.toLowerCase();
	
	for(int i = 0; i < size; ++i) {
		// An equal item goes before the existing one: inserting "b" into a, B, c places it at
		// index 1.
		if(s.compareTo(getItem(i).toLowerCase()) <= 0) {
			add(item, i);
			inserted = true;
			break;
		}
	}
	
	if(inserted == false)
		add(item);
}

public Dimension	getPreferredSize()
{
	Dimension d = super.getPreferredSize();
	
	// Each dimension is the larger of AWT's measurement and the set floor.
	return new Dimension(d.width > m_width ? d.width : m_width, d.height > m_height ? d.height : m_height);
}

public void	setPreferredSize(int width, int height)
{
	m_width = width;
	m_height = height;
}

public void	setPreferredSize(Dimension d)
{
	m_width = d.width;
	m_height = d.height;
}

private	int		m_width = 140;
private	int		m_height = 70;

}
