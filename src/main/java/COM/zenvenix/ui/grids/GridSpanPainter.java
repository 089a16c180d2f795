package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.util.NdUtil;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

// a class that paints the cells and separators of a grid area
// while taking spanned cell info into account

class GridSpanPainter implements Serializable
{
    /**
     * The two axes supply every position, size and visible range used here; the row axis drives y
     * and height, the column axis x and width.
     */
    private NdGrid grid;
    GridAxis rowAxis;
    GridAxis colAxis;
    
    private NdGridCellSpanProvider cellSpanProvider;
    private NdGridSepProvider separatorProvider;
    
    private NdGridCellSpan noSpan = new NdGridCellSpan(false,false,false,false);
    private NdGridSeparator defaultSeparator = 
        new NdGridSeparator(1,null,3);
    
    GridSpanPainter(NdGrid grid,GridAxis rowAxis,GridAxis colAxis)
    {
        this.colAxis = colAxis;
        this.rowAxis = rowAxis;
        this.grid    = grid;
    }
    void setCellSpanProvider(NdGridCellSpanProvider p)
        { cellSpanProvider = p; }
    void setSeparatorProvider(NdGridSepProvider p)
        { separatorProvider = p; }

    /**
     * Covers only the used extent of each axis from its grid position, not the full extent that
     * separators are drawn across.
     */
    Rectangle getBounds()
    {
        return new Rectangle
            (
            colAxis.gridPos,rowAxis.gridPos,
            colAxis.usedExtent,rowAxis.usedExtent
            );
    }
    /**
     * True only when both axes show at least one item and have a positive used extent; a zero in
     * either direction means nothing can be painted.
     */
    boolean hasNonEmptyExtent()
    {
        if
            ( 
            colAxis.visCount > 0 && rowAxis.visCount > 0 &&
            colAxis.usedExtent > 0 && rowAxis.usedExtent > 0
            )
            return true;
        else
            return false;
    }
    private NdGridCellSpan getCellSpan(int r,int c)
    {
        return grid.getCellSpan(rowAxis.type,r,colAxis.type,c);
    }
    /**
     * Paints visible cells row by row, then horizontal and vertical separators on top. A spanned
     * cell is painted once with the rectangle of its whole span, by the first visible cell that
     * belongs to it.
     */
    void paint(Graphics g)
    {
        // get the clipBounds which represents the areas
        // which need to be repainted
        
        Rectangle clipBounds = g.getClipBounds();
           
        // allocate the cell position argument to be passed to 
        // paintCell once and reuse it for every cell
        
        NdGridCellPos cellArg = new NdGridCellPos();
        cellArg.rowType = rowAxis.type;
        cellArg.colType = colAxis.type;
        Rectangle simpleRect = new Rectangle();
        
        // begin the loop through the visible rows
        
        simpleRect.y = rowAxis.gridPos + rowAxis.firstVisPos;
        for (int r = rowAxis.firstVisIndex; r < rowAxis.firstVisIndex + rowAxis.visCount; ++r)
        {
            // we begin in the visible x direction
            // on each new row level
            simpleRect.height = rowAxis.getItemSize(r);
            simpleRect.x = colAxis.gridPos + colAxis.firstVisPos;
            
            // begin loop through visible columns
            for (int c = colAxis.firstVisIndex; c < colAxis.firstVisIndex + colAxis.visCount; ++c)
            {
                // start out with the cell's bounds being
                // for a simple, unspanned cell
                simpleRect.width = colAxis.getItemSize(c);
                
                // now get the cellSpan for the 
                // current cell
                NdGridCellSpan span = getCellSpan(r,c);
                
                // acquire span info for current cell
                        
                boolean rowExtensionStopped = span.getSpansRows();
                boolean colExtensionStopped = span.getSpansCols();
                boolean inRowExtension = span.getInRowSpan();
                boolean inColExtension = span.getInColSpan();
                
                // determine whether this cell starts a span
                
                boolean needsPaint = 
                    !(!colExtensionStopped && inColExtension ||
                    !rowExtensionStopped && inRowExtension ||
                    !colExtensionStopped && !rowExtensionStopped);
                
                // determine whether this cell is a 
                // row or column extension cell
                
                boolean needsAdjustment =
                    inColExtension && !colExtensionStopped ||
                    inRowExtension && !rowExtensionStopped;
                    
                
                // an extension cell is painted only if it is the
                // first visible cell of its span
                
                boolean shouldPaint = !needsAdjustment || isUnspannedStart(r,c);
                
                if (shouldPaint)        
                {
                    Rectangle paintRect;
                    
                    // If this is a span or an extension 
                    // cell then we need to compute the bounding
                    // rectangle of the whole span
                    if (!needsAdjustment && !needsPaint)
                    {
                        paintRect = new Rectangle(simpleRect);
                        cellArg.rowIndex = r;
                        cellArg.colIndex = c;
                    }
                    else
                    {
                        // Paint with the anchor's position and full span bounds, even when the
                        // anchor is scrolled out of view; the clip test below still lets the
                        // visible part through.
                        CellAnchor anchor = findSpanAnchor(r,c);
                        paintRect = getSpanBounds(anchor.row,anchor.col);
                        cellArg.rowIndex = anchor.row;
                        cellArg.colIndex = anchor.col;
                    }
                    
                    // here we check whether the bounds of this 
                    // cell intersect with the bounds of the clip
                    // area,which is the area of the graphics 
                    // environment that needs to be updated
                    
                    if (clipBounds == null || paintRect.intersects(clipBounds))
                    {
                        // If so, then paint this cell
                        grid.paintCell(g,cellArg,paintRect);
                    }
                }
                // continue adding this column's width to current x
                simpleRect.x += simpleRect.width + colAxis.getGapSize(c);
            }
            
            // advance to the next row
            
            simpleRect.y += simpleRect.height + rowAxis.getGapSize(r);
        }
        
        // completed drawing cells
        // *******************************************
        
        // without a separator provider
        // there are no separators to paint

        if (separatorProvider == null)
            return;
           
        // paint the horizontal separators
        // for the visible rows
        // first get the horizontal separator
        // for the row above or the first visible row
        // and the CellPosition for that row
        
        int sepLevel;
        NdGridRowPos rowSepPos;
        
        // With earlier rows scrolled off, start at the separator just above the first visible row,
        // one gap above it; otherwise start below the first visible row.
        if (rowAxis.firstVisIndex > 0 && rowAxis.firstVisPos > 0)
        {
            rowSepPos = new NdGridRowPos(rowAxis.type,rowAxis.firstVisIndex-1);
            sepLevel = rowAxis.gridPos + rowAxis.firstVisPos -
                rowAxis.getGapSize(rowAxis.firstVisIndex -1);
            
        }
        else
        {
            rowSepPos = new NdGridRowPos(rowAxis.type,rowAxis.firstVisIndex);
            sepLevel = rowAxis.gridPos + rowAxis.firstVisPos +
                rowAxis.getItemSize(rowAxis.firstVisIndex);
        }
        // draw all horizontal separators
        while (sepLevel < rowAxis.gridPos + rowAxis.usedExtent)
        {
            // Get the horizontal separator for current CellPosition
            // if none is supplied, nothing is painted
            NdGridSeparator sep = separatorProvider.getRowSeparator(rowSepPos);
            
            // if no separator, then don't paint anything
            // yet  we must remember to advance the current level
            if (sep != null)
            {
                // paint with sep
                sep.paintHorizontal(g,colAxis.gridPos,sepLevel,colAxis.extent);

                // advance by the separator's thickness
                sepLevel += sep.getThickness();
            }
            
            // advance current RowPosition
            rowSepPos.rowIndex++;

            // and advance by the next row's height
            sepLevel += rowAxis.getItemSize(rowSepPos.rowIndex);
        }
        
        // now we start on the vertical separators
        // This process is the same as that for
        // the horizontal separators, except that we use
        // column values of the grid and separator instead
        // of row's
        
        NdGridColPos colSepPos;
        // Same start rule as for rows, applied to columns.
        if (colAxis.firstVisIndex > 0 && colAxis.firstVisPos > 0)
        {
            colSepPos = new NdGridColPos(colAxis.type,colAxis.firstVisIndex - 1);
            sepLevel = colAxis.gridPos + colAxis.firstVisPos -
                colAxis.getGapSize(colAxis.firstVisIndex -1);
        }
        else
        {
            colSepPos = new NdGridColPos(colAxis.type,colAxis.firstVisIndex);
            sepLevel = colAxis.gridPos + colAxis.firstVisPos +
                colAxis.getItemSize(colAxis.firstVisIndex);
        }
        // draw all vertical separators
        while (sepLevel < colAxis.gridPos + colAxis.usedExtent)
        {
            NdGridSeparator sep = separatorProvider.getColSeparator(colSepPos);
            if (sep != null)
            {
                // paint with sep
                sep.paintVertical(g,sepLevel,rowAxis.gridPos,rowAxis.extent);
    
                // advance by the separator's thickness
                sepLevel += sep.getThickness();
            }
            
            // advance current ColPosition
            colSepPos.colIndex++;
            
            // and advance by the next column's width
            sepLevel += colAxis.getItemSize(colSepPos.colIndex);
           
        }
    }
    private int getColLeft(int n)
    { return colAxis.gridPos + colAxis.getPosition(n); }
    private int getRowTop(int n)
    { return rowAxis.gridPos + rowAxis.getPosition(n); }
    private int getColSize(int n)
    { return colAxis.getItemSize(n); }
    private int getRowSize(int n)
    { return rowAxis.getItemSize(n); }

