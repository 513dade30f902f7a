/*
 * Ends a run of 120 points against a table of 300, 200, 100, 50, 10, which opens the name page for
 * rank 2. It then types a name by multi-tap and checks both the table in memory and the saved
 * record. A second entry, opened through submitScore(60), checks the * key, the eight-letter
 * limit, and that right soft leaves the table unchanged. Both parts share one running MIDlet and
 * the static IntroScreen.scoreTable, so the second part relies on the table the first one left.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** After a game over that beats the table, the name page: multi-tap, *, submit, cancel. */
public class HighScoreTest {
    /**
     * The name typed so far, read from IntroScreen's private buffer by reflection.
     */
    private static String name() throws Exception {
        return Phone.get(IntroScreen.class, "nameBuffer").toString();
    }

    @Test
    public void nameAndPointsGoIntoTheTableAtTheirRank() throws Exception {
        GameCanvas run = Phone.startRun();
        IntroScreen.scoreTable.scores = new int[] {300, 200, 100, 50, 10};
        Phone.set(run, "points", 120);
        // The monster at x 22 on its own row hits the runner within a few frames; game page 6 is
        // the game over, where right soft goes on to the name page.
        Phone.place(run, "enemy", 22, (Integer) Phone.get(run, "enemyY"));
        Phone.waitForGamePage(6);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForPage(Phone.NAME);

        Phone.press(Phone.FIRE);
        assertEquals("an empty name is not submitted", Phone.NAME, Phone.page());
        // Two taps on 2 cycle its letters to the second one, b.
        Phone.press('2');
        Phone.press('2');
        assertEquals("b", name());
        // The multi-tap timer must run out first, or the next 2 would cycle the b instead of
        // adding a letter.
        Phone.waitFor("the cursor to move on", () -> (Integer) Phone.get(IntroScreen.class, "nameCursorTimer") == 0);
        // 2 then 4 give a and g: a different key starts its letter at once, without the timer.
        Phone.press('2');
        Phone.press('4');
        assertEquals("bag", name());
        // Starting from bag, * and then two taps on 1 give ba.: the g is gone, and the second tap
        // on 1 lands on the full stop.
        Phone.press('*');
        Phone.press('1');
        Phone.press('1');
        assertEquals("ba.", name());
        Phone.press(Phone.LEFT_SOFT);
        // Left soft submits: the name and 120 take rank 2, and the old 100 moves down to rank 3.
        Phone.waitForPage(Phone.SUBMIT);
        assertEquals("ba.", IntroScreen.scoreTable.names[2]);
        assertEquals(120, IntroScreen.scoreTable.scores[2]);
        assertEquals(100, IntroScreen.scoreTable.scores[3]);
        // A fresh table loaded from the Template store shows that the submit also saved.
        HighScoreTable saved = new HighScoreTable("Template");
        saved.load();
        assertEquals("ba.", saved.names[2]);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForPage(Phone.MENU);

        // Now 60 beats the 50 at rank 4; the call runs on the event thread, as the game over's
        // Next does.
        Phone.onEventThread(() -> GameCanvas2.controller.submitScore(60)); // as the game over's Next does
        Phone.waitForPage(Phone.NAME);
        Phone.press('2');
        Phone.press('*');
        Phone.press('2');
        assertEquals("after *, the same key starts a new letter", "a", name());
        Phone.press('*');
        // Eight different keys, so each one adds its own letter.
        for (char key = '2'; key <= '9'; key++) {
            Phone.press(key);
        }
        // A ninth letter is refused.
        Phone.press('2');
        assertEquals("at most 8 letters", 8, name().length());
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForPage(Phone.MENU);
        assertEquals("cancel keeps the table", 50, IntroScreen.scoreTable.scores[4]);
    }
}
