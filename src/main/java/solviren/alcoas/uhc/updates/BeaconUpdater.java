package solviren.alcoas.uhc.updates;

import solviren.alcoas.uhc.AlcoasUHC;
import solviren.alcoas.uhc.color.WoolColor;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class BeaconUpdater {
    /**
     * Keeps the glass column above each saved beacon in its team's current colour.
     *
     * @param plugin The plugin that keeps the beacons under "blocks.beacons"
     */
    public static void tick(AlcoasUHC plugin) {
        // Beacons are numbered 0 to count-1 under blocks.beacons. A missing count means there are
        // no beacons.
        int beaconsCounter = plugin.config.getInt("blocks.beacons.count", 0);
        for (int c = 0; c < beaconsCounter; c++) {
            String path = "blocks.beacons." + c;
            // The world is stored as its UUID string, not its name.
            World world = Bukkit.getWorld(UUID.fromString(plugin.config.getString(path + ".location.world")));
            // A beacon saved in a world that isn't loaded is left alone.
            if (world == null) continue;
            // The team colour is looked up on every tick, so a colour change recolours every
            // column.
            byte data = WoolColor.fromColor(plugin.scoreboard.getColor(plugin.config.getString(path + ".team"))).getWoolData();
            int height = Integer.parseInt(plugin.config.getString(path + ".height"));
            // The glass starts one block above the beacon. A beacon at y=64 with height 3 stains
            // y=65 to 67.
            for (int h = 1; h <= height; h++) {
                Block toStain = world.getBlockAt(plugin.config.getInt(path + ".location.x"),
                        plugin.config.getInt(path + ".location.y") + h, plugin.config.getInt(path + ".location.z"));
                toStain.setType(Material.STAINED_GLASS);
                toStain.setData(data);
            }
        }
    }
}
