/*
 * Drives Man's students tab and the pages it opens against the test server, checking text, icons,
 * toasts and the parameters the server received. studentsTab logs in only when no token is stored,
 * builds Man and returns the TabFragment3 view. The list helpers lay a ListView out so its rows
 * exist, then read or tap them. A null from server.lastParams shows a request was never sent.
 */
package com.example.dell.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.dell.teacher.Activity.AddNumberActivity;
import com.example.dell.teacher.Activity.SchoolStudentsActivity;
import com.example.dell.teacher.Fragment.TabFragment3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The students tab, moving a student, a student's family numbers and adding one. */
public class StudentsJobsTest extends AppTestBase {

    /** Opens the students tab of Man for the teacher stored (logged in first if none). */
    private View studentsTab() {
        // An empty token counts as logged out. After the demo login, nextStarted() takes away the
        // intent the login started, so it is not read as one a later tap started.
        if (prefs().getValue("Access_token", "").isEmpty()) {
            logIn(DEMO_TEL, DEMO_PASSWORD);
            nextStarted();
        }
        Man man = start(Man.class);
        ((ViewPager) man.findViewById(R.id.vp_main)).setCurrentItem(3, false);
        settle();
        // The fragment is found by type among Man's fragments rather than by pager position; if
        // none is there, the test fails.
        for (Fragment f : man.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabFragment3) return f.getView();
        }
        throw new AssertionError("no students tab");
    }

    /**
     * A ListView makes its row views only in layout, so it is measured and laid out at 480 by 2000
     * px. Before that, getChildCount() is 0 and no row can be read or tapped.
     */
    private static ListView list(View root) {
        ListView lv = root.findViewById(R.id.lv);
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 2000);
        return lv;
    }

    private static String names(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++) b.append(text(lv.getChildAt(i), R.id.tv1)).append(' ');
        return b.toString().trim();
    }

    /**
     * Returns the resource id the view's background drawable was created from, which tells which
     * icon a row shows.
     */
    private static int icon(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Lays the list out again before each tap so the row index matches the rows shown now.
     */
    private static void tapRow(View root, int row, int id) {
        list(root).getChildAt(row).findViewById(id).performClick();
    }

    /**
     * Gives each row as "time money;". On the students page these views hold the relation and the
     * number, e.g. "爸爸 13900000101;".
     */
    private static String rows(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++) {
            b.append(text(lv.getChildAt(i), R.id.time)).append(' ').append(text(lv.getChildAt(i), R.id.money)).append(';');
        }
        return b.toString();
    }

    @Test
    public void studentsTabShowsTotalsServicesAndSearches() {
        View tab = studentsTab();
        assertEquals("班级人数:5人", text(tab, R.id.tv6));
        assertEquals("家校沟通:3人", text(tab, R.id.tv2));
        assertEquals("校园消费:2人", text(tab, R.id.tv3));
        assertEquals("平安通知:4人", text(tab, R.id.tv4));
        assertEquals("亲情电话:3人", text(tab, R.id.tv5));
        ListView lv = list(tab);
        assertEquals("张小明 李思雨 王浩然 赵欣怡 陈子轩", names(lv));
        View all = lv.getChildAt(0), wang = lv.getChildAt(2), none = lv.getChildAt(3);
        assertEquals(R.mipmap.typejxgt, icon(all, R.id.iv1));
        assertEquals(R.mipmap.typeqqdh, icon(all, R.id.iv4));
        assertEquals(R.mipmap.typejxno, icon(wang, R.id.iv1));
        assertEquals(R.mipmap.xyxfno, icon(wang, R.id.iv2));
        assertEquals(R.mipmap.typepatz, icon(wang, R.id.iv3));
        assertEquals(R.mipmap.ppno, icon(none, R.id.iv3));
        assertEquals(R.mipmap.qqno, icon(none, R.id.iv4));

        ((EditText) tab.findViewById(R.id.input)).setText("思雨");
        // A row tapped before the search's answer opens the student it shows.
        list(tab).performItemClick(list(tab).getChildAt(2), 2, 2);
        // Row 2 is still 王浩然 at the tap, so his number 20240103 goes out as extra stuno2.
        assertEquals("20240103", nextStarted().getStringExtra("stuno2"));
        settle();
        assertEquals("李思雨", names(list(tab)));
    }

    @Test
    public void movingAStudentTakesHimToTheOtherClass() {
        View tab = studentsTab();
        // Tapping row 2's tb button opens a class picker; item 1 is the other class.
        tapRow(tab, 2, R.id.tb);
        settle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("一年级(2)班", picker.getListView().getAdapter().getItem(1));
        shadowOf(picker).clickOnItem(1);
        settle();
        assertEquals("分班成功", toast());
        assertEquals("张小明 李思雨 赵欣怡 陈子轩", names(list(tab)));

        // Storing class id 102 and reopening the tab shows the student in the class he was moved
        // to.
        prefs().setValue("Class_id", "102");
        assertTrue(names(list(studentsTab())).contains("王浩然"));
    }

    @Test
    public void movingIsRefusedForNoServicesAndForTheSameClass() {
        View tab = studentsTab();
        // Row 3's student has no services, so the move is refused with a toast before any getclass
        // request, as lastParams stays null.
        tapRow(tab, 3, R.id.tb);
        settle();
        assertEquals("该学生未开通任何业务!", toast());
        assertNull(server.lastParams("getclass"));

        tapRow(tab, 0, R.id.tb);
        settle();
        // Going by the test name, item 0 is the student's own class, so the move must fail and
        // leave the list unchanged.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertEquals("操作失败!", toast());
        assertEquals(5, list(tab).getChildCount());
    }

    @Test
    public void familyNumbersShowWithTheirRelations() {
        View tab = studentsTab();
        list(tab).performItemClick(list(tab).getChildAt(0), 0, 0);
        SchoolStudentsActivity page = follow(SchoolStudentsActivity.class);
        settle();
        assertEquals("张小明", text(page.getWindow().getDecorView(), R.id.name));
        assertEquals("20240101", text(page.getWindow().getDecorView(), R.id.sud_number));
        assertEquals("爸爸 13900000101;妈妈 13900000102;", rows(list(page.getWindow().getDecorView())));

        list(tab).performItemClick(list(tab).getChildAt(4), 4, 4);
        page = follow(SchoolStudentsActivity.class);
        settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_phone).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lv).getVisibility());
    }

    @Test
    public void addedNumberShowsOnTheStudentsPage() {
        View tab = studentsTab();
        list(tab).performItemClick(list(tab).getChildAt(4), 4, 4);
        // The page is built here rather than with follow() so the test keeps the controller and
        // can pause and resume the page later.
        ActivityController<SchoolStudentsActivity> page =
                Robolectric.buildActivity(SchoolStudentsActivity.class, nextStarted()).setup();
        settle();
        tap(page.get(), R.id.add);
        AddNumberActivity add = follow(AddNumberActivity.class);
        tap(add, R.id.rl);
        // Picks relation item 1, which the last check shows saved as 妈妈.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(add, R.id.fat, "13900000199");
        tap(add, R.id.goning);
        settle();
        assertEquals("添加成功!", toast());
        assertTrue(add.isFinishing());

        // The test relies on a pause and resume to reload the page's numbers, including the one
        // just added.
        page.pause().resume();
        settle();
        assertEquals(View.GONE, page.get().findViewById(R.id.no_phone).getVisibility());
        assertEquals("妈妈 13900000199;", rows(list(page.get().getWindow().getDecorView())));
    }

    @Test
    public void studentsPageStandsWhenTheLoginHasExpired() throws Exception {
        View tab = studentsTab();
        list(tab).performItemClick(list(tab).getChildAt(0), 0, 0);
        ActivityController<SchoolStudentsActivity> page =
                Robolectric.buildActivity(SchoolStudentsActivity.class, nextStarted()).setup();
        settle();
        // A restarted server no longer knows the stored token.
        server.stop();
        // Port 0 lets the new server take any free port; api.server is set to its url to point the
        // app's requests at it.
        server = stubserver.SchoolServer.start(0);
        System.setProperty("api.server", server.url());
        page.pause().resume();
        settle();
        // The page must keep the name already shown after reloading against a server that does not
        // know the token.
        assertEquals("张小明", text(page.get().getWindow().getDecorView(), R.id.name));
    }

    @Test
    public void addingFromTheRowChecksTheNumberAndTheFields() {
        View tab = studentsTab();
        tapRow(tab, 3, R.id.add);
        assertEquals("该学生未开通任何业务!", toast());
        assertNull(nextStarted());

        tapRow(tab, 2, R.id.add);
        AddNumberActivity add = follow(AddNumberActivity.class);
        // With neither relation nor number, saving fails the local check and no addtel request is
        // sent.
        tap(add, R.id.goning);
        assertEquals("必选项不能为空！", toast());
        assertNull(server.lastParams("addtel"));

        tap(add, R.id.rl);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        tap(add, R.id.goning);
        settle();
        assertEquals("必选项不能为空！", toast());
        assertNull(server.lastParams("addtel"));

        // A 7-digit number passes the local check and is sent. The request carried row 2's student
        // 20240103 and name_type 1 for relation item 0.
        type(add, R.id.fat, "1390000");
        tap(add, R.id.goning);
        settle();
        assertEquals("添加失败,请查看手机号是否正确!", toast());
        assertEquals("20240103", server.lastParams("addtel").get("stunoo"));
        assertEquals("1", server.lastParams("addtel").get("name_type"));
    }
}
