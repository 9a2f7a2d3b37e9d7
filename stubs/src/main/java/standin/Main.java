// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * The host's start: runs the in-memory server under the working directory, loads each plugin jar
 * given, and reads console lines until they end or one says "stop", ticking 20 times a second.
 */
public class Main {
    private static final Pattern PLAYER_LINE = Pattern.compile("^(\\w{1,16}): (.*)$");
    private static final Pattern OP_LINE = Pattern.compile("^op (\\w{1,16})$");

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.setEcho(true);
        for (String jar : args) server.loadPlugin(new File(jar));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                String line;
                while ((line = in.readLine()) != null) lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.currentTimeMillis();
        while (true) {
            String line = lines.poll(Math.max(0, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (line == null) {
                server.tick();
                nextTick += 50;
                continue;
            }
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("stop")) break;
            System.out.println("> " + line);
            run(server, line);
        }
        server.stop();
        System.exit(0);
    }

    /** "alice: /cmd" runs a command as alice, "alice: text" is her chat, "op alice" makes her an operator, else a console command. */
    static void run(Server server, String line) {
        Matcher op = OP_LINE.matcher(line);
        Matcher player = PLAYER_LINE.matcher(line);
        if (op.matches()) {
            server.join(op.group(1)).setOp(true);
            server.getConsoleSender().sendMessage("Made " + op.group(1) + " a server operator");
        } else if (player.matches()) {
            Player p = server.join(player.group(1));
            if (player.group(2).startsWith("/")) server.dispatchCommand(p, player.group(2));
            else server.chat(p, player.group(2));
        } else {
            server.dispatchCommand(server.getConsoleSender(), line);
        }
    }
}
