package COM.zenvenix.ui.controls;

import COM.zenvenix.ui.util.NdImageMaker;
import COM.zenvenix.ui.util.NdOrientStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 * A Graph node is a composite control that renders either node text or a component, and contains a button that is used
 * to expand and contract the node's children.
 */
public class NdGraphNode extends NdComposite implements NdOrientStyle {
   // Toggle button at the left or the right of the render control.
   private NdButton toggleButton;

   // Label that is used as the default render control.
   private NdLabel label;

   // Render control that is shown in NdGraphNode. Can be either label, or any other control.
   private NdControl control;

   // Bounds of the button and the control, kept between reshapes.
   private Rectangle buttonBounds;
   private Rectangle controlBounds;

   // Shared default images, one expand and one contract image per orientation.
   private static Image orientation0ExpandImage;
   /**
    * All eight defaults are static, so every NdGraphNode shares them. Each is created on first use
    * in stateChanged() and never replaced.
    */
   private static Image orientation2ExpandImage;
   private static Image orientation3ExpandImage;
   private static Image orientation1ExpandImage;
   private static Image orientation2ContractImage;
   private static Image orientation0ContractImage;
   private static Image orientation1ContractImage;
   private static Image orientation3ContractImage;

   /**
    * Update the toggle button image after a state change. Images set by the user take precedence over the shared
    * default images.
    */
   public void stateChanged() {
      // Continue processing.
      super.stateChanged();

      // Get the current orientation.
      int orientation = getOrientation();

      // Without children the button shows no image.
      if (!hasChildren()) {
         // The button stays in this state until children are set, because setHasChildren() removes
         // it from the node anyway.
         toggleButton.setImage(null);

         // No more to do here.
         return;
      }

      // Local objects.
      Image expandImage;
      Image contractImage;

      // The user images apply to every orientation. The defaults are picked per orientation, and
      // any value other than 0, 1 or 2 takes the orientation 3 images.
      if (orientation == 0) {

         // ExpandImage holds the image for "expanded" state.
         expandImage = getExpandImage();

         // Fall back to the default image.
         if (expandImage == null) {

            // Let's make sure we have a cached image for this orientation.
            if (orientation0ExpandImage == null)
               orientation0ExpandImage = NdImageMaker.createImage(7, this);

            // The first node that needs this image passes itself to createImage. All later nodes
            // reuse the result.
            expandImage = orientation0ExpandImage;
         }

         // Find a similar way for the contract image.
         contractImage = getContractImage();

         // Do we have a contract image?
         if (contractImage == null) {

            // Do we have a cached image?
            if (orientation0ContractImage == null)
               orientation0ContractImage = NdImageMaker.createImage(6, this);

            // Orientation 2 uses the same image codes as orientation 0 with expand and contract
            // swapped, and orientation 3 does the same with orientation 1.
            contractImage = orientation0ContractImage;
         }
      }

      else if (orientation == 1) {
         expandImage = getExpandImage();

         if (expandImage == null) {
            if (orientation1ExpandImage == null)
               orientation1ExpandImage = NdImageMaker.createImage(5, this);

            expandImage = orientation1ExpandImage;
         }

         contractImage = getContractImage();

         if (contractImage == null) {
            if (orientation1ContractImage == null)
               orientation1ContractImage = NdImageMaker.createImage(4, this);

            contractImage = orientation1ContractImage;
         }
      }

      else if (orientation == 2) {
         expandImage = getExpandImage();

         if (expandImage == null) {
            if (orientation2ExpandImage == null)
               orientation2ExpandImage = NdImageMaker.createImage(6, this);

            expandImage = orientation2ExpandImage;
         }

         contractImage = getContractImage();

         if (contractImage == null) {
            if (orientation2ContractImage == null)
               orientation2ContractImage = NdImageMaker.createImage(7, this);

            contractImage = orientation2ContractImage;
         }
      }

      // Any other orientation.
      else {
         expandImage = getExpandImage();

         if (expandImage == null) {
            if (orientation3ExpandImage == null)
               orientation3ExpandImage = NdImageMaker.createImage(4, this);

            expandImage = orientation3ExpandImage;
         }

         contractImage = getContractImage();

         if (contractImage == null) {
            if (orientation3ContractImage == null)
               orientation3ContractImage = NdImageMaker.createImage(5, this);

            contractImage = orientation3ContractImage;
         }
      }

      // Check whether we're expanded
      if (isExpanded())
         toggleButton.setImage(contractImage);
      else
         toggleButton.setImage(expandImage);
   }

