package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdColHeader;
import COM.zenvenix.ui.controls.NdColHeaderStyle;
import COM.zenvenix.ui.controls.NdColHeaderValue;
import COM.zenvenix.ui.controls.NdControl;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdRowHeader;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * Adapts the grid's callbacks to an NdTableInterface: one header row (column headers) and one
 * header column (row headers) when the table shows them, the interface's rows and columns as the
 * body. The table's defaults stand in where the interface returns null. The table's row heights
 * and header sizes come from the NdTable itself.
 */
class TableGridAdapter
    implements
    NdGridContentProvider,
    NdGridCellSpanProvider,
    NdGridRowResizeHandler,
    NdGridColResizeHandler,
    NdGridCellListener
{
    private NdTable table;
    private NdTableInterface tableInterface;

    /**
     * Created once per adapter and reused for every header cell.
     */
    private NdColHeader colHeader = new NdColHeader();
    private NdColHeaderStyle colHeaderStyle = new NdColHeaderStyle();
    private NdColHeaderValue colHeaderValue = new NdColHeaderValue();
    private NdRowHeader rowHeader = new NdRowHeader();

    // the column last sorted and its direction; a second click on it reverses the direction
    private int sortCol = -1;
    private boolean promote;

    public TableGridAdapter(NdTable table, NdTableInterface tableInterface)
    {
        this.table = table;
        this.tableInterface = tableInterface;
    }

    public NdTableInterface getTableInterface()
        { return tableInterface; }

    public NdGridDimension getGridDimension()
    {
        return new NdGridDimension
        (
            table.getShowColHeaders() ? 1 : 0,
            table.getShowRowHeaders() ? 1 : 0,
            tableInterface.getRowCount(),
            tableInterface.getColCount()
        );
    }

    public int getRowHeight(NdGridRowPos pos)
    {
        return pos.getRowType() == 0 ? table.getColHeaderHeight() : table.getRowHeight();
    }

    public int getColWidth(NdGridColPos pos)
    {
        return pos.getColType() == 0 ? table.getRowHeaderWidth()
            : tableInterface.getColWidth(pos.getColIndex());
    }

    public Component getCellComponent(NdGridCellPos pos, NdGridCellInfo info)
    {
        int row = pos.getRowIndex();
        int col = pos.getColIndex();

        // row headers and the corner: the focus row's header shows the arrow
        if (pos.getColType() == 0)
        {
            boolean focus = pos.getRowType() == 1 && row == table.getFocusRow();
            rowHeader.setGraphic(focus ? NdRowHeader.GRAPHIC_ARROW : NdRowHeader.GRAPHIC_NONE);
            return rowHeader;
        }

        if (pos.getRowType() == 0)
        {
            NdColHeaderStyle style = tableInterface.getColHeaderStyle(col);
            NdColHeaderValue value = tableInterface.getColHeaderValue(col);
            colHeader.setStyle(style != null ? style : colHeaderStyle);
            colHeader.setValue(value != null ? value : colHeaderValue);
            return colHeader;
        }

        NdControl control = (NdControl) tableInterface.getControl(row, col);
        NdControlStyle controlStyle = tableInterface.getControlStyle(row, col);
        NdControlValue controlValue = tableInterface.getControlValue(row, col);
        if (control == null)
            control = table.getDefaultControl();
        if (controlStyle == null)
            controlStyle = table.getDefaultStyle();
        if (controlValue == null)
            controlValue = table.getDefaultValue();
        control.setStyle(controlStyle);
        control.setValue(controlValue);
        return control;
    }

    /**
     * Tables have no spanned cells.
     */
    public NdGridCellSpan getCellSpan(NdGridCellPos pos)
    {
        return null;
    }

    public void setRowHeight(NdGridRowPos pos, int height)
    {
        if (pos.getRowType() == 0)
            table.setColHeaderHeight(height);
        else
            table.setRowHeight(height);
    }

    public void setColWidth(NdGridColPos pos, int width)
    {
        if (pos.getColType() == 0)
            table.setRowHeaderWidth(width);
        else
            tableInterface.onColResize(pos.getColIndex(), width);
    }

    /**
     * A press on a column header asks for a sort (promote first, reversed on the next press on
     * the same column); events on data cells go to onControlEvent with the event's source.
     */
    public void onCellEvent(NdGridCellPos pos, AWTEvent event)
    {
        if (pos.getColType() != 1)
            return;
        int col = pos.getColIndex();
        if (pos.getRowType() == 0)
        {
            if (event.getID() != MouseEvent.MOUSE_PRESSED)
                return;
            promote = (col == sortCol) ? !promote : true;
            sortCol = col;
            tableInterface.onColSort(col, promote);
        }
        else if (pos.getRowType() == 1)
        {
            tableInterface.onControlEvent(pos.getRowIndex(), col, new NdEvent(event.getSource()));
        }
    }
}
