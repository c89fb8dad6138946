// Stand-in for NeoForge's DeferredRegister: its entries enter the registry when RegisterEvent fires on
// the mod bus it was registered on; before that, reading one fails.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        // A reused name replaces the earlier factory, whereas NeoForge throws.
        entries.put(id, factory);
        return () -> (I) Objects.requireNonNull(registry.get(id), () -> "Trying to access unbound value: " + id);
    }

    public void register(IEventBus bus) {
        // Unlike NeoForge, any RegisterEvent registers all entries, whatever registry it is for.
        bus.addListener(RegisterEvent.class, event -> entries.forEach((id, factory) -> Registry.register(registry, id, factory.get())));
    }
}
