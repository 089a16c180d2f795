/*
 * Loads the DNS records for one name in a zone from a server through m_io, keeps them as an
 * editable in-memory list, and writes the edits back. The constructor picks an association kind.
 * BuildList sends one to three LIST queries built from that kind and passes each returned "*rec"
 * attribute to ParseRecord, which turns tab-separated lines into Hashtable entries tagged ORIG.
 * Add, Remove and Change only retag or edit entries locally, and CommitChanges sends the pending
 * ADD, REM and CHANGE entries to the server. CommitChanges leaves every status as it is, so
 * calling it twice resends the same edits.
 */
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DNSRRList {
   
   /**
    * Every exchange with the server is a write followed by a read on this stream, so requests and
    * replies must stay paired one to one.
    */
   private IOStream m_io;
   private String m_zoneid;
   private String m_zonename;
   private String m_name;
   /**
    * Holds one of the seven constants below and decides both which queries BuildList builds and
    * whether ParseRecord drops duplicates.
    */
   private int m_assoc;
   /**
    * Each element is a Hashtable with the keys name, type, ttl, value, comment, record (the raw
    * server line, empty for local additions) and status.
    */
   private Vector m_vRecords;
   private String m_cDelim;
   
   private final static int ARECORD = 1;
   private final static int AAAARECORD = 2;
   private final static int MINFORECORD = 3;
   private final static int PTRRECORD = 4;
   private final static int FWDREC = 5;
   private final static int CNAMEREV = 6;
   private final static int MGREC = 7;
   
   /**
    * The frame must be a mainUI, or the cast throws ClassCastException. assoc is matched exactly
    * and case-sensitively; any unlisted string falls back to ARECORD, and a null assoc throws.
    */
   public DNSRRList(Frame frame, String zoneid, String zonename, String name, String assoc) {
      
      m_io = ((mainUI)frame).uiIO;
      m_zoneid = zoneid;
      m_zonename = zonename;
      m_name = name;
      // separates a record's value from its comment
      m_cDelim = "";
      m_cDelim += (char)6;
      
      m_vRecords = new Vector();
		
		if (assoc.compareTo("A") == 0)
			m_assoc = ARECORD;
		else if (assoc.compareTo("AAAA") == 0)
			m_assoc = AAAARECORD;
		else if (assoc.compareTo("MINFO") == 0)
			m_assoc = MINFORECORD;
		else if (assoc.compareTo("PTR") == 0)
			m_assoc = PTRRECORD;
		else if (assoc.compareTo("FWDREC") == 0)
			m_assoc = FWDREC;
		else if (assoc.compareTo("CNAMEREV") == 0)
			m_assoc = CNAMEREV;
		else if (assoc.compareTo("MGREC") == 0)
			m_assoc = MGREC;
		else
			m_assoc = ARECORD;
   }
   
   /**
    * Each line has the form name, tab, ttl, tab, value, optionally followed by m_cDelim and a
    * comment. For example, "host\t3600\tvalue" + (char)6 + "note" yields name "host", ttl "3600",
    * value "value" and comment "note". Lines with no tab are skipped.
    */
   private void ParseRecord(String type, String[] s) {
      
      for (int i=0; i<s.length; i++) {
         
         String s1 = s[i];
         
         int idx = s1.indexOf("\t");
         if (idx == -1) 
            continue;
            
         Hashtable h = new Hashtable();
         h.put("name", s1.substring(0, idx));
         h.put("status", ORIG);
         h.put("record", s1);
         // Maps the attribute name the server returned to the upper-case record type label that
         // the getters and CommitChanges use.
         if (type.compareTo("arec") == 0)
		      h.put("type", "A");
		   else if (type.compareTo("aaaarec") == 0)
		      h.put("type", "AAAA");
		   else if (type.compareTo("ptrrec") == 0)
		      h.put("type", "PTR");
		   else if (type.compareTo("minforec") == 0)
		      h.put("type", "MINFO");
		   else if (type.compareTo("cnamerec") == 0)
		      h.put("type", "CNAME");
		   else if (type.compareTo("hinforec") == 0)
		      h.put("type", "HINFO");
		   else if (type.compareTo("locrec") == 0)
		      h.put("type", "LOC");
		   else if (type.compareTo("mbrec") == 0)
		      h.put("type", "MB");
		   else if (type.compareTo("mgrec") == 0)
		      h.put("type", "MG");
		   else if (type.compareTo("mxrec") == 0)
		      h.put("type", "MX");
		   else if (type.compareTo("rprec") == 0)
		      h.put("type", "RP");
		   else if (type.compareTo("srvrec") == 0)
		      h.put("type", "SRV");
		   else if (type.compareTo("txtrec") == 0)
		      h.put("type", "TXT");
		   else if (type.compareTo("wksrec") == 0)
		      h.put("type", "WKS");
		      
		   // A line with one tab but no second one is dropped here, after its Hashtable was built,
		   // so it never reaches the list.
		   int idx2 = s1.indexOf("\t", idx+1);
		   if (idx2 == -1)
		      continue;
            
         h.put("ttl", s1.substring(idx+1, idx2));

         // Only non-TXT lines are split at the comment delimiter. A TXT value keeps the rest of
         // the line as is, delimiter included, and gets an empty comment.
         if (type.compareTo("txtrec") != 0) {
            
            String v="", c="";
            int idx3 = s1.indexOf(m_cDelim, idx2+1);
            if (idx3 == -1)
               v = s1.substring(idx2+1);
            else {
               v = s1.substring(idx2+1, idx3);
               c = s1.substring(idx3+1);
            }
            h.put("value", v);
            h.put("comment", c);
            
            // For the A, PTR, AAAA and MINFO kinds, a line whose name and value match an entry
            // already in the list is dropped. The other kinds keep every line.
            if (m_assoc == ARECORD || m_assoc == PTRRECORD || m_assoc == AAAARECORD || m_assoc == MINFORECORD) 
            {
               if (!Contains(h))
                  m_vRecords.addElement(h);
               
            }
            else
               m_vRecords.addElement(h);

         }
         else {
            h.put("value", s1.substring(idx2+1));
            h.put("comment", "");

            if (m_assoc == ARECORD || m_assoc == PTRRECORD || m_assoc == AAAARECORD || m_assoc == MINFORECORD) 
            {
               if (!Contains(h))
                  m_vRecords.addElement(h);
               
            }
            else
               m_vRecords.addElement(h);

         }
      }
   }
   
   /**
    * Returns true when the last query that was sent got a non-null reply. Records parsed from
    * earlier replies remain in the list either way.
    */
   public boolean BuildList() {
      
      boolean bRet=false;
      
      String containerid = MITools.getContainer(m_zoneid);
      String s = containerid + " WITH cn=" + m_zonename + " WITH " + (char)1;
      String s2 = "", s3 = "";
      // For ARECORD, s matches values starting with the name plus a tab, s2 matches the name plus
      // (char)6, and s3 matches the bare name. PTRRECORD sends only s (name plus (char)6) and s2
      // (bare name). MINFORECORD sends one filtered query. FWDREC, CNAMEREV and MGREC send one
      // unfiltered LIST.
      switch(m_assoc) {
         case MINFORECORD:
            s += "mgrec=*";
            s += (char)1 + " VALUEFILTER " + (char)1 + "*rec=*";
            s += (m_assoc == PTRRECORD ? m_name + (char)6 + "*" : m_name + "\t*") + (char)1 + " LIST";
            break;
         case ARECORD:
            s += "cnamerec=*,hinforec=*,locrec=*,mbrec=*,mxrec=*," +
            "rprec=*,srvrec=*,txtrec=*,wksrec=*";
            s += (char)1 + " VALUEFILTER " + (char)1 + "*rec=*";
            s2 = s;
            s3 = s;
            s += (m_assoc == PTRRECORD ? m_name + (char)6 + "*" : m_name + "\t*") + (char)1 + " LIST";
            s2 += m_name + (char)6 + "*" + (char)1 + " LIST";
            s3 += m_name + (char)1 + " LIST";
            break;
		 case AAAARECORD:
            s += "cnamerec=*,hinforec=*,locrec=*";
            s += (char)1 + " VALUEFILTER " + (char)1 + "*rec=*";
            s2 = s;
            s3 = s;
            s += (m_assoc == PTRRECORD ? m_name + (char)6 + "*" : m_name + "\t*") + (char)1 + " LIST";
            s2 += m_name + (char)6 + "*" + (char)1 + " LIST";
            s3 += m_name + (char)1 + " LIST";
            break;
         case PTRRECORD:
            s += "cnamerec=*";
            s += (char)1 + " VALUEFILTER " + (char)1 + "*rec=*";
            s2 = s;
            s += (m_assoc == PTRRECORD ? m_name + (char)6 + "*" : m_name + "\t*") + (char)1 + " LIST";
            s2 += (m_assoc == PTRRECORD ? m_name + (char)1 : "") + " LIST";
            break;
		 case FWDREC:
		 	s += "arec=*,aaaarec=*";
            s += (char)1 + " LIST";
            break;
		 case CNAMEREV:
		 	s += "ptrrec=*";
            s += (char)1 + " LIST";
            break;
		 case MGREC:
		 	s += "minforec=*";
            s += (char)1 + " LIST";
            break;
      }
      m_io.write(s);
      // A null reply leaves the list unchanged and bRet false.
      Hashtable h[] = (Hashtable[])m_io.readObj();
      if (h != null) {
         bRet = true;
         for (int i=0; i<h.length; i++) {
            Enumeration e = h[i].keys();
            while (e.hasMoreElements()) {
               String hs = (String)e.nextElement();
               // Only keys ending in "rec" carry record lines; other attributes in the reply are
               // ignored.
               if (hs.endsWith("rec")) {
                  String s4[] = (String[])h[i].get(hs);
                  if (s4 != null) {
                     ParseRecord(hs, s4);
                  }
               }
            }
         }
      }
      // the result reflects the last query sent
      if (s2.length()>0) {
         // For ARECORD, if the first reply succeeds, s2 gets null and s3 succeeds, the result ends
         // up true, because each step overwrites bRet.
         m_io.write(s2);
      	 h = (Hashtable[])m_io.readObj();
      	 if (h != null) {
         	bRet = true;
         	for (int i=0; i<h.length; i++) {
            	Enumeration e = h[i].keys();
            	while (e.hasMoreElements()) {
               		String hs = (String)e.nextElement();
               		if (hs.endsWith("rec")) {
						String s4[] = (String[])h[i].get(hs);
						if (s4 != null) {
              		    	ParseRecord(hs, s4);
						}
              		}
            	}
         	}
      	}
      	 else
      	 	bRet = false;
      }
      if (s3.length()>0) {
         m_io.write(s3);
      	 h = (Hashtable[])m_io.readObj();
      	 if (h != null) {
         	bRet = true;
         	for (int i=0; i<h.length; i++) {
            	Enumeration e = h[i].keys();
            	while (e.hasMoreElements()) {
               		String hs = (String)e.nextElement();
               		if (hs.endsWith("rec")) {
						String s4[] = (String[])h[i].get(hs);
						if (s4 != null) {
              		    	ParseRecord(hs, s4);
						}
              		}
            	}
         	}
      	}
      	 else
      	 	bRet = false;
      }
      return bRet;
   }
   
   /**
    * Two entries count as equal when name and value match. Type, ttl and comment are not compared.
    */
   private boolean Contains(Hashtable h) {
      
      boolean bFound=false;
      
      if (m_vRecords.size()==0) 
    	  return false;
    	  
      String sName1 = (String)h.get("name");
      String sValue1 = (String)h.get("value");
      for (int i=0; i<m_vRecords.size(); i++) {
         Hashtable h2 = (Hashtable)m_vRecords.elementAt(i);
         String sName2 = (String)h2.get("name");
         String sValue2 = (String)h2.get("value");
         if (sName1.compareTo(sName2)==0 && sValue1.compareTo(sValue2)==0) {
            return true;
         }
      }
      return bFound;
   }
   
   /**
    * Status markers. They are compared with equals, so only these exact objects' values matter.
    */
   private final static Integer ADD = new Integer(10);
   private final static Integer REM = new Integer(11);
   private final static Integer CHANGE = new Integer(12);
   private final static Integer ORIG = new Integer(13);
   
   /**
    * The array must hold type, name, value, ttl and comment in that order; any other length is
    * silently ignored. record stays empty because no server line exists yet.
    */
   public void Add(String s[]) {
      if (s.length == 5) {
         Hashtable h = new Hashtable();
         h.put("status", ADD);
         h.put("type", s[0]);
         h.put("name", s[1]);
         h.put("value", s[2]);
         h.put("ttl", s[3]);
         h.put("comment", s[4]);
         h.put("record", "");
         m_vRecords.addElement(h);
      }
   }
   
   /**
    * Matches on type, name, value and comment; the ttl in s[3] is not compared. Only the first
    * match is affected.
    */
   public void Remove(String s[]) {
      if (s.length == 5) {
         for (int i=0; i<m_vRecords.size(); i++) {
            Hashtable h = (Hashtable)m_vRecords.elementAt(i);
            Integer iStatus = (Integer)h.get("status");
            String sType = (String)h.get("type");
            String sName = (String)h.get("name");
            String sValue = (String)h.get("value");
            String sComment = (String)h.get("comment");
            if (sType.compareTo(s[0])==0 &&
                sName.compareTo(s[1])==0 &&
                sValue.compareTo(s[2])==0 &&
                sComment.compareTo(s[4])==0) {
               // An entry added locally has nothing on the server to delete, so it is dropped
               // outright. A server entry is kept and tagged REM, so CommitChanges can delete it.
               if (iStatus.equals(ADD)) {
                  m_vRecords.removeElementAt(i);
                  return;
               } else {
                  h.put("status", REM);
                  m_vRecords.setElementAt(h, i);
                  return;
               }
            }
         }
      }
   }
   
   /**
    * s1 identifies the entry the same way Remove does, and s2 supplies its new fields. The record
    * key is left untouched, so CommitChanges still deletes the original server line.
    */
   public void Change(String s1[], String s2[]) {
      if (s1.length == 5 && s2.length == 5) {
         for (int i=0; i<m_vRecords.size(); i++) {
            Hashtable h = (Hashtable)m_vRecords.elementAt(i);
            Integer iStatus = (Integer)h.get("status");
            String sType = (String)h.get("type");
            String sName = (String)h.get("name");
            String sValue = (String)h.get("value");
            String sComment = (String)h.get("comment");
            if (sType.compareTo(s1[0])==0 &&
                sName.compareTo(s1[1])==0 &&
                sValue.compareTo(s1[2])==0 &&
                sComment.compareTo(s1[4])==0) {
               // An ADD entry stays ADD, so committing sends only its new values, with no delete
               // first.
               if (!iStatus.equals(ADD))
                  h.put("status", CHANGE);
               h.put("type", s2[0]);
               h.put("name", s2[1]);
               h.put("value", s2[2]);
               h.put("ttl", s2[3]);
               h.put("comment", s2[4]);
               m_vRecords.setElementAt(h, i);
               return;
            }
         }
      }
   }
   
   /**
    * Each element is a four-string array: name, value, ttl, comment. Entries tagged REM are
    * skipped.
    */
   public Vector GetRecordsOfType(String s) {
      
      Vector v = new Vector();
      
      for (int i=0; i<m_vRecords.size(); i++) {
         Hashtable h = (Hashtable)m_vRecords.elementAt(i);
         String sType = (String)h.get("type");
         Integer iStatus = (Integer)h.get("status");
         if (sType.compareTo(s)==0 && !iStatus.equals(REM)) {
            String ss[] = new String[4];
            ss[0] = (String)h.get("name");
            ss[1] = (String)h.get("value");
            ss[2] = (String)h.get("ttl");
            ss[3] = (String)h.get("comment");
            v.addElement(ss);
         }
      }
      return v;
   }
   
   public Vector GetListRecsOfType(String s) {
      
      Vector v = new Vector();
      
      for (int i=0; i<m_vRecords.size(); i++) {
         Hashtable h = (Hashtable)m_vRecords.elementAt(i);
         String sType = (String)h.get("type");
         Integer iStatus = (Integer)h.get("status");
         if (sType.compareTo(s)==0 && !iStatus.equals(REM)) {
            String ss = new String((String)h.get("name"));
            v.addElement(ss);
         }
      }
      return v;
   }

   /**
    * If several entries match, the value of the last one wins. REM entries are included, and an
    * empty string means no match.
    */
   public String GetValueForRec(String sName, String sType )
   {
	   String retString = "";

	   for (int ii = 0; ii<m_vRecords.size(); ii++) 
	   {
		   Hashtable h = (Hashtable)m_vRecords.elementAt(ii);
		   String nameRec = (String)h.get("name");
		   String typeRec = (String)h.get("type");
		   if( ( nameRec.compareTo(sName) == 0) && ( typeRec.compareTo(sType) == 0 ) )
		   {
			   retString = new String( (String)h.get("value") );
		   }
	   }

	   return retString;
   }

   public int GetNumRecords() {
      return m_vRecords.size();
   }
   
   /**
    * Unlike the getters above, this count includes entries tagged REM.
    */
   public int GetNumRecordsOfType(String s) {
      int iRet = 0;
      
      for (int i=0; i<m_vRecords.size(); i++) {
         if ((((String)((Hashtable)m_vRecords.elementAt(i)).get("type")).compareTo(s))==0)
            iRet++;
      }
      return iRet;
   }
   
   public void CommitChanges() {
      
      // Uses m_zoneid directly, while BuildList queries the container found by
      // MITools.getContainer.
      String s1 = m_zoneid + " WITH " + (char)1;
      
      for (int i=0; i<m_vRecords.size(); i++) {
         
         Hashtable h = (Hashtable)m_vRecords.elementAt(i);
         Integer iStatus = (Integer)h.get("status");
         String sRecord = (String)h.get("record");
         String sType = (String)h.get("type");
         String sName = (String)h.get("name");
         String sValue = (String)h.get("value");
         String sTTL = (String)h.get("ttl");
         String sComment = (String)h.get("comment");
         
         String s2;
         
         if (iStatus.equals(ADD)) {
            
            // The attribute name is rebuilt from the type, for example "MX" becomes "mxrec". The
            // value uses the same tab-separated layout that ParseRecord reads.
            s2 = s1 + sType.toLowerCase() + "rec=";
            s2 += sName + "\t" + sTTL + "\t" + sValue;
            if (sComment.length() != 0)
               s2 += (char)6 + sComment;
            s2 += (char)1 + " ADD";
            m_io.write(s2);
            // The reply is read only to keep the stream in step; it is not checked for success.
            m_io.quickRead();
            
         } else if (iStatus.equals(REM)) {
            
            s2 = s1 + sType.toLowerCase() + "rec=";
            // Deletion sends the exact original server line kept in record, so it depends on the
            // entry having come from BuildList.
            s2 += sRecord + (char)1 + " DELATT";
            m_io.write(s2);
            m_io.quickRead();
            
         } else if (iStatus.equals(CHANGE)) {
            
            //delete
            s2 = s1 + sType.toLowerCase() + "rec=";
            // A change is sent as a delete of the old line followed by an add of the new one, in
            // that order.
            s2 += sRecord + (char)1 + " DELATT";
            m_io.write(s2);
            m_io.quickRead();
            
            //add
            s2 = s1 + sType.toLowerCase() + "rec=";
            s2 += sName + "\t" + sTTL + "\t" + sValue;
            if (sComment.length() != 0)
               s2 += (char)6 + sComment;
            s2 += (char)1 + " ADD";
            m_io.write(s2);
            m_io.quickRead();
         }
      }
   }
   
}
