package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdGfxConstants;
import COM.zenvenix.ui.util.UiFonts;

import java.awt.Image;

class LabelControlState extends ControlState implements NdGfxConstants
{

int borderStyle;
String text;
Image image;
int gap;
Image pressedImage;
Image hoverImage;
boolean selected;


LabelControlState()
{
    super();
    // Labels default to the bold font from UiFonts. The text is empty and there are no extra
    // images.
    font = UiFonts.getBoldFont();
    text = "";
    borderStyle = 2;
    selected = false;
    pressedImage = null;
    hoverImage = null;
}

}
