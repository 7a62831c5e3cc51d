// Stand-in for Minecraft's net.minecraft.block.FlowerBlock (class_2356): a flower with its stew effect.
package net.minecraft;

public class class_2356 extends class_2248 {
    private final class_6880<class_1291> effect;
    private final float seconds;

    public class_2356(class_6880<class_1291> effect, float seconds, class_4970.class_2251 settings) {
        super(settings);
        this.effect = effect;
        this.seconds = seconds;
    }
}
