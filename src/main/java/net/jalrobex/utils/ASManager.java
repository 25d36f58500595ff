package net.jalrobex.utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ASManager {

    /**
     * @return The number, or 0 when the text is not one
     */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception ev) {
            return 0;
        }
    }

    /**
     * The number rounded down to its two leading digits, formatted: 12345 gives "12,000".
     */
    public static String getRoughNumber(int number) {
        int unit = (int) Math.pow(10, Math.max(String.valueOf(Math.abs(number)).length() - 2, 0));
        return NumberFormat.getInstance().format(number / unit * unit);
    }

    /**
     * Slots from a list such as "10" or "0-8,45-53", ranges inclusive.
     */
    public static int[] getSlots(String slots) {
        List<Integer> result = new ArrayList<>();
        for (String part : slots.split(",")) {
            String[] range = part.trim().split("-");
            int from = Integer.parseInt(range[0].trim());
            int to = range.length > 1 ? Integer.parseInt(range[1].trim()) : from;
            for (int slot = from; slot <= to; slot++) {
                result.add(slot);
            }
        }
        return result.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * Pages needed for the amount at perPage each; there is always at least one.
     */
    public static int getPages(int amount, int perPage) {
        return Math.max(1, (amount + perPage - 1) / perPage);
    }

    /**
     * Adds the item to the player's inventory; what does not fit is dropped at the player's feet.
     */
    public static void giveItem(Player p, ItemStack item) {
        for (ItemStack leftover : p.getInventory().addItem(item).values()) {
            p.getWorld().dropItemNaturally(p.getLocation(), leftover);
        }
    }
}
