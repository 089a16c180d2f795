/*
 * Carries a length-framed text protocol over a pair of data streams: each message is a four-byte
 * length followed by that many bytes, which pass through a BlockMunger built from a key unless
 * isEncryptOn is false. The write overloads format a command and send it. quickRead receives one
 * frame as a String, and the read methods parse that reply into rows, arrays or tables, depending
 * on the shape the caller expects. A read timeout makes quickRead close the socket and install a
 * fresh stream from MITools.keyExchange on the UI, and errFlag limits I/O error dialogs to the
 * first failure. A reply must be read after its request; queryForLease and queryForObject do both
 * steps under the object's lock.
 */
import Acme.BlockMunger;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

class IOStream {
    protected DataInputStream in;
    protected DataOutputStream out;
    boolean debug;
    /**
     * Assigned only through setMainUI; while it is null, I/O failures post no message and a
     * timeout causes no reconnect.
     */
    private mainUI mui;
    private byte[] skey = null;
    /**
     * Set by the instance getinput when a read is interrupted; quickRead reads it to decide
     * whether to reconnect, and nothing in this class clears it.
     */
    private boolean TimeOutFlag = false;
    /**
     * Latches after the first error dialog so a broken connection shows one message instead of one
     * per failed call.
     */
    protected boolean errFlag = false;
    /**
     * Closed by quickRead before reconnecting; this class never assigns it, so a caller has to set
     * it before a timeout is handled.
     */
    protected Socket CurrentSocket = null;
    private BlockMunger munger = null;
    /**
     * Selects munged or raw payloads for write and quickRead; writeBytes munges whatever this is.
     */
    protected boolean isEncryptOn = true;

    IOStream(DataInputStream in, DataOutputStream out, byte[] key, boolean debug){
	this.in = in;
	this.out=out;
	this.debug = debug;
	// One munger instance handles both outgoing and incoming payloads.
	munger = new BlockMunger(key);
    }

    private final byte[] process(String input){
	return munger.processString(input);
    }

    private final String unprocess(byte[] input){
	return munger.unprocessString(input);
    }

    public void setMainUI(mainUI mui){
       this.mui = mui;

    }
    /**
     * Drops everything before the clause that follows "using locations using ", matched
     * case-insensitively but cut from the original text. Example: "add x using locations using a
     * using b" becomes "using b". Text without the phrase, or without another "using" after it,
     * comes back unchanged.
     */
    private String ChopLocation(String chop){
       String match = new String("using locations using ");
       String compField = chop.toLowerCase();
       int start = compField.indexOf(match);
       if (start < 0)
          return chop;

       start = compField.indexOf("using",(match.length() + start));
       if (start < 0)
          return chop;

       return chop.substring(start);
    }


    /**
     * Frames the text as a big-endian int length and then the payload; with munging on, the length
     * counts munged bytes rather than characters. Any IOException returns false, and the first one
     * is also reported to the UI.
     */
    public boolean write(String out2){
	String output = ChopLocation(out2);

	if (isEncryptOn){
	    byte[] out3 = process(output);
	    try{
		MITools.DEBUG("out length"+out3.length);
		out.writeInt(out3.length);
		out.write(out3);
		MITools.DEBUG("output ("+output+")");
	    }catch (IOException e){
		if (mui != null && !errFlag){
			MITools.postmsg(mui, "ERROR", "Could not make a connection with the Meta IP Administrative Server. Please make sure that this service is running, and then try to log in again.");
			errFlag = true;
		}
		if (dfInfo.debug){
		    e.printStackTrace();
		}
		return false;
	    }
	}else{
	    try{
		MITools.DEBUG("out length"+output.length());
		// writeBytes sends only the low byte of each char, which is why the char count equals the
		// number of bytes sent.
		out.writeInt(output.length());
		out.writeBytes(output);
		MITools.DEBUG("output ("+output+")");
	    }catch (IOException e){
		if (mui != null && !errFlag){
			MITools.postmsg(mui, "ERROR", "Could not make a connection with the Meta IP Administrative Server. Please make sure that this service is running, and then try to log in again.");
			errFlag = true;
		}
		if (dfInfo.debug){
		    e.printStackTrace();
		}
		return false;
	    }

	}
	return true;
    }


    /**
     * Same framing as write, but the bytes are always munged, even when isEncryptOn is false.
     */
    public boolean writeBytes(byte[] out2){
	byte[] out3 = munger.processBytes(out2);
	try{
	    MITools.DEBUG("out length"+out3.length);
	    out.writeInt(out3.length);
	    out.write(out3);
	}catch (IOException e){
	    if (mui != null && !errFlag){
		    MITools.postmsg(mui, "ERROR", "Could not make a connection with the Meta IP Administrative Server. Please make sure that this service is running, and then try to log in again.");
		    errFlag = true;
	    }
	    if (dfInfo.debug){
		e.printStackTrace();
	    }
	    return false;
	}
	return true;
    }




