/*
 * Both tests take one path through shownAfterCountdown: start the splash, run the main looper past
 * its countdown, then return the class name of the activity it started. The second test first
 * stores class, school and user ids and both tokens.
 */
package com.example.dell.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.dell.teacher.Activity.LogingActivity;
import com.example.dell.teacher.Activity.StartActivity;

import org.junit.Test;

import java.time.Duration;

/** The splash counts down, then opens login, or Man for a stored teacher. */
public class StartTest extends AppTestBase {

    private String shownAfterCountdown() {
        StartActivity start = start(StartActivity.class);
        // Moves the looper's clock 3.5 s ahead so the countdown's delayed posts run at once, with
        // no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        settle();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void nothingStoredOpensLogin() {
        assertEquals(LogingActivity.class.getName(), shownAfterCountdown());
    }

    @Test
    public void storedTeacherOpensMan() {
        prefs().setValue("Class_id", "1");
        prefs().setValue("School_id", "1");
        prefs().setValue("User_id", "1");
        prefs().setValue("Access_token", "token");
        prefs().setValue("IMtoken", "im");
        assertEquals(Man.class.getName(), shownAfterCountdown());
    }
}
