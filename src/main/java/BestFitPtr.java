import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

//
//   Create PTR records, A records and static leases for an address,
//   after checking whether they already exist.
//

class BestFitPtr {

  static void 
  InsertIntoVector(Vector v, String cn, String net, String nm)
  {
    int i, n;
    String str[];

    str = new String[3];
    str[0] = cn;  str[1] = net;  str[2] = nm;

    // Just append if the vector is empty.
    if (v.size() == 0) {
      v.addElement(str);
      return;
    }

    // Insert into the vector in decreasing order by netmask
    // and increasing order by network.
    for (i=0, n=v.size();  
         i < n && 
         !((nm.compareTo(((String[]) v.elementAt(i))[2]) > 0) ||
          (nm.compareTo(((String[]) v.elementAt(i))[2]) == 0 &&
           net.compareTo(((String[]) v.elementAt(i))[1]) < 0)); i++) ;
    if (i == n) {
      v.addElement(str);
    }
    else {
      v.insertElementAt(str, i);
    }
  }

  static Vector 
  GetSortedReverses(IOStream io)
  {
    Vector v;
    Hashtable h[];
    String cmd, network[], netmask[], cn[];

    // Initialize the vector.
    v = new Vector();

    // Execute the command.
    cmd = "USING RevDomains WITH network=* WITH netmask=* LIST";
    io.write(cmd);
    h = io.readObj();

    // Create a sorted list of reverse zones.
    if (h != null) {
      for (int i=0; i < h.length; i++) {
        network = (String []) h[i].get("network");
        netmask = (String []) h[i].get("netmask");
        cn      = (String []) h[i].get("cn");
        if (network == null || netmask == null || cn == null) {
          continue;
        }

        // Insert it into the vector.
        InsertIntoVector(v, cn[0], network[0], netmask[0]);
      }
    }

    return v;
  }

  static Vector 
  GetSortedLeases(IOStream io)
  {
    Vector v;
    Hashtable h[];
    String cmd, network[], netmask[], cn[];

    // Initialize the vector.
    v = new Vector();

    // Execute the command.
    cmd = "USING LeasePools WITH network=* WITH netmask=* LIST";
    io.write(cmd);
    h = io.readObj();

    // Create a sorted list of lease pools.
    if (h != null) {
      for (int i=0; i < h.length; i++) {
        network = (String []) h[i].get("network");
        netmask = (String []) h[i].get("netmask");
        cn      = (String []) h[i].get("cn");
        if (network == null || netmask == null || cn == null) {
          continue;
        }

        // Insert it into the vector.
        InsertIntoVector(v, cn[0], network[0], netmask[0]);
      }
    }

    return v;
  }

  //
  //  This method returns a vector of all leases for the
  //  particular lease server.
  //
  static Vector 
  GetSortedLeases(IOStream io, String ls)
  {
    Vector v;
    Hashtable h[];
    String cmd, network[], netmask[], cn[];

    // Initialize the vector.
    v = new Vector();

    // Execute the command.
    cmd = "USING LeasePools WITH hostserver="+ls+" WITH network=*," +
          "netmask=* LIST";
    io.write(cmd);
    h = io.readObj();

    // Create a sorted list of leases.
    if (h != null) {
      for (int i=0; i < h.length; i++) {
        network = (String []) h[i].get("network");
        netmask = (String []) h[i].get("netmask");
        cn      = (String []) h[i].get("cn");
        if (network == null || netmask == null || cn == null) {
          continue;
        }

        // Insert it into the vector.
        InsertIntoVector(v, cn[0], network[0], netmask[0]);
      }
    }

    return v;
  }

  //
  //   Create the A record.
  //
  static boolean
  CreateArecInZone(String zn, String rec, String ip, IOStream io)
  {
    String key, cmd, stmt;
    StringTokenizer s;
 
    // Break up the record into its components.
    stmt = "";  s = new StringTokenizer(rec, ".");
    if (s.countTokens() >= 1)  stmt = s.nextToken();
    if (stmt.length() <= 0)  return false;

    // Build the statement.
    stmt = stmt+"\t-1\t"+ip;

    // Build up the command to execute.
    cmd = "USING NetDomains USING "+zn+" WITH ";
    key = "aRec";
    cmd = cmd+'\u0001'+key+"=";
    cmd = cmd+stmt+'\u0001';
	cmd = cmd+" ADD";
    io.write(cmd);  

    // Read the return code.
    stmt = io.quickRead();
    if (stmt.startsWith("OK"))  {
      return true;
    }
    else {
      return false;
    }
  }

