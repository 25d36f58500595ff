/*
 * Registers an "EXP" payment type. Its handler refuses the purchase when the buyer's total
 * experience is below the price, and otherwise deducts the price.
 */
package net.jalrobex.heads.utils.econ;

import net.jalrobex.heads.Core;
import net.jalrobex.utils.ExperienceManager;

public class ExpEcon {
    public static void register() {
        Core.getEconomyHandler().register(Core.getInstance(), "EXP", (event) -> {
            ExperienceManager expMan = new ExperienceManager(event.getBuyer());
            if (expMan.getTotalExperience() < event.getPrice()) {
                return false;
            }
            // The difference is truncated to int, so 100 experience and a price of 30.5 would
            // leave 69.
            expMan.setTotalExperience((int) (expMan.getTotalExperience() - event.getPrice()));
            return true;
        });
    }
}
