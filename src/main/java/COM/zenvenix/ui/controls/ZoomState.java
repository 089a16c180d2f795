/*
 * Zoom state starting at level 1 and scale 1.0, with origin and anchor points at 0,0.
 */
package COM.zenvenix.ui.controls;

import java.awt.Point;
import java.io.Serializable;

class ZoomState extends ControlState implements Serializable
{

int level;
int steps;
Point origin;
Point anchor;
float scale;

ZoomState()
{
    level = 1;
    origin = new Point();
    anchor = new Point();
    scale = 1.0f;
}

}
