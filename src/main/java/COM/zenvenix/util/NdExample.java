package COM.zenvenix.util;

import COM.zenvenix.ui.controls.NdControl;
import COM.zenvenix.ui.controls.NdLabel;
import COM.zenvenix.ui.util.NdImageMaker;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/**
 * Abstract base class for the example applets
 * and stand-alone applications.
 *
 */
public abstract class NdExample
  extends java.applet.Applet
{
  public static final String VERSION_ID =
    "$Revision: 1.21.2.1 $";

  /**
   * Creates the graphical logo to be displayed
   * as part of the standard example layout.
   */
  private Image createLogoImage(Component c) {
    NdImageMaker imgMaker = new NdImageMaker();
    imgMaker.setDimensions(48, 20);
    imgMaker.setColor('=', Color.black);
    imgMaker.setColor('|', Color.black);
    imgMaker.setColor('>', Color.red);
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    imgMaker.setPixels("");
    return imgMaker.createImage(c);
  }

  /**
   * Returns the shorter "friendly" name of an <code>NdExample</code>.
   */
  private static String getShortName(NdExample demo) {
    String name = demo.getExampleName();
    int atPos = name.indexOf('@');
    int copyPos = name.indexOf("Copyright");
    int pos = atPos < copyPos? atPos: copyPos;
    String shortName;
    if (pos > 0)
      shortName = name.substring(0, pos);
    else
      shortName = name;
    return shortName;
  }

  /**
   * Example application-specific initialization. This method
   * is called after the standard header of the example
   * is in place, so just focus on laying out your part.
   *
   * @param contentPanel   On entry, the content panel provided by this
   *                       <code>NdExample</code> for the subclass to use.
   */
  protected abstract void init(Panel contentPanel);

  /**
   * Returns the name of the particular example.
   */
  protected abstract String getExampleName();

  /**
   * Called by the browser
   * or Applet Viewer to inform this applet that it has
   * been loaded into the system. It is always called before
   * the first time that the <code>start</code> method is called.
   *
   * This <code>init</code> method is <em>final</em>, because don't want to
   * be confused by the fact that we also define an <code>init</code> for
   * subclasses, which is called from this <code>init</code> after a simple
   * graphical framework for the example has been set up.
   *
   */
  public final void init() {
    if (initialized)
      return;

    // Instantiating this label only succeeds with JDK 1.1 event support
    CheckLabel checkLabel = null;
    try {
      checkLabel = new CheckLabel();
    }
    catch (Throwable t) {
      checkLabel = null;
      System.out.println("Sorry, full JDK 1.1 support doesn't " +
        "seem to be available:");
      t.printStackTrace();
    }
    if (checkLabel == null) {
      setLayout(new BorderLayout());
      Component msgComp = new Label("Sorry, full JDK 1.1 support or " +
        "later required!");
      msgComp.setFont(new Font("Helvetica", Font.BOLD, 14));
      add(msgComp, "Center");
      validate();
      return;
    }
    GridBagLayout gB = new GridBagLayout();
    GridBagConstraints gC = new GridBagConstraints();
    NdControl ndLabel;
    NdControl shortNameLabel;
    gC.insets = new Insets(0, 4, 4, 5);
    gC.gridwidth = GridBagConstraints.REMAINDER;
    gC.weightx = 1.0;
    gC.fill = GridBagConstraints.BOTH;
    setLayout(gB);
    setBackground(Color.lightGray);

    Panel p = new Panel();
    p.setLayout(new BorderLayout());
    ndLabel = new NdLabel("Sample Labs");
    ((NdLabel) ndLabel).setImage(createLogoImage(this));
    ndLabel.setBackground(Color.lightGray);
    ndLabel.setForeground(Color.black);
    ndLabel.setFont(new Font("Dialog", Font.BOLD, 14));
    p.add(ndLabel, "West");
    shortNameLabel = new NdLabel("    " + getShortName(this));
    shortNameLabel.setBackground(Color.lightGray);
    shortNameLabel.setForeground(Color.black);
    shortNameLabel.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 14));
    p.add(shortNameLabel, "Center");
    p.setBackground(Color.black);
    p.validate();
    add(p, gC);

    // With most of our base stuff laid out, let subclasses
    // create their particular content
    contentPanel = new Panel();
    contentPanel.setBackground(Color.lightGray);
    init(contentPanel);
    gC.weighty = 1.0;
    add(contentPanel, gC);
    
    validate();

    initialized = true;
  }
  
  private boolean initialized = false;
  private Panel contentPanel;
  
  public static void realMain(NdExample demo) {
    NdExampleFrame f = new NdExampleFrame(getShortName(demo));
    demo.init();
    f.add(demo, "Center");
    f.pack();
    // Make sure the frame isn't bigger than reasonable
    Dimension size = f.getSize();
    if (size.width > 800 || size.height > 600) {
      if (size.width > 800)
        size.width = 800;
      if (size.height > 600)
        size.height = 600;
      f.setSize(size.width, size.height);
      f.validate();
    }
    f.show();
    mainFrame = f;
  }
  
  public static void realMain(NdExample demo, int width, int height) {
    realMain(demo);
    mainFrame.setSize(width, height);
  }
  
  
  private static Frame mainFrame;
  
  protected NdExample() {}
  
  /**
   * An unusual sort of <code>Label</code> that only gets instantiated
   * when full JDK 1.1 support is available. 
   */
  private class CheckLabel
    extends Label
  {
    CheckLabel() {
      enableEvents(0);
    }
  }
}
