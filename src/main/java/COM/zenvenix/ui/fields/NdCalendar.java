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

/**
 * A month grid of 6 rows by 7 days under a title row with previous/next month buttons. Cells are
 * numbered 1 to 42 row by row. selectedCell 0 means nothing is selected, and -1 means the cell of
 * shownDate is picked and stored at the next paint.
 */
public class NdCalendar extends NdComposite {
   public static final String VERSION_ID = "$Revision: 1.7.2.6 $";
   
   // days of week
   private static final int COLUMNS = 7;
   // rows of dates
   private static final int ROWS = 6;
   // rows * columns of dates
   private static final int CELL_COUNT = ROWS * COLUMNS;
   
   // fixed size of previous/next buttons
   private static final int BUTTON_WIDTH = 25;
   
   // maximum time (ms) between clicks to produce a double-click
   private static final int DOUBLE_CLICK_MS = 500;  
   
   // the main calendar object
   private Calendar shownDate;
   
   // the current date
   private Calendar today;
   
   // the first day displayed in the grid
   private Calendar gridStart;
   
   // currently selected cell
   private int selectedCell;
   
   // one label widget is created and reused for all date cells
   private NdLabel dayLabel;
   
   // graphics rectangles
   private Rectangle titleBounds;
   private Rectangle weekdayHeaderBounds;
   private Rectangle gridBounds;
   
   
   /**
    * Set by layout: cellSize is the grid size divided by columns and rows, and cellRemainder holds
    * the leftover pixels that the last column and last row absorb. For a 200px wide grid, width is
    * 28 and the remainder is 4.
    */
   private Dimension cellSize;
   private Dimension cellRemainder;
   
   NdButton previousButton;
   NdButton nextButton;
   
   private NdLabel titleLabel;
   private NdLabel[] weekdayLabels;
   private String[] monthNames;
   private DateCell[] cells;
   private DateFormatSymbols symbols;
   
   private Font normalFont;
   private Font todayFont;
   
   private NdCalendarListener listener;
   
   /**
    * Chooses the selection border: two blue rings when true, one gray ring when false.
    */
   private boolean focused2 = true;
   private NdControl focusControl;
   
   // double-click stuff
   private long lastClickTime;
   /**
    * A click on the same cell within DOUBLE_CLICK_MS of the previous one activates the date.
    */
   private int lastClickCell;
   
   /**
    * Only created for toolkit type 1; otherwise null.
    */
   private Canvas focusCanvas;

   
   /**
    * Date of one grid cell; month is 0-based as in Calendar.MONTH.
    */
   class DateCell {
      public int dayOfMonth;
      public int month;
      public int year;
   }
   
   private void initCalendar(Locale locale) {
      setCalendar(Calendar.getInstance(locale), locale);
   }
      
   /**
    * Needs normalFont and todayFont already set. dayLabel is not added here; attachDayComponent
    * adds it on first use.
    */
   private void createControls() {
      dayLabel = new NdLabel();
      dayLabel.setBackground(Color.white);
      dayLabel.setAlignment(2);
      
      titleLabel = new NdLabel();
      titleLabel.setBackground(Color.white);
      titleLabel.setAlignment(2);
      titleLabel.setFont(normalFont);
      add(titleLabel);

      weekdayLabels = new NdLabel[COLUMNS];
      
      for(int i=0; i<COLUMNS; i++) {
         weekdayLabels[i] = new NdLabel();
         weekdayLabels[i].setBackground(Color.white);
         weekdayLabels[i].setAlignment(2);
         weekdayLabels[i].setFont(todayFont);
         add(weekdayLabels[i]);
      }
      
      previousButton = new NdButton();
      MonthButtonListener buttonListener = new MonthButtonListener();
      
      previousButton.addActionListener(buttonListener);
      
      nextButton = new NdButton();
      nextButton.addActionListener(buttonListener);

      Image forward = NdImageMaker.createImage(7,this);
      Image backward = NdImageMaker.createImage(6,this);
         
      previousButton.setImage(backward);
      nextButton.setImage(forward);
      
      add(previousButton);
      add(nextButton);
      
      focusControl = titleLabel;
      setFocusControl(focusControl);
   }
   
   
   // get the component for a certain date. For now this is hardcoded to a label
   // however a custom component can be used
   private Component attachDayComponent(Calendar cal) {
      Component c = null;
      
      c = getDayComponent(cal);
      // Adds the component only once; later calls find it already parented here.
      if(c.getParent() != this) {
         if(c instanceof NdVirtualControl) {
            // virtual controls must be created as invisible
            // the NdComposite will make them visible as needed
            c.setVisible(false);
         }
         add(c);
      }
      return c;
   }

