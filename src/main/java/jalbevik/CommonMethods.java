/*
 * Static helpers for a Swing client. They cover text and date arithmetic, and rewriting of formula
 * text whose next_curve(...), next_qtr(...) and d(...) tokens become suffixes or labels computed
 * from the current date. They also cover Base64/URL encoding with filtered object deserialization,
 * file reading and writing under a files folder, monitor and scale lookup, and building JTree and
 * table models. Tree loading follows one path: delimited text from a web call, a local cache file,
 * or both is split into rows on "%|!", and addPathToTree with findChildIndex merges the
 * "|"-separated rows into a DefaultMutableTreeNode hierarchy. The file path fields are fixed once,
 * at class initialization, from getCurr(). updateAndStoreTreeModel writes the cache through
 * toString, and readSerializedString and loadTreeModelFromFile read it back through fromString.
 */
package jalbevik;

import com.sun.jna.platform.win32.GDI32;
import com.sun.jna.platform.win32.WinDef.HDC;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Every member is static, so callers use the class without creating instances; the public
 * tree-model fields are the shared mutable state.
 */
public class CommonMethods {

    /**
     * Built during class initialization from getCurr(), so later changes to user.dir or user.home
     * do not move it; the trailing slash lets the fields below append a bare file name.
     */
    private static String baseDirPath = CommonMethods.getCurr() + "/files/";
    /**
     * Read by getScale and getScale2; when the file exists and its whole content is anything other
     * than the exact text "0", they divide the scale by scalingfactor().
     */
    private static String scaleFilePath = baseDirPath + "scale";
    /**
     * Read by spglobalToken, which expects the file to hold text that decode() turns into
     * "user:password".
     */
    private static String spglobalFilePath = baseDirPath + "spglobal";

    /**
     * Package-private cache locations for serialized tree text; loadTreeModelFromFile and
     * updateAndStoreTreeModel take such a path as their file argument.
     */
    static String tmsPath = baseDirPath + "tms";

    static String tmcPath = baseDirPath + "tmc";

    static String tmsePath = baseDirPath + "tmse";

    static String tmcePath = baseDirPath + "tmce";

    static String tmpPath = baseDirPath + "tmp";

    static String tmtPath = baseDirPath + "tmt";

    static String tmlPath = baseDirPath + "tml";

    static String tmfsPath = baseDirPath + "tmfs";

    static String tmfcPath = baseDirPath + "tmfc";
    
    /**
     * Inclusive range test: Date.before and Date.after are strict, so a checkDate equal to
     * startDate or endDate counts as inside. For example, range 1-Mar..31-Mar with checkDate
     * 31-Mar gives true. checkDate itself must be non-null.
     */
    public static boolean isWithinRange(Date checkDate, Date startDate, Date endDate) {
        // Null-safety: If any of the dates are null, return false
        if (startDate == null || endDate == null) {
            return false;
        }
        return !(checkDate.before(startDate) || checkDate.after(endDate));
    }

    
    /**
     * Concatenates a, b and c in that order into a new array, treating a null argument as empty;
     * three nulls give a zero-length array. updateTreeModel uses it to place cached rows ahead of
     * freshly fetched rows.
     */
    public static String[] mergeArray(String[] a, String[] b, String[] c) {

        int alen = 0, blen = 0, clen = 0;

        //---find array length according to the input---  
        if (a != null) {
            alen = a.length;
        }
        if (b != null) {
            blen = b.length;
        }
        if (c != null) {
            clen = c.length;
        }

        List<String> row = null;
        // Presized to the combined length so the addAll calls below do not grow the list.
        row = new ArrayList<String>(alen + blen + clen);

        //---for a's elements---  
        if (a != null) {
            Collections.addAll(row, a);
        }

        //---for b's elements---  
        if (b != null) {
            Collections.addAll(row, b);
        }

        //---for c's elements---  
        if (c != null) {
            Collections.addAll(row, c);
        }

        return row.toArray(new String[row.size()]);

    }
    
    /**
     * Sums the sizes of the inner lists by counting elements one at a time; [[a,b],[c]] gives 3
     * and an empty outer list gives 0.
     */
    public static int lengthOfList(List<List<String>> input) {
        int i = 0;
        for (int x=0; x<=input.size()-1; x++) {
            for (int y=0; y<=input.get(x).size()-1; y++) {
                i = i+1;
            }
        }
        
        return i;
    }
    
    /**
     * Public shared tree models that start as null; no method in this class assigns them.
     */
    public static DefaultTreeModel tms = null;
    public static DefaultTreeModel tmc = null;
    public static DefaultTreeModel tmse = null;
    public static DefaultTreeModel tmce = null;
    public static DefaultTreeModel tmp = null;
    public static DefaultTreeModel tmt = null;
    public static DefaultTreeModel tml = null;
    public static DefaultTreeModel tmfs = null;
    public static DefaultTreeModel tmfc = null;
    
    public static final String myDb = "//localhost/";
    public static final String dbtype = "HSQL";
    
    /**
     * Chooses the application's base folder: on Windows or Linux the working directory, elsewhere
     * a Jalbevik folder under the home directory. Backslashes are turned into forward slashes so
     * the "/files/..." suffixes joined onto the result use one separator style, e.g. "C:\app"
     * becomes "C:/app".
     */
    public static String getCurr() {
        
        String current = "";
        String OS = System.getProperty("os.name");

        if (OS.contains("Windows") || OS.contains("Linux")) {
            String user_dir = System.getProperty("user.dir");
            // The regex "\\\\" is a single literal backslash once Java and regex escaping are both
            // removed.
            user_dir = user_dir.replaceAll("\\\\", "/");
            current = user_dir;
        } else {
            current = System.getProperty("user.home").replaceAll("\\\\", "/") + "/Jalbevik";
        }
        
        return current;
    }
    
    /**
     * True when b contains some element of a as a substring; note the direction, b is the text
     * searched. E.g. a={"ab","z"} and b="xaby" give true; an empty a gives false.
     */
    public static boolean contains(String[] a, String b)
    {
        for (String x: a)
        {
            if (b.contains(x)) {
                return true;
            } 
        }
        return false;
    }
    
    /**
     * Exact-match membership: true when some element of a equals b. b must be non-null because
     * b.equals is called on it.
     */
    public static boolean equals(String[] a, String b)
    {
        for (String x: a)
        {
            if (b.equals(x)) {
                return true;
            } 
        }
        return false;
    }

    /**
     * Linear membership test for an int value; an empty array gives false.
     */
    public static boolean equals(int[] a, int b)
    {
        for (int x: a)
        {
            if (b == x) {
                return true;
            } 
        }
        return false;
    }

    /**
     * Same exact-match test as the array form, over a List.
     */
    public static boolean equals(List<String> a, String b)
    {
        for (String x: a)
        {
            if (b.equals(x)) {
                return true;
            } 
        }
        return false;
    }

    /**
     * Returns the last length characters. A length larger than value.length() makes the begin
     * index negative, and substring throws StringIndexOutOfBoundsException. E.g. right("CASE WHEN
     * x", 1) gives "x".
     */
    public static String right(String value, int length) {

        // To get right characters from a string, change the begin index.
        return value.substring(value.length() - length); 
        
    }

    /**
     * Returns the first length characters; removeFromString uses left(s, s.length()-n) to cut n
     * characters off the end.
     */
    public static String left(String value, int length) {

        // To get left characters from a string, change the end index.
        return value.substring(0, length);
        
    }
    
    /**
     * Maps three-letter lowercase weekday names to 0 for "mon" through 6 for "sun". The match is
     * case-sensitive, and an unknown name also yields 0, so it cannot be told apart from "mon".
     */
    public static int decodeday(String name) {
        
        // initialize
        int month = 0;
        
        if (name.equals("mon")) {
            month = 0;
        } else if (name.equals("tue")) {
            month = 1;
        } else if (name.equals("wed")) {
            month = 2;
        } else if (name.equals("thu")) {
            month = 3;
        } else if (name.equals("fri")) {
            month = 4;
        } else if (name.equals("sat")) {
            month = 5;
        } else if (name.equals("sun")) {
            month = 6;
        }
        
        return month;
    }
    