  //
  //   A single method to check to see if an ip addresses
  //   fits in an address pool.
  //
  static boolean
  DoesFit(int ipBase, int ipCand, int nmBase)
  {
    boolean fits;

    // Assume that it does not fit.
    fits = false;

    // Check to see if it fits.
    switch(nmBase) {
      case 0:
        // Handle 0 as a special case.
        if (ipBase > 0 && ipBase <= 255) {
          fits = true;
        }
        break;
      case 128:
        if (ipBase < 128 && ipCand < 128) {
          fits = true;
        }
        else if ((ipBase >= 128 && ipBase <= 255) &&
                 (ipCand >= 128 && ipCand <= 255)) {
          fits = true;
        }
        break;
      case 192:
        if (ipBase < 64 && ipCand < 64) {
          fits = true;
        }
        else if ((ipBase >= 64 && ipBase < 128) &&
                 (ipCand >= 64 && ipCand < 128)) {
          fits = true;
        }
        else if ((ipBase >= 128 && ipBase < 192) &&
                 (ipCand >= 128 && ipCand < 192)) {
          fits = true;
        }
        else if ((ipBase >= 192 && ipBase <= 255) &&
                 (ipCand >= 192 && ipCand <= 255)) {
          fits = true;
        }
        break;
      case 224:
        if (ipBase < 32 && ipCand < 32) {
          fits = true;
        }
        else if ((ipBase >= 32 && ipBase < 64) &&
                 (ipCand >= 32 && ipCand < 64)) {
          fits = true;
        }
        else if ((ipBase >= 64 && ipBase < 96) &&
                 (ipCand >= 64 && ipCand < 96)) {
          fits = true;
        }
        else if ((ipBase >= 96 && ipBase < 128) &&
                 (ipCand >= 96 && ipCand < 128)) {
          fits = true;
        }
        else if ((ipBase >= 128 && ipBase < 160) &&
                 (ipCand >= 128 && ipCand < 160)) {
          fits = true;
        }
        else if ((ipBase >= 160 && ipBase < 192) &&
                 (ipCand >= 160 && ipCand < 192)) {
          fits = true;
        }
        else if ((ipBase >= 192 && ipBase < 224) &&
                 (ipCand >= 192 && ipCand < 224)) {
          fits = true;
        }
        else if ((ipBase >= 224 && ipBase <= 255) &&
                 (ipCand >= 224 && ipCand <= 255)) {
          fits = true;
        }
        break;
      case 240:
        if (ipBase < 16 && ipCand < 16) {
          fits = true;
        }
        else if ((ipBase >= 16 && ipBase < 32) &&
                 (ipCand >= 16 && ipCand < 32)) {
          fits = true;
        }
        else if ((ipBase >= 32 && ipBase < 48) &&
                 (ipCand >= 32 && ipCand < 48)) {
          fits = true;
        }
        else if ((ipBase >= 48 && ipBase < 64) &&
                 (ipCand >= 48 && ipCand < 64)) {
          fits = true;
        }
        else if ((ipBase >= 64 && ipBase < 80) &&
                 (ipCand >= 64 && ipCand < 80)) {
          fits = true;
        }
        else if ((ipBase >= 80 && ipBase < 96) &&
                 (ipCand >= 80 && ipCand < 96)) {
          fits = true;
        }
        else if ((ipBase >= 96 && ipBase < 112) &&
                 (ipCand >= 96 && ipCand < 112)) {
          fits = true;
        }
        else if ((ipBase >= 112 && ipBase < 128) &&
                 (ipCand >= 112 && ipCand < 128)) {
          fits = true;
        }
        else if ((ipBase >= 128 && ipBase < 144) &&
                 (ipCand >= 128 && ipCand < 144)) {
          fits = true;
        }
        else if ((ipBase >= 144 && ipBase < 160) &&
                 (ipCand >= 144 && ipCand < 160)) {
          fits = true;
        }
        else if ((ipBase >= 160 && ipBase < 176) &&
                 (ipCand >= 160 && ipCand < 176)) {
          fits = true;
        }
        else if ((ipBase >= 176 && ipBase < 192) &&
                 (ipCand >= 176 && ipCand < 192)) {
          fits = true;
        }
        else if ((ipBase >= 192 && ipBase < 208) &&
                 (ipCand >= 192 && ipCand < 208)) {
          fits = true;
        }
        else if ((ipBase >= 208 && ipBase < 224) &&
                 (ipCand >= 208 && ipCand < 224)) {
          fits = true;
        }
        else if ((ipBase >= 224 && ipBase < 240) &&
                 (ipCand >= 224 && ipCand < 240)) {
          fits = true;
        }
        else if ((ipBase >= 240 && ipBase <= 255) &&
                 (ipCand >= 240 && ipCand <= 255)) {
          fits = true;
        }
        break;
      case 248:
        if (ipBase < 8 && ipCand < 8) {
          fits = true;
        }
        else if ((ipBase >= 8 && ipBase < 16) &&
                 (ipCand >= 8 && ipCand < 16)) {
          fits = true;
        }
        else if ((ipBase >= 16 && ipBase < 24) &&
                 (ipCand >= 16 && ipCand < 24)) {
          fits = true;
        }
        else if ((ipBase >= 24 && ipBase < 32) &&
                 (ipCand >= 24 && ipCand < 32)) {
          fits = true;
        }
        else if ((ipBase >= 32 && ipBase < 40) &&
                 (ipCand >= 32 && ipCand < 40)) {
          fits = true;
        }
        else if ((ipBase >= 40 && ipBase < 48) &&
                 (ipCand >= 40 && ipCand < 48)) {
          fits = true;
        }
        else if ((ipBase >= 48 && ipBase < 56) &&
                 (ipCand >= 48 && ipCand < 56)) {
          fits = true;
        }
        else if ((ipBase >= 56 && ipBase < 64) &&
                 (ipCand >= 56 && ipCand < 64)) {
          fits = true;
        }
        else if ((ipBase >= 64 && ipBase < 72) &&
                 (ipCand >= 64 && ipCand < 72)) {
          fits = true;
        }
        else if ((ipBase >= 72 && ipBase < 80) &&
                 (ipCand >= 72 && ipCand < 80)) {
          fits = true;
        }
        else if ((ipBase >= 80 && ipBase < 88) &&
                 (ipCand >= 80 && ipCand < 88)) {
          fits = true;
        }
        else if ((ipBase >= 88 && ipBase < 96) &&
                 (ipCand >= 88 && ipCand < 96)) {
          fits = true;
        }
        else if ((ipBase >= 96 && ipBase < 104) &&
                 (ipCand >= 96 && ipCand < 104)) {
          fits = true;
        }
        else if ((ipBase >= 104 && ipBase < 112) &&
                 (ipCand >= 104 && ipCand < 112)) {
          fits = true;
        }
        else if ((ipBase >= 112 && ipBase < 120) &&
                 (ipCand >= 112 && ipCand < 120)) {
          fits = true;
        }
        else if ((ipBase >= 120 && ipBase < 128) &&
                 (ipCand >= 120 && ipCand < 128)) {
          fits = true;
        }
        else if ((ipBase >= 128 && ipBase < 136) &&
                 (ipCand >= 128 && ipCand < 136)) {
          fits = true;
        }
        else if ((ipBase >= 136 && ipBase < 144) &&
                 (ipCand >= 136 && ipCand < 144)) {
          fits = true;
        }
        else if ((ipBase >= 144 && ipBase < 152) &&
                 (ipCand >= 144 && ipCand < 152)) {
          fits = true;
        }
        else if ((ipBase >= 152 && ipBase < 160) &&
                 (ipCand >= 152 && ipCand < 160)) {
          fits = true;
        }
        else if ((ipBase >= 160 && ipBase < 168) &&
                 (ipCand >= 160 && ipCand < 168)) {
          fits = true;
        }
        else if ((ipBase >= 168 && ipBase < 176) &&
                 (ipCand >= 168 && ipCand < 176)) {
          fits = true;
        }
        else if ((ipBase >= 176 && ipBase < 184) &&
                 (ipCand >= 176 && ipCand < 184)) {
          fits = true;
        }
        else if ((ipBase >= 184 && ipBase < 192) &&
                 (ipCand >= 184 && ipCand < 192)) {
          fits = true;
        }
        else if ((ipBase >= 192 && ipBase < 200) &&
                 (ipCand >= 192 && ipCand < 200)) {
          fits = true;
        }
        else if ((ipBase >= 200 && ipBase < 208) &&
                 (ipCand >= 200 && ipCand < 208)) {
          fits = true;
        }
        else if ((ipBase >= 208 && ipBase < 216) &&
                 (ipCand >= 208 && ipCand < 216)) {
          fits = true;
        }
        else if ((ipBase >= 216 && ipBase < 224) &&
                 (ipCand >= 216 && ipCand < 224)) {
          fits = true;
        }
        else if ((ipBase >= 224 && ipBase < 232) &&
                 (ipCand >= 224 && ipCand < 232)) {
          fits = true;
        }
        else if ((ipBase >= 232 && ipBase < 240) &&
                 (ipCand >= 232 && ipCand < 240)) {
          fits = true;
        }
        else if ((ipBase >= 240 && ipBase < 248) &&
                 (ipCand >= 240 && ipCand < 248)) {
          fits = true;
        }
        else if ((ipBase >= 248 && ipBase <= 255) &&
                 (ipCand >= 248 && ipCand <= 255)) {
          fits = true;
        }
        break;
      case 252:
        if (ipBase < 4 && ipCand < 4) {
          fits = true;
        }
        else if ((ipBase >= 4 && ipBase < 8) &&
                 (ipCand >= 4 && ipCand < 8)) {
          fits = true;
        }
        else if ((ipBase >= 8 && ipBase < 12) &&
                 (ipCand >= 8 && ipCand < 12)) {
          fits = true;
        }
        else if ((ipBase >= 12 && ipBase < 16) &&
                 (ipCand >= 12 && ipCand < 16)) {
          fits = true;
        }
        else if ((ipBase >= 16 && ipBase < 20) &&
                 (ipCand >= 16 && ipCand < 20)) {
          fits = true;
        }
        else if ((ipBase >= 20 && ipBase < 24) &&
                 (ipCand >= 20 && ipCand < 24)) {
          fits = true;
        }
        else if ((ipBase >= 24 && ipBase < 28) &&
                 (ipCand >= 24 && ipCand < 28)) {
          fits = true;
        }
        else if ((ipBase >= 28 && ipBase < 32) &&
                 (ipCand >= 28 && ipCand < 32)) {
          fits = true;
        }
        else if ((ipBase >= 32 && ipBase < 36) &&
                 (ipCand >= 32 && ipCand < 36)) {
          fits = true;
        }
        else if ((ipBase >= 36 && ipBase < 40) &&
                 (ipCand >= 36 && ipCand < 40)) {
          fits = true;
        }
        else if ((ipBase >= 40 && ipBase < 44) &&
                 (ipCand >= 40 && ipCand < 44)) {
          fits = true;
        }
        else if ((ipBase >= 44 && ipBase < 48) &&
                 (ipCand >= 44 && ipCand < 48)) {
          fits = true;
        }
        else if ((ipBase >= 48 && ipBase < 52) &&
                 (ipCand >= 48 && ipCand < 52)) {
          fits = true;
        }
        else if ((ipBase >= 52 && ipBase < 56) &&
                 (ipCand >= 52 && ipCand < 56)) {
          fits = true;
        }
        else if ((ipBase >= 56 && ipBase < 60) &&
                 (ipCand >= 56 && ipCand < 60)) {
          fits = true;
        }
        else if ((ipBase >= 60 && ipBase < 64) &&
                 (ipCand >= 60 && ipCand < 64)) {
          fits = true;
        }
        else if ((ipBase >= 64 && ipBase < 68) &&
                 (ipCand >= 64 && ipCand < 68)) {
          fits = true;
        }
        else if ((ipBase >= 68 && ipBase < 72) &&
                 (ipCand >= 68 && ipCand < 72)) {
          fits = true;
        }
        else if ((ipBase >= 72 && ipBase < 76) &&
                 (ipCand >= 72 && ipCand < 76)) {
          fits = true;
        }
        else if ((ipBase >= 76 && ipBase < 80) &&
                 (ipCand >= 76 && ipCand < 80)) {
          fits = true;
        }
        else if ((ipBase >= 80 && ipBase < 84) &&
                 (ipCand >= 80 && ipCand < 84)) {
          fits = true;
        }
        else if ((ipBase >= 84 && ipBase < 88) &&
                 (ipCand >= 84 && ipCand < 88)) {
          fits = true;
        }
        else if ((ipBase >= 88 && ipBase < 92) &&
                 (ipCand >= 88 && ipCand < 92)) {
          fits = true;
        }
        else if ((ipBase >= 92 && ipBase < 96) &&
                 (ipCand >= 92 && ipCand < 96)) {
          fits = true;
        }
        else if ((ipBase >= 96 && ipBase < 100) &&
                 (ipCand >= 96 && ipCand < 100)) {
          fits = true;
        }
        else if ((ipBase >= 100 && ipBase < 104) &&
                 (ipCand >= 100 && ipCand < 104)) {
          fits = true;
        }
        else if ((ipBase >= 104 && ipBase < 108) &&
                 (ipCand >= 104 && ipCand < 108)) {
          fits = true;
        }
        else if ((ipBase >= 108 && ipBase < 112) &&
                 (ipCand >= 108 && ipCand < 112)) {
          fits = true;
        }
        else if ((ipBase >= 112 && ipBase < 116) &&
                 (ipCand >= 112 && ipCand < 116)) {
          fits = true;
        }
        else if ((ipBase >= 116 && ipBase < 120) &&
                 (ipCand >= 116 && ipCand < 120)) {
          fits = true;
        }
        else if ((ipBase >= 120 && ipBase < 124) &&
                 (ipCand >= 120 && ipCand < 124)) {
          fits = true;
        }
        else if ((ipBase >= 124 && ipBase < 128) &&
                 (ipCand >= 124 && ipCand < 128)) {
          fits = true;
        }
        else if ((ipBase >= 128 && ipBase < 132) &&
                 (ipCand >= 128 && ipCand < 132)) {
          fits = true;
        }
        else if ((ipBase >= 132 && ipBase < 136) &&
                 (ipCand >= 132 && ipCand < 136)) {
          fits = true;
        }
        else if ((ipBase >= 136 && ipBase < 140) &&
                 (ipCand >= 136 && ipCand < 140)) {
          fits = true;
        }
        else if ((ipBase >= 140 && ipBase < 144) &&
                 (ipCand >= 140 && ipCand < 144)) {
          fits = true;
        }
        else if ((ipBase >= 144 && ipBase < 148) &&
                 (ipCand >= 144 && ipCand < 148)) {
          fits = true;
        }
        else if ((ipBase >= 148 && ipBase < 152) &&
                 (ipCand >= 148 && ipCand < 152)) {
          fits = true;
        }
        else if ((ipBase >= 152 && ipBase < 156) &&
                 (ipCand >= 152 && ipCand < 156)) {
          fits = true;
        }
        else if ((ipBase >= 156 && ipBase < 160) &&
                 (ipCand >= 156 && ipCand < 160)) {
          fits = true;
        }
        else if ((ipBase >= 160 && ipBase < 164) &&
                 (ipCand >= 160 && ipCand < 164)) {
          fits = true;
        }
        else if ((ipBase >= 164 && ipBase < 168) &&
                 (ipCand >= 164 && ipCand < 168)) {
          fits = true;
        }
        else if ((ipBase >= 168 && ipBase < 172) &&
                 (ipCand >= 168 && ipCand < 172)) {
          fits = true;
        }
        else if ((ipBase >= 172 && ipBase < 176) &&
                 (ipCand >= 172 && ipCand < 176)) {
          fits = true;
        }
        else if ((ipBase >= 176 && ipBase < 180) &&
                 (ipCand >= 176 && ipCand < 180)) {
          fits = true;
        }
        else if ((ipBase >= 180 && ipBase < 184) &&
                 (ipCand >= 180 && ipCand < 184)) {
          fits = true;
        }
        else if ((ipBase >= 184 && ipBase < 188) &&
                 (ipCand >= 184 && ipCand < 188)) {
          fits = true;
        }
        else if ((ipBase >= 188 && ipBase < 192) &&
                 (ipCand >= 188 && ipCand < 192)) {
          fits = true;
        }
        else if ((ipBase >= 192 && ipBase < 196) &&
                 (ipCand >= 192 && ipCand < 196)) {
          fits = true;
        }
        else if ((ipBase >= 196 && ipBase < 200) &&
                 (ipCand >= 196 && ipCand < 200)) {
          fits = true;
        }
        else if ((ipBase >= 200 && ipBase < 204) &&
                 (ipCand >= 200 && ipCand < 204)) {
          fits = true;
        }
        else if ((ipBase >= 204 && ipBase < 208) &&
                 (ipCand >= 204 && ipCand < 208)) {
          fits = true;
        }
        else if ((ipBase >= 208 && ipBase < 212) &&
                 (ipCand >= 208 && ipCand < 212)) {
          fits = true;
        }
        else if ((ipBase >= 212 && ipBase < 216) &&
                 (ipCand >= 212 && ipCand < 216)) {
          fits = true;
        }
        else if ((ipBase >= 216 && ipBase < 220) &&
                 (ipCand >= 216 && ipCand < 220)) {
          fits = true;
        }
        else if ((ipBase >= 220 && ipBase < 224) &&
                 (ipCand >= 220 && ipCand < 224)) {
          fits = true;
        }
        else if ((ipBase >= 224 && ipBase < 228) &&
                 (ipCand >= 224 && ipCand < 228)) {
          fits = true;
        }
        else if ((ipBase >= 228 && ipBase < 232) &&
                 (ipCand >= 228 && ipCand < 232)) {
          fits = true;
        }
        else if ((ipBase >= 232 && ipBase < 236) &&
                 (ipCand >= 232 && ipCand < 236)) {
          fits = true;
        }
        else if ((ipBase >= 236 && ipBase < 240) &&
                 (ipCand >= 236 && ipCand < 240)) {
          fits = true;
        }
        else if ((ipBase >= 240 && ipBase < 244) &&
                 (ipCand >= 240 && ipCand < 244)) {
          fits = true;
        }
        else if ((ipBase >= 244 && ipBase < 248) &&
                 (ipCand >= 244 && ipCand < 248)) {
          fits = true;
        }
        else if ((ipBase >= 248 && ipBase < 252) &&
                 (ipCand >= 248 && ipCand < 252)) {
          fits = true;
        }
        else if ((ipBase >= 252 && ipBase <= 255) &&
                 (ipCand >= 252 && ipCand <= 255)) {
          fits = true;
        }
        break;
      case 254:
        // Two values per pool: 0-1, 2-3, ... 254-255.
        if (ipBase / 2 == ipCand / 2) {
          fits = true;
        }
        break;
      default:
        break;
    }

    return fits;
  }
  