   /**
    * Create the toggle button, attach its listener and use the label as the render control.
    */
   public NdGraphNode() {
      // Replace the state object with one that holds the node's images and flags.
      activeState = new NdImageControl();

      // Create the graph node button including a listener for the expand and
      // contract action.
      toggleButton = new NdButton();
      toggleButton.addActionListener(new ToggleListener());

      toggleButton.setSiteFocused(true);

      // We always need a label since it holds the text that will be shown.
      // Default control is the label.
      label = new NdLabel();

      // The control must be set before setComponent(), because setControl() first removes the
      // current control.
      control = label;

      // Allocate area for the button and control so we don't need to re-create
      // it for each reshape.
      buttonBounds = new Rectangle();
      // These are allocated here and only changed in place by reshape(), so they must exist before
      // the first reshape.
      controlBounds = new Rectangle();

      // Start with the label as the only control; the button is added when
      // the node gets children.
      setComponent(control);

      // Make sure the focus goes to the render control.
      setFocusControl(control);
   }

   /**
    * Return the border color.
    */
   public Color getBorderColor() {
      // The node keeps its state in NdImageControl fields under other names: image is the expand
      // image, secondaryImage the contract image, alignment the orientation, enabled the expanded
      // flag, pressed the overview flag and selected the has-children flag.
      return ((NdImageControl) activeState).borderColor;
   }

   /**
    * Set the border color.
    *
    * @param borderColor
    *           the color of this NdGraphNode's rectangle border.
    */
   public synchronized void setBorderColor(Color borderColor) {
      ((NdImageControl) activeState).borderColor = borderColor;

      // The image does not depend on the border color, but stateChanged() also runs the superclass
      // update.
      stateChanged();
   }

   /**
    * Return the image shown on the button while the node is contracted.
    */
   public Image getExpandImage() {
      return ((NdImageControl) activeState).image;
   }

   /**
    * Set the image shown on the button while the node is contracted.
    *
    * @param expandImage
    *           the new expand image; null uses the default image.
    */
   public synchronized void setExpandImage(Image expandImage) {
      ((NdImageControl) activeState).image = expandImage;

      // Update the button image.
      stateChanged();
   }

   /**
    * Return the image shown on the button while the node is expanded.
    */
   public Image getContractImage() {
      return ((NdImageControl) activeState).secondaryImage;
   }

   /**
    * Set the image shown on the button while the node is expanded.
    *
    * @param contractImage
    *           the new contract image; null uses the default image.
    */
   public synchronized void setContractImage(Image contractImage) {
      ((NdImageControl) activeState).secondaryImage = contractImage;

      // Update the button image.
      stateChanged();
   }

   /**
    * Get the orientation flag. The orientation flag indicates the relative position of the render control with respect
    * to the expand button (toggle button).
    *
    * @return the alignment (orientation)
    */
   public int getOrientation() {
      // There is no range check. Values other than 0 to 3 take the orientation 3 images in
      // stateChanged().
      return ((NdImageControl) activeState).alignment;
   }

   /**
    * Set the orientation of the NdGraphNode button relative to the render control. Orientations 2 and 3 put the button
    * left of the control, the others right of it.
    *
    * @param alignment
    *           the button orientation relative to the control.
    */
   public synchronized void setOrientation(int alignment) {
      ((NdImageControl) activeState).alignment = alignment;

      // The alignment affects which image should be displayed.
      stateChanged();
   }

   /**
    * Return the expand/contract state of the NdGraphNode.
    */
   public boolean isExpanded() {
      // The expanded flag lives in the enabled field, so it does not enable or disable the node.
      return ((NdImageControl) activeState).enabled;
   }

   /**
    * Set the flag for whether the node is expanded or not. You must call <code>setHasChildren(true)</code> to make the
    * node display its expand/contract button.
    *
    * @param expanded
    *           if true, the node is marked as expanded; otherwise, marked as contracted.
    */
   public synchronized void setExpanded(boolean expanded) {
      ((NdImageControl) activeState).enabled = expanded;

      // The state decides which image we use.
      stateChanged();
   }

   /**
    * Return true if the node is in overview mode, which means that the node does not draw its contents, but only fills
    * its interior with the background color and draws its border.
    */
   public boolean isInOverview() {
      return ((NdImageControl) activeState).pressed;
   }

