import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.AdminService;

/** The console's IOStream and MITools against the admin-service stand-in, one test per verb group. */
class AdminServiceTest {

    private static final char Q = '\u0001';
    private static AdminService service;
    private static IOStream io;

    @BeforeAll
    static void login() throws Exception {
        service = new AdminService(0, "admin", "secret");
        service.start();
        io = MITools.keyExchange("127.0.0.1", service.getPort(), "secret", "admin", false);
        assertNotNull(io);
    }

    @AfterAll
    static void stop() {
        service.close();
    }

    private static String ask(String cmd) {
        io.write(cmd);
        return io.quickRead();
    }

    private static String[] get(Hashtable h, String key) {
        return (String[]) h.get(key);
    }

    @Test
    void addedObjectsAreListedAndSetValuesRead() {
        String add = " Using Services Using " + Q + "dns-ns1.a.com" + Q + " With " + Q
                + "objectclass=top,objectclass=MetaIPObject,objectclass=dnsService,cn=ns1,dnsname=ns1.a.com,ipaddress=10.0.0.1,comment=one, two,"
                + Q + " Add";
        assertTrue(ask(add).startsWith("OK"));
        assertTrue(ask(" Using Services Using " + Q + "dns-ns1.a.com" + Q + " EXISTS").startsWith("OK EXISTS"));

        Hashtable[] list = io.queryForObject(" Using Services With objectclass=dnsService With ?servicestatusdns=*,dnsname=* List");
        assertEquals(1, list.length);
        assertEquals("cn=Services,cn=dns-ns1.a.com", get(list[0], "id")[0]);
        assertEquals("ns1.a.com", get(list[0], "dnsname")[0]);
        assertEquals("2", get(list[0], "?servicestatusdns")[0]);
        assertNull(list[0].get("comment"));

        String id = MITools.getObjId(io, "Services", "dnsService", "ns1");
        assertEquals(" Using Services Using dns-ns1.a.com", id);
        assertTrue(ask(id + " With " + Q + "comment=primary server" + Q + " Set").startsWith("OK"));
        Hashtable[] got = io.queryForObject(id + " With ?access=* GETEX");
        assertArrayEquals(new String[] { "primary server" }, get(got[0], "comment"));
        assertEquals("A", get(got[0], "?access")[0]);
        assertArrayEquals(new String[] { "top", "MetaIPObject", "dnsService" }, get(got[0], "objectclass"));
    }

    @Test
    void recordsAreFilteredPagedAndDeleted() {
        assertTrue(ask("Using NetDomains Using " + Q + "b.com" + Q + " With " + Q
                + "objectclass=netdomain,cn=b.com,hostserver=ns1.b.com,arec=www\t-1\t10.0.0.5,arec=ftp\t-1\t10.0.0.6" + Q + " Add").startsWith("OK"));
        assertTrue(ask("Using NetDomains Using b.com Using sub With " + Q + "cn=sub,hostserver=ns1.b.com" + Q + " Add").startsWith("OK"));

        // a record request lists the zone itself first; the tree's query lists only the child zone
        Hashtable[] zone = io.queryForObject("USING NetDomains USING b.com WITH arec=* LIST");
        assertEquals("cn=NetDomains,cn=b.com", get(zone[0], "id")[0]);
        assertEquals(2, get(zone[0], "arec").length);
        Hashtable[] children = io.queryForObject(MITools.getObjId("cn=NetDomains,cn=b.com") + " With hostserver=* List");
        assertEquals(1, children.length);
        assertEquals("cn=NetDomains,cn=b.com,cn=sub", get(children[0], "id")[0]);

        Hashtable[] www = io.queryForObject("Using NetDomains WITH cn=b.com WITH " + Q + "arec=*" + Q + " VALUEFILTER " + Q + "*rec=www\t*" + Q + " LIST");
        assertArrayEquals(new String[] { "www\t-1\t10.0.0.5" }, get(www[0], "arec"));
        Hashtable[] page = io.queryForObject("Page 1:1 Using NetDomains Using b.com Get");
        assertArrayEquals(new String[] { "ftp\t-1\t10.0.0.6" }, get(page[0], "arec"));

        assertTrue(ask("cn=NetDomains,cn=b.com With " + Q + "arec=www\t-1\t10.0.0.5" + Q + " DelAtt").length() > 2);
        Hashtable[] left = io.queryForObject("Using NetDomains Using b.com GET");
        assertArrayEquals(new String[] { "ftp\t-1\t10.0.0.6" }, get(left[0], "arec"));
    }

