/*
 * Handles three player-only commands. fxgenboost gives the sender a boost item built from a
 * multiplier, a duration and an audience. fxgen and fxgenerator create or delete named generators
 * on the block the player is looking at. onCommand picks a branch by label, checks argument counts
 * and numbers, then calls the generator or boost manager through the plugin instance;
 * onTabComplete offers matching suggestions. Each call reads the language setting again: "US"
 * gives English replies and suggestions, and any other value gives the Polish ones.
 */
package FX.Generator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandHandler implements CommandExecutor, TabCompleter {
    private Main plugin;
    
    public CommandHandler(Main plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Returns its argument unchanged, so every message is sent exactly as written, section-sign
     * colour codes included.
     */
    private String cc(String msg) { 
        return msg; 
    }
    
    /**
     * Converts a duration to seconds by its suffix: 1h gives 3600, 10m gives 600, 30s gives 30,
     * and a bare 5 counts as minutes, giving 300. Input is lower-cased and trimmed first, so 1H
     * works. A compound value such as 1h30m leaves "1h30" before the m, and a lone suffix leaves
     * an empty number; either way Integer.parseInt throws NumberFormatException, which both
     * callers turn into the invalid-number reply.
     */
    private int parseTime(String timeStr) {
        timeStr = timeStr.toLowerCase().trim();
        
        if (timeStr.endsWith("h")) {
            return Integer.parseInt(timeStr.substring(0, timeStr.length() - 1)) * 3600;
        } else if (timeStr.endsWith("m")) {
            return Integer.parseInt(timeStr.substring(0, timeStr.length() - 1)) * 60;
        } else if (timeStr.endsWith("s")) {
            return Integer.parseInt(timeStr.substring(0, timeStr.length() - 1));
        } else {
            return Integer.parseInt(timeStr) * 60;
        }
    }
    
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> completions = new ArrayList<>();
        
        // Console and other non-player senders get no suggestions.
        if (!(sender instanceof Player)) {
            return completions;
        }
        
        boolean isEnglish = plugin.getConfigManager().getLanguage().equalsIgnoreCase("US");
        
        // The three boost arguments are multiplier, duration and audience; the values listed are
        // only examples, since onCommand accepts any integer and any string parseTime can read.
        if (label.equalsIgnoreCase("fxgenboost")) {
            if (args.length == 1) {
                completions.add("2");
                completions.add("3");
                completions.add("5");
                completions.add("10");
            } else if (args.length == 2) {
                completions.add("1m");
                completions.add("5m");
                completions.add("10m");
                completions.add("30m");
                completions.add("1h");
                completions.add("2h");
            } else if (args.length == 3) {
                completions.add("all");
                completions.add("me");
            }
            return completions;
        }
        
        // The first-argument words follow the language, but the later branches match English and
        // Polish words whatever the setting.
        if (args.length == 1) {
            if (isEnglish) {
                completions.add("create");
                completions.add("delete");
            } else {
                completions.add("stworz");
                completions.add("usun");
            }
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("stworz") || 
                                          args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("usun"))) {
            for (String genName : plugin.getGeneratorManager().getGeneratorNames()) {
                completions.add(genName);
            }
        } else if (args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("stworz")) {
            if (args.length == 3) {
                completions.add("1s");
                completions.add("5s");
                completions.add("10s");
                completions.add("30s");
                completions.add("1m");
                completions.add("2m");
                completions.add("5m");
            } else if (args.length == 4) {
                completions.add("1");
                completions.add("16");
                completions.add("32");
                completions.add("64");
            }
        }
        
        return completions;
    }
    
    /**
     * Every branch returns true, so Bukkit never falls back to the usage text from the plugin
     * description; bad input gets the replies below instead.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // This reply is always in Polish, because the language is only read after this check.
        if (!(sender instanceof Player)) {
            sender.sendMessage(cc("§cKomenda dostepna tylko dla graczy!"));
            return true;
        }
        
        Player player = (Player) sender;
        boolean isEnglish = plugin.getConfigManager().getLanguage().equalsIgnoreCase("US");
        String prefix = cc(plugin.getConfigManager().getPrefix());
        
        // fxgenboost needs three arguments, so it is handled and returned before the shared
        // two-argument check for the generator commands.
        if (label.equalsIgnoreCase("fxgenboost")) {
            if (args.length < 3) {
                player.sendMessage(prefix + cc(isEnglish ? "§cusage: /fxgenboost <value> <time> <all/me>" : "§cuzycie: /fxgenboost <wartosc> <czas> <all/me>"));
                return true;
            }
            
            try {
                int value = Integer.parseInt(args[0]);
                int time = parseTime(args[1]);
                // Only the word all, in any case, makes the boost public; me or any other word
                // gives a personal boost.
                boolean isPublic = args[2].equalsIgnoreCase("all");
                
                // Example: /fxgenboost 3 10m all gives value 3, time 600 seconds and a public
                // boost item, which is then added to the inventory.
                ItemStack boostItem = plugin.getGenBoostManager().createBoostItem(value, time, isPublic);
                player.getInventory().addItem(boostItem);
                player.sendMessage(prefix + cc(isEnglish ? "§aYou received GenBoost x" + value + "!" : "§aOtrzymales GenBoost x" + value + "!"));
            } catch (NumberFormatException e) {
                player.sendMessage(prefix + cc(isEnglish ? "§cInvalid number!" : "§cNieprawidlowa liczba!"));
            }
            return true;
        }
        
        if (args.length < 2) {
            sendUsage(player, label, isEnglish, prefix);
            return true;
        }
        
        // Only the action is lower-cased; the generator name keeps the case the player typed.
        String action = args[0].toLowerCase();
        String name = args[1];
        
        // fxgen takes an explicit interval, while fxgenerator takes only an amount and uses the
        // fixed interval in createGeneratorNoTime.
        if (label.equalsIgnoreCase("fxgen")) {
            if (action.equals("stworz") || action.equals("create")) {
                if (args.length < 4) {
                    player.sendMessage(prefix + cc(isEnglish ? "§cusage: /fxgen create <name> <time> <amount>" : "§cuzycie: /fxgen stworz <nazwa> <czas> <ilosc>"));
                    return true;
                }
                
                try {
                    int time = parseTime(args[2]);
                    int amount = Integer.parseInt(args[3]);
                    
                    // The interval must be positive and the amount from 1 to 64 inclusive: /fxgen
                    // create iron 30s 16 passes with time 30 and amount 16, while 0s or 65 is
                    // rejected.
                    if (time <= 0 || amount <= 0 || amount > 64) {
                        player.sendMessage(prefix + cc(isEnglish ? "§cNumber must be greater than 0 and max 64!" : "§cLiczba musi byc wieksza od 0 i maksymalnie 64!"));
                        return true;
                    }
                    
                    createGenerator(player, name, time, amount, isEnglish, prefix);
                } catch (NumberFormatException e) {
                    player.sendMessage(prefix + cc(isEnglish ? "§cInvalid number!" : "§cNieprawidlowa liczba!"));
                }
            } else if (action.equals("usun") || action.equals("delete")) {
                deleteGenerator(player, name, isEnglish, prefix);
            } else {
                // An unknown action prints both usage lines for this label.
                sendUsage(player, label, isEnglish, prefix);
            }
        } else if (label.equalsIgnoreCase("fxgenerator")) {
            if (action.equals("stworz") || action.equals("create")) {
                if (args.length < 3) {
                    player.sendMessage(prefix + cc(isEnglish ? "§cusage: /fxgenerator create <name> <amount>" : "§cuzycie: /fxgenerator stworz <nazwa> <ilosc>"));
                    return true;
                }
                
                try {
                    int amount = Integer.parseInt(args[2]);
                    
                    if (amount <= 0 || amount > 64) {
                        player.sendMessage(prefix + cc(isEnglish ? "§cNumber must be greater than 0 and max 64!" : "§cLiczba musi byc wieksza od 0 i maksymalnie 64!"));
                        return true;
                    }
                    
                    createGeneratorNoTime(player, name, amount, isEnglish, prefix);
                } catch (NumberFormatException e) {
                    player.sendMessage(prefix + cc(isEnglish ? "§cInvalid number!" : "§cNieprawidlowa liczba!"));
                }
            } else if (action.equals("usun") || action.equals("delete")) {
                deleteGenerator(player, name, isEnglish, prefix);
            } else {
                sendUsage(player, label, isEnglish, prefix);
            }
        }
        
        // This line is also reached when the label matches none of the three names; with two or
        // more arguments, nothing is sent.
        return true;
    }
    
    /**
     * Runs its checks in order and stops at the first failure: the name must be unused, the main
     * hand must not be empty, a block must lie within five blocks along the line of sight, and no
     * generator may be at that spot. Only then is the manager asked to create the generator.
     */
    private void createGenerator(Player player, String name, int time, int amount, boolean isEnglish, String prefix) {
        if (plugin.getGeneratorManager().generatorExists(name)) {
            player.sendMessage(prefix + cc(isEnglish ? "§cGenerator with name %name% already exists!".replace("%name%", name) : "§cGenerator o nazwie %name% juz istnieje!".replace("%name%", name)));
            return;
        }
        
        if (player.getInventory().getItemInMainHand() == null || player.getInventory().getItemInMainHand().getType() == Material.AIR) {
            player.sendMessage(prefix + cc(isEnglish ? "§cYou must have an item in your hand!" : "§cMusisz miec item w rece!"));
            return;
        }
        
        // getTargetBlockExact(5) returns null when no block lies within five blocks along the
        // player's view.
        if (player.getTargetBlockExact(5) == null) {
            player.sendMessage(prefix + cc(isEnglish ? "§cYou must look at a block!" : "§cMusisz patrzec na blok!"));
            return;
        }
        // The generator is placed above the centre of the target block: a block at 10, 64, 3 gives
        // 10.5, 65, 3.5.
        Location generatorLocation = player.getTargetBlockExact(5).getLocation().add(0.5, 1, 0.5);
        
        if (plugin.getGeneratorManager().hasGeneratorAt(generatorLocation)) {
            player.sendMessage(prefix + cc(isEnglish ? "§cThere is already a generator on this block!" : "§cNa tym bloku jest juz generator!"));
            return;
        }
        
        // A copy is stored so the player's held stack stays unchanged. Its amount is set to 1
        // because the output count is passed separately as amount.
        ItemStack item = player.getInventory().getItemInMainHand().clone();
        item.setAmount(1);
        
        // The manager's boolean result alone chooses the success or failure reply.
        boolean created = plugin.getGeneratorManager().createGenerator(name, generatorLocation, item, time, amount);
        
        if (created) {
            player.sendMessage(prefix + cc(isEnglish ? "§aSuccessfully created generator " + name + "!" : "§aPomyslnie stworzono generator " + name + "!"));
        } else {
            player.sendMessage(prefix + cc(isEnglish ? "§cFailed to create generator!" : "§cNie udalo sie stworzyc generatora!"));
        }
    }
    
    /**
     * Runs createGenerator's name, hand and target checks, then creates the generator with a fixed
     * interval instead of one given in the command.
     */
    private void createGeneratorNoTime(Player player, String name, int amount, boolean isEnglish, String prefix) {
        if (plugin.getGeneratorManager().generatorExists(name)) {
            player.sendMessage(prefix + cc(isEnglish ? "§cGenerator with name %name% already exists!".replace("%name%", name) : "§cGenerator o nazwie %name% juz istnieje!".replace("%name%", name)));
            return;
        }
        
        if (player.getInventory().getItemInMainHand() == null || player.getInventory().getItemInMainHand().getType() == Material.AIR) {
            player.sendMessage(prefix + cc(isEnglish ? "§cYou must have an item in your hand!" : "§cMusisz miec item w rece!"));
            return;
        }
        
        if (player.getTargetBlockExact(5) == null) {
            player.sendMessage(prefix + cc(isEnglish ? "§cYou must look at a block!" : "§cMusisz patrzec na blok!"));
            return;
        }
        
        // This 5 is passed in the argument that receives parseTime's seconds on the fxgen path.
        int defaultTime = 5;
        ItemStack item = player.getInventory().getItemInMainHand().clone();
        item.setAmount(1);
        
        // The target block is looked up again here and moved by the same 0.5, 1, 0.5 offset.
        boolean created = plugin.getGeneratorManager().createGenerator(name, player.getTargetBlockExact(5).getLocation().add(0.5, 1, 0.5), item, defaultTime, amount);
        
        if (created) {
            player.sendMessage(prefix + cc(isEnglish ? "§aSuccessfully created generator " + name + "!" : "§aPomyslnie stworzono generator " + name + "!"));
        } else {
            player.sendMessage(prefix + cc(isEnglish ? "§cFailed to create generator!" : "§cNie udalo sie stworzyc generatora!"));
        }
    }
    
    /**
     * removeGenerator's result alone decides the reply, so a name that matches nothing gets the
     * does-not-exist message.
     */
    private void deleteGenerator(Player player, String name, boolean isEnglish, String prefix) {
        boolean removed = plugin.getGeneratorManager().removeGenerator(name);
        if (removed) {
            player.sendMessage(prefix + cc(isEnglish ? "§aSuccessfully deleted generator " + name + "!" : "§aPomyslnie usunieto generator " + name + "!"));
        } else {
            player.sendMessage(prefix + cc(isEnglish ? "§cGenerator " + name + " does not exist!" : "§cGenerator " + name + " nie istnieje!"));
        }
    }
    
    /**
     * Any label other than fxgen, including one that matches none of the names, gets the
     * fxgenerator usage lines.
     */
    private void sendUsage(Player player, String label, boolean isEnglish, String prefix) {
        if (label.equalsIgnoreCase("fxgen")) {
            player.sendMessage(prefix + cc(isEnglish ? "§cusage: /fxgen create <name> <time> <amount>" : "§cuzycie: /fxgen stworz <nazwa> <czas> <ilosc>"));
            player.sendMessage(prefix + cc(isEnglish ? "§cusage: /fxgen delete <name>" : "§cuzycie: /fxgen usun <nazwa>"));
        } else {
            player.sendMessage(prefix + cc(isEnglish ? "§cusage: /fxgenerator create <name> <amount>" : "§cuzycie: /fxgenerator stworz <nazwa> <ilosc>"));
            player.sendMessage(prefix + cc(isEnglish ? "§cusage: /fxgenerator delete <name>" : "§cuzycie: /fxgenerator usun <nazwa>"));
        }
    }
}
