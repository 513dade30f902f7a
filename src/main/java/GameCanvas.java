/*
 * Runs a side-scrolling runner game on a 128×160 MIDP canvas, organised as a page state machine.
 * update() reads the key bitmasks held in GameCanvas2 and moves between pages through setPage, and
 * renderPage(Graphics) draws the page that pageId names. Page 0 loads images in steps keyed by
 * loadCounter; initGameplay then resets the round, and page 3 hands each frame to drawGameplay.
 * drawGameplay both draws and advances the world: scrolling tiles, laddoo, banana and enemy
 * spawns, collisions, jumps, the bonus run and popups. Shared flags (needsInit,
 * GameCanvas2.started, IntroScreen.resumeMode) decide whether a pass through loading starts a new
 * round or resumes the current one.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class GameCanvas extends Canvas implements Runnable {

    private Thread gameThread;
    /**
     * Stage picked on page 1 and raised on page 5. Page 1 keeps it at 1 or more and raises it only
     * while it is below the stored best stage.
     */
    protected int stage;
    /**
     * Page now shown and handled. update and renderPage both switch on it. It changes through
     * setPage, or by direct assignment in initGameplay and drawGameplay.
     */
    protected int pageId;
    /**
     * Counts update calls on page 0. Given values trigger image loads, and renderPage picks the
     * loading-bar frame from it.
     */
    private int loadCounter;
    private int menuIndex;
    private int collideTimer;
    /**
     * When true, the next pass through the loading page runs initGameplay for a fresh round; the
     * loading page clears it afterwards.
     */
    protected static boolean needsInit;
    private Random random;
    private Image[] menuImages;
    private Image[] menuHighlightImages;
    private Image scoreEffect1;
    private Image scoreEffect2;
    private Image bananaEffect;
    /**
     * Starts the laddoo pickup popup sequence that closes drawGameplay, timed by scoreFrame.
     */
    private static boolean showScorePopup;
    /**
     * True while a jump is descending; enemy collisions are skipped for that time.
     */
    private static boolean collisionsPaused;
    /**
     * One slot per banana position (4). A set slot draws the rising pickup effect at
     * collectedX/collectedY until it leaves the top.
     */
    private boolean[] bananaCollected;
    private Image[] collideImages;
    private Image loadingImage;
    private Image gameOverImage;
    private int startChoice;
    private int bananaHits;
    /**
     * True from a jump key press until the player lands or is hit. Bonus mode also clears it.
     */
    static boolean jumping;
    static boolean bonusMode;
    /**
     * Counts update calls while the jump key is held. Each tenth one during a jump raises the jump
     * target, and landing resets it.
     */
    private int longJumpTimer;
    private boolean laddooActive;
    private boolean enemyActive;
    private boolean bananaActive;
    private int scoreFrame;
    private int bonusFrameCounter;
    private int gamesPlayed;
    private int frameCount;
    private int bananaCount;
    /**
     * Laddoos taken since the last bonus run, shown in the HUD. Each positive multiple of 5 starts
     * bonus mode, and the end of the run sets it back to 0.
     */
    private int score;
    private int laddooTimer;
    private int laddooInterval;
    private int enemyCollisions;
    private int bananaInterval;
    private int bananasCollected;
    private int enemyIndex;
    /**
     * Laddoos taken in a row without one scrolling away. It multiplies points and picks the number
     * shown in the popup.
     */
    private int chain;
    private int level;
    /**
     * Points shown top right and submitted at game over. Bananas add 20, and laddoos add 20 or
     * multiply the total by chain.
     */
    private int points;
    private int labelOffset;
    private int backgroundOffset;
    private int popupOffset;
    /**
     * Left x of the first copy of each scrolling layer. The matching second offset starts one
     * image width to the right, so the two copies tile without a gap.
     */
    private int bgOffset1;
    private int roadOffset1;
    private int wallOffset1;
    private int bannerOffset;
    private int bgOffset2;
    private int roadOffset2;
    private int wallOffset2;
    private int playerY;
    private int playerX;
    /**
     * Per-frame speeds: scrollSpeed moves the popup and banner offsets, bgSpeed/2 moves the
     * background, and moveSpeed moves road, wall and all objects. An enemy hit sets all three to
     * 0.
     */
    private int scrollSpeed;
    private int bgSpeed;
    private int moveSpeed;
    /**
     * Index into playerImages: 0–7 for the running cycle, 3 while jumping, 8 and 9 during bonus
     * mode.
     */
    private int playerFrame;
    private int laddooX;
    private int laddooY;
    private int bananaX;
    private int bananaY;
    private int enemyX;
    private int enemyY;
    private int bananaTimer;
    /**
     * Set on the first enemy collision. It freezes play, runs the collide animation and leads to
     * the game-over page.
     */
    private boolean enemyHit;
    /**
     * Stops one enemy from scoring more than one collision; it is re-armed when a new enemy spawns
     * or the old one leaves the screen.
     */
    private boolean enemyCanHit;
    /**
     * One taken flag per banana in the current row. It is sized to bananaCount and rebuilt
     * whenever a new row count is drawn.
     */
    private boolean[] bananaTaken;
    private int[] collectedY;
    private int[] collectedX;
    private Image[] playerImages;
    private Image[] enemyImages;
    private Image bgImage;
    private Image roadImage;
    private Image wallImage;
    private Image laddooImage;
    private Image bananaImage;
    private Image hudLaddoImage;
    private Image pauseImage;
    private Image hudXImage;
    private Image number1Image;
    private Image number2Image;
    private Image number3Image;
    /**
     * Height the rising jump must pass before it turns to fall. A smaller y means a higher jump.
     */
    static int jumpTargetY;
    private Image[] loadingFrames;
    /**
     * False while a jump rises, true while it falls.
     */
    private boolean descending;

    /**
     * Each of these arrays holds the characters of one phone keypad key in multi-tap order, ending
     * with the key's digit.
     */
    private static char[] DIGIT_CHARS0 = new char[]{'0'};
    static char[] SYMBOL_CHARS1 = new char[]{'1', '.', '-'};
    static char[] LETTER_CHARS1 = new char[]{'a', 'b', 'c', '2'};
    static char[] LETTER_CHARS2 = new char[]{'d', 'e', 'f', '3'};
    static char[] LETTER_CHARS3 = new char[]{'g', 'h', 'i', '4'};
    static char[] LETTER_CHARS4 = new char[]{'j', 'k', 'l', '5'};
    static char[] LETTER_CHARS5 = new char[]{'m', 'n', 'o', '6'};
    static char[] LETTER_CHARS6 = new char[]{'p', 'q', 'r', 's', '7'};
    static char[] LETTER_CHARS7 = new char[]{'t', 'u', 'v', '8'};
    static char[] LETTER_CHARS8 = new char[]{'w', 'x', 'y', 'z', '9'};
    /**
     * Labels for the three pause-menu entries, in the same order as menuIndex on page 4.
     */
    private static String[] pauseItemNames = new String[]{"RESUME", "NEW GAME", "MAIN MENU"};

    /**
     * Small system fonts, plain and bold.
     */
    private static Font fontPlain = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static Font fontBold = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    // initial field values
    {
        random = new Random();
        menuImages = new Image[3];
        menuHighlightImages = new Image[3];
        bananaCollected = new boolean[4];
        collideImages = new Image[4];
        laddooActive = false;
        enemyActive = false;
        bananaActive = false;
        bonusFrameCounter = 0;
        frameCount = 1;
        bananaCount = 0;
        score = 0;
        laddooTimer = 0;
        laddooInterval = 0;
        enemyCollisions = 0;
        bananaInterval = 0;
        chain = 0;
        level = 1;
        points = 0;
        labelOffset = 0;
        backgroundOffset = 0;
        popupOffset = 0;
        bgOffset1 = 0;
        roadOffset1 = 0;
        wallOffset1 = 0;
        bannerOffset = 0;
        bgOffset2 = 0;
        roadOffset2 = 0;
        wallOffset2 = 0;
        playerY = 0;
        // Starting values only; initGameplay sets position, speeds and offsets again before play.
        playerX = 45;
        scrollSpeed = 2;
        bgSpeed = 6;
        moveSpeed = 10;
        playerFrame = 1;
        laddooX = 0;
        laddooY = 0;
        enemyX = 0;
        enemyY = 20;
        enemyCanHit = true;
        // Placeholder size; initGameplay replaces this array with one sized to bananaCount.
        bananaTaken = new boolean[10];
        collectedY = new int[4];
        collectedX = new int[4];
        playerImages = new Image[10];
        enemyImages = new Image[3];
        loadingFrames = new Image[10];
        descending = false;
    }


    /**
     * Draws nothing. Frames are drawn by renderPage, which gets its Graphics from its caller.
     */
    public final void paint(Graphics graphics) {
    }


    public final void run() {
        // The loop stops once gameThread refers to another thread or to null.
        while (Thread.currentThread() == gameThread) {
            try {
                long start = System.currentTimeMillis();
                // Targets about 60 ms per frame. If a frame takes longer, the delay is negative
                // and Thread.sleep throws IllegalArgumentException; the catch prints it and the
                // loop goes on at once.
                repaint();
                Thread.sleep(60 - (System.currentTimeMillis() - start));
            } catch (Exception e) {
                System.out.println("Exception in thread run");
            }
        }

    }

    /**
     * Creates the frame thread with this canvas as its Runnable and marks the first round as
     * needing setup. A fresh launch shows loading page 0, and a resume goes straight to gameplay
     * page 3.
     */
    public GameCanvas(GameCanvas2 owner) {
        gameThread = new Thread(this);
        stage = 1;
        needsInit = true;
        System.out.println("inside constructor  " + IntroScreen.resumeMode);
        if (!IntroScreen.resumeMode)
            setPage(0);
        else
            setPage(3);

    }

    /**
     * For stages 1 to 4, calls resetGame only while needsInit is set. Case 4 falls into default,
     * which only breaks, so it behaves like the others; any other value does nothing.
     */
    private void checkReset(int subState) {
        switch (subState) {
            case 1:
                if (needsInit) {
                    resetGame();
                }
                break;
            case 2:
                if (needsInit) {
                    resetGame();
                }
                break;
            case 3:
                if (needsInit) {
                    resetGame();
                }
                break;
            case 4:
                if (needsInit) {
                    resetGame();
                }
            default:
                break;
        }
    }


    /**
     * updates the current page from key input
     */
    public final void update() {
        // Handles one page per call. Keys are tested as bit flags in GameCanvas2.pressedKeys and
        // heldKeys, and several cases accept either of two masks for the same action.
        switch (pageId) {

            case 0:
                // Until GameCanvas2.started is set, images load in stages at loadCounter values 0,
                // 10, 30, 50, 60 and 70. This spreads the loading over several frames while the
                // bar animates.
                if (!GameCanvas2.started) {
                    try {
                        switch (loadCounter) {
                            case 0:
                                // Drops the title images before the gameplay images load.
                                IntroScreen.titleBackground = null;
                                IntroScreen.bheemImage = null;
                                break;
                            case 10:
                                if (hudLaddoImage == null) {
                                    hudLaddoImage = Image.createImage("/intro/HUD_Laddo.png");
                                }
                                System.out.println("44444");
                                if (hudXImage == null) {
                                    hudXImage = Image.createImage("/intro/x_HUD.png");
                                }
                                // Background, road and wall load without a null check, because
                                // leaving through the pause menu or reaching game over sets them
                                // to null.
                                bgImage = Image.createImage("/intro/background/Seamless_background_V2.png");
                                System.out.println("11111");
                                roadImage = Image.createImage("/intro/background/Seamless_Road.png");

                                System.out.println("22222");
                                wallImage = Image.createImage("/intro/background/Seamless_Wall.png");
                                break;

                            case 30:
                                if (pauseImage == null) {
                                    pauseImage = Image.createImage("/intro/Pause_button.png");
                                }
                                if (scoreEffect1 == null) {
                                    scoreEffect1 = Image.createImage("/intro/score_effect1.png");
                                }
                                if (scoreEffect2 == null) {
                                    scoreEffect2 = Image.createImage("/intro/score_effect2.png");
                                }
                                if (number1Image == null) {
                                    number1Image = Image.createImage("/intro/1.png");
                                }
                                if (number2Image == null) {
                                    number2Image = Image.createImage("/intro/2.png");
                                }
                                if (number3Image == null) {
                                    number3Image = Image.createImage("/intro/3.png");
                                }
                                break;
                            case 50:
                                for (int i = 0; i < playerImages.length; i++) {
                                    if (playerImages[i] == null) {
                                        playerImages[i] = Image.createImage("/intro/bhim/" + (i + 1) + ".png");
                                    }
                                }
                                if (laddooImage == null) {
                                    laddooImage = Image.createImage("/intro/LADDU.png");
                                }
                                if (bananaImage == null) {
                                    bananaImage = Image.createImage("/intro/BANANA.png");
                                }
                                for (int i = 0; i < enemyImages.length; i++) {
                                    if (enemyImages[i] == null) {
                                        enemyImages[i] = Image.createImage("/intro/enemy/enemy" + (i + 1) + ".png");
                                    }

                                }
                                break;
                            case 60:


                                if (bananaEffect == null) {
                                    bananaEffect = Image.createImage("/intro/banana_effect.png");
                                }
                                break;
                            case 70:

                                // Ends the loading stages; loadCounter keeps counting.
                                GameCanvas2.started = true;
                                break;

                        }
                    } catch (Exception e) {
                        System.out.println("exception in  g_iloadingCounter " + loadCounter + " error is " + e);
                    }
                } else if (loadCounter > 100) {

                    loadCounter = 0;
                    if (needsInit) {
                        try {
                            // Any exception from initGameplay is discarded, and the page still
                            // moves to 3 with needsInit cleared.
                            initGameplay();

                        } catch (Exception e) {

                        }

                        System.out.println(" initialize all variables");
                        loadCounter = 0;
                        menuIndex = 0;
                        setPage(3);
                        needsInit = false;
                    } else {
                        setPage(3);
                    }
                    System.out.println("  don't Load all images " + needsInit);
                }
                // Runs in every state of page 0. Right after the switch to page 3 it leaves the
                // counter at 1, so a later return to page 0 without a reset skips stage 0.
                loadCounter++;
                break;
            case 1:
                // Fire: show the level-text page, then reset the round if needsInit is set.
                if ((GameCanvas2.pressedKeys & 0x4020) != 0 || (GameCanvas2.pressedKeys & 32) != 0) {
                    setPage(2);
                    checkReset(stage);
                } else if ((GameCanvas2.pressedKeys & 0x400) != 0 || (GameCanvas2.pressedKeys & 4) != 0) {
                    if (stage > 1) {
                        stage--;

                    }
                } else if ((GameCanvas2.pressedKeys & 0x800) != 0 || (GameCanvas2.pressedKeys & 256) != 0) {
                    // Moves up only while below the best stage. For example, stage 2 with
                    // bestStage 3 becomes (2 % 4) + 1 = 3. The % 4 wraps 4 back to 1.
                    if (stage < IntroScreen.scoreTable.bestStage) {
                        stage = (stage % 4) + 1;

                    }
                } else if ((GameCanvas2.pressedKeys & 0x10000) != 0) {
                    menuIndex = 0;
                    setPage(10);
                }
                break;
            case 2:
                if ((GameCanvas2.pressedKeys & 0x4020) != 0 || (GameCanvas2.pressedKeys & 32) != 0) {
                    setPage(3);
                    IntroScreen.soundManager.stopAll();
                }

                if ((GameCanvas2.pressedKeys & 0x10000) != 0) {
                    menuIndex = 0;
                    setPage(10);
                }
                break;
            case 3:
                if ((GameCanvas2.pressedKeys & 0x10000) != 0) {
                    // Pausing is refused once an enemy has hit, but sounds stop either way.
                    if (!enemyHit) {
                        setPage(4);
                    }
                    IntroScreen.soundManager.stopAll();
                }
                if ((GameCanvas2.pressedKeys & 0x400) != 0 || (GameCanvas2.pressedKeys & 4) != 0) {

                    // The first press starts a jump to 0.320625 × screenHeight (51 on a 160-pixel
                    // screen). A second press while the target is still that value changes it to
                    // 12, for a higher jump.
                    if (!jumping && !bonusMode && !enemyHit) {
                        jumping = true;
                        jumpTargetY = (int) (GameCanvas2.screenHeight * 0.320625);
                    } else if (jumping && jumpTargetY == (int) (GameCanvas2.screenHeight * 0.320625)) {
                        jumpTargetY = 12;
                    }
                    System.out.println("jump");
                }
                if ((GameCanvas2.heldKeys & 0x400) != 0) {

                    // Holding the key for ten calls during a jump sets the target to 0.15 ×
                    // screenHeight (24 on a 160-pixel screen). Calls made while not jumping also
                    // count toward the ten.
                    longJumpTimer++;
                    if (jumping && longJumpTimer % 10 == 0) {
                        longJumpTimer = 0;
                        jumpTargetY = (int) (0.15 * GameCanvas2.screenHeight);
                        System.out.println("longjump");
                    }
                }

                if ((GameCanvas2.pressedKeys & 0x800) != 0) {
                    return;
                }
                break;
            case 4:
                // Up moves to the previous pause item and down to the next. Both wrap within 0..2,
                // so up from RESUME selects MAIN MENU.
                if ((GameCanvas2.pressedKeys & 0x404) != 0) {
                    menuIndex--;
                    if (menuIndex < 0) {
                        menuIndex = 2;
                    }
                } else if ((GameCanvas2.pressedKeys & 0x900) != 0) {
                    menuIndex++;
                    if (menuIndex > 2) {
                        menuIndex = 0;
                    }
                }
                if ((GameCanvas2.pressedKeys & 0x4020) != 0 || (GameCanvas2.pressedKeys & 32) != 0 || (GameCanvas2.pressedKeys & 65536) != 0) {
                    switch (menuIndex) {
                        // RESUME goes back through loading with resumeMode set. Because needsInit
                        // is still false, the round carries on with its state and gameplay images
                        // reloaded.
                        case 0:
                            IntroScreen.titleBackground = null;
                            IntroScreen.bheemImage = null;
                            GameCanvas2.started = false;
                            IntroScreen.resumeMode = true;
                            setPage(0);
                            IntroScreen.soundManager.stopAll();
                            break;
                        case 1:
                            // NEW GAME drops the gameplay layers and asks for confirmation on page
                            // 15.
                            bgImage = null;
                            roadImage = null;
                            wallImage = null;
                            setPage(15);
                            break;
                        case 2:
                            // MAIN MENU drops the layers and reaches page 10, which returns to
                            // page 0 or 3 depending on resumeMode.
                            bgImage = null;
                            roadImage = null;
                            wallImage = null;
                            menuIndex = 0;
                            IntroScreen.resumeMode = true;
                            setPage(10);
                            break;
                    }
                }
                break;
            case 5:
                if ((GameCanvas2.pressedKeys & 0x4020) != 0 || (GameCanvas2.pressedKeys & 32) != 0) {
                    // Stages 1 and 2 advance to the next stage and record it as the best if it is
                    // higher. From stage 3, a zero score is submitted and needsInit is set for the
                    // next round.
                    if (stage < 3) {

                        stage++;
                        if (stage > IntroScreen.scoreTable.bestStage) {
                            IntroScreen.bestStage = stage;
                            IntroScreen.scoreTable.bestStage = IntroScreen.bestStage;
                        }

                        setPage(2);
                        checkReset(stage);
                    } else {
                        GameCanvas2.controller.submitScore(0);
                        if (stage >= IntroScreen.bestStage) {
                            IntroScreen.bestStage = stage;
                        }
                        needsInit = true;
                        setPage(8);
                    }
                }
                break;
            case 6:
                // Runs every call while the game-over page shows, releasing gameplay images. The
                // key press then submits points and asks for a fresh round.
                bgImage = null;
                roadImage = null;
                wallImage = null;
                collideImages[0] = null;
                collideImages[1] = null;
                collideImages[2] = null;
                collideImages[3] = null;
                GameCanvas2.started = false;
                if ((GameCanvas2.pressedKeys & 65536) != 0) {
                    GameCanvas2.controller.submitScore(points);
                    needsInit = true;
                    gameOverImage = null;
                    setPage(10);
                }
                break;
            case 7:
                if ((GameCanvas2.pressedKeys & 0x4020) != 0 || (GameCanvas2.pressedKeys & 32) != 0) {
                    setPage(9);
                }
                break;
            case 8:
                if ((GameCanvas2.pressedKeys & 0x4020) != 0) {
                    setPage(10);
                }
                break;
            case 9:
                if ((GameCanvas2.pressedKeys & 0x4020) != 0) {
                    GameCanvas2.controller.submitScore(0);
                    if (stage >= IntroScreen.bestStage) {
                        IntroScreen.bestStage = stage;
                    }
                    needsInit = true;
                    setPage(10);
                }
                break;
            case 10:
                // Resets GameCanvas2.state and the loading counter. The second setPage call
                // overrides the first, so resumeMode picks page 0 or page 3.
                GameCanvas2.state = 0;
                loadCounter = 0;
                setPage(0);
                if (!IntroScreen.resumeMode) {
                    setPage(0);
                } else {
                    setPage(3);
                }
                break;
            case 15:
                // confirmation page for starting a new game
                if ((GameCanvas2.pressedKeys & 65536) != 0) {
                    setPage(4);
                }

                // YES (left soft key) unloads the intro images, resets loading and sets needsInit.
                // Page 0 then reloads everything and initGameplay starts a new round.
                if ((GameCanvas2.pressedKeys & 32768) != 0) {
                    IntroScreen.unloadImages();
                    GameCanvas2.started = false;
                    menuIndex = 0;
                    loadCounter = 0;

                    needsInit = true;
                    if (stage >= IntroScreen.bestStage) {
                        IntroScreen.bestStage = stage;
                    }

                    setPage(0);

                }
                break;

        }

    }

    private static void drawTitleScreen(Graphics graphics) {


        try {
            // Both images are set to null just before the check, so they are read from resources
            // again on every call.
            IntroScreen.titleBackground = null;
            IntroScreen.bheemImage = null;
            if (IntroScreen.titleBackground == null) {
                IntroScreen.titleBackground = Image.createImage("/intro/Menu/title_screen_bg.png");
                IntroScreen.bheemImage = Image.createImage("/intro/Menu/bheem.png");
            }
        } catch (Exception exception) {

        }

        IntroScreen.renderCount++;

        // Anchor 20 is TOP|LEFT and 36 is BOTTOM|LEFT, so the character sits with its bottom at y
        // 160.
        graphics.drawImage(IntroScreen.titleBackground, 0, 0, 20);
        graphics.drawImage(IntroScreen.bheemImage, 0, 160, 36);
    }


    /**
     * Only stops sounds and shows gameplay page 3; round values are reset by initGameplay, not
     * here.
     */
    private void resetGame() {
        System.out.println("inside reset");
        IntroScreen.soundManager.stopAll();
        setPage(3);
    }

    /**
     * Returns a value from min up to max − 1; for example, randomRange(50, 60) gives 50..59. max
     * must exceed min, or nextInt throws.
     */
    private int randomRange(int min, int max) {
        return random.nextInt(max - min) + min;
    }

    /**
     * draws the current page
     *
     * @param graphics_p graphics
     */
    public final void renderPage(Graphics graphics_p) throws InterruptedException, java.io.IOException {
        switch (pageId) {
            case 0:
                graphics_p.setColor(255, 255, 255);
                graphics_p.fillRect(0, 0, 128, 160);
                graphics_p.setColor(0, 0, 0);
                try {
                    // The ten loading frames and the backdrop load once; a missing last frame
                    // triggers the load.
                    if (loadingFrames[9] == null) {
                        loadingImage = Image.createImage("/intro/loading/loading.png");
                        for (int i = 0; i < loadingFrames.length; i++) {
                            loadingFrames[i] = Image.createImage("/intro/loading/" + i + ".png");
                        }

                    }
                } catch (Exception e) {

                }
                graphics_p.drawImage(loadingImage, 0, 0, 20);
                // Picks one bar frame per ten counts: 0–10 shows frame 0, 11–20 frame 1, and so on
                // up to 91–100 frame 9. For example, loadCounter 35 shows frame 3, and past 100 no
                // frame is drawn.
                if (loadCounter <= 10) {
                    graphics_p.drawImage(loadingFrames[0], 64, 110, 17);
                } else if (loadCounter <= 20) {
                    graphics_p.drawImage(loadingFrames[1], 64, 110, 17);
                } else if (loadCounter <= 30) {
                    graphics_p.drawImage(loadingFrames[2], 64, 110, 17);
                } else if (loadCounter <= 40) {
                    graphics_p.drawImage(loadingFrames[3], 64, 110, 17);
                } else if (loadCounter <= 50) {
                    graphics_p.drawImage(loadingFrames[4], 64, 110, 17);
                } else if (loadCounter <= 60) {
                    graphics_p.drawImage(loadingFrames[5], 64, 110, 17);
                } else if (loadCounter <= 70) {
                    graphics_p.drawImage(loadingFrames[6], 64, 110, 17);
                } else if (loadCounter <= 80) {
                    graphics_p.drawImage(loadingFrames[7], 64, 110, 17);
                } else if (loadCounter <= 90) {
                    graphics_p.drawImage(loadingFrames[8], 64, 110, 17);
                } else if (loadCounter <= 100) {
                    graphics_p.drawImage(loadingFrames[9], 64, 110, 17);
                }

                break;

            case 1:

                graphics_p.setColor(255, 255, 255);
                graphics_p.fillRect(0, 0, 128, 160);
                graphics_p.setColor(0, 0, 0);
                graphics_p.drawString("SELECT LEVEL PAGE", 64, 80, 17);
                break;
            case 2:
                // Releases the loading images once loading has finished.
                loadingImage = null;
                for (int i = 0; i < loadingFrames.length; i++) {
                    loadingFrames[i] = null;
                }
                graphics_p.setColor(255, 255, 255);
                graphics_p.fillRect(0, 0, 128, 160);
                graphics_p.setColor(0, 0, 0);
                graphics_p.drawString("LEVEL TEXT COMES HERE", 64, 80, 17);
                break;
            case 3:
                graphics_p.setColor(255, 255, 255);
                graphics_p.fillRect(0, 0, 128, 160);
                graphics_p.setColor(0, 0, 0);
                drawGameplay(graphics_p);
                break;
            case 4:

                try {
                    // Menu images load once; a missing last highlight image triggers the load.
                    if (menuHighlightImages[2] == null) {
                        menuImages[0] = Image.createImage("/intro/Menu/resume.png");
                        menuImages[1] = Image.createImage("/intro/Menu/new-game.png");
                        menuImages[2] = Image.createImage("/intro/Menu/main-menu.png");

                        menuHighlightImages[0] = Image.createImage("/intro/Menu/resume1.png");
                        menuHighlightImages[1] = Image.createImage("/intro/Menu/new-game1.png");
                        menuHighlightImages[2] = Image.createImage("/intro/Menu/main-menu1.png");
                    }
                } catch (Exception e) {

                }
                drawTitleScreen(graphics_p);


                // Items stack 16 pixels apart (j << 4), at y 50, 66 and 82. The highlighted copy
                // is drawn over the selected item.
                for (int j = 0; j < 3; j++) {
                    graphics_p.drawImage(menuImages[j], 73, 50 + (j << 4), 17);
                    if (j == menuIndex) {
                        graphics_p.drawImage(menuHighlightImages[j], 73, 50 + (j << 4), 17);
                    }

                }
                IntroScreen.drawRightSoftKey(graphics_p, "Select");
                break;
            case 5:
                drawTitleScreen(graphics_p);
                if (stage == 1) {
                    IntroScreen.fontSet[2].drawString(graphics_p, "", 90, 70, 17);
                }
                IntroScreen.fontSet[2].drawString(graphics_p, "PRESS 5", 90, 155, 33);
                break;
            case 6:
                try {
                    if (gameOverImage == null) {
                        gameOverImage = Image.createImage("/intro/gameover.png");
                    }
                } catch (Exception exception) {
                }
                graphics_p.drawImage(gameOverImage, 0, 0, 20);
                IntroScreen.fontSet[4].drawString(graphics_p, "  " + points, 74, 100, 17);
                IntroScreen.drawRightSoftKey(graphics_p, "Next");
                break;
            case 7:
                graphics_p.setColor(255, 255, 255);
                graphics_p.fillRect(0, 0, 128, 160);
                break;
            case 8:

                graphics_p.setColor(255, 255, 255);
                graphics_p.fillRect(0, 0, 128, 160);
                graphics_p.setColor(0, 0, 0);
                graphics_p.drawString("YOU WIN_PAGE", 120, 160, 17);
                break;
            case 9:
                graphics_p.setColor(-5242704);
                graphics_p.drawString("SCOREBOARD_PAGE", 120, 160, 17);
                break;
            case 15:

                // The title is drawn and then fully covered by the orange fill; the warning text
                // is laid out 12 pixels per line.
                drawTitleScreen(graphics_p);
                graphics_p.setColor(0xce733a);
                graphics_p.fillRect(0, 0, 128, 160);
                IntroScreen.fontSet[5].drawString(graphics_p, "STARTING NEW GAME", 64, 20, 17);
                IntroScreen.fontSet[5].drawString(graphics_p, "WILL ERASE THE", 64, 32, 17);
                IntroScreen.fontSet[5].drawString(graphics_p, "PREVIOUS SAVED", 64, 44, 17);
                IntroScreen.fontSet[5].drawString(graphics_p, "DATA. DO YOU WISH", 64, 56, 17);
                IntroScreen.fontSet[5].drawString(graphics_p, "TO CONTINUE?", 64, 68, 17);
                IntroScreen.drawRightSoftKey(graphics_p, "NO");
                IntroScreen.drawLeftSoftKey(graphics_p, "YES");
                break;

        }
    }

    /**
     * update page state
     *
     * @param page page to show
     */

    private void setPage(int page) {
        System.out.println("Value of PageID " + page);
        // Only 0–6, 10 and 15 change pageId. Any other value, including 7, 8 and 9, leaves the
        // current page as it is.
        switch (page) {
            case 0:
                pageId = 0;
                break;

            case 1:
                pageId = 1;
                break;

            case 2:
                pageId = 2;
                break;

            case 3:
                pageId = 3;
                break;
            case 4:
                pageId = 4;
                break;
            case 5:
                pageId = 5;
                break;
            case 6:
                pageId = 6;
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                pageId = 10;
                break;

            case 15:
                pageId = 15;
                break;
        }

    }


    /**
     * collision detection between two rectangles
     */
    private static boolean rectsOverlap(float x1, float y1, int width1, int height1, float x2, float y2, int width2, int height2) {
        // Edges that touch count as overlap. For example, x1 = 0 with width 10 and x2 = 10 gives
        // 10 >= 10, so it returns true.
        return x1 + width1 >= x2 && x1 <= x2 + width2 && y1 + height1 >= y2 && y1 <= y2 + height2;
    }

    /**
     * initialize all the game components
     */
    private void initGameplay() {
        System.out.println("inside initgameplay() ");
        collideTimer = 0;
        laddooActive = true;
        enemyActive = true;
        bananaActive = true;
        score = 0;
        bananaHits = 0;
        // Sets the first laddoo respawn delay to 50–59 frames. The level-based enemyX values below
        // are overwritten by the -50 assignment further down.
        laddooInterval = randomRange(50, 60);
        if (level == 1) {
            enemyX = 350;
        }
        if (level == 2) {
            enemyX = 300;
        }
        if (level == 3) {
            enemyX = 200;
        }
        bananaInterval = randomRange(20, 40);
        bananaCount = 1;
        playerX = 22;
        points = 0;

        // nextInt(2) yields 0 or 1, so either the laddoo or the enemy starts inactive and waits
        // for its spawn logic.
        startChoice = random.nextInt(2);
        if (startChoice == 0) {
            laddooActive = false;
        } else if (startChoice == 1) {
            enemyActive = false;
        } else if (startChoice == 2) {
            bananaActive = false;
        }
        // The first banana row has one banana, so the taken array has one slot.
        bananaTaken = new boolean[bananaCount];
        scrollSpeed = 1;
        bgSpeed = 4;
        moveSpeed = 10;
        scoreFrame = 0;
        showScorePopup = false;
        popupOffset = 0;
        bgOffset1 = 0;
        roadOffset1 = 0;
        wallOffset1 = 0;
        // Each layer's second copy starts one image width to the right of the first copy at 0.
        // drawGameplay needs these images loaded first.
        bgOffset2 = bgImage.getWidth();
        roadOffset2 = roadImage.getWidth();
        wallOffset2 = wallImage.getWidth();
        enemyX = -50;
        bananaX = -50;
        laddooX = -50;
        // Puts the player and enemy on the ground line, with their bottoms at y 160.
        playerY = 160 - playerImages[0].getHeight();
        enemyY = 160 - enemyImages[0].getHeight();
        // Clears all four banana-effect slots.
        for (int index = 0; index < bananaCollected.length; index++) {
            bananaCollected[index] = false;
            collectedX[index] = bananaX + bananaImage.getWidth() * index;
            collectedY[index] = bananaY;
        }
        // Both calls only draw from the generator, which moves the sequence later randomRange
        // calls see.
        spawnEntities(1);
        spawnEntities(2);
        // Adds 0.3125 × screenHeight (50 on a 160-pixel screen) each time a round starts.
        labelOffset += (int) (0.3125 * GameCanvas2.screenHeight);
        scrollSpeed = 1;
        bgSpeed = 6;
        moveSpeed = 10;
        // Level returns to 1 here, after the enemyX check above has used the previous round's
        // level.
        level = 1;
        gamesPlayed++;
        chain = 0;
        scoreFrame = 0;
        enemyHit = false;
        score = 0;
        bonusMode = false;
        pageId = 3;
    }

    /**
     * draws spawn values from the random generator; the results are not used
     *
     * @param count 1 to draw at once, otherwise only every 20th frame
     */
    private void spawnEntities(int count) {

        System.out.println("call");

        // The draws shift the random sequence; with any value other than 1 they happen only on
        // every 20th frame.
        if (count == 1) {
            randomRange(0, 2);
            randomRange(10, 30);
            return;
        }
        if (frameCount % 20 == 0) {
            randomRange(0, 2);
            randomRange(10, 30);
        }
    }

    /**
     * to draw images and background scrolling
     *
     * @param iGraphics_p graphics
     */
    private void drawGameplay(Graphics iGraphics_p) {
        // Clears the whole screen to a solid colour before the layers are drawn back to front.
        iGraphics_p.setColor(9689855);
        iGraphics_p.fillRect(0, 0, GameCanvas2.screenWidth, GameCanvas2.screenHeight);
        // Draws a background copy only while part of it can be on screen: from one width off the
        // left edge up to x 137.
        if (bgOffset1 >= -bgImage.getWidth() && bgOffset1 < 138) {
            iGraphics_p.drawImage(bgImage, bgOffset1, 35, 20);
        }
        if (bgOffset2 >= -bgImage.getWidth() && bgOffset2 < 138) {
            iGraphics_p.drawImage(bgImage, bgOffset2, 35, 20);
        }
        // Integer halving means scrollSpeed 1 moves these offsets by 0, 2 by 1, and 8 by 4.
        backgroundOffset -= scrollSpeed / 2;
        labelOffset -= scrollSpeed / 2;
        if (roadOffset1 >= -roadImage.getWidth() && roadOffset1 < 138) {
            iGraphics_p.drawImage(roadImage, roadOffset1, 160, 36);
        }
        if (roadOffset2 >= -roadImage.getWidth() && roadOffset2 < 138) {
            iGraphics_p.drawImage(roadImage, roadOffset2, 160, 36);
        }
        // Walls are drawn without a visibility check, at y 30, behind the objects.
        iGraphics_p.drawImage(wallImage, wallOffset1, 30, 20);
        iGraphics_p.drawImage(wallImage, wallOffset2, 30, 20);
        // After the spawn delay, a hidden laddoo reappears at x 260–499 and y 20–49, and a new
        // delay of 50–59 frames is drawn.
        if (laddooActive == false) {
            laddooTimer++;
            if (laddooTimer == laddooInterval) {
                laddooTimer = 0;
                laddooInterval = randomRange(50, 60);
                laddooY = randomRange(20, 50);
                laddooX = randomRange(260, 500);
                laddooActive = true;
            }
        }
        if (laddooActive == true) {
            iGraphics_p.drawImage(laddooImage, laddooX, laddooY, 20);
            // The player box is narrowed (width − 20, height − 10) and tested against the laddoo's
            // right half at half height, so a pickup needs a near-central hit.
            if (rectsOverlap(playerX, playerY, playerImages[playerFrame].getWidth() - 20, playerImages[playerFrame].getHeight() - 10, laddooX + laddooImage.getWidth() / 2, laddooY, laddooImage.getWidth() / 2, laddooImage.getHeight() / 2)) {
                score++;
                chain++;
                bananaHits++;
                if (IntroScreen.soundManager.enabled) {
                    IntroScreen.soundManager.stopAll();
                    IntroScreen.soundManager.playSound(2);
                }
                showScorePopup = true;
                laddooActive = false;
            }


            // Moves only if not just collected, so a collected laddoo keeps its x for the checks
            // below.
            if (laddooActive == true) {
                laddooX -= moveSpeed;
            }
            // A laddoo that scrolls past twice its width off the left breaks the chain and resets
            // the popup timer.
            if (laddooX < -2 * laddooImage.getWidth()) {
                laddooActive = false;
                chain = 0;
                scoreFrame = 0;
            } else if (laddooActive == false) {
                // Runs once, in the frame of the pickup, because the whole block is skipped while
                // the laddoo is inactive. A chain of 2 or 3 multiplies points, for example 40 × 2
                // = 80 and then 80 × 3 = 240. A chain of 1, or a first pickup at 0 points, adds
                // 20; a chain above 3 adds 20 and restarts at 0.
                if ((chain > 0 & chain <= 3)) {
                    System.out.println(" PCHAIN " + chain);
                    if (points > 0 && chain > 1) {
                        points = points * chain;
                    } else {
                        points += 20;
                    }
                } else {
                    points += 20;
                    chain = 0;
                }
            }
            // Checked only while a laddoo is on screen. Points exactly 1500 at level 1 give level
            // 2, and points exactly 3000 at level 2 give level 3; level never goes past 3.
            if (points > 0 && points % 1500 == 0 && level <= points / 1500 && level < 3) {
                level++;
            }
        }
        // A gone enemy respawns at once, starting at x 350, 300 or 200 by level, with a random
        // sprite 0–2.
        if (enemyActive == false) {

            if (level == 1) {
                enemyX = 350;
            }
            if (level == 2) {
                enemyX = 300;
            }
            if (level == 3) {
                enemyX = 200;
            }
            enemyIndex = randomRange(0, 3);
            enemyActive = true;
            enemyCanHit = true;
        }
        iGraphics_p.drawImage(enemyImages[enemyIndex], enemyX, enemyY, 20);

        if (enemyActive == true) {
            // Skipped while a jump falls or after a hit. The player box is only width − 40 wide
            // and the top quarter of the sprite tall, measured from playerY.
            if (collisionsPaused == false && enemyCanHit & rectsOverlap(playerX, playerY, playerImages[playerFrame].getWidth() - 40, playerImages[playerFrame].getHeight() / 4, enemyX, enemyY, enemyImages[enemyIndex].getWidth(), enemyImages[enemyIndex].getHeight())) {
                enemyCollisions++;
                enemyHit = true;
                enemyCanHit = false;
                if (IntroScreen.soundManager.enabled) {
                    IntroScreen.soundManager.playSound(3);
                }
                try {
                    for (int i = 0; i < collideImages.length; i++) {
                        if (collideImages[i] == null) {
                            collideImages[i] = Image.createImage("/intro/Enemies_Collide/" + (i + 1) + ".png");
                        }
                        System.out.println("EnemyCollide images " + collideImages[i]);
                    }
                } catch (Exception exception) {
                    System.out.println("Exception in enemycollide  " + exception);
                }
            }
            enemyX -= moveSpeed;
            // An enemy counts as off-screen once it is two widths of the first enemy sprite past
            // the left edge.
            if (enemyX < -2 * enemyImages[0].getWidth()) {
                enemyActive = false;
                enemyCanHit = true;
            }
        }
        // After its delay, a new banana row appears at x 250–499 and y 20–39, and a new delay of
        // 20–39 frames is drawn.
        if (bananaActive == false) {
            bananaTimer++;
            if (bananaTimer == bananaInterval) {
                bananaTimer = 0;
                bananaInterval = randomRange(20, 40);
                bananaY = randomRange(20, 40);
                bananaX = randomRange(250, 500);
                bananaActive = true;
            }
        }
        if (bananaActive == true) {
            // Bananas sit side by side, one image width apart. Each untaken one is drawn and
            // tested on its own, and a taken one starts its effect at its current position.
            for (int index = 0; index < bananaCount; index++) {
                if (!bananaTaken[index]) {
                    iGraphics_p.drawImage(bananaImage, bananaX + bananaImage.getWidth() * index, bananaY, 20);
                    if (rectsOverlap(playerX, playerY, playerImages[playerFrame].getWidth() - 15, playerImages[playerFrame].getHeight(), bananaX + bananaImage.getWidth() * index, bananaY, bananaImage.getWidth() / 2 - 10, bananaImage.getHeight() / 2)) {
                        IntroScreen.soundManager.stopAll();
                        IntroScreen.soundManager.playSound(1);
                        bananasCollected++;
                        points += 20;
                        bananaTaken[index] = true;
                        bananaCollected[index] = true;
                        collectedX[index] = bananaX + bananaImage.getWidth() * index;
                        collectedY[index] = bananaY;
                    }
                }
            }
            bananaX -= moveSpeed;
            // The row ends once every banana is off the left edge. The next row gets 1–4 bananas,
            // which fits the four effect slots.
            if (bananaX < -(bananaCount * bananaImage.getWidth())) {
                bananaActive = false;
                bananaCount = randomRange(1, 5);
                System.out.println("Number Banana " + bananaCount);
                bananaTaken = new boolean[bananaCount];
            }
        }
        popupOffset -= scrollSpeed;
        bannerOffset -= scrollSpeed;
        // Each layer moves left and wraps. For example, road copies at 0 and 128 with width 128
        // and speed 10 stand at −130 and −2 after 13 frames. The first copy then jumps to −2 + 128
        // = 126, just behind the second.
        bgOffset1 -= bgSpeed / 2;
        bgOffset2 -= bgSpeed / 2;
        if (bgOffset1 < -bgImage.getWidth()) {
            bgOffset1 = bgOffset2 + bgImage.getWidth();
        }
        if (bgOffset2 < -bgImage.getWidth()) {
            bgOffset2 = bgOffset1 + bgImage.getWidth();
        }
        roadOffset1 -= moveSpeed;
        roadOffset2 -= moveSpeed;
        if (roadOffset1 < -roadImage.getWidth()) {
            roadOffset1 = roadOffset2 + roadImage.getWidth();
        }
        if (roadOffset2 < -roadImage.getWidth()) {
            roadOffset2 = roadOffset1 + roadImage.getWidth();
        }
        wallOffset1 -= moveSpeed;
        wallOffset2 -= moveSpeed;
        if (wallOffset1 < -wallImage.getWidth()) {
            wallOffset1 = wallOffset2 + wallImage.getWidth();
        }
        if (wallOffset2 < -wallImage.getWidth()) {
            wallOffset2 = wallOffset1 + wallImage.getWidth();
        }
        frameCount++;
        // Each active effect rises 5 pixels per frame; from y 30 it takes 11 frames to pass −20
        // and free the slot.
        for (int index = 0; index < collectedY.length; index++) {
            if (bananaCollected[index] == true) {
                iGraphics_p.drawImage(bananaEffect, collectedX[index], collectedY[index], 20);
                collectedY[index] -= 5;
                if (collectedY[index] < -20) {
                    collectedY[index] = 0;
                    bananaCollected[index] = false;
                }
            }
        }

        // Anchor 17 is TOP|HCENTER, so playerX is the sprite's centre; anchor 40 puts the pause
        // icon's bottom-right corner at (126, 160).
        iGraphics_p.drawImage(playerImages[playerFrame], playerX, playerY, 17);
        iGraphics_p.drawImage(pauseImage, 126, 160, 40);
        iGraphics_p.setColor(255, 255, 0);
        iGraphics_p.drawImage(hudLaddoImage, 9, 4, 17);
        iGraphics_p.drawImage(hudXImage, 24, 3, 17);
        IntroScreen.fontSet[4].drawString(iGraphics_p, "" + score, 32, 3, 20);


        // Zero is right-aligned at x 128 (anchor 24 is TOP|RIGHT). Larger totals start further
        // left as they gain digits, and any value outside the listed ranges uses x 62.
        if (points == 0) {
            IntroScreen.fontSet[4].drawString(iGraphics_p, "  " + points, 128, 3, 24);
        } else if (points >= 10 && points < 100) {
            IntroScreen.fontSet[4].drawString(iGraphics_p, "  " + points, 92, 3, 20);
        } else if (points >= 100 && points < 1000) {
            IntroScreen.fontSet[4].drawString(iGraphics_p, "  " + points, 78, 3, 20);

        } else if (points >= 1000 && points < 10000) {
            IntroScreen.fontSet[4].drawString(iGraphics_p, "  " + points, 78, 3, 20);

        } else {
            IntroScreen.fontSet[4].drawString(iGraphics_p, "  " + points, 62, 3, 20);


        }
        // The jump moves 12 pixels per frame up until above jumpTargetY, then 12 down. Landing
        // happens once y passes screenHeight − 0.32 × screenHeight (109 on a 160-pixel screen),
        // and the player snaps back to the ground line.
        if (jumping == true) {
            if (descending == false) {
                playerY -= 12;
                System.out.println("y decrease " + (int) (0.04 * GameCanvas2.screenHeight));
                if (playerY < jumpTargetY) {
                    descending = true;
                }
            } else {
                playerY += 12;
                System.out.println("y increase " + (int) (0.045 * GameCanvas2.screenHeight));
                collisionsPaused = true;
                if (playerY > GameCanvas2.screenHeight - (int) (0.32 * GameCanvas2.screenHeight)) {
                    playerY = 160 - playerImages[0].getHeight();
                    descending = false;
                    jumping = false;
                    collisionsPaused = false;
                    longJumpTimer = 0;
                }
            }
        }
        // Outside bonus mode the run cycle advances every second frame through frames 0–7. A hit
        // shows frame 0 and a jump shows frame 3.
        if (bonusMode == false) {
            if (jumping == false && enemyHit == false) {
                if (frameCount % 2 == 0) {
                    playerFrame++;
                }
                if (playerFrame >= playerImages.length - 2) {
                    playerFrame = 0;
                }
            } else if (enemyHit == true) {
                playerFrame = 0;
            } else {
                playerFrame = 3;
            }
        }
        // Checked every frame, so bonus mode stays on while score remains a multiple of 5; ending
        // the run sets score to 0 to stop it restarting.
        if (score > 0 & score % 5 == 0) {
            bonusMode = true;
            descending = false;
        }
        // Runs on even frames only. The player is fixed at (40, 30) at high speed and shows frame
        // 9, or frame 8 when frameCount is also divisible by 5.
        if (frameCount % 2 == 0 && bonusMode == true) {

            playerFrame = 9;
            scrollSpeed = 8;
            bgSpeed = 12;
            moveSpeed = 16;
            if (frameCount % 5 == 0) {
                if (playerFrame >= 9) {
                    playerFrame = 8;
                } else {
                    playerFrame = 9;
                }
            }
            jumping = false;
            playerY = 30;
            playerX = 40;
            bonusFrameCounter++;
            // After 85 bonus frames, an enemy that is off-screen is removed, so it respawns
            // normally.
            if (bonusFrameCounter >= 85) {
                if (enemyX < -enemyImages[2].getWidth() || enemyX > 128) {
                    enemyActive = false;
                }
            }
            System.out.println("f_counter  " + bonusFrameCounter);
            // At 100 bonus frames play returns to speeds 2/8/12, the player returns to the ground,
            // and score restarts at 0.
            if (bonusFrameCounter % 100 == 0) {
                scrollSpeed = 2;
                bgSpeed = 8;
                moveSpeed = 12;
                bonusMode = false;
                playerX = 22;
                bonusFrameCounter = 0;
                score = 0;
                playerFrame = 0;
                playerY = 160 - playerImages[0].getHeight();
            }
        }
        // Counts frames since the hit and freezes scrolling. The collide animation shows frames
        // 0–2 for two frames each, then frame 3, and on the ninth frame the game-over page 6 is
        // set directly.
        if (enemyHit == true) {
            collideTimer++;
            if (collideTimer <= 2) {
                iGraphics_p.drawImage(collideImages[0], playerX + playerImages[playerFrame].getWidth() - 30, playerY, 17);
            } else if (collideTimer <= 4) {
                iGraphics_p.drawImage(collideImages[1], playerX + playerImages[playerFrame].getWidth() - 30, playerY, 17);
            } else if (collideTimer <= 6) {
                iGraphics_p.drawImage(collideImages[2], playerX + playerImages[playerFrame].getWidth() - 30, playerY, 17);
            } else {
                iGraphics_p.drawImage(collideImages[3], playerX + playerImages[playerFrame].getWidth() - 30, playerY, 17);
            }
            jumping = false;
            scrollSpeed = 0;
            bgSpeed = 0;
            moveSpeed = 0;
            if (collideTimer >= 9) {
                pageId = 6;
                IntroScreen.resumeMode = false;
            }
        }
        if (showScorePopup) {
            // The popup x is kept at 0 or more and drawn 20 pixels above the laddoo's height.
            int popupX = popupOffset - 30;
            // Counts two per frame in the first two phases. The first effect shows for 3 frames,
            // the second for 2, and the number from 11 to 20 for ten frames; the popup ends at 21.
            // A chain of 3 then resets to 0.
            scoreFrame++;
            if (popupX < 0) {
                popupX = 0;
            }
            if (scoreFrame <= 5) {
                iGraphics_p.drawImage(scoreEffect1, popupX, laddooY - 20, 20);
                scoreFrame++;
            } else if (scoreFrame <= 10) {
                iGraphics_p.drawImage(scoreEffect2, popupX, laddooY - 20, 20);
                scoreFrame++;
            } else if (scoreFrame <= 20) {
                if (chain == 1) {
                    iGraphics_p.drawImage(number1Image, popupX, laddooY - 20, 20);
                } else if (chain == 2) {
                    iGraphics_p.drawImage(number2Image, popupX, laddooY - 20, 20);
                } else {
                    iGraphics_p.drawImage(number3Image, popupX, laddooY - 20, 20);
                }
            } else if (scoreFrame > 20) {
                scoreFrame = 0;
                if (chain == 3) {
                    chain = 0;
                }
                showScorePopup = false;
            }
        }
    }


}
