/*
 * Wraps a single text component field part in a field and sizes that field around it. The
 * constructor runs initComponent after the superclass constructor. initComponent asks the subclass
 * for the part through createFieldPart, keeps the part's UI implementation as textComponent, adds
 * the part and installs a standard confirmer control. Most accessors pass straight through to
 * textComponent, and the ones that change layout then call validate and redraw. The size setters
 * turn an outer field size into the text component's size by taking off the border overhead and
 * the margins and border thicknesses from the field style, and setColumns does the reverse.
 */
package COM.zenvenix.ui.fields;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Locale;

/**
 * <p>Provides implementation support for fields that use <code>NdTextComponent</code> field
 * parts to display their values.</p>
 */
public abstract class NdTextComponentFieldImpl extends NdFieldImpl {
    
    /**
     * Null until initComponent runs, so any method that can be reached before that point must
     * check it first.
     */
    private NdTextComponent textComponent;
    
    /**
     * A constant string containing the CVS Revision ID.
     */
    public static final String VERSION_ID = "$Revision: 1.3.2.9 $";

    public synchronized NdTextBorderStyle getTextBorderStyle() {
        return textComponent.getTextBorderStyle();
    }
    
    public synchronized void setImagePlacement(int imagePlacement) {
        textComponent.setImagePlacement(imagePlacement);
        validate();
        redraw();
    }

    /**
     * The null check lets the background be set before initComponent has assigned textComponent,
     * for example while the superclass is still being built. The field then gets the same colour
     * itself.
     */
    public void setBackground(Color background) {
        if (textComponent != null) {
            textComponent.setBackground(background);
        }
        super.setBackground(background);
    }

    public synchronized boolean isNoFocusTextBorderEnabled() {
        return textComponent.isNoFocusTextBorderEnabled();
    }

    public synchronized int getImagePlacement() {
        return textComponent.getImagePlacement();
    }
    
    public synchronized void setTextBorderEnabled(boolean enabled) {
        textComponent.setTextBorderEnabled(enabled);
    }

    public synchronized void setFocusTextBorderEnabled(boolean enabled) {
        textComponent.setFocusTextBorderEnabled(enabled);
    }

    /**
     * Guarded like setBackground, so the locale can be set before the text component exists.
     */
    public void setLocale(Locale locale) {
        if (textComponent != null) {
            textComponent.setLocale(locale);
        }
        super.setLocale(locale);
    }
    
    /**
     * No field-level check is applied here, so every value counts as valid.
     */
    public boolean checkValidity() {
        return true;
    }

    /**
     * Also called from initComponent, which assigns textComponent first, because getColumns below
     * reads it.
     */
    public synchronized void setConfirmerControl(NdConfirmerControl control) {
        super.setConfirmerControl(control);
        
        // Restore the width of the editable area
        int columns = getColumns();
        // A column count of -1 means none was set, so the width is kept. Otherwise setColumns
        // rebuilds the field's preferred width from the columns, with the current overheads added.
        if (columns != -1) {
            setColumns(columns);
        }
    }

    /**
     * The font goes to the text component before the field. Relayout happens only once the
     * component exists, which skips it during construction.
     */
    public synchronized void setFont(Font font) {
        if (textComponent != null) {
            textComponent.setFont(font);
        }
        super.setFont(font);
        if (textComponent != null) {
            validate();
            redraw();
        }
    }
    
    public synchronized boolean isTextBorderEnabled() {
        return textComponent.isTextBorderEnabled();
    }
    
    public synchronized boolean isFocusTextBorderEnabled() {
        return textComponent.isFocusTextBorderEnabled();
    }

