import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A label that shows its text on several lines. Unlike MIMultiLabel, which wraps words to the
 * width, the lines are the ones the text gives: each "\n" starts a new line. The margins are kept
 * free on the left/right and above/below the text.
 */
public class MultiLineLabel extends Canvas {
    private Vector m_lines = new Vector();
    private int    m_marginW;
    private int    m_marginH;

    public MultiLineLabel(String label) {
	this(label, 10, 10);
    }

    public MultiLineLabel(String label, int marginW, int marginH) {
	m_marginW = marginW;
	m_marginH = marginH;
	super.setFont(dfInfo.DEF_FONT);
	setText(label);
    }

    private void setText(String text) {
	m_lines.removeAllElements();
	// Empty lines ("\n\n") are kept, so the label keeps the spacing of the message.
	StringTokenizer st = new StringTokenizer(text == null ? "" : text, "\n", true);
	String last = "\n";
	while (st.hasMoreTokens()) {
	    String tok = st.nextToken();
	    if (!tok.equals("\n"))
		m_lines.addElement(tok);
	    else if (last.equals("\n"))
		m_lines.addElement("");
	    last = tok;
	}
	invalidate();
	repaint();
    }

    public void setFont(Font f) {
	super.setFont(f);
	invalidate();
	repaint();
    }

    // Reply false so that the label is not traversed with the keyboard.
    public boolean isFocusTraversable() {
	return false;
    }

    public Dimension getPreferredSize() {
	FontMetrics fm = getFontMetrics(getFont());
	int width = 0;
	for (int i = 0; i < m_lines.size(); i++)
	    width = Math.max(width, fm.stringWidth((String)m_lines.elementAt(i)));
	return new Dimension(width + 2 * m_marginW,
			     fm.getHeight() * m_lines.size() + 2 * m_marginH);
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public void paint(Graphics g) {
	g.setFont(getFont());
	FontMetrics fm = g.getFontMetrics();
	int y = m_marginH + fm.getAscent();
	for (int i = 0; i < m_lines.size(); i++) {
	    g.drawString((String)m_lines.elementAt(i), m_marginW, y);
	    y += fm.getHeight();
	}
    }
}
