package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;

/**
 * A BorderLayout container with a tab set on one edge and an NdTabPage in the center. Components
 * added to the panel become tabs instead of direct children.
 */
public class NdTabPanel extends NdComponent implements NdTabConstants
{
    public static final String VERSION_ID = "$Revision: 1.21.2.15 $";
    private Color defaultBackground;
    private Color defaultForeground;
    private NdTabSet tabSet;
    private int tabSetPosition;
    private NdTabPage tabPage;
    private ActionListener actionListener;
    
    //
    // Container methods overridden so that adding, removing and listing
    // components go through the tab set and the tab page.
    //
    
    // Adds the component as a new tab, labelled with the component's name
    // (or its class name), and selects it.
    protected void addImpl(Component comp, Object constraints, int index) 
    {
    	// Constraints and index are ignored. The label is the component's name, or its class name
    	// if the name is null. With duplicate labels, setSelectedTab picks the first tab with that
    	// label.
    	String label = comp.getName();
    	if (label == null)
    		label = comp.getClass().getName();
    	addTab(label, comp);
    	setSelectedTab(label);
    	validate();
    }
    
    /**
     * This lists the page's children, not the tab set or the page itself.
     */
    public Component[] getComponents() 
    {
        // Get the component heirarchy of the tab panel from the tab page
        return tabPage.getComponents();
    }
    
    /**
     * Container.paint takes the lightweight children to paint from getComponents(), which lists
     * the page's children, so the tab set (a lightweight child) is painted here.
     */
    public void paint(Graphics g) 
    {
        super.paint(g);
        NdTabSet set = tabSet;
        if (set != null && set.isVisible()) {
            Graphics sg = g.create(set.getX(), set.getY(), set.getWidth(), set.getHeight());
            set.paint(sg);
            sg.dispose();
        }
    }
    
