import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Writes property sheet data to the data store through mui.uiIO when a sheet is minimized or
 * closed, then refreshes the tree, the list view and the status line. Each sheet type maps to a
 * type code passed to ldapUpdate, such as "52" for DNSMstrSheet and "71" for DHCPSrvSheet.
 */
public class PropertyAdapter extends WindowAdapter
{
  private mainUI mui;
  /**
   * Data of the sheet being handled. addRootZone and zoneResourceUpdate read this field directly,
   * so it must hold the current sheet's data when they run.
   */
  private Hashtable pptdata;
  /**
   * Set by every ldapUpdate call that gets past its null check, and true when the object had no id
   * and was added. mainUIUpdate and the server branches of windowClosing read it afterwards, so
   * they see the result of the most recent ldapUpdate call.
   */
  private boolean addNew;
  /**
   * Id from the last ldapUpdate call; for a new object this is the parent path from getID.
   * mainUIUpdate uses it to find the child row to refresh.
   */
  private String objID = "";

  public PropertyAdapter(mainUI src)
  {
    super();
    mui = src;
  }

  /***************************************************************************

    SAVE DATA AS PROPERTY SHEETS ARE MINIMIZED

  ***************************************************************************/
  public void windowIconified(WindowEvent e)
  {
    // Minimizing saves the sheet but never hides or disposes it, so the user can keep editing
    // after restoring it.
    Object o = e.getSource();

    // perform updates based on what sheet was minimized
    if (o instanceof DNSRRSheet)
    {
      DNSRRSheet rrSheet = (DNSRRSheet) o;      // cast the sheet into local variable
      pptdata = rrSheet.GetData();    // get data from the ppt dialog
      // if we got data, update ldap
      if (pptdata != null)
      {
        if (zoneResourceUpdate(pptdata))
        {
        // Add the glue records of the sheet..
          rrSheet.AddGlueRecs();
        // Do gui update..
          mui.updateListview();
        }
      }
    }
    else if (o instanceof DNSMstrSheet)
    {
      DNSMstrSheet sheet = (DNSMstrSheet) o;
      pptdata = sheet.GetData();
      // if we got data, update ldap
      if (pptdata != null)
      {
        // Child zones are rewritten only after the parent update succeeds.
        if (ldapUpdate(pptdata, "52"))
        {
          // get child vector
          Vector vec = sheet.GetChildZones();
          if (vec != null)
          {
            // yes, cycle through the vector and update all child objects
            Hashtable table;
            for (int x = 0; x < vec.size(); x++)
            {
                // get the hash, load it with the common parent properties and update it
                // straight to disk
              table = (Hashtable) vec.elementAt(x);
              // Each child copies the parent's timers, comment and access lists. The reverse zone
              // branch copies the same set except the comment.
              table.put("serial", pptdata.get("serial"));
              table.put("refresh", pptdata.get("refresh"));
              table.put("retry", pptdata.get("retry"));
              table.put("expire", pptdata.get("expire"));
              table.put("comment", pptdata.get("comment"));
              // A value under "rrttl" takes precedence over "timetolive" as the child's time to
              // live.
              String vals[] = (String[])pptdata.get("rrttl");
              // check for default

              if (vals != null)
              {
                table.put("timetolive", (String[])pptdata.get("rrttl"));
              }
              else
              {
                table.put("timetolive", (String[]) pptdata.get("timetolive"));
              }
              table.put("allowupdate", pptdata.get("allowupdate"));
              table.put("allowquery", pptdata.get("allowquery"));
              table.put("allowtransfer", pptdata.get("allowtransfer"));
              // The result of each child update is not checked, so a failing child stops neither
              // the loop nor the refresh. This call also resets addNew and objID, so when there
              // are children, mainUIUpdate below sees the values of the last child.
              ldapUpdate(table, "52");
            }
          }
          mainUIUpdate();
        }
      }
    }
    else if (o instanceof DNSMstrRevSheet)
    {
      DNSMstrRevSheet sheet= (DNSMstrRevSheet) o;
      pptdata = sheet.GetData();
      // if we got data, update ldap
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "54"))
        {
          // get child vector
          Vector vec = sheet.GetChildZones();
          if (vec != null)
          {
            Hashtable table;
            for (int x = 0; x < vec.size(); x++)
            {
              // get the hash, load it with the common parent properties and update it
              // straight to disk
              table = (Hashtable) vec.elementAt(x);
              table.put("serial", pptdata.get("serial"));
              table.put("refresh", pptdata.get("refresh"));
              table.put("retry", pptdata.get("retry"));
              table.put("expire", pptdata.get("expire"));
              String vals[] = (String[])pptdata.get("rrttl");
              // check for default

              if (vals != null)
              {
                table.put("timetolive", (String[])pptdata.get("rrttl"));
              }
              else
              {
                table.put("timetolive", (String[]) pptdata.get("timetolive"));
              }

              table.put("allowupdate", pptdata.get("allowupdate"));
              table.put("allowquery", pptdata.get("allowquery"));
              table.put("allowtransfer", pptdata.get("allowtransfer"));
              ldapUpdate(table, "54");
            }
          }
          mainUIUpdate();
        }
      }
    }
    else if (o instanceof DNSSlvSheet)
    {
      pptdata = ((DNSSlvSheet) o).GetData();
      // if we got data, update ldap
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "53"))
        {
          // Update tree and info window, and status line..
          mainUIUpdate();
        }
      }
    }
    else if (o instanceof DNSSlvRevSheet)
    {
      pptdata = ((DNSSlvRevSheet) o).GetData();
      // if we got data, update ldap
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "55"))
        {
          mainUIUpdate();
        }
      }
    }
  }


  /***************************************************************************

    SAVE DATA AS PROPERTY SHEETS CLOSE

  ***************************************************************************/
  public void windowClosing(WindowEvent e)
  {
    Object o = e.getSource();

    // This test is not part of the else-if chain below, so the pressed button is recorded for any
    // MIPropSheet in addition to the save that follows.
    if (o instanceof MIPropSheet)
    {
      mui.setPropertyButtonPressed(((MIPropSheet) o).GetButtonPressed());

    }

    if (o instanceof DNSSrvSheet)
    {
      DNSSrvSheet srvrSheet = (DNSSrvSheet) o;  // get reference to local var
      pptdata = srvrSheet.GetData();      // get data

      // if we got data, update ldap
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "51"))
        {
          mainUIUpdate();

          // get bogus vector
          Vector vec = srvrSheet.GetBogusVector();

          // addNew here is the value just set by ldapUpdate for this server; the mainUIUpdate call
          // above does not change it.
          if (addNew)
          {
            // For a new service the root cache zone comes first, then the startup command if the
            // sheet gives one, then the server statements. GetStartup must not return null.
            addRootZone();
            String cmd = srvrSheet.GetStartup();
            if (cmd.length() != 0)
            {
              mui.uiIO.write(cmd);
              mui.uiIO.quickRead();
            }
            AddDNSServerStmts(vec);
          }
          else
          {
            String srvr = srvrSheet.GetSrvc();
            // Existing statements that carry bogus-opt are removed before the sheet's statements
            // are added, so the new ones are not caught by that deletion.
            RemoveDNSServerStmts(srvr);
            AddDNSServerStmts(vec);
            // The downgrade runs last, after the statements have been rewritten.
            if (srvrSheet.GetDowngrade())
              DowngradeDNSService(srvr);
          }
          // On a failed update the sheet stays open so the entries can be corrected. The same
          // pattern holds for every sheet below except DNSRRSheet.
          srvrSheet.setVisible(false);
          srvrSheet.dispose();
        }

      }
      else
      {
        MITools.DEBUG("pptAdapter: hash is null");
        srvrSheet.setVisible(false);
        srvrSheet.dispose();
      }

    }
    else if (o instanceof DNSMstrSheet)
    {
      DNSMstrSheet sheet = (DNSMstrSheet) o;
      pptdata = sheet.GetData();
      // if we got data, update ldap
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "52"))
        {
          // get child vector
          Vector vec = sheet.GetChildZones();
          if (vec != null)
          {
            // yes, cycle through the vector and update all child objects
            Hashtable table;
            for (int x = 0; x < vec.size(); x++)
            {
              // get the hash, load it with the common parent properties and update it
              // straight to disk
              table = (Hashtable) vec.elementAt(x);
              table.put("serial", pptdata.get("serial"));
              table.put("refresh", pptdata.get("refresh"));
              table.put("retry", pptdata.get("retry"));
              table.put("expire", pptdata.get("expire"));
              table.put("comment", pptdata.get("comment"));
              String vals[] = (String[])pptdata.get("rrttl");
              // check for default

              if (vals != null)
              {
                table.put("timetolive", (String[])pptdata.get("rrttl"));
              }
              else
              {
                table.put("timetolive", (String[]) pptdata.get("timetolive"));
              }
              table.put("allowupdate", pptdata.get("allowupdate"));
              table.put("allowquery", pptdata.get("allowquery"));
              table.put("allowtransfer", pptdata.get("allowtransfer"));
              ldapUpdate(table, "52");
            }
          }

          // update main ui
          mainUIUpdate();

          // kill the property sheet
          sheet.setVisible(false);
          sheet.dispose();
        }
      }
      else
      {
        sheet.setVisible(false);
        sheet.dispose();
      }
    }
    else if (o instanceof DNSMstrRevSheet)
    {
      DNSMstrRevSheet sheet = (DNSMstrRevSheet) o;
      pptdata = sheet.GetData();
      // if we got data, update ldap
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "54"))
        {
          // get child vector
          Vector vec = sheet.GetChildZones();
          if (vec != null)
          {
            Hashtable table;
            for (int x = 0; x < vec.size(); x++)
            {
              // get the hash, load it with the common parent properties and update it
              // straight to disk
              table = (Hashtable) vec.elementAt(x);
              table.put("serial", pptdata.get("serial"));
              table.put("refresh", pptdata.get("refresh"));
              table.put("retry", pptdata.get("retry"));
              table.put("expire", pptdata.get("expire"));
              String vals[] = (String[])pptdata.get("rrttl");
              // check for default

              if (vals != null)
              {
                table.put("timetolive", (String[])pptdata.get("rrttl"));
              }
              else
              {
                table.put("timetolive", (String[]) pptdata.get("timetolive"));
              }
              table.put("allowupdate", pptdata.get("allowupdate"));
              table.put("allowquery", pptdata.get("allowquery"));
              table.put("allowtransfer", pptdata.get("allowtransfer"));
              ldapUpdate(table, "54");
            }
          }
          mainUIUpdate();
          sheet.setVisible(false);
          sheet.dispose();
        }
      }
      else
      {
        sheet.setVisible(false);
        sheet.dispose();
      }
    }
    else if (o instanceof DNSSlvSheet)
    {
      DNSSlvSheet slvSheet = (DNSSlvSheet) o; // cast window into forward slave
      pptdata = slvSheet.GetData();      // get data from properties dialog
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "53"))
        {
          // collapse and re-expand the node to refresh it
          Object oref = null;
          MITreeNode node;
          // With tree focus the parent of oldnode is refreshed, otherwise oldnode itself. bind
          // follows each expansion change so both the collapse and the re-expand take effect.
          if (mui.isTreeFocus)
            node = (MITreeNode)mui.oldnode.parent();
          else
            node = mui.oldnode;
          if (node != null)
          {
            mui.tree.setNodeExpanded(node, false);
            mui.tree.bind();
            mui.tree.setNodeExpanded(node, true);
            mui.tree.bind();
          }
          // update main ui
          mainUIUpdate();
          // kill the property sheet
          slvSheet.setVisible(false);
          slvSheet.dispose();
        }
      }
      else
      {
        slvSheet.setVisible(false);
        slvSheet.dispose();
      }
    }
    else if (o instanceof DNSSlvRevSheet)
    {
      DNSSlvRevSheet sheet = (DNSSlvRevSheet) o;
      pptdata = sheet.GetData();
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "55"))
        {
          // collapse and re-expand the node to refresh it
          Object oref = null;
          MITreeNode node;
          if (mui.isTreeFocus)
            node = (MITreeNode)mui.oldnode.parent();
          else
            node = mui.oldnode;
          if (node != null)
          {
            mui.tree.setNodeExpanded(node, false);
            mui.tree.bind();
            mui.tree.setNodeExpanded(node, true);
            mui.tree.bind();
          }

          // update main ui
          mainUIUpdate();
          // kill the property sheet
          sheet.setVisible(false);
          sheet.dispose();
        }
      }
      else
      {
        sheet.setVisible(false);
        sheet.dispose();
      }
    }
    else if (o instanceof DNSRootSheet)
    {
      DNSRootSheet sheet = (DNSRootSheet) o;
      pptdata = sheet.GetData();
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "57"))
        {
          mainUIUpdate();
          sheet.setVisible(false);
          sheet.dispose();
        }
      }
      else
      {
        sheet.setVisible(false);
        sheet.dispose();
      }
    }
    else if (o instanceof DNSRRSheet)
    {
      DNSRRSheet rrSheet = (DNSRRSheet) o;      // cast the sheet into local variable
      pptdata = rrSheet.GetData();    // get data from the ppt dialog
      // if we got data, update ldap
      if (pptdata != null)
      {
        Enumeration keys = pptdata.keys();
        String key;
        String[] values;
        while (keys.hasMoreElements())
        {
          key = (String) keys.nextElement();
          values = (String[]) pptdata.get(key);
        }

        if (zoneResourceUpdate(pptdata))
        {
        // Add the glue records of the sheet..
          rrSheet.AddGlueRecs();
        // Do gui update..
          mainUIUpdate();
        }
      }
      // The RR sheet is disposed whether or not the update succeeded, unlike the other sheets.
      rrSheet.setVisible(false);
      rrSheet.dispose();
    }
    // DHCP
    else if (o instanceof DHCPSrvSheet)
    {
      DHCPSrvSheet srvrSheet = (DHCPSrvSheet) o;  // get reference to local var
      pptdata = srvrSheet.GetData();      // get data

      // if we got data, update ldap
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "71"))
        {
          mainUIUpdate();
          srvrSheet.setVisible(false);
          srvrSheet.dispose();
        }
      }
      else
      {
        srvrSheet.setVisible(false);
        srvrSheet.dispose();
      }
    }
    else if (o instanceof LeasePoolSheet)
    {
      LeasePoolSheet sheet = (LeasePoolSheet) o; // cast window
      pptdata = sheet.GetData();      // get data
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "72"))
        {
          mainUIUpdate();
          sheet.setVisible(false);
          sheet.dispose();
        }
      }
      else
      {
        sheet.setVisible(false);
        sheet.dispose();
      }
    }
    else if (o instanceof StatLseSheet)
    {
      StatLseSheet sheet = (StatLseSheet) o;
      pptdata = sheet.GetData();
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "73"))
        {
          mui.updateListview();
          sheet.setVisible(false);
          sheet.dispose();
        }
      }
      else
      {
        sheet.setVisible(false);
        sheet.dispose();
      }
    }
    // RADIUS
    else if (o instanceof RADIUSSrvSheet)
    {
      RADIUSSrvSheet sheet = (RADIUSSrvSheet) o;
      pptdata = sheet.GetData();

      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "81"))
        {
          mainUIUpdate();
          // Only a newly added RADIUS service runs the startup command. Unlike DNS, no root zone
          // or statements are added.
          if (addNew)
          {
            String cmd = sheet.GetStartup();
            if (cmd.length() != 0)
            {
              mui.uiIO.write(cmd);
              mui.uiIO.quickRead();
            }
          }
          sheet.setVisible(false);
          sheet.dispose();
        }
      }
      else
      {
        sheet.setVisible(false);
        sheet.dispose();
      }
    }
    else if (o instanceof RADIUSPrxySheet)
    {
      RADIUSPrxySheet sheet = (RADIUSPrxySheet) o;
      pptdata = sheet.GetData();
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "83"))
        {
          mainUIUpdate();
          sheet.setVisible(false);
          sheet.dispose();
        }
      }
      else
      {
        sheet.setVisible(false);
        sheet.dispose();
      }
    }
    else if (o instanceof RADIUSClntSheet)
    {
      RADIUSClntSheet sheet = (RADIUSClntSheet) o;
      pptdata = sheet.GetData();
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "82"))
        {
          mainUIUpdate();
          sheet.setVisible(false);
          sheet.dispose();
        }
      }
      else
      {
        sheet.setVisible(false);
        sheet.dispose();
      }
    }
    else if (o instanceof RADIUSRlmSheet)
    {
      RADIUSRlmSheet sheet = (RADIUSRlmSheet) o;
      pptdata = sheet.GetData();
      if (pptdata != null)
      {
        if (ldapUpdate(pptdata, "84"))
        {
          mainUIUpdate();
          sheet.setVisible(false);
          sheet.dispose();
        }
      }
      else
      {
        sheet.setVisible(false);
        sheet.dispose();
      }
    }
  }

  // add the root cache zone for a new DNS service
  private void addRootZone()
  {
    // With dnsname {"ns1"} the command is "Using netdomains Using rootcachezone.default With
    // hintserver=ns1 ADD". Nothing is sent when there is no host name.
    String prefix = "Using netdomains Using rootcachezone.default With hintserver=";
    String vals[] = (String[]) pptdata.get("dnsname");
    if (vals != null && vals.length > 0 && vals[0] != null && vals[0].length() > 0)
    {
      mui.uiIO.write(prefix+vals[0]+" ADD");
      mui.uiIO.quickRead();
    }
  }

  // write the changed resource record of a zone to the data store
  private boolean zoneResourceUpdate(Hashtable h)
  {
    // check to ensure the hashtable isn't empty
    boolean retVal = false;
    // Returns false for null or empty input, for a missing id, and when the record pair does not
    // hold exactly two entries.
    if (h != null && h.isEmpty() == false)
    {
      String cmd; // will hold the modification command
      String parent;

      String vals[] = (String[]) h.get("id");
      if (vals != null && vals.length != 0)
      {
        if (vals[0] != null && vals[0].length() != 0)
          parent = vals[0]; // get the zone
        else
          return(false);  // unable to perform modification
        String values[];

      // Loop through the keys of the hash table
        Enumeration keys = pptdata.keys();
      // Locals..
        String key;

        while (keys.hasMoreElements())
        {
        // Ignore keys that don't end with 'rec'..
        // Ergo: only rr types are loaded here, we already have the
        //    attribute names in memory as keys to the hashtable..
        // Assume: that all rr and rr modifier types end with 'rec'!!
          key = (String) keys.nextElement();
          // Only the first key ending in "rec" is handled, because the break below ends the loop
          // after it. Hashtable order is unspecified, so when there are several such keys, which
          // one gets written is not fixed.
          if (!key.endsWith("rec"))
            continue;
        // Get values for attribute type
          values = (String[]) pptdata.get(key);
        // OK?
          if (values != null && values.length == 2)
          {
          // Delete the old entry from ldap before adding ..
            if (values[0].length() > 0)
            {
            // Set delatt statement
              cmd = parent + " With " + (char)1 + key + "=" + values[0] + (char)1 + " DELATT";
              mui.uiIO.write(cmd);
              mui.uiIO.quickRead();
            }
          // Add the new entry
            cmd = parent + " With " + (char)1 + key + "=" + values[1] + (char)1 + " ADD";

            mui.uiIO.write(cmd);
            // Any reply starting with "OK" counts as success. Any other non-empty reply is shown
            // to the user as it is.
            String retVals = mui.uiIO.quickRead();
          // If we have a change made to the database
            if (retVals.startsWith("OK"))
            {
              retVal = true;
            }
          // Output an error..
            else if (retVals != null && retVals.length() > 0)
            {
              MITools.postmsg(mui, "ERROR", retVals);
              retVal = false;
            }
          // Should never happen..
            else
            {
              MITools.postmsg(mui, "ERROR", "Can not add this zone to the data store.");
              retVal = false;
            }
          }
          else
          {
            retVal = false;
          }

          // Stop processing after the first resource record key..
          break; // while
        }
      }
    }
    return(retVal);
  }

  // add the object to the ldap tree if it's new,
  // otherwise set its attributes
  // - input; the updated data from the pptdata Hashtable
  // - args; object type code of the sheet
  private boolean ldapUpdate(Hashtable updates, String args)
  {
    // Returns true only when the store replies with a line starting "OK". Every false return posts
    // an error message first, so callers only decide whether to refresh and close.
    String ID = "";
    String updCmd = "";
    if (updates == null)
    {
      MITools.postmsg(mui, "ERROR", "Can not get properties info. to write to database.");
      return(false);
    }
    // get the ID ... of the node
    String sID[] = (String[]) updates.get("id");
    if (sID == null || sID.length == 0)
    {
      sID = new String[1];
      sID[0] = "";
    }
    // Top object of branch?
    ID = sID[0];
    // An empty or missing id means a new object. getID then supplies the parent to add it under,
    // such as "Using NetDomains" for code "52".
    if (ID == null || ID.length() == 0)
    {
      addNew = true;
      ID = getID(updates, args);
    }
    else
    {
      addNew = false;
    }
    // check for valid id and get the name of the node
    if (ID == null || ID.length() == 0)
    {
      MITools.postmsg(mui, "ERROR", "Object ID is null/empty.");
      return(false);
    }
    else
    {
      objID = ID;
    }
    String name;
    String type1  = "Objectclass=top,objectclass=MetaIPObject,objectclass=";
    char c1       = (char)1;

    String vals[] = (String[]) updates.get("cn");
    if (vals != null && vals.length != 0)
      name = vals[0];
    else
      name = "";
    // cn is required even for services, whose name is then taken from dnsname instead.
    if (name == null || name.length() == 0)
    {
      MITools.postmsg(mui, "ERROR", "Object name is null/empty.");
      return(false);
    }
    // if needed, check for duplicate and build according add cmd
    if (addNew)
    {
      String objectType    = "";
      // Services are named after their host: dnsname "ns1" with code "51" becomes "dns-ns1" below.
      if (args.equals("51") || args.equals("71") ||
        args.equals("81"))
      {
        String hstn[] = (String[]) updates.get("dnsname");
        if (hstn != null && hstn.length != 0 && hstn[0] != null && hstn[0].length() != 0)
          name = hstn[0];
        else
        {
          MITools.postmsg(mui, "ERROR", "No dnsName in service.");
          return(false);
        }
      }
      else if (args.equals("73"))
      {
        String Name;
        // get the name of the lse
        Name = name;
        // is there a macaddr? if so go get the name from the mac
        String values[] = (String[]) updates.get("macaddress");
        // A static lease takes its name from the MAC address when getDnFrmMac yields a non-empty
        // result; otherwise the cn stays.
        if (values != null && values.length > 0)
          Name = MITools.getDnFrmMac(values[0]);
        if (Name.length() > 0)
          name = Name;
      }
      else
      {
        // get the name of the object from the "cn" of the pptdata list
        vals = (String[]) updates.get("cn");
        if (vals != null && vals.length != 0)
          name = vals[0];
        else
          name = "";
      }
      if (args.equals("51"))
      {
        objectType  = "dnsService"+",objectclass=service";
        name = "dns-" + name;
      }
      else if (args.equals("52"))
      {
        objectType  = "netdomain";
      }
      else if (args.equals("53"))
      {
        objectType  = "netdomain";
      }
      else if (args.equals("54"))
      {
        objectType  = "revdomain";
      }
      else if (args.equals("55"))
      {
        objectType  = "revdomain";
      }
      else if (args.equals("57"))
      {
        objectType  = "netdomain";
      }
      else if (args.equals("71"))
      {
        objectType = "dhcpService"+",objectclass=service";
        name = "dhcp-" + name;
      }
      else if (args.equals("72"))
      {
        objectType = "leasepool";
      }
      // get the object type stuff for a static lease
      else if (args.equals("73"))
      {
        objectType = "StaticLease";
      }
      else if (args.equals("81"))
      {
        objectType = "radiusService"+",objectclass=service";
        name = "radius-" + name;
      }
      else if (args.equals("82"))
      {
        objectType = "radiusClient";
        name = "client-" + name;
      }
      else if (args.equals("84"))
      {
        objectType = "radiusRealm";
        name = "realm-" + name;
      }
      else if (args.equals("83"))
      {
        objectType = "radiusProxy";
        name = "proxy-" + name;
      }
      else
      {
        MITools.postmsg(mui, "ERROR", "Unable to define object type.");
        return(false);
      }
      // do a using statement to check for object already in existance
      updCmd = ID + " Using " + c1 + name + c1 + " EXISTS";
        // send cmd
      mui.uiIO.write(updCmd);
      // The object's existence is checked before adding. With parent "Using NetDomains" and name
      // "a.com" the command is "Using NetDomains Using ^Aa.com^A EXISTS", where ^A is (char)1.
      String in = mui.uiIO.quickRead();
      // substring(0, 9) needs at least nine characters. A reply beginning "OK EXISTS", with case
      // ignored, stops the add.
      if (in.length() >= 9)
      {
        String tmp = in.substring(0, 9);
        if (tmp.equalsIgnoreCase("OK EXISTS"))
        {
          if (args.equals("52") ||
            args.equals("54"))
          MITools.postmsg(mui, "ERROR", "An object for this domain already exists. If the existing object is a slave zone, you must delete the slave before you can create the master zone.");
          else
          MITools.postmsg(mui, "ERROR", "Object already exists in database.");
          return(false);
        }
      }
      // it dosn't exist!
      updCmd = ID + " Using " + c1 + name + c1 + " With " + c1 + type1+ objectType+ "," ;
    }
    else
    {
      // An existing object gets a Set of its attributes. A new one gets an Add with the
      // objectclasses top, MetaIPObject and its type.
      updCmd = ID + " With " + c1;
    }



    String values[];
    String vali;

    Enumeration keys = updates.keys();
    // id, objectclass and loc are not written. Each element of a value array becomes its own pair
    // with a trailing comma, so allowquery {"a","b"} appends "allowquery=a,allowquery=b,". Every
    // other value must be a non-null String[].
    while (keys.hasMoreElements())
    {
      vali = (String) keys.nextElement();
      // Ignore temporary keys that we are sending..
      if (vali.equals("id") || vali.equals("objectclass") || vali.equals("loc"))
        continue;
      values = (String[]) updates.get(vali);
      for (int i = 0; i < values.length; i++)
      {
        updCmd = updCmd + vali + "=" + values[i] + ",";
      }
    }
    // The (char)1 closes the list right after the last trailing comma.
    if (addNew)
      updCmd = updCmd +c1+" Add";
    else
      updCmd = updCmd +c1+" Set";

    // send cmd
    mui.uiIO.write(updCmd);
    String retVals = mui.uiIO.quickRead();
    // If we have a change made to the database
    if (retVals.startsWith("OK"))
    {
      return(true);
    }
    // Output an error..
    else if (retVals != null && retVals.length() > 0)
    {
      MITools.postmsg(mui, "ERROR", retVals);
      return(false);
    }
    // Should never happen..
    else
    {
      MITools.postmsg(mui, "ERROR", "Can not add this object to the data store.");
      return(false);
    }
  }

  private void mainUIUpdate()
  {
    // For a new object, its parent node oldnode is refreshed. For an existing object shown in the
    // list, only the child matching objID is refreshed, and only when oldnode is expanded.
    if (addNew)
      DynamicUpdateTree.nodeUpdated(mui.oldnode, mui.uiIO, mui.tree);
    else
      {
      if (mui.isTreeFocus)
        DynamicUpdateTree.nodeUpdated(mui.oldnode, mui.uiIO, mui.tree);
      else
      {
        if (mui.oldnode != null && mui.oldnode.isExpanded())
        {
          if (objID.length() > 0)
          {
            MITreeNode o = mui.tree.getChildNode(mui.oldnode, objID);
            if (o != null)
              DynamicUpdateTree.nodeUpdated(o, mui.uiIO, mui.tree);
          }
          else
            MITools.DEBUG("PropertyAdapter:mainUIUpdate(): objId is null/empty");
        }
      }
      }
    mui.updateListview();
    mui.setStatus();
  }

  // get the ID from the pptdata, or the parent to add a new object under
  private String getID(Hashtable src, String args)
  {
    // Returns the id in src when there is one; otherwise returns the parent under which a new
    // object of this type goes. Codes 73, 82, 83 and 84 use the id of the selected tree node,
    // whose user object must be a userObj. Unlisted codes return "", which ldapUpdate rejects.
    String ID = "";
    String vals[] = (String[]) src.get("id");
    if (vals != null && vals.length > 0)
      ID = vals[0];
    String opt = "";

    if (ID == null || ID.length() == 0)
    {
      if (args.equals("73") || args.equals("83") ||
        args.equals("84") || args.equals("82"))
      {
        ID = ((userObj)mui.oldnode.get()).id;
      }
      else
      {
      // Set option..
        if (args.equals("51") || args.equals("71") ||
          args.equals("81"))
        {
          opt = "Services";
        }
        // This second chain never matches 51, 71 or 81, so the "Services" value set above stays.
        if (args.equals("52") || args.equals("53")
           || args.equals("57"))
        {
          opt = "NetDomains";
        }
        else if (args.equals("54") || args.equals("55"))
        {
          opt = "RevDomains";
        }
        else if (args.equals("72"))
        {
          opt = "LeasePools";
        }
        if (opt.length() > 0)
          ID = "Using " + opt;
      }
    }
    return(ID);
  }

  private void AddDNSServerStmts(Vector src)
  {
    // src must not be null, and each hash in it needs a non-empty id array. Replies are read but
    // not checked.
    if (src.isEmpty()) return;
    for (int i = 0; i < src.size(); i++)
    {
      Hashtable tmpHash = (Hashtable)src.elementAt(i);

      String[] vals = (String[]) tmpHash.get("id");
      String objID = vals[0];
      String newCmd = objID+" WITH "+(char)1;

      String userValues = "", newValues;
      Enumeration eUser = tmpHash.keys();
      while (eUser.hasMoreElements())
      {
        String oKey = (String) eUser.nextElement();
                if (oKey.compareTo("id") == 0)
        continue;
        newValues = "";
        vals = (String[])tmpHash.get(oKey);
        for (int index = 0; index < vals.length; index++)
        {
          // Uses the same attr=value layout as ldapUpdate, with every key except id.
          newValues = newValues + oKey+"="+vals[index]+ ",";
        }
        userValues = userValues + newValues;
      }

      newCmd = newCmd+userValues+(char)1+" ADD";
      mui.uiIO.write(newCmd);

      mui.uiIO.quickRead();
    }
    return;
  }

  private void RemoveDNSServerStmts(String srvrName)
  {
    String srvc = "dns-"+srvrName;
    String cmd = "USING Services ";
    // Lists this server's DNSServerStatement objects. Only those that have a bogus-opt value are
    // deleted.
    cmd = cmd+"USING "+srvc+" WITH objectclass=DNSServerStatement ";
    cmd += "WITH bogus-opt=*,transfer-format-opt=* RLIST";

    mui.uiIO.write(cmd);
    Hashtable[] objects = mui.uiIO.readObj();

    // Ids are collected first so that the whole RLIST reply is read before any DEL is written.
    Vector delObjs = new Vector();
    if (objects != null && objects.length > 0)
    {
      for (int i = 0; i < objects.length; i++)
      {
        String[] vals = (String[])objects[i].get("bogus-opt");

        if (vals == null || vals[0] == null)
          continue;
        // this one is to be deleted
        String objDN= ((String[])objects[i].get("id"))[0];
        delObjs.addElement(objDN);
      }
    }

    if (!delObjs.isEmpty())
    {
      for (int i = 0; i < delObjs.size(); i++)
      {
        String objDN = MITools.getObjId((String) delObjs.elementAt(i));
        String filter = objDN+" DEL";
        mui.uiIO.write(filter);

        mui.uiIO.quickRead();
      }
    }
    return;
  }

  private void DowngradeDNSService(String srvrName)
  {
    // Removes support-ixfr-opt from the server's statements, then removes maintain-ixfr-base-opt,
    // max-ixfr-log-size-opt and rrttl from every forward and reverse zone whose hostserver is this
    // server.
    String srvc = "dns-"+srvrName;
    String cmd = "USING Services ";
    cmd = cmd+"USING "+srvc+" WITH objectclass=DNSServerStatement ";
    cmd += "WITH support-ixfr-opt=* RLIST";

    mui.uiIO.write(cmd);
    Hashtable[] objects = mui.uiIO.readObj();

    Vector delObjs = new Vector();
    if (objects != null && objects.length > 0)
    {
      for (int i = 0; i < objects.length; i++)
      {
        String[] vals = (String[])objects[i].get("support-ixfr-opt");

        if (vals == null || vals[0] == null)
          continue;
        // this one is to be deleted
        String objDN= ((String[])objects[i].get("id"))[0];
        delObjs.addElement(objDN);
      }
    }

    if (!delObjs.isEmpty())
    {
      for (int i = 0; i < delObjs.size(); i++)
      {
        String objDN = MITools.getObjId((String) delObjs.elementAt(i));
        String filter = objDN+" WITH support-ixfr-opt=* DELATT";
        mui.uiIO.write(filter);

        mui.uiIO.quickRead();
      }
    }

    cmd = "USING NetDomains WITH hostserver="+srvrName+
      ",max-ixfr-log-size-opt=*,maintain-ixfr-base-opt=*,rrttl=* RLIST";
    mui.uiIO.write(cmd);
    objects = mui.uiIO.readObj();

    // opt1Domains collects zones with maintain-ixfr-base-opt and opt2Domains those with
    // max-ixfr-log-size-opt. A zone can be in several lists and then gets one DELATT per
    // attribute.
    Vector opt1Domains = new Vector();
    Vector opt2Domains = new Vector();
    Vector rrttlDomains = new Vector();
    if (objects != null && objects.length > 0)
    {
      for (int i = 0; i < objects.length; i++)
      {
        /* Add this domain for each attribute that has a value */
        String [] vals1 = (String[])objects[i].get("max-ixfr-log-size-opt");
        String [] vals2 = (String[])objects[i].get("maintain-ixfr-base-opt");
        String [] vals3 = (String[])objects[i].get("rrttl");
        String d = ((String[])objects[i].get("id"))[0];
        if (vals2 != null && vals2[0] != null)
          opt1Domains.addElement(d);
        if (vals1 != null && vals1[0] != null)
          opt2Domains.addElement(d);
        if (vals3 != null && vals3[0] != null)
          rrttlDomains.addElement(d);
      }
    }

    // Reverse zones go into the same three lists as the forward zones.
    cmd = "USING RevDomains WITH hostserver="+srvrName+
      ",max-ixfr-log-size-opt=*,maintain-ixfr-base-opt=*,rrttl=* RLIST";

    mui.uiIO.write(cmd);
    objects = mui.uiIO.readObj();

    if (objects != null && objects.length > 0)
    {
      for (int i = 0; i < objects.length; i++)
      {
        /* Add this domain for each attribute that has a value */
        String [] vals1 = (String[])objects[i].get("max-ixfr-log-size-opt");
        String [] vals2 = (String[])objects[i].get("maintain-ixfr-base-opt");
        String [] vals3 = (String[])objects[i].get("rrttl");
        String d = ((String[])objects[i].get("id"))[0];
        if (vals2 != null && vals2[0] != null)
          opt1Domains.addElement(d);
        if (vals1 != null && vals1[0] != null)
          opt2Domains.addElement(d);
        if (vals3 != null && vals3[0] != null)
          rrttlDomains.addElement(d);
      }
    }

    if (!opt1Domains.isEmpty())
    {
      for (int i = 0; i < opt1Domains.size(); i++)
      {
        String oID = MITools.getObjId((String) opt1Domains.elementAt(i));
        String cmd1 = oID + " WITH maintain-ixfr-base-opt=* DELATT";
        mui.uiIO.write(cmd1);
        mui.uiIO.quickRead();
      }
    }

    if (!opt2Domains.isEmpty())
    {
      for (int i = 0; i < opt2Domains.size(); i++)
      {
        String oID = MITools.getObjId((String) opt2Domains.elementAt(i));
        String cmd1 = oID + " WITH max-ixfr-log-size-opt=* DELATT";
        mui.uiIO.write(cmd1);
        mui.uiIO.quickRead();
      }
    }

    if (!rrttlDomains.isEmpty())
    {
      for (int i = 0; i < rrttlDomains.size(); i++)
      {
        String oID = MITools.getObjId((String) rrttlDomains.elementAt(i));
        String cmd1 = oID + " WITH rrttl=* DELATT";
        mui.uiIO.write(cmd1);
        mui.uiIO.quickRead();
      }
    }

    return;
  }


}
