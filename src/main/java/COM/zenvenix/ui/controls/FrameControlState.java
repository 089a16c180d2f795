/*
 * Extends ControlState with per-side colors, widths and styles, border settings, a title, a
 * background image, grid counts and interaction flags, which the constructor gives starting
 * values.
 */
package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdConstants;

import java.awt.Color;
import java.awt.Image;

class FrameControlState extends ControlState implements NdConstants {
    Color topColor;
    int topWidth;
    int topStyle;
    Color bottomColor;
    int bottomWidth;
    int bottomStyle;
    Color leftColor;
    int leftWidth;
    int leftStyle;
    int rightWidth;
    Color rightColor;
    int rightStyle;
    Color topBorderColor;
    Color leftBorderColor;
    Color bottomBorderColor;
    int topBorderType;
    int leftBorderType;
    int bottomBorderType;
    int rightBorderType;
    String title;
    int titleStyle;
    /**
     * The clone inherited from ControlState copies this reference, so a clone shares the same
     * image.
     */
    Image backgroundImage;
    int columns;
    int rows;
    int gap;
    /**
     * Unlike the visible and enabled flags, focusable starts false.
     */
    boolean focusable = false;
    boolean hovered;
    boolean enabled = true;
    boolean pressed;
    boolean editable;
    int state;

    /**
     * Defaults are 1 column, 3 rows, editable, and state 0. The focusable and enabled initializers
     * run before this body.
     */
    FrameControlState() {
        columns = 1;
        rows = 3;
        editable = true;
        state = 0;
    }
}
