// Part of the stand-in host (the game's structure placement): structure sets spread their structures with
// random_spread; each candidate chunk's start is decided by its structure and cached; the pieces of the
// starts near a chunk are generated into it, with that chunk's box; locate searches the candidates.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5138;
import net.minecraft.class_5819;
import net.minecraft.class_6626;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7924;

public final class Structures {
    /** How far, in chunks, a start's pieces may reach into other chunks. */
    private static final int REACH = 4;
    private final Level level;
    private final List<Set> sets = new ArrayList<>();
    private final Map<Long, Optional<Start>> starts = new HashMap<>();

    record Set(List<class_6880<class_3195>> structures, int spacing, int separation, int salt) {
    }

    /** A structure that stands, with its position and pieces. */
    public record Start(class_6880<class_3195> structure, class_2338 position, List<class_3443> pieces) {
    }

    Structures(Level level) {
        this.level = level;
        class_2378<class_3195> registry = level.registries.method_30530(class_7924.field_41246);
        for (JsonElement json : DataPacks.read("worldgen/structure_set").values()) {
            JsonObject o = json.getAsJsonObject(), p = o.getAsJsonObject("placement");
            List<class_6880<class_3195>> list = new ArrayList<>();
            for (JsonElement s : o.getAsJsonArray("structures")) {
                list.add(registry.method_40290(net.minecraft.class_5321.method_29179(class_7924.field_41246,
                        class_2960.method_60654(s.getAsJsonObject().get("structure").getAsString()))));
            }
            sets.add(new Set(list, p.get("spacing").getAsInt(), p.get("separation").getAsInt(), p.get("salt").getAsInt()));
        }
    }

    /** random_spread: one candidate chunk per spacing x spacing region, kept separation chunks from the next. */
    private class_1923 candidate(Set set, int rx, int rz) {
        class_5819 r = class_5819.method_43049(rx * 341873128712L + rz * 132897987541L + level.method_8412() + set.salt());
        int room = set.spacing() - set.separation();
        return new class_1923(rx * set.spacing() + r.method_43048(room), rz * set.spacing() + r.method_43048(room));
    }

    /** The start at a candidate chunk, decided once: a structure of the set whose biome allows it there. */
    private Optional<Start> start(Set set, class_1923 chunk) {
        return starts.computeIfAbsent(chunk.toLong(), k -> {
            class_5819 random = class_5819.method_43049(level.method_8412() ^ chunk.toLong() * 0x5DEECE66DL);
            class_6880<class_3195> structure = set.structures().get(random.method_43048(set.structures().size()));
            Generator gen = level.generator;
            var ctx = new class_3195.class_7149(gen, gen.method_12098(), level.noise, random, chunk, level);
            return structure.comp_349().getStructurePosition(ctx).filter(pos -> structure.comp_349().config().biomes().contains(
                    gen.method_12098().method_38109(pos.position().method_10263() >> 2, pos.position().method_10264() >> 2,
                            pos.position().method_10260() >> 2, level.noise.method_42371()).method_40230().orElseThrow().method_29177().toString()))
                    .map(pos -> {
                        class_6626 pieces = new class_6626();
                        pos.generator().accept(pieces);
                        return new Start(structure, pos.position(), pieces.pieces());
                    });
        });
    }

    /** Stage 4 and the structures' steps of stage 5: the pieces of every start near the chunk whose structure is
     *  placed in this step, clipped to the chunk. */
    void place(Region region, class_1923 chunk, int step) {
        int x0 = chunk.getStartX(), z0 = chunk.getStartZ();
        class_3341 box = new class_3341(x0, level.method_31607(), z0, x0 + 15, level.method_31600() - 1, z0 + 15);
        for (Start start : near(chunk)) for (class_3443 piece : start.pieces()) {
            if (start.structure().comp_349().config().step().ordinal() != step) continue;
            if (!piece.getBoundingBox().intersectsXZ(x0, z0, x0 + 15, z0 + 15)) continue;
            piece.method_14931(region, new class_5138(), level.generator, class_5819.method_43049(level.method_8412() ^ chunk.toLong()),
                    box, chunk, start.position());
        }
    }

    List<Start> near(class_1923 chunk) {
        List<Start> out = new ArrayList<>();
        for (Set set : sets) {
            for (int rx = Math.floorDiv(chunk.field_9181 - REACH, set.spacing()); rx <= Math.floorDiv(chunk.field_9181 + REACH, set.spacing()); rx++)
                for (int rz = Math.floorDiv(chunk.field_9180 - REACH, set.spacing()); rz <= Math.floorDiv(chunk.field_9180 + REACH, set.spacing()); rz++) {
                    class_1923 c = candidate(set, rx, rz);
                    if (Math.abs(c.field_9181 - chunk.field_9181) <= REACH && Math.abs(c.field_9180 - chunk.field_9180) <= REACH)
                        start(set, c).ifPresent(out::add);
                }
        }
        return out;
    }

    /** The nearest start of one of the structures within radius chunks, ring by ring of regions. */
    Pair<class_2338, class_6880<class_3195>> locate(class_6885<class_3195> wanted, class_2338 center, int radius) {
        Start best = null;
        double bestDist = Double.MAX_VALUE;
        int cx = center.method_10263() >> 4, cz = center.method_10260() >> 4;
        for (Set set : sets) {
            if (set.structures().stream().noneMatch(wanted::contains)) continue;
            int r = radius / set.spacing() + 1;
            for (int rx = Math.floorDiv(cx, set.spacing()) - r; rx <= Math.floorDiv(cx, set.spacing()) + r; rx++)
                for (int rz = Math.floorDiv(cz, set.spacing()) - r; rz <= Math.floorDiv(cz, set.spacing()) + r; rz++) {
                    class_1923 c = candidate(set, rx, rz);
                    double d = Math.hypot(c.field_9181 - cx, c.field_9180 - cz);
                    if (d > radius || d >= bestDist) continue;
                    Optional<Start> s = start(set, c);
                    if (s.isPresent() && wanted.contains(s.get().structure())) {
                        best = s.get();
                        bestDist = d;
                    }
                }
        }
        return best == null ? null : Pair.of(best.position(), best.structure());
    }
}
