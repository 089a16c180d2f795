/*
 * Holds four span flags for one grid cell. The constructor sets them once and they are only read
 * afterwards, through the getters and toString; with no setters, a span description cannot change
 * after it is built.
 */
package COM.zenvenix.ui.grids;

import java.io.Serializable;

/**
 * Describes how a grid cell takes part in row and column spans.
 */

public class NdGridCellSpan implements Serializable {

	private boolean spansRows;

	private boolean spansCols;

	private boolean inRowSpan;

	private boolean inColSpan;

	public NdGridCellSpan(boolean spansRows, boolean spansCols,
			boolean inRowSpan, boolean inColSpan) {
		this.spansRows = spansRows;
		this.spansCols = spansCols;
		this.inRowSpan = inRowSpan;
		this.inColSpan = inColSpan;
	}

	/**
	 * Lists all four flags in brackets after the class name, separated by comma and space, for
	 * example spansRows=true, spansCols=false, inRowSpan=false, inColSpan=false.
	 */
	public String toString() {
		return (new StringBuffer()).append(getClass().getName()).append("[")
				.append("spansRows=").append(spansRows).append(", ").append(
						"spansCols=").append(spansCols).append(", ").append(
						"inRowSpan=").append(inRowSpan).append(", ").append(
						"inColSpan=").append(inColSpan).append("]").toString();
	}

	public boolean getSpansRows() {
		return spansRows;
	}

	public boolean getInRowSpan() {
		return inRowSpan;
	}

	public boolean getInColSpan() {
		return inColSpan;
	}

	public boolean getSpansCols() {
		return spansCols;
	}
}
