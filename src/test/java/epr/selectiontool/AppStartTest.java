/*
 * Tests what the application reads on start: the stored version code, the language and the
 * numbered contact entries. When no language is stored, it reads the device locale instead. Each
 * test edits the application's preferences and calls onCreate again on the running instance. State
 * from the first start, such as an opened database or a saved language, stays present unless the
 * test clears it.
 */
package epr.selectiontool;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import epr.selectiontool.repository.contactInfo;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 2: what eprApplication.onCreate reads at start. The application has already started once
 * when a test begins; a test sets the stored preferences and starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * The one application instance Robolectric created; calling onCreate on it again reruns
	 * start-up in place.
	 */
	private final eprApplication app = (eprApplication) RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(eprApplication.PREFS_NAME, 0);

	@Test
	public void startReadsLanguageAndContactsAndReplacesAnOldDatabase() {
		app.openDataBase();
		File db = app.getDatabasePath("epr_database.db");
		assertTrue(db.exists());
		// clear() drops values saved by the first start. A stored versioncode of 2, older than the
		// 3 written on start, makes start delete the copied database file.
		prefs.edit().clear().putInt("versioncode", 2).putString("language", "fr_FR")
				.putString("contact_0", "Anna").putString("email_0", "anna@site.example")
				.putString("contact_1", "Ben").putString("email_1", "ben@site.example").commit();

		app.onCreate();
		assertFalse(db.exists());
		// The version code is rewritten to 3, which is why the next test's start keeps the file.
		assertEquals(3, prefs.getInt("versioncode", 0));
		assertEquals("fr_FR", app.getCurrentLanguageCode());
		List<contactInfo> contacts = app.getContactsList();
		// Pairs contact_i and email_i are read in index order; a contactInfo's toString shows its
		// name.
		assertEquals("[Anna, Ben]", contacts.toString());
		assertEquals("ben@site.example", contacts.get(1).geteMailAddress());

		// Reopening copies the database afresh, and the translation comes back in the stored fr_FR
		// language.
		app.openDataBase();
		assertEquals("Sélection produit", app.getDB().getTranslation("I11"));
	}

	@Test
	public void databaseOfTheSameVersionIsKept() {
		app.openDataBase();
		app.onCreate();
		// No stored version change, so the file opened before start survives it.
		assertTrue(app.getDatabasePath("epr_database.db").exists());
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void supportedDeviceLocaleIsSaved() {
		// The qualifier sets the device locale before the application starts; a supported locale
		// becomes the language and is stored.
		assertEquals("de_DE", app.getCurrentLanguageCode());
		assertEquals("de_DE", prefs.getString("language", null));
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void unsupportedDeviceLocaleGivesEnglishUnsaved() {
		// An unsupported locale falls back to en_US, and no language key is written.
		assertEquals("en_US", app.getCurrentLanguageCode());
		assertFalse(prefs.contains("language"));
	}
}