    public synchronized void setContentsAlignment(int alignment) {
        // Leaves early when the alignment is unchanged, which avoids rebuilding the layout for
        // nothing.
        if (alignment == getContentsAlignment()) {
            return;
        }
        textComponent.setContentsAlignment(alignment);
        
        // Set gridbag constraints in the enclosing field as well
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipadx = 0;
        gridBagConstraints.ipady = 0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        // The column index is read before the part is removed below.
        gridBagConstraints.gridx = getFieldPartCount();
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        // Alignments 1-3 anchor on the middle row, 4-6 at the top and 7-9 at the
        // bottom, each as left, center and right
        switch (alignment) {
            case 1: {
                gridBagConstraints.weightx = 0.0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                break;
            }
            case 2: {
                // The very large weight makes this cell take all the spare width, so the anchor
                // can move the part within it. The left alignments keep weight 0 and stay at the
                // left edge.
                gridBagConstraints.weightx = 100000.0;
                gridBagConstraints.anchor = GridBagConstraints.CENTER;
                break;
            }
            case 3: {
                // With alignment 3, the cell takes the spare width and EAST pushes the part to its
                // right side.
                gridBagConstraints.weightx = 100000.0;
                gridBagConstraints.anchor = GridBagConstraints.EAST;
                break;
            }
            case 4: {
                gridBagConstraints.weightx = 0.0;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                break;
            }
            case 5: {
                gridBagConstraints.weightx = 100000.0;
                gridBagConstraints.anchor = GridBagConstraints.NORTH;
                break;
            }
            case 6: {
                gridBagConstraints.weightx = 100000.0;
                gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
                break;
            }
            case 7: {
                gridBagConstraints.weightx = 0.0;
                gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
                break;
            }
            case 8: {
                gridBagConstraints.weightx = 100000.0;
                gridBagConstraints.anchor = GridBagConstraints.SOUTH;
                break;
            }
            case 9: {
                gridBagConstraints.weightx = 100000.0;
                gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
                break;
            }
        }
        
        // Constraints are fixed when a part is added, so the part is removed and added again to
        // apply the new anchor and weight.
        NdFieldPart fieldPart = getFieldPart(0);
        removeFieldPart(fieldPart);
        addFieldPart(fieldPart, gridBagConstraints);
        
        validate();
        redraw();
    }
    
    public synchronized int getContentsAlignment() {
        return textComponent.getContentsAlignment();
    }
    
    /**
     * <p>Handles an invalid entry.  This implementation does nothing.</p>
     */
    public void processInvalidEntry() {
    }

    public synchronized void setPreferredWidth(int width) {
        // A width of -1 clears the text component's preferred width instead of computing one.
        if (width != -1) {
            
            // Compute the amount of width assigned to the textComponent
            int textWidth = width;
            
            // Subtract the outer border
            textWidth -= getBorderOverhead();
            
            // Subtract the field parts panel margin and border
            NdFieldStyle fieldStyle = getStyle();
            Insets fieldPartsMargin = fieldStyle.getFieldPartsPanelInnerMargin();
            int fieldPartsBorderThickness = fieldStyle.getFieldPartsPanelBorderThickness();
            textWidth -= fieldPartsMargin.left;
            textWidth -= fieldPartsMargin.right;
            // Example: width 200, border overhead 4, panel margins 2 and 2, panel border 1, inner
            // margins 3 and 3, border 1. That gives 200 - 4 - 4 - 2 - 6 - 2 = 182 for the text
            // component.
            textWidth -= fieldPartsBorderThickness * 2;
            
            // Subtract the UI component border
            Insets border = fieldStyle.getInnerMargin();
            int componentBorderThickness = fieldStyle.getBorderThickness();
            textWidth -= border.left;
            textWidth -= border.right;
            textWidth -= componentBorderThickness * 2;
            
            // Remember the part's width
            textComponent.setPreferredWidth(textWidth);
            
        } else {
            textComponent.setPreferredWidth(-1);
        }
        // The text component is laid out with its new width before the field records the outer
        // width.
        validate();
        super.setPreferredWidth(width);
    }
    
    protected NdTextComponentFieldImpl() {
        super();
        initComponent();
    }
    
    public synchronized void setPreferredSize(Dimension inDimension) {
        
        // Strip the outer margin and border from the assigned size
        Dimension adjustedSize = null;
        // A null size is passed on as null to the text component. Otherwise a copy is reduced, so
        // the caller's Dimension and the value given to super stay as passed in.
        if (inDimension != null) {
            adjustedSize = new Dimension(inDimension);
            int adjustment;
            
            adjustment = getBorderOverhead();
            adjustedSize.width -= adjustment;
            
            NdFieldStyle fieldStyle = getStyle();
            Insets fieldPartsMargin = fieldStyle.getFieldPartsPanelInnerMargin();
            int fieldPartsBorderThickness = fieldStyle.getFieldPartsPanelBorderThickness();
            adjustedSize.width -= fieldPartsMargin.left;
            adjustedSize.width -= fieldPartsMargin.right;
            adjustedSize.width -= fieldPartsBorderThickness * 2;
            adjustedSize.height -= fieldPartsMargin.top;
            adjustedSize.height -= fieldPartsMargin.bottom;
            // Each border thickness counts twice, once for each side.
            adjustedSize.height -= fieldPartsBorderThickness * 2;
            
            Insets componentBorder = fieldStyle.getInnerMargin();
            int componentBorderThickness = fieldStyle.getBorderThickness();
            adjustedSize.width -= componentBorder.left;
            adjustedSize.width -= componentBorder.right;
            adjustedSize.width -= componentBorderThickness * 2;
            adjustedSize.height -= componentBorder.top;
            adjustedSize.height -= componentBorder.bottom;
            adjustedSize.height -= componentBorderThickness * 2;
        }
        
        textComponent.setPreferredSize(adjustedSize);
        validate();
        
        super.setPreferredSize(inDimension);
    }

