package epr.selectiontool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone does: the manifest's launcher activity, through the splash screen, to
 * the range list, whose picture is saved as target/screen-range-list.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

	@Test
	public void launcherShowsSplashThenRangeList() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		assertEquals(SplashScreen.class, launcher);

		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		assertEquals(context.getResources().getIdentifier("splash_screen_h", "drawable", context.getPackageName()),
				shadowOf(((android.widget.ImageView) splash.findViewById(R.id.splashlayout)).getDrawable()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(RangeSelectionActivity.class.getName(), next.getComponent().getClassName());

		Activity ranges = Robolectric.buildActivity(RangeSelectionActivity.class, next).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ranges.findViewById(R.id.rangeList);
		assertEquals(2, list.getChildCount());
		TextView title = list.getChildAt(0).findViewById(R.id.title);
		assertNotNull(title.getText());

		View root = ranges.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/screen-range-list.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
	}

	/** Restored in a new process, then rotated: the database opens and the list starts once. */
	@Test
	public void recreatedSplashStillOpensDatabaseAndListOnce() {
		eprApplication app = (eprApplication) RuntimeEnvironment.getApplication();
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup(new Bundle());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		splash.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNotNull(app.getDB());
		assertTrue(splash.get().isFinishing());
		assertEquals(RangeSelectionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