    /**
     * Each argument is wrapped in char 1 markers after a space, e.g. ("GET", "a b") sends GET, a
     * space, char 1, "a b", char 1, so a reader that splits on char 1 keeps "a b" as one value.
     */
    public boolean write(String opt, String string1){
	//allow only 2 tokens
	return write(opt+" "+(char)1+string1+((char)1));
    }

    public boolean write(String opt, String string1, String string2){
	//allow only 3 tokens
	return write(opt+" "+(char)1+string1+((char)1)+" "+((char)1)+string2+
		     ((char)1));
    }
    public boolean write(String opt, String string1, String string2, String string3){
	//allow only 4 tokens
	return write(opt+" "+(char)1+string1+((char)1)+" "+((char)1)+string2+
		     ((char)1)+" "+((char)1)+string3+((char)1));
    }
    public boolean write(String opt, String string1, String string2, String string3,
			 String string4){
	//allow only 5 tokens
	return write(opt+" "+(char)1+string1+((char)1)+" "+((char)1)+string2+
		     ((char)1)+" "+((char)1)+string3+((char)1)+" "+
		     ((char)1)+string4+((char)1));
    }
    /**
     * Unlike the shorter overloads, this one encloses each argument in double quotes separated by
     * spaces, e.g. op "a" "b" "c" "d" "e".
     */
    public boolean write(String opt, String string1, String string2, String string3,
			 String string4, String string5){
	//allow only 6 tokens, quoted instead of separated
      return write(opt+" "+"\""+string1+"\" "+"\""+string2+"\" "+"\""+string3+"\" "+
       "\""+string4+"\" "+"\""+string5+"\"");
    }

    /**
     * Returns one reply as text, or "" when no frame could be read; callers treat "" as a failed
     * exchange.
     */
    public String quickRead(){
	byte[] buffer = getinput();

	if (buffer == null){
	    MITools.DEBUG("IOStream.quickRead: buffer is null");
	    // Only a timeout leads to a reconnect; EOF and other I/O errors just yield "". The new
	    // stream replaces mui.uiIO, and this instance is left with its closed socket.
	    if (TimeOutFlag && mui != null) {
		try{
		    CurrentSocket.close();
		}catch (IOException ioe){
		    if (dfInfo.debug){
			ioe.printStackTrace();
		    }
		}
                // reconnect after a read timeout
                IOStream ios = MITools.keyExchange();
                if (ios != null){
                   ios.setMainUI(mui);
                   mui.uiIO = ios;
                }else{
                   // Without a new stream the user is told, and the UI is shut down through Quit.
                   MITools.postmsg(mui, "ERROR", "Network Error Exception.  Please make sure the Meta IP/Manager is running then log in again.");
                   mui.Quit();
                }
            }
	    return "";
	}else{
	  String buf;
	  if (isEncryptOn)
	     buf = unprocess(buffer);
	  else
	    buf = new String(buffer,0);
	  // Text is cut at the first NUL char; a NUL at index 0 is left in place because the test
	  // requires stripPoint > 0.
	  int stripPoint = buf.indexOf(0);
	  if (stripPoint > 0 && stripPoint < buf.length())
	     buf =  buf.substring(0,stripPoint);

	  // Replies of 2000 chars or more are logged by length only, to keep the debug output short.
	  if (buf.length() < 2000)
	    MITools.DEBUG("IOStream input ("+buf+") length "+buf.length());
	  else
	    MITools.DEBUG("IOStream input length "+buf.length());
	  return buf;
	}
    }

    /**
     * Returns the last space-separated word of a reply that starts with OK, e.g. "OK STATUS 42"
     * gives "42" and a bare "OK" gives "OK". Any other reply, including the "" of a failed read,
     * gives "".
     */
    public String readStatus(){
	String result = quickRead();
	if (result == null || result.length() == 0){
		return "";
	}
	String value = "";
	StringTokenizer status = new StringTokenizer(result, " ");
	if (status.countTokens() <= 0){
		return value;
	}
	value = status.nextToken();
	if (value.equalsIgnoreCase("OK")){
		while (status.hasMoreTokens()){
			value = status.nextToken();
		}
		return value;
	}else{
		value = "";
		return value;
	}
    }



