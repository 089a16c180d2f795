/*
 * Part of the plain stand-in for the console's admin service (see AdminService): the in-memory
 * tree of objects the console reads and writes, and the object commands of the admin protocol:
 *   [Page a:b] [Using <name>]* [With <clause>]* [VALUEFILTER <clause>] <verb>
 * A name or clause is one bare token or \1-quoted text; a clause is a comma list of attr=value
 * terms, '*' a wildcard, names and values compared without case. Terms of one clause are
 * alternatives, successive clauses must all hold, and a term attr=* (or any ?attr) only asks
 * for the attribute. Object ids in replies are root first: cn=NetDomains,cn=a.com.
 *
 * Chosen by the stand-in: LIST lists the children of the addressed object. When every
 * term of its clauses names a resource record attribute (*rec) it lists the addressed object
 * itself first, since records are attributes of their zone ("Using NetDomains Using a.com With
 * arec=* LIST"); the tree's "<zone> With hostserver=* List" gets the child zones only.
 */
package stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ObjectStore {
    static final List<String> RECORDS = Arrays.asList("arec", "aaaarec", "afsdbrec", "cnamerec", "hinforec", "isdnrec",
            "locrec", "mbrec", "mgrec", "minforec", "mrrec", "mxrec", "nsrec", "nsaprec", "nxtrec", "ptrrec", "pxrec",
            "rprec", "rtrec", "srvrec", "txtrec", "wksrec", "x25rec");
    static final String[] CONTAINERS = { "Services", "NetDomains", "RevDomains", "LeasePools", "Locations", "Users" };

    static class Node {
        final String name;
        final Node parent;
        final Map<String, Node> children = new LinkedHashMap<>();
        final Map<String, List<String>> attrs = new LinkedHashMap<>();

        Node(String name, Node parent) {
            this.name = name;
            this.parent = parent;
        }

        Node child(String childName) {
            return children.computeIfAbsent(childName.toLowerCase(), k -> new Node(childName, this));
        }

        int depth() {
            return parent == null ? 0 : parent.depth() + 1;
        }

        String id() {
            return parent.parent == null ? "cn=" + name : parent.id() + ",cn=" + name;
        }

        List<String> values(String attr) {
            return attrs.getOrDefault(attr.toLowerCase(), new ArrayList<>());
        }

        String first(String attr) {
            return first(attr, "");
        }

        String first(String attr, String otherwise) {
            List<String> v = values(attr);
            return v.isEmpty() ? otherwise : v.get(0);
        }

        boolean has(String attr, String pattern) {
            for (String v : values(attr))
                if (glob(pattern, v))
                    return true;
            return attr.equalsIgnoreCase("cn") && glob(pattern, name);
        }

        void add(String attr, String value) {
            List<String> v = attrs.computeIfAbsent(attr.toLowerCase(), k -> new ArrayList<>());
            if (value.length() > 0 && !v.contains(value))
                v.add(value);
        }

        void set(String attr, String value) {
            attrs.remove(attr.toLowerCase());
            add(attr, value);
        }
    }

    /** One term attr=value of a clause. */
    static class Term {
        final String attr, value;

        Term(String text) {
            int eq = text.indexOf('=');
            attr = (eq < 0 ? text : text.substring(0, eq)).trim().toLowerCase();
            value = eq < 0 ? "*" : text.substring(eq + 1);
        }

        boolean concrete() {
            return !value.equals("*") && !attr.startsWith("?");
        }
    }

    private final AdminService service;
    final Node root = new Node("", null);

    ObjectStore(AdminService service) {
        this.service = service;
        for (String c : CONTAINERS) {
            Node n = root.child(c);
            n.add("objectclass", "top");
            n.add("objectclass", "Container");
            n.add("cn", c);
        }
        // the internet root hints zone, which new DNS services join as hint servers (PropertyAdapter.addRootZone)
        Node rootHints = find("NetDomains").child("RootCacheZone.default");
        for (String c : new String[] { "top", "MetaIPObject", "netdomain" })
            rootHints.add("objectclass", c);
        rootHints.add("cn", "RootCacheZone.default");
    }

    Node find(String... path) {
        Node n = root;
        for (String p : path) {
            n = n.children.get(p.toLowerCase());
            if (n == null)
                return null;
        }
        return n;
    }

    // ---- helpers shared with AdminService

    /** Splits a request into bare tokens (at spaces) and \1-quoted ones. */
    static List<String> tokens(String s) {
        List<String> t = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == ' ') {
                i++;
            } else if (c == AdminService.Q) {
                int end = s.indexOf(AdminService.Q, i + 1);
                if (end < 0)
                    end = s.length();
                t.add(s.substring(i + 1, end));
                i = end + 1;
            } else {
                int end = i;
                while (end < s.length() && s.charAt(end) != ' ' && s.charAt(end) != AdminService.Q)
                    end++;
                t.add(s.substring(i, end));
                i = end;
            }
        }
        return t;
    }

    /** Terms split at a comma or semicolon that starts a new attr= term; empty terms vanish. */
    static List<Term> clause(String text) {
        List<Term> terms = new ArrayList<>();
        for (String part : text.split("[,;](?=[?*\\w.-]+=)|[,;]$"))
            if (part.trim().length() > 0)
                terms.add(new Term(part));
        return terms;
    }

    /** Case-insensitive match with '*' for any run of characters. */
    static boolean glob(String pattern, String value) {
        StringBuilder re = new StringBuilder("(?is)");
        for (String part : pattern.split("\\*", -1))
            re.append(java.util.regex.Pattern.quote(part)).append(".*");
        return value.matches(re.substring(0, re.length() - 2));
    }

    static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static long ipNumber(String ip) {
        String[] p = ip.trim().split("\\.");
        if (p.length != 4)
            return -1;
        long n = 0;
        for (String b : p) {
            int v = intOf(b);
            if (v < 0 || v > 255)
                return -1;
            n = n * 256 + v;
        }
        return n;
    }

    /** ip lies in "a.b.c.d-e.f.g.h", or equals a single address. */
    static boolean inRange(String range, String ip) {
        String[] r = range.split("-");
        long n = ipNumber(ip);
        return n >= 0 && n >= ipNumber(r[0]) && n <= ipNumber(r[r.length - 1]);
    }

    static boolean containsIgnoreCase(List<String> list, String s) {
        for (String e : list)
            if (e.equalsIgnoreCase(s))
                return true;
        return false;
    }

    // ---- queries used by the service commands

    /** Zones or pools (top-level objects of the containers) that name dnsname as a server. */
    List<Node> served(String dnsname, String... containers) {
        List<Node> l = new ArrayList<>();
        for (String c : containers)
            for (Node n : find(c).children.values())
                if (n.has("hostserver", dnsname) || n.has("secondaryserver", dnsname) || n.has("stubserver", dnsname))
                    l.add(n);
        return l;
    }

    /** The DHCP services with that address (or DNS name; "*" for all). */
    private List<Node> dhcpServices(String server) {
        List<Node> l = new ArrayList<>();
        for (Node s : find("Services").children.values())
            if (s.has("objectclass", "dhcpService") && (server.equals("*") || s.has("ipaddress", server) || s.has("dnsname", server)))
                l.add(s);
        return l;
    }

    /** The static leases in the pools of the DHCP services with that address ("*" for all). */
    List<Node> staticLeases(String server) {
        List<Node> l = new ArrayList<>();
        for (Node s : dhcpServices(server))
            for (Node pool : served(s.first("dnsname"), "LeasePools"))
                l.addAll(pool.children.values());
        return l;
    }

    private String computed(Node n, String attr) {
        if (attr.equals("?access"))
            return "A";
        String ip = n.first("ipaddress");
        for (String type : new String[] { "dns", "dhcp", "radius" }) {
            if (attr.equals("?servicestatus" + type))
                return ip.length() == 0 ? null : String.valueOf(service.status(type, ip));
            if (attr.equals("?servicestartup" + type))
                return ip.length() == 0 ? null : String.valueOf(service.startup(type, ip));
            if (attr.equals("?runningsince") && n.has("objectclass", type + "Service"))
                return service.runningSince(type, ip) == null ? null : service.runningSince(type, ip).toString();
        }
        if (attr.equals("?leasecount") && n.has("objectclass", "leasepool")) {
            long total = 0;
            for (String r : n.values("ranges")) {
                String[] ends = r.replace("!", "").split("-");
                long size = ipNumber(ends[ends.length - 1]) - ipNumber(ends[0]) + 1;
                total += r.startsWith("!") ? -size : size;
            }
            int leased = 0;
            for (Node lease : n.children.values())
                if (!service.released(lease.first("ipaddress")))
                    leased++;
            return Math.max(total - leased, 0) + " 0 0 " + leased;
        }
        if (attr.equals("?leaseactive") && n.has("objectclass", "dhcpService")) {
            int active = 0, released = 0;
            for (Node lease : staticLeases(n.first("dnsname"))) {
                if (service.released(lease.first("ipaddress")))
                    released++;
                else
                    active++;
            }
            return "active " + active + " released " + released;
        }
        if (attr.equals("?statedhcp") && n.has("objectclass", "dhcpService"))
            return "state " + (n.has("role", "backup") ? 1 : 0);
        return null;
    }

    // ---- object commands

    String command(String request) {
        List<String> t = tokens(request);
        if (t.isEmpty())
            return "ERROR Empty command";
        String verb = t.get(t.size() - 1).toUpperCase();
        int pageFrom = -1, pageCount = 0, i = 0;
        if (t.get(0).equalsIgnoreCase("Page") && t.size() > 2) {
            String[] p = t.get(1).split(":");
            pageFrom = intOf(p[0]);
            pageCount = p.length > 1 ? intOf(p[1]) : 0;
            i = 2;
        }
        List<String> path = new ArrayList<>();
        List<List<Term>> clauses = new ArrayList<>();
        List<Term> valueFilter = null;
        for (; i < t.size() - 1; i++) {
            String tok = t.get(i);
            boolean hasArg = i + 1 < t.size() - 1;
            if (tok.equalsIgnoreCase("Using") && hasArg)
                path.add(t.get(++i));
            else if (tok.equalsIgnoreCase("With") && hasArg)
                clauses.add(clause(t.get(++i)));
            else if (tok.equalsIgnoreCase("VALUEFILTER") && hasArg)
                valueFilter = clause(t.get(++i));
            else if (tok.toLowerCase().startsWith("cn="))
                for (String part : tok.split(","))
                    path.add(part.substring(part.indexOf('=') + 1));
            else
                return "ERROR Unknown command or argument: " + tok;
        }
        Node base = find(path.toArray(new String[0]));
        switch (verb) {
        case "LIST":
        case "RLIST":
        case "GET":
        case "GETEX":
        case "RGETCOUNT": {
            List<Node> found = new ArrayList<>();
            if (base != null) {
                if (verb.startsWith("GET")) {
                    found.add(base);
                } else if (verb.equals("LIST")) {
                    if (base.depth() > 1 && onlyRecords(clauses))
                        found.add(base);
                    found.addAll(base.children.values());
                } else {
                    subtree(base, found);
                }
            }
            found.removeIf(n -> !matches(n, clauses));
            if (verb.equals("RGETCOUNT"))
                return "OK " + found.size();
            StringBuilder sb = new StringBuilder("OK " + verb + "/" + found.size());
            for (Node n : found)
                reply(sb, n, verb.startsWith("GET") || clauses.isEmpty(), clauses, valueFilter, pageFrom, pageCount);
            return sb.toString();
        }
        case "EXISTS":
            return base != null && matches(base, clauses) ? "OK EXISTS " + base.name : "OK 0";
        case "DEL":
            if (base == null || base.depth() < 2)
                return "ERROR Object not found or not deletable";
            if (!matches(base, clauses))
                return "ERROR Object does not match";
            base.parent.children.remove(base.name.toLowerCase());
            return "OK ";
        case "ADD": {
            if (path.isEmpty())
                return "ERROR Missing object name";
            Node parent = find(path.subList(0, path.size() - 1).toArray(new String[0]));
            if (parent == null || parent == root)
                return "ERROR Parent object not found";
            Node n = parent.child(path.get(path.size() - 1));
            for (List<Term> c : clauses)
                for (Term term : c)
                    n.add(term.attr, term.value);
            return "OK ";
        }
        case "SET":
        case "DELATT": {
            if (base == null || base == root)
                return "ERROR Object not found";
            List<String> cleared = new ArrayList<>();
            for (List<Term> c : clauses)
                for (Term term : c) {
                    if (verb.equals("SET")) {
                        if (!cleared.contains(term.attr))
                            base.attrs.remove(term.attr);
                        cleared.add(term.attr);
                        base.add(term.attr, term.value);
                        if (base.values(term.attr).isEmpty())
                            base.attrs.remove(term.attr);
                    } else if (term.value.equals("*")) {
                        base.attrs.remove(term.attr);
                    } else {
                        base.values(term.attr).removeIf(v -> v.equalsIgnoreCase(term.value));
                        if (base.values(term.attr).isEmpty())
                            base.attrs.remove(term.attr);
                    }
                }
            return "OK ";
        }
        default:
            return "ERROR Unknown command " + t.get(t.size() - 1);
        }
    }

    private static boolean onlyRecords(List<List<Term>> clauses) {
        for (List<Term> c : clauses)
            for (Term term : c)
                if (!term.attr.endsWith("rec"))
                    return false;
        return !clauses.isEmpty();
    }

    private static void subtree(Node n, List<Node> into) {
        for (Node c : n.children.values()) {
            into.add(c);
            subtree(c, into);
        }
    }

    private static boolean matches(Node n, List<List<Term>> clauses) {
        for (List<Term> c : clauses) {
            boolean any = false, concrete = false;
            for (Term term : c) {
                if (!term.concrete())
                    continue;
                concrete = true;
                any |= n.has(term.attr, term.value);
            }
            if (concrete && !any)
                return false;
        }
        return true;
    }

    /** Appends ;<id>;<attr>;<k>;<values>... for one object, in the form IOStream.readObj parses. */
    private void reply(StringBuilder sb, Node n, boolean all, List<List<Term>> clauses, List<Term> valueFilter,
            int pageFrom, int pageCount) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        out.put("cn", n.values("cn").isEmpty() ? Arrays.asList(n.name) : n.values("cn"));
        List<String> names = new ArrayList<>();
        for (List<Term> c : clauses)
            for (Term term : c)
                names.add(term.attr);
        names.add("?access");
        int record = 0;
        for (Map.Entry<String, List<String>> e : n.attrs.entrySet()) {
            if (!all && !names.contains(e.getKey()))
                continue;
            List<String> v = new ArrayList<>(e.getValue());
            if (pageFrom >= 0 && RECORDS.contains(e.getKey())) {
                List<String> page = new ArrayList<>();
                for (String value : v) {
                    if (record >= pageFrom && record < pageFrom + pageCount)
                        page.add(value);
                    record++;
                }
                v = page;
            }
            out.put(e.getKey(), v);
        }
        for (String name : names) {
            String value = name.startsWith("?") ? computed(n, name) : null;
            if (value != null)
                out.put(name, Arrays.asList(value));
        }
        sb.append(';').append(n.id());
        for (Map.Entry<String, List<String>> e : out.entrySet()) {
            List<String> v = new ArrayList<>(e.getValue());
            v.removeIf(String::isEmpty);
            if (valueFilter != null) {
                List<Term> filters = new ArrayList<>();
                for (Term f : valueFilter)
                    if (glob(f.attr, e.getKey()))
                        filters.add(f);
                if (!filters.isEmpty())
                    v.removeIf(value -> filters.stream().noneMatch(f -> glob(f.value, value)));
            }
            if (v.isEmpty())
                continue;
            sb.append(';').append(e.getKey()).append(';').append(v.size());
            // ';' separates the reply, so a stored ';' goes out as ',' (clients turn ',' into ';' to
            // store it, e.g. record comments, and back on reading: DNSRRSheet, ListenDlg.SetIPPort)
            for (String value : v)
                sb.append(';').append(value.replace(';', ','));
        }
    }
}
