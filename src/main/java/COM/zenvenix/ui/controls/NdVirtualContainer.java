package COM.zenvenix.ui.controls;

import java.awt.AWTEvent;
import java.awt.Component;

/**
 * An interface which provides methods for synchronizing a virtual
 * container with the events and actions of its child virtual
 * components.
 */

public interface NdVirtualContainer
{

/**
 * Starts an edit session of the current control.
 */
void startCurrentControlEdit();

/**
 * Ends an edit session of the current control.
 */
void endCurrentControlEdit();

/**
 * Checks whether a child of an {@link NdVirtualContainer} is the current
 * control.
 *
 * @param virtualComponent the {@link Component} to be tested for
 *        focus.
 * @return whether the virtualComponent is in focus.
 */
boolean isControlInFocus(Component virtualComponent);

/**
 * Checks whether a child of an {@link NdVirtualContainer} is within
 * its selection.
 *
 * @param virtualComponent the {@link Component} to be tested for
 *        selection.
 * @return whether the virtualComponent is in its selection state.
 */
boolean isControlInSelection(Component virtualComponent);

/**
 * Checks whether a child of an {@link NdVirtualContainer} is in edit mode.
 *
 * @param virtualComponent the {@link Component} to be tested for
 *        editing.
 * @return whether the virtualComponent is in its editing state.
 */
boolean isControlInEdit(Component virtualComponent);

/**
 * Processes an {@link AWTEvent} of the current control.
 *
 * @param event the {@link AWTEvent} to be processed.
 */
void processCurrentControlEvent(AWTEvent event);

/**
 * Processes an {@link AWTEvent} that was not consumed by the current
 * control.
 *
 * @param event the AWTEvent to be processed.
 */
void processCurrentControlUnusedEvent(AWTEvent event);

}
