/*
 * Drives the mod end to end through one GameHost: players join by name, lines like "Ann nickname
 * set Ann Lee" run as that player, and replies are read from captured standard output. Every test
 * shares the host, its players, the nickname file and the client's nickname copy, so whatever one
 * test sets stays for the rest of the run. Beyond commands, it checks the name-part rules,
 * reloading, the join sync, the payload codecs and the client-side display name.
 */
package mc.mental;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.*;
import java.util.*;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import host.GameHost;
import io.netty.buffer.Unpooled;
import mc.mental.net.NicknameSyncPayload;
import mc.mental.net.NicknameUpdatePayload;
import mc.mental.nickname.NicknameManager;
import net.minecraft.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// One game for all tests; its client plays as Ann, the first to join.
class NicknamesTest {
	/**
	 * Matches NicknameStorage's config/<MOD_ID>.properties only while the mod id is nicknameseasy.
	 */
	static final Path FILE = Path.of("config", "nicknameseasy.properties");
	static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	static GameHost host;
	static class_3222 ann;

	@BeforeAll
	static void start() throws Exception {
		// Deleted first so that no nickname from an earlier run is on disk at start.
		Files.deleteIfExists(FILE);
		System.setOut(new PrintStream(OUT));
		host = new GameHost();
		// Ann joins first, so the client plays as Ann and receives only her payloads.
		ann = host.join("Ann");
	}

	/**
	 * Asserts the command's result (1 accepted, 0 refused), then returns what the command printed.
	 */
	static String reply(int result, String line) throws Exception {
		OUT.reset();
		assertEquals(result, host.run(line));
		return OUT.toString().trim();
	}

	@Test
	void setNamesThePlayerOnServerAndClient() throws Exception {
		assertEquals("Nickname set to: Ann Lee", reply(1, "Ann /nickname set Ann Lee"));
		assertEquals("Ann Lee", host.tabListName(ann));
		// Drops Ann's client copy so that the next check cannot rest on it.
		NicknameClientStorage.remove(ann.method_5667());
		assertEquals("Ann Lee", ann.method_5476().getString());
		class_3222 bob = host.join("Bob");
		reply(1, "Bob nickname set Bob Stone");
		assertEquals("Bob Stone", host.tabListName(bob));
	}

	@Test
	void setRefusesBadNicknamesAndTakesExtraSpaces() throws Exception {
		String count = "[error] Nickname must contain exactly first name and last name.";
		String letters = "[error] Invalid nickname. Use only letters, 2-16 chars per part.";
		class_3222 cy = host.join("Cy");
		assertEquals(count, reply(0, "Cy nickname set Cy"));
		assertEquals(count, reply(0, "Cy nickname set Cy Ann Lee"));
		assertEquals(letters, reply(0, "Cy nickname set Cy L33"));
		assertEquals(letters, reply(0, "Cy nickname set C Lee"));
		assertNull(NicknameManager.getNickname(cy));
		// With nothing after set, the parser stops on the set literal, which the test expects to
		// have no command, so execute throws.
		assertThrows(CommandSyntaxException.class, () -> host.run("Cy nickname set"));
		// The argument arrives as " Cy   Lee ", spaces and all, and must still split into two
		// parts.
		assertEquals("Nickname set to: Cy Lee", reply(1, "Cy nickname set  Cy   Lee "));
	}

	@Test
	void namePartsAreTwoToSixteenLetters() {
		// Sixteen 𝔄 are 32 chars yet pass, and one 𝔄 is 2 chars yet fails, so the lengths are not
		// String.length().
		for (String part : new String[] {"Al", "A".repeat(16), "Зоя", "𝔄".repeat(16)}) {
			assertTrue(NicknameManager.isValidNamePart(part), part);
		}
		for (String part : new String[] {"A", "A".repeat(17), "𝔄", "Al1", "Al-x"}) {
			assertFalse(NicknameManager.isValidNamePart(part), part);
		}
	}

	@Test
	void viewAndClearGiveTheNicknameThenTheAccountName() throws Exception {
		class_3222 dee = host.join("Dee");
		reply(1, "Dee nickname set Dee Park");
		assertEquals("Current name: Dee Park", reply(1, "Dee nickname view"));
		assertEquals("Nickname cleared.", reply(1, "Dee nickname clear"));
		assertEquals("Current name: Dee", reply(1, "Dee nickname view"));
		assertEquals("Dee", dee.method_5476().getString());
		assertEquals("Dee", host.tabListName(dee));
		assertNull(NicknameClientStorage.get(dee.method_5667()));
		assertFalse(Files.readString(FILE).contains(dee.method_5667().toString()));
	}

	@Test
	void nicknamesComeBackFromDisk() throws Exception {
		class_3222 fay = host.join("Fay");
		reply(1, "Fay nickname set Fay Öz");
		assertTrue(Files.readString(FILE).contains(fay.method_5667() + "=Fay Öz"));
		NicknameManager.loadFromDisk();
		assertEquals("Fay Öz", NicknameManager.getNickname(fay));
		Files.delete(FILE);
		// The nickname goes away with the file, so loading replaces the map rather than adding to
		// it.
		NicknameManager.loadFromDisk();
		assertNull(NicknameManager.getNickname(fay));
	}

	@Test
	void joiningClientGetsAllStoredNicknamesAndOnlyThose() throws Exception {
		reply(1, "Ann nickname set Ann Lee");
		UUID gone = UUID.randomUUID();
		NicknameClientStorage.replaceAll(Map.of(gone, "Old Name"));
		// Ann rejoins with the same UUID, so the join sync reaches the client and must replace the
		// stale entry.
		host.join("Ann");
		assertEquals("Ann Lee", NicknameClientStorage.get(ann.method_5667()));
		assertNull(NicknameClientStorage.get(gone));
	}

	@Test
	void payloadsSurviveTheirCodecs() {
		UUID uuid = UUID.randomUUID();
		NicknameSyncPayload sync = new NicknameSyncPayload(Map.of(uuid, "Zoë Ångström", UUID.randomUUID(), "Ann Lee"));
		// The non-ASCII names make UTF-8 byte counts differ from char counts.
		assertEquals(sync, roundTrip(NicknameSyncPayload.STREAM_CODEC, sync));
		NicknameUpdatePayload update = new NicknameUpdatePayload(uuid, "Łucja Świeca", true);
		assertEquals(update, roundTrip(NicknameUpdatePayload.STREAM_CODEC, update));
	}

	static <T> T roundTrip(class_9139<class_9129, T> codec, T payload) {
		class_9129 buf = new class_9129(Unpooled.buffer());
		codec.encoder().accept(buf, payload);
		return codec.decoder().apply(buf);
	}

	@Test
	void clientCopyAloneNamesAPlayerUnlessBlank() {
		class_1657 hal = new class_1657(new GameProfile(UUID.randomUUID(), "Hal"));
		NicknameClientStorage.put(hal.method_5667(), "Hal Reed");
		assertEquals("Hal Reed", hal.method_5476().getString());
		NicknameClientStorage.put(hal.method_5667(), " ");
		assertEquals("Hal", hal.method_5476().getString());
	}

	@Test
	void exampleClientMixinIsAppliedToTheClientRun() {
		// Passes only when the JVM runs with MixinAgent, since class_310's own code declares no
		// method ending in $init.
		assertTrue(Arrays.stream(class_310.class.getDeclaredMethods()).anyMatch(method -> method.getName().endsWith("$init")));
	}
}
