/*
 * Drives Man's home tab against the test server. The demo teacher logs in, the started Man is
 * followed, and the tests check banners, the latest notice and news, the columns and the pages
 * they open. Rows are built by calling the adapter's getView directly. Taps are judged by the next
 * start intent's type and orderId extras, where these tests use type 1 for a notice, 2 for news
 * and 3 for a column. Other tests switch school through a dialog on the last tab, point School_id
 * at a school with no content, or spoil the saved token, and check the defaults and the return to
 * login.
 */
package com.example.dell.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.example.dell.teacher.Activity.LogingActivity;
import com.example.dell.teacher.Activity.SchoolShowActivity;
import com.example.dell.teacher.Activity.TopSchoolShowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SchoolServer;

/** The home tab, the notice and news lists, and a notice, news or column page. */
public class HomeJobsTest extends AppTestBase {

    /**
     * Logs in, starts Man with the login screen's intent, and settles so the home tab's requests
     * have answered.
     */
    private Man home() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        Man man = follow(Man.class);
        settle();
        return man;
    }

    /**
     * Starts from the window's decor view so the View-based text helper can be reused.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static View row(ListView list, int i) {
        // Builds a fresh row from the adapter, so a row can be read whether or not the list has
        // laid it out.
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps a row of a list as a finger would. */
    private static void tapRow(ListView list, int i) {
        // Fires the list's item-click listener with position and id both set to i.
        list.performItemClick(row(list, i), i, i);
    }

    /**
     * Consumes the next start intent, which must open SchoolShowActivity with these extras; for
     * example ("1", "3") is notice 3.
     */
    private void assertOpens(String type, String orderId) {
        Intent next = nextStarted();
        assertEquals(SchoolShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra("type"));
        assertEquals(orderId, next.getStringExtra("orderId"));
    }

    @Test
    public void homeTabShowsBannersLatestNoticeNewsAndColumns() {
        Man man = home();
        // The index request carries school id 11, which login saved for the demo teacher.
        assertEquals("11", server.lastParams("index").get("school_id"));
        ConvenientBanner<?> banner = man.findViewById(R.id.convenientBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With two banner images the banner shows and the single-image view iv is hidden.
        assertEquals(View.GONE, man.findViewById(R.id.iv).getVisibility());
        // The banner's first child is its ViewPager, and two pages mean two banner URLs.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        ImageView page = (ImageView) pages.getChildAt(0);
        // Images load off the main thread, so the test waits until the first page has a drawable.
        waitFor(() -> page.getDrawable() != null);
        assertEquals("冬季作息时间调整", text(man, R.id.gg));
        assertEquals("校园植树活动圆满结束", text(man, R.id.dt));
        ListView columns = man.findViewById(R.id.rv);
        assertEquals(2, columns.getAdapter().getCount());
        assertEquals("校园风采", text(row(columns, 0), R.id.name));
        assertEquals("认识我们的优秀教师", text(row(columns, 1), R.id.see));
        ImageView img = row(columns, 1).findViewById(R.id.iv);
        waitFor(() -> img.getDrawable() != null);
    }

    @Test
    public void afterSwitchingToASchoolWithOneImageItShowsInIv() {
        Man man = home();
        ((ViewPager) man.findViewById(R.id.vp_main)).setCurrentItem(4, false);
        settle();
        tap(man, R.id.r1);
        settle();
        // Item 1 picks the second school, whose id 12 the next index request must carry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // A new Man is started so its home tab reloads for the chosen school.
        Man again = start(Man.class);
        settle();
        assertEquals("12", server.lastParams("index").get("school_id"));
        // With one image the banner hides and iv shows that image instead.
        assertEquals(View.GONE, again.findViewById(R.id.convenientBanner).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv).getVisibility());
        assertEquals("期中考试安排", text(again, R.id.gg));
        assertEquals("三年级春游活动", text(again, R.id.dt));
        assertEquals(1, ((ListView) again.findViewById(R.id.rv)).getAdapter().getCount());
        ImageView iv = again.findViewById(R.id.iv);
        // Waits until iv holds a bitmap that did not come from the default banner resource, that
        // is, until the downloaded image has replaced the placeholder.
        waitFor(() -> iv.getDrawable() instanceof BitmapDrawable
                && shadowOf(iv.getDrawable()).getCreatedFromResId() != R.mipmap.banner_pic_default);
    }

    @Test
    public void schoolWithNothingShowsDefaultsAndTapsOpenNothing() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        // Overwritten after login but before Man starts, so the home request asks for school 99,
        // which has no content.
        prefs().setValue("School_id", "99");
        Man man = follow(Man.class);
        settle();
        ImageView iv = man.findViewById(R.id.iv);
        assertEquals(View.VISIBLE, iv.getVisibility());
        // The default banner picture fills iv when there are no images.
        assertEquals(R.mipmap.banner_pic_default, shadowOf(iv.getDrawable()).getCreatedFromResId());
        assertEquals("暂无公告", text(man, R.id.gg));
        assertEquals("暂无动态", text(man, R.id.dt));
        assertEquals(0, ((ListView) man.findViewById(R.id.rv)).getAdapter().getCount());
        // Taps on the empty notice and news lines must start nothing.
        tap(man, R.id.sj2);
        tap(man, R.id.sj3);
        assertNull(nextStarted());
    }

    @Test
    public void tappingNoticeNewsOrColumnOpensItsPage() {
        Man man = home();
        tap(man, R.id.sj2);
        // The latest notice is notice 3, the latest news is news 6, and column row 1 is column 2.
        assertOpens("1", "3");
        tap(man, R.id.sj3);
        assertOpens("2", "6");
        tapRow((ListView) man.findViewById(R.id.rv), 1);
        assertOpens("3", "2");
    }

    @Test
    public void noticeListShowsNoticesNewestFirstAndOpensOne() {
        Man man = home();
        tap(man, R.id.ll1);
        TopSchoolShowActivity list = follow(TopSchoolShowActivity.class);
        settle();
        // The notice list asks the server for type 1.
        assertEquals("1", server.lastParams("notice").get("type"));
        ListView rows = list.findViewById(R.id.rv);
        // Three notices, newest first: row 0 matches the one on the home tab.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("公告", text(row(rows, 0), R.id.label_name));
        assertEquals("冬季作息时间调整", text(row(rows, 0), R.id.name));
        assertEquals("关于秋季运动会的通知", text(row(rows, 2), R.id.name));
        tapRow(rows, 1);
        // Row 1 opens notice 2, one below the latest notice 3.
        assertOpens("1", "2");
    }

    @Test
    public void newsListShowsNewsNewestFirstAndOpensOne() {
        Man man = home();
        tap(man, R.id.ll2);
        TopSchoolShowActivity list = follow(TopSchoolShowActivity.class);
        settle();
        // The news list asks the server for type 2.
        assertEquals("2", server.lastParams("notice").get("type"));
        ListView rows = list.findViewById(R.id.rv);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("动态", text(row(rows, 0), R.id.label_name));
        assertEquals("校园植树活动圆满结束", text(row(rows, 0), R.id.name));
        tapRow(rows, 2);
        // Row 2, the oldest of three, opens news 4, two below the latest news 6.
        assertOpens("2", "4");
    }

    @Test
    public void newsPageShowsTitleTimeAndHtmlWithThemeColours() {
        Man man = home();
        tap(man, R.id.sj3);
        SchoolShowActivity page = follow(SchoolShowActivity.class);
        settle();
        assertEquals("校园植树活动圆满结束", text(page, R.id.tv));
        // The con view shows the news title as well.
        assertEquals("校园植树活动圆满结束", text(page, R.id.con));
        // Only the date varies, so the time is matched by pattern and must end in 11:00.
        assertTrue(text(page, R.id.times).matches("\\d{4}-\\d{2}-\\d{2} 11:00"));
        // The page HTML reaches the WebView through loadDataWithBaseURL, and the shadow keeps the
        // last call.
        String html = shadowOf((WebView) page.findViewById(R.id.web_view))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<body><p>师生共植树一百余棵"));
        // the link colour is the theme's accent, @color/grzx
        String accent = String.format("%06X", 0xFFFFFF & page.getResources().getColor(R.color.grzx));
        assertTrue(html, html.contains("a{color:#" + accent + ";}"));
    }

    @Test
    public void columnPageShowsTheColumn() {
        Man man = home();
        // Row 0 is the 校园风采 column.
        tapRow((ListView) man.findViewById(R.id.rv), 0);
        SchoolShowActivity page = follow(SchoolShowActivity.class);
        settle();
        assertEquals("校园风采", text(page, R.id.tv));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web_view))
                .getLastLoadDataWithBaseURL().data.contains("学校占地五十亩"));
    }

    @Test
    public void listsAnswerAStaleTokenOrALostServer() throws Exception {
        Man man = home();
        // A new server starts while api.server still holds the old URL, so the news list cannot
        // connect.
        server.stop();
        server = SchoolServer.start(0);
        tap(man, R.id.ll2);
        follow(TopSchoolShowActivity.class);
        settle();
        assertEquals("无法连接", toast());
        // Pointing at the new server and saving a token it does not know makes the notice list
        // report an expired login.
        System.setProperty("api.server", server.url());
        prefs().setValue("Access_token", "expired");
        tap(man, R.id.ll1);
        TopSchoolShowActivity list = follow(TopSchoolShowActivity.class);
        settle();
        assertEquals("登陆过期!", toast());
        // The expired answer clears the saved teacher, opens login and finishes the list screen.
        assertEquals("", prefs().getValue("Class_id", ""));
        assertEquals(LogingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void staleTokenOnHomeTabClearsTeacherAndOpensLogin() {
        logIn(DEMO_TEL, DEMO_PASSWORD);
        // The token is spoiled before Man starts, so its first home request is refused.
        prefs().setValue("Access_token", "expired");
        Man man = follow(Man.class);
        settle();
        assertTrue(ShadowToast.showedToast("登陆过期请重新登陆!"));
        // The saved school id is cleared along with the rest of the teacher's data.
        assertEquals("", prefs().getValue("School_id", ""));
        assertEquals(LogingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(man.isFinishing());
    }
}