   private void setComponentBounds(Component component, Rectangle bounds) {
      // Only virtual controls are positioned; others are painted through paintComponentInRect
      // without being moved. Null bounds are ignored.
      if(!(component instanceof NdVirtualControl))
         return;
         
      if(bounds != null)
         component.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
   }

   /**
    * Fire a CalendarEvent
    */
   private void fireCalendarEvent(int type, Calendar cal) {
      Vector cals = new Vector();
      cals.addElement(cal);
      NdCalendarEvent event = new NdCalendarEvent(this, type, cals);

      // Read into a local so the listener cannot become null between the check and the call.
      NdCalendarListener currentListener = listener;
      if(currentListener != null) {
         currentListener.onCalendarEvent(event);
      }
   }

   /**
    * create a calendar object for the cell that is currently selected
    */
   private Calendar getSelectedCellCalendar() {
      // Requires selectedCell in 1..42, since 0 or -1 would index outside cells. Cloning keeps the
      // time and zone of shownDate while replacing the date.
      Calendar day = (Calendar)shownDate.clone();
      DateCell cell = cells[selectedCell-1];

      day.set(Calendar.DAY_OF_MONTH, cell.dayOfMonth);
      day.set(Calendar.MONTH, cell.month);
      day.set(Calendar.YEAR, cell.year);

      return(day);
   }

   private void fireCellSelected() {
      fireCalendarEvent(NdCalendarEvent.FOCUS_CHANGE, getSelectedCellCalendar());
   }
   
   private void fireDateChanged() {
      fireCalendarEvent(NdCalendarEvent.SELECT, getSelectedCellCalendar());
   }

   private void fireDateActivated() {
      fireCalendarEvent(NdCalendarEvent.ACTIVATE, getSelectedCellCalendar());
   }
 
   // update the Month name showing
   private void updateTitle() {
      int mon = shownDate.get(Calendar.MONTH);
      int year = shownDate.get(Calendar.YEAR);

      titleLabel.setText(monthNames[mon]+" "+(new Integer(year)).toString());
   }
   
   private void updateGrid() {
      // Rebuilds the 42 cells. Starting at the first weekday on or before the 1st, 42 days always
      // cover the month: at most 6 leading days plus 31 days is 37.
      Calendar day = (Calendar)shownDate.clone();
      int mon = day.get(Calendar.MONTH);
      int daynum;

      // move to the first of the month
      day.set(Calendar.DAY_OF_MONTH, day.getMinimum(Calendar.DAY_OF_MONTH));
      day.set(Calendar.MONTH, mon);
      // Forces Calendar to recompute its fields so DAY_OF_WEEK reflects the new day.
      day.setTime(day.getTime());  // update internal time
      daynum = day.get(Calendar.DAY_OF_WEEK);

      int firstday = day.getFirstDayOfWeek();
      // move to the first box in the calendar
      if(firstday != daynum) {
         while(firstday != day.get(Calendar.DAY_OF_WEEK))
            day.add(Calendar.DAY_OF_MONTH, -1);
      }

      gridStart = (Calendar)day.clone();

      DateCell[] cs = new DateCell[CELL_COUNT];
      for(int i = 0;i<CELL_COUNT;i++) {
         cs[i] = new DateCell();
         cs[i].dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
         cs[i].month = day.get(Calendar.MONTH);
         cs[i].year = day.get(Calendar.YEAR);

         day.add(Calendar.DAY_OF_MONTH, 1);
      }
      // Elements are copied into the existing cells array rather than replacing it.
      System.arraycopy(cs, 0, cells, 0, CELL_COUNT);
   }
    
   /**
    * Each day is looked up again through getDayRect; days not in cells get null bounds and are
    * skipped. The shared day component is configured and painted at once, before the next day
    * reconfigures it.
    */
   private void paintDays(Graphics g, Rectangle clipBounds) {
      Calendar day = (Calendar)gridStart.clone();
      int i;

      // place and draw day components
      for(i=0;i<CELL_COUNT;i++) {
         // only cells that intersect the clip bounds are drawn
         Rectangle bounds = getDayRect(day);
         if(bounds != null && bounds.intersects(clipBounds)) {
         
            Component c = attachDayComponent(day);
            
            if(c != null) {
               setComponentBounds(c, bounds);
               paintComponentInRect(g, c, bounds);
            }
         }
         day.add(Calendar.DAY_OF_MONTH, 1);
      }
   }

