// Stand-in for Forge's FMLJavaModLoadingContext: the context of the mod being constructed, with its mod bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;

public final class FMLJavaModLoadingContext {
    private static final ThreadLocal<FMLJavaModLoadingContext> CURRENT = new ThreadLocal<>();

    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(String modId) {
        this.modEventBus = new IEventBus() {
            @Override
            public String toString() {
                return modId + " mod bus";
            }
        };
    }

    public static FMLJavaModLoadingContext get() {
        return CURRENT.get();
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Constructs a {@code @Mod} class as Forge's mod loading does: with a new mod bus and this context current. */
    public static Object constructMod(Class<?> modClass) throws ReflectiveOperationException {
        CURRENT.set(new FMLJavaModLoadingContext(modClass.getAnnotation(Mod.class).value()));
        try {
            return modClass.getConstructor().newInstance();
        } finally {
            CURRENT.remove();
        }
    }
}
