/*
 * Plays one full run. START from the menu shows page 0 and then the running page 3, a jump rises
 * more than 40 above the ground and lands, and a banana at the runner's feet adds 20 points. A
 * monster hit then ends the run on game over page 6 with those points kept. The monster is held
 * far away until the banana has counted.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** START loads, then the run: a jump rises and lands, a banana counts, a monster ends it. */
public class RunTest {
    @Test
    public void startLoadsThenTheRunJumpsScoresAndEndsOnAHit() throws Exception {
        Phone.startToIntro(true);
        Phone.press(Phone.FIRE);
        Phone.waitForPage(Phone.MENU);
        Phone.press(Phone.FIRE);
        Phone.waitForGamePage(0);
        Phone.waitForGamePage(3);
        GameCanvas run = GameCanvas2.screen;
        int ground = (Integer) Phone.get(run, "playerY");
        int enemyY = (Integer) Phone.get(run, "enemyY");
        Phone.place(run, "enemy", 5000, enemyY);

        Phone.press(Phone.UP);
        Phone.waitFor("the jump to rise", () -> (Integer) Phone.get(run, "playerY") < ground - 40);
        Phone.waitFor("the jump to land", () -> !GameCanvas.jumping && (Integer) Phone.get(run, "playerY") == ground);

        // The banana goes at x 22 on the ground row; place also sets up one banana, not yet taken.
        Phone.place(run, "banana", 22, ground);
        Phone.waitFor("the banana's points", () -> (Integer) Phone.get(run, "points") == 20);

        Phone.place(run, "enemy", 200, enemyY); // on its way
        Phone.waitFor("a monster to hit", () -> (Boolean) Phone.get(run, "enemyHit"));
        Phone.waitForGamePage(6);
        assertEquals(20, Phone.get(run, "points"));
    }
}
