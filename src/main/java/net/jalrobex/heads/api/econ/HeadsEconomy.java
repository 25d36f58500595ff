package net.jalrobex.heads.api.econ;

/**
 * An economy that pays for heads. Register one through AdvancedHeadsAPI.registerEconomy and name
 * its identifier in prices.economy.
 */
@FunctionalInterface
public interface HeadsEconomy {
    /**
     * Takes the price from the buyer.
     * @param event Purchase with the buyer, the head's name and the price
     * @return Whether the purchase was paid
     */
    boolean onHeadPurchase(HeadPurchaseEvent event);
}