   private void redrawGrid() {
      redraw(gridBounds);
   }
   
   private void paintSelection(Graphics g, Rectangle clipBounds) {
      int cellNum;
      boolean hasFocus;
      
      synchronized(this) {
         cellNum = selectedCell;
         // 0 draws nothing. -1 is resolved here to the cell of shownDate and stored; that is 0 if
         // the date is not in the grid.
         if(cellNum == 0)
           return;
         if(cellNum == -1) {
            // select the cell that the shown date falls into
            cellNum = getCellIndex(shownDate);
            selectedCell = cellNum;
         }
         
         hasFocus = focused2;
      }
      
      Rectangle bounds = getCellBounds(cellNum);
      if(bounds == null)
         return;

      int nreps;
      
      if(hasFocus) {
         g.setColor(Color.blue);
         nreps = 2;
      }
      else {
         g.setColor(Color.gray);
         nreps = 1;
      }
      
      // draw a border around the selected cell
      for(int i=0;i<nreps;i++) {
         if(bounds.intersects(clipBounds)) {
         
            g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
            bounds.grow(1, 1);
            
         }
      }
   }
              
   
   /**
    * get bounds for a cell. origin is top-left of grid
    */
   private Rectangle getCellBounds(int cellNum) {
      // cellNum is 1-based; 0 gives null. With 7 columns, cell 9 is row 2, col 2, and cell 42 is
      // row 6, col 7, which also takes the remainder pixels. x is relative to the component's left
      // edge and y is offset by gridBounds.y.
      if(cellNum == 0)
         return null;
   
      Dimension cellSize;
      Dimension cellRemainder;
      Rectangle gridBounds;
      
      synchronized(this) {
         cellSize = this.cellSize;
         cellRemainder = this.cellRemainder;
         gridBounds = this.gridBounds;         
      }

      int row = ((cellNum-1)/COLUMNS)+1;
      int col = ((cellNum-1)%COLUMNS)+1;  
   
      Rectangle r = new Rectangle();
      r.x = ((col-1)*cellSize.width);
      r.y = ((row-1)*cellSize.height) + gridBounds.y;
      r.width = cellSize.width;
      r.height = cellSize.height;
      
      if(col == COLUMNS)
         r.width += cellRemainder.width;
      if(row == ROWS)
         r.height += cellRemainder.height;
      
      // make the rect 1px smaller so that it doesnt draw on top of the bounding line
      r.grow(-1, -1);
         
      return r;     
   }
   
   /**
    * get cell index for a calendar (within the current grid)
    */
   private int getCellIndex(Calendar date) {
      // Works on a copy of the array. Returns 1..42, or 0 if the date is outside the grid. Only
      // day, month and year are compared, not the time.
      DateCell[] cells = new DateCell[CELL_COUNT];
      System.arraycopy(this.cells, 0, cells, 0, CELL_COUNT);
      
      // find date within cells to get cell index
      for(int i=1;i<=CELL_COUNT;i++) {
         if(date.get(Calendar.DAY_OF_MONTH) == cells[i-1].dayOfMonth &&
            date.get(Calendar.MONTH) == cells[i-1].month &&
            date.get(Calendar.YEAR) == cells[i-1].year) {    
            return i;
         }
      }
      
      return 0;
   }

   /**
    * Get the maxumim size of all the day cell components in order to calculate
    * the size of the calendar from the cells
    */
   private Dimension getDayCellsPreferredSize() {
      Calendar day = (Calendar)gridStart.clone();
      Dimension maxsize = new Dimension();
      int i;
      
      for(i=0;i<CELL_COUNT;i++) {
         Component itemcomp = attachDayComponent(day);
         Dimension itemcompsize = itemcomp.getPreferredSize();
         maxsize.width = Math.max(maxsize.width, itemcompsize.width);
         maxsize.height = Math.max(maxsize.height, itemcompsize.height);
         
         day.add(Calendar.DAY_OF_MONTH, 1);
      }

      // add in spacing
      maxsize.width += 1;
      maxsize.height += 1;

      // calculate the total size
      maxsize.width *= COLUMNS;
      maxsize.height *= ROWS;

      return maxsize;      
   }
   
   
   /**
    * Width is seven times the widest weekday label; height is that of the tallest label.
    */
   private Dimension getWeekdayPreferredSize() {
      Dimension maxsize = new Dimension();
      int i;
      
      for(i=0;i<COLUMNS;i++) {
         Dimension itemcompsize = weekdayLabels[i].getPreferredSize();
         	
         maxsize.width = Math.max(maxsize.width, itemcompsize.width);
         maxsize.height = Math.max(maxsize.height, itemcompsize.height);
      }      
      
      // calculate total
      maxsize.width *= COLUMNS;
      
      return maxsize;
   }
   
