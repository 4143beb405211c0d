/*
 * Covers the profile tab (page 4 of Man's pager), switching class, and the pending and handled
 * leave-request screens. Most tests log in the demo teacher, get the profile fragment's view, and
 * click its rows directly. They then read the started intent, or follow it into the leave screens,
 * whose rows are rendered to "name" or "name|state" strings so whole lists can be compared.
 * Request dialogs are read as the latest AlertDialog after a row tap. The shared preferences are
 * checked after class switching, logout and token expiry, and the last test restarts the server to
 * make the stored token unknown.
 */
package com.example.dell.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.example.dell.teacher.Activity.AboutActivity;
import com.example.dell.teacher.Activity.ApplyGorLeaveActivity;
import com.example.dell.teacher.Activity.ApplyGorLeaveActivity2;
import com.example.dell.teacher.Activity.CustomerServiceActivity;
import com.example.dell.teacher.Activity.LogingActivity;
import com.example.dell.teacher.Activity.ModifypasswordActivity;
import com.example.dell.teacher.Activity.ParentommunicationActivity;
import com.example.dell.teacher.Activity.PhoneNumberActivity;
import com.example.dell.teacher.Fragment.TabFragment3;
import com.example.dell.teacher.Fragment.TabFragment4;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Profile tab, switching class, pending and handled leave requests. */
public class ProfileLeaveJobsTest extends AppTestBase {

