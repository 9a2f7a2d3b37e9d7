// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

/** The in-memory server: worlds, players, plugins, commands, events, recipes and ticks. */
public class Server {
    private final File root;
    private final List<World> worlds = new ArrayList<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    /** The player data kept of those who left: given back when they join again. */
    private final Map<String, Player> left = new HashMap<>();
    /** The names of the players seen, kept one a line in the server's folder across restarts. */
    private final Map<UUID, String> seenNames = new HashMap<>();
    private final File namesFile;
    private final Map<String, Object[]> commands = new HashMap<>();
    private final List<Recipe> recipes = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console;
    private boolean echo;

    /** Starts a server whose plugins live in root/plugins. */
    public Server(File root) throws IOException {
        this.root = root;
        this.namesFile = new File(root, "usernames.txt");
        if (namesFile.exists()) for (String name : Files.readAllLines(namesFile.toPath())) seenNames.put(offlineUUID(name), name);
        Bukkit.setServer(this);
        this.console = new ConsoleCommandSender();
        createWorld(new WorldCreator("world"));
        createWorld(new WorldCreator("world_nether").environment(World.Environment.NETHER));
        createWorld(new WorldCreator("world_the_end").environment(World.Environment.THE_END));
    }

    /** When on, what players and the console receive is printed as "[who] text", colour codes left out. */
    public void setEcho(boolean echo) {
        this.echo = echo;
    }

    public void print(String who, String text) {
        if (echo) System.out.println("[" + who + "] " + ChatColor.stripColor(text));
    }

    //region Worlds
    /** A new mutable list each call. */
    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    public World getWorld(String name) {
        for (World world : worlds) if (world.getName().equals(name)) return world;
        return null;
    }

    public World getWorld(UUID uid) {
        for (World world : worlds) if (world.getUID().equals(uid)) return world;
        return null;
    }

    World createWorld(WorldCreator creator) {
        World world = getWorld(creator.name);
        if (world == null) {
            world = new World(creator.name, creator.environment, creator.seed != null ? creator.seed : new Random().nextLong());
            worlds.add(world);
        }
        return world;
    }
    //endregion

    //region Players
    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Collection<? extends Player> getOnlinePlayers() {
        // A copy taken now; Bukkit returns a live read-only view that follows later joins and
        // quits.
        return new ArrayList<>(online.values());
    }

