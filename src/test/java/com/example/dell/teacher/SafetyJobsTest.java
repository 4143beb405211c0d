/*
 * Tests the safety-notice screen, whose pager vp_customer holds a day summary on page 0, a week
 * list on page 1 and a month list on page 2. Helpers reach each page's fragment view through the
 * pager's ShoppingAdapter, build list rows from the adapter, and format dates the way the day page
 * shows them. They drive the DatePickerDialog and tap the day arrows. After each arrow tap, step
 * checks both the shown date and the shijian parameter last sent to safecardhz. Further tests
 * cover tab colouring and markers, opening a student's records from week and month rows, taps made
 * during a reload, and an expired token.
 */
package com.example.dell.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dell.teacher.Activity.ParentommunicationActivity;
import com.example.dell.teacher.Activity.ShowTodaysActivity;
import com.example.dell.teacher.Adapter.ShoppingAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Safety notices: day summary, week and month lists, a student's records. */
public class SafetyJobsTest extends AppTestBase {

    private ParentommunicationActivity open() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        ParentommunicationActivity a = start(ParentommunicationActivity.class);
        settle();
        return a;
    }

    private static String day(LocalDate d) {
        // Numbers are not zero-padded: 2024-02-29 becomes "2024年2月29日".
        return d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
    }

    /** The root view of page i of the notices' pager. */
    private static View page(Activity a, int i) {
        ViewPager vp = (ViewPager) a.findViewById(R.id.vp_customer);
        // Gives the fragment view for page i, which exists only once that page's fragment has been
        // created.
        return ((ShoppingAdapter) vp.getAdapter()).getItem(i).getView();
    }

    /** The list on page i. */
    private static ListView list(Activity a, int i) {
        return (ListView) page(a, i).findViewById(R.id.rv);
    }

    /** Text of one view in row i of a list, as the list shows it. */
    private static String row(ListView lv, int i, int id) {
        return text(lv.getAdapter().getView(i, null, lv), id);
    }

    private static int rows(ListView lv) {
        // Returns 0 when the list has no adapter yet, for example after a failed load.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private static void tapRow(ListView lv, int i) {
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    /** Counts on the day page: swiped/total, class size, arrived, not arrived, rate. */
    private static String counts(Activity a) {
        View v = page(a, 0);
        // lastpeople and allpeople are joined with no space between them, and every later field
        // follows a space. The demo's day therefore reads "4/5 5 4 1 80%".
        return text(v, R.id.lastpeople) + text(v, R.id.allpeople) + " " + text(v, R.id.classpeople) + " "
                + text(v, R.id.gopeople) + " " + text(v, R.id.lastnopeople) + " " + text(v, R.id.goschoollv);
    }

    private void pick(int year, int month, int dayOfMonth) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month is reduced by one. For example, pick(2025, 1,
        // 1) selects January.
        d.updateDate(year, month - 1, dayOfMonth);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps an arrow; the page shows the day d and has asked for it. */
    private void step(Activity a, int arrow, LocalDate d) {
        tap(a, arrow);
        settle();
        assertEquals(day(d), text(page(a, 0), R.id.time));
        // The request date uses unpadded fields joined by hyphens, for example "2024-2-29".
        assertEquals(d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth(),
                server.lastParams("safecardhz").get("shijian"));
    }

    private static void assertTab(Activity a, int page, int selectedText, int marker) {
        assertEquals(page, ((ViewPager) a.findViewById(R.id.vp_customer)).getCurrentItem());
        // Resolves the selected-tab colour from the app's resources so it can be compared with
        // each label's current text colour.
        int grzx = a.getResources().getColor(R.color.grzx);
        int[] texts = {R.id.tv_nopay, R.id.tv_all, R.id.tv_all3};
        int[] markers = {R.id.tv1, R.id.tv2, R.id.tv3};
        for (int i = 0; i < 3; i++) {
            TextView t = (TextView) a.findViewById(texts[i]);
            // Exactly the selected label has the grzx colour, and exactly the matching marker is
            // visible.
            assertEquals(texts[i] == selectedText, t.getCurrentTextColor() == grzx);
            assertEquals(markers[i] == marker, a.findViewById(markers[i]).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void profileRowOpensNoticesWhoseTabsFollowTapsAndPaging() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        Man man = follow(Man.class);
        ((ViewPager) man.findViewById(R.id.vp_main)).setCurrentItem(4, false);
        settle();
        tap(man, R.id.sj);
        ParentommunicationActivity a = follow(ParentommunicationActivity.class);
        settle();
        assertTab(a, 0, R.id.tv_nopay, R.id.tv1);
        tap(a, R.id.ll_all);
        settle();
        assertTab(a, 1, R.id.tv_all, R.id.tv2);
        ((ViewPager) a.findViewById(R.id.vp_customer)).setCurrentItem(2, false);
        settle();
        assertTab(a, 2, R.id.tv_all3, R.id.tv3);
        tap(a, R.id.ll_nopay);
        settle();
        assertTab(a, 0, R.id.tv_nopay, R.id.tv1);
        // The setting view acts as the back control and finishes the screen.
        tap(a, R.id.setting);
        assertTrue(a.isFinishing());
    }

    @Test
    public void daySummaryShowsTodayAndArrowsReloadNeighbourDays() {
        ParentommunicationActivity a = open();
        LocalDate today = LocalDate.now();
        assertEquals(day(today), text(page(a, 0), R.id.time));
        // Today's data has 4 of 5 students arrived, 1 missing and an 80% rate.
        assertEquals("4/5 5 4 1 80%", counts(a));
        ListView students = list(a, 0);
        assertEquals(5, rows(students));
        // In the day list, the time view holds the student's name and the money view holds the
        // swipe time, or 未打卡 if the student has not swiped.
        assertEquals("张小明 07:30", row(students, 0, R.id.time) + " " + row(students, 0, R.id.money));
        assertEquals("王浩然 未打卡", row(students, 2, R.id.time) + " " + row(students, 2, R.id.money));

        // rl1 steps one day back and rl2 steps one day forward. Every step must reload and show
        // the new day.
        step(a, R.id.rl1, today.minusDays(1));
        assertEquals("5/5 5 5 0 100%", counts(a));
        step(a, R.id.rl1, today.minusDays(2));
        assertEquals("4/5 5 4 1 80%", counts(a));
        assertEquals("陈子轩 未打卡", row(list(a, 0), 4, R.id.time) + " " + row(list(a, 0), 4, R.id.money));
        step(a, R.id.rl2, today.minusDays(1));
        assertEquals("5/5 5 5 0 100%", counts(a));
    }

    @Test
    public void pickedDayReloadsAndArrowsCrossMonthAndYearEnds() {
        ParentommunicationActivity a = open();
        tap(a, R.id.time);
        pick(2025, 1, 1);
        // The picked date is allowed to be sent with or without zero padding, so both 2025-1-1 and
        // 2025-01-01 pass.
        assertTrue(server.lastParams("safecardhz").get("shijian").matches("2025-0?1-0?1"));
        assertEquals("0/5 5 0 5 0%", counts(a));
        // Stepping back from 1 January crosses into 31 December of the previous year, and stepping
        // forward returns to it.
        step(a, R.id.rl1, LocalDate.of(2024, 12, 31));
        step(a, R.id.rl2, LocalDate.of(2025, 1, 1));

        tap(a, R.id.time);
        pick(2024, 2, 28);
        // 2024 is a leap year, so forward from 28 February reaches 29 February before 1 March.
        step(a, R.id.rl2, LocalDate.of(2024, 2, 29));
        step(a, R.id.rl2, LocalDate.of(2024, 3, 1));
        step(a, R.id.rl1, LocalDate.of(2024, 2, 29));

        tap(a, R.id.time);
        android.widget.DatePicker shown = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // Reopening the picker shows the last day reached by the arrows, 29 February 2024, and its
        // month reads 1 because it is zero-based.
        assertEquals("2024 1 29", shown.getYear() + " " + shown.getMonth() + " " + shown.getDayOfMonth());
        pick(2023, 12, 31);
        step(a, R.id.rl2, LocalDate.of(2024, 1, 1));
        tap(a, R.id.time);
        pick(2023, 3, 1);
        // 2023 is not a leap year, so one step back from 1 March lands on 28 February.
        step(a, R.id.rl1, LocalDate.of(2023, 2, 28));
    }

    @Test
    public void weekAndMonthRowsOpenThatStudentsRecords() {
        ParentommunicationActivity a = open();
        tap(a, R.id.ll_all);
        settle();
        ListView week = list(a, 1);
        assertEquals(5, rows(week));
        assertEquals("王浩然", row(week, 2, R.id.money));
        tapRow(week, 0);
        Intent intent = nextStarted();
        // A week row's intent carries the student's id as orderId and type "1", and it is started
        // by hand with that intent.
        assertEquals("20240101", intent.getStringExtra("orderId"));
        assertEquals("1", intent.getStringExtra("type"));
        ShowTodaysActivity records = start(ShowTodaysActivity.class, intent);
        settle();
        ListView lv = (ListView) records.findViewById(R.id.lv);
        assertEquals(11, rows(lv));
        assertEquals("张小明", row(lv, 0, R.id.time));
        // Record rows show the date with the swipe time in the money view and the direction in the
        // address view.
        assertEquals(LocalDate.now() + " 07:30", row(lv, 0, R.id.money));
        assertEquals("进校", row(lv, 0, R.id.address));
        tap(records, R.id.setting);
        assertTrue(records.isFinishing());

        tap(a, R.id.ll_all3);
        settle();
        ListView month = list(a, 2);
        assertEquals(5, rows(month));
        tapRow(month, 2);
        records = follow(ShowTodaysActivity.class);
        settle();
        // A month row opens the same records screen but asks safacont with type 2. Its last row
        // belongs to the student tapped.
        assertEquals("2", server.lastParams("safacont").get("type"));
        lv = (ListView) records.findViewById(R.id.lv);
        assertEquals(22, rows(lv));
        assertEquals("王浩然", row(lv, 21, R.id.time));
    }

    @Test
    public void rowsTappedWhileTheirTabReloadsOpenThatStudentAndTabsListEachStudentOnce() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        ActivityController<ParentommunicationActivity> c =
                Robolectric.buildActivity(ParentommunicationActivity.class).setup();
        settle();
        ParentommunicationActivity a = c.get();
        // Showing a tab asks for its list again; a row tapped before the answer opens the row shown.
        tap(a, R.id.ll_all);
        // There is no settle() between showing the tab and tapping, so the tap hits rows from the
        // earlier load and must still open that row's student.
        tapRow(list(a, 1), 0);
        assertEquals("20240101", nextStarted().getStringExtra("orderId"));
        settle();
        tap(a, R.id.ll_all3);
        tapRow(list(a, 2), 2);
        assertEquals("20240103", nextStarted().getStringExtra("orderId"));
        settle();

        // Turned on the month tab, the screen asks for that list twice at once; each student shows once.
        c.recreate();
        settle();
        // Reads the third fragment the manager holds, which is the month page here.
        View month = c.get().getSupportFragmentManager().getFragments().get(2).getView();
        assertEquals(5, rows((ListView) month.findViewById(R.id.rv)));
    }

    @Test
    public void expiredLoginShowsTheServersMessageAndNoRows() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        // A stored token the server rejects must bring its message as a toast and leave every list
        // empty.
        prefs().setValue("Access_token", "stale");
        ParentommunicationActivity a = start(ParentommunicationActivity.class);
        settle();
        assertEquals("登录已过期，请重新登录", toast());
        // The day counts stay blank rather than showing stale numbers.
        assertEquals("", text(page(a, 0), R.id.lastpeople));
        assertEquals(0, rows(list(a, 0)));
        tap(a, R.id.ll_all);
        settle();
        assertEquals(0, rows(list(a, 1)));
    }
}
