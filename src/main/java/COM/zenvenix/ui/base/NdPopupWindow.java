package COM.zenvenix.ui.base;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**The popup window is a special window shown over existing top-level window.
* Popup window does not have window frame and title.
* Popup window can overlap its owner's frame.
*/

public class NdPopupWindow
	{
	public static final String VERSION_ID = "$Revision: 1.24.2.2 $";

// Default visual constants
	private final Color background = SystemColor.window;
	private final Color borderColor =  SystemColor.windowBorder;

// Visual properties
	private int borderWidth;
	private int borderHeight;
// Runtime
	private Frame frame;
	private Window popupWindow;	
	private final FocusDeactivator focusDeactivator = new FocusDeactivator(this);
	
// Popup content
	private Component parentComponent;
	private Component popupContent;		
	private BorderPanel borderPanel;
// Interface
// Returns information about the owning frame.
private synchronized ParentInfo resolveParentInfo()
	{
// The parent must be showing on screen, since AWT's getLocationOnScreen throws
// IllegalComponentStateException otherwise.
Component parentComponent;
Component content;
synchronized (this)	
	{
	parentComponent = this.parentComponent;
	content = this.popupContent;
	}
	ParentInfo pi = new ParentInfo();
	Point parentPosition = parentComponent.getLocationOnScreen();
	pi.left = parentPosition.x;
	pi.top = parentPosition.y;
	Component temp = parentComponent;
	while (temp != null && !(temp instanceof Window))
		temp = temp.getParent();
	if (temp == null)
		{
		throw new IllegalArgumentException("parent component: " + parentComponent.toString() + "\nfor popup window: " + content.toString() + "\ndoes not have a frame parent.");
		}
	// Starting from the nearest Window ancestor, this climbs to a Frame. If no Frame lies above
	// that window, the frame is null and the popup has no owner.
	while (temp != null && !(temp instanceof Frame))
		temp = temp.getParent();
	pi.frame = (Frame)temp;
	return pi;
	}
/**
 * Hides the window if the popup is collected while still showing.
 */
protected void finalize() throws Throwable
	{
	hide();
	super.finalize();
	}
protected void deactivate()
	{
	hide();
	}

// Constructor and initialization
public NdPopupWindow()
	{	
	borderWidth = 1;
	borderHeight = 2;
	}
/**
 * Creates new popup window with border. The border width and height can be
 * user-defined. The constructor creates single component
 * that is surrounded by border.
 * @param borderWidth,
 * @param borderHeight. 
 */
public NdPopupWindow(int borderWidth, int borderHeight)
{	
this.borderWidth = borderWidth;
this.borderHeight = borderHeight;
}
/**
Creates a popup window of specified (left, top) position, width and height.
 * This method creates popup border according to already defined border properties.
@param initialLeft The left position of the popup window.
@param initialTop The top position of the popup window.
@param parentComponent The parent component of popup window..
@param popupComponent A component, which will be a child of the popup window.
@param width The width of popup window.	If the parameter is zero, then
the requested size is set by popup component preferred size.
@param height The height of popup window. If the parameter is zero, then
the requested size is set by popup component preferred size.
*/
public void show(Component parentComponent,
				 Component popupComponent,
				 int initialLeft, int initialTop,
				 int width, int height)
	{
hide();
synchronized (this)
	{
// put parent component and popup content into the fields. 
	this.parentComponent = parentComponent;
	this.popupContent = popupComponent;

// Save border properties
// No synchronization here, as border properties are set only in the
// constructor.
	int borderWidth = this.borderWidth;
	int borderHeight = this.borderHeight;

// Get the owner's frame and the parent's screen position.
ParentInfo pi = resolveParentInfo();
	// The offsets are relative to the parent component. For example, a parent at screen x 100 with
	// initialLeft 10 puts the popup at x 110.
	initialLeft += pi.left;
	initialTop += pi.top;
	this.frame = pi.frame;
	
	popupWindow = new Window(frame);

	popupWindow.setLayout(null);

	popupWindow.setBackground(background);
	popupWindow.setForeground(borderColor);

	borderPanel = new BorderPanel(borderWidth, borderHeight);
	borderPanel.setLayout(null);
	borderPanel.setBackground(background);
	borderPanel.setForeground(borderColor);
	popupWindow.add(borderPanel);
	borderPanel.add(popupComponent);
	// The native peer is created before preferred sizes are queried below.
	popupWindow.addNotify();
	
Dimension size = null;
	// A zero width or height takes the content's preferred size, which is fetched at most once.
	if (width == 0)
	{
	size = popupComponent.getPreferredSize();
	width = size.width;
	}

	if (height == 0)
	height = size == null ? popupComponent.getPreferredSize().height : size.height;

	Rectangle contentRect = new Rectangle(0, 0, width, height);
	Rectangle borderRect = NdComponent.getOuterBorderRectangle(contentRect, borderWidth, borderHeight);
	// Both rectangles are shifted by the border rectangle's origin, so the border panel sits at
	// (0, 0) and the content keeps its offset inside it.
	contentRect.translate(-borderRect.x, -borderRect.y);
	borderRect.translate(-borderRect.x, -borderRect.y);
	borderPanel.setBounds(borderRect);
	popupComponent.setBounds(contentRect);
	popupWindow.setBounds(initialLeft, initialTop, borderRect.width, borderRect.height);
	
	// Hide the popup when its content loses focus
	popupComponent.addFocusListener(focusDeactivator);
	} 
// Show AWT component
	popupWindow.show();
	
	// Once the content has focus, losing it triggers FocusDeactivator, which hides the popup.
	popupComponent.requestFocus();
	}
/**
Moves popup window to specified position. This parameter and the position of parent component should be compatible.
@param left the left position of popup window.
@param top the top position of popup window.
*/
public void setLocation(int left, int top)
	{
	// As in show, left and top are relative to the parent, which is resolved again so a moved
	// parent is followed.
	int awtLeft, awtTop;
	synchronized (this)
		{
		ParentInfo pi = resolveParentInfo();
		awtLeft = left + pi.left;
		awtTop = top + pi.top;
		}
	// popupWindow is read outside the lock, so calling this before show or after hide throws
	// NullPointerException.
	popupWindow.setLocation(awtLeft, awtTop);
	}
/**
Hides the popup window, resets its state and releases resources.
*/
public void hide()
	{
	// Fields are read under the lock, but the AWT calls run outside it.
	Window temp;
	BorderPanel borderTemp;
	Component contentTemp;
	synchronized (this)
		{
		temp = popupWindow;
		borderTemp = borderPanel;
		contentTemp = popupContent;
		}
	// Does nothing when no window exists, so repeated calls to hide do no harm.
	if (temp != null)
		{
		temp.setVisible(false);
		if (contentTemp != null)
			contentTemp.removeFocusListener(focusDeactivator);
		// The following steps are directed to release AWT resources as soon as possible.
		if (borderTemp != null)
			{
			borderTemp.setVisible(false);
			borderTemp.removeAll();
			}
		temp.dispose();
		// Fields are cleared only after dispose, so isShowing stays true until the window is gone.
		synchronized (this)
			{
			borderPanel = null;
			parentComponent = null;
			popupContent = null;
			popupWindow = null;
			}
		}
	}
public synchronized boolean isShowing()
	{
	if (popupWindow == null && borderPanel == null)
		return false;
	return true;
	}
public Frame getFrame()
	{
	return frame;
	}
public Window getPopupWindow()
	{
	return popupWindow;
	}

// @name - internal classes
/** Internal class used for storing parent frame inforamtion.
 */

private static class ParentInfo
{
public int left;
public int top;
public Frame frame;
}

/** Interal class displays border around child components.
 */
private static class BorderPanel extends NdComponent
{
private final int borderWidth;
private final int borderHeight;

public BorderPanel(int borderWidth, int borderHeight)
{
this.borderWidth = borderWidth;
this.borderHeight = borderHeight;
}
    public void draw(Graphics g, Rectangle updateRect)
	{
		drawBorder(g, 0, 0, getSize().width, getSize().height, borderWidth, borderHeight, getForeground()); // draws the border..
		g.setColor(getBackground());
		g.drawRect(0, 0, getSize().width, getSize().height); // draw an outline in the background colour
	}
}

private static class FocusDeactivator extends FocusAdapter
{
private NdPopupWindow owner;
FocusDeactivator(NdPopupWindow owner)
{
this.owner = owner;
}
public void focusLost(FocusEvent e)
	{
	owner.deactivate();
	}
}
}