    /**
     * Parses olddate with the given pattern, adds day calendar days and formats back with the same
     * pattern, so the output keeps the input's shape. E.g. "30-Jan-Y", 2, "dd-MMM-yyyy" gives
     * "01-Feb-Y". The literal text "null" and unparsable input come back unchanged; month names
     * follow the default locale.
     */
    public static String DateAdd(String olddate, int day, String format) {

        String newdate;
        newdate = olddate;
        
        if (!olddate.equals("null")) {

            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                c.setTime(sdf.parse(olddate));
                c.add(Calendar.DATE, day);
                newdate = sdf.format(c.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            
        }
        
        return newdate;
    }
    
    /**
     * Like DateAdd, but a result that lands on a weekend is pulled back to the preceding Friday:
     * Saturday moves back one day, Sunday two. E.g. a Friday plus 1 gives that same Friday, and a
     * Friday plus 2 gives it too.
     */
    public static String DateAddSkipWE(String olddate, int day, String format) {

        String newdate;
        newdate = olddate;
        
        if (!olddate.equals("null")) {

            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                c.setTime(sdf.parse(olddate));
                c.add(Calendar.DATE, day);
                // DAY_OF_WEEK and SUNDAY are static constants read through the instance; the test
                // looks at the day reached after the add.
                if(c.get(c.DAY_OF_WEEK) == c.SUNDAY) {
                    c.add(c.DATE, -2);
                } else if(c.get(c.DAY_OF_WEEK) == c.SATURDAY) {
                    c.add(c.DATE, -1);
                }
                newdate = sdf.format(c.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            
        }
        
        return newdate;
    }
    
    /**
     * Splits S into the text before a trailing function call and the call itself, scanning
     * backward from the end. Characters move one by one from the end of html onto the front of
     * html_quote until i opening brackets have been passed. Afterwards the last word.length()
     * characters of html move too, without checking that they spell word. Returns {remaining text,
     * moved text}. S must hold at least i "(" characters, or the loop runs past the start.
     */
    public static String[] removeFromString(String S, String word, int i) {
        
        String html = S;
        String html_quote = "";
        
        // A word containing "CASE" treats a trailing "CASE WHEN " as one unit that counts as one
        // bracket level, so its 10 characters move together.
        if (word.contains("CASE")) {
            while (i > 0) {
                if (right(html,10).equals("CASE WHEN ")) {
                    i = i - 1;
                    html_quote = right(html,10) + html_quote;
                    html = left(html,html.length()-10);
                } else {
                    if (right(html,1).equals("(")) {
                        i = i - 1;
                    }
                    html_quote = right(html,1) + html_quote;
                    // bracket
                    html = left(html,html.length()-1);
                }
            }
        } else {
            // E.g. S="a + max(b)", word="max", i=1: ")", "b" and "(" move, leaving html="a + max"
            // and html_quote="(b)"; the word step then moves "max", giving {"a + ", "max(b)"}.
            while (i > 0) {
                if (right(html,1).equals("(")) {
                    i = i - 1;
                }
                html_quote = right(html,1) + html_quote;
                // bracket
                html = left(html,html.length()-1);
            }

            // Trailing spaces between the function name and its bracket are dropped here, so
            // cutting word.length() characters below removes the name itself; the trimming is
            // skipped when html has no space at all.
            if (html.contains(" ")) {
                while (right(html,1).equals(" ")) {
                    html = left(html,html.length()-1);
                }
            }
        }
        
        // A word containing "move" is replaced by the six-character "((lead", so six characters
        // are cut from html; a CASE word becomes empty because the CASE WHEN text already moved
        // inside the loop.
        if (word.contains("move")) {
            word = "((lead";
        } else if (word.contains("CASE")) {
            word = "";
        }
        
        html_quote = word + html_quote;
        // html must end with the possibly replaced word, since its length alone decides how much
        // is cut.
        html = left(html,html.length()-word.length());
        
        String[] merged = new String[2];
        merged[0] = html;
        merged[1] = html_quote;
        
        return merged;
        
    }
    
    /**
     * Returns a slice of input after runs of whitespace collapse to single spaces. With chars "("
     * it walks backward from the end, prepending characters until the count+1-th "(" or another
     * stop condition, and leaves the stopping character out. With other chars it walks forward and
     * returns the prefix up to and including the count-th occurrence of chars' first character.
     */
    public static String getStringBeforeCount(String input, String chars, int count) {
        
        int i = 0;
        String returnString = "";
        String myString = input.replaceAll("\\s+", " ");
        
        if (chars.equals("(")) {
            for (int x = myString.length() - 1; x >= 0; x--) {
                if (myString.charAt(x) == chars.charAt(0)) { i += 1; }
                // Stops when count+1 "(" have been seen. It also stops, once count "(" have been
                // seen, on a character matching the operator pattern or at text ending in "if",
                // "and", "then" or "then ". At any count it stops at "or", "end", "else", "and ",
                // "if " or "or ", and the two-letter forms need a following space or the end of
                // text. Trace "x + f(a(b" with count 1: "b", "(" and "a" are collected, then the
                // "(" at index 5 brings the count to 2 and stops, giving "a(b".
                if (i == count + 1 || (i == count && myString.substring(x,x+1).matches("\\/|\\*|\\+|\\-|\\=|\\>|\\<\\)")) || 
                        (myString.length() >= 2 && x - 1 >= 0 && ((i == count && myString.substring(x - 1, x + 1).equals("if")) || myString.substring(x - 1, x + 1).equals("or")) && (myString.length() < x + 2 || myString.substring(x - 1, x + 2).equals("if ") || myString.substring(x - 1, x + 2).equals("or "))) ||
                        (myString.length() >= 3 && x - 2 >= 0 && ((i == count && myString.substring(x - 2, x + 1).equals("and")) || myString.substring(x - 2, x + 1).equals("end") || myString.substring(x - 2, x + 1).equals("if ") || myString.substring(x - 2, x + 1).equals("or "))) ||
                        (myString.length() >= 4 && x - 3 >= 0 && ((i == count && myString.substring(x - 3, x + 1).equals("then")) || myString.substring(x - 3, x + 1).equals("else") || myString.substring(x - 3, x + 1).equals("and "))) ||
                        (myString.length() >= 5 && x - 4 >= 0 && ((i == count && myString.substring(x - 4, x + 1).equals("then ")) || myString.substring(x - 4, x + 1).equals("else "))) ) { break; }
                // Prepending keeps the slice in reading order although the scan runs right to
                // left.
                returnString = myString.charAt(x) + returnString;
            }
            return returnString;
        } else {
            // count 0 returns "" here. E.g. ("a,b,c", ",", 2) gives "a,b,"; with fewer than count
            // matches the whole collapsed string comes back.
            if (count != 0) {
                for (i=0; i <= myString.length()-1; i++) {
                    returnString = returnString + myString.charAt(i);
                    if (myString.charAt(i) == chars.charAt(0)) { count -= 1; }
                    if (count == 0) { break; }
                }
            }
            return returnString;
        }

    }
    
    /**
     * Counts occurrences of chars' first character from the left. It stops at the first position
     * where the text reads "and", or "or" followed by a space or the end. These are plain
     * substring tests, so "for " also stops the count. E.g. "((a and (b" with "(" gives 2.
     */
    public static int countMatches(String myString, String chars) {
        
        int length = 0;
        
        for (int i=0; i<myString.length(); i++) {
            if (myString.charAt(i) == chars.charAt(0)) { length += 1; }
            // "or" closing the text is accepted because myString.length() < i+3 is then true.
            if ((myString.length() >= 2 && i+2 <= myString.length()) && (myString.substring(i,i+2).equals("or") && (myString.length() < i+3 || myString.substring(i,i+3).equals("or ")))) { break; }
            if ((myString.length() >= 3 && i+3 <= myString.length()) && ((myString.substring(i,i+3).equals("and") || myString.substring(i,i+3).equals("or ")))) { break; }
        }

        return length;
    }
    
    /**
     * Maps lowercase three-letter month names to 0 for "jan" through 11 for "dec", the zero-based
     * numbering Calendar.MONTH uses; unknown names also give 0.
     */
    public static int decodeyear(String name) {
        
        // initialize
        int month = 0;
        
        if (name.equals("jan")) {
            month = 0;
        } else if (name.equals("feb")) {
            month = 1;
        } else if (name.equals("mar")) {
            month = 2;
        } else if (name.equals("apr")) {
            month = 3;
        } else if (name.equals("may")) {
            month = 4;
        } else if (name.equals("jun")) {
            month = 5;
        } else if (name.equals("jul")) {
            month = 6;
        } else if (name.equals("aug")) {
            month = 7;
        } else if (name.equals("sep")) {
            month = 8;
        } else if (name.equals("oct")) {
            month = 9;
        } else if (name.equals("nov")) {
            month = 10;
        } else if (name.equals("dec")) {
            month = 11;
        }
        
        return month;
    }

    /**
     * Returns the path up to, not including, the slash before the last component, ignoring one
     * trailing slash: "/a/b/c/" and "/a/b/c" both give "/a/b". The path must contain that earlier
     * slash, since a lastIndexOf result of -1 makes substring throw.
     */
    public static String getParentDirPath(String path) {
        String parentDirPath = "";
        Boolean folderFormat = false;

        // folder
        if (path.endsWith("/")) {
            folderFormat = true;      
        }
        
        parentDirPath= path.substring(0, path.lastIndexOf("/", folderFormat ? path.length() - 2 : path.length() - 1));
        
        return parentDirPath;
    }
    
    /**
     * Replaces each next_curve(name,off1[,off2[,off3]]) token with a dated series name. The name
     * loses its last "_" part and keeps any ".xxx" tail as a suffix. Each offset becomes "_" plus
     * the year and month letter reached by adding that many months to today. The output is rebuilt
     * from the text before the first token, followed by the replacement and its following text per
     * token. With no token found the result is "", not the input.
     */
    public static String reformCurveNext(String maSql) {
        List<String> allMatches = new ArrayList<String>();
        List<Integer> matchIndexes = new ArrayList<Integer>();
        // Lazy match up to the first ")", so a token's arguments cannot contain a closing bracket.
        String myPattern = "next_curve\\((.*?)\\)";
        String maSql2 = "";
        Pattern pat = Pattern.compile(myPattern, Pattern.CASE_INSENSITIVE);
        Matcher m = pat.matcher(maSql);
        while (m.find()) {
            allMatches.add(m.group());
            matchIndexes.add(m.start());
        }

        if (!allMatches.isEmpty()) {
            StringBuilder myString = new StringBuilder();
            String[] sqls;
            int month, year;
            String fisplit = "";
            String sql_first = "";
            String sql_second = "";
            String sql_quote = "";
            String sql_quote2 = "";
            String sql_quote3 = "";
            String sql_quote4 = "";

            if (!maSql.equals("")) {
                for (int i = 0; i <= allMatches.size() -1; i++) {
                    // sqls[0] is the series name and sqls[1..3] are month offsets; spaces are not
                    // trimmed, so " 1" fails Integer.parseInt and empties that part.
                    sqls = allMatches.get(i).replaceAll("next_curve\\(", "").replaceAll("\\)", "").split(",");
                    {
                        StringJoiner stringJoiner = new StringJoiner("_");
                        int indexOf = matchIndexes.get(i);

                        // sql_second runs from the end of this token to the start of the next one,
                        // or to the end of maSql, so first segment, replacements and second
                        // segments together rebuild the whole text.
                        if (i == 0) {
                            sql_first = maSql.substring(0, matchIndexes.get(i));
                            if (allMatches.size() == 1) {
                                sql_second = maSql.substring(matchIndexes.get(i) + allMatches.get(i).length(), maSql.length());
                            } else {
                                sql_second = maSql.substring(matchIndexes.get(i) + allMatches.get(i).length(), matchIndexes.get(i + 1));
                            }
                        }
                        else if (i == allMatches.size() - 1) {
                            sql_first = maSql.substring(matchIndexes.get(i - 1) + allMatches.get(i - 1).length(), matchIndexes.get(i));
                            sql_second = maSql.substring(matchIndexes.get(i) + allMatches.get(i).length(), maSql.length());
                        }
                        else {
                            sql_first = maSql.substring(matchIndexes.get(i - 1) + allMatches.get(i - 1).length(), matchIndexes.get(i));
                            sql_second = maSql.substring(matchIndexes.get(i) + allMatches.get(i).length(), matchIndexes.get(i + 1));
                        }

                       sql_quote = "";

                        sql_quote2 = "";

                        sql_quote3 = "";

                        sql_quote4 = "";

                        // E.g. in November of year Y an offset of 1 lands in December, month index
                        // 11, so monthToCode(12) adds "_Yz"; an offset of 2 gives "_(Y+1)f". A
                        // missing or non-numeric sqls[1] leaves this part empty because both the
                        // index and parse errors are caught.
                        try {
                            int myInt = Integer.parseInt(sqls[1]);
                            Calendar cal = Calendar.getInstance();
                            cal.add(Calendar.MONTH, myInt); // add month
                            year = cal.get(Calendar.YEAR);  // year
                            month = cal.get(Calendar.MONTH); // month

                            sql_quote = "_" + year + monthToCode(month+1);
                        } catch (Exception ex) {
                            sql_quote = "";
                        }

                        if (sqls.length > 2) {
                            try {
                                int myInt = Integer.parseInt(sqls[2]);
                                Calendar cal = Calendar.getInstance();
                                cal.add(Calendar.MONTH, myInt); // add month
                                year = cal.get(Calendar.YEAR);  // year
                                month = cal.get(Calendar.MONTH); // month

                                sql_quote2 = "_" + year + monthToCode(month+1);
                            } catch (Exception ex) {
                                sql_quote2 = "";
                            }
                        } else {
                            sql_quote2 = "";
                        }

                        if (sqls.length > 3) {
                            try {
                                int myInt = Integer.parseInt(sqls[3]);
                                Calendar cal = Calendar.getInstance();
                                cal.add(Calendar.MONTH, myInt); // add month
                                year = cal.get(Calendar.YEAR);  // year
                                month = cal.get(Calendar.MONTH); // month

                                sql_quote3 = "_" + year + monthToCode(month+1);
                            } catch (Exception ex) {
                                sql_quote3 = "";
                            }
                        } else {
                            sql_quote3 = "";
                        }
                        
                        String suffix = "";
                        
                        // "abc_m1.px" splits into fisplit "abc_m1" and suffix ".px"; with several
                        // dots the first piece is the name, the last is the suffix, and middle
                        // pieces are dropped.
                        if(sqls[0].indexOf(".") == -1) {
                           fisplit = sqls[0];
                        }  else {               
                            String[] splitstr = sqls[0].split("\\.",-1);
                            suffix = "." + splitstr[splitstr.length-1];
                            fisplit = splitstr[0];
                        }
                        
                        String[] sR = fisplit.split("_");

                        // Keeps every "_" part except the last: "abc_m1" becomes "abc", and a name
                        // without "_" becomes empty. Whole token: next_curve(abc_m1.px,1,2) in
                        // November of year Y yields "abc_Yz_(Y+1)f.px".
                        for (int x=0; x<=sR.length-2; x++){
                            stringJoiner.add(sR[x]);
                        }
                        
                        sqls[0] = stringJoiner.toString();
                        sql_quote4 = sqls[0] + sql_quote + sql_quote2 + sql_quote3 + suffix;
                        // Only the first token uses sql_first; later tokens rely on the previous
                        // sql_second already holding the text between them.
                        if (i == 0) {
                            maSql2= sql_first + sql_quote4 + sql_second;
                        } else {
                            maSql2= maSql2 + sql_quote4 + sql_second;
                        }
                    }
                    
                }
            }
        }
        
        return maSql2;
        
    }
    
    /**
     * Parses strDate as a UTC time, then formats it through convertDate in the JVM default time
     * zone as "dd-MMM-yyyy HH:mm:ss". The text therefore shifts by the local offset: 10:00 UTC
     * prints as 11:00 in a UTC+1 zone. Parse failure gives "".
     */
    public static String getStrUTCDate(String strDate, String format) {
        String strOutputDate = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date startDate = simpleDateFormat.parse(strDate);
            strOutputDate = CommonMethods.convertDate(startDate,"dd-MMM-yyyy HH:mm:ss");
        } catch (Exception ex) {
        }
        return strOutputDate;
    }
    
    /**
     * Parses strDate with the pattern in UTC; returns null when the pattern or text is invalid,
     * since exceptions are swallowed.
     */
    public static Date getUTCDate(String strDate, String format) {
        Date startDate = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            startDate = simpleDateFormat.parse(strDate);
        } catch (Exception ex) {
        }
        return startDate;
    }
    
    /**
     * Quarter counterpart of reformCurveNext. Each next_qtr(...) or next_quarter(...) token
     * becomes the name with its last "_" part dropped, plus "_" + year + "q" + quarter for up to
     * three quarter offsets from today, then any ".xxx" suffix. Segment rebuilding is the same,
     * and no token found gives "".
     */
    public static String reformQuarterNext(String maSql) {
        List<String> allMatches = new ArrayList<String>();
        List<Integer> matchIndexes = new ArrayList<Integer>();
        String myPattern = "next_qtr\\((.*?)\\)|next_quarter\\((.*?)\\)";
        String maSql2 = "";
        Pattern pat = Pattern.compile(myPattern, Pattern.CASE_INSENSITIVE);
        Matcher m = pat.matcher(maSql);
        while (m.find()) {
            allMatches.add(m.group());
            matchIndexes.add(m.start());
        }
        if (!allMatches.isEmpty()) {
            StringBuilder myString = new StringBuilder();
            String[] sqls;
            int month, qtr, count, year;
            String fisplit = "";
            String sql_first = "";
            String sql_second = "";
            String sql_quote = "";
            String sql_quote2 = "";
            String sql_quote3 = "";
            String sql_quote4 = "";

            if (!maSql.equals("")) {

                for (int i = 0; i <= allMatches.size() -1; i++) {
                    sqls = allMatches.get(i).replaceAll("next_qtr\\(", "").replaceAll("next_quarter\\(", "").replaceAll("\\)", "").split(",");
                    {
                        StringJoiner stringJoiner = new StringJoiner("_");
                        int indexOf = matchIndexes.get(i);

                        if (i == 0) {
                            sql_first = maSql.substring(0, matchIndexes.get(i));
                            if (allMatches.size() == 1) {
                                sql_second = maSql.substring(matchIndexes.get(i) + allMatches.get(i).length(), maSql.length());
                            } else {
                                sql_second = maSql.substring(matchIndexes.get(i) + allMatches.get(i).length(), matchIndexes.get(i + 1));
                            }
                        }
                        else if (i == allMatches.size() - 1) {
                            sql_first = maSql.substring(matchIndexes.get(i - 1) + allMatches.get(i - 1).length(), matchIndexes.get(i));
                            sql_second = maSql.substring(matchIndexes.get(i) + allMatches.get(i).length(), maSql.length());
                        }
                        else {
                            sql_first = maSql.substring(matchIndexes.get(i - 1) + allMatches.get(i - 1).length(), matchIndexes.get(i));
                            sql_second = maSql.substring(matchIndexes.get(i) + allMatches.get(i).length(), matchIndexes.get(i + 1));
                        }

                        sql_quote = "";

                        sql_quote2 = "";

                        sql_quote3 = "";

                        sql_quote4 = "";

                        try {


                            int myInt = Integer.parseInt(sqls[1]);
                            Calendar cal = Calendar.getInstance();
                            year = cal.get(Calendar.YEAR);  // year
                            month = cal.get(Calendar.MONTH); // month

                            // Current quarter 1..4 from the zero-based month, then shifted and
                            // split into a year carry and a quarter. E.g. November: ceil(11/3)=4;
                            // offset 1 gives 5; carry floor(4/4)=1; 5%4=1, so "_(Y+1)q1". Offset
                            // -4 from quarter 4 gives 0, carry floor(-1/4)=-1, and 0%4=0 is turned
                            // into 4, so "_(Y-1)q4".
                            qtr = (int) Math.ceil((month + 1) / 3.0);          
                            qtr = qtr + myInt;      
                            count = (int) Math.floor((double) (qtr - 1) / 4);
                            qtr = qtr % 4;
                            if (qtr == 0) {
                                qtr = 4;
                            }

                            sql_quote = "_" + (year + count) + "q" + qtr ;
                            } catch (Exception ex) {
                            sql_quote = "";
                        }

                        if (sqls.length > 2) {
                            try {
                                int myInt = Integer.parseInt(sqls[2]);
                                // sqls[1] must also parse here, so a non-numeric first offset
                                // empties this part too.
                                int myInt2 = Integer.parseInt(sqls[1]);
                                Calendar cal = Calendar.getInstance();
                                year = cal.get(Calendar.YEAR);  // year
                                month = cal.get(Calendar.MONTH); // month

                                qtr = (int) Math.ceil((month + 1) / 3.0);          
                                qtr = qtr + myInt;      
                                count = (int) Math.floor((double) (qtr - 1) / 4);
                                qtr = qtr % 4;
                                if (qtr == 0) {
                                    qtr = 4;
                                }

                                sql_quote2 = "_" + (year + count) + "q" + qtr ;
                            } catch (Exception ex) {
                                sql_quote2 = "";
                            }
                        } else {
                            sql_quote2 = "";
                        }

                        if (sqls.length > 3) {
                            try {
                                int myInt = Integer.parseInt(sqls[3]);
                                int myInt2 = Integer.parseInt(sqls[1]);
                                Calendar cal = Calendar.getInstance();
                                year = cal.get(Calendar.YEAR);  // year
                                month = cal.get(Calendar.MONTH); // month

                                qtr = (int) Math.ceil((month + 1) / 3.0);          
                                qtr = qtr + myInt;      
                                count = (int) Math.floor((double) (qtr - 1) / 4);
                                qtr = qtr % 4;
                                if (qtr == 0) {
                                    qtr = 4;
                                }

                                sql_quote3 =  "_" + (year + count) + "q" + qtr ;
                            } catch (Exception ex) {
                                sql_quote3 = "";
                            }
                        } else {
                            sql_quote3 = "";
                        }
 
                        String suffix = "";
                        
                        // Same name and suffix handling as in reformCurveNext: "abc_q1.px" gives
                        // name "abc" and suffix ".px".
                        if(sqls[0].indexOf(".") == -1) {
                           fisplit = sqls[0];
                        }  else {               
                            String[] splitstr = sqls[0].split("\\.",-1);
                            suffix = "." + splitstr[splitstr.length-1];
                            fisplit = splitstr[0];
                        }
                        
                        String[] sR = fisplit.split("_");

                        for (int x=0; x<=sR.length-2; x++){
                            stringJoiner.add(sR[x]);
                        }
                        
                        sqls[0] = stringJoiner.toString();
                        
                        sql_quote4 = sqls[0] + sql_quote + sql_quote2 + sql_quote3 + suffix;
                        if (i == 0) {
                            maSql2= sql_first + sql_quote4 + sql_second;
                        } else {
                            maSql2= maSql2 + sql_quote4 + sql_second;
                        }
                    } 
                }
            } 
        }
        
        return maSql2;

    }
    
