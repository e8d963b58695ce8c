// Stand-in for the Bukkit API: a flat world, stone up to y=64 and air above, with the items lying in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final Map<List<Integer>, Material> placed = new HashMap<>();
    private final List<Item> items = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        return placed.getOrDefault(List.of(x, y, z), y <= 64 ? Material.STONE : Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        placed.put(List.of(x, y, z), type);
    }

    /**
     * In this stub the item stays exactly where it is dropped, unlike Bukkit, where a dropped item
     * is an entity that falls and despawns.
     */
    public Item dropItem(Location location, ItemStack stack) {
        Item item = new Item(location, stack);
        items.add(item);
        return item;
    }

    /** The items still lying in this world. */
    public List<Item> getItems() {
        items.removeIf(item -> !item.isValid());
        return new ArrayList<>(items);
    }

    public List<Player> getPlayers() {
        return Bukkit.server.players.stream().filter(player -> player.getWorld() == this).collect(Collectors.toList());
    }
}
