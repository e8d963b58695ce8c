/*
 * Turns a right-click with a boost item into an applied boost. The item is recognised by its
 * display name and lore, and the multiplier, duration and audience are read back from its lore
 * lines. These are passed to the boost manager, and one item is used up only when that call
 * reports success.
 */
package FX.Generator;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GenBoostListener implements Listener {
    private Main plugin;
    
    public GenBoostListener(Main plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        
        if (item == null) {
            return;
        }
        
        // Matches both RIGHT_CLICK_AIR and RIGHT_CLICK_BLOCK by name; left clicks and physical
        // actions pass through untouched.
        if (event.getAction().name().contains("RIGHT") && item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
            String name = item.getItemMeta().getDisplayName();
            
            // Only a boost item carries lore; a renamed ordinary item has none and is left alone.
            if (name.contains("GenBoost") && item.getItemMeta().getLore() != null) {
                // The event is cancelled before the boost is tried, so the click has no normal
                // effect even when applyBoost fails.
                event.setCancelled(true);
                
                ItemMeta meta = item.getItemMeta();
                List<String> lore = meta.getLore();
                
                // These defaults apply when a lore line is missing or unreadable: multiplier 1, 60
                // seconds, public.
                int value = 1;
                int time = 60;
                boolean isPublic = true;
                
                if (lore != null && !lore.isEmpty()) {
                    for (String line : lore) {
                        String cleanLine = ChatColor.stripColor(line);
                        
                        if (cleanLine.contains("Czas:") || cleanLine.contains("Time:")) {
                            String timePart = cleanLine.replace("Czas:", "").replace("Time:", "").trim();
                            time = parseTime(timePart);
                        }
                        
                        if (cleanLine.contains("Mnoznik:") || cleanLine.contains("Multiplier:")) {
                            // The text after the first lowercase x is the multiplier, so
                            // "Multiplier: x3" splits into two parts and gives 3; a bad number
                            // keeps the previous value.
                            String[] parts = cleanLine.split("x");
                            if (parts.length > 1) {
                                try {
                                    value = Integer.parseInt(parts[1].trim());
                                } catch (Exception e) {
                                }
                            }
                        }
                        
                        // Audience lines override the default, and when several match, the last
                        // one read wins.
                        if (cleanLine.contains("Wszyscy") || cleanLine.contains("Everyone")) {
                            isPublic = true;
                        } else if (cleanLine.contains("Tylko ty") || cleanLine.contains("Yourself")) {
                            isPublic = false;
                        }
                    }
                }
                
                boolean success = plugin.getGenBoostManager().applyBoost(player, value, time, isPublic);
                if (success) {
                    // Takes one item off the held stack, or removes the stack when it holds the
                    // last one.
                    if (item.getAmount() > 1) {
                        item.setAmount(item.getAmount() - 1);
                    } else {
                        player.getInventory().removeItem(item);
                    }
                }
            }
        }
    }
    
    /**
     * Reads a lore duration as seconds. Unlike the command's parser, it tests with contains rather
     * than by suffix, and it returns 60 for any unreadable part instead of throwing: 5m 0s gives
     * 300, 2h 0m gives 7200, a bare 3 gives 180, and abc gives 60.
     */
    private int parseTime(String timeStr) {
        timeStr = timeStr.toLowerCase().trim();
        
        // formatTime writes two parts, such as "5m 0s" or "2h 0m": each part is read and added.
        int space = timeStr.indexOf(' ');
        if (space > 0) {
            return parseTime(timeStr.substring(0, space)) + parseTime(timeStr.substring(space + 1));
        }
        
        if (timeStr.contains("h")) {
            String num = timeStr.replace("h", "").trim();
            try { return Integer.parseInt(num) * 3600; } catch (Exception e) { return 60; }
        }
        if (timeStr.contains("m")) {
            String num = timeStr.replace("m", "").trim();
            try { return Integer.parseInt(num) * 60; } catch (Exception e) { return 60; }
        }
        if (timeStr.contains("s")) {
            String num = timeStr.replace("s", "").trim();
            try { return Integer.parseInt(num); } catch (Exception e) { return 60; }
        }
        
        try {
            return Integer.parseInt(timeStr) * 60;
        } catch (Exception e) {
            return 60;
        }
    }
}
