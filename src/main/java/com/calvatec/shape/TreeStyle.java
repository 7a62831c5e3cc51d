/*
 * Lists the tree species; id gives the lower-case name, which byId maps back through valueOf,
 * throwing for unknown names.
 */
package com.calvatec.shape;

import java.util.Locale;

/** The tree species, built by {@link TreeStyles}. */
public enum TreeStyle {
    OAK,
    GRAND_OAK,
    MAPLE,
    ASPEN,
    REDWOOD,
    PINE,
    WILLOW,
    BAOBAB,
    PALM,
    LUMINOUS,
    SKYROOT,
    WORLD_TREE;

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static TreeStyle byId(String id) {
        return valueOf(id.toUpperCase(Locale.ROOT));
    }
}
