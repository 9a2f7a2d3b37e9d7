package solviren.alcoas.uhc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Runs AlcoasUHC on the stand-in server, in an empty folder, as the host loads it. */
public abstract class ServerHarness {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected Server server;
    protected AlcoasUHC plugin;

    @Before
    public void startServer() throws Exception {
        // Called again from a test, this restarts on the same folder, so the saved config carries
        // over.
        if (server != null) server.stop();
        server = new Server(folder.getRoot());
        plugin = (AlcoasUHC) server.loadPlugin(new File("target/classes"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs a console command line; gives what the console received, colour codes left out. */
    protected List<String> console(String line) {
        return run(server.getConsoleSender(), line);
    }

    /** Runs a command line as the sender; gives what the sender received, colour codes left out. */
    protected List<String> run(CommandSender sender, String line) {
        // Both kinds of sender keep a list of what they received. Only the part added by this
        // command is returned.
        List<String> received = sender instanceof Player ? ((Player) sender).messages : ((ConsoleCommandSender) sender).messages;
        int before = received.size();
        server.dispatchCommand(sender, line);
        return plain(received.subList(before, received.size()));
    }

    protected static List<String> plain(List<String> messages) {
        List<String> plain = new ArrayList<>();
        for (String message : messages) plain.add(ChatColor.stripColor(message));
        return plain;
    }

    protected void ticks(int count) {
        // Each server.tick advances the server by one tick, which lets scheduled tasks run.
        for (int i = 0; i < count; i++) server.tick();
    }
}