    /**
     * Splits the reply on both char 1 and space, needs at least three tokens with OK first, skips
     * the second token and returns the rest. Example: "OK REG ", char 1, "a", char 1, " ", char 1,
     * "b", char 1 yields OK, REG, a, b and returns {a, b}. Spaces also split, so a value
     * containing one comes back as several elements. It returns null on failure.
     */
    public String[] readRegValue(){
	String result = quickRead();
	StringTokenizer status =null;
	Character separator = new Character((char)1);
	status = new StringTokenizer(result,  separator.toString()+" ");
	int nTokens = status.countTokens();
	String[] value;
	if (nTokens < 3){
	    return null;
	}

	result = status.nextToken();
	if (!result.equalsIgnoreCase("OK")){
	    return null;
	}
	result = status.nextToken();
	value = new String[nTokens - 2];
	for (int i=0; i < value.length; i++)
	    value[i] = status.nextToken();
	return value;
    }


    /**
     * Expects "OK", a word, a space, then values separated by char 1. For example, "OK UAM ", char
     * 1, "a", char 1, "b" returns {a, b}. A failed exchange or a non-OK reply returns a
     * one-element array with an ERROR text instead of null, so callers have to check the first
     * element.
     */
    public String[] readUAM(){
	String input = quickRead();
	String[] uamData;
	if (input != null && input.length() >= 3){
	    if (input.substring(0,2).equalsIgnoreCase("OK")){
		// The search starts at index 3 to step past "OK ", so it finds the space after the second
		// word.
		int index = input.indexOf(' ',3);
		if (index <= 0 || index >= input.length())
		   return null;
		input = input.substring(index+1);
		MITools.DEBUG("result ("+input+")");
		Character sep = new Character((char)1);
		StringTokenizer result = new StringTokenizer(input,sep.toString());
		uamData = new String[result.countTokens()];
		for(int i=0; i < uamData.length;i++){
		    uamData[i] = result.nextToken();
		}
	    }else{
		uamData = new String[1];
		uamData[0] = "ERROR: could not contact the UAM server.  Please verify that it is running.";
	    }
	}else{
	    uamData = new String[1];
	    uamData[0] = "ERROR: could not contact the Meta IP/Manager.  Please verify that it is running.";
	}
	MITools.DEBUG("UAM values.length: "+uamData.length);
	return uamData;
    }




    /**
     * Holding the lock across write and read keeps two threads from taking each other's replies
     * through these methods; the plain write and read calls have no such guard.
     */
    public synchronized String[][] queryForLease(String str){
	write(str);
	return readLease();
    }

    public synchronized Hashtable[] queryForObject(String str){
	write(str);
	return readObj();
    }


    /**
     * Parses a ';'-separated reply whose header carries the entry count after '/'. Each entry
     * starts at a "lease=" token and fills a 10-column row from the tokens that follow it, up to
     * the next "lease=". A short or failed reply, or a non-OK one, gives a one-cell ERROR array. A
     * malformed OK reply gives null.
     */
    public String[][] readLease(){
	String[][] values = null;
	String input = quickRead();
	if (input ==null || input.length() <2){
	    MITools.DEBUG("input is null");
	    values = new String[1][1];
	    values[0][0] = "ERROR: could not contact the Meta IP/Manager.  Please verify that it is running.";
	    return values;
	}
	if (input.substring(0,2).equalsIgnoreCase("OK")){
	    StringTokenizer result =
		new StringTokenizer(input,";");
	    int len = result.countTokens();
	    if (len <= 3)
		return null;
	    String header = result.nextToken();
	    int start = header.indexOf('/');
	    if (start < 0 || start >= header.length())
		return null;
	    // Example: a header of "OK LEASE/2" makes two rows; a count that does not parse as
	    // positive gives null.
	    int nElements = MITools.getIntValue(header.substring(start+1));
	    if (nElements <= 0)
		return null;
	    values = new String[nElements][10];
	    try{
		// token carries over between rows: the inner loop for one entry stops on the next "lease="
		// token, and the next row then consumes that token as its start.
		String token = result.nextToken();
		for (int i=0; i < values.length ; i++){
		    if (token.startsWith("lease=")){
			values[i][0] = token.substring(6);
			token = result.nextToken();

			while (!token.startsWith("lease=")){
			    if (token.startsWith("starts="))
				values[i][1] = token.substring(7);
			    else if (token.startsWith("ends="))
				values[i][2] = token.substring(5);
			    else if (token.startsWith("hardware=")){
				// "hardware=x y" puts "y" in column 3 and "x" in column 6; with no space, or a
				// leading space, the whole value goes to column 3.
				token = token.substring(9);
				int mark = token.indexOf(' ');
				if (mark > 0) {
				   values[i][3] = token.substring(mark+1);
				   values[i][6] = token.substring(0,mark);
				}
				else values[i][3] = token;
			    }
			    else if (token.startsWith("uid="))
				values[i][4] = token.substring(4);
			    else if (token.startsWith("host=")) {
				values[i][5] = token.substring(5);
			    }
			    else if (token.startsWith("static="))
				values[i][7] = token.substring(7);
			    else if (token.startsWith("active="))
				values[i][8] = token.substring(7);
			    else {
			       MITools.DEBUG("lowerCase: ("+token+")");
			       // Any other key=value token adds only its key to column 9, so "a=1" and "b=2"
			       // give "a, b, ". Tokens with no '=', or with '=' first, are dropped.
			       int found = token.indexOf('=');
                               if (found > 0) {
                                  if (values[i][9] == null || values[i][9].length() == 0)
                                     values[i][9] = token.substring(0,found)+", ";
                                  else   
                                     values[i][9] += token.substring(0,found)+", ";
                                  MITools.DEBUG("lseData[i][9]: ("+values[i][9]+")");
                               }
                            }
			    //check if there are more tokens, if not , break
			    if (!result.hasMoreTokens())
				break;
			    token = result.nextToken();
			}
			// Missing or empty fields become a single space, so every cell of a parsed row is
			// non-null.
			for (int j=0; j < 10; j++){
			    if (values[i][j] == null || values[i][j].length() == 0)
				values[i][j] = " ";
			}
		    }else{
			//not a lease entry: skip it, give up if nothing is left
			if (!result.hasMoreTokens())
			    return null;
			token = result.nextToken();
			// The i-- keeps a skipped token from using up a row. Rows are filled only from lease=
			// tokens, so a count larger than the number of entries returns null.
			i--;
		    }
		}
	    } catch (NoSuchElementException nse){
		if (dfInfo.debug){
		    nse.printStackTrace();
		}
		values = null;
	    }
	}else {
	    values = new String[1][1];
	    values[0][0] = "ERROR: could not contact the DHCP server.  Please verify that it is running.";
	}
	return values;
    }

