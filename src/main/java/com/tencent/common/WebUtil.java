package com.tencent.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class WebUtil {

    /**
     * Opens the url in a browser; without one, the failure text is shown as a toast.
     */
    public static void openUrl(String url, Context context, int failTextId) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(context, failTextId, Toast.LENGTH_SHORT).show();
        }
    }
}
