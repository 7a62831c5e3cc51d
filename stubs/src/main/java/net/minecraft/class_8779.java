// Stand-in for Minecraft's net.minecraft.advancement.AdvancementEntry (class_8779): an advancement by id
// with its criteria.
package net.minecraft;

import java.util.List;

public record class_8779(class_2960 id, List<String> criteria, String title) {
}