    /**
     * Parses a ';'-separated reply into one Hashtable per object. The count comes from the header
     * after '/' and has to lie between 1 and the number of tokens. Each object has an id token,
     * stored under "id", then attribute groups: a lowercased key, a count, and that many value
     * tokens stored as a String[] under the key. A failed, non-OK or malformed reply returns null.
     */
    public Hashtable[] readObj(){
       MITools.DEBUG("begin read Obj");
       Hashtable[] hash = null;
       String input = quickRead();
       if (input == null || input.length() < 2){
          MITools.DEBUG("input is null");
          return null;
       }
       if (input.substring(0,2).equalsIgnoreCase("OK")) {
          StringTokenizer result = new StringTokenizer(input,";");
          int len = result.countTokens();
          if (len < 6)
             return null;
          String header = result.nextToken();
          int nHash = MITools.getIntValue(header.substring(header.indexOf('/')+1));
          if (nHash <= 0 || nHash > len)
             return null;
          hash = new Hashtable[nHash];
          try{
             String token = "";
             for (int i=0; i < hash.length;i++){
                 hash[i] = new Hashtable();
		 String[] value = new String[1];
		 value[0] = token;
		 // The id is the token left over from the previous object, if any; otherwise, as for the
		 // first object, a fresh token is read.
		 if (value[0].length() == 0){
                    token = result.nextToken();
		    value[0] = token;
		 }
                 hash[i].put("id", value);
                 token = result.nextToken();
                 // A token containing "cn=" ends the current object, and the next object reuses it
                 // as its id.
                 while (token.toLowerCase().indexOf("cn=") < 0){
		    String key = token.toLowerCase();
                    token = result.nextToken();
                    // A count token such as "3/x" is cut to "3" before parsing.
                    int mark = token.indexOf('/');
                    if (mark > 0 && mark < token.length())
                       token = token.substring(0,mark);
                    int len2 = MITools.getIntValue(token);
                    // The count is checked against the tokens left, so an oversized or negative
                    // count returns null instead of running past the end.
                    if (len2 < 0 || len2 > result.countTokens())
                        return null;
                    String[] value2=null;
                    value2 = new String[len2];
                    for (int j=0; j < value2.length; j++){
                        token = result.nextToken();
                        value2[j] = token;
                    }
                    // A group with a count of zero stores nothing under its key.
                    if (value2 != null && value2.length > 0)
                       hash[i].put(key, value2);
                    if (!result.hasMoreTokens())
                       break;
                    token = result.nextToken();
                    // A non-empty token that does not start with a space is taken as the next key,
                    // unless it contains "cn=". An empty or space-led token ends the object: the
                    // whole table returns at once if this was the last object.
                    if (token != null && token.length() != 0 && !token.startsWith(" "))
                       continue; //more attributes of the same object
                    if (i ==	(hash.length - 1))
                       return hash; //if last one out
                    break; //need to start next round
                 }
             }
          }catch (NoSuchElementException nse){
             if (dfInfo.debug)
                nse.printStackTrace();
              return null;
          }
       }else{
	  return null;
       }
       MITools.DEBUG("after read Obj");
       return hash;
    }

