package epr.selectiontool;

import static epr.selectiontool.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search by ID (job 10), opened from the range list's search button: each wheel lists the parts
 * of the sample IDs that follow the parts chosen on the wheels before it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchByIDTest {

	private static List<String> shown(SearchByIDActivity a, int id) {
		WheelView wheel = a.findViewById(id);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < wheel.getViewAdapter().getItemsCount(); i++) items.add(wheel.getViewAdapter().getItemText(i).toString());
		return items;
	}

	@Test
	public void wheelsFollowEarlierOnesAndNextOpensThatDatasheet() {
		RangeSelectionActivity ranges = open(RangeSelectionActivity.class);
		ranges.findViewById(R.id.imageButtonSearch).performClick();
		SearchByIDActivity a = start(SearchByIDActivity.class, nextStarted(ranges)).get();
		assertEquals(Arrays.asList("500", "600"), shown(a, R.id.pid2)); // under 1SVR

		tapNext((WheelView) a.findViewById(R.id.pid1), 1); // 1SNA
		assertEquals(Arrays.asList("700", "800"), shown(a, R.id.pid2));
		assertEquals(Arrays.asList("010", "020"), shown(a, R.id.pid3));
		assertEquals(Arrays.asList("R0100", "R0200"), shown(a, R.id.pid4));

		WheelView second = a.findViewById(R.id.pid2);
		touch(second, second.getHeight() * .8f, second.getHeight() * .2f); // dragged to 800
		assertEquals(Arrays.asList("010"), shown(a, R.id.pid3));
		assertEquals(Arrays.asList("R0100", "R0500"), shown(a, R.id.pid4));
		tapNext((WheelView) a.findViewById(R.id.pid4), 1);

		a.findViewById(R.id.imageButtonNext).performClick();
		Intent next = nextStarted(a);
		assertEquals(DatasheetActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1SNA800010R0500", next.getStringExtra("productID"));
	}
}
