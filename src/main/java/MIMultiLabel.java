import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

public class MIMultiLabel extends Canvas {
    private String m_lblStr;

    public MIMultiLabel() {
	this("",dfInfo.DEF_FONT);
    }

    public MIMultiLabel(String label)   {
	this(label,dfInfo.DEF_FONT);
    }

    // Used when explicitly setting the number of lines of the Label;
    // the height is derived from it.

    public MIMultiLabel(String label, int width) {
	// The int is a line count, not pixels: three lines with a 15px font height and 4px descent
	// give 57px.
	this(label,dfInfo.DEF_FONT);
	FontMetrics fm = getFontMetrics(m_font);
	m_height = (fm.getHeight() + fm.getDescent()) * width;
    }
    
    public MIMultiLabel(String label, Font font)
    {
	m_lblStr = label;
	m_font = font;
	setFont(m_font);
	ParseString();

	// By default, the width is 100px and the height is one line
	// for every 50 characters of the label.

	FontMetrics fm = getFontMetrics(m_font);
	// Integer division means a label under 50 characters gets zero height here, and getMinimumSize
	// then reports 50. A label of 120 characters gets two lines.
	int lines = m_lblStr.length() / 50;
	m_height = (fm.getHeight() + fm.getDescent()) * lines;
	m_width = 100;
    }

    // Hold all the words in the label
    private Vector m_lblWords = new Vector(256);
    private Font   m_font;
    private int    m_width;
    private int    m_height;

    // Public function to set the text
    public void setText(String text)
    {
	m_lblStr = text;
	ParseString();
    }

    private void ParseString()
    {
	// Cleared first so setText replaces the words instead of appending to them.
	if (!m_lblWords.isEmpty())
	{
	    m_lblWords.removeAllElements();
	}

	// Only save the first 256 words.
	StringTokenizer st = new StringTokenizer(m_lblStr);
	// Tokens beyond the 256th are dropped and never painted.
	if (st.countTokens() > 256)
	{
	    for (int i= 1; i <=256; ++i)
	    {
		m_lblWords.addElement(st.nextToken());
	    }
	}
	else
	{
	    while (st.hasMoreTokens())
	    {
		m_lblWords.addElement(st.nextToken());
	    }
	}
	m_lblWords.trimToSize();
    }

    // Reply false so that the canvas cannot be traversed using the keyboard.
    public boolean isFocusTraversable() {
	return false;
    }

    public Dimension getPreferredSize()
    {
	return new Dimension(m_width,m_height);
    }

    public void setPreferredWidth(int width)
    {
	m_width = width;
    }

    public void setPreferredHeight(int height)
    {
	m_height = height;
    }

    public void setPreferredSize(int w, int h)
    {
	m_width = w;
	m_height = h;
    }

    public void setPreferredSize(Dimension d)
    {
	m_width = d.width;
	m_height = d.height;
    }

    public Dimension getMinimumSize()
    {
	if (m_height < 50)
	{
	    return new Dimension(250,50);
	}
	
	return new Dimension(250,m_height);
    }
    
    public void paint(Graphics g)
    {
	g.setFont(m_font);
	FontMetrics fm = getFontMetrics(m_font);
	int width = getSize().width -10;
	int height = fm.getHeight();
	int xAxis = 5;
	int yAxis = height + 5;
	int nbrWords = m_lblWords.size();
	String oldStr = "";
	String curStr = "";
	for (int index = 0; index < nbrWords; ++index)
	{
	    curStr = curStr + (String)m_lblWords.elementAt(index) + " ";
	    // Once adding a word reaches the usable width, the line built before that word is drawn
	    // and the word starts the next line.
	    if (fm.stringWidth(curStr) >= width)
	    {
		g.drawString(oldStr, xAxis, yAxis);
		yAxis += height;
		curStr = (String)m_lblWords.elementAt(index) + " ";
	    }
	    oldStr = curStr;
	}
	g.drawString(curStr, xAxis, yAxis);
	// Records the height actually painted, so getPreferredSize reflects the last paint rather than
	// the constructor's estimate.
	m_height = yAxis + height;

    }
}