    /**
     * Turns one reply into a Vector of String[] rows, or null if the reply is empty or unreadable.
     * The first row's first cell names the reply kind: ERROR, REG, STATUS, OK or a command word,
     * while MPPT and REPORT replies return only data rows built by buildMppt or buildReport.
     */
    Vector read(){
	Vector vlist;
	String input = quickRead();
	if (debug)
	    MITools.DEBUG("IOStream.read() input ("+input+")");
	if (input == null || input.length() == 0){
	    return null;
	}
	vlist = new Vector();
	// Every single-row case below returns three cells, with unused cells left as "".
	String[] strings = new String[3];
	strings[0] = "";
	strings[1] = "";
	strings[2] = "";
	int length;

	if (input.length() >= 5){
	    if (input.substring(0,5).equalsIgnoreCase("ERROR")){
		if (input.trim().equalsIgnoreCase("ERROR")){
		    strings[0] = "ERROR";
		    vlist.addElement(strings);
		}else if (input.length() > 6 ){
		    strings[0] = "ERROR";
		    strings[1] = input.substring(6);
		    int mark = strings[1].indexOf(' ');
		    if (mark > 0 && mark < strings[1].length() && MITools.getIntValue(strings[1].substring(0,mark)) > 0)
		        strings[2] = strings[1].substring(mark);
		    vlist.addElement(strings);
		}else
		    return null;
	    }else if (input.length() >7 && input.substring(0,7).equalsIgnoreCase("OK REG ")){
		strings[0] = "REG";
		strings[1] = input.substring(7).trim();
		vlist.addElement(strings);
	    }else if (input.length() >10 && input.substring(0,10).equalsIgnoreCase("OK STATUS ")){
		    strings[0] = "STATUS";
		    String input2 = input.substring(10).trim();
		    int mark = input2.indexOf(' ');
		    if (mark == -1 || mark >= input2.length())
			return null;
		    input2 = input2.substring(mark + 1);
		    mark = input2.indexOf(',');
		    if (mark == -1 || mark >= input2.length())
			return null;
		    strings[1] = input2.substring(0,mark);
		    strings[2] = input2.substring(mark + 1);
		    vlist.addElement(strings);
	    }else if ((input.length() >8 && input.substring(0,8).equalsIgnoreCase("OK MPPT ")) || (input.length() >10 && input.substring(0,10).equalsIgnoreCase("OK REPORT "))){
		boolean isReport = true;
		int start, mark;
		// MPPT carries a type and a field count and uses char 1 as its separator. REPORT carries
		// its own separator word between those two numbers. Example: "OK REPORT 5 | 3 a|b|c|"
		// gives separator "|", three fields and data "a|b|c|".
		if (input.substring(0,8).equalsIgnoreCase("OK MPPT ")){
		    isReport = false;
		    start = 8;
		}else{
		    start = 10;
		}
		mark = input.indexOf(' ',start);
		int pptType;
		String sep;
		if (mark > 0 && mark < input.length() && MITools.getIntValue(input.substring(start,mark)) > 0)
		    pptType = MITools.getIntValue(input.substring(start,mark));
		else
		    return null;
		start = mark + 1;
		if (isReport){
		    mark = input.indexOf(' ', start);
		    if (mark > 0 && mark < input.length())
			sep = input.substring(start,mark);
		    else
			return null;
		    start = mark + 1;
		}else
		    sep = new Character((char)1).toString();
		mark = input.indexOf(' ', start);
		int pptNum;
		if (mark > 0 && mark < input.length() &&
		    MITools.getIntValue(input.substring(start,mark)) > 0)
		    pptNum = MITools.getIntValue(input.substring(start,mark));
		else
		    return null;
		start = mark + 1;
		if (isReport)
		    vlist = buildReport(input.substring(start),pptNum,sep);
		else
		    vlist = buildMppt(input.substring(start),pptNum,sep,pptType);
	    }else if (input.length() > 2 && input.substring(0,2).equalsIgnoreCase("OK")){
		    if (input.trim().equalsIgnoreCase("OK")){
			strings[0] = "OK";
			vlist.addElement(strings);
		    }
		    else{
			if (input.length() <= 3)
			    return null;

			String input2 = input.substring(3);
			length = input2.length();

			int mark = input2.indexOf(' ');
			if (mark == -1){
			    strings[0] = "OK";
			    strings[1] = input2;
			    vlist.addElement(strings);
			    return vlist;
			}
			strings[0] = input2.substring(0,mark);
			mark = input2.indexOf(' ',mark+1);
			if (mark == -1 || mark+1 >= length){
			    strings[1] = input2.substring(input2.indexOf(' ')+1);
			    vlist.addElement(strings);
			    return vlist;
			}

			strings[1] = input2.substring(input2.indexOf(' ')+1,mark);
			vlist.addElement(strings);
			boolean flag = true;
			if (strings[0].equalsIgnoreCase("RES"))
			    flag = parRes(input2.substring(mark+1),vlist);
			else
			    flag = parInfo(input2.substring(mark+1),vlist);
			if (!flag)
				return null;
		    }
		}
	    else{
		if (debug)
		    MITools.DEBUG("Can not read this input ("+input+")");
		return null;
	    }
	    }else{
		// Replies shorter than five characters can only match the generic OK parsing, which this
		// branch repeats.
		if (input.length() > 2 && input.substring(0,2).equalsIgnoreCase("OK")){
		    if (input.trim().equalsIgnoreCase("OK")){
			strings[0] = "OK";
			vlist.addElement(strings);
		    }
		    else{
			if (input.length() <= 3)
			    return null;

			String input2 = input.substring(3);
			length = input2.length();

			int mark = input2.indexOf(' ');
			if (mark == -1){
			    strings[0] = "OK";
			    strings[1] = input2;
			    vlist.addElement(strings);
			    return vlist;
			}
			strings[0] = input2.substring(0,mark);
			mark = input2.indexOf(' ',mark+1);
			if (mark == -1 || mark+1 >= length){
			    strings[1] = input2.substring(input2.indexOf(' ')+1);
			    vlist.addElement(strings);
			    return vlist;
			}

			strings[1] = input2.substring(input2.indexOf(' ')+1,mark);
			vlist.addElement(strings);
			boolean flag = true;
			if (strings[0].equalsIgnoreCase("RES"))
			    flag = parRes(input2.substring(mark+1),vlist);
			else
			    flag = parInfo(input2.substring(mark+1),vlist);
			if (!flag)
				return null;
		    }
		}
		else{
		    if (debug)
			MITools.DEBUG("Can not read this input ("+input+")");
		    return null;
		}
	    }
	if (debug)
	    MITools.DEBUG("complete read, vlist.size(): "+vlist.size());
	return vlist;
    }

