/*
 * Covers the settings screen and the screens it opens: change phone, change password, change name,
 * about, and feedback. A test reaches them either by tapping sz on Man after login or through a
 * row on Man's profile tab, page 4. Checks read toasts, the server's request log, its stored
 * feedback and issued codes, and the shared preferences. clearStarted empties the queue of started
 * activities before a second login, so nextStarted then sees only what that login opened. Some
 * flows end with a fresh login using the changed phone or password, to prove the server accepted
 * the change.
 */
package com.example.dell.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.dell.teacher.Activity.AboutActivity;
import com.example.dell.teacher.Activity.CustomerServiceActivity;
import com.example.dell.teacher.Activity.LogingActivity;
import com.example.dell.teacher.Activity.ModifyingUsernameActivity;
import com.example.dell.teacher.Activity.ModifypasswordActivity;
import com.example.dell.teacher.Activity.PhoneNumberActivity;
import com.example.dell.teacher.Activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings, change phone, password and name, about, customer service. */
public class SettingsJobsTest extends AppTestBase {

    /** Logs the demo teacher in, opens Man and taps 设置. */
    private SettingActivity openSettings() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        Man man = follow(Man.class);
        tap(man, R.id.sz);
        SettingActivity setting = follow(SettingActivity.class);
        settle();
        return setting;
    }

    /** Logs in, opens Man's profile tab and taps the row with that id. */
    private void tapProfileRow(int id) {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        Man man = follow(Man.class);
        ((ViewPager) man.findViewById(R.id.vp_main)).setCurrentItem(4, false);
        settle();
        tap(man, id);
    }

    private void clearStarted() {
        // Drops every queued started-activity intent so the next nextStarted reads only activities
        // started afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void settingsShowsStoredTeacherAndDownloadsNewerVersion() {
        SettingActivity setting = openSettings();
        assertEquals("王丽华", text(setting.getWindow().getDecorView(), R.id.tv1));
        assertEquals(DEMO_TEL, text(setting.getWindow().getDecorView(), R.id.tv2));
        // With the server's default version, the update marker updatas is shown and the up-to-date
        // label tv_top is hidden.
        assertTrue(shown(setting, R.id.updatas));
        assertFalse(shown(setting, R.id.tv_top));

        // sj6 downloads the newer build, and completion shows a 下载完成 dialog whose message begins
        // with the file name teacher_v2.apk.
        tap(setting, R.id.sj6);
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下载完成", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("teacher_v2.apk"));
    }

    @Test
    public void sameVersionShowsUpToDate() {
        // With the server set to version 1, the app treats itself as current: tv_top is shown, and
        // sj6 gives a toast and no dialog.
        server.setVersion(1);
        SettingActivity setting = openSettings();
        assertTrue(shown(setting, R.id.tv_top));
        assertFalse(shown(setting, R.id.updatas));
        tap(setting, R.id.sj6);
        settle();
        assertEquals("已经是最新版本!", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void logOutClearsStoreAndOpensLogin() {
        SettingActivity setting = openSettings();
        tap(setting, R.id.sj7);
        settle();
        // Logout must send loginout, empty the access token and name, start the login screen and
        // finish settings.
        assertTrue(server.requests().contains("loginout"));
        assertEquals("", prefs().getValue("Access_token", ""));
        assertEquals("", prefs().getValue("Name", ""));
        assertEquals(LogingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void changePhoneThenNewNumberLogsIn() {
        tap(openSettings(), R.id.sj2);
        PhoneNumberActivity phone = follow(PhoneNumberActivity.class);
        type(phone, R.id.phone, "13800000009");
        tap(phone, R.id.msg_time);
        settle();
        assertEquals("发送成功请等待！", toast());
        // The code is whatever the server last issued for the new number, so this step only works
        // after msg_time has asked for one.
        type(phone, R.id.phone_num, server.lastCode("13800000009"));
        tap(phone, R.id.pay);
        settle();
        assertEquals("手机号修改成功", toast());

        clearStarted();
        // Logging in with the new number must reach Man and store that number as Tel.
        logIn("13800000009", DEMO_PASSWORD);
        assertEquals(Man.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("13800000009", prefs().getValue("Tel", ""));
    }

    @Test
    public void changePhoneRejectsWrongCodeAndEmptyFields() {
        tapProfileRow(R.id.sj2);
        PhoneNumberActivity phone = follow(PhoneNumberActivity.class);
        // Submitting with empty fields must show the empty-input toast before any updatetel
        // request goes out.
        tap(phone, R.id.pay);
        assertEquals("输入框不能为空！", toast());
        assertFalse(server.requests().contains("updatetel"));

        type(phone, R.id.phone, "13800000009");
        tap(phone, R.id.msg_time);
        settle();
        // Appending a digit makes the code wrong while keeping every field filled.
        type(phone, R.id.phone_num, server.lastCode("13800000009") + "1");
        tap(phone, R.id.pay);
        settle();
        assertEquals("验证码错误", toast());
    }

    private ModifypasswordActivity submitPassword(ModifypasswordActivity a, String old, String pwd, String again) {
        type(a, R.id.ordpassword, old);
        type(a, R.id.newpassword, pwd);
        type(a, R.id.confirm_number, again);
        // Fills all three fields before confirming and returns the same activity, so one screen
        // can take several attempts.
        tap(a, R.id.confirm);
        settle();
        return a;
    }

    @Test
    public void changePasswordThenNewOneLogsIn() {
        tap(openSettings(), R.id.sj3);
        submitPassword(follow(ModifypasswordActivity.class), DEMO_PASSWORD, "654321", "654321");
        assertEquals("修改成功！", toast());
        // A successful change sends the user to the login screen, where the new password must
        // work.
        assertEquals(LogingActivity.class.getName(), nextStarted().getComponent().getClassName());

        clearStarted();
        logIn(DEMO_TEL, "654321");
        assertEquals(Man.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksOldRepeatAndSame() {
        tapProfileRow(R.id.sj9);
        ModifypasswordActivity a = follow(ModifypasswordActivity.class);
        // An empty repeat field is caught without sending updatepwd. Each later attempt triggers a
        // different message: wrong old password, mismatched repeat, then new password equal to the
        // old.
        submitPassword(a, DEMO_PASSWORD, "654321", "");
        assertEquals("输入框不能为空！", toast());
        assertFalse(server.requests().contains("updatepwd"));
        submitPassword(a, "111111", "654321", "654321");
        assertEquals("旧密码不正确!", toast());
        submitPassword(a, DEMO_PASSWORD, "654321", "654322");
        assertEquals("检查两次输入是否一致!", toast());
        submitPassword(a, DEMO_PASSWORD, DEMO_PASSWORD, DEMO_PASSWORD);
        assertEquals("新密码不能和旧密码相同！", toast());
        // No failed attempt may close the screen.
        assertFalse(a.isFinishing());
    }

    @Test
    public void changeNameIsStoredAndShownOnReturn() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        clearStarted();
        // Settings is built through a controller so it can be paused and resumed after the name
        // changes.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        settle();
        tap(controller.get(), R.id.sj1);
        ModifyingUsernameActivity a = follow(ModifyingUsernameActivity.class);
        assertEquals("王丽华", text(a.getWindow().getDecorView(), R.id.username));
        type(a, R.id.username, "王老师");
        tap(a, R.id.confirm);
        settle();
        assertEquals("修改成功", toast());
        assertTrue(a.isFinishing());
        // Resuming settings must show the new name in tv1.
        controller.pause().resume();
        assertEquals("王老师", text(controller.get().getWindow().getDecorView(), R.id.tv1));

        // Wiping local preferences and logging in again proves the new name was kept by the
        // server, not only stored locally.
        prefs().clearData();
        logIn(DEMO_TEL, DEMO_PASSWORD);
        assertEquals("王老师", prefs().getValue("Name", ""));
    }

    @Test
    public void emptyNameSendsNothing() {
        tap(openSettings(), R.id.sj1);
        ModifyingUsernameActivity a = follow(ModifyingUsernameActivity.class);
        // A name of one space counts as empty, so no upname request is sent and the screen stays
        // open.
        type(a, R.id.username, " ");
        tap(a, R.id.confirm);
        settle();
        assertEquals("姓名不能为空！", toast());
        assertFalse(server.requests().contains("upname"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersionFromSettingsAndProfile() {
        tap(openSettings(), R.id.sj5);
        AboutActivity about = follow(AboutActivity.class);
        assertEquals("教师端", text(about.getWindow().getDecorView(), R.id.name));
        assertEquals("版本 1.0", text(about.getWindow().getDecorView(), R.id.version));
        clearStarted();
        // The profile row sj19 must open the same About screen.
        tapProfileRow(R.id.sj19);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void feedbackReachesServerAndEmptyTextSendsNothing() {
        tapProfileRow(R.id.sj10);
        CustomerServiceActivity a = follow(CustomerServiceActivity.class);
        // Empty feedback is refused locally, without a suggest request.
        tap(a, R.id.confirm);
        assertEquals("反馈内容不能为空！", toast());
        assertFalse(server.requests().contains("suggest"));

        type(a, R.id.content, "希望增加成绩查询");
        tap(a, R.id.confirm);
        settle();
        // The server stores the feedback text exactly as it was typed.
        assertEquals("希望增加成绩查询", server.lastFeedback());
        assertEquals("提交成功，感谢您的反馈！", toast());
    }
}
