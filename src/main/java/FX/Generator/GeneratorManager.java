/*
 * Runs item generators at fixed block locations. Each generator keeps one display item lying on
 * the block below its location and adds its count to an internal tally on every timed cycle.
 * Picking up that display item pays out the tally times the player's boost multiplier from
 * GenBoostManager and resets the tally, and a later cycle respawns the item. Three maps tie this
 * together: generators by name, names by location so that a spot holds at most one generator, and
 * display-item entity UUIDs back to their generator for the pickup handler. Each create or remove
 * saves the whole set through ConfigManager, except during loading at startup.
 */
package FX.Generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class GeneratorManager implements Listener {
   
   private Main plugin;
   private Map<String, Generator> generators;
   /**
    * Reverse index from location to generator name; it has to change together with generators, and
    * createGenerator and removeGenerator both update it.
    */
   private Map<Location, String> locationToGenerator;
   /**
    * Maps the entity UUID of each spawned display item to its generator; spawnItem adds entries
    * and onItemPickup consumes them.
    */
   private Map<UUID, Generator> itemToGenerator;
   
   public GeneratorManager(Main plugin) {
       this.plugin = plugin;
       this.generators = new HashMap<>();
       this.locationToGenerator = new HashMap<>();
       this.itemToGenerator = new HashMap<>();
       
       // The listener is registered before loading, and generators start their tasks during
       // loading.
       plugin.getServer().getPluginManager().registerEvents(this, plugin);
       loadGenerators();
   }
   
   /**
    * The mapping is removed first, so a given display item pays out at most once. Example: a tally
    * of 6 with a x3 multiplier adds 18 items, and whatever does not fit is dropped at the player's
    * feet. The event is cancelled and the entity removed, so the player never receives the display
    * stack itself.
    */
   @EventHandler
   public void onItemPickup(PlayerPickupItemEvent event) {
       Item item = event.getItem();
       Generator generator = itemToGenerator.remove(item.getUniqueId());
       
       if (generator != null) {
           Player player = event.getPlayer();
           int accumulated = generator.getAccumulated();
           int multiplier = plugin.getGenBoostManager().getMultiplier(player);
           int totalAmount = accumulated * multiplier;
           
           ItemStack dropItem = generator.getItem().clone();
           dropItem.setAmount(totalAmount);
           
           Map<Integer, ItemStack> overflow = player.getInventory().addItem(dropItem);
           
           if (!overflow.isEmpty()) {
               for (ItemStack drop : overflow.values()) {
                   player.getWorld().dropItem(player.getLocation(), drop);
               }
           }
           
           // Resetting the tally and clearing currentItem lets the next cycle of the repeating
           // task spawn a fresh display item.
           generator.resetAccumulated();
           generator.clearCurrentItem();
           
           event.setCancelled(true);
           item.remove();
       }
   }
   
   /**
    * Saved entries whose world is not loaded are skipped. The rest are created with save set to
    * false, so nothing is written back while the saved data is still being read.
    */
   public void loadGenerators() {
       Map<String, ConfigManager.GeneratorData> savedGenerators = plugin.getConfigManager().loadGenerators();
       for (Map.Entry<String, ConfigManager.GeneratorData> entry : savedGenerators.entrySet()) {
           ConfigManager.GeneratorData data = entry.getValue();
           World world = plugin.getServer().getWorld(data.world);
           if (world != null) {
               Location location = new Location(world, data.x, data.y, data.z);
               createGenerator(entry.getKey(), location, data.item, data.time, data.count, false);
           }
       }
   }
   
   /**
    * Rebuilds the full map from the live generators and hands it to ConfigManager in one call.
    */
   public void saveGenerators() {
       Map<String, ConfigManager.GeneratorData> generatorsData = new HashMap<>();
       for (Map.Entry<String, Generator> entry : generators.entrySet()) {
           Generator gen = entry.getValue();
           Location loc = gen.getLocation();
           generatorsData.put(entry.getKey(),
               new ConfigManager.GeneratorData(loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ(),
                   gen.getItem(), gen.getTime(), gen.getCount()));
       }
       plugin.getConfigManager().saveGenerators(generatorsData);
   }
   
   public boolean createGenerator(String name, Location location, ItemStack item, int time) {
       return createGenerator(name, location, item, time, 1, true);
   }
   
   public boolean createGenerator(String name, Location location, ItemStack item, int time, int count) {
       return createGenerator(name, location, item, time, count, true);
   }
   
   /**
    * Refuses a duplicate name or an occupied location, returning false with nothing changed.
    * Otherwise it registers the generator in both maps and starts it before saving.
    */
   public boolean createGenerator(String name, Location location, ItemStack item, int time, int count, boolean save) {
       if (generators.containsKey(name)) {
           return false;
       }
       
       if (locationToGenerator.containsKey(location)) {
           return false;
       }
       
       Generator generator = new Generator(name, location, item, time, count);
       generators.put(name, generator);
       locationToGenerator.put(location, name);
       
       generator.start();
       
       if (save) {
           saveGenerators();
       }
       
       return true;
   }
   
   public boolean removeGenerator(String name) {
       return removeGenerator(name, true);
   }
   
   /**
    * Stops the generator's task and display item before unmapping it, then removes its location
    * and name entries.
    */
   public boolean removeGenerator(String name, boolean save) {
       Generator generator = generators.get(name);
       if (generator == null) {
           return false;
       }
       
       generator.stop();
       // Display items that were not removable (in an unloaded chunk) must no longer pay out.
       itemToGenerator.values().removeIf(g -> g == generator);
       locationToGenerator.remove(generator.getLocation());
       generators.remove(name);
       
       if (save) {
           saveGenerators();
       }
       
       return true;
   }
   
   public boolean removeGeneratorAt(Location location) {
       String name = locationToGenerator.get(location);
       if (name == null) {
           return false;
       }
       return removeGenerator(name);
   }
   
   public Generator getGenerator(String name) {
       return generators.get(name);
   }
   
   public boolean generatorExists(String name) {
       return generators.containsKey(name);
   }
   
   public List<String> getGeneratorNames() {
       return new ArrayList<>(generators.keySet());
   }
   
   public boolean hasGeneratorAt(Location location) {
       return locationToGenerator.containsKey(location);
   }
   
   /**
    * An inner class, so it can reach plugin and itemToGenerator directly.
    */
   class Generator {
        private String name;
        private Location location;
        private ItemStack item;
        private int time;
        private int count;
        private int taskId;
        private int accumulated;
        private Item currentItem;
        
        public Generator(String name, Location location, ItemStack item, int time) {
            this(name, location, item, time, 1);
        }
        
        public Generator(String name, Location location, ItemStack item, int time, int count) {
            this.name = name;
            this.location = location;
            this.item = item;
            this.time = time;
            this.count = count;
            this.accumulated = 0;
        }
        
        /**
         * Spawns the display item at once, then schedules a repeating task whose delay and period
         * are both time seconds in ticks (20 per second); e.g. time 5 gives 100 ticks. A cycle
         * does nothing while the block below the location is air; otherwise it respawns a missing
         * display item and adds count to the tally.
         */
        public void start() {
            spawnItem();
            
            taskId = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
                if (location.getWorld() == null || location.getBlock() == null) return;
                
                Block blockBelow = location.getBlock().getRelative(BlockFace.DOWN);
                if (blockBelow.getType() == Material.AIR) return;
                
                if (currentItem == null || !currentItem.isValid()) {
                    spawnItem();
                }
                
                accumulated += count;
                
            }, time * 20L, time * 20L);
        }
        
        /**
         * Drops a copy of the item centred on top of the block below the location, with no pickup
         * delay and zero velocity so it stays put, and records it in itemToGenerator.
         */
        public void spawnItem() {
            if (location.getWorld() == null || location.getBlock() == null) return;
            
            Block blockBelow = location.getBlock().getRelative(BlockFace.DOWN);
            if (blockBelow.getType() == Material.AIR) return;
            
            Location dropLocation = new Location(
                location.getWorld(),
                blockBelow.getX() + 0.5,
                blockBelow.getY() + 1,
                blockBelow.getZ() + 0.5
            );
            
            currentItem = location.getWorld().dropItem(dropLocation, item.clone());
            currentItem.setPickupDelay(0);
            currentItem.setVelocity(new Vector(0, 0, 0));
            // Not saved with its chunk, so no unmapped copy comes back after a restart or reload.
            currentItem.setPersistent(false);
            
            itemToGenerator.put(currentItem.getUniqueId(), this);
        }
        
        public int getAccumulated() {
            return accumulated;
        }
        
        public void resetAccumulated() {
            accumulated = 0;
        }
        
        public void clearCurrentItem() {
            currentItem = null;
        }
        
        /**
         * Cancels the task by the id saved in start; the display item is removed only if it is
         * still valid.
         */
        public void stop() {
            if (taskId != -1) {
                plugin.getServer().getScheduler().cancelTask(taskId);
                taskId = -1;
            }
            
            if (currentItem != null && currentItem.isValid()) {
                currentItem.remove();
            }
        }
        
        public Location getLocation() {
            return location;
        }
        
        public ItemStack getItem() {
            return item;
        }
        
        public int getTime() {
            return time;
        }
        
        public int getCount() {
            return count;
        }
        
        /**
         * Treats the first player within 10 blocks of the location as the one whose boost applies,
         * and returns count times that player's multiplier. Players come from the location's own
         * world, so distance always compares points in the same world.
         */
        public int getEffectiveCount() {
            Player owner = location.getWorld().getPlayers().stream()
                .filter(p -> p.getLocation().distance(location) < 10)
                .findFirst().orElse(null);
            // No player nearby means no boost applies
            int multiplier = owner == null ? 1 : plugin.getGenBoostManager().getMultiplier(owner);
            return count * multiplier;
        }
    }
}
