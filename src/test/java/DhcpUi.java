/** The DHCP jobs' store and the way to the DHCP Services node. */
class DhcpUi {
	// two DHCP servers, a pool of dh1 with a static lease, a zone open to DDNS updates
	static final String[] SETUP = {
		ConsoleFixture.add("Using Services Using dhcp-dh1.a.com", "dhcpService,objectclass=service",
			"cn=dh1", "dnsname=dh1.a.com", "ipaddress=10.0.0.2", "role=standalone", "location=East"),
		ConsoleFixture.add("Using Services Using dhcp-dh2.a.com", "dhcpService,objectclass=service",
			"cn=dh2", "dnsname=dh2.a.com", "ipaddress=10.0.0.3", "role=standalone"),
		ConsoleFixture.add("Using LeasePools Using pool1", "leasepool", "cn=pool1", "hostserver=dh1.a.com",
			"network=10.0.0.0", "netmask=255.255.255.0", "ranges=10.0.0.10-10.0.0.19"),
		ConsoleFixture.add("Using LeasePools Using pool1 Using 001122334455", "StaticLease", "cn=001122334455",
			"macaddress=00:11:22:33:44:55", "ipaddress=10.0.0.11", "hardware-opt=ethernet"),
		ConsoleFixture.add("Using NetDomains Using a.com", "netdomain", "cn=a.com", "hostserver=ns1.a.com",
			"allowupdate=none"),
		ConsoleFixture.add("Using Locations Using East", "location", "cn=East", "location=East", "ipport=10.0.9.1:2040"),
	};

	static MITreeNode dhcpRoot(ConsoleFixture f) {
		MITreeNode dhcp = f.expand(ConsoleFixture.child(f.root(), dfInfo.dhcpServRoot));
		f.select(dhcp);
		return dhcp;
	}
}
