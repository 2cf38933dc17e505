/*
 * Tests the datasheet screen, started with a productID extra: picture, range and type, the rows
 * built into mainLinearLayout, and the language fallback of descriptions. It also tests which
 * image buttons show and the features bar toggled by the link button. rows() flattens each row to
 * text so whole layouts compare as lists. analytics() reads the last line logged under the
 * Analytics tag, the one mobile.sendGoogleAnalyticsEvent writes.
 */
package epr.selectiontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Job 6: the datasheet of one product, its features bar and the screens that bar opens. */
@RunWith(RobolectricTestRunner.class)
public class DatasheetTest {

	/** Opens a product's datasheet as the comparison and criteria screens do. */
	static ActivityController<DatasheetActivity> datasheet(String productID) {
		// Starts the screen the way other screens do, with productID as the only extra.
		return TestSupport.start(DatasheetActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DatasheetActivity.class).putExtra("productID", productID));
	}

	/** The rows under the picture, each as "label=value", or the one text of a row with no label or no value. */
	static List<String> rows(Activity datasheet) {
		List<String> rows = new ArrayList<>();
		ViewGroup main = datasheet.findViewById(R.id.mainLinearLayout);
		for (int i = 0; i < main.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) main.getChildAt(i);
			String text = "";
			for (int j = 0; j < row.getChildCount(); j++) {
				String part = ((TextView) row.getChildAt(j)).getText().toString();
				// A two-child row becomes "label=value", for example Type and TMR-E1 give
				// "Type=TMR-E1"; a one-child row, a heading or a long text, is its text alone.
				text += j == 0 && row.getChildCount() == 2 ? part + "=" : part;
			}
			rows.add(text);
		}
		return rows;
	}

	static String analytics() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
		// The last entry wins, so each check sees the event of the most recent action; null when
		// nothing was logged.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void datasheetShowsTheProductAndLogsItsOpening() {
		Activity sheet = datasheet("1SVR500100R0100").get();

		// The picture is compared by the resource it was created from.
		assertEquals(R.drawable.pp1svr550107f4100,
				shadowOf(((ImageView) sheet.findViewById(R.id.productPicture)).getDrawable()).getCreatedFromResId());
		assertEquals("Electronic timers", ((TextView) sheet.findViewById(R.id.product_Range)).getText().toString());
		assertEquals("TMR-E1", ((TextView) sheet.findViewById(R.id.product_Type)).getText().toString());
		// The document of type DT3 has no Doc_ID and gets no row.
		assertEquals(List.of("General information", "Type=TMR-E1", "Order code=1SVR500100R0100", "EAN=4000000000075",
				"Short description=On-delay timer, 24 V AC/DC", "Long description",
				"Electronic on-delay timer, 0.1 s to 10 h, 1 c/o contact, 22.5 mm housing.",
				"Documents", "Data sheet=2CDC110001D0201", "Instruction manual=2CDC110002M0201"), rows(sheet));
		// Opening the datasheet logs one event: category, action and product joined by " | ".
		assertEquals("Main Characteristics Selection | Display Datasheet | 1SVR500100R0100", analytics());
	}

	@Test
	public void descriptionsInTheCurrentLanguageElseInEnglish() {
		// The language is switched before the screens open.
		TestSupport.app().saveLanguage("fr_FR", true);

		List<String> translated = rows(datasheet("1SVR500100R0100").get());
		// Indexes 4 and 6 are the short and long description rows, in the order of the list in the
		// test above.
		assertEquals("Description courte=Temporisateur travail, 24 V CA/CC", translated.get(4));
		assertEquals("Temporisateur électronique travail, 0,1 s à 10 h, 1 inverseur, boîtier 22,5 mm.", translated.get(6));

		List<String> english = rows(datasheet("1SVR500100R0200").get());
		// This product's description has no French text, so the English text appears under the
		// French label.
		assertEquals("Description courte=On-delay timer, 110-240 V AC", english.get(4));
		assertEquals("Electronic on-delay timer, 0.1 s to 10 h, 1 c/o contact, wide AC supply.", english.get(6));
	}

	@Test
	public void imageButtonsOnlyForImagesThatExist() {
		// Dimensions DIM_CMR1.png exists; connecting diagram "null.png"; its document has no link.
		Activity sheet = datasheet("1SVR600100R1100").get();
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.imageButtonDim).getVisibility());
		assertEquals(View.GONE, sheet.findViewById(R.id.imageButtonConnecting).getVisibility());
		assertTrue(rows(sheet).contains("Instruction manual=2CDC110004M0201"));

		// Dimensions "null.png"; connecting diagram 1SVC110000F0112 exists.
		sheet = datasheet("1SVR600200R1100").get();
		assertEquals(View.GONE, sheet.findViewById(R.id.imageButtonDim).getVisibility());
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.imageButtonConnecting).getVisibility());

		// Neither DIM_NONE.png nor 1SVC110000F0199 has an image.
		sheet = datasheet("1SNA800010R0100").get();
		assertEquals(View.GONE, sheet.findViewById(R.id.imageButtonDim).getVisibility());
		assertEquals(View.GONE, sheet.findViewById(R.id.imageButtonConnecting).getVisibility());
	}

	@Test
	public void linkTogglesTheFeaturesBarWhichOpensTheResources() {
		ActivityController<DatasheetActivity> controller = datasheet("1SVR500110R0100");
		Activity sheet = controller.get();
		View bar = sheet.findViewById(R.id.tab_features);
		View link = sheet.findViewById(R.id.imageButtonLink);
		// The bar starts hidden, and each link click toggles it.
		assertFalse(bar.isShown());
		link.performClick();
		TestSupport.idle();
		assertTrue(bar.isShown());
		link.performClick();
		TestSupport.idle();
		assertFalse(bar.isShown());
		// The third click leaves the bar shown for the buttons below.
		link.performClick();
		TestSupport.idle();

		sheet.findViewById(R.id.imageButtonDataTab).performClick();
		Intent web = TestSupport.nextStarted(sheet);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("1SVR500110R0100", web.getStringExtra("productID"));
		assertEquals("Datasheet | Display Web Datatab | 1SVR500110R0100", analytics());

		// DIM-CMR2.png names the drawable dim_cmr2.
		sheet.findViewById(R.id.imageButtonDim).performClick();
		Intent dim = TestSupport.nextStarted(sheet);
		assertEquals(RscViewerActivity.class.getName(), dim.getComponent().getClassName());
		// rscID keeps the .png extension of the dimensions image.
		assertEquals("dim_cmr2.png", dim.getStringExtra("rscID"));
		assertEquals("Dimensions", dim.getStringExtra("screenTitle"));

		sheet.findViewById(R.id.imageButtonConnecting).performClick();
		Intent diagram = TestSupport.nextStarted(sheet);
		assertEquals("cd1svc110000f0113", diagram.getStringExtra("rscID"));
		assertEquals("Connecting diagram", diagram.getStringExtra("screenTitle"));
		assertEquals("Datasheet | Display Connecting Diagram | 1SVR500110R0100", analytics());

		controller.recreate();
		TestSupport.idle();
		// The bar's shown state survives recreation.
		assertTrue(controller.get().findViewById(R.id.tab_features).isShown());
	}
}
