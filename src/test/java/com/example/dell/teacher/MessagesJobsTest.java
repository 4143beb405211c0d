/*
 * Exercises the teacher app's messaging features under Robolectric against the test server held in
 * `server`. The inbox and sent tests log in, turn Man's main pager to page 1 or 2, and read rows
 * by building them from the list adapter. They then tap a row and follow the started detail
 * screen, checking both its text and the id it sent to the server. Other tests do three things:
 * start the splash with stored preferences to check the chat-token request, open the address book
 * to check which chat a tap starts, and send push broadcasts to check their log lines and the
 * screen an opened notification launches. settle() is called between an action and any check that
 * depends on its outcome.
 */
package com.example.dell.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.example.dell.teacher.Activity.ApplyGorLeaveActivity;
import com.example.dell.teacher.Activity.InBoxShowActivity;
import com.example.dell.teacher.Activity.InBoxShowSendActivity;
import com.example.dell.teacher.Activity.ParentommunicationActivity;
import com.example.dell.teacher.Activity.StartActivity;
import com.example.dell.teacher.Activity.StudentPhoneListActivity;
import com.example.dell.teacher.Adapter.ShoppingAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.rong.imkit.RongIM;

/** Inbox, sent messages, address book, push, and the splash's chat token. */
public class MessagesJobsTest extends AppTestBase {

    /** Man on the given tab; returns that tab's list. */
    private ListView tabList(Man man, int tab) {
        // Turns to the page without animation and settles before reaching into the page's
        // fragment, because getView() of a fragment that has not been created yet would not give
        // the list. The fragment comes from the pager's ShoppingAdapter by page index, and its
        // list has id rv.
        ViewPager vp = (ViewPager) man.findViewById(R.id.vp_main);
        vp.setCurrentItem(tab, false);
        settle();
        return (ListView) ((ShoppingAdapter) vp.getAdapter()).getItem(tab).getView().findViewById(R.id.rv);
    }

    private static String rowText(ListView lv, int row, int id) {
        // Builds a new row view with no recycled view, so the text is what the adapter binds for
        // that position, whatever is currently on screen.
        return text(lv.getAdapter().getView(row, null, lv), id);
    }

    private static void tapRow(ListView lv, int row) {
        // Passes the freshly built row with position and id both set to the row index, so a
        // listener that reads either one gets the same value.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    @Test
    public void inboxListsReceivedMessagesAndOpensOne() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        ListView lv = tabList(follow(Man.class), 1);
        // The inbox request is keyed by the logged-in teacher's user id, which is "1" for the demo
        // account.
        assertEquals("1", server.lastParams("inbox").get("uid"));
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("孩子今天发烧请假", rowText(lv, 0, R.id.title));
        assertEquals("张小明爸爸", rowText(lv, 0, R.id.name));
        // Tapping the first row must open the detail screen, and that screen must ask inboxcont
        // for the message's id, 1001.
        tapRow(lv, 0);
        InBoxShowActivity show = follow(InBoxShowActivity.class);
        settle();
        assertEquals("1001", server.lastParams("inboxcont").get("id"));
        assertEquals("孩子今天发烧请假", text(show.getWindow().getDecorView(), R.id.title));
        // The detail screen's time must be the same text the list row showed for this message.
        assertEquals(rowText(lv, 0, R.id.time), text(show.getWindow().getDecorView(), R.id.time));
        assertTrue(text(show.getWindow().getDecorView(), R.id.content).contains("张小明今天发烧"));
    }

