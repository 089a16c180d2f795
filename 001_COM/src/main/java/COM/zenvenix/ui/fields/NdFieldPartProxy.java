/*
 * Connects an AWT component to a field on behalf of a field part. While a field is set, key and
 * focus listeners on the component forward every event, paired with the part, to that field.
 * Setting null removes the listeners, while setting another field only retargets them, since each
 * listener is created once per attachment. The handlers lock the proxy, so setField cannot swap
 * the field in the middle of a dispatch.
 */
package COM.zenvenix.ui.fields;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class NdFieldPartProxy
{

  public static final String VERSION_ID =
      "$Revision: 1.5.2.1 $";

  public Component getUIImplementation()
  {
    return component;
  }

  private int id;

  public int getID()
  {
    return id;
  }

  public void setID(int id)
  {
    this.id = id;
  }

  public NdFieldPartProxy(Component component, NdFieldPart part)
  {
    // Ids start as NdFieldPart.ID_UNSPECIFIED until setID is called.
    initId();
    this.component = component;
    this.part = part;
  }

  protected NdFieldPart getFieldPart()
  {
    return part;
  }

  public NdField getField()
  {
    return field;
  }

  public synchronized void setField(NdField field)
  {
    if (field == null)
    {
      if (keyListener != null)
      {
        component.removeKeyListener(keyListener);
        keyListener = null;
      }
      if (focusListener != null)
      {
        component.removeFocusListener(focusListener);
        focusListener = null;
      }
      // Listeners are removed before the field is cleared, and the handlers also check for null,
      // so an event arriving afterwards is dropped.
      this.field = field;
    }
    else
    {
      this.field = field;
      if (keyListener == null)
      {
        keyListener = new KeyHandler();
        component.addKeyListener(keyListener);
      }
      if (focusListener == null)
      {
        focusListener = new FocusHandler();
        component.addFocusListener(focusListener);
      }
    }
  }

  NdField field;
  private Component component;
  NdFieldPart part;
  private KeyHandler keyListener;
  private FocusHandler focusListener;

  private void initId()
  {
    id = NdFieldPart.ID_UNSPECIFIED;
  }

  class FocusHandler
          implements FocusListener
  {
    public void focusLost(FocusEvent fe)
    {
      synchronized (NdFieldPartProxy.this)
      {
        if (field != null)
        {
          field.processFieldPartFocusEvent(part, fe);
        }
      }
    }

    public void focusGained(FocusEvent fe)
    {
      synchronized (NdFieldPartProxy.this)
      {
        if (field != null)
        {
          field.processFieldPartFocusEvent(part, fe);
        }
      }
    }
  }

  class KeyHandler
          implements KeyListener
  {
    public void keyTyped(KeyEvent e)
    {
      dispatchKeyEvent(e);
    }

    public void keyPressed(KeyEvent e)
    {
      dispatchKeyEvent(e);
    }

    private void dispatchKeyEvent(KeyEvent e)
    {
      // Events that another listener has already consumed are not forwarded, and this check runs
      // before the lock is taken.
      if (e.isConsumed())
      {
        return;
      }
      synchronized (NdFieldPartProxy.this)
      {
        if (field != null)
        {
          field.processFieldPartKeyEvent(part, e);
        }
      }
    }

    public void keyReleased(KeyEvent e)
    {
      dispatchKeyEvent(e);
    }
  }
}
