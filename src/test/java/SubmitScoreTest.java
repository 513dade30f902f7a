/*
 * Runs a local HTTP server, names it as Score-Server in a temporary JAD, and plays two runs to
 * game over; the first is cancelled and the second sent, so exactly one request must arrive.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** SUBMIT SCORE sends the name and points to the server the JAD names; cancel sends nothing. */
public class SubmitScoreTest {
    /**
     * Sets the points, puts the enemy on the player at x 22 to end the run, then goes from game
     * page 6 to the name page, types the keys and confirms to reach the submit page.
     */
    private static void gameOverWithName(GameCanvas run, int points, char... keys) throws Exception {
        Phone.set(run, "points", points);
        Phone.place(run, "enemy", 22, (Integer) Phone.get(run, "enemyY"));
        Phone.waitForGamePage(6);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForPage(Phone.NAME);
        for (char key : keys) {
            Phone.press(key);
        }
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitForPage(Phone.SUBMIT);
    }

    @Test
    public void leftSoftSendsTheNameAndPointsRightSoftSendsNothing() throws Exception {
        List<String> queries = new Vector<String>();
        // Port 0 lets the system pick a free port, which is read back below for the JAD.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        File jad = File.createTempFile("game", ".jad");
        FileWriter w = new FileWriter(jad);
        w.write("Score-Server: 127.0.0.1:" + server.getAddress().getPort() + "\n");
        w.close();

        GameCanvas run = Phone.startRun("--propertiesjad", jad.getPath());
        gameOverWithName(run, 30, '2');
        // Right soft cancels this first score, so nothing is sent for 30 points.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitForPage(Phone.MENU);

        Phone.press(Phone.FIRE);
        Phone.waitForGamePage(3);
        gameOverWithName(GameCanvas2.screen, 40, '2', '1', '1', '1');
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitForPage(Phone.MENU);
        // The request can land after the menu shows, so the test polls for it.
        Phone.waitFor("the score to arrive", () -> !queries.isEmpty());
        assertEquals("[/wapsite/SubmitScore.asp?game=CavemanCricket&name=a-&score=40&series=80]", queries.toString());
        server.stop(0);
    }
}
