/*
 * Smoke test that starts every launcher activity of the app's package under Robolectric and prints
 * the visible text of its window to standard output. launch asks the package manager which
 * activities answer MAIN with LAUNCHER, and builds each one through create, start and resume.
 * print then walks that activity's decor view tree depth-first. Nothing is asserted, so the test
 * fails only if resolving, loading or starting an activity throws.
 */
package com.Ixtera.hololalghazkalimat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the launcher's part. Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0)) {
			String name = info.activityInfo.name;
			// The activity is loaded by its manifest name, and asSubclass throws
			// ClassCastException if that class is not an Activity; it receives a copy of main with
			// an explicit component, so it sees the launch intent.
			Activity activity = Robolectric.buildActivity(
					Class.forName(name).asSubclass(Activity.class),
					new Intent(main).setClassName(info.activityInfo.packageName, name)).setup().get();
			System.out.println("== " + name);
			print(activity.getWindow().getDecorView());
		}
	}

	static void print(View view) {
		// A view that is not VISIBLE skips its whole subtree, since Android does not draw the
		// children of a hidden parent.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Text views with empty text are left out, so only labels that show something print.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
