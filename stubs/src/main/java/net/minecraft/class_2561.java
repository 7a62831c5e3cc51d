// Stand-in for Minecraft's net.minecraft.text.Text (class_2561): a chat text, here plain strings only.
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }
}