   /**
    * Set the flag for overview mode, which means that the node does not draw its contents, but only fills its interior
    * with the background color and draws its border.
    */
   public synchronized void setInOverview(boolean contentHidden) {
      ((NdImageControl) activeState).pressed = contentHidden;

      // Overview mode only changes what draw() does; the refresh comes from the superclass
      // stateChanged().
      stateChanged();
   }

   /**
    * Return true if the NdGraphNode is marked as having children.
    */
   public boolean hasChildren() {
      // Using the selected state.
      return ((NdImageControl) activeState).selected;
   }

   /**
    * Mark a node as having children.
    *
    * @param hasChildren
    *           if true, the NdGraphNode shows its toggle button; otherwise, the button is removed.
    */
   public synchronized void setHasChildren(boolean hasChildren) {
      // Nothing changes.
      if (((NdImageControl) activeState).selected == hasChildren)
         return;

      // Save.
      ((NdImageControl) activeState).selected = hasChildren;

      // add and remove are overridden to do nothing, so use the superclass.
      if (hasChildren)
         super.add(toggleButton);

      // None - just remove the button.
      else
         super.remove(toggleButton);

      // Keep the focus on the render control.
      setFocusControl(control);

      // The button has just been added or removed, so refresh its image. Without children,
      // stateChanged() clears the image.
      stateChanged();
   }

   /**
    * Return the default size when there is no explicit size set.
    *
    * @return default preferred NdGraphNode size in AWT coordinates.
    */
   public Dimension getDefaultPreferredSize() {
      // This is used only when no explicit size is set. The layout below reserves 19 of these 85
      // pixels for the button.
      return new Dimension(85, 25);
   }

   /**
    * Return true if the NdGraphNode can receive the focus.
    *
    * @return true, which indicates that NdGraphNode can receive the focus.
    */
   public boolean isFocusTraversable() {
      return true;
   }

   /**
    * Draw the NdGraphNode and its border. In overview mode only the interior is filled with the background color;
    * otherwise the contents are drawn normally.
    *
    * @param g
    *           the graphics context.
    * @param r
    *           the rectangle that delimits the paintable surface of NdGraphNode.
    */
   public void draw(Graphics g, Rectangle r) {
      // Get the size.
      Dimension size = getSize();

      // Both branches end with the border. Overview only replaces the contents, leaving a 1-pixel
      // ring for the border.
      if (isInOverview()) {
         // Fill the interior with the background color.
         g.setColor(getBackground());

         // Fill inside the border.
         g.fillRect(1, 1, size.width - 2, size.height - 2);
      }

      // Do normal drawing.
      else
         super.draw(g, r);

      // Square border.
      g.setColor(getBorderColor());
      // The last pixel is size minus 1. For 85x25 the border covers x 0..84 and y 0..24.
      g.drawRect(0, 0, size.width - 1, size.height - 1);
   }

   /**
    * Adding controls explicitly is ignored; use setControl() instead.
    *
    * @param comp
    *           control to add to this NdGraphNode.
    */
   public void add(NdControl comp) {
   }

   /**
    * Removing controls explicitly is ignored; use setControl() instead.
    *
    * @param comp
    *           control to remove from this NdGraphNode.
    */
   public void remove(NdControl comp) {
   }

   /**
    * Return the button that we use to expand and contract the children.
    *
    * @return the toggle button of this NdGraphNode.
    */
   public NdButton getButton() {
      return toggleButton;
   }

   /**
    * Set the single control that NdGraphNode will show instead of the label.
    *
    * @param comp
    *           an NdControl component that NdGraphNode will use to render; null restores the label.
    */
   public synchronized void setControl(NdControl comp) {
      // Clean up first.
      super.remove(control);

      // Use null to reset to just the label.
      if (comp != null) {
         // The superclass add is needed here because this class's add() does nothing.
         super.add(comp);

         control = comp;
      }

      else {
         // The label is kept at all times, so its settings are preserved.
         super.add(label);

         // The label object is reused, so text and image set earlier through setText() and
         // setImage() come back with it.
         control = label;
      }

      // Keep the focus on the render control.
      setFocusControl(control);
   }

   /**
    * Access the control that this NdGraphNode shows; the label unless another control was set.
    *
    * @return the control component of NdGraphNode.
    */
   public NdControl getControl() {
      return control;
   }

   /**
    * Access the label that NdGraphNode keeps, even if another control is set later.
    *
    * @return the NdLabel used for internal rendering.
    */
   public NdLabel getLabel() {
      return label;
   }

