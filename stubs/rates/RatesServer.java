package rates;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's rates server, which can't be had: a small line-based TCP server on
 * loopback. Each request "game_rate|device id|login|package|total score" plus the end marker
 * records the device's login and best total; the answer is one line: "game_rate|", then
 * "position|name|score|" for the best players in order, then the asking device's own entry, then
 * the end marker.
 */
public class RatesServer {
    private static final String END_OF_STRING = "|?!|!|!?|";
    private static final int bestPlayers = 10;

    private static class Player {
        String login;
        int score;
    }

    private final Map<String, Player> players = new LinkedHashMap<>();
    private final ServerSocket serverSocket;

    /**
     * Port 0 takes a free one; getPort() tells which.
     */
    public RatesServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "RatesServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                String answer = answer(in.readLine());
                if (answer != null) {
                    out.println(answer);
                }
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private synchronized String answer(String request) {
        if (request == null || !request.startsWith("game_rate|") || !request.endsWith(END_OF_STRING)) {
            return null;
        }
        String[] fields = request.substring(0, request.length() - END_OF_STRING.length()).split("\\|", -1);
        if (fields.length != 5) {
            return null;
        }
        int score;
        try {
            score = Integer.parseInt(fields[4]);
        } catch (NumberFormatException e) {
            return null;
        }
        Player player = players.get(fields[1]);
        if (player == null) {
            player = new Player();
            players.put(fields[1], player);
        }
        player.login = fields[2];
        player.score = Math.max(player.score, score);

        List<Player> ranked = new ArrayList<>(players.values());
        ranked.sort((a, b) -> b.score - a.score);
        StringBuilder answer = new StringBuilder("game_rate|");
        for (int i = 0; i < Math.min(bestPlayers, ranked.size()); i++) {
            appendEntry(answer, i + 1, ranked.get(i));
        }
        appendEntry(answer, ranked.indexOf(player) + 1, player);
        return answer.append(END_OF_STRING).toString();
    }

    private static void appendEntry(StringBuilder answer, int position, Player player) {
        answer.append(position).append('|').append(player.login).append('|').append(player.score).append('|');
    }

    /**
     * java -cp target/classes rates.RatesServer [port], 36487 by default.
     */
    public static void main(String[] args) throws Exception {
        RatesServer server = new RatesServer(args.length > 0 ? Integer.parseInt(args[0]) : 36487);
        System.out.println("Rates server on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
