/*
 * Range control state defaulting to a 0 to 100 range with value 0, step 1 and page size 20.
 */
package COM.zenvenix.ui.controls;

class RangeState extends ControlState {
    int minimum;
    int pageSize;
    boolean enabled;
    int maximum;
    int value;
    int step;

    RangeState() {
        minimum = 0;
        pageSize = 20;
        enabled = true;
        maximum = 100;
        value = 0;
        step = 1;
    }
}
