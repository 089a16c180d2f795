package COM.zenvenix.ui.containers;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Layout that allows components to attach to the right and bottom, and to
 * stretch or fill horizontally and vertically when the container resizes.
 */
public class NdAttachLayout implements LayoutManager {
    public static final String VERSION_ID =
    "$Revision: 6.10 $";

    /**
     * This is a hash table of all the component constraints.  The key is the
     * component, and the value is an Integer of bitwise OR'd ANCHOR_RIGHT,
     * ANCHOR_BOTTOM, STRETCH_WIDTH, STRETCH_HEIGHT, FILL_WIDTH, FILL_HEIGHT.
     */
    private Hashtable constraints;

    /**
     * This is a hash table of bounds that got a negative width or height, so
     * they are reused on the next layout.  The key is the component, and the
     * value is its bounds.
     */
    private Hashtable savedBounds;

    /**
     * The last size of the component that this LayoutManager was added to.
     */
    private Dimension lastSize;

    /**
     * Constraint allowing things to attach to the right (floating to the right,
     * with a constant amount from the right, so when it resizes, it updates
     * accordingly).
     */
    private final static int ANCHOR_RIGHT = 2;

    /**
     * Constraint allowing things to attach to the bottom (floating to the
     * bottom, with a constant amount from the bottom, so when it resizes, it
     * updates accordingly).
     */
    private final static int ANCHOR_BOTTOM = 4;

    /**
     * Constraint allowing things to stretch their height, with a constant amount
     * from the top and bottom.
     */
    private final static int STRETCH_HEIGHT = 8;

    /**
     * Constraint allowing things to stretch their width, with a constant amount
     * from the left and right.
     */
    private final static int STRETCH_WIDTH = 16;

    /**
     * Constraint allowing things to fill their width up to the right edge of
     * the container.
     */
    private final static int FILL_WIDTH = 32;

    /**
     * Constraint allowing things to fill their height up to the bottom edge of
     * the container.
     */
    private final static int FILL_HEIGHT = 64;

    /**
     * Instantiates the layout, and its constraint and saved bounds tables.
     */
    public NdAttachLayout() {
	constraints = new Hashtable();
	savedBounds = new Hashtable();
    }

    /**
     * @return The constraints for the specified component.  The return value is
     * either one of the fixed points (such as NdAttachLayout.STRETCH_HEIGHT,
     * NdAttachLayout.ANCHOR_BOTTOM, etc...) or bitwise OR'd combinations of
     * these values (or possibly zero).
     * @param comp The component to get the constraints for.
     */
    private synchronized int getConstraints(Component comp) {
	// A component with no stored flags gets 0 and is left in place by layoutContainer.
	if (constraints.containsKey(comp)) {
	    return ((Integer)constraints.get(comp)).intValue();
	}
	return 0;
    }

    /**
     * Adds a layout component to the layout, with the specified constraints.
     *
     * @param consts The constraints given by a mixed upper/lower case string of
     * Top, Left, Bottom, Right, Width (fill) and Height (fill).  If a component
     * constraint has both opposite sides, then the component will stretch.
     * @param comp The Component that the constraints apply to.
     */
    public synchronized void addLayoutComponent(String consts,
					   Component comp) {
	int intconst = 0;
	// consts must not be null. Flags are tested by whole words anywhere in the string, such as
	// "RightBottom".
	consts = consts.toLowerCase();
	// For each axis, fill takes precedence over stretch, and stretch over anchor, so at most one
	// horizontal and one vertical flag is stored.
	if (consts.indexOf("width") != -1) {
	    intconst |= FILL_WIDTH;
	} else if (consts.indexOf("left") != -1 && consts.indexOf("right") != -1) {
	    intconst |= STRETCH_WIDTH;
	} else if (consts.indexOf("right") != -1) {
	    intconst |= ANCHOR_RIGHT;
	}
	if (consts.indexOf("height") != -1) {
	    intconst |= FILL_HEIGHT;
	} else if (consts.indexOf("top") != -1 && consts.indexOf("bottom") != -1) {
	    intconst |= STRETCH_HEIGHT;
	} else if (consts.indexOf("bottom") != -1) {
	    intconst |= ANCHOR_BOTTOM;
	}
	// A component with no recognised words gets no entry, which is the same as constraint 0.
	if (intconst != 0) {
	    constraints.put(comp, new Integer(intconst));
	}
    }

    /**
     * Removes the specified layout component from the layout, dropping its
     * constraints and saved bounds.
     */
    public synchronized void removeLayoutComponent(Component comp) {
	if (constraints.containsKey(comp)) {
	    constraints.remove(comp);
	}
	if (savedBounds.containsKey(comp)) {
	    savedBounds.remove(comp);
	}
    }

