// Stand-in for Minecraft's net.minecraft.world.biome.Biome (class_1959): its climate and the placed
// features of each generation step.
package net.minecraft;

import java.util.List;

public final class class_1959 {
    private final float temperature;
    private final boolean precipitation;
    private final List<List<class_6880<class_6796>>> features;

    public class_1959(float temperature, boolean precipitation, List<List<class_6880<class_6796>>> features) {
        this.temperature = temperature;
        this.precipitation = precipitation;
        this.features = features;
    }

    public float method_8712() {
        return temperature;
    }

    public boolean hasPrecipitation() {
        return precipitation;
    }

    /** The placed features, one list per generation step. */
    public List<List<class_6880<class_6796>>> features() {
        return features;
    }
}
