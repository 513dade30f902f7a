// Stand-in for the game's online score server, which is not this project's and can't be had.
// It answers the one request the game makes (ScoreSyncThread, mode 1) on this machine and prints
// what it received. Run: java stubs/ScoreServer.java [port]   (default 8090, on 127.0.0.1)
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class ScoreServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wapsite/SubmitScore.asp", exchange -> {
            StringBuilder line = new StringBuilder("score received:");
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : (query == null ? "" : query).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    line.append(' ').append(pair, 0, eq).append('=')
                        .append(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            System.out.println(line);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("score server stand-in listening on 127.0.0.1:" + port);
    }
}
