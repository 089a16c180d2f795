/*
 * Base AWTEvent for framework events, plus a table of event id ranges laid end to end just above
 * AWT's reserved ids. Each family's FIRST is the previous family's LAST plus one, and ranges are
 * inclusive, so widening or inserting a family shifts every later id. All families must fit in the
 * block ending at ND_RESERVED_ID_LAST.
 */
package COM.zenvenix.ui.base;

import java.awt.AWTEvent;

/**The base class for all single-dispatcher events.
 */
public class NdAWTEvent extends AWTEvent
{
	public static final String VERSION_ID = "$Revision: 1.15.2.1 $";

	/**
	 * Size of the block set aside for framework ids.
	 */
	private static final int EVENT_MASK_BASE = 1024;
	
	/**
	 * RESERVED_ID_MAX is AWTEvent's highest reserved id, so framework ids start just above those
	 * used by AWT itself.
	 */
	public static final int ND_RESERVED_ID_FIRST	= RESERVED_ID_MAX + 1;
	
	// Caret state changes.
	public static final int ND_CARET_BLINK_FIRST				= ND_RESERVED_ID_FIRST;
	public static final int ND_CARET_BLINK_LAST					= ND_CARET_BLINK_FIRST;
	
	// Text content changes.
	public static final int ND_TEXT_FIRST						= ND_CARET_BLINK_FIRST + 1;
	public static final int ND_TEXT_LAST						= ND_TEXT_FIRST;

	public static final int ND_CONFIRMABLE_FIRST				= ND_TEXT_LAST + 1;
	/**
	 * FIRST plus 1 gives two ids; a family holds LAST minus FIRST plus 1 ids.
	 */
	public static final int ND_CONFIRMABLE_LAST					= ND_CONFIRMABLE_FIRST + 1;
	

	public static final int ND_CHOICE_FIRST						= ND_CONFIRMABLE_LAST + 1;
	public static final int ND_CHOICE_LAST						= ND_CHOICE_FIRST;

	public static final int ND_HELP_FIRST						= ND_CHOICE_LAST + 1;
	public static final int ND_HELP_LAST						= ND_HELP_FIRST;

	public static final int ND_SCROLL_FIRST						= ND_HELP_LAST + 1;
	/**
	 * Five scroll ids, FIRST through FIRST plus 4.
	 */
	public static final int ND_SCROLL_LAST						= ND_SCROLL_FIRST + 4;

	public static final int ND_GRID_FIRST						= ND_SCROLL_LAST + 1;
	public static final int ND_GRID_LAST						= ND_GRID_FIRST + 2;

	public static final int ND_TABLE_FIRST						= ND_GRID_LAST + 1;
	public static final int ND_TABLE_LAST						= ND_TABLE_FIRST + 2;
	public static final int ND_TREE_FIRST						= ND_TABLE_LAST + 1;
	public static final int ND_TREE_LAST						= ND_TREE_FIRST + 2;

	public static final int ND_TABSET_FIRST						= ND_TREE_LAST + 1;
	public static final int ND_TABSET_LAST						= ND_TABSET_FIRST + 2;

	public static final int ND_BROWSER_FIRST					= ND_TABSET_LAST + 1;
	public static final int ND_BROWSER_LAST						= ND_BROWSER_FIRST + 2;

	public static final int ND_RULEVIEW_FIRST			= ND_BROWSER_LAST + 1;
	public static final int ND_RULEVIEW_LAST				= ND_RULEVIEW_FIRST + 3;

	public static final int ND_GRIDCOMBO_FIRST			    = ND_RULEVIEW_LAST + 1;
	public static final int ND_GRIDCOMBO_LAST				= ND_GRIDCOMBO_FIRST;

	public static final int ND_TREECOMBO_FIRST			    = ND_GRIDCOMBO_LAST + 1;
	public static final int ND_TREECOMBO_LAST				= ND_TREECOMBO_FIRST;

	public static final int ND_CALENDAR_FIRST			    = ND_TREECOMBO_LAST + 1;
	/**
	 * The highest assigned id: counting the families above gives ND_RESERVED_ID_FIRST plus 34, 35
	 * ids in all.
	 */
	public static final int ND_CALENDAR_LAST				= ND_CALENDAR_FIRST + 2;

	/**
	 * ND_RESERVED_ID_FIRST plus 1023 closes a 1024-id block, leaving room for 989 more ids after
	 * the calendar family.
	 */
	public static final int ND_RESERVED_ID_LAST	= ND_RESERVED_ID_FIRST + EVENT_MASK_BASE - 1;
	
/**
 * The base constructor for all framework events.
 * @param source the event source.
 * @param id the event id.
 */
	public NdAWTEvent(Object source, int id)
		{
		super(source, id);
		}
	}
