// Stand-in for Minecraft's net.minecraft.world.biome.Biome (class_1959): its climate, the configured carvers of
// its air carving step and the placed features of each generation step.
package net.minecraft;

import java.util.List;

public final class class_1959 {
    private final float temperature;
    private final boolean precipitation;
    private final List<String> carvers;
    private final List<List<class_6880<class_6796>>> features;

    public class_1959(float temperature, boolean precipitation, List<String> carvers, List<List<class_6880<class_6796>>> features) {
        this.temperature = temperature;
        this.precipitation = precipitation;
        this.carvers = carvers;
        this.features = features;
    }

    public float method_8712() {
        return temperature;
    }

    /** isCold: snow and ice at the position, where the temperature, lowered with height above y 80, is below 0.15. */
    public boolean method_33599(class_2338 pos) {
        return temperature - Math.max(0, pos.method_10264() - 80) * 0.05F / 40.0F < 0.15F;
    }

    public boolean hasPrecipitation() {
        return precipitation;
    }

    /** The ids of the configured carvers that carve the chunks of this biome. */
    public List<String> carvers() {
        return carvers;
    }

    /** The placed features, one list per generation step. */
    public List<List<class_6880<class_6796>>> features() {
        return features;
    }
}
