/*
 * Tests submitScore's rank search, insertScore's shift and the record store round trip on the
 * static table of one MIDlet, which stays at the sound prompt. The first two tests each load a
 * known five-row table first, because both change it and their order is not fixed. submitScore
 * runs on the event thread, as from the game over, and leaves the rank in playerPosition along
 * with the page it opened.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the high scores rest on: the rank submitScore finds, the shift of insertScore, the record store. */
public class ScoreTableTest {
    @BeforeClass
    public static void started() throws Exception {
        Phone.start();
        // The game stays at the prompt, and the tests call the table and submitScore directly.
        Phone.waitForPage(Phone.SOUND_PROMPT);
    }

    private static void table(String[] names, int[] scores) {
        IntroScreen.scoreTable.names = names;
        IntroScreen.scoreTable.scores = scores;
    }

    /** The rank submitScore finds, and the page it opens. */
    private static void submit(int score, int rank, int page) throws Exception {
        Phone.onEventThread(() -> GameCanvas2.controller.submitScore(score));
        assertEquals(rank, Phone.get(IntroScreen.class, "playerPosition"));
        assertEquals(page, Phone.page());
    }

    @Test
    public void submitScoreFindsTheFirstEntryItBeats() throws Exception {
        table(new String[] {"A", "B", "C", "D", "E"}, new int[] {100, 80, 60, 40, 20});
        // Against 100, 80, 60, 40, 20, a score takes the first row it is above: 500 gets row 0, 70
        // row 2 and 21 row 4, while 20 only ties the last row, gets -1 and goes back to the menu.
        submit(500, 0, Phone.NAME);
        submit(70, 2, Phone.NAME);
        submit(21, 4, Phone.NAME);
        submit(20, -1, Phone.MENU);
        // The score is kept even when it earns no rank.
        assertEquals(20, IntroScreen.playerScore);
    }

    @Test
    public void insertScoreShiftsTheLowerEntriesDownAndSaves() throws Exception {
        table(new String[] {"A", "B", "C", "D", "E"}, new int[] {100, 80, 60, 40, 20});
        // Row 2 takes NEW and 70; C and D move down one row, and E, the old last row, drops off.
        IntroScreen.scoreTable.insertScore(2, 70, "NEW");
        assertArrayEquals(new String[] {"A", "B", "NEW", "C", "D"}, IntroScreen.scoreTable.names);
        assertArrayEquals(new int[] {100, 80, 70, 60, 40}, IntroScreen.scoreTable.scores);
        // At the last row, only that entry is replaced.
        IntroScreen.scoreTable.insertScore(4, 50, "LAST");
        assertArrayEquals(new int[] {100, 80, 70, 60, 50}, IntroScreen.scoreTable.scores);
        IntroScreen.scoreTable.insertScore(0, 900, "TOP");
        assertArrayEquals(new String[] {"TOP", "A", "B", "NEW", "C"}, IntroScreen.scoreTable.names);

        // insertScore saved as well: a fresh table loaded from the Template store matches the one
        // in memory.
        HighScoreTable saved = new HighScoreTable("Template");
        saved.load();
        assertArrayEquals(IntroScreen.scoreTable.names, saved.names);
        assertArrayEquals(IntroScreen.scoreTable.scores, saved.scores);
    }

    @Test
    public void saveAndLoadRoundTripTheSettingsAndKeepOneRecord() throws Exception {
        // A store of its own, apart from the game's Template.
        HighScoreTable table = new HighScoreTable("RoundTrip");
        table.bestStage = 3;
        table.soundEnabled = true;
        table.names[4] = "ANNE";
        // Saved twice: the reload shows the later change, and the record count shows the second
        // save replaced the first record instead of adding one.
        table.save();
        table.scores[4] = 5;
        table.save();
        HighScoreTable loaded = new HighScoreTable("RoundTrip");
        loaded.load();
        assertEquals(3, loaded.bestStage);
        assertEquals(true, loaded.soundEnabled);
        assertEquals("ANNE", loaded.names[4]);
        assertEquals(5, loaded.scores[4]);
        assertEquals(1, javax.microedition.rms.RecordStore.openRecordStore("RoundTrip", false).getNumRecords());
    }
}
