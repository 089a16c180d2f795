package COM.zenvenix.ui.controls;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class NdComposite extends NdControl
	implements NdVirtualContainer, NdControlEditable
{
	/**
	 * The index refers to the state vector, not the AWT children. It must be in
	 * 0..getComponentCount()-1.
	 */
	public Component getComponent(int p0) 
	{
		return (Component) ((CompositeState)state).children.elementAt(p0);
	}
	private boolean transferFocusForward() 
	{
		// no control, no focus
		if (((CompositeState)state).focusControl == null)
			return false;
		// no children so we cannot tranfert focus.
		if (getComponentCount() == 0)
			return false;
			
		// find focus control; idx ends one past it
		boolean fOk = false;
		int idx = 0;
		NdControl child = null;
		// Find the focus control. idx ends one past it, wrapping to 0. With 3 children and focus
		// at index 2, indexes 0, 1 and 2 are read and idx ends at 0.
		while (child != ((CompositeState)state).focusControl)
		{ 
			// look for focus control
			child = getComponentAt(idx);
			// don't go to far
			if (idx >= getComponentCount() - 1)
				idx = 0;
			else
				idx++;
		}
		// now try to transfer the focus
		child = getComponentAt(idx);
		// Try the following children in order, wrapping round. Stop when the loop comes back to
		// the focus control, so that control itself is never retried.
		while (child != ((CompositeState)state).focusControl)
		{ 
			// make sure the control is focusable
			fOk = transferFocus(child);
			// if succeeded, break
			if (fOk)
				break;
			// otherwise, try next control
			// don't go to far
			if (idx >= (getComponentCount() - 1))
				idx = 0;
			else
				idx++;
			// get next control
			child = getComponentAt(idx);
		}
		// return result
		return fOk;
	}
	// Provides an attachment point for focus transfer behavior
	protected boolean transferFocus(NdControl child) 
	{
		// make sure that the control is focusable
		if (child.isFocusTraversable())
		{
			// set focus control
			setFocusControl(child);
			// return success
			return true;
		}
		else
			// return failure
			return false;
	}
	private boolean transferFocusToFirst() 
	{
		// no children to be focused
		if (getComponentCount() == 0)
			return false;
			
		// find the first component accepting the focus
		boolean fOk = false;
		for (int idx = 0; idx < getComponentCount(); idx++)
		{
			NdControl current = getComponentAt(idx);
			fOk = transferFocus(current);
			if (fOk)
				break;
		}
		// return success result
		return fOk;
	}
	public NdComposite() 
	{
		state = new CompositeState();
	}
	private synchronized boolean acceptsCurrentControlEvent(AWTEvent p0)
	{
		boolean fControlActive = true;
		Object source = p0.getSource();
		if (source instanceof NdControl)
		{
			NdControl control = (NdControl)source;
			if (control.isIgnoringEvents())
				fControlActive = false;
		}
		// Events are forwarded only while this is virtual and the source is not ignoring events.
		return fControlActive && this.isVirtual();
	}
	protected void dispatchControlEvent(NdControl p0, KeyEvent p1) 
	{
		attachControl(p0);
		p0.dispatchEvent(p1);
		detachControl(p0);
	}
	protected void dispatchControlEvent(NdControl p0, MouseEvent p1)
	{
		attachControl(p0);
		// translate mouse point into control coordinates
		Rectangle bounds = p0.getBounds();
		// Move the point into child coordinates. Bounds at (10,20) turn point (15,25) into (5,5).
		// The shift is undone afterwards because the same event object goes on to super and to
		// later handlers.
		p1.translatePoint(-bounds.x, -bounds.y);
		// dispatch event to control
		p0.dispatchEvent(p1);
		// translate point back
		p1.translatePoint(bounds.x, bounds.y);
		detachControl(p0);
	}
	public void processMouseMotionEvent(MouseEvent p0) 
	{
		NdControl control = null;
		// The target is chosen under the lock, but the dispatch runs outside it.
		synchronized (this)
		{
			// get hover control
			if (((CompositeState)state).hoverControl == null)
			{
				for (int idx = 0; idx < getComponentCount(); idx++)
				{
					// get current component
					NdControl current = getComponentAt(idx);
					// see if event point is over component
					if (current.getBounds().contains(p0.getPoint()))
					{
						control = current;
						break;
					}
				}
			}
			else
				// get the hover control
				control = ((CompositeState)state).hoverControl;
		}
		// dispatch event to active control.
		if (control != null)
			dispatchControlEvent(control, p0);
		// process event
		super.processMouseMotionEvent(p0);	
	}
	private boolean transferFocusBackward() 
	{
		// no control, no focus
		if (((CompositeState)state).focusControl == null)
			return false;
			
		// don't go to far
		int idx = getComponentCount() - 1;
		if (idx < 0)
			return false;
		// find focus control; idx ends one before it
		boolean fOk = false;
		NdControl child = null;
		// Mirror of the forward search. With 3 children and focus at index 0, indexes 2, 1 and 0
		// are read and idx wraps to 2.
		while (child != ((CompositeState)state).focusControl)
		{ 
			// look for focus control
			child = getComponentAt(idx);
			// don't go to far
			if (idx > 0)
				idx--;
			else
				idx = getComponentCount() - 1;
		}
		// now try to transfer the focus
		child = getComponentAt(idx);
		while (child != ((CompositeState)state).focusControl)
		{ 
			// make sure the control is focusable
			fOk = transferFocus(child);
			// if succeeded, break
			if (fOk)
				break;
			// otherwise, try next control
			// don't go to far
			if (idx > 0)
				idx--;
			else
				idx = getComponentCount() - 1;
			// get next control
			child = getComponentAt(idx);
		}
		// return result
		return fOk;
	}
	public void processKeyEvent(KeyEvent p0) 
	{
		// make sure event has not already been consumed
		if (p0.isConsumed())
			return;

		// first dispatch event to focus control
		NdControl control = ((CompositeState)state).focusControl;
		if (control != null)
		{
			// setup hover when pressing a key.
			if (p0.getID() == KeyEvent.KEY_PRESSED)
				setHoverControl(control);
			// dispatch event to control
			dispatchControlEvent(control, p0);
			// on key release, end ui state
			if (p0.getID() == KeyEvent.KEY_RELEASED)
			{
				synchronized (this)
				{
					if (((CompositeState)state).hoverControl != null)
						onCurrentControlReleased();
				}
			}
			
		}
		// transfer focus if not consumed
		if (!p0.isConsumed() && p0.getID() == KeyEvent.KEY_PRESSED)
		{
			if (p0.getKeyCode() == KeyEvent.VK_TAB)
			{
				boolean fOk;
				if (p0.isShiftDown())
					fOk = transferFocusBackward();
				else
					fOk = transferFocusForward();
				if (fOk)
					p0.consume();
			}
		}
		// let parent handle keyboard
		super.processKeyEvent(p0);
	}
	private void onCurrentControlReleased()
	{
	}
	public synchronized void useRealizedState()
	{
		super.useRealizedState();

		// Realized and virtual state changes cascade to every child.
		for (int idx = 0; idx < getComponentCount(); idx++)
		{
			NdControl child = getComponentAt(idx);
			child.useRealizedState();
		}
	}
	public synchronized void resetRealizedState()
	{
		super.resetRealizedState();

		for (int idx = 0; idx < getComponentCount(); idx++)
		{
			NdControl child = getComponentAt(idx);
			child.resetRealizedState();
		}
	}
	public synchronized void useVirtualState()
	{
		super.useVirtualState();

		for (int idx = 0; idx < getComponentCount(); idx++)
		{
			NdControl child = getComponentAt(idx);
			child.useVirtualState();
		}
	}
	private void attachControl(NdControl p0)
	{
		// temporarily add the control as a hidden AWT child
		super.add(p0);
		p0.hide();
	}
	private void detachControl(NdControl p0)
	{
		// remove the control from the AWT children again
		super.remove(p0);
	}
	public synchronized void setSiteFocus(boolean p0)
	{
		// set composite focus
		if (p0 == true)
		{
			// set the focus on the first control whenever it becomes active.
			if (((CompositeState)state).focusControl == null)
				transferFocusToFirst();
		}
		else
		{
			// make sure no child controls have the focus
			((CompositeState)state).focusControl = null;
		}
	}
	public void draw(Graphics p0, Rectangle p1) 
	{
		// paint the container.
		super.draw(p0, p1);
		
		// paint children
		for (int idx = 0; idx < this.getComponentCount(); idx++)
		{
			NdControl current = this.getComponentAt(idx);
			// see if we have to paint the component
			Rectangle bounds = current.getBounds();
			// Only children that intersect the clip rectangle are painted. The translate lets each
			// child paint at its own origin.
			if (bounds.intersects(p1))
			{
				// attach control
				attachControl(current);
				// use as standard AWT component
				p0.translate(bounds.x, bounds.y);
				// let control draw itself
				current.paint(p0);
				// restore g point of reference
				p0.translate(-bounds.x, -bounds.y);
				// detach control
				detachControl(current);
			}
		}
	}
	public void add(NdControl p0) 
	{
		synchronized (this)
		{
			// add control to children list
			if (!(((CompositeState)state).children.contains(p0)))
				((CompositeState)state).children.addElement(p0);
			// set the container to this class
			p0.setContainer(this);
		}
	}
	public Component add(Component p0) 
	{
		// add explicit control.
		NdControl control;
		// NdControls go to the virtual children list, and every other component becomes a real AWT
		// child.
		if (p0 instanceof NdControl)
		{
			control = (NdControl)p0;
			add(control);
		}
		else
			return super.add(p0);
		// return component
		return p0;
	}
	public void remove(Component p0) 
	{
		// remove explicit control.
		NdControl control;
		if (p0 instanceof NdControl)
		{
			control = (NdControl)p0;
			remove(control);
		}
		else
			super.remove(p0);
	}
	public void remove(NdControl p0) 
	{
		synchronized (this)
		{
			// remove control from vector
			CompositeState state = (CompositeState)this.state;
			state.children.removeElement(p0);

			// make sure no control flag points to the removed control.
			if (state.focusControl == p0)
				state.focusControl = null;
			if (state.hoverControl == p0)
				state.hoverControl = null;
			if (state.editControl == p0)
				state.editControl = null;
		}
	}
	private void setHoverControl(NdControl p0)
	{
		((CompositeState)state).hoverControl = p0;
	}
	protected void setFocusControl(NdControl p0)
	{
		((CompositeState)state).focusControl = p0;
		p0.requestFocus();
	}
	public void startEdit() 
	{
		NdControl control = ((CompositeState)state).editControl;
		if (control != null && control instanceof NdControlEditable)
		{
			NdControlEditable scontrol = (NdControlEditable)control;
			scontrol.startEdit();
		}
	}
	public void endEdit() 
	{
		NdControl control = ((CompositeState)state).editControl;
		if (control != null && control instanceof NdControlEditable)
		{
			NdControlEditable scontrol = (NdControlEditable)control;
			scontrol.endEdit();
		}
	}
	public void validateEdit() 
	{
		NdControl control = ((CompositeState)state).editControl;
		if (control != null && control instanceof NdControlEditable)
		{
			NdControlEditable scontrol = (NdControlEditable)control;
			scontrol.validateEdit();
		}
	}
	public void endCurrentControlEdit()
	{
		NdVirtualContainer container = null;
		// The container is looked up under the lock and called outside it.
		synchronized (this)
		{
			((CompositeState)state).editControl = null;
			if (isVirtual())
				container = getVirtualContainer();
		}
		if (container != null)
			container.endCurrentControlEdit();
	}
	public void startCurrentControlEdit() 
	{
		NdVirtualContainer container = null;
		synchronized (this)
		{
			if (isVirtual())
				container = getVirtualContainer();
			((CompositeState)state).editControl = ((CompositeState)state).hoverControl;
		}
		if (container != null)
			container.startCurrentControlEdit();
	}	
	public void processCurrentControlEvent(AWTEvent p0) 
	{
		if (acceptsCurrentControlEvent(p0))
		{
			NdVirtualContainer container = this.getVirtualContainer();
			container.processCurrentControlEvent(p0);
		}
	}
	public void processCurrentControlUnusedEvent(AWTEvent p0) 
	{
		if (acceptsCurrentControlEvent(p0))
		{
			NdVirtualContainer container = this.getVirtualContainer();
			container.processCurrentControlUnusedEvent(p0);
		}
	}
	public void repaint(long p0, int p1, int p2, int p3, int p4) 
	{
		// A virtual composite passes the repaint to its container, offset by its own location.
		// Location (30,40) moves a rectangle at (5,5) to (35,45).
		if (isVirtual())
		{
			Point location = getLocation();
			getContainer().repaint(p0, p1 + location.x, p2 + location.y, p3, p4);
		}
		else
			super.repaint(p0, p1, p2, p3, p4);
	}
	public NdControl getComponentAt(int p0) 
	{
		// cast object as control
		return(NdControl)getComponent(p0);
	}
	public int getComponentCount() 
	{
		return ((CompositeState)state).children.size();
	}
	public void processMouseEvent(MouseEvent p0) 
	{
		NdControl control = null;
		synchronized(this)
		{
			// get first component to handle mouse click
			if (p0.getID() == MouseEvent.MOUSE_PRESSED)
			{
				// On press, the first child in list order whose bounds hold the point takes the
				// focus. It also becomes the hover control, so the drags and the release go to it
				// even outside its bounds.
				for (int idx = 0; idx < getComponentCount(); idx++)
				{
					// get current component
					NdControl current = getComponentAt(idx);
					// see if event point is over component
					if (current.getBounds().contains(p0.getPoint()))
					{
						control = current;
						break;
					}
				}
				if (control != null)
				{
					// transfer focus
					transferFocus(control);
					// set hover control so that it can receive mouse released event
					setHoverControl(control);
				}
			}
			else
				// get the hover control
				control = ((CompositeState)state).hoverControl;
		}

		// dispatch event to active control.
		if (control != null)
			dispatchControlEvent(control, p0);
			
		// on mouse release, we reset the hover control
		synchronized (this)
		{
			// The hover control is reset only after the release has been dispatched, so the child
			// still receives the release.
			if (p0.getID() == MouseEvent.MOUSE_RELEASED)
			{
				if (((CompositeState)state).hoverControl != null)
				{
					((CompositeState)state).hoverControl.resetRealizedState();
					setHoverControl(null);
				}
			}
		}
		// process event
		super.processMouseEvent(p0);
	}
	public synchronized boolean isControlInEdit(Component p0) 
	{
		// if this is not in edit, then no control is in edit
		boolean fIsInEdit = isControlInEdit();
		// A child is in edit only when this composite is in edit too.
		if (fIsInEdit)
		{
			// make sure the given control is the edit control
			fIsInEdit = (p0 == ((CompositeState)state).editControl);
		}
		return fIsInEdit;
	}
	public synchronized boolean isControlInFocus(Component p0) 
	{
		// if this is not in focus, then no control is in focus
		boolean fIsInFocus = isControlInFocus();
		if (fIsInFocus)
		{
			// make sure the given control is the focus control
			fIsInFocus = (p0 == ((CompositeState)state).focusControl);
		}
		return fIsInFocus;
	}
	public synchronized boolean isControlInSelection(Component p0) 
	{
		// a control is in selection whenever this is in selection
		boolean fIsInSelection = isControlInSelection();
		return fIsInSelection;
	}
}
