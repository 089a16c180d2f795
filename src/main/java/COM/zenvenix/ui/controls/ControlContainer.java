/*
 * Holds container state: three NdControl slots and a children Vector. A clone gets its own Vector
 * holding the same child objects, so adding or removing children on one copy leaves the other's
 * list unchanged.
 */
package COM.zenvenix.ui.controls;

import java.util.Vector;

public class ControlContainer extends ControlState {

    NdControl primaryControl;
    NdControl secondaryControl;
    NdControl tertiaryControl;

    Vector children = new Vector();

    ControlContainer() {
    }
    public Object clone() {
        ControlContainer c = (ControlContainer) super.clone();
        c.children = (Vector) children.clone();
        return c;
    }
}
