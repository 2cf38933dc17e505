/*
 * Tests criteria selection on the sample timers tool, reached through the range list. Each filter
 * is a child of mainLinearLayout, and clicking one opens the wheel p1 on that field's values. Once
 * the wheel moves, the filter shows the value, the count of distinct matching products updates,
 * and Next enables at minSol. The tests cover narrowing and the extras sent to comparison, the
 * zero-product case, a changed earlier filter clearing a later one, and a single result opening
 * the datasheet. They also cover both resets, parts made in code, and recreation keeping applied
 * filters.
 */
package epr.selectiontool;

import static epr.selectiontool.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import epr.selectiontool.components.Custom_TextView;
import epr.selectiontool.components.Filter_layout;
import epr.selectiontool.components.Filter_list;
import epr.selectiontool.repository.FieldDesc;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Criteria selection (job 4) on the sample timers tool (fields: timing function, supply voltage,
 * output; 7 rows for 6 products, minSol 3), reached from the range list as a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class CriteriaSelectionTest {

	/**
	 * Kept so a test can recreate the screen and read the new instance.
	 */
	private ActivityController<CriteriaSelectionActivity> screen;

	/** Range list: "Timers and monitoring relays", then "Electronic timers". */
	static ActivityController<CriteriaSelectionActivity> openTimers() {
		// Two clicks on row 0: the first opens the group, and the second picks the first range
		// inside it; idle() after each lets the list refresh before the next click.
		RangeSelectionActivity ranges = open(RangeSelectionActivity.class);
		ListView list = ranges.findViewById(R.id.rangeList);
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		// Package-visible, so ComparisonTest reaches this screen the same way.
		return start(CriteriaSelectionActivity.class, nextStarted(ranges));
	}

	private CriteriaSelectionActivity timers() {
		screen = openTimers();
		return screen.get();
	}

	private static View filter(CriteriaSelectionActivity a, int i) {
		// Filters are addressed by index: 0 timing function, 1 supply voltage, 2 output.
		return ((ViewGroup) a.findViewById(R.id.mainLinearLayout)).getChildAt(i);
	}

	private static String value(CriteriaSelectionActivity a, int i) {
		return ((TextView) filter(a, i).findViewById(R.id.txtValue)).getText().toString();
	}

	private static String count(CriteriaSelectionActivity a) {
		return ((TextView) a.findViewById(R.id.txtnbrsolutions)).getText().toString();
	}

	private static boolean nextEnabled(CriteriaSelectionActivity a) {
		return a.findViewById(R.id.imageButtonNext).isEnabled();
	}

	private static void choose(CriteriaSelectionActivity a, int i) {
		filter(a, i).performClick();
		idle();
	}

	private static WheelView wheel(CriteriaSelectionActivity a) {
		return a.findViewById(R.id.p1);
	}

	@Test
	public void chosenFunctionNarrowsAndNextOpensComparison() {
		CriteriaSelectionActivity a = timers();
		assertEquals("Timing function", ((TextView) filter(a, 0).findViewById(R.id.txtTitle)).getText().toString());
		choose(a, 0);
		// The wheel opens on the first value, On-delay, and one step on gives Off-delay.
		tapNext(wheel(a), 1);
		assertEquals("Off-delay", value(a, 0));
		assertEquals("2 products", count(a));

		a.findViewById(R.id.imageButtonNext).performClick();
		Intent next = nextStarted(a);
		assertEquals(ComparisonActivity.class.getName(), next.getComponent().getClassName());
		// The order of products_id is not fixed, so it is sorted before comparing.
		assertEquals(Arrays.asList("1SVR500110R0100", "1SVR500110R0300"), sorted(next.getStringArrayListExtra("products_id")));
		// Only applied filters are passed: here one title and one value.
		assertEquals(Arrays.asList("Timing function"), next.getStringArrayListExtra("criteriaTitles"));
		assertEquals(Arrays.asList("Off-delay"), next.getStringArrayListExtra("criteriaValues"));
	}

	private static List<String> sorted(List<String> list) {
		// Sorts the given list in place and returns that same list.
		Collections.sort(list);
		return list;
	}

	/** 7 rows hold 6 distinct products; Next opens once the count reaches minSol (3). */
	@Test
	public void countIsDistinctProductsAndNextEnablesAtMinSol() {
		CriteriaSelectionActivity a = timers();
		// The count is of distinct products, so the 7 rows give 6; 6 products still leave Next
		// disabled.
		assertEquals("6 products", count(a));
		assertFalse(nextEnabled(a));
		choose(a, 0); // On-delay, the first value, applies at once
		assertEquals("On-delay", value(a, 0));
		// 3 products is exactly minSol, enough to enable Next.
		assertEquals("3 products", count(a));
		assertTrue(nextEnabled(a));
	}

	@Test
	public void toolWithoutProductsKeepsNextDisabled() {
		// Emptying the tool's data table leaves no products; 0 is below minSol, so Next stays off.
		sql("DELETE FROM TBLData111");
		CriteriaSelectionActivity a = timers();
		assertEquals("0 products", count(a));
		assertFalse(nextEnabled(a));
	}

	/**
	 * The voltage chosen against On-delay is dropped when the function becomes Multifunction; the
	 * voltage field is then left with its one value, shown and locked.
	 */
	@Test
	public void changedEarlierFilterDropsLaterOneAndLocksSingleValue() {
		CriteriaSelectionActivity a = timers();
		assertEquals("1 c/o contact", value(a, 2)); // every product has this output
		// A field with a single value is shown and not clickable from the start.
		assertFalse(filter(a, 2).isClickable());
		choose(a, 0); // On-delay
		choose(a, 1); // 24 V AC/DC
		// One product is left; the next test shows what Next does in that case.
		assertEquals("1 products", count(a));

		choose(a, 0);
		WheelView wheel = wheel(a);
		// Dragging from 90% to 10% of the wheel's height moves it two rows, from On-delay (index
		// 0) to Multifunction (index 2).
		touch(wheel, wheel.getHeight() * .9f, wheel.getHeight() * .1f); // two rows on
		assertEquals("Multifunction", value(a, 0));
		assertEquals("2 products", count(a));
		// The voltage filter's number is hidden because it no longer counts as applied, yet its
		// only remaining value is shown.
		assertEquals(View.INVISIBLE, filter(a, 1).findViewById(R.id.txtFilterNumber).getVisibility());
		assertEquals("24-240 V AC/DC", value(a, 1));
		assertFalse(filter(a, 1).isClickable());
	}

	@Test
	public void oneProductOpensDatasheetAndResetsWidenAgain() {
		CriteriaSelectionActivity a = timers();
		choose(a, 0); // On-delay
		choose(a, 1); // 24 V AC/DC, wheel left open on it
		a.findViewById(R.id.imageButtonNext).performClick();
		Intent next = nextStarted(a);
		assertEquals(DatasheetActivity.class.getName(), next.getComponent().getClassName());
		// With one product, Next skips the comparison and opens that product's datasheet.
		assertEquals("1SVR500100R0100", next.getStringExtra("productID"));

		// buttonResetFilter clears only the open voltage filter and closes the wheel; the function
		// filter stays applied.
		a.findViewById(R.id.buttonResetFilter).performClick();
		idle();
		assertEquals("Select", value(a, 1));
		assertEquals("On-delay", value(a, 0));
		assertEquals("3 products", count(a));
		assertFalse(wheel(a).isShown());

		// imageButtonReset clears every filter, back to 6 products and a disabled Next.
		a.findViewById(R.id.imageButtonReset).performClick();
		idle();
		assertEquals("Select", value(a, 0));
		assertEquals("6 products", count(a));
		assertFalse(nextEnabled(a));
	}

	/** Filters, their number's circle and the list's columns work when made in code too. */
	@Test
	public void filterPartsMadeInCodeWork() {
		// Views made with only a Context, without XML attributes, must still lay out and draw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
		Custom_TextView number = new Custom_TextView(app());
		number.setText("1");
		number.layout(0, 0, 30, 30);
		number.draw(canvas);
		Filter_list list = new Filter_list(app());
		list.layout(0, 0, 100, 60);
		list.draw(canvas);
		Filter_layout filter = new Filter_layout(app());
		filter.setField_desc(new FieldDesc());
		filter.setFilterNumber(1);
		// reset() on a fresh filter shows the default text.
		filter.reset();
		assertEquals("Select", ((TextView) filter.findViewById(R.id.txtValue)).getText().toString());
	}

	@Test
	public void appliedFiltersSurviveRecreation() {
		CriteriaSelectionActivity a = timers();
		choose(a, 0);
		tapNext(wheel(a), 1); // Off-delay
		screen.recreate();
		idle();
		a = screen.get();
		assertEquals("Off-delay", value(a, 0));
		// The applied filter keeps its number 1 over recreation.
		assertEquals("1", ((TextView) filter(a, 0).findViewById(R.id.txtFilterNumber)).getText().toString());
		assertEquals("2 products", count(a));
		assertTrue(nextEnabled(a));
		choose(a, 0); // reopens on the applied value, among the values it had
		assertEquals(1, wheel(a).getCurrentItem());
		// Three timing values, On-delay, Off-delay and Multifunction at indexes 0 to 2, so item 1
		// is Off-delay.
		assertEquals(3, wheel(a).getViewAdapter().getItemsCount());
	}
}
