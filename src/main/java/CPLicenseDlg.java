/*
 * A modal dialog collects either a full license (host ID, expiration date, license string and
 * features) or a single Pre SP3 license number, checks it, and sends it to the local admin server
 * through the parent's shared IOStream. Only when that reply starts with "OK" does it start a
 * low-priority SetServiceLicense thread. That thread re-reads the registration status, lists the
 * services from the directory and sends the same license to each service address. Each reply is
 * appended to a read-only result area, which appears and widens the dialog the first time a
 * license is submitted. The isPreSP3 flag, set by whichever Set button was pressed, chooses both
 * the command format and the service query. The stop button clears isSetSrv, which the service
 * loop checks before each service.
 */
import COM.zenvenix.ui.containers.NdBorderPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The dialog that handle check point license set.
 */
public class CPLicenseDlg extends MIDialog {
    /**
     * The four text fields of the full license form; checkData copies their trimmed text into the
     * matching j...Val fields.
     */
    private MITextField jHostEdit;
    private MITextField jDateEdit;
    private MITextField jLicenseEdit;
    private MITextField jFeatureEdit;
    /**
     * The single field of the Pre SP3 panel; its trimmed text becomes jLicVal when the Pre SP3 Set
     * button is used.
     */
    private MITextField jPreLicEdit;
    private MIButton jSetBtn;
    private MIButton jPreBtn;
    private MIButton jCancelBtn;
    /**
     * The owning page; it supplies mui and the IO stream, and it is told to refresh the client
     * total and its components after a license change.
     */
    private RegisterPage jParent;
    private Panel jDataPnl;
    /**
     * The result label and text area start hidden, and showRightPanel reveals them.
     */
    private MILabel jResultLbl;
    private TextArea jResultEdit;

    private mainUI mui;
    /**
     * The same stream is used by this dialog on the event thread and by SetServiceLicense on its
     * own thread.
     */
    private IOStream jIO;

    /**
     * Chooses the SETREG command format and the location-aware service query when true, and the
     * CPLIC format otherwise.
     */
    private boolean isPreSP3 = false;
    // cleared by the stop button to end setting the service licenses
    private boolean isSetSrv = true;
    /**
     * Values captured by the last successful checkData; the background thread reads them later, so
     * they must be set before setLicense runs.
     */
    private String jHostVal;
    private String jDateVal;
    private String jLicVal;
    private String jFeatureVal;

    /**
     * Takes mui and the IO stream from the parent page, builds the panels, then trims the
     * inherited button row: buttons 1 and 3 are hidden and button 2 is relabelled "Close".
     */
    public CPLicenseDlg(RegisterPage parent) {
        super(parent.mui, "Registration", true);
        jParent = parent;
        mui = parent.mui;
        jIO = parent.mui.uiIO;

        BuildDataPanel();

        AddDataPanel(jDataPnl);
        ShowBtn(1, false);
        ShowBtn(3, false);
        setBtnLabel(2, "Close");

    }

