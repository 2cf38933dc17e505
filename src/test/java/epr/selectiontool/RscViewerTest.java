package epr.selectiontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import epr.selectiontool.components.DoubleTapImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 9: the resource viewer a datasheet opens for a product's dimensions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class RscViewerTest {

	/** Opens the dimensions of 1SVR500110R0100 (DIM-CMR2.png, 600 x 400) from its datasheet. */
	private static Activity dimensions() {
		Activity sheet = DatasheetTest.datasheet("1SVR500110R0100").get();
		sheet.findViewById(R.id.imageButtonLink).performClick();
		TestSupport.idle();
		sheet.findViewById(R.id.imageButtonDim).performClick();
		return TestSupport.start(RscViewerActivity.class, TestSupport.nextStarted(sheet)).get();
	}

	private static void doubleTap(View view) {
		long t = SystemClock.uptimeMillis();
		for (long at : new long[] {t, t + 100}) {
			view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		}
		TestSupport.idle();
	}

	@Test
	public void dimensionsShownFittedToTheFreeArea() {
		Activity viewer = dimensions();
		DoubleTapImageView image = viewer.findViewById(R.id.rsc_image);
		View freeArea = (View) image.getParent().getParent().getParent();

		assertEquals("Dimensions", ((TextView) viewer.findViewById(R.id.mainTitle)).getText().toString());
		assertEquals(R.drawable.dim_cmr2, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(freeArea.getWidth(), image.getWidth());
		assertEquals(freeArea.getHeight(), image.getHeight());
	}

	@Test
	public void imageViewMadeInCodeTakesTouches() {
		DoubleTapImageView image = new DoubleTapImageView(TestSupport.app());
		long t = SystemClock.uptimeMillis();
		assertTrue(image.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
	}

	@Test
	public void doubleTapTogglesNaturalAndScreenSize() {
		Activity viewer = dimensions();
		DoubleTapImageView image = viewer.findViewById(R.id.rsc_image);
		View freeArea = (View) image.getParent().getParent().getParent();

		// Larger than the free area both ways: natural size, scrolled in both directions.
		doubleTap(image);
		assertEquals(image.getDrawable().getIntrinsicWidth(), image.getWidth());
		assertEquals(image.getDrawable().getIntrinsicHeight(), image.getHeight());

		doubleTap(image);
		assertEquals(freeArea.getWidth(), image.getWidth());
		assertEquals(freeArea.getHeight(), image.getHeight());
	}
}
