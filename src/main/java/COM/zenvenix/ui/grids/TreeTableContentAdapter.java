/*
 * Bridges a tree-table view to an NdTreeInterface. Node navigation, expansion state and column
 * counts and widths pass straight through, and resize and node events go back as callbacks. Cell
 * components come from one helper that asks the interface for a control, style and value for each
 * node and column, replacing any null with the owning NdTree's defaults. A node's own component is
 * column 0. Column headers instead reuse one header control held by this adapter.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdEvent;
import COM.zenvenix.ui.controls.NdColHeader;
import COM.zenvenix.ui.controls.NdColHeaderStyle;
import COM.zenvenix.ui.controls.NdColHeaderValue;
import COM.zenvenix.ui.controls.NdControl;
import COM.zenvenix.ui.controls.NdControlStyle;
import COM.zenvenix.ui.controls.NdControlValue;
import COM.zenvenix.ui.controls.NdRowHeader;
import COM.zenvenix.ui.controls.NdRowHeaderStyle;
import COM.zenvenix.ui.controls.NdRowHeaderValue;

import java.awt.AWTEvent;
import java.awt.Component;

class TreeTableContentAdapter
    implements
    NdTreeTableContentProvider, 
    NdTreeTableColResizeHandler,
    NdTreeNodeListener,
    NdTreeTableNodeListener
{
    private NdTree tree;
    private NdTreeInterface treeInterface;
    
    private NdRowHeader rowHeader = new NdRowHeader();
    private NdRowHeaderStyle rowHeaderStyle = new NdRowHeaderStyle();
    private NdRowHeaderValue rowHeaderValue = new NdRowHeaderValue();
    /**
     * The header control, style and value are created once per adapter. getColHeaderComponent
     * returns this same control for every column, and the style and value stand in whenever the
     * interface returns null for a column.
     */
    private NdColHeader colHeader = new NdColHeader();
    private NdColHeaderStyle colHeaderStyle = new NdColHeaderStyle();
    private NdColHeaderValue colHeaderValue = new NdColHeaderValue();

	public TreeTableContentAdapter(NdTree tree,NdTreeInterface nti)
    {
        this.tree = tree;
        this.treeInterface = nti;
    }
    
    public NdTreeInterface getTreeInterface()
        { return treeInterface; }
        
    public Object getFirstRootNode()
        { return treeInterface.getRootNode(); }
        
    public Object getFirstChildOfNode(Object node)
        { return treeInterface.getFirstChildOfNode(node); }
        
    public Object getNextSiblingOfNode(Object node)
        { return treeInterface.getNextSiblingOfNode(node); }
        
    public boolean isNodeLeaf(Object node)
        { return treeInterface.getNodeIsLeaf(node); }
        
    public boolean isNodeExpanded(Object node)
        { return treeInterface.getNodeIsExpanded(node); }
    
    public void setNodeExpanded(Object node,boolean isExpanded)
        {treeInterface.setNodeExpanded(node,isExpanded);}
    
    /**
     * Serves both the node component (column 0) and the other node cells. Control, style and value
     * are each looked up and defaulted independently before the style and then the value are
     * applied.
     */
    private Component buildCellComponent(Object node,int col)
    {
        NdControl control = 
        (NdControl) treeInterface.getControl (node,col);
        

        if (control == null)
            control = tree.getDefaultControl();

        NdControlStyle controlStyle = treeInterface.getControlStyle(node,col);

        if (controlStyle == null)
            controlStyle = tree.getDefaultStyle();
        
        
        NdControlValue controlValue = treeInterface.getControlValue(node,col);

        if (controlValue == null)
            controlValue = tree.getDefaultValue();



        control.setStyle(controlStyle);
        control.setValue(controlValue);

        return control;
    }
    public Component getNodeComponent(Object node,NdTreeNodeInfo info)
    {
        // The node itself is rendered as column 0, so getNodeCellComponent with index 0 builds the
        // same configuration.
        return buildCellComponent(node,0);
    }
    
    public int getColCount()
        {return treeInterface.getColCount();}
        
    public int getColWidth(int colIndex)
        {return treeInterface.getColWidth(colIndex);}
    
    public Component getNodeCellComponent
        (Object node,int colIndex,NdTreeNodeInfo info)
    {
        return buildCellComponent(node,colIndex);
    }
     
    public Component getColHeaderComponent(int col,NdTreeNodeInfo info)
    {
        // The same adapter-owned header object is returned for every column. A caller still
        // holding an earlier result sees it reconfigured by the next call.
        NdControl control = colHeader;
        NdColHeaderStyle style = treeInterface.getColHeaderStyle(col);
        if (style == null)
            style = colHeaderStyle;
        NdColHeaderValue value = treeInterface.getColHeaderValue(col);
        if (value == null)
            value = colHeaderValue;
        control.setStyle(style);
        control.setValue(value);
        return control;
    }
    
    /**
     * The second argument is forwarded unchanged to onColResize as the resize amount.
     */
    public void setColWidth(int col,int d)
        { treeInterface.onColResize(col,d); }
    
    /**
     * Node events report column 0 to onControlEvent, matching the column used to build the node's
     * component. Only the event source is carried into the NdEvent.
     */
    public void onNodeEvent(Object node,AWTEvent event)
        {treeInterface.onControlEvent(node,0,new NdEvent(event.getSource()));}
        
    public void onNodeCellEvent(Object node,int col,AWTEvent event)
        {treeInterface.onControlEvent(node,col,new NdEvent(event.getSource()));}
    
    public void onColHeaderEvent(int col,AWTEvent event)
    {
        
    }
}
