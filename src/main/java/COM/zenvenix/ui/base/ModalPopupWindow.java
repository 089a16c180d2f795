package COM.zenvenix.ui.base;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;

/**
 * Popup window that acts like a modal dialog box.
 */

public class ModalPopupWindow extends NdPopupWindow
{
    public final static String  REVISION    = "$Revision: 1.8 $";

    private boolean             modalActive = false;
    private boolean             modalDone   = false;
    private Object              modalResult = null;

    /**
     * Constructs a new modal popup window.
     */

    public ModalPopupWindow()
    {
    }

    /**
     * Executes a modal loop until endModal is called.
     * 
     * @return false if the modal state was left for any other reason than a call to endModal
     */

    public boolean showModal(Component parent, Component monitor, int x, int y, int width, int height)
    {
        // One modal loop per instance: a second call, even from a handler dispatched inside the
        // running loop, throws instead of starting a nested loop.
        if (modalActive)
        {
            throw new RuntimeException("Cannot nest modal processing");
        }
        modalActive = true; // Set early to avoid nested calls

        show(parent, monitor, x, y, width, height);

        // Modal loop

        boolean terminated = true;

        // Reset under the same lock as endModal, so a result left from an earlier loop does not
        // end this one.
        synchronized (this)
        {
            modalDone = false;
            modalResult = null;
        }

        EventQueue eventQueue = parent.getToolkit().getSystemEventQueue();

        while (!modalDone)
        {
            try
            {
                // getNextEvent blocks until an event arrives, so modalDone is only checked again
                // after the next event; an endModal call from another thread takes effect then.
                AWTEvent event = eventQueue.getNextEvent();

                if (event instanceof WindowEvent)
                {
                    WindowEvent windowEvent = (WindowEvent) event;

                    switch (windowEvent.getID())
                    {
                        case WindowEvent.WINDOW_CLOSING:
                        case WindowEvent.WINDOW_ICONIFIED:

                            // Any window getting closed or iconified exits the modal state

                            modalDone = true;
                            terminated = false;
                            // Skips dispatch, so the closing or iconifying window never sees this
                            // event.
                            continue;

                        case WindowEvent.WINDOW_DEACTIVATED:

                            // The popup window being deactivated exits the modal state

                            if (windowEvent.getComponent() == getPopupWindow())
                            {
                                modalDone = true;
                                terminated = false;
                            }
                            // Deactivation of any other window falls through and is dispatched
                            // normally.
                            break;
                    }
                }
                else if (event instanceof FocusEvent)
                {
                    FocusEvent focusEvent = (FocusEvent) event;

                    switch (focusEvent.getID())
                    {
                        case FocusEvent.FOCUS_LOST:

                            // Exit modality if the monitor component loses the focus

                            if (focusEvent.getComponent() == monitor)
                            {
                                modalDone = true;
                                terminated = false;
                            }
                            break;
                    }
                }
                else if (event instanceof InputEvent) // Event that can be lost
                {
                    // Pass input events to the source only if the monitor
                    // component is above it in the hierarchy

                    Object source = event.getSource();

                    // Walks up from the source, so input reaches only the monitor or its
                    // descendants; for example, a click in another frame is dropped.
                    for (Component cmp = (Component) source; cmp != null; cmp = cmp.getParent())
                    {
                        if (cmp == monitor)
                        {
                            ((Component) source).dispatchEvent(event);
                            break;
                        }
                    }

                    continue;
                }
                else if (event instanceof ComponentEvent)
                {
                    ComponentEvent componentEvent = (ComponentEvent) event;

                    switch (componentEvent.getID())
                    {
                        case ComponentEvent.COMPONENT_MOVED:
                        case ComponentEvent.COMPONENT_RESIZED:

                            // The base frame getting moved/resized exits the modal state;
                            // these events are never dispatched

                            if (componentEvent.getComponent() == getFrame())
                            {
                                modalDone = true;
                                terminated = false;
                            }
                            continue;
                    }
                }

                // Then dispatch everything as it comes to all listeners

                Object source = event.getSource();

                if (source instanceof Component)
                {
                    ((Component) source).dispatchEvent(event);
                }
            }
            catch (Exception e)
            {
                // Exceptions here might come from AWT event handlers
                e.printStackTrace();
                modalDone = true;
                // A failing handler ends the loop like any external exit, so the call returns
                // false.
                terminated = false;
            }
        }

        // Cleanup: destroy the popup window display

        hide();
        // Cleared only after hide so that a new showModal can start.
        modalActive = false;

        // True only when endModal ended the loop.
        return terminated;
    }

    /**
     *  Indicates if the modal processing is active. 
     *  Only one modal processing can be active at any given time.
     */

    public boolean isModalActive()
    {
        return modalActive;
    }

    /**
     * Get the result associated to the end of the modal state
     */

    public Object getModalResult()
    {
        // Null until endModal is called, and reset to null at the start of each showModal.
        return modalResult;
    }

    /**
     * Ends the modal state for this popup.
     * 
     * @param result user defined termination code
     */

    public synchronized void endModal(Object result)
    {
        // A second call after the loop has ended throws until showModal resets modalDone.
        if (modalDone)
        {
            throw new RuntimeException("Cannot terminate unexisting modal processing");
        }

        modalResult = result;
        modalDone = true;
    }
}
