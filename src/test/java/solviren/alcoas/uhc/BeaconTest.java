/*
 * Checks beacon registration. A player or the console saves a beacon with a height and a team, the
 * plugin writes it under "blocks.beacons.<index>" and stains the glass column above it, and later
 * ticks recolour every column when the team colour changes. Rejected inputs must leave the saved
 * count unchanged.
 */
package solviren.alcoas.uhc;

import static org.junit.Assert.*;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.junit.Test;

public class BeaconTest extends ServerHarness {
    /**
     * Asserts the column above a beacon at (x, 64, 5): blocks from y 65 to 64 + height are stained
     * glass with the dye's wool data, and the block at 65 + height is air. For height 3 that is
     * glass at 65, 66 and 67 and air at 68.
     */
    private static void column(World world, int x, int height, DyeColor color) {
        for (int y = 65; y <= 65 + height; y++) {
            Block b = world.getBlockAt(x, y, 5);
            assertEquals(b.toString(), y < 65 + height ? Material.STAINED_GLASS : Material.AIR, b.getType());
            if (y < 65 + height) assertEquals(b.toString(), color.getWoolData(), b.getData());
        }
    }

    @Test
    public void beaconsKeepTheirTeamColour() {
        World world = Bukkit.getWorld("world");
        console("auhc config teams create red");
        console("auhc config teams color red RED");
        world.getBlockAt(5, 64, 5).setType(Material.BEACON);
        world.getBlockAt(9, 64, 5).setType(Material.BEACON);
        Player alice = server.join("alice");
        alice.setOp(true);
        // Pitch 90 looks straight down, so a player at x 5.5, z 5.5 aims at the beacon placed at
        // (5, 64, 5).
        alice.teleport(new Location(Bukkit.getWorld("arena"), 5.5, 70, 5.5, 0, 90));
        // In the arena the command is refused; it only works in the lobby world "world".
        assertEquals("[This command can only be used in the world world.]", run(alice, "/auhc block beacon 3 red").toString());
        alice.teleport(new Location(world, 5.5, 70, 5.5, 0, 90));
        assertEquals("[]", run(alice, "/auhc block beacon 3 red").toString());
        assertEquals(1, plugin.config.getInt("blocks.beacons.count"));
        assertEquals(world.getUID().toString(), plugin.config.getString("blocks.beacons.0.location.world"));
        String b0 = "blocks.beacons.0.";
        assertEquals("5 64 5 red", plugin.config.getInt(b0 + "location.x") + " " + plugin.config.getInt(b0 + "location.y") + " "
                + plugin.config.getInt(b0 + "location.z") + " " + plugin.config.getString(b0 + "team"));
        // The height is saved as the string "3", which is why the updater reads it back with
        // Integer.parseInt.
        assertEquals("3", plugin.config.get(b0 + "height"));
        column(world, 5, 3, DyeColor.RED);

        // The team is given as RED while it was created as red, and the beacon is still saved, so
        // the team lookup here accepts the upper-case name.
        assertEquals("[]", console("auhc block beacon 9 64 5 2 RED").toString());
        assertEquals(2, plugin.config.getInt("blocks.beacons.count"));
        assertEquals(9, plugin.config.getInt("blocks.beacons.1.location.x"));
        column(world, 9, 2, DyeColor.RED);

        // No beacon stands at (7, 64, 5), so the console form also checks the block type and
        // reuses the player's message.
        assertEquals("[You must be looking at a beacon.]", console("auhc block beacon 7 64 5 2 red").toString());
        assertEquals("[The team nope doesn't exist.]", console("auhc block beacon 9 64 5 2 nope").toString());
        // Both short forms print the two usage lines, and the count stays at 2, so nothing is
        // saved.
        String few = "[Insufficient Arguments., Usage: /auhc block beacon <height> <team name>, Usage: /auhc block beacon <x> <y> <z> <height> <team name>]";
        assertEquals(few, console("auhc block beacon 3").toString());
        assertEquals(few, console("auhc block beacon 9 64 5 2").toString());
        assertEquals(2, plugin.config.getInt("blocks.beacons.count"));

        String[] colors = {"YELLOW", "BLUE", "LIGHT_PURPLE"};
        // The expected dyes are not the team colour names: BLUE gives LIGHT_BLUE glass and
        // LIGHT_PURPLE gives PINK, while YELLOW stays YELLOW.
        DyeColor[] dyes = {DyeColor.YELLOW, DyeColor.LIGHT_BLUE, DyeColor.PINK};
        for (int i = 0; i < colors.length; i++) {
            console("auhc config teams color red " + colors[i]);
            // One tick lets the scheduled updater run, which restains both columns in the new
            // colour.
            ticks(1);
            column(world, 5, 3, dyes[i]);
            column(world, 9, 2, dyes[i]);
        }
    }
}
