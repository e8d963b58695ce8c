// Stand-in for the Bukkit API: 36 slots, the first one the hand, stacking to 64.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    /** The stack in the hand itself, or air when the hand is empty. */
    public ItemStack getItemInMainHand() {
        return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
    }

    public void setItemInMainHand(ItemStack item) {
        slots[0] = item == null || item.getType() == Material.AIR ? null : item;
    }

    /** Fills the stacks of the same item first, then the free slots; gives back what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                    if (pass == 0 ? !items[i].isSimilar(slots[slot]) : slots[slot] != null) {
                        continue;
                    }
                    if (slots[slot] == null) {
                        slots[slot] = items[i].clone();
                        slots[slot].setAmount(0);
                    }
                    // Bukkit caps at the material's own max stack size; this stub always uses 64.
                    int put = Math.min(amount, 64 - slots[slot].getAmount());
                    slots[slot].setAmount(slots[slot].getAmount() + put);
                    amount -= put;
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }

    /** Takes the amount of each given stack from the slots holding the same item. */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            ItemStack wanted = item.clone();
            int amount = wanted.getAmount();
            for (int slot = 0; slot < slots.length && amount > 0; slot++) {
                if (wanted.isSimilar(slots[slot])) {
                    int take = Math.min(amount, slots[slot].getAmount());
                    slots[slot].setAmount(slots[slot].getAmount() - take);
                    amount -= take;
                    if (slots[slot].getAmount() == 0) {
                        slots[slot] = null;
                    }
                }
            }
        }
    }
}
