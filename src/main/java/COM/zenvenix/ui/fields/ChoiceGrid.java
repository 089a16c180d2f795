/*
 * Shows the choices of an NdChoiceFieldPart as a grid with one column and one row per choice, and
 * serves as its own content provider. Two labels are reused. cellLabel is refilled and returned
 * for each cell drawn. sizeLabel is refilled only to measure row heights and the column width, so
 * measuring never alters a cell being rendered.
 */
package COM.zenvenix.ui.fields;

import COM.zenvenix.ui.controls.NdLabel;
import COM.zenvenix.ui.grids.NdGrid;
import COM.zenvenix.ui.grids.NdGridCellInfo;
import COM.zenvenix.ui.grids.NdGridCellPos;
import COM.zenvenix.ui.grids.NdGridColPos;
import COM.zenvenix.ui.grids.NdGridContentProvider;
import COM.zenvenix.ui.grids.NdGridDimension;
import COM.zenvenix.ui.grids.NdGridRowPos;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;

public class ChoiceGrid extends NdGrid implements NdGridContentProvider {
	private NdChoiceFieldPart part;
	private NdLabel cellLabel;
	private NdLabel sizeLabel;

	/**
	 * Returns the widest preferred width over all choices, so labels of 40, 72 and 55 pixels give
	 * 72. Images must have at least as many entries as strings, and no choices gives 0.
	 */
	private int computeColumnWidth() {
		String strings[] = part.getStrings();
		Image images[] = part.getImages();
		int width = 0;
		for(int i = 0, n = strings.length; i < n; i++) {
			sizeLabel.setText(strings[i]);
			sizeLabel.setImage(images[i]);
			width = Math.max(width, sizeLabel.getPreferredSize().width);
		}
		return width;
	}

	public ChoiceGrid(NdChoiceFieldPart part) {
		super();
		this.part = part;
		cellLabel = new NdLabel();
		cellLabel.setEditable(false);
		cellLabel.setBackground(Color.white);
		sizeLabel = new NdLabel();
		sizeLabel.setEditable(false);
		sizeLabel.setBackground(Color.white);
		setType(4);
		setShowShadow(false);
		setGridContentProvider(this);
		bind();
	}

	public synchronized NdGridDimension getGridDimension() {
		return new NdGridDimension(part.getNumChoices(),1);
	}
	/**
	 * Every cell gets the same cellLabel instance, so each result must be used before the next
	 * call refills it.
	 */
	public synchronized Component getCellComponent(NdGridCellPos cellPos, NdGridCellInfo cellInfo) {
		int rowIndex = cellPos.getRowIndex();
		int rowType = cellPos.getRowType();
		cellLabel.setImage(part.getImageAt(rowIndex));
		cellLabel.setText(part.getStringAt(rowIndex));
		return cellLabel;
	}
	public synchronized int getRowHeight(NdGridRowPos rowPos) {
		int rowIndex = rowPos.getRowIndex();
		sizeLabel.setText(part.getStringAt(rowIndex));
		sizeLabel.setImage(part.getImageAt(rowIndex));
		return sizeLabel.getPreferredSize().height;
	}
	/**
	 * The single column is recomputed on every call by measuring every choice.
	 */
	public synchronized int getColWidth(NdGridColPos colPos) {
		return computeColumnWidth();
	}
	public Dimension getPreferredSize() {
		return getFullSize(new Dimension());
	}
}
