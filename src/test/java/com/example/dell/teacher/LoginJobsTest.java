/*
 * Drives the login, registration, password reset and school-binding screens against the test
 * server. The tests check toasts, saved preferences, started screens and the request parameters
 * the server recorded. fromLogin opens a screen from a link on a new login screen, and askCode
 * requests an SMS code and reads back the code the server issued. choose taps a picker row and
 * selects a dialog item. The demo teacher has a class and lands in Man, while UNBOUND_TEL and new
 * registrations land in AddSchoolsActivity until a class is bound.
 */
package com.example.dell.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.example.dell.teacher.Activity.AddSchoolsActivity;
import com.example.dell.teacher.Activity.LogingActivity;
import com.example.dell.teacher.Activity.NewPasswordActivity;
import com.example.dell.teacher.Activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log in, double back, register, forgot password, bind a school and class. */
public class LoginJobsTest extends AppTestBase {
    /**
     * A number the server has not registered, used for sign-up.
     */
    private static final String NEW_TEL = "13800000009";
    /**
     * A registered teacher with no bound class; logging in with 123456 opens the binding screen.
     */
    private static final String UNBOUND_TEL = "13800000002";

    /**
     * Consumes the next start intent and returns its class name, with a NullPointerException if
     * nothing was started.
     */
    private static String next() {
        return nextStarted().getComponent().getClassName();
    }

    /** Taps a row of the binding screen and picks an item from the list it shows. */
    private String choose(Activity a, int row, int item, int shown) {
        tap(a, row);
        settle();
        // Item indices start at 0, so item 1 on the school row picks the second school.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Reads the label that the choice fills, for the caller to check.
        return text(a.getWindow().getDecorView(), shown);
    }

    /** Opens a screen from the login screen's link. */
    private static <T extends Activity> T fromLogin(int link, Class<T> type) {
        // A fresh login screen is started each time, and follow checks which screen the link
        // opened.
        tap(start(LogingActivity.class), link);
        return follow(type);
    }

    /** Asks for an SMS code on a code screen and returns the one the server sent. */
    private String askCode(Activity a, String tel) {
        type(a, R.id.phone, tel);
        tap(a, R.id.msg_time);
        settle();
        // The code is read from the server instead of an SMS, so a test can enter the right one or
        // a wrong one.
        assertEquals("发送成功请等待！", toast());
        return server.lastCode(tel);
    }

    private void register(String tel, String code) {
        // Fills every field with the given code and the password abc123, which later logins use.
        RegisterActivity reg = fromLogin(R.id.zc, RegisterActivity.class);
        type(reg, R.id.name, "孙老师");
        type(reg, R.id.phone, tel);
        type(reg, R.id.phone_num, code);
        type(reg, R.id.pwd, "abc123");
        type(reg, R.id.pwd2, "abc123");
        tap(reg, R.id.login);
        settle();
    }

    private NewPasswordActivity forgot(String code) {
        // Sets the demo teacher's password to 654321 with the given code.
        NewPasswordActivity np = fromLogin(R.id.newpassword, NewPasswordActivity.class);
        type(np, R.id.phone, DEMO_TEL);
        type(np, R.id.phone_num, code);
        type(np, R.id.pwd, "654321");
        type(np, R.id.pwds, "654321");
        tap(np, R.id.login);
        settle();
        return np;
    }

