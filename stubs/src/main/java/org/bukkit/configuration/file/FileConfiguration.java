// Stand-in for the Paper 1.20 API (org.bukkit.configuration.file.FileConfiguration): a section read
// from and saved to a file, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    protected final MemorySection defaults = new MemorySection();

    public void addDefault(String path, Object value) {
        defaults.set(path, value);
    }

    /**
     * Falls back to the defaults where this section has no value.
     */
    @Override
    public Object get(String path) {
        Object value = super.get(path);
        return value != null ? value : defaults.get(path);
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents) throws IOException;

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public void load(File file) throws IOException {
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }
}
