/*
 * Handles /calvatec where, replying with a one-line readout for the command source's position. The
 * readout gives the named place and its landform, the biome id, the block coordinates, and the
 * nearest volcano within VOLCANO_RANGE blocks. Place and volcano names come from DiscoveryTracker,
 * so they match the names the tracker shows while walking. Levels that SeedDerivation does not
 * mark as Calvatec levels get a refusal instead.
 */
package com.calvatec.discovery;

import com.calvatec.terrain.Landform;
import com.calvatec.terrain.MathUtil;
import com.calvatec.terrain.TerrainModel;
import com.calvatec.worldgen.SeedDerivation;
import com.mojang.brigadier.Command;

import java.util.Locale;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

/** {@code /calvatec where}: the place, landform, biome and coordinates of the source's position. */
public final class CalvatecCommands {
    private CalvatecCommands() {}

    /** How far the readout looks for the nearest volcano. */
    private static final int VOLCANO_RANGE = 4000;

    public static void register() {
        // The literal chain builds calvatec then where, and only the where node is executable, so
        // a bare /calvatec does nothing.
        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) -> dispatcher.register(
                class_2170.method_9247("calvatec").then(class_2170.method_9247("where")
                        .executes(context -> where(context.getSource())))));
    }

    private static int where(class_2168 source) {
        class_3218 level = source.method_9225();
        if (!SeedDerivation.isCalvatec(level)) {
            source.method_9213(class_2561.method_43470("This level does not use the Terra Calvatec terrain"));
            return 0;
        }
        TerrainModel model = SeedDerivation.model(level);
        class_243 at = source.method_9222();
        // MathUtil.floor rounds toward negative infinity, so a source at x = -0.5 reports block
        // -1, the block it stands in, where a cast would give 0.
        int x = MathUtil.floor(at.field_1352), y = MathUtil.floor(at.field_1351), z = MathUtil.floor(at.field_1350);
        boolean russian = DiscoveryTracker.russian(source.method_44023());
        DiscoveryTracker.Place place = DiscoveryTracker.placeAt(model, x, z);
        // The biome holder's key becomes an id string, or "?" when the holder has no key.
        String biome = level.method_23753(new class_2338(x, y, z)).method_40230()
                .map(k -> k.method_29177().toString()).orElse("?");
        double[] nearest = null;
        // volcanoesIn takes a square box, but best starts at the range, so only sites within a
        // circle of that radius are kept. A site offset (3000, 3000) lies in the box yet is 4243
        // away and is dropped; a site exactly 4000 away is kept, and a later site at an equal
        // distance replaces an earlier one.
        double best = VOLCANO_RANGE;
        for (double[] v : model.volcanoesIn(x - VOLCANO_RANGE, z - VOLCANO_RANGE, x + VOLCANO_RANGE, z + VOLCANO_RANGE)) {
            double d = Math.hypot(v[0] - x, v[1] - z);
            if (d <= best) {
                best = d;
                nearest = v;
            }
        }
        // Locale.ROOT keeps the number formatting independent of the server's default locale. The
        // volcano name is rebuilt from the site through DiscoveryTracker.volcano, the same hash
        // placeAt gives a cone's columns, so standing on a cone names it the same way twice. The
        // distance is rounded, so 1234.6 shows as 1235.
        String text = String.format(Locale.ROOT, "%s (%s), biome %s, at %d %d %d; ", place.name(russian),
                Landform.NAMES[place.landform()], biome, x, y, z) + (nearest == null
                ? "no volcano within " + VOLCANO_RANGE + " blocks"
                : String.format(Locale.ROOT, "nearest volcano %s at %d %d, %d blocks away",
                        DiscoveryTracker.volcano(model, nearest[0], nearest[1]).name(russian),
                        MathUtil.floor(nearest[0]), MathUtil.floor(nearest[1]), Math.round(best)));
        source.method_9226(() -> class_2561.method_43470(text), false);
        return Command.SINGLE_SUCCESS;
    }
}