    @Test
    public void sentListShowsClassMessagesAndOpensOne() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        ListView lv = tabList(follow(Man.class), 2);
        // The sent list is requested by class id (101 for the demo teacher), not by user id.
        assertEquals("101", server.lastParams("outbox").get("class_id"));
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("明天带彩笔", rowText(lv, 0, R.id.title));
        assertEquals("周末安全提醒", rowText(lv, 1, R.id.title));
        // Row 1 is the second sent message, so the detail request must carry its id, 2002.
        tapRow(lv, 1);
        InBoxShowSendActivity show = follow(InBoxShowSendActivity.class);
        settle();
        assertEquals("2002", server.lastParams("outboxcont").get("id"));
        assertTrue(text(show.getWindow().getDecorView(), R.id.content).contains("出行安全"));
    }

    @Test
    public void sentRowTappedWhileTheTabReloadsOpensThatMessage() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        Man man = follow(Man.class);
        tabList(man, 1);
        // The sent tab beside the inbox has its rows; showing it asks for them again.
        ViewPager vp = (ViewPager) man.findViewById(R.id.vp_main);
        // There is no settle() between turning the page and tapping. The tap therefore lands on
        // rows left from the earlier load while the new request is still pending, and it must
        // still open the row that was tapped.
        vp.setCurrentItem(2, false);
        tapRow((ListView) ((ShoppingAdapter) vp.getAdapter()).getItem(2).getView().findViewById(R.id.rv), 1);
        assertEquals("2002", nextStarted().getStringExtra("orderId"));
    }

    @Test
    public void inboxOfUnknownOwnerShowsServerReasonAndNoRows() {
        // Only the user id is stored and Man is started directly, so the inbox is requested for an
        // id the server does not know.
        prefs().setValue("User_id", "99");
        ListView lv = tabList(start(Man.class), 1);
        // The server's reason is shown as a toast and the list gets no rows.
        assertTrue(ShadowToast.showedToast("用户不存在"));
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void addressBookListsParentsAndStartsChats() {
        // Clearing the recorded chat first means the chat assertions below can only pass on a chat
        // started by this test.
        RongIM.lastChat = null;
        logIn(DEMO_TEL, DEMO_PASSWORD);
        tap(follow(Man.class), R.id.txl);
        StudentPhoneListActivity book = follow(StudentPhoneListActivity.class);
        settle();
        assertEquals("一年级(1)班", text(book.getWindow().getDecorView(), R.id.grup));
        ListView lv = (ListView) book.findViewById(R.id.lv);
        assertEquals(6, lv.getAdapter().getCount());
        assertEquals("张小明爸爸", rowText(lv, 0, R.id.name));
        assertEquals("13900000101", rowText(lv, 0, R.id.phone));
        // Tapping row 1 starts a private chat whose target is that row's phone number and whose
        // title is that row's parent name.
        tapRow(lv, 1);
        assertEquals("private", RongIM.lastChat.type);
        assertEquals("13900000102", RongIM.lastChat.targetId);
        assertEquals("张小明妈妈", RongIM.lastChat.title);
        // Tapping the class label starts a group chat titled with the class name shown in grup,
        // with target class101.
        tap(book, R.id.grup);
        assertEquals("group", RongIM.lastChat.type);
        assertEquals("class101", RongIM.lastChat.targetId);
        assertEquals("一年级(1)班", RongIM.lastChat.title);
    }

    /** Both stored states (with and without an access token) fetch the chat token on start. */
    @Test
    public void splashWithoutChatTokenFetchesItForStoredTeacherThenOpensMan() {
        // Runs the whole check twice, once with an empty access token and once with a stored one,
        // so both start-up paths must fetch the chat token.
        for (String token : new String[] {"", "stored-token"}) {
            prefs().setValue("Class_id", "101");
            prefs().setValue("School_id", "11");
            prefs().setValue("User_id", "1");
            prefs().setValue("Tel", DEMO_TEL);
            prefs().setValue("Name", "王丽华");
            prefs().setValue("Access_token", token);
            // An empty IMtoken is what makes the splash request a chat token at all.
            prefs().setValue("IMtoken", "");
            start(StartActivity.class);
            settle();
            // The first request goes out during start-up and sends the stored Tel as userId and
            // the stored Name as name.
            assertEquals(DEMO_TEL, server.lastParams("getimtoken").get("userId"));
            assertEquals("王丽华", server.lastParams("getimtoken").get("name"));
            // Emptying the token again means the prefix check at the end only passes if a token is
            // written after this point.
            prefs().setValue("IMtoken", "");
            // Advances the main looper by 3500 ms so posts delayed up to that point run; after
            // that the token must be stored and Man started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            settle();
            assertEquals(DEMO_TEL, server.lastParams("getimtoken").get("userId"));
            assertTrue(prefs().getValue("IMtoken", "").startsWith("im"));
            assertEquals(Man.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    private static void push(String action, String key, Object value) {
        // The broadcast carries the app's package as its category, and the extra's type follows
        // the value: Integer, then Boolean, otherwise a String cast. A null value adds no extra at
        // all, which is how the missing-extra cases are built.
        Intent intent = new Intent(action).addCategory("com.example.dell.teacher");
        if (value instanceof Integer) intent.putExtra(key, (Integer) value);
        else if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
        else if (value != null) intent.putExtra(key, (String) value);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper runs the receiver before push returns, so callers can check its
        // log or started activity right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openedNotificationOpensTheScreenItsTypeNames() {
        // Each pair is a notification type and the class the tap must open. A type without its own
        // screen, such as homework, falls back to Man.
        String[][] cases = {
                {"dzqj", ApplyGorLeaveActivity.class.getName()},
                {"patz=null", ParentommunicationActivity.class.getName()},
                {"homework", Man.class.getName()}};
        for (String[] c : cases) {
            push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA",
                    "{\"type\":\"" + c[0] + "\"}");
            Intent next = nextStarted();
            assertEquals(c[1], next.getComponent().getClassName());
            // The activity is started from a receiver rather than an activity, so the intent must
            // carry FLAG_ACTIVITY_NEW_TASK.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void pushActionsAreLoggedAndMissingExtrasDoNotCrash() {
        // Each of the four actions must write its extra's value into a log line under the tag
        // JIGUANG-Example.
        push("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "reg-42");
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "明天停课");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.NOTIFICATION_ID", 7);
        push("cn.jpush.android.intent.CONNECTION", "cn.jpush.android.CONNECTION_CHANGE", true);
        StringBuilder log = new StringBuilder();
        // Gathers every message under that tag into one string, which also serves as the failure
        // message so a missing line shows the full log.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JIGUANG-Example")) {
            log.append(item.msg).append('\n');
        }
        assertTrue(log.toString(), log.indexOf("Registration Id : reg-42") >= 0);
        assertTrue(log.toString(), log.indexOf("自定义消息: 明天停课") >= 0);
        assertTrue(log.toString(), log.indexOf("通知的ID: 7") >= 0);
        assertTrue(log.toString(), log.indexOf("connected state change to true") >= 0);

        // An opened-notification broadcast and a registration broadcast without extras must
        // neither throw nor start any screen.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", null, null);
        push("cn.jpush.android.intent.REGISTRATION", null, null);
        assertNull(nextStarted());
    }
}
