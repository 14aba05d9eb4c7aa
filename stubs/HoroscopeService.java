/*
 * Stand-in for the horoscope service that ApiClient calls, which cannot be had here. It answers
 * GET /constellation?consName=<name> with that constellation's horoscope as JSON, computed from the
 * name and the day it is asked; a name that is not one of the twelve gets 404.
 * Start: java stubs/HoroscopeService.java [port]  (8900 by default)
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HoroscopeService {
    static final List<String> NAMES = List.of("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座");
    static final String[] COLORS = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色", "金色"};
    static final String[] STONES = {"红玛瑙", "翡翠", "黄水晶", "珍珠", "红宝石", "蓝宝石",
            "橄榄石", "黑曜石", "绿松石", "石榴石", "紫水晶", "海蓝宝"};
    static final Map<String, String> AREAS = Map.of("all", "综合", "love", "爱情", "work", "事业", "money", "财运", "health", "健康");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8900;
        start(port);
        System.out.println("horoscope stand-in on http://127.0.0.1:" + port + "/constellation");
    }

    /** Starts the service on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/constellation", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String name = query != null && query.startsWith("consName=")
                    ? URLDecoder.decode(query.substring(9), StandardCharsets.UTF_8) : "";
            boolean known = NAMES.contains(name);
            byte[] body = (known ? answer(name, LocalDate.now()) : "unknown constellation: " + name)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    (known ? "application/json" : "text/plain") + "; charset=utf-8");
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The horoscope of one of the twelve names on the given day, as JSON. */
    public static String answer(String name, LocalDate day) {
        LocalDate monday = day.with(DayOfWeek.MONDAY);
        LocalDate first = day.withDayOfMonth(1);
        int number = score(name, day, "number") % 9 + 1;
        String color = COLORS[score(name, day, "color") % COLORS.length];
        String stone = STONES[NAMES.indexOf(name)];
        return "{\"today\":{" + field("datetime", day.format(DAY)) + areas(name, day, "今日", "all", "love", "work", "money", "health")
                + "," + field("color", color) + ",\"number\":" + number
                + "," + field("summary", name + "今日幸运颜色是" + color + "，幸运数字是" + number + "。")
                + "},\"tomorrow\":{" + field("datetime", day.plusDays(1).format(DAY)) + areas(name, day.plusDays(1), "明日", "all")
                + "," + field("summary", name + "明日宜早做打算。")
                + "},\"week\":{" + field("date", monday.format(DAY) + "-" + monday.plusDays(6).format(DAY))
                + areas(name, monday, "本周", "health", "work", "love", "money")
                + "},\"month\":{" + field("date", day.getYear() + "年" + day.getMonthValue() + "月")
                + areas(name, first, "本月", "all", "health", "work", "love", "money")
                + "},\"year\":{" + field("date", day.getYear() + "年")
                + ",\"career\":" + halves(name, day, "事业") + ",\"health\":" + halves(name, day, "健康")
                + ",\"love\":" + halves(name, day, "爱情") + ",\"finance\":" + halves(name, day, "财运")
                + "," + field("luckyStone", stone)
                + ",\"mima\":{" + field("info", day.getYear() + "年" + name + "的守护石是" + stone)
                + ",\"text\":[\"" + name + "今年宜守本心，\",\"" + stone + "助你一路顺遂。\"]}}}";
    }

    // One field a key, each the text of its area for the period.
    static String areas(String name, LocalDate day, String period, String... keys) {
        StringBuilder json = new StringBuilder();
        for (String key : keys) {
            json.append(',').append(field(key, text(name, day, period, AREAS.get(key))));
        }
        return json.toString();
    }

    static String field(String key, String value) {
        return "\"" + key + "\":\"" + value + "\"";
    }

    // The year's two halves, each scored on its own.
    static String halves(String name, LocalDate day, String area) {
        LocalDate january = day.withDayOfYear(1);
        return "[\"" + text(name, january, "上半年", area) + "\",\"" + text(name, january.plusMonths(6), "下半年", area) + "\"]";
    }

    static String text(String name, LocalDate day, String period, String area) {
        int score = 60 + score(name, day, area) % 41;
        String advice = score >= 90 ? "运势极佳，把握机会。" : score >= 75 ? "运势平稳，稳中求进。" : "运势一般，宜谨慎行事。";
        return name + period + area + "指数" + score + "分，" + advice;
    }

    static int score(String name, LocalDate day, String area) {
        return Math.floorMod(Objects.hash(name, day, area), 1000);
    }
}
