/*
 * Keeps a grid's selection as a list of cell ranges, each tagged with one of the range types
 * below, and answers which rows, columns and cells are selected. A drag runs in two steps:
 * startSelect adds a one-cell range and marks it current, then extendSelect moves that range's far
 * corner and repaints only what changed. currentIndex links those two calls, and each method that
 * rebuilds the list resets it to -1. Ranges are stored anchor first and may run backwards, so
 * readers take order() copies or test both directions.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.util.NdArray;

import java.io.Serializable;

// Range types: 0 rows, 1 columns, 2 run of cells, 3 block, 4 everything.
public class NdGridSelector implements Serializable
{
   public static final String VERSION_ID = "$Revision: 1.9 $";

   private NdGrid grid;
   /**
    * Ranges in the order they were added; overlaps and repeats are not removed here but collapsed
    * when read.
    */
   private NdArray selection;
   /**
    * Index in selection of the range extendSelect moves, or -1 when there is none.
    */
   private int currentIndex;

   /**
    * Returns every row of every row-type range, sorted and without repeats, or null when no row
    * range exists; block, run and everything ranges add nothing. Example: ranges 5..3 and 4..6
    * give 3,4,5,4,5,6, then 3,4,5,6.
    */
   protected int[]
   getSelectedRows() 
   {
      NdArray list = new NdArray();
      for (int i = 0; i < selection.count(); i++) {
         NdCellRange range = (NdCellRange) selection.get(i);
         if (range.getType() == 0) {
            // Ordered so the loop runs upward; a backward range would yield no rows.
            NdCellRange r = range.order();
            for (int j = r.getFirstRow(); j <= r.getLastRow(); j++) {
               list.add(new Integer(j));
            }
         }
      }
      return toIntArray(list);
   }     

   /**
    * Returns ordered copies of ranges of all types in insertion order, or null rather than an
    * empty array.
    */
   protected NdCellRange[]
   getSelectedRanges() 
   {
      if (selection.count() == 0) {
         return null;
      }
      NdCellRange[] ranges = new NdCellRange[selection.count()];
      for (int i = 0; i < selection.count(); i++) {
         ranges[i] = ((NdCellRange) selection.get(i)).order();
      }
      return ranges;
   }     

   /**
    * Appends without repainting or making the range current, so it cannot be extended.
    */
   protected void 
   select(NdCellRange r) 
   {
      selection.add(r);
   }      

   private void 
   repaintRange(NdCellRange r) 
   { 
      grid.repaintCellRange(r); 
   }

   protected boolean 
   isRowSelected(int row) 
   {
      return hasSelection(0, row, 0);
   }     

   protected boolean
   isColSelected(int col)
   {
      return hasSelection(1, 0, col);
   }     

   protected int[]
   getSelectedCols() 
   {
      NdArray list = new NdArray();
      for (int i = 0; i < selection.count(); i++) {
         NdCellRange range = (NdCellRange) selection.get(i);
         if (range.getType() == 1) {
            NdCellRange r = range.order();
            for (int j = r.getFirstCol(); j <= r.getLastCol(); j++) {
               list.add(new Integer(j));
            }
         }
      }
      return toIntArray(list);
   }      

   /**
    * Only block, run and everything ranges count; a selected whole row or column does not make its
    * cells true.
    */
   protected boolean 
   isCellSelected(int row, int col) 
   {
      if (hasSelection(3, row, col)) {
         return true;
      }
      if (hasSelection(2, row, col)) {
         return true;
      }
      return false;
   }    

   /**
    * Tells which axes run backwards: 0 both, 1 rows only, 2 columns only, 3 neither; extendSelect
    * compares it before and after a move to see whether a block crossed its anchor.
    */
   private int 
   orientationOf(NdCellRange r) 
   {
      if (r.getLastRow() < r.getFirstRow()) {
         if (r.getLastCol() < r.getFirstCol()) {
            return 0;
         }
         return 1;
      }
      if (r.getLastCol() < r.getFirstCol()) {
         return 2;
      }
      return 3;
   }    

   /**
    * Returns true at the first everything range, or at a range of the given type that contains the
    * position; containment is inclusive in either direction, so a stored range 7..4 contains row
    * 5.
    */
   private boolean 
   hasSelection(int type, int row, int col) 
   {
      for (int i = 0; i < selection.count(); i++) {
         NdCellRange range = (NdCellRange) selection.get(i);
         if (range.getType() == 4) {
            return true;
         }
         if (range.getType() != type) {
            continue;
         }

         boolean overlapsVertically =
            ((row <= range.getFirstRow()) &&
            (row >= range.getLastRow())) ||
            ((row >= range.getFirstRow()) &&
            (row <= range.getLastRow()));

         boolean overlapsHorizontally =
            ((col <= range.getFirstCol()) &&
            (col >= range.getLastCol())) ||
            ((col >= range.getFirstCol()) &&
            (col <= range.getLastCol()));

         if ((type == 0) && overlapsVertically) {
            return true;
         }
         if ((type == 1) && overlapsHorizontally) {
            return true;
         }
         if ((type == 3) && overlapsVertically && overlapsHorizontally) {
            return true;
         }
         // A run covers cells in reading order: for an ordered run from 2,3 to 4,6, row 2 counts
         // from column 3 on, row 3 entirely and row 4 up to column 6; a one-row run counts only
         // between its two columns.
         if ((type == 2) && overlapsVertically) {
            if ((row == range.getFirstRow()) || (row == range.getLastRow())) {
               NdCellRange r = range.order();
               if ((row == r.getFirstRow()) && (row == r.getLastRow())) {
                  if ((col >= r.getFirstCol()) && (col <= r.getLastCol())) {
                     return true;
                  }
               }
               else if (row == r.getFirstRow()) {
                  if ((col >= r.getFirstCol())) {
                     return true;
                  }
               }
               else if (row == r.getLastRow()) {
                  if ((col <= r.getLastCol())) {
                     return true;
                  }
               }
            }
            else {
               // rows strictly between the ends are fully selected
               return true;
            }
         }
      }
      return false;
   }    

   /**
    * Only row ranges ending at or below row change; other ranges are kept as ordered copies and
    * not shifted, and nothing is repainted. Inserting 2 rows at 5 splits 3..7 into 3..4 and 7..9,
    * leaving the new rows unselected; removing 2 rows at 5 shifts 8..9 to 6..7, while any range
    * not lying wholly below the removed block, such as 3..7, is dropped whole.
    */
   private void 
   adjustRowRanges(int row, int count, boolean isInsert) 
   {
      currentIndex = -1;
      NdArray list = new NdArray();
      for (int i = 0; i < selection.count(); i++) {
         NdCellRange r = ((NdCellRange) selection.get(i)).order();
         int topRow = r.getFirstRow();
         int bottomRow = r.getLastRow();

         if (r.getType() == 0) {
            if (bottomRow >= row) {
               if (isInsert) {
                  if (topRow >= row) {
                     list.add(new NdCellRange(0, topRow + count, 0, bottomRow + count, 0));
                  }
                  else {
                     list.add(new NdCellRange(0, topRow, 0, row - 1, 0));
                     list.add(new NdCellRange(0, row + count, 0, bottomRow + count, 0));
                  }
               }
               else {
                  if (topRow >= row + count) {
                     list.add(new NdCellRange(0, topRow - count, 0, bottomRow - count, 0));
                  }
                  // otherwise the range is dropped
               }
               continue;
            }
         }
         list.add(r);
      }
      selection = list;
   } 

   /**
    * The old ranges are kept only to repaint each area that was selected.
    */
   protected void 
   deselectAll()
   {
      NdArray temp = selection;
      selection = new NdArray();
      currentIndex = -1;
      for (int i = 0; i < temp.count(); i++) {
         NdCellRange r = (NdCellRange) temp.get(i);
         repaintRange(r);
      }
   } 

   /**
    * Returns null for an empty list. The first pass counts distinct values and the second fills an
    * array of exactly that size; sortQuick is relied on to put equal values side by side, so
    * comparing with the previous value drops repeats.
    */
   private int[]
   toIntArray(NdArray list)
   {
      if (list.count() == 0) {
         return null;
      }
      list.sortQuick();
      int[] array = null;
      int index = 0;
      for (int phase = 0; phase < 2; phase++) {
         if (phase == 1) {
            array = new int[index];
         }
         index = 0;
         // skip duplicates
         int last = -1;
         for (int i = 0; i < list.count(); i++) {
            int cur = ((Integer) list.get(i)).intValue();
            if (cur != last) {
               if (phase == 1) {
                  array[index] = cur;
               }
               index++;
            }
            last = cur;
         }
      }
      return array;   
   }      

   protected void
   adjustForRowsInserted(int firstInsRow, int insCount)
   {
      adjustRowRanges(firstInsRow, insCount, true);
   }    

   protected void
   adjustForRowsRemoved(int firstDelRow, int delCount)
   {
      adjustRowRanges(firstDelRow, delCount, false);
   }      

   protected NdCellRange
   currentRange()
   {
      if (currentIndex == -1) {
         return null;
      }
      return (NdCellRange) selection.get(currentIndex);
   }

   /**
    * The new one-cell range becomes current so extendSelect can grow it; with deselectOthers false
    * it sits beside the existing ranges.
    */
   protected void
   startSelect(int type, int row, int col, boolean deselectOthers)
   {
      if (deselectOthers) {
         deselectAll();
      }
      NdCellRange cur = new NdCellRange(type, row, col, row, col);
      selection.add(cur);
      currentIndex = selection.count() - 1;
      repaintRange(cur);
   }    

   public 
   NdGridSelector(NdGrid grid)
   {
      this.grid = grid;  
      currentIndex = -1;
      selection = new NdArray();
   }    

   /**
    * Keeps the anchor and moves the far corner to row, col; does nothing when no range is current
    * or the corner is unchanged.
    */
   protected void
   extendSelect(int row, int col)
   {
      NdCellRange cur = currentRange();
      if (cur == null) {
         return;
      }
      if ((cur.getLastRow() == row) && (cur.getLastCol() == col)) {
         return;
      }
      NdCellRange newRange = new NdCellRange(cur.getType(),
         cur.getFirstRow(), cur.getFirstCol(), row, col);
      selection.set(currentIndex, newRange);
      // Row and column ranges repaint only the strip between the old and new corner.
      if (cur.getType() == 0) {
         NdCellRange r = new NdCellRange(cur.getType(), 
            cur.getLastRow(), cur.getLastCol(), row, col);
         repaintRange(r);
      }
      else if (cur.getType() == 1) {
         NdCellRange r = new NdCellRange(cur.getType(), 
            cur.getLastRow(), cur.getLastCol(), row, col);
         repaintRange(r);
      }
      else if (cur.getType() == 2) {
         repaintRange(cur);
         repaintRange(newRange);
      }
      else if (cur.getType() == 3) {
         // Example: anchor 2,2 moving from 5,5 to 7,5 repaints rows 5..7 across columns 2..5 and
         // the corner strip; the column strip is skipped because the column is unchanged. A block
         // that crossed its anchor is repainted whole, old and new.
         if (orientationOf(cur) == orientationOf(newRange)) {
            if (row != cur.getLastRow()) {
               NdCellRange r = new NdCellRange(cur.getType(), cur.getLastRow(), 
                  cur.getFirstCol(), row, col);
               repaintRange(r);
            }
            if (col != cur.getLastCol()) {
               NdCellRange r = new NdCellRange(cur.getType(), cur.getFirstRow(), 
                  cur.getLastCol(), row, col);
               repaintRange(r);
            }
            NdCellRange r = new NdCellRange(cur.getType(), cur.getLastRow(), 
               cur.getLastCol(), row, col);
            repaintRange(r);
         }
         else {
            repaintRange(cur);
            repaintRange(newRange);
         }
      }
   }    

   /**
    * Splits each row range holding row, so 3..7 at 5 becomes 3..4 and 6..7, and a one-row range
    * vanishes; an everything range is kept, so isRowSelected can still be true.
    */
   protected void
   deselectRow(int row)
   {
      currentIndex = -1;
      NdArray list = new NdArray();
      for (int i = 0; i < selection.count(); i++) {
         NdCellRange r = ((NdCellRange) selection.get(i)).order();
         int topRow = r.getFirstRow();
         int bottomRow = r.getLastRow();

         if ((r.getType() == 0) && 
            (row >= topRow) && (row <= bottomRow)) {
            if (row > topRow) {
               list.add(new NdCellRange(0, topRow, 0, row - 1, 0));
            }
            if (row < bottomRow) {
               list.add(new NdCellRange(0, row + 1, 0, bottomRow, 0));
            }
         }
         else {
            list.add(r);
         }
      }
      selection = list;
      repaintRange(new NdCellRange(0, row));
   } 
}
