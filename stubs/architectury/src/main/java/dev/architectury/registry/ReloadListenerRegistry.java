// Stand-in for Architectury API's ReloadListenerRegistry: server-data listeners join the server's reload.
package dev.architectury.registry;

import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_4013;
import net.minecraft.server.MinecraftServer;

public final class ReloadListenerRegistry {
    private ReloadListenerRegistry() {
    }

    /** Only server data is reloaded in this stand-in; client-resource listeners are never run. */
    public static void register(class_3264 type, class_4013 listener, class_2960 listenerId) {
        if (type == class_3264.field_14190) {
            MinecraftServer.addServerDataReloader(listener);
        }
    }
}
