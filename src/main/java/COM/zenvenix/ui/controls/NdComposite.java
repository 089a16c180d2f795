/*
 * A composite control that keeps its child controls in a list held by activeState rather than as
 * real AWT children. It paints them and routes mouse and key events to them by briefly attaching
 * each child as a real component, translating coordinates, and then detaching it again. In the
 * ControlContainer, primaryControl is the focused child, secondaryControl the pressed child and
 * tertiaryControl the child being edited. When this composite is itself virtual, repaints and edit
 * notifications are passed up to the enclosing virtual container. Tab and Shift+Tab cycle focus
 * among focus-traversable children, wrapping around the list.
 */
package COM.zenvenix.ui.controls;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class NdComposite
	extends NdControl
	implements NdVirtualContainer, NdControlEditable
{
	
	public NdComposite()
	{
		super();
		// Every other method casts activeState to ControlContainer, so it must be set here before
		// any child is added.
		activeState=new ControlContainer();
	}
	
	public void add(NdControl comp)
	{
		synchronized(this)
		{
			// A duplicate add leaves the list unchanged, but enableVirtual is still called on the
			// child.
			if(!((ControlContainer)activeState).children.contains(comp))  
				((ControlContainer)activeState).children.addElement(comp); 
			comp.enableVirtual(this);
		}
	}
	public void remove(NdControl comp)
	{
		synchronized(this)
		{
			ControlContainer controls=(ControlContainer)activeState;
			controls.children.removeElement(comp);
			// Clearing these references keeps focus, press and edit from pointing at a control
			// that is no longer in the list.
			if(controls.primaryControl==comp) controls.primaryControl=null;
			if(controls.secondaryControl==comp) controls.secondaryControl=null;
			if(controls.tertiaryControl==comp) controls.tertiaryControl=null;
		}
	}
	
	public int getComponentCount()
	{
		return ((ControlContainer)activeState).children.size();
	}
	public Component getComponent(int index)
	{
		return (Component)((ControlContainer)activeState).children.elementAt(index);
	}
	public NdControl getComponentAt(int index)
	{
		return (NdControl)getComponent(index);
	}
	/**
	 * Components that are not NdControls go to the ordinary AWT container; NdControls are only
	 * kept in the virtual list.
	 */
	public Component add(Component comp)
	{
		if(!(comp instanceof NdControl))
		{
			return super.add(comp);
		}
		add((NdControl)comp);
		return comp;
	}
	public void remove(Component comp)
	{
		if(!(comp instanceof NdControl))
		{
			super.remove(comp);
			return;
		}
		remove((NdControl)comp);
	}
	
	/**
	 * Each state change is applied to this control first, then to every child in list order.
	 */
	public synchronized void useRealizedState()
	{
		super.useRealizedState();
		for(int i=0; i<getComponentCount(); i++)
			getComponentAt(i).useRealizedState();
	}
	public synchronized void useVirtualState()
	{
		super.useVirtualState();
		for(int i=0; i<getComponentCount(); i++)
			getComponentAt(i).useVirtualState();
	}
	public synchronized void resetRealizedState()
	{
		super.resetRealizedState();
		for(int i=0; i<getComponentCount(); i++)
			getComponentAt(i).resetRealizedState();
	}
	
	/**
	 * Gaining focus picks the first focusable child only when no child is focused yet; losing
	 * focus drops the focused child, so the next gain starts from the first child again.
	 */
	public synchronized void setSiteFocus(boolean focus)
	{
		if(focus)
		{
			if(((ControlContainer)activeState).primaryControl==null)
			{
				focusFirstControl();
			}
		}
		else
		{
			((ControlContainer)activeState).primaryControl=null;
		}
		return;
	}
	
	/**
	 * The pressed child becomes the edited child. The outer container is read under this lock but
	 * called outside it, so its methods run without this composite's lock held.
	 */
	public void startCurrentControlEdit()
	{
		NdVirtualContainer container=null;
		synchronized(this)
		{
			if(isVirtual()) container=getVirtualContainer();
			((ControlContainer)activeState).tertiaryControl=((ControlContainer)activeState).secondaryControl;
		}
		if(container!=null) container.startCurrentControlEdit();
	}
	public void endCurrentControlEdit()
	{
		NdVirtualContainer container=null;
		synchronized(this)
		{
			((ControlContainer)activeState).tertiaryControl=null;
			if(isVirtual()) container=getVirtualContainer();
		}
		if(container!=null) container.endCurrentControlEdit();
	}
	/**
	 * Returns true only when this composite is in focus and the given control is the focused
	 * child.
	 */
	public synchronized boolean isControlInFocus(Component control)
	{
		boolean focus=isControlInFocus();
		if(!focus)
			return focus;
		return (control==((ControlContainer)activeState).primaryControl);
	}
	/**
	 * The control argument is ignored; the answer is for the composite as a whole.
	 */
	public synchronized boolean isControlInSelection(Component control)
	{
		return isControlInSelection();
	}
	public synchronized boolean isControlInEdit(Component control)
	{
		boolean edit=isControlInEdit();
		if(!edit)
			return edit;
		return (control==((ControlContainer)activeState).tertiaryControl);
	}
	
	/**
	 * Events from a site-focused control stay here; any other event is forwarded only when this
	 * composite is virtual.
	 */
	private synchronized boolean shouldForwardEvent(AWTEvent event)
	{
		Object obj=event.getSource();
		if(obj instanceof NdControl)
		{
			NdControl control=(NdControl)obj;
			if(control.isSiteFocused()) return false;
		}
		return isVirtual();
	}
	public void processCurrentControlEvent(AWTEvent event)
	{
		if(shouldForwardEvent(event))
		{
			NdVirtualContainer container=getVirtualContainer();
			container.processCurrentControlEvent(event);
		}
	}
	public void processCurrentControlUnusedEvent(AWTEvent event)
	{
		if(shouldForwardEvent(event))
		{
			NdVirtualContainer container=getVirtualContainer();
			container.processCurrentControlUnusedEvent(event);
		}
	}
	/**
	 * Edit calls reach only the edited child, and only if it implements NdControlEditable; with no
	 * edited child they do nothing.
	 */
	public void startEdit()
	{
		NdControl control=((ControlContainer)activeState).tertiaryControl;
		if((control!=null)&&(control instanceof NdControlEditable))
			((NdControlEditable)control).startEdit();
	}
	public void validateEdit()
	{
		NdControl control=((ControlContainer)activeState).tertiaryControl;
		if((control!=null)&&(control instanceof NdControlEditable))
			((NdControlEditable)control).validateEdit();
	}
	public void endEdit()
	{
		NdControl control=((ControlContainer)activeState).tertiaryControl;
		if((control!=null)&&(control instanceof NdControlEditable))
			((NdControlEditable)control).endEdit();
	}

	private void setPressedControl(NdControl control)
	{
		((ControlContainer)activeState).secondaryControl=control;
	}
	private void onKeyReleased()
	{
	}
	/**
	 * The child is added to the real AWT container and hidden, so it can take paint and dispatch
	 * calls; detachControl removes it again afterwards.
	 */
	private void attachControl(NdControl control)
	{
		super.add(control);
		control.hide();
	}
	private void detachControl(NdControl control) 
	{
		super.remove(control);
	}
	/**
	 * When virtual, the area is offset by this control's location before the container repaints
	 * it, e.g. x=5 at location (10,20) becomes x=15.
	 */
	public void repaint(long tm, int x, int y, int width, int height)
	{
		if(isVirtual())
		{
			Point vpos=getLocation();
			getContainer().repaint(tm,x+vpos.x,y+vpos.y,width,height);
		}
		else super.repaint(tm,x,y,width,height);
	}
	/**
	 * Only children whose bounds intersect r are painted; the origin moves to the child's top-left
	 * corner so it paints in its own coordinates, then moves back.
	 */
	public void draw(Graphics g, Rectangle r)
	{
		super.draw(g,r);
		for(int i=0; i<getComponentCount(); i++)
		{			
			NdControl control = getComponentAt(i);
			Rectangle b=control.getBounds();
			if(b.intersects(r))
			{
				attachControl(control);
				g.translate(b.x,b.y);
				control.paint(g);
				g.translate(-b.x,-b.y);
				detachControl(control);
			}
		}
	}	
	protected void dispatchControlEvent(NdControl control, MouseEvent en)
	{
		attachControl(control);
		Rectangle b=control.getBounds();
		// The point becomes relative to the child, e.g. (30,40) on a child at (10,10) becomes
		// (20,30). It is restored so later handlers see composite coordinates.
		en.translatePoint(-b.x,-b.y); 
		control.dispatchEvent(en);
		en.translatePoint(b.x,b.y);
		detachControl(control);
	}
	protected void dispatchControlEvent(NdControl control, KeyEvent en)
	{
		attachControl(control);
		control.dispatchEvent(en);
		detachControl(control);
	}
	public void processMouseEvent(MouseEvent me)
	{ 
		NdControl pressedControl=null;
		synchronized(this)
		{
			// On a press, the first child in list order containing the point gets focus if it is
			// traversable and becomes the pressed child. Other mouse events go to that pressed
			// child, so drags and the release reach it even outside its bounds.
			if (me.getID()==MouseEvent.MOUSE_PRESSED)
			{ 
				for(int i=0; i<getComponentCount(); i++)
				{
					NdControl control = getComponentAt(i);
					Rectangle b=control.getBounds();
					if (b.contains(me.getPoint()))
					{
						pressedControl=control;
						break;
					}
				}
				if(pressedControl!=null)
				{
					transferFocus(pressedControl);
					setPressedControl(pressedControl);
				}
			}
			else
			{ 
				pressedControl=((ControlContainer)activeState).secondaryControl;
			}
		}
		if(pressedControl!=null) dispatchControlEvent(pressedControl,me); 

		synchronized(this)
		{
			// A release resets the pressed child's realized state and clears the press, so later
			// events fall back to hit testing.
			if (me.getID()==MouseEvent.MOUSE_RELEASED)
			{
				if(((ControlContainer)activeState).secondaryControl!=null)
				{
					((ControlContainer)activeState).secondaryControl.resetRealizedState(); 
					setPressedControl(null); 
				}
			}
		}

		super.processMouseEvent(me);
	}

	public void processMouseMotionEvent(MouseEvent me)
	{
		NdControl control=null;
		synchronized(this)
		{
			// With no pressed child, motion goes to the first child under the pointer; during a
			// press it goes to the pressed child.
			if(((ControlContainer)activeState).secondaryControl==null)
			{
				for(int i=0; i<getComponentCount(); i++)
				{
					control = getComponentAt(i);
					Rectangle b=control.getBounds();
					if (b.contains(me.getPoint()))
					{ 
						break;
					}
					else
						control=null;
				}
			}
			else
			{
				control=((ControlContainer)activeState).secondaryControl;
			}
		}
		if(control!=null) dispatchControlEvent(control,me);
		super.processMouseMotionEvent(me);
	}
	
	//attempt to focus the first control that accepts focus, 
	//returns false if there is none 
	private boolean focusFirstControl()
	{
		if(getComponentCount()==0)
			return false;
		boolean focus=false;
		for(int i=0; i<getComponentCount(); i++)
		{
			focus=transferFocus(getComponentAt(i));
			if(focus) break;
		}
		return focus;
	}
	//try to set focus to the control before the focused one, 
	//if this fails go on backwards (wrapping around), 
	//if no control can accept focus returns false
	private boolean focusPreviousControl()
	{
		// The first loop walks backwards from the last child until it passes the focused one,
		// leaving i just before it, with wraparound. Because remove clears primaryControl, the
		// focused child is in the list and this search ends. With A,B,C and B focused, i ends at
		// A, then A and C are tried before stopping at B.
		if(((ControlContainer)activeState).primaryControl==null)
			return false;
		int i=getComponentCount()-1;
		if(i<0)
			return false;
		NdControl control=null;
		boolean focus=false;
		while(control!=((ControlContainer)activeState).primaryControl)
		{
			control=getComponentAt(i);
			if(i>0) i--; else i=getComponentCount()-1;
		}
		control=getComponentAt(i);
		while(control!=((ControlContainer)activeState).primaryControl)
		{
			focus=transferFocus(control);
			
			if(focus) break;
			if(i>0) i--; else i=getComponentCount()-1;
			control=getComponentAt(i);
		}
		return focus;
	}
	//try to set focus to the control after the focused one, 
	//if this fails go on forwards (wrapping around), 
	//if no control can accept focus returns false
	private boolean focusNextControl()
	{
		if(((ControlContainer)activeState).primaryControl==null)
			return false;
		if(getComponentCount()==0)
			return false;
		// With A,B,C and A focused, the first loop leaves i at B; then B and C are tried, and the
		// search stops on reaching A again.
		int i=0;
		NdControl control=null;
		boolean focus=false;
		while(control!=((ControlContainer)activeState).primaryControl)
		{
			control=getComponentAt(i);
			if(i<getComponentCount()-1) i++; else i=0;
		}
		control=getComponentAt(i);
		while(control!=((ControlContainer)activeState).primaryControl)
		{
			focus=transferFocus(control);
			
			if(focus) break;
			if(i<getComponentCount()-1) i++; else i=0;
			control=getComponentAt(i);
		}
		return focus;
	}
	public void processKeyEvent(KeyEvent ke)
	{
		// Key events go to the focused child first, and a key press also records it as the pressed
		// child. Tab is handled only if the child did not consume it, and it is consumed only when
		// focus actually moved.
		if(ke.isConsumed()) return;
		boolean focus=false;
		NdControl pressedControl=((ControlContainer)activeState).primaryControl;
		if(pressedControl!=null)
		{
			if(ke.getID()==KeyEvent.KEY_PRESSED) setPressedControl(pressedControl);
			dispatchControlEvent(pressedControl,ke);
			if(ke.getID()==KeyEvent.KEY_RELEASED)
			{
				synchronized(this)
				{
					if(((ControlContainer)activeState).secondaryControl!=null)
					{
						onKeyReleased();
					}
				}
			}
		}
		if(!ke.isConsumed() && (ke.getID()==KeyEvent.KEY_PRESSED) && (ke.getKeyCode()==KeyEvent.VK_TAB))
		{
			if(ke.isShiftDown())
				focus=focusPreviousControl();
			else
				focus=focusNextControl();
			if(focus)
				ke.consume();
		}
		super.processKeyEvent(ke);
	}
	
	/**
	 * The child is recorded as focused before focus is requested, so focus queries during
	 * requestFocus already see it.
	 */
	protected void setFocusControl(NdControl control)
	{
		((ControlContainer)activeState).primaryControl=control;
		control.requestFocus();
	}
	/**
	 * Non-traversable children are skipped with false, so the focus loops move on to the next
	 * candidate.
	 */
	protected boolean transferFocus(NdControl control)
	{
		if(control.isFocusTraversable())
		{
			setFocusControl(control);
			return true;
		}
		return false;
	}
	
}
