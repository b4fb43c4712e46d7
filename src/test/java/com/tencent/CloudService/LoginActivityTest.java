package com.tencent.CloudService;

import static com.tencent.CloudService.CloudTestEnv.ACCOUNT;
import static com.tencent.CloudService.CloudTestEnv.PASSWORD;
import static com.tencent.CloudService.CloudTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqcamera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The cloud account screen against the replacement sign-in servant. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final CloudTestEnv env = new CloudTestEnv();

    @Before
    public void setUp() throws Exception {
        env.start();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private LoginActivity open(String from) {
        Intent intent = new Intent(env.app, LoginActivity.class);
        intent.putExtra(LoginActivity.FROM, from);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        CloudTestEnv.idle();
        return activity;
    }

    private static void logIn(LoginActivity activity, String number, String password) {
        ((EditText) activity.findViewById(R.id.number_input)).setText(number);
        ((EditText) activity.findViewById(R.id.password_input)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    private String storedAccount() {
        return env.app.getSharedPreferences(LoginActivity.LOGIN_PREFERENCE, Context.MODE_PRIVATE)
                .getString(LoginActivity.LOGIN_PREFERENCE_KEY_ACCOUNT, null);
    }

    @Test
    public void loginFromCloudAlbumSignsInAndReturns() throws Exception {
        LoginActivity activity = open(LoginActivity.FROM_CLOUD_ALBUM);
        logIn(activity, ACCOUNT, PASSWORD);
        waitFor(activity::isFinishing);
        assertEquals(ACCOUNT, storedAccount());
        assertTrue(CloudServiceInstance.mICloudBusiness.isLogin());
        assertEquals(ACCOUNT, CloudServiceInstance.mICloudBusiness.getCurrentAccount());
    }

    @Test
    public void wrongPasswordAndUnknownNumberAreTold() throws Exception {
        LoginActivity activity = open(LoginActivity.FROM_SETTING);
        TextView status = activity.findViewById(R.id.login_status_text);
        logIn(activity, ACCOUNT, "not-the-password");
        waitFor(() -> activity.getString(R.string.login_pwd_error).equals(status.getText().toString()));
        logIn(activity, "20002", PASSWORD);
        waitFor(() -> activity.getString(R.string.login_qq_not_exist).equals(status.getText().toString()));
        assertFalse(CloudServiceInstance.mICloudBusiness.isLogin());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.account_login).getVisibility());
    }

    @Test
    public void captchaIsShownThenItsCodeSignsIn() throws Exception {
        env.server.requireCaptcha(ACCOUNT, "K7Q2");
        LoginActivity activity = open(LoginActivity.FROM_SETTING);
        logIn(activity, ACCOUNT, PASSWORD);
        ImageView picture = activity.findViewById(R.id.verification_image);
        waitFor(() -> picture.getDrawable() != null
                && activity.findViewById(R.id.verification_panel).getVisibility() == View.VISIBLE);
        assertFalse(CloudServiceInstance.mICloudBusiness.isLogin());
        activity.findViewById(R.id.refresh_verification).performClick();
        waitFor(() -> "刷新验证码成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.verification_input)).setText("K7Q2");
        activity.findViewById(R.id.login_button).performClick();
        waitFor(() -> activity.findViewById(R.id.account_logout).getVisibility() == View.VISIBLE);
        assertEquals(ACCOUNT, ((TextView) activity.findViewById(R.id.cloud_account_qq)).getText().toString());
        assertTrue(CloudServiceInstance.mICloudBusiness.isLogin());
    }

    @Test
    public void afterACaptchaSignInAndALogoutAPasswordSignsInAgain() throws Exception {
        env.server.requireCaptcha(ACCOUNT, "K7Q2");
        env.server.addAccount("10002", "other");
        LoginActivity activity = open(LoginActivity.FROM_SETTING);
        logIn(activity, ACCOUNT, PASSWORD);
        waitFor(() -> activity.findViewById(R.id.verification_panel).getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.verification_input)).setText("K7Q2");
        activity.findViewById(R.id.login_button).performClick();
        waitFor(() -> activity.findViewById(R.id.account_logout).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CloudTestEnv.idle();

        logIn(activity, "10002", "other");
        waitFor(() -> activity.findViewById(R.id.account_logout).getVisibility() == View.VISIBLE);
        assertEquals("10002", CloudServiceInstance.mICloudBusiness.getCurrentAccount());
    }

    @Test
    public void autoUploadSwitchHoldsBackTheBackupUntilTurnedOn() throws Exception {
        CloudTestEnv.photo(CloudTestEnv.cameraDir(), "IMG_0002.jpg", 32, 24);
        LoginActivity activity = open(LoginActivity.FROM_SETTING);
        activity.findViewById(R.id.switch_bg_login).performClick();
        logIn(activity, ACCOUNT, PASSWORD);
        waitFor(() -> activity.findViewById(R.id.account_logout).getVisibility() == View.VISIBLE);
        Thread.sleep(1500);
        CloudTestEnv.idle();
        assertEquals(0, env.server.getImages(ACCOUNT).size());

        activity.findViewById(R.id.switch_bg_logout).performClick();
        waitFor(() -> env.server.getImages(ACCOUNT).size() == 1);
        assertEquals("IMG_0002.jpg", env.server.getImages(ACCOUNT).get(0).sImageName);
    }

    @Test
    public void logoutSignsOutAndShowsTheLoginPanel() throws Exception {
        LoginActivity activity = open(LoginActivity.FROM_SETTING);
        logIn(activity, ACCOUNT, PASSWORD);
        waitFor(() -> activity.findViewById(R.id.account_logout).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CloudTestEnv.idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.account_login).getVisibility());
        assertEquals("", storedAccount());
        assertFalse(CloudServiceInstance.mICloudBusiness.isLogin());
    }
}
