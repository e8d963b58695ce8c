// Stand-in for a Minecraft server with the Bukkit API: one flat world "world", the plug-in that plugin.yml
// names, and typed lines until "stop" or the end of input. It is not a game server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    final List<Player> players = new ArrayList<>();
    final List<BossBar> bars = new ArrayList<>();
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender("console");
    private final PrintStream out;
    private final JavaPlugin plugin;
    private Player player;

    /** Loads and enables the plug-in with the given data folder; then Steve joins. */
    public Server(File dataFolder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.server = this;
        plugin = JavaPlugin.load(this, dataFolder);
        plugin.onEnable();
        line("join Steve");
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins/FXGenerator"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                server.line(line.stripLeading());
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.stop();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /**
     * This stub knows only the one world named "world"; any other name gives null, as Bukkit does
     * for a world that is not loaded.
     */
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /** Prints a line to the terminal of the stand-in server. */
    public void print(String line) {
        out.println(line);
    }

    /**
     * Unlike a Bukkit shutdown, this only calls the plug-in's onDisable; players stay online and
     * the scheduler is not asked to cancel the plug-in's tasks.
     */
    public void stop() {
        plugin.onDisable();
    }

    /** Carries out one typed line. */
    public void line(String line) {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "console":
                command(console, line.substring("console".length()).trim(), false);
                break;
            case "join":
                player = new Player(words[1], new Location(world, 0, 65, 0));
                players.add(player);
                break;
            case "wait":
                for (int i = 0; i < 20 * Integer.parseInt(words[1]); i++) {
                    scheduler.tick();
                }
                break;
            case "hold":
                Material type = Material.valueOf(words[1].toUpperCase());
                player.getInventory().setItemInMainHand(new ItemStack(type, words.length > 2 ? Integer.parseInt(words[2]) : 1));
                break;
            case "look":
                player.lookAt(world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
                break;
            case "setblock":
                world.setType(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Material.valueOf(words[4].toUpperCase()));
                break;
            case "pickup":
                pickup();
                break;
            case "use":
                ItemStack hand = player.getInventory().getItemInMainHand();
                pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, hand.getType() == Material.AIR ? null : hand));
                break;
            case "tab":
                command(player, line.substring("tab".length()).stripLeading(), true);
                break;
            case "inv":
                for (int slot = 0; slot < 36; slot++) {
                    if (player.getInventory().getItem(slot) != null) {
                        print("slot " + slot + ": " + player.getInventory().getItem(slot));
                    }
                }
                break;
            case "items":
                for (Item item : world.getItems()) {
                    print(item.getItemStack() + " at " + item.getLocation());
                }
                break;
            case "bars":
                for (BossBar bar : bars) {
                    if (bar.isVisible()) {
                        print(ChatColor.stripColor(bar.getTitle()) + " | " + bar.getProgress() + " | " + bar.getPlayers().stream().map(Player::getName).collect(Collectors.toList()));
                    }
                }
                break;
            default:
                if (line.startsWith("/")) {
                    command(player, line, false);
                } else if (!line.isEmpty()) {
                    print("Unknown line: " + line);
                }
        }
    }

    /** Runs a command, or with complete asks its tab completer, which gets an empty last argument after a trailing space. */
    private void command(CommandSender sender, String line, boolean complete) {
        String text = line.replaceFirst("^/", "");
        String[] words = complete ? text.split(" ", -1) : text.trim().split("\\s+");
        String label = words[0];
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
        } else if (complete) {
            print(String.join(" ", command.getTabCompleter().onTabComplete(sender, command, label, args)));
        } else {
            command.getExecutor().onCommand(sender, command, label, args);
        }
    }

    /** The current player picks up the nearest item lying in its world. */
    private void pickup() {
        Item nearest = player.getWorld().getItems().stream()
                .min(Comparator.comparingDouble(item -> item.getLocation().distance(player.getLocation()))).orElse(null);
        if (nearest == null) {
            print("No item lies in the world.");
            return;
        }
        PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, nearest);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            player.getInventory().addItem(nearest.getItemStack());
            nearest.remove();
        }
    }
}
