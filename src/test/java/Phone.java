import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.util.MIDletResourceLoader;

/**
 * The phone of the tests: starts MainMidlet in MicroEmulator headless (one MIDlet per JVM), presses
 * keys through the game's canvas as the phone's event thread does, and waits for the game's states.
 */
final class Phone {
    /**
     * Key codes as the canvas receives them. Digit keys are pressed by their character, for
     * example '2'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    // IntroScreen's pages
    static final int INTRO = 1, MENU = 2, INSTRUCTIONS = 3, SOUND = 5, TOP_SCORES = 6, ABOUT = 7, QUIT = 8,
        NAME = 11, SUBMIT = 12, SOUND_PROMPT = 14;

    /**
     * Set by start. While it is null, waitFor skips the frame sync.
     */
    static GameCanvas2 canvas;

    interface Action {
        void run() throws Exception;
    }

    /** Run as a program: starts the game with a file record store and prints the table it loaded. */
    public static void main(String[] args) throws Exception {
        // A file record store keeps the data under user.home, which SavedDataTest sets for this
        // process.
        start("--rms", "file");
        waitForPage(SOUND_PROMPT);
        HighScoreTable table = IntroScreen.scoreTable;
        for (int i = 0; i < table.names.length; i++) {
            System.err.println("table " + table.names[i] + " " + table.scores[i]);
        }
        System.err.println("sound " + table.soundEnabled);
        // Ending the JVM closes its output, which lets the parent's read loop finish.
        System.exit(0);
    }

    /** Starts the game with MicroEmulator's options (for example --rms file) and waits for its canvas. */
    static void start(String... options) throws Exception {
        // Set before Headless.main, so the game's resources load through the test class loader.
        MIDletResourceLoader.classLoader = Phone.class.getClassLoader(); // what MicroEmulator sets for a MIDlet's jar
        // For example, ("--rms", "file") gives [--usesystemclassloader, --rms, file, MainMidlet].
        String[] args = new String[options.length + 2];
        args[0] = "--usesystemclassloader";
        System.arraycopy(options, 0, args, 1, options.length);
        args[args.length - 1] = "MainMidlet";
        Headless.main(args);
        // The canvas becomes current after the MIDlet has started, so it is awaited.
        waitFor("the game's canvas", () -> Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameCanvas2);
        canvas = (GameCanvas2) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
    }

    /** Starts the game and answers the sound prompt with left soft (sound on) or right soft (off). */
    static void startToIntro(boolean sound, String... options) throws Exception {
        start(options);
        waitForPage(SOUND_PROMPT);
        press(sound ? LEFT_SOFT : RIGHT_SOFT);
        waitForPage(INTRO);
    }

    /** From the start to the run: sound on, the menu, START, the loading page. */
    static GameCanvas startRun(String... options) throws Exception {
        startToIntro(true, options);
        press(FIRE);
        waitForPage(MENU);
        press(FIRE);
        // Game page 3 is the run itself.
        waitForGamePage(3);
        return GameCanvas2.screen;
    }

    /** Puts the run's "laddoo", "banana" (one) or "enemy" at (x, y), between two frames. */
    static void place(GameCanvas run, String item, int x, int y) throws Exception {
        // On the event thread, so the fields change between frames, never halfway through one.
        // "enemy" sets enemyActive, enemyX and enemyY.
        onEventThread(() -> {
            if (item.equals("banana")) {
                set(run, "bananaCount", 1);
                set(run, "bananaTaken", new boolean[1]);
            }
            set(run, item + "Active", true);
            set(run, item + "X", x);
            set(run, item + "Y", y);
        });
    }

    /** The state of one of the game's sound players (Player.STARTED while it plays). */
    static int soundState(int index) throws Exception {
        return ((Player[]) get(IntroScreen.soundManager, "players"))[index].getState();
    }

    /** One key press and release, each taken by a frame of the game's loop. */
    static void press(int keyCode) throws Exception {
        onEventThread(() -> canvas.keyPressed(keyCode));
        // The release is sent only once a frame has taken the press, so the two never fall into
        // the same frame.
        waitFor("the press of " + keyCode + " taken", () -> ((Integer) get(canvas, "pendingPressed")) == 0);
        onEventThread(() -> canvas.keyReleased(keyCode));
        waitFor("the release of " + keyCode + " taken", () -> ((Integer) get(canvas, "pendingReleased")) == 0);
    }

    /** Runs an action on the phone's event thread, between two frames of the game. */
    static void onEventThread(Action action) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // countDown is in finally, so an action that throws still releases the wait.
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> {
            try {
                action.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                done.countDown();
            }
        });
        if (!done.await(20, TimeUnit.SECONDS)) {
            fail("the phone's event thread did not run");
        }
    }

    static int page() throws Exception {
        return (Integer) get(IntroScreen.class, "page");
    }

    static void waitForPage(int page) throws Exception {
        // GameCanvas2.state is 0 on IntroScreen's pages and 1 on the game's.
        waitFor("IntroScreen page " + page, () -> GameCanvas2.state == 0 && page() == page);
    }

    static void waitForGamePage(int pageId) throws Exception {
        waitFor("GameCanvas page " + pageId, () -> GameCanvas2.state == 1 && GameCanvas2.screen.pageId == pageId);
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Polls every 5 ms for up to 60 s.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(5);
        }
        if (canvas != null) {
            // An empty action on the event thread waits for the frame in progress, so the test
            // reads state that frame has finished with.
            onEventThread(() -> { }); // the frame that showed it ends first
        }
    }

    /** A field of the game's, private ones too: an instance's, or a class's static one. */
    static Object get(Object owner, String name) throws Exception {
        // A Class owner means a static field, read with a null receiver. getDeclaredField finds
        // only fields declared in that exact class.
        return field(owner, name).get(owner instanceof Class ? null : owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        // Field.set unboxes, so an Integer can go into an int field.
        field(owner, name).set(owner instanceof Class ? null : owner, value);
    }

    private static Field field(Object owner, String name) throws Exception {
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
