/*
 * A plain stand-in for the console's admin service, for trying and testing the console.
 * The real admin service commands the DNS, DHCP and RADIUS servers of a network; it is not
 * rebuilt here. This stand-in speaks the same wire protocol as the console's IOStream and
 * MITools.keyExchange (key exchange, Acme.BlockMunger session cipher, NOENCRYPT, one reply frame
 * per request), accepts one user name and password, keeps the objects clients add in memory
 * (ObjectStore) and answers from what it holds. It runs no server of any kind and is never
 * registered: every registration or licence query is answered "not registered".
 *
 * Usage: java stubs.AdminService user password [port]   (default port 2040, bound to 127.0.0.1)
 */
package stubs;

import Acme.BlockMunger;
import Acme.FastHash;
import Acme.Hash;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdminService {
    static final char Q = '\u0001';
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final BigInteger G = BigInteger.valueOf(2);
    // One ~1024-bit prime per process; the client needs shared values of 1016..1023 bits.
    private static BigInteger modulus;

    private final int port;
    private final String user;
    private final String password;
    private ServerSocket server;

    final ObjectStore store = new ObjectStore(this);
    // registry values by "<target>|<key path>" in lower case, each held as { key path, data }
    private final Map<String, String[]> registry = new LinkedHashMap<>();
    // service state by "<dns|dhcp|radius>|<ip>": status 1 running / 2 stopped, startup 1 manual / 2 auto / 3 disabled
    private final Map<String, Integer> status = new HashMap<>();
    private final Map<String, Integer> startup = new HashMap<>();
    private final Map<String, Date> runningSince = new HashMap<>();
    // addresses of the leases let go by DELETELEASEACTIVE
    private final List<String> released = new ArrayList<>();
    // the number of pages DUMPTHISFILE has written
    private int dumps;

    public AdminService(int port, String user, String password) {
        this.port = port;
        this.user = user;
        this.password = password;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length < 2 || args.length > 3) {
            System.err.println("Usage: java stubs.AdminService user password [port]");
            System.exit(2);
        }
        AdminService service = new AdminService(args.length == 3 ? Integer.parseInt(args[2]) : 2040, args[0], args[1]);
        service.start();
        System.out.println("Admin service stand-in listening on 127.0.0.1:" + service.getPort());
        Thread.currentThread().join(); // the connections run on daemon threads
    }

    public void start() throws IOException {
        synchronized (AdminService.class) {
            if (modulus == null)
                modulus = BigInteger.probablePrime(1024, RANDOM);
        }
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread session = new Thread(() -> serve(socket), "admin-stand-in session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    // the server socket was closed
                }
            }
        }, "admin-stand-in accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void close() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** One connection: the key exchange and login, then one reply (or a streamed reply) per request. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            send(out, "ADMIN".getBytes(StandardCharsets.ISO_8859_1));
            BigInteger a = new BigInteger(1023, RANDOM);
            send(out, magnitude(modulus));
            send(out, magnitude(G));
            send(out, magnitude(G.modPow(a, modulus)));
            BigInteger b = new BigInteger(1, receive(in));
            BlockMunger munger = new BlockMunger(b.modPow(a, modulus).toByteArray());
            String postId = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
            send(out, munger.processString(postId));
            String echo = text(munger, receive(in));
            String name = text(munger, receive(in));
            String pass = text(munger, receive(in));
            byte[] hash = munger.unprocessBytes(receive(in));
            String ok = text(munger, receive(in));
            Hash expected = new FastHash();
            expected.addASCII(password);
            if (!echo.equals(postId) || !name.equalsIgnoreCase(Q + user.replace(',', ';') + Q) || !pass.equals(password)
                    || !Arrays.equals(Arrays.copyOf(hash, 8), expected.get()) || !ok.equals("OK")) {
                send(out, munger.processString("ERROR Invalid user name or password"));
                return;
            }
            send(out, munger.processString("OK "));
            boolean encrypted = true;
            while (true) {
                byte[] frame = receive(in);
                String request = encrypted ? text(munger, frame) : new String(frame, StandardCharsets.ISO_8859_1);
                if (request.equals("NOENCRYPT") && encrypted) {
                    send(out, munger.processString("OK "));
                    encrypted = false;
                    continue;
                }
                for (String reply : handle(request)) {
                    byte[] bytes = reply.getBytes(StandardCharsets.ISO_8859_1);
                    send(out, encrypted ? munger.processBytes(bytes) : bytes);
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static byte[] magnitude(BigInteger n) {
        byte[] b = n.toByteArray();
        return b[0] == 0 ? Arrays.copyOfRange(b, 1, b.length) : b;
    }

    // the reader's NUL rule of IOStream.quickRead: cut at the first NUL after the first character
    private static String text(BlockMunger munger, byte[] frame) {
        String s = munger.unprocessString(frame);
        int nul = s.indexOf(0);
        return nul > 0 ? s.substring(0, nul) : s;
    }

    private static void send(DataOutputStream out, byte[] payload) throws IOException {
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    private static byte[] receive(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0)
            throw new IOException("invalid block length " + length);
        byte[] b = new byte[length];
        in.readFully(b);
        return b;
    }

    /** The replies to one request: one frame, or the progress frames and final frame of a streamed reply. */
    List<String> handle(String request) {
        List<String> args = ObjectStore.tokens(request);
        String word = args.isEmpty() ? "" : args.get(0).toUpperCase();
        synchronized (store) {
            switch (word) {
            case "REGSTATUS":
                // never registered: no product bits, and no client count (0 = trial)
                return List.of("OK 0");
            case "CPLIC":
                return List.of("ERROR The licence could not be registered.");
            case "REG":
                return List.of(reg(args));
            case "SETREG":
                return List.of(setReg(args));
            case "LISTREG":
                return List.of(listReg(args));
            case "START":
            case "STOP":
            case "RELOAD":
                return startStop(word, args, request);
            case "SETSTARTUP":
                startup.put(serviceKey(args), args.size() > 3 ? ObjectStore.intOf(args.get(3)) : 1);
                return List.of("OK ");
            case "EXPORT":
                return export(args);
            case "IMPORT":
                return importConfig(args);
            case "GETLEASERANGEACTIVE":
                return List.of(leases(args));
            case "DELETELEASEACTIVE":
                if (args.size() < 3)
                    return List.of("ERROR Missing lease address");
                released.add(args.get(2));
                return List.of("OK ");
            case "GETAUDIT":
                return List.of(audit(args));
            case "LISTUSERS":
            case "LISTGROUPS":
                return List.of(listAccounts(word.equals("LISTUSERS"), args));
            case "DUMP":
                return List.of(dump(args));
            case "DUMPTHISFILE":
                return List.of("OK dump" + ++dumps + ".html");
            case "RESYNC":
            case "DHCPCOMPACT":
                return List.of("OK ");
            default:
                return List.of(store.command(request));
            }
        }
    }

    // ---- registry

    private String regKey(String target, String path) {
        return (target + "|" + path).toLowerCase();
    }

    // REG \1<key path>\1 <target>: "OK REG <values>"
    private String reg(List<String> args) {
        if (args.size() < 2)
            return "ERROR Missing registry key";
        String path = args.get(1);
        if (path.toLowerCase().endsWith("demoactivation"))
            return "ERROR The product is not registered.";
        String[] v = registry.get(regKey(args.size() > 2 ? args.get(2) : "", path));
        if (v == null)
            return "ERROR Registry value " + path + " not found";
        return "OK REG " + v[1];
    }

    // SETREG \1<key path>,<type>,<length>,<data>\1 <target>
    private String setReg(List<String> args) {
        if (args.size() < 2)
            return "ERROR Missing registry value";
        String[] parts = args.get(1).split(",", 4);
        if (parts.length < 4)
            return "ERROR Bad registry value " + args.get(1);
        // a licence number (CPLicenseDlg, Pre SP3) is refused like every other key
        if (parts[0].toLowerCase().endsWith("productserialnumber"))
            return "ERROR The licence could not be registered.";
        registry.put(regKey(args.size() > 2 ? args.get(2) : "", parts[0]), new String[] { parts[0], parts[3] });
        return "OK ";
    }

    // LISTREG \1<key path>\1 <target>: "OK LISTREG <n> a,b,c", the subkeys below the key
    private String listReg(List<String> args) {
        if (args.size() < 2)
            return "ERROR Missing registry key";
        String key = args.get(1);
        String prefix = regKey(args.size() > 2 ? args.get(2) : "", key) + "\\";
        List<String> subkeys = new ArrayList<>();
        for (Map.Entry<String, String[]> e : registry.entrySet()) {
            if (!e.getKey().startsWith(prefix))
                continue;
            String rest = e.getValue()[0].substring(key.length() + 1);
            int cut = rest.indexOf('\\');
            if (cut > 0 && !ObjectStore.containsIgnoreCase(subkeys, rest.substring(0, cut)))
                subkeys.add(rest.substring(0, cut));
        }
        return "OK LISTREG " + subkeys.size() + " " + String.join(",", subkeys);
    }

    // ---- services

    private static String serviceKey(List<String> args) {
        return ((args.size() > 1 ? args.get(1) : "") + "|" + (args.size() > 2 ? args.get(2) : "")).toLowerCase();
    }

    int status(String type, String ip) {
        return status.getOrDefault((type + "|" + ip).toLowerCase(), 2);
    }

    int startup(String type, String ip) {
        return startup.getOrDefault((type + "|" + ip).toLowerCase(), 1);
    }

    Date runningSince(String type, String ip) {
        return runningSince.get((type + "|" + ip).toLowerCase());
    }

    boolean released(String ip) {
        return released.contains(ip);
    }

    /*
     * START|STOP|RELOAD <type> <ip>. The service pages send the type in capitals (or, on restart,
     * quoted) and read one frame; the start/stop list sends it in lower case, bare, and reads
     * progress frames starting with '-' up to a final frame.
     */
    private List<String> startStop(String word, List<String> args, String request) {
        List<String> replies = new ArrayList<>();
        String key = serviceKey(args);
        String type = args.size() > 1 ? args.get(1) : "";
        String ip = args.size() > 2 ? args.get(2) : "";
        boolean streamed = !word.equals("RELOAD") && type.equals(type.toLowerCase()) && request.indexOf(Q) < 0;
        String what = type.toUpperCase() + " service on " + ip;
        if (streamed)
            replies.add("-" + (word.equals("START") ? "Starting the " : "Stopping the ") + what);
        String result;
        if (!type.matches("(?i)dns|dhcp|radius") || ip.length() == 0)
            result = "ERROR Unknown service " + type + " " + ip;
        else if (word.equals("START") && startup(type, ip) == 3)
            result = "ERROR The " + what + " is disabled";
        else if (word.equals("START")) {
            if (status(type, ip) != 1)
                runningSince.put(key, new Date());
            status.put(key, 1);
            result = "OK The " + what + " is running";
        } else if (word.equals("STOP")) {
            status.put(key, 2);
            runningSince.remove(key);
            result = "OK The " + what + " is stopped";
        } else if (status(type, ip) == 1)
            result = "OK The " + what + " reloaded its configuration";
        else
            result = "ERROR The " + what + " is not running";
        replies.add(result);
        return replies;
    }

    // EXPORT \1<type>-<dnsname>\1: the configuration the service would be given, as '+' text frames
    private List<String> export(List<String> args) {
        List<String> replies = new ArrayList<>();
        String op = args.size() > 1 ? args.get(1) : "";
        int dash = op.indexOf('-');
        String type = dash > 0 ? op.substring(0, dash).toLowerCase() : "";
        String dnsname = op.substring(dash + 1);
        ObjectStore.Node svc = store.find("Services", type + "-" + dnsname);
        if (svc == null) {
            replies.add("ERROR No " + type + " service named " + dnsname);
            return replies;
        }
        int n = 0;
        if (type.equals("dns")) {
            for (ObjectStore.Node zone : store.served(dnsname, "NetDomains", "RevDomains")) {
                boolean master = zone.has("hostserver", dnsname);
                replies.add("+zone \"" + zone.name + "\" { type " + (master ? "master" : "slave") + "; };\n");
                zone.set("lastupdate", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
                n++;
            }
        } else if (type.equals("dhcp")) {
            for (ObjectStore.Node pool : store.served(dnsname, "LeasePools")) {
                replies.add("+subnet " + pool.first("network") + " netmask " + pool.first("netmask") + " { "
                        + String.join(" ", pool.values("ranges")) + " }\n");
                n++;
            }
        } else if (type.equals("radius")) {
            for (ObjectStore.Node c : svc.children.values()) {
                replies.add("+" + c.name + " " + c.first("ipaddress") + "\n");
                n++;
            }
        }
        replies.add("OK Exported " + n + " entries to " + op);
        return replies;
    }

    private static final Pattern ZONE_STMT = Pattern.compile(
            "zone\\s+\"([^\"]+)\"[^{]*\\{((?:[^{}]|\\{[^{}]*\\})*)\\}\\s*;", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern BOOT_LINE = Pattern.compile(
            "^\\s*(primary|secondary)\\s+(\\S+)\\s+(.*)$", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

    /*
     * IMPORT \1<path>\1 \1<opt>:<dnsname>:<cn>:<ip>\1, opt "", " -4 " or " -z<zone>".
     * Reads a name server configuration (named.conf zone statements, or named.boot primary/secondary
     * lines with -4) and adds the zones it declares for the DNS service; with -z the file is one
     * zone file. Records of a zone file that can be read are added as *rec values.
     */
    private List<String> importConfig(List<String> args) {
        List<String> replies = new ArrayList<>();
        String[] opt = (args.size() > 2 ? args.get(2) : "").split(":", -1);
        if (args.size() < 3 || opt.length < 4) {
            replies.add("ERROR Bad IMPORT arguments");
            return replies;
        }
        File file = new File(args.get(1));
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            replies.add("ERROR Can not read " + file);
            return replies;
        }
        String mode = opt[0].trim();
        String dnsname = opt[1];
        int n = 0;
        if (mode.startsWith("-z")) {
            addZone(mode.substring(2), dnsname, true, opt[3], text, replies);
            n = 1;
        } else {
            Matcher m = (mode.equals("-4") ? BOOT_LINE : ZONE_STMT).matcher(text);
            while (m.find()) {
                boolean master;
                String masters = null, zoneFile;
                String zone;
                if (mode.equals("-4")) {
                    zone = m.group(2);
                    master = m.group(1).equalsIgnoreCase("primary");
                    String[] rest = m.group(3).trim().split("\\s+");
                    zoneFile = rest[rest.length - 1];
                    if (!master && rest.length > 1)
                        masters = rest[0];
                } else {
                    zone = m.group(1);
                    String body = m.group(2);
                    master = !body.matches("(?is).*type\\s+slave.*");
                    Matcher f = Pattern.compile("file\\s+\"([^\"]+)\"").matcher(body);
                    zoneFile = f.find() ? f.group(1) : null;
                    Matcher ms = Pattern.compile("(?is)masters\\s*\\{\\s*([^;}\\s]+)").matcher(body);
                    if (ms.find())
                        masters = ms.group(1);
                }
                String records = null;
                if (master && zoneFile != null) {
                    File zf = new File(zoneFile).isAbsolute() ? new File(zoneFile) : new File(file.getParentFile(), zoneFile);
                    try {
                        records = new String(Files.readAllBytes(zf.toPath()), StandardCharsets.ISO_8859_1);
                    } catch (IOException e) {
                        replies.add("-Zone file " + zf + " can not be read; zone " + zone + " added without records");
                    }
                }
                addZone(zone, dnsname, master, master ? opt[3] : masters, records, replies);
                n++;
            }
        }
        replies.add("OK Imported " + n + " zone(s) for " + dnsname);
        return replies;
    }

    private void addZone(String zone, String dnsname, boolean master, String masters, String records, List<String> replies) {
        boolean rev = zone.toLowerCase().endsWith(".in-addr.arpa");
        ObjectStore.Node z = store.find(rev ? "RevDomains" : "NetDomains", zone);
        if (z == null) {
            z = store.find(rev ? "RevDomains" : "NetDomains").child(zone);
            z.add("objectclass", "top");
            z.add("objectclass", "MetaIPObject");
            z.add("objectclass", rev ? "revdomain" : "netdomain");
            z.add("cn", zone);
            z.add("acl", "A MetaIP\\\\~Administrators");
            // the zone sheets need an admin e-mail: the service's, as the DNS wizard gives its zones
            ObjectStore.Node svc = store.find("Services", "dns-" + dnsname);
            if (svc != null && svc.first("adminemail") != null)
                z.add("adminemail", svc.first("adminemail"));
        }
        z.add(master ? "hostserver" : "secondaryserver", dnsname);
        if (masters != null)
            z.add("masters-opt", masters);
        int count = 0;
        if (records != null) {
            String last = "@";
            for (String line : records.split("\r?\n")) {
                int semi = line.indexOf(';');
                if (semi >= 0)
                    line = line.substring(0, semi);
                if (line.trim().length() == 0 || line.trim().startsWith("$"))
                    continue;
                String[] f = line.trim().split("\\s+");
                String owner = Character.isWhitespace(line.charAt(0)) ? last : f[0];
                last = owner;
                int i = Character.isWhitespace(line.charAt(0)) ? 0 : 1;
                String ttl = "-1";
                while (i < f.length && (f[i].matches("\\d+") || f[i].equalsIgnoreCase("IN"))) {
                    if (f[i].matches("\\d+"))
                        ttl = f[i];
                    i++;
                }
                if (i >= f.length - 1 || f[i].equalsIgnoreCase("SOA") || f[i].equals("("))
                    continue;
                String attr = f[i].toLowerCase() + "rec";
                if (!ObjectStore.RECORDS.contains(attr))
                    continue;
                // the record sheets keep the parts of MX, SRV and RP data apart with tabs (MXRecProps, SRVRecProps, RPRecProps)
                String sep = attr.equals("mxrec") || attr.equals("srvrec") || attr.equals("rprec") ? "\t" : " ";
                // and SRV owners as <service>.<TCP|UDP>, the protocol upper-case without its underscore (SRVRecProps)
                if (attr.equals("srvrec")) {
                    Matcher srv = Pattern.compile("([^.]*\\.)_?([^.]*)(.*)").matcher(owner);
                    if (srv.matches())
                        owner = srv.group(1) + srv.group(2).toUpperCase() + srv.group(3);
                }
                z.add(attr, owner + "\t" + ttl + "\t" + String.join(sep, Arrays.copyOfRange(f, i + 1, f.length)));
                count++;
            }
        }
        replies.add("-Zone " + zone + " (" + (master ? "master" : "slave") + ", " + count + " records)");
    }

    // ---- leases: the static leases of the pools served by the DHCP service with that address

    // GETLEASERANGEACTIVE <server ip> <start> <end> <e|a|i>
    private String leases(List<String> args) {
        if (args.size() < 4)
            return "ERROR Missing lease range";
        String server = args.get(1);
        long from = ObjectStore.ipNumber(args.get(2)), to = ObjectStore.ipNumber(args.get(3));
        String which = args.size() > 4 ? args.get(4) : "e";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (ObjectStore.Node lease : store.staticLeases(server)) {
            String ip = lease.first("ipaddress");
            long num = ObjectStore.ipNumber(ip);
            boolean active = !released(ip);
            if (num < from || num > to || (which.equals("a") && !active) || (which.equals("i") && active))
                continue;
            sb.append(";lease=").append(ip).append(";starts=1970/01/01 00:00:00;ends=2038/01/19 03:14:07")
              .append(";hardware=").append(lease.first("hardware-opt", "ethernet")).append(' ').append(lease.first("macaddress"))
              .append(";host=").append(lease.first("cn")).append(";static=TRUE;active=").append(active ? "TRUE" : "FALSE");
            n++;
        }
        return "OK GETLEASERANGEACTIVE/" + n + sb;
    }

    // GETAUDIT \1<location>\1 <ip|*> \1<host>,<ip or start-end>,<user>\1 I <group>: 11 fields per lease
    private String audit(List<String> args) {
        String server = args.size() > 2 ? args.get(2) : "*";
        String[] filter = (args.size() > 3 ? args.get(3) : "").split(",", -1);
        StringBuilder sb = new StringBuilder("OK GETAUDIT ");
        for (ObjectStore.Node lease : store.staticLeases(server)) {
            String ip = lease.first("ipaddress");
            String host = lease.first("cn");
            if (filter.length > 0 && filter[0].length() > 0 && !ObjectStore.glob(filter[0], host))
                continue;
            if (filter.length > 1 && filter[1].length() > 0 && !ObjectStore.inRange(filter[1], ip))
                continue;
            String[] row = { "none", host, "none", lease.first("macaddress") + " " + lease.first("hardware-opt", "ethernet"), ip,
                    "2038/01/19 03:14:07", "1970/01/01 00:00:00", "none", "none", released(ip) ? "released" : "activeflag", "static" };
            for (String field : row)
                sb.append(field).append(Q);
        }
        return sb.toString();
    }

    // LISTUSERS|LISTGROUPS WinNT\\<domain>: the users or groups held whose ubcname lies in that domain
    private String listAccounts(boolean users, List<String> args) {
        String prefix = (args.size() > 1 ? args.get(1) : "").toLowerCase() + "\\\\";
        StringBuilder sb = new StringBuilder("OK ");
        for (ObjectStore.Node o : store.find("Users").children.values()) {
            String ubc = o.first("ubcname");
            if (o.has("objectclass", users ? "User" : "GroupOfUsers") && ubc.toLowerCase().startsWith(prefix)) {
                sb.append(ubc).append(Q);
                if (users)
                    sb.append(o.first("fullname")).append(Q);
                sb.append(o.first("comment")).append(Q);
            }
        }
        return sb.toString();
    }

    // DUMP <ip> \<key path>: the file named by that registry value, as a path on the web port
    private String dump(List<String> args) {
        if (args.size() < 3)
            return "ERROR Missing dump arguments";
        String path = args.get(2).startsWith("\\") ? args.get(2).substring(1) : args.get(2);
        String[] v = registry.get(regKey(args.get(1), path));
        if (v == null)
            return "ERROR Registry value " + path + " not found";
        return "OK " + new File(v[1]).getName();
    }
}
