/*
 * Moves players through nether portals by hand between the arena world and a world named after it
 * with "_nether" added, but only when the first world in the server's list is not the arena. Going
 * to the nether, X and Z are multiplied by 3 and a floor, head room and obsidian portal frame are
 * built at the arrival point; coming back, X and Z are divided by 3. Standing in a portal in the
 * lobby world instead cancels the move.
 */
package solviren.alcoas.uhc.listener;

import solviren.alcoas.uhc.AlcoasUHC;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PortalEnterListener implements Listener {
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Location location = player.getLocation();
        Block block = location.getBlock();
        // The check runs on every move and looks at the block the player's feet occupy.
        if (block.getType() == Material.PORTAL) {
            if (!Bukkit.getWorlds().get(0).getName().equalsIgnoreCase(AlcoasUHC.plugin.config.getString("config.world.settings.arena.name"))) {
                if (player.getWorld().getName().equalsIgnoreCase(AlcoasUHC.plugin.config.getString("config.world.settings.arena.name"))){
                    World nworld = AlcoasUHC.plugin.getArenaNetherWorldOrCreate();
                    // Example: a player at X 100, Y 70, Z -40 in the arena arrives at X 300, Y 70,
                    // Z -120 in the nether.
                    Location dest = new Location(nworld, player.getLocation().getX() * 3, player.getLocation().getY(), player.getLocation().getZ() * 3);
                    if (dest.getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR) {
                        dest.getBlock().getRelative(BlockFace.DOWN).setType(Material.NETHERRACK);
                    }
                    // The feet and head blocks are turned to air, so the player arrives standing on the
                    // floor.
                    dest.getBlock().getRelative(BlockFace.UP).setType(Material.AIR);
                    dest.getBlock().setType(Material.AIR);
                    // Build a lit obsidian portal frame beside the arrival point if none is there yet
                    if (new Location(nworld, dest.getX() + 2, dest.getY() - 1, dest.getZ() + 1).getBlock().getType() != Material.OBSIDIAN) {
                        // The frame stands in the plane one block past the arrival Z: a bottom row
                        // at X+1 to X+4 one block below arrival height, side columns at X+1 and
                        // X+4, and a top row three blocks up, leaving a two-wide, three-high
                        // opening. The check before this block tests one of its bottom-row blocks,
                        // so an existing frame is not rebuilt.
                        new Location(nworld, dest.getX() + 1, dest.getY() - 1, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);
                        new Location(nworld, dest.getX() + 2, dest.getY() - 1, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);
                        new Location(nworld, dest.getX() + 3, dest.getY() - 1, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);
                        new Location(nworld, dest.getX() + 4, dest.getY() - 1, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);

                        new Location(nworld, dest.getX() + 1, dest.getY() + 0, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);
                        new Location(nworld, dest.getX() + 4, dest.getY() + 0, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);

                        new Location(nworld, dest.getX() + 1, dest.getY() + 1, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);
                        new Location(nworld, dest.getX() + 4, dest.getY() + 1, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);

                        new Location(nworld, dest.getX() + 1, dest.getY() + 2, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);
                        new Location(nworld, dest.getX() + 4, dest.getY() + 2, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);

                        new Location(nworld, dest.getX() + 1, dest.getY() + 3, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);
                        new Location(nworld, dest.getX() + 2, dest.getY() + 3, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);
                        new Location(nworld, dest.getX() + 3, dest.getY() + 3, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);
                        new Location(nworld, dest.getX() + 4, dest.getY() + 3, dest.getZ() + 1).getBlock().setType(Material.OBSIDIAN);

                        new Location(nworld, dest.getX() + 2, dest.getY(), dest.getZ() + 1).getBlock().setType(Material.FIRE);
                    }

                    // Returning here skips the lobby check below.
                    player.teleport(dest);
                    return;
                } else if (player.getWorld().getName().equalsIgnoreCase(AlcoasUHC.plugin.config.getString("config.world.settings.arena.name")+"_nether")) {
                    World world = AlcoasUHC.plugin.getArenaWorldOrCreate();
                    // Example: a player at X 300, Z -120 in the nether arrives at X 100, Z -41,
                    // the extra -1 on Z applying after the division; Y is kept.
                    Location dest = new Location(world, player.getLocation().getX() / 3, player.getLocation().getY(), player.getLocation().getZ() / 3 - 1);

                    player.teleport(dest);
                    return;
                }
            }
            // This check is also reached when the first world is the arena itself; cancelling the
            // move keeps a lobby player at their previous position.
            if (player.getWorld().getName().equalsIgnoreCase(AlcoasUHC.plugin.config.getString("config.world.settings.lobby.name"))){
                event.setCancelled(true);
            }
        }
    }
}
