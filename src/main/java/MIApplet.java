/*
 * Applet entry point that copies its host, page parameters, document address and applet context
 * into static fields of dfInfo. It loads the tree, toolbar and dialog images into dfInfo and then
 * opens the login window. The applet lifecycle runs init before start, so these shared fields are
 * filled before Login is created.
 */
import java.applet.Applet;
import java.awt.Image;
import java.net.URL;

public class MIApplet extends Applet {
	private URL docURL;
	protected String hostName;
	
    public MIApplet() {
	}
	
	public void init() {
		super.init();
		// Falls back to 'localhost' when the code base has no host name, as for a page opened from
		// a local file.
		String codeBaseHost = getCodeBase().getHost();
		dfInfo.Host = codeBaseHost != null && codeBaseHost.length() > 0 ? codeBaseHost : "localhost";
		// Only 'yes', in any letter case, turns debugging on; a missing parameter counts as 'no'.
		String debugStr = getParameter("debug");
		if( debugStr == null ) debugStr = "no";
		if( debugStr != null && debugStr.equalsIgnoreCase("yes") )
			dfInfo.debug = true;
		else
			dfInfo.debug = false;
			
		// noframe defaults to true, and only the value 'false' clears it.
		debugStr = getParameter("noframe");
		if( debugStr != null && debugStr.equalsIgnoreCase("false") )
			dfInfo.isNoFrame = false;
		else
			dfInfo.isNoFrame = true;
			
		debugStr = getParameter("SocketTimeOut");
		int time_out=-1;
		// dfInfo.SOCKET_TIMEOUT changes only when MITools.getIntValue returns a value above zero;
		// otherwise its earlier value stands.
		if (debugStr != null && ((time_out=MITools.getIntValue(debugStr))>0)) {
			dfInfo.SOCKET_TIMEOUT=time_out;
		}
				
		debugStr = getParameter("turnOnTreeUpdate");
		// Only 'no' turns tree updates off; nothing here sets the flag to true.
		if( debugStr != null && debugStr.equalsIgnoreCase("no") )
			dfInfo.turnOnTreeUpdate = false;
		
		docURL = getDocumentBase();
		// A missing document base leaves dfInfo.docURL unchanged, but the image loads below still
		// use the local docURL.
		if (docURL != null) {
			dfInfo.docURL=docURL;
		}
		dfInfo.appCntxt=getAppletContext();
		
		// init images
		dfInfo.tree_img=new Image[25];
		// Applet.getImage returns at once and loads the picture lazily, so a missing file shows up
		// only when the image is drawn. Each slot index is fixed here, and inserting an entry
		// shifts every later one.
		dfInfo.tree_img[0]=getImage(docURL, "image/dhcpservice_col.jpg");
		dfInfo.tree_img[1]=getImage(docURL, "image/dhcpservice_col2.jpg");
		dfInfo.tree_img[2]=getImage(docURL, "image/dnsservice_col.jpg");
		dfInfo.tree_img[3]=getImage(docURL, "image/dnsservice_col2.jpg");
		dfInfo.tree_img[4]=getImage(docURL, "image/location_root.jpg");
		dfInfo.tree_img[5]=getImage(docURL, "image/location_root2.jpg");
		dfInfo.tree_img[6]=getImage(docURL, "image/location_col.jpg");
		dfInfo.tree_img[7]=getImage(docURL, "image/location_col2.jpg");
		dfInfo.tree_img[8]=getImage(docURL, "image/network_root.jpg");
		dfInfo.tree_img[9]=getImage(docURL, "image/network_root2.jpg");
		dfInfo.tree_img[10]=getImage(docURL, "image/network_col.jpg");
		dfInfo.tree_img[11]=getImage(docURL, "image/network_col2.jpg");
		dfInfo.tree_img[12]=getImage(docURL, "image/domain_col.jpg");
		dfInfo.tree_img[13]=getImage(docURL, "image/domain_col2.jpg");
		dfInfo.tree_img[14]=getImage(docURL, "image/fwddm_obj.jpg");
		dfInfo.tree_img[15]=getImage(docURL, "image/revdm_obj.jpg");
		dfInfo.tree_img[16]=getImage(docURL, "image/radius_col.jpg");
		dfInfo.tree_img[17]=getImage(docURL, "image/radius_col2.jpg");
		dfInfo.tree_img[18]=getImage(docURL, "image/service_root.jpg");
		dfInfo.tree_img[19]=getImage(docURL, "image/service_root2.jpg");
		dfInfo.tree_img[20]=getImage(docURL, "image/rootdm_obj.jpg");
		dfInfo.tree_img[21]=getImage(docURL, "image/lease_obj.jpg");
		dfInfo.tree_img[22]=getImage(docURL, "image/fwddm_slave.jpg");
		dfInfo.tree_img[23]=getImage(docURL, "image/revdm_slave.jpg");
		dfInfo.tree_img[24]=getImage(docURL, "image/dhcpservice_slave.jpg");
		
		// The array sizes, 25 above and 10 here, must grow with any added entry, or the assignment
		// throws ArrayIndexOutOfBoundsException.
		dfInfo.toolbar_img=new Image[10];
		dfInfo.toolbar_img[0] = getImage(docURL, "image/new.jpg");
		dfInfo.toolbar_img[1] = getImage(docURL, "image/open.jpg");
		dfInfo.toolbar_img[2] = getImage(docURL, "image/delete.jpg");
		dfInfo.toolbar_img[3] = getImage(docURL, "image/cut.jpg");
		dfInfo.toolbar_img[4] = getImage(docURL, "image/copy.jpg");
		dfInfo.toolbar_img[5] = getImage(docURL, "image/paste.jpg");
		dfInfo.toolbar_img[6] = getImage(docURL, "image/search.jpg");
		dfInfo.toolbar_img[7] = getImage(docURL, "image/help.jpg");
		dfInfo.toolbar_img[8] = getImage(docURL, "image/prop.jpg");
		dfInfo.toolbar_img[9] = getImage(docURL, "image/redo.jpg");
        
		dfInfo.IMG_PGM_ICON = getImage(docURL, "image/mip41exe.jpg");
        dfInfo.IMG_QUES = getImage(docURL, "image/ques.jpg");
		dfInfo.IMG_ERROR = getImage(docURL, "image/warn.jpg");	
		dfInfo.IMG_STOP = getImage(docURL, "image/stop.jpg");
		dfInfo.IMG_SPLASH = getImage(docURL, "image/splash.jpg");
      
	}
	
	/**
	 * Runs every time the browser starts the applet, not only the first time, and each run shows a
	 * new Login window tied to this applet.
	 */
	public void start() {
        super.start();
        (new Login(this)).show();
	}
}