    /**
     * Cuts data into rows of numF fields, each field ending with sep, including the last field of
     * the last row. Example: ("a|b|c|", 3, "|") gives one row {a, b, c}, while "a|b|c" returns
     * null because the final field has no separator. Data that begins with sep yields an empty
     * Vector, because the loop needs a first separator after index 0.
     */
    Vector buildReport(String data, int numF, String sep){
	Vector vRet = new Vector();
	int mark = 0;
	int tgtLen = data.length();
	int index1 = data.indexOf(sep);
	int len = sep.length();
	while (index1 > 0 && index1 <= tgtLen){
	    String[] strings = new String[numF];
	    for (int i=0; i < numF; i++){
		strings[i] = data.substring(mark,index1);
		mark = index1 + len;
		index1 = data.indexOf(sep,mark);
		if (index1 < 0 || index1 > tgtLen){
		    if (i != (numF-1)){
			if (debug)
				MITools.DEBUG("buildReport return null");
			return null;
		    }
		    else
			break;
		}
	    }
      vRet.addElement(strings);

	}
	return vRet;
    }

    /**
     * Same field splitting as buildReport, but each row gets an extra first cell holding the id
     * that the fixed table below gives for pptType; a type not in the table returns null.
     */
    Vector buildMppt(String data, int numF, String sep, int pptType)
    {
	Vector vRet = new Vector();
	int mark = 0;
	int tgtLen = data.length();
	int index1 = data.indexOf(sep);
	int len = sep.length();
	String pptId;
	if (pptType == 3)
	    pptId = "7";
	else if (pptType == 4)
	    pptId = "8";
	else if (pptType == 501)
            pptId = "503";
	else if (pptType == 502)
            pptId = "504";
	else if (pptType == 15)
            pptId = "34";
	else if (pptType == 2)
            pptId = "6";
	else
	    return null;
	while (index1 > 0 && index1 <= tgtLen){
	    String[] strings = new String[numF+1];
	    strings[0] = pptId;
	    for (int i=1; i < numF+1; i++){
		strings[i] = data.substring(mark,index1);
		mark = index1 + len;
		index1 = data.indexOf(sep,mark);
		if (index1 < 0 || index1 > tgtLen){
		    if (i != (numF)){
			if (debug)
			MITools.DEBUG("buildMppt return null");
			return null;
		    }
		    else
			break;
		}
	    }
      vRet.addElement(strings);

	}
	return vRet;
    }


