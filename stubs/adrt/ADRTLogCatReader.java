/*
 * Stand-in for the IDE's log reader, which streams the app's logcat to the IDE that built it. No
 * IDE is attached here, so there is nothing to stream to.
 */
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

	public static void onContext(Context context, String ideId) {
	}
}
