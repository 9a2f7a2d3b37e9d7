/*
 * Drives the plugin's listeners through simulated player actions: joining, chat, lobby blocks,
 * damage, mob drops, crafting, portals, pings and signs. Each test joins players into the lobby
 * world and reads back messages, blocks, health or config values. Helpers create teams through
 * console commands and build the wither bone item that drops and recipes are compared against.
 */
package solviren.alcoas.uhc;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

public class EventsTest extends ServerHarness {
    /**
     * Gives the player's messages from index from onward with colours stripped, so greetings sent
     * earlier are ignored.
     */
    private List<String> since(Player p, int from) {
        return plain(p.messages.subList(from, p.messages.size()));
    }

    /**
     * Creates the team, then adds each named player to it by name.
     */
    private void teamed(String team, String... names) {
        console("auhc config teams create " + team);
        for (String n : names) console("auhc config teams add " + team + " " + n);
    }

    /**
     * Drops are compared by toString, and crafting takes this item as input, so the bold name and
     * the unbreakable flag must both match.
     */
    private static ItemStack witherBone() {
        ItemStack bone = new ItemStack(Material.BONE);
        ItemMeta meta = bone.getItemMeta();
        meta.setDisplayName(ChatColor.BOLD + "Wither Bone");
        meta.setUnbreakable(true);
        bone.setItemMeta(meta);
        return bone;
    }

    @Test
    public void joinSavesAndClearsTheInventoryAndGreets() {
        Player bob = server.join("bob");
        Player alice = server.join("alice");
        console("auhc config teams create red");
        run(alice, "/auhc join red");
        // The colour changes after the player joined the team; the display name checked after
        // rejoining shows the team's current colour.
        console("auhc config teams color red BLUE");
        // Moving the lobby spawn x to 7 checks that a rejoin teleports to the configured spawn.
        plugin.config.set("config.world.settings.lobby.spawnpoint.x", 7);
        alice.getInventory().setItem(4, new ItemStack(Material.GOLD_INGOT, 3));
        server.quit("alice");
        int seen = bob.messages.size();
        // On rejoin the slot 4 stack is saved under "players.<uuid>.inventory.4" and removed from
        // the live inventory.
        alice = server.join("alice");
        assertEquals(new ItemStack(Material.GOLD_INGOT, 3), plugin.config.get("players." + alice.getUniqueId() + ".inventory.4"));
        assertNull(alice.getInventory().getItem(4));
        assertEquals(7, alice.getLocation().getBlockX());
        assertEquals("[Hello, alice, welcome to the server.]", plain(alice.messages).toString());
        // Players already online see the join announcement, while the joining player gets only the
        // private greeting.
        assertEquals("[alice joined the server.]", since(bob, seen).toString());
        assertEquals(ChatColor.BLUE + "alice", alice.getDisplayName());
    }

    @Test
    public void teamChatStaysInTheTeamUnlessBang() {
        Player alice = server.join("alice"), bob = server.join("bob"), carol = server.join("carol");
        teamed("red", "alice", "bob");
        int b = bob.messages.size(), c = carol.messages.size();
        server.chat(alice, "hi");
        // Team chat is shown as "name <team> message" and reaches only team mates, so the player
        // outside the team sees nothing.
        assertEquals("[alice <red> hi]", since(bob, b).toString());
        assertEquals("[]", since(carol, c).toString());
        // A leading "!" sends the message to everyone, with the "!" removed.
        server.chat(alice, "!all");
        assertEquals("[alice <red> all]", since(carol, c).toString());
    }

    @Test
    public void lobbyBlocksNeedPermission() {
        Player alice = server.join("alice");
        Block block = alice.getLocation().getBlock().getRelative(BlockFace.DOWN);
        block.setType(Material.STONE);
        // Without permissions, breaking, placing and using a block in the lobby are all refused.
        assertFalse(server.breakBlock(alice, block));
        assertFalse(server.placeBlock(alice, block.getRelative(BlockFace.UP), Material.STONE));
        assertFalse(server.rightClick(alice, block));
        // Each action needs its own permission, "alcoas.uhc.lobby.block" followed by Breaking,
        // Placing or Using.
        for (String a : new String[] {"Breaking", "Placing", "Using"}) alice.addPermission("alcoas.uhc.lobby.block" + a);
        assertTrue(server.rightClick(alice, block));
        assertTrue(server.placeBlock(alice, block.getRelative(BlockFace.UP), Material.STONE));
        assertTrue(server.breakBlock(alice, block));
        Player bob = server.join("bob");
        bob.teleport(new Location(Bukkit.getWorld("arena"), 0, 64, 0));
        // In the arena a player with no extra permissions can still break blocks.
        assertTrue(server.breakBlock(bob, bob.getLocation().getBlock()));
    }

    @Test
    public void teamMatesHurtEachOtherOnlyWithFriendlyFire() {
        Player alice = server.join("alice"), bob = server.join("bob"), carol = server.join("carol");
        teamed("red", "alice", "bob");
        teamed("blue", "carol");
        for (Player p : Arrays.asList(alice, bob, carol)) p.teleport(new Location(Bukkit.getWorld("arena"), 0, 64, 0));
        // Team mates can't hurt each other in the arena, but a player from another team can be
        // hit.
        assertFalse(server.attack(alice, bob, 2));
        assertTrue(server.attack(alice, carol, 2));
        // Setting the team's friendlyfire key lets team mates hurt each other.
        plugin.config.set("teams.red.friendlyfire", true);
        assertTrue(server.attack(alice, bob, 2));
    }