   private Dimension getTitlePreferredSize() {
      Dimension size = titleLabel.getPreferredSize();

      // Room for the two fixed-width month buttons beside the title, plus 2px for the gap above
      // the weekday header.
      size.width += (BUTTON_WIDTH*2);
      size.height += 2;
         
      return size;
   }
   
   /**
    * get the index of the cell that the point is in
    */
   private int getCellAt(Point point) {
      // Returns 0 for points outside every cell, including the 1px border between cells that
      // getCellBounds leaves out.
      Rectangle bounds = new Rectangle();
      
      // loop through all cells and check bounds
      for(int i=1;i<=CELL_COUNT;i++) {
         bounds = getCellBounds(i);
      
         if(bounds.contains(point))
            return i;
      }
      
      return 0;
   }

   /**
    * Repaint selected cell (e.g. after focus is lost)
    */
   private boolean refreshSelection() {
      // Returns false without redrawing when nothing is selected. The same rectangle is grown by 2
      // before each redraw, so both cover the outer ring of the border.
      int prevSelected = selectedCell;    
      Rectangle selBounds = getCellBounds(prevSelected);

      if(selBounds == null)
         return false;
                  
      synchronized(this) {
         selectedCell = 0;  // deselect the cell
         selBounds.grow(2, 2);
         redraw(selBounds);  // redraw it

         selectedCell = prevSelected; // select the cell again
         selBounds.grow(2, 2);
         redraw(selBounds);
      }  
      
      return true;
   }

   /**
    * Select the cell so that selection cursor is drawn over it
    */   
   private boolean selectCell(int cellNum) {
      // Returns true and fires a cell-selected event only when the selection actually moves.
      // cellNum 0, the current cell, or no current selection (0) leave it unchanged and return
      // false.
      int prevSelected = selectedCell;      
      
      if(cellNum == 0 || cellNum == prevSelected)
         return false;
      
      Rectangle prevBounds = getCellBounds(prevSelected);

      if(prevBounds == null)
         return false;
                  
      synchronized(this) {
         selectedCell = 0;  // deselect the cell
         prevBounds.grow(2, 2);
         redraw(prevBounds);  // draw bounds

         selectedCell = cellNum; // select the cell
         Rectangle selBounds = getCellBounds(selectedCell);
         selBounds.grow(2, 2);
         redraw(selBounds);
      }  
      
      fireCellSelected();
      
      return true;
   }

   /**
    * Move the selection to the day above the currently selected one
    */
   private void selectPreviousWeek() {
      // Wraps around the grid: going up from cell 3 gives 3 - 7 + 42 = 38, the same column in the
      // last row.
      int newSelection = selectedCell - COLUMNS;
      
      if(newSelection < 1)
         newSelection += CELL_COUNT;
         
      selectCell(newSelection);
   }

   /**
    * Move the selection to the day below the currently selected one
    */
   private void selectNextWeek() {
      int newSelection = selectedCell + COLUMNS;
      
      if(newSelection > CELL_COUNT)
         newSelection -= CELL_COUNT;
         
      selectCell(newSelection);
   }

   /**
    * Move the selection to the date before the currently selected one
    */
   private void selectPreviousDay() {
      // Wraps from cell 1 to cell 42.
      int newSelection = selectedCell - 1;
      
      if(newSelection < 1)
         newSelection += CELL_COUNT;
         
      selectCell(newSelection);
   }

   /**
    * Move the selection to the date after the currently selected one
    */
   private void selectNextDay() {
      // Wraps from cell 42 to cell 1.
      int newSelection = selectedCell + 1;
      
      if(newSelection > CELL_COUNT)
         newSelection -= CELL_COUNT;
         
      selectCell(newSelection);
   }

   /*************************** event handling ********************************/
   
