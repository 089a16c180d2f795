package COM.zenvenix.ui.fields;

import java.awt.Component;

/**
 * Class NdConfirmerControlImpl provides a partial implementation of an
 * NdConfirmerControl.  An example of how one
 * might be constructed is found in NdStdConfirmerControl.
 * <p>
 * Note that this class does not implement the setControlParent() method,
 * which must be implemented by descendent classes.
 *
 */
public abstract class NdConfirmerControlImpl extends NdConfirmerImpl implements NdConfirmerControl
{
  public static final String VERSION_ID = "$Revision: 1.2 $";

	private Component uiComponent;	//UI component.

	/**
	 * Leaves uiComponent null. setUIImplementation() must run before an unconfirmed confirmable is
	 * added, because that locks the confirmer and calls update().
	 */
	protected NdConfirmerControlImpl()
	{
		super();
	}

	/**
	 * Initializes the NdConfirmerControlImpl.  If a uiComponent is omitted,
	 * using one of the descendent-only constructors, a uiComponent
	 * needs to be specified using setUIImplementation() prior
	 * to using this object.
	 *
	 * @param uiComponent The UI component that the NdConfirmerControl is
	 * associated with.
	 */
	protected NdConfirmerControlImpl(Component uiComponent)
	{
		super();

		// uiComponent must not be null, since update() calls setVisible() on it.
		setUIImplementation(uiComponent);
	}

	protected synchronized void setUIImplementation(Component uiComponent)
	{
		this.uiComponent = uiComponent;

		// Starts hidden, matching the initial unlocked state of NdConfirmerImpl.
		update(false);
	}

 //Shows the UI component while locked, and hides it otherwise.
 protected synchronized void update(boolean locked)
 {
		// NdConfirmerImpl calls this only when the locked state flips, and setUIImplementation()
		// calls it once with false.
		if (locked)
			uiComponent.setVisible(true);
		else
			uiComponent.setVisible(false);
 }

	/**
	 * Returns the UI implementation for the NdConfirmerControl, or null
	 * if no such component exists.
	 *
	 * @return An element of the java.awt.Component class.
	 */
	public Component getUIImplementation()
	{
		return uiComponent;
	}

	/**
	 * Sets the parent of the NdConfirmerControlImpl.  This function is not
	 * defined here but must be supplied by descendent classes.
	 *
	 * @param parent The new parent.
	 */
	public abstract void setControlParent(NdFieldControlParent parent);
}
