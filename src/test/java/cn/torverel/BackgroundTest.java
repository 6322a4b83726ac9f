package cn.torverel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import backend.Backend;

import com.soundcloud.android.crop.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Backgrounds (job 18): SalaBGsetActivity for the home screen and the message list. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Backend backend;
	private ActivityController<SalaAcitvity> home;
	private SalaBGsetActivity bgset;

	/** The device's media scanner, which a camera request with a file output goes through. */
	public static class MediaScanner extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Bundle call(String authority, String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void openFromHome() throws Exception {
		backend = Host.addressed();
		home = AppLockTest.home();
		AppLockTest.menu(home.get(), "使用更多功能");
		home.get().findViewById(R.id.acc_setting).performClick();
		bgset = Robolectric.buildActivity(SalaBGsetActivity.class, shadowOf(home.get()).getNextStartedActivity())
				.setup().get();
	}

	@After
	public void stop() {
		backend.stop();
	}

	private void pickBuiltIn(int position) {
		GridView grid = (GridView) bgset.findViewById(R.id.bgGrid);
		shadowOf(grid).populateItems();
		shadowOf(grid).performItemClick(position);
	}

	/** The message list, opened from the home screen's 工资信息 tab. */
	private ActivityController<SalaMsgActivity> messageList() {
		ListView tabs = (ListView) home.get().findViewById(R.id.sala_main_list);
		shadowOf(tabs).populateItems();
		shadowOf(tabs).clickFirstItemContainingText("工资信息");
		return Robolectric.buildActivity(SalaMsgActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
	}

	private static int backgroundRes(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String backgroundFile(Activity screen, int id) {
		return shadowOf(((BitmapDrawable) screen.findViewById(id).getBackground()).getBitmap()).getCreatedFromPath();
	}

	private static File picture(File file) throws Exception {
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** Crops with android-crop's own screen (its default frame) and hands its result back. */
	private void crop() throws Exception {
		IntentForResult request = shadowOf(bgset).getNextStartedActivityForResult();
		assertEquals(6709, request.requestCode);
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
		View done = crop.findViewById(com.soundcloud.android.crop.R.id.btn_done);
		for (int i = 0; i < 80 && !crop.isFinishing(); i++) {
			// loading and saving run on threads of their own: done is tapped until the crop is saved
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			done.performClick();
		}
		shadowOf(bgset).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	@Test
	public void builtInImagesShowOnBothScreensAndClearingRestoresTheDefaults() throws Exception {
		pickBuiltIn(3);
		bgset.findViewById(R.id.pickCameraLayout).performClick();
		pickBuiltIn(5);
		AppLockTest.back(home);
		assertEquals(R.drawable.bg_3, backgroundRes(home.get(), R.id.sala_main_bg));
		ActivityController<SalaMsgActivity> list = messageList();
		assertEquals(R.drawable.bg_5, backgroundRes(list.get(), R.id.body_main));

		bgset.findViewById(R.id.confirmButton).performClick();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		bgset.findViewById(R.id.pickGalleryLayout).performClick();
		bgset.findViewById(R.id.confirmButton).performClick();
		AppLockTest.back(home);
		AppLockTest.back(list);
		assertEquals(R.drawable.sala_mainbg2, backgroundRes(home.get(), R.id.sala_main_bg));
		assertEquals(R.drawable.bg_1, backgroundRes(list.get(), R.id.body_main));
	}

	@Test
	public void galleryAndCameraPicturesAreCroppedIntoBackgrounds() throws Exception {
		bgset.findViewById(R.id.uploadButton).performClick();
		assertEquals(View.VISIBLE, bgset.defaultLayout.getVisibility());
		bgset.findViewById(R.id.resetButton2).performClick();
		IntentForResult gallery = shadowOf(bgset).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		File picked = picture(new File(app.getFilesDir(), "picked.png"));
		shadowOf(bgset).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		crop();
		String homePicture = app.getSharedPreferences("sala_sys", 0).getString("bgset", "");
		assertEquals(true, new File(homePicture).length() > 0);
		AppLockTest.back(home);
		assertEquals(homePicture, backgroundFile(home.get(), R.id.sala_main_bg));

		Robolectric.setupContentProvider(MediaScanner.class, "media");
		bgset.findViewById(R.id.pickCameraLayout).performClick();
		bgset.findViewById(R.id.uploadButton).performClick();
		bgset.findViewById(R.id.cancelButton).performClick();
		IntentForResult camera = shadowOf(bgset).getNextStartedActivityForResult();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
		picture(new File(((Uri) camera.intent.getParcelableExtra("output")).getPath()));
		shadowOf(bgset).receiveResult(camera.intent, Activity.RESULT_OK, null);
		crop();
		String listPicture = app.getSharedPreferences("sala_sys", 0).getString("salabgset", "");
		assertEquals(true, new File(listPicture).length() > 0);
		assertEquals(listPicture, backgroundFile(messageList().get(), R.id.body_main));
	}
}
