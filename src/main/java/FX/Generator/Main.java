/*
 * Plugin entry point that creates the config, generator and boost managers in order, wires the
 * three commands to one CommandHandler and registers GenBoostListener. Other code reaches the
 * managers through the getters here or through the static instance.
 */
package FX.Generator;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    
    /**
     * Set in onEnable; getInstance returns null before then.
     */
    private static Main instance;
    private ConfigManager configManager;
    private GeneratorManager generatorManager;
    private GenBoostManager genBoostManager;
    
    @Override
    public void onEnable() {
        instance = this;
        // Writes the bundled config.yml if none exists yet, before ConfigManager reads it.
        saveDefaultConfig();
        
        configManager = new ConfigManager(this);
        // GeneratorManager's constructor loads saved generators through the config manager, so
        // configManager must already be set.
        generatorManager = new GeneratorManager(this);
        genBoostManager = new GenBoostManager(this);
        
        CommandHandler commandHandler = new CommandHandler(this);
        getCommand("fxgen").setExecutor(commandHandler);
        getCommand("fxgen").setTabCompleter(commandHandler);
        getCommand("fxgenerator").setExecutor(commandHandler);
        getCommand("fxgenerator").setTabCompleter(commandHandler);
        getCommand("fxgenboost").setExecutor(commandHandler);
        getCommand("fxgenboost").setTabCompleter(commandHandler);
        
        getServer().getPluginManager().registerEvents(new GenBoostListener(this), this);
        
        getLogger().info("FXGenerator has been enabled!");
    }
    
    @Override
    public void onDisable() {
        getLogger().info("FXGenerator has been disabled!");
    }
    
    public static Main getInstance() {
        return instance;
    }
    
    public ConfigManager getConfigManager() {
        return configManager;
    }
    
    public GeneratorManager getGeneratorManager() {
        return generatorManager;
    }
    
    public GenBoostManager getGenBoostManager() {
        return genBoostManager;
    }
}
