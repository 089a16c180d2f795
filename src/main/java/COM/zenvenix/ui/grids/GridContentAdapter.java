/*
 * Turns a grid's position-based requests into calls on an NdGridInterface. Each method unpacks a
 * cell, row or column position into type and index values and forwards them. Cell rendering pulls
 * a control, style and value from the interface and fills any missing piece from the owning
 * NdGrid's defaults. Resize and cell events flow back to the interface as callbacks.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdControl;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;

import java.awt.AWTEvent;
import java.awt.Component;

class GridContentAdapter
    implements
    NdGridContentProvider, 
    NdGridCellSpanProvider,
    NdGridRowResizeHandler,
    NdGridColResizeHandler,
    NdGridCellListener
{
    NdGrid grid;
    NdGridInterface gridInterface;

	public GridContentAdapter(NdGrid g,NdGridInterface ngi)
    {
        grid = g;
        gridInterface = ngi;
    }
    
    public NdGridInterface getGridInterface()
        { return gridInterface; }
    
    public NdGridDimension getGridDimension()
    {
        // Row and column counts for type codes 0, 1 and 2 are passed as row/column pairs in that
        // order. Nothing is cached, so each call reflects the interface's current counts.
        return new NdGridDimension
        (
            gridInterface.getRowCount(0),
            gridInterface.getColCount(0),
            gridInterface.getRowCount(1),
            gridInterface.getColCount(1),
            gridInterface.getRowCount(2),
            gridInterface.getColCount(2)
        );
    }
    
    public Component getCellComponent(NdGridCellPos pos,NdGridCellInfo info)
    {
        int rowType = pos.getRowType();
        int rowIndex = pos.getRowIndex();
        int colType = pos.getColType();
        int colIndex = pos.getColIndex();

        NdControl control = 
        (NdControl) gridInterface.getControl(rowType,rowIndex,colType,colIndex);

        NdControlStyle controlStyle = 
        gridInterface.getControlStyle(rowType,rowIndex,colType,colIndex);

        NdControlValue controlValue = 
        gridInterface.getControlValue(rowType,rowIndex,colType,colIndex);

        // Each lookup falls back on its own, so an interface can supply only a value and still get
        // the grid's default control and style.
        if (control == null)
            control = grid.getDefaultControl();
        if (controlStyle == null)
            controlStyle = grid.getDefaultStyle();
        if (controlValue == null)
            controlValue = grid.getDefaultValue();

        // Style is set before value on the chosen control, which is then returned as this cell's
        // component.
        control.setStyle(controlStyle);
        control.setValue(controlValue);

        return control;
    }
    
    public int getRowHeight(NdGridRowPos pos)
    {
        return gridInterface.getRowHeight(pos.getRowType(),pos.getRowIndex());
    }
    
    public int getColWidth(NdGridColPos pos)
    {
        return gridInterface.getColWidth(pos.getColType(),pos.getColIndex());
    }
    
    public NdGridCellSpan getCellSpan(NdGridCellPos pos)
    {

        return gridInterface.getCellSpan(pos.getRowType(),pos.getRowIndex(),
            pos.getColType(),pos.getColIndex());
    }
    
    /**
     * The int is a change in size, not a new height. It is forwarded unaltered as the delta to
     * onRowResize, and the height itself is read back from the interface by getRowHeight.
     */
    public void setRowHeight(NdGridRowPos pos,int delta)
    {
        gridInterface.onRowResize(pos.getRowType(),pos.getRowIndex(),delta);
    }
    
    public void setColWidth(NdGridColPos pos,int delta)
    {
        gridInterface.onColResize(pos.getColType(),pos.getColIndex(),delta);
    }
    
    public void onCellEvent(NdGridCellPos pos,AWTEvent event)
    {

        // Only the AWT event's source is carried over, wrapped in a new NdEvent. The event's other
        // details are not passed on.
        gridInterface.onControlEvent
        (
            pos.getRowType(),pos.getRowIndex(),
            pos.getColType(),pos.getColIndex(),
            new NdEvent(event.getSource())
        );
    }
}
