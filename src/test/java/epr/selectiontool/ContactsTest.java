/*
 * Tests the contact list and the contact form through the UI. Adding goes from the list to Add,
 * then the form, then OK, and OK starts a new list from the form's Intent. Each list is a fresh
 * activity built from that Intent. Contacts land in the application's list and in the preferences
 * as contact_i/email_i pairs indexed by sorted position, and a restart reads them back. OK is
 * enabled only for valid input, and Delete asks before removing.
 */
package epr.selectiontool;

import static epr.selectiontool.TestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import epr.selectiontool.components.widgets.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 13 and 14: the contact list, the contact form, and contacts kept in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	/**
	 * The same preferences file the application reads on start.
	 */
	private final SharedPreferences prefs = app().getSharedPreferences(eprApplication.PREFS_NAME, 0);

	private static ContactInfoActivity form(Intent intent) {
		return start(ContactInfoActivity.class, intent).get();
	}

	private static void type(ContactInfoActivity form, String name, String address) {
		((EditText) form.findViewById(R.id.editContactName)).setText(name);
		((EditText) form.findViewById(R.id.edit_eMailAddress)).setText(address);
	}

	private static Button ok(ContactInfoActivity form) {
		return form.findViewById(R.id.btnOk);
	}

	private static View delete(ContactInfoActivity form) {
		return ((BottomBar) form.findViewById(R.id.bottombar_ContactInfo)).getDelContactButton();
	}

	/** Adds a contact as a user does: Add on the list, the form filled in, OK; returns the new list. */
	private static ContactActivity add(ContactActivity list, String name, String address) {
		((BottomBar) list.findViewById(R.id.bottombar_Contacts)).getAddContactButton().performClick();
		// The form is started from the Intent the list fired, so it gets whatever the list passed.
		ContactInfoActivity form = form(nextStarted(list));
		type(form, name, address);
		ok(form).performClick();
		// OK on the form starts the list again; the returned activity is that new list, from which
		// the next add chains.
		return start(ContactActivity.class, nextStarted(form)).get();
	}

	private static String rowName(ContactActivity list, int row) {
		ListView rows = list.findViewById(R.id.contactsList);
		// The row index is a child position of the ListView, which equals the list position only
		// while the list has not scrolled.
		return ((TextView) rows.getChildAt(row).findViewById(R.id.contact_name)).getText().toString();
	}

	@Test
	public void addedContactsAreListedSortedAndSaved() {
		ContactActivity list = add(open(ContactActivity.class), "Zoe", "zoe@site.example");
		list = add(list, "adam", "adam@site.example");
		// Sorting ignores case: "adam" comes before "Zoe" although 'Z' sorts before 'a' in plain
		// String order.
		assertEquals("adam", rowName(list, 0));
		assertEquals("Zoe", rowName(list, 1));
		// Preference indexes follow the sorted order, not the order of adding.
		assertEquals("adam", prefs.getString("contact_0", null));
		assertEquals("zoe@site.example", prefs.getString("email_1", null));

		// The in-memory list is emptied before start, so the names can only come back from the
		// preferences.
		app().getContactsList().clear();
		app().onCreate();
		assertEquals("[adam, Zoe]", app().getContactsList().toString());
	}

	@Test
	public void okOnlyForNameOfTwoCharactersAndValidAddress() {
		// With no current contact, the form opens empty to add one and hides Delete.
		app().setCurrentContact(null);
		ContactInfoActivity form = open(ContactInfoActivity.class);
		assertEquals(View.GONE, delete(form).getVisibility());
		assertFalse(ok(form).isEnabled());
		// A one-character name fails, and "zoe@site" fails for lack of a dot after the '@'; only a
		// name of two or more characters with a full address enables OK.
		type(form, "Z", "zoe@site.example");
		assertFalse(ok(form).isEnabled());
		type(form, "Zo", "zoe@site");
		assertFalse(ok(form).isEnabled());
		type(form, "Zo", "zoe@site.example");
		assertTrue(ok(form).isEnabled());
	}

	@Test
	public void rowOpensFormThatUpdatesOrDeletesAfterYes() {
		ContactActivity list = add(open(ContactActivity.class), "Anna", "anna@site.example");
		ListView rows = list.findViewById(R.id.contactsList);
		// Clicking row 0 makes it the contact the form edits, so the form opens prefilled.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		ContactInfoActivity form = form(nextStarted(list));
		assertEquals("anna@site.example", ((EditText) form.findViewById(R.id.edit_eMailAddress)).getText().toString());
		type(form, "Anne", "anne@site.example");
		ok(form).performClick();
		// Editing replaces the entry at index 0 and does not add a second one.
		assertEquals("Anne", prefs.getString("contact_0", null));
		assertEquals("anne@site.example", prefs.getString("email_0", null));

		list = start(ContactActivity.class, nextStarted(form)).get();
		rows = list.findViewById(R.id.contactsList);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		form = form(nextStarted(list));
		delete(form).performClick();
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("No", question.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// No leaves the contact in place and the form open, so Delete can be pressed again on the
		// same form.
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, app().getContactsList().size());

		delete(form).performClick();
		question = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Yes", question.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(app().getContactsList().isEmpty());
		// Removing the last contact also drops its preference keys, and the form then starts the
		// list.
		assertFalse(prefs.contains("contact_0"));
		assertEquals(ContactActivity.class.getName(), nextStarted(form).getComponent().getClassName());
	}
}
