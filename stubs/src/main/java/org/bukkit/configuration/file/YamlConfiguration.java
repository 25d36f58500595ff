// Stand-in for the Paper 1.20 API (org.bukkit.configuration.file.YamlConfiguration): YAML through
// SnakeYAML, as the server does it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.exists()) {
                config.load(file);
            }
        } catch (Exception ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    @Override
    public void loadFromString(String contents) throws IOException {
        map.clear();
        Object root = new Yaml().load(contents);
        if (root instanceof Map) {
            read((Map<?, ?>) root, this);
        } else if (root != null) {
            // A top level that is not a map fails with IOException here, where Bukkit throws
            // InvalidConfigurationException.
            throw new IOException("Top level is not a map");
        }
    }

    private static void read(Map<?, ?> input, ConfigurationSection section) {
        input.forEach((key, value) -> {
            if (value instanceof Map) {
                MemorySection child = new MemorySection();
                read((Map<?, ?>) value, child);
                section.set(key.toString(), child);
            } else {
                section.set(key.toString(), value);
            }
        });
    }

    @Override
    public String saveToString() {
        // Unlike Bukkit, which merges defaults only into the dumped text, this writes them into
        // the section, so they stay set after saving.
        if (options.copyDefaults) {
            // get falls back to the default, so this copies the defaults only where no value is set.
            defaults.getKeys(true).stream().filter(path -> !(defaults.get(path) instanceof ConfigurationSection))
                    .forEach(path -> set(path, get(path)));
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String header = options.header == null ? "" : ("# " + options.header.replace("\n", "\n# ") + "\n\n");
        return header + new Yaml(dumper).dump(write(this));
    }

    private static Map<String, Object> write(ConfigurationSection section) {
        Map<String, Object> output = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            output.put(key, value instanceof ConfigurationSection ? write((ConfigurationSection) value) : value);
        }
        return output;
    }
}