   /**
    * Access the control that this NdGraphNode shows.
    *
    * @return the render control of NdGraphNode.
    */
   public NdControl getComponent() {
      return getControl();
   }

   /**
    * Set the single control that NdGraphNode will show.
    *
    * @param comp
    *           an NdControl component that NdGraphNode will use to render.
    */
   public void setComponent(NdControl comp) {
      setControl(comp);
   }

   /**
    * Set the text of the label.
    *
    * @param text
    *           the new text.
    */
   public void setText(String text) {
      label.setText(text);
   }

   /**
    * Return the text of the label.
    */
   public String getText() {
      return label.getText();
   }

   /**
    * Set the image of the label.
    *
    * @param image
    *           the new image.
    */
   public void setImage(Image image) {
      label.setImage(image);
   }

   /**
    * Return the image of the label.
    */
   public Image getImage() {
      return label.getImage();
   }

   /**
    * Reshape the object for the new size and position.
    *
    * @param mx
    *           the new x position.
    * @param my
    *           the new y position.
    * @param wid
    *           the new width.
    * @param ht
    *           the new height.
    */
   public synchronized void reshape(int mx, int my, int wid, int ht) {
      // The superclass runs first so that getBounds() returns the new size.
      super.reshape(mx, my, wid, ht);

      // Our size.
      Rectangle bounds = getBounds();
      // getBounds() is in parent coordinates. The child bounds are relative to this node, so the
      // origin is reset to 0,0.
      bounds.y = 0;
      bounds.x = 0;

      // Get our layout orientation.
      int alignment = getOrientation();

      // Without children there is no button.
      boolean hasChildren = hasChildren();

      // Location inside us.
      controlBounds.x = bounds.x + 1;
      controlBounds.y = bounds.y + 1;
      // The control starts at y 1. For a height of 25 it covers y 1..24.
      controlBounds.height = bounds.height - 1;

      // Without children the control takes the whole area.
      if (!hasChildren) {
         controlBounds.width = bounds.width - 1;
         // A zero-size button is still given its bounds below, even though it is not added to the
         // node.
         buttonBounds.width = 0;
         buttonBounds.height = 0;
      }

      else {
         // Button on the left: move the control right of it.
         if (alignment == 2 || alignment == 3)
            controlBounds.x = controlBounds.x + 19;

         // The width is anything else in the area.
         if (bounds.width > 20)
            controlBounds.width = bounds.width - 20;
         else
            controlBounds.width = 0;

         // Button on the right of the control.
         if (alignment == 0 || alignment == 1)
            buttonBounds.x = controlBounds.x + controlBounds.width;

         // Else, button on the left.
         else
            buttonBounds.x = bounds.x + 1;

         // Set the width.
         if (bounds.width > 19)
            buttonBounds.width = 19;
         else
            buttonBounds.width = bounds.width - 1;

         // Same vertical extent as the control.
         buttonBounds.y = controlBounds.y;
         // For width 85 with orientation 0 or 1, the control spans x 1..65 and the button x
         // 66..84. With 2 or 3, the button spans x 1..19 and the control x 20..84. At width 15,
         // the control width is 0 and the button width is 14.
         buttonBounds.height = controlBounds.height;
      }

      // Set the actual bounds.
      toggleButton.setBounds(buttonBounds);
      // The control gets its bounds after the button, and these Rectangles are reused on every
      // call.
      control.setBounds(controlBounds);
   }

   /**
    * Pass unconsumed keyboard input on to the toggle button when the node has children.
    *
    * @param event
    *           the KeyEvent received.
    */
   public void processKeyEvent(KeyEvent event) {
      // The node and the render control handle the key first. Only an unconsumed key reaches the
      // toggle button, and only while it is part of the node.
      super.processKeyEvent(event);

      // If consumed, we're done.
      if (event.isConsumed())
         return;

      // Use the button.
      if (hasChildren())
         dispatchControlEvent(toggleButton, event);
   }

   /**
    * Listens to the button on the graph node and toggles the expanded state.
    */
   class ToggleListener implements ActionListener, Serializable {
      /**
       * Invert the expanded state.
       *
       * @param evt
       *           the ActionEvent of the toggle button.
       */
      public void actionPerformed(ActionEvent evt) {
         // Save the new expanded state.
         setExpanded(!isExpanded());

         // Indicate.
         postActionEvent();
      }
   }
}
