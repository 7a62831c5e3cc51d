package com.calvatec.discovery;

import com.calvatec.discovery.Toponyms.Gender;
import com.calvatec.terrain.Cells;
import com.calvatec.terrain.Landform;
import com.calvatec.terrain.MathUtil;
import com.calvatec.terrain.TerrainModel;
import com.calvatec.worldgen.SeedDerivation;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Shows a player the name of each new place they come into, checked once per second. */
public final class DiscoveryTracker {
    private DiscoveryTracker() {}

    private record Noun(String english, String russian, Gender gender) {}

    /** Indexed by landform id. */
    private static final Noun[] NOUNS = {
            new Noun("Plains", "равнина", Gender.FEMININE), new Noun("Hills", "холмы", Gender.PLURAL),
            new Noun("Mountains", "горы", Gender.PLURAL), new Noun("Plateau", "плато", Gender.NEUTER),
            new Noun("Mesa", "столовая гора", Gender.FEMININE), new Noun("Karst", "карст", Gender.MASCULINE),
            new Noun("Volcano", "вулкан", Gender.MASCULINE), new Noun("Fjord", "фьорд", Gender.MASCULINE),
            new Noun("Beach", "пляж", Gender.MASCULINE), new Noun("Cliffs", "утёсы", Gender.PLURAL),
            new Noun("Stacks", "кекуры", Gender.PLURAL), new Noun("Sea", "море", Gender.NEUTER),
            new Noun("Deep", "пучина", Gender.FEMININE), new Noun("Marshes", "болота", Gender.PLURAL),
            new Noun("Dunes", "дюны", Gender.PLURAL), new Noun("Isle", "остров", Gender.MASCULINE),
    };

    /** Side of the region cells that split one landform into separately named places. */
    private static final double REGION = 1500.0;

    /** The place last shown to each player. */
    private static final Map<class_3222, Integer> SHOWN = new WeakHashMap<>();

    /** A place: a volcano site, or a landform within a region cell. The hash names it. */
    public record Place(int hash, int landform) {
        /** "Valdor Mountains", or for a Russian client "Валдорские горы". */
        public String name(boolean russian) {
            Noun noun = NOUNS[landform];
            Toponyms.Name name = Toponyms.name(hash);
            return russian ? Toponyms.russianAdjective(name.cyrillic(), noun.gender()) + " " + noun.russian()
                    : name.latin() + " " + noun.english();
        }
    }

    /** The place of a column: all columns of one cone are one volcano, other landforms go by region cell. */
    public static Place placeAt(TerrainModel model, int x, int z) {
        int landform = model.sample(x, z).landform;
        double[] site = landform == Landform.VOLCANO ? model.volcanoAt(x, z) : null;
        if (site != null) return volcano(model, site[0], site[1]);
        Cells.Result r = new Cells.Result();
        new Cells(model.seed(), REGION, 0.8).sample(x, z, r);
        return new Place(MathUtil.hash3(Long.hashCode(model.seed()), landform, r.cellX, r.cellZ), landform);
    }

    /** The volcano whose site is at (px, pz), as {@code volcanoAt} and {@code volcanoesIn} give it. */
    public static Place volcano(TerrainModel model, double px, double pz) {
        return new Place(MathUtil.hash3(~Long.hashCode(model.seed()), Landform.VOLCANO, MathUtil.floor(px),
                MathUtil.floor(pz)), Landform.VOLCANO);
    }

    static boolean russian(class_3222 player) {
        return player != null && player.method_53823().comp_1951().startsWith("ru");
    }

    public static void register() { ServerTickEvents.END_SERVER_TICK.register(DiscoveryTracker::tick); }

    private static void tick(MinecraftServer server) {
        if (server.method_3780() % 20 != 0) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            class_3218 level = player.method_51469();
            if (!SeedDerivation.isCalvatec(level)) continue;
            class_2338 feet = player.method_24515();
            Place place = placeAt(SeedDerivation.model(level), feet.method_10263(), feet.method_10260());
            Integer last = SHOWN.put(player, place.hash());
            if (last == null || last != place.hash()) {
                player.method_7353(class_2561.method_43470(place.name(russian(player))), true);
            }
        }
    }
}
