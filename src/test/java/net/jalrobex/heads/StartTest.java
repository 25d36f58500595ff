package net.jalrobex.heads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Set;

import net.jalrobex.heads.utils.RunnableMetrics;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void enablingWritesFilesRegistersCommandsEconomiesMetricsAndTheLicenceCheck() throws Exception {
        Core plugin = Harness.enable();
        for (String file : new String[] {"config.yml", "lang/en_US.yml", "menus/mainMenu.yml", "menus/headsView.yml", "menus/selectedHeadMenu.yml"}) {
            assertTrue(new File(plugin.getDataFolder(), file).isFile(), file);
        }
        assertNotNull(Harness.server.getCommandMap().getCommand("advancedheads"));
        assertSame(Harness.server.getCommandMap().getCommand("advancedheads"), Harness.server.getCommandMap().getCommand("heads"));
        assertTrue(Core.getEconomyHandler().getEconomies().containsAll(Set.of("EXP", "LEVELS", "VAULT")));
        assertTrue(Harness.server.getPendingTasks().stream().anyMatch(task -> task.getOwner() == plugin && !task.isSync()));

        String uuid = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder().getParentFile(), "bStats/config.yml")).getString("serverUuid");
        assertNotNull(uuid);
        assertEquals(uuid, RunnableMetrics.getServerUUID());
    }

    @Test
    void theLicenceCheckDisablesThePluginAndNoHeadsLoad() throws Exception {
        Core plugin = Harness.enable();
        Harness.server.tick();
        assertFalse(plugin.isEnabled());
        assertFalse(Core.getHeadsHandler().hasLoaded());
    }
}
