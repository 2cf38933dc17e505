package epr.selectiontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import epr.selectiontool.repository.contactInfo;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: mailing a datasheet through the dialog of its features bar to the mail service. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

	private final File outbox = new File("target/outbox-mailtest");
	private Process service;
	private AlertDialog mail;
	private EditText to;
	private EditText cc;
	private Button send;

	@After
	public void stopService() throws Exception {
		if (service != null) {
			service.destroy();
			service.waitFor();
		}
	}

	/** Starts the stand-in mail service (stubs/mail) on 8025 and waits until it listens. */
	private void startService() throws Exception {
		for (File old : outbox.listFiles() == null ? new File[0] : outbox.listFiles()) old.delete();
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		service = new ProcessBuilder(java, "stubs/mail/MailService.java", "8025", outbox.getPath())
				.redirectErrorStream(true).redirectOutput(new File("target/mailservice.log")).start();
		for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
			try (Socket socket = new Socket("localhost", 8025)) {
				return;
			} catch (Exception notYet) {
				if (System.currentTimeMillis() > end || !service.isAlive()) throw new AssertionError("mail service not started");
			}
		}
	}

	/** Opens the datasheet of 1SVR500110R0100, its features bar and the mail dialog. */
	private Activity openMailDialog() {
		Activity sheet = DatasheetTest.datasheet("1SVR500110R0100").get();
		sheet.findViewById(R.id.imageButtonLink).performClick();
		TestSupport.idle();
		sheet.findViewById(R.id.imageButtonEmail).performClick();
		TestSupport.idle();
		mail = (AlertDialog) ShadowDialog.getLatestDialog();
		to = mail.findViewById(R.id.editTextTo);
		cc = mail.findViewById(R.id.editTextCc);
		send = mail.getButton(DialogInterface.BUTTON_NEGATIVE);
		return sheet;
	}

	/** Picks the contact at this row of the list that the To or Cc button opens. */
	private void pickContact(int addButton, int row) {
		mail.findViewById(addButton).performClick();
		TestSupport.idle();
		ListView contacts = ShadowDialog.getLatestDialog().findViewById(R.id.contactsList);
		shadowOf(contacts).performItemClick(row);
		TestSupport.idle();
	}

	/** Clicks Send and waits (bounded) for the background post to report. */
	private String sendAndWait() throws InterruptedException {
		send.performClick();
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
		}
		return null;
	}

	@Test
	public void sendMailsTheDatasheetToTheService() throws Exception {
		startService();
		TestSupport.app().addNewContact(new contactInfo("Bea", "bea@example.com"));
		openMailDialog();

		to.setText("ann@example.com");
		pickContact(R.id.imageButtonAddCc, 0);
		assertEquals("bea@example.com", cc.getText().toString());
		assertTrue(send.isEnabled());
		assertEquals("Mail sent", sendAndWait());

		File[] mails = outbox.listFiles();
		assertEquals(1, mails.length);
		assertEquals("To: ann@example.com\nCc: bea@example.com\nProduct: 1SVR500110R0100\nLanguage: en_US\n",
				new String(Files.readAllBytes(mails[0].toPath()), "UTF-8"));
	}

	@Test
	public void sendNeedsValidCommaSeparatedAddresses() {
		openMailDialog();
		assertFalse(send.isEnabled());
		to.setText("ann@example.com,bea@example.org");
		assertTrue(send.isEnabled());
		to.setText("ann@example.com,bea");
		assertFalse(send.isEnabled());
		to.setText("ann@example.com");
		cc.setText("bea");
		assertFalse(send.isEnabled());
		cc.setText("bea@example.org");
		assertTrue(send.isEnabled());
		to.setText("");
		assertFalse(send.isEnabled());
	}

	@Test
	public void contactsArePickedIntoTo() {
		TestSupport.app().addNewContact(new contactInfo("Zed", "zed@example.com"));
		TestSupport.app().addNewContact(new contactInfo("Bea", "bea@example.com"));
		openMailDialog();

		to.setText("ann@example.com");
		pickContact(R.id.imageButtonAddTo, 1);
		assertEquals("ann@example.com,zed@example.com", to.getText().toString());
		assertEquals("", cc.getText().toString());
		assertTrue(send.isEnabled());
	}

	@Test
	public void withoutTheServiceTheMailIsNotSent() throws Exception {
		openMailDialog();
		to.setText("ann@example.com");
		assertEquals("Mail not sent", sendAndWait());
	}
}
