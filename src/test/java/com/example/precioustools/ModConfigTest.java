/*
 * Tests that ModConfig reads, fills in and writes the properties file under the loader's config
 * folder. Its static fields and that file are shared by every test, so restoreDefaults resets both
 * after each one. The first test starts the mod through the loader's main(), which builds each
 * class listed as a main entrypoint in fabric.mod.json and calls its onInitialize().
 */
package com.example.precioustools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ModConfigTest {
    /**
     * Serves both to reset the file and as the expected content once parsed.
     */
    private static final String DEFAULTS = "wood_durability=15\nstone_durability=30\niron_durability=100\n"
            + "gold_durability=20\ndiamond_durability=500\nnetherite_durability=800\n"
            + "efficiency_threshold_1=0.25\nefficiency_multiplier_1=0.6\n"
            + "efficiency_threshold_2=0.1\nefficiency_multiplier_2=0.3\n";
    /**
     * getConfigDir() creates config under the working directory, so the file lives where the tests
     * run.
     */
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("precioustools.properties");

    /**
     * Comparing parsed Properties ignores key order and comment lines such as the written header.
     */
    private static Properties parse(String text) throws IOException {
        Properties properties = new Properties();
        properties.load(new StringReader(text));
        return properties;
    }

    /** Puts the fields, the shared Properties and the file back at the defaults. */
    @AfterEach
    void restoreDefaults() throws IOException {
        // Load must come after the write so the fields read the defaults back.
        Files.writeString(file, DEFAULTS);
        ModConfig.load();
    }

    @Test
    void firstStartThroughTheLoaderWritesDefaultsAndLogs() throws Exception {
        // With no file present, the start counts as a first start and must write the defaults.
        Files.deleteIfExists(file);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes the initialization message reach the buffer before it is checked.
        System.setErr(new PrintStream(log, true));
        try {
            FabricLoader.main(new String[0]);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Precious Tools mod has been initialized!"), log.toString());
        String written = Files.readString(file);
        assertTrue(written.startsWith("#Precious Tools Configuration"), written);
        assertEquals(parse(DEFAULTS), parse(written));
    }

    @Test
    void editedValuesAreReadAndAbsentKeysWrittenBack() throws IOException {
        // Only two keys are given; the other eight, e.g. iron_durability=100, must come from the
        // defaults.
        Files.writeString(file, "wood_durability=42\nefficiency_multiplier_2=0.5\n");
        ModConfig.load();
        assertEquals(42, ModConfig.WOOD_DURABILITY);
        assertEquals(0.5f, ModConfig.EFFICIENCY_MULTIPLIER_2);
        assertEquals(100, ModConfig.IRON_DURABILITY);
        assertEquals(parse(DEFAULTS.replace("wood_durability=15", "wood_durability=42")
                .replace("efficiency_multiplier_2=0.3", "efficiency_multiplier_2=0.5")), parse(Files.readString(file)));
    }

    @Test
    void valueThatIsNotANumberThrows() throws IOException {
        Files.writeString(file, "stone_durability=abc\n");
        // A bad value must surface as the exception, not fall back to the default.
        assertThrows(NumberFormatException.class, ModConfig::load);
    }

    @Test
    void saveWritesTheFieldsCurrentValues() throws IOException {
        ModConfig.GOLD_DURABILITY = 77;
        ModConfig.save();
        assertEquals("77", parse(Files.readString(file)).getProperty("gold_durability"));
    }
}
