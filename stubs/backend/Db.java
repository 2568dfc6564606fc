/*
 * Stand-in for the app's backend (the server behind api/REST.java): the in-memory data of the
 * stand-in server, its records and the seed it starts with (/backend/seed.json).
 */
package backend;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

class Db {
    static class Img {
        long id;
        String path;
    }

    static class Area {
        long id;
        String name;
    }

    static class City {
        long id;
        String name;
        List<Area> area;
    }

    static class Shop {
        long id, cityId, areaId;
        String name, desc, address, city, area, phone;
        double lat, lng;
        int type;
        List<String> colors;
        List<Img> images = new ArrayList<Img>();
    }

    static class U {
        long id, createTime;
        String account, phone, nickname, birth = "0", hobby, address, desc, smallAvatar, middleAvatar;
        int sex, emotion, isOrganizer, isView, isRejection = 1, points;
        List<Img> images = new ArrayList<Img>();
        transient String password;
    }

    static class Party {
        long id, userId, storeId, beginTime, endTime, createTime;
        String title, image, remark;
        int type, peopleCount, chatRoom, isTop;
        double manFee, womenFee;
        /** user id to join state (0 wait, 1 applied, 2 refused, 3 signed in, 4 leave, 5 no-show), in sign-up order */
        transient Map<Long, Integer> joins = new LinkedHashMap<Long, Integer>();
        transient Map<Long, Integer> isNone = new HashMap<Long, Integer>();
        transient List<Cmt> comments = new ArrayList<Cmt>();
    }

    static class Cmt {
        long id, activityId, createTime;
        String content, reply, image;
        int isAnonymous, credit;
        transient long userId;
    }

    /** A friend request: from asks to; state 0 pending, 1 accepted. */
    static class Fr {
        long id, from, to;
        int state;
    }

    static class Upload {
        final String type;
        final byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static class Seed {
        List<City> cities;
        List<Shop> stores;
        U organizer;
        String organizerPassword;
    }

    final List<City> cities = new ArrayList<City>();
    final Map<Long, Shop> shops = new LinkedHashMap<Long, Shop>();
    final Map<Long, U> users = new LinkedHashMap<Long, U>();
    final Map<Long, Party> parties = new LinkedHashMap<Long, Party>();
    final List<Fr> requests = new ArrayList<Fr>();
    final Set<String> friends = new HashSet<String>();
    final Set<String> blacks = new HashSet<String>();
    final Map<String, Long> sessions = new HashMap<String, Long>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, Upload> uploads = new HashMap<String, Upload>();
    long nextId = 1;

    Db(Gson gson) throws Exception {
        Reader in = new InputStreamReader(Db.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8);
        Seed seed = gson.fromJson(in, Seed.class);
        in.close();
        cities.addAll(seed.cities);
        for (Shop s : seed.stores) {
            for (City c : cities) {
                if (c.id == s.cityId) {
                    s.city = c.name;
                    for (Area a : c.area) {
                        if (a.id == s.areaId) {
                            s.area = a.name;
                        }
                    }
                }
            }
            for (String colour : s.colors) {
                s.images.add(upload("png", "image/png", png(Color.decode(colour))));
            }
            s.colors = null;
            shops.put(s.id, s);
        }
        U o = seed.organizer;
        o.password = md5(seed.organizerPassword);
        o.isOrganizer = 1;
        Img avatar = upload("png", "image/png", png(Color.decode("#E67E22")));
        o.images.add(avatar);
        o.smallAvatar = o.middleAvatar = avatar.path;
        addUser(o);
    }

    synchronized void addUser(U u) {
        u.id = nextId++;
        u.account = String.valueOf(100000 + u.id);
        u.createTime = now();
        if (u.images == null) {
            u.images = new ArrayList<Img>();
        }
        users.put(u.id, u);
    }

    synchronized Img upload(String ext, String type, byte[] bytes) {
        Img img = new Img();
        img.id = nextId++;
        img.path = "/uploads/" + img.id + "." + ext;
        uploads.put(img.path, new Upload(type, bytes));
        return img;
    }

    static byte[] png(Color colour) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String pair(long a, long b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }

    boolean isFriend(long a, long b) {
        return friends.contains(pair(a, b));
    }

    boolean blacked(long who, long whom) {
        return blacks.contains(who + ">" + whom);
    }

    U byPhone(String phone) {
        for (U u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    U byAccount(String account) {
        for (U u : users.values()) {
            if (account.equals(u.account)) {
                return u;
            }
        }
        return null;
    }

    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final String BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";

    /** The group letter of a name: its first Latin letter, or the pinyin initial of a Chinese first character, else "#". */
    static String capital(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        String first = name.substring(0, 1);
        char c = Character.toUpperCase(first.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        if (c < 0x4E00 || c > 0x9FA5) {
            return "#";
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        String letter = "#";
        for (int i = 0; i < BOUNDS.length(); i++) {
            if (collator.compare(first, BOUNDS.substring(i, i + 1)) >= 0) {
                letter = LETTERS.substring(i, i + 1);
            }
        }
        return letter;
    }
}
