// Stand-in for Fabric Loader and the game: starts the mod, then runs what is typed.
package host;

import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class GameHost {
	private final MinecraftServer server = new MinecraftServer(new class_3324(new ArrayList<>()));
	private final class_310 client = new class_310();
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	private final Map<String, class_3222> players = new LinkedHashMap<>();
	private final Map<UUID, class_640> tabList = new HashMap<>();

	public GameHost() throws Exception {
		JsonObject entrypoints = MixinAgent.modJson().getAsJsonObject("entrypoints");
		// Entries must be plain class names here, while fabric.mod.json also allows an object
		// naming an adapter and a value, which Fabric Loader accepts.
		for (JsonElement main : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
		}
		for (JsonElement main : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}
		// Fabric passes a registry access and a registration environment, but both are null here.
		CommandRegistrationCallback.EVENT.listeners.forEach(callback -> callback.register(dispatcher, null, null));
		client.method_1514();
	}

	// Joining again replaces the player's old connection; the first to join is the one the client plays as.
	public class_3222 join(String name) {
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
		class_3222 player = new class_3222(new class_3218(server), profile);
		server.method_3760().method_14571().removeIf(online -> online.method_5667().equals(profile.id()));
		server.method_3760().method_14571().add(player);
		players.put(name, player);
		tabList.put(profile.id(), new class_640(profile));
		if (client.field_1724 == null) {
			client.field_1724 = player;
		}
		// Fabric passes a PacketSender as the second argument, but here it is null.
		ServerPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(new class_3244(player), null, server));
		return player;
	}

	// Runs "NAME COMMAND" (the slash is optional) as that player.
	public int run(String line) throws CommandSyntaxException {
		String[] words = line.split(" /?", 2);
		return dispatcher.execute(words[1], new class_2168(players.get(words[0])));
	}

	public String tabListName(class_3222 player) {
		class_2561 name = tabList.get(player.method_5667()).method_2971();
		return (name != null ? name : player.method_5477()).getString();
	}

	public static void main(String[] args) throws Exception {
		GameHost host = new GameHost();
		Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
		while (in.hasNextLine()) {
			String line = in.nextLine();
			if (line.startsWith("join ")) {
				host.join(line.substring(5));
			} else if (line.equals("list")) {
				host.players.values().forEach(player -> System.out.println(player.method_5477().getString()
						+ ": display name " + player.method_5476().getString() + ", tab list " + host.tabListName(player)));
			} else {
				try {
					host.run(line);
				} catch (CommandSyntaxException e) {
					System.out.println("[error] " + e.getMessage());
				}
			}
		}
	}
}
