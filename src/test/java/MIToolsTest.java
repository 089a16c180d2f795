import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MIToolsTest {

	@Test
	void ipAddressesConvertToNumbersAndBack() {
		// IPtoNumber keeps the octets in reverse order, IPtoForwardNumber in network order
		assertEquals("67305985", MITools.IPtoNumber("1.2.3.4"));
		assertEquals("1.2.3.4", MITools.NumbertoIp("67305985"));
		assertEquals("16909060", MITools.IPtoForwardNumber("1.2.3.4"));
		assertEquals("1.2.3.4", MITools.ForwardNumbertoIp("16909060"));
		assertEquals(3232235786L, MITools.IPtoInteger("192.168.1.10"));
		assertEquals("255.255.255.0", MITools.NumbertoIp(MITools.IPtoNumber("255.255.255.0")));
		assertEquals("0.0.0.0", MITools.ForwardNumbertoIp(MITools.IPtoForwardNumber("0.0.0.0")));
		// not an address
		assertEquals("", MITools.IPtoNumber("1.2.3"));
		assertEquals(-1L, MITools.IPtoInteger("1.2.3.256"));
		assertFalse(MITools.checkIP("a.b.c.d"));
	}

	@Test
	void slashNotationGivesNetworkAndNetmask() {
		assertArrayEquals(new String[] { "10.1.0.0", "255.255.0.0" }, MITools.getNetworkNetmask("10.1/16"));
		assertArrayEquals(new String[] { "192.168.1.32", "255.255.255.224" }, MITools.getNetworkNetmask("192.168.1.32/27"));
		assertArrayEquals(new String[] { "0.0.0.0", "0.0.0.0" }, MITools.getNetworkNetmask("0/0"));
		assertNull(MITools.getNetworkNetmask("10.0.0.0"));
		assertNull(MITools.getNetworkNetmask("10.0.0.0/33"));
		assertEquals(240, MITools.getMaskOctet(4));
		assertEquals(-1, MITools.getMaskOctet(9));
		// a /24 network holds 255 addresses after its first one
		String[] range = MITools.CalculateIPRange("10.0.0.0", "255.255.255.0");
		assertArrayEquals(new String[] { "255", "10.0.0.0", "10.0.0.255" }, range);
		assertEquals("255.255.0.0", MITools.getNetMask("172.16.0.0"));
	}

	@Test
	void objectIdsTurnIntoUsingPaths() {
		char q = '\u0001';
		assertEquals(" Using Services Using dns-ns1.a.com", MITools.getObjId("cn=Services,cn=dns-ns1.a.com"));
		assertEquals(" Using Users Using " + q + "John Smith" + q, MITools.getObjId("cn=Users,cn=John Smith"));
		assertEquals(" Using NetDomains Using a.com", MITools.getObjId(" Using NetDomains Using a.com"));
		assertEquals("", MITools.getObjId("ou=x,cn=y"));
		assertEquals("", MITools.getObjId(null));
		assertEquals("a.com", MITools.getShortObjId(" Using NetDomains Using a.com"));
	}
}
