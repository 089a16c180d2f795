package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Page area of a tab panel. It shows one tab's component at a time in the BorderLayout center and
 * paints a border that stays open on the side facing the tab set.
 */
public class NdTabPage extends Panel implements NdTabConstants, NdTabSetListener 
{
    public static final String VERSION_ID = "$Revision: 1.12.2.3 $";
    
    // The tab panel that manages this tab page
    private NdTabPanel tabPanel;
    private Insets inset;
    private static final int BORDER_WIDTH = 2;
    
    public NdTabPage() 
    {
        // Default inset for the tab page is (0,0,0,0)
        inset = new Insets(0, 0, 0, 0);
        
        // Use BorderLayout
        setLayout(new BorderLayout());
    }
    
    /**
     * The parent is kept only when it is an NdTabPanel. Otherwise tabPanel stays null, and the
     * border and insets treat all four sides alike.
     */
    public void addNotify() 
    {
        super.addNotify();

        // Keep a local reference to the tab panel object for getting border edge state.
        Container parent = getParent();
        if (parent instanceof NdTabPanel)
            tabPanel = (NdTabPanel)parent;
    }
    
    public void removeNotify() 
    {	
        // Once detached, the page draws and sizes itself as if no tab set were attached.
        tabPanel = null;
        super.removeNotify();
    }

    /**
     * A null item does nothing. The item is added to CENTER only if it is not already a child of
     * this page.
     */
    public void showComponent(Component item) {
    	if (item != null) {
    		// Add the item just in case it isn't already in the page panel
    		if (item.getParent() != this)
    			add(item, BorderLayout.CENTER);
    		// An item already in the page becomes the center child again, so the layout sizes it.
    		else if (getLayout() instanceof BorderLayout)
    			((BorderLayout)getLayout()).addLayoutComponent(item, BorderLayout.CENTER);
    		
    		// Hide the first visible component in the page panel
    		int len = getComponentCount();
    		// Only the first visible child is hidden, so at most one child may be visible at a
    		// time. If the item is itself that child, it is hidden and then shown again.
    		for (int i = 0; i < len; i++) {
    			Component comp = getComponent(i);
    			if (comp.isVisible()) {
    				comp.hide();
    				break;
    			}
    		}
    		
            // Show the correct component for the selected tab
            item.show();
            // Validate so the layout picks up the newly shown component.
            validate();
    	}
	}

	//
    // Removes all components from the page; called by the tab panel.
    //
    void clearPage() {
    	removeAll();
    }
  
    //
    // Painting
    //
    
    private void drawTabBorder(Graphics g) 
    {
        int startx = 0, starty = 0;
        int endx = getSize().width;
        int endy = getSize().height;
        // -1 means no panel: no case matches and the border is drawn fully inside the page.
        int tabPos = -1;
        
        NdTabPanel panel = tabPanel;
        if (panel != null)
            tabPos = panel.getTabSetPosition();
        
        // Adjust shape: extend it past the edge in contact with the tab set
        switch (tabPos) {
        // Moving an edge out by BORDER_WIDTH puts that border line outside the page, where it is
        // clipped, so the page looks joined to the tabs. For example, a 100x50 page with tabs on
        // top is drawn as y=-2, height 52.
        case 0: // top
            starty -= BORDER_WIDTH;
            break;
        case 1: // bottom
            endy += BORDER_WIDTH;
            break;
        case 2: // left
            startx -= BORDER_WIDTH;
            break;
        case 3: // right
            endx += BORDER_WIDTH;
            break;
        }
        
        NdComponent.drawBorder(g, startx, starty, endx-startx, endy-starty, 3, BORDER_WIDTH, getBackground());
    }
    
    public void paint(Graphics g) 
    {
        // The border is drawn first so that children paint over it.
        drawTabBorder(g);
        // Let Panels' paint do its job
        super.paint(g);
    }
      
    //
    // Insets override for modifying defaults on tab set side 
    // adjacent to the tab page.
    //
    
    public void setInset(Insets inset) 
    {
        // The inset must not be null, because getInsets reads its fields.
        this.inset = inset;
    }
    
    /**
     * Each side gets BORDER_WIDTH except the side touching the tab set, and the user inset is
     * added on top. For example, tabs on the left with inset (1,1,1,1) give top 3, left 1, bottom
     * 3, right 3.
     */
    public Insets getInsets() 
    {
        int top = BORDER_WIDTH, left = BORDER_WIDTH;
        int bottom = BORDER_WIDTH, right = BORDER_WIDTH;
        int tabPos = -1;
        
        // Get tab set position so we can know which side is in contact with the tab set.
        NdTabPanel panel = tabPanel;
        if (panel != null)
            tabPos = panel.getTabSetPosition();
        
        switch (tabPos) {
        case 0:
            // This tabset is placed above the tab page, so reduce the top spacing
            top = 0;
            break;
        case 1:
            // This tabset is placed below the tab page, so reduce the bottom spacing
            bottom = 0;
            break;
        case 2:
            // This tabset is placed to the left of the tab page, so reduce the left spacing
            left = 0;
            break;
        case 3:
            // This tabset is placed to the right of the tab page, so reduce the right spacing
            right = 0;
            break;
        }
        
        // Add the insets of the object to these values
        synchronized(this) {
            top += inset.top;
            left += inset.left;
            bottom += inset.bottom;
            right += inset.right;
        }
        
        // A new Insets is returned so callers cannot change the page's state.
        return new Insets(top, left, bottom, right);
    }
    
    //
    // NdTabSet event listener support
    //
    
    public void onTabSetEvent(NdTabSetEvent evt) 
    {
    	// Get the affected tabset, tab, and component
    	NdTabSet tabSet = (NdTabSet)evt.getSource();
        NdTab tab = evt.getTab();
        int id = evt.getID();
        
        switch (id) {
	        // An added tab's component is shown only when that tab is already selected.
	        case NdTabSetEvent.TABADDED:
	        	// Since a tab was added, show its component if the tab is
	        	// also the selected tab.
	        	if (tabSet.getSelectedTab() == tab)
	        		showComponent(tabSet.getTabComponent(tab));
	        
	        	break;
	        // The removed component is taken from the event, because the tab no longer maps to it.
	        case NdTabSetEvent.TABREMOVED:
	        	// Since a tab was removed, remove from the page panel the component that was
	        	// associated with the removed tab.
                remove(evt.getPreviousTabComponent());
        		showComponent(null);
	            
	            break;
	        case NdTabSetEvent.TABCOMPONENTCHANGED:
	            // Only switch if the tab set thinks the changed tab is selected;
	            // the component of an inactive tab is not shown.
	            Component currentComp = evt.getPreviousTabComponent();
	            if (tabSet.getSelectedTab() == tab) {
	            	showComponent(tabSet.getTabComponent(tab));
	            }
	            
	            break;
	        // A selection always switches the page, even to a null component, which leaves the
	        // current view unchanged.
	        case NdTabSetEvent.TABSELECTED:
	            showComponent(tabSet.getTabComponent(tab));
	            break;
        }
    }
}