    /**
     * Builds two bordered grid panels stacked on the left (full license above, Pre SP3 below) and
     * a result column on the right that stays hidden at first.
     */
    private void BuildDataPanel() {
        // for CLicense panel
        jDataPnl = new Panel(new BorderLayout());
        NdBorderPanel pnl = new NdBorderPanel();
        GridBagLayout gb = new GridBagLayout();
        pnl.setLayout(gb);
        pnl.setLabel("Enter License", 4);

        GridBagConstraints gbc = new GridBagConstraints();
        // Each label uses RELATIVE width and no stretch, and the field after it uses REMAINDER
        // width with weightx 1 and horizontal fill; this ends the row, so each label/field pair
        // sits on its own line with the field taking the spare width.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0.0;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 10, 5, 10);

        MILabel hostLbl;
        MILabel dateLbl;
        MILabel licenseLbl;
        MILabel featureLbl;

        hostLbl = new MILabel("Host ID");
        dateLbl = new MILabel("Expiration Date");
        licenseLbl = new MILabel("License String");
        featureLbl = new MILabel("Features");

        jHostEdit = new MITextField(20);
        jHostEdit.setTextType(5);
        jDateEdit = new MITextField(20);
        jDateEdit.setTextType(5);
        jLicenseEdit = new MITextField(20);
        jLicenseEdit.setTextType(5);
        jFeatureEdit = new MITextField(20);
        jFeatureEdit.setTextType(5);
        jSetBtn = new MIButton("Set");

        jSetBtn.addActionListener(this);

        gb.setConstraints(hostLbl, gbc);
        pnl.add(hostLbl);

        gbc.weightx = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gb.setConstraints(jHostEdit, gbc);
        pnl.add(jHostEdit);

        gbc.weightx = 0.0;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gb.setConstraints(dateLbl, gbc);
        pnl.add(dateLbl);

        gbc.weightx = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gb.setConstraints(jDateEdit, gbc);
        pnl.add(jDateEdit);

        gbc.weightx = 0.0;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gb.setConstraints(licenseLbl, gbc);
        pnl.add(licenseLbl);

        gbc.weightx = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gb.setConstraints(jLicenseEdit, gbc);
        pnl.add(jLicenseEdit);

        gbc.weightx = 0.0;
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.fill = GridBagConstraints.NONE;
        gb.setConstraints(featureLbl, gbc);
        pnl.add(featureLbl);

        gbc.weightx = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gb.setConstraints(jFeatureEdit, gbc);
        pnl.add(jFeatureEdit);

        // The Set button gets a row of its own, right-aligned and not stretched.
        gbc.weightx = 0.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        gb.setConstraints(jSetBtn, gbc);
        pnl.add(jSetBtn);

        // Pre SP3 license panel
        NdBorderPanel pnl2 = new NdBorderPanel();
        GridBagLayout gb2 = new GridBagLayout();
        pnl2.setLayout(gb2);
        pnl2.setLabel("Pre SP3 License", 4);

        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridwidth = GridBagConstraints.REMAINDER;
        gbc2.weightx = 1.0;
        gbc2.gridheight = 1;
        // The two hint lines use no vertical insets, with SOUTHWEST then NORTHWEST anchors, so
        // they sit together as one sentence above the field.
        gbc2.anchor = GridBagConstraints.SOUTHWEST;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = new Insets(0, 10, 0, 10);

        MILabel hintLbl;

        hintLbl = new MILabel("If you have a Pre SP3 license number, enter it in");
        // featureLbl is reused for the second hint line; the earlier Features label has already
        // been added to the first panel, so it is unaffected.
        featureLbl = new MILabel("the text field below.");

        jPreLicEdit = new MITextField(20);
        jPreLicEdit.setTextType(5);
        jPreBtn = new MIButton("Set");

        jPreBtn.addActionListener(this);

        gb2.setConstraints(hintLbl, gbc2);
        pnl2.add(hintLbl);

        gbc2.anchor = GridBagConstraints.NORTHWEST;
        gb2.setConstraints(featureLbl, gbc2);
        pnl2.add(featureLbl);

        gbc2.anchor = GridBagConstraints.CENTER;
        gbc2.insets = new Insets(5, 10, 5, 10);
        gb2.setConstraints(jPreLicEdit, gbc2);
        pnl2.add(jPreLicEdit);

        gbc2.anchor = GridBagConstraints.EAST;
        gbc2.fill = GridBagConstraints.NONE;
        gb2.setConstraints(jPreBtn, gbc2);
        pnl2.add(jPreBtn);

        // the label/text for showing the result of the register action.
        jResultLbl = new MILabel("Set License Result");
        jResultLbl.setVisible(false);
        jResultEdit = new TextArea("", 5, 30, TextArea.SCROLLBARS_VERTICAL_ONLY);
        jResultEdit.setEditable(false);
        jResultEdit.setVisible(false);

        // cancel set other service license
        jCancelBtn = new MIButton("Stop Setting License");
        jCancelBtn.addActionListener(this);
        // The stop button is wrapped in a plain FlowLayout panel so that it keeps its preferred
        // size in the SOUTH slot.
        jCancelBtn.setVisible(false);
        Panel pp = new Panel();
        pp.add(jCancelBtn);

        // the right join panel
        Panel jRight = new Panel(new BorderLayout(5, 5));
        jRight.add(jResultLbl, BorderLayout.NORTH);
        jRight.add(jResultEdit, BorderLayout.CENTER);
        jRight.add(pp, BorderLayout.SOUTH);

        // the left panel
        Panel jLeft = new Panel(new BorderLayout());
        jLeft.add(pnl, BorderLayout.CENTER);
        jLeft.add(pnl2, BorderLayout.SOUTH);

        // join them.
        jDataPnl.add(jLeft, BorderLayout.CENTER);
        // The result column goes in EAST, so the extra 200 pixels added by showRightPanel give it
        // room without shrinking the form.
        jDataPnl.add(jRight, BorderLayout.EAST);
    }

