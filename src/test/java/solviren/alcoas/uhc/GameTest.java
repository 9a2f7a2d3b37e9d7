/*
 * Plays whole games through commands and simulated deaths: a vote or console start, teams sent to
 * arena corners, spectators, tombs, elimination, the sidebar and the timed sudden death. Game
 * state is read from the config key "game.playing". Time is moved on by lowering
 * plugin.scoreboard.dateMillis and running ticks, so the scheduled tasks see the elapsed time.
 */
package solviren.alcoas.uhc;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.Test;

public class GameTest extends ServerHarness {
    /**
     * With a non-null team, creates it by console and joins it through the player's own command;
     * with null the player stays unteamed.
     */
    private Player join(String name, String team) {
        Player p = server.join(name);
        if (team != null) {
            console("auhc config teams create " + team);
            run(p, "/auhc join " + team);
        }
        return p;
    }

    private boolean playing() {
        return plugin.config.getBoolean("game.playing");
    }

    /**
     * True when no raw '&' is left in any message and the stripped text appears, which shows the
     * message was colour-translated before sending.
     */
    private static boolean colored(Player p, String plain) {
        return !String.join("", p.messages).contains("&") && plain(p.messages).contains(plain);
    }

    @Test
    public void everyTeamedPlayersVoteStartsTheGame() {
        Player alice = join("alice", "red"), bob = join("bob", "blue");
        // The first vote is accepted, and the game waits until each teamed player has voted.
        run(alice, "/vote");
        assertEquals(Arrays.asList("You have already voted for the game to start"), run(alice, "/vote"));
        assertFalse(playing());
        run(bob, "/vote");
        assertTrue(playing());
        assertEquals("arena", bob.getWorld().getName());
    }

    @Test
    public void startSendsTeamsToTheirCornersAndStopBringsEveryoneBack() {
        Player alice = join("alice", "red"), carol = join("carol", "red"), bob = join("bob", "blue"), dave = join("dave", null);
        console("auhc start");
        World arena = Bukkit.getWorld("arena");
        // A team spawns 4 blocks inside the border corner: half of the 5000 border is 2500, and
        // 2500 - 4 = 2496. Red gets (+x, +z) and blue gets (-x, +z).
        assertEquals(new Location(arena, 2496, 70, 2496), alice.getLocation());
        assertEquals(new Location(arena, 2496, 70, 2496), carol.getLocation());
        assertEquals(new Location(arena, -2496, 70, 2496), bob.getLocation());
        for (Player p : Arrays.asList(alice, carol, bob)) {
            assertArrayEquals(new String[]{ChatColor.GOLD + "The game begins!", ChatColor.BLUE + "Good Luck"}, p.titles.get(0));
            assertTrue(p.sounds.contains(Sound.AMBIENT_CAVE));
            assertTrue(colored(p, "The game has just started!"));
        }
        // A player without a team becomes a spectator and is still moved to the arena.
        assertEquals(GameMode.SPECTATOR, dave.getGameMode());
        assertEquals(arena, dave.getWorld());
        assertEquals(Arrays.asList("The game has already been started!"), console("auhc start"));
        // Stop sends every player, spectators included, back to the lobby world.
        console("auhc stop");
        assertFalse(playing());
        for (Player p : Arrays.asList(alice, carol, bob, dave)) assertEquals("world", p.getWorld().getName());
    }

    @Test
    public void deathsInTheArenaLeaveATombAndTheLastTeamStandingWins() {
        Player alice = join("alice", "red"), carol = join("carol", "red"), bob = join("bob", "blue");
        // A kill before the start leaves the team unchanged.
        server.kill(alice, bob);
        assertEquals("[alice is in team red]", console("auhc config teams team alice").toString());

        console("auhc start");
        Location spot = carol.getLocation();
        // A death during a game leaves a fence at the spot with the dead player's skull on it. The
        // player also leaves its team, becomes a spectator and is announced in colour, and the
        // game goes on while red still has a member.
        server.kill(carol, null);
        assertEquals(Material.FENCE, spot.getBlock().getType());
        Skull head = (Skull) spot.getBlock().getRelative(BlockFace.UP).getState();
        assertEquals(carol.getUniqueId(), head.getOwningPlayer().getUniqueId());
        assertEquals("[carol is not in any team]", console("auhc config teams team carol").toString());
        assertTrue(colored(bob, "carol died."));
        assertEquals(GameMode.SPECTATOR, carol.getGameMode());
        assertTrue(playing());

        // When the last red member dies, the team is announced as eliminated and blue as the
        // winner. The game then ends and everyone returns to the lobby in survival mode.
        server.kill(alice, bob);
        assertTrue(colored(bob, "All the members of team red were killed."));
        assertTrue(colored(bob, "All the teams are destroyed. blue won the game!"));
        assertFalse(playing());
        for (Player p : Arrays.asList(alice, carol, bob)) {
            assertEquals("world", p.getWorld().getName());
            assertEquals(GameMode.SURVIVAL, p.getGameMode());
        }
    }

