// Stand-in for the app's backend, which can't be had: the state it keeps in memory (users and
// their tokens, places, orders with their history, ratings, notifications, bookings, codes).
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.backend.Json.*;

final class Store {
    static final class User {
        String id, email, password, firstName, lastName, phone, profileLogo, facebookUserId, referCode;
        String deviceToken = "", lang = "ar", smsCode;
        boolean verified, byPass, blocked, receivedPointsBefore, promoShown;
        int points;
        final Set<String> tokens = new HashSet<>(), read = new HashSet<>();
    }

    static final class Place {
        String id, userId, name = "", type = "home", governorateId, townId, areaId;
        String firstAddress = "", nearestComment = "", houseNumber = "", floorNumber = "", apartmentNumber = "";
        double lat, lng;
        boolean isDefault;

        Place copy() {
            Place p = new Place();
            p.id = id; p.userId = userId; p.name = name; p.type = type; p.governorateId = governorateId; p.townId = townId;
            p.areaId = areaId; p.firstAddress = firstAddress; p.nearestComment = nearestComment; p.houseNumber = houseNumber;
            p.floorNumber = floorNumber; p.apartmentNumber = apartmentNumber; p.lat = lat; p.lng = lng; p.isDefault = isDefault;
            return p;
        }
    }

    static final class Step {
        final String status, comment, reason;
        final long time;
        final double totalPrice;

        Step(String status, long time, String comment, String reason, double totalPrice) {
            this.status = status; this.time = time; this.comment = comment; this.reason = reason; this.totalPrice = totalPrice;
        }
    }

    static final class Order {
        String id, userId, providerId, type, channel, message, deliveryBoyId, comment = "";
        String status = "waiting";
        int number, rating;
        long created;
        double itemsTotal, fee, discount, invoice;
        Place place;
        JsonArray items, attachments;
        boolean failed, spCancelled, rated, delayComplaint;
        final List<Step> steps = new ArrayList<>();

        boolean closed() {
            return failed || status.equals("finished") || status.equals("cancelled");
        }
    }

    static final class Note {
        String id, userId, titleEn, titleAr, messageEn, messageAr, url = "empty", redirect = "null", type = "", providerId = "";
        long time;
    }

    static final class Recovery {
        String code;
        long expires;
        boolean passed;
    }

    static final class Booking {
        String userId, giftId, status = "created";
        int price;
    }

    static final class Rating {
        String providerId, userName, userLogo, comment;
        int stars;
        long createdAtSeconds;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Place> places = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Note> notes = new ArrayList<>();
    final Map<String, Recovery> recoveries = new HashMap<>();
    final List<Booking> bookings = new ArrayList<>();
    final List<Rating> ratings = new ArrayList<>();
    final List<JsonObject> complaints = new ArrayList<>(), farAwayRequests = new ArrayList<>();
    final Map<String, Integer> giftStock = new HashMap<>();
    private int counter = 100, orderNumber = 1000;
    private long lastTime;

    Store(Catalog cat) {
        for (JsonObject o : cat.users) {
            User u = new User();
            u.id = s(o, "userId"); u.email = s(o, "email"); u.password = s(o, "password", null);
            u.firstName = s(o, "firstName"); u.lastName = s(o, "lastName"); u.phone = s(o, "phone");
            u.profileLogo = cat.img(o, "profileLogo", "avatar-" + u.id); u.facebookUserId = s(o, "facebookUserId", null);
            u.referCode = s(o, "referCode"); u.verified = b(o, "verified", false);
            u.blocked = b(o, "blocked", false); u.points = i(o, "points", 0); u.receivedPointsBefore = b(o, "receivedPointsBefore", false);
            users.put(u.id, u);
            for (JsonObject x : objs(o, "places")) {
                Place p = new Place();
                p.id = s(x, "locationId"); p.userId = u.id; p.name = s(x, "locationName"); p.type = s(x, "type", "home");
                p.isDefault = b(x, "defaultState", false); p.governorateId = s(x, "governorateId"); p.townId = s(x, "townId");
                p.areaId = s(x, "areaId"); p.lat = d(x, "lat", 0); p.lng = d(x, "long", 0); p.firstAddress = s(x, "firstAddress");
                p.nearestComment = s(x, "nearestComment"); p.houseNumber = s(x, "houseNumber"); p.floorNumber = s(x, "floorNumber");
                p.apartmentNumber = s(x, "apartmentNumber");
                places.put(p.id, p);
            }
        }
        for (JsonObject g : cat.gifts.values()) giftStock.put(s(g, "giftId"), i(g, "stock", 0));
    }

    String newId(String prefix) {
        return prefix + "-" + (++counter);
    }

    int nextOrderNumber() {
        return ++orderNumber;
    }

    /** Milliseconds, strictly increasing, so records made in one millisecond still sort. */
    long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    User byEmail(String email) {
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone != null && u.phone.equals(phone.trim())) return u;
        return null;
    }

    User byFacebook(String id) {
        for (User u : users.values()) if (id.equals(u.facebookUserId)) return u;
        return null;
    }

    User byReferCode(String code) {
        for (User u : users.values()) if (code.trim().equalsIgnoreCase(u.referCode)) return u;
        return null;
    }

    /** For the socket.io server's threads; the HTTP side holds the same lock while it works. */
    synchronized String userIdOfToken(String token) {
        if (token != null) for (User u : users.values()) if (u.tokens.contains(token)) return u.id;
        return null;
    }

    List<Place> placesOf(String userId) {
        List<Place> list = new ArrayList<>();
        for (Place p : places.values()) if (p.userId.equals(userId)) list.add(p);
        return list;
    }
}
