/*
 * Stops block breaking in the lobby world for players without the configured bypass permission,
 * while lobby break protection is turned on in the config.
 */
package solviren.alcoas.uhc.listener;

import solviren.alcoas.uhc.AlcoasUHC;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener {
    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        String pperm = AlcoasUHC.plugin.config.getString("config.world.settings.lobby.security.blockBreaking.permission");
        String wlob = AlcoasUHC.plugin.config.getString("config.world.settings.lobby.name");
        boolean bb = AlcoasUHC.plugin.config.getBoolean("config.world.settings.lobby.security.blockBreaking.enabled");
        // The world name is matched against the lobby name ignoring case, and all three conditions
        // must hold before the break is cancelled.
        if (p.getWorld().getName().equalsIgnoreCase(wlob)
                && bb
                && !p.hasPermission(pperm)) {
            e.setCancelled(true);
        } else {
            // Any other break is set to not cancelled, which overrides a cancel set by an earlier
            // listener.
            e.setCancelled(false);
        }
    }
}
