/*
 * Adds Simply Bows support to spawn equipment when that mod is present. init registers a weapon
 * source that picks a random unique bow and an "upgrade" socket type. The weapon source scans the
 * item registry for SimplyBowItem entries under the "simplybows" namespace and caches the result
 * in a volatile field. The socket reads string and frame levels and a rune etching from data
 * through codecs, resolves any random choices with the socket context's random source, clamps the
 * levels to the bow's limits and writes BowUpgradeData onto the stack.
 */
package net.sysania.simplyentityequipment.compat.simplybows;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.EitherCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.sysania.simplybows.item.unique.SimplyBowItem;
import net.sysania.simplybows.upgrade.BowUpgradeData;
import net.sysania.simplybows.upgrade.RuneEtching;
import net.sysania.simplyentityequipment.api.SpawnEquipmentAPI;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketContext;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketEntry;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketType;
import net.sysania.simplyentityequipment.spawnequipment.weapon.WeaponSource;
import net.sysania.simplyentityequipment.spawnequipment.weapon.WeaponSourceContext;

public final class SimplyBowsCompat {

    /**
     * Lazily filled list of bow items. Because it is volatile, a list assigned by one thread is
     * seen whole by others; two threads may both scan, but they build equal lists.
     */
    private static volatile List<class_1792> cachedUniqueBows;

    private SimplyBowsCompat() {
    }

    /**
     * Registers under the "simplybows" namespace, so the id "simplybows:random_bow" is separate
     * from this mod's own random_bow source.
     */
    public static void init() {
        SpawnEquipmentAPI.registerWeaponSource(
                class_2960.method_60655("simplybows", "random_bow"),
                new RandomUniqueBowSource());

        SpawnEquipmentAPI.registerSocketType(
                new SocketType<>(UpgradeSocket.TYPE_ID, UpgradeSocket.MAP_CODEC));
    }

    private static List<class_1792> getUniqueBows() {
        List<class_1792> cached = cachedUniqueBows;
        // An empty list is not kept as final: while no bow is found, every call rescans the
        // registry instead of caching "nothing".
        if (cached == null || cached.isEmpty()) {
            List<class_1792> found = new ArrayList<>();
            // Only ids in the "simplybows" namespace whose item is a SimplyBowItem are kept, in
            // registry iteration order.
            for (class_2960 id : class_7923.field_41178.method_10235()) {
                if (id.method_12836().equals("simplybows")) {
                    class_1792 item = class_7923.field_41178.method_10223(id);
                    if (item instanceof SimplyBowItem) {
                        found.add(item);
                    }
                }
            }
            cachedUniqueBows = found;
            cached = found;
        }
        return cached;
    }

    /**
     * Picks a random registered SimplyBowItem (the "unique bows").
     */
    private static final class RandomUniqueBowSource implements WeaponSource {
        @Override
        public class_1799 create(WeaponSourceContext context) {
            List<class_1792> uniqueBows = getUniqueBows();
            if (uniqueBows.isEmpty()) {
                // With no unique bows available the source yields the empty stack rather than
                // failing.
                return class_1799.field_8037;
            }
            // Picks uniformly: with 4 bows, nextInt(4) gives an index from 0 to 3.
            class_1792 chosen = uniqueBows.get(context.random().nextInt(uniqueBows.size()));
            return new class_1799(chosen);
        }
    }

    /**
     * Upgrade level from data: NONE (0), RANDOM (rolled later) or FIXED with a level that is never
     * negative.
     */
    private record LevelSelection(Mode mode, int level) {
        enum Mode {NONE, RANDOM, FIXED}

        /**
         * Decodes either an integer or a string. An integer becomes FIXED clamped at 0, so -3
         * gives FIXED 0, and strings go to parseString. Encoding writes NONE and RANDOM back as
         * strings and FIXED as the integer.
         */
        static final Codec<LevelSelection> CODEC = new EitherCodec<>(Codec.INT, Codec.STRING)
                .flatXmap(
                        either -> either.map(
                                value -> DataResult.success(new LevelSelection(Mode.FIXED, Math.max(0, value))),
                                LevelSelection::parseString
                        ),
                        selection -> switch (selection.mode) {
                            case NONE -> DataResult.success(Either.right("none"));
                            case RANDOM -> DataResult.success(Either.right("random"));
                            case FIXED -> DataResult.success(Either.left(selection.level));
                        }
                );