    public synchronized void setPreferredHeight(int height) {
        // Vertical space is reduced only by the panel and component margins and border
        // thicknesses. A height of -1 clears the part's preferred height.
        if (height != -1) {
            
            // Compute the amount of height assigned to the textComponent
            int textHeight = height;
            
            // Subtract the field parts panel margin and border
            NdFieldStyle fieldStyle = getStyle();
            Insets fieldPartsMargin = fieldStyle.getFieldPartsPanelInnerMargin();
            int fieldPartsBorderThickness = fieldStyle.getFieldPartsPanelBorderThickness();
            textHeight -= fieldPartsMargin.top;
            textHeight -= fieldPartsMargin.bottom;
            textHeight -= fieldPartsBorderThickness * 2;
            
            // Subtract the UI component border
            Insets border = fieldStyle.getInnerMargin();
            int componentBorderThickness = fieldStyle.getBorderThickness();
            textHeight -= border.top;
            textHeight -= border.bottom;
            textHeight -= componentBorderThickness * 2;
            
            // Remember the part's height
            textComponent.setPreferredHeight(textHeight);
            
        } else {
            textComponent.setPreferredHeight(-1);
        }
        validate();
        super.setPreferredHeight(height);
    }

    public synchronized void setColumns(int columns) {
        // The column count always goes to the text component first, because the width below is
        // read from its preferred size for those columns.
        textComponent.setColumns(columns);
        if (columns != -1) {
            
            // Compute the total width from the field part's width
            int preferredWidth = textComponent.getPreferredSize().width + getBorderOverhead();

            // Add the field parts panel margin and border
            NdFieldStyle fieldStyle = getStyle();
            Insets fieldPartsMargin = fieldStyle.getFieldPartsPanelInnerMargin();
            int fieldPartsBorderThickness = fieldStyle.getFieldPartsPanelBorderThickness();
            preferredWidth += fieldPartsMargin.left;
            preferredWidth += fieldPartsMargin.right;
            preferredWidth += fieldPartsBorderThickness * 2;
            
            // Add the UI component border
            Insets border = fieldStyle.getInnerMargin();
            int componentBorderThickness = fieldStyle.getBorderThickness();
            preferredWidth += border.left;
            preferredWidth += border.right;
            preferredWidth += componentBorderThickness * 2;
            
            // This calls the superclass method directly, because this class's setPreferredWidth
            // would turn the total back into a text component width and override the width chosen
            // for the columns.
            super.setPreferredWidth(preferredWidth);
        }
        validate();
        redraw();
    }

    public synchronized int getColumns() {
        return textComponent.getColumns();
    }
        
    /**
     * Runs once from the constructor. textComponent must be assigned before setConfirmerControl,
     * which reads the column count through it.
     */
    private void initComponent() {
        NdFieldPart fieldPart = createFieldPart();
        // The cast requires createFieldPart to return a part whose UI implementation is an
        // NdTextComponent. Any other type throws a ClassCastException here.
        textComponent = (NdTextComponent)fieldPart.getUIImplementation(); 
        addFieldPart(fieldPart);
        setConfirmerControl(new NdStdConfirmerControl());
    }
    
    /**
     * Package access gives classes in this package the underlying component without going through
     * the field part.
     */
    NdTextComponent getTextComponent() {
        return textComponent;
    }

    /**
     * Guarded like setBackground, so enabling can happen before the text component exists.
     */
    public void setEnabled(boolean enabled) {
        if (textComponent != null) {
            textComponent.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Guarded like setBackground, so the foreground can be set before the text component exists.
     */
    public void setForeground(Color foreground) {
        if (textComponent != null) {
            textComponent.setForeground(foreground);
        }
        super.setForeground(foreground);
    }

    public synchronized void setNoFocusTextBorderEnabled(boolean enabled) {
        textComponent.setNoFocusTextBorderEnabled(enabled);
    }

    /**
     * <p>Creates a new instance of the field part to be added to this field.</p>
     * @return a new field part for this field type.
     */ 
    protected abstract NdFieldPart createFieldPart();
    
    /**
     * The border style can change the component's size, so the field is laid out again and
     * redrawn.
     */
    public synchronized void setTextBorderStyle(NdTextBorderStyle style) {
        textComponent.setTextBorderStyle(style);
        validate();
        redraw();
    }

}
