/*
 * Fetches lists, lookups and chart data from remote services and turns the replies into arrays,
 * lists and filled Swing combo boxes, lists and tables. Most methods get a login token, send one
 * named operation and an argument through WebServiceAPI, and decode the reply with
 * CommonMethods.decode. While the decoded text is empty they call Desktop.rotateServer and ask
 * again, a bounded number of times. The text is split into records on the sequence %|! and each
 * record into fields on !|%, and the text before the first record separator is skipped. The
 * Freepoint methods read JSON arrays and call each other to fill the product, secondary and
 * country selectors, and the MorningStar methods read JSON using a credential file under filesDir.
 * The ticker method keeps its pages in the static pages list and pageCount while extra pages are
 * fetched on threads that it joins before reading them.
 */
package jalbevik;

import java.awt.event.ItemListener;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class WebServiceOps {
   
    /**
     * Passed as the last argument of most opJsp1 and opJsp0 calls in this class; the chart, detail
     * and OTC calls pass 30000 or 180000 in that slot instead, and a few dashboard and live-table
     * calls write 10000 or 20000 out literally.
     */
    private static final int WS_TIMEOUT = 10000;
    /**
     * Folder of local files resolved once when the class loads from CommonMethods.getCurr;
     * setOpMorningStarSourceString, getOpMorningStarField and getOpMorningStarTicker all read the
     * file named morningstar from it.
     */
    private static String filesDir = CommonMethods.getCurr() + "/files/";

    /**
     * Number of key pages that getOpMorningStarTicker reads. It is assigned only when the first
     * page holds a totalRecords entry, so otherwise the value left by the previous call, or the
     * initial 1, is used.
     */
    private static int pageCount = 1;     
    /**
     * Raw JSON text of each key page for getOpMorningStarTicker, where page n sits at index n - 1.
     * That method replaces the list on each call and adds page one itself. It then reads the
     * entries for pages two to pageCount after joining its fetch threads, so those entries must be
     * there by then and in page order.
     */
    static List pages = new ArrayList();

    /**
     * Returns one five-element list per dashboard record from the userdashboards operation, using
     * filter as the request argument. An empty reply after all retries gives an empty list, and a
     * record with fewer than five fields ends the loop through the catch, so the list built so far
     * is returned.
     */
    public static List<List> getOpUserDashBoard(String filter) {
        List<List> dashboards = new ArrayList<List>();
        // The token is fetched once and reused for the first request and every retry, so a retry
        // after rotateServer still sends the same token.
        String lgToken = WebServiceAPI.loginToken();                
        // Both separators are regular expressions for String.split. The backslashes make !, | and
        // % literal, which matters for | because an unescaped | means alternation and would split
        // on each single character instead. delimiters_0 separates records and delimiters_1
        // separates the fields inside one record.
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        try {

            // String.valueOf on a String returns the same text, except that a null filter is sent
            // as the text null. This call waits 30000 where most calls in this class use
            // WS_TIMEOUT.
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(filter), "userdashboards", lgToken, 30000));            

            // The retry counter runs 0 to 3, so an empty reply is retried up to four more times,
            // five requests in all. Desktop.rotateServer is called before each retry, and the loop
            // stops at the first non-empty decoded text. If the text is still empty after the last
            // try, the code below sees no records rather than an error.
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(filter), "userdashboards", lgToken, 30000));
                pwc++;
            }

            // The limit of -1 keeps trailing empty strings, so empty last fields still count.
            // Example: "x%|!a!|%b%|!c!|%d" splits into ["x", "a!|%b", "c!|%d"], giving two records
            // whose fields are a,b and c,d; the leading x is never used.
            String[] listFile = decodeFile.split(delimiters_0, -1);
            
            // Index 0 is the text before the first record separator, so reading starts at 1. An
            // empty reply splits into one empty string and the loop body never runs.
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                ArrayList fieldList = new ArrayList();                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                // Exactly fields 0 to 4 are copied; any fields after the fifth are dropped.
                for (int incolumn = 0; incolumn <= 4; incolumn++) {
                    fieldList.add(fieldsFile[incolumn]);
                }               
                dashboards.add(fieldList);
            }
            return dashboards;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dashboards;
    }

    /**
     * Returns only the display names of the dashboards from the userdashboards operation, with
     * noVideo as the request argument and 10000 in the last argument of opJsp1. The result stays
     * null if an exception is thrown before the array is created, and is a zero-length array for
     * an empty reply.
     */
    public static String[] getOpUserDashBoardList(String noVideo) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[] dashboards = null;
        try {
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(noVideo), "userdashboards", lgToken, 10000));
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(noVideo), "userdashboards", lgToken, 10000));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            // One slot per record, since index 0 of listFile is not a record; for an empty reply
            // the length is 0.
            dashboards = new String[listFile.length - 1];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                // The name is the last /-separated segment of the first field, cut at its first
                // dot, with %5C turned back into a backslash and %2F into a slash. Example:
                // "grp/sub/Oil.Daily.xml" gives "Oil", and "grp/Gas%2FLNG.xml" gives "Gas/LNG"
                // because the encoded slash is not split on and is restored only after the cut.
                dashboards[rcount - 1] = fieldsFile[0].split("\\/",-1)[fieldsFile[0].split("\\/",-1).length-1].split("\\.",-1)[0].replace("%5C","\\").replace("%2F","/");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dashboards;
    }

    /**
     * Returns [first field, second field] pairs from the symbolmeta operation for the given
     * database argument, one row per record. It is a zero-row array for an empty reply, and null
     * if the request or decoding throws before the array is made.
     */
    public static String[][] getOpSymbolMeta(String db) {
        String db_cpy = db;
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] meta = null;
        try {
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "symbolmeta", lgToken, 10000));
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "symbolmeta", lgToken, 10000));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            // Two columns per record; any further fields are ignored, and a record with a single
            // field throws out of the loop, leaving the remaining rows null.
            meta = new String[listFile.length - 1][2];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {

                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                meta[rcount - 1][0] = fieldsFile[0];
                meta[rcount - 1][1] = fieldsFile[1];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return meta;
    }

    /**
     * Returns dashboard groups from userdashboardgroup as [trimmed name, second field] rows. The
     * name is cut from the first field with the same last-segment, before-first-dot rule and %5C
     * and %2F restoration as getOpUserDashBoardList.
     */
    public static String[][] getOpUserDashBoardGroup() {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] groups = null;
        try {
            
            // The operation takes no argument, so an empty string is sent.
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "userdashboardgroup", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "userdashboardgroup", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            groups = new String[listFile.length - 1][2];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {

                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                groups[rcount - 1][0] = fieldsFile[0].split("\\/",-1)[fieldsFile[0].split("\\/",-1).length-1].split("\\.",-1)[0].replace("%5C","\\").replace("%2F","/");
                groups[rcount - 1][1] = fieldsFile[1];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return groups;
    }

    /**
     * Returns inactive dashboards from inactivedashboards as [trimmed name, third field] rows; the
     * second field of each record is skipped.
     */
    public static String[][] getOpUserDashBoardInactive() {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dashboards = null;
        try {

            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "inactivedashboards", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "inactivedashboards", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dashboards = new String[listFile.length - 1][2];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {

                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                // The name cut works as in getOpUserDashBoardList: last /-segment, text before its
                // first dot, then %5C replaced by a backslash.
                dashboards[rcount - 1][0] = fieldsFile[0].split("\\/",-1)[fieldsFile[0].split("\\/",-1).length-1].split("\\.",-1)[0].replace("%5C","\\");
                dashboards[rcount - 1][1] = fieldsFile[2];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dashboards;
    }

    /**
     * Returns every dashboard from alldashboards as [trimmed name, third field] rows, with the
     * name cut and restored as in getOpUserDashBoardList.
     */
    public static String[][] getOpUserDashBoardAll() {
        String lgToken = WebServiceAPI.loginToken();
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dashboards = null;
        try {

            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "alldashboards", lgToken, WS_TIMEOUT));
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "alldashboards", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dashboards = new String[listFile.length - 1][2];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {

                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                dashboards[rcount - 1][0] = fieldsFile[0].split("\\/",-1)[fieldsFile[0].split("\\/",-1).length-1].split("\\.",-1)[0].replace("%5C","\\").replace("%2F","/");
                dashboards[rcount - 1][1] = fieldsFile[2];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dashboards;
    }

    /**
     * Returns the dashboards outside the group named by dashgrp, from userdashboardsnotingroup, as
     * [trimmed name, second field] rows.
     */
    public static String[][] getOpUserDashboardNotInGroup(String dashgrp) {
        String lgToken = WebServiceAPI.loginToken();
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dashboards = null;
        try {

            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(dashgrp, "userdashboardsnotingroup", lgToken, WS_TIMEOUT));
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(dashgrp, "userdashboardsnotingroup", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dashboards = new String[listFile.length - 1][2];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {

                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                dashboards[rcount - 1][0] = fieldsFile[0].split("\\/",-1)[fieldsFile[0].split("\\/",-1).length-1].split("\\.",-1)[0].replace("%5C","\\").replace("%2F","/");
                dashboards[rcount - 1][1] = fieldsFile[1];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dashboards;
    }

    /**
     * Returns the dashboards inside the group named by dashgrp, from userdashboardsingroup, as
     * [trimmed name, second field] rows; getOpUserDashboardNameInGroup sends the same operation
     * and keeps only the names.
     */
    public static String[][] getOpUserDashboardInGroup(String dashgrp) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dashboards = null;
        try {

            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(dashgrp, "userdashboardsingroup", lgToken, WS_TIMEOUT));
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(dashgrp, "userdashboardsingroup", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dashboards = new String[listFile.length - 1][2];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {

                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                dashboards[rcount - 1][0] = fieldsFile[0].split("\\/",-1)[fieldsFile[0].split("\\/",-1).length-1].split("\\.",-1)[0].replace("%5C","\\").replace("%2F","/");
                dashboards[rcount - 1][1] = fieldsFile[1];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dashboards;
    }

    /**
     * Returns just the trimmed dashboard names of the group dashgrp, in reply order, from the same
     * userdashboardsingroup operation as getOpUserDashboardInGroup. A failure partway keeps the
     * names read so far, and an empty reply gives an empty list.
     */
    public static List<String> getOpUserDashboardNameInGroup(String dashgrp) {
        List<String> dname = new ArrayList<String>();
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        try {

            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(dashgrp, "userdashboardsingroup", lgToken, WS_TIMEOUT));
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(dashgrp, "userdashboardsingroup", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                dname.add(fieldsFile[0].split("\\/",-1)[fieldsFile[0].split("\\/",-1).length-1].split("\\.",-1)[0].replace("%5C","\\").replace("%2F","/"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dname;
    }

    /**
     * Returns four-field rows for the live table of product. It goes through opJsp2 with a false
     * flag and 20000 in the last argument, after first setting the shared WebServiceAPI.temptable
     * flag to false for every call.
     */
    public static String[][] opConnectLiveTable(String product) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {
            WebServiceAPI.temptable = false;
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp2(product, "livetable", lgToken, false, 20000));

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp2(product, "livetable", lgToken, false, 20000));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            // Four columns per record; a record with fewer than four fields throws out of the
            // loop, and the rows not yet filled stay null.
            dat = new String[listFile.length - 1][4];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 3; incolumn++) {
                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns each record of the functions operation as one unsplit string, so any !|% field
     * separators stay inside the text for the caller to split.
     */
    public static String[] getOpFunctions() {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[] dat = null;
        try {

            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "functions", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "functions", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                dat[rcount - 1] = listFile[rcount];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Same as getOpFunctions but sends the functionsnodates operation; records are returned whole,
     * without field splitting.
     */
    public static String[] getOpFunctionsNoDates() {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[] dat = null;
        try {
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "functionsnodates", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "functionsnodates", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                dat[rcount - 1] = listFile[rcount];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns the company id for company from symbolcompanyid. The loop keeps overwriting, so the
     * last record wins. The result is an empty string when the reply has no records or the request
     * throws.
     */
    public static String getOpSymbolCompany(String company) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String companyId = "";
        try {
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(company, "symbolcompanyid", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(company, "symbolcompanyid", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                companyId = listFile[rcount];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return companyId;
    }

    /**
     * Returns the local link text for companyid from localdblink as the whole last record,
     * unsplit, or an empty string when there is none.
     */
    public static String getOpLocalLink(String companyid) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String localLink = "";
        try {
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(companyid, "localdblink", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(companyid, "localdblink", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                localLink = listFile[rcount];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return localLink;
    }

    /**
     * Returns the fields of the last localdblinkandlock record for companyid. The result starts as
     * a two-slot array of nulls and keeps that value if the reply has no records or the request
     * throws.
     */
    public static String[] getOpLocalLinkAndLock(String companyid) {
        String[] localLink = new String[2];
        String lgToken = WebServiceAPI.loginToken();
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        try {
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(companyid, "localdblinkandlock", lgToken, WS_TIMEOUT));

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(companyid, "localdblinkandlock", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            // The reply is compared with Error after decoding; only a reply that is exactly that
            // word takes the else branch.
            if (!decodeFile.equals("Error")) {
                for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                    // Each record replaces the array, so its length is the field count of the last
                    // record rather than always two.
                    localLink = listFile[rcount].split(delimiters_1, -1);
                }
            } else {
                // Splitting the bare separator with limit -1 gives two empty strings, so callers
                // get a two-element array of blanks on the Error reply.
                localLink = "!|%".split(delimiters_1, -1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return localLink;
    }

    /**
     * Returns the records of the field operation for accessid as unsplit strings. With includeid
     * the leading text before the first record separator is kept at index 0, so the array is one
     * element longer and every record index shifts up by one.
     */
    public static String[] getOpField(String accessid, boolean includeid) {
        String lgToken = WebServiceAPI.loginToken();
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[] returnList = null;
        try {

            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(accessid, "field", lgToken, WS_TIMEOUT));

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(accessid, "field", lgToken, WS_TIMEOUT));
                pwc++;
            }
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            
            if (includeid) {
                // Example: a reply "id%|!f1%|!f2" gives ["id", "f1", "f2"] here and ["f1", "f2"]
                // in the else branch.
                returnList = new String[listFile.length];                
                for (int rcount = 0; rcount <= listFile.length-1; rcount++) {
                    returnList[rcount] = listFile[rcount];
                }
            } else {
                returnList = new String[listFile.length - 1];                
                for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                    returnList[rcount - 1] = listFile[rcount];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnList;
    }

    /**
     * Fills cmbprod from chartproducts, where each record is [group, product]. A delimiter entry
     * is added whenever the group differs from the previous record's group, and the first product
     * is selected.
     */
    public static void getOpChartProducts(ExtendedComboBox cmbprod) {
        String lgToken = WebServiceAPI.loginToken();
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        try {
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "chartproducts", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "chartproducts", lgToken, WS_TIMEOUT));
                pwc++;
            }

            String[] listFile = decodeFile.split(delimiters_0, -1);
            
            SortableItem sItem;
            String prevg = "";
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                // Grouping compares only with the previous record, so the reply must list the
                // records of each group together. Example: groups A, A, B give header A, two
                // items, header B, one item, while A, B, A would give header A twice.
                if (!prevg.equals(fieldsFile[0])) {
                    cmbprod.addDelimiter(fieldsFile[0]);
                    prevg = fieldsFile[0];
                }
                // The product text is both the value and the label of the item.
                sItem = new SortableItem(fieldsFile[1], fieldsFile[1]);
                cmbprod.addItem(sItem);
                if (rcount == 1) {
                    cmbprod.setSelectedItem(sItem);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills cmbprod from liveproducts the same way as getOpChartProducts: a delimiter for each
     * change of the first field, the second field as both value and label, and the first item
     * selected.
     */
    public static void getOpLiveProducts(ExtendedComboBox cmbprod) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        try {
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "liveproducts", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "liveproducts", lgToken, WS_TIMEOUT));
                pwc++;
            }

            String[] listFile = decodeFile.split(delimiters_0, -1);
            SortableItem sItem;
            String prevg = "";
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                
                if (!prevg.equals(fieldsFile[0])) {
                    cmbprod.addDelimiter(fieldsFile[0]);
                    prevg = fieldsFile[0];
                }

                sItem = new SortableItem(fieldsFile[1], fieldsFile[1]);
                cmbprod.addItem(sItem);
                if (rcount == 1) {
                    cmbprod.setSelectedItem(sItem);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds one item per clipperselection record for currency, with the first field as value and
     * the second field, translated by SQLiteAPI.getTranslate for Jalbevik.lang, as label. Existing
     * items in cmb are kept and the first new item is selected.
     */
    public static void getOpClipperCombo(JComboBox cmb, String currency) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        
        SortableItem sItem;
        try {

            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(currency, "clipperselection", lgToken, WS_TIMEOUT));
            
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(currency, "clipperselection", lgToken, WS_TIMEOUT));
                pwc++;
            }

            String[] listFile = decodeFile.split(delimiters_0, -1);
            
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                sItem = new SortableItem(fieldsFile[0], SQLiteAPI.getTranslate(fieldsFile[1], Jalbevik.lang));
                cmb.addItem(sItem);
                if (rcount == 1) {
                    cmb.setSelectedItem(sItem);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a fresh list model from clipperselection for currency with the same value and
     * translated label as getOpClipperCombo, then installs it on lst. Whatever model lst had
     * before is replaced, not merged.
     */
    public static void getOpClipperList(JList lst, String currency) {
        String lgToken = WebServiceAPI.loginToken();                
        DefaultListModel model = new DefaultListModel();
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        try {
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(currency, "clipperselection", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(currency, "clipperselection", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                model.addElement(new SortableItem(fieldsFile[0], SQLiteAPI.getTranslate(fieldsFile[1], Jalbevik.lang)));
                lst.setSelectedIndex(1);
            }
            
            // The model is set only after the whole loop, so if a record throws partway the list
            // keeps its old model.
            lst.setModel(model);
            lst.repaint();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refills cmbprod with product codes whose labels come from FrmFreepoint.productMap, then
     * rewires the selection listeners and fills cmbsnd and lstcountry for the selected product.
     * Because the method ends by calling getOpFreepointListSND, and that in turn calls
     * getOpFreepointListCountry, one call refreshes all three widgets.
     */
    public static void getOpFreepointListProduct(JComboBox cmbprod, JComboBox cmbsnd, JList lstcountry, String publisher) {

        SortableItem product;

        cmbprod.removeAllItems();
        String opJson = "";
        
        String url = "";
        try {            
            url = "http://fundamentals-api.example:8095/api/fundamentals/flowsearch/" + publisher.toUpperCase();                 

            // the product codes are a fixed list; the URL above is built but not queried
            opJson = "[\"NAPHTHA\",\"NGL\",\"GASDIES\",\"JETKERO\",\"OTHKERO\",\"JETANDKERO\",\"LPGETHANE\",\"TOTAL\",\"NGLS\",\"RESFUEL\",\"CRUDEOIL\",\"CRUDE\",\"NONCONV\",\"LPG\",\"COND\",\"MOTORGAS\",\"TOTPRODS\"]";
            JsonReader jsonr = Json.createReader(new StringReader(opJson));
            JsonArray arrp = jsonr.readArray();
            
            // The loop walks the array by index, so the items appear in the order of the fixed
            // list.
            for (int rcount = 0; rcount <= arrp.size() - 1; rcount++) {
                
                String p = arrp.getString(rcount);
                if (p != null) {                    
                    String pdesc = (String) FrmFreepoint.productMap.get(p);
                    product = new SortableItem(p, pdesc);
                    cmbprod.addItem(product);
                    // The first addItem on an empty combo box selects that item; moving to index 1
                    // after the second code is added makes NGL the default product.
                    if (rcount == 1) {
                        cmbprod.setSelectedIndex(1);
                    }
                }
            }

            // Takes off the first item listener that cmbsnd reports, so the listener added by the
            // chained getOpFreepointListSND call is not stacked on an older one. The empty catch
            // covers a combo with no listeners, where index 0 of the empty array throws.
            try {
                ItemListener itmlst = cmbsnd.getItemListeners()[0];
                cmbsnd.removeItemListener(itmlst);
            } catch (Exception ex) {
            }
            // A new FreepointSndSelectionListener is attached on every call and is given all three
            // widgets.
            cmbprod.addItemListener(new FreepointSndSelectionListener(cmbprod, cmbsnd, lstcountry));
            // The publisher passed on is the fixed IEA rather than this method's publisher
            // argument. If nothing is selected, the cast result is null and the call throws into
            // the catch below, leaving cmbsnd and the country list unchanged.
            getOpFreepointListSND(cmbprod, cmbsnd, lstcountry, "IEA", ((SortableItem) cmbprod.getSelectedItem()).getValue().toString());
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Refills cmbsnd with the secondary codes returned for publisher and product, labelled from
     * FrmFreepoint.sndMap, selects the second one, and then fills the country list for the current
     * product and secondary pair.
     */
    public static void getOpFreepointListSND(JComboBox cmbprod, JComboBox cmbsnd, JList lstCountry, String publisher, String product) {

        cmbsnd.removeAllItems();
        SortableItem sND;

        String opJson = "";
        
        String url = "";
        try {            
            // The publisher is upper-cased and the product lower-cased in the path.
            url = "http://fundamentals-api.example:8095/api/fundamentals/flowsearch/" + publisher.toUpperCase() + "/" + product.toLowerCase();
            try {
                // A failed fetch is only printed, so opJson stays empty; parsing that empty text
                // throws, and the outer catch ends the method with cmbsnd left empty.
                opJson = WebServiceAPI.sendGetByPassProxy(url);
            } catch (Exception ex) {
                ex.printStackTrace();
            }            
            
            JsonReader jsonr = Json.createReader(new StringReader(opJson));
            JsonArray arrp = jsonr.readArray();
            for (int rcount = 0; rcount <= arrp.size() - 1; rcount++) {
                String s = arrp.getString(rcount);
                if (s != null) {
                    String sdesc = (String) FrmFreepoint.sndMap.get(s);
                    sND = new SortableItem(s, sdesc);
                    cmbsnd.addItem(sND);
                    if (rcount == 1) {
                        // As in the product list, the second code becomes the default selection
                        // once it is added.
                        cmbsnd.setSelectedIndex(1);
                    }
                }
            }          
            
            // A new FreepointCountrySelectionListener is added on every call;
            // getOpFreepointListProduct removes the first listener of cmbsnd before calling here.
            cmbsnd.addItemListener(new FreepointCountrySelectionListener(lstCountry, cmbprod, cmbsnd));
            // The country list is always requested with the fixed IEA publisher, whatever
            // publisher this method received.
            getOpFreepointListCountry(lstCountry, "IEA", ((SortableItem) cmbprod.getSelectedItem()).getValue().toString(), ((SortableItem) cmbsnd.getSelectedItem()).getValue().toString());
           
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Fetches the country codes for publisher, product and secondaryDesk and shows them in
     * lstCountry as items labelled from FrmFreepoint.countryMap. The new model replaces the old
     * one only after the whole array is read.
     */
    public static void getOpFreepointListCountry(JList lstCountry, String publisher, String product, String secondaryDesk) {
        
        DefaultListModel model = new DefaultListModel();
        String opJson = "";        
        String url = "";
        try {            
            // The publisher is upper-cased while the product and secondaryDesk are lower-cased in
            // the path.
            url = "http://fundamentals-api.example:8095/api/fundamentals/flowsearch/" + publisher.toUpperCase() + "/" + product.toLowerCase() + "/" + secondaryDesk.toLowerCase();
            try {
                opJson = WebServiceAPI.sendGetByPassProxy(url);
            } catch (Exception ex) {
                ex.printStackTrace();
            }            
            JsonReader jsonr = Json.createReader(new StringReader(opJson));
            JsonArray arrp = jsonr.readArray();
            for (int rcount = 0; rcount <= arrp.size() - 1; rcount++) {
                String s = arrp.getString(rcount);
                if (s != null) {
                    String vdesc = (String) FrmFreepoint.countryMap.get(s);
                    model.addElement(new SortableItem(s, vdesc));
                    lstCountry.setSelectedIndex(1);
                }
            }            
            
            lstCountry.setModel(model);
            lstCountry.repaint();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads an array of objects nested publisher, then product, then secondaryDesk, with country
     * codes at the innermost level, and shows every code found in lstCountry. Unlike the other
     * Freepoint methods, all three path parts are upper-cased.
     */
    public static void getOpFreepointListOld(JList lstCountry, String publisher, String product, String secondaryDesk) {
        
        String lgToken = WebServiceAPI.loginToken();                
        DefaultListModel model = new DefaultListModel();
        String opJson = "";        
        String url = "";
        try {            
            url = "http://fundamentals-api.example:8095/api/fundamentals/flowsearch/" + publisher.toUpperCase() + "/" + product.toUpperCase() + "/" + secondaryDesk.toUpperCase();
            try {
                opJson = WebServiceAPI.sendGetByPassProxy(url);
            } catch (Exception ex) {
                ex.printStackTrace();
            }            
            JsonReader jsonr = Json.createReader(new StringReader(opJson));
            JsonArray arr = jsonr.readArray();
            for (int rcount = 0; rcount <= arr.size() - 1; rcount++) {
                JsonObject objArr = arr.getJsonObject(rcount);
                JsonArray incountrys = null;
                try {
                    // The nested keys are the arguments as given, not upper-cased, so they must
                    // match the JSON keys exactly. Any missing level throws and is treated as no
                    // countries for that element.
                    incountrys = objArr.getJsonObject(publisher).getJsonObject(product).getJsonArray(secondaryDesk);
                } catch (Exception ex) {
                    incountrys = null;
                }
                if (incountrys != null) {
                    for (int incr = 0; incr <= incountrys.size() - 1; incr++) {
                        String incode = incountrys.getString(incr);
                        String v = incode;
                        String vdesc = (String) FrmFreepoint.countryMap.get(v);
                        model.addElement(new SortableItem(incode, vdesc));
                        lstCountry.setSelectedIndex(1);
                    }
                }
            }
            lstCountry.setModel(model);
            lstCountry.repaint();            
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the freepointselection rows for the given folder and file, clears tbl, and adds one
     * two-column row per record. The table model must be a DefaultTableModel; any other model
     * throws on the cast and the table is left untouched.
     */
    public static void getOpFreepointTable(JTable tbl, String folderValue, String fileValue) {
        
        String lgToken = WebServiceAPI.loginToken();        
        DefaultListModel model = new DefaultListModel();
        
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");
        // This text is only concatenated, never used with split, so its characters are sent
        // literally between the folder and the file value.
        String delimiters_2 = new String("@|+");

        String decodeFile = "";
        
        try {           

            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(folderValue + delimiters_2 + fileValue, "freepointselection", lgToken, WS_TIMEOUT));
            
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(folderValue + delimiters_2 + fileValue, "freepointselection", lgToken, WS_TIMEOUT));
                pwc++;
            }            
            
            String[] listFile = decodeFile.split(delimiters_0, -1);

            int rc = ((DefaultTableModel) tbl.getModel()).getRowCount();
            // Rows are removed from the last index down, so every remaining index stays valid
            // while deleting.
            for (int irc = rc - 1; irc >= 0; irc--) {
                ((DefaultTableModel) tbl.getModel()).removeRow(irc);
            }

            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                Vector rowdata = new Vector();
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                // Only the first two fields of each record go into the row; later fields are
                // ignored.
                rowdata.addElement(fieldsFile[0]);
                rowdata.addElement(fieldsFile[1]);
                ((DefaultTableModel) tbl.getModel()).addRow(rowdata);
            }
            tbl.repaint();
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Fills cmbprod from eikonasset records of [group, label, value]. A delimiter is added
     * whenever the group changes from the previous record, the third field becomes the item value
     * and the second its label, and the first item is selected.
     */
    public static void getOpEikonAsset(ExtendedComboBox cmbprod) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "eikonasset", lgToken, WS_TIMEOUT));            
            
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "eikonasset", lgToken, WS_TIMEOUT));
                pwc++;
            }            
            
            String[] listFile = decodeFile.split(delimiters_0, -1);

            SortableItem sItem;
            String prevg = "";
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                if (!prevg.equals(fieldsFile[0])) {
                    cmbprod.addDelimiter(fieldsFile[0]);
                    prevg = fieldsFile[0];
                }
                sItem = new SortableItem(fieldsFile[2], fieldsFile[1]);
                cmbprod.addItem(sItem);
                if (rcount == 1) {
                    cmbprod.setSelectedItem(sItem);
                }
            }           
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the credential file, takes the text before the first colon of its decoded content as
     * the user, and fetches that user's data sources into Jalbevik.msSourceString. The raw,
     * still-encoded file content is what gets passed to WebServiceAPI.opMsp. When showMessage is
     * set, an empty result shows a login error box and any other result a success box.
     */
    public static void setOpMorningStarSourceString(boolean showMessage) {        
        String readFile = CommonMethods.readFile(filesDir + "morningstar");
        String decodeFile = CommonMethods.decode(readFile);        
        String[] listFile = decodeFile.split("\\:", -1);
        String user = listFile[0];
        try {   
            
            String mspWebService = "https://data.zema.global/lds/users/" + user + "/datasources/feeds";
            
            // A user without an @ stops the method before any request, leaving
            // Jalbevik.msSourceString unchanged and showing no message.
            if (!user.contains("@")) {
                return;
            }
            
            Jalbevik.msSourceString = WebServiceAPI.opMsp(mspWebService, readFile);
            if (showMessage) {
                if (Jalbevik.msSourceString.equals("")) {
                    MsgBox msb = new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100), "Login Error", "Incorrect username or password", true, 250, 150);
                } else {
                    MsgBox msb = new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100), "Login Successful", "Login Successful", true, 250, 150);
                }            
            }                       
            
        } catch (Exception ex) {
        }
        
    }

    /**
     * Fills cmbprod from the JSON array in Jalbevik.msSourceString, with one delimiter per source
     * and one item per feed under it, both sorted by name. A stored string shorter than 10
     * characters is refreshed first without a message, so a short value saved from an earlier call
     * triggers a new fetch.
     */
    public static void getOpMorningStarSource(ExtendedComboBox cmbprod) {
        if (Jalbevik.msSourceString.length() < 10) {
            setOpMorningStarSourceString(false);
        }        

        try {            
            
            JsonReader jsonr = Json.createReader(new StringReader(Jalbevik.msSourceString));
            JsonArray arr = jsonr.readArray();
            ArrayList<JsonObject> jsonArr = new ArrayList<JsonObject>();
            for (int rcount = 0; rcount < arr.size(); rcount++) {
                jsonArr.add(arr.getJsonObject(rcount));
            }
            // get("name").toString() includes the JSON quotes, so the order is by the quoted text.
            // A source without a name makes the comparator throw, and the catch then leaves the
            // combo without any new items.
            Collections.sort(jsonArr, Comparator.comparing((JsonObject o) -> o.get("name").toString()));

            for (int rcount = 0; rcount <= jsonArr.size() - 1; rcount++) {
                // The quotes are stripped only for display, after sorting.
                String source = jsonArr.get(rcount).get("name").toString().replace("\"", "");

                JsonArray objArr = jsonArr.get(rcount).getJsonArray("feeds");
                ArrayList<JsonObject> jsonArr2 = new ArrayList<JsonObject>();
                for (int rcount2 = 0; rcount2 < objArr.size(); rcount2++) {
                    jsonArr2.add(objArr.getJsonObject(rcount2));
                }
                Collections.sort(jsonArr2, Comparator.comparing((JsonObject o) -> o.get("name").toString()));

                // The delimiter text is prefixed with Source: so the group headers differ from
                // feed items.
                cmbprod.addDelimiter("Source:" + source);
                for (int scount = 0; scount <= jsonArr2.size() - 1; scount++) {
                    String name = jsonArr2.get(scount).get("name").toString().replace("\"", "");
                    String desc = "";
                    try {
                        // The source name is prefixed unless the description already starts with
                        // it. Example: source ABC with description Daily close gives ABC: Daily
                        // close, while ABC daily stays as it is. A feed without a description
                        // throws here and keeps the empty label.
                        desc = jsonArr2.get(scount).get("description").toString().replace("\"", "");
                        if (!desc.startsWith(source)) {
                            desc = source + ": " + desc;
                        }
                    } catch (Exception ex) {
                    }
                    cmbprod.addItem(new SortableItem(name, desc));
                }
            }
                      
            
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Adds to cmbprod the names of the numeric fields of the feed source, sorted by fieldName. The
     * credential file is read again, and its raw content is passed to WebServiceAPI.opMsp.
     */
    public static void getOpMorningStarField(String source, JComboBox cmbprod) {
        String readFile = CommonMethods.readFile(filesDir + "morningstar");
        String decodeFile = CommonMethods.decode(readFile);
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        try {            
            
            String mspWebService = "https://data.zema.global/lds/feeds/" + source;
            String opJson = WebServiceAPI.opMsp(mspWebService, readFile);
       
            JsonReader jsonr = Json.createReader(new StringReader(opJson));
            JsonObject arr = jsonr.readObject();

            JsonArray objArr = arr.getJsonArray("fields");
            ArrayList<JsonObject> jsonArr2 = new ArrayList<JsonObject>();
            for (int rcount2 = 0; rcount2 < objArr.size(); rcount2++) {
                jsonArr2.add(objArr.getJsonObject(rcount2));
            }
            // Sorting uses the quoted JSON text of fieldName, and a field without fieldName makes
            // the comparator throw, which ends the method before anything is added.
            Collections.sort(jsonArr2, Comparator.comparing((JsonObject o) -> o.get("fieldName").toString()));
            
            for (int scount = 0; scount <= jsonArr2.size() - 1; scount++) {
                // A field without fieldDataType throws here, and the outer catch stops adding the
                // remaining fields.
                String type = jsonArr2.get(scount).get("fieldDataType").toString().replace("\"", "");
                String name = "";
                try {
                    name = jsonArr2.get(scount).get("fieldName").toString().replace("\"", "");
                } catch (Exception ex) {
                }
                
                // Only types whose lower-cased text starts with number are added, so a type such
                // as Number or numeric... must still start with those six letters; other types are
                // skipped.
                if (type.toLowerCase().startsWith("number")) {
                    cmbprod.addItem(name);
                }
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Lists every key combination of the feed source in tbl, one row of key=value pairs joined by
     * & plus its description. Page one is fetched here and scanned for the totalRecords entry that
     * sets pageCount. The other pages are fetched on threads started one by one and joined, and
     * then all pages are parsed in page order into rows. The showMessage argument is not read by
     * this method.
     */
    public static void getOpMorningStarTicker(String source, JTable tbl, boolean showMessage) {
        String readFile = CommonMethods.readFile(filesDir + "morningstar");
        String decodeFile = CommonMethods.decode(readFile);        
        pages = new ArrayList();
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");
        
        List<Thread> threadlist = new ArrayList<Thread>(); // page fetch threads, joined before the pages are read
              
        try {            
            
            // Each page holds up to 1000 entries, requested in descending order; the later page
            // requests below use the same limit and order so the pages line up.
            String mspWebService = "https://data.zema.global/lds/feeds/" + source + "/keys?limit=1000&desc=true";
            String opJson = WebServiceAPI.opMsp(mspWebService, readFile);
            
            JsonReader jsonr = Json.createReader(new StringReader(opJson));
            JsonArray arr = jsonr.readArray();
            // The first page goes in at index 0 before any thread starts, keeping page n at index
            // n - 1.
            pages.add(opJson);
            
            // This pass over page one only looks for the entry whose desc is totalRecords; the
            // joined key strings built here are discarded.
            for (int rcount = 0; rcount <= arr.size() - 1; rcount++) {

                String desc = "";
                try {
                    desc = arr.getJsonObject(rcount).get("desc").toString().replace("\"", "");
                } catch (Exception ex) {
                }

                JsonArray keys = arr.getJsonObject(rcount).getJsonArray("keys");
                StringJoiner sj = new StringJoiner("&");
                for (int kcount = 0; kcount <= keys.size() - 1; kcount++) {
                    String k = keys.getJsonObject(kcount).get("key").toString().replace("\"", "");
                    String v = keys.getJsonObject(kcount).get("value").toString().replace("\"", "");
                    sj.add(k + "=" + v);
                    if (desc.equals("totalRecords")){
                        
                        // The division is between ints, so it truncates before Math.ceil. Example:
                        // a value of 2500 gives 2500 / 1000 = 2, ceil keeps 2, plus 1 makes 3
                        // pages. A non-numeric value throws out of the method before any rows are
                        // added.
                        pageCount = (int)Math.ceil(Integer.parseInt(v)/1000)+1;
                    }
                }
            }
            
            // Pages two to pageCount are requested with the same key query plus a page number. The
            // starts are 50 ms apart, and no thread is started when pageCount is 1.
            for (int pc = 2; pc <= pageCount; pc++) {
                String mspWebService2 = "https://data.zema.global/lds/feeds/" + source + "/keys?limit=1000&page=" + pc + "&desc=true";
                Thread.sleep(50);
                OpMspFetchThread asyncThread = new OpMspFetchThread(mspWebService2, readFile);
                asyncThread.start();
                threadlist.add(asyncThread);                
            }
            
            // Every thread is joined before any page is read, so the read loop only starts once
            // all fetches have returned.
            for (int t=0;t<=threadlist.size()-1;t++){
                threadlist.get(t).join();
            }           
            
            // Pages are read by index from the shared list; a page that is missing or not a JSON
            // array throws, and the catch stops adding rows at that point.
            for (int pc = 1; pc <= pageCount; pc++) {
                String jsonpage = (String) pages.get(pc-1);
                JsonReader jsonrpage = Json.createReader(new StringReader(jsonpage));
                JsonArray arr1 = jsonrpage.readArray();
                for (int rcount = 0; rcount <= arr1.size() - 1; rcount++) {

                    String desc = "";
                    try {
                        desc = arr1.getJsonObject(rcount).get("desc").toString().replace("\"", "");
                    } catch (Exception ex) {
                    }

                    JsonArray keys = arr1.getJsonObject(rcount).getJsonArray("keys");
                    StringJoiner sj = new StringJoiner("&");
                    for (int kcount = 0; kcount <= keys.size() - 1; kcount++) {
                        String k = keys.getJsonObject(kcount).get("key").toString().replace("\"", "");
                        String v = keys.getJsonObject(kcount).get("value").toString().replace("\"", "");
                        sj.add(k + "=" + v);                                                                        
                    }
                    
                    // The totalRecords entry only carries the record count, so it is not shown as
                    // a row.
                    if (!desc.equals("totalRecords")) {
                        Vector rowdata = new Vector();
                        rowdata.addElement(sj.toString());
                        rowdata.addElement(desc);
                                                
                        // addRow is retried until it returns without throwing, and any exception
                        // is dropped silently each time.
                        boolean added = false;
                        while (!added) {
                            try {
                                ((DefaultTableModel) tbl.getModel()).addRow(rowdata);
                                added = true;
                            } catch (Exception ex) {
                            }
                        }
                    }
                }
            }            
            
            // revalidate is called once after all rows, so the table lays out once rather than per
            // row.
            tbl.revalidate();
            
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }
    
    /**
     * Copies the fields of the chartproductsparameters records for product into a two-slot array,
     * with later records overwriting earlier ones. The result is null if the request throws, and
     * two nulls if the reply has no records.
     */
    public static String[] getOpChartProdParameters(String product) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[] arow = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(product, "chartproductsparameters", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(product, "chartproductsparameters", lgToken, WS_TIMEOUT));
                pwc++;
            }            
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            arow = new String[2];            
            
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int ccount = 0; ccount <= fieldsFile.length - 1; ccount++) {
                    arow[ccount] = fieldsFile[ccount];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arow;
    }

    /**
     * Returns the last liveproductsparameters record for product as one unsplit string, or an
     * empty string when there is none.
     */
    public static String getOpLiveProdParameters(String product) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String brand = "";
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(product, "liveproductsparameters", lgToken, WS_TIMEOUT));            
            
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(product, "liveproductsparameters", lgToken, WS_TIMEOUT));
                pwc++;
            }            

            String[] listFile = decodeFile.split(delimiters_0, -1);
            
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {
                brand = listFile[rcount];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return brand;
    }
    
    /**
     * Returns the first userdashboardids record for dashboardName, unsplit, or an empty string
     * when the reply holds no record; any later records are ignored.
     */
    public static String getOpGetDashboardID(String dashboardName) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String brand = "";
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(dashboardName, "userdashboardids", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(dashboardName, "userdashboardids", lgToken, WS_TIMEOUT));
                pwc++;
            }            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            // A length of 1 means no record separator was found, which the guard treats as not
            // found before indexing record 1.
            if (listFile.length>1){                
                for (int rcount = 1; rcount <= 1; rcount++) {
                    brand = listFile[rcount];
                }
            }            

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return brand;
    }

    /**
     * Expands every [code] in formula into the equation that getOpFormulaEquation returns for that
     * code, and repeats whole passes so that equations which themselves contain brackets are
     * expanded too. Example: [A]+1 with A defined as [B]*2 becomes [B]*2+1 after one pass and B's
     * equation *2+1 after the next.
     */
    public static String parseFormulaToEquation(String formula) {

        try {            
            boolean changed = true;
            // Passes continue only while some replacement changed the text and a [ is left. A code
            // whose equation is the same bracketed text therefore stops the loop instead of
            // repeating forever.
            while (changed && formula.contains("[")) {
                changed = false;
               
                Pattern formulapattern = Pattern.compile("\\[([^\\]]+)\\]");
                // The matcher walks the text as it was at the start of the pass, while formula is
                // rebuilt after each match. A code repeated in the text is replaced everywhere on
                // its first match, and its later matches then change nothing.
                Matcher formulamatch = formulapattern.matcher(formula);
                
                while (formulamatch.find()) {
                    String formula2cpy = formulamatch.group(0).replace("[", "").replace("]", "");
                    // A code with no equation makes this null, and replace then throws. The empty
                    // catch returns the formula with the substitutions made up to that point.
                    String equation = getOpFormulaEquation(formula2cpy);
                    String replaced = formula.replace("[" + formulamatch.group(1) + "]", equation);
                    if (!replaced.equals(formula)) {
                        changed = true;
                    }
                    formula = replaced;
                }
            }
        } catch (Exception ex) {
        }
        
        return formula;
    }

    /**
     * Returns the decoded mindate text for source unparsed. It is null only if the first request
     * or its decoding throws, and empty if all five tries come back empty.
     */
    public static String getOpMinDate(String source) {
        String decodeFile = null;
        String db_cpy = source;
        
        String lgToken = WebServiceAPI.loginToken();

        try {            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "mindate", lgToken, WS_TIMEOUT));
            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "mindate", lgToken, WS_TIMEOUT));
                pwc++;
            }            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decodeFile;
    }

    /**
     * Returns the decoded maxdate text for source unparsed, with the same null and empty cases as
     * getOpMinDate.
     */
    public static String getOpMaxDate(String source) {
        String opJson = null;
        String db_cpy = source;
        String lgToken = WebServiceAPI.loginToken();
        
        try {           

            opJson = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "maxdate", lgToken, WS_TIMEOUT));            
            

            int pwc = 0;
            while (opJson.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                opJson = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "maxdate", lgToken, WS_TIMEOUT));
                pwc++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return opJson;
    }

    /**
     * Returns the decoded serieschart text for db_cpy unparsed. With datathread set it goes
     * through opJsp2, passing flag and 180000; otherwise it uses opJsp1 with 30000. An empty reply
     * is retried up to three more times, four requests in all, one fewer than most methods here.
     */
    public static String getOpSeriesTable(String db_cpy, boolean flag, boolean datathread) {

        String decodeFile = null;
        String lgToken = WebServiceAPI.loginToken();
        
        try {
           
            if (datathread) {
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp2(db_cpy, "serieschart", lgToken, flag, 180000));
            } else {
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "serieschart", lgToken, 30000));
            }            
           
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 2) {
                Desktop.rotateServer();
                if (datathread) {
                    decodeFile = CommonMethods.decode(WebServiceAPI.opJsp2(db_cpy, "serieschart", lgToken, flag, 180000));
                } else {
                    decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "serieschart", lgToken, 30000));
                }   
                
                pwc++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decodeFile;
    }

    /**
     * Returns the decoded curvechart text for db_cpy unparsed. datathread selects opJsp2, which
     * carries includebenchmarks and 180000, over opJsp1 with 30000, and an empty reply is retried
     * up to three more times.
     */
    public static String getOpCurveTable(String db_cpy, boolean includebenchmarks, boolean datathread) {
        String decodeFile = null;
        
        
        String lgToken = WebServiceAPI.loginToken();
        try {            
            if (datathread) {
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp2(db_cpy, "curvechart", lgToken, includebenchmarks, 180000));
            } else {
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "curvechart", lgToken, 30000));
            }
            
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 2) {
                Desktop.rotateServer();
                if (datathread) {
                    decodeFile = CommonMethods.decode(WebServiceAPI.opJsp2(db_cpy, "curvechart", lgToken, includebenchmarks, 180000));
                } else {
                    decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "curvechart", lgToken, 30000));
                }
                pwc++;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decodeFile;
    }

    /**
     * Waits until WebServiceAPI.getCPU reports no more than WebServiceAPI.getMaxActivity, then
     * returns the decoded livechart text for db_cpy. datathread chooses opJsp2 with
     * includebenchmarks over opJsp1, and an empty reply is retried up to four more times.
     */
    public static String getOpLiveChart(String db_cpy, boolean includebenchmarks, boolean datathread) {
        String decodeFile = null;
        
        String lgToken = WebServiceAPI.loginToken();
        
        try {            
            int maxActivity = WebServiceAPI.getMaxActivity();
            double numP = WebServiceAPI.getCPU();            
            
            // wait while the server load is above the allowed activity
            while (numP > maxActivity) {
                // Each round rotates the server, then keeps rotating every 3000 ms until the
                // primary URL answers a ping, and waits another 3000 ms before reading the load
                // again. There is no upper bound on rounds, so the method can block the calling
                // thread for as long as the load stays high.
                Desktop.rotateServer();
                while (!WebServiceAPI.pingHost(WebServiceAPI.primaryUrl)) {
                    Desktop.rotateServer();
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                numP = WebServiceAPI.getCPU();
            }
            
            if (datathread) {
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp2(db_cpy, "livechart", lgToken, includebenchmarks, 180000));
            } else {
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "livechart", lgToken, 30000));
            }            
           
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                if (datathread) {
                    decodeFile = CommonMethods.decode(WebServiceAPI.opJsp2(db_cpy, "livechart", lgToken, includebenchmarks, 180000));
                } else {
                    decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "livechart", lgToken, 30000));
                }
                pwc++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decodeFile;
    }


    /**
     * Returns the decoded otcedit text for db_cpy unparsed, waiting 30000 per request and retrying
     * an empty reply up to four more times. The abc argument is not read.
     */
    public static String getOpOTCEdit(String db_cpy, boolean abc) {
        String decodeFile = null;
        
        String lgToken = WebServiceAPI.loginToken();
        
        try {           

            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "otcedit", lgToken, 30000));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(db_cpy, "otcedit", lgToken, 30000));
                pwc++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decodeFile;
    }

    /**
     * Returns four-field rows from companylist. The request always sends the fixed argument all,
     * and db_cpy is not read.
     */
    public static String[][] getOpCompanyList(String db_cpy) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("all", "companylist", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("all", "companylist", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][4];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 3; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns a new combo box model holding the first field of each companylist record, requested
     * with all. The id argument is not read, and on failure the model holds whatever was added
     * before the exception.
     */
    public static ComboBoxModel getOpCompanyComboBox(String id) {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        try {            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("all", "companylist", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("all", "companylist", lgToken, WS_TIMEOUT));
                
                pwc++;
            }
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                model.addElement(fieldsFile[0]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return model;
    }

    /**
     * Returns twelve-field rows from companyinfo for company_id, sent as its decimal text. A
     * record with fewer than twelve fields throws out of the loop, leaving the later rows null.
     */
    public static String[][] getOpCompanyInfo(int company_id) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(company_id), "companyinfo", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(company_id), "companyinfo", lgToken, WS_TIMEOUT));
                pwc++;
            }           
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][12];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 11; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns five-field rows from userlist, one per user record.
     */
    public static String[][] getOpUserList() {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "userlist", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "userlist", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][5];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 4; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns six-field rows from msglist, requested with the shared WebServiceAPI.userName rather
     * than an argument, so that name must be set before calling.
     */
    public static String[][] getOpMessageList() {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(WebServiceAPI.userName, "msglist", lgToken, WS_TIMEOUT));            
            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(WebServiceAPI.userName, "msglist", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][6];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 5; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns only the first field of each userlist record, the same operation getOpUserList reads
     * in full.
     */
    public static String[] getOpUserNames() {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[] dat = null;
        try {
            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "userlist", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "userlist", lgToken, WS_TIMEOUT));
                pwc++;
            }           
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                dat[rcount - 1] = fieldsFile[0];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns fourteen-field rows from userinfo for user_id, sent as its decimal text.
     */
    public static String[][] getOpUserInfo(int user_id) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(user_id), "userinfo", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(user_id), "userinfo", lgToken, WS_TIMEOUT));
                pwc++;
            } 
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][14];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 13; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns four-field rows from userlistincompany; the operation takes no argument.
     */
    public static String[][] getOpUserListInCompany() {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "userlistincompany", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "userlistincompany", lgToken, WS_TIMEOUT));
                pwc++;
            }           
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][4];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 3; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns five-field rows from usercolor for user_id.
     */
    public static String[][] getOpUserColor(int user_id) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(user_id), "usercolor", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(user_id), "usercolor", lgToken, WS_TIMEOUT));
                pwc++;
            }            
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][5];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 4; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns four-field rows from permissionlist.
     */
    public static String[][] getOpPermissionList() {
        String lgToken = WebServiceAPI.loginToken();
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "permissionlist", lgToken, WS_TIMEOUT));           

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1("", "permissionlist", lgToken, WS_TIMEOUT));
                pwc++;
            }           
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][4];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 3; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns three-field rows from companieswithoutpermission for company_id.
     */
    public static String[][] getOpCompaniesWithoutPermission(String company_id) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(company_id, "companieswithoutpermission", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(company_id, "companieswithoutpermission", lgToken, WS_TIMEOUT));
                pwc++;
            }            
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][3];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 2; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns three-field rows from companieswithpermission for company_id, the counterpart of
     * getOpCompaniesWithoutPermission.
     */
    public static String[][] getOpCompaniesWithPermission(String company_id) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(company_id, "companieswithpermission", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(company_id, "companieswithpermission", lgToken, WS_TIMEOUT));
                pwc++;
            }            
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][3];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 2; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns three-field rows from permissionlistnoinuser for user_id.
     */
    public static String[][] getOpPermissionListNotInUser(String user_id) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(user_id, "permissionlistnoinuser", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(user_id, "permissionlistnoinuser", lgToken, WS_TIMEOUT));
                pwc++;
            }
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][3];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 2; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns three-field rows from userpermissionlist for user_id.
     */
    public static String[][] getOpUserPermissionList(String user_id) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(user_id, "userpermissionlist", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(user_id, "userpermissionlist", lgToken, WS_TIMEOUT));
                pwc++;
            }            
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][3];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 2; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns [first field, second - third field, fifth field] rows from usernotinpermission for
     * permission_id; the fourth field of each record is skipped.
     */
    public static String[][] getOpUsersNotInPermission(int permission_id) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
           
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(permission_id), "usernotinpermission", lgToken, WS_TIMEOUT));           


            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(permission_id), "usernotinpermission", lgToken, WS_TIMEOUT));
                pwc++;
            }                        
            // An empty reply after all retries is turned into an explicit zero-row array rather
            // than relying on the split of empty text.
            if (!decodeFile.equals("")) {
                String[] listFile = decodeFile.split(delimiters_0, -1);
                dat = new String[listFile.length - 1][3];
                for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                    
                    String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                    dat[rcount - 1][0] = fieldsFile[0];
                    // Example: fields 7, Smith, Anna, x, 1 give the row [7, Smith - Anna, 1].
                    dat[rcount - 1][1] = fieldsFile[1] + " - " + fieldsFile[2];
                    dat[rcount - 1][2] = fieldsFile[4];
                }
            } else {
                dat = new String[0][3];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns rows from userinpermission in the same shape as getOpUsersNotInPermission: first
     * field, second and third joined by " - ", and the fifth field.
     */
    public static String[][] getOpUsersInPermission(int permission_id) {
        String lgToken = WebServiceAPI.loginToken();
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
           
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(permission_id), "userinpermission", lgToken, WS_TIMEOUT));           

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(String.valueOf(permission_id), "userinpermission", lgToken, WS_TIMEOUT));
                pwc++;
            }
            
            if (!decodeFile.equals("")) {
                String[] listFile = decodeFile.split(delimiters_0, -1);
                dat = new String[listFile.length - 1][3];
                for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                    
                    String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                    dat[rcount - 1][0] = fieldsFile[0];
                    dat[rcount - 1][1] = fieldsFile[1] + " - " + fieldsFile[2];
                    dat[rcount - 1][2] = fieldsFile[4];
                }
            } else {
                dat = new String[0][3];
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns the first field of the last description record for value. When option is only, the
     * descriptiononly operation is sent, otherwise description, and retries keep that choice. The
     * result is null when the reply has no records or the request throws.
     */
    public static String getOpDesc(String option, String value) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String description = null;
        try {            
            
            if (option.equals("only")) {
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(value, "descriptiononly", lgToken, WS_TIMEOUT));                
            } else {
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(value, "description", lgToken, WS_TIMEOUT));                
            }            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                if (option.equals("only")) {
                    decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(value, "descriptiononly", lgToken, WS_TIMEOUT));
                } else {
                    decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(value, "description", lgToken, WS_TIMEOUT));
                }                
                pwc++;
            }           
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                description = fieldsFile[0];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return description;
    }

    /**
     * Builds an HTML tooltip for op_code from formuladescription, with the third field in bold, a
     * line break, then the second field. The last record wins, and the result is null when there
     * is none.
     */
    public static String getOpFormulaDesc(String op_code) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String tooltip = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(op_code, "formuladescription", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(op_code, "formuladescription", lgToken, WS_TIMEOUT));
                pwc++;
            }            
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                tooltip = fieldsFile[1];
                tooltip = "<html><b>" + fieldsFile[2] + "</b><br></br>";
                tooltip += fieldsFile[1] + "<br></br>";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tooltip;
    }

    public static String[] getOpFormulaDetails(String op_code) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";        
        String[] fieldsFile = null;
                
        try {            
            
            // Returns every field of the last formuladescription record for op_code, the same
            // operation read by getOpFormulaDesc and getOpFormulaEquation, or null when the reply
            // has no records.
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(op_code, "formuladescription", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(op_code, "formuladescription", lgToken, WS_TIMEOUT));
                pwc++;
            }           
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                fieldsFile = listFile[rcount].split(delimiters_1, -1);                
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fieldsFile;
    }

    /**
     * Returns the second field of the last formuladescription record for op_code, or null when
     * there is none. parseFormulaToEquation calls this for each bracketed code, so a null here
     * stops that expansion.
     */
    public static String getOpFormulaEquation(String op_code) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String tooltip = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(op_code, "formuladescription", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(op_code, "formuladescription", lgToken, WS_TIMEOUT));
                pwc++;
            }            
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                tooltip = fieldsFile[1];                               
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tooltip;
    }

    /**
     * Returns the functionlist records for asset unsplit. copyOfRange drops only the leading text,
     * so an empty reply gives a zero-length array.
     */
    public static String[] getOpFunctionList(String asset) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(asset, "functionlist", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(asset, "functionlist", lgToken, WS_TIMEOUT));
                pwc++;
            }           
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = Arrays.copyOfRange(listFile, 1, listFile.length);            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns the formula records for company_id as rows of all their fields, so row lengths
     * follow each record's field count. rindex starts at -1, so the leading text is split but
     * never stored, and record k lands in row k - 1.
     */
    public static String[][] getOpFormulaList(String company_id) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(company_id, "formula", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(company_id, "formula", lgToken, WS_TIMEOUT));
                pwc++;
            }            
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][];
            String[] fieldsFile = null;
            int rindex = -1;
            for (String temp : listFile) {                
                fieldsFile = temp.split(delimiters_1, -1);                                
                if (rindex >= 0) {
                    dat[rindex] = fieldsFile;
                }
                rindex++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Builds an HTML summary for key from the details operation: the first field in bold, a
     * permission line, and the earliest and latest dates. With more than one record, only the last
     * one's summary is kept. A reply with no records gives a fixed no-data message, and a failure
     * returns null or the text built so far.
     */
    public static String getOpDetails(String key) {
        String decodeFile = null;
        String details = null;
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        try {            
           
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(key, "details", lgToken, 30000));            
           

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(key, "details", lgToken, 30000));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            // A single element means the reply held no record separator at all.
            if (listFile.length != 1) {
                for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                    
                    String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);                    
                    details = "<html><b>" + fieldsFile[0] + "</b><br></br>";
                    if (!fieldsFile[4].equals(0) && fieldsFile[4].equals(0)) {
                        details = details + "<font color=\"red\">" + SQLiteAPI.getTranslate("User has NO PERMISSION for this data", Jalbevik.lang) + "</font><br></br>";
                        details = details + "<br></br>";
                    } else {
                        details = details + SQLiteAPI.getTranslate("User has permission for this data", Jalbevik.lang);
                        details = details + "<br></br>";
                        details = details + "<br></br>";
                    }
                    // The third field is the earliest date and the second the latest, each
                    // reformatted by CommonMethods.convertDate from the pattern given to
                    // day-month-year; the labels are translated for Jalbevik.lang.
                    details = details + "<b>" + SQLiteAPI.getTranslate("Earliest Data", Jalbevik.lang) + ":</b> " + CommonMethods.convertDate(fieldsFile[2], "yyyy-MM-dd mm:hh:ss", "dd-MMM-yyyy") + "<br></br>";
                    details = details + "<b>" + SQLiteAPI.getTranslate("Latest Data", Jalbevik.lang) + "&nbsp;&nbsp;&nbsp;:</b>" + CommonMethods.convertDate(fieldsFile[1], "yyyy-MM-dd mm:hh:ss", "dd-MMM-yyyy") + "<br></br>";
                }
            } else {
                details = (new StringBuilder()).append("There is no available data ").toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return details;
    }

    /**
     * Sends the current local time, formatted to the second, as the checkupdates argument and
     * retries an empty reply up to four more times. The reply is held only in a local variable and
     * the method returns null.
     */
    public static String getOpCheckUpdates() {
        String opJson;
        String lgToken = WebServiceAPI.loginToken();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");        
        Date now = new Date();
        String strDate = sdf.format(now);
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        try {            
           
            opJson = CommonMethods.decode(WebServiceAPI.opJsp1(strDate, "checkupdates", lgToken, WS_TIMEOUT));            
            
            int pwc = 0;
            while (opJson.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                opJson = CommonMethods.decode(WebServiceAPI.opJsp1(strDate, "checkupdates", lgToken, WS_TIMEOUT));
                pwc++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first field of the last checkactivity record as an int, sent through opJsp0. It
     * is -1 when there is no record, the field is not a whole number, or the request throws.
     */
    public static int getOpCheckActivity() {
        int count = -1;
        String lgToken = WebServiceAPI.loginToken();
        String delimiters_0 = new String("\\%\\|\\!");
        String delimiters_1 = new String("\\!\\|\\%");
        try {            

            String opJson = CommonMethods.decode(WebServiceAPI.opJsp0("", "checkactivity", lgToken, WS_TIMEOUT));           

            int pwc = 0;
            while (opJson.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                opJson = CommonMethods.decode(WebServiceAPI.opJsp0("", "checkactivity", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = opJson.split(delimiters_0, -1);
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);                
                try {
                    count = Integer.parseInt(fieldsFile[0]);
                } catch (Exception ex) {
                    count = -1;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }

    /**
     * Returns the first field of the last checksymbol record for symbol, or null when the reply
     * has none or the request throws.
     */
    public static String getOpCheckSymbol(String symbol) {
        String decodeFile = null;
        String symbolCheck = null;
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        try {
           
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(symbol, "checksymbol", lgToken, WS_TIMEOUT));            
            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(symbol, "checksymbol", lgToken, WS_TIMEOUT));
                pwc++;
            }
            String[] listFile = decodeFile.split(delimiters_0, -1);
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                symbolCheck = fieldsFile[0];
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return symbolCheck;
    }

    /**
     * Returns the first field of the last checkformula record for formula, or null when the reply
     * has none or the request throws.
     */
    public static String getOpCheckFormula(String formula) {
        String decodeFile = null;
        String formulaCheck = null;
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        try {            
           
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(formula, "checkformula", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(formula, "checkformula", lgToken, WS_TIMEOUT));
                pwc++;
            }           
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                formulaCheck = fieldsFile[0];
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return formulaCheck;
    }

    /**
     * Returns three-field rows from permissiongrouplist for company_id.
     */
    public static String[][] getOpPermissionGroupList(String company_id) {
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        String decodeFile = "";
        String[][] dat = null;
        try {            
            
            decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(company_id, "permissiongrouplist", lgToken, WS_TIMEOUT));            

            int pwc = 0;
            while (decodeFile.equals("") && pwc <= 3) {
                Desktop.rotateServer();
                decodeFile = CommonMethods.decode(WebServiceAPI.opJsp1(company_id, "permissiongrouplist", lgToken, WS_TIMEOUT));
                pwc++;
            }            
            
            String[] listFile = decodeFile.split(delimiters_0, -1);
            dat = new String[listFile.length - 1][3];
            for (int rcount = 1; rcount <= listFile.length - 1; rcount++) {                
                String[] fieldsFile = listFile[rcount].split(delimiters_1, -1);
                for (int incolumn = 0; incolumn <= 2; incolumn++) {                    
                    dat[rcount - 1][incolumn] = fieldsFile[incolumn];
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns the decoded reply of getshareexcelvalue for sql_cpy, sent through opTSQ with one
     * request and no retry. If that request or decoding throws, the literal text null, not a null
     * reference, is returned.
     */
    public static String getOpShareExcelValue(String sql_cpy) {
        String decodeFile = "null";
        String lgToken = WebServiceAPI.loginToken();                
        String delimiters_1 = new String("\\!\\|\\%");
        String delimiters_0 = new String("\\%\\|\\!");

        try {            
           
            decodeFile = CommonMethods.decode(WebServiceAPI.opTSQ(sql_cpy, "getshareexcelvalue", lgToken));                                              
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return decodeFile;
    }
}
