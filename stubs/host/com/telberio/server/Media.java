package com.telberio.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in back end (see StandInServer): the images it serves (avatars, promotions),
 * under /media/NAME.
 */
public class Media {
    private final Map<String, byte[]> files = new HashMap<>();

    Media(StandInServer server) {
        server.on("GET", "/media/{name}", call -> {
            byte[] bytes = files.get(call.path.get("name"));
            if (bytes == null) {
                throw new StandInServer.Failure(404, "no such file");
            }
            return bytes;
        });
    }

    /** Keeps a file and returns its address. */
    public String put(String name, byte[] bytes) {
        files.put(name, bytes);
        return url(name);
    }

    public String url(String name) {
        return "https://localhost:" + StandInServer.PORT + "/media/" + name;
    }

    public byte[] get(String name) {
        return files.get(name);
    }

    /** A plain picture: one colour. */
    public static byte[] picture(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
