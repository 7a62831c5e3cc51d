// Stand-in for Minecraft's net.minecraft.block.SnowyBlock (class_2493): a ground block that can be snowy.
package net.minecraft;

import java.util.Map;

public class class_2493 extends class_2248 {
    public static final class_2746 field_11522 = class_2741.SNOWY;

    public class_2493(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void appendProperties(Map<class_2769<?>, Comparable<?>> props) {
        props.put(field_11522, false);
    }
}