        /**
         * Trimmed and case-insensitive: " Random " gives RANDOM, "5" gives FIXED 5, "-2" gives
         * FIXED 0, and "abc" gives an error result rather than an exception.
         */
        private static DataResult<LevelSelection> parseString(String raw) {
            if (raw == null) {
                return DataResult.success(LevelSelection.none());
            }
            String value = raw.trim();
            // Blank text, "none" and "null" all mean no upgrade.
            if (value.isEmpty() || value.equalsIgnoreCase("none") || value.equalsIgnoreCase("null")) {
                return DataResult.success(LevelSelection.none());
            }
            if (value.equalsIgnoreCase("random")) {
                return DataResult.success(new LevelSelection(Mode.RANDOM, 0));
            }
            try {
                return DataResult.success(new LevelSelection(Mode.FIXED, Math.max(0, Integer.parseInt(value))));
            } catch (NumberFormatException ignored) {
                return DataResult.error(() ->
                        "Invalid Simply Bows upgrade level (expected integer, 'random', or 'none'): " + raw);
            }
        }

        static LevelSelection none() {
            return new LevelSelection(Mode.NONE, 0);
        }
    }

    /**
     * Simply Bows rune etching selection: a single rune id, "random", "none", or a list
     * of candidate rune ids (random-choice among them when multiple).
     */
    private record RuneSelection(Mode mode, List<RuneEtching> choices) {
        enum Mode {NONE, RANDOM, CHOICE}

        /**
         * Accepts a single string or a list of strings. On encode, CHOICE is always written as a
         * list of rune ids, even when it holds only one rune.
         */
        static final Codec<RuneSelection> CODEC = new EitherCodec<>(
                Codec.STRING,
                Codec.STRING.listOf()
        ).flatXmap(
                either -> either.map(RuneSelection::parseString, RuneSelection::parseList),
                selection -> switch (selection.mode) {
                    case NONE -> DataResult.success(Either.left("none"));
                    case RANDOM -> DataResult.success(Either.left("random"));
                    case CHOICE -> DataResult.success(Either.right(selection.choices.stream().map(RuneEtching::id).toList()));
                }
        );

        /**
         * Pool used for "random", both in resolve and when "random" appears inside a list.
         */
        private static final List<RuneEtching> RANDOM_RUNES = List.of(
                RuneEtching.PAIN, RuneEtching.GRACE, RuneEtching.BOUNTY, RuneEtching.CHAOS);

        private static DataResult<RuneSelection> parseString(String raw) {
            if (raw == null) {
                return DataResult.success(RuneSelection.none());
            }
            String value = raw.trim();
            if (value.isEmpty() || value.equalsIgnoreCase("none") || value.equalsIgnoreCase("null")) {
                return DataResult.success(RuneSelection.none());
            }
            if (value.equalsIgnoreCase("random")) {
                return DataResult.success(new RuneSelection(Mode.RANDOM, List.of()));
            }
            // Ids are lowercased first, so "PAIN" matches the same rune as "pain". A result of
            // RuneEtching.NONE here counts as unrecognised input.
            RuneEtching parsed = RuneEtching.fromId(value.toLowerCase(Locale.ROOT));
            if (parsed == RuneEtching.NONE && !value.equalsIgnoreCase("none")) {
                return DataResult.error(() ->
                        "Invalid Simply Bows rune (expected pain, grace, bounty, chaos, random, or none): " + raw);
            }
            return DataResult.success(new RuneSelection(Mode.CHOICE, List.of(parsed)));
        }