    /**
     * The two Set buttons follow the same path and differ only in isPreSP3, which must be set
     * before checkData and setLicense because both branch on it. Each press re-arms isSetSrv and
     * the stop button. A stop press only clears the flag and disables itself. Any other source,
     * such as the inherited Close button, goes to MIDialog.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == jSetBtn) {
            isPreSP3 = false;
            // allow the service license setting to be stopped again
            isSetSrv = true;
            jCancelBtn.setEnabled(true);

            if (checkData()) {
                // 1. if there's panel for showing license
                // result, show it.
                showRightPanel();
                setLicense();
            }
        } else if (src == jPreBtn) {
            isPreSP3 = true;
            // allow the service license setting to be stopped again
            isSetSrv = true;
            jCancelBtn.setEnabled(true);

            if (checkData()) {
                showRightPanel();
                setLicense();
            }
        } else if (src == jCancelBtn) {
            isSetSrv = false;
            jCancelBtn.setEnabled(false);
        } else {
            super.actionPerformed(e);
        }
    }

    /**
     * Reads and trims the relevant fields in order; the first empty one posts an error and returns
     * false, so later fields are not read. For example, a host ID of "   " trims to "" and yields
     * "Host ID is empty.". The Pre SP3 branch reads only jLicVal and leaves the other values as
     * they were.
     */
    private boolean checkData() {
        if (isPreSP3) {
            jLicVal = jPreLicEdit.getText().trim();
            if (jLicVal.length() == 0) {
                MITools.postmsg(mui, "ERROR", "License is empty.");
                return false;
            }
        } else {
            jHostVal = jHostEdit.getText().trim();
            if (jHostVal.length() == 0) {
                MITools.postmsg(mui, "ERROR", "Host ID is empty.");
                return false;
            }
            jDateVal = jDateEdit.getText().trim();
            if (jDateVal.length() == 0) {
                MITools.postmsg(mui, "ERROR", "Date is empty.");
                return false;
            }
            jLicVal = jLicenseEdit.getText().trim();
            if (jLicVal.length() == 0) {
                MITools.postmsg(mui, "ERROR", "License is empty.");
                return false;
            }
            jFeatureVal = jFeatureEdit.getText().trim();
            if (jFeatureVal.length() == 0) {
                MITools.postmsg(mui, "ERROR", "Feature is empty.");
                return false;
            }
        }
        return true;
    }

