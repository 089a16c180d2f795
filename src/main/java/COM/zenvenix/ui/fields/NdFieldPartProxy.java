package COM.zenvenix.ui.fields;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * NdFieldPartProxy is a proxy for fields to communicate with their field parts.
 * It listens to key and focus events on the part's component on behalf of
 * the field.
 *
 */
public class NdFieldPartProxy {

  /**
  * Identifies the revision of this file.
  */
  public static final String VERSION_ID = "$Revision: 1.5.2.1 $";

  /* holds a reference to a field */
  NdField field;

  // the physical component
  private Component component;

  /**
   * The part is passed with every forwarded event so the field can tell which part the event came
   * from.
   */
  NdFieldPart part;

  // The unique ID which can be assigned to the proxy
  private int partId;

  private KeyForwarder keyListener;
  private FocusForwarder focusListener;

  private void resetId() {
    // This is the same value as NdFieldPart.ID_UNSPECIFIED: the proxy starts with no ID.
    partId = Integer.MIN_VALUE;
  }

  protected NdFieldPart getFieldPart() {
    return part;
  }

  /**
  * Constructs a new NdFieldPartProxy for the given widget.
  */
  public NdFieldPartProxy(Component widget, NdFieldPart part) {
    resetId();
    this.component = widget;
    this.part = part;
  }

  /**
  * Returns the parent field of this proxy.
  *
  * @return The parent field of this proxy.
  */
  public NdField getField() {
    return (field);
  }

  /**
  * Sets the parent field for this proxy.
  */
  public synchronized void setField(NdField field) {
    // A null field detaches both listeners from the component. A non-null field installs each
    // listener at most once, so repeated calls or switching fields do not add duplicates. The
    // listeners read the field at event time.
    if (field == null) {
      // the field is being set to null, remove listeners
      if (keyListener != null) {
        component.removeKeyListener(keyListener);
        keyListener = null;
      }
      if (focusListener != null) {
        component.removeFocusListener(focusListener);
        focusListener = null;
      }
      // now set the field variable itself
      this.field = field;
    }
    else {
      // set the variables
      this.field = field;
      // add listeners if they aren't already there
      if (keyListener == null) {
        keyListener = new KeyForwarder();
        component.addKeyListener(keyListener);
      }
      if (focusListener == null) {
        focusListener = new FocusForwarder();
        component.addFocusListener(focusListener);
      }
    }
  }

  /**
  * Returns the physical representation for the proxy's field part.
  *
  * @return The component of this proxy's field part.
  */
  public Component getUIImplementation() {
    return (component);
  }

  /**
  * Returns the part's ID.
  */
  public int getID() {
    return partId;
  }

  /**
  * Sets the field parts ID.
  */
  public void setID(int idArg) {
    partId = idArg;
  }

  class KeyForwarder implements KeyListener {

    private void forwardKeyEvent (KeyEvent evt) {
      // Consumed events are not passed on to the field.
      if (evt.isConsumed()) {
        return;
      }
      // The lock is held on the proxy, the same lock setField uses, so the field cannot change
      // while the event is being forwarded.
      synchronized(NdFieldPartProxy.this) {
        if (field != null) {
          field.processFieldPartKeyEvent(part, evt);
        }
      }
    }

    public void keyTyped (KeyEvent evt) {
      forwardKeyEvent(evt);
    }

    public void keyPressed (KeyEvent evt) {
      forwardKeyEvent(evt);
    }

    public void keyReleased (KeyEvent evt) {
      forwardKeyEvent(evt);
    }

  }

  class FocusForwarder implements FocusListener {

    public void focusGained (FocusEvent evt) {
      synchronized(NdFieldPartProxy.this) {
        if (field != null) {
          field.processFieldPartFocusEvent(part, evt);
        }
      }
    }

    public void focusLost (FocusEvent evt) {
      synchronized(NdFieldPartProxy.this) {
        if (field != null) {
          field.processFieldPartFocusEvent(part, evt);
        }
      }
    }

  }

}