    /** Logs the demo teacher in and shows the profile tab; returns its view. */
    private View profileTab() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        return tab(follow(Man.class), 4, TabFragment4.class);
    }

    /**
     * Finds the fragment by type among the support fragment manager's fragments rather than by
     * pager position, and fails with AssertionError when no fragment of that type exists yet.
     */
    private View tab(Man man, int page, Class<?> type) {
        ((ViewPager) man.findViewById(R.id.vp_main)).setCurrentItem(page, false);
        settle();
        for (Fragment f : man.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + page);
    }

    private static String opened(View tab, int row) {
        // Clicks the row's view directly and only peeks at the started intent without following
        // it, so the same tab stays usable for the next row.
        tab.findViewById(row).performClick();
        return nextStarted().getComponent().getClassName();
    }

    /** The leave list's rows as "name|state" (state "" for pending rows). */
    private static List<String> rows(Activity a) {
        ListView lv = (ListView) a.findViewById(R.id.lv);
        List<String> rows = new ArrayList<>();
        // The null check makes a list with no adapter yet yield an empty list instead of throwing.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // Only the handled screen's rows have a state view. For example, a refused row renders
            // as "name|已拒绝", while a pending row is just the name.
            String state = a instanceof ApplyGorLeaveActivity2 ? "|" + text(row, R.id.state) : "";
            rows.add(text(row, R.id.name) + state);
        }
        return rows;
    }

    private AlertDialog openRequest(ApplyGorLeaveActivity a, int position) {
        ListView lv = (ListView) a.findViewById(R.id.lv);
        // Passes no view, so the list's click handling has to work from the position alone.
        lv.performItemClick(null, position, position);
        settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void profileTabShowsStoredTeacherAndOpensItsScreens() {
        View tab = profileTab();
        assertEquals("王丽华", text(tab, R.id.name));
        assertEquals("临江市实验小学", text(tab, R.id.address));
        assertEquals("一年级(1)班", text(tab, R.id.addresss));
        assertEquals(ParentommunicationActivity.class.getName(), opened(tab, R.id.sj));
        assertEquals(PhoneNumberActivity.class.getName(), opened(tab, R.id.sj2));
        assertEquals(ApplyGorLeaveActivity2.class.getName(), opened(tab, R.id.sj4));
        assertEquals(ApplyGorLeaveActivity.class.getName(), opened(tab, R.id.sj5));
        assertEquals(ModifypasswordActivity.class.getName(), opened(tab, R.id.sj9));
        assertEquals(CustomerServiceActivity.class.getName(), opened(tab, R.id.sj10));
        assertEquals(AboutActivity.class.getName(), opened(tab, R.id.sj19));

        // Logout goes last because it finishes the activity that hosts the tab. It must clear
        // Access_token and Class_id and start the login screen.
        assertEquals(LogingActivity.class.getName(), opened(tab, R.id.sj1));
        assertEquals("", prefs().getValue("Access_token", ""));
        assertEquals("", prefs().getValue("Class_id", ""));
        assertTrue(((Activity) tab.getContext()).isFinishing());
    }

    @Test
    public void switchingClassStoresThePickedEntryAndLeaveListsFollowIt() {
        View tab = profileTab();
        tab.findViewById(R.id.r1).performClick();
        settle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The demo teacher has two classes, so the picker offers two entries.
        assertEquals(2, picker.getListView().getAdapter().getCount());
        // Picking entry 1 replaces the class and school ids and names in preferences, while the
        // teacher's name, user id and Tel stay as they were.
        shadowOf(picker).clickOnItem(1);
        settle();
        assertEquals("201", prefs().getValue("Class_id", ""));
        assertEquals("12", prefs().getValue("School_id", ""));
        assertEquals("临江市第二小学", prefs().getValue("School_name", ""));
        assertEquals("三年级(1)班", prefs().getValue("Class_name", ""));
        assertEquals("王丽华", prefs().getValue("Name", ""));
        assertEquals("1", prefs().getValue("User_id", ""));
        assertEquals(DEMO_TEL, prefs().getValue("Tel", ""));
        assertEquals("临江市第二小学", text(tab, R.id.address));
        assertEquals("王丽华", text(tab, R.id.name));
        assertEquals("三年级(1)班", text(tab, R.id.addresss));

        tab.findViewById(R.id.sj5).performClick();
        ApplyGorLeaveActivity pending = follow(ApplyGorLeaveActivity.class);
        settle();
        // The pending list follows the newly stored class and now holds a single request.
        assertEquals(List.of("吴佳琪"), rows(pending));
        // The app opened again shows the new class's students.
        View students = tab(start(Man.class), 3, TabFragment3.class);
        assertEquals(6, ((ListView) students.findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void approvingAndRefusingMoveRequestsToTheHandledList() {
        View tab = profileTab();
        tab.findViewById(R.id.sj5).performClick();
        ApplyGorLeaveActivity pending = follow(ApplyGorLeaveActivity.class);
        settle();
        assertEquals(List.of("张小明", "李思雨"), rows(pending));

        AlertDialog dialog = openRequest(pending, 0);
        // The request dialog puts the student name in its start_time view and the reason in its
        // state view.
        assertEquals("张小明", text(dialog.getWindow().getDecorView(), R.id.start_time));
        assertEquals("请假事由:发烧，去医院看病", text(dialog.getWindow().getDecorView(), R.id.state));
        // Approving sends qingjiacz with type 1, closes the dialog and drops the row from the
        // pending list without reopening the screen.
        dialog.findViewById(R.id.yes).performClick();
        settle();
        assertEquals("操作成功！", toast());
        assertFalse(dialog.isShowing());
        assertEquals("1", server.lastParams("qingjiacz").get("type"));
        assertEquals(List.of("李思雨"), rows(pending));

        dialog = openRequest(pending, 0);
        // Refusing sends type 2, after which the pending list is empty.
        dialog.findViewById(R.id.no).performClick();
        settle();
        assertEquals("操作成功！", toast());
        assertEquals("2", server.lastParams("qingjiacz").get("type"));
        assertEquals(List.of(), rows(pending));

        tab.findViewById(R.id.sj4).performClick();
        ApplyGorLeaveActivity2 handled = follow(ApplyGorLeaveActivity2.class);
        settle();
        // The two requests just handled come first, the later one on top, above the three that
        // were handled before.
        assertEquals(List.of("李思雨|已拒绝", "张小明|已通过", "王浩然|已通过", "赵欣怡|已拒绝",
                "张小明|已通过"), rows(handled));
    }

    @Test
    public void typingANameNarrowsTheHandledList() {
        profileTab().findViewById(R.id.sj4).performClick();
        ApplyGorLeaveActivity2 handled = follow(ApplyGorLeaveActivity2.class);
        settle();
        assertEquals(3, rows(handled).size());
        // With no search text, the request carries the literal string "null" as stuname.
        assertEquals("null", server.lastParams("qingjiaysh").get("stuname"));

        // Surrounding spaces are trimmed before the name is sent.
        type(handled, R.id.input, " 赵欣怡 ");
        settle();
        assertEquals("赵欣怡", server.lastParams("qingjiaysh").get("stuname"));
        assertEquals(List.of("赵欣怡|已拒绝"), rows(handled));

        // A single character narrows the list to the one matching student.
        type(handled, R.id.input, "张");
        settle();
        assertEquals(List.of("张小明|已通过"), rows(handled));

        // Only spaces: no request goes out and the rows stay.
        int sent = server.requests().size();
        type(handled, R.id.input, "   ");
        settle();
        // The request count is compared before and after, so any extra call made for blank input
        // would show up here.
        assertEquals(sent, server.requests().size());
        assertEquals(List.of("张小明|已通过"), rows(handled));

        type(handled, R.id.input, "李思雨");
        settle();
        // The name of a student who has no handled request gives an empty list.
        assertEquals(List.of(), rows(handled));
    }

    @Test
    public void aRowTappedWhileTheListReloadsOpensThatRequest() {
        profileTab().findViewById(R.id.sj5).performClick();
        ActivityController<ApplyGorLeaveActivity> pending =
                Robolectric.buildActivity(ApplyGorLeaveActivity.class, nextStarted()).setup();
        settle();
        // Resuming reloads the list, and the tap comes before settle(). The row tapped on the
        // first load must therefore still open its own request.
        pending.pause().resume();
        AlertDialog dialog = openRequest(pending.get(), 1);
        assertEquals("李思雨", text(dialog.getWindow().getDecorView(), R.id.start_time));
    }

    @Test
    public void teacherWithoutClassesHasNothingToSwitchTo() {
        // This second account has no classes, so the class picker has nothing to offer.
        logIn("13800000002", "123456");
        tab(start(Man.class), 4, TabFragment4.class).findViewById(R.id.r1).performClick();
        settle();
        assertEquals("您当前无学生可选择！", toast());
    }

    @Test
    public void expiredLoginIsSentBackToTheLoginScreen() throws Exception {
        View tab = profileTab();
        // A restarted server no longer knows the stored token.
        server.stop();
        // A new server instance takes over and api.server is pointed at its url, so the token
        // stored at login is no longer recognised.
        server = stubserver.SchoolServer.start(0);
        System.setProperty("api.server", server.url());
        tab.findViewById(R.id.r1).performClick();
        settle();
        assertEquals("登陆失效,请重新登陆!", toast());
        // The class switch reports the invalid login but keeps the stored Tel.
        assertEquals(DEMO_TEL, prefs().getValue("Tel", ""));

        tab.findViewById(R.id.sj5).performClick();
        follow(ApplyGorLeaveActivity.class);
        settle();
        assertEquals("登陆过期!", toast());
        // The pending screen removes Access_token entirely (a null default comes back, not an
        // empty string) and starts the login screen.
        assertNull(prefs().getValue("Access_token", null));
        assertEquals(LogingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