    /**
     * Runs in a fixed order: the local server first, and only if that succeeds, the services. The
     * thread receives bok, which is false at this point, as its trial flag. The GUI update below
     * runs on the event thread while the thread works.
     */
    private void setLicense() {
        boolean bok = false;
        // 1. set local license
        if (setLocalLicense()) {
            // 2. set the service license.
            new SetServiceLicense(this, bok).start();

            // the relevant information for update GUI
            if (isPreSP3) {
                // Maps the parent's client count to the text shown as the total: 0 gives
                // "Unlimited", 1 gives "Unlimited Trial License", and any other count is shown as
                // a number, e.g. 25 gives "25".
                int client = jParent.getClientCount();
                if (client == 0) {
                    jParent.resetTotalClient("Unlimited");
                } else if (client == 1)// demo1
                {
                    jParent.resetTotalClient("Unlimited Trial License");
                } else {
                    jParent.resetTotalClient(String.valueOf(client));
                }
            } else {
                MITools.postmsg(mui, "Information",
                        "You need to quit this application and restart the admin " + "server before the new license will take effect.");
            }
        }
    }

    /**
     * Pre SP3 sends SETREG with dfInfo.regKey, "ProductSerialNumber,3,", the license length and
     * the license, e.g. "ABC12" gives "...ProductSerialNumber,3,5,ABC12", addressed to
     * dfInfo.localIP. The full form sends one space-separated CPLIC line (IP, host, date, license)
     * with the features as a second argument.
     */
    private boolean setLocalLicense() {
        jResultEdit.append("Set License for local admin server ...\n");

        if (isPreSP3) {
            jIO.write("SETREG", dfInfo.regKey + "ProductSerialNumber,3," + jLicVal.length() + "," + jLicVal, dfInfo.localIP);
        } else {
            jIO.write("CPLIC " + dfInfo.localIP + " " + jHostVal + " " + jDateVal + " " + jLicVal, jFeatureVal);
        }
        String res = jIO.quickRead();

        jResultEdit.append(res + "\n");
        // Success needs a reply longer than two characters whose first two are "OK" in any case:
        // "ok, done" passes, but a bare "OK" fails.
        if (res.length() > 2 && res.substring(0, 2).equalsIgnoreCase("OK")) {
            return true;
        }
        return false;
    }

    /**
     * Runs its body only once, because the visibility of the text area is the guard; it widens the
     * current size by 200 pixels and calls validate so the newly shown components are laid out.
     */
    private void showRightPanel() {
        if (!jResultEdit.isVisible()) {
            Dimension d = getSize();
            d.width += 200;
            jResultLbl.setVisible(true);
            jResultEdit.setVisible(true);

            jCancelBtn.setVisible(true);

            setSize(d);
            validate();
        }
    }

    // maps the IP address of each service to its name
    public Hashtable buildServiceIds() {
        // Returns null when the directory returns no rows; otherwise it returns a table, which may
        // be empty. The Pre SP3 query also matches location objects and asks for ipport.
        Hashtable ipName = null;
        String cmd;
        if (isPreSP3) {
            cmd = "With objectclass=location,objectclass=service " + "With ipaddress=*,ipport=*,cn=* RLIST";
        } else {
            cmd = "With objectclass=service With ipaddress=*,cn=* RLIST";
        }
        jIO.write(cmd);
        Hashtable[] res = jIO.readObj();
        if (res != null && res.length > 0) {
            ipName = new Hashtable();
            for (int i = 0; i < res.length; i++) {
                String value = "";
                String ipAdd = "";
                String[] ip = (String[]) res[i].get("ipaddress");
                if (ip != null && ip.length > 0 && MITools.checkIP(ip[0])) {
                    ipAdd = ip[0];
                } else {
                    ip = (String[]) res[i].get("ipport");
                    if (ip != null && ip.length > 0 && ip[0] != null && ip[0].length() > 0) {
                        int posi = ip[0].indexOf(':');
                        if (posi > 0) {
                            ipAdd = ip[0].substring(0, posi);
                            if (!MITools.checkIP(ipAdd)) {
                                ipAdd = "";
                            }
                        }
                    }
                }
                // A row is kept only when it has both an address and a non-empty cn. If two rows
                // share an address, put keeps the later name.
                if (ipAdd.length() > 0) {
                    ip = (String[]) res[i].get("cn");
                    value = "";
                    if (ip != null && ip.length > 0 && ip[0] != null && ip[0].length() > 0) {
                        value = ip[0];
                    }
                    if (value.length() > 0) {
                        ipName.put(ipAdd, value);
                    }
                }
            }
        }
        return ipName;
    }

