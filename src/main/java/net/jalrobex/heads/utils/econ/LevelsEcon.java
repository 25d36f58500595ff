/*
 * Registers a "LEVELS" payment type that charges the price in whole experience levels and refuses
 * when the buyer has too few.
 */
package net.jalrobex.heads.utils.econ;

import net.jalrobex.heads.Core;

public class LevelsEcon {
    public static void register() {
        Core.getEconomyHandler().register(Core.getInstance(), "LEVELS", (event) -> {
            if (event.getBuyer().getLevel() < event.getPrice()) {
                return false;
            }
            // For example, level 10 with a price of 3 leaves level 7.
            event.getBuyer().setLevel((int) (event.getBuyer().getLevel() - event.getPrice()));
            return true;
        });
    }
}
