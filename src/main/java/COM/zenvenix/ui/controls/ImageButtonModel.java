/*
 * Holds a button's spacing, layout values, label texts and four images, and serializes them by
 * hand. The images are transient, so writeObject and readObject pass to writeImages and
 * readImages. These write and read each image behind a boolean flag, in the fixed order up, down,
 * hover, selected. The two orders must match exactly.
 */
package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.base.NdConstants;

import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

class ImageButtonModel extends ControlState implements
                              NdConstants, Serializable
{

int gapX;
int gapY;
int padding;
int layoutMode;
boolean visible;
int count;
String label;
String caption;
int index;
transient Image upImage;
transient Image downImage;
String upName;
String downName;
transient Image hoverImage;
transient Image selectedImage;
NdButtonGroup group;
transient int imageState;
transient boolean imagesLoaded;

ImageButtonModel()
{
    label = "";
    gapX = 2;
    gapY = 3;
    layoutMode = 2;
    visible = true;
    count = 1;
    imageState = 1;
    imagesLoaded = false;
}

/*
 * Writes the default fields, then each image preceded by a flag telling
 * whether it could be serialized.
 */

private void writeImages(java.io.ObjectOutputStream out)
                                 throws IOException
{
    out.defaultWriteObject();
    // An image that is not Serializable is skipped and only a false flag is written. After
    // reading, that image stays null, because transient fields come back with default values.
    if (upImage instanceof Serializable) {
        out.writeBoolean(true);
        out.writeObject(upImage);
    } else {
        out.writeBoolean(false);
    }
    if (downImage instanceof Serializable) {
        out.writeBoolean(true);
        out.writeObject(downImage);
    } else {
        out.writeBoolean(false);
    }
    if (hoverImage instanceof Serializable) {
        out.writeBoolean(true);
        out.writeObject(hoverImage);
    } else {
        out.writeBoolean(false);
    }
    if (selectedImage instanceof Serializable) {
        out.writeBoolean(true);
        out.writeObject(selectedImage);
    } else {
        out.writeBoolean(false);
    }
}

private void readImages(java.io.ObjectInputStream in)
         throws IOException, ClassNotFoundException
{
    in.defaultReadObject();
    // Each true flag is followed by exactly one image object in the stream, so reading a flag out
    // of order would misread every later value.
    if (in.readBoolean()) {
        upImage = (Image)in.readObject();
    }
    if (in.readBoolean()) {
        downImage = (Image)in.readObject();
    }
    if (in.readBoolean()) {
        hoverImage = (Image)in.readObject();
    }
    if (in.readBoolean()) {
        selectedImage = (Image)in.readObject();
    }
    // The constructor does not run during deserialization, so the transient state fields are reset
    // here to the constructor's values.
    imageState = 1;
    imagesLoaded = false;
}

private void writeObject(ObjectOutputStream out) throws IOException
{
    writeImages(out);
}

private void readObject(ObjectInputStream in)
         throws IOException, ClassNotFoundException
{
    readImages(in);
}

}
