/*
 * Records per mob what spawn equipment changed: a processed flag, an experience multiplier and
 * addition, and per-slot drop overrides. The state stores all of this in one NBT compound under
 * KEY. SpawnEquipmentManager fills one instance through mergeExperience and the drop setters, and
 * readNbt rebuilds an instance from saved data. The setters keep one rule: every slot with a
 * custom drop is also in noDropSlots. writeNbt leaves out default experience values and empty
 * sets, and readNbt restores those defaults when the keys are absent.
 */
package net.sysania.simplyentityequipment.spawnequipment;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1304;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;

import org.jetbrains.annotations.Nullable;

/**
 * Per-mob state captured when a spawn-equipment entry is applied: whether it
 * was processed, an aggregated experience adjustment, and per-slot drop interaction.
 */
public final class SpawnEquipmentState {

    private static final String KEY = "simplyentityequipment_spawn_equipment";
    private static final String PROCESSED = "processed";
    private static final String XP_MULTIPLIER = "xp_multiplier";
    private static final String XP_ADD = "xp_add";
    private static final String NO_DROP_SLOTS = "no_drop_slots";
    private static final String CUSTOM_DROPS = "custom_drops";
    private static final String SLOT = "slot";
    private static final String ITEM = "item";

    private boolean processed;
    /**
     * The defaults of 1 and 0 leave experience unchanged until a spec is merged.
     */
    private float xpMultiplier = 1.0F;
    private float xpAdd = 0.0F;
    private final Set<class_1304> noDropSlots = EnumSet.noneOf(class_1304.class);
    private final Map<class_1304, class_2960> customDrops = new EnumMap<>(class_1304.class);

    public boolean isProcessed() {
        return this.processed;
    }

    public void markProcessed() {
        this.processed = true;
    }

    /** Merges an experience spec (multipliers combine multiplicatively, additions additively). */
    public void mergeExperience(ExperienceSpec spec) {
        // A null or identity spec leaves both values untouched.
        if (spec == null || spec.isIdentity()) {
            return;
        }
        // Entries stack: multipliers 2 and 1.5 give 3, and additions 5 and 3 give 8.
        spec.multiplier().ifPresent(m -> this.xpMultiplier *= m);
        spec.add().ifPresent(a -> this.xpAdd += a);
    }

    public boolean hasXpAdjustment() {
        return this.xpMultiplier != 1.0F || this.xpAdd != 0.0F;
    }

    /** Applies the experience adjustment to a base amount, rounding to the nearest integer. */
    public int applyXp(int base) {
        // The multiplier applies before the addition: a base of 10 with multiplier 3 and addition
        // 8 gives 38, and a base of 5 with multiplier 1.5 gives 7.5, which Math.round turns into
        // 8.
        return Math.round(base * this.xpMultiplier + this.xpAdd);
    }

    /**
     * Whichever of the three drop setters runs last for a slot decides that slot's setting.
     */
    public void setDropEquipped(class_1304 slot) {
        this.noDropSlots.remove(slot);
        this.customDrops.remove(slot);
    }

    public void setNoDrop(class_1304 slot) {
        this.noDropSlots.add(slot);
        this.customDrops.remove(slot);
    }

    public void setCustomDrop(class_1304 slot, class_2960 itemId) {
        // The slot also goes into noDropSlots, so the equipped item is withheld and only the
        // custom item applies.
        this.noDropSlots.add(slot);
        this.customDrops.put(slot, itemId);
    }

    /** True if the item in the slot should not naturally drop its equipped item on death. */
    public boolean preventsEquippedDrop(class_1304 slot) {
        // Also true for slots that have a custom drop.
        return this.noDropSlots.contains(slot);
    }

    public Set<class_1304> noDropSlots() {
        // Returns the live set rather than a copy, so changes by the caller alter this state.
        return this.noDropSlots;
    }

    public Map<class_1304, class_2960> customDrops() {
        return this.customDrops;
    }

    public void writeNbt(class_2487 root) {
        class_2487 sub = new class_2487();
        // processed is always written, so a saved default state still produces the compound.
        sub.method_10556(PROCESSED, this.processed);
        if (this.xpMultiplier != 1.0F) {
            sub.method_10548(XP_MULTIPLIER, this.xpMultiplier);
        }
        if (this.xpAdd != 0.0F) {
            sub.method_10548(XP_ADD, this.xpAdd);
        }
        if (!this.noDropSlots.isEmpty()) {
            class_2499 list = new class_2499();
            for (class_1304 slot : this.noDropSlots) {
                class_2487 e = new class_2487();
                // Slots are saved by their method_5923 name, and parseSlot matches that name on
                // load.
                e.method_10582(SLOT, slot.method_5923());
                list.add(e);
            }
            sub.method_10566(NO_DROP_SLOTS, list);
        }
        if (!this.customDrops.isEmpty()) {
            class_2499 list = new class_2499();
            for (Map.Entry<class_1304, class_2960> entry : this.customDrops.entrySet()) {
                class_2487 e = new class_2487();
                e.method_10582(SLOT, entry.getKey().method_5923());
                e.method_10582(ITEM, entry.getValue().toString());
                list.add(e);
            }
            sub.method_10566(CUSTOM_DROPS, list);
        }
        root.method_10566(KEY, sub);
    }

    @Nullable
    public static SpawnEquipmentState readNbt(class_2487 root) {
        // Returns null when the check on KEY fails, which tells the caller there is no saved
        // state.
        if (!root.method_10573(KEY, 10)) {
            return null;
        }
        class_2487 sub = root.method_10562(KEY);
        SpawnEquipmentState state = new SpawnEquipmentState();
        state.processed = sub.method_10577(PROCESSED);
        if (sub.method_10545(XP_MULTIPLIER)) {
            state.xpMultiplier = sub.method_10583(XP_MULTIPLIER);
        }
        if (sub.method_10545(XP_ADD)) {
            state.xpAdd = sub.method_10583(XP_ADD);
        }
        if (sub.method_10573(NO_DROP_SLOTS, 9)) {
            class_2499 list = sub.method_10554(NO_DROP_SLOTS, 10);
            for (int i = 0; i < list.size(); ++i) {
                // Entries whose slot name matches no slot are dropped.
                class_1304 slot = parseSlot(list.method_10602(i).method_10558(SLOT));
                if (slot != null) {
                    state.noDropSlots.add(slot);
                }
            }
        }
        if (sub.method_10573(CUSTOM_DROPS, 9)) {
            class_2499 list = sub.method_10554(CUSTOM_DROPS, 10);
            for (int i = 0; i < list.size(); ++i) {
                class_2487 e = list.method_10602(i);
                class_1304 slot = parseSlot(e.method_10558(SLOT));
                // An entry is skipped if either its slot or its item id cannot be parsed.
                class_2960 id = class_2960.method_12829(e.method_10558(ITEM));
                if (slot != null && id != null) {
                    // Loading a custom drop re-adds its slot to noDropSlots even if the saved
                    // no-drop list lacked it, which restores the setter rule.
                    state.noDropSlots.add(slot);
                    state.customDrops.put(slot, id);
                }
            }
        }
        return state;
    }

    private static class_1304 parseSlot(String name) {
        // Linear search over every slot; an unknown name gives null, and callers must check for
        // it.
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_5923().equals(name)) {
                return slot;
            }
        }
        return null;
    }

    public Optional<class_2960> customDrop(class_1304 slot) {
        return Optional.ofNullable(this.customDrops.get(slot));
    }
}