  //
  //  Check to see if the ip addresses fit.  Returns the host part of
  //  the address in reverse order, or an empty string.
  //
  static String
  DoesIPFit(int [] ip, int [] nt, int [] nm)
  {
    int i;	
	boolean good_subnet=false;
	String subnet="";

    //
    //  Check each part of the ip address.
    //
    for (i=0; i < 4; i++) {
      if(nm[i]!=255){
        if ((ip[i] == nt[i])) {
          good_subnet = true;
        } else  {
    	  good_subnet=DoesFit(ip[i], nt[i], nm[i]); 
			if(good_subnet==false){
				if(i<3) break;
			}
		}		
	  } else {
        //Make sure this network matches the IP for netmask of 255
		if((ip[i] != nt[i])) { 
				good_subnet=false;
				break;
		} 	       
	  }
	  if(good_subnet==true)break;
    }
    if (i == 4)  good_subnet = false;

    //
    //  If it fits, build up the address from the matching part on.
    //
    if (good_subnet==true) {
		for (int j=3; j >= i; j--) {
			if(j!=3)subnet=subnet+".";
			subnet=subnet+ip[j];
		}
	}
    return subnet;
  }

  //
  // Check whether the PTR record already exists in the given zone.
  //
  static boolean
  FindPtrInZone(String zn, String net, String nm, String ptr, IOStream io) 
  {
    int n;
    Hashtable h[];
    String cmd, ptrRec[];
    boolean dup_ptr=false;
    Vector ptrRecs = new Vector();

	cmd = "USING RevDomains WITH cn="+zn+" WITH ptrrec=* LIST";
		
    // Get the PTR records of this zone.
    io.write(cmd);
    h = io.readObj();
    if (h != null) {
		ptrRec = (String []) h[0].get("ptrrec");
		if (ptrRec != null) {
			for (int i=0; i < ptrRec.length; i++) ptrRecs.addElement(ptrRec[i]);
		}
	}

    // If there are no records, the zone does not have the PTR record.
    if (ptrRecs.size() == 0) {
      return false;
    }

    // Otherwise, the zone does have PTR records.  Compare them.
    dup_ptr = false;
    for (n=0; n < ptrRecs.size(); n++) {
        if (ptr.compareTo((String) ptrRecs.elementAt(n)) == 0) {
            dup_ptr = true;
	        break;
	    }
    }

    // Report whether this is a duplicate PTR record.
    if (dup_ptr) {
      return true;
    }

    return false;
  }

