package net.sysania.simplyentityequipment.spawnequipment.weapon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

/**
 * Weapon source that picks a registered item whose runtime class extends a given
 * class.
 *
 * <p>The matching items are found with a {@code Class.isInstance} sweep over
 * {@link class_7923#field_41178} on first use and cached afterwards.
 */
public final class RandomItemClassWeaponSource implements WeaponSource {

    private final Class<? extends class_1792> itemClass;
    private volatile List<class_1792> cachedMatches;

    /**
     * @param itemClass the class that registered items
     *                  are tested against with {@link Class#isInstance(Object)}
     */
    public RandomItemClassWeaponSource(Class<? extends class_1792> itemClass) {
        this.itemClass = itemClass;
    }

    /**
     * Concurrent first calls may each build the list; that only repeats work, because the volatile
     * write publishes a fully built list.
     */
    private List<class_1792> getMatches() {
        List<class_1792> cached = cachedMatches;
        // Built on first use, so the registry must be complete by then; later registrations are
        // not picked up.
        if (cached == null) {
            cached = new ArrayList<>();
            for (class_1792 item : class_7923.field_41178) {
                if (itemClass.isInstance(item)) {
                    cached.add(item);
                }
            }
            cachedMatches = cached;
        }
        return cached;
    }

    @Override
    public class_1799 create(WeaponSourceContext ctx) {
        List<class_1792> matches = getMatches();
        // An empty result gives the empty stack and never calls nextInt, which would throw on a
        // bound of 0.
        if (matches.isEmpty()) {
            return class_1799.field_8037;
        }
        class_1792 item = matches.get(ctx.random().nextInt(matches.size()));
        return new class_1799(item);
    }
}
