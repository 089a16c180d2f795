/*
 * Shows a fixed-size 425 by 350 dialog: the caller passes a content panel to AddDataPanel, which
 * also builds a right-aligned row of OK, Cancel, Apply, Help and Extra buttons, with Apply and
 * Extra hidden. Clicks go through actionPerformed to protected On* hooks that subclasses override,
 * and OK and Cancel close the dialog only when their hook returns true. The code of the last
 * closing or action button is kept for GetButtonPressed, and setVisible(true) centres the dialog
 * over the parent frame, clamped to the screen.
 */
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class MIDialog extends Dialog implements ActionListener{
    /**
     * m_parentWnd is read by setVisible(true) to centre the dialog, so f must not be null when the
     * dialog is shown.
     */
    public MIDialog (Frame f, String title, boolean modal){
        super(f, title, modal);

        super.setSize(425, 350);

        super.setResizable(false);

        m_parentWnd = f;
	}

    /**
     * Defaults to a modal dialog.
     */
    public MIDialog (Frame f, String title){
        this(f, title, true);
	}

    /**
     * Centres over the parent, then clamps to the screen: a frame at (100,50) sized 800x600 gives
     * x = 100 + (800-425)/2 = 287 and y = 50 + (600-350)/2 = 175; on a 1024-wide screen a computed
     * x of 700 fails 700+425 <= 1024, so x becomes 599.
     */
    public void setVisible(boolean b){
        if(b){
            Dimension screenSize = getToolkit().getScreenSize();
            Rectangle frameRec = m_parentWnd.getBounds();
            Rectangle dlgRec = getBounds();
            int x = frameRec.x + (frameRec.width - dlgRec.width) / 2;
            int y = frameRec.y + (frameRec.height - dlgRec.height) / 2;
            if(x < 0){
                x = 0;
			}

            if((x + dlgRec.width) > screenSize.width){
                x = screenSize.width - dlgRec.width;
			}

            if(y < 0){
                y = 0;
			}

            if((y + dlgRec.height) > screenSize.height){
                y = screenSize.height - dlgRec.height;
			}

            setLocation(x, y);
		}

        super.setVisible(b);
	}

    /**
     * which takes the codes of OK_BTN to APPLY_BTN and other values do nothing; the buttons exist
     * only after AddDataPanel, so call this afterwards.
     */
    public void ShowBtn(int which, boolean b){
        switch(which){
        case 1:         // OK BTN
            m_okBtn.setVisible(b);
            break;

        case 2:         // CANCEL BTN
            m_cancelBtn.setVisible(b);
            break;

        case 3:         // HELP BTN
            m_helpBtn.setVisible(b);
            break;

        case 4:         // EXTRA BTN
            m_extraBtn.setVisible(b);
            break;

        case 5:         // APPLY BTN
            m_applyBtn.setVisible(b);
            break;
		}
	}

    public void EnableBtn(int which, boolean b){
        switch(which){
        case 1:         // OK BTN
            m_okBtn.setEnabled(b);
            break;

        case 2:         // CANCEL BTN
            m_cancelBtn.setEnabled(b);
            break;

        case 3:         // HELP BTN
            m_helpBtn.setEnabled(b);
            break;

        case 4:         // EXTRA BTN
            m_extraBtn.setEnabled(b);
            break;

        case 5:         // APPLY BTN
            m_applyBtn.setEnabled(b);
            break;
		}
	}

    /**
     * Unlike ShowBtn and EnableBtn, this does nothing until AddDataPanel has created the buttons.
     */
    public void setBtnLabel(int which, String label){
        if(!isAddButtons){
            return;
		}

        switch(which){
        case 1:         // OK BTN
            m_okBtn.setLabel(label);
            break;

        case 2:         // CANCEL BTN
            m_cancelBtn.setLabel(label);
            break;

        case 3:         // HELP BTN
            m_helpBtn.setLabel(label);
            break;

        case 4:         // EXTRA BTN
            m_extraBtn.setLabel(label);
            break;

        case 5:         // APPLY BTN
            m_applyBtn.setLabel(label);
            break;
		}
	}

    /**
     * Returns an empty string before the buttons exist or for a code outside 1 to 5.
     */
    public String getBtnLabel(int which){
        if(!isAddButtons){
            return "";
		}

        switch(which){
        case 1:         // OK BTN
            return m_okBtn.getLabel();

        case 2:         // CANCEL BTN
            return m_cancelBtn.getLabel();

        case 3:         // HELP BTN
            return m_helpBtn.getLabel();

        case 4:         // EXTRA BTN
            return m_extraBtn.getLabel();

        case 5:         // APPLY BTN
            return m_applyBtn.getLabel();
		}

        return "";
	}

    /**
     * Call once to build the dialog: dataPnl fills the centre of the Dialog's default BorderLayout
     * and AddItems puts the button row in the south.
     */
    public void AddDataPanel(Panel dataPnl){
        super.add("Center", dataPnl);

        AddItems();
	}

    public void actionPerformed(ActionEvent e){
        Object o = e.getSource();

        if(o == m_okBtn){
            // The wait cursor stays up while OnOK runs and is restored whether or not the dialog
            // closes.
            setCursor(dfInfo.WAIT_CURSOR);

            if(OnOK()){         // isValidData check
    			m_btnPressed = OK_BTN;

                setVisible(false);
                // Dispatching WINDOW_CLOSING lets registered window listeners react before dispose
                // releases the dialog.
                dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
                dispose();
			}

            setCursor(dfInfo.DEFAULT_CURSOR);
		}
        else if(o == m_cancelBtn){
            if(OnCancel()){
    			m_btnPressed = CANCEL_BTN;

                setVisible(false);
                dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        		dispose();
			}
		}
        else if(o == m_applyBtn){
            // Apply leaves the dialog open and sends WINDOW_ICONIFIED instead of a closing event.
            m_btnPressed = APPLY_BTN;

            OnApply();

            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_ICONIFIED));
		}
        else if(o == m_helpBtn){
            // Help does not change m_btnPressed.
            OnHelp();
		}
        else if(o == m_extraBtn){
            m_btnPressed = EXTRA_BTN;

            OnExtra();
		}
	}

    /**
     * The default hooks accept; a subclass returns false from OnOK or OnCancel to keep the dialog
     * open, for example after failed validation.
     */
    protected boolean OnOK(){
        return true;
	}

    protected boolean OnCancel(){
        return true;
	}

    protected void OnApply(){
	}

    protected void OnHelp(){
	}

    protected void OnExtra(){
	}

    private void AddItems(){
        m_btnPnl = new Panel(new FlowLayout(FlowLayout.RIGHT));

        m_okBtn = new MIButton("OK");
        m_okBtn.addActionListener(this);

        m_cancelBtn = new MIButton("Cancel");
        m_cancelBtn.addActionListener(this);

        m_applyBtn = new MIButton("Apply");
        m_applyBtn.addActionListener(this);
        m_applyBtn.setVisible(false);

        m_helpBtn = new MIButton("Help");
        m_helpBtn.addActionListener(this);

        m_extraBtn = new MIButton("Extra");
        m_extraBtn.addActionListener(this);
        m_extraBtn.setVisible(false);

        m_btnPnl.add(m_okBtn);
        m_btnPnl.add(m_cancelBtn);
        m_btnPnl.add(m_applyBtn);
        m_btnPnl.add(m_helpBtn);
        m_btnPnl.add(m_extraBtn);

        super.add("South", m_btnPnl);

        isAddButtons = true;
	}

    public int GetButtonPressed(){
        return m_btnPressed ;
	}

    /**
     * Stays -1 until OK, Cancel, Apply or Extra is pressed; read it after a modal setVisible(true)
     * returns.
     */
    protected int m_btnPressed = -1;

    /**
     * These codes match the which argument of ShowBtn, EnableBtn, setBtnLabel and getBtnLabel.
     */
    public static final int OK_BTN           = 1;
    public static final int CANCEL_BTN       = 2;
    public static final int HELP_BTN         = 3;
    public static final int EXTRA_BTN        = 4;
    public static final int APPLY_BTN        = 5;

    private MIButton m_okBtn;
    private MIButton m_cancelBtn;
    private MIButton m_helpBtn;
    private MIButton m_extraBtn;
    private MIButton m_applyBtn;

    private Panel m_btnPnl;

    private Frame m_parentWnd;

    /**
     * Set by AddItems; guards the label accessors.
     */
    private boolean isAddButtons = false;
}
