package COM.zenvenix.ui.base;

import java.awt.AWTEvent;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.util.Vector;

/**
 * Scrollbar that keeps its own value, visible amount, minimum and maximum
 * (except on Microsoft VMs, where the AWT values are used) and reports
 * adjustments as NdScrollEvents.
 */
public class NdScrollbar extends Scrollbar {
    public static final String REVISION_ID =
    "$Revision: 1.21.2.1 $";

    /**
     * Whether the VM vendor is Microsoft, in which case the inherited
     * Scrollbar values are used.
     */
    private boolean nativeScrollbar;

    /**
     * Vector created at construction; not otherwise used.
     */
    private Vector events;

    /**
     * Scroll listener handling scroll events.
     */
    private NdScrollListener scrollListener;

    /**
     * Current value of the scrollbar.
     */
    private int value;

    /**
     * Current maximum value of the scrollbar.
     */
    private int maximum;

    /**
     * Current minimum value of the scrollbar.
     */
    private int minimum;

    /**
     * Current number of visible elements of the scrollbar.
     */
    private int visibleAmount;

    /**
     * Constructs a default scrollbar.
     */
    public NdScrollbar() {
	this(Scrollbar.VERTICAL);
    }

    /**
     * Constructs a scrollbar with the specified orientation.
     */
    public NdScrollbar(int orientation) {
	super(orientation);
	// This is read once at construction. When true, every getter and setter below delegates to
	// Scrollbar and the private fields stay unused.
	nativeScrollbar = System.getProperty("java.vendor").startsWith("Microsoft");
	events = new Vector();

	// This lets processAdjustmentEvent run even when no AdjustmentListener is registered, which
	// NdScrollListeners depend on.
	enableEvents(AWTEvent.ADJUSTMENT_EVENT_MASK);
    }

    /**
     * Constructs a scrollbar with the specified parameters.
     */
    public NdScrollbar(int orientation,
		       int value,
		       int visible,
		       int minimum,
		       int maximum) {
	this(orientation);
	setValues(value, visible, minimum, maximum);
    }
    
    /**
     * Sets the values of the scrollbar, the maximum being the extent plus
     * the visible amount.
     */
    public void setValuesExtent(int value, int visible, int minimum, int extent) {
	// The maximum is derived from the extent: visible 10 and extent 90 give maximum 100.
	setValues(value, visible, minimum, extent + visible);
    }

    /**
     * Fires a scroll event.
     */
    private void fireScrollEvent(NdScrollEvent scrlevt) {
	if (scrollListener != null) {
	    scrollListener.onScrollEvent(scrlevt);
	}
    }

    /**
     * Process any adjustment events and interpret them in NdScrollEvents.
     */
    protected void processAdjustmentEvent(AdjustmentEvent adjevt) {
	// -1 means no NdScrollEvent is fired. Only ADJUSTMENT_VALUE_CHANGED with one of the five
	// listed types produces one.
	int evttype = -1;
	if (adjevt.getID() == AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED) {
	    // NdScrollEvent type ids
	    switch (adjevt.getAdjustmentType()) {
		case AdjustmentEvent.BLOCK_INCREMENT: {
		    evttype = NdScrollEvent.SCROLL_PAGE_DOWN;
		    break;
		}
		case AdjustmentEvent.BLOCK_DECREMENT: {
		    evttype = NdScrollEvent.SCROLL_PAGE_UP;
		    break;
		}
		case AdjustmentEvent.UNIT_INCREMENT: {
		    evttype = NdScrollEvent.SCROLL_LINE_DOWN;
		    break;
		}
		case AdjustmentEvent.UNIT_DECREMENT: {
		    evttype = NdScrollEvent.SCROLL_LINE_UP;
		    break;
		}
		case AdjustmentEvent.TRACK: {
		    evttype = NdScrollEvent.SCROLL_ABSOLUTE;
		    break;
		}
		default: {
		    break;
		}
	    }
	}

	// NdScrollListeners are notified before super passes the event on to any AWT
	// AdjustmentListeners.
	if (evttype != -1) {
	    fireScrollEvent(new NdScrollEvent(this, evttype));
	}

	super.processAdjustmentEvent(adjevt);
    }

    /**
     * Adds a scroll listener to the scrollbar.
     */
    public synchronized void addScrollListener(NdScrollListener scrlevt) {
	// The chain is rebuilt and the field reassigned. Synchronizing keeps two concurrent adds or
	// removes from losing one.
	scrollListener = ScrollListenerChain.add(scrollListener, scrlevt);
    }

    /**
     * Removes a scroll listener from the scrollbar.
     */
    public synchronized void removeScrollListener(NdScrollListener scrlevt) {
	scrollListener = ScrollListenerChain.remove(scrollListener, scrlevt);
    }

    /**
     * @return The current value of the scrollbar.
     */
    public int getValue() {
	if (nativeScrollbar) {
	    return super.getValue();
	} else {
	    return value;
	}
    }