    @Test
    public void logInStoresTheTeacherAndOpensMan() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        assertEquals(Man.class.getName(), next());
        // Login saves the teacher's user, school and class details; the access token has 32
        // characters and the IM token starts with im.
        assertEquals("1", prefs().getValue("User_id", ""));
        assertEquals("王丽华", prefs().getValue("Name", ""));
        assertEquals(DEMO_TEL, prefs().getValue("Tel", ""));
        assertEquals("11", prefs().getValue("School_id", ""));
        assertEquals("临江市实验小学", prefs().getValue("School_name", ""));
        assertEquals("101", prefs().getValue("Class_id", ""));
        assertEquals("一年级(1)班", prefs().getValue("Class_name", ""));
        assertEquals(32, prefs().getValue("Access_token", "").length());
        assertTrue(prefs().getValue("IMtoken", "").startsWith("im"));
        // The IM token request sends the phone number as userId along with the teacher's name.
        assertEquals(DEMO_TEL, server.lastParams("getimtoken").get("userId"));
        assertEquals("王丽华", server.lastParams("getimtoken").get("name"));
    }

    @Test
    public void doubleBackWithinTwoSecondsFinishesTheScreens() throws InterruptedException {
        // The older screen shows that a confirmed back press finishes login screens beneath it
        // too.
        LogingActivity older = start(LogingActivity.class);
        LogingActivity login = start(LogingActivity.class);
        login.onBackPressed();
        assertEquals("再点击一次退出登陆", toast());
        assertFalse(login.isFinishing());
        Thread.sleep(2100); // the app reads the real clock
        login.onBackPressed();
        // Past the two-second window, a press only warns again and starts a new window.
        assertFalse("a late second press only warns again", login.isFinishing());
        login.onBackPressed();
        // A press within two seconds of the last warning finishes both login screens.
        assertTrue(login.isFinishing() && older.isFinishing());
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        RegisterActivity reg = fromLogin(R.id.zc, RegisterActivity.class);
        String code = askCode(reg, NEW_TEL);
        // Registration asks for an SMS code of type 0, and password reset uses type 1.
        assertEquals("0", server.lastParams("duanxin").get("type"));
        register(NEW_TEL, code);
        assertEquals("注册成功!", toast());
        logIn(NEW_TEL, "abc123");
        // A new teacher has no class yet, so login opens the binding screen.
        assertEquals(AddSchoolsActivity.class.getName(), next());
        assertEquals("孙老师", prefs().getValue("Name", ""));
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        NewPasswordActivity np = fromLogin(R.id.newpassword, NewPasswordActivity.class);
        String code = askCode(np, DEMO_TEL);
        assertEquals("1", server.lastParams("duanxin").get("type"));
        np = forgot(code);
        assertEquals("密码修改成功，请重新登录", toast());
        // A successful reset finishes the reset screen.
        assertTrue(np.isFinishing());
        logIn(DEMO_TEL, DEMO_PASSWORD);
        // The old password is refused and no screen opens.
        assertEquals("手机格式或者密码错误，请重新输入!", toast());
        assertNull(nextStarted());
        logIn(DEMO_TEL, "654321");
        assertEquals(Man.class.getName(), next());
    }

    @Test
    public void bindASchoolAndClassOpensMan() {
        logIn(UNBOUND_TEL, "123456");
        AddSchoolsActivity add = follow(AddSchoolsActivity.class);
        assertEquals("临江市", choose(add, R.id.ll1, 0, R.id.tv1));
        // The getcity request carries city_id 1.
        assertEquals("1", server.lastParams("getcity").get("city_id"));
        assertEquals("临江市第二小学", choose(add, R.id.ll2, 1, R.id.tv2));
        assertEquals("三年级(2)班", choose(add, R.id.ll3, 1, R.id.tv3));
        assertEquals("数学老师", choose(add, R.id.ll4, 2, R.id.tv4));
        tap(add, R.id.tv);
        settle();
        assertEquals(Man.class.getName(), next());
        // The bind request carries role 3 for the third role item.
        assertEquals("3", server.lastParams("boundclass").get("role"));
        // Binding saves the new class and school along with the teacher's own details.
        assertEquals("202", prefs().getValue("Class_id", ""));
        assertEquals("12", prefs().getValue("School_id", ""));
        assertEquals("临江市第二小学", prefs().getValue("School_name", ""));
        assertEquals("2", prefs().getValue("User_id", ""));
        assertEquals("赵建国", prefs().getValue("Name", ""));
        assertEquals(UNBOUND_TEL, prefs().getValue("Tel", ""));
        assertEquals("三年级(2)班", prefs().getValue("Class_name", ""));
        // After all saved data is cleared, a fresh login finds the bound class on the server and
        // opens Man directly.
        prefs().clearData();
        logIn(UNBOUND_TEL, "123456");
        assertEquals(Man.class.getName(), next());
        assertEquals("202", prefs().getValue("Class_id", ""));
    }

    @Test
    public void registerWithOneEmptyFieldIsToldAndSendsNothing() {
        RegisterActivity reg = fromLogin(R.id.zc, RegisterActivity.class);
        type(reg, R.id.name, "孙老师");
        type(reg, R.id.phone, NEW_TEL);
        type(reg, R.id.pwd, "abc123");
        type(reg, R.id.pwd2, "abc123");
        tap(reg, R.id.login);
        settle();
        assertEquals("输入选项不能为空！", toast());
        // Validation stops the job before any request reaches the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void mistakesAreToldAndStopTheJob() throws Exception {
        // Empty fields are refused before any request is sent.
        logIn("", "");
        assertEquals("用户名和密码不能为空！", toast());
        assertTrue(server.requests().isEmpty());
        logIn(DEMO_TEL, "wrong");
        assertEquals("手机格式或者密码错误，请重新输入!", toast());
        assertNull(nextStarted());
        assertEquals("", prefs().getValue("User_id", ""));

        // The demo number is already registered.
        register(DEMO_TEL, "000000");
        assertEquals("该手机号已注册", toast());

        NewPasswordActivity np = fromLogin(R.id.newpassword, NewPasswordActivity.class);
        String code = askCode(np, DEMO_TEL);
        // Picks a code that cannot match the issued one: 111111 if the server issued 000000,
        // otherwise 000000.
        np = forgot(code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toast());
        // A wrong code keeps the reset screen open, and the old password still works.
        assertFalse(np.isFinishing());
        logIn(DEMO_TEL, DEMO_PASSWORD);
        assertEquals(Man.class.getName(), next());

        logIn(UNBOUND_TEL, "123456");
        AddSchoolsActivity add = follow(AddSchoolsActivity.class);
        tap(add, R.id.ll2);
        assertEquals("请先选择城市！", toast());
        // The school row needs a city first, so it only warns and sends no getschool request.
        assertFalse(server.requests().contains("getschool"));

        // A bind the server refuses (a restarted server no longer knows the token) keeps the screen.
        choose(add, R.id.ll1, 0, R.id.tv1);
        choose(add, R.id.ll2, 1, R.id.tv2);
        choose(add, R.id.ll3, 1, R.id.tv3);
        choose(add, R.id.ll4, 2, R.id.tv4);
        server.stop();
        server = stubserver.SchoolServer.start(0);
        System.setProperty("api.server", server.url());
        tap(add, R.id.tv);
        settle();
        assertEquals("操作失败!", toast());
        assertNull(nextStarted());
        assertFalse(add.isFinishing());
    }
}
