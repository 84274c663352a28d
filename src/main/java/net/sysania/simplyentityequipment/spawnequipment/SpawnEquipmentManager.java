/*
 * Holds the loaded spawn-equipment entries and, through tryApply, equips a mob right after it
 * spawns. tryApply stops early on the world flag or the spawn reason. It then gathers the entries
 * keyed by the mob's exact type id, followed by the tag entries that match, and passes each one
 * through shouldApply (validity, chance roll, conditions). Each entry that passes goes to
 * applyEntry, which builds and decorates the main-hand stack, adds entity attribute modifiers,
 * merges experience and fills the other five slots. Drop choices and experience from all applied
 * entries build up in one SpawnEquipmentState per call. Until setEntries runs, both stores are
 * empty and tryApply does nothing.
 */
package net.sysania.simplyentityequipment.spawnequipment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1338;
import net.minecraft.class_1383;
import net.minecraft.class_1564;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9334;
import net.sysania.simplyentityequipment.mixin.MobEntityAccessor;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditionContext;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketContext;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketEntry;
import net.sysania.simplyentityequipment.spawnequipment.weapon.WeaponSource;
import net.sysania.simplyentityequipment.spawnequipment.weapon.WeaponSourceContext;
import net.sysania.simplyentityequipment.spawnequipment.weapon.WeaponSourceRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds the loaded spawn-equipment data and applies it to freshly spawned mobs.
 * Entries are split into a per-entity-id map and a list of entity-tag entries.
 */
public final class SpawnEquipmentManager {

    private static final Logger LOGGER = LogManager.getLogger("simplyentityequipment/SpawnEquipment");

    /**
     * The constructor is private, so this is the only instance and all callers share its entries.
     */
    public static final SpawnEquipmentManager INSTANCE = new SpawnEquipmentManager();

    /**
     * Only spawns whose reason is in this twelve-member set get equipment; any other reason makes
     * tryApply return before any lookup.
     */
    private static final Set<class_3730> ALLOWED_REASONS = EnumSet.of(
            class_3730.field_16459, class_3730.field_16472, class_3730.field_16474,
            class_3730.field_16469, class_3730.field_16471, class_3730.field_16468,
            class_3730.field_16527, class_3730.field_16463, class_3730.field_16461,
            class_3730.field_16467, class_3730.field_16460, class_3730.field_16465);

    /** Resource directory for spawn-equipment data files. */
    public static final String RESOURCE_DIR = "simplyentityequipment/spawn_equipment";

    /**
     * Both stores are replaced as whole references by setEntries and are never changed in place;
     * they start empty.
     */
    private volatile Map<class_2960, List<SpawnEquipmentEntry>> byEntity = Map.of();
    private volatile List<SpawnEquipmentEntry> tagEntries = List.of();

    private SpawnEquipmentManager() {
    }

    /** Replaces the loaded data. */
    public void setEntries(Map<class_2960, List<SpawnEquipmentEntry>> byEntity, List<SpawnEquipmentEntry> tagEntries) {
        // unmodifiableMap wraps the caller's map without copying it, so the caller must not change
        // that map or its lists afterward; the tag list, by contrast, is copied.
        this.byEntity = Collections.unmodifiableMap(byEntity);
        this.tagEntries = List.copyOf(tagEntries);
        // The first number counts entity ids, not entries; loadedEntryCount gives the real total.
        LOGGER.info("Loaded {} entity-keyed and {} tag-keyed spawn-equipment entries.",
                byEntity.size(), tagEntries.size());
    }

    /**
     * Sums the entries in both stores; for example, two ids holding 3 and 1 entries plus 2 tag
     * entries gives 6.
     */
    public int loadedEntryCount() {
        int total = tagEntries.size();
        for (List<SpawnEquipmentEntry> list : byEntity.values()) {
            total += list.size();
        }
        return total;
    }

