package COM.zenvenix.ui.base;

import java.awt.AWTEvent;

/**
 * Transform an existing incoming Java AWT event into an NdAWTEvent.
 */
public class NdAWTEvent extends AWTEvent
{
    public final static String VERSION_ID = "$Revision: 1.15.2.1 $";

    /**
     * reserved id's 
     */

    public static final int ND_RESERVED_ID_FIRST = AWTEvent.RESERVED_ID_MAX + 1;
    /**
     * Sets the reserved block's width: ids RESERVED_ID_MAX + 1 through RESERVED_ID_MAX + 1024.
     */
    private static final int RESERVED_MASK = 1024;

    /**
     * Components to support a caret blinker (these are animator components
     * requiring their owners to stop and start them dynamically)
     */

    public static final int ND_CARET_BLINK_FIRST = ND_RESERVED_ID_FIRST;
    /**
     * Each range starts just after the previous LAST, so ranges never overlap, and growing or
     * inserting one shifts every later id. When FIRST equals LAST the range holds a single id.
     */
    public static final int ND_CARET_BLINK_LAST = ND_RESERVED_ID_FIRST;

    /**
     * Text Component Base
     */
    public static final int ND_TEXT_FIRST = ND_CARET_BLINK_LAST + 1;
    public static final int ND_TEXT_LAST = ND_CARET_BLINK_LAST + 1;

    /**
     * Generic confirmable component events 
     */
    public static final int ND_CONFIRMABLE_FIRST = ND_TEXT_LAST + 1;
    /**
     * Confirmable holds two ids, TEXT_LAST + 1 and TEXT_LAST + 2.
     */
    public static final int ND_CONFIRMABLE_LAST = ND_TEXT_LAST + 2;

    /**
     * Choice Component 
     */
    public static final int ND_CHOICE_FIRST = ND_CONFIRMABLE_LAST + 1;
    public static final int ND_CHOICE_LAST = ND_CONFIRMABLE_LAST + 1;

    /**
     * Help Component (for tooltip display and such...) 
     */
    public static final int ND_HELP_FIRST = ND_CHOICE_LAST + 1;
    public static final int ND_HELP_LAST = ND_CHOICE_LAST + 1;

    /**
     * Scroller Components 
     */
    public static final int ND_SCROLL_FIRST = ND_HELP_LAST + 1;
    /**
     * Scroll holds five ids, HELP_LAST + 1 through HELP_LAST + 5.
     */
    public static final int ND_SCROLL_LAST = ND_HELP_LAST + 5;

    /**
     * Grid Component 
     */
    public static final int ND_GRID_FIRST = ND_SCROLL_LAST + 1;
    public static final int ND_GRID_LAST = ND_SCROLL_LAST + 3;

    /**
     * Table Component 
     */
    public static final int ND_TABLE_FIRST = ND_GRID_LAST + 1;
    public static final int ND_TABLE_LAST = ND_GRID_LAST + 3;

    /**
     * Tree Component 
     */
    public static final int ND_TREE_FIRST = ND_TABLE_LAST + 1;
    public static final int ND_TREE_LAST = ND_TABLE_LAST + 3;

    /**
     * TabSet Component 
     */
    public static final int ND_TABSET_FIRST = ND_TREE_LAST + 1;
    public static final int ND_TABSET_LAST = ND_TREE_LAST + 3;

    /**
     * Browser component 
     */
    public static final int ND_BROWSER_FIRST = ND_TABSET_LAST + 1;
    public static final int ND_BROWSER_LAST = ND_TABSET_LAST + 3;

    /**
     * View component 
     */
    public static final int ND_RULEVIEW_FIRST = ND_BROWSER_LAST + 1;
    public static final int ND_RULEVIEW_LAST = ND_BROWSER_LAST + 4;

    /**
     * GridCombo component 
     */
    public static final int ND_GRIDCOMBO_FIRST = ND_RULEVIEW_LAST + 1;
    public static final int ND_GRIDCOMBO_LAST = ND_RULEVIEW_LAST + 1;

    /**
     * TreeCombo component 
     */
    public static final int ND_TREECOMBO_FIRST = ND_GRIDCOMBO_LAST + 1;
    public static final int ND_TREECOMBO_LAST = ND_GRIDCOMBO_LAST + 1;
	
    /**
     * Calendar component
     */
    public static final int ND_CALENDAR_FIRST = ND_TREECOMBO_LAST + 1;
    /**
     * Calendar ends at RESERVED_ID_MAX + 35, far below ND_RESERVED_ID_LAST. Any new range must
     * still end at or below that limit.
     */
    public static final int ND_CALENDAR_LAST = ND_TREECOMBO_LAST + 3;

    public static final int ND_RESERVED_ID_LAST = AWTEvent.RESERVED_ID_MAX + RESERVED_MASK;

    /**
     * Transform an existing AWTEvent into an NdAWTEvent.
     *
     *  @param source the <code>Object</code> where the event originated.
     *  @param id the event's ID.
     *
     */

    public NdAWTEvent( Object source, int id )
	{
	// The id is stored as given, with no check that it lies in the reserved range.
	super( source, id );
	}

}
