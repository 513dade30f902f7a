/*
 * Starts the MIDlet from scratch, waits past the splash to the sound prompt, then checks what the
 * splash loaded and what the left soft key sets.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The MIDlet opens, shows its splash, asks for sound; left soft turns it on. */
public class StartTest {
    @Test
    public void opensWithSplashThenSoundPromptAndLeftSoftTurnsSoundOn() throws Exception {
        Phone.start();
        Phone.waitForPage(Phone.SOUND_PROMPT);
        assertNotNull("the splash loaded the menu font", IntroScreen.fontSet[5]);
        assertNotNull("the splash loaded the table", IntroScreen.scoreTable);

        // Sound is forced off first, so the check below proves that the key turned it on.
        IntroScreen.soundManager.enabled = false;
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitForPage(Phone.INTRO);
        assertTrue(IntroScreen.soundManager.enabled);
        assertEquals(100, IntroScreen.soundManager.volume);
    }
}
