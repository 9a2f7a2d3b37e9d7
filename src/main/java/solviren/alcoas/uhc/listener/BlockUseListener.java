/*
 * Blocks right-clicking on blocks in the lobby world when lobby block-use protection is enabled in
 * the config and the player lacks the configured permission.
 */
package solviren.alcoas.uhc.listener;

import solviren.alcoas.uhc.AlcoasUHC;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class BlockUseListener implements Listener {
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        Action eAction = e.getAction();
        // Only right-clicks on a block are judged; air clicks, left-clicks and physical triggers
        // pass with the event left unchanged.
        if (eAction == Action.RIGHT_CLICK_BLOCK) {
            Player p = e.getPlayer();
            String pperm = AlcoasUHC.plugin.config.getString("config.world.settings.lobby.security.blockUse.permission");
            String wlob = AlcoasUHC.plugin.config.getString("config.world.settings.lobby.name");
            boolean bu = AlcoasUHC.plugin.config.getBoolean("config.world.settings.lobby.security.blockUse.enabled");
            if (p.getWorld().getName().equalsIgnoreCase(wlob)
                    && bu
                    && !p.hasPermission(pperm)) {
                e.setCancelled(true);
            } else {
                // Permitted clicks, or clicks outside the lobby, are set back to not cancelled.
                e.setCancelled(false);
            }
        }
    }
}
