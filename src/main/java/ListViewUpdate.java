/*
 * Background thread that extends the table shown for the selected node. For record nodes (types
 * 5/66 forward, 6/67 reverse) it appends further pages. For lease pool nodes (7/68) it replaces
 * "Pending..." status cells with lease usage figures. It shares its connection through
 * dfInfo.updateIO and reconnects via MITools.keyExchange when that connection is missing or
 * flagged in error. dfInfo.isListViewUpdate is true while it works, and each step stops once that
 * flag clears or mui.oldnode no longer matches the node it started with.
 */
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ListViewUpdate extends Thread
{

    public ListViewUpdate(mainUI mainui)
    {
        mui = mainui;
        lvIO = dfInfo.updateIO;
    }

    private void makeNewConnection()
    {
        try
        {
            // The old socket is closed before a new key exchange. An IOException is only printed
            // in debug mode.
            if(lvIO != null)
                lvIO.CurrentSocket.close();
        }
        catch(IOException ioexception) { if (dfInfo.debug) ioexception.printStackTrace();}
        IOStream iostream = MITools.keyExchange();
        if(iostream != null)
        {
            dfInfo.updateIO = iostream;
            lvIO = dfInfo.updateIO;
        }
        else
        {
            // If no connection can be made, the application quits after the message.
            MITools.postmsg(mui, "ERROR", "Network Error Exception.  Please make sure the Meta IP/Manager is running then log in again.");
            mui.Quit();
        }
    }

    public void run()
    {
        if(lvIO == null || lvIO.errFlag)
            makeNewConnection();
        // Falls back to mui.oldnode; with no node at all, nothing runs.
        lvNode = (MITreeNode)mui.tree.getSelectedNode();
        if(lvNode == null)
            lvNode = mui.oldnode;
        if(lvNode == null)
        {
            return;
        } else
        {
            userObj userobj = (userObj)lvNode.get();
            // The flag is cleared again even for node types that match no case.
            dfInfo.isListViewUpdate = true;
            switch(userobj.type)
            {
            case 5:
            case 66:
                UpdateRR(userobj, true);
                break;

            case 6:
            case 67:
                UpdateRR(userobj, false);
                break;

            case 7:
            case 68:
                UpdateLeasePool();
                break;
            }
            dfInfo.isListViewUpdate = false;
            return;
        }
    }

    private void UpdateRR(userObj userobj, boolean forward)
    {
        String rows[][] = mui.table.getData();
        // Only a table of at least 500 rows is extended.
        if(rows == null || rows.length < 500)
            return;
        // Fetch further pages while the same node stays selected
        for(int i = 500; i < 500000; i *= 2)
        {
            // i doubles on each pass: 500, 1000, 2000, and so on, below 500000. For i = 500 the
            // command is "Page 500:500 <id> Get", and the rows are built by the forward or reverse
            // builder.
            Hashtable results[] = lvIO.queryForObject((new StringBuffer("Page ")).append(i).append(":").append(i).append(" ").append(userobj.id).append(" Get").toString());
            String page[][];
            if(forward)
                page = mui.build_SERV_DM_OBJ_data(userobj, results, "56");
            else
                page = mui.build_SERV_REVDM_OBJ_data(userobj, results);
            // New rows are added only while the update flag is set and the same node is still
            // shown.
            if(dfInfo.isListViewUpdate && lvNode == mui.oldnode)
            {
                mui.table.addData(page);
                if(page == null)
                    return;
                // A short page ends paging. For example, 300 rows at i = 1000 stops the loop.
                if(page.length < i)
                    return;
            } else
            {
                return;
            }
        }

    }

    private void UpdateLeasePool()
    {
        String rows[][] = mui.table.getData();
        if(rows == null || rows.length == 0)
            return;
        for(int i = 0; i < rows.length; i++)
        {
            // Only rows with more than five columns whose fifth cell reads "Pending..." are
            // queried.
            if(rows[i] == null || rows[i].length <= 5 || !rows[i][4].equals("Pending..."))
                continue;
            // The copy keeps the snapshot row unchanged while the status is filled in.
            String row[] = new String[rows[i].length];
            for(int j = 0; j < rows[i].length; j++)
                row[j] = rows[i][j];

            row[4] = getLPStatus(MITools.getObjId(row[0]));
            // The status query can be slow, so the selection is checked again before writing.
            if(!dfInfo.isListViewUpdate || lvNode != mui.oldnode)
                return;
            if(rows[i][0].equals(row[0]))
            {
                mui.table.changeRow(row, i);
                continue;
            }
            for(int k = 0; k < rows.length; k++)
            {
                if(rows[k][0].equals(row[0]))
                {
                    mui.table.changeRow(row, k);
                    i = -1;
                    break;
                }
            }

        }

    }

    private String getLPStatus(String objId)
    {
        String status = "UNKNOWN";
        if(objId == null || objId.length() <= 0)
            return status;
        // Expects "?leasecount" to hold four space-separated numbers.
        Hashtable results[] = lvIO.queryForObject((new StringBuffer(String.valueOf(objId))).append(" With ?leasecount=* GETEX").toString());
        if(results == null || results.length <= 0 || results[0] == null)
            return status;
        String counts[] = (String[])results[0].get("?leasecount");
        if(counts == null || counts.length <= 0 || counts[0] == null || counts[0].length() <= 0)
            return status;
        StringTokenizer stringtokenizer = new StringTokenizer(counts[0], " ");
        if(stringtokenizer.countTokens() != 4)
            return status;
        int first = MITools.getIntValue(stringtokenizer.nextToken());
        int second = MITools.getIntValue(stringtokenizer.nextToken());
        // The third number is not used.
        stringtokenizer.nextToken();
        int fourth = MITools.getIntValue(stringtokenizer.nextToken());
        if(first < 0 || second < 0 || fourth < 0)
            return status;
        // For "10 4 7 2", total is 12 and used is 6, giving "6/12 (50 %) leases used". The
        // percentage uses integer division, and a total of 0 keeps "UNKNOWN".
        int total = first + fourth;
        int used = second + fourth;
        if(total > 0)
            status = (new StringBuffer(String.valueOf(String.valueOf(used)))).append("/").append(String.valueOf(total)).append(" (").append((used * 100) / total).append(" %) leases used").toString();
        return status;
    }

    private IOStream lvIO;
    private mainUI mui;
    /**
     * The node being updated, compared with mui.oldnode to detect a changed selection.
     */
    private MITreeNode lvNode;
}
