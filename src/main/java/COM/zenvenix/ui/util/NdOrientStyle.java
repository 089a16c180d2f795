package COM.zenvenix.ui.util;

/**
 * Marks the controls and styles that are laid out along an orientation
 * (the ORIENT_* values of NdTreeGraph).
 *
 */

public interface NdOrientStyle
{
}
