/*
 * A tree event carrying an id, an optional node and an optional column index. The shorter
 * constructors set the node to null and the column to -1. toString returns paramString, which
 * names the id and adds the node and column only for ACTIVATE and FOCUS_CHANGE.
 */
package COM.zenvenix.ui.grids;

import COM.zenvenix.ui.base.NdAWTEvent;

public class NdTreeEvent extends NdAWTEvent {

	static final public String VERSION_ID = "$Revision: 1.13 $";

    public static final int SELECT        = 2017;
    public static final int ACTIVATE      = 2018;
    public static final int FOCUS_CHANGE = 2019;

    
    private Object node;
    private int col;
    
    public NdTreeEvent(Object source, int id, Object node, int col) {
        super(source, id);
        this.node = node;
        this.col = col;
    }
    public NdTreeEvent(Object source, int id, Object node) {
        this(source, id, node, -1);
    }
    public NdTreeEvent(Object source, int id) {
        this(source, id, null);
    }
    
    public int getId() {
        return getID();
    }
    public Object getNode() {
        return node;
    }
    public int getCol() {
        return col;
    }

    private String eventName(int id) {
        if (id == SELECT) return "SELECT";
        if (id == ACTIVATE) return "ACTIVATE";
        if (id == FOCUS_CHANGE) return "FOCUS_CHANGE";
        // Any id other than the three constants prints as INVALID rather than as its number.
        return "INVALID";
    }

    public String toString() {
        return paramString();
    }

    public String paramString() {
        int id = getID();
    	String s = getClass().getName()+"[source="+getSource()+",id="+eventName(id);
    	// For SELECT, the node and column are left out of the text even when they were set.
    	if (id==ACTIVATE || id==FOCUS_CHANGE) s += ",node="+node;
    	if (id==ACTIVATE || id==FOCUS_CHANGE) s += ",col="+col;
    	s += "]";
    	return s;
    }

}
