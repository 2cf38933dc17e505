package epr.selectiontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Job 8: the web page screen, opened from a datasheet's features bar or with a full address. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

	private static ActivityController<WebViewActivity> web(String productID) {
		return TestSupport.start(WebViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("productID", productID));
	}

	private static WebView webView(Activity screen) {
		return screen.findViewById(R.id.webViewer1);
	}

	@Test
	public void datasheetWebButtonOpensTheProductPage() {
		Activity sheet = DatasheetTest.datasheet("1SVR500110R0100").get();
		sheet.findViewById(R.id.imageButtonLink).performClick();
		TestSupport.idle();
		sheet.findViewById(R.id.imageButtonDataTab).performClick();

		Activity page = TestSupport.start(WebViewActivity.class, TestSupport.nextStarted(sheet)).get();
		assertEquals("http://www.vendor.example/productdetails/1SVR500110R0100", webView(page).getUrl());
	}

	@Test
	public void aFullAddressIsLoadedAsItIs() {
		assertEquals("http://www.vendor.example/about", webView(web("http://www.vendor.example/about").get()).getUrl());
	}

	@Test
	public void backAndForwardFollowTheHistoryWhenAPageFinishes() {
		Activity page = web("1SVR500100R0100").get();
		WebView view = webView(page);
		ShadowWebView shadow = shadowOf(view);
		WebViewClient client = shadow.getWebViewClient();
		View back = page.findViewById(R.id.imageButtonWeb_backward);
		View forward = page.findViewById(R.id.imageButtonWeb_forward);
		shadow.pushEntryToHistory(view.getUrl());

		// A link followed in the page loads in this screen; the rotating image shows meanwhile.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://www.vendor.example/other"));
		shadow.pushEntryToHistory(view.getUrl());
		client.onPageStarted(view, view.getUrl(), null);
		assertEquals(View.VISIBLE, page.findViewById(R.id.layoutAnimation).getVisibility());
		assertEquals(View.GONE, view.getVisibility());
		assertFalse(back.isEnabled());
		client.onPageFinished(view, view.getUrl());
		assertEquals(View.GONE, page.findViewById(R.id.layoutAnimation).getVisibility());
		assertEquals(View.VISIBLE, view.getVisibility());
		assertTrue(back.isEnabled());
		assertFalse(forward.isEnabled());

		back.performClick();
		client.onPageFinished(view, view.getUrl());
		assertEquals("http://www.vendor.example/productdetails/1SVR500100R0100", view.getUrl());
		assertFalse(back.isEnabled());
		assertTrue(forward.isEnabled());
	}

	@Test
	public void theCurrentPageSurvivesRecreation() {
		ActivityController<WebViewActivity> controller = web("1SVR500100R0100");
		WebView view = webView(controller.get());
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.vendor.example/other");

		controller.recreate();
		TestSupport.idle();
		assertEquals("http://www.vendor.example/other", webView(controller.get()).getUrl());
	}
}
