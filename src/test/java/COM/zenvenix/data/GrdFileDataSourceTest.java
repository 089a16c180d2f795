/*
 * Loads delimited text files into a file data source and reads the grid shape and cell labels
 * back. The first line becomes one header row, each further line a body row, and cells are read as
 * labels. An empty file leaves the source with no body rows, and so does a failed load of a
 * missing file.
 */
package COM.zenvenix.data;

import static org.junit.jupiter.api.Assertions.*;

import COM.zenvenix.ui.controls.NdLabel;
import COM.zenvenix.ui.grids.NdGrid;
import COM.zenvenix.ui.grids.NdGridCellPos;
import COM.zenvenix.ui.grids.NdGridDimension;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GrdFileDataSourceTest {

    @TempDir
    Path dir;

    /**
     * Row type 0 addresses the header and 1 the body in these tests, and every call passes 1 as
     * the third value; a null component yields null, so absent cells can be asserted.
     */
    private static String text(NdFileDataSource source, int rowType, int row, int col) {
        NdLabel label = (NdLabel) source.getCellComponent(new NdGridCellPos(rowType, row, 1, col), null);
        return label == null ? null : label.getText();
    }

    @Test
    void delimitedFileFillsAGrid() throws IOException {
        Path file = dir.resolve("hosts.txt");
        Files.writeString(file, "Id\tName\n1\talpha\n2\tbeta\n3\tgamma\n");
        NdFileDataSource source = new NdFileDataSource();
        NdGrid grid = new NdGrid();
        // The grid is attached before the file is loaded; the test expects loading to register the
        // source as the grid's content provider.
        source.setGrid(grid);
        source.setSourceFile(file.toString());

        assertSame(source, grid.getGridContentProvider());
        // a header row and one body row per data line
        assertNotNull(grid.rectForCell(0, 0, 1, 1, false));
        assertNotNull(grid.rectForCell(1, 2, 1, 1, false));
        assertNull(grid.rectForCell(1, 3, 1, 0, false));
        assertEquals("Name", text(source, 0, 0, 1));
        assertEquals("beta", text(source, 1, 1, 1));
        // Body row 2 is the last data line, since the header line is not counted among the body
        // rows.
        assertEquals("3", text(source, 1, 2, 0));
    }

    @Test
    void parsing() throws IOException {
        NdFileDataSource source = new NdFileDataSource();
        assertEquals(0, source.getGridDimension().getBodyRows());

        Path file = dir.resolve("a.csv");
        Files.writeString(file, "a,b,c\nx,y\n");
        // The separator is set before loading; "a,b,c" supplies the header and three columns, and
        // "x,y" is the single body row.
        source.setSeparator(',');
        source.setSourceFile(file.toString());
        NdGridDimension d = source.getGridDimension();
        assertEquals(1, d.getHeaderRows());
        assertEquals(1, d.getBodyRows());
        assertEquals(3, d.getBodyCols());
        assertEquals("y", text(source, 1, 0, 1));
        // a short line leaves its last cells empty
        assertNull(text(source, 1, 0, 2));

        Path empty = dir.resolve("empty.csv");
        Files.writeString(empty, "");
        source.setSourceFile(empty.toString());
        assertEquals(0, source.getGridDimension().getBodyRows());

        // The missing file throws IOException, and the next check expects zero body rows
        // afterwards.
        assertThrows(IOException.class, () -> source.setSourceFile(dir.resolve("missing").toString()));
        assertEquals(0, source.getGridDimension().getBodyRows());
    }
}
