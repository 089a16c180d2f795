package COM.zenvenix.ui.base;

/**
 * Scroll event whose ids lie in SCROLL_FIRST..SCROLL_LAST (2006..2010). SCROLL_LINE_DOWN is the
 * last of them.
 */
public class NdScrollEvent extends NdAWTEvent
{
    public static final String VERSION_ID= "$Revision: 1.12 $";
	/** Range for Scroll Events **/
	public final static int SCROLL_FIRST = 	2006;
    public final static int SCROLL_LAST = 	2010;
	/** Id of a SCROLL_ABSOLUTE event. **/
	public final static int SCROLL_ABSOLUTE	= SCROLL_FIRST;
	/** Id of a SCROLL_PAGE_UP event. **/
	public final static int SCROLL_PAGE_UP	= SCROLL_FIRST+1;
	/** Id of a SCROLL_PAGE_DOWN event. **/
	public final static int SCROLL_PAGE_DOWN = SCROLL_FIRST+2;
	/** Id of a SCROLL_LINE_UP event. **/
	public final static int SCROLL_LINE_UP = SCROLL_FIRST+3;
	/** Id of a SCROLL_LINE_DOWN event. **/
	public final static int SCROLL_LINE_DOWN = SCROLL_FIRST+4;
	/**
	 * ScrollEvent constructor
	 *
	 * @param source
	 * @param id
	 */
	public NdScrollEvent(Object source, int id)
	{
		super(source, id);
	}
	private String idName()
	{
		switch( getID() )
		{
			case SCROLL_ABSOLUTE	: return "SCROLL_ABSOLUTE";
			case SCROLL_PAGE_UP		: return "SCROLL_PAGE_UP"; 
			case SCROLL_PAGE_DOWN	: return "SCROLL_PAGE_DOWN"; 
			case SCROLL_LINE_UP		: return "SCROLL_LINE_UP";
			case SCROLL_LINE_DOWN      : return "SCROLL_LINE_DOWN";
		  	// Any id outside the five scroll ids is shown as INVALID.
		  	default: return "INVALID";
		}
	}
	/**
	 * get param as a String
	 */
	public String paramString()
   	{
		return getClass().getName()+"[source="+getSource()+",id="+idName()+"]";
	}
}