    /** Applies matching entries to a mob that has just been spawned. */
    public void tryApply(class_1308 mob, class_3218 world, class_3730 reason) {
        // Returns when world.field_9236 is true, before any registry or tag lookup runs.
        if (world.field_9236) {
            return;
        }
        if (!ALLOWED_REASONS.contains(reason)) {
            return;
        }

        // Entries are keyed by the registry id of the mob's type; an id with no entries gives an
        // empty list.
        class_2960 entityId = class_7923.field_41177.method_10221(mob.method_5864());
        List<SpawnEquipmentEntry> exact = byEntity.getOrDefault(entityId, List.of());
        List<SpawnEquipmentEntry> tagMatches = collectTagEntries(mob);
        // Skips building the context, random source and state when no entry could apply.
        if (exact.isEmpty() && tagMatches.isEmpty()) {
            return;
        }

        class_2338 pos = mob.method_24515();
        SpawnConditionContext ctx = new SpawnConditionContext(mob, world, pos, reason);
        ThreadLocalRandom rng = ThreadLocalRandom.current();
        // One state per spawn gathers experience and per-slot drop settings across every entry
        // applied below.
        SpawnEquipmentState state = new SpawnEquipmentState();

        boolean appliedAny = false;
        // Exact-id entries run before tag entries, and each entry is rolled and tested on its own,
        // so several can apply to one mob.
        for (SpawnEquipmentEntry entry : exact) {
            if (shouldApply(entry, ctx, rng)) {
                applyEntry(mob, world, entry, state, rng);
                appliedAny = true;
            }
        }
        for (SpawnEquipmentEntry entry : tagMatches) {
            if (shouldApply(entry, ctx, rng)) {
                applyEntry(mob, world, entry, state, rng);
                appliedAny = true;
            }
        }

        // The state reaches the mob only if at least one entry applied and the mob implements
        // SpawnEquipmentHolder; otherwise it is discarded.
        if (appliedAny && mob instanceof SpawnEquipmentHolder holder) {
            state.markProcessed();
            holder.simplyswords$setSpawnEquipmentState(state);
        }
    }

    /**
     * Scans every tag entry on each spawn, keeps list order, and skips entries that have no tag
     * id.
     */
    private List<SpawnEquipmentEntry> collectTagEntries(class_1308 mob) {
        if (this.tagEntries.isEmpty()) {
            return List.of();
        }
        List<SpawnEquipmentEntry> matches = new ArrayList<>();
        for (SpawnEquipmentEntry entry : this.tagEntries) {
            Optional<class_2960> tagId = entry.entityTag();
            if (tagId.isEmpty()) {
                continue;
            }
            // The tag key is rebuilt from the id on each check, against the registry key
            // field_41266.
            class_6862<class_1299<?>> tag = class_6862.method_40092(class_7924.field_41266, tagId.get());
            if (mob.method_5864().method_20210(tag)) {
                matches.add(entry);
            }
        }
        return matches;
    }

    /**
     * Checks run cheapest first: validity, then chance, then conditions, which stop at the first
     * failure. A chance of 0 or less never applies, and a chance of 1 or more always passes
     * without drawing a number. With chance 0.25, a draw of 0.3 rejects and a draw of 0.1 passes.
     */
    private boolean shouldApply(SpawnEquipmentEntry entry, SpawnConditionContext ctx, ThreadLocalRandom rng) {
        if (!entry.isValid()) {
            return false;
        }
        if (entry.chance() <= 0.0F) {
            return false;
        }
        if (entry.chance() < 1.0F && rng.nextFloat() >= entry.chance()) {
            return false;
        }
        for (SpawnCondition condition : entry.conditions()) {
            if (!condition.test(ctx)) {
                return false;
            }
        }
        return true;
    }

