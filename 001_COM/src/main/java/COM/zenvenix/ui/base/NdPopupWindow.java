/*
 * Shows a component in an AWT Window that floats over other windows, placed relative to a parent
 * component. show() first hides any current popup, then gets the parent's screen position and
 * owning Frame from getScreenInfo, wraps the content in a bordered PopupPanel and sizes the window
 * to that panel. A focus listener on the content calls deactivate, which hides the popup once
 * focus leaves. The window, panel, parent and content fields are read and written under this
 * object's lock.
 */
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

/**
 * Provides a component which implements a java.awt.Window.  This class is
 * intended to serve as a platform independent resizable component that is able
 * to overlay other components (Windows).
 */
public class NdPopupWindow
{
    public final static String VERSION_ID = "$Revision: 1.24.2.2 $";

    private Frame frame;
    private Window popupWindow;
    private Component parentComponent;
    private Component contentComponent;
    private PopupPanel panel;
    /**
     * One handler instance is reused, so hide() removes exactly the listener that show() added.
     */
    private final FocusLostHandler focusHandler = new FocusLostHandler( this );
	private final Color backgroundColor = SystemColor.window;
	private final Color borderColor = SystemColor.windowBorder;

	/**
	 * Border thickness around the content, passed to PopupPanel and used to grow the window; the
	 * no-argument constructor uses 1 horizontally and 2 vertically.
	 */
	private int horizontalBorder;
	private int verticalBorder;

	private static class ScreenInfo
		{
		public int x;
		public int y;
		public Frame frame;
		}

    public NdPopupWindow()
		{
		horizontalBorder = 1;
		verticalBorder = 2;
		}

    public NdPopupWindow( int horizontalBorder, int verticalBorder )
		{
		this.horizontalBorder = horizontalBorder;
		this.verticalBorder = verticalBorder;
		}

    public Window getPopupWindow()
		{
		return popupWindow;
		}

    public synchronized boolean isShowing()
		{
		return ( popupWindow != null ) || ( panel != null );
		}

	/**
	 * Called when the content loses focus; subclasses can override it to do more than hide.
	 */
	protected void deactivate()
		{
		hide();
		}

    public void hide()
		{
		Window popup;
		PopupPanel p;
		Component c;

		// Fields are copied under the lock, the AWT teardown runs outside it, and the fields are
		// cleared only afterwards; with no window up nothing happens.
		synchronized( this )
			{
			popup = popupWindow;
			p = panel;
			c = contentComponent;
			}

		if ( popup != null )
			{
			popup.setVisible( false );
			if ( p != null )
				{
				p.setVisible( false );
				p.removeAll();
				}
			popup.dispose();
			if ( c != null )
				c.removeFocusListener( focusHandler );

			synchronized( this )
				{
				panel = null;
				parentComponent = contentComponent = null;
				popupWindow = null;
				}
		   	}
		}

    public Frame getFrame()
		{
		return frame;
		}

    // Screen location of the parent component and the Frame that owns it.
    private synchronized ScreenInfo getScreenInfo()
		{
		Component c, p, pc;

		synchronized(this)
			{
			p = parentComponent;
			c = parentComponent;
			pc = contentComponent;
			}

		ScreenInfo screenInfo = new ScreenInfo();
		// The parent must be showing on screen, since its screen location is the origin for the
		// popup's x and y.
		Point screenPoint = c.getLocationOnScreen();
		screenInfo.x = screenPoint.x;

		screenInfo.y = screenPoint.y;
		while ( c != null )
			{
			if ( c instanceof Window ) break;
			c = c.getParent();
		    }

		if ( c == null )
			throw new IllegalArgumentException( "parent component: " + p.toString() + 
				"\nfor popup window: " + pc.toString() + 
				"\ndoes not have a frame parent." );

		// The climb continues past the Window to a Frame. If no Frame lies above that window, the
		// frame is null and the popup has no owner.
		while ( c != null && c instanceof Frame == false )
			c = c.getParent();

		screenInfo.frame = (Frame) c;

		return screenInfo;
		}

    public void show( Component parent, Component content, int x, int y, int width, int height )
		{
		hide();
		synchronized( this )
			{
			parentComponent = parent;
			contentComponent = content;

			int newId = horizontalBorder;
			int nvdId = verticalBorder;

			ScreenInfo screenInfo = getScreenInfo();

			// x and y are relative to the parent, so x 5 over a parent at screen x 100 places the
			// popup at 105.
			x += screenInfo.x;
			y += screenInfo.y;

			frame = screenInfo.frame;
			popupWindow = new Window( frame );

			popupWindow.setLayout( null );
			popupWindow.setBackground( backgroundColor );
			popupWindow.setForeground( borderColor );

			panel = new PopupPanel( newId, nvdId );
			panel.setLayout( null );
			panel.setBackground( backgroundColor );
			panel.setForeground( borderColor );
			popupWindow.add( panel );

			panel.add( content );

			// The window's peer is created before the content's preferred size is asked for below.
			popupWindow.addNotify();

			Dimension contentSize = null;

			// A width or height of 0 takes the content's preferred size, fetched once and reused
			// when both are 0; width 0 with height 40 gives the preferred width and height 40.
			if ( width == 0 )  // size is not specified
				{
				contentSize = content.getPreferredSize();
				width = contentSize.width;
				}

			if ( height == 0 )
				{
				height = ( contentSize == null ) ? content.getPreferredSize().height : contentSize.height;
				}

			Rectangle contentBounds = new Rectangle(0, 0, width, height );

			// The outer border rectangle is moved to the origin and the content shifted by the
			// same amount, so the panel fills the window and the content sits inside the border.
			Rectangle panelBounds = NdComponent.getOuterBorderRectangle( contentBounds, newId, nvdId );
			contentBounds.translate( -panelBounds.x, -panelBounds.y );
			panelBounds.translate( -panelBounds.x, -panelBounds.y );

			panel.setBounds( panelBounds );
			content.setBounds( contentBounds );

			popupWindow.setBounds(
				x,
				y,
				panelBounds.width,
				panelBounds.height);

			// Focus leaving the content hides the popup. The listener is removed again in hide().
			content.addFocusListener( focusHandler );
			}

		popupWindow.show();

		content.requestFocus();
		}

	private static class FocusLostHandler extends FocusAdapter
		{
		final NdPopupWindow popup;

		FocusLostHandler( NdPopupWindow popup)
			{
			this.popup = popup;
			}

		public void focusLost( FocusEvent evt )
			{
			popup.deactivate();
			}
		}

    protected void finalize() throws Throwable
		{
		hide();
		super.finalize();
		}

    /**
     * Offsets are relative to the parent as in show(); a popup must be showing, because
     * popupWindow is used directly.
     */
    public void setLocation( int x, int y )
		{
		ScreenInfo screenInfo;
		synchronized( this )
			{
			screenInfo = getScreenInfo();
			x += screenInfo.x;
			y += screenInfo.y;
			}
		popupWindow.setLocation( x, y );
		}

	/**
	 * Draws the border in the foreground color, then an outline in the background color; show()
	 * sets its size.
	 */
	private static class PopupPanel extends NdComponent
		{
		private final int hBorder;
		private final int vBorder;

		public void draw( Graphics g, Rectangle r )
			{
			drawBorder( g, 0, 0, getSize().width, getSize().height, hBorder, vBorder, getForeground() );
			g.setColor( getBackground() );
			g.drawRect( 0, 0, getSize().width, getSize().height );
			}

		public PopupPanel( int horizontalBorder, int verticalBorder )
			{
			hBorder = horizontalBorder;
			vBorder = verticalBorder;
			}
		}
}