  //
  // This method finds out if a lease exists for a particular pool.
  //
  static boolean
  FindStatLease(String ptr, IOStream io) 
  {
	String cmd;
	Hashtable h[];
	
	// Do the query.
	cmd = ptr+" GET";
		
	// Try a GET on it.	
	io.write(cmd);
    h = io.readObj();
	if (h != null) return true;
	
	return false;
  }

  static boolean
  CreatePtr(String rec, String ip, Vector ptrRecs, IOStream io)
  {
    int ipBase[], ipCand[], ipMask[];
    boolean found;
    String pool, net[], nm, cmd, ptrRec, key, stmt, tmps, zn;

    // Find out which pool this address belongs to.
    pool = ptrRec = zn = nm = "";  found = false;  
    if (ptrRecs.size() == 0) {
      found = false;
    }
    else {
      if (MITools.checkIP(ip, (ipCand = new int[4]))) {
        for (int i=0; i < ptrRecs.size(); i++) {
          net = (String []) ptrRecs.elementAt(i);
          ipBase = new int[4];  ipMask = new int[4];
          MITools.checkIP(net[1], ipBase);  
          MITools.checkIP(net[2], ipMask);
          tmps = DoesIPFit(ipCand, ipBase, ipMask);
          if (tmps.length() > 0) {
            found = true;
            zn = net[0];
            pool = net[1];
            nm = net[2];
            ptrRec = tmps+"\t-1\t"+rec;
            break;  /* can only be in 1 subnet */
          }
        }
      }
    }

    // Make sure that we have a valid subnet to put this in.
    if (!found) {
      return false;
    }

    // Search for duplicate PTR record in the subnet only.
    if (FindPtrInZone(zn, pool, nm, ptrRec, io)) {
      return false;
    }

    // Build the statement.
    stmt = ptrRec;

    // Build up the command to execute.
    cmd = "USING RevDomains USING "+zn+" WITH ";
    key = "ptrrec";
    cmd = cmd+'\u0001'+key+"=";
    cmd = cmd+stmt+'\u0001';
	cmd = cmd+" ADD";
    io.write(cmd);  

    // Read the return code.
    stmt = io.quickRead();
    if (stmt.startsWith("OK")) {
      return true;
    }
    else {
      return false;
    }
  }