    /**
     * Maps month numbers 1..12 to a single lowercase letter; reformCurveNext passes the zero-based
     * Calendar month plus 1. Numbers outside 1..12 give "".
     */
    public static String monthToCode(int month) {
        
        String monthCode = "";
        
        if (month == 1) {
            monthCode = "F";
        } else if (month == 2) {
            monthCode = "G";
        } else if (month == 3) {
            monthCode = "H";
        } else if (month == 4) {
            monthCode = "J";
        } else if (month == 5) {
            monthCode = "K";
        } else if (month == 6) {
            monthCode = "M";
        } else if (month == 7) {
            monthCode = "N";
        } else if (month == 8) {
            monthCode = "Q";
        } else if (month == 9) {
            monthCode = "U";
        } else if (month == 10) {
            monthCode = "V";
        } else if (month == 11) {
            monthCode = "X";
        } else if (month == 12) {
            monthCode = "Z";
        }
        
        return monthCode.toLowerCase();
    }

    /**
     * Builds a short random token: 130 random bits are written in base 32 and characters 1 to 6 of
     * that text are kept. Those six ASCII bytes are then Base64-encoded, which gives 8 characters
     * with no padding.
     */
    public static String nextRandomString() {
        SecureRandom random = new SecureRandom();
        String sessionid = "";
        sessionid = new BigInteger(130, random).toString(32).substring(1, 7);
        sessionid = Base64.getEncoder().encodeToString(sessionid.getBytes());
        
        return sessionid;
    }
    
