package COM.zenvenix.ui.fields;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Locale;

/**
 * Abstract base class implementation of a text field.
 *
 * @version $Revision: 1.3.2.9 $
 */
public abstract class NdTextComponentFieldImpl extends NdFieldImpl {
    /**
     * Internal text component that controls the text display and entry; it is
     * the UI implementation of the field part created by createFieldPart.
     */
    private NdTextComponent textComponent;

    /**
     * Revision control
     */
    public static final String VERSION_ID =
        "$Revision: 1.3.2.9 $";

    /**
     * Initializes the field component.
     */
    private void initComponent() {
        // createFieldPart is abstract and is called from this constructor. A subclass
        // implementation therefore runs before that subclass's own field initializers. Its UI
        // implementation must be an NdTextComponent or the cast below throws ClassCastException.
        final NdFieldPart fieldPart = createFieldPart();
        textComponent = (NdTextComponent) fieldPart.getUIImplementation();
        // textComponent must be assigned before setConfirmerControl is called. The override of
        // setConfirmerControl in this class calls getColumns, which reads textComponent.
        addFieldPart(fieldPart);
        // Dispatches to this class's setConfirmerControl override, which reapplies any columns
        // setting to the new control panel width.
        setConfirmerControl(new NdStdConfirmerControl());
    }

    /**
     * Gets the text component.
     *
     * @return text component
     */
    NdTextComponent getTextComponent() {
        return textComponent;
    }

    /**
     * Constructs an NdTextComponentFieldImpl.
     */
    protected NdTextComponentFieldImpl() {
        initComponent();
    }

    /**
     * Creates the field part whose UI implementation is the text component.
     *
     * @return field part
     */
    protected abstract NdFieldPart createFieldPart();

