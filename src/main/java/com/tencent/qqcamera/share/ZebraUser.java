/*
 * Serializable wrapper around a WloginSimpleInfo login result that exposes the user's uin,
 * nickname, gender and age. While no info is held, getters return null, 0 or -1.
 */
package com.tencent.qqcamera.share;

import java.io.Serializable;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

public class ZebraUser implements Serializable {
	private final String TAG = "ZebraUser";
	WloginSimpleInfo mWloginSingleInfo;

	/**
	 * A null argument keeps the current info. clearUserInfo is the way to drop it.
	 */
	public void setLoginSimpleInfo(WloginSimpleInfo info) {
		if (info != null) {
			this.mWloginSingleInfo = info;
		}
	}

	public void clearUserInfo() {
		mWloginSingleInfo = null;
	}

	public String getUin() {
		if (mWloginSingleInfo == null)
			return null;
		return String.valueOf(mWloginSingleInfo._uin);
	}

	public long getUinLong() {
		if (mWloginSingleInfo == null)
			return 0;
		return mWloginSingleInfo._uin;
	}

	public String getNickName() {
		if (mWloginSingleInfo == null)
			return null;
		return new String(mWloginSingleInfo._nick);
	}

	public int getGender() {
		if (mWloginSingleInfo == null)
			return -1;
		// First element of _gander. getGenderStr maps 0 and 1 to two labels, and any other value,
		// including -1 for no info, to a default label.
		return mWloginSingleInfo._gander[0];
	}

	public String getGenderStr() {
		String genderText = "未知";
		int gender = getGender();
		if (gender == 0) {
			genderText = "女";
		} else if (gender == 1) {
			genderText = "男";
		}
		return genderText;
	}

	public int getAge() {
		// First element of _age, or 0 when no info is held.
		if (mWloginSingleInfo != null)
			return mWloginSingleInfo._age[0];
		return 0;
	}
}
