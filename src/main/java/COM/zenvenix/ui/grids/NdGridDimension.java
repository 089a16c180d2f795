/*
 * Holds mutable row and column counts for the header, body and footer sections; any count not set
 * stays 0. The four- and six-argument constructors chain upward. The six-argument form calls the
 * four-argument form, which calls the two-argument body form. Each step then adds its own header
 * or footer counts.
 */
package COM.zenvenix.ui.grids;

import java.io.Serializable;

public class NdGridDimension implements Serializable
{
  private int footerRows, footerCols;
  private int bodyRows, bodyCols;
  private int headerRows, headerCols;
	
	/**
	 * All six counts stay 0.
	 */
	public NdGridDimension()
	{
	}
  
  public NdGridDimension(int bodyRows, int bodyCols)
  {
    this.bodyRows = bodyRows;
    this.bodyCols = bodyCols;
  }

  /**
   * headerRows comes first. So (2, 10, 5) means 2 header rows, 10 body rows and 5 body columns,
   * with header columns left at 0.
   */
  public NdGridDimension(int headerRows, int bodyRows, int bodyCols)
  {
    this.headerRows = headerRows;
    this.bodyRows = bodyRows;
    this.bodyCols = bodyCols;
  }
  
	/**
	 * The order differs from the three-argument form. (1, 2, 10, 5) means 1 header row, 2 header
	 * columns, 10 body rows and 5 body columns.
	 */
	public NdGridDimension(int headerRows, int headerCols, int bodyRows, int bodyCols)
	{
    this(bodyRows, bodyCols);
		this.headerRows = headerRows;
		this.headerCols = headerCols;
	}

	public NdGridDimension(int headerRows, int headerCols,
						             int bodyRows, int bodyCols,
						             int footerRows, int footerCols)
	{
    // Chaining here fills the header and body counts before the footer counts are added.
    this(headerRows, headerCols, bodyRows, bodyCols);
    this.footerRows = footerRows;
    this.footerCols = footerCols;
  }

  public int getFooterRows() { return footerRows; }
  public void setFooterRows(int rows) { this.footerRows = rows; }
  public int getFooterCols() { return footerCols; }
  public void setFooterCols(int cols) { this.footerCols = cols; }

  public int getBodyRows() { return bodyRows; }
  public void setBodyRows(int rows) { this.bodyRows = rows; }
  public int getBodyCols() { return bodyCols; }
  public void setBodyCols(int cols) { this.bodyCols = cols; }

  public int getHeaderRows() { return headerRows; }
  public void setHeaderRows(int rows) { this.headerRows = rows; }
  public int getHeaderCols() { return headerCols; }
  public void setHeaderCols(int cols) { this.headerCols = cols; }
}
