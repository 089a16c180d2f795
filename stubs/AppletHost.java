/*
 * A plain stand-in for the web browser that hosted the console's applet, MIApplet. It is in the
 * default package (unlike the rest of stubs/) because MIApplet is a default-package class.
 * It gives the applet a code base and document base (http://localhost/ unless the first argument
 * is a URL) and page parameters (the other arguments, name=value: debug, noframe, SocketTimeOut,
 * turnOnTreeUpdate), then calls init() and start(), which open the Login frame.
 *
 * Usage: java AppletHost [codebase-URL] [name=value ...]
 */

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletHost implements AppletStub, AppletContext {
    private final Applet applet;
    private final URL codeBase;
    private final Map<String, String> parameters = new HashMap<>();
    private final Map<String, InputStream> streams = new HashMap<>();

    public AppletHost(Applet applet, URL codeBase, Map<String, String> parameters) {
        this.applet = applet;
        this.codeBase = codeBase;
        for (Map.Entry<String, String> e : parameters.entrySet())
            this.parameters.put(e.getKey().toLowerCase(), e.getValue());
        applet.setStub(this);
    }

    public static void main(String[] args) throws MalformedURLException {
        URL base = new URL("http://localhost/");
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (i == 0 && args[i].contains("://"))
                base = new URL(args[i]);
            else if (eq > 0)
                params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        MIApplet applet = new MIApplet();
        new AppletHost(applet, base, params);
        applet.init();
        applet.start();
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return codeBase; }
    public URL getCodeBase() { return codeBase; }
    public String getParameter(String name) { return parameters.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
    public void showDocument(URL url) { showDocument(url, "_self"); }
    public void showDocument(URL url, String target) { System.out.println("Document (" + target + "): " + url); }
    public void showStatus(String status) { System.out.println(status); }
    public void setStream(String key, InputStream stream) { streams.put(key, stream); }
    public InputStream getStream(String key) { return streams.get(key); }
    public Iterator<String> getStreamKeys() { return streams.keySet().iterator(); }
}
