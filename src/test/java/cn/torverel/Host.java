package cn.torverel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import backend.Backend;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part that the starter and the tests share: the backend stand-in with the app pointed
 * at it, and the main looper run, with time for the app's own threads, until the app settles.
 */
final class Host {

	/** Starts the backend stand-in and points the app's opurl setting at it. */
	static Backend backend() throws Exception {
		Backend backend = new Backend();
		RuntimeEnvironment.getApplication().getSharedPreferences("sala_sys", 0).edit()
				.putString("opurl", backend.url("/GetApp_Ref.asp")).commit();
		return backend;
	}

	/** The backend stand-in, with the addresses its bootstrap hands out already stored in the app. */
	static Backend addressed() throws Exception {
		Backend backend = backend();
		Application app = RuntimeEnvironment.getApplication();
		String base = backend.url("");
		SalaPrefs.setSysUrl("http://127.0.0.1", base.substring(base.lastIndexOf(':') + 1), app);
		SalaPrefs.setMsgUrls(backend.url("/encryuniondealex4.asp"), app);
		SalaPrefs.setQmUrl(backend.url("/upAllNeed/appsign.aspx"), app);
		SalaPrefs.setWzUrl(backend.url("/ml.asp"), app);
		SalaPrefs.setHttpsFlag("1", app);
		return backend;
	}

	/** Runs the main looper, with time for the app's threads, until done (or 8 s of its time). */
	static void until(BooleanSupplier done) throws InterruptedException {
		for (int step = 0; step < 80 && !done.getAsBoolean(); step++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Runs the main looper until the app opens a screen (returned) or 8 s of its time pass. */
	static Intent settle() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 80; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null && started.getComponent() != null) {
				return started;
			}
		}
		return null;
	}
}
