// Stand-in for the Bukkit API's ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final byte data;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0, (byte) 0);
    }

    /**
     * Amount and damage are ignored; only type and data are kept.
     */
    public ItemStack(Material type, int amount, short damage, Byte data) {
        this.type = type;
        this.data = data;
    }

    public ItemMeta getItemMeta() {
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        return type + ":" + data + " " + meta;
    }
}
