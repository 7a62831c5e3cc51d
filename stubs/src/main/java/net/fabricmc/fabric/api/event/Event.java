// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event: keeps its callbacks in order; the invoker
// calls them all.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> combine;

    public Event(Function<List<T>, T> combine) {
        this.combine = combine;
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public List<T> listeners() {
        return listeners;
    }

    public T invoker() {
        return combine.apply(List.copyOf(listeners));
    }
}
