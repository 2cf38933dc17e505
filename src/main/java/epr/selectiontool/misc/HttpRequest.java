/*
 * Sends a mail request off the UI thread. The caller executes the task with four strings in NAMES
 * order. doInBackground form-encodes them and POSTs them to the URL read from resources when the
 * task is built. onPostExecute then runs on the UI thread and shows a toast chosen by the Boolean
 * result. Any IOException, a timeout included, ends as false, so the user sees "Mail not sent"
 * instead of an error.
 */
package epr.selectiontool.misc;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import epr.selectiontool.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a datasheet mail (product, To, Cc, language) to the mail service named by
 * R.string.mail_service_url and tells the user whether it was sent.
 */
public class HttpRequest extends AsyncTask<String, Void, Boolean> {
	/**
	 * Form keys in the order the caller must pass its values: values[i] pairs with NAMES[i], so
	 * execute needs at least four arguments.
	 */
	private static final String[] NAMES = {"product", "to", "cc", "language"};
	private final Activity activity;
	private final String url;

	public HttpRequest(Activity activity) {
		this.activity = activity;
		this.url = activity.getString(R.string.mail_service_url);
	}

	@Override
	protected Boolean doInBackground(String... values) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i=0; i<NAMES.length; i++) {
				if (i>0) form.append('&');
				// A null value is sent as an empty field, and URLEncoder turns a space into '+':
				// values "A B", null, null, "en" give product=A+B&to=&cc=&language=en.
				form.append(NAMES[i]).append('=').append(URLEncoder.encode(values[i]==null ? "" : values[i], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each time out after 5 seconds; a timeout throws an IOException
			// subclass, so the task returns false.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Only status 200 counts as sent; any other code, other 2xx codes included, gives
			// false.
			boolean sent = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			conn.disconnect();
			return sent;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean sent) {
		// Runs on the UI thread after doInBackground, which only ever returns true or false, so
		// unboxing sent cannot meet null.
		Toast.makeText(activity, sent ? "Mail sent" : "Mail not sent", Toast.LENGTH_LONG).show();
	}
}
