// Stand-in for Minecraft's net.minecraft.client.util.ScreenshotRecorder (class_318): writes the frame to
// screenshots/<name> under the game directory.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public final class class_318 {
    private class_318() {}

    public static void method_22690(File gameDir, String name, class_276 frame, Consumer<String> messages) {
        File dir = new File(gameDir, "screenshots");
        dir.mkdirs();
        File file = new File(dir, name);
        try {
            // Saves a blank image of frame size; the game saves the frame's actual pixels.
            ImageIO.write(new BufferedImage(frame.width(), frame.height(), BufferedImage.TYPE_INT_RGB), "png", file);
            messages.accept("Saved screenshot as " + file.getName());
        } catch (IOException e) {
            messages.accept("Couldn't save screenshot: " + e.getMessage());
        }
    }
}
