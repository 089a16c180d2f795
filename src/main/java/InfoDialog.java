/*
 * Shows a modal message box with multi-line text above a centred OK button. Pressing OK hides the
 * box and gives focus back to the parent frame. Each show call first centres the box over the
 * parent, or over the screen when there is no parent or the box would run off the screen.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;

public class InfoDialog extends Dialog {
  protected MultiLineLabel label;
  protected Button         button;

  Frame                    parent;

  public InfoDialog(Frame parent, String title, String message) {
    super(parent, title, true);
    setLayout(new BorderLayout(15, 15));
    label = new MultiLineLabel(message, 20, 20);
    label.setFont(new Font("Dialog", Font.PLAIN, 12));
    add("Center", label);
    button = new Button("   OK   ");
    Container p = new Panel();
    p.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
    p.add(button);
    add("South", p);
    pack();
    button.requestFocus();
    this.parent = parent;
    if (parent != null) {
      parent.setCursor(Frame.DEFAULT_CURSOR);
      setTitle(title);
    }
    else {
      setTitle(title);
    }
  }

  /**
   * Handles only the OK button and passes every other event to Dialog.
   */
  public boolean action(Event e, Object o) {
    if (e.target == button) {
      hide();
      if (parent != null)
        parent.requestFocus();
      return true;
    }
    return super.action(e, o);
  }

  /**
   * Centres the dialog on the parent's bounds. For example, a parent at x=100 that is 800 wide and
   * a 200-wide dialog give x = 100 + (800 - 200) / 2 = 400. If 400 + 200 exceeds the screen width,
   * it centres on the whole screen instead. If the screen size is unknown and there is no parent,
   * it uses a 640x480 area.
   */
  public void center() {
    Rectangle f = null;
    Rectangle b = bounds();

    if (parent != null)
      f = parent.bounds();

    Dimension s = getToolkit().getScreenSize();

    if ((s.width > 0) && (s.height > 0)) {
      if ((f == null)
          || ((f.x + (f.width - b.width) / 2 + b.width > s.width) || (f.y + (f.height - b.height) / 2
              + b.height > s.height))) {
        f = new Rectangle(0, 0, s.width, s.height);
      }
    }
    else if (f == null) {
      f = new Rectangle(0, 0, 640, 480);
    }

    move(f.x + (f.width - b.width) / 2, f.y + (f.height - b.height) / 2);
  }

  /**
   * Centres the dialog again before each show, so it follows the parent's current position.
   */
  public synchronized void show() {
    center();
    super.show();
  }
}
