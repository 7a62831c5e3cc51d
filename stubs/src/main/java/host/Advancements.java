// Part of the stand-in host (the game's advancement loading): reads data/<ns>/advancement/*.json into the
// server's advancements, each with its criteria and its display title.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_8779;

final class Advancements {
    private Advancements() {}

    static void load(class_2989 loader) {
        Map<class_2960, JsonElement> files = DataPacks.read("advancement");
        files.forEach((id, json) -> {
            JsonObject o = json.getAsJsonObject();
            loader.add(new class_8779(id, List.copyOf(o.getAsJsonObject("criteria").keySet()),
                    o.getAsJsonObject("display").get("title").getAsString()));
        });
        Server.LOGGER.info("Loaded {} advancements: {}", files.size(), files.keySet());
    }
}
