/*
 * Connects the simplyswords items to the spawn-equipment system. init registers a weapon source
 * that hands out a random unique sword, plus two socket types that write gem powers onto a stack.
 * The weapon source scans the item registry for simplyswords UniqueSwordItem entries and keeps the
 * result in a volatile static cache. Each socket decodes a PowerSelection from its optional
 * "power" field and resolves it to at most one power id using the context's random. It then
 * rebuilds the GEM_POWER component from that id and whatever power of the other kind the stack
 * already has.
 */
package net.sysania.simplyentityequipment.compat.simplyswords;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.EitherCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.sysania.simplyentityequipment.api.SpawnEquipmentAPI;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketContext;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketEntry;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketType;
import net.sysania.simplyentityequipment.spawnequipment.weapon.WeaponSource;
import net.sysania.simplyentityequipment.spawnequipment.weapon.WeaponSourceContext;
import net.sysania.simplyswords.api.WeaponImplicitRegistry;
import net.sysania.simplyswords.item.UniqueSwordItem;
import net.sysania.simplyswords.power.GemPower;
import net.sysania.simplyswords.power.GemPowerComponent;
import net.sysania.simplyswords.power.PowerType;
import net.sysania.simplyswords.registry.ComponentTypeRegistry;
import net.sysania.simplyswords.registry.GemPowerRegistry;

public final class SimplySwordsCompat {

    /**
     * Stays null until the first lookup. An empty list is never treated as a hit, so lookups
     * rescan until some unique sword is found. Two threads may both scan at the same time, and the
     * later write is the one kept.
     */
    private static volatile List<class_1792> cachedUniques;

    private SimplySwordsCompat() {
    }

    /**
     * The weapon source is keyed as simplyswords:random_unique. Each socket type is keyed by its
     * TYPE_ID and decoded with its MAP_CODEC.
     */
    public static void init() {
        SpawnEquipmentAPI.registerWeaponSource(
                class_2960.method_60655("simplyswords", "random_unique"),
                new RandomUniqueWeaponSource());

        SpawnEquipmentAPI.registerSocketType(new SocketType<>(RunefusedSocket.TYPE_ID, RunefusedSocket.MAP_CODEC));
        SpawnEquipmentAPI.registerSocketType(new SocketType<>(NetherfusedSocket.TYPE_ID, NetherfusedSocket.MAP_CODEC));
    }

    private static List<class_1792> getUniqueWeapons() {
        // The volatile field is read once into a local, so the null check and the return value
        // refer to the same list.
        List<class_1792> cached = cachedUniques;
        if (cached != null && !cached.isEmpty()) {
            return cached;
        }

        List<class_1792> uniques = new ArrayList<>();
        // Walks every id in the item registry and keeps an item only when its namespace is exactly
        // "simplyswords" and it is a UniqueSwordItem. The list follows the registry's id order.
        for (class_2960 id : class_7923.field_41178.method_10235()) {
            if (!id.method_12836().equals("simplyswords")) {
                continue;
            }

            class_1792 item = class_7923.field_41178.method_10223(id);
            if (item instanceof UniqueSwordItem) {
                uniques.add(item);
            }
        }

        // An empty result is stored too, but the check above ignores an empty cache, so the next
        // call scans again.
        cachedUniques = uniques;
        return uniques;
    }

    private static final class RandomUniqueWeaponSource implements WeaponSource {
        @Override
        public class_1799 create(WeaponSourceContext context) {
            List<class_1792> uniques = getUniqueWeapons();
            // With no unique swords registered, the empty stack is returned instead of letting
            // nextInt(0) throw.
            if (uniques.isEmpty()) {
                return class_1799.field_8037;
            }

            // The pick is uniform. With 12 uniques, nextInt(12) yields an index from 0 to 11.
            class_1792 item = uniques.get(context.random().nextInt(uniques.size()));
            class_1799 stack = new class_1799(item);
            // Only the call's effect on the stack matters here. Its return value is discarded and
            // the same stack is returned.
            WeaponImplicitRegistry.getOrCreateWeaponImplicit(stack);
            return stack;
        }
    }

    /**
     * NONE means no power, RANDOM leaves the pick to GemPowerRegistry for the socket's power type,
     * and CHOICE holds candidate ids that are checked only when resolve runs.
     */
    private record PowerSelection(PowerSelection.Mode mode, List<class_2960> choices) {
        enum Mode { NONE, RANDOM, CHOICE }

        /**
         * The string branch is tried first, so a JSON string goes to parseString and a JSON list
         * to the second branch. An empty list becomes NONE, and a non-empty list becomes CHOICE.
         */
        static final Codec<PowerSelection> CODEC = new EitherCodec<>(Codec.STRING, class_2960.field_25139.listOf())
                .flatXmap(
                        either -> either.map(
                                PowerSelection::parseString,
                                list -> list.isEmpty()
                                        ? DataResult.success(new PowerSelection(Mode.NONE, List.of()))
                                        : DataResult.success(new PowerSelection(Mode.CHOICE, list))
                        ),
                        sel -> switch (sel.mode) {
                            // Encoding writes NONE as "none", RANDOM as "random" and CHOICE as a
                            // list. A single id read from a string therefore comes back out as a
                            // one-element list.
                            case NONE -> DataResult.success(Either.left("none"));
                            case RANDOM -> DataResult.success(Either.left("random"));
                            case CHOICE -> DataResult.success(Either.right(sel.choices));
                        }
                );

