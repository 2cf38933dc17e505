/*
 * Static, stateless helpers the screens call with a Context: size conversions, resource lookups, a
 * connectivity check and event logging. Each call reads the current resources, configuration or
 * system service afresh. getMinSize builds on gestDisplay, and the id getIdentifier returns is the
 * kind getImageDimension takes.
 */
package epr.selectiontool.misc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Device helpers shared by the screens: sizes, resources, connectivity and analytics events.
 */
public class mobile {

	/**
	 * Converts a size in dp to pixels for the screen's density.
	 */
	public static int convert(int dp, Context context) {
		// Adding 0.5 before the int cast rounds to nearest for positive sizes: 130 dp at density
		// 1.5 gives 195.0 + 0.5, so 195; at density 2.625 it gives 341.25 + 0.5, so 341.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static Rect gestDisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The size comes from the current display metrics, so width and height follow the current
		// orientation.
		return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
	}

	public static int getMinSize(Context context) {
		Rect screen = gestDisplay(context);
		// Shorter side of the screen, the same value in either orientation: 1080x1920 and
		// 1920x1080 both give 1080.
		return Math.min(screen.width(), screen.height());
	}

	/**
	 * Height of a filter wheel, in pixels.
	 */
	public static int getWheelHeight(Context context) {
		// 130 dp through convert, for example 260 px at density 2.
		return convert(130, context);
	}

	public static boolean isPortraitMode(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static PackageInfo getAppVersion(Context context) throws PackageManager.NameNotFoundException {
		// Flags 0 asks for this app's plain package info; NameNotFoundException is passed on to
		// the caller.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	/**
	 * Id of the drawable with this name, or 0 when there is none. With withExtension the name
	 * carries a file extension, which is dropped: "dim_a.png" looks up "dim_a".
	 */
	public static int getIdentifier(Context context, String name, boolean withExtension) {
		// Only the last dot counts: "a.b.png" looks up "a.b". A name with no dot is used as it is,
		// even when withExtension is true.
		if (withExtension && name.lastIndexOf('.') != -1) {
			name = name.substring(0, name.lastIndexOf('.'));
		}
		// The lookup is by exact name, type drawable, in this app's package.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * Width and height in pixels of a drawable as the screen shows it.
	 */
	public static Point getImageDimension(Context context, int resId) {
		Drawable d = context.getResources().getDrawable(resId);
		// Intrinsic sizes are those of the drawable as loaded for this device's density; a
		// drawable with no intrinsic size reports -1.
		return new Point(d.getIntrinsicWidth(), d.getIntrinsicHeight());
	}

	public static boolean hasInternetAccess(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A null active network means no network; a network that is present but not connected also
		// gives false.
		return ni != null && ni.isConnected();
	}

	/**
	 * No analytics service is linked: the event goes to the log.
	 */
	public static void sendGoogleAnalyticsEvent(Context context, String category, String action, String label) {
		// The three fields are joined with " | ", for example "Datasheet | Display Web Datatab |
		// 1SVR500110R0100"; the tests read this tag and this format back from the log.
		Log.i("Analytics", category + " | " + action + " | " + label);
	}
}
