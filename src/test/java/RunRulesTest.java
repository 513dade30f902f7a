/*
 * Checks the run's rules on one run started once for the class, with the tests in name order
 * because each builds on the state the one before left. The rules covered are the jump targets,
 * the laddoo chain and its break, the flight on every fifth laddoo, and the levels. Before each
 * test the monster is moved far to the right, so only d1 ends the run. Results are read from the
 * run's private fields and from GameCanvas's statics.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The rules of the run: the jumps, the laddoo chain, the missed laddoo, the frenzy flight and the level. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RunRulesTest {
    private static GameCanvas run;
    private static int ground;

    @BeforeClass
    public static void toTheRun() throws Exception {
        run = Phone.startRun();
        // The runner's y when standing, used to tell when a jump has landed.
        ground = (Integer) Phone.get(run, "playerY");
    }

    @Before
    public void monsterFarAway() throws Exception {
        // At x 5000 the monster stays off the screen for the whole test.
        Phone.place(run, "enemy", 5000, (Integer) Phone.get(run, "enemyY"));
    }

    private static void land() throws Exception {
        // Waits for both the flag and the y, so the next step starts from a standing runner.
        Phone.waitFor("the jump to land", () -> !GameCanvas.jumping && (Integer) Phone.get(run, "playerY") == ground);
    }

    private static int points() throws Exception {
        return (Integer) Phone.get(run, "points");
    }

    /** A laddoo at the runner's feet, taken by the next frame. */
    private static void laddoo() throws Exception {
        // score counts the laddoos taken, so one more than before means this laddoo was eaten.
        int score = (Integer) Phone.get(run, "score");
        Phone.place(run, "laddoo", 12, ground);
        Phone.waitFor("the laddoo taken", () -> (Integer) Phone.get(run, "score") == score + 1);
    }

    @Test
    public void a1JumpGoesHigherAgainInTheAirAndLongerWhenHeld() throws Exception {
        Phone.press(Phone.UP);
        // jumpTargetY is a screen y, so a smaller value is higher: 51 for a jump from the ground,
        // then 12 after a second press in the air.
        assertEquals(51, GameCanvas.jumpTargetY);
        Phone.press('2');
        assertEquals("again in the air: higher", 12, GameCanvas.jumpTargetY);
        land();

        // The key stays down across frames instead of being pressed and released, and while it is
        // held the target moves to 24.
        Phone.onEventThread(() -> Phone.canvas.keyPressed(Phone.UP));
        Phone.waitFor("a held jump to go longer", () -> GameCanvas.jumpTargetY == 24);
        Phone.onEventThread(() -> Phone.canvas.keyReleased(Phone.UP));
        land();
    }

    @Test
    public void a2TouchJumpsToo() throws Exception {
        // A touch at (60, 60) also jumps; its targets, 48 and then 24, differ from the keys' 51
        // and 12.
        Phone.onEventThread(() -> Phone.canvas.pointerPressed(60, 60));
        assertTrue(GameCanvas.jumping);
        assertEquals(48, GameCanvas.jumpTargetY);
        Phone.onEventThread(() -> Phone.canvas.pointerPressed(60, 60));
        assertEquals(24, GameCanvas.jumpTargetY);
        land();
    }

    @Test
    public void b1LaddoosChainTwoAndThreeTimesThenCountAgain() throws Exception {
        // Points go 0, 20, 40, 120, 140: the third laddoo in a row adds 80 instead of 20, and the
        // fourth adds 20 and resets the chain.
        Phone.set(run, "points", 0);
        laddoo();
        assertEquals(20, points());
        assertTrue("the popup shows", (Boolean) Phone.get(GameCanvas.class, "showScorePopup"));
        laddoo();
        assertEquals(40, points());
        laddoo();
        assertEquals(120, points());
        laddoo();
        assertEquals("a fourth in a row counts 20 and ends the chain", 140, points());
        assertEquals(0, Phone.get(run, "chain"));
    }

    @Test
    public void b2AMissedLaddooEndsTheChain() throws Exception {
        // With score 1, the laddoo taken is the second, not a fifth that would start the flight;
        // chain 1 stands for one laddoo already taken in a row.
        Phone.set(run, "score", 1);
        Phone.set(run, "chain", 1);
        laddoo();
        assertEquals(2, Phone.get(run, "chain"));
        // At x -35 the laddoo is already behind the runner and leaves the screen untaken.
        Phone.place(run, "laddoo", -35, 20);
        Phone.waitFor("the laddoo to pass", () -> !(Boolean) Phone.get(run, "laddooActive"));
        assertEquals(0, Phone.get(run, "chain"));
        int before = points();
        // The next laddoo counts only 20, as the first of a chain.
        laddoo();
        assertEquals(before + 20, points());
    }

    @Test
    public void c1EveryFifthLaddooStartsTheFrenzyFlight() throws Exception {
        // With score 3, the next laddoo makes 4 and the one after makes 5, which starts the
        // flight.
        Phone.set(run, "score", 3);
        laddoo();
        assertFalse(GameCanvas.bonusMode);
        laddoo();
        assertTrue(GameCanvas.bonusMode);
        // During the flight the runner is held at y 30.
        Phone.waitFor("the flight", () -> (Integer) Phone.get(run, "playerY") == 30);
        Phone.waitFor("the flight to end", () -> !GameCanvas.bonusMode);
        // The flight ends with score back at 0 and the runner on the ground.
        assertEquals(0, Phone.get(run, "score"));
        assertEquals(ground, Phone.get(run, "playerY"));
    }

    /** A laddoo brings the points to the target, then another stays on the screen for ten frames. */
    private static void reachWithALaddooOnTheScreen(int target) throws Exception {
        // Resetting score and chain makes the laddoo count exactly 20 and start no flight; points
        // are set 20 short of the target.
        Phone.set(run, "score", 0);
        Phone.set(run, "chain", 0);
        Phone.set(run, "points", target - 20);
        laddoo();
        assertEquals(target, points());
        // An untaken laddoo far to the right stays on the screen, and ten frames later the level
        // must still have risen only once.
        Phone.place(run, "laddoo", 5000, 20);
        int frame = (Integer) Phone.get(run, "frameCount");
        Phone.waitFor("ten frames", () -> (Integer) Phone.get(run, "frameCount") >= frame + 10);
    }

    @Test
    public void d1TheLevelRisesOnceAt1500And3000AndTheMonstersKeepComing() throws Exception {
        reachWithALaddooOnTheScreen(1500);
        assertEquals(2, Phone.get(run, "level"));
        reachWithALaddooOnTheScreen(3000);
        assertEquals(3, Phone.get(run, "level"));
        reachWithALaddooOnTheScreen(4500);
        // Past the left edge the monster is gone, and the next one enters from the right, at an x
        // above 128.
        Phone.place(run, "enemy", -500, (Integer) Phone.get(run, "enemyY")); // dropped: the next one starts
        Phone.waitFor("the next monster on the right", () -> (Integer) Phone.get(run, "enemyX") > 128);
        Phone.waitFor("the monster to hit", () -> (Boolean) Phone.get(run, "enemyHit"));
        Phone.waitForGamePage(6);
    }
}
