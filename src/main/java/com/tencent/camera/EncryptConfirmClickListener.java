/*
 * Runs when the user confirms the prompt raised by EncryptToggleClickListener. It stores and saves
 * key_disable_encrypt as true, refreshes the encrypt entry through the owner's panel, then leaves
 * the page.
 */
package com.tencent.camera;

import android.content.DialogInterface;

import com.tencent.common.FilterRecordPrefs;

class EncryptConfirmClickListener implements DialogInterface.OnClickListener {
		EncryptConfirmClickListener(EncryptToggleClickListener toggleListener) {
			owner = toggleListener;
		}

		public void onClick(DialogInterface dialog, int which) {
			FilterRecordPrefs.getInstance().putBoolean("key_disable_encrypt", true);
			FilterRecordPrefs.getInstance().save();
			owner.settingsPanel.updateEncryptEntry();
			owner.settingsPanel.onBackPressed();
		}

		final EncryptToggleClickListener owner;
	}
