package com.tencent.qqcamera.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.tencent.qqcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BindQQActivityTest {

	@Test
	public void loginAsksForThePictureAndTheSignInStandInRefusesTheCode() {
		final BindQQActivity activity = Robolectric.buildActivity(BindQQActivity.class).setup().get();
		activity.accountEdit.setText("10001");
		activity.passwordEdit.setText("secret");
		activity.findViewById(R.id.bind_qq_submit).performClick();
		ShareActivityTest.waitFor(new ShareActivityTest.Condition() {
			public boolean holds() {
				return activity.pictureDialog != null && activity.pictureDialog.isShowing();
			}
		});
		assertEquals("Enter the characters in the picture",
				((TextView) activity.pictureDialog.findViewById(R.id.bind_qq_verify_prompt)).getText().toString());

		activity.verifyCodeEdit.setText("abcd");
		activity.pictureDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShareActivityTest.waitFor(new ShareActivityTest.Condition() {
			public boolean holds() {
				return ShadowDialog.getLatestDialog() != activity.pictureDialog;
			}
		});
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("QQ sign-in unavailable", shadowOf(error).getTitle().toString());
		assertFalse(activity.isFinishing());
	}
}
