package net.sysania.simplyentityequipment;

import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * The game's part for the tests, as the example plays it: the mods started by the Fabric Loader stand-in, a server
 * reloaded from the test datapacks, and a plains world with a village around its spawn (0, 64, 0).
 */
final class TestGame {
    /**
     * One server is shared by every test; each reload replaces its data.
     */
    static final MinecraftServer SERVER;

    static {
        // Entrypoints run before the server is built, so all registrations exist before the first
        // reload.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        SERVER = new MinecraftServer();
    }

    private TestGame() {
    }

    static class_2960 id(String id) {
        return class_2960.method_12829(id);
    }

    /** Reloads server data from the named datapacks under test resources' datapacks/ (none: only the mods' data). */
    static void reload(String... datapacks) throws Exception {
        List<Path> folders = new ArrayList<>();
        for (String name : datapacks) {
            folders.add(path("/datapacks/" + name));
        }
        SERVER.reloadResources(folders);
    }

    private static Path path(String resource) throws URISyntaxException {
        // getResource returns null for an unknown pack name, so a misspelt name fails here with a
        // NullPointerException.
        return Path.of(TestGame.class.getResource(resource).toURI());
    }

    static class_3218 world() {
        class_3218 world = new class_3218(SERVER, new class_2338(0, 64, 0), id("minecraft:plains"));
        // A plains village is placed 48 blocks each way around spawn, as the example does with
        // --structure.
        world.method_27056().addStart(id("minecraft:village_plains"), world.method_43126(), 48);
        return world;
    }

    /** Spawns the mob as the world does and ticks it once. */
    static class_1308 spawn(class_3218 world, String entity, int x, int y, int z, class_3730 reason) {
        // Ticked once, because equipment is applied on the first tick.
        class_1308 mob = class_7923.field_41177.method_10223(id(entity)).spawn(world, new class_2338(x, y, z), reason);
        mob.method_5773();
        return mob;
    }

    static String item(class_1308 mob, class_1304 slot) {
        return mob.getEquippedStack(slot).method_7909().toString();
    }
}
