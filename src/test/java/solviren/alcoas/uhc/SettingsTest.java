/*
 * Exercises the configuration and travel commands: border size, centre and warning distance
 * applied at the start, health-bar objectives, lobby and arena spawn points, lobby/game travel,
 * /fly, getWorld and reload. Several tests call startServer partway through to show that settings
 * survive reloading the plugin from the same folder.
 */
package solviren.alcoas.uhc;

import static org.junit.Assert.*;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.WorldBorder;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.Test;

public class SettingsTest extends ServerHarness {
    /**
     * Formats a player's position as "world x y z" with block coordinates, so a whole position
     * compares as one string.
     */
    private static String at(Player p) {
        Location l = p.getLocation();
        return l.getWorld().getName() + " " + l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ();
    }

    @Test
    public void worldSettingsHoldAtTheStart() {
        // Each missing argument gives a prompt naming it, plus a usage line.
        assertEquals("[Please, specify a world size., Usage: /auhc config worldsize <size>]", console("auhc config worldsize").toString());
        assertEquals("[Please, specify world center x., Usage: /auhc config worldcenter <x> <z> [world name]]", console("auhc config worldcenter").toString());
        assertEquals("[Please, specify world center z., Usage: /auhc config worldcenter <x> <z> [world name]]", console("auhc config worldcenter 100").toString());
        assertEquals("[Please, specify a border warning distance., Usage: /auhc config warningdist <distance> [world name]]", console("auhc config wbwarningdist").toString());
        assertEquals("[The world border is now 1000.0]", console("auhc config worldsize 1000").toString());
        assertEquals("[The world center is now 100.0, 200.0]", console("auhc config worldcenter 100 200").toString());
        assertEquals("[The world border warning distance is now 10]", console("auhc config wbwarningdist 10").toString());
        console("auhc config teams create red");
        Player alice = server.join("alice");
        run(alice, "/auhc join red");
        // Sent by this player, who is not made op, the command leaves the size at 1000.
        run(alice, "/auhc config worldsize 5");
        console("auhc start");
        WorldBorder border = Bukkit.getWorld("arena").getWorldBorder();
        assertEquals(1000, border.getSize(), 0);
        assertEquals(100, border.getCenter().getX(), 0);
        assertEquals(200, border.getCenter().getZ(), 0);
        assertEquals(10, border.getWarningDistance());
        // Team spawn is centre + half size - 4 on each axis: 100 + 500 - 4 = 596 and 200 + 500 - 4
        // = 696, at y 70.
        assertEquals("arena 596 70 696", at(alice));
    }

    /**
     * For each player, on both BELOW_NAME and PLAYER_LIST, an objective with criteria "health"
     * must exist exactly when on is true.
     */
    private static void bars(boolean on, Player... players) {
        for (Player p : players)
            for (DisplaySlot slot : new DisplaySlot[]{DisplaySlot.BELOW_NAME, DisplaySlot.PLAYER_LIST}) {
                Objective o = p.getScoreboard().getObjective(slot);
                assertEquals(p + " " + slot, on, o != null && o.getCriteria().equals("health"));
            }
    }

    @Test
    public void healthBarsShowAndHide() throws Exception {
        console("auhc config teams create red");
        Player alice = server.join("alice"), bob = server.join("bob");
        run(alice, "/auhc join red");
        assertEquals("[Please, specify a value., Use true or false]", console("auhc config showlifebar").toString());
        assertEquals("[Created health bar correctly]", console("auhc config showlifebar true").toString());
        // tabhealthbar is enabled twice, and the second call still reports success.
        console("auhc config tabhealthbar true");
        assertEquals("[Created health bar in players list correctly]", console("auhc config tabhealthbar true").toString());
        ticks(2);
        // A player joining after the bars are enabled gets them too.
        bars(true, alice, bob, server.join("carol"));
        // After the restart the flags come from the saved config, and the rejoined players get the
        // bars again.
        startServer();
        alice = server.join("alice");
        bob = server.join("bob");
        ticks(2);
        bars(true, alice, bob);
        // showlifebar is disabled twice as well; afterwards the bars are gone and both config
        // flags are false.
        console("auhc config showlifebar false");
        assertEquals("[Removed health bar correctly]", console("auhc config showlifebar false").toString());
        assertEquals("[Removed health bar from players list correctly]", console("auhc config tabhealthbar false").toString());
        ticks(2);
        bars(false, alice, bob);
        assertFalse(plugin.config.getBoolean("config.players.showhealthbar"));
        assertFalse(plugin.config.getBoolean("config.players.tabhealthbar"));
    }

