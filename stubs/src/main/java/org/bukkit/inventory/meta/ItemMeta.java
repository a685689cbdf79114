// Stand-in for the Bukkit API's ItemMeta: a display name and lore lines.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
    /**
     * Empty here; a Bukkit item starts without any display name.
     */
    private String displayName = "";
    private List<String> lore = new ArrayList<String>();

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(displayName);
        for (String line : lore) {
            text.append("\n      ").append(line);
        }
        return text.toString();
    }
}