    public Player getPlayer(String name) {
        // Exact names only, ignoring case; Bukkit's getPlayer also takes the closest name the text
        // starts with.
        for (Player player : online.values()) if (player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        for (Player player : online.values()) if (player.getUniqueId().equals(uuid)) return player;
        return new Offline(uuid, seenNames.get(uuid));
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : new Offline(offlineUUID(name), name);
    }

    /** A player who is not online. */
    private static class Offline implements OfflinePlayer {
        private final UUID uuid;
        private final String name;

        Offline(UUID uuid, String name) {
            this.uuid = uuid;
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public boolean isOnline() {
            return false;
        }

        @Override
        public Player getPlayer() {
            return null;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof OfflinePlayer && ((OfflinePlayer) o).getUniqueId().equals(uuid);
        }

        @Override
        public int hashCode() {
            return uuid.hashCode();
        }
    }

    /**
     * Brings a player online, firing PlayerJoinEvent; gives the player online already. A new player starts at the
     * first world's spawn, a returning one gets back the player data the server kept.
     */
    public Player join(String name) {
        Player player = getPlayer(name);
        if (player != null) return player;
        Player data = left.remove(name);
        player = new Player(name, offlineUUID(name), data != null ? data.getLocation() : worlds.get(0).getSpawnLocation(),
                scoreboardManager.getMainScoreboard());
        if (data != null) player.load(data);
        if (seenNames.put(player.getUniqueId(), name) == null) {
            try {
                Files.write(namesFile.toPath(), (name + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        online.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        callEvent(event);
        if (event.getJoinMessage() != null) broadcastMessage(event.getJoinMessage());
        return player;
    }

    public void quit(String name) {
        Player player = online.remove(name);
        if (player != null) {
            player.setOnline(false);
            left.put(name, player);
        }
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Sends the message to every online player and the console; gives the number of players reached. */
    public int broadcastMessage(String message) {
        for (Player player : online.values()) player.sendMessage(message);
        console.sendMessage(message);
        return online.size();
    }
    //endregion

    //region Plugins and commands
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    /** Loads a plugin jar (or classes folder) through its plugin.yml and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, Server.class.getClassLoader());
        URL url = loader.findResource("plugin.yml");
        if (url == null) throw new IllegalArgumentException(file + " has no plugin.yml");
        Map<String, Object> description;
        try (InputStream in = url.openStream()) {
            description = (Map<String, Object>) new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(root, "plugins/" + name), newLogger(name));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
                Map<String, Object> command = entry.getValue() == null ? new HashMap<>() : entry.getValue();
                // Aliases and permission entries in plugin.yml are ignored here, unlike Bukkit,
                // which registers the aliases and checks the permission before running.
                commands.put(entry.getKey().toLowerCase(), new Object[]{plugin, new Command(entry.getKey(),
                        String.valueOf(command.getOrDefault("usage", "/" + entry.getKey())))});
            }
        }
        pluginManager.addPlugin(plugin);
        plugins.add(plugin);
        plugin.getLogger().info("Enabling " + name + " v" + description.get("version"));
        // Goes straight to onEnable; Bukkit calls a plugin's onLoad before enabling it.
        plugin.onEnable();
        return plugin;
    }

    private static Logger newLogger(String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + name + "] " + record.getMessage());
                if (record.getThrown() != null) record.getThrown().printStackTrace(System.out);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    /** Disables the plugins. */
    public void stop() {
        // Plugins are disabled in load order; Bukkit disables them in reverse.
        for (JavaPlugin plugin : plugins) plugin.onDisable();
    }

    /** Runs a command line ("auhc join red", a leading "/" allowed) as the sender. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] parts = line.trim().replaceFirst("^/", "").split(" +");
        Object[] entry = commands.get(parts[0].toLowerCase());
        if (entry == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        JavaPlugin plugin = (JavaPlugin) entry[0];
        Command command = (Command) entry[1];
        try {
            if (!plugin.onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", parts[0]));
            }
            return true;
        } catch (Throwable e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            plugin.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + line + "' in plugin " + plugin.getName(), e);
            return false;
        }
    }
    //endregion

    //region Events the host fires and then applies
    public void callEvent(Event event) {
        pluginManager.callEvent(event);
    }

    /** A player's chat: "<name> message" to everyone unless cancelled. */
    public void chat(Player player, String message) {
        PlayerChatEvent event = new PlayerChatEvent(player, message);
        callEvent(event);
        if (!event.isCancelled()) broadcastMessage("<" + player.getDisplayName() + "> " + event.getMessage());
    }

    /** Gives true when the block was broken. */
    public boolean breakBlock(Player player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        callEvent(event);
        if (!event.isCancelled()) block.setType(Material.AIR);
        return !event.isCancelled();
    }

    /** Gives true when the block was placed. */
    public boolean placeBlock(Player player, Block block, Material type) {
        BlockPlaceEvent event = new BlockPlaceEvent(block, player);
        Material before = block.getType();
        block.setType(type);
        callEvent(event);
        if (event.isCancelled()) block.setType(before);
        return !event.isCancelled();
    }

    /** Gives true when the right-click on the block went through. */
    public boolean rightClick(Player player, Block block) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK);
        callEvent(event);
        return !event.isCancelled();
    }

    /** The player ends where a handler teleported them, else at the destination; back where they were if cancelled. */
    public void move(Player player, Location to) {
        Location from = player.getLocation();
        PlayerMoveEvent event = new PlayerMoveEvent(player, to);
        callEvent(event);
        if (event.isCancelled()) player.teleport(from);
        else if (player.getLocation().equals(from)) player.teleport(event.getTo());
    }

    /** Damage with no attacker; gives true when it went through. */
    public boolean damage(Entity victim, EntityDamageEvent.DamageCause cause, double amount) {
        return applyDamage(new EntityDamageEvent(victim, cause, amount));
    }

    /** An entity hits another; gives true when it went through. */
    public boolean attack(Entity attacker, Entity victim, double amount) {
        return applyDamage(new EntityDamageByEntityEvent(attacker, victim, EntityDamageEvent.DamageCause.ENTITY_ATTACK, amount));
    }

    private boolean applyDamage(EntityDamageEvent event) {
        callEvent(event);
        if (event.isCancelled()) return false;
        // Only players lose health here; in Bukkit any living entity takes the damage.
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            player.setHealth(Math.max(0, player.getHealth() - event.getDamage()));
        }
        return true;
    }

    /** A player's death, with its killer or null; the death message is broadcast after. */
    public void kill(Player player, Player killer) {
        player.setKiller(killer);
        PlayerDeathEvent event = new PlayerDeathEvent(player, new ArrayList<>(), player.getName() + " died");
        callEvent(event);
        if (event.getDeathMessage() != null) broadcastMessage(event.getDeathMessage());
    }

    /** A mob's death; gives its drops as the handlers left them. */
    public List<ItemStack> killMob(EntityType type, Location location) {
        // Every mob type drops one bone here, whatever real drops that mob would have.
        List<ItemStack> drops = new ArrayList<>(Arrays.asList(new ItemStack(Material.BONE)));
        callEvent(new EntityDeathEvent(new Entity(type, location), drops));
        return drops;
    }

    /** A server-list ping; gives the MOTD shown. */
    public String ping() {
        ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server");
        callEvent(event);
        return event.getMotd();
    }

    /** A sign written by a player; gives its lines as they stay, or null if cancelled. */
    public String[] writeSign(Player player, Block block, String... lines) {
        block.setType(Material.SIGN_POST);
        SignChangeEvent event = new SignChangeEvent(block, player, lines.clone());
        callEvent(event);
        return event.isCancelled() ? null : event.getLines();
    }
    //endregion

    //region Recipes and ticks
    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    public List<Recipe> getRecipes() {
        return new ArrayList<>(recipes);
    }

    /** Crafts a grid of items with the shapeless recipe that matches it; gives the result, or null. */
    public ItemStack craft(ItemStack... grid) {
        for (Recipe recipe : recipes) {
            // Shaped recipes are never matched; the first shapeless match wins and is the only one
            // tried.
            if (recipe instanceof ShapelessRecipe && matches((ShapelessRecipe) recipe, grid)) {
                CraftingInventory inventory = new CraftingInventory(grid.clone(), recipe.getResult());
                CraftItemEvent event = new CraftItemEvent(recipe, inventory);
                callEvent(event);
                return event.isCancelled() ? null : inventory.getResult();
            }
        }
        return null;
    }

    private static boolean matches(ShapelessRecipe recipe, ItemStack[] grid) {
        List<MaterialData> needed = recipe.getIngredientList();
        for (ItemStack item : grid) {
            if (item != null && !needed.remove(item.getData())) return false;
        }
        return needed.isEmpty();
    }

    /** Advances the server one tick. */
    public void tick() {
        scheduler.tick();
    }
    //endregion
}
