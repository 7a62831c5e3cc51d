/*
 * Client-side leaf particle whose look and motion are fixed once in the constructor and then
 * advanced each tick by method_3070. The constructor picks a sprite, darkens the colour the
 * provider passes in, and draws the per-particle spin, phase and sway strength. Each tick copies
 * field_3874, field_3854, field_3871 and field_3839 into their companion fields before anything
 * moves. While field_3845 is unset the leaf sways on sines; once it is set, horizontal motion
 * stops and the remaining life is cut short. Provider hands the options object's three colour
 * components to the constructor and ignores the velocity arguments.
 */
package com.calvatec.client.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;
import net.minecraft.class_9381;

/**
 * Leaves drifting down from canopies. The swirl is a few sines (bank, flutter, tumble) with a
 * random phase per particle rather than noise, so particles of the same leaf type drift out of phase.
 */
@Environment(EnvType.CLIENT)
public class FallingLeafParticle extends class_4003 {

    private final float spin;
    private final double phase;
    private final double swayStrength;

    protected FallingLeafParticle(class_638 level, double x, double y, double z,
                                  class_4002 sprites, float r, float g, float b) {
        super(level, x, y, z);
        method_18141(sprites.method_18138(field_3840.method_43048(4), 3));
        // shade lies between 0.82 and 1.0, so the supplied colour is only ever darkened, by up to
        // 18%; for example, r = 0.5 ends up between 0.41 and 0.5.
        float shade = 0.82f + field_3840.method_43057() * 0.18f;
        field_3861 = r * shade;
        field_3842 = g * shade;
        field_3859 = b * shade;
        // field_3847 is the life limit that field_3866 is counted against in method_3070: 140 plus
        // a draw below 90.
        field_3847 = 140 + field_3840.method_43048(90);
        field_17867 = 0.10f + field_3840.method_43057() * 0.06f;
        field_3839 = field_3840.method_43057() * (float) (Math.PI * 2);
        field_3857 = field_3839;
        // Centred on zero, so leaves turn either way by up to 0.08 radians per airborne tick.
        spin = (field_3840.method_43057() - 0.5f) * 0.16f;
        phase = field_3840.method_43058() * Math.PI * 2.0;
        // Sway amplitude ranges from 0.012 to 0.026 and scales both horizontal axes in
        // method_3070.
        swayStrength = 0.012 + field_3840.method_43058() * 0.014;
        field_3852 = 0.0;
        // Small initial downward speed; method_3070 lowers it further each airborne tick.
        field_3869 = -0.01;
        field_3850 = 0.0;
        field_3862 = true;
        field_3844 = 0.0f;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        field_3857 = field_3839;
        // Post-increment compares the old count, so with a limit of 140 the particle is removed on
        // the 141st call.
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        if (field_3845) {
            // On the ground: stop sliding and fade out within at most 40 more ticks.
            if (field_3847 - field_3866 > 40) {
                // Example: at count 10 of 200 the count jumps to 160, leaving 40 ticks, the last
                // 30 of which fall inside the fade at the end of this method.
                field_3866 = field_3847 - 40;
            }
            field_3852 = 0.0;
            field_3850 = 0.0;
        } else {
            field_3839 += spin;
            // t advances 0.075 per tick, so one full sine sway takes about 84 ticks, offset by the
            // random phase.
            double t = field_3866 * 0.075 + phase;
            // The constant +0.004 adds a steady drift along one axis on top of the oscillation.
            field_3852 = Math.sin(t) * swayStrength + 0.004;
            // The 0.83 factor keeps the second axis out of step with the first, so the path does
            // not close into a loop.
            field_3850 = Math.cos(t * 0.83) * swayStrength * 0.7;
            // Speed drops by 0.0012 per tick down to a floor between -0.05 and -0.03 that rises
            // with |sin t|, so the fall slows at the ends of each swing.
            field_3869 = Math.max(field_3869 - 0.0012, -0.05 + Math.abs(Math.sin(t)) * 0.02);
        }
        method_3069(field_3852, field_3869, field_3850);
        int left = field_3847 - field_3866;
        // Alpha ramps down linearly over the last 30 ticks; 15 ticks left gives 0.5.
        field_3841 = left < 30 ? left / 30.0f : 1.0f;
    }

    @Environment(EnvType.CLIENT)
    public static final class Provider implements class_707<class_9381> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_9381 opt, class_638 level,
                                     double x, double y, double z, double dx, double dy, double dz) {
            return new FallingLeafParticle(level, x, y, z, sprites,
                    opt.method_58259(), opt.method_58263(), opt.method_58264());
        }
    }
}
