package COM.zenvenix.ui.containers;

import COM.zenvenix.ui.base.NdGfxConstants;
import COM.zenvenix.ui.util.UiFonts;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * NdTabSet displays the tabs added to it using the addTab() method.
 */
public class NdTabSet extends Container implements NdTabConstants, NdGfxConstants
{
  public static final String VERSION_ID = "$Revision: 1.28.2.5 $";

  private static final int BORDER_GAP  = 2;
  private static final int MAX_COUNT   = Integer.MAX_VALUE;
  private static final int MAX_ROWS    = 100;

  /**
   * The model for this tabset.  It is a 2-D matrix containing the internal
   * representation of all the tab entries--tab label and associated component.
   * Apart from the matrix, the tabs can also be viewed as a one dimension array
   * as well.
   */
  private TabEntry[][] rows;
  
  /**
   * Internal data holder for showing the properities of a tab.
   */
  private NdTabState renderState;
  
  /**
   * Margins around the tab contents
   */
  private Insets      margins;
  
  /**
   * the following defines the font and color used for painting the
   * tab scheme
   */
  private Font        font;
  private Font        selectedFont;
  private Font        disabledFont;
  private Color       background;
  private Color       foreground;
  private Color       selectedBackground;
  private Color       selectedForeground;
  private Color       disabledBackground;
  private Color       disabledForeground;
  private Color       frameColor;

  /**
   * Turn on/off border display around the tabset
   */
  private boolean     drawBorder;
  
  /**
   * current selected tab
   */
  private NdTab       selectedTab;
  
  /**
   * on/off the tab scheme focus drawing
   */
  private boolean     hasFocus;
  
  /**
   * Side on which the tabs are placed
   */
  private int         orientation;
  
  /**
   * Spacing between the tabs
   */
  private int         spacing;
  
  /**
   * relative position of the icon to the text.  It's only effective when
   * both icon and text is present for the tab.
   */
  private int         imagePosition;
  
  /**
   * alignment of the tab contents
   */
  private int         alignment;
  
  /**
   * how the tabs should be laid out
   */
  private int         stretch;
  
  /**
   * what style the tabs should be painted
   */
  private int         drawStyle;
  
  /**
   * number of tabs allowed per row/column
   */
  private int         tabsPerRow;
  
  /**
   * number of rows displayed
   */
  private int         rowCount;
  
  /**
   * the draw border width
   */
  private int         borderWidth;
  
  /**
   * must save the actual width and height of the paintable area on all 
   * sides in case of no full size content area. 
   */
  private int         contentWidth;
  private int         contentHeight;
  
  /**
   * list of tab event listeners
   */
  private Vector      listeners;
  
  /**
   * Construct a tabset
   */
  public NdTabSet(int drawStyle)
  {
    initialize(drawStyle);
  }
  
  /**
   * Construct a tabset
   */
  public NdTabSet()
  {
    initialize(0);
  }
  
  /**
   * Initialize the tabset
   */
  private void initialize(int drawStyle)
  {
    this.drawStyle = drawStyle;
    this.rows = null;
    this.drawBorder = false;
    this.margins = new Insets(5,5,5,5);
    this.hasFocus = false;
    this.selectedTab = null;
    this.renderState = new NdTabState();
    this.contentWidth = 0;
    this.contentHeight = 0;
    this.orientation = 0;
    this.imagePosition = 3;
    this.alignment = 2;
    this.stretch = 1;
    this.rowCount = 0;
    this.font = UiFonts.getFont("Dialog", Font.PLAIN, 12);
    this.selectedFont = UiFonts.getFont("Dialog", Font.BOLD, 12);
    this.disabledFont = UiFonts.getFont("Dialog", Font.PLAIN, 12);
    this.background = Color.lightGray;
    this.foreground = Color.black;
    this.selectedBackground = Color.lightGray;
    this.selectedForeground = Color.black;
    this.disabledBackground = Color.lightGray;
    this.disabledForeground = Color.gray;
    listeners = new Vector();            
    enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK |
                 AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
  }

  /////////////////////////////////////////////////////////////////////////
  ///// GENERAL TABLE MANIPULATION OPERATIONS /////////////////////////////////
  /////////////////////////////////////////////////////////////////////////

  private synchronized void insertRow(int row, TabEntry entry)
  {
    if (row > rowCount + 1)
    {
      throw new RuntimeException("row out of bound");
    }
    TabEntry rowsNew[][] = new TabEntry[rowCount + 1][];
    for (int j=0, k=0; k < (rowCount + 1); k++)
    {
      if (!(k == (row - 1)))
      {
        rowsNew[k] = rows[j++];
      }
      else
      {
        rowsNew[k] = new TabEntry[1];
        rowsNew[k][0] = entry;
      }
    }
    rows = rowsNew;
    rowCount++;
  }
  
  private synchronized void removeRow(int row)
  {
    int length = rows.length;
    if (row > length)
    {
      throw new RuntimeException("row out of bound");
    }
    if (length - 1 != 0)
    {
      TabEntry rowsNew[][] = new TabEntry[length-1][];
      for (int j=0, k=0; j < length; j++)
      {
        if (j != (row - 1))
        {
          rowsNew[k++] = rows[j];
        }
      }
      rows = rowsNew;
    }
    else
    {
      rows = null;
    }
    rowCount--;
  }
  
