package COM.zenvenix.ui.fields;

import java.awt.Toolkit;

/**
 * Blinks the caret of a text component: while blinking, a thread posts a
 * CaretBlinkEvent to the component through the event queue at each blink,
 * and the component toggles its caret when it processes the event.
 */
class CaretBlinker implements Runnable
{
    public static final String REVISION = "$Revision$";

    /** Time between two blinks, in milliseconds. */
    private static final long BLINK_RATE = 500;

    private NdTextComponent component;
    private Thread thread;
    private boolean blinking;
    private boolean disposed;

    CaretBlinker(NdTextComponent component)
    {
        this.component = component;
    }

    /**
     * Starts the blink thread if it is not running yet.  The caret does not
     * blink until startBlinking is called.
     */
    synchronized void refreshCaret()
    {
        if (thread == null && !disposed) {
            thread = new Thread(this, "CaretBlinker");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * Starts (or restarts) blinking; the next blink is a full period away.
     */
    synchronized void startBlinking()
    {
        refreshCaret();
        blinking = true;
        notifyAll();
    }

    /**
     * Stops blinking; the caret stays as it is.
     */
    synchronized void stopBlinking()
    {
        blinking = false;
        notifyAll();
    }

    /**
     * Stops blinking and ends the blink thread.
     */
    synchronized void dispose()
    {
        blinking = false;
        disposed = true;
        notifyAll();
    }

    public void run()
    {
        try {
            while (true) {
                synchronized (this) {
                    while (!blinking && !disposed) {
                        wait();
                    }
                    if (disposed) {
                        return;
                    }
                    long due = System.currentTimeMillis() + BLINK_RATE;
                    // A stop, restart or dispose during the wait starts the period over.
                    wait(BLINK_RATE);
                    if (disposed) {
                        return;
                    }
                    if (!blinking || System.currentTimeMillis() < due) {
                        continue;
                    }
                }
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new CaretBlinkEvent(component));
            }
        }
        catch (InterruptedException e) {
            // Ends the thread.
        }
    }
}
