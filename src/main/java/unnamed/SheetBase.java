/*
 * Holds one public sheet width value for code that reads or sets it.
 */
package unnamed;

public class SheetBase {
	public int sheetWidth;
}
