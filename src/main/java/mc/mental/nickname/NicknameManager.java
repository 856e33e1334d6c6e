/*
 * Keeps an in-memory table of player nicknames keyed by UUID, loaded from and saved through
 * NicknameStorage. Each set or clear updates the table, writes the whole table to disk, then sends
 * a one-entry update to every player the server lists. A joining target can be sent the full table
 * with syncAllTo, and getEffectiveName falls back to the player's own name when no nickname is
 * stored.
 */
package mc.mental.nickname;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mc.mental.net.NicknameSyncPayload;
import mc.mental.net.NicknameUpdatePayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class NicknameManager {
    /**
     * Shared by all static methods; a missing key means no nickname.
     */
    private static final Map<UUID, String> NICKNAMES = new ConcurrentHashMap<>();

    private NicknameManager() {
    }

    public static void loadFromDisk() {
        // Clearing first drops entries that are no longer on disk instead of keeping stale ones.
        NICKNAMES.clear();
        NICKNAMES.putAll(NicknameStorage.load());
    }

    public static void saveToDisk() {
        NicknameStorage.save(NICKNAMES);
    }

    public static boolean isValidNamePart(String input) {
        if (input == null) {
            return false;
        }
        int letters = input.codePointCount(0, input.length());
        // For example "Al" passes with 2 letters, while "A" or a 17-letter name is rejected.
        if (letters < 2 || letters > 16) {
            return false;
        }
        // Letters from any script only, so digits, spaces and punctuation are rejected. The 2..16
        // bounds above count letters (code points), not UTF-16 chars.
        return input.matches("^[\\p{L}]+$");
    }

    public static String buildNickname(String firstName, String lastName) {
        // For example "Ada" and "Lovelace" give "Ada Lovelace".
        return firstName + " " + lastName;
    }

    public static void setNickname(class_3222 player, String nickname) {
        NICKNAMES.put(player.method_5667(), nickname);
        saveToDisk();
        broadcastUpdate(player.method_51469().method_8503(), player.method_5667(), nickname, false);
    }

    public static void clearNickname(class_3222 player) {
        NICKNAMES.remove(player.method_5667());
        saveToDisk();
        // Removal sends an empty nickname with the remove flag set to true.
        broadcastUpdate(player.method_51469().method_8503(), player.method_5667(), "", true);
    }

    public static String getNickname(class_3222 player) {
        return NICKNAMES.get(player.method_5667());
    }

    public static String getNickname(UUID uuid) {
        return NICKNAMES.get(uuid);
    }

    public static String getEffectiveName(class_3222 player) {
        String nickname = getNickname(player);
        return nickname != null ? nickname : player.method_5477().getString();
    }

    public static void syncAllTo(class_3222 target) {
        // A snapshot copy goes into the payload, so later edits to the live map do not alter it.
        ServerPlayNetworking.send(target, new NicknameSyncPayload(new HashMap<>(NICKNAMES)));
    }

    private static void broadcastUpdate(MinecraftServer server, UUID uuid, String nickname, boolean remove) {
        // With no server, the map and disk are still updated, but no update is sent.
        if (server == null) {
            return;
        }
        NicknameUpdatePayload payload = new NicknameUpdatePayload(uuid, nickname, remove);
        for (class_3222 target : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(target, payload);
        }
    }
}
