package COM.zenvenix.util;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The frame an <code>NdExample</code> is shown in when it runs
 * as a stand-alone application (see <code>NdExample.realMain</code>).
 * Closing the frame ends the application.
 */
public class NdExampleFrame
  extends Frame
{
  public NdExampleFrame(String title) {
    super(title);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
        System.exit(0);
      }
    });
  }
}
