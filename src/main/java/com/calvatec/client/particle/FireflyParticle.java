/*
 * Client-side glow particle that drifts on small, clamped random velocity changes and pulses its
 * field_3841 value on a sine. On its first tick it removes itself unless the value from
 * method_8532, taken modulo 24000, lies strictly between 12300 and 23700, so it only survives when
 * spawned inside that window. method_3068 returns a fixed value whatever the partial tick.
 * Provider ignores the spawn velocity.
 */
package com.calvatec.client.particle;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/** Soft glow motes that lazily wander upward; only survive when spawned at night. */
@Environment(EnvType.CLIENT)
public class FireflyParticle extends class_4003 {

    private final float phase;
    private final float pulseSpeed;

    protected FireflyParticle(class_638 level, double x, double y, double z, class_4002 sprites) {
        super(level, x, y, z);
        method_18140(sprites);
        // Life of 90 plus a draw below 110 ticks, compared against field_3866 in method_3070.
        field_3847 = 90 + field_3840.method_43048(110);
        field_17867 = 0.045f + field_3840.method_43057() * 0.03f;
        field_3862 = false;
        field_3844 = 0.0f;
        field_3861 = 0.78f + field_3840.method_43057() * 0.2f;
        field_3842 = 1.0f;
        field_3859 = 0.35f + field_3840.method_43057() * 0.25f;
        field_3852 = (field_3840.method_43058() - 0.5) * 0.02;
        // Subtracting 0.3 rather than 0.5 biases the start upward: -0.003 to 0.007.
        field_3869 = (field_3840.method_43058() - 0.3) * 0.01;
        field_3850 = (field_3840.method_43058() - 0.5) * 0.02;
        phase = field_3840.method_43057() * (float) (Math.PI * 2);
        pulseSpeed = 0.12f + field_3840.method_43057() * 0.12f;
        // Starts at zero, so nothing shows until the first tick computes the pulse.
        field_3841 = 0.0f;
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    private boolean isNight() {
        // Example: 36000 % 24000 = 12000, which falls outside the window.
        long t = field_3851.method_8532() % 24000;
        return t > 12300 && t < 23700;
    }

    @Override
    public int method_3068(float partialTick) {
        return 0xF000F0;
    }

    @Override
    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        // field_3866 equals 1 only right after the first increment, so the window check runs
        // exactly once.
        if (field_3866++ >= field_3847 || (field_3866 == 1 && !isNight())) {
            method_3085();
            return;
        }
        // Each axis takes a random step of at most ±0.003 per tick and is clamped so the wander
        // cannot build up speed.
        field_3852 = class_3532.method_15350(field_3852 + (field_3840.method_43058() - 0.5) * 0.006, -0.03, 0.03);
        // Vertical bounds are asymmetric, up to 0.02 rising but only 0.015 falling, which keeps
        // the upward drift.
        field_3869 = class_3532.method_15350(field_3869 + (field_3840.method_43058() - 0.5) * 0.004, -0.015, 0.02);
        field_3850 = class_3532.method_15350(field_3850 + (field_3840.method_43058() - 0.5) * 0.006, -0.03, 0.03);
        method_3069(field_3852, field_3869, field_3850);
        // pulse stays between 0 and 1; one cycle takes 2π/pulseSpeed, about 26 to 52 ticks.
        float pulse = 0.5f + 0.5f * class_3532.method_15374(field_3866 * pulseSpeed + phase);
        // Fades in over the first 20 ticks and out over the last 20; at count 5 the fade is 0.25.
        float fade = Math.min(1.0f, Math.min(field_3866 / 20.0f, (field_3847 - field_3866) / 20.0f));
        // Squaring the pulse keeps the glow dim for most of each cycle, with short bright peaks.
        field_3841 = class_3532.method_15363(pulse * pulse * fade, 0.0f, 1.0f);
    }

    @Environment(EnvType.CLIENT)
    public static final class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                     double x, double y, double z, double dx, double dy, double dz) {
            return new FireflyParticle(level, x, y, z, sprites);
        }
    }
}
