/*
 * Tests DataBaseHelper on the database shipped with the app: its table list, and createView, which
 * builds viewWorking for one tool with its values translated into a language. getDataSelection
 * over viewWorking with that tool's fields returns one row per data row, with the order code in
 * the last column, which row() searches.
 */
package epr.selectiontool;

import static epr.selectiontool.TestSupport.app;
import static org.junit.Assert.*;

import android.database.Cursor;

import epr.selectiontool.repository.DataBaseHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DataBaseHelper's table list and working table (job 16) on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	/**
	 * Reads rows until the last column equals orderCode and returns the other columns, each
	 * followed by '|'. The cursor is closed on both paths, so each cursor serves one search.
	 */
	private static String row(Cursor c, String orderCode) {
		while (c.moveToNext()) {
			if (c.getString(c.getColumnCount() - 1).equals(orderCode)) {
				StringBuilder s = new StringBuilder();
				for (int i = 0; i < c.getColumnCount() - 1; i++) s.append(c.getString(i)).append('|');
				c.close();
				return s.toString();
			}
		}
		c.close();
		return null;
	}

	@Test
	public void tablesListedAndWorkingTableHoldsTranslatedValues() {
		DataBaseHelper db = app().getDB();
		// The list is compared in order, not just by membership.
		assertEquals(Arrays.asList("TBLINDEXTRAD", "TBLSelectionTool", "TBLToolFields", "TBLData111", "TBLData12",
				"general_info", "TBLTRANSLATION", "tblproductsdoc", "TBLDocuments"), db.getTablesList());

		db.createView("111", "TBLData111", "fr_FR");
		// After createView, viewWorking appears in the table list.
		assertTrue(db.getTablesList().contains("viewWorking"));
		Cursor c = db.getDataSelection("viewWorking", db.getToolFields("111"), null);
		// 7 rows for tool 111: rows are counted here, not distinct products.
		assertEquals(7, c.getCount());
		// Values come in fr_FR: the three tool fields, then the order code.
		assertEquals("Retard à l'appel|24 V CA/CC|1 inverseur|", row(c, "1SVR500100R0100"));
	}

	/** Another tool rebuilds the table with its own fields. */
	@Test
	public void workingTableRebuiltForAnotherTool() {
		DataBaseHelper db = app().getDB();
		db.createView("111", "TBLData111", "en_US");
		// Building for tool 12 replaces the table made for 111, so the selection has tool 12's two
		// fields and 5 rows.
		db.createView("12", "TBLData12", "en_US");
		Cursor c = db.getDataSelection("viewWorking", db.getToolFields("12"), null);
		assertEquals(5, c.getCount());
		assertEquals("Temperature|17.5 mm|", row(c, "1SNA800010R0500"));
	}
}