    /**
     * Calendar.add clamps the day when the target month is shorter, so 31-Jan plus 1 month gives
     * the last day of February; a negative month moves back.
     */
    public static Date addMonths(Date date, int month) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, month);
        return c.getTime();
    }
    
    /**
     * Splits the range into calendar-year rows of {from, to} text in "dd-MMM-yyyy". The first row
     * starts at startDate, middle rows span 1-Jan to 31-Dec, and the last row ends at endDate.
     * E.g. "15-Mar-Y" to "10-Feb-(Y+2)" gives [15-Mar-Y, 31-Dec-Y], [1-Jan-(Y+1), 31-Dec-(Y+1)]
     * and [1-Jan-(Y+2), 10-Feb-(Y+2)]. Month names are parsed in the default locale.
     */
    public static String[][] splitDateIntoYears(String startDate, String endDate){        
        
        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = dateFormat.parse(startDate);
            date2 = dateFormat.parse(endDate);
         } catch (ParseException e) {
            e.printStackTrace();
         }

        Calendar start = new GregorianCalendar();
        start.setTime(date1);
        int date = start.get(Calendar.YEAR);

        Calendar end = new GregorianCalendar();
        end.setTime(date2);
        int date2d = end.get(Calendar.YEAR);
        
        // Number of calendar years touched, counting both ends: years Y and Y+2 give 3.
        int diff = date2d-date+1;

        String [][] myList= new String[diff][2];
        
        for (int i=0; i <= (diff-1); i++ ) {
            
            if(i==0) {
                myList[i][0] = startDate;
                myList[i][1] = "31-Dec-" + (i+date);
            } else if(i==(diff-1)) {
                myList[i][0] = "1-Jan-" + (i+date);
                myList[i][1] = endDate;
            } else {
                myList[i][0] = "1-Jan-" + (i+date);
                myList[i][1] = "31-Dec-" + (i+date);
            }
            
        }
        
        return myList;
    }
    
    /**
     * Splits the range into cycle rows on month boundaries, averageL months per block. Row i runs
     * from the first day of the month date1 + (i*averageL - averageL + 1) months to the last day
     * of date1 + i*averageL months. The first row starts at startDate and the last ends at
     * endDate.
     */
    public static String[][] splitDateIntoMonths(String startDate, String endDate, int cycle) {
        DateFormat d = new SimpleDateFormat("dd-MMM-yyyy");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = d.parse(startDate);
            date2 = d.parse(endDate);
         } catch (ParseException e) {
            e.printStackTrace();
         }

        Calendar start = new GregorianCalendar();
        start.setTime(date1);
        int date = start.get(Calendar.YEAR);
        int month = start.get(Calendar.MONTH);

        Calendar end = new GregorianCalendar();
        end.setTime(date2);
        int date2d = end.get(Calendar.YEAR);
        int month2d = end.get(Calendar.MONTH);

        // Months touched, counting both ends: 15-Jan to 20-Dec of one year gives 12.
        int diff2 = (date2d*12)+month2d - ((date*12)+month)+1;
        
        // diff2/cycle is integer division, so the value is truncated before Math.ceil sees it: 12
        // months in 3 cycles gives 4, and 13 gives 4 as well.
        int averageL = (int) Math.ceil(diff2/cycle);

        String [][] myList= new String[cycle][2];
        
        Calendar start2 = new GregorianCalendar();
        Calendar start3 = new GregorianCalendar();
        
        for (int i=0; i <= (cycle-1); i++ ) {        
        
            start2.setTime(date1);
            start3.setTime(date1);
            // Worked through for 15-Jan-Y, 12 months, cycle 3, averageL 4: row 0 is [15-Jan,
            // 31-Jan], row 1 [1-Feb, 31-May], row 2 [1-Jun, endDate]. Row 0 covers one month
            // because its end uses i*averageL = 0.
            start2.add(Calendar.MONTH, (i*averageL)-(averageL-1));
            start3.add(Calendar.MONTH, (i*averageL));
            start2.set(Calendar.DAY_OF_MONTH, 1);
            // getActualMaximum gives the month's real length, so a block ending in February ends
            // on the 28th or 29th.
            start3.set(Calendar.DAY_OF_MONTH, start3.getActualMaximum(Calendar.DAY_OF_MONTH));
            
            if(i==0) {
                myList[i][0] = startDate;
                myList[i][1] = d.format(start3.getTime());
            } else if(i==(cycle-1)) {
                myList[i][0] = d.format(start2.getTime());
                myList[i][1] = endDate;
            } else {
                myList[i][0] = d.format(start2.getTime());
                myList[i][1] = d.format(start3.getTime());
            }
            
        }
        
        return myList;
    }
    
    /**
     * Decides by Double.parseDouble, which accepts forms such as "1e3", "NaN", "Infinity" and
     * "2.5f" and ignores surrounding whitespace. The Integer.parseInt fallback runs only after
     * parseDouble has rejected the text.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            try {
                Integer l = Integer.parseInt(str);
            } catch (NumberFormatException nfe2) {
                return false;
            }
            return true;
        }
        return true;
    }
    
    /**
     * Splits the range into cycle rows of averageL days in English "dd-MMM-yyyy" text. Row i
     * covers date1 + i*averageL through date1 + (i+1)*averageL - 1 days, with the first row
     * starting at startDate and the last ending at endDate. E.g. 1-Jan to 31-Jan with cycle 3
     * gives 30 days and averageL 10, so the rows are [1-Jan, 10-Jan], [11-Jan, 20-Jan] and
     * [21-Jan, 31-Jan].
     */
    public static String[][] splitDate(String startDate, String endDate, int cycle) {
        DateFormat d = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = d.parse(startDate);
            date2 = d.parse(endDate);
         } catch (ParseException e) {
            e.printStackTrace();
         }

        Calendar start = new GregorianCalendar();
        start.setTime(date1);

        Calendar end = new GregorianCalendar();
        end.setTime(date2);

        // Millisecond difference truncated to whole days; cycle must be at least 1 for the
        // division below.
        long diff = (date2.getTime() - date1.getTime());
        int diff2 = (int) (diff / 1000 / 60 / 60 / 24);
        int averageL = (int) Math.ceil(diff2/cycle);

        String [][] myList= new String[cycle][2];
        
        Calendar start2 = new GregorianCalendar();
        Calendar end2 = new GregorianCalendar();
        
        for (int i=0; i <= (cycle-1); i++ ) {        
        
            start2.setTime(date1);
            end2.setTime(date1);
            
            start2.add(Calendar.DAY_OF_MONTH, i*(averageL));
            end2.add(Calendar.DAY_OF_MONTH, ((i+1)*(averageL))-1);
            
            if(i==0) {
                myList[i][0] = startDate;
                myList[i][1] = d.format(end2.getTime());
            } else if(i==(cycle-1)) {
                myList[i][0] = d.format(start2.getTime());
                myList[i][1] = endDate;
            } else {
                myList[i][0] = d.format(start2.getTime());
                myList[i][1] = d.format(end2.getTime());
            }
        }
        
        return myList;
    }
    
     /**
      * Turns "today()" or "today()<n>" into a "dd-MMM-yyyy" date n days from today; other text
      * passes through unchanged. E.g. "today()-3" splits on ")" into {"today(", "-3"}, so three
      * days are subtracted. The date is formatted with a time part, then reparsed with
      * "yyyy-MM-dd", which reads the leading date and ignores the rest, before the final reformat.
      */
     static String resolveToday(String desc) {
        String encodeddescription;

        // The search is case-insensitive, but the split below works on the text as written.
        if (desc.toLowerCase().indexOf("today()") != -1) {
            Calendar cal = Calendar.getInstance();
            // Only the hour is zeroed; minutes and seconds keep their current values, which is
            // harmless once the result is cut to a date.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            Date todayDate = cal.getTime();

            // String.split drops trailing empty strings, so plain "today()" yields one element and
            // takes the no-offset branch.
            String[] splitStr3 = desc.split("\\)");
            if (splitStr3.length == 2) {
                // it has number
                encodeddescription = convertDate(CommonMethods.DateAdd(todayDate, Integer.parseInt(splitStr3[1].replaceAll( "\\s+", "" ).replace("\n", "").replace("\r", ""))),"yyyy-MM-dd HH:mm:ss.000000");
            } else {
                encodeddescription = convertDate(todayDate,"yyyy-MM-dd 00:00:00.000000");
            }

            // convertDate(Date, ...) returns "" when formatting fails; that case is reported as
            // "#N/A".
            if (encodeddescription.equals("")) {
                encodeddescription = "#N/A";
            } else {
                encodeddescription = convertDate(encodeddescription,"yyyy-MM-dd","dd-MMM-yyyy");
            }

        } else {
            encodeddescription = desc;
        }
        
        return encodeddescription;
     }
     
     /**
      * Splits startDate..endDate into day-based rows of English "dd-MMM-yyyy" text, and both ends
      * may be "today()" expressions. When initLatestDate is a real value after startDate, row 0
      * covers startDate..latest. The span from latest to endDate is then divided into cycle rows
      * starting the day after latest. Otherwise the whole span from startDate is divided, and
      * spans under 30 days use one row.
      */
     public static String[][] splitDate(String startDate, String endDate, String initLatestDate, int cycle) {
        startDate = resolveToday(startDate);
        endDate = resolveToday(endDate);     

        // set to 1 when no latest date is used
        int addLatestDate = 0;
        
        // Patterns for the fallback parses below: the day-first ones read startDate and endDate,
        // and the year-first ones with a time read initLatestDate. The Chinese-locale ones take
        // either a numeric month followed by 月 or a month name written as fixed pattern text.
        SimpleDateFormat inputSdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        SimpleDateFormat inputSdf21 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat inputSdf2 = new SimpleDateFormat("dd-M月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf3 = new SimpleDateFormat("yyyy-M月-dd HH:mm:ss", Locale.CHINESE);
        SimpleDateFormat inputSdf4 = new SimpleDateFormat("dd-一月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf5 = new SimpleDateFormat("yyyy-一月-dd HH:mm:ss", Locale.CHINESE);
        SimpleDateFormat inputSdf6 = new SimpleDateFormat("dd-二月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf7 = new SimpleDateFormat("yyyy-二月-dd HH:mm:ss", Locale.CHINESE);
        SimpleDateFormat inputSdf8 = new SimpleDateFormat("dd-三月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf9 = new SimpleDateFormat("yyyy-三月-dd HH:mm:ss", Locale.CHINESE);
        SimpleDateFormat inputSdf10 = new SimpleDateFormat("dd-四月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf11 = new SimpleDateFormat("yyyy-四月-dd HH:mm:ss", Locale.CHINESE);
        SimpleDateFormat inputSdf12 = new SimpleDateFormat("dd-五月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf13 = new SimpleDateFormat("yyyy-五月-dd HH:mm:ss", Locale.CHINESE);
        SimpleDateFormat inputSdf14 = new SimpleDateFormat("dd-六月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf15 = new SimpleDateFormat("yyyy-六月-dd HH:mm:ss", Locale.CHINESE);
        SimpleDateFormat inputSdf16 = new SimpleDateFormat("dd-七月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf17 = new SimpleDateFormat("yyyy-七月-dd HH:mm:ss", Locale.CHINESE);
        SimpleDateFormat inputSdf18 = new SimpleDateFormat("dd-八月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf19 = new SimpleDateFormat("yyyy-八月-dd HH:mm:ss", Locale.CHINESE);
        SimpleDateFormat inputSdf20 = new SimpleDateFormat("dd-九月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf21a = new SimpleDateFormat("yyyy-九月-dd HH:mm:ss", Locale.CHINESE);
        SimpleDateFormat inputSdf22 = new SimpleDateFormat("dd-十月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf23 = new SimpleDateFormat("yyyy-十月-dd HH:mm:ss", Locale.CHINESE);
        SimpleDateFormat inputSdf24 = new SimpleDateFormat("dd-十一月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf25 = new SimpleDateFormat("yyyy-十一月-dd HH:mm:ss", Locale.CHINESE);
        SimpleDateFormat inputSdf26 = new SimpleDateFormat("dd-十二月-yyyy", Locale.CHINESE);
        SimpleDateFormat inputSdf27 = new SimpleDateFormat("yyyy-十二月-dd HH:mm:ss", Locale.CHINESE);
        
        Date date1 = null;
        Date date2 = null;
        Date date3 = null;
         try {
            // Tries English first, then each Chinese pattern with fixed month text, then the
            // numeric-month Chinese pattern; inner failures move on to the next pattern. Only a
            // failure of the last one escapes as a ParseException to the outer catch, which prints
            // it and leaves the date null.
            try {
                date1 = inputSdf.parse(startDate);
            } catch (Exception e) {
                try {
                    date1 = inputSdf4.parse(startDate);
                } catch (Exception e2) {
                     try {
                         date1 = inputSdf6.parse(startDate);
                     } catch (Exception e3) {
                         try {
                             date1 = inputSdf8.parse(startDate);
                         } catch (Exception e4) {
                             try {
                                 date1 = inputSdf10.parse(startDate);
                             } catch (Exception e5) {
                                 try {
                                     date1 = inputSdf12.parse(startDate);
                                 } catch (Exception e6) {
                                     try {
                                         date1 = inputSdf14.parse(startDate);
                                     } catch (Exception e7) {
                                         try {
                                             date1 = inputSdf16.parse(startDate);
                                         } catch (Exception e8) {
                                             try {
                                                 date1 = inputSdf18.parse(startDate);
                                             } catch (Exception e9) {
                                                 try {
                                                     date1 = inputSdf20.parse(startDate);
                                                 } catch (Exception e10) {
                                                     try {
                                                         date1 = inputSdf22.parse(startDate);
                                                     } catch (Exception e11) {
                                                         try {
                                                             date1 = inputSdf24.parse(startDate);
                                                         } catch (Exception e12) {
                                                             try {
                                                                 date1 = inputSdf26.parse(startDate);
                                                             } catch (Exception e13) {
                                                                 date1 = inputSdf2.parse(startDate);
                                                             }
                                                         }
                                                     }
                                                 }
                                             }
                                         }
                                     }
                                 }
                             }
                         } 
                     }
                }
            }
            try {
                date2 = inputSdf.parse(endDate);
            } catch (Exception e) {
                try {
                    date2 = inputSdf4.parse(endDate);
                } catch (Exception e2) {
                     try {
                         date2 = inputSdf6.parse(endDate);
                     } catch (Exception e3) {
                         try {
                             date2 = inputSdf8.parse(endDate);
                         } catch (Exception e4) {
                             try {
                                 date2 = inputSdf10.parse(endDate);
                             } catch (Exception e5) {
                                 try {
                                     date2 = inputSdf12.parse(endDate);
                                 } catch (Exception e6) {
                                     try {
                                         date2 = inputSdf14.parse(endDate);
                                     } catch (Exception e7) {
                                         try {
                                             date2 = inputSdf16.parse(endDate);
                                         } catch (Exception e8) {
                                             try {
                                                 date2 = inputSdf18.parse(endDate);
                                             } catch (Exception e9) {
                                                 try {
                                                     date2 = inputSdf20.parse(endDate);
                                                 } catch (Exception e10) {
                                                     try {
                                                         date2 = inputSdf22.parse(endDate);
                                                     } catch (Exception e11) {
                                                         try {
                                                             date2 = inputSdf24.parse(endDate);
                                                         } catch (Exception e12) {
                                                             try {
                                                                 date2 = inputSdf26.parse(endDate);
                                                             } catch (Exception e13) {
                                                                 date2 = inputSdf2.parse(endDate);
                                                             }
                                                         }
                                                     }
                                                 }
                                             } 
                                         }
                                     }
                                 }
                             }
                         } 
                     }
                }
            }
            
            // The literal text "null" and the empty string both mean no latest date; the same test
            // decides addLatestDate and whether row 0 is filled below.
            if (!initLatestDate.equals("null") && !initLatestDate.equals("")) {
     
                try {
                    date3 = inputSdf21.parse(initLatestDate);
                } catch (Exception e) {
                    try {
                        date3 = inputSdf5.parse(initLatestDate);
                    } catch (Exception e2) {
                        try {
                            date3 = inputSdf7.parse(initLatestDate);
                        } catch (Exception e3) {
                            try {
                                date3 = inputSdf9.parse(initLatestDate);
                            } catch (Exception e4) {
                                try {
                                    date3 = inputSdf11.parse(initLatestDate);
                                } catch (Exception e5) {
                                    try {
                                        date3 = inputSdf13.parse(initLatestDate);
                                    } catch (Exception e6) {
                                        try {
                                            date3 = inputSdf15.parse(initLatestDate);
                                        } catch (Exception e7) {
                                            try {
                                                date3 = inputSdf17.parse(initLatestDate);
                                            } catch (Exception e8) {
                                                try {
                                                    date3 = inputSdf19.parse(initLatestDate);
                                                } catch (Exception e9) {
                                                    try {
                                                        date3 = inputSdf21a.parse(initLatestDate);
                                                    } catch (Exception e10) {
                                                        try {
                                                            date3 = inputSdf23.parse(initLatestDate);
                                                        } catch (Exception e11) {
                                                            try {
                                                                date3 = inputSdf25.parse(initLatestDate);
                                                            } catch (Exception e12) {
                                                               try {
                                                                    date3 = inputSdf27.parse(initLatestDate);
                                                                } catch (Exception e13) {

                                                                }
                                                            }
                                                        }
                                                    }
                                                } 
                                            }
                                        }
                                    }
                                }
                            } 
                        }
                    }
                }
                // A latest date earlier than startDate is raised to startDate, which then sets
                // addLatestDate to 1 below because date1.equals(date3).
                if (date3.before(date1)) {
                    date3 = date1;
                }
            } 
         } catch (ParseException e) {
            e.printStackTrace();
         }

        Calendar start = new GregorianCalendar();
        start.setTime(date1);

        Calendar end = new GregorianCalendar();
        end.setTime(date2);

        long diff = 0;

        // With 1, the blocks divide the span from startDate; with 0, they divide the span from the
        // latest date and row 0 is reserved for startDate..latest, which is why the array gets
        // cycle+1 rows below.
        if (initLatestDate.equals("null") || initLatestDate.equals("") || date1.equals(date3)) {
            addLatestDate = 1;
            diff = (date2.getTime() - date1.getTime());
        } else {
            diff = (date2.getTime() - date3.getTime()); 
        }
        
        // Whole days between the bounds: 31-Jan to 31-Mar in a non-leap year gives 59.
        int diff2 = (int) (diff / 1000 / 60 / 60 / 24);
        
        // if it is less than one month range, then use a single segment
        if (diff2<30) {
            cycle = 1;
        }
        
        // Integer division: 59 days over cycle 2 gives 29 days per block; cycle must be at least
        // 1.
        int averageL = (int) Math.ceil(diff2/cycle);
        

        String [][] myList;

        if (addLatestDate == 1) {
            myList= new String[cycle][2];
        } else {
            myList= new String[cycle+1][2];
        }


        Calendar start2 = new GregorianCalendar();
        Calendar end2 = new GregorianCalendar();
        Calendar latest2 = new GregorianCalendar();
        
        // Worked through for start 1-Jan, end 31-Mar in a non-leap year, latest 31-Jan, cycle 2:
        // row 0 is [01-Jan, 31-Jan], and the loop then writes [01-Feb, 28-Feb] and [01-Mar,
        // 31-Mar]. A latest date past endDate is pulled back to endDate.
        if (!initLatestDate.equals("null") && !initLatestDate.equals("") && !date2.equals(date3)) {
            // one more row for startdate to latest date
            if (date2.before(date3)) {
                date3 = date2;
            }
            latest2.setTime(date3);
            
            try {
                // Reparsing and reformatting normalises startDate to English "dd-MMM-yyyy",
                // falling back to the numeric-month Chinese parse.
                myList[0][0] = inputSdf.format(inputSdf.parse(startDate));
            } catch (Exception e) {
                try {
                    myList[0][0] = inputSdf.format(inputSdf2.parse(startDate));
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
            }
            try {
                myList[0][1] = inputSdf.format(latest2.getTime());
            } catch (Exception e) {
                myList[0][1] = inputSdf2.format(latest2.getTime());
            }
            
        } else {
            // Without a latest row the blocks start at startDate, or at endDate when endDate comes
            // first.
            date3 = date1;
            if (date2.before(date3)) {
                date3 = date2;
            }
        
        }
        
        // Row offset: 1 when row 0 holds the startDate..latest row, so loop rows land in 1..cycle.
        int changedate = 1;
        
        if (addLatestDate == 1) {
            changedate = 0;
        }
        
        for (int i=0; i <= (cycle-1); i++ ) {        
        
            // Blocks are measured from date3, which here is the latest date clamped to endDate, or
            // startDate.
            start2.setTime(date3);
            end2.setTime(date3);

            start2.add(Calendar.DAY_OF_MONTH, i*(averageL));
            end2.add(Calendar.DAY_OF_MONTH, ((i+1)*(averageL))-1);

            // The first block after a latest row starts the day after latest so that day is not
            // counted twice; latest 31-Jan gives a block starting 01-Feb.
            if (i==0 && addLatestDate == 0) { start2.add(Calendar.DAY_OF_MONTH, 1); }

            if(i==(cycle-1)) {
                try {
                    myList[i+changedate][0] = inputSdf.format(start2.getTime());
                } catch (Exception e) {
                    myList[i+changedate][0] = inputSdf2.format(start2.getTime());
                }
                try {
                    // The last row ends exactly at endDate, normalised to English text, which
                    // absorbs the days lost when averageL was truncated.
                    myList[i+changedate][1] = inputSdf.format(inputSdf.parse(endDate));
                } catch (Exception e) {
                    try {
                        myList[i+changedate][1] = inputSdf.format(inputSdf2.parse(endDate));
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                try {
                    myList[i+changedate][0] = inputSdf.format(start2.getTime());
                } catch (Exception e) {
                    myList[i+changedate][0] = inputSdf2.format(start2.getTime());
                }
                try {
                    myList[i+changedate][1] = inputSdf.format(end2.getTime());
                } catch (Exception e) {
                    myList[i+changedate][1] = inputSdf2.format(end2.getTime());
                }
            }
        }
        
        return myList;
    }
    
    /**
     * Resolves "today()" and "today()<n>" to a "dd-MMM-yyyy" date n days away. Text containing
     * "latest", or lacking "today", comes back unchanged. Text that contains "today" but neither
     * "today()" nor "latest" returns null.
     */
    public static String decodeDate(String desc) {
        String encodeddescription;
        encodeddescription = null;
        
        if(desc.toLowerCase().indexOf("today") ==-1) {
            encodeddescription = desc;
        }
        
        if (desc.toLowerCase().contains("latest")) {
            encodeddescription = desc;
        }
        else if (desc.toLowerCase().indexOf("today()") != -1) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);

                String[] splitStr3 = desc.split("\\)");
                if (splitStr3.length == 2) {
                    // it has number
                    encodeddescription = convertDate(CommonMethods.DateAdd(cal.getTime(), Integer.parseInt(splitStr3[1].replaceAll( "\\s+", "" ).replace("\n", "").replace("\r", ""))),"dd-MMM-yyyy");
                } else {
                    encodeddescription = convertDate(cal.getTime(),"dd-MMM-yyyy");
                }
        }
        
        return encodeddescription;
    }  
    
    /**
     * Adds one calendar day; at a month end Calendar rolls the month, so 31-Jan becomes 1-Feb.
     */
    public static Date nextDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }
    
    /**
     * Adds day calendar days in the default time zone; negative values move back.
     */
    public static Date DateAdd(Date date, int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, day);
        return c.getTime();
    }
    
    /**
     * Reformats a date string from pattern strFns to pattern strChina; a parse or pattern failure
     * returns "". SimpleDateFormat.parse reads a leading match and ignores trailing text, so a
     * date followed by a time still parses with a date-only pattern.
     */
    public static String convertDate(String inputDate, String strFns, String strChina){
        String outputDate = new String();
        SimpleDateFormat sdf = null;
        SimpleDateFormat sChina = null;
        try {
            sdf = new SimpleDateFormat(strFns);
            Date date  =  sdf.parse(inputDate);
            sChina = new SimpleDateFormat(strChina);
            outputDate= sChina.format(date);
        } catch (Exception e) {
        }
        return outputDate;
    }

    /**
     * Parses with the pattern in the default time zone; returns null on failure.
     */
    public static Date convertDate(String inputDate, String strFns){
        SimpleDateFormat sdf = null;
        Date date = null;
        try {
            sdf = new SimpleDateFormat(strFns);
            date  =  sdf.parse(inputDate);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Same behaviour as convertDate(String, String): the default time zone is used and failure
     * returns null.
     */
    public static Date convertToUTCsDate(String inputDate, String strFns){
        SimpleDateFormat sdf = null;
        Date date = null;
        try {
            sdf = new SimpleDateFormat(strFns);
            date  =  sdf.parse(inputDate);
        } catch (Exception e) {
        }
        return date;
    }
    
    /**
     * Formats d with the pattern; an invalid pattern or a null d returns "".
     */
    public static String convertDate(Date d, String strFns){
        String outputDate = new String();
        SimpleDateFormat sChina = null;
        try {
            sChina = new SimpleDateFormat(strFns);
            outputDate= sChina.format(d);
        } catch (Exception e) {
        }
        return outputDate;
    }
    
    /**
     * Returns the current time shifted by minutes: 90 adds 5,400,000 ms, and negative values give
     * earlier times.
     */
    public static Date addMinutes(long minutes) {
        Calendar c = Calendar.getInstance();
        long t= c.getTimeInMillis();
        Date afterAddingsecs = new Date(t + (minutes * 60000));
        return  afterAddingsecs;
    }
    
    /**
     * Formats the current date shifted by month months with the pattern strMonth. A pattern
     * containing "MMM" is first passed through SQLiteAPI.getTranslate with Jalbevik.lang, and a
     * failure gives "". convertTitle relies on it for year labels: ("yy", 12) gives next year's
     * two digits.
     */
    public static String convertNow(String strMonth, int month){
		String outputDate = new String();
		Calendar c = null;
		SimpleDateFormat sChina = null;
        if (strMonth.contains("MMM")) {
            strMonth = SQLiteAPI.getTranslate(strMonth, Jalbevik.lang);
        }
		try {
			c = Calendar.getInstance();
			c.add(Calendar.MONTH, month);
			sChina = new SimpleDateFormat(strMonth);
			outputDate = sChina.format(c.getTime());
		} catch (Exception e) {
		}
		return outputDate;
    }
    
    /**
     * Replaces each d(pattern[,offset]) token with a date label computed from today. Quarter and
     * half-year selectors such as "q-yy", "q yyyy" and "h-yy" print Q or H with the period number
     * and year, moving 3 or 6 months per offset step. "sum-yy" and "win-yy" print a season year,
     * "yy" gives "Cal-" plus the year, and "yyyy" gives the four-digit year. Other text is used as
     * a SimpleDateFormat pattern shifted by offset months, and text without tokens comes back
     * unchanged.
     */
    public static String convertTitle(String maSql) {
        List<String> allMatches = new ArrayList<String>();
        List<Integer> matchIndexes = new ArrayList<Integer>();
        // CASE_INSENSITIVE with no word boundary: any "d(" or "D(", including the end of a longer
        // name such as "avgd(", starts a token.
        String myPattern = "d\\((.*?)\\)";
        String maSql2 = "";
        Pattern pat = Pattern.compile(myPattern, Pattern.CASE_INSENSITIVE);
        // Null input is treated as empty text, which returns "" through the no-match branch.
        if (maSql==null) {
            maSql="";
        }
        Matcher m = pat.matcher(maSql);
        while (m.find()) {
            allMatches.add(m.group());
            matchIndexes.add(m.start());
        }

        if (allMatches.isEmpty()) {
            return maSql;
        }
        else{

            StringBuilder myString = new StringBuilder();
            String[] sqls;
            String sql_first = "";
            String sql_second = "";
            String sql_quote = "";
            
            if (!maSql.equals("")) {

                for (int i = 0; i <= allMatches.size() -1; i++) {
                    sqls = allMatches.get(i).replaceAll("d\\(", "").replaceAll("\\)", "").split(",");
                    {
                        StringJoiner stringJoiner = new StringJoiner("_");
                        int indexOf = matchIndexes.get(i);

                        if (i == 0) {
                            sql_first = maSql.substring(0, matchIndexes.get(i));
                            if (allMatches.size() == 1) {
                                sql_second = maSql.substring(matchIndexes.get(i) + allMatches.get(i).length(), maSql.length());
                            } else {
                                sql_second = maSql.substring(matchIndexes.get(i) + allMatches.get(i).length(), matchIndexes.get(i + 1));
                            }
                        }
                        else if (i == allMatches.size() - 1) {
                            sql_first = maSql.substring(matchIndexes.get(i - 1) + allMatches.get(i - 1).length(), matchIndexes.get(i));
                            sql_second = maSql.substring(matchIndexes.get(i) + allMatches.get(i).length(), maSql.length());
                        }
                        else {
                            sql_first = maSql.substring(matchIndexes.get(i - 1) + allMatches.get(i - 1).length(), matchIndexes.get(i));
                            sql_second = maSql.substring(matchIndexes.get(i) + allMatches.get(i).length(), matchIndexes.get(i + 1));
                        }
                        
                        String dtSerie = sqls[0];
                        // A missing or non-numeric offset leaves 0, meaning the current period.
                        int dtCtrler = 0;
                        
                        try {
                            dtCtrler = Integer.parseInt(sqls[1]);
                        } catch (Exception ex) {
                            
                        }

                        if (dtSerie.toLowerCase().equals("q-yy")) {
                            Calendar cal = Calendar.getInstance();

                            // E.g. in November with offset 1: three months later is February,
                            // month index 1, and 1/3+1 gives Q1. The year printed is that of the
                            // date three months ahead, so the label is "Q1-" plus next year's two
                            // digits.
                            cal.add(Calendar.MONTH, dtCtrler*3);
                            int qNumber;

                            qNumber=cal.get(Calendar.MONTH) / 3 + 1;

                            sql_quote = sql_quote + "Q" + qNumber + "-" + CommonMethods.convertNow("yy", dtCtrler*3);
                        } else if (dtSerie.toLowerCase().equals("q-yyyy")) {
                            Calendar cal = Calendar.getInstance();

                            cal.add(Calendar.MONTH, dtCtrler*3);
                            int qNumber;

                            qNumber=cal.get(Calendar.MONTH) / 3 + 1;

                            sql_quote = sql_quote + "Q" + qNumber + "-" + CommonMethods.convertNow("yyyy", dtCtrler*3);
                        } else if (dtSerie.toLowerCase().equals("q yy")) {
                            Calendar cal = Calendar.getInstance();

                            cal.add(Calendar.MONTH, dtCtrler*3);
                            int qNumber;

                            qNumber=cal.get(Calendar.MONTH) / 3 + 1;

                            sql_quote = sql_quote + "Q" + qNumber + " " + CommonMethods.convertNow("yy", dtCtrler*3);
                        } else if (dtSerie.toLowerCase().equals("q yyyy")) {
                            Calendar cal = Calendar.getInstance();

                            cal.add(Calendar.MONTH, dtCtrler*3);
                            int qNumber;

                            qNumber=cal.get(Calendar.MONTH) / 3 + 1;

                            sql_quote = sql_quote + "Q" + qNumber + " " + CommonMethods.convertNow("yyyy", dtCtrler*3);
                        } else if (dtSerie.toLowerCase().equals("h-yy")) {
                            // Half-year number: after shifting 6 months per offset step, month
                            // index 0..5 gives H1 and 6..11 gives H2.
                            Calendar cal = Calendar.getInstance();

                            cal.add(Calendar.MONTH, dtCtrler*6);
                            int hNumber;

                            hNumber=cal.get(Calendar.MONTH) / 6 + 1;

                            sql_quote = sql_quote + "H" + hNumber + "-" + CommonMethods.convertNow("yy", dtCtrler*6);

                        } else if (dtSerie.toLowerCase().equals("h-yyyy")) {
                            Calendar cal = Calendar.getInstance();

                            cal.add(Calendar.MONTH, dtCtrler*6);
                            int hNumber;

                            hNumber=cal.get(Calendar.MONTH) / 6 + 1;

                            sql_quote = sql_quote + "H" + hNumber + "-" + CommonMethods.convertNow("yyyy", dtCtrler*6);

                        } else if (dtSerie.toLowerCase().equals("h yy")) {
                            Calendar cal = Calendar.getInstance();

                            cal.add(Calendar.MONTH, dtCtrler*6);
                            int hNumber;

                            hNumber=cal.get(Calendar.MONTH) / 6 + 1;

                            sql_quote = sql_quote + "H" + hNumber + " " + CommonMethods.convertNow("yy", dtCtrler*6);

                        } else if (dtSerie.toLowerCase().equals("h yyyy")) {
                            Calendar cal = Calendar.getInstance();

                            cal.add(Calendar.MONTH, dtCtrler*6);
                            int hNumber;

                            hNumber=cal.get(Calendar.MONTH) / 6 + 1;

                            sql_quote = sql_quote + "H" + hNumber + " " + CommonMethods.convertNow("yyyy", dtCtrler*6);

                        } else if (dtSerie.toLowerCase().equals("sum-yy")) {
                            int myInt;

                            Calendar cal3 = Calendar.getInstance();
                            int tempInt = 0;
                            int channel;

                            // season 
                            channel = cal3.get(Calendar.MONTH);

                            // Month index 3 or later, April onward, counts as the current year's
                            // season, while January to March point to the previous year. E.g. in
                            // February with offset 0 the label is "Sum-" plus last year's two
                            // digits.
                            if(channel>=3) {
                                tempInt = 0;
                            } else {
                                tempInt = -1;
                            }

                            myInt = tempInt + dtCtrler;

                            sql_quote = sql_quote + "Sum-" + CommonMethods.convertNow("yy", myInt*12);

                        } else if (dtSerie.toLowerCase().equals("win-yy")) {
                            int myInt;

                            Calendar cal3 = Calendar.getInstance();
                            int tempInt = 0;
                            int channel;

                            // season 
                            channel = cal3.get(Calendar.MONTH);

                            // Month index 9 or later, October onward, stays in the current year,
                            // so in June with offset 0 "Win-" carries last year's two digits.
                            if(channel>=9) {
                                tempInt = 0;
                            } else {
                                tempInt = -1;
                            }

                            myInt = tempInt + dtCtrler;

                            sql_quote = sql_quote + "Win-" + CommonMethods.convertNow("yy", myInt*12);

                        } else if (dtSerie.toLowerCase().equals("yy")) {
                            // Year selectors move 12 months per offset step, so offset -1 gives
                            // the previous year.
                            sql_quote = sql_quote + "Cal-" + CommonMethods.convertNow("yy", dtCtrler*12);
                        } else if (dtSerie.toLowerCase().equals("yyyy")) {
                            sql_quote = sql_quote + CommonMethods.convertNow("yyyy", dtCtrler*12);
                        } else {
                            // Other selectors go straight to SimpleDateFormat; an invalid pattern
                            // yields "" for this token.
                            sql_quote = sql_quote + CommonMethods.convertNow(dtSerie, dtCtrler);
                        }
                        
                        // Rebuilt like reformCurveNext: the first token brings the text before it,
                        // and later tokens append their replacement plus the following text.
                        if (i == 0) {
                            maSql2= sql_first + sql_quote + sql_second;
                        } else {
                            maSql2= maSql2 + sql_quote + sql_second;
                        }

                        sql_quote = "";
                    } 
                }
            
                return maSql2;
            } 
            else {
                return "";
            }
        }
    }
    
    /**
     * Removes the last "_"-separated part: "a_b_c" gives "a_b", and text without "_" gives "".
     */
    private static String dropLastUnderscorePart(String item) {
        StringJoiner stringJoiner = new StringJoiner("_");
        String[] sp = item.split("_");
            for (int y=0; y<=sp.length-2; y++){
                stringJoiner.add(sp[y]);
            }
        return stringJoiner.toString();
    }
    
    /**
     * Obtains an access token. It reads the credentials file, decodes it to "user:password", posts
     * the two values as form data to a remote authentication endpoint through curl, and returns
     * the access_token field of the JSON reply. A reply starting with an "error" key gives "", and
     * an IOException is printed and leaves token "".
     */
    public static String spglobalToken() {

        String cfj = "";
        String user = "";
        String password = "";
        String token = "";
        
        try {
            // readFile returns null for a missing file; the resulting NullPointerException lands
            // in this catch and leaves cfj "", so empty user and password are sent.
            cfj = CommonMethods.decode(CommonMethods.readFile(spglobalFilePath).replace("\r", "").replace("\n", ""));
        }
        catch (Exception e) {
            cfj = "";
        }
        // The first two colon-separated fields become user and password; split with -1 keeps empty
        // fields, so "u:" gives an empty password.
        if (!cfj.equals("")) {
            String[] ary = cfj.split("\\:",-1);
            user = ary[0];
            password = ary[1];
        }
        
        // "@-" makes curl read the request body from standard input, so the credentials are
        // written to the process below instead of appearing in its argument list.
        String[] command = {"curl", "-H", "accept:application/json", "-H", "Content-Type: application/x-www-form-urlencoded", "-d", "@-","https://api.ci.spglobal.com/auth/api"};

        try {

            Process process = Runtime.getRuntime().exec(command);
            // Closing the stream ends curl's input; without it curl would keep waiting for more
            // body data.
            process.getOutputStream().write(("username="+user+"&password="+password).getBytes());
            process.getOutputStream().close();
            BufferedReader stdInput = new BufferedReader(new
                 InputStreamReader(process.getInputStream()));
            String output = "";

            String s = "";
            // read the output from the command
            while ((s = stdInput.readLine()) != null) {
                // Keeps the last line read, so the reply must end with the complete JSON object on
                // its final line.
                output = s;
            }
            
            if (output.startsWith("{\"error\":")) {
                return "";
            } else {
                JsonReader jsonReader = Json.createReader(new StringReader(output));
                JsonObject o = jsonReader.readObject();
                token = o.getJsonString("access_token").getString();
            }

        }
        catch (IOException e) {
            System.err.println("IOException: " + e.getMessage());
            e.printStackTrace();
        }
        
        return token;

    }
    
    /**
     * Collects runs of letters, digits, "_", "." and "'" and keeps the non-numeric ones that
     * contain a dot. E.g. "abc_m1.px + 2.5 * x" gives {"abc_m1.px"}: "2.5" is numeric and "x" has
     * no dot.
     */
    public static String[] separateSymbols(String input) {
        String regex = "[a-zA-Z0-9_.']+";
        List<String> allMatches = new ArrayList<String>();
        Pattern pat = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = pat.matcher(input);
        while (m.find()) {
            if (!isNumeric(m.group())) {
                if (m.group().contains(".")) {
                    allMatches.add(m.group());
                }
            }
        }
        
        String[] symbolsArray = allMatches.toArray(new String[allMatches.size()]);
        
        return symbolsArray;
    }
  
    /**
     * Returns every run of the same character class cut at its first dot, numbers included:
     * "abc_m1.px + 2.5 * x" gives {"abc_m1", "2", "x"}.
     */
    public static String[] separateSymbols1(String input) {
        String regex = "[a-zA-Z0-9_.']+";
        List<String> allMatches = new ArrayList<String>();
        Pattern pat = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = pat.matcher(input);
        while (m.find()) {
            String[] sp = m.group().split("\\.",-1);
            allMatches.add(sp[0]);
        }
        
        String[] symbolsArray = allMatches.toArray(new String[allMatches.size()]);
        
        return symbolsArray;
    }
    
    /**
     * With cp false, true when b contains some element of a. With cp true, the element's last "_"
     * part is dropped first, and b is tested both whole and with its own last part dropped. E.g.
     * a={"abc_m1"} and b="abc_m2.px" match through "abc".
     */
    public static boolean contains(String[] a, String b, boolean cp)
    {
        for (String x: a)
        {
            if (cp == true) {
                if (b.contains(dropLastUnderscorePart(x))) {
                    return true;  
                }

                if (dropLastUnderscorePart(b).contains(dropLastUnderscorePart(x))) {
                    return true;
                }                
            } else {
                if (b.contains(x)) {
                    return true;  
                } 
            }
        }
        return false;
    }
    
    /**
     * List form of the test above that returns the index of the first matching element, or -1.
     */
    public static int contains(List<String> a, String b, boolean cp)
    {
        int i = 0;
        for (String x: a)
        {
            if (cp == true) {
                if (b.contains(dropLastUnderscorePart(x))) {
                    return i;  
                }

                if (dropLastUnderscorePart(b).contains(dropLastUnderscorePart(x))) {
                    return i;
                }                
            } else {
                if (b.contains(x)) {
                    return i;  
                } 
            }
            i = i + 1;
        }
        return -1;
    }
    
    /**
     * True when SimpleDateFormat, lenient by default, can read a leading date. Lenient parsing
     * rolls "32-Jan" into February and trailing text is ignored, so the test accepts more than
     * strictly formatted dates.
     */
    public static boolean isDate(String inDate, String strFns) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(strFns);
        try {
            dateFormat.parse(inDate);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    /**
     * String.replace substitutes every literal "date()" with fisrtdate; text without it comes back
     * unchanged.
     */
    public static String convertDesc(String desc, String fisrtdate) {
        String newdesc;
    
             
        newdesc = desc.replace("date()", fisrtdate);
        
        return newdesc;
    }

    /**
     * Linear search from start; a negative start is treated as 0 and a start past the end returns
     * -1.
     */
    public static int indexOf(int[] array, int value, int start) {
        if (array == null) {
            return -1;
        }
        if (start < 0) {
            start = 0;
        }
        for (int i = start; i < array.length; i++) {
            if (value == array[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Inverse of toString(Serializable): Base64-decodes s and reads one object through an
     * ObjectInputStream. The filter is installed before readObject, so a rejected class raises
     * InvalidClassException, an IOException, before it is instantiated. Callers in this class cast
     * the result to String.
     */
    public static Object fromString(String s) throws IOException,
                                                      ClassNotFoundException {
        byte[] data;
        // Base64.getDecoder() rejects line breaks and other non-alphabet characters with
        // IllegalArgumentException, so a file read as text must hold the encoding with nothing
        // added.
        data = Base64.getDecoder().decode(s);
            ObjectInputStream ois = new ObjectInputStream( 
                                            new ByteArrayInputStream(  data ) );
            // only the collections, numbers, texts and colours that the program's own messages hold
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;java.awt.Color;!*"));
            Object o  = ois.readObject();
            ois.close();
            return o;
    }

    /** Write the object to a Base64 string. */
    public static String toString( Serializable o ) throws IOException {
        // The ObjectOutputStream is closed before toByteArray so its buffered block data reaches
        // baos; reading the bytes first could give a truncated stream.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream( baos );
            oos.writeObject( o );
            oos.close();
        return Base64.getEncoder().encodeToString(baos.toByteArray()); 
    }
    
    /**
     * UTF-8 bytes to standard Base64 without URL escaping, so "+", "/" and "=" stay as they are.
     */
    public static String encodeNoURL(String str) {
        byte[] data = null;
        try {
            data = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * Base64 of the UTF-8 bytes, then URL-encoded so "+", "/" and "=" become %2B, %2F and %3D.
     * E.g. "hi?" encodes to "aGk/" and then to "aGk%2F"; decode reverses both steps.
     */
    public static String encode(String str) {
        byte[] data = null;
        try {
            data = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String base64 = Base64.getEncoder().encodeToString(data);
        String myUrl = null;
        try {
             myUrl = URLEncoder.encode(base64, "UTF-8");
         } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
         }
        return myUrl;
    }

    /**
     * URL-decodes, restores "+" characters that URL decoding turned into spaces, then
     * Base64-decodes and reads UTF-8; a failure in the last two steps returns "".
     */
    public static String decode(String str) {
        String myUrl1 = null;
        try {
             myUrl1 = URLDecoder.decode(str, "UTF-8");
         } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
         }

        String UTF8Str;

        try {
            // Needed when the text arrived with raw "+" signs: URLDecoder maps "+" to a space,
            // which is outside the Base64 alphabet.
            byte[] b64DecodedChars = Base64.getDecoder().decode(myUrl1.replaceAll(" ", "+"));
            UTF8Str = new String(b64DecodedChars, "UTF-8");
        } catch (Exception ex) {
            UTF8Str = "";
        }
        return UTF8Str;
    }
    
    /**
     * Form-style URL encoding, so a space becomes "+".
     */
    public static String urlencode(String str) {
        String myUrl1 = null;
        try {
             myUrl1 = URLEncoder.encode(str, "UTF-8");
         } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
         }
        return myUrl1;
    }
    
    /**
     * Inverse of urlencode; "+" decodes to a space.
     */
    public static String urldecode(String str) {
        String myUrl1 = null;
        try {
             myUrl1 = URLDecoder.decode(str, "UTF-8");
         } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
         }
        return myUrl1;
    }
    
    /**
     * Moves to the first day of the current year while keeping the current time of day.
     */
    public static Date get1Jan() {
      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.DAY_OF_YEAR,1);
      return cal.getTime();
    }

    /**
     * Scales the icon's image smoothly to the given size and wraps the result in a new ImageIcon;
     * the source icon is not changed.
     */
    public static Icon resizeIcon(ImageIcon icon, 
            int resizedWidth, int resizedHeight) {
        Image img = icon.getImage();
        Image resizedImage = img.getScaledInstance(
                resizedWidth, resizedHeight,
                java.awt.Image.SCALE_SMOOTH);
        return new ImageIcon(resizedImage);
    }
    
    /**
     * Drops the first type.length()+2 characters and the last one, then removes double quotes.
     * E.g. formula =avg("x") with type "avg" loses "=avg(" and the closing bracket, leaving x.
     */
    public static String stripFormula(String formula, String type) {
        
        return formula.substring(type.length()+2, formula.length()-1).replaceAll("\"", "");
    }
    
    /**
     * Picks a readable text colour from the weighted brightness (0.299R + 0.587G + 0.114B)/256,
     * where below 0.5 gives white. E.g. (0,0,128) gives about 0.06, white; (255,255,0) gives about
     * 0.88, black.
     */
    public static Color getLumColor(int R, int G, int B) { 
        if ((R * 0.299f + G * 0.587f + B * 0.114f) / 256 < 0.5) return Color.WHITE; 
        else return Color.BLACK; 
    }
    
    /**
     * Modal information dialog with no parent component, so it uses the default frame and blocks
     * the caller until dismissed.
     */
    public static void infoBox(String infoMessage, String titleBar)
    {
        JOptionPane.showMessageDialog(null, infoMessage, titleBar, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Switches to the installed look and feel whose display name equals feel and returns the
     * previous one's name so it can be restored; an unknown name changes nothing, and errors are
     * swallowed.
     */
    public static String setLookFeel(String feel) {
        String oldFeel = UIManager.getLookAndFeel().getName();
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if (feel.equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());

                    break;
                }
            }
        } catch (Exception e) {
            
        }
        return oldFeel;
    }
    
    /**
     * Counts matches of the first character of searchedChar only: "abca" with "a" gives 2.
     */
    public static int countOccurences(final String someString, final String searchedChar) {
        int count = 0;
        for (int i = 0; i < someString.length(); i++) {
            if (someString.charAt(i) == searchedChar.charAt(0)) {
                count++;
            }
        }
        return count;
    }
    
    /**
     * Reads the whole file as text in the platform default charset; a missing or unreadable file
     * returns null instead of throwing.
     */
    public static String readFile(String tmpFilePath) {
        String s = null;
        Path path = null;
        File tmpFile = null;
        try {
            tmpFile = new File(tmpFilePath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            path = tmpFile.toPath();
            byte[] bytes = Files.readAllBytes(path);
            s = new String(bytes);
        } catch (Exception ex) {}

        return s;
    }
    
    /**
     * DateAdd with the fixed pattern "dd-MMM-yyyy"; "null" and unparsable text come back
     * unchanged.
     */
    public static String DateAdd(String olddate, int day) {

        String newdate;
        newdate = olddate;
        
        if (!olddate.equals("null")) {

            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            try {
                c.setTime(sdf.parse(olddate));
                c.add(Calendar.DATE, day);
                newdate = sdf.format(c.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            
        }
        
        return newdate;
    }

    /**
     * Overwrites the file (append false) with content in the platform default charset. When the
     * file cannot be opened, FrmLogin.lblStatus receives two translated permission messages and
     * nothing is written.
     */
    public static void writeFile(String filename, String content) {
        File file = new File(filename);
        FileOutputStream fop = null;
        try {
            fop = new FileOutputStream(file,false);
        } catch (FileNotFoundException ex) {
            FrmLogin.lblStatus.setText(SQLiteAPI.getTranslate("You do not have write permission for the folders inside Jalbevik folder!", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Please get your Administrator to grant access to the folders.", Jalbevik.lang));
            ex.printStackTrace();
            return;
        }
        byte[] contentInBytes = content.getBytes();

        try {
            fop.write(contentInBytes);
            fop.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }   
    }
    
	/**
	 * Centres the window on the given screen using that device's bounds in desktop coordinates.
	 * E.g. a second 1920-wide screen at x=1920 and an 800-wide window give x=2480. The window must
	 * already have its final size.
	 */
	public static void centreWindow(Window frame, GraphicsDevice gd) {
		int x = gd.getDefaultConfiguration().getBounds().x;
		int y = gd.getDefaultConfiguration().getBounds().y;
		int width = gd.getDefaultConfiguration().getBounds().width;
		int height = gd.getDefaultConfiguration().getBounds().height;
		
		frame.setLocation(
				x + ((width - frame.getWidth()) / 2), 
				y + ((height - frame.getHeight()) / 2)
				);
	}
	
	/**
	 * Position of gd in the local environment's screen list, or -1 when it is absent.
	 */
	public static int getMonitorNumber(GraphicsDevice gd) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
		int monitorNumber = -1;
		for (int i = 0; i < gs.length; i++) {
			if (gs[i].equals(gd)) {
				monitorNumber = i;
	            break;
	        }
	    }
		return monitorNumber;
	}
	
	/**
	 * Derives a font whose point size is the original size times the factor: 12pt with 1.5 gives
	 * 18pt.
	 */
	public static Font resizeFont(Font f, float fontscaleWidth)
	{
		Font newFont = f.deriveFont(fontscaleWidth * f.getSize2D());
		return newFont;
	}
	
	/**
	 * Returns the position, counted across the configurations of the screens in order, of the last
	 * configuration containing the mouse, or 0 when none does. It equals the getScreenDevices
	 * index when each device reports a single configuration.
	 */
	public static int getMonitor() {
        Point mouse = MouseInfo.getPointerInfo().getLocation();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle bounds = null;
        int count = 0;
		int monitor = 0;
        for (GraphicsDevice gd : ge.getScreenDevices()) {
            for (GraphicsConfiguration dgc : gd.getConfigurations()) {
            	Rectangle dgcBounds = dgc.getBounds();
                if (dgcBounds.contains(mouse)) {
                    bounds = dgcBounds;
                    monitor = count;
                }
            	count++;
            }
        }
        if (bounds == null) {
            bounds = ge.getDefaultScreenDevice().getDefaultConfiguration().getBounds();
        }
        return monitor;
    }
	
	/**
	 * Estimates the display scale on Windows through GDI. A memory device context compatible with
	 * the screen is queried for two device capabilities, and their ratio is returned when their
	 * integer quotient exceeds 1. Otherwise the Toolkit resolution over 96 is used, so 144 dpi
	 * gives 1.5.
	 */
	public static float scalingfactor() {
	    
	    HDC hdc = GDI32.INSTANCE.CreateCompatibleDC(null);
	    if(hdc != null) {
	        int dpiX = GDI32.INSTANCE.GetDeviceCaps(hdc, 10);
	        int screenWidth = GDI32.INSTANCE.GetDeviceCaps(hdc, 117);
	        GDI32.INSTANCE.DeleteDC(hdc);
	        // Integer division means the second value must be at least twice the first: 3000 and
	        // 1000 give 3.0, while 1500 and 1000 give quotient 1 and fall through.
	        if(screenWidth!=0 && screenWidth/dpiX>1) {
	            return (float)screenWidth/dpiX;
	        }
	    }
	    int dpi = Toolkit.getDefaultToolkit().getScreenResolution();
	    return (float) (dpi/96.00);
     
	}
	
	/**
	 * Scale factor for the monitor under the mouse: its shorter side over 1080, so 2560x1440 gives
	 * 1.333. When the scale file holds something other than "0", the factor is divided by
	 * scalingfactor(), and a value of 1.5 turns 1.333 into about 0.889.
	 */
	public static float getScale() {
		Point point = MouseInfo.getPointerInfo().getLocation();
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

		// Search the devices for the one that draws the specified point.
		Rectangle bounds = null;
        float window1080 = (float) 1080.0;
        float fontscaleWidth = 1;

		for (GraphicsDevice device : env.getScreenDevices()) {
		    for (GraphicsConfiguration config : device.getConfigurations()) {
		        if (config.getBounds().contains(point)) {
		            bounds = config.getBounds();

		            // read force scale file
		            String forcescale;
		            try {
		                forcescale = CommonMethods.readFile(scaleFilePath);
		            } catch(Exception ex) {
		                forcescale = "0";
		            }

		            if(forcescale == null) {
		                // A null from readFile means no scale file and no correction; the test
		                // against "0" is exact, so "0" followed by a newline counts as a request
		                // for correction.
		                fontscaleWidth = 1;
		            } else if(!forcescale.equals("0")) {
		                fontscaleWidth = 1/scalingfactor();
		            } else {
		                fontscaleWidth = 1;
		            }
		        }
		    }
		}

		// No devices found containing the point. So use primary screen
		if (bounds == null) {
		    bounds = env.getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		}
        
        // The shorter side is used, so a portrait screen scales by its width.
        if (bounds.getWidth() > bounds.getHeight()) {
            return (float) bounds.getHeight() / window1080 * fontscaleWidth;
        } else {
            return (float) bounds.getWidth() / window1080 * fontscaleWidth;
        }       

	}

	/**
	 * Like getScale, but a monitor narrower than definescale returns width/definescale directly,
	 * without the file correction: 1366 wide with definescale 1600 gives about 0.854.
	 */
	public static float getScale2(int definescale) {
		Point point = MouseInfo.getPointerInfo().getLocation();
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

		// Search the devices for the one that draws the specified point.
		Rectangle bounds = null;
        float fontscaleWidth = 1;

		for (GraphicsDevice device : env.getScreenDevices()) {
		    for (GraphicsConfiguration config : device.getConfigurations()) {
		        if (config.getBounds().contains(point)) {
		            bounds = config.getBounds();

		            // read force scale file
		            String forcescale;
		            try {
		                forcescale = CommonMethods.readFile(scaleFilePath);
		            } catch(Exception ex) {
		                forcescale = "0";
		            }

		            if(forcescale == null) {
		                fontscaleWidth = 1;
		            } else if(!forcescale.equals("0")) {
		                fontscaleWidth = 1/scalingfactor();
		            } else {
		                fontscaleWidth = 1;
		            }
		        }
		    }
		}

		// No devices found containing the point. So use primary screen
		if (bounds == null) {
		    bounds = env.getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		}
        
        if (bounds.getWidth() < definescale) {
			return (float) bounds.getWidth() / definescale;
        }

        if (bounds.getWidth() > bounds.getHeight()) {
            return (float) bounds.getHeight() / 1080.0F * fontscaleWidth;
        } else {
            return (float) bounds.getWidth() / 1080.0F * fontscaleWidth;
        }

	}
	
	/**
	 * English three-letter month abbreviation for 1..12, independent of the default locale; other
	 * numbers give "".
	 */
	public static String decodeMMM(int datenumber){
	  String month = "";

	  if(datenumber==1) {
	    month = "Jan";
	  }
	  else if(datenumber==2) {
	    month = "Feb";
	  }
	  else if(datenumber==3) {
	    month = "Mar";
	  }
	  else if(datenumber==4) {
	    month = "Apr";
	  }
	  else if(datenumber==5) {
	    month = "May";
	  }
	  else if(datenumber==6) {
	    month = "Jun";
	  }
	  else if(datenumber==7) {
	    month = "Jul";
	  }
	  else if(datenumber==8) {
	    month = "Aug";
	  }
	  else if(datenumber==9) {
	    month = "Sep";
	  }
	  else if(datenumber==10) {
	    month = "Oct";
	  }
	  else if(datenumber==11) {
	    month = "Nov";
	  }
	  else if(datenumber==12){
	    month = "Dec";
	  }

	  return month;
	}
	
	/**
	 * Upper-case form of monthToCode's letters for months 1..12; other numbers give "".
	 */
	public static String decodeMonthCode(int datenumber){
            String monthCode = "";

            if (datenumber == 1) {
                monthCode = "F";
            } else if (datenumber == 2) {
                monthCode = "G";
            } else if (datenumber == 3) {
                monthCode = "H";
            } else if (datenumber == 4) {
                monthCode = "J";
            } else if (datenumber == 5) {
                monthCode = "K";
            } else if (datenumber == 6) {
                monthCode = "M";
            } else if (datenumber == 7) {
                monthCode = "N";
            } else if (datenumber == 8) {
                monthCode = "Q";
            } else if (datenumber == 9) {
                monthCode = "U";
            } else if (datenumber == 10) {
                monthCode = "V";
            } else if (datenumber == 11) {
                monthCode = "X";
            } else if (datenumber == 12) {
                monthCode = "Z";
            }

            return monthCode;
	}
	
        /**
         * Reads the whole file as UTF-8 text; an IOException is printed and null is returned.
         */
        public static String readFileEncoded(String tmpFilePath) {
            String s = null;
            Path path;
            File tmpFile = new File(tmpFilePath);
            try {
                path = tmpFile.toPath();
                byte[] bytes = Files.readAllBytes(path);
                s = new String(bytes, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return s;
        }
        
        /**
         * Mode 0 returns the top-left corner of the monitor under the mouse and other modes its
         * centre, e.g. bounds (1920,0,2560,1440) give (3200,720).
         */
        public static Point getMonitorPoint(int mode) {
            Point point = MouseInfo.getPointerInfo().getLocation();
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

            // Search the devices for the one that draws the specified point.
            Rectangle bounds = null;

            for (GraphicsDevice device : env.getScreenDevices()) {
                for (GraphicsConfiguration config : device.getConfigurations()) {
                    if (config.getBounds().contains(point)) {
                        bounds = config.getBounds();
                    }
                }
            }

            // No devices found containing the point. So use primary screen
            if (bounds == null) {
                bounds = env.getDefaultScreenDevice().getDefaultConfiguration().getBounds();
            }

            Point centerPoint;
            
            if (mode == 0) {
                centerPoint = bounds.getLocation();
            } else {
                centerPoint = new Point((int)(bounds.getLocation().getX() + bounds.getWidth()/ 2), (int)(bounds.getLocation().getY() + bounds.getHeight() / 2));
            }

            return centerPoint;
        }

        /**
         * Top-left corner of the monitor that contains point, or of the primary screen.
         */
        public static Point getMonitorPoint(Point point) {
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

            // Search the devices for the one that draws the specified point.
            Rectangle bounds = null;

            for (GraphicsDevice device : env.getScreenDevices()) {
                for (GraphicsConfiguration config : device.getConfigurations()) {
                    if (config.getBounds().contains(point)) {
                        bounds = config.getBounds();
                    }
                }
            }

            // No devices found containing the point. So use primary screen
            if (bounds == null) {
                bounds = env.getDefaultScreenDevice().getDefaultConfiguration().getBounds();
            }

            Point centerPoint = bounds.getLocation();

            return centerPoint;
        }        

        /**
         * Y coordinate only: the monitor's top edge for mode 0, otherwise its vertical centre.
         */
        public static int getMonitorPointY(int mode) {
            Point point = MouseInfo.getPointerInfo().getLocation();
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

            // Search the devices for the one that draws the specified point.
            Rectangle bounds = null;

            for (GraphicsDevice device : env.getScreenDevices()) {
                for (GraphicsConfiguration config : device.getConfigurations()) {
                    if (config.getBounds().contains(point)) {
                        bounds = config.getBounds();
                    }
                }
            }

            // No devices found containing the point. So use primary screen
            if (bounds == null) {
                bounds = env.getDefaultScreenDevice().getDefaultConfiguration().getBounds();
            }

            int centerPoint;

            if (mode == 0) {
                centerPoint = (int)bounds.getLocation().getY();
            } else {
                centerPoint = (int)(bounds.getLocation().getY() + bounds.getHeight() / 2);
            }

            return centerPoint;
        }
        
        /**
         * Converts an offset inside the monitor under the mouse into desktop coordinates: (100,50)
         * on a monitor whose origin is (1920,0) gives (2020,50).
         */
        public static Point getMonitorPoint(int pointX, int pointY) {
            Point point = MouseInfo.getPointerInfo().getLocation();
            GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

            // Search the devices for the one that draws the specified point.
            Rectangle bounds = null;

            for (GraphicsDevice device : env.getScreenDevices()) {
                for (GraphicsConfiguration config : device.getConfigurations()) {
                    if (config.getBounds().contains(point)) {
                        bounds = config.getBounds();
                    }
                }
            }

            // No devices found containing the point. So use primary screen
            if (bounds == null) {
                bounds = env.getDefaultScreenDevice().getDefaultConfiguration().getBounds();
            }

            Point centerPoint = new Point();
            
            centerPoint.setLocation(bounds.getLocation().getX() + pointX, bounds.getLocation().getY() + pointY);
            
            return centerPoint;
        }
        
    /**
     * Runs sql through the web service and builds a DataTableModel from the reply. The decoded
     * reply is split into rows on "%|!" and cells on "!|%". The whole array goes to
     * DelimitedRowParser with 0, and the data loop starts at row 1. Cells are typed in turn as
     * Boolean, Double, Date or String, with "" becoming null. A failure anywhere leaves the
     * returned model null.
     */
    public static DefaultTableModel updateTableModel(String sql, Class[] myClasses) {

        String tokenid = WebServiceAPI.loginToken();
        String delimiter = new String("\\!\\|\\%");
        String delimiter2 = new String("\\%\\|\\!");
        String displayResult;
        String[] displayArray;
        DataTableModel aModel = null;
        
        try {
            displayResult = WebServiceAPI.opJsp1(sql, "others", tokenid, 10000);
            
            displayResult = CommonMethods.decode(displayResult);    
            // "TRUE" and "FALSE" are lower-cased across the whole text, inside longer words too,
            // so they parse as booleans below.
            displayArray = displayResult.replaceAll("TRUE", "true").replaceAll("FALSE", "false").split(delimiter2,-1);
            
            DelimitedRowParser parser = new DelimitedRowParser(0, displayArray, delimiter);
            Vector data = new Vector();

            for (int i=1; i<=displayArray.length-1; i++){
                String[] content = displayArray[i].split(delimiter,-1);
                Vector row = new Vector();
                for (int y=0; y<=content.length-1; y++){
                    if (content[y].equals("true") || content[y].equals("false")) {
                        row.add(Boolean.parseBoolean(content[y]));
                    } else {
                        try {
                            // Numbers are tried before dates, so "007" becomes 7.0 and "1e3"
                            // becomes 1000.0.
                            row.add(Double.parseDouble(content[y]));
                        } catch (Exception ex) {
                            try {
                                // A cell starting with year-month-day digits becomes a Date at
                                // midnight in the default time zone; trailing time text is ignored
                                // by parse.
                                row.add(new SimpleDateFormat("yyyy-MM-dd").parse(content[y]));
                            } catch (Exception e) {
                                if (content[y].equals("")) {
                                    row.add(null);
                                } else {
                                    row.add(content[y]);
                                }
                            }
                        }
                    }
                }
                data.add(row);
            }
            aModel = new DataTableModel(data, parser, myClasses);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return aModel;
    }
    
    
    /**
     * Builds a tree from the text SQLiteAPI.getSQLiteInternalTree returns, split on "%|!", merging
     * every row, row 0 included, through addPathToTree. A null root gets a fresh "JalbeVik" root.
     * Errors are swallowed, so the model holds whatever was built before the failure.
     */
    public static DefaultTreeModel updateTreeInternalModel(String tokentimestamp, String webaddress, String user, DefaultMutableTreeNode root) {
        
        if (root==null) {
            KeyValuePair kv0;
            kv0 = new KeyValuePair("JalbeVik", "JalbeVik");
            root = new DefaultMutableTreeNode(new FileStore(null,kv0));
        }
        DefaultTreeModel model = new DefaultTreeModel(root);
        String textFromFile = null;

        String delimiter = new String("\\!\\|\\%");
        String delimiter2 = new String("\\%\\|\\!");


        try {
            textFromFile = SQLiteAPI.getSQLiteInternalTree(webaddress, user, tokentimestamp);
            String[] tableRows = textFromFile.split(delimiter2,-1);

            for (int i=0; i<=tableRows.length-1; i++) {
                addPathToTree(model, tableRows[i]);
                // Reloading after every row keeps listeners current at the cost of a full-tree
                // refresh per row; the other loaders in this class reload every 50 rows.
                model.reload((TreeNode) model.getRoot());
            }

        } catch (Exception ex) {
        }
        
        return model;
    } 
    
    /**
     * Builds a tree from an optional cached file plus a fresh web-service result. Cached rows come
     * from treeGeneratorPath through fromString. Fetched rows come from opJsp1 in "livetree" mode
     * when mode is "live", else "tree", with the first element removed. The two lists are joined
     * cached-first and merged by addPathToTree, so paths present in both share nodes instead of
     * duplicating.
     */
    public static DefaultTreeModel updateTreeModel(String mode, String tree, DefaultMutableTreeNode root, String treeGeneratorPath) {
        
        if (root==null) {
            KeyValuePair kv0;
            kv0 = new KeyValuePair("JalbeVik", "JalbeVik");
            root = new DefaultMutableTreeNode(new FileStore(null,kv0));
        }
        DefaultTreeModel model = new DefaultTreeModel(root);
        String textFromFile = null;
        
        String [] tree1 = null;
        
        // If the file cannot be read or decoded, tree1 stays null and mergeArray treats it as
        // empty.
        if (treeGeneratorPath!=null) {
            File tmpFile = new File(treeGeneratorPath);

            try {
                Path path = tmpFile.toPath();
                byte[] bytes = Files.readAllBytes(path);
                textFromFile = new String(bytes);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            try {
                if(!textFromFile.equals("")) {
                        String delimiter2 = new String("\\%\\|\\!");
                        textFromFile = (String) CommonMethods.fromString(textFromFile);
                        tree1 = textFromFile.split(delimiter2, -1);
                }
            } catch (Exception ex) {
            }
        }
        
        String tokenid;
        String delimiter = new String("\\!\\|\\%");
        String delimiter2 = new String("\\%\\|\\!");

        tokenid = WebServiceAPI.loginToken();
        String displayResult;

        try {
            if (mode.equals("live")) {
                displayResult = WebServiceAPI.opJsp1(tree, "livetree", tokenid, 0);
            } else {
                displayResult = WebServiceAPI.opJsp1(tree, "tree", tokenid, 0);
            }
            displayResult = CommonMethods.decode(displayResult);

            String[] displayArray2 = displayResult.split(delimiter2, -1);
            List<String> list = new ArrayList<String>(Arrays.asList(displayArray2));
            // Element 0 of the reply is dropped before merging.
            list.remove(0);

            displayArray2 = (String[]) list.toArray( new String[list.size()] );

            String[] included = mergeArray(tree1, displayArray2, null);
            
            // the first row is skipped
            for (int i=1; i<=included.length-1; i++) {
                addPathToTree(model, included[i]);
                // The model is reloaded after every 50th row, notifying listeners in batches
                // instead of per row.
                if (i % 50 == 0) {
                	model.reload((TreeNode) model.getRoot());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return model;
    }
    
    /**
     * Fetches the tree text and keeps a serialized cache in fileStorePath. A fetched text longer
     * than 10 characters that differs from the cache replaces the file and is used. Otherwise the
     * cached text is used, so an empty or short reply falls back to the last stored copy.
     */
    public static DefaultTreeModel updateAndStoreTreeModel(String type, String main, DefaultMutableTreeNode rootNode, String fileStorePath) {
        
        if (rootNode==null) {
            KeyValuePair kv0;
            kv0 = new KeyValuePair("JalbeVik", "JalbeVik");
            rootNode = new DefaultMutableTreeNode(new FileStore(null,kv0));
        }
        DefaultTreeModel model = new DefaultTreeModel(rootNode);

        String tokenid = WebServiceAPI.loginToken();
        String delimiter = new String("\\!\\|\\%");
        String delimiter2 = new String("\\%\\|\\!");

        String displayResult;

        try {
            if (type.equals("live")) {
                displayResult = WebServiceAPI.opJsp1(main, "livetree", tokenid, 0);
            } else {
                displayResult = WebServiceAPI.opJsp1(main, "tree", tokenid, 0);
            }
            displayResult = CommonMethods.decode(displayResult);
            
            String btypep = "";
            try {
                btypep = readSerializedString(fileStorePath);
            } catch (Exception ex) {
            }
            
            // Replies of 10 characters or fewer never overwrite the cache.
            if (!displayResult.equals(btypep) && displayResult.length()>10) {
                String filePath = fileStorePath;
                String content = displayResult;
                    File file = new File(filePath);
                    FileOutputStream fop = null;
                    try {
                        // Opening with append false truncates the old cache before the new bytes
                        // are written.
                        fop = new FileOutputStream(file,false);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    byte[] contentInBytes = null;
                    try {
                        // The file holds toString's Base64 of the serialized String, the form
                        // readSerializedString and loadTreeModelFromFile read back.
                        contentInBytes = CommonMethods.toString(content).getBytes();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    try {
                        fop.write(contentInBytes);
                        fop.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }  
            }

            String[] displayArray2;
            // Same condition as above, so the tree is built from whichever text was chosen as
            // current.
            if (!displayResult.equals(btypep) && displayResult.length()>10) {
                displayArray2 = displayResult.split(delimiter2, -1);
            } else {
                displayArray2 = btypep.split(delimiter2, -1);
            }
            
            // the first row is skipped
            for (int i=1; i<=displayArray2.length-1; i++) {
                addPathToTree(model, displayArray2[i]);
                if (i % 50 == 0) {
                	model.reload((TreeNode) model.getRoot());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return model;
    }
    
    /**
     * Calls start() on tree-store workers chosen by mode and returns without waiting. Mode 0
     * starts all seven, 1 starts workers 1, 2, 6 and 7, 2 starts worker 3, and 3 starts workers 4
     * and 5; other values start none.
     */
    public static void storeTree(int mode) {
        
        if (mode==1 || mode==0) {
            TreeStoreWorker1 dataWorker1 = new TreeStoreWorker1();
            dataWorker1.start();        
        }

        if (mode==1 || mode==0) {
            TreeStoreWorker2 dataWorker2 = new TreeStoreWorker2();
            dataWorker2.start();          
        }

        if (mode==2 || mode==0) {
            TreeStoreWorker3 dataWorker3 = new TreeStoreWorker3();
            dataWorker3.start();        
        }

        if (mode==3 || mode==0) {
            TreeStoreWorker4 dataWorker4 = new TreeStoreWorker4();
            dataWorker4.start();        
        }
        
        if (mode==3 || mode==0) {
            TreeStoreWorker5 dataWorker5 = new TreeStoreWorker5();
            dataWorker5.start();        
        }
        
        if (mode==1 || mode==0) {
            TreeStoreWorker6 dataWorker6 = new TreeStoreWorker6();
            dataWorker6.start();        
        }
        
        if (mode==1 || mode==0) {
            TreeStoreWorker7 dataWorker7 = new TreeStoreWorker7();
            dataWorker7.start();        
        }

    }
    
    /**
     * Calls start() on the five ExcelTreeStoreWorker objects in order and returns without waiting
     * for them.
     */
    public static void storeTreeExcel() {
        
        ExcelTreeStoreWorker1 dataWorker1 = new ExcelTreeStoreWorker1();
        dataWorker1.start();        

        ExcelTreeStoreWorker2 dataWorker2 = new ExcelTreeStoreWorker2();
        dataWorker2.start();          

        ExcelTreeStoreWorker3 dataWorker3 = new ExcelTreeStoreWorker3();
        dataWorker3.start();        

        ExcelTreeStoreWorker4 dataWorker4 = new ExcelTreeStoreWorker4();
        dataWorker4.start();        

        ExcelTreeStoreWorker5 dataWorker5 = new ExcelTreeStoreWorker5();
        dataWorker5.start();        

    }

    
    /**
     * Rebuilds a tree from a cache file written by updateAndStoreTreeModel. It reads the Base64
     * text, deserializes the String, splits it on "%|!" and merges rows from index 1 onward under
     * a fresh "JalbeVik" root. An empty file yields a tree holding the root alone.
     */
    static DefaultTreeModel loadTreeModelFromFile(String tmsPath2) {
        KeyValuePair kv0;
        kv0 = new KeyValuePair("JalbeVik", "JalbeVik");
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(new FileStore(null,kv0));
        DefaultTreeModel model = new DefaultTreeModel(root);

        File myfile = new File(tmsPath2);
        String textFromFile = null;
        try {
            Path path = myfile.toPath();
            byte[] bytes = Files.readAllBytes(path);
            textFromFile = new String(bytes);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        try {
            String [] file1 = null;

            if(!textFromFile.equals("")) {
                String delimiter2 = new String("\\%\\|\\!");
                textFromFile = (String) CommonMethods.fromString(textFromFile);
                file1 = textFromFile.split(delimiter2, -1);
            } 

            if(file1 != null) {        
                // Starts at row 1 like updateAndStoreTreeModel, so both build the same tree from
                // the same text.
                for (int i=1; i<=file1.length-1; i++) {
                    addPathToTree(model, file1[i]);
                    if (i % 50 == 0) {
                        model.reload((TreeNode) model.getRoot());
                    }
                }
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        return model;
    }

    /**
     * Reads the cache file and deserializes its String; a ClassNotFoundException or IOException
     * from fromString is printed and "" is returned.
     */
    private static String readSerializedString(String tmsPath2) {
        String myString = "";
        
        // read
        File myfile = new File(tmsPath2);
        String textFromFile = null;
        try {
            Path path = myfile.toPath();
            byte[] bytes = Files.readAllBytes(path);
            textFromFile = new String(bytes);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        try {
            myString = (String) CommonMethods.fromString(textFromFile);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        return myString;
    }
    
    /**
     * Adds one "|"-separated path under the model's root, reusing existing nodes. Nodes are
     * matched by a cumulative key: "A|B::x|C" yields keys "A", "A|B::x" and "A|B::x|C" with labels
     * "A", "B" and "C". Text after "::" stays in the key but not in the label, so the same label
     * with different tails gives separate siblings.
     */
    private static void addPathToTree(DefaultTreeModel model, String path) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        String delimiter1 = new String("\\|");
        // split with -1 keeps empty parts; the empty-label test below passes over them, but their
        // text still enters the cumulative key, so "a||b" gives key "a||b".
        String[] parts = path.split(delimiter1,-1);

        DefaultMutableTreeNode current = root;
        String cu = "";
        KeyValuePair kv;
        for (String part: parts) {
            if (cu.equals("")) {
                cu = part;
            } else {
                cu = cu+"|"+part;
            }
            if(part.indexOf("::") == -1) {
                kv = new KeyValuePair(cu, part);
            } else {
                String[] splitStr = part.split("\\:\\:",-1);
                kv = new KeyValuePair(cu, splitStr[0]);
            }
            // An empty label neither creates nor selects a node, so the next part attaches to the
            // current one.
            if (!kv.value.equals("")) {
                // A matching key under the same parent reuses that child; a new child is appended
                // at the end, keeping insertion order.
                int idx = findChildIndex(current, kv);
                if (idx < 0) {
                    DefaultMutableTreeNode child = new DefaultMutableTreeNode(new FileStore(null,kv));
                    current.insert(child, current.getChildCount());
                    current = child;
                } else {
                    current = (DefaultMutableTreeNode) current.getChildAt(idx);
                }
            }
        }

    }

    /**
     * Linear scan of parent's children for the first whose FileStore key equals kv.key. Children
     * without a user object are skipped, and others must hold a FileStore or the cast fails.
     * Returns -1 when nothing matches.
     */
    private static int findChildIndex(DefaultMutableTreeNode parent, KeyValuePair kv) {
         java.util.Enumeration aEnum = parent.children();

         int indexOfChild = -1;
         while (aEnum.hasMoreElements() && indexOfChild < 0) {
             DefaultMutableTreeNode child = (DefaultMutableTreeNode) aEnum.nextElement();
             KeyValuePair kvNode;
             if(child.getUserObject()==null) {continue;}
             kvNode = ((FileStore) child.getUserObject()).keyValue;
             if (kv.key.equals(kvNode.key)) {
                 indexOfChild = parent.getIndex(child);
             }
         }

         return indexOfChild;
     }
    
    /**
     * Copies every cell's toString into a 2-D array; the table's model must be a DefaultTableModel
     * for the cast, and cells must be non-null.
     */
    public static String[][] getTableData (JTable table) {
        
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int nRow = dtm.getRowCount();
        int nCol = dtm.getColumnCount();
        String[][] tableData = new String[nRow][nCol];

        for (int i = 0 ; i < nRow ; i++)
          for (int j = 0 ; j < nCol ; j++)
            tableData[i][j] = dtm.getValueAt(i,j).toString();

        return tableData;
    }
    
    public static String[][] getTableDataColumn (JTable table, int startfrom, int endindex) {
        
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int nRow = dtm.getRowCount();
        // Inclusive column range: columns 2..4 give 3 columns.
        int nCol = endindex - startfrom + 1;
        String[][] tableData = new String[nRow][nCol];

        for (int i = 0 ; i < nRow ; i++)
          for (int j = 0 ; j < nCol ; j++)
            tableData[i][j] = dtm.getValueAt(i,startfrom+j).toString();

        return tableData;
    }
    
    /**
     * Row lists of text for columns startfrom..endindex, with null cells becoming "". The first
     * column is tidied: a pair of spaces becomes one, and spaces after commas, before commas,
     * before ")" and after "(" are removed. E.g. "f( a , b )" becomes "f(a,b)".
     */
    public static List getTableQuery (JTable table, int startfrom, int endindex) {
        
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int nRow = dtm.getRowCount();
        int nCol = endindex - startfrom + 1;
        
        List szDatalist = new ArrayList<ArrayList<String>>();
            
        for (int i = 0 ; i < nRow ; i++) {
            szDatalist.add(new ArrayList<String>());
            for (int j = 0 ; j < nCol ; j++){
                if (dtm.getValueAt(i,startfrom+j)==null){
                    ((List<String>) szDatalist.get(i)).add("");
                } else {
                    if (j == 0) {
                        ((List<String>) szDatalist.get(i)).add(dtm.getValueAt(i,startfrom+j).toString().replaceAll("\\ \\ ", " ").replaceAll("\\,\\ ", ",").replaceAll("\\ \\,", ",").replaceAll("\\ \\)", ")").replaceAll("\\(\\ ", "("));    
                    } else {
                        ((List<String>) szDatalist.get(i)).add(dtm.getValueAt(i,startfrom+j).toString());
                    }
                }
            }
        }    
        
        return szDatalist;
    }

    /**
     * Returns column 0's cells as row lists; cells must be ArrayList or null, and null cells are
     * added as null.
     */
    public static List getTableQuery(JTable table, int index) {
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int nRow = dtm.getRowCount();
        List szDatalist = new ArrayList<ArrayList<String>>();
            
        for (int i = 0 ; i < nRow ; i++) {
            szDatalist.add((ArrayList<String>) dtm.getValueAt(i,0));
        }    
        return szDatalist;
    }

    /**
     * Same extraction as getTableQuery(JTable, int): column 0 cells cast to ArrayList.
     */
    public static List getTableTypes(JTable table, int index) {
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int nRow = dtm.getRowCount();
        List szDatalist = new ArrayList<ArrayList<String>>();
            
        for (int i = 0 ; i < nRow ; i++) {
            szDatalist.add((ArrayList<String>) dtm.getValueAt(i,0));
        }    
        return szDatalist;
    }
    
    /**
     * Cells of column index as lists; a null cell is replaced by a new empty list so callers can
     * iterate without null checks, and non-null cells must be ArrayList.
     */
    public static List getTableColor(JTable table, int index) {
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int nRow = dtm.getRowCount();
        List szDatalist = new ArrayList<ArrayList<String>>();
            
        for (int i = 0 ; i < nRow ; i++) {
            ArrayList<String> sR = new ArrayList<String>();
            if (dtm.getValueAt(i,index)==null) {
                szDatalist.add(sR);
            } else {
                szDatalist.add((ArrayList<String>) dtm.getValueAt(i,index));
            }
        }
        return szDatalist;
    }

    /**
     * Reads a fixed five rows of column index, so the table needs at least five rows; null cells
     * become empty lists.
     */
    public static List getTableAxis(JTable table, int index) {
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        List szDatalist = new ArrayList<ArrayList<String>>();
            
        for (int i = 0 ; i < 5 ; i++) {
            ArrayList<String> sR = new ArrayList<String>();
            if (dtm.getValueAt(i,index)==null) {
                szDatalist.add(sR);
            } else {
                szDatalist.add((ArrayList<String>) dtm.getValueAt(i,index));
            }            
        }
        return szDatalist;
    }
    
    /**
     * Column of Double lists; null cells become empty lists, and others must be ArrayList.
     */
    public static List getTableThicknessColumn(JTable table, int index) {
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int nRow = dtm.getRowCount();
        List szDatalist = new ArrayList<ArrayList<Double>>();
            
        for (int i = 0 ; i < nRow ; i++) {
            ArrayList<Double> sR = new ArrayList<Double>();
            if (dtm.getValueAt(i,index)==null) {
                szDatalist.add(sR);
            } else {
                szDatalist.add((ArrayList<Double>) dtm.getValueAt(i,index));
            }
        }
        return szDatalist;
    }
    
    /**
     * Column of Boolean lists, with the same null handling.
     */
    public static List getTableAnalysisColumn(JTable table, int index) {
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int nRow = dtm.getRowCount();
        List szDatalist = new ArrayList<ArrayList<Boolean>>();
            
        for (int i = 0 ; i < nRow ; i++) {
            ArrayList<Boolean> sR = new ArrayList<Boolean>();
            if (dtm.getValueAt(i,index)==null) {
                szDatalist.add(sR);
            } else {
                szDatalist.add((ArrayList<Boolean>) dtm.getValueAt(i,index));
            }            
        }
        return szDatalist;
    }
    
    /**
     * Column of Integer lists, with the same null handling.
     */
    public static List getTableStyleColumn(JTable table, int index) {
        DefaultTableModel dtm = (DefaultTableModel) table.getModel();
        int nRow = dtm.getRowCount();
        List szDatalist = new ArrayList<ArrayList<Integer>>();
            
        for (int i = 0 ; i < nRow ; i++) {
            ArrayList<Integer> sR = new ArrayList<Integer>();
            if (dtm.getValueAt(i,index)==null) {
                szDatalist.add(sR);
            } else {
                szDatalist.add((ArrayList<Integer>) dtm.getValueAt(i,index));
            }           
        }
        return szDatalist;
    }
    
    /**
     * Walks the tree from its root through setPathExpanded with true.
     */
    static void setTreeExpanded(JTree tree, boolean isExpand) {
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        setPathExpanded(tree, new TreePath(root), true);
    }

    /**
     * Depth-first: children are visited before their parent is expanded, so the deepest paths are
     * handled first. expandPath also makes the ancestors visible, and errors from the tree are
     * ignored.
     */
    private static void setPathExpanded(JTree tree, TreePath path, boolean isExpand) {
        TreeNode node = (TreeNode) path.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            for (Enumeration<?> e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath cp = path.pathByAddingChild(n);
                setPathExpanded(tree, cp, isExpand);
            }
        }
        try {
			if (isExpand) {
			    tree.expandPath(path);
			} else {
			    tree.collapsePath(path);
			}
		} catch (Exception ex) {
			
		}
    }
}