    /**
     * Enables or disables the field so that it can or cannot be operated.
     * @param enabled    if true the field is enabled,
     *                   if false the field is disabled
     */
    public void setEnabled(boolean enabled) {
        // textComponent is null until initComponent has run. Calls that arrive earlier only reach
        // the superclass.
        if (textComponent != null) {
            textComponent.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Sets the field's foreground color.
     *
     * @param color     foreground color
     */
    public void setForeground(Color color) {
        if (textComponent != null) {
            textComponent.setForeground(color);
        }
        super.setForeground(color);
    }

    /**
     * Sets the field's background color.
     *
     * @param color     background color
     */
    public void setBackground(Color color) {
        if (textComponent != null) {
            textComponent.setBackground(color);
        }
        super.setBackground(color);
    }

    /**
     * Sets the text font of the field.
     *
     * @param font    text font
     */
    public synchronized void setFont(Font font) {
        if (textComponent != null) {
            textComponent.setFont(font);
        }
        // The text component gets the font first, so the validate below measures the new text
        // metrics.
        super.setFont(font);
        // Relayout is skipped while textComponent is still null, during construction.
        if (textComponent != null) {
            validate();
            redraw();
        }
    }

    /**
     * Sets the field's locale.
     *
     * @param locale    locale
     */
    public void setLocale(Locale locale) {
        if (textComponent != null) {
            textComponent.setLocale(locale);
        }
        super.setLocale(locale);
    }

    /**
     * Sets the complete field dimensions to occupy by default. Null clears
     * the setting.
     *
     * @param dimension      preferred size or null
     */
    public synchronized void setPreferredSize(Dimension dimension) {
        /*
         * Store a copy of the unmodified dimension size and then calculate the
         * NdTextComponent internal size as the equivalent explicit overall
         * preferred size less the control panel and border widths and heights.
         */
        Dimension typeDimension = null;
        // Apply size to text component
        if (dimension != null) {
            // Works on a copy so the caller's Dimension stays unchanged, and the original overall
            // size can still go to super. Example: overall 200x50, control panel 20, parts-panel
            // margin 2 on each side, parts-panel border 1, inner margin 3 on each side, border 1.
            // The width becomes 200-20-4-2-6-2 = 166 and the height 50-4-2-6-2 = 36.
            typeDimension = new Dimension(dimension);
            // Adjust preferred width for control panel width
            int controlPanelWidth = getControlPanelWidth();
            typeDimension.width -= controlPanelWidth;
            // Adjust preferred width and height for field parts panel margin
            // and border widths
            NdFieldStyle fieldStyle = getStyle();
            Insets fieldPartsPanelInnerMargin =
                fieldStyle.getFieldPartsPanelInnerMargin();
            int fieldPartsPanelBorderThickness =
                fieldStyle.getFieldPartsPanelBorderThickness();
            typeDimension.width -= fieldPartsPanelInnerMargin.left;
            typeDimension.width -= fieldPartsPanelInnerMargin.right;
            // Each border appears on both sides, hence twice the thickness.
            typeDimension.width -= 2 * fieldPartsPanelBorderThickness;
            typeDimension.height -= fieldPartsPanelInnerMargin.top;
            typeDimension.height -= fieldPartsPanelInnerMargin.bottom;
            // The result is not clamped. It can become zero or negative when the margins exceed
            // the requested size.
            typeDimension.height -= 2 * fieldPartsPanelBorderThickness;
            // Adjust preferred width and height for field margin and border
            // widths
            Insets innerMargin = fieldStyle.getInnerMargin();
            int borderThickness = fieldStyle.getBorderThickness();
            typeDimension.width -= innerMargin.left;
            typeDimension.width -= innerMargin.right;
            typeDimension.width -= 2 * borderThickness;
            typeDimension.height -= innerMargin.top;
            typeDimension.height -= innerMargin.bottom;
            typeDimension.height -= 2 * borderThickness;
        }
        // A null dimension passes null through, which clears the text component's size as well.
        textComponent.setPreferredSize(typeDimension);

        // Validate the GUI layout
        validate();
        // Store the original size
        super.setPreferredSize(dimension);
    }

    /**
     * Sets the complete field width to occupy by default. -1 clears the
     * setting.
     *
     * @param width      preferred width or -1
     */
    public synchronized void setPreferredWidth(int width) {
        /*
         * Calculates the concrete NdTextComponent width as the equivalent
         * explicit preferred width less the overall control panel and border
         * widths.
         */
        int typeWidth = -1;
        // Only -1 clears the setting. Any other value, even a negative one, is reduced like a
        // size.
        if (width != -1) {
            // Adjust preferred width for control panel width
            typeWidth = width - getControlPanelWidth();
            /*
             * Adjust preferred width for field parts panel margin and border
             * widths
             */
            NdFieldStyle fieldStyle = getStyle();
            Insets fieldPartsPanelInnerMargin =
                fieldStyle.getFieldPartsPanelInnerMargin();
            int fieldPartsPanelBorderThickness =
                fieldStyle.getFieldPartsPanelBorderThickness();
            typeWidth -= fieldPartsPanelInnerMargin.left;
            typeWidth -= fieldPartsPanelInnerMargin.right;
            typeWidth -= 2 * fieldPartsPanelBorderThickness;
            // Adjust preferred width for field margin and border widths
            Insets innerMargin = fieldStyle.getInnerMargin();
            int borderThickness = fieldStyle.getBorderThickness();
            typeWidth -= innerMargin.left;
            typeWidth -= innerMargin.right;
            typeWidth -= 2 * borderThickness;
        }
        // Receives -1 unchanged when clearing. Otherwise it receives the overall width minus
        // control panel, margins and borders, for example 200 gives 166 with the insets above.
        textComponent.setPreferredWidth(typeWidth);

        // Validate the GUI layout
        validate();
        // Store the original size
        super.setPreferredWidth(width);
    }

    /**
     * Sets the complete field height to occupy by default. -1 clears the
     * setting.
     *
     * @param height      preferred height or -1
     */
    public synchronized void setPreferredHeight(int height) {
        /*
         * Calculates the concrete NdTextComponent height as the equivalent
         * explicit preferred height less the overall border heights.
         */
        int typeHeight = -1;
        // Height is not reduced by the control panel width; only width calculations include it.
        if (height != -1) {
            typeHeight = height;
            // Adjust preferred height for field parts panel margin and border
            // widths
            NdFieldStyle fieldStyle = getStyle();
            Insets fieldPartsPanelInnerMargin =
                fieldStyle.getFieldPartsPanelInnerMargin();
            int fieldPartsPanelBorderThickness =
                fieldStyle.getFieldPartsPanelBorderThickness();
            typeHeight -= fieldPartsPanelInnerMargin.top;
            typeHeight -= fieldPartsPanelInnerMargin.bottom;
            typeHeight -= 2 * fieldPartsPanelBorderThickness;
            // Adjust preferred height for field margin and border widths
            Insets innerMargin = fieldStyle.getInnerMargin();
            int borderThickness = fieldStyle.getBorderThickness();
            typeHeight -= innerMargin.top;
            typeHeight -= innerMargin.bottom;
            typeHeight -= 2 * borderThickness;
        }
        // Receives -1 unchanged when clearing. Otherwise, for example 50 gives 36 with the insets
        // above.
        textComponent.setPreferredHeight(typeHeight);

        // Validate the GUI layout
        validate();
        // Store the original size
        super.setPreferredHeight(height);
    }

    /**
     * Sets the number of columns of the text field; the field's preferred
     * width is derived from it unless columns is -1.
     *
     * @param columns      number of columns (characters) or -1
     */
    public synchronized void setColumns(int columns) {
        // Convert the columns to character space needed
        textComponent.setColumns(columns);
        /*
         * Convert the text component width to the equivalent explicit
         * preferred width and add together with the overall control panel and
         * border widths.
         */
        if (columns != -1) {
            // Adjust preferred width for control panel width
            int width = textComponent.getPreferredSize().width +
                    getControlPanelWidth();
            // Adjust preferred width for field parts panel margin and border
            // widths
            NdFieldStyle fieldStyle = getStyle();
            // Only reached for columns other than -1. With -1 the stored overall preferred width
            // is left as it was, and only the text component is reset.
            Insets fieldPartsPanelInnerMargin =
                fieldStyle.getFieldPartsPanelInnerMargin();
            int fieldPartsPanelBorderThickness =
                fieldStyle.getFieldPartsPanelBorderThickness();
            // This adds back exactly what setPreferredWidth subtracts. A text width of 166 with
            // the example insets gives an overall width of 200.
            width += fieldPartsPanelInnerMargin.left;
            width += fieldPartsPanelInnerMargin.right;
            width += 2 * fieldPartsPanelBorderThickness;
            // Adjust preferred width for field margin and border widths
            Insets innerMargin = fieldStyle.getInnerMargin();
            int borderThickness = fieldStyle.getBorderThickness();
            width += innerMargin.left;
            width += innerMargin.right;
            // super.setPreferredWidth is called directly, so the text component's column-based
            // width is not recomputed from the overall width.
            width += 2 * borderThickness;
            // Store the resulting size
            super.setPreferredWidth(width);
        }

        // Validate the GUI layout and display changes
        validate();
        redraw();
    }

    /**
     * Gets the number of columns in the text field.
     * 
     * @return number of columns (characters) or -1
     */
    public synchronized int getColumns() {
        return textComponent.getColumns();
    }

    /**
     * Sets the confirmer control and reapplies any columns setting.
     *
     * @param control    confirmer control or null
     */
    public synchronized void setConfirmerControl(NdConfirmerControl control) {
        // The superclass installs the control first, so getControlPanelWidth reflects the new
        // control when setColumns recomputes the overall width.
        super.setConfirmerControl(control);
        int columns = getColumns();
        // A columns value of -1 means no column setting, so the stored preferred width is not
        // touched.
        if (columns != -1) {
            setColumns(columns);
        }
    }

    /**
     * Enables or disables the texts default border
     */
    public synchronized void setTextBorderEnabled(boolean textBorderEnabled) {
        textComponent.setTextBorderEnabled(textBorderEnabled);
    }

    /**
     * Returns if the texts default border is enabled
     */
    public synchronized boolean isTextBorderEnabled() {
        return textComponent.isTextBorderEnabled();
    }

    /**
     * Enables or disables the texts focus border
     */
    public synchronized void setFocusTextBorderEnabled(
        boolean focusTextBorderEnabled
    ) {
        textComponent.setFocusTextBorderEnabled(focusTextBorderEnabled);
    }

    /**
     * Returns if the texts focus border is enabled
     */
    public synchronized boolean isFocusTextBorderEnabled() {
        return textComponent.isFocusTextBorderEnabled();
    }

    /**
     * Enables or disables the texts no focus border
     */
    public synchronized void setNoFocusTextBorderEnabled(
        boolean noFocusTextBorderEnabled
    ) {
        textComponent.setNoFocusTextBorderEnabled(noFocusTextBorderEnabled);
    }

    /**
     * Returns if the text's no focus border is enabled
     */
    public synchronized boolean isNoFocusTextBorderEnabled() {
        return textComponent.isNoFocusTextBorderEnabled();
    }

    /**
     * Sets the text border style.
     *
     * @param style    border style or null
     */
    public synchronized void setTextBorderStyle(NdTextBorderStyle style) {
        textComponent.setTextBorderStyle(style);
        validate();
        redraw();
    }

    /**
     * Gets the text border style.
     *
     * @return border style or null
     */
    public synchronized NdTextBorderStyle getTextBorderStyle() {
        return textComponent.getTextBorderStyle();
    }

    /**
     * Sets contents alignment in the field.
     *
     * @param alignment     alignment constant
     */
    public synchronized void setContentsAlignment(int alignment) {
        // An unchanged alignment returns early, so no part is removed, re-added or relaid out.
        if (alignment == getContentsAlignment()) {
            return;
        }
        // Adjust the component field alignment
        textComponent.setContentsAlignment(alignment);
        /*
         * Explicitly adjust the compound field to reflect the alignment
         * requirements by controlling its child component's horizontal and
         * vertical alignment.
         */
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.ipadx = 0;
        constraints.ipady = 0;
        constraints.insets = new Insets(0, 0, 0, 0);

        // By default, the field part is added as the next one
        constraints.gridx = getFieldPartCount();
        constraints.gridwidth = 1;
                
        // With fill NONE the part keeps its preferred size, which gives the anchor room to move
        // it.
        constraints.fill = GridBagConstraints.NONE; 

        // Alignments 1-3 anchor in the middle row, 4-6 in the top row and
        // 7-9 in the bottom row, each as left, center and right
        switch (alignment) {
            // Values outside 1-9 match no case and keep the GridBagConstraints defaults, weightx 0
            // and anchor CENTER. Left-anchored cases use weightx 0. Center and right cases give
            // the cell a large weightx so it takes the horizontal slack that the anchor positions
            // within.
            case 1:
                constraints.weightx = 0;
                constraints.anchor = GridBagConstraints.WEST;
                break;
            case 2:
                constraints.weightx = 100000;
                constraints.anchor = GridBagConstraints.CENTER;
                break;
            case 3:
                constraints.weightx = 100000;
                constraints.anchor = GridBagConstraints.EAST;
                break;
            case 4:
                constraints.weightx = 0;
                constraints.anchor = GridBagConstraints.NORTHWEST;
                break;
            case 5:
                constraints.weightx = 100000;
                constraints.anchor = GridBagConstraints.NORTH;
                break;
            case 6:
                constraints.weightx = 100000;
                constraints.anchor = GridBagConstraints.NORTHEAST;
                break;
            case 7:
                constraints.weightx = 0;
                constraints.anchor = GridBagConstraints.SOUTHWEST;
                break;
            case 8:
                constraints.weightx = 100000;
                constraints.anchor = GridBagConstraints.SOUTH;
                break;
            case 9:
                constraints.weightx = 100000;
                constraints.anchor = GridBagConstraints.SOUTHEAST;
                break;
        }
        // New constraints only take effect when the part is re-added. Only the part at index 0,
        // the one added first in initComponent, is moved.
        NdFieldPart fieldPart = getFieldPart(0);
        removeFieldPart(fieldPart);
        addFieldPart(fieldPart, constraints);
        // Validate the GUI layout and display changes
        validate();
        redraw();
    }

    /**
     * Gets the contents alignment in the field.
     *
     * @return alignment constant
     */
    public synchronized int getContentsAlignment() {
        return textComponent.getContentsAlignment();
    }

    /**
     * Sets the placement for any image relative to the text.
     *
     * @param placement    placement constant
     */
    public synchronized void setImagePlacement(int placement) {
        textComponent.setImagePlacement(placement);
        validate();
        redraw();
    }

    /**
     * Gets the placement for any image relative to the text.
     *
     * @return placement constant
     */
    public synchronized int getImagePlacement() {
        return textComponent.getImagePlacement();
    }

    /**
     * Checks the validity of the field's data; always valid.
     */
    public boolean checkValidity() {
        // No checking is done, so processInvalidEntry is never needed here.
        return true;
    }

    /**
     * Processes any invalid data contained by the field; does nothing.
     */
    public void processInvalidEntry() {
    }
}
