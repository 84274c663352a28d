package net.sysania.simplyentityequipment.spawnequipment.weapon;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_7923;
import net.sysania.simplyentityequipment.SimplyEntityEquipment;

/**
 * {@code weapon.id = "random_custom"} — picks a random registered item whose
 * runtime class extends a developer-supplied fully-qualified class.
 *
 * <p>The matching items are found with a {@code Class.isInstance} sweep over
 * {@link class_7923#field_41178} on first use and cached per class name.
 */
public final class RandomCustomClassWeaponSource implements WeaponSource {

    private static final ConcurrentHashMap<String, List<class_1792>> CACHE = new ConcurrentHashMap<>();

    @Override
    public class_1799 create(WeaponSourceContext ctx) {
        String className = ctx.customClass();
        // A blank name is rejected here rather than cached, so this warning repeats on every
        // spawn.
        if (className == null || className.isBlank()) {
            SimplyEntityEquipment.LOGGER.warn(
                    "weapon.id 'random_custom' requires a 'class' field naming the fully-qualified item class to match.");
            return class_1799.field_8037;
        }
        // The lookup, including its class loading and registry sweep, runs once per distinct name;
        // a missing or wrong class caches an empty list too, so its warning is logged only once.
        List<class_1792> matches = CACHE.computeIfAbsent(className, RandomCustomClassWeaponSource::resolveMatches);
        if (matches.isEmpty()) {
            return class_1799.field_8037;
        }
        // nextInt(size) gives an index from 0 to size - 1; with 3 matches, each has a 1 in 3
        // chance.
        class_1792 item = matches.get(ctx.random().nextInt(matches.size()));
        return new class_1799(item);
    }

    /**
     * Resolve every registered item whose class extends the named class.
     * Returns an empty list (after logging a warning) if the class is not found
     * or is not an item class.
     *
     * @param className fully-qualified {@link class_1792} subclass name
     */
    private static List<class_1792> resolveMatches(String className) {
        Class<?> itemClass;
        try {
            // Passing false loads the class without running its static initialiser, so naming a
            // class cannot trigger side effects.
            itemClass = Class.forName(className, false, RandomCustomClassWeaponSource.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            SimplyEntityEquipment.LOGGER.warn(
                    "weapon 'class' \"{}\" was not found on the classpath; no items will be selected.",
                    className);
            return List.of();
        }
        // Checked before sweeping, so a non-item class gives an empty list rather than one that
        // could never match.
        if (!class_1792.class.isAssignableFrom(itemClass)) {
            SimplyEntityEquipment.LOGGER.warn(
                    "weapon 'class' \"{}\" does not extend net.minecraft.item.Item; no items will be selected.",
                    className);
            return List.of();
        }
        List<class_1792> matches = new ArrayList<>();
        // Reads the item registry once at resolve time; items registered after the first lookup
        // for this name are never added.
        for (class_1792 item : class_7923.field_41178) {
            if (itemClass.isInstance(item)) {
                matches.add(item);
            }
        }
        return matches;
    }
}
