package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdGfxConstants;
import COM.zenvenix.ui.util.FontCache;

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
    // Labels default to the bold font from FontCache. The text is empty and there are no extra
    // images.
    font = FontCache.getBoldFont();
    text = "";
    borderStyle = 2;
    selected = false;
    pressedImage = null;
    hoverImage = null;
}

}
