/*
 * Loads config.yml for the language and message texts, and Generators.yml for saved generators,
 * which it can also write back. saveGenerators and loadGenerators use the same layout,
 * generators.<name> with world, x, y, z, item, time and count, and exchange GeneratorData records
 * keyed by generator name. Both files are read once in the constructor and then held in memory.
 */
package FX.Generator;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class ConfigManager {
    private Main plugin;
    private FileConfiguration config;
    private File configFile;
    private FileConfiguration generatorsConfig;
    private File generatorsFile;
    
    /**
     * A missing config.yml is first written from the plugin's bundled default, then both files are
     * loaded straight from disk; a missing Generators.yml gives an empty configuration, so
     * loadGenerators returns an empty map.
     */
    public ConfigManager(Main plugin) {
        this.plugin = plugin;
        this.configFile = new File(plugin.getDataFolder(), "config.yml");
        this.generatorsFile = new File(plugin.getDataFolder(), "Generators.yml");
        
        if (!configFile.exists()) {
            plugin.saveDefaultConfig();
        }
        
        this.config = YamlConfiguration.loadConfiguration(configFile);
        this.generatorsConfig = YamlConfiguration.loadConfiguration(generatorsFile);
    }
    
    /**
     * Clears the whole generators section before writing, so generators absent from the map are
     * dropped from the file. A failed write only prints the stack trace, and the caller is not
     * told.
     */
    public void saveGenerators(Map<String, GeneratorData> generators) {
        generatorsConfig.set("generators", null);
        
        for (Map.Entry<String, GeneratorData> entry : generators.entrySet()) {
            GeneratorData data = entry.getValue();
            String path = "generators." + entry.getKey();
            
            generatorsConfig.set(path + ".world", data.world);
            generatorsConfig.set(path + ".x", data.x);
            generatorsConfig.set(path + ".y", data.y);
            generatorsConfig.set(path + ".z", data.z);
            generatorsConfig.set(path + ".item", data.item.serialize());
            generatorsConfig.set(path + ".time", data.time);
            generatorsConfig.set(path + ".count", data.count);
        }
        
        try {
            generatorsConfig.save(generatorsFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    @SuppressWarnings("unchecked")
    public Map<String, GeneratorData> loadGenerators() {
        Map<String, GeneratorData> generators = new HashMap<>();
        
        if (generatorsConfig.contains("generators")) {
            for (String key : generatorsConfig.getConfigurationSection("generators").getKeys(false)) {
                String path = "generators." + key;
                
                String world = generatorsConfig.getString(path + ".world");
                double x = generatorsConfig.getDouble(path + ".x");
                double y = generatorsConfig.getDouble(path + ".y");
                double z = generatorsConfig.getDouble(path + ".z");
                int time = generatorsConfig.getInt(path + ".time");
                int count = generatorsConfig.contains(path + ".count") ? generatorsConfig.getInt(path + ".count") : 1;
                
                if (generatorsConfig.contains(path + ".item")) {
                    Object itemObj = generatorsConfig.get(path + ".item");
                    if (itemObj instanceof Map) {
                        Map<String, Object> itemData = (Map<String, Object>) itemObj;
                        ItemStack item = ItemStack.deserialize(itemData);
                        generators.put(key, new GeneratorData(world, x, y, z, item, time, count));
                    }
                }
            }
        }
        
        return generators;
    }
    
    /**
     * A mutable record of a generator's world name, coordinates, item, interval and output count;
     * the six-argument constructor sets count to 1.
     */
    public static class GeneratorData {
        public String world;
        public double x, y, z;
        public ItemStack item;
        public int time;
        public int count;
        
        public GeneratorData(String world, double x, double y, double z, ItemStack item, int time) {
            this(world, x, y, z, item, time, 1);
        }
        
        public GeneratorData(String world, double x, double y, double z, ItemStack item, int time, int count) {
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
            this.item = item;
            this.time = time;
            this.count = count;
        }
    }
    
    public String getLanguage() {
        return config.getString("language", "PL");
    }
    
    public String getMessage(String path) {
        return config.getString("messages." + path, "");
    }
    
    /**
     * In English mode this tries messages.<path>_us first, then falls back to messages.<path>,
     * then to an empty string; prefix, for example, reads messages.prefix_us when the language is
     * US.
     */
    public String getMessage(String path, boolean isEnglish) {
        String suffix = isEnglish ? "_us" : "";
        return config.getString("messages." + path + suffix, config.getString("messages." + path, ""));
    }
    
    public String getPrefix() {
        boolean isEnglish = getLanguage().equalsIgnoreCase("US");
        return getMessage("prefix", isEnglish);
    }
    
    /**
     * Looks up the key in the configured language and replaces every %name% with value.
     */
    public String getMessage(String key, String placeholder, String value) {
        boolean isEnglish = getLanguage().equalsIgnoreCase("US");
        String msg = getMessage(key, isEnglish);
        return msg.replace("%name%", value);
    }
}
