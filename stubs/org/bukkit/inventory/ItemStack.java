// Stand-in for the Bukkit API: a stack of one material, with an optional display name and lore.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Unlike Bukkit, an empty meta still counts as meta, so hasItemMeta is true and isSimilar tells it
 * apart from no meta; air also gets a meta; serialize writes display-name and lore as flat keys
 * rather than a nested meta object.
 */
public class ItemStack {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /** A copy of the meta, as Bukkit gives; setItemMeta stores the changes. */
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    /** Same material and meta, whatever the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && Objects.equals(meta, other.meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta == null ? "" : " " + meta.getDisplayName() + " " + meta.getLore());
    }

    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", type.name());
        result.put("amount", amount);
        if (meta != null && meta.hasDisplayName()) {
            result.put("display-name", meta.getDisplayName());
        }
        if (meta != null && meta.getLore() != null) {
            result.put("lore", meta.getLore());
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> args) {
        ItemStack item = new ItemStack(Material.valueOf((String) args.get("type")), ((Number) args.get("amount")).intValue());
        if (args.containsKey("display-name") || args.containsKey("lore")) {
            ItemMeta meta = new ItemMeta();
            meta.setDisplayName((String) args.get("display-name"));
            meta.setLore((List<String>) args.get("lore"));
            item.setItemMeta(meta);
        }
        return item;
    }
}
