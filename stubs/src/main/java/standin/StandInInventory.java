// Stand-in for a Paper 1.20 server's inventories: a titled menu, and a player's 36 slots whose first
// is the main hand.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements Inventory {
    private final ItemStack[] items;
    final String title;

    StandInInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            ItemStack item = add[i].clone();
            for (int slot = 0; slot < items.length && item.getAmount() > 0; slot++) {
                if (items[slot] != null && items[slot].isSimilar(item)) {
                    int moved = Math.min(item.getAmount(), items[slot].getMaxStackSize() - items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() + Math.max(moved, 0));
                    item.setAmount(item.getAmount() - Math.max(moved, 0));
                }
            }
            for (int slot = 0; slot < items.length && item.getAmount() > 0; slot++) {
                if (items[slot] == null) {
                    items[slot] = item.clone();
                    items[slot].setAmount(Math.min(item.getAmount(), item.getMaxStackSize()));
                    item.setAmount(item.getAmount() - items[slot].getAmount());
                }
            }
            if (item.getAmount() > 0) {
                leftover.put(i, item);
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    /**
     * Paper's player inventory has 41 slots, including armour and the off hand, and its main hand
     * follows the selected hotbar slot rather than slot 0.
     */
    static class PlayerItems extends StandInInventory implements PlayerInventory {
        PlayerItems() {
            super(36, "Inventory");
        }

        @Override
        public ItemStack getItemInMainHand() {
            ItemStack item = getItem(0);
            return item == null ? new ItemStack(Material.AIR) : item;
        }
    }
}
