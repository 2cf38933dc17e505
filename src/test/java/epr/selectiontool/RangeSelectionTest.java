package epr.selectiontool;

import static epr.selectiontool.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import epr.selectiontool.components.widgets.ActionBar;
import epr.selectiontool.components.widgets.BottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 3: the range list's levels, its bar buttons, the back key and recreation. */
@RunWith(RobolectricTestRunner.class)
public class RangeSelectionTest {

	private ActivityController<RangeSelectionActivity> screen;

	@Before
	public void openRangeList() {
		screen = start(RangeSelectionActivity.class, new Intent(app(), RangeSelectionActivity.class));
	}

	private ListView list() {
		return screen.get().findViewById(R.id.rangeList);
	}

	private BottomBar bar() {
		return screen.get().findViewById(R.id.bottombar);
	}

	private String title(int row) {
		return ((TextView) list().getChildAt(row).findViewById(R.id.title)).getText().toString();
	}

	private void tap(int row) {
		list().performItemClick(list().getChildAt(row), row, row);
		idle();
	}

	private boolean highlighted(int row) {
		int colour = ((ColorDrawable) list().getChildAt(row).getBackground()).getColor();
		return colour == screen.get().getResources().getColor(R.color.item_selected);
	}

	@Test
	public void groupingRowOpensSubLevelAndToolRowOpensCriteria() {
		assertEquals("Timers and monitoring relays", title(0));
		assertEquals("Monitoring relays", title(1));
		tap(0);
		assertEquals(1, list().getChildCount());
		assertEquals("Electronic timers", title(0));
		assertTrue(bar().getBackButton().isShown());
		assertFalse(bar().getSearchButton().isShown());

		tap(0);
		Intent criteria = nextStarted(screen.get());
		assertEquals(CriteriaSelectionActivity.class.getName(), criteria.getComponent().getClassName());
		assertEquals("111", criteria.getStringExtra("appID"));
		assertEquals("TBLData111", criteria.getStringExtra("dataTableName"));
		assertEquals(3, criteria.getIntExtra("minSol", 0));
		assertEquals("Electronic timers", criteria.getStringExtra("applicationName"));
	}

	@Test
	public void backButtonAndBackKeyGoUpALevelThenBackKeyLeaves() {
		tap(0);
		bar().getBackButton().performClick();
		idle();
		assertEquals(2, list().getChildCount());
		assertFalse(bar().getBackButton().isShown());
		assertTrue(bar().getSearchButton().isShown());

		tap(0);
		screen.get().onBackPressed();
		idle();
		assertEquals("Monitoring relays", title(1));
		assertFalse(screen.get().isFinishing());
		screen.get().onBackPressed();
		assertTrue(screen.get().isFinishing());
	}

	/** A grouping row below the second level: stepping back from level 112 stays below the top. */
	@Test
	public void backFromThirdLevelKeepsBackButtonUntilTheTop() {
		sql("INSERT INTO TBLSelectionTool VALUES (11,2,'RT1',NULL,'CMRange_pic.png',NULL,0),"
				+ "(112,1,'RT2','RD2','CTRange_pic.png','TBLData12',2)");
		tap(0);
		tap(1);
		assertEquals("Monitoring relays", title(0));
		bar().getBackButton().performClick();
		idle();
		assertEquals(2, list().getChildCount());
		assertTrue(bar().getBackButton().isShown());
		assertFalse(bar().getSearchButton().isShown());
		screen.get().onBackPressed();
		idle();
		assertFalse(screen.get().isFinishing());
		assertEquals("Monitoring relays", title(1));
		assertTrue(bar().getSearchButton().isShown());
	}

	@Test
	public void barButtonsOpenAboutUsSettingsAndSearch() {
		ActionBar actionBar = screen.get().findViewById(R.id.actionbar);
		actionBar.getInfoButton().performClick();
		assertEquals(AboutUsActivity.class.getName(), nextStarted(screen.get()).getComponent().getClassName());
		actionBar.getSettingsButton().performClick();
		assertEquals(SettingsActivity.class.getName(), nextStarted(screen.get()).getComponent().getClassName());
		bar().getSearchButton().performClick();
		assertEquals(SearchByIDActivity.class.getName(), nextStarted(screen.get()).getComponent().getClassName());
	}

	@Test
	public void levelAndSelectionSurviveRecreation() {
		tap(0);
		tap(0);
		screen.recreate();
		idle();
		assertEquals("Electronic timers", title(0));
		assertTrue(highlighted(0));
		assertTrue(bar().getBackButton().isShown());
		assertFalse(bar().getSearchButton().isShown());

		// Up a level the sub-level's row is no longer the selection, before or after recreation.
		screen.get().onBackPressed();
		screen.recreate();
		idle();
		assertEquals(2, list().getChildCount());
		assertFalse(highlighted(0));
		assertFalse(highlighted(1));
	}
}