  private synchronized void insertCell(int row, int col, TabEntry entry)
  {
    if (row > rows.length)
    {
      throw new RuntimeException("row out of bound");
    }
    
    int colLength = rows[row - 1].length;

    if (col > colLength + 1)
    {
      throw new RuntimeException("column out of bound");
    }
    
    TabEntry cells[] = new TabEntry[colLength + 1];
    
    for (int j=0, k=0; k < (colLength + 1); k++)
    {
      if (!(k == (col - 1)))
      {
        cells[k] = rows[row - 1][j++];
      }
      else
      {
        cells[k] = entry;
      }
    }
    
    rows[row - 1] = cells;
  }

  private synchronized void removeCell(int row, int col)
  {
    if (row > rows.length)
    {
      throw new RuntimeException("row out of bound");
    }
    
    int colLength = rows[row - 1].length;
    
    if (col > colLength)
    {
      throw new RuntimeException("column out of bound");
    }
    
    if (colLength - 1 == 0)
    {
      removeRow(row);
    }
    else
    {
      TabEntry cells[] = new TabEntry[colLength - 1];
      for (int j=0, k=0; k < colLength; k++)
      {
        if (k != (col - 1))
        {
          cells[j++] = rows[row - 1][k];
        }
      }
      rows[row - 1] = cells;
    }
  }
    
  /**
   * The argument is 1-based.
   */
  private void rotateToRow(int row)
  {
    int length = rows.length;
    if (row > length)
    {
      throw new RuntimeException("row out of bound");
    }
    synchronized(this)
    {
      TabEntry rowsNew[][] = new TabEntry[length][];
      for (int k=0; k < length; k++)
      {
        rowsNew[k] = rows[row - 1];
        if (++row > length)
        {
          row = 1;
        }
      }
      rows = rowsNew;
    }
    layoutTabs();
  }

  /////////////////////////////////////////////////////////////////////////
  ///// CELL-BASED OPERATIONS /////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////////

