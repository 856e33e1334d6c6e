/*
 * Persists the nickname map as a Java properties file keyed by each player's UUID string. load
 * builds a new HashMap from the whole file, and save overwrites the whole file from the map it is
 * given. Both log an IOException instead of throwing it.
 */
package mc.mental.nickname;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import mc.mental.SSRPNicknames;

public final class NicknameStorage {
    // One uuid=nickname line per entry, in the game's config folder.
    private static final Path FILE = Path.of("config", SSRPNicknames.MOD_ID + ".properties");

    private NicknameStorage() {
    }

    public static Map<UUID, String> load() {
        Map<UUID, String> nicknames = new HashMap<>();
        Properties properties = new Properties();
        if (Files.exists(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException e) {
                SSRPNicknames.LOGGER.error("Could not load nicknames", e);
                // A read error gives an empty map, just as a missing file does.
                return nicknames;
            }
        }
        properties.forEach((uuid, nickname) -> nicknames.put(UUID.fromString((String) uuid), (String) nickname));
        return nicknames;
    }

    public static void save(Map<UUID, String> nicknames) {
        Properties properties = new Properties();
        nicknames.forEach((uuid, nickname) -> properties.setProperty(uuid.toString(), nickname));
        try {
            // Creates the config folder first so that the first save works.
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                // Through a Writer, store leaves letters such as Ö unescaped, and load reads them
                // back as UTF-8.
                properties.store(writer, null);
            }
        } catch (IOException e) {
            SSRPNicknames.LOGGER.error("Could not save nicknames", e);
        }
    }
}
