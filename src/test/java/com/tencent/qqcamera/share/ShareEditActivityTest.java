package com.tencent.qqcamera.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqcamera.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareEditActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void tencentWeiboShareCountsDownAndReportsTheFailure() throws Exception {
		File photo = folder.newFile("photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		final ShareEditActivity activity = Robolectric.buildActivity(ShareEditActivity.class, new Intent()
				.putExtra("platform", 2).putExtra("screenname", "10001").putExtra("path", photo.getPath())).setup().get();
		((EditText) activity.findViewById(R.id.content)).setText("hello");
		assertEquals("135", ((TextView) activity.findViewById(R.id.num)).getText().toString());

		activity.findViewById(R.id.sharebtn).performClick();
		assertFalse(activity.shareButton.isEnabled());
		ShareActivityTest.waitFor(new ShareActivityTest.Condition() {
			public boolean holds() {
				return activity.shareButton.isEnabled();
			}
		});
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.send_fail),
				ShadowToast.getTextOfLatestToast());
	}
}
