/*
 * Drives the mod from the command line: main parses the flags, starts the mods on either the Forge
 * or the Fabric path, reloads server data from the datapacks and builds one world at (0, 64, 0)
 * with the chosen biome and optional structure. Each --spawn group then goes through spawnAndKill,
 * which spawns and ticks the mob, prints it, writes it to NBT, reads that into a new mob of the
 * same type, prints that too, and finally kills the new mob and lists what its death added to the
 * world.
 */
package example;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Plays the game's part: starts the loader, reloads server data, spawns and ticks the mobs asked for, prints each
 * one, saves it to NBT, loads that into a fresh mob and kills it as a player would.
 *
 * <p>Arguments: {@code [--forge] [--datapack DIR]... [--biome ID] [--structure ID] (--spawn ENTITY X Y Z REASON)...};
 * the structure is placed around the world spawn (0, 64, 0), 48 blocks each way.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        List<Path> datapacks = new ArrayList<>();
        String biome = "minecraft:plains";
        String structure = null;
        boolean forge = false;
        List<String[]> spawns = new ArrayList<>();
        // Each flag that takes a value consumes the next argument with ++i, so a flag given last
        // with no value throws ArrayIndexOutOfBoundsException. Repeated --biome or --structure
        // keep the last value, while --datapack and --spawn accumulate.
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--forge" -> forge = true;
                case "--datapack" -> datapacks.add(Path.of(args[++i]));
                case "--biome" -> biome = args[++i];
                case "--structure" -> structure = args[++i];
                case "--spawn" -> {
                    // Copies the five values after --spawn (entity, x, y, z, reason); if fewer
                    // remain, Arrays.copyOfRange pads with null, which then fails in parsing. i +=
                    // 5 skips past them so the loop resumes at the next flag.
                    spawns.add(Arrays.copyOfRange(args, i + 1, i + 6));
                    i += 5;
                }
                default -> throw new IllegalArgumentException("Unknown argument: " + args[i]);
            }
        }

        // The mods are started before the server is built and reloaded: --forge constructs the
        // Forge mod class by name, otherwise every Fabric main entrypoint is initialized.
        if (forge) {
            FMLJavaModLoadingContext.constructMod(Class.forName("net.sysania.simplyentityequipment.forge.SimplyEntityEquipmentForge"));
        } else {
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
        MinecraftServer server = new MinecraftServer();
        server.reloadResources(datapacks);
        class_3218 world = new class_3218(server, new class_2338(0, 64, 0), class_2960.method_12829(biome));
        if (structure != null) {
            world.method_27056().addStart(class_2960.method_12829(structure), world.method_43126(), 48);
        }
        for (String[] spawn : spawns) {
            spawnAndKill(world, spawn);
        }
    }

    private static void spawnAndKill(class_3218 world, String[] spawn) {
        class_1299<?> type = class_7923.field_41177.method_10223(class_2960.method_12829(spawn[0]));
        class_2338 pos = new class_2338(Integer.parseInt(spawn[1]), Integer.parseInt(spawn[2]), Integer.parseInt(spawn[3]));
        // The reason must equal a constant's toString exactly, case included; no match throws
        // IllegalArgumentException.
        class_3730 reason = Arrays.stream(class_3730.values()).filter(r -> r.toString().equals(spawn[4])).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown spawn reason: " + spawn[4]));
        class_1308 mob = type.spawn(world, pos, reason);
        // The tick is needed before printing: StartTest shows a freshly spawned zombie's main hand
        // stays empty until its first tick.
        mob.method_5773();
        System.out.println("\n== " + spawn[0] + " at " + pos + ", spawn reason " + reason);
        print(mob);

        class_2487 nbt = new class_2487();
        mob.writeNbt(nbt);
        System.out.println("  saved NBT: " + nbt);
        class_1308 loaded = type.create(world);
        // The new mob takes the first mob's coordinates before readNbt, so the loaded state is
        // shown for a mob at the same place.
        loaded.setPosition(mob.method_23317(), mob.method_23318(), mob.method_23321());
        loaded.readNbt(nbt);
        System.out.println("  loaded into a fresh mob:");
        print(loaded);

        // Counting before death lets the sublist below hold only what onDeath added; entities
        // other than item entities and experience orbs are not printed.
        int before = world.getEntities().size();
        loaded.onDeath(new class_1282());
        System.out.println("  killed by a player:");
        for (class_1297 entity : world.getEntities().subList(before, world.getEntities().size())) {
            if (entity instanceof class_1542 item) {
                System.out.println("    dropped " + item.getStack());
            } else if (entity instanceof class_1303 orb) {
                System.out.println("    experience " + orb.getExperienceAmount());
            }
        }
    }

    private static void print(class_1308 mob) {
        for (class_1304 slot : class_1304.values()) {
            if (!mob.getEquippedStack(slot).method_7960()) {
                System.out.println("    " + slot + ": " + mob.getEquippedStack(slot) + " (drop chance " + mob.getDropChance(slot) + ")");
            }
        }
        // Every registered attribute id is looked up and printed with its value; orElseThrow fails
        // if an id has no entry, and modifiers are appended only when there are some.
        for (class_2960 id : class_7923.field_41190.method_10235()) {
            class_1324 attribute = mob.method_5996(class_7923.field_41190.method_55841(id).orElseThrow());
            System.out.println("    " + id + " = " + attribute.getValue()
                    + (attribute.getModifiers().isEmpty() ? "" : " " + attribute.getModifiers()));
        }
        System.out.println("    goals: " + mob.goalSelector());
    }
}
