/*
 * Turns resource string lists into tables. loadFiles reads the name list FileList and, for each
 * name, splits that resource's strings into rows at marker entries, storing each table in layouts
 * by its list position. toIntMatrix, extractColumns and findValue then read those tables as ints
 * or pick columns out of them.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class LayoutData
{
    public static void loadFiles(final LoadingScreen loadingScreen) throws IOException
    {
        fileNames = ResourceLoader.loadStrings("FileList", loadingScreen);
        layouts = new String[fileNames.length][][];
        for (int i = 0; i < fileNames.length; ++i)
        {
            layouts[i] = loadTable(fileNames[i], loadingScreen);
        }
    }
    
    private static int toInt(final String text) {
        return Integer.parseInt(text);
    }
    
    private static int[] toIntArray(final String[] row) {
        final int[] numbers = new int[row.length];
        for (int i = 0; i < row.length; ++i) {
            numbers[i] = toInt(row[i]);
        }
        return numbers;
    }
    
    /**
     * Each row is replaced by its own parsed array, so rows keep their own lengths whatever the
     * first row's length is. An empty table throws, and any non-numeric cell throws
     * NumberFormatException.
     */
    public static int[][] toIntMatrix(final String[][] table) {
        final int[][] numbers = new int[table.length][table[0].length];
        for (int i = 0; i < table.length; ++i) {
            numbers[i] = toIntArray(table[i]);
        }
        return numbers;
    }
    
    /**
     * For columns {4, 5, 6}, row i becomes that row's cells 4, 5 and 6, in that order.
     */
    public static String[][] extractColumns(final int layoutIndex, final int[] columns) {
        final String[][] table = new String[layouts[layoutIndex].length][columns.length];
        for (int i = 0; i < table.length; ++i) {
            for (int j = 0; j < table[i].length; ++j) {
                table[i][j] = layouts[layoutIndex][i][columns[j]];
            }
        }
        return table;
    }
    
    /**
     * Returns the first row whose key column parses to key, or null if none does.
     */
    public static String findValue(final String[][] table, final int keyColumn, final int key, final int valueColumn) {
        for (int i = 0; i < table.length; ++i) {
            if (key == toInt(table[i][keyColumn])) {
                return table[i][valueColumn];
            }
        }
        return null;
    }
    
    /**
     * Entries after the last marker are never added. With no marker at all, rows is empty and
     * elementAt(0) throws. Width comes from the first row, so a longer later row throws and a
     * shorter one leaves nulls.
     */
    private static String[][] loadTable(final String name, final LoadingScreen loadingScreen) throws IOException {
        final String[] strings = ResourceLoader.loadStrings(name, loadingScreen);
        Vector rows = new Vector();
        Vector row = new Vector();
        for (int i = 0; i < strings.length; ++i) {
            // a line-break marker entry closes the current row
            if (strings[i].equals("斷行")) {
                rows.addElement(row);
                row = new Vector();
            }
            else {
                row.addElement(strings[i]);
            }
        }
        final String[][] table = new String[rows.size()][((Vector)rows.elementAt(0)).size()];
        for (int j = 0; j < rows.size(); ++j) {
            for (int k = 0; k < ((Vector)rows.elementAt(j)).size(); ++k) {
                table[j][k] = (String)((Vector)rows.elementAt(j)).elementAt(k);
            }
        }
        return table;
    }
    
    public static String[] fileNames;
    public static String[][][] layouts;
}
