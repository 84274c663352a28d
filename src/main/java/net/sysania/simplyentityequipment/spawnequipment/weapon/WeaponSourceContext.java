package net.sysania.simplyentityequipment.spawnequipment.weapon;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1308;
import net.minecraft.class_3218;

/**
 * Per-spawn context handed to {@link WeaponSource#create}.
 *
 * <p>Carries the world, the mob and an optional custom class name, and
 * exposes the current thread's random source.
 */
public final class WeaponSourceContext {

    private final class_3218 world;
    private final class_1308 mob;
    /**
     * Holds the raw config string as given; blank or unknown class names are left for the weapon
     * source to reject.
     */
    private final String customClass;

    /**
     * @param world server world
     * @param mob the mob the weapon stack will be assigned to
     * @param customClass per-entry {@code class} field
     *                    (e.g. fully-qualified class for {@code random_custom}); may be {@code null}
     */
    public WeaponSourceContext(class_3218 world, class_1308 mob, String customClass) {
        // The fields are final and have no setters; one context describes a single spawn.
        this.world = world;
        this.mob = mob;
        this.customClass = customClass;
    }

    /**
     * The server world the mob is in.
     *
     * @return the world
     */
    public class_3218 world() {
        return world;
    }

    /**
     * The mob receiving the weapon.
     *
     * @return the mob
     */
    public class_1308 mob() {
        return mob;
    }

    /**
     * Per-entry custom-class string, or {@code null}.
     * Used by the {@code random_custom} source.
     *
     * @return the {@code class} field string, or {@code null}
     */
    public String customClass() {
        return customClass;
    }

    /**
     * The current thread's {@link ThreadLocalRandom}.
     *
     * @return thread-local random source
     */
    public ThreadLocalRandom random() {
        // A fresh lookup on every call, not a stored instance, so this context can be passed
        // between threads and the source will still match the calling thread.
        return ThreadLocalRandom.current();
    }
}
