/*
 * Plays one run from the intro page and checks the player states that Phone.soundState reports:
 * slot 0 for the tune, 2 for the laddoo, 1 for the banana and 3 for the fall.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.media.Player;

import org.junit.Test;

/** The intro tune on the menu pages, the laddoo, banana and fall effects, none when muted. */
public class SoundTest {
    @Test
    public void tuneOnMenusAndEffectsInTheRunThroughThePlayers() throws Exception {
        Phone.startToIntro(true);
        assertEquals("the intro tune", Player.STARTED, Phone.soundState(0));
        Phone.press(Phone.FIRE);
        Phone.waitForPage(Phone.MENU);
        Phone.press(Phone.FIRE);
        Phone.waitForGamePage(3);
        assertNotEquals("the tune stops for the run", Player.STARTED, Phone.soundState(0));
        GameCanvas run = GameCanvas2.screen;
        // Items are placed at the player's own y so that they meet the player.
        int ground = (Integer) Phone.get(run, "playerY");
        int enemyY = (Integer) Phone.get(run, "enemyY");
        // Parks the enemy at x 5000, away from the x 12 and 22 spots below, so it cannot end the
        // run early.
        Phone.place(run, "enemy", 5000, enemyY);

        Phone.place(run, "laddoo", 12, ground);
        Phone.waitFor("the laddoo sound", () -> Phone.soundState(2) == Player.STARTED);
        Phone.place(run, "banana", 22, ground);
        Phone.waitFor("the banana sound", () -> Phone.soundState(1) == Player.STARTED);
        assertNotEquals("one effect at a time", Player.STARTED, Phone.soundState(2));

        // While muted, the laddoo is still taken but its player must not start; sound is turned
        // back on before the fall.
        IntroScreen.soundManager.enabled = false;
        Phone.place(run, "laddoo", 12, ground);
        Phone.waitFor("the laddoo taken muted", () -> !(Boolean) Phone.get(run, "laddooActive"));
        assertNotEquals(Player.STARTED, Phone.soundState(2));
        IntroScreen.soundManager.enabled = true;

        Phone.place(run, "enemy", 22, enemyY);
        Phone.waitFor("the fall sound", () -> Phone.soundState(3) == Player.STARTED);
    }
}
