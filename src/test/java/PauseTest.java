/*
 * Plays one run through the three items of the pause menu, using a points value to show whether
 * the run went on or started over. Game page 4 is the pause menu and page 15 is its confirmation
 * for a new game. Item 0 resumes, item 1 starts anew, and item 2 goes to the main menu, whose fire
 * resumes the same GameCanvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The pause menu: resume, new game with its confirmation, main menu then RESUME. */
public class PauseTest {
    private static GameCanvas run;

    /**
     * A resumed run shows page 0 and then page 3, the running page; the monster is sent far away
     * again each time so it cannot end the run.
     */
    private static void backInTheRun() throws Exception {
        Phone.waitForGamePage(0);
        Phone.waitForGamePage(3);
        Phone.place(run, "enemy", 5000, (Integer) Phone.get(run, "enemyY"));
    }

    private static void pauseAndChoose(int item) throws Exception {
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForGamePage(4);
        // Items are counted from the top, so item presses of DOWN select it.
        for (int i = 0; i < item; i++) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
    }

    @Test
    public void resumeNewGameAndMainMenu() throws Exception {
        run = Phone.startRun();
        Phone.place(run, "enemy", 5000, (Integer) Phone.get(run, "enemyY"));
        Phone.set(run, "points", 77);
        pauseAndChoose(0);
        backInTheRun();
        assertEquals("resume continues the run", 77, Phone.get(run, "points"));

        pauseAndChoose(1);
        Phone.waitForGamePage(15);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForGamePage(4);
        assertEquals("NO returns to the pause menu", 1, Phone.get(run, "menuIndex"));
        // Answering NO leaves item 1 selected, so UP reaches resume.
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        backInTheRun();
        assertEquals("NO keeps the run", 77, Phone.get(run, "points"));
        pauseAndChoose(1);
        Phone.waitForGamePage(15);
        Phone.press(Phone.LEFT_SOFT);
        backInTheRun();
        assertEquals("YES starts a new run", 0, Phone.get(run, "points"));

        Phone.set(run, "points", 55);
        pauseAndChoose(2);
        Phone.waitForPage(Phone.MENU);
        assertTrue("the menu shows RESUME", IntroScreen.resumeMode);
        Phone.press(Phone.FIRE);
        backInTheRun();
        assertSame(run, GameCanvas2.screen);
        assertEquals("RESUME continues the same run", 55, Phone.get(run, "points"));
    }
}