    /**
     * Parses records laid out as a number and a space, then nData fields, each written "a,b,len,"
     * followed by len characters; a and b have to parse as non-negative and are discarded. Each
     * row is {mapped id, number, "", field values...}, where the id comes from the same table as
     * buildMppt and an unlisted id passes through unchanged.
     */
    boolean parMultiPpt(Vector vlist, String id,int nData,
			String cutting){
	String[] strings;
	String pptId;
	int id1=MITools.getIntValue(id);
	if (id1 < 0)
	    return false;
	else if (id1 == 3)
	    pptId = "7";
	else if (id1 == 4)
	    pptId = "8";
	else if (id1 == 501)
            pptId = "503";
	else if (id1 == 502)
            pptId = "504";
	else if (id1 == 15)
            pptId = "34";
	else if (id1 == 2)
            pptId = "6";
	else
	    pptId = id;
	int length = cutting.length();
	for (int i=0; i < length; i++){
	    strings = new String[nData + 3];
	    strings[0] = pptId;
	    int index = cutting.indexOf(' ',i);

	    if (index <= 0 || index >= length || (MITools.getIntValue(cutting.substring(i,index)) < 0))
		return false;
	    strings[1] = cutting.substring(i,index);
	    // The loop's own i++ then skips one more character after each record, so records are
	    // separated by a single character.
	    i = index + 1;
	    strings[2] = "";

	    for (int j=3; j < nData+3; j++){
		index = cutting.indexOf(',',i);
		if (index <= 0 || index >= length || MITools.getIntValue(cutting.substring(i,index)) < 0)
		    return false;
		i = index + 1;
		index = cutting.indexOf(',',i);
		if (index <= 0 || index >= length || (MITools.getIntValue(cutting.substring(i,index)) <0))
		    return false;
		i = index + 1;
		index = cutting.indexOf(',',i);
		if (index <= 0 || index >= length)
		    return false;
		int len2 = MITools.getIntValue(cutting.substring(i,index));
		if (len2 < 0)
		    return false;
		i = index + 1;
		strings[j] = cutting.substring(i,i+len2);
		i = i + len2;
	    }
	    vlist.addElement(strings);
	}
	return true;
    }

    /**
     * Reads repeated records "name,num,len," followed by len characters, with nothing between
     * records. Example: "a,1,2,xyb,2,1,z" gives {a, 1, xy} and {b, 2, z}. A missing comma, or a
     * number that MITools.getIntValue returns as -1, returns false.
     */
    boolean parInfo(String cutting, Vector vlist){
	String[] strings;
	int length = cutting.length();
	int i=0;
	while (i<length){
	    strings = new String[3];
	    int index = cutting.indexOf(',',i);
	    if (index == -1 || index >= length)
		return false;
	    strings[0] = cutting.substring(i,index);
	    i = index + 1;
	    index = cutting.indexOf(',',i);
	    if (index == -1 || index >= length)
		return false;
	    strings[1] = cutting.substring(i,index);
	    i = index + 1;
	    int len = MITools.getIntValue(strings[1]);
	    if (len == -1)
		return false;
	    index = cutting.indexOf(',',i);
	    if (index == -1 || index >= length){
		return false;
	    }
	    String temp = cutting.substring(i,index);
	    i = index + 1;
	    int len2 = MITools.getIntValue(temp);
	    if (len2 == -1){
		return false;
	    }
	    strings[2] = cutting.substring(i,i+len2);
	    i = i + len2;
	    vlist.addElement(strings);
	}
	return true;
    }

