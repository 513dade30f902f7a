/*
 * Changes the table, answers the sound prompt with sound off, and quits from the menu, so the
 * MIDlet saves to MicroEmulator's file record store under a temporary home. It then runs
 * Phone.main in a new JVM with the same home and checks what that start printed. A second JVM is
 * needed because Phone runs one MIDlet per JVM.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The table and settings saved on exit are loaded by the next start (a JVM of its own). */
public class SavedDataTest {
    @Test
    public void theNextStartLoadsWhatWasSaved() throws Exception {
        File home = Files.createTempDirectory("phone").toFile();
        System.setProperty("user.home", home.getPath()); // MicroEmulator's file record store lives there
        Phone.startToIntro(false, "--rms", "file");
        IntroScreen.scoreTable.names[1] = "KEPT";
        IntroScreen.scoreTable.scores[1] = 99;
        Phone.press(Phone.FIRE);
        Phone.waitForPage(Phone.MENU);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitForPage(Phone.QUIT);
        MIDlet game = MIDletBridge.getCurrentMIDlet();
        // Left soft on the quit page confirms the exit.
        Phone.onEventThread(() -> Phone.canvas.keyPressed(Phone.LEFT_SOFT));
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != game);

        // Surefire puts the test classpath in its own property; outside Surefire, the JVM's
        // classpath is used.
        String classpath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process next = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + home, "-cp", classpath, "Phone").redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = next.getInputStream();
        // The output is read to the end before waitFor, so the child cannot block on a full pipe.
        for (int b; (b = in.read()) != -1;) {
            out.write(b);
        }
        assertTrue(next.waitFor(120, TimeUnit.SECONDS));
        // Phone.main prints each row as table, name, score.
        assertTrue(out.toString(), out.toString().contains("table KEPT 99"));
        assertTrue(out.toString(), out.toString().contains("sound false"));
    }
}
