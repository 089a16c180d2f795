package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.util.NdOrientStyle;

import java.awt.Color;
import java.awt.Image;

/**
  Base class for image controls holding a primary and a
  secondary image, a border color, an alignment and
  enabled, selected and pressed states.

  <p>The images are transient, as AWT images are not
  serializable in general.

  @see NdOrientStyle
  */

class NdImageControl extends ControlContainer
implements NdOrientStyle, java.io.Serializable
    {  
    int alignment;
    boolean enabled;
    boolean selected;
    boolean pressed;
    Color       borderColor = Color.black;
    transient Image            image = null;
    transient Image            secondaryImage = null;

  /**
    Writes the default fields, then each image that is serializable,
    each preceded by a flag telling whether the image follows.
    */

  private void writeImages(java.io.ObjectOutputStream stream)
    throws java.io.IOException
    {
    // Writes the non-transient fields first; the transient images are then written by hand. The
    // flags let the reader know whether each object follows.
    stream.defaultWriteObject();
    // An image that is not serializable is written as a false flag only, so after reading it stays
    // null.
    if (image instanceof java.io.Serializable)
      {
      stream.writeBoolean(true);
      stream.writeObject(image);
      }
    else
      stream.writeBoolean(false);

    if (secondaryImage instanceof java.io.Serializable)
      {
      stream.writeBoolean(true);
      stream.writeObject(secondaryImage);
      }
    else stream.writeBoolean(false);
    }

  /**
    Reads what writeImages() wrote.
    */

  private void readImages(java.io.ObjectInputStream stream)
    throws java.io.IOException, ClassNotFoundException
    {
    stream.defaultReadObject();
    // Must mirror writeImages() exactly: the flag, then the object, with the primary image before
    // the secondary one.
    if (stream.readBoolean())
      image = (Image) stream.readObject();
    if (stream.readBoolean())
      secondaryImage = (Image) stream.readObject();
    }

  private void writeObject(java.io.ObjectOutputStream stream)
    throws java.io.IOException
    {
    writeImages(stream);
    }

  private void readObject(java.io.ObjectInputStream stream)
    throws java.io.IOException, ClassNotFoundException
    {
    readImages(stream);
    }
  }  // End NdImageControl
