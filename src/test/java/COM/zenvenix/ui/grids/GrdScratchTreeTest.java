package COM.zenvenix.ui.grids;
import java.awt.*;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;
class GrdScratchTreeTest {
    @Test
    void t() throws Exception {
        Frame f = new Frame(); f.setLayout(null);
        NdTree tree = new NdTree();
        GrdTableTreeTest.Nodes n = new GrdTableTreeTest.Nodes();
        n.expanded.add("A"); n.expanded.add("B");
        tree.setTreeContentProvider(n); tree.bind();
        f.add(tree); tree.setBounds(0,0,200,150); f.addNotify(); f.validate();
        tree.selectNode("B1");
        NdTable table = new NdTable();
        table.setNdTableInterface(new GrdTableTreeTest.Rows());
        f.add(table); table.setBounds(0,150,200,150); f.validate();
        table.selectRow(2);
        BufferedImage img = new BufferedImage(200,300,BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics(); g.setClip(0,0,200,150); tree.paint(g);
        Graphics g2 = img.getGraphics(); g2.translate(0,150); g2.setClip(0,0,200,150); table.paint(g2);
        javax.imageio.ImageIO.write(img, "png", new java.io.File("/tmp/tree.png"));
        f.dispose();
    }
}
