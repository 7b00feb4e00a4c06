// Stand-in for the app's backend, which can't be had: the catalogue read from seed.json
// (places, providers, items, menus, gifts, ads, promo codes, app versions) and its JSON views.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.backend.Json.*;

final class Catalog {
    static final List<String> TYPES = List.of("market", "pharmacy", "fakahany", "restaurant", "juice");

    final String root;
    final JsonObject settings;
    final Map<String, JsonObject> governorates = new LinkedHashMap<>(), towns = new LinkedHashMap<>(),
            areas = new LinkedHashMap<>(), providers = new LinkedHashMap<>(), tags = new LinkedHashMap<>(),
            categories = new LinkedHashMap<>(), items = new LinkedHashMap<>(), addonGroups = new LinkedHashMap<>(),
            quantities = new LinkedHashMap<>(), deliveryBoys = new LinkedHashMap<>(), labels = new LinkedHashMap<>(),
            gifts = new LinkedHashMap<>(), ads = new LinkedHashMap<>(), promoCodes = new LinkedHashMap<>();
    final Map<String, String> governorateOfTown = new HashMap<>(), townOfArea = new HashMap<>();
    final List<JsonObject> versions, announcements, promotions, ratings, users;

    Catalog(String root) {
        this.root = root;
        JsonObject seed;
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("stub/backend/seed.json is not on the class path");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                seed = new JsonParser().parse(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        resolve(seed);
        settings = seed.getAsJsonObject("settings");
        for (JsonObject g : objs(seed, "governorates")) {
            governorates.put(s(g, "objectId"), g);
            for (JsonObject t : objs(g, "towns")) {
                towns.put(s(t, "objectId"), t);
                governorateOfTown.put(s(t, "objectId"), s(g, "objectId"));
                for (JsonObject a : objs(t, "areas")) {
                    areas.put(s(a, "objectId"), a);
                    townOfArea.put(s(a, "objectId"), s(t, "objectId"));
                }
            }
        }
        index(providers, seed, "providers", "objectId");
        index(tags, seed, "businessTags", "objectId");
        index(categories, seed, "categories", "categoryItemObjectId");
        index(items, seed, "items", "id");
        index(addonGroups, seed, "addonGroups", "mainAddonObjectId");
        index(quantities, seed, "quantities", "quantityObjectId");
        index(deliveryBoys, seed, "deliveryBoys", "objectId");
        index(labels, seed, "giftLabels", "labelId");
        for (JsonObject l : labels.values()) for (JsonObject g : objs(l, "gifts")) gifts.put(s(g, "giftId"), g);
        index(ads, seed, "ads", "objectId");
        index(promoCodes, seed, "promoCodes", "promoCodeKey");
        versions = objs(seed, "appVersions");
        announcements = objs(seed, "announcements");
        promotions = objs(seed, "promotions");
        ratings = objs(seed, "ratings");
        users = objs(seed, "users");
    }

    private static void index(Map<String, JsonObject> into, JsonObject seed, String list, String key) {
        for (JsonObject o : objs(seed, list)) into.put(s(o, key), o);
    }

    /** Turns every "@/path" string of the seed into an absolute URL on this stand-in. */
    private void resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (isLocal(x.getValue())) x.setValue(new JsonPrimitive(root + x.getValue().getAsString().substring(2)));
                else resolve(x.getValue());
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) {
                if (isLocal(a.get(k))) a.set(k, new JsonPrimitive(root + a.get(k).getAsString().substring(2)));
                else resolve(a.get(k));
            }
        }
    }

    private static boolean isLocal(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("@/");
    }

    /** The seed's image URL under key, or the stand-in's generated image named after the entry. */
    String img(JsonObject o, String key, String name) {
        return o.has(key) ? s(o, key) : root + "images/" + name + ".png";
    }

    static boolean restaurantLike(String type) {
        return type.equals("restaurant") || type.equals("juice");
    }

    JsonObject place(JsonObject x) {
        return obj("objectId", s(x, "objectId"), "titleAr", s(x, "titleAr"), "titleEn", s(x, "titleEn"));
    }

    /** The area whose circle or box contains the point, or null. */
    JsonObject areaAt(double lat, double lng) {
        for (JsonObject a : areas.values()) {
            JsonObject c = a.getAsJsonObject("circle"), box = a.getAsJsonObject("box");
            if (c != null && km(lat, lng, d(c, "lat", 0), d(c, "lng", 0)) <= d(c, "radiusKm", 0)) return a;
            if (box != null && lat >= d(box, "minLat", 0) && lat <= d(box, "maxLat", 0)
                    && lng >= d(box, "minLng", 0) && lng <= d(box, "maxLng", 0)) return a;
        }
        return null;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    List<JsonObject> tagsOf(String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tags.values()) if (s(t, "type").equals(type)) list.add(t);
        list.sort((x, y) -> i(x, "order", 0) - i(y, "order", 0));
        return list;
    }

    JsonObject tagView(JsonObject t) {
        String id = s(t, "objectId");
        return obj("objectId", id, "nameAr", s(t, "nameAr"), "nameEn", s(t, "nameEn"),
                "imageIcon1", img(t, "imageIcon1", id + "-icon1"), "imageIcon2", img(t, "imageIcon2", id + "-icon2"));
    }

    /** The item categories a provider offers: those of its type, unless a category names its providers. */
    List<JsonObject> categoriesOf(JsonObject provider) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : categories.values()) {
            List<String> only = strings(c, "providers");
            if (s(c, "type").equals(s(provider, "type")) && (only.isEmpty() || only.contains(s(provider, "objectId")))) list.add(c);
        }
        return list;
    }

    List<JsonObject> itemsOf(JsonObject category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject it : items.values()) if (s(it, "cat").equals(s(category, "categoryItemObjectId"))) list.add(it);
        return list;
    }

    JsonObject categoryView(JsonObject c) {
        String id = s(c, "categoryItemObjectId");
        return obj("categoryItemObjectId", id, "categoryItemNameEn", s(c, "categoryItemNameEn"), "categoryItemNameAr", s(c, "categoryItemNameAr"),
                "categoryItemImageBanner", img(c, "categoryItemImageBanner", id + "-banner"),
                "categoryItemImageIcon1", img(c, "categoryItemImageIcon1", id + "-icon1"),
                "categoryItemImageIcon2", img(c, "categoryItemImageIcon2", id + "-icon2"), "categoryItemActiveStatus", true);
    }

    String typeOf(JsonObject item) {
        return s(categories.get(s(item, "cat")), "type");
    }

    static boolean onSale(JsonObject it) {
        return b(it, "sale", b(it, "showInSale", false));
    }

    /** A menu item's price for a size after its percentage discount, in whole pounds as the app counts it; 0 when the size is not offered. */
    static int sizePrice(JsonObject it, String size) {
        int p = i(it, size.equals("Medium") ? "mediumPrice" : size.equals("Small") ? "smallPrice" : "largePrice", 0);
        return p - p * i(it, "percentage", 0) / 100;
    }

    /** What one unit costs: the sale price when on sale (menu items: the discounted large size). */
    static double unitPrice(JsonObject it) {
        if (it.has("largePrice")) return sizePrice(it, "Large");
        return onSale(it) ? d(it, "priceAfter", d(it, "price", 0)) : d(it, "price", 0);
    }

    /** An item in the app's NewItemModel form (markets, pharmacies, fruit shops, and the sheet). */
    JsonObject newItem(JsonObject it) {
        String id = s(it, "id");
        JsonObject q = quantities.get(s(it, "q", "q-piece"));
        String titleEn = s(it, "titleEn", s(it, "nameEn")), titleAr = s(it, "titleAr", s(it, "nameAr"));
        double price = d(it, "price", d(it, "largePrice", 0));
        JsonObject o = obj("count", 0, "id", id, "imageCode", img(it, "imageCode", id),
                "titleEn", titleEn, "titleAr", titleAr, "descEn", s(it, "descEn", titleEn), "descAr", s(it, "descAr", titleAr),
                "price", price, "sale", onSale(it), "priceAfter", unitPrice(it), "type", typeOf(it),
                "quantityObjectId", s(q, "quantityObjectId"), "quantityNameEn", s(q, "quantityNameEn"), "quantityNameAr", s(q, "quantityNameAr"),
                "quantityIncrementStep", q.get("quantityIncrementStep"));
        return merge(o, categoryView(categories.get(s(it, "cat"))));
    }

    /** A restaurant or juice bar item in the app's Item form, with its add-on groups when asked. */
    JsonObject menuItem(JsonObject it, boolean withAddons) {
        String id = s(it, "id"), nameEn = s(it, "nameEn"), nameAr = s(it, "nameAr");
        JsonObject q = quantities.get(s(it, "q", "q-piece"));
        JsonObject o = obj("id", id, "nameAr", nameAr, "nameEn", nameEn, "imageUrl", img(it, "imageUrl", id), "barCode", s(it, "barCode", id),
                "descAr", s(it, "descAr", nameAr), "descEn", s(it, "descEn", nameEn),
                "largePrice", i(it, "largePrice", 0), "mediumPrice", i(it, "mediumPrice", 0), "smallPrice", i(it, "smallPrice", 0),
                "percentage", i(it, "percentage", 0), "showInSale", b(it, "showInSale", false), "activeStatus", b(it, "activeStatus", true),
                "quantityObjectId", s(q, "quantityObjectId"), "quantityNameEn", s(q, "quantityNameEn"), "quantityNameAr", s(q, "quantityNameAr"),
                "quantityIncrementStep", i(q, "quantityIncrementStep", 1), "quantityType", "piece", "quantityProviderType", typeOf(it));
        merge(o, categoryView(categories.get(s(it, "cat"))));
        if (withAddons) {
            JsonArray groups = new JsonArray();
            for (String g : strings(it, "addons")) groups.add(addonGroups.get(g).deepCopy());
            o.add("mainAddonsDataArray", groups);
        }
        return o;
    }

    /** The item sheet: every item by provider type, in NewItemModel form. */
    JsonObject sheet() {
        JsonObject o = new JsonObject();
        for (String type : TYPES) {
            JsonArray a = new JsonArray();
            for (JsonObject it : items.values()) if (typeOf(it).equals(type)) a.add(newItem(it));
            o.add(type, a);
        }
        return o;
    }
}
