// Stand-in for the Bukkit API: an item stack lying in a world. The stand-in has no physics: an item lies
// still where it was dropped and can be picked up at once.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Item {
    private final UUID id = UUID.randomUUID();
    private final Location location;
    private final ItemStack stack;
    private boolean valid = true;

    public Item(Location location, ItemStack stack) {
        this.location = location;
        this.stack = stack;
    }

    public UUID getUniqueId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public boolean isValid() {
        return valid;
    }

    public void remove() {
        valid = false;
    }

    /**
     * Ignored here; Bukkit holds off pickup for the given ticks.
     */
    public void setPickupDelay(int ticks) {
    }

    public void setVelocity(Vector velocity) {
    }

    /** The stand-in saves no world, so no item outlasts the server either way. */
    public void setPersistent(boolean persistent) {
    }
}
