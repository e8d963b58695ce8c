// Stand-in for the Bukkit API: a player standing at one place, with an inventory and a block looked at.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final UUID id = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Location location;
    private Block target;

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    public UUID getUniqueId() {
        return id;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    public void lookAt(Block block) {
        target = block;
    }

    /** The block looked at, when it is not air and its centre is within the given distance. */
    public Block getTargetBlockExact(int maxDistance) {
        if (target == null || target.getType() == Material.AIR
                || target.getLocation().add(0.5, 0.5, 0.5).distance(location) > maxDistance) {
            return null;
        }
        return target;
    }
}