        /**
         * The input is trimmed and matched case-insensitively. Null, blank, "none" and "null" all
         * give NONE, so "  Random " gives RANDOM. Any other text must parse as an id, or an error
         * quoting the raw text is returned.
         */
        private static DataResult<PowerSelection> parseString(String raw) {
            if (raw == null) {
                return DataResult.success(new PowerSelection(Mode.NONE, List.of()));
            }

            String value = raw.trim();
            if (value.isEmpty() || value.equalsIgnoreCase("none") || value.equalsIgnoreCase("null")) {
                return DataResult.success(new PowerSelection(Mode.NONE, List.of()));
            }
            if (value.equalsIgnoreCase("random")) {
                return DataResult.success(new PowerSelection(Mode.RANDOM, List.of()));
            }

            class_2960 id = class_2960.method_12829(value);
            if (id == null) {
                return DataResult.error(() -> "Invalid socket power value (expected 'random', 'none', or a power id): " + raw);
            }
            return DataResult.success(new PowerSelection(Mode.CHOICE, List.of(id)));
        }

        /**
         * For RANDOM, rng is not used, and the registry's GemPower.EMPTY_ID result maps to empty.
         * For CHOICE, unregistered ids are dropped at call time. With choices [a, b, c] and only b
         * unknown, valid is [a, c] and nextInt(2) picks one. If every choice is unknown, the
         * result is empty.
         */
        Optional<class_2960> resolve(PowerType powerType, ThreadLocalRandom rng) {
            return switch (mode) {
                case NONE -> Optional.empty();
                case RANDOM -> {
                    class_2960 id = GemPowerRegistry.gemRandomPower(powerType);
                    yield GemPower.EMPTY_ID.equals(id) ? Optional.empty() : Optional.of(id);
                }
                case CHOICE -> {
                    List<class_2960> valid = new ArrayList<>();
                    for (class_2960 id : choices) {
                        if (GemPowerRegistry.REGISTRY.contains(id)) {
                            valid.add(id);
                        }
                    }
                    yield valid.isEmpty() ? Optional.empty() : Optional.of(valid.get(rng.nextInt(valid.size())));
                }
            };
        }
    }

    private record RunefusedSocket(PowerSelection power) implements SocketEntry {
        static final class_2960 TYPE_ID = class_2960.method_60655("simplyswords", "runefused");
        /**
         * A missing "power" field decodes as NONE, so a bare socket entry resolves to no runic
         * power.
         */
        static final MapCodec<RunefusedSocket> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                PowerSelection.CODEC.optionalFieldOf("power", new PowerSelection(PowerSelection.Mode.NONE, List.of()))
                        .forGetter(RunefusedSocket::power)
        ).apply(instance, RunefusedSocket::new));

        @Override
        public class_2960 typeId() {
            return TYPE_ID;
        }

        @Override
        public void apply(class_1799 stack, SocketContext context) {
            Optional<class_2960> runic = power.resolve(PowerType.RUNEFUSED, context.random());

            GemPowerComponent existing = stack.method_57824(ComponentTypeRegistry.GEM_POWER.get());
            // The nether power is carried over only when a component exists and reports one.
            // Otherwise null is passed on to create.
            class_2960 nether = (existing != null && existing.hasNetherPower()) ? existing.netherPower() : null;

            // With nothing to write, the stack is left untouched. If only a nether power exists,
            // the component is rebuilt with a null runic id beside it.
            if (runic.isEmpty() && nether == null) {
                return;
            }

            stack.method_57379(ComponentTypeRegistry.GEM_POWER.get(), GemPowerComponent.create(runic.orElse(null), nether));
        }
    }

    /**
     * Mirrors RunefusedSocket with the slots swapped. The nether power is resolved and the
     * existing runic power is kept.
     */
    private record NetherfusedSocket(PowerSelection power) implements SocketEntry {
        static final class_2960 TYPE_ID = class_2960.method_60655("simplyswords", "netherfused");
        static final MapCodec<NetherfusedSocket> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                PowerSelection.CODEC.optionalFieldOf("power", new PowerSelection(PowerSelection.Mode.NONE, List.of()))
                        .forGetter(NetherfusedSocket::power)
        ).apply(instance, NetherfusedSocket::new));

        @Override
        public class_2960 typeId() {
            return TYPE_ID;
        }

        @Override
        public void apply(class_1799 stack, SocketContext context) {
            Optional<class_2960> nether = power.resolve(PowerType.NETHER, context.random());

            GemPowerComponent existing = stack.method_57824(ComponentTypeRegistry.GEM_POWER.get());
            // The runic power is kept only when the existing component reports one.
            class_2960 runic = (existing != null && existing.hasRunicPower()) ? existing.runicPower() : null;

            // The stack is untouched when neither id is present. Otherwise the component is
            // replaced, with a null nether id if resolve came back empty.
            if (nether.isEmpty() && runic == null) {
                return;
            }

            stack.method_57379(ComponentTypeRegistry.GEM_POWER.get(), GemPowerComponent.create(runic, nether.orElse(null)));
        }
    }

}
