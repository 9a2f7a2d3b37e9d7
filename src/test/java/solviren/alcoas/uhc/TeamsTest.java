/*
 * Exercises the plugin's team commands through ServerHarness. Each test sends auhc command lines
 * as the console or as a joined player. It then asserts on the lines those calls return, on
 * display names, on scoreboard teams and on the config. Two tests call startServer partway through
 * and then join players again, which checks that membership and settings survive it.
 */
package solviren.alcoas.uhc;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;
import org.junit.Test;

public class TeamsTest extends ServerHarness {
    /**
     * These are exact help lines, so any change to a command's help text has to be copied here.
     */
    private static final String JOIN = "auhc join <team name> -> Join a team", LEAVE = "auhc leave -> Leave your team",
            START = "auhc start -> Start the game";

    @Test
    public void helpShowsAdminLinesToConsoleAndOpsAndTeamLinesToPlayers() {
        // Bare auhc from the console lists the admin lines but not join, which only a player can
        // run.
        List<String> help = console("auhc");
        assertTrue(help.contains(START));
        assertFalse(help.contains(JOIN));
        Player alice = server.join("alice");
        help = run(alice, "/auhc help");
        assertTrue(help.containsAll(asList(JOIN, LEAVE)));
        assertFalse(help.contains(START));
        // Making the player op adds the admin lines and keeps the team lines.
        alice.setOp(true);
        assertTrue(run(alice, "/auhc help").containsAll(asList(JOIN, START, "auhc lobby/game -> Go to a world")));
        assertTrue(console("auhc help config").contains("auhc config worldsize <size> -> Sets the world size"));
        assertEquals(singletonList("I can't show any info about this command"), console("auhc help foo"));
    }

    @Test
    public void teamsAreCreatedUpToFourAndListed() {
        // These asserts compare the returned list's toString, so the brackets and ", " separators
        // are part of each expected value.
        assertEquals("[You haven't created any team yet]", console("auhc teams").toString());
        assertEquals("[Team created correctly]", console("auhc config teams create red").toString());
        assertEquals("[That team already exists.]", console("auhc config teams create red").toString());
        assertEquals("[Please, specify a team name]", console("auhc config teams create").toString());
        // Together with red this makes four teams, so creating a fifth hits the limit.
        for (String team : asList("blue", "green", "gold")) console("auhc config teams create " + team);
        assertEquals("[You have reached the max of 4 teams.]", console("auhc config teams create pink").toString());
        // Teams are listed in creation order, not alphabetical order.
        assertEquals("[Available teams: red, blue, green, gold]", console("auhc teams").toString());
        assertEquals("[Available teams: red, blue, green, gold]", console("auhc config teams get").toString());
        assertTrue(console("auhc config teams").contains("auhc config teams create <team name> -> Creates a team"));
        assertTrue(console("auhc config teams 1").contains("auhc config teams color <team name> <color> -> Set a team's color"));
    }

    @Test
    public void playersJoinMoveAndLeaveTeams() throws Exception {
        console("auhc config teams create red");
        console("auhc config teams create blue");
        Player alice = server.join("alice"), bob = server.join("bob");
        // Bob joins first so that he is the one told when alice joins red.
        run(bob, "/auhc join red");
        assertEquals("[You have been added correctly to red]", run(alice, "/auhc join red").toString());
        assertTrue(plain(bob.messages).contains("alice joined your team"));
        // A new team colours names with §f, which is ChatColor.WHITE.
        assertEquals("§falice", alice.getDisplayName());
        // Team names match case-insensitively, and switching team first leaves the old one, so two
        // lines come back.
        assertEquals("[You have been removed correctly from red, You have been added correctly to blue]",
                run(alice, "/auhc join BLUE").toString());
        assertEquals("[Players in red: bob]", console("auhc config teams getplayers red").toString());
        // After the restart alice is joined again, and the leave below still finds her in blue.
        startServer();
        alice = server.join("alice");
        assertEquals("[You have been removed correctly from blue]", run(alice, "/auhc leave").toString());
        assertEquals("alice", alice.getDisplayName());
        assertEquals("[You are not in any team.]", run(alice, "/auhc leave").toString());
        assertEquals("[Please, specify a team name]", run(alice, "/auhc join").toString());
        assertEquals("[The team pink doesn't exist.]", run(alice, "/auhc join pink").toString());
        assertEquals("[You must be a player to run this command.]", console("auhc join red").toString());
    }

    @Test
    public void adminAddsRemovesAndFindsPlayers() {
        console("auhc config teams create red");
        Player bob = server.join("bob");
        assertEquals("[Player bob added correctly to red]", console("auhc config teams add red bob").toString());
        // A second add of the same player stores his UUID only once, and the config holds UUIDs
        // rather than names.
        console("auhc config teams add red bob");
        assertEquals(singletonList(bob.getUniqueId().toString()), plugin.config.getStringList("teams.red.players"));
        assertEquals("[Players in red: bob]", console("auhc config teams getplayers red").toString());
        assertEquals("§fbob", bob.getDisplayName());
        // The team lookup below still finds bob by name while he is offline.
        server.quit("bob");
        assertEquals("[bob is in team red]", console("auhc config teams team bob").toString());
        bob = server.join("bob");
        console("auhc config teams remove red bob");
        assertEquals("[Players in red: ]", console("auhc config teams getplayers red").toString());
        assertEquals("bob", bob.getDisplayName());
        server.quit("bob");
        assertEquals("[bob is not in any team]", console("auhc config teams team bob").toString());
        assertEquals("[Please, specify a player name]", console("auhc config teams add red").toString());
        assertEquals("[Please, specify a player name]", console("auhc config teams team").toString());
    }

    @Test
    public void teamSettingsReachTheScoreboardAndConfig() throws Exception {
        console("auhc config teams create red");
        Player alice = server.join("alice");
        run(alice, "/auhc join red");
        // Settings take & codes: the scoreboard gets them as § codes, while the config keeps the &
        // form.
        console("auhc config teams prefix red &c[R]");
        console("auhc config teams suffix red &7*");
        console("auhc config teams dispname red Reds");
        // BLUE is §9, and it recolours alice at once because she is already in red.
        console("auhc config teams color red BLUE");
        Team red = plugin.scoreboard.board.getTeam("red");
        assertEquals(asList("§c[R]", "§7*", "Reds"), asList(red.getPrefix(), red.getSuffix(), red.getDisplayName()));
        assertEquals("§9alice", alice.getDisplayName());
        startServer();
        assertEquals(asList("&c[R]", "&7*", "Reds", "BLUE"), asList(plugin.config.getString("teams.red.prefix"),
                plugin.config.getString("teams.red.suffix"), plugin.config.getString("teams.red.dispname"),
                plugin.config.getString("teams.red.color")));
        // A prefix change made after the restart still reaches the scoreboard team.
        console("auhc config teams prefix red &a+");
        assertEquals("§a+", plugin.scoreboard.board.getTeam("red").getPrefix());
        assertEquals("[Please, specify a team name]", console("auhc config teams suffix").toString());
        assertEquals("[Please, specify a display name]", console("auhc config teams dispname red").toString());
    }
}