    /**
     * Reads the sidebar top-down: a score s goes to index length - 1 - s, so with six lines score
     * 5 lands at index 0. It also asserts the title.
     */
    private static String[] sidebar(Player p) {
        Objective o = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        assertEquals("§c§lAlcoas§6§lUHC", o.getDisplayName());
        String[] lines = new String[o.getScores().size()];
        for (Map.Entry<String, Integer> e : o.getScores().entrySet())
            lines[lines.length - 1 - e.getValue()] = ChatColor.stripColor(e.getKey());
        return lines;
    }

    @Test
    public void sidebarShowsNameTeamSizeAndGameTime() {
        Player alice = join("alice", "red");
        ticks(2);
        String bar = "==================";
        assertArrayEquals(new String[]{"alice", bar, "Team: red", "Players: 1", bar, "Game stopped"}, sidebar(alice));
        console("auhc start");
        // 3725000 ms is 1 h 2 min 5 s, shown as 01:02:05 on the last sidebar line.
        plugin.scoreboard.dateMillis -= 3725000;
        ticks(2);
        assertEquals("01:02:05", sidebar(alice)[5]);
    }

    /**
     * Counts the titles whose stripped first line is "Sudden Death!".
     */
    private long suddenDeaths(Player p) {
        return p.titles.stream().filter(t -> ChatColor.stripColor(t[0]).equals("Sudden Death!")).count();
    }

    @Test
    public void suddenDeathComesOnceAGameAtTheConfiguredTime() {
        // Sudden death is set for 5 s into a game; the 60 s that pass before any start trigger
        // nothing.
        plugin.config.set("config.world.suddenDeath.time.hours", 0);
        plugin.config.set("config.world.suddenDeath.time.minutes", 0);
        plugin.config.set("config.world.suddenDeath.time.seconds", 5);
        Player alice = join("alice", "red"), bob = join("bob", null);
        WorldBorder border = Bukkit.getWorld("arena").getWorldBorder();
        plugin.scoreboard.dateMillis -= 60000;
        ticks(2);
        assertEquals(0, suddenDeaths(alice));

        for (int game = 1; game <= 2; game++) {
            console("auhc start");
            // At 4 s the border is still 5000; after 5 s and 6 s the title has come once more, so
            // it fires once per game and again after a restart.
            plugin.scoreboard.dateMillis -= 4000;
            ticks(2);
            // The border only changes once sudden death fires.
            assertEquals(5000, border.getSize(), 0);
            plugin.scoreboard.dateMillis -= 1000;
            ticks(2);
            plugin.scoreboard.dateMillis -= 1000;
            ticks(2);
            // Both teamed and unteamed players get the title, and one "World size is decreasing!"
            // message, per game.
            assertEquals(game, suddenDeaths(alice));
            assertEquals(game, suddenDeaths(bob));
            assertEquals(game, plain(bob.messages).stream().filter(m -> m.startsWith("World size is decreasing! ")).count());
            assertEquals(60, border.getSize(), 0);
            assertEquals(60, border.getSizeChangeSeconds());
            console("auhc stop");
        }
        // With 30 s configured, 65 s of play still adds exactly one sudden death, for 3 in all.
        plugin.config.set("config.world.suddenDeath.time.seconds", 30);
        console("auhc start");
        plugin.scoreboard.dateMillis -= 65000;
        ticks(2);
        assertEquals(3, suddenDeaths(alice));
    }
}
