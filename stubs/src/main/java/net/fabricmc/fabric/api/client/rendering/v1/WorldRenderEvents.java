// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    private WorldRenderEvents() {}

    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>(ls -> ctx -> ls.forEach(l -> l.afterEntities(ctx)));

    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
