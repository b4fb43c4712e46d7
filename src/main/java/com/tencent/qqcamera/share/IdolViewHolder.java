/*
 * Plain holder for the widgets of one idol list row: checkbox, name, description, extra text and
 * avatar image.
 */
package com.tencent.qqcamera.share;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class IdolViewHolder {
	CheckBox checkBox;
	TextView nameView;
	TextView descView;
	ImageView avatarView;
	TextView extraView;
}
