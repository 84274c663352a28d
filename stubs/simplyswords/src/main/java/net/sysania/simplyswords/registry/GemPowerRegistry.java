// Stand-in for the sword mod's gem power registry.
package net.sysania.simplyswords.registry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_2960;
import net.sysania.simplyswords.power.GemPower;
import net.sysania.simplyswords.power.PowerType;

public final class GemPowerRegistry {
    private static final Map<class_2960, GemPower> POWERS = new LinkedHashMap<>();

    /** The ids of every registered power. */
    public static final Set<class_2960> REGISTRY = POWERS.keySet();

    private GemPowerRegistry() {
    }

    public static void register(GemPower power) {
        POWERS.put(power.id(), power);
    }

    /** A random registered power of that type, or {@link GemPower#EMPTY_ID} when there is none. */
    public static class_2960 gemRandomPower(PowerType type) {
        List<class_2960> ids = POWERS.values().stream().filter(power -> power.type() == type).map(GemPower::id).toList();
        return ids.isEmpty() ? GemPower.EMPTY_ID : ids.get(ThreadLocalRandom.current().nextInt(ids.size()));
    }
}
