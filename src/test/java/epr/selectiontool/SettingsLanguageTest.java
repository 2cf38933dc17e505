package epr.selectiontool;

import static epr.selectiontool.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 11 and 12: the settings menu and the language screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLanguageTest {

	private static String screenOf(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void settingsRowsOpenLanguageAndContacts() {
		SettingsActivity settings = open(SettingsActivity.class);
		ListView rows = settings.findViewById(R.id.itemsList);
		assertEquals("Language", ((TextView) rows.getChildAt(0)).getText());
		assertEquals("Contacts", ((TextView) rows.getChildAt(1)).getText());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals(LanguageActivity.class.getName(), screenOf(nextStarted(settings)));
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertEquals(ContactActivity.class.getName(), screenOf(nextStarted(settings)));
	}

	@Test
	public void pickedLanguageIsSavedAndRangeListShownInIt() {
		LanguageActivity languages = open(LanguageActivity.class);
		ListView rows = languages.findViewById(R.id.languagesList);
		assertEquals(8, rows.getCount());
		assertEquals("English", ((TextView) rows.getChildAt(2).findViewById(R.id.label)).getText());
		assertEquals(languages.getResources().getColor(R.color.item_selected),
				((ColorDrawable) rows.getChildAt(2).getBackground()).getColor());

		assertEquals("French", ((TextView) rows.getChildAt(3).findViewById(R.id.label)).getText());
		rows.performItemClick(rows.getChildAt(3), 3, 3);
		assertEquals("fr_FR", app().getSharedPreferences(eprApplication.PREFS_NAME, 0).getString("language", null));
		assertTrue(languages.isFinishing());
		Intent next = nextStarted(languages);
		assertEquals(RangeSelectionActivity.class.getName(), screenOf(next));

		RangeSelectionActivity ranges = start(RangeSelectionActivity.class, next).get();
		ListView list = ranges.findViewById(R.id.rangeList);
		assertEquals("Temporisateurs et relais de contrôle",
				((TextView) list.getChildAt(0).findViewById(R.id.title)).getText());
	}
}
