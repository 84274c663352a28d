// Stand-in for Forge's IEventBus; this stand-in posts no events.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
