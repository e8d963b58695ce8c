/*
 * Tracks generator boost multipliers: one server-wide public boost, and at most one private boost
 * per player UUID, each with a countdown in seconds. A repeating task started in the constructor
 * lowers the countdowns once per second and then redraws two boss bars, one for the public boost
 * and one for private boosts. getMultiplier is the read side, used when generator output is
 * collected. applyBoost is the write side and refuses a new boost while one of the same kind is
 * still running. createBoostItem builds the paper item that shows a boost, and formatTime and cc
 * supply the text for bars, lore and chat.
 */
package FX.Generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class GenBoostManager {
    
    private Main plugin;
    /**
     * Private boosts keyed by player UUID; tickBoosts removes an entry once its time runs out, so
     * a key here normally means an unexpired boost.
     */
    private Map<UUID, PrivateBoost> privateBoosts;
    /**
     * Null whenever no public boost is running; tickBoosts sets it back to null at expiry, which
     * is what lets applyPublicBoost accept a new one.
     */
    private PublicBoostData publicBoost;
    private BossBar publicBossBar;
    private BossBar privateBossBar;
    private BukkitRunnable mainTask;
    
    public GenBoostManager(Main plugin) {
        this.plugin = plugin;
        this.privateBoosts = new HashMap<>();
        this.publicBoost = null;
        // The bars must exist before the loop starts, because its first run happens at once and
        // calls updateBossBars.
        initBossBars();
        startMainLoop();
    }
    
    /**
     * Both bars start hidden with empty titles; updateBossBars sets the title, progress,
     * visibility and player list on every run.
     */
    private void initBossBars() {
        publicBossBar = Bukkit.createBossBar("", BarColor.GREEN, BarStyle.SOLID);
        publicBossBar.setVisible(false);
        
        privateBossBar = Bukkit.createBossBar("", BarColor.BLUE, BarStyle.SOLID);
        privateBossBar.setVisible(false);
    }
    
    private void startMainLoop() {
        mainTask = new BukkitRunnable() {
            @Override
            public void run() {
                tickBoosts();
                updateBossBars();
            }
        };
        // Delay 0 and period 20 ticks, so the first run is immediate and later runs come about
        // once per second, which is why remainingSeconds drops by one each run.
        mainTask.runTaskTimer(plugin, 0L, 20L);
    }
    
    /**
     * Lowers every active boost by one second and drops those that reach zero. Example: a boost at
     * remainingSeconds 1 goes to 0 on this run and is removed, so getMultiplier stops counting it
     * from then on.
     */
    private void tickBoosts() {
        if (publicBoost != null && publicBoost.active) {
            publicBoost.remainingSeconds--;
            if (publicBoost.remainingSeconds <= 0) {
                publicBoost = null;
            }
        }
        
        // Expired keys are gathered first and removed after the loop, since removing from the
        // HashMap while iterating its entrySet would throw ConcurrentModificationException.
        List<UUID> toRemove = new ArrayList<>();
        for (Map.Entry<UUID, PrivateBoost> entry : privateBoosts.entrySet()) {
            PrivateBoost pb = entry.getValue();
            if (pb.active) {
                pb.remainingSeconds--;
                if (pb.remainingSeconds <= 0) {
                    toRemove.add(entry.getKey());
                }
            }
        }
        for (UUID id : toRemove) {
            privateBoosts.remove(id);
        }
    }
    
    private void updateBossBars() {
        // Values start at the neutral multiplier 1, so a missing or expired boost falls into the
        // hide branch below.
        int publicValue = 1;
        int publicTime = 0;
        int publicTotal = 1;
        boolean publicActive = false;
        
        if (publicBoost != null && publicBoost.active && publicBoost.remainingSeconds > 0) {
            publicValue = publicBoost.value;
            publicTime = publicBoost.remainingSeconds;
            publicTotal = publicBoost.totalSeconds;
            publicActive = true;
        }
        
        // A multiplier of 1 or less changes nothing, so the bar is hidden and emptied rather than
        // showing "x1".
        if (publicValue <= 1) {
            publicBossBar.setVisible(false);
            // Iterates a copy of the bar's player list because players are removed from the bar
            // inside the loop.
            for (Player player : new ArrayList<>(publicBossBar.getPlayers())) {
                publicBossBar.removePlayer(player);
            }
        } else {
            String title = "&aPublic x" + publicValue + " &7- &f" + formatTime(publicTime);
            publicBossBar.setTitle(cc(title));
            
            if (!publicBossBar.isVisible()) {
                publicBossBar.setVisible(true);
            }
            
            // Fraction of the boost still left; e.g. 30 remaining of 120 total gives 0.25. It is
            // clamped to 0.01..1.0 because setProgress rejects values outside 0..1, and the lower
            // bound keeps a sliver of bar showing until expiry.
            double progress = (double) publicTime / publicTotal;
            publicBossBar.setProgress(Math.max(0.01, Math.min(1.0, progress)));
            
            // Every online player sees the public bar; players who joined since the last run are
            // added here.
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (!publicBossBar.getPlayers().contains(player)) {
                    publicBossBar.addPlayer(player);
                }
            }
        }
        
        int privateMaxValue = 1;
        int privateMaxTime = 0;
        int privateMaxTotal = 1;
        boolean hasPrivate = false;
        
        // Picks the private boost with the highest value among all players, and its time and total
        // drive the title and progress. On a tie, the first boost met in HashMap order is kept.
        for (PrivateBoost pb : privateBoosts.values()) {
            if (pb.active && pb.remainingSeconds > 0) {
                hasPrivate = true;
                if (pb.value > privateMaxValue) {
                    privateMaxValue = pb.value;
                    privateMaxTime = pb.remainingSeconds;
                    privateMaxTotal = pb.totalSeconds;
                }
            }
        }
        
        if (privateMaxValue <= 1 || !hasPrivate) {
            privateBossBar.setVisible(false);
            for (Player player : new ArrayList<>(privateBossBar.getPlayers())) {
                privateBossBar.removePlayer(player);
            }
        } else {
            String title = "&bYour x" + privateMaxValue + " &7- &f" + formatTime(privateMaxTime);
            privateBossBar.setTitle(cc(title));
            
            if (!privateBossBar.isVisible()) {
                privateBossBar.setVisible(true);
            }
            
            double progress = (double) privateMaxTime / privateMaxTotal;
            privateBossBar.setProgress(Math.max(0.01, Math.min(1.0, progress)));
            
            // Membership is per player: only players with their own running private boost are
            // added and all others are removed, while the title reflects the highest boost found
            // above.
            for (Player player : Bukkit.getOnlinePlayers()) {
                PrivateBoost pb = privateBoosts.get(player.getUniqueId());
                if (pb != null && pb.active && pb.remainingSeconds > 0) {
                    if (!privateBossBar.getPlayers().contains(player)) {
                        privateBossBar.addPlayer(player);
                    }
                } else {
                    privateBossBar.removePlayer(player);
                }
            }
        }
    }
    
    /**
     * Returns the larger of the player's private boost and the public boost, or 1 when neither is
     * running. Example: private x2 with public x3 gives 3; private x4 alone gives 4.
     */
    public int getMultiplier(Player player) {
        PrivateBoost privateBoost = privateBoosts.get(player.getUniqueId());
        
        if (privateBoost != null && privateBoost.active && privateBoost.remainingSeconds > 0) {
            if (publicBoost != null && publicBoost.active && publicBoost.remainingSeconds > 0) {
                return Math.max(privateBoost.value, publicBoost.value);
            }
            return privateBoost.value;
        }
        
        if (publicBoost != null && publicBoost.active && publicBoost.remainingSeconds > 0) {
            return publicBoost.value;
        }
        
        return 1;
    }
    
    /**
     * The language is chosen by comparing the configured value to "US", ignoring case; any other
     * value gives the Polish messages. Returns false, after messaging the player, when the boost
     * is refused.
     */
    public boolean applyBoost(Player player, int value, int time, boolean isPublic) {
        boolean isEnglish = plugin.getConfigManager().getLanguage().equalsIgnoreCase("US");
        
        if (isPublic) {
            return applyPublicBoost(player, value, time, isEnglish);
        } else {
            return applyPrivateBoost(player, value, time, isEnglish);
        }
    }
    
    private boolean applyPublicBoost(Player player, int value, int time, boolean isEnglish) {
        // Only one public boost can run at a time; the refusal message shows the time left, e.g.
        // 125 seconds becomes "2m 5s".
        if (publicBoost != null && publicBoost.active) {
            int remaining = publicBoost.remainingSeconds;
            int remainingMins = remaining / 60;
            int remainingSecs = remaining % 60;
            player.sendMessage(plugin.getConfigManager().getPrefix() + cc(isEnglish ? 
                "&cPublic GenBoost x" + publicBoost.value + " is already active! Wait &c" + remainingMins + "m " + remainingSecs + "s" : 
                "&cPubliczny GenBoost x" + publicBoost.value + " jest juZ aktywny! Poczekaj &c" + remainingMins + "m " + remainingSecs + "s"));
            return false;
        }
        
        publicBoost = new PublicBoostData();
        publicBoost.value = value;
        publicBoost.totalSeconds = time;
        publicBoost.remainingSeconds = time;
        publicBoost.active = true;
        
        return true;
    }
    
    private boolean applyPrivateBoost(Player player, int value, int time, boolean isEnglish) {
        UUID playerId = player.getUniqueId();
        
        PrivateBoost currentPrivate = privateBoosts.get(playerId);
        if (currentPrivate != null && currentPrivate.active) {
            int remaining = currentPrivate.remainingSeconds;
            int remainingMins = remaining / 60;
            int remainingSecs = remaining % 60;
            player.sendMessage(plugin.getConfigManager().getPrefix() + cc(isEnglish ? 
                "&cYour GenBoost x" + currentPrivate.value + " is already active! Wait &c" + remainingMins + "m " + remainingSecs + "s" : 
                "&cTwoj GenBoost x" + currentPrivate.value + " jest juZ aktywny! Poczekaj &c" + remainingMins + "m " + remainingSecs + "s"));
            return false;
        }
        
        // A private boost lower than the running public one is refused because getMultiplier would
        // never use it; an equal value is accepted.
        if (publicBoost != null && publicBoost.active && publicBoost.value > value) {
            player.sendMessage(plugin.getConfigManager().getPrefix() + cc(isEnglish ? 
                "&cYour GenBoost x" + value + " is lower than public x" + publicBoost.value + " - it won't work!" : 
                "&cTwoj GenBoost x" + value + " jest nizszy niz publiczny x" + publicBoost.value + " - nie zadziala!"));
            return false;
        }
        
        PrivateBoost newBoost = new PrivateBoost();
        newBoost.value = value;
        newBoost.totalSeconds = time;
        newBoost.remainingSeconds = time;
        newBoost.active = true;
        privateBoosts.put(playerId, newBoost);
        
        return true;
    }
    
    /**
     * Builds a paper item whose name and lore show the multiplier, duration and scope; nothing in
     * this class reads the item back.
     */
    public ItemStack createBoostItem(int value, int time, boolean isPublic) {
        boolean isEnglish = plugin.getConfigManager().getLanguage().equalsIgnoreCase("US");
        
        ItemStack item = new ItemStack(Material.PAPER);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(cc("&aGenBoost x" + value));
        
        List<String> lore = new ArrayList<>();
        lore.add(cc("&7" + (isEnglish ? "Time" : "Czas") + ": &f" + formatTime(time)));
        lore.add(cc("&7" + (isEnglish ? "Type" : "Typ") + ": &f" + (isPublic ? 
            (isEnglish ? "&aEveryone" : "&aWszyscy") : 
            (isEnglish ? "&bYourself" : "&bTylko ty"))));
        lore.add(cc("&7" + (isEnglish ? "Multiplier" : "Mnoznik") + ": &fx" + value));
        
        meta.setLore(lore);
        item.setItemMeta(meta);
        
        return item;
    }
    
    /**
     * Formats seconds at two levels of detail: 3725 gives "1h 2m" with the seconds dropped, 125
     * gives "2m 5s", 45 gives "45s", and zero or negative gives "0s".
     */
    private String formatTime(int seconds) {
        if (seconds <= 0) return "0s";
        if (seconds >= 3600) {
            int hours = seconds / 3600;
            int mins = (seconds % 3600) / 60;
            return hours + "h " + mins + "m";
        } else if (seconds >= 60) {
            int mins = seconds / 60;
            int secs = seconds % 60;
            return mins + "m " + secs + "s";
        } else {
            return seconds + "s";
        }
    }
    
    /**
     * Turns every '&' into the section sign that Minecraft uses to start colour and format codes.
     */
    private String cc(String msg) {
        return msg.replace("&", "\u00a7");
    }
    
    /**
     * PublicBoostData and PrivateBoost hold the same four fields: the multiplier, the full
     * duration used for bar progress, the countdown, and an active flag that is checked together
     * with the countdown.
     */
    private static class PublicBoostData {
        int value;
        int totalSeconds;
        int remainingSeconds;
        boolean active;
    }
    
    private static class PrivateBoost {
        int value;
        int totalSeconds;
        int remainingSeconds;
        boolean active;
    }
}