    @Test
    public void noDamageInTheLobbyUnlessEnabled() {
        Player alice = server.join("alice");
        // A fall of 5 is cancelled in the lobby and health stays at 20; in the arena the same fall
        // takes health from 20 to 15.
        assertFalse(server.damage(alice, DamageCause.FALL, 5));
        assertEquals(20, alice.getHealth(), 0);
        alice.teleport(new Location(Bukkit.getWorld("arena"), 0, 64, 0));
        assertTrue(server.damage(alice, DamageCause.FALL, 5));
        assertEquals(15, alice.getHealth(), 0);
        server.join("bob");
        // Once damageEnabled is set, a player in the lobby can be hurt too.
        plugin.config.set("config.world.settings.lobby.damageEnabled", true);
        assertTrue(server.damage(server.getPlayer("bob"), DamageCause.FALL, 5));
    }

    @Test
    public void witherSkeletonsDropWitherBonesAndGhastsGold() {
        Location at = new Location(Bukkit.getWorld("arena"), 0, 64, 0);
        Object[][] mobs = {{EntityType.WITHER_SKELETON, witherBone()}, {EntityType.GHAST, new ItemStack(Material.GOLD_INGOT)}};
        for (Object[] mob : mobs) {
            boolean three = false;
            // Over 300 kills of each mob, every kill must drop one to three items, each equal to
            // the expected drop. At least one kill must drop three, so the upper bound is reached.
            for (int i = 0; i < 300; i++) {
                List<ItemStack> drops = server.killMob((EntityType) mob[0], at);
                assertTrue(drops.toString(), drops.size() >= 1 && drops.size() <= 3);
                for (ItemStack drop : drops) assertEquals(mob[1].toString(), drop.toString());
                three |= drops.size() == 3;
            }
            // Wither skeletons drop wither bones and ghasts drop gold ingots.
            assertTrue(three);
        }
    }

    @Test
    public void witherBoneMakesBoneMealAndHeadWithGoldAGoldenApple() {
        ItemStack meal = server.craft(witherBone());
        // One wither bone crafts 16 bone meal, which is INK_SACK with data 15.
        assertEquals(new ItemStack(Material.INK_SACK, 16, (short) 15), meal);
        // A plain bone, without the custom meta, crafts nothing here.
        assertNull(server.craft(new ItemStack(Material.BONE)));
        ItemStack[] grid = new ItemStack[9];
        Arrays.fill(grid, new ItemStack(Material.GOLD_INGOT));
        // Eight gold ingots around a player head (SKULL_ITEM data 3) in the centre slot craft a
        // golden apple.
        grid[4] = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        assertEquals(Material.GOLDEN_APPLE, server.craft(grid).getType());
    }

    @Test
    public void arenaPortalLeadsToTheNetherAndBack() {
        World arena = Bukkit.getWorld("arena"), nether = Bukkit.getWorld("arena_nether");
        Player alice = server.join("alice");
        alice.teleport(new Location(arena, 100, 64, -40));
        // An arena portal at (100, 64, -40) leads to (300, 64, -120) in the nether, with x and z
        // multiplied by 3.
        arena.getBlockAt(100, 64, -40).setType(Material.PORTAL);
        server.move(alice, new Location(arena, 100, 64, -39));
        assertEquals(new Location(nether, 300, 64, -120), alice.getLocation());
        // A portal is built at the arrival point: a solid floor, two air blocks for the player, an
        // obsidian frame from (301, 64, -119) to (304, 67, -119), and fire lighting it.
        assertNotEquals(Material.AIR, nether.getBlockAt(300, 63, -120).getType());
        assertEquals(Material.AIR, nether.getBlockAt(300, 64, -120).getType());
        assertEquals(Material.AIR, nether.getBlockAt(300, 65, -120).getType());
        assertEquals(Material.OBSIDIAN, nether.getBlockAt(301, 64, -119).getType());
        assertEquals(Material.OBSIDIAN, nether.getBlockAt(304, 67, -119).getType());
        assertEquals(Material.FIRE, nether.getBlockAt(302, 64, -119).getType());
        nether.getBlockAt(300, 64, -120).setType(Material.PORTAL);
        // Going back through the nether portal at (300, 64, -120) lands the player at (100, 64,
        // -41) in the arena.
        server.move(alice, new Location(nether, 300, 64, -119));
        assertEquals(new Location(arena, 100, 64, -41), alice.getLocation());

        Player bob = server.join("bob");
        Location lobby = bob.getLocation();
        // A portal in the lobby world leads nowhere, and the player stays where it stood.
        lobby.getBlock().setType(Material.PORTAL);
        server.move(bob, new Location(lobby.getWorld(), lobby.getX() + 1, lobby.getY(), lobby.getZ()));
        assertEquals(lobby, bob.getLocation());
    }

    @Test
    public void pingShowsTheTwoMotdLinesInColour() {
        // The '&' codes of the default first line become '§' codes, and the default second line
        // adds nothing after the newline.
        assertEquals("§4§lAlcoas §6§lUHC\n", server.ping());
        plugin.config.set("config.server.motd.line2", "&aWelcome");
        assertEquals("§4§lAlcoas §6§lUHC\n§aWelcome", server.ping());
    }

    @Test
    public void signCodesBecomeColours() {
        Player alice = server.join("alice");
        String[] lines = server.writeSign(alice, alice.getLocation().getBlock(), "&4Red base", "", "", "");
        // "&4Red base" is stored on the sign as "§4Red base".
        assertEquals("§4Red base", lines[0]);
    }
}
