import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Right soft on the sound prompt turns sound off, and leads on to the intro page too. */
public class SoundOffTest {
    @Test
    public void rightSoftTurnsSoundOff() throws Exception {
        Phone.startToIntro(false);
        assertFalse(IntroScreen.soundManager.enabled);
        // Sound off must zero the volume as well as clear the flag.
        assertEquals(0, IntroScreen.soundManager.volume);
    }
}