  //
  // This method finds a corresponding lease pool, and then makes a
  // static lease under that pool.
  //
  static boolean
  CreateLse(String rec, String ip, String mac, Vector ptrRecs, IOStream io)
  {
    int ipBase[], ipCand[], ipMask[];
    boolean found;
    String net[], cmd, staLig, stmt, tmps;

    // Find out which pool this address belongs to.
    staLig = "";  found = false;  
    if (ptrRecs.size() == 0) {
      found = false;
    }
    else {
      if (MITools.checkIP(ip, (ipCand = new int[4]))) {
        for (int i=0; i < ptrRecs.size(); i++) {
          net = (String []) ptrRecs.elementAt(i);
          ipBase = new int[4];  ipMask = new int[4];
          MITools.checkIP(net[1], ipBase);  
          MITools.checkIP(net[2], ipMask);
          tmps = DoesIPFit(ipCand, ipBase, ipMask);
          if (tmps.length() > 0) {
            found = true;
            staLig = "USING LeasePools USING "+net[0]+" USING "+rec;
            break;  /* can only be in 1 subnet */
          }
        }
      }
    }

    // Make sure that we have a valid subnet to put this in.
    if (!found) {
      return false;
    }

    // Skip it if the static lease already exists.
    if (FindStatLease(staLig,io)) {
      return false;
    }

    // Build up the command to execute.
    cmd = staLig+" WITH "+'\u0001'+"cn="+rec+",objectclass=MetaIPObject,"+
		"objectclass=top,"+"objectclass=StaticLease,"+
		"hardware-opt=ethernet,acl=A MetaIP\\\\"+
		"~Administrators,default-lease-time-opt=,"+
		"comment=Automatically created by A Record,"+
		"macaddress="+mac+",ipaddress="+ip+'\u0001';
	
	cmd = cmd+" ADD";
    io.write(cmd);  

    // Read the return code.
    stmt = io.quickRead();
    if (stmt.startsWith("OK")) {
      return true;
    }
    else {
      return false;
    }
	
  
  }
  
