/*
 * MIDlet entry point. Creating it builds the game canvas, which starts the loop, copies any
 * Score-Server attribute into the score submitter, and shows the canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class MainMidlet extends MIDlet {

  private GameCanvas2 gameCanvas = new GameCanvas2(this);

  public MainMidlet()
  {
    String server = getAppProperty("Score-Server");
    if (server != null) {
      ScoreSyncThread.server = server;
    }
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  public final void startApp() {
  }

  public final void pauseApp() {
  }

  /**
   * Scores are saved both on destroy and on an in-game exit.
   */
  public final void destroyApp(boolean unconditional) {
    IntroScreen.scoreTable.save();
  }

  public final void exitGame() {
    IntroScreen.scoreTable.save();
    notifyDestroyed();
  }
}