        /**
         * Entries are merged into one choice list, so weights add up. For example, ["pain",
         * "random"] gives [PAIN, PAIN, GRACE, BOUNTY, CHAOS], so PAIN is chosen 2 times in 5.
         * "none" entries add nothing, the first invalid entry returns its error, and a list that
         * ends up empty means NONE.
         */
        private static DataResult<RuneSelection> parseList(List<String> raws) {
            if (raws.isEmpty()) {
                return DataResult.success(RuneSelection.none());
            }
            ArrayList<RuneEtching> choices = new ArrayList<>();
            for (String raw : raws) {
                DataResult<RuneSelection> inner = parseString(raw);
                if (inner.error().isPresent()) {
                    return inner;
                }
                inner.result().ifPresent(selection -> {
                    if (selection.mode == Mode.RANDOM) {
                        choices.addAll(RANDOM_RUNES);
                    } else if (selection.mode == Mode.CHOICE) {
                        choices.addAll(selection.choices);
                    }
                });
            }
            return choices.isEmpty()
                    ? DataResult.success(RuneSelection.none())
                    : DataResult.success(new RuneSelection(Mode.CHOICE, choices));
        }

        /**
         * Rolls a fresh rune on each call, so two stacks from the same socket can get different
         * runes.
         */
        RuneEtching resolve(SocketContext context) {
            return switch (mode) {
                case NONE -> RuneEtching.NONE;
                case RANDOM -> RANDOM_RUNES.get(context.random().nextInt(RANDOM_RUNES.size()));
                case CHOICE -> choices.isEmpty()
                        ? RuneEtching.NONE
                        : choices.get(context.random().nextInt(choices.size()));
            };
        }

        static RuneSelection none() {
            return new RuneSelection(Mode.NONE, List.of());
        }
    }

    /**
     * Socket entry that writes Simply Bows upgrade data. It affects only stacks whose item is a
     * SimplyBowItem.
     */
    private record UpgradeSocket(LevelSelection string, LevelSelection frame, RuneSelection rune) implements SocketEntry {
        static final class_2960 TYPE_ID = class_2960.method_60655("simplybows", "upgrade");

        /**
         * Every field is optional and defaults to none, so an empty object decodes to levels 0 and
         * no rune.
         */
        static final MapCodec<UpgradeSocket> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                LevelSelection.CODEC.optionalFieldOf("string", LevelSelection.none()).forGetter(UpgradeSocket::string),
                LevelSelection.CODEC.optionalFieldOf("frame", LevelSelection.none()).forGetter(UpgradeSocket::frame),
                RuneSelection.CODEC.optionalFieldOf("rune", RuneSelection.none()).forGetter(UpgradeSocket::rune)
        ).apply(instance, UpgradeSocket::new));

        @Override
        public class_2960 typeId() {
            return TYPE_ID;
        }

        @Override
        public void apply(class_1799 stack, SocketContext context) {
            // Other items are left untouched, so the socket can be attached to mixed weapon lists.
            if (!(stack.method_7909() instanceof SimplyBowItem)) {
                return;
            }
            int resolvedString = resolveLevel(string, context);
            int resolvedFrame = resolveLevel(frame, context);
            int perType = BowUpgradeData.getMaxLevelPerType();
            int totalBudget = BowUpgradeData.getMaxTotalUpgradeSlots();
            // Both levels are clamped to 0 through the per-type maximum. If their sum is over the
            // total slot budget, frame is cut and string keeps priority. For example, with a
            // per-type maximum of 3 and a budget of 4, string 3 and frame 3 become string 3 and
            // frame 1.
            resolvedString = Math.max(0, Math.min(resolvedString, perType));
            resolvedFrame = Math.max(0, Math.min(resolvedFrame, perType));
            if (resolvedString + resolvedFrame > totalBudget) {
                resolvedFrame = Math.max(0, totalBudget - resolvedString);
            }
            // The rune is resolved here, after the levels, so it does not affect their clamping.
            new BowUpgradeData(resolvedString, resolvedFrame, rune.resolve(context)).write(stack);
        }

        private static int resolveLevel(LevelSelection selection, SocketContext context) {
            return switch (selection.mode) {
                case NONE -> 0;
                // RANDOM rolls 0, 1 or 2 before apply clamps the result.
                case RANDOM -> context.random().nextInt(3);
                case FIXED -> selection.level;
            };
        }
    }
}