   private void handleGridClick(MouseEvent event) {
      // Clicks outside any cell are ignored and left unconsumed.
      int cellNum = getCellAt(event.getPoint());

      if(cellNum == 0)
         return;

      int lastSelected; 
      long lastClick;
      
      synchronized(this) {
         lastSelected = lastClickCell;  
         lastClick = lastClickTime;
      }
                     
      // On toolkit type 1, keyboard and focus events arrive through focusCanvas, so that is what
      // takes focus.
      if(NdComponent.getToolkitType() == 1)
         focusCanvas.requestFocus();
      else   
         this.requestFocus();
         
      // fire DateActivated if the component is double-clicked
      boolean activated = false;
      // Double-click is timed here rather than read from the click count. Counts above 2 cancel
      // it, so a third rapid click does not activate.
      if(cellNum > 0 && cellNum == lastSelected &&
         (event.getWhen() - lastClick) < DOUBLE_CLICK_MS)
         activated = true;
      if(event.getClickCount() > 2)
         activated = false;
      synchronized(this) {
         lastClickCell = cellNum;  
         lastClickTime = event.getWhen();
      }

      // Date-changed fires only when the selection moved; activation fires even when the selection
      // is unchanged.
      if(selectCell(cellNum))
         fireDateChanged();
   
      if(activated)
         fireDateActivated();

      if(!event.isConsumed())
         event.consume();      	   	
   }

/*************************** virtual control *******************************/
   
   /**
    * the "virtual component" method for the calendar
    */
   protected synchronized Component getDayComponent(Calendar day) {
      // paint each day cell in the grid
      int daynum = day.get(Calendar.DATE);
      
      // Returns the one shared dayLabel reconfigured for the given day, so the result is only
      // valid until the next call. Days of other months are gray, and today is bold.
      dayLabel.setFont(normalFont);
      dayLabel.setText((new Integer(daynum)).toString());
         
      // gray out days outside the shown month
      if(day.get(Calendar.MONTH) != shownDate.get(Calendar.MONTH))
         dayLabel.setForeground(Color.gray);
      else
         dayLabel.setForeground(Color.black);
         
      if(day.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH) &&
         day.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
         day.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
         	
         dayLabel.setFont(todayFont);
      }
      else
         dayLabel.setFont(normalFont);
         
      return dayLabel;
   }
   
