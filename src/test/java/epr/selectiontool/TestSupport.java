package epr.selectiontool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import kankan.wheel.widget.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the job tests share: the application with its database open as the splash screen leaves
 * it, screens started and laid out, the main looper run, and finger gestures on a wheel.
 */
final class TestSupport {

	private TestSupport() {
	}

	static eprApplication app() {
		eprApplication app = (eprApplication) RuntimeEnvironment.getApplication();
		if (app.getDB() == null) app.openDataBase();
		return app;
	}

	/** Changes the app's database, as a newer database asset could hold it. */
	static void sql(String statement) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("epr_database.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		db.execSQL(statement);
		db.close();
	}

	/** Runs the main looper, frames and posted moves included. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
		app();
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
		idle();
		return controller;
	}

	static <T extends Activity> T open(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).get();
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A finger down at fromY, moved to toY, and lifted; equal values make a tap. */
	static void touch(WheelView wheel, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		float x = wheel.getWidth() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		if (fromY != toY) wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
		idle();
	}

	/** Taps the item next to the current one (+1 below, -1 above) on a wheel showing two items. */
	static void tapNext(WheelView wheel, int direction) {
		float y = wheel.getHeight() / 2f + direction * (wheel.getHeight() / 2f - 1);
		touch(wheel, y, y);
	}
}
