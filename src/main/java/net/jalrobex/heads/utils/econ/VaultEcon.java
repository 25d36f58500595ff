package net.jalrobex.heads.utils.econ;

import net.jalrobex.heads.Core;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultEcon {
    /**
     * Registers "VAULT" when the server offers Vault's Economy service; without Vault nothing is
     * registered.
     */
    public static void register() {
        RegisteredServiceProvider<Economy> provider;
        try {
            provider = Bukkit.getServicesManager().getRegistration(Economy.class);
        } catch (NoClassDefFoundError noVault) {
            return;
        }
        if (provider == null) {
            return;
        }
        Economy economy = provider.getProvider();
        Core.getEconomyHandler().register(Core.getInstance(), "VAULT", (event) -> {
            // Too little money rejects the purchase and changes nothing.
            if (!economy.has(event.getBuyer(), event.getPrice())) {
                return false;
            }
            return economy.withdrawPlayer(event.getBuyer(), event.getPrice()).transactionSuccess();
        });
    }
}