  /*
   * Determine if a given tab is in the tabset.
   */
  private boolean hasTab(NdTab tab)
  {
    if (findEntry(tab) == null)
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  
  /**
   * Find a tab entry for the given tab.
   */
  private synchronized TabEntry findEntry(NdTab tab)
  {
    if (rows != null)
    {
      for (int r=0; r < rows.length; r++)
      {
        for (int c=0; c < rows[r].length; c++)
        {
          TabEntry entry = rows[r][c];
          if (entry.tab == tab)
          {
            return entry;
          }
        }
      }
      return null;
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Translate a tab into a position in the matrix.  The coordinate is
   * 1 based.
   * @return a Point containing the x-y location of the given tab.  If the
   *         tab is not found, null is returned.
   */
  private synchronized Point findPosition(NdTab tab)
  {
    if (rows != null)
    {
      for (int r=0; r < rows.length; r++)
      {
        for (int c=0; c < rows[r].length; c++)
        {
          if (rows[r][c].tab == tab)
          {
            return new Point(c + 1, r + 1);
          }
        }
      }
      return null;
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Get a tab from a given table position.  The point has to start at
   * 1,1
   */
  private NdTab tabAt(Point point)
  {
    return rows[point.y - 1][point.x - 1].tab;
  }
  
  /**
   * Get an array of all tab entries, ordered according to rows, then columns.
   */
  private synchronized TabEntry[] getEntries()
  {
    TabEntry entries[] = null;
    if (rows != null)
    {
      Vector vector = new Vector();
      int count = 0;
      for (int r=0; r < rows.length; r++)
      {
        for (int c=0; c < rows[r].length; c++)
        {
          vector.addElement(rows[r][c]);
          count++;
        }
      }
      entries = new TabEntry[count];
      vector.copyInto(entries);
      return entries;
    }
    else
    {
      return entries;
    }
  }
  
  ///// FLOW-BASED OPERATIONS /////////////////////////////////////////////////
  
  /**
   * Append a tab after the last tab
   */
  private void appendEntry(TabEntry entry)
  {
    if (rows == null)
    {
      rowCount = 0;
      insertRow(1, entry);
    }
    else 
    {
      int currentRow = rows.length;
      if (rows[currentRow - 1].length == tabsPerRow)
      {
        insertRow(currentRow + 1, entry);
      }
      else
      {
        insertCell(currentRow, rows[currentRow - 1].length + 1, entry);
      }
    }
  }
    
  ///// FLOW-BASED TAB OPERATIONS /////////////////////////////////////////////
  
  /**
   * Add a tab to the tabset.
   */
  public void addTab(NdTab tab, Component component)
  {
    // only allow inserting those not already in the tabset
    if (!hasTab(tab))
    {
      appendEntry(new TabEntry(tab, component));
      fireTabSetEvent(new NdTabSetEvent(this, NdTabSetEvent.TABADDED, tab));
      if (getTabCount() == 1)
      {
        setSelectedTab(tab);
      }
      invalidate();
      validate();
    }
  }
  
  /**
   * Remove a tab from the tabset
   */
  public void removeTab(NdTab tab)
  {
    if (hasTab(tab))
    {
      Component lastComponent = findEntry(tab).component;
      if (tab == selectedTab)
      {
        selectedTab = null;
        TabEntry entry = findEntry(tab);
        // select the next tab, or the previous one if it was the last
        TabEntry entries[] = getEntries();
        for (int i=0; i < entries.length; i++)
        {
          if (entry == entries[i])
          {
            if (i < entries.length - 1)
            {
              selectedTab = entries[i+1].tab;
            }
            else if (i > 0)
            {
              selectedTab = entries[i-1].tab;
            }
            break;
          }
        }
      }
      Point position = findPosition(tab);
      removeCell(position.y, position.x);
      if (rowCount > 0)
      {
        setRowCount(rowCount);
      }
      else 
      {
        Container parent = getParent();
        if (parent != null)
        {
          invalidate();
          parent.validate();
          repaint();
        }
      }
      fireTabSetEvent(new NdTabSetEvent(this, NdTabSetEvent.TABREMOVED, tab, lastComponent));
    }
  }
  
  /**
   * Set the current selected tab.  There is only one selected tab at a time.
   */
  public void setSelectedTab(NdTab tab)
  {
    TabEntry entry = findEntry(tab);
    if (entry != null)
    {
      if (tab != selectedTab)
      {
        if (entry.hasComponent)
        {
          rotateToRow(findPosition(tab).y);
          selectedTab = tab;
          fireTabSetEvent(new NdTabSetEvent(this,
                                            NdTabSetEvent.TABSELECTED,
                                            tab));
          repaint();
        }
      }
    }    
  }

  /**
   * Get the current selected tab
   */
  public NdTab getSelectedTab()
  {
    return selectedTab;
  }

  /**
   * Set the tab's enabled/disabled state.  A disabled tab cannot not be
   * selected.
   */
  public void setEnabled(NdTab tab, boolean state)
  {
    TabEntry entry = findEntry(tab);
    if (entry != null)
    {
      if (entry.tab != selectedTab)
      {
        entry.hasComponent = state; 
      }
    }
  }
  
  /**
   * Check if a tab is enabled or not.
   */
  public boolean isEnabled(NdTab tab)
  {
    boolean found = false;
    TabEntry entry = findEntry(tab);
    if (entry != null)
    {
      found = entry.hasComponent;
    }
    return found;
  }
  
  /**
   * Associate a component with the tab.
   */
  public void setTabComponent(NdTab tab, Component component)
  {
    TabEntry entry = findEntry(tab);
    Component lastComponent = entry.component;
    entry.component = component;
    fireTabSetEvent(new NdTabSetEvent(this,
                      NdTabSetEvent.TABCOMPONENTCHANGED,
                      tab, lastComponent));
  }

  /**
   * Get the tab component associated with the tab
   */
  public Component getTabComponent(NdTab tab)
  {
    return findEntry(tab).component;
  }

  /**
   * Get the tab at the given position, counted across the rows.
   */
  public synchronized NdTab getTabAt(int position)
  {
    int count = 0;
    for (int r=0; r < rows.length; r++)
    {
      for (int c=0; c < rows[r].length; c++)
      {
        if (count == position)
        {
          return rows[r][c].tab;
        }
        count++;
      }
    }
    return null;
  }

  /**
   * Get the total number of tabs in the tabset
   */
  public synchronized int getTabCount()
  {
    int count = 0;
    if (rows != null)
    {
      for (int r=0; r < rows.length; r++)
      {
        count += rows[r].length;
      }
      return count;
    }
    else
    {
      return count;
    }
  }

  ///// ROW/COLUMN's OPERATIONS ///////////////////////////////////////////////
  
  /**
   * Get the draw style requested for all tabs
   */
  public int getDrawStyle()
  {
    return drawStyle;
  }
  
  /**
   * Set the draw style for the tab
   * @param value The draw style
   */
  public void setDrawStyle(int value)
  {
    drawStyle = value;
  }
  
  /**
   * Get the number of tabs per row for the tab scheme.
   */
  public int getTabsPerRow()
  {
    return tabsPerRow;
  }

  /**
   * Set the number of tabs displayed per row for the tab scheme
   */
  private void setTabsPerRow(int count)
  {
    if ((count < 1) || (count > MAX_COUNT))
    {
      throw new RuntimeException("Invalid number of tabs per row");
    }
    else
    {
      synchronized(this)
      {
        int tabCount = getTabCount();
        int rowCount = (int) Math.ceil((float) tabCount / count);
        if (tabCount > 0)
        {
          TabEntry entries[] = getEntries();
          
          TabEntry newRows[][] = new TabEntry[rowCount][];
          
          int m = 0;
          for (int r=0; r < rowCount; r++)
          {
            int newCount = (count < tabCount - m) ? count : tabCount - m;
            newRows[r] = new TabEntry[newCount];
            for (int c=0; c < newCount; c++)
            {
              newRows[r][c] = entries[m++];
            }
          }
          rows = newRows;
        }
        this.rowCount = rowCount;
        this.tabsPerRow = count;
      }
      
      Container parent = getParent();
      if (parent != null)
      {
        invalidate();
        parent.validate();
      }
    }
  }

  /**
   * Get the number of rows in the scheme
   */
  public int getRowCount()
  {
    return (rows == null) ? 0 : rows.length;
  }

  /**
   * Set the number of rows/column displayed.  The tabs are redistributed
   * over the rows in their current order.
   */
  public void setRowCount(int rowCount)
  {
    if ((rowCount < 1) || (rowCount > MAX_ROWS))
    {
      throw new RuntimeException("Invalid number of rows");
    }
    else
    {
      synchronized (this)
      {
        int tabCount = getTabCount();
        
        if (tabCount > 0)
        {
          rowCount = rowCount > tabCount ? tabCount : rowCount;
          TabEntry entries[] = getEntries();
          
          TabEntry newRows[][] = new TabEntry[rowCount][];
          
          int m = 0;
          for (int r=0; r < rowCount; r++)
          {
            int newCount = (int) Math.ceil((float) (tabCount - m) / (rowCount - r));
            newRows[r] = new TabEntry[newCount];
            for (int c=0; c < newCount; c++)
            {
              newRows[r][c] = entries[m++];
            }
          }
          rows = newRows;
        }
        this.rowCount = rowCount;
        this.tabsPerRow = 0;
      }

      Container parent = getParent();
      if (parent != null)
      {
        invalidate();
        parent.validate();
        repaint();
      }
    }    
  }
  
  ///// LAYOUT OPERATIONS /////////////////////////////////////////////////////
  
  /**
   * The margins around the contents of a tab.  This value is used along with
   * the font size and image size to determine the actual size of the tabs.
   */
  public void setTabMargins(int top, int left, int bottom, int right)
  {
    synchronized(this)
    {
      margins.top     = top;
      margins.bottom  = bottom;
      margins.left    = left;
      margins.right   = right;
    }
    Container parent = getParent();
    if (parent != null)
    {
      invalidate();
      parent.validate();
      repaint();
    }
   }
  
  /**
   * Get the tab margins
   */
  public Insets getTabMargins()
  {
    return new Insets(margins.top, margins.left, margins.bottom, margins.right);
  }
  
  ///// FONT/COLOR OPERATIONS /////////////////////////////////////////////////
  
  /**
   * Set the font used for drawing the tabs
   */
  public void setFont(Font font)
  {
    this.font = font;
  }

  /**
   * Get the font used in the tabs
   */
  public Font getFont()
  {
    return font;
  }

  /**
   * Set the font used for drawing the "selected" tab
   */
  public void setSelectedFont(Font font)
  {
    selectedFont = font;
  }

  /**
   * Get the font used for drawing the "selected" tab
   */
  public Font getSelectedFont()
  {
    return selectedFont;
  }

  /**
   * Set the font used for drawing the "disabled" tab
   */
  public void setDisabledFont(Font font)
  {
    disabledFont = font;
  }
    
  /**
   * Get the font used for drawing the "disabled" tab
   */
  public Font getDisabledFont()
  {
    return disabledFont;
  }

  /**
   * Set the background color of the tabs
   */
  public void setBackground(Color color)
  {
    background = color;
  }
  
  /**
   * Get the background color of the tabs
   */
  public Color getBackground()
  {
    return background;
  }
  
  /**
   * Set the foreground color of the tabs (text color)
   */
  public void setForeground(Color color)
  {
    foreground = color;
  }

  /**
   * Get the foreground color of the tabs (text color)
   */
  public Color getForeground()
  {
    return foreground;
  }

  /**
   * Set the background color for the selected tab.
   */
  public void setSelectedBackground(Color color)
  {
    selectedBackground = color;
  }
  
  /**
   * Get the background color of the selected tab
   */
  public Color getSelectedBackground()
  {
    return selectedBackground;
  }
  
  /**
   * Set the foreground color for the selected tab
   */
  public void setSelectedForeground(Color color)
  {
    selectedForeground = color;
  }

  /**
   * Get the foreground color of the "selected" tab
   */
  public Color getSelectedForeground()
  {
    return selectedForeground;
  }
  
  /**
   * Set the background color for the disabled tab
   */
  public void setDisabledBackground(Color color)
  {
    disabledBackground = color;
  }
  
  /**
   * Get the background color of the disabled tab
   */
  public Color getDisabledBackground()
  {
    return disabledBackground;
  }
  
  /**
   * Set the foreground color for the disabled tab
   */
  public void setDisabledForeground(Color color)
  {
    disabledForeground = color;
  }

  /**
   * Get the foreground color of the "disabled" tab
   */
  public Color getDisabledForeground()
  {
    return disabledForeground;
  }

  ///// SPECIFIC LAYOUT INFORMATION ///////////////////////////////////////////
  
  void enableBorder()
  {
    drawBorder = true;
  }
  
  void disableBorder()
  {
    drawBorder = false;
  }
  
  /**
   * Get the tab contents alignment
   */
  public int getAlignment()
  {
    return alignment;
  }
  
  /**
   * Set the tab contents alignment
   */
  public void setAlignment(int value)
  {
    alignment = value;
    doLayout();
    repaint();
  }
  
  /**
   * Get the tab contents orientation
   */
  public int getOrientation()
  {
    return orientation;
  }

  /**
   * Set the tab contents orientation
   */
  public void setOrientation(int value)
  {
    if (value == 0 ||
        value == 2)
    {
      borderWidth = 1;
    }
    else
    {
      borderWidth = BORDER_GAP;
    }
    orientation = value;
    doLayout();
    repaint();
  }
  
  /**
   * Get the space between the tabs.  The default is 0.
   */
  int getSpacing()
  {
    return spacing;
  }
  
  /**
   * Set the space between the tabs.
   */
  void setSpacing(int value)
  {
    spacing = value;
    doLayout();
    repaint();
  }
  
  /**
   * Get the position of the image relative to the text.  This is only effective
   * when both text and image is presented
   */
  public int getImagePosition()
  {
    return imagePosition;
  }
  
  /**
   * Set the position of the image relative to the text.  This is only effective
   * when both text and image is present.
   * @param value The position.
   */
  public void setImagePosition(int value)
  {
    this.imagePosition = value;
    Container parent = getParent();
    if (parent != null)
    {
      invalidate();
      parent.validate();
      repaint();
    }
  }
   
  /**
   * Get how tabs should structure to span the available space between
   * left/right or top/bottom side of each row.
   */
  public int getStretch()
  {
    return stretch;
  }
   
  /**
   * Set how tabs should structure to span the available space between
   * left/right or top/bottom side of each row.
   */
  public void setStretch(int value)
  {
    if (value < 0 && value > 1)
    {
      throw new RuntimeException("invalid stretch value");
    }
    else
    {
      stretch = value;
      doLayout();
      repaint();
    }
  }
  
  ///// EVENT HANDLING ROUTINES ///////////////////////////////////////////////

  /**
   * Locate a tab which contains the given XY coordinate
   */
  private TabEntry findEntryAt(MouseEvent event)
  {
    TabEntry entries[] = getEntries();
  
    for (int k=0; entries != null && k < entries.length; k++)
    {
      TabEntry entry = entries[k];
      int x = event.getX();
      int y = event.getY();
      if (x > entry.left && x < (entry.left + entry.right - 1))
      {
        if (y > entry.top && y < (entry.top + entry.bottom - 1))
        {
          return entry;
        }
      }
    }
    return null;
  }

  /**
   * translate key to tabstrip relative direction.
   *
   * @param keyCode The key passed in contains the keyboard percptive setting.
   * @return The key code adjusted
   */
  private int translateKey(int keyCode)
  {
    switch (orientation)
    {
      case 1 :
        if (keyCode == KeyEvent.VK_UP)
        {
          keyCode = KeyEvent.VK_DOWN;
        }
        else if (keyCode == KeyEvent.VK_DOWN)
        {
          keyCode = KeyEvent.VK_UP;
        }
        break;
      case 2 :
        if (keyCode == KeyEvent.VK_UP)
        {
          keyCode = KeyEvent.VK_LEFT;
        }
        else if (keyCode == KeyEvent.VK_DOWN)
        {
          keyCode = KeyEvent.VK_RIGHT;
        }
        else if (keyCode == KeyEvent.VK_RIGHT)
        {
          keyCode = KeyEvent.VK_DOWN;
        }
        else if (keyCode == KeyEvent.VK_LEFT)
        {
          keyCode = KeyEvent.VK_UP;
        }
        break;
      case 3 :
        if (keyCode == KeyEvent.VK_UP)
        {
          keyCode = KeyEvent.VK_LEFT;
        }
        else if (keyCode == KeyEvent.VK_DOWN)
        {
          keyCode = KeyEvent.VK_RIGHT;
        }
        else if (keyCode == KeyEvent.VK_RIGHT)
        {
          keyCode = KeyEvent.VK_UP;
        }
        else if (keyCode == KeyEvent.VK_LEFT)
        {
          keyCode = KeyEvent.VK_DOWN;
        }
        break;
    }
    return keyCode;
  }
  
  /**
   * locate the specified tab from the given position
   */
  private synchronized NdTab clampedTab(Point position)
  {
    // ensure the current row is in range
    int rowCount = this.rowCount;

    if (position.y < 1)
    {
      position.y = 1;
    }
    else if (position.y > rowCount)
    {
      position.y = rowCount;
    }
    
    // ensure the current column is in range
    int colLength = rows[position.y - 1].length;
    if (position.x < 1)
    {
      position.x = 1;
    }
    else if (position.x > colLength)
    {
      position.x = colLength;
    }
    
    return rows[position.y - 1][position.x - 1].tab;
  }
  
  /**
   * compute a tab to be selected
   */
  private void moveSelection(int keyCode)
  {
    NdTab tab;
    Point delta;
    
    delta = findPosition(selectedTab);
    if (delta == null)
    {
      return;
    }

    keyCode = translateKey(keyCode);

    switch (keyCode)
    {
      case KeyEvent.VK_LEFT :
        if (delta.x > 1)
        {
          delta.x--;
        }
        else 
        {
          // do nothing if already leftmost
        }
        break;
      case KeyEvent.VK_RIGHT :
        int colLength = rows[delta.y - 1].length;
        if (delta.x < colLength)
        {
          delta.x++;
        }
        else 
        {
          // do nothing if already right most
        }
        break;
      case KeyEvent.VK_UP :
        int rowCount = getRowCount();
        if (delta.y < rowCount)
        {
          delta.y++;
        }
        else 
        {
          // do nothing if already top
        }
        break;
      case KeyEvent.VK_DOWN :
        if (delta.y > 1)
        {
          delta.y--;
        }
        break;
    }
    
    tab = clampedTab(delta);

    if (tab != selectedTab)
    {
      setSelectedTab(tab);
    }
  }

  /**
   * Process mouse events (changes selection by mouse press)
   */
  protected void processMouseEvent(MouseEvent event)
  {
    TabEntry entry;

    switch (event.getID())
    {
      case MouseEvent.MOUSE_PRESSED :
        entry = findEntryAt(event);
        if (entry != null)
        {
          boolean tabSelected = false;
          if (entry.hasComponent == false)
          {
            break;
          }

          if (entry.tab != selectedTab)
          {
            setSelectedTab(entry.tab);
            tabSelected = true;
          }
            
          if (hasFocus == false || tabSelected)
          {
            hasFocus = true;
            repaint();
          }
        }
        break;
    }
    super.processMouseEvent(event);
  }

  /**
   * Process key events (changes selection by keys up/down/right/left)
   */
  protected void processKeyEvent(KeyEvent event)
  {
    int keyCode = event.getKeyCode();
    
    switch(event.getID())
    {
      case KeyEvent.KEY_PRESSED :
        switch (keyCode)
        {
          case KeyEvent.VK_LEFT :
          case KeyEvent.VK_RIGHT :
          case KeyEvent.VK_UP :
          case KeyEvent.VK_DOWN :
            moveSelection(event.getKeyCode());
            super.processKeyEvent(event);
            return;
          default :
            super.processKeyEvent(event);
            return;
        }
      case KeyEvent.KEY_RELEASED :
        switch (keyCode)
        {
          default :
            super.processKeyEvent(event);
            return;
        }
       default :
         break;
    }
    super.processKeyEvent(event);
  }
  
  /**
   * Process focus events (on/off focus rect of selected tab)
   */
  protected void processFocusEvent(FocusEvent event)
  {
    switch (event.getID())
    {
      case FocusEvent.FOCUS_GAINED :
        hasFocus = true;
        repaint();
        break;
      case FocusEvent.FOCUS_LOST :
        hasFocus = false;
        repaint();
        break;
    }
    super.processFocusEvent(event);
  }
  
  ///// LAYOUT OPERATIONS /////////////////////////////////////////////////////
 
  public void doLayout()
  {
    layoutTabs();
    super.doLayout();
  }
  
  /**
   * Compute the exact size of the tabset.  This is computed by stacking
   * the tab rows on top of each other.
   */
  public Dimension preferredSize()
  {
    Dimension size;
    if (rows != null)
    {
      int ySize = 0;
      Dimension rowSizes[] = getRowSizes();
      for (int k=0; k < rowSizes.length; k++)
      {
        ySize += rowSizes[k].height;
      }
      int xSize = 0;
      switch (orientation)
      {
        case 0 :
        case 1 :
          size = new Dimension(getSize().width, ySize + xSize);
          break;
        default :
          size = new Dimension(ySize, getSize().height);
          break;
      }
    }
    else
    {
      size = new Dimension(0,0);
    }
    return size;
  }
  
  /**
   * Calculate the size required by each cell
   */
  private Dimension[][] getCellSizes()
  {
    int rowCount = rows.length;
    Dimension[][] sizes = new Dimension[rowCount][];
    for (int row=0; row < rowCount; row++)
    {
      int colCount = rows[row].length;
      sizes[row] = new Dimension[colCount];
      for (int col=0; col < colCount; col++)
      {
        TabEntry tabEntry = rows[row][col];
        NdTabState state = getRenderState(tabEntry);
        sizes[row][col] = tabEntry.tab.computeSize(state);
      }
    }
    return sizes;
  }
  
  /**
   * Calculate the size required by each row
   */
  private Dimension[] getRowSizes()
  {
    int rowCount = rows.length;
    Dimension colSizes[][] = getCellSizes();
    Dimension rowSizes[] = new Dimension[rowCount];
    for (int row=0; row < rowCount; row++)
    {
      int height = 0;
      int width = 0;
      int colCount = rows[row].length;
      for (int col=0; col < colCount; col++)
      {
        int h = colSizes[row][col].height;
        int w = colSizes[row][col].width;
        if (h > height)
        {
          height = h;
        }
        width += w;
      }
      rowSizes[row] = new Dimension(width, height);
    }
    return rowSizes;
  }
  
  /**
   * Calculate the bounding rectangle of each cell 
   */
  private void layoutTabs()
  {
    if (rows != null)
    {
      int rowCount = rows.length;
      int traceWidth = 0;
      
      Dimension rowSizes[] = getRowSizes();

      // prefWidth runs along the rows, prefHeight across them
      int prefWidth;
      int prefHeight;
    
      if (orientation == 0 ||
          orientation == 1)
      {
        prefWidth = getSize().width;
        prefHeight = getSize().height;
      }
      else
      {
        prefWidth = getSize().height;
        prefHeight = getSize().width;
      }
      int sizeWidth = prefHeight - BORDER_GAP - borderWidth;
      int sizeHeight = 0;
      int shelfSep = 0;
      
      for (int k=0; k < rowSizes.length; k++)
      {
        sizeHeight = sizeHeight > rowSizes[k].width ? sizeHeight :
                                                      rowSizes[k].width;
        shelfSep = (shelfSep > rowSizes[k].height) ? shelfSep :
                                                     rowSizes[k].height;
      }
      
      Dimension evenSpace[] = new Dimension[rowCount];
      Dimension rowWidths[] = new Dimension[rowCount];
      
      for (int k = 0; k < rowCount; k++)
      {
        evenSpace[k] = new Dimension(0, 0);
        rowWidths[k] = new Dimension(0, 0);
      }
      
      int remain = 0;
      int spacing = 0;
      int traceHeight = 0;
      for (int k = 0; k < rowCount; k++)
      {
        remain += rowSizes[k].height;
        traceHeight = traceHeight > rowSizes[k].width ? traceHeight :
                                                        rowSizes[k].width;
      }
      remain = sizeWidth - remain;
      spacing = remain / rowCount;
      
      remain -= spacing * rowCount;
    
      // divide the remaining row size among the length of them all evenly
      for (int k = 0; k < rowCount; k++)
      {
        int rowExtra;
        switch (stretch)
        {
          case 1 :
            traceWidth = traceHeight;
            rowExtra = traceHeight - rowSizes[k].width;
            break;
          default :
            traceWidth = prefWidth - 4;
            rowExtra = traceWidth - rowSizes[k].width;
            break;
        }
        int cellStretch = rowExtra / rows[k].length;
        evenSpace[k].width = cellStretch;
        rowWidths[k].width = rowExtra - cellStretch * rows[k].length;
      }
      
      // need to know the actual position of the shelf row from the 
      // edge of the paintable area (not the bounding box)
      int x = 0;
      int shelf = 0;
      int curShelf = 0;
      int y = 0;

      for (int row=0; row < rowCount; row++)
      {
        int yHeight = rowSizes[row].height + spacing;
        
        if (remain-- > 0)
        {
          yHeight++;
        }
        
        int rowWidth = rowWidths[row].width;
        
        int xx = BORDER_GAP;
        
        shelf += yHeight;
        
        for (int col=0; col < rows[row].length; col++)
        {
          TabEntry tabEntry = rows[row][col];
          NdTabState state = getRenderState(tabEntry);
          int xWidth = tabEntry.tab.computeSize(state).width + 
                       evenSpace[row].width;
          
          int yy = yHeight;

          if (rowWidth-- > 0)
          {
            xWidth++;
          }
          switch (orientation)
          {
            case 0 :
              tabEntry.left  = xx;
              tabEntry.top   = prefHeight - borderWidth - shelf;
              tabEntry.right = xWidth;
              tabEntry.bottom = yy;
              break;
            case 1 :
              tabEntry.left  = xx;
              tabEntry.top   = shelf - yHeight + borderWidth;
              tabEntry.right = xWidth;
              tabEntry.bottom = yy;
              break;
            case 2 :
              tabEntry.left  = prefHeight - borderWidth - shelf;
              tabEntry.top   = xx;
              tabEntry.right = yy;
              tabEntry.bottom = xWidth;
              break;
            case 3 :
              tabEntry.left  = borderWidth + shelf - yHeight;
              tabEntry.top   = xx;
              tabEntry.right = yy;
              tabEntry.bottom = xWidth;
              break;
            default :
              break;
          }
          xx += xWidth;
        }
      }
      
      if (orientation != 0 &&
          orientation != 1)
      {
        contentWidth  = sizeWidth;
        contentHeight = traceWidth;
      }
      else
      {
        contentWidth  = traceWidth;
        contentHeight = sizeWidth;
      }
    }
  }
  
  private NdTabState getRenderState(TabEntry entry)
  {
    renderState.position          = orientation;
    renderState.insets            = margins;
    renderState.style             = drawStyle;
    renderState.hideWhenClipped   = entry.hasComponent;
    renderState.imagePlacement    = imagePosition;
    renderState.alignment         = alignment;
  
    if (entry.tab == selectedTab)
    {
      renderState.selected = true;
      renderState.focused  = hasFocus;
      renderState.font     = selectedFont;
      renderState.background = selectedBackground;
      renderState.foreground = selectedForeground;
    }
    else
    {
      renderState.selected = false;
      renderState.focused  = false;
      if (entry.hasComponent)
      {
        renderState.background = background;
        renderState.foreground = foreground;
        renderState.font       = font;
      }
      else
      {
        renderState.background = disabledBackground;
        renderState.foreground = disabledForeground;
        renderState.font       = disabledFont;
      }
    }
    return renderState;
  }
  
  /**
   * Paint the main tab content area
   */
  private void paintBorder(Graphics g, Rectangle clipArea)
  {
    int width  = getSize().width;
    int height = getSize().height;

    int left   = 0;
    int top    = 0;
    
    int right  = left + width - 1;
    int bottom = top  + height - 1;
    
    int x1 = left + contentWidth - 1;
    int y1 = top  + contentHeight - 1;
    
    switch (orientation)
    {
      case 0 :
        // first, paint the frame
        g.setColor(frameColor);
        g.fillRect(left, top, width, 4);
        g.fillRect(left, top, 4, height - 1);
        g.fillRect(x1 - 1, top, width - x1 + 1, height - 1);
        
        // then draw the edge lines
        g.setColor(Color.white);
        g.drawLine(left, bottom, right - 1, bottom);
        g.setColor(Color.black);
        g.drawLine(right, bottom, right, bottom);
        break;
      case 1 :
        // first, paint the frame
        g.setColor(frameColor);
        g.fillRect(left, bottom - BORDER_GAP - 1, width, 4);
        g.fillRect(left, top + borderWidth, 4, height - 1);
        g.fillRect(x1 - 1, top + 1, width - x1 + 1, height - 1);

        // then draw the edge lines
        g.setColor(Color.gray);
        g.drawLine(left + 1, top, right - 1, top);
        g.setColor(Color.black);
        g.drawLine(left, top + 1, right, top + 1);
        g.drawLine(right, top, right, top);
        g.setColor(Color.white);
        g.drawLine(left, top, left, top);
        break;
      case 2 :
        // first, paint the frame
        g.setColor(frameColor);
        g.fillRect(left, top, 4, height);
        g.fillRect(left, top, width - borderWidth, 4);
        g.fillRect(left, y1 - 1, width - borderWidth, height - y1 + 1);
        // then draw the edge lines
        g.setColor(Color.white);
        g.drawLine(right, top, right, bottom - 1);
        g.setColor(Color.black);
        g.drawLine(right, bottom, right, bottom);
        break;
      case 3 :
        // first, paint the frame
        g.setColor(frameColor);
        g.fillRect(right - BORDER_GAP - 1, top, 4, height);
        g.fillRect(left + borderWidth, top, width - borderWidth, 4);
        g.fillRect(left + borderWidth, y1 - 1, width - borderWidth, height - y1 + 1);
        // then draw the edge lines
        g.setColor(Color.gray);
        g.drawLine(left, top + 1, left, bottom - 1);
        g.setColor(Color.black);
        g.drawLine(left + 1, top, left + 1, bottom);
        g.drawLine(left, bottom, left, bottom);
        g.setColor(Color.white);
        g.drawLine(left, top, left, top);
        break;
      default :
        break;
    }
  }
  
  /**
   * Paint the non-selected tabs.  Selected tabs are drawn after, like floating
   * on the top of the view.
   */
  private void paintTabs(Graphics g, Rectangle clipArea)
  {
    NdTab tab;
    NdTabState state;
    TabEntry entries[] = getEntries();

    for (int k = 0; entries != null && k < entries.length; k++)
    {
      TabEntry tabEntry = entries[k];
      tab = tabEntry.tab;
      if (tab != selectedTab)
      {
        state = getRenderState(tabEntry);
        int top_ = tabEntry.top;
        int height = tabEntry.bottom;
        if (drawBorder == false)
        {
          height += 2;
          if (orientation == 1)
          {
            top_ -= 2;
          }
        }
        tab.paintTab(
          g,
          tabEntry.left,
          top_,
          tabEntry.right,
          height,
          state,
          this);
      }
    }
    tab = selectedTab;
    if (tab != null)
    {
      TabEntry tabEntry = findEntry(tab);
      state = getRenderState(tabEntry);
      tab.paintTab(
        g,
        tabEntry.left - 2,
        tabEntry.top  - 2,
        tabEntry.right + 4,
        tabEntry.bottom + 2 + 1,
        state,
        this);
    }
  }
  
  /**
   * Paint all components including border/tabs
   */
  public void paint(Graphics g)
  {
    super.paint(g);
    Container parent = (Container) getParent().getParent();
    frameColor = parent.getBackground();
    Rectangle bounds = getBounds();
    if (drawBorder)
    {
      paintBorder(g, bounds);
    }
    paintTabs(g, bounds);
  }

  public boolean isFocusTraversable()
  {
    return true;
  }

  ///// EVENT LISTENING ROUTINES //////////////////////////////////////////////
  
  public void addNdTabSetListener(NdTabSetListener listener)
  {
    listeners.addElement(listener);
  }
  
  public void removeNdTabSetListener(NdTabSetListener listener)
  {
    listeners.removeElement(listener);
  }
  
  private void fireTabSetEvent(NdTabSetEvent event)
  {
    Vector v;
    NdTabSetListener listener;
    synchronized(this)
    {
      v = (Vector) listeners.clone();
    }
    for (int k=0; k < v.size(); k++)
    {
      listener = (NdTabSetListener) v.elementAt(k);
      listener.onTabSetEvent(event);
    }
  }
}
