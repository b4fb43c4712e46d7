package com.tencent.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Reads a preferences XML (R.xml.video_preferences) into this package's CameraPreference types:
 * each element names a class of com.tencent.camera (PreferenceGroup, ListPreference,
 * IconListPreference, RecordLocationPreference); a group holds the elements inside it. The root
 * element becomes a PreferenceGroup.
 */
public class PreferenceUtil {
    private final Context context;

    public PreferenceUtil(Context context, Camera.Parameters parameters, int cameraId,
            Camera.CameraInfo[] cameraInfos) {
        this.context = context;
    }

    public PreferenceGroup loadPreferences(int xmlId) {
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            ArrayList<PreferenceGroup> stack = new ArrayList<PreferenceGroup>();
            PreferenceGroup root = null;
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    CameraPreference preference = stack.isEmpty()
                            ? new PreferenceGroup(context, attrs) : create(parser.getName(), attrs);
                    if (stack.isEmpty()) {
                        root = (PreferenceGroup) preference;
                    } else {
                        stack.get(stack.size() - 1).addPreference(preference);
                    }
                    stack.add(preference instanceof PreferenceGroup ? (PreferenceGroup) preference : null);
                } else if (type == XmlPullParser.END_TAG) {
                    stack.remove(stack.size() - 1);
                }
            }
            return root;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read preferences " + xmlId, e);
        } finally {
            parser.close();
        }
    }

    private CameraPreference create(String name, AttributeSet attrs) throws Exception {
        Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name);
        return (CameraPreference) type.getConstructor(Context.class, AttributeSet.class)
                .newInstance(context, attrs);
    }

    /** The high profile's quality ("1") where the camera has one, else the given default. */
    public static String getDefaultVideoQuality(int cameraId, String defaultQuality) {
        return CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH) ? "1" : defaultQuality;
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