    private void applyEntry(class_1308 mob, class_3218 world, SpawnEquipmentEntry entry,
                            SpawnEquipmentState state, ThreadLocalRandom rng) {
        WeaponSpec weapon = entry.weapon();

        // With no weapon ids the whole main-hand step is skipped; an empty stack from
        // createWeaponStack also leaves the slot, its drop setting and the mob's goals untouched.
        if (!weapon.weapon().ids().isEmpty()) {
            class_1799 stack = createWeaponStack(weapon.weapon(), weapon.customClass(), world, mob, rng);
            if (!stack.method_7960()) {
                SocketContext socketCtx = new SocketContext(world, mob);
                for (SocketEntry socket : weapon.sockets().sockets()) {
                    // Sockets run in listed order, before enchants and attribute modifiers are
                    // added.
                    socket.apply(stack, socketCtx);
                }
                applyEnchants(stack, world, weapon.enchants(), rng);
                applyWeaponAttributes(stack, weapon.attributes(), entityIdPath(mob));

                // The drop setting is applied only after the stack is placed, and the melee goal
                // is swapped only after that.
                mob.method_5673(class_1304.field_6173, stack);
                applyDropForSlot(mob, state, class_1304.field_6173, entry.itemDrop());
                applyMeleeAiIfNeeded(mob, stack);
            }
        }

        // Entity attribute modifiers are always direct (independent of the main-hand weapon).
        for (AttributeModifierSpec spec : entry.attributes()) {
            applyEntityAttribute(mob, spec);
        }

        // Experience is merged even when the entry sets no weapon or equipment.
        state.mergeExperience(entry.experience());

        EquipmentSpec equipment = entry.equipment();
        // An empty Optional for a slot leaves that slot as it was.
        applyEquipmentPiece(mob, world, state, class_1304.field_6169, equipment.helmet(), rng);
        applyEquipmentPiece(mob, world, state, class_1304.field_6174, equipment.chest(), rng);
        applyEquipmentPiece(mob, world, state, class_1304.field_6172, equipment.pants(), rng);
        applyEquipmentPiece(mob, world, state, class_1304.field_6166, equipment.boots(), rng);
        applyEquipmentPiece(mob, world, state, class_1304.field_6171, equipment.offhand(), rng);
    }

    /** Creates a weapon stack from a registered source id, or an item id. */
    private class_1799 createWeaponStack(WeaponSelection selection, String customClass, class_3218 world,
                                         class_1308 mob, ThreadLocalRandom rng) {
        // A selection with no ids yields the empty stack field_8037.
        List<class_2960> ids = selection.ids();
        if (ids.isEmpty()) {
            return class_1799.field_8037;
        }
        // Several ids may be listed; one of them is picked at random.
        class_2960 id = ids.get(rng.nextInt(ids.size()));
        // A registered weapon source takes precedence over an item with the same id, and it
        // receives customClass.
        Optional<WeaponSource> source = WeaponSourceRegistry.get(id);
        if (source.isPresent()) {
            class_1799 stack = source.get().create(new WeaponSourceContext(world, mob, customClass));
            // A null result from a source is turned into the empty stack, so callers only need to
            // test for emptiness.
            return stack == null ? class_1799.field_8037 : stack;
        }
        class_1792 item = class_7923.field_41178.method_10223(id);
        // An unknown id, or one that resolves to field_8162, gives the empty stack rather than an
        // item.
        return (item == null || item == class_1802.field_8162) ? class_1799.field_8037 : new class_1799(item);
    }

