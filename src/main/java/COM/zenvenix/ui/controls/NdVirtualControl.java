package COM.zenvenix.ui.controls;

/**
 * An interface that should be implemented by all controls that use
 * virtual and realized states.
 */

public interface NdVirtualControl
{

/**
 * Makes the control look like its realized state.
 */
void useRealizedState();

/**
 * Makes the control look like its virtual state.
 */
void useVirtualState();

/**
 * Resets the realized state.
 */
void resetRealizedState();

/**
 * Called so that a virtual container can pass its site focus
 * property to its children virtual components.
 */
void setSiteFocus(boolean status);

}
