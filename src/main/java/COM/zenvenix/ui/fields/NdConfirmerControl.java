package COM.zenvenix.ui.fields;

import java.awt.Component;

/**
 * Interface NdConfirmerControl defines an interface that must be supported
 * by a control that is an NdConfirmer and reflects the locked (i.e. "unconfirmed")
 * state of its NdConfirmables in a UI component.
 *
 */
public interface NdConfirmerControl extends NdConfirmer, NdFieldControlChild
{
	/**
	 * Returns the UI implementation for the control, or null
	 * if no such component exists.
	 *
	 * @return An element of the java.awt.Component class.
	 */
	Component getUIImplementation();
}
