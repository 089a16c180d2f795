/*
 * Draws a month calendar as a composite: a top row with previous and next buttons around a
 * month-and-year label, a row of weekday names, and a fixed grid of six weeks by seven days
 * starting on the calendar's first day of the week. Days are not separate child components:
 * rebuildGrid fills the cells array with dates, and draw paints each visible cell by reconfiguring
 * one shared day label and painting it clipped into that cell's rectangle. Selection is a 1-based
 * cell index moved by arrow keys, mouse presses and day stepping, and is drawn as an outline after
 * the days. Changes reach a registered NdCalendarListener as NdCalendarEvents carrying the
 * selected date. Cell rectangles depend on the sizes layout computes, so they are zero-sized until
 * layout has run.
 */
package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.base.NdComponent;
import COM.zenvenix.ui.controls.NdButton;
import COM.zenvenix.ui.controls.NdComposite;
import COM.zenvenix.ui.controls.NdControl;
import COM.zenvenix.ui.controls.NdLabel;
import COM.zenvenix.ui.controls.NdVirtualControl;
import COM.zenvenix.ui.util.NdImageMaker;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

public class NdCalendar extends NdComposite
{
	public final static String VERSION_ID = "$Revision: 1.7.2.6 $";

	/**
	 * Date shown in one grid cell; month holds the zero-based Calendar.MONTH value, as read in
	 * rebuildGrid.
	 */
	class DayCell
	{
		public int day;
		public int month;
		public int year;
	}