    /**
     * @return The preferred size of the the layouts container.  The preferred
     * size is determined from getting the maximum component location (x + width
     * and y + height).
     */
    public Dimension preferredLayoutSize(Container parent) {
	// The size is built from the current bounds of the visible components, so it reflects where
	// the last layout put them, not their preferred sizes.
	Dimension retval = new Dimension(0, 0);

	int ncomponents = parent.getComponentCount();

	for (int i = 0 ; i < ncomponents ; i++) {
	    Component comp = parent.getComponent(i);
	    if (comp.isVisible()) {
		Rectangle bnds = comp.getBounds();
		if (retval.width < bnds.x + bnds.width) {
		    retval.width = bnds.x + bnds.width;
		}

		if (retval.height < bnds.y + bnds.height) {
		    retval.height = bnds.y + bnds.height;
		}
	    }
	}

	return retval;
    }

    /**
     * @return The minimum size of the layouts container.
     */
    public Dimension minimumLayoutSize(Container parent) {
	// This is fixed regardless of the components.
	return new Dimension(10, 10);
    }

    /**
     * This method re-layouts the specified container.
     *
     * @param container The container to relayout.
     */
    public void layoutContainer(Container container) {
	int ncomponents = 0;
	Rectangle[] cmpbnds = null;
	boolean[] cmpvsbl = null;
	Component[] components = null;
	Dimension currentsize = container.getSize();
	int i;

	/*
	 * This is done to save the previous bounds/size of the components
	 * without holding the lock.
	 */
	if (lastSize != null) {
	    // On the first call ncomponents stays 0, so the loops below never touch the null arrays.
	    ncomponents = container.getComponentCount();
	    components = container.getComponents();
	    cmpvsbl = new boolean[ncomponents];
	    cmpbnds = new Rectangle[ncomponents];
	    for (i = 0 ; i < ncomponents ; i++) {
		cmpvsbl[i] = components[i].isVisible();
		cmpbnds[i] = components[i].getBounds();
	    }
	}

	synchronized(this) {
	    /*
	     * Since this is the part that requires properly locked information,
	     * do this now, instead of earlier.
	     */
	    if (lastSize == null) {
		// The first layout only records the size, and components keep their bounds. Later calls
		// move them by the change from this size.
		lastSize = currentsize;
		return;
	    }
	    // For example, growing from 200 to 260 wide gives widthdelta 60: an anchored component's x
	    // moves by 60, a stretched one grows by 60, and a filled one gets width 260 - x.
	    int widthdelta = currentsize.width - lastSize.width;
	    int heightdelta = currentsize.height - lastSize.height;

	    lastSize = currentsize;

	    for (i = 0 ; i < ncomponents ; i++) {
		if (cmpvsbl[i]) {
		    int intconst = getConstraints(components[i]);
		    if (intconst != 0) {
			// Restoring the saved rectangle lets negative sizes carry over. Width 30 shrunk by 50
			// is kept as -20, and growing by 50 again gives 30 rather than 50.
			if (savedBounds.containsKey(components[i])) {
			    cmpbnds[i] =
			    (Rectangle)savedBounds.get(components[i]);
			    savedBounds.remove(components[i]);
			}
			if ((intconst & FILL_WIDTH) > 0) {
			    cmpbnds[i].width = currentsize.width - cmpbnds[i].x;
			} else if ((intconst & ANCHOR_RIGHT) > 0) {
			    cmpbnds[i].x += widthdelta;
			} else if ((intconst & STRETCH_WIDTH) > 0) {
			    cmpbnds[i].width += widthdelta;
			}

			if ((intconst & FILL_HEIGHT) > 0) {
			    cmpbnds[i].height = currentsize.height - cmpbnds[i].y;
			} else if ((intconst & ANCHOR_BOTTOM) > 0) {
			    cmpbnds[i].y += heightdelta;
			} else if ((intconst & STRETCH_HEIGHT) > 0) {
			    cmpbnds[i].height += heightdelta;
			}

			/*
			 * Save bounds with a negative size, so they are
			 * used again on the next layout.
			 */
			if (cmpbnds[i].width < 0 || cmpbnds[i].height < 0) {
			    // The stored rectangle is the same object passed to setBounds, and it is removed
			    // from the table once reused.
			    savedBounds.put(components[i], cmpbnds[i]);
			}

			components[i].setBounds(cmpbnds[i].x, cmpbnds[i].y,
			cmpbnds[i].width, cmpbnds[i].height);
		    }
		}
	    }
	}

	/*
	 * Apply the bounds of all components again, after and outside the
	 * lock.
	 */
	for (i = 0 ; i < ncomponents ; i++) {
	    // Components without constraints or not visible are set back to the bounds read before the
	    // lock.
	    components[i].setBounds(cmpbnds[i].x, cmpbnds[i].y,
	    cmpbnds[i].width, cmpbnds[i].height);
	}
    }
}