    /**
     * Reads repeated 8-field records: five comma-ended fields, the last four of which have to
     * parse as numbers other than -1, then three fields written "len," followed by len characters.
     * Example: "T,1,2,3,4,1,x2,yz1,w" gives {T, 1, 2, 3, 4, x, yz, w}.
     */
    boolean parRes(String cutting, Vector vlist){
	String[] strings;
	int mark, mark2, len2;
	int length = cutting.length();
	int i=0;
	while(i<length){
	    strings = new String[8];
	    mark = cutting.indexOf(',',i);
	    if (mark == -1 || mark >= length){
		if (debug)
		    MITools.DEBUG("IOStream:parRes:false at resType");
		return false;
	    }
	    strings[0] = cutting.substring(i,mark);
	    i = mark + 1;
	    mark2 = cutting.indexOf(',',i);
	    if (mark2 ==-1 || mark2  >= length){
		if (debug)
		MITools.DEBUG("IOStream:parRes:false at resId");
		return false;
	    }
	    strings[1] = cutting.substring(i,mark2);
	    i = mark2 + 1;
	    if (MITools.getIntValue(strings[1]) == -1){
		return false;
	    }

	    mark2 = cutting.indexOf(',',i);
	    if (mark2 == -1 || mark2  >= length){
		if (debug)
		MITools.DEBUG("IOStream:parRes:false at hostId");
		return false;
	    }
	    strings[2] = cutting.substring(i,mark2);
	    i = mark2 + 1;
	    if (MITools.getIntValue(strings[2])  == -1){
		return false;
	    }

	    mark2 = cutting.indexOf(',',i);
	    if (mark2 == -1 || mark2  >= length){
		if (debug)
		MITools.DEBUG("IOStream:parRes:false at netId");
		return false;
	    }
	    strings[3] = cutting.substring(i,mark2);
	    i = mark2 + 1;
	    if (MITools.getIntValue(strings[3]) == -1){
		return false;
	    }

	    mark2 = cutting.indexOf(',',i);
	    if (mark2 == -1 || mark2 >= length){
		if (debug)
		MITools.DEBUG("IOStream:parRes:false at Preference");
		return false;
	    }
	    strings[4] = cutting.substring(i,mark2);
	    i = mark2 + 1;
	    if (MITools.getIntValue(strings[4]) == -1){
		return false;
	    }

	    mark = cutting.indexOf(',',i);
	    if (mark == -1 || mark >= length){
		if (debug)
	    	MITools.DEBUG("IOStream:parRes:false at name");
		return false;
	    }
	    len2 = MITools.getIntValue(cutting.substring(i,mark));
	    if (len2 == -1){
		return false;
	    }
	    i = mark + 1;
	    strings[5] = cutting.substring(i,i+len2);
	    i = i + len2;

	    mark = cutting.indexOf(',',i);
	    if (mark == -1 || mark >= length){
		if (debug)
	    	MITools.DEBUG("IOStream:parRes:false at data");
		return false;
	    }
	    len2 = MITools.getIntValue(cutting.substring(i,mark));
	    if (len2 == -1){
		return false;
	    }
	    i = mark + 1;
	    strings[6] = cutting.substring(i,i+len2);
	    i = i + len2;

	    mark = cutting.indexOf(',',i);
	    if (mark == -1 || mark >= length){
		return false;
	    }
	    len2 = MITools.getIntValue(cutting.substring(i,mark));
	    if (len2 == -1){
		return false;
	    }
	    i = mark + 1;
	    strings[7] = cutting.substring(i,i+len2);
	    i = i +len2;

	    vlist.addElement(strings);
	}
	return true;
    }


    /**
     * Reads one frame, or returns null after any failure. An interrupted read only sets
     * TimeOutFlag so that quickRead can reconnect, while EOF and other I/O errors post the error
     * dialog once.
     */
    private byte[] getinput(){

	try{
	    int readsize = in.readInt();
	    MITools.DEBUG("IOStream Start read, readsize: ("+readsize+")");
	    return readBlock(in, readsize);
	}catch (InterruptedIOException iioe){
	    TimeOutFlag = true;
	}
	catch (EOFException eofe){
                 if (mui != null && !errFlag) {
                    MITools.postmsg(mui, "ERROR", "Could not make a connection with the Meta IP Administrative Server. Please make sure that this service is running, and then try to log in again.");
                    errFlag = true;
                 }
	    if (dfInfo.debug)
		eofe.printStackTrace();
	}
	catch (IOException ioe){
                 if (mui != null && !errFlag) {
                    MITools.postmsg(mui, "ERROR", "Could not make a connection with the Meta IP Administrative Server. Please make sure that this service is running, and then try to log in again.");
                    errFlag = true;
                 }
	    if (dfInfo.debug)
		ioe.printStackTrace();
	}
	return null;
    }


    /**
     * Reads exactly size bytes in chunks of at most 8192, so the buffer grows only as bytes arrive
     * rather than by the declared length up front. A size of 0 gives an empty array, a negative
     * size is rejected, and a stream that ends early throws EOFException. Example: size 20000
     * takes at least three reads, of at most 8192, 8192 and 3616 bytes.
     */
    private static byte[] readBlock(DataInputStream in, int size) throws IOException{
	if (size < 0)
	    throw new IOException("invalid block length " + size);
	byte[] chunk = new byte[Math.min(size, 8192)];
	ByteArrayOutputStream buf = new ByteArrayOutputStream(chunk.length);
	int remaining = size;
	while (remaining > 0){
	    int n = in.read(chunk, 0, Math.min(remaining, chunk.length));
	    if (n < 0)
		throw new EOFException();
	    buf.write(chunk, 0, n);
	    remaining -= n;
	}
	return buf.toByteArray();
    }

    /**
     * Reads a frame from any stream without an IOStream instance: it does no unmunging, posts no
     * UI message and sets no timeout flag, and every failure just returns null.
     */
    static byte[] getinput(DataInputStream in){
	try{
	    int readsize = in.readInt();
	    MITools.DEBUG("IOStream read, readsize: ("+readsize+")");
	    return readBlock(in, readsize);
	}catch (InterruptedIOException iioe){
	    if (dfInfo.debug){
	    	iioe.printStackTrace();
	    }
	}
	catch (EOFException eofe){
	    if (dfInfo.debug)
		eofe.printStackTrace();
	}
	catch (IOException ioe){
	    if (dfInfo.debug)
		ioe.printStackTrace();
	}
	return null;
    }

}
