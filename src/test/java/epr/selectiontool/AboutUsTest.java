/*
 * Robolectric tests of the About us screen. With the default shadow network, every link in LINKS
 * is enabled, and the low-voltage link starts the web page screen. That Intent is then started as
 * a real activity to check which URL it loads. With no active network, all three links are
 * disabled.
 */
package epr.selectiontool;

import static epr.selectiontool.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the About us links, usable only with network access, open the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

	private static final int[] LINKS = { R.id.linkToABB, R.id.linkToLowVoltageProducts, R.id.linkToEPR };

	@Test
	public void linkOpensItsPageInTheWebPageScreen() {
		AboutUsActivity about = open(AboutUsActivity.class);
		for (int id : LINKS) assertTrue(about.findViewById(id).isEnabled());
		((TextView) about.findViewById(R.id.linkToLowVoltageProducts)).performClick();
		// The click only records the started Intent; the next steps start the web screen from it
		// to see what it loads.
		Intent page = nextStarted(about);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

		WebViewActivity web = start(WebViewActivity.class, page).get();
		assertEquals("http://www.vendor.example/lowvoltage",
				shadowOf((WebView) web.findViewById(R.id.webViewer1)).getLastLoadedUrl());
	}

	@Test
	public void linksDisabledWithoutNetwork() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Done before open, so the screen sees no network from the start.
		shadowOf(cm).setActiveNetworkInfo(null);
		AboutUsActivity about = open(AboutUsActivity.class);
		for (int id : LINKS) assertFalse(about.findViewById(id).isEnabled());
	}
}
