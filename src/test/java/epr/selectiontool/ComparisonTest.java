/*
 * Tests the comparison screen as reached from criteria selection with On-delay chosen, which
 * leaves three timers. Helpers find a field's block by the title in its first row. They also place
 * product columns by on-screen x, so a check in a block row can be matched to the product button
 * over the same column. The tests cover the datasheet opened per column, the More/Less toggle of
 * blocks all products share, its survival over recreation, a block built in code, and Home.
 */
package epr.selectiontool;

import static epr.selectiontool.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import epr.selectiontool.components.Attribute_block;
import epr.selectiontool.repository.FieldDesc;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Comparison (job 5) of the three on-delay timers, reached from criteria selection: they differ
 * in voltage and share their output, whose block is hidden until More.
 */
@RunWith(RobolectricTestRunner.class)
public class ComparisonTest {

	/**
	 * Kept so a test can recreate the screen and read the new instance.
	 */
	private ActivityController<ComparisonActivity> screen;

	private ComparisonActivity onDelayTimers() {
		CriteriaSelectionActivity criteria = CriteriaSelectionTest.openTimers().get();
		((ViewGroup) criteria.findViewById(R.id.mainLinearLayout)).getChildAt(0).performClick(); // On-delay
		// idle() runs after the choice so its follow-up work has happened before Next is pressed.
		idle();
		criteria.findViewById(R.id.imageButtonNext).performClick();
		screen = start(ComparisonActivity.class, nextStarted(criteria));
		return screen.get();
	}

	/** The block of a field, by its shown title, or null. */
	private static Attribute_block block(ComparisonActivity a, String title) {
		ViewGroup blocks = a.findViewById(R.id.mainLinearLayoutAttributes);
		// Child 0 is skipped: it is not a field block. Each block's child 0 is a row whose first
		// TextView holds the field title.
		for (int i = 1; i < blocks.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) ((ViewGroup) blocks.getChildAt(i)).getChildAt(0);
			// The title must match exactly, case included, and the first matching block is
			// returned.
			if (((TextView) row.getChildAt(0)).getText().toString().equals(title)) return (Attribute_block) blocks.getChildAt(i);
		}
		return null;
	}

	private static int screenX(View v) {
		int[] xy = new int[2];
		// Screen coordinates let a check inside a block row be compared with a product button in a
		// different parent layout.
		v.getLocationOnScreen(xy);
		return xy[0];
	}

	@Test
	public void criteriaShownAndProductButtonOpensItsColumnsDatasheet() {
		ComparisonActivity a = onDelayTimers();
		ViewGroup criteria = a.findViewById(R.id.criteriaLayout);
		ViewGroup line = (ViewGroup) criteria.getChildAt(1);
		// Child 0 of criteriaLayout is skipped; each criterion line is a title TextView and a
		// value TextView, whose texts join to the expected string.
		assertEquals("Timing function: On-delay", ((TextView) line.getChildAt(0)).getText() + "" + ((TextView) line.getChildAt(1)).getText());

		// Each voltage row has one check, in the column of the one product with that supply.
		String[][] supplies = { { "24 V AC/DC", "1SVR500100R0100" }, { "110-240 V AC", "1SVR500100R0200" },
				{ "24-240 V AC/DC", "1SVR600100R1100" } };
		ViewGroup voltage = block(a, "Supply voltage");
		ViewGroup columns = a.findViewById(R.id.mainRelativeLayoutAttributes);
		// Row 0 of the block is its title row, so rows 1 to 3 are the voltage values, in the order
		// of supplies.
		for (int r = 1; r < voltage.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) voltage.getChildAt(r);
			View check = null;
			for (int i = 1; i < row.getChildCount(); i++) {
				// The last visible child after the label is taken as the row's check.
				if (row.getChildAt(i).getVisibility() == View.VISIBLE) check = row.getChildAt(i);
			}
			// Midpoint of the check: a check at x 400 and 40 wide gives 420, and the Button whose
			// span [left, left + width) holds 420 is clicked.
			int x = screenX(check) + check.getWidth() / 2;
			for (int i = 0; i < columns.getChildCount(); i++) {
				View v = columns.getChildAt(i);
				if (v instanceof Button && screenX(v) <= x && x < screenX(v) + v.getWidth()) v.performClick();
			}
			Intent next = nextStarted(a);
			assertEquals(DatasheetActivity.class.getName(), next.getComponent().getClassName());
			// Both the row label and the product extra are checked, so rows and columns out of
			// step fail the test.
			assertEquals(supplies[r - 1][0], ((TextView) row.getChildAt(0)).getText().toString());
			assertEquals(supplies[r - 1][1], next.getStringExtra("productID"));
		}
	}

	@Test
	public void moreShowsSharedFieldsLessHidesThemStateKeptOnRecreation() {
		ComparisonActivity a = onDelayTimers();
		assertEquals(View.VISIBLE, block(a, "Supply voltage").getVisibility());
		// Output has one value shared by all three timers, so its block starts hidden, while the
		// differing Supply voltage stays shown.
		assertEquals(View.GONE, block(a, "Output").getVisibility());

		a.findViewById(R.id.imageButtonMore).performClick();
		assertEquals(View.VISIBLE, block(a, "Output").getVisibility());
		assertTrue(a.findViewById(R.id.imageButtonLess).isShown());
		assertFalse(a.findViewById(R.id.imageButtonMore).isShown());

		// Recreation goes through saved state, so the expanded blocks must come back on the new
		// instance.
		screen.recreate();
		idle();
		a = screen.get();
		assertEquals(View.VISIBLE, block(a, "Output").getVisibility());

		a.findViewById(R.id.imageButtonLess).performClick();
		assertEquals(View.GONE, block(a, "Output").getVisibility());
		assertEquals(View.VISIBLE, block(a, "Supply voltage").getVisibility());
		assertTrue(a.findViewById(R.id.imageButtonMore).isShown());
		screen.recreate();
		idle();
		// The collapsed state is kept over recreation as well.
		assertEquals(View.GONE, block(screen.get(), "Output").getVisibility());
	}

	/** A block made in code, here for a field that no product has a value of, stacks and draws. */
	@Test
	public void blockMadeInCodeForFieldWithoutValuesDraws() {
		FieldDesc field = new FieldDesc();
		field.setTranslation("Output");
		// The map is set up for one product, but no feature value is added for it.
		field.initProductFeaturesMap(new ArrayList<String>(Arrays.asList("1SVR500100R0100")));
		Attribute_block block = new Attribute_block(app());
		block.setFieldDesc(field);
		block.init();
		// A MeasureSpec of 0 is UNSPECIFIED with size 0, so the block takes its natural height,
		// which layout then uses.
		block.measure(0, 0);
		block.layout(0, 0, 300, block.getMeasuredHeight());
		// The bitmap may be shorter than the block; drawing clips, and the test only needs init,
		// measure and draw to run without throwing.
		block.draw(new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888)));
		assertEquals(LinearLayout.VERTICAL, block.getOrientation());
	}

	@Test
	public void homeReturnsToRangeList() {
		ComparisonActivity a = onDelayTimers();
		a.findViewById(R.id.imageButtonHome).performClick();
		Intent home = nextStarted(a);
		assertEquals(RangeSelectionActivity.class.getName(), home.getComponent().getClassName());
		// CLEAR_TOP brings back the existing range list and closes the screens above it, and the
		// comparison also finishes itself.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(a.isFinishing());
	}
}