    @Test
    void deleteCountAndExist() {
        ask("Using LeasePools Using p1 With " + Q + "objectclass=leasepool,cn=p1,hostserver=dhcp1.c.com,ranges=10.1.0.1-10.1.0.10,ranges=!10.1.0.5-10.1.0.6" + Q + " Add");
        ask("Using LeasePools Using p1 Using 00aabbccddee With " + Q + "objectclass=StaticLease,cn=host1,macaddress=00:aa:bb:cc:dd:ee,ipaddress=10.1.0.3" + Q + " Add");
        io.write(" Using LeasePools Using p1 RGETCOUNT");
        assertEquals("1", io.readStatus());

        Hashtable[] count = io.queryForObject(" Using LeasePools Using p1 With ?leasecount=* GETEX");
        assertEquals("7 0 0 1", get(count[0], "?leasecount")[0]);

        ask(" Using LeasePools Using p1 With cn=other Del");
        assertTrue(ask(" Using LeasePools Using p1 EXISTS").startsWith("OK EXISTS"));
        ask(" Using LeasePools Using p1 Del");
        assertFalse(ask(" Using LeasePools Using p1 EXISTS").contains("OK EXISTS"));
        assertNull(io.queryForObject(" Using LeasePools Using p1 Using 00aabbccddee GET"));
    }

    @Test
    void startStopChangeTheStatusAndStreamedRepliesEndWithAFinalFrame() throws Exception {
        ask(" Using Services Using dhcp-dhcp1.d.com With " + Q + "objectclass=dhcpService,cn=dhcp1,dnsname=dhcp1.d.com,ipaddress=10.2.0.1,role=backup" + Q + " Add");
        io.write("START dhcp 10.2.0.1");
        assertTrue(io.quickRead().startsWith("-"));
        assertTrue(io.quickRead().startsWith("OK"));
        Hashtable[] state = io.queryForObject(" Using Services Using dhcp-dhcp1.d.com With ?servicestatusdhcp=*,?servicestartupdhcp=*,?statedhcp=* GETEX");
        assertEquals("1", get(state[0], "?servicestatusdhcp")[0]);
        assertEquals("1", get(state[0], "?servicestartupdhcp")[0]);
        assertEquals("state 1", get(state[0], "?statedhcp")[0]);
        assertTrue(ask("STOP DHCP 10.2.0.1").length() > 2);
        ask("SETSTARTUP DHCP 10.2.0.1 3");
        assertTrue(ask("START DHCP 10.2.0.1").startsWith("ERROR"));

        File conf = File.createTempFile("named", ".conf");
        try {
            Files.writeString(conf.toPath(), "zone \"e.com\" in { type master; file \"e.db\"; };\nzone \"f.com\" { type slave; masters { 10.9.9.9; }; };\n");
            io.write("IMPORT", conf.getPath(), ":ns1.e.com:ns1:10.3.0.1");
            String r = io.quickRead();
            while (r.startsWith("-") || r.startsWith("+"))
                r = io.quickRead();
            assertTrue(r.startsWith("OK"), r);
        } finally {
            conf.delete();
        }
        io.write("Using NetDomains With hostserver=ns1.e.com,secondaryserver=ns1.e.com RGETCOUNT");
        assertEquals("2", io.readStatus());
    }

    @Test
    void registryAndLeasesAreAnsweredFromWhatWasSet() {
        String key = dfInfo.regKey + "DNS\\WINS Domains\\W1\\DNS Domain";
        assertTrue(ask("SETREG " + Q + key + ",1,5,g.com" + Q + " 10.4.0.1").startsWith("OK"));
        io.write("REG " + Q + key + Q + " 10.4.0.1");
        assertArrayEquals(new String[] { "g.com" }, io.readRegValue());
        assertEquals("OK LISTREG 1 W1", ask("LISTREG " + Q + dfInfo.regKey + "DNS\\WINS DOMAINS" + Q + " 10.4.0.1"));

        ask(" Using Services Using dhcp-dhcp2.h.com With " + Q + "objectclass=dhcpService,dnsname=dhcp2.h.com,ipaddress=10.5.0.1" + Q + " Add");
        ask("Using LeasePools Using p2 With " + Q + "objectclass=leasepool,cn=p2,hostserver=dhcp2.h.com,ranges=10.5.0.10-10.5.0.20" + Q + " Add");
        ask("Using LeasePools Using p2 Using 0011 With " + Q + "objectclass=StaticLease,cn=pc1,macaddress=00:11,ipaddress=10.5.0.12" + Q + " Add");
        String[][] leases = io.queryForLease("GETLEASERANGEACTIVE 10.5.0.1 10.5.0.10 10.5.0.20 e");
        assertEquals(1, leases.length);
        assertArrayEquals(new String[] { "10.5.0.12", "1970/01/01 00:00:00", "2038/01/19 03:14:07", "00:11", " ", "pc1", "ethernet", "TRUE", "TRUE", " " }, leases[0]);
        assertTrue(ask("DELETELEASEACTIVE 10.5.0.1 10.5.0.12").length() > 2);
        assertNull(io.queryForLease("GETLEASERANGEACTIVE 10.5.0.1 10.5.0.10 10.5.0.20 a"));
    }
}
