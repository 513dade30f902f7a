/*
 * Walks the main menu of one MIDlet, which is started with sound on and brought from the intro to
 * the menu once for the whole class. The tests run in name order because each leaves the menu
 * where the next expects it, and the last one quits the MIDlet, so nothing can follow it. Menu
 * items are numbered from 0, START, to 4, TOP SCORES; page numbers come from Phone.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** On one running MIDlet, in order: the menu, its pages, and the exit that ends it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuPagesTest {
    @BeforeClass
    public static void toMenu() throws Exception {
        // true answers the sound prompt with sound on; fire then leaves the intro for the menu.
        Phone.startToIntro(true);
        Phone.press(Phone.FIRE);
        Phone.waitForPage(Phone.MENU);
    }

    private static int selected() throws Exception {
        // IntroScreen's private menu index, read by reflection.
        return (Integer) Phone.get(IntroScreen.class, "selectedItem");
    }

    /** Selects a menu item with fire and waits for its page. */
    private static void open(int item, int page) throws Exception {
        // Setting the index directly skips the key walk that a1 already covers; fire then acts on
        // it.
        Phone.set(IntroScreen.class, "selectedItem", item);
        Phone.press(Phone.FIRE);
        Phone.waitForPage(page);
    }

    private static void back() throws Exception {
        // Right soft is the way back on each page these tests open.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForPage(Phone.MENU);
    }

    @Test
    public void a1MenuMovesWithWrapAroundAndSelects() throws Exception {
        assertEquals(0, selected());
        Phone.press(Phone.UP);
        assertEquals("up from START wraps to TOP SCORES", 4, selected());
        Phone.press(Phone.DOWN);
        assertEquals("down from TOP SCORES wraps to START", 0, selected());
        // The number pad moves the menu as well: 8 goes down and 2 goes up.
        Phone.press('8');
        assertEquals(1, selected());
        Phone.press(Phone.FIRE);
        Phone.waitForPage(Phone.INSTRUCTIONS);
        back();
        Phone.press('8');
        Phone.press('8');
        Phone.press('2');
        assertEquals(2, selected());
        // 5 selects like fire.
        Phone.press('5');
        Phone.waitForPage(Phone.SOUND);
        back();
        // DOWN from SOUND, item 2, reaches ABOUT, item 3; right soft on the menu then opens ABOUT.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForPage(Phone.ABOUT);
        back();
    }

    @Test
    public void b1InstructionsTurnPagesWithinBounds() throws Exception {
        open(1, Phone.INSTRUCTIONS);
        // Eight lines to a page: with 20 lines, the last page index is (20 - 1) / 8 = 2.
        int lines = ((Vector) Phone.get(IntroScreen.class, "textLines")).size();
        int last = (lines - 1) / 8;
        assertTrue("the text wraps onto more than one page", last > 0);
        // UP on the first page stays at 0.
        Phone.press(Phone.UP);
        assertEquals(0, Phone.get(IntroScreen.class, "scrollIndex"));
        // last + 1 presses of DOWN, one more than needed, check that the index stops at the last
        // page.
        for (int i = 0; i <= last; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals(last, Phone.get(IntroScreen.class, "scrollIndex"));
        // 2 turns back one page, like UP.
        Phone.press('2');
        assertEquals(last - 1, Phone.get(IntroScreen.class, "scrollIndex"));
        back();
    }

    @Test
    public void c1SoundSettingsStepVolumeAndToggleMute() throws Exception {
        // The static soundManager is read straight after each key, so each assertion sees the
        // page's change at once.
        SoundPlayer sound = IntroScreen.soundManager;
        open(2, Phone.SOUND);
        // The volume row is selected on opening; RIGHT must not raise the volume past 100.
        Phone.press(Phone.RIGHT);
        assertEquals("no more than 100 %", 100, sound.volume);
        // 4 and 6 step the volume down and up by 10, like LEFT and RIGHT.
        Phone.press('4');
        assertEquals(90, sound.volume);
        Phone.press('6');
        assertEquals(100, sound.volume);
        // Ten steps of 10 from 100 reach 0.
        for (int i = 0; i < 10; i++) {
            Phone.press(Phone.LEFT);
        }
        assertEquals(0, sound.volume);
        assertFalse("0 % turns sound off", sound.enabled);
        Phone.press(Phone.RIGHT);
        assertTrue(sound.enabled);
        assertEquals(10, sound.volume);

        // DOWN moves to the mute row.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.LEFT);
        assertEquals("left and right change nothing on the mute row", 10, sound.volume);
        // Fire toggles mute: the volume reads 0 while muted, and the earlier 10 comes back when
        // mute is turned off.
        Phone.press(Phone.FIRE);
        assertFalse("mute on", sound.enabled);
        assertEquals(0, sound.volume);
        Phone.press(Phone.FIRE);
        assertTrue("mute off", sound.enabled);
        assertEquals(10, sound.volume);
        Phone.press(Phone.UP);
        Phone.press(Phone.RIGHT);
        assertEquals(20, sound.volume);
        back();
    }

    @Test
    public void d1AboutShowsItsText() throws Exception {
        open(3, Phone.ABOUT);
        // The first wrapped line of the about text.
        assertTrue(((Vector) Phone.get(IntroScreen.class, "textLines")).elementAt(0).toString().startsWith("CHHOTABHEEM"));
        back();
    }

    @Test
    public void e1TopScoresShowTheTable() throws Exception {
        open(4, Phone.TOP_SCORES);
        // The table loaded at start has TONY in the first row and five rows in all.
        assertEquals("TONY", IntroScreen.scoreTable.names[0]);
        assertEquals(5, IntroScreen.scoreTable.scores.length);
        back();
    }

    @Test
    public void f1ExitAsksThenSavesAndEnds() throws Exception {
        // Right soft on the quit page answers no and goes back to the menu.
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitForPage(Phone.QUIT);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForPage(Phone.MENU);

        // These changes are made in memory only, so the saved record can show that exiting wrote
        // them.
        IntroScreen.scoreTable.names[2] = "ZED";
        IntroScreen.scoreTable.scores[2] = 40;
        IntroScreen.soundManager.enabled = false;
        MIDlet game = MIDletBridge.getCurrentMIDlet();
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitForPage(Phone.QUIT);
        // The confirming left soft calls keyPressed directly instead of Phone.press, which would
        // then wait for later frames to take the press and its release.
        Phone.onEventThread(() -> Phone.canvas.keyPressed(Phone.LEFT_SOFT));
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != game);

        // A new table object reads the Template store back.
        HighScoreTable saved = new HighScoreTable("Template");
        saved.load();
        assertEquals("ZED", saved.names[2]);
        assertEquals(40, saved.scores[2]);
        assertFalse("the sound setting is saved", saved.soundEnabled);
    }
}
