package cn.torverel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import device.SmsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program in Robolectric (mvn test -Dtest=Start): the backend stand-in listens on
 * 127.0.0.1 and the app's opurl setting points at it; the manifest's launcher activity starts
 * through its Application. The main looper runs until the start settles, and the screen in front
 * is printed: its activity and visible texts. Each screen the app opens is followed the same way;
 * while the front screen opens none, the user swipes it to the left (the welcome pages).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Backend backend = Host.backend();
		// the phone's SMS store, a device part (stand-in in stubs/device)
		Robolectric.setupContentProvider(SmsStore.class, "sms");
		Application app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int swipes = 0; next != null && swipes < 5; ) {
			Activity front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			next = Host.settle();
			print(front);
			while (next == null && swipes++ < 5) {
				swipeLeft(front.getWindow().getDecorView());
				next = Host.settle();
			}
		}
		backend.stop();
	}

	static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		float from = view.getWidth() * 0.8f;
		float to = view.getWidth() * 0.2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		printTexts(activity.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
