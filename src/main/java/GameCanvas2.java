/*
 * Runs the game loop: a thread started in the constructor repaints about every 60 ms. Each paint
 * latches the key events gathered since the previous frame, then updates and draws either the
 * intro controller (state 0) or the game screen (state 1). Key and pointer callbacks only record
 * input, as bit masks or in GameCanvas's jump fields, for the next frame to use.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas2 extends Canvas implements Runnable {
    private Thread loopThread;
    protected static IntroScreen controller;
    private static MainMidlet midlet;
    protected static GameCanvas screen;
    static int pressedKeys = 0;
    static int heldKeys = 0;
    private int pendingPressed = 0;
    private int pendingReleased = 0;
    static int state = 0;
    static boolean started;
    static byte soundRow;
    static int screenWidth;
    static int screenHeight;

    public GameCanvas2(MainMidlet midlet)
    {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        // The controller exists before the thread starts, so the first paint in state 0 finds it.
        this.controller = new IntroScreen(this);
        this.screenWidth = 128;
        this.screenHeight = 160;
        this.loopThread = new Thread(this);
        this.loopThread.start();
    }

    public final void showNotify() {
        // Both showing and hiding move page 3 to page 4, but only once play has started.
        if (started && screen.pageId == 3) {
            screen.pageId = 4;
        }
    }

    public final void hideNotify() {
        if (started && screen.pageId == 3) {
            screen.pageId = 4;
        }
    }

    public final void paint(Graphics g) {
        // pressedKeys holds only keys pressed since the last frame, and heldKeys keeps them until
        // released. E.g. pressing 5 (mask 32) gives pressedKeys 32 for one frame and heldKeys 32
        // until release. A press and release inside one frame shows in pressedKeys but not in
        // heldKeys.
        pressedKeys = pendingPressed;
        heldKeys |= pendingPressed;
        heldKeys &= ~pendingReleased;
        pendingPressed = 0;
        pendingReleased = 0;

        switch (state) {
            case 0: controller.update(); break;
            case 1: screen.update(); break;
        }

        // Clears a 240x320 area, then limits drawing to the 128x160 play area set in the
        // constructor.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 320);
        g.setClip(0, 0, 128, 160);

        try {
            switch (state) {
                case 0: IntroScreen.paint(g); break;
                case 1: screen.renderPage(g); break;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void run() {
        while (Thread.currentThread() == loopThread) {
            try {
                long start = System.currentTimeMillis();
                repaint();
                // Aims for a 60 ms frame. If a frame takes longer, the negative sleep throws
                // IllegalArgumentException, which the catch logs, and the loop continues at once.
                Thread.sleep(60 - (System.currentTimeMillis() - start));
            } catch (Exception e) {
                System.out.println("Exception in thread run");
            }
        }
    }

    public static void exitGame() {
        IntroScreen.scoreTable.save();
        midlet.exitGame();
    }

    protected final void keyPressed(int keyCode) {
        int mask = keyToMask(keyCode);
        pendingPressed |= mask;
    }

    protected final void keyReleased(int keyCode) {
        int mask = keyToMask(keyCode);
        pendingReleased |= mask;
    }

    /**
     * Digits 0-9 map to bits 0-9, codes -1 to -8 to bits 10-17 in order, star to bit 18 and pound
     * to bit 19. Any other code gives 0 and has no effect.
     */
    private static int keyToMask(int keyCode) {
        switch (keyCode) {
            case -1: return 1024;
            case KEY_POUND: return 524288;
            case KEY_STAR: return 262144;
            case KEY_NUM0: return 1;
            case KEY_NUM1: return 2;
            case KEY_NUM2: return 4;
            case KEY_NUM3: return 8;
            case KEY_NUM4: return 16;
            case KEY_NUM5: return 32;
            case KEY_NUM6: return 64;
            case KEY_NUM7: return 128;
            case KEY_NUM8: return 256;
            case KEY_NUM9: return 512;
            case -8: return 131072;
            case -7: return 65536;
            case -6: return 32768;
            case -5: return 16384;
            case -4: return 8192;
            case -3: return 4096;
            case -2: return 2048;
        }
        return 0;
    }

    protected final void pointerPressed(int x, int y) {
        // A first tap starts a jump with target 160 x 0.300625 = 48. A second tap during that jump
        // changes the target to 160 x 0.15 = 24, and later taps change nothing.
        if (!GameCanvas.jumping && !GameCanvas.bonusMode) {
            GameCanvas.jumping = true;
            GameCanvas.jumpTargetY = (int)(screenHeight * 0.300625);
        } else if (GameCanvas.jumping && GameCanvas.jumpTargetY == (int)(screenHeight * 0.300625)) {
            GameCanvas.jumpTargetY = (int)(screenHeight * 0.15);
        }
        System.out.println("Pressed");
    }
}
