package COM.zenvenix.ui.fields;

import java.awt.Toolkit;

/**
 * Blinks the caret of a text component: while blinking, a thread posts a
 * CaretBlinkEvent to the component through the event queue at each blink,
 * and the component toggles its caret when it processes the event.  The
 * thread runs only while the caret blinks.
 */
class CaretBlinker implements Runnable
{
    public static final String REVISION = "$Revision$";

    /** Time between two blinks, in milliseconds. */
    private static final long BLINK_RATE = 500;

    private NdTextComponent component;
    private Thread thread;
    private boolean blinking;

    CaretBlinker(NdTextComponent component)
    {
        this.component = component;
    }

    /**
     * Starts the blink period over, so the caret keeps its state for a full period.
     */
    synchronized void refreshCaret()
    {
        notifyAll();
    }

    /**
     * Starts (or restarts) blinking; the next blink is a full period away.
     */
    synchronized void startBlinking()
    {
        blinking = true;
        if (thread == null) {
            thread = new Thread(this, "CaretBlinker");
            thread.setDaemon(true);
            thread.start();
        }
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
     * Stops blinking for good.
     */
    synchronized void dispose()
    {
        stopBlinking();
    }

    public void run()
    {
        try {
            while (true) {
                synchronized (this) {
                    if (!blinking) {
                        thread = null;
                        return;
                    }
                    long due = System.currentTimeMillis() + BLINK_RATE;
                    // A stop, restart or refresh during the wait starts the period over.
                    wait(BLINK_RATE);
                    if (!blinking || System.currentTimeMillis() < due) {
                        continue;
                    }
                }
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new CaretBlinkEvent(component));
            }
        }
        catch (InterruptedException e) {
            synchronized (this) {
                thread = null;
            }
        }
    }
}
