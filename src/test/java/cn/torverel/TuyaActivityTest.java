package cn.torverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The doodle screen on its own (type "chat"): colours, undo, clear, save and the result. */
@RunWith(RobolectricTestRunner.class)
public class TuyaActivityTest {

	@Test
	public void doodleIsDrawnEditedSavedAndHandedBack() {
		String name = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doodle.png").getPath();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuyaActivity.class)
				.putExtra("name", name).putExtra("type", "chat");
		TuyaActivity tuya = Robolectric.buildActivity(TuyaActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View send = tuya.findViewById(R.id.btnRight);
		send.performClick();
		assertEquals("不能提交空内容", ShadowToast.getTextOfLatestToast());
		assertFalse(tuya.isFinishing());

		tuya.findViewById(R.id.bttnClear).performClick();
		assertTrue(tuya.findViewById(R.id.colorGalleryScroll).isShown());
		ImageView red = (ImageView) tuya.findViewById(R.id.tuya_tab_4);
		red.performClick();
		assertEquals(4, tuya.tuyaView.getColorIndex());
		assertEquals(R.drawable.tuya_head, shadowOf(red.getDrawable()).getCreatedFromResId());
		tuya.findViewById(R.id.lblActionSelected).performClick();
		assertFalse(tuya.findViewById(R.id.colorGalleryScroll).isShown());

		SalaReCallActivityTest.stroke(tuya.tuyaView, 20, 40, 200, 120);
		SalaReCallActivityTest.stroke(tuya.tuyaView, 30, 200, 250, 60);
		tuya.findViewById(R.id.bttnSave).performClick();
		assertEquals(1, TuyaView.getStrokeCount());
		tuya.findViewById(R.id.bttnUndo).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, TuyaView.getStrokeCount());

		SalaReCallActivityTest.stroke(tuya.tuyaView, 20, 40, 200, 120);
		send.performClick();
		assertTrue(tuya.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(tuya).getResultCode());
		assertEquals(name, shadowOf(tuya).getResultIntent().getStringExtra("name"));
		assertTrue(new File(name).length() > 0);
	}
}