    /*
     * set other service license
     */
    public static class SetServiceLicense extends Thread {
        /**
         * Reads the owner's fields directly, including jIO, the license values, isPreSP3 and the
         * isSetSrv stop flag.
         */
        private CPLicenseDlg owner;
        private boolean isTrialLicense;

        /**
         * The thread runs at minimum priority, and its flag decides whether each successful
         * service write is followed by a DemoActivation write.
         */
        public SetServiceLicense(CPLicenseDlg parent, boolean isTrail) {
            owner = parent;
            owner = parent;
            isTrialLicense = isTrail;
            setPriority(Thread.MIN_PRIORITY);
        }

        /**
         * The product status is refreshed before any service license is sent.
         */
        public void run() {
            setInstallProduct();
            setSrvLicenses(isTrialLicense);
        }

        /**
         * Maps the parsed status integer: 255 gives 3, 128 gives 2, 1 gives 1, 0 gives 0, and any
         * other value gives -1, which setInstallProduct ignores.
         */
        private int getProductNumber(String res) {
            int value = MITools.getIntValue(res);
            if (value == 255) {
                return 3;
            } else if (value == 128) {
                return 2;
            } else if (value == 1) {
                return 1;
            } else if (value == 0) {
                return 0;
            } else {
                return -1;
            }
        }

        /**
         * Updates mui.productSerial and resets the parent page only when the mapped number is
         * valid (not -1) and differs from the stored one. This runs on this thread, not the event
         * thread.
         */
        private void setInstallProduct() {
            int ret = 0;
            owner.jIO.write("REGSTATUS 0 -");
            ret = getProductNumber(owner.jIO.readStatus());

            if (ret != owner.mui.productSerial && ret >= 0) {
                owner.mui.productSerial = ret;

                // reset the formview.
                owner.jParent.resetComponent();
            }
        }

        /**
         * Walks the services in Hashtable key order. Because isSetSrv is tested before each
         * service, a stop press takes effect after the write and read already in progress finish.
         * Each write uses the same formats as setLocalLicense but with the service IP. With the
         * trial flag set, each "OK" reply is followed by a DemoActivation SETREG whose reply is
         * read and discarded.
         */
        private void setSrvLicenses(boolean isTrial) {
            Hashtable ipName = owner.buildServiceIds();
            if (ipName == null || ipName.isEmpty())
                return;

            Enumeration iter = ipName.keys();
            while (iter.hasMoreElements() && owner.isSetSrv) {
                // there`s a cancel btn check in first line
                String ip = (String) iter.nextElement();
                String srvName = (String) ipName.get(ip);

                owner.jResultEdit.append("Set License for " + srvName + " ...\n");

                if (owner.isPreSP3) {
                    owner.jIO.write("SETREG", dfInfo.regKey + "ProductSerialNumber,3," + owner.jLicVal.length() + "," + owner.jLicVal, ip);
                } else {
                    owner.jIO.write("CPLIC " + ip + " " + owner.jHostVal + " " + owner.jDateVal + " " + owner.jLicVal, owner.jFeatureVal);
                }
                String res = owner.jIO.quickRead();

                owner.jResultEdit.append(res + "\n");
                if (res.length() > 2 && res.substring(0, 2).equalsIgnoreCase("OK")) {
                    // if it's a trial license, set it to active state.
                    if (isTrial) {
                        owner.jIO.write("SETREG", dfInfo.regKey + "DemoActivation,2,3,255", ip);
                        owner.jIO.quickRead();
                    }
                }
            }
        }
    }
}
