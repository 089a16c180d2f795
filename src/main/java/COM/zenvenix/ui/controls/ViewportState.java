/*
 * Viewport state built on ControlContainer: expanded, scroll policy 2, no view yet, preferred size
 * 300 by 200.
 */
package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdConstants;

import java.awt.Component;
import java.awt.Dimension;

class ViewportState extends ControlContainer implements NdConstants {
    boolean expanded = true;
    int scrollPolicy;
    Dimension preferredSize = new Dimension(300, 200);
    Component view;

    ViewportState() {
        scrollPolicy = 2;
        view = null;
    }
}
