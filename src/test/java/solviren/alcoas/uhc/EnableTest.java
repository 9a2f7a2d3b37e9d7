/*
 * Checks what enabling the plugin sets up: the arena and its nether, game rules, two scheduled
 * tasks, at least two recipes and working listeners. It then checks that a team created in one run
 * is read back after a restart.
 */
package solviren.alcoas.uhc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Test;

public class EnableTest extends ServerHarness {
    @Test
    public void firstStartEnablesAndSecondStartReadsTheSavedTeams() throws Exception {
        World arena = Bukkit.getWorld("arena");
        assertNotNull(arena);
        assertNotNull(Bukkit.getWorld("arena_nether"));
        assertEquals("false", arena.getGameRuleValue("naturalRegeneration"));
        assertEquals("true", Bukkit.getWorld("world").getGameRuleValue("keepInventory"));
        assertEquals(2, server.getScheduler().getTaskCount());
        assertTrue(server.getRecipes().size() >= 2);
        // The listeners answer: the lobby keeps its blocks.
        Player alice = server.join("alice");
        assertFalse(server.breakBlock(alice, alice.getLocation().getBlock()));

        assertEquals("[Team created correctly]", console("auhc config teams create red").toString());
        // startServer stops the running server and loads the plugin again over the same folder, so
        // the team can only come from the saved config.
        startServer();
        assertEquals("[Available teams: red]", console("auhc teams").toString());
    }
}