    /**
     * Returns null when either axis has zero extent or the cell lies outside the visible range.
     * Position is the cell's own; size includes any span the cell starts, so an anchor gets the
     * whole span and an extension cell only itself.
     */
    Rectangle getCellBounds(int r,int c,boolean checkVisibility)
    {
        // if this is a null extent axis
        // then there is no visible rectangle
        // for any area
        if (rowAxis.extent == 0 || colAxis.extent == 0)
            return null;
        
        boolean notVisible;
        notVisible = 
            r < rowAxis.firstVisIndex || 
            r >= rowAxis.firstVisIndex + rowAxis.visCount || 
            c < colAxis.firstVisIndex || 
            c >= colAxis.firstVisIndex + colAxis.visCount;
            
     
        if (notVisible)
            return null;

        Dimension d = getSpanSize(r,c);
        
        Rectangle cellRect =  new Rectangle
        (
            colAxis.gridPos+colAxis.getPosition(c),
            rowAxis.gridPos+rowAxis.getPosition(r),
            d.width,d.height
        );
        if (checkVisibility)
            clipToVisible(cellRect);
            
        return cellRect;
    }
    private Rectangle getSpanBounds(int r,int c)
    {
        Rectangle cellRect = new Rectangle
        (getColLeft(c),getRowTop(r),getColSize(c),getRowSize(r));
        
        expandToSpan(r,c,cellRect);
        return cellRect;
    }
    /**
     * Any cell inside a span resolves to its anchor, so events and lookups address the cell that
     * owns the span.
     */
    NdGridCellPos getCellPos(int r,int c)
    {
        CellAnchor a = findSpanAnchor(r,c);

        return new NdGridCellPos( rowAxis.type, a.row, colAxis.type, a.col);
    }
    /**
     * Example: rows 2 to 4 form a span, row 2 reporting spansRows and rows 3 and 4 inRowSpan; from
     * row 4 the walk visits 4, 3, then stops at 2, giving row 2.
     */
    private CellAnchor findSpanAnchor(int r,int c)
    {
        // this method finds the anchor cell for a specified cell which
        // supposedly lies within an n x y span. The anchor cell is the
        // cell in which a span starts. We find this cell by looking back
        // until we find the top or leftmost cell, depending on whether it is
        // a row or column extension. If the walk reaches a cell outside
        // the span, the anchor is the cell after it.
   
        CellAnchor a = new CellAnchor();
        a.row = r;
        a.col = c;
        NdGridCellSpan span = getCellSpan(r,c);
        if (span.getInRowSpan() && !span.getSpansRows())
        {
            int r1;
            for (r1=r;r1>=0;)
            {
                span = getCellSpan(r1,c);
                if (span.getSpansRows())
                    break;
                if (!span.getInRowSpan())
                    { ++r1; break; }
                --r1;
            }
            a.row = r1;
        }
        if (span.getInColSpan() && !span.getSpansCols())
        {
  
            for (c=c;c>=0;)
            {
                span = getCellSpan(r,c);
                if (span.getSpansCols())
                    break;
                if (!span.getInColSpan())
                    { ++c; break; }
                --c;
            }
            a.col = c;
        }
        return a;
    }
    private Dimension getSpanSize(int r,int c)
    {
        Rectangle backRect = new Rectangle(0,0,getColSize(c),getRowSize(r));
        expandToSpan(r,c,backRect);
        return new Dimension(backRect.width,backRect.height);
    }
    /**
     * Grows backRect from a single cell to its span: rows below are added while they report
     * inRowSpan, stopping at the first that doesn't or at the axis count; columns to the right
     * likewise. A cell that starts no span keeps its own size.
     */
    private void expandToSpan(int r,int c,Rectangle backRect)
    {
        NdGridCellSpan span = getCellSpan(r,c);
        boolean spansRows = span.getSpansRows();
        boolean spansCols = span.getSpansCols();
        
        // expand for row span
        if (span.getSpansRows())
        {
            for (int r1 = r + 1;r1 < rowAxis.count;++r1)
            {
                if (!(getCellSpan(r1,c).getInRowSpan()))
                    break;
                if (r1 > r + 1)
                    backRect.height += rowAxis.getGapSize(r1 - 1);
                backRect.height += rowAxis.getItemSize(r1);
            }
        }
        if (span.getSpansCols())
        {
            // expand for col span
            for (int c1 = c + 1;c1 < colAxis.count;++c1)
            {
                if (!(getCellSpan(r,c1).getInColSpan()))
                    break;
                if (c1 > c + 1)
                    backRect.width += colAxis.getGapSize(c1 - 1);
                backRect.width += colAxis.getItemSize(c1);
            }
        }
    }
    /**
     * True when this cell is the first visible cell of its span: the neighbours to the left and
     * above, if still in the visible range, neither start nor belong to a span. On the first
     * visible row and column nothing is checked.
     */
    private boolean isUnspannedStart(int r,int c)
    {
        if (c > colAxis.firstVisIndex)
        {
            NdGridCellSpan colSpan = getCellSpan(r,c-1);
            if (colSpan.getSpansCols())
                return false;
            if (colSpan.getInColSpan())
                return false;
        }
        if (r > rowAxis.firstVisIndex)
        {
            NdGridCellSpan rowSpan = getCellSpan(r-1,c);
            if (rowSpan.getSpansRows())
                return false;
            if (rowSpan.getInRowSpan())
                return false;
        }
        return true;
    }
    void clipToVisible(Rectangle rect)
    {
        // if there is zero visible extent in either direction,
        // nothing is visible so the rect must be sized to nothing.
        // otherwise check for intersection with the whole grid area
        
        int intersectType;
        
        // A zero-extent axis is treated as no intersection, so the rect keeps x and y but becomes
        // 0 by 0.
        if 
            (
            rowAxis.extent ==0 || colAxis.extent == 0
            )
            intersectType = 0;
        else
        {
            intersectType = NdUtil.rectIntersectType
            (
            rect,
            new Rectangle
                (
                colAxis.gridPos,rowAxis.gridPos,
                colAxis.extent,rowAxis.extent
                )
            );
        }
        
        // if rect lies fully within the grid area
        // we can return as rect is already correct.
        // if partial intersection, then clip it
            
        if (intersectType == 1)
            return;
        
        // if no intersection, then clip right down to nothing
        
        if (intersectType == 0)
        {
            rect.height = 0;
            rect.width = 0;
            return;
        }
        
        // ensure that rect never exceeds the lower/right
        // margin of the visible extent
        if (rect.y + rect.height > rowAxis.gridPos + rowAxis.extent)
            rect.height = rowAxis.gridPos + rowAxis.extent - rect.y;
            
        if (rect.x + rect.width > colAxis.gridPos + colAxis.extent)
            rect.width = colAxis.gridPos + colAxis.extent - rect.x;
            
        // ensure that rect never exceeds the upper/left
        // margin of the visible extent
        if (rect.y < rowAxis.gridPos)
        {
            rect.height-= rowAxis.gridPos - rect.y;
            rect.y = rowAxis.gridPos;
        }
        if (rect.x < colAxis.gridPos)
        {
            rect.width -= colAxis.gridPos - rect.x;
            rect.x = colAxis.gridPos;
        }
    }
    /**
     * Holds the row and column index of a span's anchor cell.
     */
    private class CellAnchor implements Serializable 
    {
        int row;
        int col;
    }
    private String rectToString(Rectangle r)
    {
        if (r == null)
            return "(null)";
            
        StringBuffer b = new StringBuffer("(");
        b.append(r.x).append(",").append(r.y).append(",");
        b.append(r.width).append(",").append(r.height).append(")");
        return b.toString();
    }
    
}