    /**
     * Children of the page are removed by removing their tab. Direct children, such as the tab
     * set, leave the container directly.
     */
    public void remove(Component comp) 
    {
        synchronized(getTreeLock()) {
            if (tabPage != null && comp.getParent() == tabPage) {
                Component[] comps = tabPage.getComponents();
                for (int i = comps.length - 1; i >= 0; i--) {
                    if (comps[i] == comp) {
                        remove(i);
                        break;
                    }
                }
            } else if (comp.getParent() == this) {
                Component[] comps = super.getComponents();
                for (int i = comps.length - 1; i >= 0; i--) {
                    if (comps[i] == comp) {
                        super.remove(i);
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * The index refers to the page's components. A component that no tab owns is left in place.
     */
    public void remove(int index) 
    {
    	// Get the component to remove from the tab page
    	Component comp = tabPage.getComponents()[index];
    	
    	if (tabSet != null && tabPage != null) {
    	    NdTab tab = null;
    	    int tabIndex = 0;
    	    
    	    for (; tabIndex < tabSet.getTabCount(); tabIndex++) {
    	        tab = tabSet.getTabAt(tabIndex);
    	        if (tabSet.getTabComponent(tab) == comp)
    	            break;
    	    }
    	    
    	    // If tabIndex reached the count, no tab holds comp. Removal goes by label, so it
    	    // removes the first tab with that label.
    	    if (tabIndex < tabSet.getTabCount())
    	        removeTab(tab.getLabel());
    	}
    }
    
    //
    // Tab management
    //
    
    public void addTab(String label, Component comp) 
    {
        addTab(label, comp, null);
    }
    
    /**
     * A default tab set is created on first use, at the current tabSetPosition (on top when the
     * last one was detached).
     */
    public void addTab(String label, Component comp, Image icon) 
    {
        // Add a standard tabset if there isn't one yet...
        if (tabSet == null)
            setTabSet(new NdTabSet());

        // Add the tab to the tabset
        tabSet.addTab(new NdTab(label, icon), comp);
    }
    
    public void removeTab(String label) 
    {
    	NdTab tab = getTab(label);
    	if (tab != null)
    		tabSet.removeTab(tab);
    }

    /**
     * Linear search that returns the first label match. It returns null when there is no tab set
     * or no match.
     */
    public synchronized NdTab getTab(String label) 
    {
    	if (tabSet != null) {
    		int count = tabSet.getTabCount();
    		for (int i = 0; i < count; i++) {
    			NdTab tab = tabSet.getTabAt(i);
    			if (tab.getLabel().equals(label))
    				return tab;
    		}
    	}
    	return null;
    }

    public void setSelectedTab(String label) 
    {
    	NdTab tab = getTab(label);
    	if (tab != null)
    		tabSet.setSelectedTab(tab);
    }

    public String getSelectedTab() 
    {
    	NdTabSet set = tabSet;
    	NdTab tab = null;
    	
    	if (set != null && (tab = set.getSelectedTab()) != null)
    		return tab.getLabel();
    	
    	return null;
    }
    
    public void setEnabled(String label, boolean enable) 
    {
    	NdTab tab = getTab(label);
    	if (tab != null)
    		tabSet.setEnabled(tab, enable);
    }
    
    public boolean isEnabled(String label) 
    {
    	NdTab tab = getTab(label);
    	if (tab != null)
    		return tabSet.isEnabled(tab);
    	return false;
    }
    
    public int getTabSetPosition() 
    {
        return tabSetPosition;
    }

    public void setTabSetPosition(int tabPosition) 
    {
        // With no tab set attached, the new position is not stored and the call has no effect.
        if (tabSet != null && tabSetPosition != tabPosition) 
            setTabSet(tabSet, tabPosition);
    }

    public int getStretch() 
    {
    	// -1 means no tab set is attached.
    	if (tabSet == null)
    		return -1;
    	return tabSet.getStretch();
    }
    
    public void setStretch(int stretch) 
    {
    	if (tabSet != null)
    		tabSet.setStretch(stretch);
    }

    public void setTabComponent(String label, Component comp) 
    {
    	NdTab tab = getTab(label);
    	if (tab != null)
    	    tabSet.setTabComponent(tab, comp);
    }
    
    public Component getTabComponent(String label) 
    {
        NdTab tab = getTab(label);
        if (tab != null)
            return tabSet.getTabComponent(tab);
        return null;
    }
    
    public void setRowCount(int rowCount) 
    {
    	NdTabSet set = tabSet;
    	if (set != null)
    		set.setRowCount(rowCount);
    }
    
    public int getRowCount() 
    {
    	NdTabSet set = tabSet;
    	return (set != null) ? set.getRowCount() : 0;
    }
    
    int getDrawStyle() 
    {
        NdTabSet set = tabSet;
        return (set != null) ? set.getDrawStyle() : 0;
    }        
    
    void setDrawStyle(int drawStyle) 
    {
        if (tabSet != null)
            tabSet.setDrawStyle(drawStyle);
    }
    
    //
    // Tab set management
    //
    
    private boolean isValidPosition(int pos) 
    {
        // Positions 0 to 3: top, bottom, left, right
        if (pos >= 0 && pos <= 3)
            return true;
        return false;
    }

    public NdTabSet getTabSet() 
    {
        return tabSet;
    }
    
    public void setTabSet(NdTabSet tab) 
    {
        setTabSet(tab, tabSetPosition == -1 ? POS_TOP : tabSetPosition);
    }

    /**
     * An invalid position throws before anything changes. A null tab set only detaches the current
     * one.
     */
    public void setTabSet(NdTabSet tabSet, int pos) 
    {
        if (!isValidPosition(pos))
            throw new RuntimeException("The TabSet position is invalid");
        
        detachTabSet();
        
        if (tabSet != null)
            attachTabSet(tabSet, pos);
        
        synchronized (getTreeLock()) { validateTree(); } // Layout other stuff manually
    }
    
    private void attachTabSet(NdTabSet tabSet, int pos) 
    {
        // Add the tabset to the tabpanel
        switch (pos) {
        // The position picks the BorderLayout edge for the tab set.
        case 0:
            super.addImpl(tabSet, BorderLayout.NORTH, -1);
            break;
        case 1:
            super.addImpl(tabSet,BorderLayout.SOUTH, -1);
            break;
        case 2:
            super.addImpl(tabSet, BorderLayout.WEST, -1);
            break;
        case 3:
            super.addImpl(tabSet, BorderLayout.EAST, -1);
            break;
        }
        tabSet.setOrientation(pos);
        
        // Add as a listener to TabSet events and enable the border
        tabSet.addNdTabSetListener(tabPage);
        tabSet.enableBorder();
        
        // Tell the tab page to display the selected tab
        NdTab selectedTab = tabSet.getSelectedTab();
        if (selectedTab != null) {
            Component comp = tabSet.getTabComponent(selectedTab);
            tabPage.showComponent(comp);
        }
        
        // The fields are set last. detachTabSet has already reset them.
        this.tabSet = tabSet;
        tabSetPosition = pos;
    }
    
    private void detachTabSet() 
    {
        // Remove as a listener to TabSet events and disable the default border
        NdTabSet set = tabSet;
        if (set != null) { 
            set.disableBorder();
            // The set's parent is this panel, so remove takes the direct-child path.
            remove(set);
            set.removeNdTabSetListener(tabPage);
            // Clear the page and tell it to show nothing (i.e... select no tab)
            tabPage.clearPage();
            tabPage.showComponent(null);
            tabSet = null;
            // -1 means no tab set. The one-argument setTabSet and addTab then attach the next
            // one on top.
            tabSetPosition = -1;
        }
    }

    // Ignore layout changes; the panel keeps its own BorderLayout
    public void setLayout(LayoutManager l) 
    {
    }

    //
    // TabPage interface
    //
    
    public NdTabPage getTabPage() 
    {
        return tabPage;
    }

    /**
     * A null page is ignored. Listener registration moves from the old page to the new one.
     */
    public void setTabPage(NdTabPage tabPage) 
    {
        if (tabPage != null) {

            // Make the background and foreground of the tabpage
            // equal to that of the tabpanel
            tabPage.setBackground(defaultBackground);
            tabPage.setForeground(defaultForeground);

	        // Add it to the center of the panel using BorderLayout
	        if (this.tabPage != null)
	            remove(this.tabPage);
	        super.addImpl(tabPage, BorderLayout.CENTER, -1);
    
            // Remove the old tabpage as a listener of tabset events and
	        // add the new tabpage
	        if (tabSet != null) {
                if (this.tabPage != null)
                    tabSet.removeNdTabSetListener(this.tabPage);
                tabSet.addNdTabSetListener(tabPage);
            }
            
	        // Clear the old tabpage
            if (this.tabPage != null)
                this.tabPage.clearPage();
            
            this.tabPage = tabPage;

            // Show the current selection on the new page
            if (tabSet != null && tabSet.getSelectedTab() != null)
                tabPage.showComponent(tabSet.getTabComponent(tabSet.getSelectedTab()));
        }
    }
    
    //
    // Color manipulation
    //
    
    public void setBackground(Color bg) 
    {
        // The color is stored so that getBackground returns it and later pages pick it up.
        defaultBackground = bg;

	    Component page = tabPage;
	    NdTabSet set = tabSet;

	    if (page != null)
	        page.setBackground(bg);

	    if (set != null) 
	        set.setBackground(bg);
    }
    
    public Color getBackground() 
    {
        return defaultBackground;
    }
    
    private void initialize(int tabSetPos)
    {
        // Set default background and foreground colors
        defaultBackground = Color.lightGray;
        defaultForeground = Color.black;
        // 0 places the first tab set on top.
        tabSetPosition = 0;
        actionListener = null;
        
        // Call Container's base class setLayout
        super.setLayout(new BorderLayout());
	    // This must run before setTabPage, which copies defaultBackground onto the page.
	    setBackground(defaultBackground);
        
        setTabPage(new NdTabPage());
    }
    
    //
    // Constructor
    //
    
    public NdTabPanel() 
    {
        initialize(0);
    }
}
