/*
 * Shows a modal, fixed-size 425 by 175 dialog with an icon on the left, the error text in the
 * centre and a single OK button below. setVisible(true) centres it over the parent frame and
 * clamps it to the screen, and OK sends a closing event and disposes it.
 */
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/*****************************************************************/
/** class MIErrorDlg
  * par    This is a simple dialog that will present a error
  * par    message to the user.
  */
/*****************************************************************/
public class MIErrorDlg extends Dialog implements ActionListener{
    /**
     * parent is kept for centring, so it must not be null when the dialog is shown.
     */
    public MIErrorDlg(Frame parent, String title, String errorMsg){
        super(parent, title, true);

        super.setSize(425, 175);

        super.setResizable(false);

        m_parentWnd = parent;

        setLayout(new BorderLayout());

        m_icon = new MIIcon(dfInfo.IMG_ERROR);
        add("West", m_icon);

        m_descLbl = new MIMultiLabel(errorMsg, 3);
        add("Center", m_descLbl);

        AddItems();
    }

    /**
     * Replaces the text of the centre label.
     */
    public void SetError(String errorMsg){
        m_descLbl.setText(errorMsg);
	}

    /**
     * Same placement as MIDialog.setVisible: a frame at (0,0) sized 1000x700 puts this 425x175
     * dialog at (287,262).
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
     * Only the OK button is registered, and it closes without hiding first; WINDOW_CLOSING reaches
     * any window listeners before dispose.
     */
    public void actionPerformed(ActionEvent e){
        if(e.getSource() == m_okBtn){
            dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
            dispose();
		}
	}

    private void AddItems(){
        m_btnPnl = new Panel(new FlowLayout());

        m_okBtn = new MIButton("OK");
        m_okBtn.addActionListener(this);

        m_btnPnl.add(m_okBtn);

        add("South", m_btnPnl);
	}

    private MIButton m_okBtn;
    private MIMultiLabel m_descLbl;
    private MIIcon m_icon;

    private Panel m_btnPnl;

    private Frame m_parentWnd;
}
