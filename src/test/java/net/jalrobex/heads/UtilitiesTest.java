package net.jalrobex.heads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.jalrobex.utils.ACooldown;
import net.jalrobex.utils.HologramHandler;
import net.jalrobex.utils.nbt.backend.NBTChunk;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

import standin.StandInEntity;
import standin.StandInPlayer;

class UtilitiesTest {

    @Test
    void cooldownsHoldPerEntityAndKeyUntilTheyRunOut() throws Exception {
        Harness.start();
        StandInPlayer p = Harness.player(), other = Harness.player();
        ACooldown.putToCooldown(p, "jump", 60);
        ACooldown.putToCooldown(p, "run", -1);
        assertTrue(ACooldown.isInCooldown(p, "jump"));
        assertFalse(ACooldown.isInCooldown(p, "run"));
        assertFalse(ACooldown.isInCooldown(other, "jump"));
        ACooldown.reload();
        assertFalse(ACooldown.isInCooldown(p, "jump"));
    }

    @Test
    void hologramsAreNamedInvisibleMarkersUntilRemoved() throws Exception {
        HologramHandler handler = new HologramHandler(Harness.start());
        Location at = new Location(Harness.server.getWorld(), 3, 70, 3);
        StandInEntity.Stand stand = (StandInEntity.Stand) handler.createHologram(at, "sign", "Hello").getArmorStand();
        assertFalse(stand.visible);
        assertTrue(stand.marker && stand.customNameVisible);
        handler.updateHologram("SIGN", "Bye");
        assertEquals("Bye", stand.customName);

        StandInEntity.Stand second = (StandInEntity.Stand) handler.createHologram(at, "other", "2").getArmorStand();
        handler.removeHologram("sign");
        assertTrue(stand.dead);
        assertEquals(1, handler.getHolograms().size());
        handler.removeAll();
        assertTrue(second.dead && handler.getHolograms().isEmpty());
    }

    @Test
    void aChunkKeepsItsStringTags() throws Exception {
        Harness.start();
        org.bukkit.Chunk chunk = new Location(Harness.server.getWorld(), 40, 64, -5).getChunk();
        new NBTChunk(chunk).getPersistentDataContainer().setString("Owner", "player1");
        assertEquals("player1", new NBTChunk(chunk).getPersistentDataContainer().getString("Owner"));
        assertFalse(new NBTChunk(chunk).getPersistentDataContainer().hasTag("Other"));
    }
}
