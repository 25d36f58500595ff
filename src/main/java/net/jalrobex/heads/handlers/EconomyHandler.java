package net.jalrobex.heads.handlers;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import net.jalrobex.heads.Core;
import net.jalrobex.heads.api.econ.HeadPurchaseEvent;
import net.jalrobex.heads.api.econ.HeadsEconomy;
import net.jalrobex.heads.objects.CachedHead;
import net.jalrobex.heads.objects.HeadCategory;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handles category prices and the registered economies used to pay for heads.
 */
public class EconomyHandler {

    private HashMap<String,HeadsEconomy> economyMap = new HashMap<>();
    private HashMap<HeadCategory,Long> priceMap = new HashMap<>();
    private String economy;

    public EconomyHandler(JavaPlugin plugin) {
        List<String> prices = plugin.getConfig().getStringList("prices.category-prices");
        for(String price : prices) {
            String[] data  = price.split(":");
            priceMap.put(HeadCategory.fromValue(data[0]),Long.parseLong(data[1]));
        }

        long defaultPrice = plugin.getConfig().getLong("prices.default-price");
        for(HeadCategory category : HeadCategory.loop()) {
            priceMap.putIfAbsent(category,defaultPrice);
        }
    }

    /**
     * Get the price for the specific category.
     * @param category Category which will be checked
     * @return Price for the specific category
     */
    public long getPrice(HeadCategory category) {
        return priceMap.get(category);
    }

    /**
     * Get the formatted price for the specific category.
     * @param category Category which will be checked
     * @return Price for the specific category
     */
    public String getFormattedPrice(HeadCategory category) {
        return NumberFormat.getInstance().format(getPrice(category));
    }

    /**
     * Get the current economy
     * @return Economy
     */
    public String getEconomy() {
        return economy;
    }

    /**
     * Sets the identifier of the economy in use.
     * @param economy Economy which we want to set
     */
    public void setEconomy(String economy) {
        this.economy = economy;
    }

    public void register(JavaPlugin plugin, String identifier, HeadsEconomy economy) {
        String pluginName = plugin.getDescription().getName();
        if(!Core.getInstance().getDescription().getName().equalsIgnoreCase(pluginName)) {
            Core.getInstance().getLogger().info(pluginName + " registered new economy: " + identifier);
        }
        this.economyMap.put(identifier,economy);
    }

    public HeadsEconomy getEconomy(String identifier) {
        return this.economyMap.get(identifier);
    }

    public Collection<String> getEconomies() {
        return this.economyMap.keySet();
    }

    /**
     * Passes the purchase to the economy in use and returns its result.
     * @param p Player buying the head
     * @param price Price of the item
     * @param head Cached Head instance
     * @return Result of the economy's purchase handling
     */
    public boolean pay(Player p, long price, CachedHead head) {
        HeadsEconomy econ = getEconomy(this.getEconomy());
        return  econ.onHeadPurchase(new HeadPurchaseEvent(p, head.getHeadName(), price));
    }
}
