// Part of the stand-in for the Bukkit/Spigot server (stubs/): a plain replacement, not the real API.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public byte getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MaterialData && ((MaterialData) o).type == type && ((MaterialData) o).data == data;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + data;
    }

    @Override
    public String toString() {
        return type + "(" + data + ")";
    }
}
