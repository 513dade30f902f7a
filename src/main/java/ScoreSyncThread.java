/*
 * Talks to the score server over HTTP on its own thread. Mode 0 downloads a top-ten list and
 * passes the text to IntroScreen.parseHighScores, and mode 1 submits IntroScreen.playerName and
 * playerScore. The connection and stream fields are static, so every instance shares them, and
 * each path closes and nulls them when done.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class ScoreSyncThread extends Thread {
    /**
     * Chooses the branch run takes; it starts at 1, the submit branch.
     */
    private int mode = 1;
    private static HttpConnection connection;
    private static InputStream inputStream;
    static String server = "203.0.113.10"; // host[:port] of the score server, the MIDlet's Score-Server attribute

    /**
     * Percent-encodes the UTF-8 bytes of value and keeps only letters, digits and - _ . ~
     * unchanged. E.g. "A B" becomes "A%20B", and "é" (bytes C3 A9) becomes "%C3%A9". Masking b to
     * 0..255 keeps b >> 4 within the hex digits.
     */
    private static String encodeQueryValue(String value) throws java.io.UnsupportedEncodingException {
        final String hex = "0123456789ABCDEF";
        byte[] bytes = value.getBytes("UTF-8");
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            if ((b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9')
                    || b == '-' || b == '_' || b == '.' || b == '~') {
                out.append((char)b);
            } else {
                out.append('%').append(hex.charAt(b >> 4)).append(hex.charAt(b & 0x0F));
            }
        }
        return out.toString();
    }

    public final void run() {
        switch (mode) {
            case 0:
                try {
                    connection = (HttpConnection)Connector.open("http://203.0.113.10/wapsite/ShowScore.asp?game=CavemanCricket&series=80&top=10");
                    inputStream = connection.openInputStream();
                    connection.getType();
                    // getLength returns -1 when the length is unknown, and the loop below then
                    // reads until end of stream.
                    int contentLength = (int)connection.getLength();
                    int responseCode;
                    if ((responseCode = connection.getResponseCode()) != HttpConnection.HTTP_OK) {
                        throw new Exception(new StringBuffer().append("Cannot connect ... ").append(responseCode).toString());
                    }

                    String response = "";
                    StringBuffer received = new StringBuffer();
                    int ch;
                    int count = 0;
                    // Each byte becomes one char of the same value, so multi-byte text is not
                    // decoded.
                    while ((contentLength <= 0 || count < contentLength) && (ch = inputStream.read()) != -1) {
                        received.append((char)ch);
                        count++;
                    }
                    response = received.toString();

                    if (response != null) {
                        IntroScreen.parseHighScores(response);
                    }
                } catch (Exception e) {
                    // Error cleanup nulls each field after closing it, so the finally block, which
                    // still runs after the break, does not close it twice.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                            inputStream = null;
                        }
                        if (connection != null) {
                            connection.close();
                            connection = null;
                        }
                        break;
                    } catch (Exception e2) {
                        break;
                    }
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                            inputStream = null;
                        }
                        if (connection != null) {
                            connection.close();
                            connection = null;
                        }
                    } catch (Exception e2) {}
                }
                break;

            case 1:
                try {
                    // The score is appended as a decimal number; only the name is encoded.
                    connection = (HttpConnection)Connector.open(new StringBuffer()
                        .append("http://").append(server).append("/wapsite/SubmitScore.asp?game=CavemanCricket&name=")
                        .append(encodeQueryValue(String.valueOf(IntroScreen.playerName)))
                        .append("&score=")
                        .append(IntroScreen.playerScore)
                        .append("&series=80")
                        .toString());
                    // Asking for the response code makes HttpConnection send the request; the body
                    // is ignored.
                    connection.getResponseCode();
                } catch (Exception e) {
                    try {
                        if (connection != null) {
                            connection.close();
                            connection = null;
                        }
                    } catch (Exception e2) {}
                } finally {
                    try {
                        if (connection != null) {
                            connection.close();
                            connection = null;
                        }
                    } catch (Exception e2) {}
                }
        }
    }
}
