/** The RADIUS jobs' store and the way to the RADIUS Services node. */
class RadiusUi {
	static final String[] SETUP = {
		ConsoleFixture.add("Using Services Using radius-rd1.a.com", "radiusService,objectclass=service",
			"cn=rd1", "dnsname=rd1.a.com", "ipaddress=10.0.0.3", "port=1812"),
		ConsoleFixture.add("Using Services Using radius-rd1.a.com Using proxy-up1", "radiusProxy",
			"cn=up1", "ipaddress=10.0.0.8", "sharedsecret=s", "clienttimeout=30", "defAuthMeth=1"),
		ConsoleFixture.add("Using Users Using jdoe", "User", "cn=jdoe", "ubcname=MetaIP\\\\jdoe"),
	};
	static final String RD1 = "Using Services Using radius-rd1.a.com";

	/** Expands RADIUS Services and selects the service cn; returns the RADIUS Services node. */
	static MITreeNode select(ConsoleFixture f, String cn) {
		MITreeNode root = f.expand(ConsoleFixture.child(f.root(), dfInfo.radiusRoot));
		f.select(cn == null ? root : ConsoleFixture.child(root, cn));
		return root;
	}
}