    @Test
    public void spawnPointsInTheLobbyAndTheArena() {
        Player alice = server.join("alice");
        alice.setOp(true);
        alice.teleport(new Location(Bukkit.getWorld("world"), 10, 65, 20));
        // The spawn point is set from the sender's block position in the world it stands in.
        assertEquals("[The spawn location for lobby is now 10, 65, 20.]", run(alice, "/auhc config spawnpoint").toString());
        alice.teleport(new Location(Bukkit.getWorld("arena"), 30, 80, 40));
        run(alice, "/auhc config spawnpoint");
        alice.teleport(new Location(Bukkit.getWorld("world_nether"), 1, 2, 3));
        // Only the lobby and the arena take a spawn point; any other world is refused.
        assertEquals("You must be on a valid UHC world.", run(alice, "/auhc config spawnpoint").get(0));
        // /auhc game uses the arena spawn just set, and a new join uses the lobby spawn.
        run(alice, "/auhc game");
        assertEquals("arena 30 80 40", at(alice));
        assertEquals("world 10 65 20", at(server.join("bob")));
    }

    @Test
    public void travelBetweenLobbyAndArena() {
        Player alice = server.join("alice");
        String lobby = at(alice);
        // Without a set spawn, the arena spawn is (0, 70, 0); /auhc lobby and /lobby both return
        // the player to the lobby spawn.
        assertEquals("[Travelling to the game world...]", run(alice, "/auhc game").toString());
        assertEquals("arena 0 70 0", at(alice));
        assertEquals("[Travelling to the lobby world...]", run(alice, "/auhc lobby").toString());
        assertEquals(lobby, at(alice));
        run(alice, "/auhc game");
        run(alice, "/lobby");
        assertEquals(lobby, at(alice));
        console("auhc start");
        // Once the game has started, /lobby is refused and the player stays in the arena.
        assertEquals("[You can't go to the lobby when the game has started.]", run(alice, "/lobby").toString());
        assertEquals("arena", alice.getWorld().getName());
    }

    @Test
    public void whereAmI() {
        Player alice = server.join("alice");
        alice.setOp(true);
        assertEquals("[You are in world world]", run(alice, "/auhc getWorld").toString());
        // getWorld needs a player sender, so the console is refused.
        assertEquals("[You must be a player to run this command.]", console("auhc getWorld").toString());
    }

    @Test
    public void flyToggles() {
        Player alice = server.join("alice");
        alice.setOp(true);
        run(alice, "/fly");
        assertTrue(alice.getAllowFlight());
        run(alice, "/fly");
        assertFalse(alice.getAllowFlight());
        // Each toggle flips allowFlight and reports through the action bar, not chat.
        assertEquals("[Flight enabled!, Flight disabled!]", plain(alice.actionBars).toString());
    }

    @Test
    public void reloadTakesUpFileEdits() throws Exception {
        // Edits the config file on disk directly, so reload has to read the new message, login
        // text and team from the file.
        File file = new File(folder.getRoot(), "plugins/AlcoasUHC/config.yml");
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        yaml.set("messages.reloadOK", "Reloaded anew");
        yaml.set("config.players.loginMessage.private.message", "Hi %pn%");
        yaml.set("teams.gold.color", "GOLD");
        yaml.save(file);
        assertEquals("[Reloaded anew]", console("auhc reload").toString());
        // %pn% in the private login message is replaced by the joining player's name.
        assertTrue(server.join("bob").messages.contains("Hi bob"));
        assertEquals("[Prefix [G] set correctly in team gold]", console("auhc config teams prefix gold [G]").toString());
        console("auhc config teams create green");
        // After the restart, the team defined only in the file and the one created by command are
        // both listed.
        startServer();
        assertEquals("[Available teams: gold, green]", console("auhc teams").toString());
    }
}
