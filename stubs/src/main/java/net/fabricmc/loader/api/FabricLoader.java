// Stand-in for Fabric Loader and the game, which no registry here serves: the members the mod
// calls, and a main() that does the loader's part of starting the mods found on the classpath.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The folder {@code config} under the game's run folder, the working directory here. */
    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates each class listed under entrypoints.main in fabric.mod.json and calls onInitialize(). */
    public static void main(String[] args) throws Exception {
        String json;
        try (InputStream in = FabricLoader.class.getResourceAsStream("/fabric.mod.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher list = Pattern.compile("\"entrypoints\"\\s*:\\s*\\{[^}]*?\"main\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.find() ? list.group(1) : "");
        while (name.find()) {
            ((ModInitializer) Class.forName(name.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
        }
    }
}