/************************ virtual event handling ****************************/
	
	/*
    * focus listeners
    */
   protected void processFocusEvent(FocusEvent focusEvent) {
      Object src = focusEvent.getSource();

      // Focus changes only repaint the selection so that its color follows focused2.
      if(src == this || src == focusCanvas) {
	      switch(focusEvent.getID()) {
	         case FocusEvent.FOCUS_GAINED: {
	            focused2 = true;
	            refreshSelection();
	            break;
	         }
	         
	         case FocusEvent.FOCUS_LOST: {
	            focused2 = false;
	            refreshSelection();
	            break;
	         }
	         
	         default:
	            break;
	      }
      }
	      
      super.processFocusEvent(focusEvent);
   }

   /**
    * The calendar takes the focus, and so the keys, when it pops up. NdControl
    * answers false for a control that is not virtual, and a component that
    * answers false can not hold the focus.
    */
   public boolean isFocusTraversable() {
      return true;
   }

   /****************************** public API *********************************/	
   
   public NdCalendar(Locale locale) {
      // Order matters: fonts come before createControls, and cells and controls before
      // initCalendar, since setCalendar fills the labels and rebuilds cells.
      setBackground(Color.white);
      
      // set fonts      
      todayFont = new Font("Dialog", Font.BOLD, 11);
      normalFont = new Font("Dialog", Font.PLAIN, 11);
      
      today = Calendar.getInstance(locale);
      // -1: the cell of the shown date is selected at first paint.
      selectedCell = -1;
      
      cells = new DateCell[CELL_COUNT];
      for(int i = 0; i < CELL_COUNT; i++) {
         cells[i] = new DateCell();
      }

      titleBounds = new Rectangle();
      weekdayHeaderBounds = new Rectangle();
      gridBounds = new Rectangle();
      cellSize = new Dimension();
      cellRemainder = new Dimension();
   
      createControls();     
      initCalendar(locale);
      
      // create a canvas to receive keyboard/focus events on toolkit type 1
      focusCanvas = null;
      if(NdComponent.getToolkitType() == 1) {
         focusCanvas = new Canvas();
         // 1x1 canvas whose only role is to receive focus and key events.
         focusCanvas.reshape(0, 0, 1, 1);
         focusCanvas.setBackground(new Color(0, 0, 0));
         this.add(focusCanvas);
      }

      // double buffer the drawing
      setBuffered(true); 
   }
   
   public NdCalendar() {
      this(Locale.getDefault());   
   }
      
   /**
    * set the locale
    */
   public synchronized void setLocale(Locale locale) {
      Calendar cal = getCalendar();
      shownDate = null;
      setCalendar(cal, locale);   
   }
   
   /**
    * initialize the widget with a calendar object
    */
   public void setCalendar(Calendar calendar, Locale locale) {
   	// symbols must be set before setCalendar(Calendar), which reads it.
   	super.setLocale(locale);
      symbols = new DateFormatSymbols(locale);
      
      setCalendar(calendar);
   }
   
   public void setCalendar(Calendar calendar) {
      int weekday;
      String[] weeknames;
      Calendar localCal = (Calendar)calendar.clone();
      Calendar oldCal = (Calendar)shownDate;
      
      // An equal calendar returns early, leaving labels, grid and selection untouched.
      if(oldCal != null && oldCal.equals(calendar))
         return;

      // set weekday names
      weekday = localCal.getFirstDayOfWeek();
      weeknames = symbols.getShortWeekdays();   
         
      // getShortWeekdays is indexed from Calendar.SUNDAY (1) to SATURDAY (7), so the index wraps
      // from 7 back to 1. Example: a first day of Monday (2) gives 2..7, then 1.
      for(int i=0; i<COLUMNS; i++) {
         if(weekday > 7)
            weekday = 1;
         
         weekdayLabels[i].setText(weeknames[weekday]);
         
         weekday++;
      }

      // set month names
      monthNames = symbols.getMonths();

      shownDate = (Calendar)calendar.clone();
      // Selection resets to the cell of the new date at the next paint.
      selectedCell = -1;

      // set the grid to the month in the date
      updateTitle();
      updateGrid();
      redrawGrid();
   }
   
   public synchronized Calendar getCalendar( ) {
      Calendar retVal = null;
      if(shownDate != null)
         retVal = (Calendar)shownDate.clone();
      
      return retVal;
   }
   
   /**
    * mon is 0-based as in Calendar.MONTH. Changes shownDate in place; no event is fired and
    * selectedCell is not reset.
    */
   public void setDate( int mday, int mon, int year ) {
      Calendar oldCal = (Calendar)shownDate.clone();
      
      // set date in grid
      int oldday = oldCal.get(Calendar.DAY_OF_MONTH);
      int oldmon = oldCal.get(Calendar.MONTH);
      int oldyear = oldCal.get(Calendar.YEAR);
   
      if(oldday != mday || oldmon != mon || oldyear != year) {
         // set the date
         shownDate.set(year, mon, mday);

         updateTitle();
         updateGrid();
         redrawGrid();
      }
   }

   public void setDate( int mon, int year ) {
      Calendar oldCal = (Calendar)shownDate.clone();
   
      int oldmon = oldCal.get(Calendar.MONTH);
      int oldyear = oldCal.get(Calendar.YEAR);
   
      // Moves to the first day of the given month. Nothing changes when month and year match, even
      // if the day differs.
      if(oldmon != mon || oldyear != year) 
         setDate(shownDate.getMinimum(Calendar.DATE), mon, year);     
   }

   public int getDay( ) {
      return shownDate.get(Calendar.DAY_OF_MONTH);
   }   

   public int getMonth( ) {
      return shownDate.get(Calendar.MONTH);
   }   

   public int getYear( ) {
      return shownDate.get(Calendar.YEAR);
   }   
   
   /**
    * Within the same month nothing is redrawn and the selection does not move. On rollover the
    * grid is rebuilt and the cell of the new date is selected in the new grid.
    */
   public synchronized void nextDay( ) {
      int month = shownDate.get(Calendar.MONTH);
      shownDate.add(Calendar.DAY_OF_MONTH, 1);
      
      // check for month rollover
      if(month != shownDate.get(Calendar.MONTH)) {
         updateTitle();
         updateGrid();
         selectCell(getCellIndex(shownDate));
         redrawGrid();
      }
   }

   public synchronized void previousDay( ) {
      int month = shownDate.get(Calendar.MONTH);
      shownDate.add(Calendar.DAY_OF_MONTH, -1);
      
      // check for month rollback
      if(month != shownDate.get(Calendar.MONTH)) {
         updateTitle();
         updateGrid();
         selectCell(getCellIndex(shownDate));
         redrawGrid();
      }   
   }

   /**
    * add keeps the day valid, e.g. 31 January plus one month gives the last day of February.
    * selectedCell is not reset.
    */
   public void nextMonth( ) {
      shownDate.add(Calendar.MONTH, 1);

      updateTitle();
      updateGrid();
      redrawGrid();
   }

   public void previousMonth( ) {
      shownDate.add(Calendar.MONTH, -1);

      updateTitle();
      updateGrid();
      redrawGrid();
   }
   
   public void nextYear( ) {
      shownDate.add(Calendar.YEAR, 1);

      updateTitle();
      updateGrid();
      redrawGrid();
   }

   public void previousYear( ) {
      shownDate.add(Calendar.YEAR, -1);

      updateTitle();
      updateGrid();  
      redrawGrid();
   }
   
   public synchronized void addNdCalendarListener( NdCalendarListener l ) {
      listener = CompositeCalendarListener.add(listener, l);
   }
   
   public synchronized void removeNdCalendarListener( NdCalendarListener l ) {
      listener = CompositeCalendarListener.remove(listener, l);          
   }
   
   /**
    * Buttons take fixed 25px corners of the title row, and the title gets the width between them.
    * The grid fills what remains below the weekday header, split into equal cells with the
    * remainders going to the last column and row.
    */
   public synchronized void layout( ) {
      Rectangle bounds = getBounds();

      // Get title label pref height  
      Dimension titlepref = titleLabel.getPreferredSize();

      // place month left and right buttons
      Rectangle prevRect = new Rectangle(0, 0, BUTTON_WIDTH, titlepref.height);               
      previousButton.setBounds(prevRect.x, prevRect.y, prevRect.width, prevRect.height);
         
      Rectangle nextRect = new Rectangle(bounds.width-BUTTON_WIDTH, 0, BUTTON_WIDTH, titlepref.height);
      nextButton.setBounds(nextRect.x, nextRect.y, nextRect.width, nextRect.height);

      // allocate remaining space to month title label
      titleBounds.x = prevRect.x + prevRect.width;
      titleBounds.y = 0;
      titleBounds.width = nextRect.x - titleBounds.x;
      titleBounds.height = titlepref.height;
      titleLabel.setBounds(titleBounds.x, titleBounds.y, titleBounds.width, titleBounds.height);
         
      Dimension weekpref = getWeekdayPreferredSize();
         
      weekdayHeaderBounds.x = 0;
      // 2px below the title, where draw puts its double line.
      weekdayHeaderBounds.y = titlepref.height + 2;
      weekdayHeaderBounds.width = bounds.width;
      weekdayHeaderBounds.height = weekpref.height;

      // determine the size of the cell grid and where it goes
      gridBounds.x = 0;
      gridBounds.y = weekdayHeaderBounds.y + weekdayHeaderBounds.height;
      gridBounds.width = bounds.width;
      gridBounds.height = bounds.height - gridBounds.y;

      // determine cell size
      cellSize.width = gridBounds.width/COLUMNS;
      cellSize.height = gridBounds.height/ROWS;
      cellRemainder.width = gridBounds.width - (cellSize.width * COLUMNS);
      cellRemainder.height = gridBounds.height - (cellSize.height * ROWS);

      // position weekday labels
      Rectangle rect = new Rectangle(0, weekdayHeaderBounds.y, cellSize.width, weekdayHeaderBounds.height);
      
      // Weekday labels follow the cell columns; the last one takes the remainder width.
      for(int i=0;i<COLUMNS;i++) {
         if(i==(COLUMNS-1))
            rect.width += cellRemainder.width;    	           	
         weekdayLabels[i].setBounds(rect.x, rect.y, rect.width, rect.height);

         rect.x += cellSize.width;
      }
   }
   
   // bounds of the cell showing the given date
	public Rectangle getDayRect(Calendar cal) {
      return getCellBounds(getCellIndex(cal));
   }
   
   /**
    * Order: composite children first, then day cells, then the selection border over them, then
    * the separator lines.
    */
   public void draw(Graphics g, Rectangle clipBounds) {
      super.draw(g, clipBounds);
      
      paintDays(g, clipBounds);
      
      // draw cursor
      paintSelection(g, clipBounds);   
      
      Rectangle gridBounds;
      Rectangle titleBounds;
      Rectangle weekdayHeaderBounds;
      synchronized(this) {
         gridBounds = this.gridBounds;
         titleBounds = this.titleBounds;
         weekdayHeaderBounds = this.weekdayHeaderBounds;   
      }
      
      // draw line bounding date cells
      g.setColor(Color.black);
      for(int i = 0;i<2;i++) {
         g.drawLine(gridBounds.x, titleBounds.y+titleBounds.height+2+i, 
                    gridBounds.x+gridBounds.width-1, 
                    titleBounds.y+titleBounds.height+2+i);
      }
      
      g.drawLine(weekdayHeaderBounds.x, weekdayHeaderBounds.y+weekdayHeaderBounds.height-1,
                 weekdayHeaderBounds.x+weekdayHeaderBounds.width-1,
                 weekdayHeaderBounds.y+weekdayHeaderBounds.height-1);
   }
   
   /**
    * Calculate the preferred size based on widest component in the grid
    */
   public Dimension getPreferredSize() {
      // Height stacks the title, weekday row and grid; width is the largest of the three.
      Dimension gridpref = getDayCellsPreferredSize();
      Dimension weekpref = getWeekdayPreferredSize();
      Dimension titlepref = getTitlePreferredSize();
      
      Dimension retVal = new Dimension();
      retVal.width = Math.max(gridpref.width, weekpref.width);
      retVal.width = Math.max(retVal.width, titlepref.width);        
      retVal.height = gridpref.height + weekpref.height + titlepref.height;
      
      return retVal;
   }
   
   /**
    * The calendar never reports a minimum below its preferred size.
    */
   public Dimension getMinimumSize() {
      return getPreferredSize();   
   }
   
   public void processMouseEvent(MouseEvent e) {
      Object src = e.getSource();

      Rectangle bounds = new Rectangle();   

      // Only presses are handled, and a consumed event is not passed to super.
      if(src == this || src == focusCanvas) {
         if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            handleGridClick(e);
         }
      }
      
      if(!e.isConsumed())
         super.processMouseEvent(e);
   }
   
   /**
    * Tab cycles previous, next, title, previous. If focusControl is none of these, it stays put.
    */
   private void focusNextControl2() {
      if(focusControl == previousButton)
         focusControl = nextButton;
      else if(focusControl == nextButton)
         focusControl = titleLabel;
      else if(focusControl == titleLabel)
         focusControl = previousButton;
      else return;
         
      setFocusControl(focusControl);   
   }
   
   private void focusPreviousControl2() {
      if(focusControl == nextButton)
         focusControl = previousButton;
      else if(focusControl == previousButton)
         focusControl = titleLabel;
      else if(focusControl == titleLabel)
         focusControl = nextButton;
      else return;
         
      setFocusControl(focusControl);   
   }
   
   public void processKeyEvent(KeyEvent event) {
      Object src = event.getSource();

      // Every key press from this or focusCanvas is consumed, including those handed to super.
      // Arrow keys fire date-changed even when the selection did not move.
      if(src == this || src == focusCanvas) {
         if(event.getID() == KeyEvent.KEY_PRESSED) {
            switch(event.getKeyCode()) {
               case KeyEvent.VK_TAB:
                  focusNextControl2();
                  break;

               case KeyEvent.VK_SPACE:
                  fireDateActivated();
                  break;

               case KeyEvent.VK_ENTER:
                  fireDateActivated();
                  break;

               case KeyEvent.VK_LEFT:
                  selectPreviousDay();
                  fireDateChanged();
                  break;

               case KeyEvent.VK_RIGHT:
                  selectNextDay();
                  fireDateChanged();
                  break;

               case KeyEvent.VK_UP:
                  selectPreviousWeek();
                  fireDateChanged();
                  break;

               case KeyEvent.VK_DOWN:
                  selectNextWeek();
                  fireDateChanged();
                  break;

               default:
                  super.processKeyEvent(event);
                  break;
            }
            
            if(!event.isConsumed())
               event.consume();
         }
      }
   }
   
   void paintComponentInRect(Graphics g, Component comp, Rectangle bounds) {
      // Paints through a clipped, translated copy so the component draws at its own origin inside
      // bounds. The copy is disposed, leaving g unchanged.
      Graphics compGraphics = g.create();
      compGraphics.clipRect(bounds.x, bounds.y, bounds.width, bounds.height);
      compGraphics.translate(bounds.x, bounds.y);
      comp.paint(compGraphics);
      
      compGraphics.translate(-bounds.x, -bounds.y);
      compGraphics.dispose();
   }
   
   /**
    * One listener serves both buttons, told apart by event source.
    */
   class MonthButtonListener implements ActionListener {
      public void actionPerformed(ActionEvent event) {
         if(event.getSource() == previousButton) {
            previousMonth();
         }
         else if(event.getSource() == nextButton) {
            nextMonth();
         }
      }
   }
}
