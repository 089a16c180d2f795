/*
 * Draws one image on a canvas that is skipped by focus traversal, with a preferred size that can
 * be changed after creation and a fixed 42 by 42 minimum size.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class	MIIcon	extends Canvas
{
private java.awt.Image	m_img;
private int				m_width;
private int				m_height;

public MIIcon(java.awt.Image	img)
{
	m_img = img;
	m_width = 42;
	m_height = 42;
}

public MIIcon(java.awt.Image	img, int width, int height)
{
	m_img = img;
	m_width = width;
	m_height = height;
}

public boolean	isFocusTraversable()
{
	return	false;
}

public Dimension	getPreferredSize()
{
	return new Dimension(m_width, m_height);
}

public void	setPreferredSize(int width, int height)
{
	// A new size changes the layout hint and, unless it is 42 by 42, the drawn image size too,
	// which paint stretches from offset 1,1.
	m_width = width;
	m_height = height;
}

public void	setPreferredSize(Dimension d)
{
	m_width = d.width;
	m_height = d.height;
}

public Dimension	getMinimumSize()
{
	return new Dimension(42, 42);
}

public void	paint(Graphics g)
{
	if(m_img == null)
		return;
	
	//default size draws a 32x32 image with a margin
	if(m_width == 42 && m_height == 42)
		g.drawImage(m_img, 10, 10, 32, 32, this);
	else
		g.drawImage(m_img, 1, 1, m_width, m_height, this);
}

}
