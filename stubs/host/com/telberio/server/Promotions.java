package com.telberio.server;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in back end (see StandInServer): the practice's promotions, shown in the app's
 * banner. Each has a title, a page and a picture, which Media serves drawn at the size the app asks
 * for ("WIDTHxHEIGHT").
 */
public class Promotions {
    /** A promotion as the server keeps it. */
    public static class Promotion {
        public String title;
        public String url;
        public Color color;
    }

    public final List<Promotion> list = new ArrayList<>();
    private final Media media;

    Promotions(StandInServer server, Media media) {
        this.media = media;
        add("Free blood pressure check this month", new Color(0xE53935));
        add("Diabetes class on Saturday", new Color(0x8E24AA));
        server.on("GET", "/api/patient/promotions/", call -> promotions(call.query.getOrDefault("image_size", "720x360")));
    }

    /** Publishes a promotion with its page. */
    public Promotion add(String title, Color color) {
        Promotion promotion = new Promotion();
        promotion.title = title;
        promotion.color = color;
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>" + title + "</h1></body></html>";
        promotion.url = media.put("promotion-" + (list.size() + 1) + ".html", page.getBytes(StandardCharsets.UTF_8));
        list.add(promotion);
        return promotion;
    }

    private List<Map<String, String>> promotions(String imageSize) {
        String[] size = imageSize.split("x");
        int width = Integer.parseInt(size[0]);
        int height = Integer.parseInt(size[1]);
        List<Map<String, String>> answer = new ArrayList<>();
        for (Promotion promotion : list) {
            String name = "promotion-" + Integer.toHexString(promotion.color.getRGB()) + "-" + imageSize + ".png";
            if (media.get(name) == null) {
                media.put(name, Media.picture(width, height, promotion.color));
            }
            Map<String, String> item = new HashMap<>();
            item.put("image", media.url(name));
            item.put("title", promotion.title);
            item.put("url", promotion.url);
            answer.add(item);
        }
        return answer;
    }
}