	/**
	 * One instance is shared by both arrow buttons, so it compares the event source against each
	 * button to choose the direction.
	 */
	class MonthButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			if (event.getSource() == prevButton)
			{
				previousMonth();
			}
			else if (event.getSource() == nextButton)
			{
				nextMonth();
			}
		} // actionPerformed

	} // inner class MonthButtonListener

	private static final int DAYS_IN_WEEK = 7;
	private static final int WEEKS_IN_GRID = 6;
	/**
	 * Forty-two cells fit any month: at most six leading days from the previous month plus 31 days
	 * is 37.
	 */
	private static final int CELL_COUNT = DAYS_IN_WEEK * WEEKS_IN_GRID;
	private static final int NAV_BUTTON_WIDTH = 25;
	/**
	 * Upper bound in milliseconds between two presses on the same cell for them to count as a
	 * double click.
	 */
	private static final int DOUBLE_CLICK_MS = 500;

	/**
	 * Month and day currently shown; replaced by a clone in setCalendar, so callers never share
	 * it.
	 */
	private Calendar calendar;
	/**
	 * Set only in the constructor, so the bold "today" marking stays on the construction date.
	 */
	private Calendar today;
	private Calendar gridStart;					// left cell of top row
	/**
	 * 1-based index into cells; 0 draws no selection, and -1 means paintSelection must look up the
	 * calendar's day on its next run.
	 */
	private int selectedIndex;
	private NdLabel dayLabel;
	private Rectangle monthLabelRect;
	private Rectangle weekdayRect;
	private Rectangle gridRect;					// area of the day cells
	/**
	 * Integer cell size from layout; gridRemainder holds the pixels left over, which go to the
	 * last column and last row.
	 */
	private Dimension cellSize;
	private Dimension gridRemainder;
	NdButton prevButton;
	NdButton nextButton;
	private NdLabel monthLabel;
	private NdLabel weekdayLabels[];
	private String monthNames[];
	private DayCell cells[];
	private DateFormatSymbols symbols;
	private Font plainFont;
	private Font boldFont;
	/**
	 * Picks the selection outline style: two blue outlines when true, one gray outline when false.
	 */
	private boolean focusOwned = true;
	private NdCalendarListener listener;

	/**
	 * Current member of the prevButton, nextButton, monthLabel cycle used by Tab.
	 */
	private NdControl focusControl;
	/**
	 * Time and index of the last press on a cell, compared with the next press to detect a double
	 * click.
	 */
	private long lastClickTime;
	private int lastClickIndex;
	/**
	 * Created only when getToolkitType returns 1; it then receives focus and key and mouse events
	 * in place of this component.
	 */
	private Canvas canvas;

	/**
	 * Width is seven times the widest weekday label and height the tallest label, so every column
	 * has room for the longest name.
	 */
	private Dimension getWeekdayHeaderSize()
	{// ------------------------------------
		final int cols = 7;
		int i;
		int w,h;
		Dimension dim;
		Dimension wd = new Dimension();

		for (i=0; i < cols; i++)
		{
  		dim = weekdayLabels[i].getPreferredSize();
			w = Math.max(wd.width, dim.width);
		  h = Math.max(wd.height, dim.height);

		  wd.width = w; wd.height = h;
		}
		wd.width = wd.width * 7;
		return wd;
	} // getWeekdayHeaderSize

	/**
	 * Works on a copy of the Graphics so the clip and translation never leak into g; translating
	 * lets the component paint from its own origin at r.
	 */
	void paintClipped(Graphics g, Component c, Rectangle r)
	{// ----------------------------------------------------
		Graphics g2 = g.create();
		g2.clipRect(r.x,r.y,r.width,r.height);
		g2.translate(r.x,r.y);
		c.paint(g2);
		g2.translate(-r.x,-r.y);
		g2.dispose();
	} // paintClipped

	/**
	 * Returns the shared day label configured for cal and adds it as a child on the first call
	 * only.
	 */
	private Component attachDayComponent(Calendar cal)
	{// -----------------------------------------------
		Component comp = null;

		// add the day component to this container unless it is already a child...

		comp = getDayComponent(cal);
		if (comp.getParent() != this)
		{
		  // Virtual controls are hidden before being added, since they are painted here by
		  // paintClipped.
		  if (comp instanceof NdVirtualControl)
		    comp.setVisible(false);
			add(comp);
		}
		return comp;
	} // attachDayComponent


	/**
	 * Focus changes redraw only the selection so its outline switches between the focused and
	 * unfocused style.
	 */
	protected void processFocusEvent(FocusEvent e)
	{//--------------------------------------------
	   Object obj = e.getSource();

		if (obj == this || obj == canvas)
		{
		  switch (e.getID())
		  {
		    case FocusEvent.FOCUS_GAINED:
			  	focusOwned = true;
				  refreshSelection();
				  break;

	  	  case FocusEvent.FOCUS_LOST:
			  	focusOwned = false;
				  refreshSelection();
			    break;
	    } // switch
	  } // if
		// Always passed on, whether or not the event came from this component or its canvas.
		super.processFocusEvent(e);
	} //	processFocusEvent

	/**
	 * Fired by Space, Enter and a double click with the currently selected date.
	 */
	private void activateSelection()
	{//------------------------------
		fireCalendarEvent(2033,getSelectedCalendar());
	} // activateSelection

  /**
   * Synchronized because every cell reuses the single dayLabel; callers get it configured for cal
   * only until the next call.
   */
  protected synchronized Component getDayComponent(Calendar cal)
	{// -----------------------------------------------------------
		int day = cal.get(Calendar.DAY_OF_MONTH);

		dayLabel.setFont(plainFont);
		dayLabel.setText((new Integer(day)).toString());
		// Only the month is compared: 42 days cannot reach the same month in another year, so a
		// differing month always means a leading or trailing day, shown gray.
		if (cal.get(Calendar.MONTH) != calendar.get(Calendar.MONTH))
		 dayLabel.setForeground(Color.gray);
    else
		 dayLabel.setForeground(Color.black);

    // Bold marks the date that matches today in day, month and year.
    if (cal.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH) &&
		    cal.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
		    cal.get(Calendar.YEAR)  == today.get(Calendar.YEAR))
		  dayLabel.setFont(boldFont);
		else
		  dayLabel.setFont(plainFont);

		return dayLabel;
	} // getDayComponent

	/**
	 * Only KEY_PRESSED from this component or its canvas is handled; other key events return
	 * without reaching super.
	 */
	public void processKeyEvent(KeyEvent event)
	{// ----------------------------------------
	  Object source;

		source = event.getSource();
		if (source == this || source == canvas)
		{
	  	if (event.getID() == KeyEvent.KEY_PRESSED)
	  	{
		  switch (event.getKeyCode())
		  {
		    // Arrow keys move within the current 42-cell grid and wrap around its ends; they never
		    // change the displayed month.
		    case KeyEvent.VK_LEFT:
		      selectPreviousDay();
		      fireSelectionChanged();
		      break;
		    case KeyEvent.VK_RIGHT:
		      selectNextDay();
		      fireSelectionChanged();
		      break;
		    case KeyEvent.VK_DOWN:
		      selectNextWeek();
		      fireSelectionChanged();
		      break;
		    case KeyEvent.VK_UP:
		      selectPreviousWeek();
		      fireSelectionChanged();
		      break;
		    case KeyEvent.VK_TAB:
		      focusNextControl();
		      break;
			  case KeyEvent.VK_SPACE:
		    case KeyEvent.VK_ENTER:
			    activateSelection();
			    break;
		    default:
		      super.processKeyEvent(event);
		      break;
		  } // switch
		  // Every handled key press is consumed, including those first passed to super by the
		  // default branch.
		  if (!event.isConsumed())
		    event.consume();
		} // if KEY_PRESSED
  } // if
	} // processKeyEvent

	/**
	 * Only virtual controls get bounds set here, and a null rectangle leaves the bounds as they
	 * were.
	 */
	private void setDayBounds(Component day, Rectangle r)
	{// -------------------------------------------------
		if (! (day instanceof NdVirtualControl))
		  return;
		if (r != null)
			day.setBounds(r.x,r.y,r.width,r.height);
	} // setDayBounds

	/**
	 * Builds the result from a clone of calendar so that fields other than day, month and year,
	 * such as the time zone, are carried over; selectedIndex must be at least 1 here.
	 */
	private Calendar getSelectedCalendar()
	{// -----------------------------------
	  Calendar cal;
	  DayCell dc;

		cal = (Calendar)(calendar.clone());
		dc = cells[selectedIndex - 1];
		cal.set(Calendar.DAY_OF_MONTH,dc.day);
		cal.set(Calendar.MONTH,dc.month);
		cal.set(Calendar.YEAR,dc.year);
		return cal;
	} // getSelectedCalendar

	/**
	 * Moves one cell back, wrapping from cell 1 to cell 42.
	 */
	private void selectPreviousDay()
	{// -----------------------------
	  int idx;

		idx = selectedIndex - 1;
		if (idx < 1) idx += CELL_COUNT;
		selectIndex(idx);

	} // selectPreviousDay

	/**
	 * Moves one cell forward, wrapping from cell 42 to cell 1.
	 */
	private void selectNextDay()
	{// ------------------------
	  int idx;

		idx = selectedIndex + 1;
		if (idx > CELL_COUNT) idx -= CELL_COUNT;
		selectIndex(idx);
	} // selectNextDay

	/**
	 * Recomputes the 42 dates of the grid from calendar's month; must be called whenever calendar
	 * moves to another month.
	 */
	private void rebuildGrid()
	{// ------------------------
	  Calendar cal;
		DayCell dc;
		int i,dow,fdow,month;
		DayCell[] grid = new DayCell[CELL_COUNT];

		// make a copy of current date, but with day set to 1...
	  cal =  (Calendar)calendar.clone();
		month = cal.get(Calendar.MONTH);
		// Sets the clone to the first day of its month, the starting point for finding the grid's
		// top-left date.
		cal.set(Calendar.DAY_OF_MONTH,cal.getMinimum(Calendar.DAY_OF_MONTH));

		// setTime() checks integrity of calendar...
	  cal.set(Calendar.MONTH,month);
	  cal.setTime(cal.getTime());

	 // if the 1st of this month is not the 1st day of a week,
		// then back up to the calendar's 1st dow...

		dow = cal.get(Calendar.DAY_OF_WEEK);
		// Steps back one day at a time until the weekday equals the first day of the week; for
		// example, a month starting on Wednesday with Sunday first backs up three days, so cells 1
		// to 3 hold the previous month's last days and cell 4 holds the 1st.
		fdow = cal.getFirstDayOfWeek();
		if (fdow != dow)
		{
			while (fdow != cal.get(Calendar.DAY_OF_WEEK))
				cal.add(Calendar.DATE,-1);
		} // if

		// Saved so paintDays and getGridPreferredSize can walk the grid's dates without reading
		// cells.
		gridStart = (Calendar)cal.clone();
		// format grid to match the calendar
		for (i=0; i < CELL_COUNT; i++)
		{
			dc = new DayCell();
			grid[i] = dc;
			dc.day = cal.get(Calendar.DAY_OF_MONTH);
  	  dc.month = cal.get(Calendar.MONTH);
			dc.year = cal.get(Calendar.YEAR);
		  cal.add(Calendar.DATE,1);
		} // for
		// The grid is built in a local array first and then copied over cells in one step.
		System.arraycopy(grid,0,cells,0,CELL_COUNT);
	} // rebuildGrid

	/**
	 * Sets the bounds of the buttons and labels and computes monthLabelRect, weekdayRect,
	 * gridRect, cellSize and gridRemainder used by drawing and hit testing.
	 */
	public synchronized void layout()
	{// --------------------------------
		Rectangle r;
		Dimension dim;
		int i;

		r = getBounds();
		dim = monthLabel.getPreferredSize();
		// Both arrow buttons are NAV_BUTTON_WIDTH wide, as tall as the month label's preferred
		// height, and placed at the left and right edges.
		Rectangle prevRect = new Rectangle(0,
			0,NAV_BUTTON_WIDTH,dim.height);

		prevButton.setBounds(prevRect.x,prevRect.y,prevRect.width,prevRect.height);
		Rectangle nextRect = new Rectangle(r.width - NAV_BUTTON_WIDTH,
														 0,NAV_BUTTON_WIDTH,dim.height);
		nextButton.setBounds(nextRect.x,nextRect.y,nextRect.width,nextRect.height);

		// internally allocate space...

		monthLabelRect.x = prevRect.x + prevRect.width;
		// The month label fills the width between the two buttons.
		monthLabelRect.y = 0;
		monthLabelRect.width = nextRect.x - monthLabelRect.x;
		monthLabelRect.height = dim.height;
		monthLabel.setBounds(monthLabelRect.x,monthLabelRect.y,
		                     monthLabelRect.width,monthLabelRect.height);

		dim = getWeekdayHeaderSize();
		weekdayRect.x = 0;
		// The two-pixel gap below the month label holds the lines that draw paints there.
		weekdayRect.y = monthLabelRect.height + 2;
		weekdayRect.width = r.width;
		weekdayRect.height = dim.height;

		gridRect.x = 0;
		gridRect.y = weekdayRect.y + weekdayRect.height;
		gridRect.width = r.width;
		// The grid takes all remaining height below the weekday header.
		gridRect.height = r.height - gridRect.y;

		// calc size of a grid cell, the portion of gridRect
		// left over as a result of integer division of gridRect
		// into cells WEEKS_IN_GRID x DAYS_IN_WEEK

		cellSize.width = gridRect.width  / DAYS_IN_WEEK;
		cellSize.height = gridRect.height / WEEKS_IN_GRID;
		// For example, a grid 200 pixels wide gives cells 28 wide with 4 pixels remaining, so the
		// last column is 32 wide.
		gridRemainder.width = gridRect.width - (cellSize.width * DAYS_IN_WEEK);
		gridRemainder.height = gridRect.height - (cellSize.height * WEEKS_IN_GRID);

		// Weekday labels line up with the grid columns, using the same cell width and the same
		// extra width for the last column.
		Rectangle r2 = new Rectangle(0,weekdayRect.y,cellSize.width,weekdayRect.height);
		i = 0;
		// headers
		do
		{
			if (i == (DAYS_IN_WEEK - 1))
		  	r2.width += gridRemainder.width;
		  weekdayLabels[i].setBounds(r2.x,r2.y,r2.width,r2.height);
			++i;
			r2.x += cellSize.width;
		} while (i < DAYS_IN_WEEK);
  } // layout

	/**
	 * Month names come from the locale's DateFormatSymbols, indexed by the zero-based
	 * Calendar.MONTH.
	 */
	private void updateMonthLabel()
	{// -----------------------------
		int month,year;

    month = calendar.get(Calendar.MONTH);
		year  = calendar.get(Calendar.YEAR);
		monthLabel.setText(monthNames[month] + " " + (new Integer(year)).toString());
	} // updateMonthLabel

	/**
	 * Moves seven cells down, wrapping into the top row; for example, cell 40 becomes 47 minus 42,
	 * cell 5.
	 */
	private void selectNextWeek()
	{// ---------------------------
		int i;

		i = selectedIndex + DAYS_IN_WEEK;
		if (i > CELL_COUNT)
		  i -= CELL_COUNT;
		selectIndex(i);
	} // selectNextWeek

	public int getYear()
	{// -----------------
		return calendar.get(Calendar.YEAR);
	} // getYear

	/**
	 * Returns false without any change when i is 0 or already selected, or when no cell rectangle
	 * exists for the current index; on success it fires the date-changed event.
	 */
	private boolean selectIndex(int i)
	{// ---------------------------------------
		// clear old selection

		int oldIndex;
		Rectangle r;

		oldIndex = selectedIndex;
		if (i == 0 || i == oldIndex)
			return false;

		r = getCellRect(oldIndex);
		if (r == null)
		  return false;

		// undraw the old selection then draw the new one...

		synchronized (this)
		{
			// Any paint that runs while selectedIndex is 0 draws no outline, so the old cell area,
			// grown by 2 to cover the outline drawn outside the cell, is redrawn without it.
			selectedIndex = 0;
			r.grow(2,2);
			redraw(r);

			selectedIndex = i;
			r = getCellRect(selectedIndex);
			r.grow(2,2);
		  redraw(r);
		} // synchronized
		// Fired after every successful change, so a mouse or key selection reports this event
		// before the selection-changed event fired by its caller.
		fireDateChanged();
     return true;
	} // selectIndex

	/**
	 * Calendar.add keeps the day within the new month, for example 29 February plus one year gives
	 * 28 February.
	 */
	public void nextYear()
	{// -------------------
		calendar.add(Calendar.YEAR,1);
		updateMonthLabel();
		rebuildGrid();
		repaintGrid();
	} // nextYear

	/**
	 * Returns null for index 0; otherwise the cell's rectangle inside gridRect, shrunk by one
	 * pixel on each side.
	 */
	private Rectangle getCellRect(int idx)
	{// ------------------------------------
		// idx is 1-based

		int row, col;
		Rectangle r;
		Dimension sz,extra;
		Rectangle gridRect;

		if (idx == 0)
		  return null;

		synchronized (this)
		{
			sz = cellSize;
			extra = gridRemainder;
			gridRect = this.gridRect;
		} // synchronized

		// For example, index 9 gives row 2 and column 2, the second cell of the second week.
		row  = (idx - 1) / DAYS_IN_WEEK + 1;
		col  = (idx - 1) % DAYS_IN_WEEK + 1;

		r = new Rectangle();
		r.x = (col - 1) * sz.width;
		r.y = (row - 1) * sz.height + gridRect.y;
		r.width = sz.width;
		r.height = sz.height;
		// if we're the last col or the last row,
		// then set this cell's width to include the
		// leftover remainder required to use up
		// the grid interior...

		if (col == DAYS_IN_WEEK)
		  r.width += extra.width;
		// The last row and column absorb gridRemainder, so the cells exactly cover gridRect.
		if (row == WEEKS_IN_GRID)
		  r.height += extra.height;
		// The one-pixel inset leaves room for the selection outline that paintSelection draws by
		// growing this rectangle.
		r.grow(-1,-1);
		return r;
	} // getCellRect

	/**
	 * Returns the stored calendar's day, which does not follow the selected cell.
	 */
	public int getDay()
	{// ----------------
		return calendar.get(Calendar.DAY_OF_MONTH);
	} // getDay

	/**
	 * The grid and selection are refreshed only when the step crosses into another month; within a
	 * month nothing is redrawn.
	 */
	public synchronized void nextDay()
	{// -------------------------------
		int oldMonth;

    oldMonth = calendar.get(Calendar.MONTH);
		calendar.add(Calendar.DAY_OF_MONTH,1);
		if (oldMonth != calendar.get(Calendar.MONTH))
		{
		  updateMonthLabel();
		  rebuildGrid();
		  selectIndex(indexOfDay(calendar));
		  repaintGrid();
		} // if
	} // nextDay

	public synchronized void previousDay()
	{// ------------------------------------
		int oldMonth;

  	oldMonth = calendar.get(Calendar.MONTH);
		calendar.add(Calendar.DAY_OF_MONTH,-1);
		if (oldMonth != calendar.get(Calendar.MONTH))
		{
		  updateMonthLabel();
		  rebuildGrid();
		  selectIndex(indexOfDay(calendar));
		  repaintGrid();
		} // if
	} // previousDay

	/**
	 * Walks all 42 dates from gridStart and paints only the cells whose rectangle meets the clip.
	 */
	private void paintDays(Graphics g, Rectangle clip)
	{// -----------------------------------------------
		Calendar cal;
		int i;
		Rectangle r;
		Component day;

		i = 0;
		cal = (Calendar)gridStart.clone();
		do
		{
		  // getDayRect looks the date up in cells, so a date absent from the grid yields null and
		  // is skipped.
		  r = getDayRect(cal);
			if (r != null && r.intersects(clip))
			{
				day = attachDayComponent(cal);
				if (day != null)
				{
					setDayBounds(day,r);
					paintClipped(g,day,r);
				}
			}
			++i;
			cal.add(Calendar.DAY_OF_MONTH,1);
		} while (i < CELL_COUNT);
	} // paintDays

	private void repaintGrid()
	{// ------------------------
		redraw(gridRect);
	} // repaintGrid

	/**
	 * Like nextYear, moving back from 29 February gives 28 February.
	 */
	public void previousYear()
	{// -----------------------
		calendar.add(Calendar.YEAR,-1);
		updateMonthLabel();
		rebuildGrid();
		repaintGrid();
	} // previousYear


	/**
	 * Paints the days before the selection so the outline is not covered by day labels.
	 */
	public void draw(Graphics g, Rectangle clipRect)
	{// -----------------------------------------------
		int i;

		super.draw(g, clipRect);

		paintDays(g,clipRect);
		paintSelection(g,clipRect);

		// draw lines: below month-label, baseline of headers...
		Rectangle gr,lr,hr;
		synchronized (this)
		{
		  gr = gridRect;
		  lr = monthLabelRect;
		  hr = weekdayRect;
		} // synchronized
		i = 0;
		// Two lines at the top of the weekday row form a double rule under the month label,
		// followed by a single line at the header's bottom edge.
		g.setColor(Color.black);
		do
		{
			// below month-label
			g.drawLine(gr.x,lr.y + lr.height + 2 + i,
		             gr.x + gr.width - 1,lr.y + lr.height + 2 + i);
		  ++i;
		} while (i < 2);
		// baseline of headers
		g.drawLine(hr.x,hr.y + hr.height - 1,hr.x + hr.width - 1,hr.y + hr.height - 1);


	} // draw

	/**
	 * Fired after arrow-key moves and mouse selections with the newly selected date.
	 */
	private void fireSelectionChanged()
	{// -------------------------------
		fireCalendarEvent(2032,getSelectedCalendar());
	} // fireSelectionChanged

	/**
	 * Tests each cell rectangle in order and returns the first 1-based index containing p, or 0
	 * when p lies outside every cell.
	 */
	private int getCellIndexAt(Point p)
	{// ---------------------------------
		int i;
		Rectangle r = new Rectangle();

	  i = 1;
		do
		{
			r = getCellRect(i);
			if (r.contains(p))
			  return i;
			++i;
		} while (i <= CELL_COUNT);

		return 0;
	} // getCellIndexAt

	/**
	 * month is the zero-based Calendar.MONTH value; nothing happens when day, month and year all
	 * match, and selectedIndex is left as it is.
	 */
	public void setDate(int day, int month, int year)
  {//-----------------------------------------------
  	Calendar cal = (Calendar)calendar.clone();
	  int oday;
		int omonth;
    int oyear;

  	oday   = cal.get(Calendar.DAY_OF_MONTH);
	  omonth = cal.get(Calendar.MONTH);
		oyear  = cal.get(Calendar.YEAR);

		if (oday != day || omonth != month || oyear != year)
		{
			calendar.set(year,month,day);
			updateMonthLabel();
			rebuildGrid();
			repaintGrid();
	  } // if
  } // setDate

	/**
	 * Switches to the first day of the given month only when month or year differs; a change of
	 * day alone is ignored.
	 */
	public void setDate(int month, int year)
  {//--------------------------------------
  	Calendar cal = (Calendar)calendar.clone();
	  int omonth;
		int oyear;

	  omonth = cal.get(Calendar.MONTH);
		oyear  = cal.get(Calendar.YEAR);

		if (omonth != month || oyear != year)
			setDate(calendar.getMinimum(Calendar.DAY_OF_MONTH),month,year);
  } // setDate

	/**
	 * Only presses are handled; a press that hits a cell is consumed in handleMouseClick and so
	 * does not reach super.
	 */
	public void processMouseEvent(MouseEvent event)
	{// ----------------------------------------
    Object source;
		Rectangle r = new Rectangle();

	  source = event.getSource();
		if (source == this || source == canvas)
		{
	  	if (event.getID() == MouseEvent.MOUSE_PRESSED)
	  	  handleMouseClick(event);

		} // if
		if (! event.isConsumed())
      super.processMouseEvent(event);
	} // processMouseEvent

	/**
	 * Nulling calendar keeps setCalendar's equality check from skipping an unchanged date, so the
	 * weekday and month names are rebuilt for the new locale.
	 */
	public synchronized void setLocale(Locale loc)
	{// ------------------------------------------
		Calendar cal = getCalendar();
		calendar = null;
		setCalendar(cal,loc);
	} // setLocale


	/**
	 * Fonts are created before createControls, which uses them, and the controls and cells exist
	 * before initCalendar fills labels and grid.
	 */
	public NdCalendar(Locale loc)
	{//--------------------------------
		setBackground(Color.white);
		boldFont = new Font("Dialog",Font.BOLD,11);
  	plainFont = new Font("Dialog",Font.PLAIN,11);
		today = Calendar.getInstance(loc);

		// -1 makes the first paint select the cell of the calendar's current day.
		selectedIndex = -1;
		cells = new DayCell[CELL_COUNT];
		int i = 0;
		do
		{
			cells[i++] = new DayCell();
		} while (i < CELL_COUNT);

		monthLabelRect = new Rectangle();
		weekdayRect = new Rectangle();
		gridRect = new Rectangle();
		cellSize = new Dimension();
		gridRemainder = new Dimension();
		createControls();

		initCalendar(loc);
		canvas = null;
		// The canvas is a 1x1 black child that takes focus in place of this component when the
		// toolkit type is 1.
		if (NdComponent.getToolkitType() == 1)
		{
			canvas = new Canvas();
			canvas.reshape(0,0,1,1);
			canvas.setBackground(new Color(0,0,0));
			add(canvas);
		} // if
    setBuffered(true);
	} // NdCalendar ctor

	/**
	 * Uses the default locale for both the calendar and the weekday and month names.
	 */
	public NdCalendar()
	{// ----------------
	  this(Locale.getDefault());
	} //	NdCalendar ctor

	private void initCalendar(Locale loc)
	{//-----------------------------------
		setCalendar(Calendar.getInstance(loc),loc);
	} // initCalendar


	/**
	 * Month label size plus room for both buttons and two pixels for the lines under it.
	 */
	private Dimension getNavPreferredSize()
  {//------------------------------------
	  Dimension dim;

	  dim = monthLabel.getPreferredSize();
	  dim.width += NAV_BUTTON_WIDTH * 2;
	  dim.height += 2;
		return dim;
  } // getNavPreferredSize

	/**
	 * Sets the locale and its date symbols before delegating, because setCalendar(Calendar) reads
	 * symbols for the labels.
	 */
	public void setCalendar(Calendar cal, Locale loc)
	{//----------------------------------------------
	  super.setLocale(loc);

	  symbols = new DateFormatSymbols(loc);
	  setCalendar(cal);

	} //  setCalendar

	public void setCalendar(Calendar cal)
	{// ---------------------------------
	  Calendar cal2;
		int dow;
		String wdays[];
		int i;

		cal2 = (Calendar)cal.clone();
		// An equal calendar is ignored, so a new locale passed with it does not relabel the weekdays.
		if (calendar != null && calendar.equals(cal))
	  	return;

  	// getShortWeekdays is indexed by Calendar's 1-to-7 weekday values, so labels start at the
  	// first day of the week and wrap past 7 to 1; with Monday first, the order is 2 to 7, then 1.
  	dow = cal2.getFirstDayOfWeek();
		wdays = symbols.getShortWeekdays();
		i = 0;
		do
		{
		  if (dow > DAYS_IN_WEEK)
		    dow = 1;
		  weekdayLabels[i].setText(wdays[dow]);
		  ++i; ++dow;
		} while (i < DAYS_IN_WEEK);

		monthNames = symbols.getMonths();

		// A clone is stored so later changes to the caller's calendar do not affect the view.
		calendar = (Calendar)cal.clone();
	  // The selection is reset so the next paint places it on the new calendar's day.
	  selectedIndex = -1;
		updateMonthLabel();
		rebuildGrid();
  	repaintGrid();

	} //  setCalendar

  /**
   * Returns a clone, or null before any calendar is set.
   */
  public synchronized Calendar getCalendar()
	{// ---------------------------------------
		Calendar cal = null;
		if (calendar != null)
	  	cal = (Calendar)calendar.clone();
		return cal;
	} // getCalendar

	/**
	 * The single listener field is updated through CompositeCalendarListener, so listeners are
	 * added and removed through that value.
	 */
	public synchronized void removeNdCalendarListener(NdCalendarListener l)
	{//---------------------------------------------------------------------
	 	listener = (NdCalendarListener)
	    				CompositeCalendarListener.remove(listener,l);
  } // removeNdCalendarListener

	/**
	 * A press on the same cell as the previous press within DOUBLE_CLICK_MS counts as a double
	 * click; for example, presses at 1000 and 1300 ms on cell 12 activate the selection.
	 */
	private void handleMouseClick(MouseEvent event)
	{// --------------------------------------------
	  int index, lastIndex;
	  long lastTime;
		boolean dblClick;

		index = getCellIndexAt(event.getPoint());
		if (index == 0)
		  return;

		synchronized (this)
		{
			lastIndex = lastClickIndex;
			lastTime = lastClickTime;
		} // synchronized

		// Focus goes to the canvas when it exists for this toolkit type, otherwise to this
		// component.
		if (NdComponent.getToolkitType() == 1)
  		canvas.requestFocus();
		else
  	  requestFocus();

		dblClick = false;
	  if (index > 0 && index == lastIndex)
  		if ((event.getWhen() - lastTime) < DOUBLE_CLICK_MS)
		  	dblClick = true;

		// A third or later click in a series cancels activation, so rapid repeated presses do not
		// activate again.
		if (event.getClickCount() > 2)
	  	dblClick = false;

	  synchronized (this)
	  {
			lastClickIndex = index;
			lastClickTime = event.getWhen();
  	} // synchronized

		// Pressing the already selected cell fires no selection event, but a double click on it
		// still activates.
		if (selectIndex(index))
			fireSelectionChanged();

		if (dblClick)
			activateSelection();

		if (! event.isConsumed())
	  	event.consume();
	} // handleMouseClick

	/**
	 * Moves seven cells up, wrapping into the bottom row; for example, cell 3 becomes 3 minus 7
	 * plus 42, cell 38.
	 */
	private void selectPreviousWeek()
	{// -----------------------------
	  int idx;

		idx = selectedIndex - DAYS_IN_WEEK;
		if (idx < 1)
		  idx += CELL_COUNT;
		selectIndex(idx);
	} // selectPreviousWeek

	/**
	 * Zero-based Calendar.MONTH value of the stored calendar.
	 */
	public int getMonth()
	{// ----------------
		return calendar.get(Calendar.MONTH);
	} // getMonth

	/**
	 * Calendar.add keeps the day within the new month, for example 31 January plus one month gives
	 * the last day of February; the selection index is left unchanged.
	 */
	public void nextMonth()
	{// -------------------
		calendar.add(Calendar.MONTH,1);
		updateMonthLabel();
		rebuildGrid();
		repaintGrid();
	} // nextMonth

	public void previousMonth()
	{// ---------------------------
	  calendar.add(Calendar.MONTH,-1);
		updateMonthLabel();
		rebuildGrid();
		repaintGrid();
	} // previousMonth

	// look for day represented in cal within the grid, and
	// return the grid index of that day

	private int indexOfDay(Calendar cal)
	{// --------------------------------
		int idx;

    // Scans a snapshot of cells for a matching day, month and year and returns its 1-based index,
    // or 0 when the date is not in the grid.
    DayCell[] grid = new DayCell[CELL_COUNT];
		System.arraycopy(cells,0,grid,0,CELL_COUNT);

		idx = 1;
		do
		{
			if (cal.get(Calendar.DAY_OF_MONTH) == grid[idx-1].day &&
					cal.get(Calendar.MONTH) == grid[idx-1].month &&
		      cal.get(Calendar.YEAR) == grid[idx-1].year)
	  		return idx;
			++idx;
		} while (idx <= CELL_COUNT);
		return 0;

	} // indexOfDay

	/**
	 * Tab cycles prevButton, nextButton, monthLabel and back; if focusControl is none of these,
	 * focus is left alone.
	 */
	private void focusNextControl()
	{// -------------------------
		if (focusControl == prevButton)
		  focusControl = nextButton;
		else if (focusControl == nextButton)
		  focusControl = monthLabel;
		else if (focusControl == monthLabel)
	  	focusControl = prevButton;
		else
		  return;

  	setFocusControl(focusControl);
	} // focusNextControl

	/**
	 * Registers another listener alongside any already registered.
	 */
	public synchronized void addNdCalendarListener(NdCalendarListener l)
	{//---------------------------------------------------------------
		listener = (NdCalendarListener)CompositeCalendarListener.add(listener,l);
  } // addNdCalendarListener

	/**
	 * Draws nothing when selectedIndex is 0; r2 is the clip that must meet the cell rectangle.
	 */
	private void paintSelection(Graphics g, Rectangle r2)
	{// ---------------------------------------------------
		int i,j;
		Rectangle r;
		boolean hasfocus;

		synchronized (this)
		{
			// Resolving -1 here is how a fresh calendar's day becomes selected once painting
			// starts.
			if (selectedIndex == 0)
		  	return;
			else if (selectedIndex == -1)
		  	selectedIndex = indexOfDay(calendar);
			i = selectedIndex;
			hasfocus = focusOwned;
	  } // synchronized

		r = getCellRect(i);

		if (r == null)
		  return;

		// Focused selection gets two nested blue outlines; unfocused gets one gray outline.
		if (hasfocus)
		{
			g.setColor(Color.blue);
		  j = 2;
		} // if
		else
		{
			 g.setColor(Color.gray);
		     j = 1;
		} // else

	i = 0;
		do
		{
			if (r.intersects(r2))
			{
		 		g.drawRect(r.x,r.y,r.width,r.height);
		  	// Each further outline is one pixel further out, so the second reaches the cell edge
		  	// that getCellRect inset.
		  	r.grow(1,1);
			}
		  ++i;
		} while (i < j);
	} // paintSelection


  /**
   * Measures every date of the current grid with the shared day label, so the size can change with
   * the month shown.
   */
  private Dimension getGridPreferredSize()
  {// -------------------------------------
		// measure the preferred size of the largest day
    int i;
		Calendar cal;
		Component pd = null;
		Dimension dim;
		Dimension pref;

		i = 0;
		cal = (Calendar)gridStart.clone();
		dim = new Dimension();
		do
		{
		  // Measuring also adds the day label as a child and changes its font and text, as
		  // painting does.
		  pd = attachDayComponent(cal);
		  pref = pd.getPreferredSize();
			dim.width = Math.max(dim.width,pref.width);
			dim.height = Math.max(dim.height,pref.height);
			++i;
			cal.add(Calendar.DAY_OF_MONTH,1);
		} while (i < CELL_COUNT);

		// make sure our cell area is big enough to leave no
		// edge unaccounted for when we erase it prior to
		// painting a cell's content

		++dim.width;
		// One extra pixel per cell matches the one-pixel inset that getCellRect takes off each
		// side.
		++dim.height;

		// multiply by number of cells per row, col respectively
		//  to derive minimum grid (int'r) size...

		dim.width  *= DAYS_IN_WEEK;
		dim.height *= WEEKS_IN_GRID;
		return dim;
	} // getGridPreferredSize

	/**
	 * Redraws the selected cell area with and then without the outline so a change of focus style
	 * shows; returns false when nothing is selected.
	 */
	private boolean refreshSelection()
	{// -------------------------------
		int idx;
		Rectangle r;

		// makes the selection overdraw itself to get out
	  // of highlighted mode

		idx = selectedIndex;
		r = getCellRect(idx);
		if (r == null)
		  return false;

		synchronized (this)
		{
		  selectedIndex = 0;
			r.grow(2,2);
			redraw(r);

			// selectedIndex is non-zerp value here...
		  selectedIndex = idx;
			// r is grown again here, so the second redraw covers four pixels beyond the cell on
			// each side.
			r.grow(2,2);
			redraw(r);
  	} //	synchronized
		return true;
	} // refreshSelection

	/**
	 * Width is the widest of grid, weekday header and navigation row; height is the sum of the
	 * three.
	 */
	public Dimension getPreferredSize()
	{// ---------------------------------
		Dimension gridPref;
		Dimension weekdayPref;
		Dimension navPref;
		Dimension pref;
		int glimit;

		gridPref = getGridPreferredSize();
		weekdayPref = getWeekdayHeaderSize();
		navPref = getNavPreferredSize();

		// we've got to figure out the width of the view: it's big enough
		// to contain all the gridPref and it's at least as wide as
		// the sum of the weekday labels and the navigation elements...

		pref = new Dimension();
		pref.width = Math.max(gridPref.width,weekdayPref.width);
		pref.width = Math.max(pref.width,navPref.width);

		glimit = gridPref.height + weekdayPref.height + navPref.height;
		pref.height = glimit;

		return pref;


	} // getPreferredSize



	/**
	 * The preferred size is also the minimum, so the view is never sized below what its grid
	 * needs.
	 */
	public Dimension getMinimumSize()
	{// ----------------------------------------------
		return getPreferredSize();
	} // getMinimumSize

	private void fireCalendarEvent(int eventId, Calendar cal)
	{// -------------------------------------------------------
		NdCalendarEvent event;
    Vector arg;
		NdCalendarListener l;

		// The date travels as the only element of a Vector passed to the event.
		arg = new Vector();
	  arg.addElement(cal);

		event = new NdCalendarEvent(this,eventId,arg);
		// Reads the listener field once so the null check and the call use the same value.
		l = listener;
		if (l != null)
	  	l.onCalendarEvent(event);
	} // fireCalendarEvent

	/**
	 * Fired by every successful selectIndex with the new selected date.
	 */
	private void fireDateChanged()
	{// ---------------------------
		fireCalendarEvent(2034,getSelectedCalendar());
	} // fireDateChanged

	/**
	 * Reverse of focusNextControl's cycle: nextButton, prevButton, monthLabel and back.
	 */
	private void focusPreviousControl()
	{// ----------------------------------------------
		if (focusControl == nextButton)
		  focusControl = prevButton;
		else if (focusControl == prevButton)
		  focusControl = monthLabel;
		else if (focusControl == monthLabel)
		  focusControl = nextButton;
		else
		  return;

	  setFocusControl(focusControl);
	} // focusPreviousControl

	private void createControls()
	{// ---------------------------
		// dayLabel is never added here; attachDayComponent adds it on first use.
		dayLabel = new NdLabel();
		dayLabel.setBackground(Color.white);
		dayLabel.setAlignment(2);
		monthLabel = new NdLabel();
		monthLabel.setBackground(Color.white);
		monthLabel.setAlignment(2);
		monthLabel.setFont(plainFont);
		add(monthLabel);
		weekdayLabels = new NdLabel[DAYS_IN_WEEK];
		int i = 0;
		do
		{
			weekdayLabels[i] = new NdLabel();
			weekdayLabels[i].setBackground(Color.white);
			weekdayLabels[i].setAlignment(2);
			weekdayLabels[i].setFont(boldFont);
			add(weekdayLabels[i]);
			++i;
		} while (i < DAYS_IN_WEEK);

		prevButton = new NdButton();
		// One listener serves both buttons, choosing previous or next month by event source.
		MonthButtonListener mbl = new MonthButtonListener();
		prevButton.addActionListener(mbl);
		nextButton = new NdButton();
		nextButton.addActionListener(mbl);
		Image nextImg = NdImageMaker.createImage(7,this);
		Image prevImg = NdImageMaker.createImage(6,this);
		prevButton.setImage(prevImg);
		nextButton.setImage(nextImg);
  	add(prevButton);
		add(nextButton);

		// set the initial focus control...

		focusControl = monthLabel;
		// The month label holds the focus position at start, so the first Tab moves to prevButton.
		setFocusControl(focusControl);

	} // createControls


	/**
	 * Returns null when cal is not one of the 42 dates currently in the grid.
	 */
	public Rectangle getDayRect(Calendar cal)
	{// -------------------------------------------
		return getCellRect(indexOfDay(cal));
	} // getDayRect


} // class