    private void applyEnchants(class_1799 stack, class_3218 world, EnchantSpec spec, ThreadLocalRandom rng) {
        // Nothing happens for mode NONE, an empty stack, or a stack that class_1890.method_57529
        // rejects. Any mode other than NONE or SPECIFIC falls through to random enchanting.
        if (spec.mode() == EnchantSpec.Mode.NONE || stack.method_7960() || !class_1890.method_57529(stack)) {
            return;
        }
        if (spec.mode() == EnchantSpec.Mode.SPECIFIC) {
            class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
            // Each listed id is resolved in the world's registry, and unknown ids are skipped
            // without a warning. A level below 1 is raised to 1 (0 becomes 1), and no upper cap is
            // applied.
            class_1890.method_57531(stack, builder -> {
                for (EnchantSpec.EnchantEntry entry : spec.entries()) {
                    registry.method_55841(entry.id())
                            .ifPresent(e -> builder.method_57550(e, Math.max(1, entry.level())));
                }
            });
            return;
        }
        applyRandomEnchants(stack, world, rng);
    }

    /** Enchants the stack with a random subset of enchantments that can legally apply to it. */
    private void applyRandomEnchants(class_1799 stack, class_3218 world, ThreadLocalRandom rng) {
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        List<class_6880<class_1887>> applicable = new ArrayList<>();
        // The candidates are every registered enchantment whose method_60046 accepts this stack.
        for (class_6880<class_1887> entry : registry.method_40270().toList()) {
            if (entry.comp_349().method_60046(stack)) {
                applicable.add(entry);
            }
        }
        if (applicable.isEmpty()) {
            return;
        }
        // Picks 1 to 3 enchantments.
        int count = 1 + rng.nextInt(3);
        class_1890.method_57531(stack, builder -> {
            // Picks without replacement and stops early when candidates run out; with 2 candidates
            // and count 3, only 2 are added.
            for (int i = 0; i < count && !applicable.isEmpty(); i++) {
                class_6880<class_1887> chosen = applicable.get(rng.nextInt(applicable.size()));
                // The level is uniform in 1..max; a maximum of 3 gives 1, 2 or 3, and a maximum of
                // 0 is treated as 1.
                int maxLevel = Math.max(1, chosen.comp_349().method_8183());
                builder.method_57550(chosen, 1 + rng.nextInt(maxLevel));
                applicable.remove(chosen);
            }
        });
    }

    private void applyWeaponAttributes(class_1799 stack, List<AttributeModifierSpec> attributes, String entityPath) {
        if (attributes.isEmpty() || stack.method_7960()) {
            return;
        }
        // Starts from the stack's current modifier component, or the default field_49326, adds
        // each modifier, and writes the result back once at the end.
        class_9285 current = stack.method_57825(class_9334.field_49636, class_9285.field_49326);
        int index = 0;
        for (AttributeModifierSpec spec : attributes) {
            Optional<class_6880<class_1320>> attribute = spec.resolveAttribute();
            if (attribute.isEmpty()) {
                LOGGER.warn("Unknown attribute id '{}' in spawn-equipment weapon_attributes; skipped.", spec.attribute());
                continue;
            }
            // A spec with no slot falls back to field_49217.
            class_9274 slot = spec.slot().orElse(class_9274.field_49217);
            // index advances only when an id is generated, so with two id-less specs the generated
            // ids end in _0 and _1. If the first spec has its own id, the second still gets _0.
            // Skipped unknown attributes use no index.
            class_2960 modifierId = spec.modifierId().isPresent() ? spec.modifierId().get()
                    : class_2960.method_60655("simplyentityequipment",
                            "spawn_eq/" + entityPath + "/" + spec.attribute().method_12832() + "_" + index++);
            current = current.method_57484(attribute.get(), spec.createModifier(modifierId), slot);
        }
        stack.method_57379(class_9334.field_49636, current);
    }

