import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.StringTokenizer;

public class MIEMailPanel extends Panel implements Serializable{
    public MIEMailPanel(){
        BuildPanel("");
	}

    public MIEMailPanel(String address){
        BuildPanel(address);
	}

    /**
     * Returns "" whenever the owner part is empty, even if a location is filled in. An owner with
     * an empty location gives "name@".
     */
    public String GetAddress(){
        m_ownerStr = m_ownerEdit.getFQDNText().trim();
        m_addrStr = m_addressEdit.getFQDNText().trim();

        if(m_ownerStr.length() != 0){
            return m_ownerStr + "@" + m_addrStr;
		}

        return "";
	}

    public String GetAlias(){
        m_ownerStr = m_ownerEdit.getFQDNText().trim();
        return m_ownerStr;
	}

    public String GetLocation(){
        m_addrStr = m_addressEdit.getFQDNText().trim();
        return m_addrStr;
	}

    public void SetAddress(String addr){
        ParseAddress(addr);
        m_ownerEdit.setText(m_ownerStr);
        m_addressEdit.setText(m_addrStr);
	}

    /** Traversable only while the owner entry field is enabled */
    public boolean isFocusTraversable(){
        if(m_ownerEdit.isEnabled()){
            return true;
		}

        return false;
	}

    public void requestFocus(){
        m_ownerEdit.requestFocus();
	}

    public Dimension getPreferredSize(){
        // Both values must be non-zero to override the layout size. The height defaults to 24 but
        // the width defaults to 0, so the layout size is used until a setter runs.
        if(m_width != 0 && m_height != 0){
            return new Dimension(m_width, m_height);
		}

        return super.getPreferredSize();
	}

    public void setPreferredSize(int width, int height){
        m_width = width;
        m_height = height;
	}

    public void setPreferredSize(Dimension d){
        m_width = d.width;
        m_height = d.height;
	}

    /*
    Sets the local member strings user name and e-mail address from the given addr string.
    If addr is formatted properly ("user_name@e-mail_address") both m_ownerStr and m_addrStr 
    will be set according to their respective portions of the given addr string.
    If addr is formatted as follows, ("user.domain.example") then 'user' will be set to 
    m_ownerStr and m_addrStr will be set to "domain.example." (each remaining part followed by a dot).
    If addr is not formatted properly both m_ownerStr and m_addrStr will be set to "".
    */
    private void ParseAddress(String addr){
        m_addrStr = "";
        m_ownerStr = "";

        StringTokenizer atSt = new StringTokenizer(addr, "@");

        // StringTokenizer drops empty tokens, so "@host" counts as 1 token and "a@b@c" as 3. Both
        // fall through to the dot rule.
        if(atSt.countTokens() != 2){
            // Try to determine a 'best-case' string.
            StringTokenizer dotSt = new StringTokenizer(addr, ".");

            if(dotSt.countTokens() >= 2){
                m_ownerStr = dotSt.nextToken();
                while(dotSt.hasMoreTokens()){
                    // Example: "user.domain.example" gives owner "user" and address
                    // "domain.example.", with a trailing dot.
                    m_addrStr += dotSt.nextToken() + ".";
				}

                return;
			}

            m_ownerStr = "";
            m_addrStr = "";

            return;
		}

        m_ownerStr = atSt.nextToken();
        m_addrStr = atSt.nextToken();
	}

    private void BuildPanel(String addr){
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        ParseAddress(addr);

        m_ownerEdit = new MITextField(m_ownerStr, 8);
        m_ownerEdit.setTextType(4);
        m_ownerEdit.addKeyListener(new MailAdapter(this));

        m_addressEdit = new MITextField(m_addrStr, 14);
	    m_addressEdit.setTextType(4);

        m_atLabel = new MILabel("@");

        add(m_ownerEdit);
        add(m_atLabel);
        add(m_addressEdit);
	}

    /**
     * Only the child components change state. The panel's own enabled flag does not.
     */
    public void setEnabled(boolean b){
        m_ownerEdit.setEnabled(b);
        m_atLabel.setEnabled(b);
        m_addressEdit.setEnabled(b);
	}

    /** Moves focus to the address field when '@' is typed in the owner field */
    static class MailAdapter extends KeyAdapter{
        public void keyPressed(KeyEvent e){
            if(e.getKeyChar() == '@'){
                outer.m_addressEdit.requestFocus();
                outer.m_addressEdit.selectAll();
			}
		}

        MailAdapter(MIEMailPanel parent){
            outer = parent;
		}

        private MIEMailPanel outer;
	}

    private int m_width = 0;
    private int m_height = 24;
    private String m_ownerStr;
    private String m_addrStr;

    private MITextField m_ownerEdit;
    private MITextField m_addressEdit;
    private MILabel m_atLabel;
}
