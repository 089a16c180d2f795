import Acme.FastHash;
import Acme.Hash;

import java.applet.Applet;
import java.awt.Frame;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.BitSet;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class MITools
{
	static String[] CalculateIPRange(String sLow, String sHigh)
	{
		final int EIGHT_BITS = 255; // decimal value of 8 bits set

		long lLow = IPtoInteger(sLow);
		long lHigh = IPtoInteger(sHigh);
		// this might happen if one of the strings are not a valid IP
		if (lLow < 0 || lHigh < 0)
			return null;

		long lBH = ~lHigh; // take compliment of high
		int i = (int) lBH; // number of addresses
		String[] saRet = null;
		if (i > EIGHT_BITS)
		{ // will need multiple lines and all components
			Vector vRet = new Vector(1);
			int iInc = 255;
			long lChunk = lLow;
			long lNext = lLow + iInc;
			while (lNext < lLow + i)
			{ // add duple group
				String[] saT = new String[2];
				saT[0] = MITools.ForwardNumbertoIp(String.valueOf(lChunk));
				saT[1] = MITools.ForwardNumbertoIp(String.valueOf(lNext));
				vRet.addElement(saT);
				iInc *= 2;
				lChunk = lNext + 1;
				// Don't go past end
				if (lNext + iInc < lLow + i) {
					lNext += iInc;
				} else
					lNext = lLow + i;
			}
			// take care of last line, lNext should = the end
			String[] saT = new String[2];
			saT[0] = MITools.ForwardNumbertoIp(String.valueOf(lChunk));
			saT[1] = MITools.ForwardNumbertoIp(String.valueOf(lNext));
			vRet.addElement(saT);
			int iVSize = vRet.size();
			// now convert to string array
			// number of elements = (2*iVSize) + 1 for total I

			saRet = new String[(iVSize * 2) + 1];
			// first element is total
			saRet[0] = Integer.toString(i);
			for (int j = 0; j < iVSize; j++)
			{
				String[] saPair = (String[]) vRet.elementAt(j);
				// each entry has two elements
				saRet[(j * 2) + 1] = saPair[0];
				saRet[(j * 2) + 2] = saPair[1];
			}
			vRet = null;
		} else
		{
			// could fit on one line
			saRet = new String[3];
			saRet[0] = Integer.toString(i);
			saRet[1] = sLow; // original low
			saRet[2] = MITools.ForwardNumbertoIp(String.valueOf(lLow + i));
		}
		return saRet;
	}

	static String checkContinue(String lowIP, String highIP)
	{
		String retMsg = "OK";
		String messege = "";

		int[] low = new int[4];
		int[] high = new int[4];
		if (!checkIP(lowIP, low) || !checkIP(highIP, high))
			messege += "Value is not an IP Address.";
		else if (low[0] > 223 || high[0] > 223)
			messege += "The first Octet must be less than 223.";
		else
		{
			// skip equal leading octets, the first differing one decides
			int j = 0;
			while (j < low.length && low[j] == high[j])
				j++;

			if (j < 4 && low[j] > high[j])
				messege += "The Ending IP address must be greater than or equal the Starting IP address.";

		}
		if (messege.length() > 0)
		{
			retMsg = messege;
		}

		return retMsg;
	}

	static boolean checkIP(String sIp)
	{
		return checkIP(sIp, new int[4]);
	}

	static boolean checkIP(String sIp, int[] iRet)
	{
		boolean isIP = true;
		if (sIp == null || (sIp.length() <= 0) || (sIp.length() > 15))
			isIP = false;
		else
		{
			StringTokenizer st = new StringTokenizer(sIp, ".");
			if (st.countTokens() != 4)
				isIP = false;
			else
			{
				int i = 0;
				while (st.hasMoreTokens())
				{
					int iToken = getIntValue(st.nextToken());
					if ((iToken < 0) || (iToken > 255))
					{
						isIP = false;
						break;
					}
					iRet[i++] = iToken;
				}
			}
		}
		return isIP;
	}

	static boolean checkSubNet(String sIp, String sSub, String sNet)
	{

		int iCount = 0, iOctet;
		boolean isOK = true;

		int[] ip = new int[4];
		int[] sub = new int[4];
		int[] net = new int[4];
		// first check validity
		if (!checkIP(sIp, ip) || !checkIP(sSub, sub) || !checkIP(sNet, net))
		{
			isOK = false;
		} else
		{
			iOctet = 0;
			while (iOctet < 4 && ip[iOctet] == 255)
				iOctet++;
			if (iOctet == 4)
			{
				// consider all bits on, a bad network
				isOK = false;
			} else
			{
				if (ip[iOctet] == 0)
				{
					isOK = true;
				} else
				{
					String sIpOctet = Integer.toString(ip[iOctet], 2);
					String sSubOctet = Integer.toString(sub[iOctet], 2);
					String sNetOctet = Integer.toString(net[iOctet], 2);
					iCount = 8; // a sub carries no more than 8 bits
					int i = 0;
					while (i < sIpOctet.length() && sIpOctet.charAt(i) == '1')
					{
						i++;
						iCount--;
					}
					// bits set counted
					if (sSubOctet.length() <= iCount 
						&& sNetOctet.length() <= iCount)
						isOK = true;
					else
					{
						if (sSubOctet.length() !=  sNetOctet.length())
						{ // a problem
							isOK = false;
						} else
						{
							// the sub and net must be equal when any extra 0's
							// picked up
							if ((sub[iOctet] >> iCount) == (net[iOctet] >> iCount))
							{
								isOK = true;
							} else
							{
								isOK = false;
							}
						}
					}
				}
			}
		}
		return isOK;
	}

	static IOStream CloneStream()
	{
		IOStream cStream = null;
		int i = 0;

		cStream = MITools.keyExchange(dfInfo.Host, dfInfo.Port, dfInfo.Pass,
				dfInfo.User, false
		);
		while (cStream == null && i < 5)
		{
			cStream = MITools
					.keyExchange(dfInfo.Host, dfInfo.Port, dfInfo.Pass,
							dfInfo.User, false
					);
			i++;
		}
		return cStream;
	}

	// Closes whichever of the streams and the socket are not null.
	static void closeSocket(Socket s, DataInputStream is, DataOutputStream os)
	{
		try
		{
			if (is != null)
				is.close();
			if (os != null)
				os.close();
			if (s != null)
				s.close();
		} catch (IOException ioe)
		{
			if (dfInfo.debug == true)
				ioe.printStackTrace();
		}
	}

	static userObj createUserObj(String[] attrs)
	{
		userObj uobj = null;
		String dns = null;
		int type = 0;

		if (attrs[1].equals("56"))
		{
			if (attrs[7].indexOf("NetDomains") > -1)
			{
				type = dfInfo.SERV_DM_OBJ_TYPE;
			} else if (attrs[7].indexOf("RevDomains") > -1)
			{
				type = dfInfo.SERV_REVDM_OBJ_TYPE;
			}

			dns = new String(attrs[7]);

			if (dns == null)
			{
				return uobj;
			}

			String cn = new String();
			int lastSpace = dns.lastIndexOf(" ");

			if (lastSpace > -1)
			{
				cn = dns.substring(lastSpace + 1, dns.length());
			}

			if (cn != null && cn.length() > 0 && dns.length() > 0)
			{
				uobj = new userObj(cn, dns, 1, 1, type, dfInfo.tree_img);
				uobj.isSlave = false;
			} else
			{
				return uobj;
			}
		} else if (attrs[1].equals("52") || attrs[1].equals("54")
				|| attrs[1].equals("53") || attrs[1].equals("55"))
		{
			if (attrs[0].indexOf("NetDomains") > -1)
			{
				type = dfInfo.SERV_DM_OBJ_TYPE;
			} else if (attrs[0].indexOf("RevDomains") > -1)
			{
				type = dfInfo.SERV_REVDM_OBJ_TYPE;
			}

			dns = new String(attrs[4].substring(5, attrs[4].length()));
			String label = new String(" Using Services Using DNS-"
					+ attrs[6]);

			if (dns != null && label != null && dns.length() > 0
					&& label.length() > 0)
			{
				uobj = new userObj(dns, label, 1, 1, type, dfInfo.tree_img);
				if (attrs[1].equals("53") || attrs[1].equals("55"))
					uobj.isSlave = true;
				else
					uobj.isSlave = false;
				uobj.dnsname = new String(attrs[6]);
			} else
			{
				return uobj;
			}
		}
		return uobj;
	}

	static void DEBUG(String s)
	{
		if (!dfInfo.debug)
			return;
		if (dfInfo.isApplet || dfInfo.uiDebug)
		{
			System.out.println(s);
			return;
		}
		if (dfInfo.debugOut == null)
		{
			FileOutputStream debugFOut = null;
			try
			{
				debugFOut = new FileOutputStream(dfInfo.oldfile);
			} catch (IOException ioe)
			{
				return;
			}
			dfInfo.debugOut = new PrintWriter(debugFOut);
		}
		dfInfo.debugOut.println(s);
		dfInfo.debugOut.flush();
	}

	static String DectoHex(String dec)
	{
		String hex = "";
		try
		{
			long lDec = Long.parseLong(dec);
			hex = Long.toString(lDec, 16);
		} catch (NumberFormatException nfe)
		{
			return null;
		}
		if (hex.length() % 2 == 1)
			hex = "0" + hex;
		return hex;
	}

	// swap between the user@host and user.host forms
	static String emailConversion(String sIn)
	{
		// Do we have a good string value?
		if (sIn == null || sIn.length() == 0)
			return sIn;
		int iPos = sIn.indexOf('@');
		String sRet = "";
		if (iPos > 0 && iPos < sIn.length())
		{
			StringTokenizer st = new StringTokenizer(sIn, "@");
			if (st.countTokens() == 2)
			{
				sRet = st.nextToken();
				sRet += ".";
				sRet += st.nextToken();
			} else
				sRet = sIn;
		} else if (sIn.indexOf('.') > 0 && sIn.indexOf('.') < sIn.length())
		{
			iPos = sIn.indexOf('.');
			sRet = sIn.substring(0, iPos) + "@";
			sRet += sIn.substring(iPos + 1);
		} else
			sRet = sIn;
		return sRet;
	}

	// Export the grid contents to the user's browser
	static void ExportToBrowser(MIGrid exportRecord, mainUI sessionOpt,
			String fileName)
	{
		if (exportRecord == null || sessionOpt == null)
			return;
		String result = "";
		String lineTxt = exportRecord.dumpToTextFile(fileName);

		sessionOpt.uiIO.write("DUMPTHISFILE" + "  " + "html" + " "
				+ '\u0001' + lineTxt + '\u0001');

		result = sessionOpt.uiIO.readStatus();

		if (result.length() > 0)
		{
			showHelp(result, sessionOpt);
		} else
		{
			String str = "An error occured while exporting the file to "
					+ "the browser.  Please try it again later.";
			MIErrorDlg errdlg = new MIErrorDlg(sessionOpt, "Dump File Error", str);
			errdlg.setVisible(true);
		}
	}

	static String ForwardNumbertoIp(String sNumber)
	{
		String sIp = "";
		String sHex = DectoHex(sNumber);
		if (sHex == null)
			return "";
		// make sure hex is 8 digits long, pad with zeros if short or cut if long
		if (sHex.length() < 8)
			while (sHex.length() != 8)
				sHex = "0" + sHex;
		else if (sHex.length() > 8)
		{
			sHex = sHex.substring(sHex.length() - 8);
		}
		// process sHex
		for (int i = 0; i < 7; i = i + 2)
		{
			String sDec = HextoDec(sHex.substring(i, i + 2));
			if (sDec == null)
				return "";
			else
			{
				if (i == 6)
				{
					sIp += sDec;
				} else
				{
					sIp += sDec + ".";
				}
			}
		}
		return sIp;
	}

	static BitSet getBitSet(int i)
	{
		String str = Integer.toString(i, 2);
		int iLength = str.length();
		BitSet b = new BitSet(iLength);

		for (int j = 0; j < iLength; j++)
		{
			if (str.charAt(j) == '1')
			{
				b.set(j);
			} else
			{
				b.clear(j);
			}
		}
		return b;
	}

	// build the child count queries for a tree object
	static String[] getChildCount(userObj uObj)
	{
		String[] result;
		if (uObj.type == dfInfo.SERV_DNS_OBJ_TYPE
				|| uObj.type == dfInfo.LOCV_DNS_OBJ_TYPE
				|| uObj.type == dfInfo.NETV_ROOT_TYPE)
			result = new String[2];
		else
			result = new String[1];

		switch (uObj.type)
		{
		case dfInfo.SERV_DNS_ROOT_TYPE:
			result[0] = "Using Services With objectclass=dnsService RGETCOUNT";
			break;
		case dfInfo.SERV_DHCP_ROOT_TYPE:
			result[0] = "Using Services With objectclass=dhcpService RGETCOUNT";
			break;
		case dfInfo.SERV_RADIUS_ROOT_TYPE:
			result[0] = " Using Services With objectclass=radiusService RGETCOUNT";
			break;
		case dfInfo.SERV_DNS_OBJ_TYPE:
		case dfInfo.LOCV_DNS_OBJ_TYPE:
			result[0] = "Using NetDomains With " + '\u0001'
					+ "hostserver=" + uObj.dnsname + ",secondaryserver="
					+ uObj.dnsname + ",hintserver=" + uObj.dnsname
					+ ",stubserver=" + uObj.dnsname + '\u0001'
					+ " RGETCOUNT";
			result[1] = "Using RevDomains With " + '\u0001'
					+ "hostserver=" + uObj.dnsname + ",secondaryserver="
					+ uObj.dnsname + ",hintserver=" + uObj.dnsname
					+ ",stubserver=" + uObj.dnsname + '\u0001'
					+ " RGETCOUNT";
			break;
		case dfInfo.SERV_DHCP_OBJ_TYPE:
		case dfInfo.LOCV_DHCP_OBJ_TYPE:
			result[0] = " Using LeasePools With " + '\u0001' + "hostserver"
					+ "=" + uObj.dnsname + '\u0001' + " RGETCOUNT";
			break;
		case dfInfo.NETV_ROOT_TYPE:
			result[0] = "Using Revdomains With hostserver=* With "
					+ "network=*,netmask=*,comment=* RGETCOUNT";
			result[1] = "Using LeasePools With "
					+ "hostserver=*,network=*,netmask=* RGETCOUNT";
			break;
		case dfInfo.NETV_NET_OBJ_TYPE:
			result[0] = uObj.id + " With hostserver=* With "
					+ "network=*,netmask=*,comment=* RGETCOUNT";
			break;
		case dfInfo.DMV_ROOT_TYPE:
			result[0] = "Using Netdomains With hostserver=* RGETCOUNT";
			break;
		case dfInfo.DMV_DM_OBJ_TYPE:
			result[0] = uObj.id + " With hostserver=* RGETCOUNT";
			break;			
		case dfInfo.LOCV_ROOT_TYPE:
			result[0] = " Using Locations With objectclass=location RGETCOUNT";
			break;
		case dfInfo.LOCV_DNS_ROOT_TYPE:
			result[0] = uObj.id + " RGETCOUNT";
			break;			
		case dfInfo.LOCV_DHCP_ROOT_TYPE:
			result[0] = uObj.id + " RGETCOUNT";
			break;			
		case dfInfo.LOCV_RADIUS_ROOT_TYPE:
			result[0] = uObj.id + " RGETCOUNT";
			break;			
		default:
			result[0] = "";
			break;
		}
		return result;
	}

	static int getChildType(int parentType)
	{
		switch (parentType)
		{
		case dfInfo.SERV_DNS_ROOT_TYPE:
			return dfInfo.SERV_DNS_OBJ_TYPE;
		case dfInfo.SERV_DHCP_ROOT_TYPE:
			return dfInfo.SERV_DHCP_OBJ_TYPE;
		case dfInfo.SERV_RADIUS_ROOT_TYPE:
			return dfInfo.SERV_RADIUS_OBJ_TYPE;
		case dfInfo.SERV_DHCP_OBJ_TYPE:
			return dfInfo.SERV_LEASE_OBJ_TYPE;
		case dfInfo.NETV_ROOT_TYPE:
		case dfInfo.NETV_NET_OBJ_TYPE:
			return dfInfo.NETV_NET_OBJ_TYPE;
		case dfInfo.DMV_ROOT_TYPE:
		case dfInfo.DMV_DM_OBJ_TYPE:
			return dfInfo.DMV_DM_OBJ_TYPE;
		case dfInfo.LOCV_ROOT_TYPE:
 			return dfInfo.LOCV_LOC_OBJ_TYPE;
		case dfInfo.LOCV_DNS_ROOT_TYPE:
 			return dfInfo.LOCV_DNS_OBJ_TYPE;
		case dfInfo.LOCV_DHCP_ROOT_TYPE:
 			return dfInfo.LOCV_DHCP_OBJ_TYPE;
		case dfInfo.LOCV_RADIUS_ROOT_TYPE:
 			return dfInfo.LOCV_RADIUS_OBJ_TYPE;
		case dfInfo.LOCV_DHCP_OBJ_TYPE:
			return dfInfo.SERV_LEASE_OBJ_TYPE;
		default:
			break;
		}
		// not found
		return -1;
	}

	static String getContainer(String sID)
	{
		if (sID != null && sID.startsWith(" Using "))
		{
			int i = sID.lastIndexOf(" Using ");
			if (i > 0) {
				return sID.substring(0,i);
			} else
				return "";
		} else
			return "";
	}
	
	// get the view names and indices into netHash
	static String[][] getDmViewNames(Hashtable[] netHash)
	{
		if(netHash == null || netHash.length == 0)
			return null;
		
		int length = netHash.length;
		
		String[][] sNameArry = new String[length][2];
		String netName = null;
		int omitItems = 0;
		for(int k=0; k<length; k++)
		{
			String[] sCNArry = (String[]) netHash[k].get("cn");
			if(sCNArry == null || sCNArry.length ==0 || sCNArry[0] ==
				null || sCNArry[0].length() == 0)
			{
				sNameArry[k][1] = "-";
				omitItems++;
			}
			else
			{
				netName = new String(sCNArry[0]);
				netName = getRevName(netName);
				sNameArry[k][1] = netName;
			}
			sNameArry[k][0] = String.valueOf(k);
		}
		
		// sort the sNameArry
		SortArray sa = new SortArray();
		if(omitItems > 0)
		{
			String[][] sNameArry2 = new String[sNameArry.length - omitItems][2];
			int itemCounter = 0;
			for(int i = 0; i< sNameArry.length; i++)
			{
				if(!(sNameArry[i][1].equals("-")))
				{
					sNameArry2[itemCounter] = sNameArry[i];
					itemCounter++;
				}
			}				 
			sa.fwdSort(sNameArry2, 1, 0);
			sNameArry = sNameArry2;
			sNameArry2 = null;
		}
		else
			sa.fwdSort(sNameArry, 1, 0);
		return sNameArry;
	}

	static String getDnFrmMac(String sMac)
	{
		String sRet = "";
		if (sMac != null && sMac.trim().length() > 0)
		{
			//Get rid of colons
			StringTokenizer st = new StringTokenizer(sMac, ": ");
			while (st.hasMoreTokens())
			{
				sRet += st.nextToken();
			}
			return sRet;
		}
		else
			return sRet;

	}

	static String getDnsName(IOStream ioStream, String svcCntxt,
			String ipAddress)
	{
		String dnsname = "";
		String container = getContainer(svcCntxt);
		if (container.length() > 0)
		{
			String sQuery = container + " With " + '\u0001' + "cn="
					+ ipAddress + '\u0001' + " With dnsname=*"
					+ " List";
			ioStream.write(sQuery);
			
			Hashtable[] dnsNameHash = ioStream.readObj();
	
			if (dnsNameHash != null && dnsNameHash.length > 0)
			{
				String[] dnsNameArray = (String[]) dnsNameHash[0]
						.get("dnsname");
				if (dnsNameArray != null && dnsNameArray.length > 0
						&& dnsNameArray[0] != null)
					dnsname = dnsNameArray[0];
			}
		}
		return dnsname;
	}
	
	// retrieve the first index of a row that has col == keyWord
	static String getFirstIndex(String[][] table, String keyWord)
	{
		String index = "";
		for(int i=0; i<table.length; i++)
		{
			String[] rowEntry = table[i];
			if(keyWord.equalsIgnoreCase(rowEntry[1]))
			{
				index = rowEntry[0];
				break;
			}
		}
		return index;
	}

	// to get network ip or host ip for revdomain
	static String getFullIp(String ip, String revdomain)
	{
		int [] values = new int[4];
		String fullIp = "";
		if(!checkIP(ip, values))
			return "-";
		String revName = getRevName(revdomain);
		StringTokenizer st = new StringTokenizer(revName, ".");
		int countTokens = st.countTokens();
		if(countTokens >= 4)
		{
			int i=0;
			while(st.hasMoreTokens())
			{
				String tokenValue = st.nextToken();
				if(i == countTokens - 4)
					fullIp += tokenValue;
				else if(i > countTokens - 4)
					fullIp += "." + tokenValue;
				i++;
			}	
		}
		else
		{
			for(int i=0; i< 4-countTokens; i++)
				fullIp += values[i] + ".";
			fullIp += revName;
		}
		return fullIp;
	}
	
	// get the integer value of a string, -1 is returned if the string
	// value is not integer
	static int getIntValue(String in)
	{
		int intValue;
		if(in == null || in.length() <=0)
			return -1;
		try
		{
			intValue = Integer.parseInt(in);
		}
		catch(NumberFormatException nfe)
		{
			intValue = -1;
		}
		return intValue;
	}
	
	static String getIpFrmRevZone(String ip, String revZone)
	{
		if(ip == null || ip.length() == 0 ||
			revZone == null || revZone.length() == 0)
			return "-";
		if(revZone.equals("@"))
			return revZone;
		String defIp = null;
		
		// look through the revZone for in-addr.arpa
		if(revZone.toLowerCase().endsWith(".in-addr.arpa."))
		{
			int revIndex = revZone.length() - 14;
			String subString = revZone.substring(0, revIndex);
			return getRevName(subString);
		}

		// other cases
		String defZone = getRevName(revZone);
		String reverseIP = getRevName(ip);
		StringTokenizer stIp = new StringTokenizer(reverseIP, ".");
		StringTokenizer stZone = new StringTokenizer(defZone, ".");
		int ipTokens = stIp.countTokens();
		int zoneTokens = stZone.countTokens();
		if(zoneTokens == 4)
			defIp = defZone;
		else if(zoneTokens > 4)
			defIp = revZone;
		else
		{
			String iptk = stIp.nextToken();
			while(getIntValue(iptk) < 0 && ipTokens > 0)
			{
				ipTokens--;
				if(ipTokens > 0)
					iptk = stIp.nextToken();
			}
			if(ipTokens + zoneTokens < 4)
				defIp = revZone;
			else
			{
				String tempIp = iptk + ".";
				for(int k=0; k<4-zoneTokens-1; k++)
				{
					tempIp += stIp.nextToken() + ".";
				}
				defIp = tempIp + defZone;
			}
		}
		
		return defIp;
	}
	
	// getIPRange(String lowIP, String highIP)
	// will return null if the low and high ips are invalid
	// element one of long[] is length
	// element two is low ip as number
	// element three is low ip plus length
	static long[] getIPRange(String sLow, String sHigh)
	{
		long[] result;

		long lLow = IPtoInteger(sLow);
		long lHigh = IPtoInteger(sHigh);
		// this might happen if one of the strings are not a valid IP
		if (lLow < 0 || lHigh < 0)
			return null;

		long lBH = ~lHigh; // take compliment of high
		int i = (int) lBH;
		result = new long[3];
		result[0] = i; // no of addresses
		result[1] = lLow;
		result[2] = lLow+i;
		return result;
	}

	static String getLastIndex(String[][] table, String keyWord)
	{
		String index = "";
		for(int i=0; i<table.length; i++)
		{
			String[] rowEntry = table[i];
			if(keyWord.equalsIgnoreCase(rowEntry[0]))
			{
				index = rowEntry[1];
				break;
			}
		}
		return index;
	}
	
	// get long value of a string, -1 is returned if the string
	// value is not numerical
	static long getLongValue(String in)
	{
		long numValue;
		if(in == null || in.length() <=0)
			return -1L;

		try
		{
			numValue = Long.parseLong(in);
		}
		catch(NumberFormatException nfe)
		{
			numValue = -1L;
		}
		return numValue;
	}
	
	static String getLseTimeValue(String valFld, String TimeFld)
	{
		int TIME_INTERVAL = getIntValue(valFld);
		String leaseExpirationTime;
		if (TIME_INTERVAL <= 0)
			leaseExpirationTime = String
					.valueOf(259200);
		else
		{
			String timeMultSel = TimeFld;
			if (timeMultSel.equalsIgnoreCase("Days"))
				leaseExpirationTime = String.valueOf(TIME_INTERVAL * 86400);
			else if (timeMultSel.equalsIgnoreCase("Hours"))
				leaseExpirationTime = String.valueOf(TIME_INTERVAL * 3600);
			else if (timeMultSel.equalsIgnoreCase("Minutes"))
				leaseExpirationTime = String.valueOf(TIME_INTERVAL * 60);
			else
				leaseExpirationTime = valFld;
		}
		return leaseExpirationTime;
	}

	static String getLseTimeValue(int sec)
	{
		// returning a string like 69 Days
		if(sec <= 0)
		{
			int days = 3;
			return String.valueOf(days) + " Days";
		}
		else
		{
			if(sec % 86400 == 0)
				return Integer.toString(sec/86400) + " Days";
			else if(sec % 3600 == 0)
				return Integer.toString(sec/3600) + " Hours";
			else if(sec % 60 == 0)
				return Integer.toString(sec/60) + " Minutes";
			else 
				return Integer.toString(sec) + " Seconds";
		}
	}

	static String getMacValue(String hardAddress)
	{
		String national = "";
		String retMac = "";
		if (hardAddress == null || hardAddress.length() == 0)
			return "Error: Hardware address value is null/empty.";

		StringTokenizer st = new StringTokenizer(hardAddress, ":-");
		while (st.hasMoreTokens())
			national += st.nextToken();
		// at least 12 hex digits and an even count
		if (national.length() < 12 || (national.length() % 2) == 1)
		{
			return "Error: Hardware address value is invalid.";
		}

		String cHex = "ABCDEFabcdef0123456789";
		int ccount = 0;
		while (ccount < national.length() && cHex.indexOf(national.charAt(ccount)) >= 0)
			ccount++;
		if (ccount < national.length())
			return ("Error: Hardware address value has octet " 
					+ (ccount / 2 + 1) + " invalid.");
		ccount = 0;
		while (ccount < national.length())
		{
			if (retMac.length() == 0)
				retMac = national.substring(0, 2);
			else
				retMac += ":" + national.substring(ccount, ccount + 2);
			ccount += 2;
		}
		return retMac;
	}

	static int getMaskOctet(int i)
	{
		// if number of mask bits > 8, return -1
		// if number of mask bits < 0, return -1
		if (i > 8 || i < 0)
			return -1;

		if (i == 0)
			return 0;
		if (i == 8)
			return 255;
		String sTemp = "";
		for (int j = 0; j < i; j++)
		{
			sTemp += "1";
		}
		try
		{
			int k = Integer.parseInt(sTemp, 2);
			// shift the set bits to the high end of the octet
			k = k << (8 - i);
			return k;
		} catch (NumberFormatException nfe)
		{
			return -1;
		}
	}
	
	static String getNetMask(String ipAddr)
	{
		String netMask = "";
		int[] values = new int[4];
		if(!checkIP(ipAddr, values))
			return netMask;
		else if(values[0] == 0 && values[1] == 0 &&
			values[2] == 0 && values [3] == 0)
			return netMask;
		else if(values[1] == 0 && values[2] == 0 && values [3] == 0)
			return "255.0.0.0";
		else if(values[2] == 0 && values [3] == 0)
			return "255.255.0.0";
		else if(values[3] == 0)
			return "255.255.255.0";
		else
			return netMask;
	}
	
	/* Merge the revdomain views (rNetHash) and the lease pool networks
	 * (nNetHash) into one array, build their reverse names, sort them and
	 * drop duplicated names. Returns "fullhash" with the merged array and
	 * "netnames" with the names and their indices into it.
	 */
	static Hashtable getNetViewNames(Hashtable[] rNetHash,
		Hashtable[] nNetHash)
	{
		if(rNetHash == null && nNetHash == null)
		{
			return null;
		}
		
		Hashtable[] netHash;
		String[][] sNameArry;
		String netAddr;
		String[] tempS;
		String[] tempArry;
		int omitItems = 0;
		
		// get rid of the exceptional cases where hostserver is
		// not ipaddress.
		if(rNetHash != null && rNetHash.length != 0)
		{
			for(int k = 0; k < rNetHash.length; k++)
			{
				tempArry = (String[]) rNetHash[k].get("hostserver");
				if(tempArry != null && tempArry.length > 0 &&
					tempArry[0] != null && !checkIP(tempArry[0]))
				{
					rNetHash[k].remove("hostserver");
				}
			}

			if(nNetHash != null && nNetHash.length !=0)
			{
				// join rNetHash and nNetHash
				netHash = new Hashtable[rNetHash.length+nNetHash.length];
				sNameArry = new String[netHash.length][2];
				for(int i=0; i<rNetHash.length; i++)
				{
					netHash[i] = rNetHash[i];
					tempArry = (String[])netHash[i].get("cn");
					if(tempArry == null || tempArry.length == 0)
					{
						sNameArry[i][1] = "-";
						omitItems++;
					}
					else
					{
						netAddr = getRevName(tempArry[0]);
						sNameArry[i][1] = netAddr;
					}
					sNameArry[i][0] = String.valueOf(i);
				}
				for(int j=rNetHash.length, k=0; j<netHash.length; j++, k++)
				{
					netHash[j] = nNetHash[k];
					tempArry = (String[]) netHash[j].get("network");
					if(tempArry == null || tempArry.length == 0)
					{
						sNameArry[j][1] = "-";
						omitItems++;
					}
					else
					{
						String ip = tempArry[0];
						tempS = (String[]) netHash[j].get("netmask");
						if(tempS == null || tempS.length == 0)
						{
							sNameArry[j][1] = "-";
							omitItems++;
						}
						else
						{
							String mask = tempS[0];
							String netNet = getReverseIP(ip, mask);
							if(netNet.length() == 0)
							{
								sNameArry[j][1] = "-";
								omitItems++;
							}
							else
							{
								sNameArry[j][1] = getRevName(netNet);
								sNameArry[j][0] = String.valueOf(j);
							}
						}
					}
				}
			}
			else
			{
				// rNetHash.length !=0 && nNetHash.length==0 
				netHash = rNetHash;
				sNameArry = new String[netHash.length][2];
				for(int i=0; i<netHash.length; i++)
				{
					tempArry = (String[])netHash[i].get("cn");
					if(tempArry == null || tempArry.length == 0)
					{
						sNameArry[i][1] = "-";
						omitItems++;
					}
					else
					{
						netAddr = getRevName(tempArry[0]);
						sNameArry[i][1] = netAddr;
					}
					sNameArry[i][0] = String.valueOf(i);
				}
			}
		}
		else
		{			
			// rNetHash is null or empty
			netHash = nNetHash;
			sNameArry = new String[netHash.length][2];
			for(int i=0; i < netHash.length; i++)
			{
				String ip;
				String mask;
				tempArry = (String[]) netHash[i].get("network");
				if(tempArry == null || tempArry.length == 0)
				{
					sNameArry[i][1] = "-";
					omitItems++;
				}
				else
				{
					ip = tempArry[0];
					tempS = (String[]) netHash[i].get("netmask");
					if(tempS == null || tempS.length == 0)
					{
						sNameArry[i][1] = "-";
						omitItems++;
					}
					else
					{
						mask = tempS[0];
						String netNet = getReverseIP(ip, mask);
						if(netNet.length() == 0)
						{
							sNameArry[i][1] = "-";
							omitItems++;
						}
						else
						{
							sNameArry[i][1] = getRevName(netNet);
							sNameArry[i][0] = String.valueOf(i);
						}
					}
				}
			}
		}

		// sort
		SortArray sa = new SortArray();
		sa.fwdSort(sNameArry, 1, 0);

		// take out duplicated
		for(int k = 1; k < sNameArry.length; k++)
		{
			if(!(sNameArry[k][1].equals("-")) &&
					sNameArry[k][1].equalsIgnoreCase(sNameArry[k-1][1]))
			{
				// same netName: keep one entry and copy the id and
				// hostserver of the dropped one into it
				String tk = sNameArry[k][0];
				int index = getIntValue(tk);
				int srcIndex;
				tempArry = (String[]) netHash[index].get("hostserver");
				if(tempArry != null && tempArry.length != 0 && 
					tempArry[0] != null && !checkIP(tempArry[0]))
				{
					srcIndex = index;
					index = getIntValue(sNameArry[k-1][0]);
					sNameArry[k][1] = "-";
				}
				else
				{
					sNameArry[k-1][1] = "-";
					srcIndex = getIntValue(sNameArry[k-1][0]);
				}
				
				tempArry = (String[]) netHash[srcIndex].get("id");
				if(tempArry != null && tempArry.length>0 && 
					tempArry[0] != null)
					netHash[index].
						put("extraid", tempArry);
				
				tempArry = (String[]) netHash[srcIndex].get("hostserver");
				if(tempArry != null && tempArry.length>0 && 
					tempArry[0] != null)
					netHash[index].
						put("hostserver", tempArry);
				
				omitItems++;
			}
		}
		
		Hashtable retTable = new Hashtable(2);
		retTable.put("fullhash", netHash);
		if(omitItems > 0)
		{
			String[][] sNet = new String[sNameArry.length - omitItems][2];
			int i=0;
			for(int k=0; k<sNameArry.length; k++)
			{
				if(!(sNameArry[k][1].equals("-")))
				{
					sNet[i] = sNameArry[k];
					i++;
				}
			}
			retTable.put("netnames", sNet);
		}
		else
			retTable.put("netnames", sNameArry);
		return retTable;
	}

	// get network and netmask part from ipNet
	// return netAndMask[0] = network part of ipNet
	// return netAndMask[1] = netmask 
	// return null if string is invalid
	static String[] getNetworkNetmask(String ipNet)
	{
		String[] netAndMask = null;
		
		if(ipNet.equals("0") || ipNet.equals("0/0"))
		{
			netAndMask = new String[2];
			netAndMask[0] = "0.0.0.0";
			netAndMask[1] = "0.0.0.0";
			return netAndMask;
		}
		int backslash = ipNet.indexOf('/');
		if(backslash < 0 || backslash > ipNet.length())
			return netAndMask;
		String numberOfBitsStr = ipNet.substring(backslash+1);
			int numberOfBits = getIntValue(numberOfBitsStr);
			if(numberOfBits <=0 || numberOfBits >31)
				return netAndMask;
			
			int remainder = numberOfBits % 8;
			int units = numberOfBits/8;
			String netMask;
			int maskOctet = getMaskOctet(remainder);
			if(units == 0)
				netMask = maskOctet + ".0.0.0";
			else if(units == 1)
				netMask = "255." + maskOctet + ".0.0";
			else if( units == 2)
				netMask = "255.255." + maskOctet + ".0";
			else
			//units == 3
				netMask = "255.255.255." + maskOctet;

			String network = ipNet.substring(0, backslash);
			StringTokenizer st = new StringTokenizer(network, ".");
			int k=st.countTokens();
			while(k<4)
			{
				network +=".0";
				k++;
			}
				
			netAndMask = new String[2];
			netAndMask[0] = network;
			netAndMask[1] = netMask;
		
		return netAndMask;
	}
	
	// convert a "cn=...,cn=..." id into the " Using ..." form
	static String getObjId(String cid)
	{
		String returnID = "";
		if (cid == null || (cid.length() == 0))
			return "";

		// if it already starts with ' Using ' , don't mess with it
		if (cid.startsWith(" Using ") || cid.startsWith("Using"))
			return cid;

		StringTokenizer st = new StringTokenizer(cid, ",");
		int countedItems = st.countTokens();
		for (int i = 0; i < countedItems; i++)
		{
			String result = st.nextToken();
			if (result == null || result.length() < 4
					|| result.substring(0, 3).equalsIgnoreCase("cn=") == false)
				return "";
			else
			{
				// names containing spaces are wrapped in delimiters
				if (result.indexOf(' ') > 0)
					returnID += " Using " + '\u0001'
							+ result.substring(3) + '\u0001';
				else
					returnID += " Using " + result.substring(3);
			}
		}
		return returnID;
	}

	// look up the object by cn and return its "id" in " Using " form
	static String getObjId(IOStream io, String zone, String objectclass,
			String objX)
	{
		String query = null;
		query = "Using " + zone + " With objectclass=" + objectclass
				+ " With " + '\u0001' + "cn=" + objX
				+ '\u0001' + " LIST";
		io.write(query);
		String objId = "";
		Hashtable[] aHash = io.readObj();
		if (aHash != null && aHash.length > 0 && aHash[0] != null)
		{
			String[] aTmp = (String[]) aHash[0].get("id");
			if (aTmp != null && aTmp.length > 0 && aTmp[0] != null
					&& aTmp[0].length() > 0)
				objId = getObjId(aTmp[0]);
		}
		return objId;
	}

	// send the request down and return the values read back
	static String[] getRegValue(IOStream io, String keypath, String key)
	{
		io.write("REG", keypath, key);
		String[] response = io.readRegValue();
		if (response == null || response.length == 0)
			return null;
		else
			return response;
	}

	// returns reverse IP to build the reverse netdomain from the netmask
	static String getReverseIP(String ip, String netmask)
	{
		int[] ipValues = new int[4];
		int[] maskValues = new int[4];
		if(!checkIP(ip, ipValues) || !checkIP(netmask, maskValues))
			return "";
		else
		{
			if(maskValues[3] == 0 && maskValues[2] == 0
				&& maskValues[1] == 0)
				return ipValues[0] + ".in-addr.arpa";
			else if(maskValues[3] == 0 && maskValues[2] == 0)
				return ipValues[1] + "." + ipValues[0] + ".in-addr.arpa";
			else if(maskValues[3] == 0)
				return ipValues[2] + "." + ipValues[1] + "." + ipValues[0] +
					".in-addr.arpa";
			else
				return ipValues[3] + "." + ipValues[2] + "." + ipValues[1] + 
					"." + ipValues[0] + ".in-addr.arpa";
		}
	}

	// return reversed name for both hostname and network name
	static String getRevName(String ip)
	{
		if (ip == null || ip.length() == 0)
			return "";

		StringTokenizer st = new StringTokenizer(ip, ".");
		int countIpTokens = st.countTokens();
		String temp = st.nextToken();
		String retIp = temp;
		for (int i = 1; i < countIpTokens; i++)
		{
			temp = st.nextToken();
			retIp = temp + "." + retIp;
		}
		return retIp;
	}

	static void getSecurityData(Hashtable currentHash, SecurityPage page){
		Hashtable pageHash = page.GetData();
		if(pageHash != null && !pageHash.isEmpty()){
			Vector accessVec = (Vector)pageHash.get("acl");
			accessVec.trimToSize();
			String[] accessArray = new String[accessVec.size()];
			for(int i=0; i< accessVec.size(); i++)
			{
				accessArray[i] = (String)accessVec.elementAt(i);
			}
			currentHash.put("acl", accessArray);
		} 
	}
	static String getShortObjId(String objid)
	{
		if (objid != null && objid.startsWith(" Using "))
		{
			int index = objid.lastIndexOf(" Using ");
			if (index > 0
					&& index + 7 < objid.length())
				return objid.substring(index + 7);
			else
				return null;
		} else
			return null;
	}

	// get the IP ralated with netmask back to the slash notation.
	/* for example 203.0.113.0 with netmask 255.255.255.0 will be
	 * returned as 203.0.113.0/24
	 */
	static String getSlashNotation(String subnet, String netmask)
	{
		// get bit count from netmask
		int total_bits = 0;
		int onlyOctets = 0;
		int[] ipValues = new int[4];
		int[] maskValues = new int[4];
		String returnValue = "";
		
		if(!checkIP(netmask, maskValues) || !checkIP(subnet, ipValues))
		{
			DEBUG("network (" + subnet + ") netmask (" + netmask + ")");
			return "";
		}
		
		if(subnet.equals("0.0.0.0") && netmask.equals("0.0.0.0"))
			return "0";
		
		for(int i=0; i<maskValues.length; i++)
		{
			if(maskValues[i] == 255)
			{
				total_bits += 8;
				onlyOctets++;
			}
			else if(maskValues[i] != 0)
			{
				onlyOctets++;
				String octet = Integer.toString(maskValues[i], 2);
				int pos =0;
				while(pos < octet.length())
				{		
					if(octet.charAt(pos) == '1')
						total_bits++;
					else
						break;
					pos++;
				}
			}
		}
		//total_bits is the result we want
		int m=0;
		while(m < ipValues.length)
		{
			if(ipValues[m] == 0 && m >= onlyOctets)
				break;
			returnValue += ipValues[m] + ".";
			m++;
		}
		if(returnValue.length() > 1)
			returnValue = returnValue.substring(0,returnValue.length()-1)+ "/" + total_bits;
		else 
			return "";
		return returnValue;
	}

	// get ipaddress for a svc type object from a leaseHolder
	// to agent, lsHolder for dhcp and radius
	static String getSrvIp(IOStream io, String objcls, String lsHolder)
	{
		String srvHostName;
		
		String query ="Using Services With objectclass=" + 
			objcls + " With " + '\u0001' + "dnsname=" + 
			lsHolder + '\u0001' + " With " +
			"ipaddress=*" + " LIST";

		io.write(query);
		Hashtable[] devHash = io.readObj();
		if(devHash != null && devHash.length > 0 &&
			devHash[0] != null)
		{
			String[] tempArray = (String[]) devHash[0].
				get("ipaddress");
			if(tempArray != null && tempArray.length > 0 &&
				tempArray[0] != null && tempArray[0].length() > 0)
				srvHostName = tempArray[0];
			else
				return "";
		}
		else
			return "";
		if(checkIP(srvHostName))
		{
			return srvHostName;
		}
		else
			return "";
	}
	
	// get the name of the first location
	static String getSrvLocation(IOStream io)
	{
		String locName = "";

		if (io != null)
		{
			io.write("Using Locations List");
			Hashtable[] aHash = io.readObj();
			if (aHash != null && aHash.length > 0 && aHash[0] != null)
			{
				String[] aTmp = (String[]) aHash[0].get("cn");
				if (aTmp != null && aTmp.length > 0 && aTmp[0] != null
						&& aTmp[0].length() > 0)
					locName = aTmp[0];
			}
		}
		return locName;
	}
	
	// get location for a svc type object by its ipaddress
	static String getSrvLocation(IOStream io, String objcls, String lsHolder)
	{
		String locName = "";

		if (io != null)
		{
			String query = "Using Services With objectclass=" + objcls
					+ " With ipaddress=" + lsHolder + " With " + "location=*"
					+ " List";
			io.write(query);
			Hashtable[] aHash = io.readObj();
			if (aHash != null && aHash.length > 0 && aHash[0] != null)
			{
				String[] aTmp = (String[]) aHash[0].get("location");
				if (aTmp != null && aTmp.length > 0 && aTmp[0] != null
						&& aTmp[0].length() > 0)
					locName = aTmp[0];
			}
		}
		return locName;
	}

	static String getSrvObjId(IOStream io, String objcls, String lsHolder)
	{
		String ci = "";

		String query = "Using Services With objectclass=" + objcls
				+ " With " + '\u0001' + "dnsname=" + lsHolder
				+ '\u0001' + " LIST";

		io.write(query);
		Hashtable[] aHash = io.readObj();
		if (aHash != null && aHash.length > 0 && aHash[0] != null)
		{
			String[] aTmp = (String[]) aHash[0].get("id");
			if (aTmp != null && aTmp.length > 0 && aTmp[0] != null
					&& aTmp[0].length() > 0)
				ci = getObjId(aTmp[0]);
		}
		return ci;
	}

	static String[] getTreeOutput(userObj uObj)
	{
		String[] result;
		if (uObj.type == dfInfo.SERV_DNS_OBJ_TYPE
				|| uObj.type == dfInfo.LOCV_DNS_OBJ_TYPE)
			result = new String[4];
		else if (uObj.type == dfInfo.NETV_ROOT_TYPE)
			result = new String[2];
		else 
			result = new String[1];

		switch (uObj.type)
		{
		case dfInfo.SERV_DNS_ROOT_TYPE:
			result[0] = " Using Services With objectclass=dnsService"
					+ " With ?servicestatusdns=*,dnsname=*" + " List";
			break;
		case dfInfo.SERV_DHCP_ROOT_TYPE:
			result[0] = " Using Services With objectclass=dhcpService"
					+ " With ?servicestatusdhcp=*,role=*,dnsname=*" + " List";
			break;
		case dfInfo.SERV_RADIUS_ROOT_TYPE:
			result[0] = " Using Services With objectclass=radiusService"
					+ " With ?servicestatusradius=*,dnsname=*" + " List";
			break;
		case dfInfo.SERV_DNS_OBJ_TYPE:
		case dfInfo.LOCV_DNS_OBJ_TYPE:
			result[0] = "Using NetDomains With " + '\u0001' 
				+ "hostserver=" + uObj.dnsname + ",secondaryserver=" +
					uObj.dnsname + ",hintserver=" + uObj.dnsname + ",stubserver=" +
					uObj.dnsname + '\u0001' + " List";
			result[1] = "Using RevDomains With " + '\u0001' 
				+ "hostserver=" + uObj.dnsname + ",secondaryserver=" + 
					uObj.dnsname + ",hintserver=" + uObj.dnsname + ",stubserver=" + 
					uObj.dnsname + '\u0001' + " List";
			// shadow zones hosted by the same server
			result[2] = "Using NetDomains With objectclass=ShadowZone With " + 
				"inheritrrs=* With hostserver=" + uObj.dnsname + " RLIST";
			result[3] = "Using RevDomains With objectclass=ShadowZone With " + 
				"inheritrrs=* With hostserver=" + uObj.dnsname + " RLIST";
			break;
		case dfInfo.SERV_DHCP_OBJ_TYPE:
		case dfInfo.LOCV_DHCP_OBJ_TYPE:
			result[0] = " Using LeasePools With " + '\u0001' + "hostserver"
					+ "=" + uObj.dnsname + '\u0001' + " List";
			break;
		case dfInfo.NETV_ROOT_TYPE:
			result[0] = "Using Revdomains With hostserver=* With "
					+ "network=*,netmask=*,comment=* List";
			result[1] = "Using LeasePools With "
					+ "hostserver=*,network=*,netmask=* List";
			break;
		case dfInfo.NETV_NET_OBJ_TYPE:
			result[0] = uObj.id + " With hostserver=* With "
					+ "network=*,netmask=*,comment=* List";
			break;
		case dfInfo.DMV_ROOT_TYPE:
			result[0] = "Using Netdomains With hostserver=* RLIST";
			break;
		case dfInfo.DMV_DM_OBJ_TYPE: 
			result[0] = uObj.id + " With hostserver=* List";
			break;
		case dfInfo.LOCV_ROOT_TYPE:
			result[0] = " Using Locations List";
			break;
		case dfInfo.LOCV_DNS_ROOT_TYPE:
			result[0] = uObj.id + 
					" With ?servicestatusdns=*,dnsname=*" + " List";
			break;
		case dfInfo.LOCV_DHCP_ROOT_TYPE:
			result[0] = uObj.id + 
					" With ?servicestatusdhcp=*,role=*,dnsname=*" + " List";
			break;
		case dfInfo.LOCV_RADIUS_ROOT_TYPE:
			result[0] = uObj.id + 
					" With ?servicestatusradius=*,dnsname=*" + " List";
			break;
		default:
			result[0] = "";
			break;
		}
		return result;
	}

	static String HextoDec(String sHex)
	{
		long lDecLong;

		try
		{
			lDecLong = Long.parseLong(sHex, 16);
			return Long.toString(lDecLong);
		} catch (NumberFormatException nfe)
		{
			return null;
		}
	}

	static String IPtoForwardNumber(String sIp)
	{
		int iTemp[] = new int[4]; // the ip value in decimal
		String sNumber = "";
		if (checkIP(sIp, iTemp) == false)
		{
			return "";
		} else
		{
			for (int i = 0; i < iTemp.length; i++)
			{
				String sHex = Integer.toString(iTemp[i]);
				sHex = DectoHex(sHex);
				if (sHex == null)
					return "";
				else
					sNumber += sHex;
			}
			sNumber = HextoDec(sNumber);
			if (sNumber == null)
				return "";
		}
		return sNumber;
	}

	static long IPtoInteger(String sIp)
	{
		int iIp[] = new int[4]; // the ip value in decimal
		DEBUG("begin IPtoInteger: ip(" + sIp + ")");
		if (checkIP(sIp, iIp) == false)
		{
			DEBUG("Can not convert IP to number");
			return -1;
		} else
		{
			return (((long) iIp[0]) << 24) + (((long) iIp[1]) << 16)
					+ (((long) iIp[2]) << 8) + ((long) iIp[3]);
		}
	}

	static String IPtoNumber(String sIp)
	{
		int iTemp[] = new int[4]; // the ip value in decimal
		String sNumber = "";
		if (checkIP(sIp, iTemp) == false)
		{
			return "";
		} else
		{
			for (int i = 0; i < iTemp.length; i++)
			{
				String sHex = Integer.toString(iTemp[i]);
				sHex = DectoHex(sHex);
				if (sHex == null)
					return "";
				else
					sNumber = sHex + sNumber;
			}
			sNumber = HextoDec(sNumber);
			if (sNumber == null)
				return "";
		}
		return sNumber;
	}

	// check the DHCP state of the object for the backup bit
	static boolean isBackup(String objid, IOStream io)
	{
		// assume it's a backup
		if (objid == null || objid.length() == 0)
			return true;

		// add ?state attribute to objid
		String cid = objid + " With ?stateDHCP=*" + " GETEX";
		io.write(cid);
		Hashtable[] hashVal = io.readObj();
		if (hashVal == null || hashVal.length <= 0)
			return true;
		String[] stateArry = (String[]) hashVal[0].get("?statedhcp");
		if (stateArry == null || stateArry.length <= 0)
			return true;

		StringTokenizer st = new StringTokenizer(stateArry[0], " ");
		if (st.countTokens() == 2)
		{
			String tk = st.nextToken();
			tk = st.nextToken();
			int total = getIntValue(tk);
			if (total >= 0)
				return isBitOn(1, total);
		}
		return true;
	}

	static boolean isBitOn(int place, int num)
	{
		String binary = Integer.toString(num, 2);
		if (place > binary.length())
			return false;
		if (binary.charAt(binary.length() - place) == '1')
			return true;
		else
			return false;
	}

	// returns false for object types that never have children, true for
	// types that always have them, otherwise asks the server for a count
	static boolean isHasChild(userObj uObj, IOStream io)
	{
		if (uObj.type == dfInfo.SERV_DM_OBJ_TYPE || uObj.type == dfInfo.SERV_DM_ROOT_TYPE || uObj.type == dfInfo.SERV_REVDM_OBJ_TYPE
				|| uObj.type == dfInfo.SERV_LEASE_OBJ_TYPE || uObj.type == dfInfo.SERV_RADIUS_OBJ_TYPE || uObj.type == dfInfo.LOCV_DM_OBJ_TYPE
				|| uObj.type == dfInfo.LOCV_DM_ROOT_TYPE || uObj.type == dfInfo.LOCV_REVDM_OBJ_TYPE || uObj.type == dfInfo.LOCV_LEASE_OBJ_TYPE
				|| uObj.type == dfInfo.LOCV_RADIUS_OBJ_TYPE || uObj.type == dfInfo.SERV_DHCP_BACKUP_TYPE || uObj.type == dfInfo.LOCV_DHCP_BACKUP_TYPE)
			return false;

		if (uObj.type == dfInfo.SERV_ROOT_TYPE || uObj.type == dfInfo.LOCV_LOC_OBJ_TYPE || uObj.type == dfInfo.SERV_DNS_OBJ_TYPE
				|| uObj.type == dfInfo.LOCV_DNS_OBJ_TYPE)
			return true;

		else if (uObj.type == dfInfo.NETV_ROOT_TYPE)
		{
			String[] query = getChildCount(uObj);
			io.write(query[0]);
			String response = io.readStatus();
			int counts = getIntValue(response);
			if (counts > 0)
			{
				return true;
			} else
			{
				io.write(query[1]);
				response = io.readStatus();
				counts = getIntValue(response);
				if (counts > 0)
				{
					return true;
				} else
				{
					return false;
				}
			}
		} else
		{
			String[] query = getChildCount(uObj);
			if (query == null || query[0].length() == 0)
			{
				return false;
			}
			io.write(query[0]);
			String response = io.readStatus();
			int counts = getIntValue(response);
			if (counts > 0)
			{
				return true;
			} else
			{
				return false;
			}
		}
	}

	// check if an IP lies within the range from the start to the end IP
	static boolean isWithinRange(String ip, String sAgentDotIP,
			String sBroadDotIP)
	{
		int iIP[] = new int[4]; // the ip value in decimal
		int iStartIP[] = new int[4]; // the subnet starting ip value in decimal
		int iEndIP[] = new int[4]; // the subnet ending ip value in decimal

		// validate entries
		if (checkIP(ip, iIP) == false)
		{
			return false;
		} else if (checkIP(sAgentDotIP, iStartIP) == false)
		{
			return false;
		} else if (checkIP(sBroadDotIP, iEndIP) == false)
		{
			return false;
		}

		if (ip.equals(sAgentDotIP))
			return true;

		if (ip.equals(sBroadDotIP))
			return true;

		// compare octets
		int i = 0;
		while (i < 4 && iStartIP[i] == iIP[i])
			i++;
		if (i <= 3 && iStartIP[i] < iIP[i])
		{
			int j = 0;
			while (j < 4 && iEndIP[j] == iIP[j])
				j++;
			if (j <= 3 && iEndIP[j] > iIP[j])
			{
				return true;
			} else
			{
				return false;
			}
		} else
		{
			return false;
		}
	}

	static String[][] joinData(String[][] initData, String[][] newData)
	{
		if ((initData == null || initData.length == 0)
				&& (newData == null || newData.length == 0))
			return null;
		else if (initData == null || initData.length == 0)
			return newData;
		else if (newData == null || newData.length == 0)
			return initData;
		else
		{
			if (initData[0].length != newData[0].length)
				return null;
			String[][] returnS = new String[initData.length + newData.length][initData[0].length];
			for (int i = 0; i < initData.length; i++)
				for (int m = 0; m < initData[0].length; m++)
					returnS[i][m] = initData[i][m];

			int j = initData.length;
			while (j < returnS.length)
			{
				for (int k = 0; k < initData[0].length; k++)
					returnS[j][k] = newData[j - initData.length][k];
				j++;
			}
			initData = null;
			newData = null;
			return returnS;
		}
	}

	static String[] joinData(String[] initData, String[] newData)
	{
		if (initData == null && newData == null)
			return null;
		else if (initData == null)
			return newData;
		else if (newData == null)
			return initData;

		String[] returnS = new String[initData.length + newData.length];
		for (int i = 0; i < initData.length; i++)
		{
			returnS[i] = initData[i];
		}

		int j = initData.length;
		while (j < returnS.length)
		{
			returnS[j] = newData[j - initData.length];
			j++;
		}
		return returnS;
	}

	static IOStream keyExchange()
	{
		return keyExchange(dfInfo.Host, dfInfo.Port, dfInfo.Pass, dfInfo.User,
				dfInfo.debug);
	}

	static IOStream keyExchange(String host, int port, String pass,
			String user, boolean withEncryption)
	{
		if ((host == null) || (host.length() == 0))
			return null;
		if ((pass == null) || (pass.length() == 0))
			return null;
		if ((user == null) || (user.length() == 0))
			return null;

		if (port < 0 || port > 65535)
			return null;

		Socket finalSocket = null;
		IOStream iStream;
		try
		{
			finalSocket = new Socket(host, port);
			try
			{
				finalSocket.setSoTimeout(dfInfo.SOCKET_TIMEOUT);
			} catch (SocketException se)
			{
				DEBUG("Can not set socket time out");
				MITools.closeSocket(finalSocket, null, null);
				return null;
			}

			DataInputStream dIn = new DataInputStream(finalSocket
					.getInputStream());
			DataOutputStream dOut = new DataOutputStream(finalSocket
					.getOutputStream());

			byte bLength[] = IOStream.getinput(dIn);
			if (bLength == null || bLength.length == 0)
			{
				MITools.closeSocket(finalSocket, dIn, dOut);
				return null;
			}

			BigInteger bigG = null, private_key = null, bigB = null;

			try
			{
				byte bn[] = IOStream.getinput(dIn);
				if (bn == null || bn.length == 0)
				{
					MITools.closeSocket(finalSocket, dIn, dOut);
					return null;
				}
				BigInteger big_modulus = new BigInteger(1, bn);
				bn = IOStream.getinput(dIn);
				if (bn == null || bn.length == 0)
				{
					MITools.closeSocket(finalSocket, dIn, dOut);
					return null;
				}
				BigInteger big_g = new BigInteger(1, bn);
				bn = IOStream.getinput(dIn);
				if (bn == null || bn.length == 0)
				{
					MITools.closeSocket(finalSocket, dIn, dOut);
					return null;
				}
				BigInteger big_A = new BigInteger(1, bn);

				try
				{
					// pick private keys until both values are 128 bytes long
					while (bigB == null || bigG == null
							|| bigB.toByteArray().length != 128
							|| bigG.toByteArray().length != 128)
					{
						private_key = new BigInteger(1024, new SecureRandom());
						bigB = big_g.modPow(private_key, big_modulus);
						bigG = big_A.modPow(private_key, big_modulus);
					}
				} catch (IllegalArgumentException iae)
				{
					if (dfInfo.debug)
						iae.printStackTrace();
					MITools.closeSocket(finalSocket, dIn, dOut);
					return null;
				} catch (ArithmeticException ae)
				{
					if (dfInfo.debug)
						ae.printStackTrace();
					MITools.closeSocket(finalSocket, dIn, dOut);
					return null;
				}
				byte[] B_array = bigB.toByteArray();
				dOut.writeInt(B_array.length);
				dOut.write(B_array);

				byte b[] = bigG.toByteArray();
				iStream = new IOStream(dIn, dOut, b, withEncryption);
				iStream.CurrentSocket = finalSocket;

				String post_id = iStream.quickRead();

				if (post_id == null)
				{
					MITools.closeSocket(finalSocket, dIn, dOut);
					return null;
				}

				iStream.write(post_id);

				iStream.write('\u0001' + user + '\u0001');

				iStream.write(pass);

				Hash hashpw = new FastHash();
				hashpw.addASCII(pass);

				iStream.writeBytes(hashpw.get());

				iStream.write("OK");
				MITools.DEBUG("after write OK");
				String rsp = iStream.quickRead();
				MITools.DEBUG("read ok (" + rsp + ")");

				if (rsp == null || !rsp.equalsIgnoreCase("OK "))
				{
					MITools.closeSocket(finalSocket, dIn, dOut);
					return null;
				}
			} catch (ArrayIndexOutOfBoundsException aboe)
			{
				MITools.DEBUG("Cryptographic error:");
				if (dfInfo.debug)
				{
					aboe.printStackTrace();
				}
				MITools.closeSocket(finalSocket, dIn, dOut);
				return null;
			}
		} catch (IOException ioe)
		{
			MITools.DEBUG("Admin Server may be downed:");
			if (dfInfo.debug)
			{
				ioe.printStackTrace();
			}
			MITools.closeSocket(finalSocket, null, null);
			return null;
		}

		// ask the server to turn off encryption
		iStream.write("NOENCRYPT");
		String ack = iStream.quickRead();
		if (ack != null && ack.startsWith("OK"))
		{
			iStream.isEncryptOn = false;
		}
		return iStream;
	}

	static String ldapRecToRR(String ldapRec)
	{
		String rrRec = new String();
		rrRec = null;
		for (int i = 0; i < dfInfo.rTypes.length; i++)
		{
			if (ldapRec.equalsIgnoreCase(dfInfo.rTypes[i][0]))
			{
				rrRec = dfInfo.rTypes[i][1];
				break;
			}
		}
		return rrRec;
	}

	// convert a number to a dotted IP with the octets in reverse order
	static String NumbertoIp(String sNumber)
	{
		String sIp = "";
		String sHex = DectoHex(sNumber);
		if (sHex == null)
			return "";
		// make sure hex is 8 digits long, pad with zeros if short or cut if long
		if (sHex.length() < 8)
			while (sHex.length() != 8)
				sHex = "0" + sHex;
		else if (sHex.length() > 8)
		{
			sHex = sHex.substring(sHex.length() - 8);
		}
		for (int i = 0; i < 7; i = i + 2)
		{
			String sDec = HextoDec(sHex.substring(i, i + 2));
			if (sDec == null)
				return "";
			if (sIp.length() == 0)
				sIp = sDec;
			else
				sIp = sDec + "." + sIp;
		}
		return sIp;
	}

	static void PopulateGroup(IOStream nStream, MIChoice aChoice,
			String objectid)
	{
		// query the groups of all lease pools of this host server
		String query = "Using LeasePools With hostserver=" 
				+ objectid + " With group=*" + " List";
		nStream.write(query);
		Hashtable[] aHash = nStream.readObj();
		String[] groupArray;
		String[] tempArry;
		if (aHash != null && aHash.length > 0)
		{
			groupArray = new String[aHash.length];
			String temp;
			for (int i = 0; i < groupArray.length; i++)
			{
				tempArry = (String[]) aHash[i].get("group");
				if (tempArry == null || tempArry.length == 0
						|| tempArry[0] == null)
				{
					temp = "";
				}
				else
					temp = tempArry[0];

				groupArray[i] = temp;
			}

			// sort groupArray
			SortArray sa = new SortArray();
			sa.fwdSort(groupArray, 0);

			// add each distinct group once
			String s = "";
			for (int i = 0; i < groupArray.length; i++)
			{
				if (!s.equalsIgnoreCase(groupArray[i]))
				{
					s = groupArray[i];
					aChoice.add(groupArray[i]);
				}
			}
		}
		else
			return;
	}
	
	static void populateSubNet(String agentIP, String bcastIP,
		MIIPPanel subnetText, MIIPPanel subnetMask)
	{
		long[] ipInfo = getIPRange(agentIP, bcastIP);
		if (ipInfo != null)
		{
			int maxOctets = 0;
			if (ipInfo[0] < 256)
				maxOctets = 3;
			else if (ipInfo[0] < 65536)
				maxOctets = 2;
			else if (ipInfo[0] < 16777216)
				maxOctets = 1;
			String sSubnet = MITools
				.ForwardNumbertoIp(String.valueOf(ipInfo[1] + 1));
			String mask = MITools
				.ForwardNumbertoIp(String.valueOf(ipInfo[2] - 1));
			subnetText.setText(sSubnet);
			subnetText.disableOctets(maxOctets);
			subnetMask.setText(mask);
			subnetMask.disableOctets(maxOctets);
		}
	}
	
	// swap the two bytes of a port number
	static String PortToNumber(String port)
	{
		String hex = DectoHex(port);
		if (hex == null)
			return null;
		if (hex.length() < 4)
			while (hex.length() != 4)
				hex = "0" + hex;
		else if (hex.length() > 4)
		{
			hex = hex.substring(hex.length() - 4);
		}
		String small = hex.substring(2);
		String big = hex.substring(0, 2);
		hex = small + big;
		hex = HextoDec(hex);
		return hex;
	}
	
	// print message in a dialog
	static void postmsg(Frame parent, String title, String message)
	{
		if(parent == null || title == null || message == null || message.length() <=0)
			return;
		MIErrorDlg errdlg = new MIErrorDlg(parent, title, message);
		errdlg.setVisible(true);
	}

	static String RRToLdapRec(String rrRec)
	{
		String ldapRec = new String();
		ldapRec = null;
		for (int i = 0; i < dfInfo.rTypes.length; i++)
		{
			if (rrRec.equalsIgnoreCase(dfInfo.rTypes[i][1]))
			{
				ldapRec = dfInfo.rTypes[i][0];
				break;
			}
		}
		return ldapRec;
	}
	
	// get the value and convert to corrsponding to the unit
	static void setLseTimeValue(String timeStringValue, MITextField valueField, 
		MIChoice timeUnitChoice)
	{
		int totalTimes = getIntValue(timeStringValue);
		if(totalTimes > 0)
		{
			if(totalTimes % 86400 == 0)
			{
				valueField.setText(String.valueOf(totalTimes/86400));
				timeUnitChoice.select("Days");
			}
			else if(totalTimes % 3600 == 0)
			{
				valueField.setText(String.valueOf(totalTimes/3600));
				timeUnitChoice.select("Hours");
			}
			else if(totalTimes % 60 == 0)
			{
				valueField.setText(Integer.toString(totalTimes/60));
				timeUnitChoice.select("Minutes");
			}
			else
			{
				valueField.setText(timeStringValue);
				timeUnitChoice.select("Seconds");
			}
		}
	}
	
	static void setRegValue(IOStream io, String keyPath, String key, String valLength, String value)
	{
		String requestString = keyPath + "," + key + "," +
			valLength.length() + "," + valLength;
		io.write("SETREG", requestString, value);
		io.quickRead();
	}
	
	static boolean showFrame(String theURL, String theFrame, Applet mainApp)
	{
		if (mainApp == null)
		{
			return false;
		}
		try
		{
			if(dfInfo.docURL == null)
			{
				dfInfo.docURL = mainApp.getDocumentBase();
			}
			if (dfInfo.docURL == null)
			{
				return false;
			}
			URL thedocURL = new URL(dfInfo.docURL, theURL);
			if (thedocURL == null)
			{
				return false;
			}
			if (dfInfo.appCntxt == null)
			{
				dfInfo.appCntxt = mainApp.getAppletContext();
			}
			if (dfInfo.appCntxt == null)
			{
				return false;
			}
			dfInfo.appCntxt.showDocument(thedocURL, theFrame);
			dfInfo.appCntxt.showStatus("URL: " + thedocURL.toString());
			return true;
		} catch (MalformedURLException e)
		{
			mainApp.showStatus("URL not found");
			return false;
		}
	}
	
	static void showHelp(String file, mainUI mainUI)
	{
		if (mainUI == null)
			return;
		boolean result = false;
		String msg="";
		String header="";
		if(mainUI.applet != null)
			result = MITools.showHelp(file, mainUI.applet);
		else
			result = startHelp(file, mainUI);
		if (result)
		{
			msg = "You now can see the file in the browser.";
			header = "Info.";
		}
		else
		{
			msg = "Can not show help file: " + file + " on browser.";
			header = "ERROR";
		}
		MITools.postmsg(mainUI, header, msg);
	}
	
	static boolean showHelp(String file, MIApplet applet)
	{
		if (dfInfo.isNoFrame)
		{
			return showFrame(file, dfInfo.ftarget_blank, applet);
		} else
		{
			return showFrame(file, dfInfo.ftarget_content, applet);
		}
	}

	// open the file from the web server in the browser; the web port is
	// read from the registry when not yet known
	static boolean startHelp(String file, mainUI session)
	{
		if (dfInfo.webPort == null || dfInfo.webPort.length() == 0) 
		{
			dfInfo.webPort = "5001";
			if (session != null)
			{
				String[] aPort = getRegValue(session.uiIO, "SOFTWARE\\MetaInfo\\MetaWeb\\Sites\\IPAdmin\\Port", dfInfo.localIP);
				if (aPort != null && aPort.length > 0 && aPort[0] != null 
						&& getIntValue(aPort[0]) > 0)
					dfInfo.webPort = aPort[0];
			}
		}
		
		String theURL = "http://" + dfInfo.Host
			+ ":" + dfInfo.webPort + "/";
		theURL += file;
		try
		{
			String sIn = null, sErr = null;

			// let Windows open the URL with the default browser
			String[] lp3270dPath = { "rundll32", "url.dll,FileProtocolHandler",
					theURL };
			Process pob = Runtime.getRuntime().exec(
					lp3270dPath);

			// any output or error output means the start failed
			DataInputStream iss = new DataInputStream(pob.getInputStream());
			sIn = iss.readLine();

			DataInputStream ess = new DataInputStream(pob.getErrorStream());
			sErr = ess.readLine();
			DEBUG("sIn " + sIn + " sErr " + sErr);
			iss.close();
			ess.close();

			if ((sIn != null && sIn.length() > 0)
					|| (sErr != null && sErr.length() > 0))
				return false;
			else
				return true;
		} catch (IOException ioe)
		{
			if (dfInfo.debug)
				ioe.printStackTrace();
			return false;
		}
	}

	static void TIMESTAMP()
	{
		MITools.DEBUG("TIME STAMP:  " + dfInfo.clockFmt.format(new Date()));
	}

}