    private void applyEntityAttribute(class_1308 mob, AttributeModifierSpec spec) {
        Optional<class_6880<class_1320>> attribute = spec.resolveAttribute();
        if (attribute.isEmpty()) {
            LOGGER.warn("Unknown attribute id '{}' in spawn-equipment attributes; skipped.", spec.attribute());
            return;
        }
        // A mob whose attributes lack this one has no instance, so the modifier is skipped with a
        // warning instead of failing.
        class_1324 instance = mob.method_5996(attribute.get());
        if (instance == null) {
            LOGGER.warn("Mob {} has no attribute instance for '{}'; skipped.",
                    class_7923.field_41177.method_10221(mob.method_5864()), spec.attribute());
            return;
        }
        // orElse evaluates its argument eagerly, so a UUID is made even when an id is given. The
        // random suffix gives each application its own generated id.
        class_2960 modifierId = spec.modifierId().orElse(
                class_2960.method_60655("simplyentityequipment",
                        "spawn_eq/entity/" + spec.attribute().method_12832() + "_" + UUID.randomUUID()));
        instance.method_26837(spec.createModifier(modifierId));
    }

    private void applyEquipmentPiece(class_1308 mob, class_3218 world, SpawnEquipmentState state,
                                     class_1304 slot, Optional<EquipmentPieceSpec> pieceOpt,
                                     ThreadLocalRandom rng) {
        if (pieceOpt.isEmpty()) {
            return;
        }
        EquipmentPieceSpec piece = pieceOpt.get();
        // Unlike the weapon, a piece is a plain item id, with no weapon sources, sockets or
        // attribute modifiers, only enchants.
        class_1792 item = class_7923.field_41178.method_10223(piece.item());
        // An unknown id logs a warning and leaves the slot and its drop setting unchanged.
        if (item == null || item == class_1802.field_8162) {
            LOGGER.warn("Unknown item id '{}' in spawn-equipment equipment; skipped.", piece.item());
            return;
        }
        class_1799 stack = new class_1799(item);
        applyEnchants(stack, world, piece.enchants(), rng);
        mob.method_5673(slot, stack);
        applyDropForSlot(mob, state, slot, piece.drop());
    }

    /**
     * An equipped drop uses chance 1.0 and clears any recorded override. Otherwise the chance is
     * 0.0 and the slot is recorded either with a custom drop id or as no drop.
     */
    private void applyDropForSlot(class_1308 mob, SpawnEquipmentState state, class_1304 slot, DropSpec drop) {
        if (drop.shouldDropEquipped()) {
            mob.method_5946(slot, 1.0F);
            state.setDropEquipped(slot);
        } else {
            mob.method_5946(slot, 0.0F);
            Optional<class_2960> customDrop = drop.customDropItem();
            if (customDrop.isPresent()) {
                state.setCustomDrop(slot, customDrop.get());
            } else {
                state.setNoDrop(slot);
            }
        }
    }

    private void applyMeleeAiIfNeeded(class_1308 mob, class_1799 stack) {
        // Only mobs that are class_1314 and hold a non-class_1811 stack get a new goal.
        if (!(mob instanceof class_1314 pathAware) || !isSpawnedMeleeWeapon(stack)) {
            return;
        }
        // Removing any earlier SpawnEquipmentMeleeAttackGoal first keeps repeated entries or
        // equips from stacking goals.
        mob.method_47825(goal -> goal instanceof SpawnEquipmentMeleeAttackGoal);
        mob.method_47825(goal -> goal instanceof class_1383);
        mob.method_47825(goal -> goal instanceof class_1338);
        // Removes goals whose class name starts with class_1564's name plus "$", which means its
        // nested classes.
        mob.method_47825(goal -> goal.getClass().getName()
                .startsWith(class_1564.class.getName() + "$"));
        ((MobEntityAccessor) mob).simplyswords$getGoalSelector().method_6277(3,
                new SpawnEquipmentMeleeAttackGoal(pathAware, 1.0, false));
    }

    private boolean isSpawnedMeleeWeapon(class_1799 stack) {
        // An empty stack or a class_1811 item counts as not melee.
        return !stack.method_7960() && !(stack.method_7909() instanceof class_1811);
    }

    private String entityIdPath(class_1308 mob) {
        // Only the path of the type id is used; the namespace is dropped.
        return class_7923.field_41177.method_10221(mob.method_5864()).method_12832();
    }
}
