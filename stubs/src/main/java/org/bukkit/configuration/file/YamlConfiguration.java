// Stand-in for the Bukkit API (not the real one): a configuration read from and written to a YAML
// file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** A missing file loads empty. */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                // A file whose top level is not a mapping loads empty without a message here;
                // Bukkit logs it as unloadable.
                if (new Yaml().load(in) instanceof Map<?, ?> map) {
                    config.root = (Map<String, Object>) map;
                }
            } catch (IOException | RuntimeException e) {
                System.out.println("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(root), StandardCharsets.UTF_8);
    }
}
