/*
 * Carries one tab set change: the source tab set, one of the four id constants, the affected tab
 * and, when given, the component the tab held before. NdTabPage.onTabSetEvent switches on the id
 * and reads the tab and previous component.
 */
package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdAWTEvent;

import java.awt.Component;

public class NdTabSetEvent extends NdAWTEvent {
    public static final int TABSELECTED = 2020;
    public static final int TABCOMPONENTCHANGED = 2021;
    public static final int TABADDED = 2022;
    public static final int TABREMOVED = 2023;
    
    public final static String VERSION_ID = "$Revision: 1.8.6.1 $";
    private NdTab tab;
    /**
     * Set only through the four-argument constructor and otherwise null; on TABREMOVED, NdTabPage
     * removes this component from its page.
     */
    private Component previousTabComponent;
    
    public NdTabSetEvent(Object source, int id, NdTab tab) 
    {
        super(source, id);
        this.tab = tab;
	this.previousTabComponent = null;
    }

    public NdTabSetEvent(Object source, int id, NdTab tab, Component previousTabComponent) 
    {
        super(source, id);
        this.tab = tab;
        this.previousTabComponent = previousTabComponent;
    }
    
    public NdTab getTab() 
    {
        return tab;
    }
    
    public Component getPreviousTabComponent() 
    {
        return previousTabComponent;
    }
    
    private String idName(int id) 
    {
        String idname;
        // Any id other than the four constants reads as INVALID.
        switch (getID()) {
            case TABSELECTED:
                idname = "TABSELECTED";
                break;
            case TABCOMPONENTCHANGED:
                idname = "TABCOMPONENTCHANGED";
                break;
            case TABADDED:
                idname = "TABADDED";
                break;
            case TABREMOVED:
                idname = "TABREMOVED";
                break;
            default:
                idname = "INVALID";
                break;
        }
        return idname;
    }
    
    public String paramString() 
    {
        // The tab's label is read, so printing the event needs a non-null tab.
        return getClass().getName() + "[source=" + getSource() + "," + "id=" + idName(id) + ","	+ "tab=" + tab.getLabel() + "]";
    }
    
    public String toString() 
    {
        return paramString();
    }
}
