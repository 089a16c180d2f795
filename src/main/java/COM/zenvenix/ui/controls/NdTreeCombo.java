package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.grids.NdTree;
import COM.zenvenix.ui.grids.NdTreeEvent;
import COM.zenvenix.ui.grids.NdTreeListener;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The NdTreeCombo class is similar to {@link NdCombo}, except that it
 * uses an {@link NdTree} control for the drop down list. In addition, this
 * class emits an {@link NdTreeComboEvent} to registered listeners after a
 * tree node selection is made in the tree's drop down component.
 * A tree set with {@link #setDropDownTree setDropDownTree} also ends
 * editing when the user presses the ESCAPE key.
 */

public class NdTreeCombo extends NdCombo
{

public static final String VERSION_ID = "$Revision: 1.19.8.4 $";

/**
 * Creates an empty combo box with an empty tree drop down component.
 */

public NdTreeCombo()
{
    initTree();
}

/**
 * The default tree forwards node selections to combo listeners and ends editing on ESCAPE.
 */
private void initTree()
{
    NdTree tree = new NdTree();
    tree.setType(0);
    // Starts with no combo listeners. The field holds null, a single listener, or a multicaster
    // chain.
    comboListener = null;
    setDropDownTree(tree);
}

/**
 * Returns the NdTree that is the drop down component.
 *
 * @return the NdTree which is the drop down tree component.
 */

public NdTree getDropDownTree()
{
    // This cast throws ClassCastException if the drop down component is not an NdTree.
    return (NdTree)getDropDownComponent();
}

/**
 * Sets the NdTree which is the drop down component. This is set to a
 * default NdTree if this method is not called. The given tree ends
 * editing when ESCAPE is pressed.
 *
 * @param tree the NdTree which is the drop down component.
 */

public void setDropDownTree(NdTree tree)
{
    // Each call adds another adapter, so a tree passed twice ends editing twice per ESCAPE press.
    // A null tree throws NullPointerException here.
    tree.addKeyListener(new EscapeKeyAdapter(this));
    tree.addNdTreeListener(new TreeEventForwarder());
    setDropDownComponent(tree);
}

/**
 * Tells the drop down tree to bind.
 */

public void activateDropDownComponent()
{
    getDropDownTree().bind();
}

/**
 * Does nothing for the tree drop down component.
 */

public void deactivateDropDownComponent()
{
}

/**
 * Returns the size of the drop down component.
 *
 * @param parentSize
 * @param preferredSize
 * @return a copy of the preferred size.
 */

public Dimension getDropDownComponentSize(
                        Dimension parentSize, Dimension preferredSize)
{
    // The result is a copy, so callers may change it without altering preferredSize. parentSize is
    // not used.
    return new Dimension(preferredSize);
}

/**
 * This field is replaced on each add or remove and never changed in place, so a reader can safely
 * take a snapshot of it.
 */
NdTreeComboListener comboListener;

/**
 * Adds a new instance of <code>NdTreeComboListener</code> to this object's
 * list of listeners.
 *
 * @param listener the new <code>NdTreeComboListener</code> to be added.
 */

public synchronized
    void addNdTreeComboListener(NdTreeComboListener listener)
{
    // Synchronized so that concurrent adds and removes cannot lose a listener.
    comboListener = NdTreeComboMulticaster.add(comboListener, listener);
}

/**
 * Removes an instance of <code>NdTreeComboListener</code> from this object's
 * list of listeners.  If the instance does not exists, this method
 * returns quietly.
 *
 * @param listener the <code>NdTreeComboListener</code> to be removed
 */

public synchronized
    void removeNdTreeComboListener(NdTreeComboListener listener)
{
    comboListener = NdTreeComboMulticaster.remove(comboListener, listener);
}

/*
 * The TreeEventForwarder creates an NdTreeComboEvent and forwards it to
 * this object's list of listeners when the tree event id is 2018. It also
 * passes the event to the virtual container if in virtual mode.
 */

class TreeEventForwarder implements NdTreeListener
{

public void onTreeEvent(NdTreeEvent event)
{
    int id = event.getId();
    // Only tree events with id ACTIVATE are forwarded. All other ids are ignored.
    if (id == NdTreeEvent.ACTIVATE) {
        NdTreeComboEvent comboEvent = new NdTreeComboEvent(NdTreeCombo.this,
                NdTreeComboEvent.CHANGE_CURRENT_CONTROL, event.getNode(),
                event.getCol());
        // Reading the field once means a concurrent remove cannot null it between the check and
        // the call.
        NdTreeComboListener localListener = comboListener;
        if (localListener != null) {
            localListener.onTreeComboEvent(comboEvent);
        }
        // Listeners are notified before editing ends and before the combo redraws.
        requestEndEdit();
        redraw();
        // The container is fetched inside the block and used outside it, so
        // processCurrentControlEvent runs without the lock held.
        NdVirtualContainer localContainer = null;
        synchronized(this) {
            if (isVirtual()) {
                localContainer = getVirtualContainer();
            }
        }
        if (localContainer != null) {
            localContainer.processCurrentControlEvent(comboEvent);
        }
    }
}

}

/*
 * Provides Escape key processing.
 */

static class EscapeKeyAdapter extends KeyAdapter
{

private NdTreeCombo owner;

public void keyPressed(KeyEvent event)
{
    // Only ESCAPE ends editing. All other keys are left to other listeners.
    if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
        owner.endEdit();
    }
}

EscapeKeyAdapter(NdTreeCombo comboOwner)
{
    super();
    owner = comboOwner;
}

}

}
