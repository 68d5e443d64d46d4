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
    
    private static int toInt(final String s) {
        return Integer.parseInt(s);
    }
    
    private static int[] toIntArray(final String[] array) {
        final int[] array2 = new int[array.length];
        for (int i = 0; i < array.length; ++i) {
            array2[i] = toInt(array[i]);
        }
        return array2;
    }
    
    public static int[][] toIntMatrix(final String[][] array) {
        final int[][] array2 = new int[array.length][array[0].length];
        for (int i = 0; i < array.length; ++i) {
            array2[i] = toIntArray(array[i]);
        }
        return array2;
    }
    
    public static String[][] extractColumns(final int n, final int[] array) {
        final String[][] array2 = new String[layouts[n].length][array.length];
        for (int i = 0; i < array2.length; ++i) {
            for (int j = 0; j < array2[i].length; ++j) {
                array2[i][j] = layouts[n][i][array[j]];
            }
        }
        return array2;
    }
    
    public static String findValue(final String[][] array, final int n, final int n2, final int n3) {
        for (int i = 0; i < array.length; ++i) {
            if (n2 == toInt(array[i][n])) {
                return array[i][n3];
            }
        }
        return null;
    }
    
    private static String[][] loadTable(final String s, final LoadingScreen loadingScreen) throws IOException {
        final String[] strings = ResourceLoader.loadStrings(s, loadingScreen);
        Vector vector = new Vector();
        Vector vector2 = new Vector();
        for (int i = 0; i < strings.length; ++i) {
            // a line-break marker entry closes the current row
            if (strings[i].equals("斷行")) {
                vector.addElement(vector2);
                vector2 = new Vector();
            }
            else {
                vector2.addElement(strings[i]);
            }
        }
        final String[][] array = new String[vector.size()][((Vector)vector.elementAt(0)).size()];
        for (int j = 0; j < vector.size(); ++j) {
            for (int k = 0; k < ((Vector)vector.elementAt(j)).size(); ++k) {
                array[j][k] = (String)((Vector)vector.elementAt(j)).elementAt(k);
            }
        }
        return array;
    }
    
    public static String[] fileNames;
    public static String[][][] layouts;
}
