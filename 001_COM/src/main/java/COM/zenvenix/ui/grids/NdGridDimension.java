package COM.zenvenix.ui.grids;

import java.io.Serializable;

/**
 * Dimensions of the grid
 */
public class NdGridDimension implements Serializable {

	/*
	 * Number of header rows
	 */
	private int headerRows;

	/*
	 * Number of header columns
	 */
	private int headerCols;

	/**
	 * Number of body rows in the grid
	 */
	private int bodyRows;

	/*
	 * Number of body columns
	 */
	private int bodyCols;

	/**
	 * Number of footer rows
	 */
	private int footerRows;

	/**
	 * Number of footer columns
	 */
	private int footerCols;

	/**
	 * Default constructor.
	 */
	public NdGridDimension() {
		// All six counts are zero.
		this(0, 0);
	}

	/**
	 * No headers, no footer constructor.
	 */
	public NdGridDimension(int bodyRows, int bodyCols) {
		// Header and footer counts stay 0. No count is checked, so negative values are kept.
		this.bodyRows = bodyRows;
		this.bodyCols = bodyCols;
	}

	/**
	 * No column headers, no footer constructor.
	 */
	public NdGridDimension(int headerRows, int bodyRows, int bodyCols) {
		// Three ints mean header rows, body rows, body columns. Header columns stay 0, unlike the
		// four-int form.
		this.headerRows = headerRows;
		this.bodyRows = bodyRows;
		this.bodyCols = bodyCols;
	}

	/**
	 * Only no footer constructor.
	 */
	public NdGridDimension(int headerRows, int headerCols, int bodyRows,
			int bodyCols) {
		// Body counts are set first through chaining, then the headers. Footers stay 0.
		this(bodyRows, bodyCols);

		this.headerRows = headerRows;
		this.headerCols = headerCols;
	}

	/**
	 * Complete constructor.
	 */
	public NdGridDimension(int headerRows, int headerCols, int bodyRows,
			int bodyCols, int footerRows, int footerCols) {
		this(headerRows, headerCols, bodyRows, bodyCols);

		this.footerRows = footerRows;
		this.footerCols = footerCols;
	}

	public int getHeaderRows() {
		return headerRows;
	}

	public void setHeaderRows(int val) {
		headerRows = val;
	}

	public int getFooterCols() {
		return footerCols;
	}

	public void setFooterCols(int val) {
		footerCols = val;
	}

	public int getHeaderCols() {
		return headerCols;
	}

	public void setHeaderCols(int val) {
		headerCols = val;
	}

	public int getBodyRows() {
		return bodyRows;
	}

	public void setBodyRows(int val) {
		bodyRows = val;
	}

	public int getBodyCols() {
		return bodyCols;
	}

	public void setBodyCols(int val) {
		bodyCols = val;
	}

	public int getFooterRows() {
		return footerRows;
	}

	public void setFooterRows(int val) {
		footerRows = val;
	}
}
