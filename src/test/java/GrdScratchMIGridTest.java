import static org.junit.jupiter.api.Assertions.*;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.Graphics;
import org.junit.jupiter.api.Test;

class GrdScratchMIGridTest {
    static void press(MIGrid g, int x, int y, int mods, int clicks) {
        long t = System.currentTimeMillis();
        g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_PRESSED, t, mods | InputEvent.BUTTON1_DOWN_MASK, x, y, clicks, false, MouseEvent.BUTTON1));
        g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_RELEASED, t, mods, x, y, clicks, false, MouseEvent.BUTTON1));
        g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_CLICKED, t, mods, x, y, clicks, false, MouseEvent.BUTTON1));
    }
    @Test
    void t() throws Exception {
        Frame f = new Frame(); f.setLayout(null);
        GridHeadInfo[] h = { new GridHeadInfo("Name", 80), new GridHeadInfo("Addr", 80) };
        String[][] d = { {"b","2"}, {"a","1"}, {"c","3"} };
        MIGrid g = new MIGrid(h, d, 6, true);
        f.add(g); g.setBounds(0,0,300,200); f.addNotify(); f.validate();
        int[] clicks = {0};
        g.addMouseListener(new java.awt.event.MouseAdapter(){ public void mouseClicked(MouseEvent e){ if (e.getClickCount()==2) clicks[0]++; }});
        Rectangle r = g.rectForCell(1, 1, 1, 0, true);
        press(g, r.x+5, r.y+5, 0, 1);
        assertEquals(1, g.getSelectedRow());
        assertEquals("a", g.getSelectedData()[0][0]);
        press(g, r.x+5, r.y+5, 0, 2);
        assertEquals(1, clicks[0]);
        assertEquals(1, g.getFocusRow());
        // header click sorts
        press(g, 10, 10, 0, 1);
        assertEquals("a", g.getRowData(0)[0]);
        assertNull(g.getSelectedRows());
        press(g, 10, 10, 0, 1);
        assertEquals("c", g.getRowData(0)[0]);
        g.addRow(new String[]{"d","4"});
        g.deleteRow(0);
        BufferedImage img = new BufferedImage(300,200,BufferedImage.TYPE_INT_RGB);
        Graphics gr = img.getGraphics(); gr.setClip(0,0,300,200); g.paint(gr);
        g.selectRow(1);
        gr = img.getGraphics(); gr.setClip(0,0,300,200); g.paint(gr);
        javax.imageio.ImageIO.write(img, "png", new java.io.File("/tmp/migrid.png"));
        f.dispose();
    }
}