    /**
     * Sets the current value of the scrollbar.
     * @param val Value to set the scrollbar to.
     */
    public void setValue(int val) {
	if (nativeScrollbar) {
	    super.setValue(val);
	} else {
	    int tempvisible;
	    int tempmin;
	    int tempmax;
	    // The other three values are read together under the lock, and then setValues clamps and
	    // stores all four; the lock is not held across both steps.
	    synchronized(this) {
		tempvisible = visibleAmount;
		tempmin = minimum;
		tempmax = maximum;
	    }
	    setValues(val, tempvisible, tempmin, tempmax);
	}
    }

    /**
     * @return The minimum value of the scrollbar.
     */
    public int getMinimum() {
	if (nativeScrollbar) {
	    return super.getMinimum();
	} else {
	    return minimum;
	}
    }

    /**
     * Sets the current minimum value of the scrollbar.
     * @param min Value to set the scrollbar minimum to.
     */
    public void setMinimum(int min) {
	if (nativeScrollbar) {
	    super.setMinimum(min);
	} else {
	    int tempvisible;
	    int tempval;
	    int tempmax;
	    synchronized(this) {
		tempvisible = visibleAmount;
		tempval = value;
		tempmax = maximum;
	    }
	    setValues(tempval, tempvisible, min, tempmax);
	}
    }

    /**
     * @return The maximum value of the scrollbar.
     */
    public int getMaximum() {
	if (nativeScrollbar) {
	    return super.getMaximum();
	} else {
	    return maximum;
	}
    }

    /**
     * Sets the current maximum value of the scrollbar.
     * @param max Value to set the scrollbar maximum to.
     */
    public void setMaximum(int max) {
	if (nativeScrollbar) {
	    super.setMaximum(max);
	} else {
	    int tempvisible;
	    int tempval;
	    int tempmin;
	    synchronized(this) {
		tempvisible = visibleAmount;
		tempval = value;
		tempmin = minimum;
	    }
	    setValues(tempval, tempvisible, tempmin, max);
	}
    }

    /**
     * @return The visible amount of the scrollbar.
     */
    public int getVisible() {
	if (nativeScrollbar) {
	    return super.getVisible();
	} else {
	    return visibleAmount;
	}
    }

    /**
     * Sets the current visible amount of the scrollbar.
     * @param amount Value to set the scrollbar visible amount to.
     */
    public void setVisibleAmount(int amount) {
	if (nativeScrollbar) {
	    super.setVisibleAmount(amount);
	} else {
	    int tempmax;
	    int tempval;
	    int tempmin;
	    synchronized(this) {
		tempmax = maximum;
		tempval = value;
		tempmin = minimum;
	    }
	    setValues(tempval, amount, tempmin, tempmax);
	}
    }

    /**
     * Sets the current block increment of the scrollbar.
     * @param incr Value to set the scrollbar block increment to.
     */
    public void setBlockIncrement(int incr) {
	if (nativeScrollbar) {
	    super.setBlockIncrement(incr);
	} else {
	    setPageIncrement(incr);
	}
    }

    /**
     * Sets the values of the slider.
     * @param value Value of the scrollbar.
     * @param visibleAmount Amount of the scrollbar that is visible.
     * @param minimum Minimum value of the scrollbar.
     * @param maximum Maximum value of the scrollbar.
     */
    public void setValues(int value,
			  int visibleAmount,
			  int minimum,
			  int maximum) {
	if (nativeScrollbar) {
	    super.setValues(value, visibleAmount, minimum, maximum);
	} else {
	    // The clamping order matters: the range is fixed first, then the visible amount within it,
	    // then the value, whose upper bound depends on the visible amount.
	    if (maximum <= minimum) {
		// For example, minimum 5 with maximum 3 becomes maximum 6.
		maximum = minimum + 1;
	    }
	    if (visibleAmount > maximum - minimum) {
		visibleAmount = maximum - minimum;
	    }
	    if (visibleAmount < 1) {
		visibleAmount = 1;
	    }
	    if (value < minimum) {
		value = minimum;
	    }
	    // For example, value 95 with visible 20 in range 0..100 gives value 80, so the thumb ends
	    // at the maximum.
	    if (value > maximum - visibleAmount) {
		value = maximum - visibleAmount;
	    }

	    synchronized (this) {
		// Unchanged values return early without touching the peer.
		if (value == this.value && visibleAmount == this.visibleAmount && minimum == this.minimum &&
		    maximum == this.maximum) {
		    return;
		}

		this.value = value;
		this.visibleAmount = visibleAmount;
		this.minimum = minimum;
		this.maximum = maximum;
	    }

	    // The peer is updated outside the lock, through Scrollbar, which also sets it only once it exists.
	    super.setValues(value, visibleAmount, minimum, maximum);
	}
    }
}
