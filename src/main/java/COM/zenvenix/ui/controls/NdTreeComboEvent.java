package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdAWTEvent;

/**
 * The NdTreeComboEvent class is the AWT Event that is sent when a tree
 * node selection is made in the combo box's drop down component, an
 * NdTree.
 */

public class NdTreeComboEvent extends NdAWTEvent
{

public static final String VERSION_ID = "$Revision:";

/**
 * The CHANGE_CURRENT_CONTROL event type value, which is the only type of
 * NdTreeComboEvent currently defined.
 */

public static final int CHANGE_CURRENT_CONTROL = 2031;

/**
 * Stored exactly as given, so it may be null.
 */
private Object node;
private int col;

/** Constructs a tree combo event object.
 *
 * @param source the object where the event originated
 * @param type the event type Id (CHANGE_CURRENT_CONTROL).
 * @param node the node object which is selected
 * @param col the int column where the tree node was selected.
 */

public NdTreeComboEvent(Object source, int type, Object node, int col)
{
    super(source, type);
    this.node = node;
    this.col = col;
}

/** Returns the tree node.
 *
 * @return the tree node.
 */

public Object getNode()
{
    return node;
}

/** Returns the column.
 *
 * @return the column.
 */

public int getCol()
{
    return col;
}

/**
 * Any id other than CHANGE_CURRENT_CONTROL is reported as INVALID.
 */
private String describeId(int id)
{
    String idString = "INVALID";

    if (id == CHANGE_CURRENT_CONTROL) {
        idString = "CHANGE CURRENT CONTROL";
    }
    return idString;
}

/**
 *
 * Returns a string representation of this object
 *
 * @return the string representation of this object.
 */

public String toString()
{
    int id = getID();

    // The node and column are not included in this string, only the source and the id name.
    return getClass().getName() + "[source=" + getSource() +
           ",id=" + describeId(id) + "]";
}

}
