// Stand-in for the app's backend, which can't be had: the endpoints under /v3/ and the operator
// call, each computed from the state in Store and the seed in Catalog. Replies carry exactly the
// fields the app's callers read, with the types they parse.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Pattern;

import static stub.backend.Json.*;
import static stub.backend.Store.*;

final class Api {
    /** A refusal: the reply is {success:false, reason, Message} (signUp and userFinishRequest read "Message"). */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String reason) {
            super(reason, null, false, false);
        }
    }

    /** One request's form parameters, and its user once the token is checked. */
    static final class Req {
        final Map<String, String> p;
        User user;

        Req(Map<String, String> p) {
            this.p = p;
        }

        boolean has(String k) {
            return p.get(k) != null;
        }

        String get(String k) {
            String v = p.get(k);
            if (v == null) throw new Refusal("missing parameter: " + k);
            return v;
        }

        String opt(String k, String def) {
            String v = p.get(k);
            return v == null ? def : v;
        }

        /** A whole number, or def when absent or not a number. */
        long whole(String k, long def) {
            try {
                return (long) Double.parseDouble(opt(k, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double num(String k) {
            try {
                return Double.parseDouble(get(k).trim());
            } catch (NumberFormatException e) {
                throw new Refusal("not a number: " + k);
            }
        }
    }

    private static final Map<String, String> NEXT = Map.of("waiting", "accepted", "accepted", "prepare",
            "prepare", "ondelivery", "ondelivery", "sent", "sent", "finished");
    private static final Map<String, String> STATUS_AR = Map.of("waiting", "في الانتظار", "accepted", "تم القبول",
            "prepare", "جاري التجهيز", "ondelivery", "في الطريق", "sent", "تم التوصيل", "finished", "منتهي", "cancelled", "ملغي");
    private static final String NO_COMMENT = "لا يوجد ملاحظات اضافيه";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final Backend backend;
    private final Store store;
    private final Catalog cat;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Random random = new Random();

    Api(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        this.cat = backend.catalog;
        accounts();
        places();
        browsing();
        ordering();
        following();
        profileAndPoints();
    }

    private void on(String endpoint, Function<Req, JsonObject> handler) {
        routes.put(endpoint, handler);
    }

    static JsonObject ok(Object... kv) {
        return merge(obj("success", true), obj(kv));
    }

    static JsonObject fail(String reason) {
        return obj("success", false, "reason", reason, "Message", reason);
    }

    private static Refusal refuse(String reason) {
        return new Refusal(reason);
    }

    JsonObject dispatch(String endpoint, Map<String, String> params) {
        Function<Req, JsonObject> handler = routes.get(endpoint);
        if (handler == null) return fail("unknown endpoint: " + endpoint);
        synchronized (store) {
            try {
                Req r = new Req(params);
                if (r.has("userId") && r.has("token")) user(r);
                return handler.apply(r);
            } catch (Refusal e) {
                return fail(e.getMessage());
            }
        }
    }

    /** The signed-in caller: userId and token must both be sent and the token be one issued to that user. */
    private User user(Req r) {
        if (r.user != null) return r.user;
        User u = store.users.get(r.get("userId"));
        if (u == null || !u.tokens.contains(r.get("token"))) throw refuse("invalid userId or token");
        if (r.has("lang")) u.lang = r.get("lang");
        return r.user = u;
    }

    private String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < digits; k++) b.append(random.nextInt(10));
        return b.toString();
    }

    private static boolean en(User u) {
        return u != null && u.lang.equals("en");
    }

    // ---------------------------------------------------------------- accounts

    private void accounts() {
        on("signIn", r -> {
            User u;
            if (r.has("facebookUserId")) {
                u = store.byFacebook(r.get("facebookUserId"));
                if (u == null) throw refuse("facebook account not registered");
            } else {
                u = store.byEmail(r.get("email"));
                String password = r.get("password");
                if (u == null) throw refuse("email not registered");
                if (u.password == null || !u.password.equals(password)) throw refuse("wrong password");
            }
            u.deviceToken = r.opt("fireBaseToken", u.deviceToken);
            return session(u);
        });
        on("signUp", r -> {
            boolean social = r.get("social").equals("true");
            String email = r.get("email").trim(), phone = r.get("phone").trim(), first = r.get("firstName").trim(), last = r.get("lastName").trim();
            String password = social ? null : r.get("password");
            if (social) r.get("facebookUserId");
            if (!EMAIL.matcher(email).matches()) throw refuse("invalid email");
            if (first.isEmpty() || last.isEmpty()) throw refuse("first and last name are required");
            if (!social && password.length() < 6) throw refuse("password too short");
            String dup = (store.byPhone(phone) != null ? "phone number duplication " : "") + (store.byEmail(email) != null ? "email duplication" : "");
            if (!dup.isEmpty()) throw refuse(dup);
            if (social && store.byFacebook(r.get("facebookUserId")) != null) throw refuse("facebook account already registered");
            User owner = null;
            if (!r.opt("referCode", "").isEmpty() && (owner = store.byReferCode(r.get("referCode"))) == null) throw refuse("referCodeNotFound");
            JsonObject refer = cat.settings.getAsJsonObject("refer");
            User u = new User();
            u.id = store.newId("user");
            u.email = email; u.phone = phone; u.firstName = first; u.lastName = last; u.password = password;
            u.facebookUserId = social ? r.get("facebookUserId") : null;
            u.profileLogo = ownUrl(r.opt("imgUrl", ""), "avatar-" + u.id);
            u.deviceToken = r.opt("fireBaseToken", "");
            u.referCode = "Q" + u.id.substring(u.id.indexOf('-') + 1);
            u.points = i(cat.settings, "welcomePoints", 0) + (owner != null ? i(refer, "valueForFriends", 0) : 0);
            if (owner != null) owner.points += i(refer, "valueForOwner", 0);
            store.users.put(u.id, u);
            return session(u);
        });
        on("signOut", r -> {
            user(r).tokens.remove(r.get("token"));
            return ok();
        });
        on("sendUserVerificationSMS", r -> {
            User u = user(r);
            if (u.phone == null || u.phone.isEmpty()) throw refuse("no phone number");
            u.smsCode = code(4);
            System.out.println("[backend stand-in] verification SMS to " + u.phone + ": " + u.smsCode);
            return ok();
        });
        on("verifyUserPhone", r -> {
            User u = store.users.get(r.get("userId"));
            String code = r.get("code");
            r.get("phone");
            if (u == null) throw refuse("unknown user");
            if (u.smsCode == null) throw refuse("code not created");
            if (!u.smsCode.equals(code.trim())) throw refuse("code mismatch");
            u.verified = true;
            u.smsCode = null;
            return ok();
        });
        on("validateAccountKitTokenUser", r -> {
            User u = store.users.get(r.get("userId"));
            String phone = r.get("phone_num").trim();
            if (u == null) throw refuse("unknown user");
            if (r.get("code").isEmpty()) throw refuse("empty account kit code");
            User other = store.byPhone(phone);
            if (other != null && other != u) throw refuse("phone number duplication ");
            u.phone = phone;
            u.verified = true;
            return ok();
        });
        on("setUserByPassed", r -> {
            user(r).byPass = true;
            return ok();
        });
        on("sendForgetPasswordCodeToMail", r -> {
            User u = store.byEmail(r.get("email"));
            if (u == null) throw refuse("email not registered!!!");
            Recovery rec = new Recovery();
            rec.code = code(4);
            rec.expires = System.currentTimeMillis() + i(cat.settings, "codeMinutes", 15) * 60_000L;
            store.recoveries.put(u.id, rec);
            System.out.println("[backend stand-in] password recovery code for " + u.email + ": " + rec.code);
            return ok();
        });
        on("checkForgetPasswordCode", r -> {
            String code = r.get("code");
            Recovery rec = recovery(r);
            if (!rec.code.equals(code.trim())) throw refuse("code mismatch!!!");
            rec.passed = true;
            return ok();
        });
        on("updateUserPassword", r -> {
            String password = r.get("password");
            Recovery rec = recovery(r);
            if (!rec.passed) throw refuse("code mismatch!!!");
            if (password.length() < 6) throw refuse("password too short");
            User u = recoveringUser(r);
            u.password = password;
            u.tokens.clear();
            store.recoveries.remove(u.id);
            return ok();
        });
    }

    /** A picture URL on this stand-in: one it serves (an upload) is kept, any other host's (the app's default, Facebook's) becomes a placeholder here. */
    private String ownUrl(String url, String placeholder) {
        return url.startsWith(cat.root) ? url : cat.root + "images/" + placeholder + ".png";
    }

    private JsonObject session(User u) {
        String token = UUID.randomUUID().toString();
        u.tokens.add(token);
        return ok("userId", u.id, "token", token, "firstName", u.firstName, "lastName", u.lastName, "email", u.email,
                "phone", u.phone, "profileLogo", u.profileLogo);
    }

    /** The recovery's user, by email. */
    private User recoveringUser(Req r) {
        User u = store.byEmail(r.get("email"));
        if (u == null) throw refuse("email not registered!!!");
        return u;
    }

    private Recovery recovery(Req r) {
        Recovery rec = store.recoveries.get(recoveringUser(r).id);
        if (rec == null) throw refuse("code not created!!!");
        if (System.currentTimeMillis() > rec.expires) throw refuse("code expired!!!");
        return rec;
    }

    // ---------------------------------------------------------------- towns and places

    private void places() {
        on("getAllShippingLocations", r -> {
            JsonArray govs = new JsonArray();
            for (JsonObject g : cat.governorates.values()) {
                JsonArray towns = new JsonArray();
                for (JsonObject t : objs(g, "towns")) towns.add(cat.place(t));
                govs.add(merge(cat.place(g), obj("default_governorate", b(g, "default", false), "townsArray", towns)));
            }
            return ok("data", obj("governorateArray", govs));
        });
        on("getAutomaticLocation", r -> {
            JsonObject area = cat.areaAt(r.num("lat"), r.num("long"));
            if (area == null) throw refuse("no delivery area covers this point");
            String town = cat.townOfArea.get(s(area, "objectId"));
            return ok("data", obj("governorateData", cat.place(cat.governorates.get(cat.governorateOfTown.get(town))),
                    "townData", cat.place(cat.towns.get(town))));
        });
        on("getFarawayUsersData", r -> {
            double lat = r.num("lat"), lng = r.num("long");
            String email = r.get("email").trim();
            if (!EMAIL.matcher(email).matches()) throw refuse("invalid email");
            store.farAwayRequests.add(obj("lat", lat, "long", lng, "email", email));
            return ok();
        });
        on("getAllTowns", r -> {
            JsonArray govs = new JsonArray();
            for (JsonObject g : cat.governorates.values()) {
                JsonArray towns = new JsonArray();
                for (JsonObject t : objs(g, "towns")) {
                    JsonArray areas = new JsonArray();
                    for (JsonObject a : objs(t, "areas")) areas.add(cat.place(a));
                    towns.add(merge(cat.place(t), obj("areasArray", areas)));
                }
                govs.add(merge(cat.place(g), obj("townsArray", towns)));
            }
            return ok("governorates", govs);
        });
        on("createLocation", r -> {
            User u = user(r);
            String id = r.opt("locationId", "empty");
            Place p = id.isEmpty() || id.equals("empty") ? new Place() : place(u, id);
            String gov = r.get("governorateId"), town = r.get("townId"), area = r.get("areaId");
            double lat = r.num("lat"), lng = r.num("long");
            if (!cat.towns.containsKey(town) || !gov.equals(cat.governorateOfTown.get(town))) throw refuse("town not in governorate");
            if (!town.equals(cat.townOfArea.get(area))) throw refuse("area not in town");
            p.lat = lat;
            p.lng = lng;
            p.governorateId = gov; p.townId = town; p.areaId = area;
            p.name = r.opt("locationName", p.name); p.type = r.opt("type", p.type);
            p.firstAddress = r.opt("firstAddress", p.firstAddress); p.nearestComment = r.opt("nearestComment", p.nearestComment);
            p.houseNumber = r.opt("houseNumber", p.houseNumber); p.floorNumber = r.opt("floorNumber", p.floorNumber);
            p.apartmentNumber = r.opt("apartmentNumber", p.apartmentNumber);
            if (p.id == null) {
                p.id = store.newId("loc");
                p.userId = u.id;
                store.places.put(p.id, p);
            }
            boolean noDefault = store.placesOf(u.id).stream().noneMatch(x -> x.isDefault && x != p);
            if (r.opt("defaultState", "false").equals("true") || noDefault) makeDefault(u, p);
            else p.isDefault = false;
            return ok("locationId", p.id);
        });
        on("getOneLocationData", r -> {
            Place p = place(user(r), r.get("locationId"));
            return ok("oneLocationArray", obj("locationId", p.id, "locationName", p.name, "lat", p.lat, "long", p.lng,
                    "firstAddress", p.firstAddress, "nearestComment", p.nearestComment, "apartmentNumber", p.apartmentNumber,
                    "locationTownId", p.townId, "locationAreaId", p.areaId, "floorNumber", p.floorNumber, "houseNumber", p.houseNumber,
                    "type", p.type, "defaultState", p.isDefault, "locationGovernorateId", p.governorateId));
        });
        on("getAllUserLocations", r -> {
            User u = user(r);
            JsonArray list = new JsonArray();
            for (Place p : store.placesOf(u.id))
                list.add(obj("locationId", p.id, "defaultState", p.isDefault, "locationName", p.name, "firstAddress", p.firstAddress,
                        "fullAddress", fullAddress(p, en(u)), "type", p.type));
            return ok("locationsArray", list);
        });
        on("chooseDefaultLocation", r -> {
            User u = user(r);
            makeDefault(u, place(u, r.get("locationId")));
            return ok();
        });
    }

    private Place place(User u, String id) {
        Place p = store.places.get(id);
        if (p == null || !p.userId.equals(u.id)) throw refuse("unknown locationId: " + id);
        return p;
    }

    private void makeDefault(User u, Place p) {
        for (Place x : store.placesOf(u.id)) x.isDefault = x == p;
    }

    private String fullAddress(Place p, boolean en) {
        String t = en ? "titleEn" : "titleAr";
        return p.firstAddress + ", " + s(cat.areas.get(p.areaId), t) + ", " + s(cat.towns.get(p.townId), t)
                + ", " + s(cat.governorates.get(p.governorateId), t);
    }

    // ---------------------------------------------------------------- home, providers, items (issues 5, 8, 9, 10)

    private void browsing() {
        on("getCurrentSplashAd", r -> {
            String town = r.get("town");
            if (!cat.towns.containsKey(town)) throw refuse("unknown town: " + town);
            JsonObject ad = ad("splash", town);
            if (ad == null) throw refuse("no splash ad for this town");
            return ok("data", obj("adsArray", obj("objectId", s(ad, "objectId"), "logo", s(ad, "logo"), "logoEn", s(ad, "logoEn"), "url", s(ad, "url"))));
        });
        on("getUserMainScreen", r -> {
            User u = user(r);
            if (r.has("fbToken")) u.deviceToken = r.get("fbToken");
            JsonArray ads = new JsonArray();
            for (JsonObject ad : cat.ads.values())
                if (s(ad, "kind").equals("home") && b(ad, "active", true) && s(ad, "town").equals(r.opt("townId", "")))
                    ads.add(obj("logo", s(ad, "logo"), "logoEn", s(ad, "logoEn"), "redirect", s(ad, "redirect", "null"),
                            "serviceProviderObjectId", s(ad, "serviceProviderObjectId"), "providerType", s(ad, "providerType"), "url", s(ad, "url")));
            List<JsonObject> versions = new ArrayList<>(cat.versions);
            versions.sort(Comparator.comparingInt(v -> -i(v, "versionCode", 0)));
            JsonObject promo = obj();
            for (JsonObject p : cat.promoCodes.values())
                if (!u.promoShown && b(p, "featured", false) && promoValid(p)) {
                    promo = obj("featuredImageAr", s(p, "featuredImageAr"), "promoCodeKey", s(p, "promoCodeKey"),
                            "maximumDiscountRatio", s(p, "maximumDiscountRatio"),
                            "expiredDateTime", p.get("expiredDateTime"));
                    u.promoShown = true;
                    break;
                }
            long inProgress = store.orders.values().stream().filter(o -> o.userId.equals(u.id) && !o.closed()).count();
            return ok("verified", u.verified, "byPass", u.byPass, "kiwiPoints", u.points,
                    "forceUpdate", versions.stream().anyMatch(v -> b(v, "forceUpdate", false)),
                    "openOther", b(cat.settings, "openOther", false), "inProgressOrdersCount", inProgress, "adsArray", ads,
                    "versionUpdates", versions, "activePromoCodeDataArray", promo);
        });
        on("getUserProfile", r -> {
            User u = user(r);
            return ok("email", u.email, "profileLogo", u.profileLogo, "firstName", u.firstName, "lastName", u.lastName,
                    "phone", u.phone, "kiwiPoints", u.points, "referCode", u.referCode);
        });
        on("getUserReferCodeData", r -> {
            User u = user(r);
            JsonObject refer = cat.settings.getAsJsonObject("refer");
            return ok("data", merge(obj("referCode", u.referCode), refer));
        });
        on("getAllProviders", r -> {
            String town = r.get("townId"), type = r.get("type"), tagId = r.get("businessTagId");
            String name = r.opt("providerName", "").trim().toLowerCase();
            if (!cat.towns.containsKey(town)) throw refuse("unknown town: " + town);
            if (!Catalog.TYPES.contains(type)) throw refuse("unknown type: " + type);
            JsonObject tag = tagId.equals("firstTime") ? null : cat.tags.get(tagId);
            if (!tagId.equals("firstTime") && (tag == null || !s(tag, "type").equals(type))) throw refuse("unknown businessTagId: " + tagId);
            JsonArray list = new JsonArray();
            for (JsonObject p : cat.providers.values())
                if (s(p, "type").equals(type) && strings(p, "towns").contains(town)
                        && (tag == null || b(tag, "all", false) || strings(p, "businessTags").contains(tagId))
                        && (name.isEmpty() || s(p, "arabicName").toLowerCase().contains(name) || s(p, "englishName").toLowerCase().contains(name)))
                    list.add(card(p, town));
            JsonArray tags = new JsonArray();
            for (JsonObject t : cat.tagsOf(type)) tags.add(cat.tagView(t));
            return ok("serviceProvidersArray", list, "businessTagsArray", tags);
        });
        on("getOneProviderFullData", r -> {
            JsonObject p = provider(r.get("providerId"));
            String town = r.opt("townId", "");
            JsonObject c = card(p, town);
            JsonArray branches = new JsonArray(), boys = new JsonArray(), shifts = new JsonArray();
            for (String id : strings(p, "branches")) {
                JsonObject b = provider(id);
                branches.add(obj("objectId", id, "arabicName", s(b, "arabicName"), "englishName", s(b, "englishName"), "logo", cat.img(b, "logo", id),
                        "averageRating", card(b, town).get("averageRating").getAsInt(), "type", s(b, "type"), "lat", d(b, "lat", 0), "long", d(b, "lng", 0)));
            }
            for (String id : strings(p, "deliveryBoys")) boys.add(boy(id));
            List<JsonElement> week = new ArrayList<>();
            (p.has("shifts") ? p.getAsJsonArray("shifts") : cat.settings.getAsJsonArray("weekShifts")).forEach(week::add);
            for (int day = 0; day < 7; day++) {
                JsonArray spans = new JsonArray();
                for (JsonElement span : week.get(day).getAsJsonArray()) spans.add(obj("dayShiftsArray", span));
                shifts.add(obj("dayShiftsArray", spans));
            }
            double distance = c.get("userToSPETA").getAsDouble();
            return ok("data", obj("objectId", s(p, "objectId"), "logo", c.get("logo"), "cover", cat.img(p, "cover", s(p, "objectId") + "-cover"),
                    "arabicName", s(p, "arabicName"), "englishName", s(p, "englishName"), "averageRating", c.get("averageRating"),
                    "ratersNumber", c.get("ratersNumber"), "englishAddressHint", s(p, "englishAddressHint"), "arabicAddressHint", s(p, "addressHint"),
                    "minDeliveryFees", c.get("shippingFees"), "averageDeliveryTime", s(p, "averageDeliveryTime"), "pointToPointDistance", distance,
                    "state", s(p, "state"), "minimumCharge", c.get("minimumCharge"), "categoryHintArabic", s(p, "categoryHintArabic"),
                    "categoryHintEnglish", s(p, "categoryHintEnglish"), "lat", d(p, "lat", 0), "long", d(p, "lng", 0),
                    "subBranches", branches, "deliveryBoys", boys, "ratings", ratingsOf(s(p, "objectId")), "shifts", shifts));
        });
        on("getActivePromotions", r -> {
            user(r);
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (JsonObject x : cat.promotions) {
                if (now < d(x, "startTimestamp", 0) || now > d(x, "endTimestamp", 0)) continue;
                JsonObject p = provider(s(x, "providerId"));
                list.add(obj("titleEn", s(x, "titleEn"), "titleAr", s(x, "titleAr"),
                        "serviceProviderLogo", cat.img(p, "logo", s(p, "objectId")), "serviceProviderType", s(p, "type"),
                        "serviceProviderArabicName", s(p, "arabicName"),
                        "serviceProviderEnglishName", s(p, "englishName")));
            }
            return ok("promotionsArray", list);
        });
        on("searchItems", this::searchItems);
        on("getOneRestaurantItem", r -> {
            JsonObject it = cat.items.get(r.get("itemId"));
            if (it == null || !Catalog.restaurantLike(cat.typeOf(it))) throw refuse("unknown itemId: " + r.get("itemId"));
            return ok("data", List.of(cat.menuItem(it, true)));
        });
        on("viewAd", this::knownAd);
        on("clickAd", this::knownAd);
    }

    private JsonObject ad(String kind, String town) {
        for (JsonObject ad : cat.ads.values())
            if (s(ad, "kind").equals(kind) && s(ad, "town").equals(town) && b(ad, "active", true)) return ad;
        return null;
    }

    private JsonObject knownAd(Req r) {
        user(r);
        String id = r.get("adId");
        if (!cat.ads.containsKey(id)) throw refuse("unknown adId: " + id);
        return ok();
    }

    private JsonObject provider(String id) {
        JsonObject p = cat.providers.get(id);
        if (p == null) throw refuse("unknown providerId: " + id);
        return p;
    }

    private JsonObject boy(String id) {
        JsonObject b = cat.deliveryBoys.get(id);
        return obj("objectId", id, "nameAr", s(b, "nameAr"), "nameEn", s(b, "nameEn"), "personalImage", cat.img(b, "personalImage", id),
                "averageRating", d(b, "averageRating", 0), "phone", s(b, "phone"));
    }

    /** {average, count} over the seed's figures and the ratings users gave here. */
    private double[] rating(JsonObject p) {
        JsonObject base = p.getAsJsonObject("rating");
        double count = d(base, "raters", 0), sum = d(base, "average", 0) * count;
        for (Rating x : store.ratings) if (x.providerId.equals(s(p, "objectId"))) { sum += x.stars; count++; }
        return new double[]{count == 0 ? 0 : Math.round(sum / count * 10) / 10.0, count};
    }

    private int fee(JsonObject p, String town) {
        int best = Integer.MAX_VALUE, any = Integer.MAX_VALUE;
        for (JsonObject a : objs(p, "deliveryAreas")) {
            int f = b(a, "free", false) ? 0 : i(a, "shippingFee", 0);
            any = Math.min(any, f);
            if (town.equals(cat.townOfArea.get(s(a, "areaId")))) best = Math.min(best, f);
        }
        return best != Integer.MAX_VALUE ? best : any == Integer.MAX_VALUE ? 0 : any;
    }

    /** A provider in the app's RestuarantSpModel form, with figures from the seed and the orders and ratings kept here. */
    private JsonObject card(JsonObject p, String town) {
        String id = s(p, "objectId");
        double[] rating = rating(p);
        long finished = store.orders.values().stream().filter(o -> o.providerId.equals(id) && o.status.equals("finished")).count();
        boolean sale = false;
        JsonObject t = cat.towns.get(town);
        double distance = t == null ? 0 : Math.round(Catalog.km(d(p, "lat", 0), d(p, "lng", 0), d(t, "lat", 0), d(t, "lng", 0)) * 10) / 10.0;
        for (JsonObject c : cat.categoriesOf(p)) for (JsonObject it : cat.itemsOf(c)) sale |= Catalog.onSale(it);
        return obj("objectId", id, "type", s(p, "type"), "arabicName", s(p, "arabicName"), "englishName", s(p, "englishName"),
                "categoryHintArabic", s(p, "categoryHintArabic"), "categoryHintEnglish", s(p, "categoryHintEnglish"),
                "addressHint", s(p, "addressHint"), "englishAddressHint", s(p, "englishAddressHint"), "logo", cat.img(p, "logo", id),
                "state", s(p, "state"), "adType", s(p, "adType", "Normal"), "minimumCharge", i(p, "minimumCharge", 0),
                "averageDeliveryTime", i(p, "averageDeliveryTime", 0), "userToSPETA", distance, "shippingFees", fee(p, town),
                "successfullOrdersCount", i(p.getAsJsonObject("rating"), "orders", 0) + finished, "ratersNumber", (int) rating[1],
                "averageRating", rating[0], "favourite", false, "receiveOnline", b(p, "receiveOnline", false),
                "activityLicense", cat.img(p, "activityLicense", id + "-license"), "texId", s(p, "texId", "TAX-" + id),
                "commercialPapers", cat.img(p, "commercialPapers", id + "-papers"), "sale", sale);
    }

    private JsonArray ratingsOf(String providerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : cat.ratings)
            if (s(x, "providerId").equals(providerId))
                list.add(obj("userName", s(x, "userName"), "userLogo", cat.img(x, "userLogo", "avatar"), "createdAt", x.get("createdAt"),
                        "ratingComment", s(x, "ratingComment"), "spRating", i(x, "spRating", 0)));
        for (Rating x : store.ratings)
            if (x.providerId.equals(providerId))
                list.add(obj("userName", x.userName, "userLogo", x.userLogo, "createdAt", x.createdAtSeconds, "ratingComment", x.comment, "spRating", x.stars));
        list.sort(Comparator.comparingLong(x -> -x.get("createdAt").getAsLong()));
        return (JsonArray) el(list);
    }

    private JsonObject searchItems(Req r) {
        JsonObject p = provider(r.get("providerId"));
        String which = r.get("categoryItem"), town = r.opt("townId", ""), title = r.opt("title", "").trim().toLowerCase();
        int skip = r.has("skip") ? (int) r.num("skip") : 0, page = i(cat.settings, "pageSize", 10);
        List<JsonObject> cats = cat.categoriesOf(p);
        int saleCount = 0;
        for (JsonObject c : cats) for (JsonObject it : cat.itemsOf(c)) if (Catalog.onSale(it)) saleCount++;
        JsonArray catViews = new JsonArray();
        for (JsonObject c : cats) catViews.add(cat.categoryView(c));
        JsonObject out = ok("providerData", card(p, town), "saleCount", saleCount, "categoryItemsArray", catViews);
        if (Catalog.restaurantLike(s(p, "type"))) {
            JsonArray groups = new JsonArray();
            for (JsonObject c : cats) {
                JsonArray list = new JsonArray();
                for (JsonObject it : cat.itemsOf(c)) if (matches(it, title)) list.add(cat.menuItem(it, false));
                if (list.size() > 0 || title.isEmpty()) groups.add(merge(cat.categoryView(c), obj("itemsArray", list)));
            }
            out.add("itemsArray", groups);
            return out;
        }
        List<JsonObject> pool = new ArrayList<>();
        if (which.equals("firstTime")) {
            if (!cats.isEmpty()) pool.addAll(cat.itemsOf(cats.get(0)));
        } else if (which.equals("sale") || which.equals("all")) {
            for (JsonObject c : cats) for (JsonObject it : cat.itemsOf(c)) if (which.equals("all") || Catalog.onSale(it)) pool.add(it);
        } else {
            JsonObject c = cats.stream().filter(x -> s(x, "categoryItemObjectId").equals(which)).findFirst()
                    .orElseThrow(() -> refuse("unknown categoryItem for this provider: " + which));
            pool.addAll(cat.itemsOf(c));
        }
        pool.removeIf(it -> !matches(it, title));
        JsonArray items = new JsonArray();
        for (int k = Math.max(skip, 0); k < Math.min(pool.size(), skip + page); k++) items.add(cat.newItem(pool.get(k)));
        out.add("itemsArray", items);
        return out;
    }

    private static boolean matches(JsonObject it, String title) {
        if (title.isEmpty()) return true;
        for (String k : List.of("titleEn", "titleAr", "nameEn", "nameAr", "scientificName", "scientificNameEn"))
            if (s(it, k).toLowerCase().contains(title)) return true;
        return false;
    }

    // ---------------------------------------------------------------- checkout (issues 9, 10)

    private void ordering() {
        on("validateShippingFees", r -> {
            User u = user(r);
            Place pl = place(u, r.get("locationId"));
            JsonObject p = provider(r.get("providerId")), area = deliveryArea(p, pl);
            boolean free = b(area, "free", false);
            return ok("data", obj("free", free, "shippingFee", String.valueOf(free ? 0 : i(area, "shippingFee", 0)),
                    "areaDomainId", areaDomainId(p, pl)));
        });
        on("checkPromoCodeValidation", r -> {
            user(r);
            JsonObject p = cat.promoCodes.get(r.get("promoCodeKey").trim());
            boolean valid = p != null && promoValid(p);
            return ok("codeValidStatus", valid, "maximumDiscountValue", valid ? s(p, "maximumDiscountValue") : "0",
                    "maximumDiscountRatio", valid ? s(p, "maximumDiscountRatio") : "0");
        });
        on("orderMechanism", this::orderMechanism);
    }

    private JsonObject deliveryArea(JsonObject p, Place pl) {
        for (JsonObject a : objs(p, "deliveryAreas")) if (s(a, "areaId").equals(pl.areaId)) return a;
        throw refuse("provider does not deliver to this area");
    }

    private static String areaDomainId(JsonObject p, Place pl) {
        return "dom-" + s(p, "objectId") + "-" + pl.areaId;
    }

    private static boolean promoValid(JsonObject p) {
        return d(p, "expiredDateTime", 0) > System.currentTimeMillis();
    }

    private JsonObject orderMechanism(Req r) {
        User u = user(r);
        JsonObject p = provider(r.get("providerId"));
        Place pl = place(u, r.get("locationId"));
        String type = r.get("type"), domain = r.get("areaDomainId");
        JsonArray items = array(r.get("items"), "items");
        boolean hasAttachment = r.get("hasAttachment").equals("true");
        JsonArray attachments = hasAttachment ? array(r.get("attachmentSrcArray"), "attachmentSrcArray") : new JsonArray();
        if (u.blocked) throw refuse("userBlocked");
        if (!s(p, "state").equals("open")) throw refuse("providerClosed");
        if (!type.equals(s(p, "type"))) throw refuse("type does not match the provider: " + type);
        JsonObject area = deliveryArea(p, pl);
        if (!domain.equals(areaDomainId(p, pl))) throw refuse("areaDomainId does not match the location");
        if (items.size() == 0 && attachments.size() == 0) throw refuse("no items");
        double total = 0;
        for (JsonElement e : items) total += lineTotal(p, e.getAsJsonObject());
        if (total < i(p, "minimumCharge", 0) && attachments.size() == 0) throw refuse("belowMinimumCharge");
        total = Math.round(total * 100) / 100.0;
        double discount = 0;
        if (r.get("hasPromoCode").equals("true")) {
            JsonObject promo = cat.promoCodes.get(r.get("promoCode").trim());
            if (promo == null || !promoValid(promo)) throw refuse("invalid promo code");
            int ratio = Integer.parseInt(s(promo, "maximumDiscountRatio")), max = Integer.parseInt(s(promo, "maximumDiscountValue"));
            discount = Math.round((ratio == 0 ? Math.min(max, total) : Math.min(total * ratio / 100, max)) * 100) / 100.0;
        }
        Order o = new Order();
        o.number = store.nextOrderNumber();
        o.id = "req-" + o.number;
        o.channel = "orderStatus-" + o.id;
        o.userId = u.id; o.providerId = s(p, "objectId"); o.type = type; o.place = pl.copy();
        o.items = items; o.attachments = attachments; o.itemsTotal = total; o.discount = discount;
        o.fee = b(area, "free", false) ? 0 : i(area, "shippingFee", 0);
        o.message = r.opt("message", "empty");
        o.created = store.now();
        o.steps.add(new Step("waiting", o.created, NO_COMMENT, null, 0));
        store.orders.put(o.id, o);
        return ok("request_id", o.id, "orderNumber", o.number);
    }

    private static JsonArray array(String json, String name) {
        try {
            return new JsonParser().parse(json).getAsJsonArray();
        } catch (RuntimeException e) {
            throw refuse("not a JSON array: " + name);
        }
    }

    /** One cart line at the seed's prices: count × unit, where a menu item's unit is its size price plus its chosen add-ons. */
    private double lineTotal(JsonObject provider, JsonObject line) {
        String id = s(line, "id");
        JsonObject it = cat.items.get(id);
        if (it == null || cat.categoriesOf(provider).stream().noneMatch(c -> s(c, "categoryItemObjectId").equals(s(it, "cat"))))
            throw refuse("unknown item for this provider: " + id);
        double count = d(line, "count", 1);
        if (count <= 0) throw refuse("bad count for item " + id);
        if (!it.has("largePrice")) {
            if (!b(it, "stock", true)) throw refuse("out of stock: " + id);
            return count * Catalog.unitPrice(it);
        }
        String size = s(line, "sizeType", "Large");
        double unit = Catalog.sizePrice(it, size);
        if (i(it, size.equals("Medium") ? "mediumPrice" : size.equals("Small") ? "smallPrice" : "largePrice", 0) == 0)
            throw refuse("size " + size + " not offered for " + id);
        Map<String, JsonObject> sent = new HashMap<>();
        for (JsonObject g : objs(line, "mainAddonsDataArray")) sent.put(s(g, "mainAddonObjectId"), g);
        for (String gid : strings(it, "addons")) {
            JsonObject group = cat.addonGroups.get(gid);
            List<JsonObject> chosen = objs(sent.remove(gid), "subAddonsDataArray");
            if (!b(group, "mainAddonOptional", true) && chosen.isEmpty()) throw refuse("requiredAddonMissing: " + s(group, "mainAddonNameEn"));
            if (!s(group, "mainAddonType").equals("multiple") && chosen.size() > 1) throw refuse("one choice only: " + s(group, "mainAddonNameEn"));
            for (JsonObject c : chosen) {
                JsonObject sub = objs(group, "subAddonsDataArray").stream()
                        .filter(x -> s(x, "subAddonObjectId").equals(s(c, "subAddonObjectId"))).findFirst()
                        .orElseThrow(() -> refuse("unknown add-on: " + s(c, "subAddonObjectId")));
                unit += i(sub, "subAddonPrice", 0);
            }
        }
        if (!sent.isEmpty()) throw refuse("unknown add-on group: " + sent.keySet());
        return count * unit;
    }

    // ---------------------------------------------------------------- following orders (issues 11, 12)

    private void following() {
        on("getOrderLogHistory", r -> log(order(user(r), r.get("orderId"))));
        on("userCancelRequest", r -> {
            Order o = order(user(r), r.get("requestId"));
            String reason = r.get("reason");
            if (o.closed()) throw refuse("order is " + (o.failed ? "failed" : o.status));
            if (!List.of("waiting", "accepted", "prepare").contains(o.status)) throw refuse("order is already on delivery");
            move(o, "cancelled", reason);
            return ok();
        });
        on("setOrderDelayComplain", r -> {
            User u = user(r);
            Order o = order(u, r.get("orderId"));
            if (o.closed()) throw refuse("order is closed");
            if (o.delayComplaint) throw refuse("delay complaint already sent");
            o.delayComplaint = true;
            store.complaints.add(obj("userId", u.id, "complaintType", "delay", "orderId", o.id));
            return ok();
        });
        on("userFinishRequest", r -> {
            Order o = order(user(r), r.get("requestId"));
            // The app sends rating 0 when no star was tapped: a receipt without a rating.
            int stars = r.has("rating") && r.whole("rating", -1) != 0 ? stars(r.get("rating")) : 0;
            if (o.status.equals("sent")) {
                move(o, "finished", null);
                if (stars > 0) rate(o, stars, r.opt("message", ""));
                return ok();
            }
            if (o.status.equals("finished") && stars > 0) {
                if (o.rated) throw refuse("order already rated");
                rate(o, stars, r.opt("message", ""));
                return ok();
            }
            if (o.closed()) throw refuse("order is " + (o.failed ? "failed" : o.status));
            throw refuse("The order is not on sent yet");
        });
        on("userOrderRating", r -> rateRequest(r, r.get("reviewComment")));
        on("userRating", r -> rateRequest(r, r.get("reviewComment")));
        on("setOrderToFailed", r -> {
            Order o = order(user(r), r.get("orderId"));
            if (!o.status.equals("waiting") || o.failed) throw refuse("only a waiting order can fail");
            o.failed = true;
            o.steps.add(new Step("failed", store.now(), NO_COMMENT, "no provider answered", 0));
            return ok();
        });
        on("getUserOrderHistory", r -> {
            User u = user(r);
            boolean closed = r.get("currentStatus").equals("finished");
            long cursor = r.whole("timestamp", 1);
            List<Order> list = new ArrayList<>();
            for (Order o : store.orders.values())
                if (o.userId.equals(u.id) && o.closed() == closed && (cursor <= 1 || o.created < cursor)) list.add(o);
            list.sort(Comparator.comparingLong(o -> -o.created));
            List<Order> page = list.subList(0, Math.min(list.size(), i(cat.settings, "pageSize", 10)));
            JsonArray out = new JsonArray();
            for (Order o : page) out.add(orderView(o, u));
            return ok("lastTimestamp", page.isEmpty() ? cursor : page.get(page.size() - 1).created, "orderHistoryArray", out);
        });
        on("getUserOneOrderData", r -> {
            User u = user(r);
            Order o = order(u, r.get("orderDeliveryId"));
            JsonObject p = cat.providers.get(o.providerId), boy = o.deliveryBoyId == null ? null : boy(o.deliveryBoyId);
            return ok("orderDetails", obj("orderTotalPrice", o.itemsTotal,
                    "deliveryBoyName", boy == null ? "" : s(boy, en(u) ? "nameEn" : "nameAr"), "deliveryBoyImage", boy == null ? "" : s(boy, "personalImage"),
                    "deliveryBoyPhone", boy == null ? "" : s(boy, "phone"), "deliveryBoyRating", boy == null ? 0 : d(boy, "averageRating", 0),
                    "orderCreatedDate", o.created / 1000, "serviceProviderName", s(p, en(u) ? "englishName" : "arabicName"),
                    "serviceProviderLogo", cat.img(p, "logo", o.providerId), "orderLocationLat", o.place.lat, "orderLocationLong", o.place.lng,
                    "shippingFee", o.fee, "discount", o.discount, "finalInvoiceFee", finalTotal(o),
                    "message", o.message, "itemsPushArray", o.items, "attachmentSrcArray", o.attachments));
        });
        on("getUserNotifications", r -> {
            User u = user(r);
            long since = r.whole("timestamp", 0);
            List<Note> notes = visibleNotes(u);
            notes.removeIf(n -> n.time / 1000 <= since);
            JsonArray list = new JsonArray();
            for (Note n : notes) list.add(noteView(n, u));
            return ok("messages", list);
        });
        on("readPushNotification", r -> {
            User u = user(r);
            String id = r.get("notificationId");
            if (visibleNotes(u).stream().noneMatch(n -> n.id.equals(id))) throw refuse("unknown notificationId: " + id);
            u.read.add(id);
            return ok();
        });
        on("updateDeviceIdByUserId", r -> {
            User u = user(r);
            u.deviceToken = r.get("newDeviceId");
            return ok();
        });
    }

    private Order order(User u, String id) {
        Order o = store.orders.get(id);
        if (o == null || !o.userId.equals(u.id)) throw refuse("unknown order: " + id);
        return o;
    }

    private double finalTotal(Order o) {
        return Math.max(0, Math.round(((o.invoice != 0 ? o.invoice : o.itemsTotal) + o.fee - o.discount) * 100) / 100.0);
    }

    private JsonObject rateRequest(Req r, String comment) {
        Order o = order(user(r), r.get("requestId"));
        int stars = stars(r.get("rating"));
        if (o.rated) throw refuse("order already rated");
        if (o.status.equals("sent")) move(o, "finished", null);
        if (!o.status.equals("finished")) throw refuse("The order is not on sent yet");
        rate(o, stars, comment);
        return ok();
    }

    private static int stars(String rating) {
        int stars;
        try {
            stars = (int) Double.parseDouble(rating.trim());
        } catch (NumberFormatException e) {
            throw refuse("not a number: rating");
        }
        if (stars < 1 || stars > 5) throw refuse("rating must be 1 to 5");
        return stars;
    }

    private void rate(Order o, int stars, String comment) {
        User u = store.users.get(o.userId);
        o.rated = true;
        o.rating = stars;
        o.comment = comment == null ? "" : comment;
        Rating x = new Rating();
        x.providerId = o.providerId; x.stars = stars; x.comment = o.comment; x.createdAtSeconds = System.currentTimeMillis() / 1000;
        x.userName = u.firstName + (u.lastName == null || u.lastName.isEmpty() ? "" : " " + u.lastName.charAt(0) + ".");
        x.userLogo = u.profileLogo;
        store.ratings.add(x);
    }

    /** The operator call: the provider and delivery side move the order to its next status (or cancel it). */
    JsonObject advance(String orderId, String status, String reason) {
        synchronized (store) {
            try {
                Order o = store.orders.get(orderId);
                if (o == null) throw refuse("unknown order: " + orderId);
                if (o.closed()) throw refuse("order is " + (o.failed ? "failed" : o.status));
                String next = "cancelled".equals(status) ? "cancelled" : NEXT.get(o.status);
                if (status != null && !status.isEmpty() && !status.equals(next)) throw refuse("the next status of this order is " + next);
                if (next.equals("cancelled")) o.spCancelled = true;
                move(o, next, next.equals("cancelled") ? (reason == null || reason.isEmpty() ? "cancelled by the provider" : reason) : null);
                return ok();
            } catch (Refusal e) {
                return fail(e.getMessage());
            }
        }
    }

    /** Records the status with its time, pays points on finishing, notifies the user and emits the order's socket.io event. */
    private void move(Order o, String status, String reason) {
        JsonObject p = cat.providers.get(o.providerId);
        User u = store.users.get(o.userId);
        if (status.equals("ondelivery")) {
            List<String> boys = strings(p, "deliveryBoys");
            o.deliveryBoyId = boys.isEmpty() ? null : boys.get(0);
            o.invoice = o.itemsTotal;
        }
        o.status = status;
        o.steps.add(new Step(status, store.now(), NO_COMMENT, reason, o.invoice));
        int earned = 0;
        if (status.equals("finished")) {
            earned = (int) Math.floor(o.itemsTotal * d(cat.settings, "pointsPerPound", 0));
            u.points += earned;
        }
        Map<String, String[]> texts = Map.of(
                "accepted", new String[]{"Your order %d was accepted", "تم قبول طلبك رقم %d"},
                "prepare", new String[]{"Your order %d is being prepared", "جاري تجهيز طلبك رقم %d"},
                "ondelivery", new String[]{"Your order %d is on its way", "طلبك رقم %d في الطريق إليك"},
                "sent", new String[]{"Your order %d was delivered", "تم توصيل طلبك رقم %d"},
                "finished", new String[]{"Order %d is finished: you earned " + earned + " points", "انتهى الطلب رقم %d: حصلت على " + earned + " نقطة"},
                "cancelled", new String[]{"Your order %d was cancelled", "تم إلغاء طلبك رقم %d"});
        Note n = new Note();
        n.id = store.newId("note");
        n.userId = u.id;
        n.titleEn = "Order " + o.number;
        n.titleAr = "طلب رقم " + o.number;
        n.messageEn = String.format(texts.get(status)[0], o.number);
        n.messageAr = String.format(texts.get(status)[1], o.number);
        n.type = o.type;
        n.providerId = o.providerId;
        n.time = store.now();
        store.notes.add(n);
        backend.realtime.emit(o.userId, o.channel, log(o));
    }

    /** The order as getOrderLogHistory answers it; the socket.io event carries the same object. */
    private JsonObject log(Order o) {
        JsonObject p = cat.providers.get(o.providerId);
        User u = store.users.get(o.userId);
        JsonObject area = cat.areas.get(o.place.areaId), town = cat.towns.get(o.place.townId), gov = cat.governorates.get(o.place.governorateId);
        JsonObject boy = o.deliveryBoyId == null ? null : boy(o.deliveryBoyId);
        String boyName = boy == null ? "" : s(boy, en(u) ? "nameEn" : "nameAr"), logo = cat.img(p, "logo", o.providerId);
        JsonArray history = new JsonArray();
        for (Step st : o.steps)
            history.add(obj("status", st.status, "time", st.time, "comment", st.comment, "totalPrice", st.totalPrice, "reason", st.reason));
        JsonObject responder = obj("arabicName", s(p, "arabicName"),
                "phone", s(p, "phone"), "orderHistory", history);
        JsonObject log = ok("current", obj("orderNumber", o.number, "status", o.status, "spLogo", logo, "deliveryBoyName", boyName,
                        "socketChannelName", o.channel),
                "socketChannelName", o.channel, "type", o.type, "orderStartedTime", o.created,
                "currentServerTime", System.currentTimeMillis(), "itemsPushArray", o.items, "attachmentSrcArray", o.attachments,
                "appTotal", o.itemsTotal, "totalPrice", o.invoice, "shippingFee", o.fee, "discount", o.discount,
                "areaNameAr", s(area, "titleAr"), "areaNameEn", s(area, "titleEn"), "governorateNameAr", s(gov, "titleAr"),
                "governorateNameEn", s(gov, "titleEn"), "townNameAr", s(town, "titleAr"), "townNameEn", s(town, "titleEn"),
                "houseNumber", o.place.houseNumber, "floorNumber", o.place.floorNumber, "apartmentNumber", o.place.apartmentNumber,
                "address", o.place.firstAddress, "message", o.message, "nearestComment", o.place.nearestComment,
                "userRate", o.rated, "userRateValue", o.rating, "reviewComment", o.comment, "deliveryBoyName", boyName,
                "responsers", List.of(responder));
        if (boy == null) log.remove("deliveryBoyName"); // sent once a delivery boy has the order
        return log;
    }

    /** An order in the app's Order form (order history). */
    private JsonObject orderView(Order o, User u) {
        JsonObject p = cat.providers.get(o.providerId), boy = o.deliveryBoyId == null ? null : boy(o.deliveryBoyId);
        JsonObject area = cat.areas.get(o.place.areaId), town = cat.towns.get(o.place.townId);
        return obj("requestId", o.id, "orderName", o.number,
                "serviceProviderName", s(p, en(u) ? "englishName" : "arabicName"),
                "deliveryBoyName", boy == null ? "" : s(boy, en(u) ? "nameEn" : "nameAr"), "deliveryBoyLogo", boy == null ? "" : s(boy, "personalImage"),
                "orderTotalPrice", o.itemsTotal, "commission", 0, "discount", o.discount, "deliveryBoyFee", o.fee,
                "finalInvoiceFee", finalTotal(o), "currentStatus", STATUS_AR.get(o.status), "enCurrentStatus", o.status,
                "addressHint", s(area, "titleAr") + "، " + s(town, "titleAr"), "englishAddressHint", s(area, "titleEn") + ", " + s(town, "titleEn"),
                "spCancelled", o.spCancelled, "dbCancelled", false, "failed", o.failed,
                "notFound", false, "spRating", o.rating, "requestDate", o.created / 1000);
    }

    /** Seeded announcements for everyone and this user's own notifications, newest first. */
    private List<Note> visibleNotes(User u) {
        List<Note> list = new ArrayList<>();
        for (JsonObject a : cat.announcements) {
            Note n = new Note();
            n.id = s(a, "messageId"); n.titleEn = s(a, "titleEn"); n.titleAr = s(a, "titleAr"); n.messageEn = s(a, "messageEn");
            n.messageAr = s(a, "messageAr"); n.url = s(a, "url", "empty"); n.redirect = s(a, "redirect", "null");
            n.providerId = s(a, "providerId"); n.type = s(a, "type", s(cat.providers.get(n.providerId), "type"));
            n.time = (long) d(a, "dateSeconds", 0) * 1000;
            list.add(n);
        }
        for (Note n : store.notes) if (u.id.equals(n.userId)) list.add(n);
        list.sort(Comparator.comparingLong(n -> -n.time));
        return list;
    }

    private JsonObject noteView(Note n, User u) {
        JsonObject p = cat.providers.get(n.providerId);
        return obj("messageId", n.id, "title", n.titleEn, "message", n.messageEn, "titleAr", n.titleAr, "messageAr", n.messageAr,
                "url", n.url, "date", n.time / 1000, "hasRead", u.read.contains(n.id), "type", n.type,
                "serviceProviderType", s(p, "type"), "isProviderActive", p != null && s(p, "state").equals("open"),
                "redirect", n.redirect, "providerId", n.providerId);
    }

    // ---------------------------------------------------------------- settings, complaints, points

    private void profileAndPoints() {
        on("editUserProfile", r -> {
            User u = user(r);
            String email = r.get("email").trim(), first = r.get("firstName").trim(), last = r.get("lastName").trim(), phone = r.opt("phone", u.phone).trim();
            if (first.isEmpty() || last.isEmpty()) throw refuse("first and last name are required");
            if (!EMAIL.matcher(email).matches()) throw refuse("invalid email");
            User byEmail = store.byEmail(email), byPhone = store.byPhone(phone);
            if (byEmail != null && byEmail != u) throw refuse("email duplication");
            if (byPhone != null && byPhone != u) throw refuse("phone number duplication ");
            if (!phone.equals(u.phone)) u.verified = false;
            u.email = email; u.firstName = first; u.lastName = last; u.phone = phone;
            return ok();
        });
        on("changePassword", r -> {
            User u = user(r);
            String old = r.get("oldPassword"), fresh = r.get("newPassword");
            if (u.password == null) throw refuse("social account has no password");
            if (!u.password.equals(old)) throw refuse("wrong old password");
            if (fresh.length() < 6) throw refuse("password too short");
            u.password = fresh;
            return ok();
        });
        on("changeUserAvatar", r -> {
            User u = user(r);
            String url = r.get("imgUrl").trim();
            if (url.isEmpty()) throw refuse("empty imgUrl");
            u.profileLogo = ownUrl(url, "avatar-" + u.id);
            return ok();
        });
        on("sendUserComplain", r -> {
            User u = user(r);
            String type = r.get("complaintType"), subject = r.get("subject").trim(), content = r.get("content").trim();
            if (!type.equals("general") && !type.equals("specific")) throw refuse("unknown complaintType: " + type);
            String orderId = "";
            if (type.equals("specific")) {
                String ref = r.get("orderId");
                Order o = store.orders.values().stream().filter(x -> x.userId.equals(u.id) && (x.id.equals(ref) || String.valueOf(x.number).equals(ref)))
                        .findFirst().orElseThrow(() -> refuse("unknown order: " + ref));
                orderId = o.id;
            }
            if (content.isEmpty()) throw refuse("empty complaint");
            store.complaints.add(obj("userId", u.id, "complaintType", type, "orderId", orderId, "subject", subject,
                    "content", content, "uniqueId", r.opt("uniqueId", "")));
            return ok();
        });
        on("getAllGifts", r -> {
            User u = user(r);
            JsonArray labels = new JsonArray();
            for (JsonObject l : cat.labels.values()) {
                JsonArray gifts = new JsonArray();
                for (JsonObject g : objs(l, "gifts")) gifts.add(giftView(g));
                labels.add(obj("labelId", s(l, "labelId"), "labelNameEn", s(l, "labelNameEn"), "labelNameAr", s(l, "labelNameAr"), "giftsArray", gifts));
            }
            JsonObject data = obj("kiwiPoints", u.points, "receivedPointsBefore", u.receivedPointsBefore,
                    "welcomeKiwiPointsMessageEn", s(cat.settings, "welcomeKiwiPointsMessageEn"),
                    "welcomeKiwiPointsMessageAr", s(cat.settings, "welcomeKiwiPointsMessageAr"), "giftsArray", labels);
            u.receivedPointsBefore = true;
            return ok("data", data);
        });
        on("userBookGift", r -> {
            User u = user(r);
            JsonObject g = cat.gifts.get(r.get("giftId"));
            if (g == null) throw refuse("giftNotFound");
            String id = s(g, "giftId");
            if (store.giftStock.get(id) <= 0) throw refuse("outOfStock");
            if (i(g, "coinsPrice", 0) > u.points) throw refuse("giftPriceMoreThanUserKiwiPoints");
            u.points -= i(g, "coinsPrice", 0);
            store.giftStock.merge(id, -1, Integer::sum);
            Booking b = new Booking();
            b.userId = u.id; b.giftId = id; b.price = i(g, "coinsPrice", 0);
            store.bookings.add(b);
            return ok();
        });
        on("userGetGiftsBookingHistory", r -> {
            User u = user(r);
            List<JsonObject> list = new ArrayList<>();
            for (Booking b : store.bookings) {
                if (!b.userId.equals(u.id)) continue;
                JsonObject g = cat.gifts.get(b.giftId);
                list.add(0, obj("giftCoinsPrice", b.price, "currentStatus", b.status,
                        "giftNameAr", s(g, "nameAr"), "giftNameEn", s(g, "nameEn"), "giftImageUrl", cat.img(g, "imageUrl", b.giftId)));
            }
            return ok("data", obj("giftsRequestsHistoryArray", list));
        });
    }

    private JsonObject giftView(JsonObject g) {
        String id = s(g, "giftId");
        return obj("giftId", id, "nameEn", s(g, "nameEn"), "nameAr", s(g, "nameAr"), "coinsPrice", i(g, "coinsPrice", 0),
                "imageUrl", cat.img(g, "imageUrl", id));
    }
}