  static void 
  RemovePtrRec(String addr, IOStream io)
  {
    Hashtable h[];
    String cmd, ptrRec[], cn[], pool = "", zn = "", field;

	// Find the PTR record and its zone.
    cmd = "USING RevDomains WITH ptrrec=* LIST";
    io.write(cmd);
    h = io.readObj();
    for (int j=0; h != null && j < h.length && pool.length() == 0; j++) {
      cn = (String []) h[j].get("cn");
      ptrRec = (String []) h[j].get("ptrrec");
      if (ptrRec != null) {
        for (int i=0; i < ptrRec.length; i++) {
          // The record ends with addr, or with addr and a final dot.
          if (ptrRec[i].endsWith(addr) || ptrRec[i].endsWith(addr+".")) {
            pool = ptrRec[i]; 
			zn = cn[0];
			break;
          }
        }
      }
    }

    // Make sure that we have a valid subnet to remove this from.
    if (pool.length() == 0 || zn.length() == 0) {
      return;
    }

    // Remove the PTR record in this zone.
	// Build up the command to execute.
    cmd = "USING RevDomains USING "+zn+" WITH ";
    field = "ptrrec";
    cmd = cmd+'\u0001';
    cmd = cmd+field+"="+pool+'\u0001';
	cmd = cmd+" DELATT";
    io.write(cmd);  io.quickRead();
  }

  static void 
  RemoveStatLease(String addr, String ip, IOStream io)
  {
    String cmd, id[], sublea = "";
    Hashtable h[];

    // Find the static lease.
    cmd = "USING LeasePools WITH objectclass=StaticLease WITH cn="+addr
		+" WITH ipaddress="+ip+" RLIST";	
	io.write(cmd);
	
	h = io.readObj();
    if (h != null) {
      id = (String []) h[0].get("id");
      if (id != null) {
        sublea = MITools.getObjId(id[0]);
      }
    }
	if (sublea.length() > 0) {
		cmd = sublea+" WITH "+'\u0001'+
		"ipaddress="+ip+'\u0001'+" DEL";

		io.write(cmd);
		// Read the return code.
		io.quickRead();
    }
  }

}
