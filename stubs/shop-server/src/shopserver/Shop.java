/*
 * Stand-in for the shop's backend (a Magento-2-style REST server), which can't be had here:
 * the shop's state and the answer to every call, computed from that state and the request.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.ShopServer.Request;
import shopserver.ShopServer.Response;

/** The shop: catalogue, customers, carts, orders and reward points, all in memory. */
public class Shop {
    static final String NOT_AUTHORIZED = "The consumer isn't authorized to access %resources.";
    static final String WRONG_LOGIN = "The account sign-in was incorrect or your account is disabled temporarily. Please wait and try again later.";
    static final String WRONG_PASSWORD = "The password doesn't match this account. Verify the password and try again.";
    static final String BAD_COUPON = "The coupon code isn't valid. Verify the code and try again.";
    static final String NO_CART = "No such entity with cartId = %s";
    private static final Pattern REST = Pattern.compile("^/rest/([^/]+)/V1(/.*)$");
    private static final long DAY = 24L * 3600 * 1000;

    private final JsonObject seed;
    /** The images of seed.json's paths under /pub/media/. */
    private final File media;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** Product names per store view where the seed gives them, by sku. */
    private final Map<String, JsonObject> productNames = new HashMap<>();
    private final Map<String, Integer> stock = new HashMap<>();
    private final Map<Integer, Customer> customers = new LinkedHashMap<>();
    private final Map<String, Integer> customerTokens = new HashMap<>();
    private final List<String> adminTokens = new ArrayList<>();
    private final Map<Integer, Cart> carts = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 100;

    static class Customer {
        int id;
        String email;
        String password;
        String firstname;
        String lastname;
        String dob;
        String facebookToken;
        JsonArray addresses = new JsonArray();
        int points;
        final List<JsonObject> history = new ArrayList<>();
        int passwordResets;
    }

    static class CartItem {
        int itemId;
        String sku;
        int qty;
        double price;
        JsonArray customOptions = new JsonArray();
    }

    static class Cart {
        int id;
        String createdAt;
        final List<CartItem> items = new ArrayList<>();
        String coupon;
        JsonObject billingAddress;
        JsonObject shippingAddress;
        String carrier;
        String method;
        int pointsSpent;
        String comment;
    }

    static class Order {
        int customerId;
        JsonObject json;
        final List<JsonObject> items = new ArrayList<>();
        JsonArray paymentProof = new JsonArray();
    }

    public Shop(File seedFile) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        media = new File(seedFile.getParentFile(), "media");
        for (JsonElement e : seed.getAsJsonArray("products")) {
            addProduct(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            Customer customer = new Customer();
            customer.id = c.get("id").getAsInt();
            customer.email = c.get("email").getAsString();
            customer.password = c.get("password").getAsString();
            customer.firstname = c.get("firstname").getAsString();
            customer.lastname = c.get("lastname").getAsString();
            customer.dob = c.get("dob").getAsString();
            customer.facebookToken = c.has("facebook_token") ? c.get("facebook_token").getAsString() : null;
            for (JsonElement a : c.getAsJsonArray("addresses")) {
                customer.addresses.add(withAddressId(a.getAsJsonObject(), customer.id));
            }
            for (JsonElement h : c.getAsJsonArray("reward_history")) {
                JsonObject entry = h.getAsJsonObject();
                addHistory(customer, entry.get("amount").getAsInt(), entry.get("comment").getAsString(),
                        entry.get("created_at").getAsString());
            }
            customers.put(customer.id, customer);
        }
        for (JsonElement e : seed.getAsJsonArray("carts")) {
            JsonObject c = e.getAsJsonObject();
            Cart cart = new Cart();
            cart.id = nextId++;
            cart.createdAt = now();
            for (JsonElement i : c.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                addCartItem(cart, item.get("sku").getAsString(), item.get("qty").getAsInt(),
                        item.has("options") ? item.getAsJsonArray("options") : new JsonArray());
            }
            carts.put(c.get("customer_id").getAsInt(), cart);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Customer customer = customers.get(o.get("customer_id").getAsInt());
            Cart cart = new Cart();
            cart.id = nextId++;
            for (JsonElement i : o.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                addCartItem(cart, item.get("sku").getAsString(), item.get("qty").getAsInt(),
                        item.has("options") ? item.getAsJsonArray("options") : new JsonArray());
            }
            cart.billingAddress = customer.addresses.size() > 0 ? customer.addresses.get(0).getAsJsonObject() : seedAddress(customer);
            Order order = placeOrder(customer, cart, o.get("method").getAsString(), o.get("created_at").getAsString());
            order.json.addProperty("status", o.get("status").getAsString());
        }
    }

    // ---------------------------------------------------------------- catalogue

    private void addProduct(JsonObject p) {
        JsonObject product = productJson(p);
        if (p.has("configurable_attribute")) {
            int attributeId = p.get("configurable_attribute").getAsInt();
            JsonObject attribute = attribute(String.valueOf(attributeId));
            JsonArray values = new JsonArray();
            JsonArray links = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("children")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject child = new JsonObject();
                for (String key : new String[]{"id", "sku", "name", "qty"}) {
                    child.add(key, c.get(key));
                }
                child.addProperty("type_id", "simple");
                child.add("price", c.has("price") ? c.get("price") : p.get("price"));
                child.add("created_at", p.get("created_at"));
                child.add("image", p.get("image"));
                JsonObject attributes = new JsonObject();
                String code = attribute.get("attribute_code").getAsString();
                attributes.add(code, c.get(code));
                child.add("attributes", attributes);
                JsonObject childJson = productJson(child);
                childJson.addProperty("visibility", 1);
                products.put(c.get("sku").getAsString(), childJson);
                if (c.has("names")) {
                    productNames.put(c.get("sku").getAsString(), c.getAsJsonObject("names"));
                }
                stock.put(c.get("sku").getAsString(), c.get("qty").getAsInt());
                JsonObject value = new JsonObject();
                value.addProperty("value_index", Integer.parseInt(c.get(code).getAsString()));
                values.add(value);
                links.add(c.get("id"));
            }
            JsonObject option = new JsonObject();
            option.addProperty("id", attributeId);
            option.addProperty("attribute_id", String.valueOf(attributeId));
            option.add("label", attribute.get("default_frontend_label"));
            option.addProperty("position", 0);
            option.add("product_id", p.get("id"));
            option.add("values", values);
            JsonArray options = new JsonArray();
            options.add(option);
            product.getAsJsonObject("extension_attributes").add("configurable_product_options", options);
            product.getAsJsonObject("extension_attributes").add("configurable_product_links", links);
        }
        products.put(p.get("sku").getAsString(), product);
        stock.put(p.get("sku").getAsString(), p.get("qty").getAsInt());
        if (p.has("names")) {
            productNames.put(p.get("sku").getAsString(), p.getAsJsonObject("names"));
        }
    }

    /** An entry's name in a store view: the seed's name for that view where it gives one, else its default name. */
    private static JsonElement name(JsonObject entry, JsonObject names, String view) {
        return names != null && names.has(view) ? names.get(view) : entry.get("name");
    }

    /** A product as a store view shows it: with its name in that view. */
    private JsonObject localized(JsonObject product, String view) {
        JsonObject names = productNames.get(product.get("sku").getAsString());
        if (names == null || !names.has(view)) {
            return product;
        }
        JsonObject copy = product.deepCopy();
        copy.add("name", names.get(view));
        return copy;
    }

    /** A product in the server's JSON form, from its seed entry. */
    private JsonObject productJson(JsonObject p) {
        JsonObject product = new JsonObject();
        product.add("id", p.get("id"));
        product.add("sku", p.get("sku"));
        product.add("name", p.get("name"));
        product.addProperty("attribute_set_id", 4);
        product.add("price", p.get("price"));
        product.addProperty("status", 1);
        product.addProperty("visibility", 4);
        product.add("type_id", p.get("type_id"));
        product.add("created_at", p.get("created_at"));
        product.add("updated_at", p.get("created_at"));
        JsonArray custom = new JsonArray();
        for (String key : new String[]{"image", "small_image", "thumbnail"}) {
            custom.add(customAttribute(key, p.get("image")));
        }
        JsonArray categoryIds = new JsonArray();
        if (p.has("categories")) {
            for (JsonElement id : p.getAsJsonArray("categories")) {
                categoryIds.add(id.getAsString());
            }
        }
        custom.add(customAttribute("category_ids", categoryIds));
        if (p.has("special_price")) {
            custom.add(customAttribute("special_price", new JsonPrimitive(p.get("special_price").getAsString())));
        }
        if (p.has("sirent_price")) {
            custom.add(customAttribute("sirent_price", p.get("sirent_price")));
        }
        if (p.has("attributes")) {
            for (Map.Entry<String, JsonElement> a : p.getAsJsonObject("attributes").entrySet()) {
                custom.add(customAttribute(a.getKey(), a.getValue()));
            }
        }
        product.add("custom_attributes", custom);
        product.add("final_price", p.has("special_price") ? p.get("special_price") : p.get("price"));
        JsonArray options = new JsonArray();
        if (p.has("options")) {
            for (JsonElement e : p.getAsJsonArray("options")) {
                JsonObject option = e.getAsJsonObject().deepCopy();
                option.add("product_sku", p.get("sku"));
                option.addProperty("price", 0);
                option.addProperty("price_type", "fixed");
                if (option.has("values")) {
                    for (JsonElement v : option.getAsJsonArray("values")) {
                        v.getAsJsonObject().addProperty("price_type", "fixed");
                    }
                }
                options.add(option);
            }
        }
        product.add("options", options);
        JsonArray media = new JsonArray();
        JsonObject image = new JsonObject();
        image.addProperty("media_type", "image");
        image.add("file", p.get("image"));
        image.addProperty("disabled", false);
        image.add("label", p.get("name"));
        media.add(image);
        product.add("media_gallery_entries", media);
        product.add("product_links", new JsonArray());
        product.add("extension_attributes", new JsonObject());
        return product;
    }

    private static JsonObject customAttribute(String code, JsonElement value) {
        JsonObject attribute = new JsonObject();
        attribute.addProperty("attribute_code", code);
        attribute.add("value", value);
        return attribute;
    }

    static String customValue(JsonObject product, String code) {
        for (JsonElement e : product.getAsJsonArray("custom_attributes")) {
            if (code.equals(e.getAsJsonObject().get("attribute_code").getAsString())) {
                JsonElement value = e.getAsJsonObject().get("value");
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
        }
        return null;
    }

    /** The price a customer pays for one unit: the special price when there is one. */
    private double unitPrice(JsonObject product) {
        String special = customValue(product, "special_price");
        return special != null ? Double.parseDouble(special) : product.get("price").getAsDouble();
    }

    /** An attribute by id or code; one the shop doesn't have gets an empty definition. */
    private JsonObject attribute(String idOrCode) {
        for (JsonElement e : seed.getAsJsonArray("attributes")) {
            JsonObject a = e.getAsJsonObject();
            if (idOrCode.equals(a.get("attribute_id").getAsString()) || idOrCode.equals(a.get("attribute_code").getAsString())) {
                JsonObject attribute = new JsonObject();
                attribute.add("attribute_id", a.get("attribute_id"));
                attribute.add("attribute_code", a.get("attribute_code"));
                attribute.addProperty("position", 0);
                attribute.add("default_frontend_label", a.get("label"));
                attribute.add("options", a.get("options"));
                JsonArray labels = new JsonArray();
                for (JsonElement view : seed.getAsJsonArray("store_views")) {
                    JsonObject label = new JsonObject();
                    label.addProperty("store_id", view.getAsJsonObject().get("id").getAsInt());
                    label.add("label", a.get("label"));
                    labels.add(label);
                }
                attribute.add("frontend_labels", labels);
                return attribute;
            }
        }
        // An unknown id or code gets a made-up empty attribute in this stub, while Magento 2
        // answers a request for an attribute it doesn't have with a 404 error.
        JsonObject attribute = new JsonObject();
        attribute.addProperty("attribute_id", idOrCode.matches("\\d+") ? Integer.parseInt(idOrCode) : 0);
        attribute.addProperty("attribute_code", idOrCode);
        attribute.addProperty("position", 0);
        attribute.addProperty("default_frontend_label", idOrCode);
        attribute.add("options", new JsonArray());
        attribute.add("frontend_labels", new JsonArray());
        return attribute;
    }

    private JsonObject category(JsonObject node, int parentId, int level, String view) {
        JsonObject category = new JsonObject();
        category.add("id", node.get("id"));
        category.addProperty("parent_id", parentId);
        category.add("name", name(node, node.getAsJsonObject("names"), view));
        category.addProperty("is_active", true);
        category.addProperty("position", 0);
        category.addProperty("level", level);
        int count = 0;
        for (JsonObject p : products.values()) {
            if (p.get("visibility").getAsInt() != 1 && customValue(p, "category_ids").contains("\"" + node.get("id").getAsString() + "\"")) {
                count++;
            }
        }
        category.addProperty("product_count", count);
        JsonArray children = new JsonArray();
        if (node.has("children")) {
            int position = 0;
            for (JsonElement child : node.getAsJsonArray("children")) {
                JsonObject c = category(child.getAsJsonObject(), node.get("id").getAsInt(), level + 1, view);
                c.addProperty("position", position++);
                children.add(c);
            }
        }
        category.add("children_data", children);
        return category;
    }

    // ---------------------------------------------------------------- search criteria

    /** Products matching the searchCriteria of the query: filters ORed in a group, groups ANDed. */
    private Response searchProducts(Map<String, String> query, String view) {
        List<List<String[]>> groups = filterGroups(query);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products.values()) {
            JsonObject shown = localized(product, view);
            if (matches(groups, shown)) {
                found.add(shown);
            }
        }
        sort(found, query);
        int total = found.size();
        String pageSize = query.get("searchCriteria[pageSize]");
        String currentPage = query.get("searchCriteria[currentPage]");
        // Paging happens only when both pageSize and currentPage are sent, so a pageSize sent
        // alone returns every match in this stub, while Magento 2 then limits the result to the
        // first page of that size.
        if (pageSize != null && currentPage != null) {
            int size = Integer.parseInt(pageSize);
            int from = Math.min(total, (Integer.parseInt(currentPage) - 1) * size);
            found = found.subList(from, Math.min(total, from + size));
        }
        JsonObject result = new JsonObject();
        result.add("items", toArray(found));
        result.add("search_criteria", new JsonObject());
        result.addProperty("total_count", total);
        return Response.json(200, result);
    }

    private static List<List<String[]>> filterGroups(Map<String, String> query) {
        Map<Integer, Map<Integer, String[]>> groups = new TreeMap<>();
        Pattern key = Pattern.compile("searchCriteria\\[filter_groups\\]\\[(\\d+)\\]\\[filters\\]\\[(\\d+)\\]\\[(field|value|condition_type)\\]");
        for (Map.Entry<String, String> e : query.entrySet()) {
            Matcher m = key.matcher(e.getKey());
            if (m.matches()) {
                Map<Integer, String[]> group = groups.computeIfAbsent(Integer.parseInt(m.group(1)), k -> new TreeMap<>());
                String[] filter = group.computeIfAbsent(Integer.parseInt(m.group(2)), k -> new String[]{null, null, "eq"});
                filter["field".equals(m.group(3)) ? 0 : "value".equals(m.group(3)) ? 1 : 2] = e.getValue();
            }
        }
        List<List<String[]>> result = new ArrayList<>();
        for (Map<Integer, String[]> group : groups.values()) {
            result.add(new ArrayList<>(group.values()));
        }
        return result;
    }

    private static boolean matches(List<List<String[]>> groups, JsonObject entity) {
        for (List<String[]> group : groups) {
            boolean any = false;
            for (String[] filter : group) {
                any |= matches(filter, entity);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static boolean matches(String[] filter, JsonObject entity) {
        String field = filter[0];
        String actual;
        if ("category_id".equals(field)) {
            actual = customValue(entity, "category_ids");
            boolean in = actual != null && actual.contains("\"" + filter[1] + "\"");
            return "neq".equals(filter[2]) != in;
        }
        JsonElement value = entity.get(field);
        actual = value == null || value.isJsonNull() ? null : value.getAsString();
        // Only neq, in and like are told apart here. Every other condition type, such as gt, lteq,
        // nin or null, falls to the default branch and is matched as eq, whereas Magento 2 applies
        // each of those comparisons as its name says.
        switch (filter[2]) {
            case "neq":
                return !filter[1].equals(actual);
            case "in":
                return actual != null && java.util.Arrays.asList(filter[1].split(",")).contains(actual);
            case "like":
                // Every % is dropped and the rest is matched case-insensitively anywhere in the
                // value, so a filter of ab% also matches xab in this stub, while Magento 2's SQL
                // LIKE keeps the wildcard's position and matches only values that start with ab.
                return actual != null && actual.toLowerCase(Locale.ROOT).contains(filter[1].replace("%", "").toLowerCase(Locale.ROOT));
            default:
                return filter[1].equals(actual);
        }
    }

    private static void sort(List<JsonObject> list, Map<String, String> query) {
        final String field = query.get("searchCriteria[sortOrders][0][field]");
        if (field == null) {
            return;
        }
        final boolean descending = "DESC".equalsIgnoreCase(query.get("searchCriteria[sortOrders][0][direction]"));
        // Only the first sort order is read, and every field is compared as a string, so prices
        // sort as text here (10 before 9) and entities without the field sort as an empty string;
        // Magento 2 applies each sort order in turn and sorts numeric columns by value.
        Collections.sort(list, (a, b) -> {
            String x = a.has(field) ? a.get(field).getAsString() : "";
            String y = b.has(field) ? b.get(field).getAsString() : "";
            return descending ? y.compareTo(x) : x.compareTo(y);
        });
    }

    // ---------------------------------------------------------------- requests

    public synchronized Response handle(Request r) {
        // repeated slashes count as one, as the web server in front of the shop has it
        String p = r.path.replaceAll("/{2,}", "/");
        Matcher rest = REST.matcher(p);
        if (rest.matches()) {
            return rest(r, rest.group(1), rest.group(2));
        }
        if (p.equals("/api/static/getPromotionCateID.php")) {
            JsonObject id = new JsonObject();
            id.add("id", seed.get("promotion_category_id"));
            return Response.json(200, id);
        }
        if (p.equals("/api/static/getReturnSpot.php")) {
            return Response.json(200, perLanguage(seed.getAsJsonArray("return_spots"), null, null, r.host));
        }
        if (p.equals("/api/static/getBanner.php")) {
            return Response.json(200, perLanguage(seed.getAsJsonArray("banners"), HOME_KEYS, "path", r.host));
        }
        if (p.equals("/api/static/getNaviItem.php")) {
            return Response.json(200, perLanguage(seed.getAsJsonArray("navi_items"), HOME_KEYS, "icon", r.host));
        }
        if (p.matches("/pub/media/shipping/data/location_[a-z_]+_sf\\.json")) {
            JsonObject locations = new JsonObject();
            locations.addProperty("version", "1");
            locations.add("data", seed.get("sf_stores"));
            return Response.json(200, locations);
        }
        if (p.matches("/[a-z_]+/terms-and-conditions")) {
            return Response.html(seed.get("terms").getAsString());
        }
        if (p.equals("/salesigniter_rental/ajax/booked/")) {
            return bookedDates(r.form().get("sirent_product_id"));
        }
        if (p.equals("/api/static/uploadPhoto.php") && r.method.equals("POST")) {
            return upload(r);
        }
        if (p.equals("/4d/facebookLogin/")) {
            return facebookLogin(r);
        }
        File image = new File(media, p.replaceFirst("^/pub/media/", ""));
        if (p.startsWith("/pub/media/") && p.endsWith(".png") && image.isFile()) {
            try {
                return Response.png(java.nio.file.Files.readAllBytes(image.toPath()));
            } catch (IOException e) {
                return error(500, "Internal error: " + e);
            }
        }
        return error(404, "Request does not match any route.");
    }

    /** The language keys of the home screen files, in store view order. */
    private static final String[] HOME_KEYS = {"en_us", "zh_hant_hk", "zh_hant_cn"};

    /**
     * A static file: the entries for each store view (under its code, or the given keys in store
     * view order), with their names in that view and their image paths made absolute URLs.
     */
    private JsonObject perLanguage(JsonArray entries, String[] keys, String imageKey, String host) {
        JsonObject result = new JsonObject();
        JsonArray views = seed.getAsJsonArray("store_views");
        for (int i = 0; i < views.size(); i++) {
            String view = views.get(i).getAsJsonObject().get("code").getAsString();
            JsonArray localized = new JsonArray();
            for (JsonElement e : entries) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                JsonElement names = entry.remove("names");
                if (names != null) {
                    entry.add("name", name(entry, names.getAsJsonObject(), view));
                }
                if (imageKey != null) {
                    entry.addProperty(imageKey, "http://" + host + entry.get(imageKey).getAsString());
                }
                localized.add(entry);
            }
            result.add(keys == null ? view : keys[i], localized);
        }
        return result;
    }

    private Response rest(Request r, String storeView, String path) {
        String m = r.method;
        Matcher g;
        // customers and tokens
        if (m.equals("POST") && path.equals("/integration/customer/token")) {
            JsonObject body = body(r);
            for (Customer c : customers.values()) {
                if (c.email.equalsIgnoreCase(string(body, "username")) && c.password.equals(string(body, "password"))) {
                    return Response.json(200, new JsonPrimitive(newCustomerToken(c)));
                }
            }
            // Failed sign-ins are neither counted nor ever lock the account in this stub, unlike
            // Magento 2, which locks a customer account for a while after repeated failed
            // sign-ins.
            return error(401, WRONG_LOGIN);
        }
        if (m.equals("POST") && path.equals("/integration/admin/token")) {
            JsonObject body = body(r);
            // The admin account comes from the SHOP_ADMIN_NAME and SHOP_ADMIN_PASSWORD environment
            // variables, not from Magento's admin users. With either variable unset, every admin
            // sign-in fails and no order route can be reached.
            String name = System.getenv("SHOP_ADMIN_NAME");
            String password = System.getenv("SHOP_ADMIN_PASSWORD");
            if (name != null && password != null && name.equals(string(body, "username")) && password.equals(string(body, "password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                adminTokens.add(token);
                return Response.json(200, new JsonPrimitive(token));
            }
            return error(401, WRONG_LOGIN);
        }
        if (m.equals("POST") && path.equals("/customers")) {
            return register(body(r));
        }
        if (m.equals("PUT") && path.equals("/customers/password")) {
            JsonObject body = body(r);
            for (Customer c : customers.values()) {
                if (c.email.equalsIgnoreCase(string(body, "email"))) {
                    // No mail is sent in this stub: the request only counts the reset on the
                    // customer, whereas Magento 2 emails the customer a password-reset link.
                    c.passwordResets++;
                    return Response.json(200, new JsonPrimitive(true));
                }
            }
            return error(404, "No such entity with email = " + string(body, "email") + ", websiteId = 1");
        }
        if (path.startsWith("/orders") || path.startsWith("/order/")) {
            if (!isAdmin(r)) {
                return error(401, NOT_AUTHORIZED);
            }
            return orderRequest(r, path);
        }
        if (path.startsWith("/customers/me") || path.startsWith("/carts/mine") || path.startsWith("/rewards/mine")) {
            Customer c = customer(r);
            if (c == null) {
                return error(401, NOT_AUTHORIZED);
            }
            return customerRequest(r, path, c);
        }
        if (!m.equals("GET")) {
            return error(404, "Request does not match any route.");
        }
        // catalogue and directory
        if (path.equals("/store/storeViews")) {
            JsonArray views = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("store_views")) {
                JsonObject view = new JsonObject();
                view.add("id", e.getAsJsonObject().get("id"));
                view.add("code", e.getAsJsonObject().get("code"));
                view.add("name", e.getAsJsonObject().get("name"));
                views.add(view);
            }
            return Response.json(200, views);
        }
        if (path.equals("/directory/currency")) {
            return currency();
        }
        if (path.equals("/fingerroom/countries")) {
            return countries();
        }
        if (path.equals("/fingerroom/appsetting")) {
            JsonObject setting = new JsonObject();
            setting.add("shipping_method", shippingMethods());
            return Response.json(200, setting);
        }
        if (path.equals("/categories")) {
            return Response.json(200, category(seed.getAsJsonObject("categories"), 1, 1, storeView));
        }
        if (path.equals("/products")) {
            return searchProducts(r.query, storeView);
        }
        if ((g = match("/products/attributes/([^/]+)", path)) != null) {
            return Response.json(200, attribute(g.group(1)));
        }
        if ((g = match("/products/([^/]+)/options", path)) != null) {
            JsonObject product = products.get(g.group(1));
            return product == null ? noProduct() : Response.json(200, product.get("options"));
        }
        if ((g = match("/products/([^/]+)", path)) != null) {
            JsonObject product = products.get(g.group(1));
            return product == null ? noProduct() : Response.json(200, localized(product, storeView));
        }
        if ((g = match("/configurable-products/([^/]+)/children", path)) != null) {
            JsonObject product = products.get(g.group(1));
            if (product == null) {
                return noProduct();
            }
            JsonArray children = new JsonArray();
            JsonElement links = product.getAsJsonObject("extension_attributes").get("configurable_product_links");
            for (JsonElement id : links == null ? new JsonArray() : links.getAsJsonArray()) {
                children.add(localized(productById(id.getAsInt()), storeView));
            }
            return Response.json(200, children);
        }
        if ((g = match("/stockStatuses/([^/]+)", path)) != null) {
            JsonObject product = products.get(g.group(1));
            if (product == null) {
                return noProduct();
            }
            JsonObject item = new JsonObject();
            item.add("product_id", product.get("id"));
            item.addProperty("stock_id", 1);
            item.addProperty("qty", stock.get(g.group(1)));
            item.addProperty("is_in_stock", stock.get(g.group(1)) > 0 || product.get("type_id").getAsString().equals("configurable"));
            JsonObject status = new JsonObject();
            status.add("stock_item", item);
            return Response.json(200, status);
        }
        return error(404, "Request does not match any route.");
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile("^" + regex + "$").matcher(path);
        return m.matches() ? m : null;
    }

    private JsonObject productById(int id) {
        for (JsonObject p : products.values()) {
            if (p.get("id").getAsInt() == id) {
                return p;
            }
        }
        return null;
    }

    private Response currency() {
        JsonObject c = seed.getAsJsonObject("currency");
        JsonObject result = new JsonObject();
        result.add("base_currency_code", c.get("base"));
        result.add("base_currency_symbol", c.get("base_symbol"));
        result.add("default_display_currency_code", c.get("base"));
        result.add("default_display_currency_symbol", c.get("base_symbol"));
        JsonArray codes = new JsonArray();
        for (JsonElement rate : c.getAsJsonArray("rates")) {
            codes.add(rate.getAsJsonObject().get("currency_to"));
        }
        result.add("available_currency_codes", codes);
        result.add("exchange_rates", c.get("rates"));
        return Response.json(200, result);
    }

    private Response countries() {
        JsonArray result = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject country = new JsonObject();
            country.add("id", c.get("id"));
            country.add("two_letter_abbreviation", c.get("id"));
            country.add("three_letter_abbreviation", c.get("three"));
            country.add("full_name_locale", c.get("name"));
            country.add("full_name_english", c.get("name"));
            JsonArray regions = new JsonArray();
            JsonArray regionNames = new JsonArray();
            JsonArray cities = new JsonArray();
            JsonArray cityNames = new JsonArray();
            for (JsonElement re : c.getAsJsonArray("regions")) {
                JsonObject region = re.getAsJsonObject();
                JsonObject r = new JsonObject();
                r.add("id", region.get("id"));
                r.add("code", region.get("code"));
                regions.add(r);
                JsonObject rn = new JsonObject();
                rn.add("region_id", region.get("id"));
                rn.add("name", region.get("name"));
                regionNames.add(rn);
                for (JsonElement ce : region.getAsJsonArray("cities")) {
                    JsonObject city = new JsonObject();
                    city.add("id", ce.getAsJsonObject().get("id"));
                    city.add("region_id", region.get("id"));
                    cities.add(city);
                    JsonObject cn = new JsonObject();
                    cn.add("city_id", ce.getAsJsonObject().get("id"));
                    cn.add("name", ce.getAsJsonObject().get("name"));
                    cityNames.add(cn);
                }
            }
            country.add("available_regions", regions);
            country.add("available_regions_name", regionNames);
            country.add("available_cities", cities);
            country.add("available_cities_name", cityNames);
            result.add(country);
        }
        return Response.json(200, result);
    }

    private JsonArray shippingMethods() {
        JsonArray methods = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("shipping_methods")) {
            JsonObject method = e.getAsJsonObject().deepCopy();
            method.add("base_amount", method.get("amount"));
            method.add("price", method.get("amount"));
            method.add("price_excl_tax", method.get("amount"));
            method.add("price_incl_tax", method.get("amount"));
            method.addProperty("available", true);
            method.addProperty("error_message", "");
            methods.add(method);
        }
        return methods;
    }

    // ---------------------------------------------------------------- customers

    private Customer customer(Request r) {
        String token = bearer(r);
        Integer id = token == null ? null : customerTokens.get(token);
        return id == null ? null : customers.get(id);
    }

    private boolean isAdmin(Request r) {
        String token = bearer(r);
        return token != null && adminTokens.contains(token);
    }

    private static String bearer(Request r) {
        return r.authorization != null && r.authorization.startsWith("Bearer ") ? r.authorization.substring(7) : null;
    }

    private String newCustomerToken(Customer c) {
        String token = UUID.randomUUID().toString().replace("-", "");
        customerTokens.put(token, c.id);
        return token;
    }

    /** The Facebook sign-in service is not reached: the access token given is trusted as is. */
    private Response facebookLogin(Request r) {
        JsonElement body = JsonParser.parseString(r.body);
        String accessToken = body.isJsonArray() && body.getAsJsonArray().size() > 0
                ? string(body.getAsJsonArray().get(0).getAsJsonObject(), "access_token") : null;
        for (Customer c : customers.values()) {
            if (c.facebookToken != null && c.facebookToken.equals(accessToken)) {
                return Response.json(200, new JsonPrimitive(newCustomerToken(c)));
            }
        }
        return error(401, "The Facebook account is not linked to a customer.");
    }

    private Response register(JsonObject body) {
        JsonObject c = body.getAsJsonObject("customer");
        String email = string(c, "email");
        String password = string(body, "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(400, "\"Email\" is not a valid email address.");
        }
        for (Customer other : customers.values()) {
            if (other.email.equalsIgnoreCase(email)) {
                return error(400, "A customer with the same email address already exists in an associated website.");
            }
        }
        // This stub asks for 8 characters with at least one letter and one digit, so abcdefg1
        // passes; Magento 2's default setting asks for three character classes and would reject
        // it.
        if (password == null || password.length() < 8 || !password.matches(".*\\d.*") || !password.matches(".*[A-Za-z].*")) {
            return error(400, "The password needs at least 8 characters, with letters and digits.");
        }
        // Any addresses sent with the new customer are dropped in this stub, where Magento 2 saves
        // them with the account, so here a new customer always starts with none.
        Customer customer = new Customer();
        customer.id = nextId++;
        customer.email = email;
        customer.password = password;
        customer.firstname = string(c, "firstname");
        customer.lastname = string(c, "lastname");
        customer.dob = string(c, "dob");
        customers.put(customer.id, customer);
        return Response.json(200, customerJson(customer));
    }

    private JsonObject customerJson(Customer c) {
        JsonObject json = new JsonObject();
        json.addProperty("id", c.id);
        json.addProperty("group_id", 1);
        json.addProperty("email", c.email);
        json.addProperty("firstname", c.firstname);
        json.addProperty("lastname", c.lastname);
        if (c.dob != null) {
            json.addProperty("dob", c.dob);
        }
        json.addProperty("store_id", 1);
        json.addProperty("website_id", 1);
        json.add("addresses", c.addresses);
        return json;
    }

    private JsonObject withAddressId(JsonObject address, int customerId) {
        JsonObject a = address.deepCopy();
        if (!a.has("id") || a.get("id").getAsInt() <= 0) {
            a.addProperty("id", nextId++);
        }
        a.addProperty("customer_id", customerId);
        return a;
    }

    private Response customerRequest(Request r, String path, Customer c) {
        String m = r.method;
        if (path.equals("/customers/me")) {
            if (m.equals("PUT")) {
                return updateCustomer(c, body(r).getAsJsonObject("customer"));
            }
            return Response.json(200, customerJson(c));
        }
        if (m.equals("PUT") && path.equals("/customers/me/password")) {
            JsonObject body = body(r);
            String current = string(body, "currentPassword");
            String next = string(body, "newPassword");
            if (!c.password.equals(current)) {
                return error(401, WRONG_PASSWORD);
            }
            // The new password is stored as sent, with no check at all, while Magento 2 holds it
            // to the same password rules as at sign-up.
            c.password = next;
            return Response.json(200, new JsonPrimitive(true));
        }
        if (path.startsWith("/rewards/mine")) {
            return rewardRequest(r, path, c);
        }
        return cartRequest(r, path, c);
    }

    private Response updateCustomer(Customer c, JsonObject update) {
        if (update == null || string(update, "firstname") == null || string(update, "lastname") == null
                || string(update, "email") == null) {
            return error(400, "\"firstname\", \"lastname\" and \"email\" are required. Enter and try again.");
        }
        for (Customer other : customers.values()) {
            if (other != c && other.email.equalsIgnoreCase(string(update, "email"))) {
                return error(400, "A customer with the same email address already exists in an associated website.");
            }
        }
        c.firstname = string(update, "firstname");
        c.lastname = string(update, "lastname");
        c.email = string(update, "email");
        if (update.has("dob")) {
            c.dob = string(update, "dob");
        }
        if (update.has("addresses")) {
            JsonArray addresses = new JsonArray();
            for (JsonElement e : update.getAsJsonArray("addresses")) {
                JsonObject a = withAddressId(e.getAsJsonObject(), c.id);
                if (a.has("regionId")) {
                    a.add("region_id", a.remove("regionId"));
                }
                addresses.add(a);
            }
            c.addresses = addresses;
        }
        return Response.json(200, customerJson(c));
    }

    // ---------------------------------------------------------------- carts

    private Response cartRequest(Request r, String path, Customer c) {
        String m = r.method;
        Cart cart = carts.get(c.id);
        Matcher g;
        if (path.equals("/carts/mine") && m.equals("POST")) {
            if (cart == null) {
                cart = new Cart();
                cart.id = nextId++;
                cart.createdAt = now();
                carts.put(c.id, cart);
            }
            // The cart id is sent as a JSON string in this stub, while Magento 2 declares an
            // integer here and sends a number.
            return Response.json(200, new JsonPrimitive(String.valueOf(cart.id)));
        }
        if (cart == null) {
            return error(404, String.format(NO_CART, c.id));
        }
        if (path.equals("/carts/mine")) {
            return Response.json(200, cartJson(cart));
        }
        if (path.equals("/carts/mine/items") && m.equals("GET")) {
            JsonArray items = new JsonArray();
            for (CartItem item : cart.items) {
                items.add(cartItemJson(cart, item, true));
            }
            return Response.json(200, items);
        }
        if (path.equals("/carts/mine/items") && m.equals("POST")) {
            JsonObject item = body(r).getAsJsonObject("cartItem");
            JsonArray options = new JsonArray();
            JsonObject productOption = item.getAsJsonObject("productOption");
            if (productOption != null) {
                for (JsonElement e : productOption.getAsJsonObject("extensionAttributes").getAsJsonArray("custom_options")) {
                    JsonObject option = new JsonObject();
                    option.add("option_id", e.getAsJsonObject().get("optionId"));
                    option.add("option_value", e.getAsJsonObject().get("optionValue"));
                    options.add(option);
                }
            }
            String quoteId = string(item, "quote_id");
            if (quoteId != null && !quoteId.equals(String.valueOf(cart.id))) {
                return error(400, String.format(NO_CART, quoteId));
            }
            return addCartItem(cart, string(item, "sku"), item.get("qty").getAsInt(), options);
        }
        if ((g = match("/carts/mine/items/(\\d+)", path)) != null && m.equals("DELETE")) {
            for (CartItem item : cart.items) {
                if (item.itemId == Integer.parseInt(g.group(1))) {
                    cart.items.remove(item);
                    return Response.json(200, new JsonPrimitive(true));
                }
            }
            return error(404, "The " + g.group(1) + " Cart doesn't contain products.");
        }
        if (path.equals("/carts/mine/totals")) {
            return Response.json(200, totals(cart));
        }
        if ((g = match("/carts/mine/coupons/(.+)", path)) != null && m.equals("PUT")) {
            // An empty cart gets the invalid-coupon message in this stub, while Magento 2 answers
            // that case with its error that the cart doesn't contain products.
            if (coupon(g.group(1)) == null || cart.items.isEmpty()) {
                return error(404, BAD_COUPON);
            }
            cart.coupon = coupon(g.group(1)).get("code").getAsString();
            return Response.json(200, new JsonPrimitive(true));
        }
        if (path.equals("/carts/mine/coupons") && m.equals("DELETE")) {
            cart.coupon = null;
            return Response.json(200, new JsonPrimitive(true));
        }
        if (path.equals("/carts/mine/payment-methods")) {
            return Response.json(200, seed.get("payment_methods"));
        }
        if (path.equals("/carts/mine/shipping-methods")) {
            return Response.json(200, shippingMethods());
        }
        if (path.equals("/carts/mine/billing-address") && m.equals("POST")) {
            JsonObject address = body(r).getAsJsonObject("address");
            if (!validAddress(address)) {
                return error(400, "Please check the billing address information.");
            }
            cart.billingAddress = withAddressId(address, c.id);
            return Response.json(200, new JsonPrimitive(cart.billingAddress.get("id").getAsInt()));
        }
        if (path.equals("/carts/mine/shipping-information") && m.equals("POST")) {
            JsonObject info = body(r).getAsJsonObject("addressInformation");
            JsonObject address = info.getAsJsonObject("shipping_address");
            String carrier = string(info, "shipping_carrier_code");
            if (!validAddress(address) || shippingMethod(carrier) == null) {
                return error(400, "The shipping information is incomplete or the carrier is unknown.");
            }
            cart.shippingAddress = withAddressId(address, c.id);
            if (string(address, "city") == null) {
                cart.shippingAddress.addProperty("city", sfStoreDistrict(address.getAsJsonArray("street")));
            }
            cart.carrier = carrier;
            cart.method = string(info, "shipping_method_code");
            JsonObject result = new JsonObject();
            result.add("payment_methods", seed.get("payment_methods"));
            result.add("totals", totals(cart));
            return Response.json(200, result);
        }
        if (path.equals("/carts/mine/checkout-information") && m.equals("POST")) {
            JsonObject addition = body(r).getAsJsonObject("additionInformation");
            cart.comment = addition == null ? null : string(addition, "comment");
            return Response.json(200, new JsonPrimitive(true));
        }
        if (path.equals("/carts/mine/order") && m.equals("PUT")) {
            String method = string(body(r).getAsJsonObject("paymentMethod"), "method");
            return checkout(c, cart, method, null);
        }
        if ((g = match("/carts/mine/(paypal|braintree)-order", path)) != null && m.equals("PUT")) {
            JsonObject info = JsonParser.parseString(string(body(r), "paymentInfo")).getAsJsonObject();
            JsonObject payload = info.has("paypal_express_payment_payload")
                    ? info.getAsJsonObject("paypal_express_payment_payload") : info.getAsJsonObject("payment_payload");
            if (payload == null || !String.valueOf(cart.id).equals(string(payload, "cart_id"))) {
                return error(400, "The payment doesn't belong to the current cart.");
            }
            String method = g.group(1).equals("paypal") ? "paypal_express" : "braintree_mobile";
            if (method.equals("braintree_mobile") && string(payload, "nonce") == null) {
                return error(400, "The payment has no nonce.");
            }
            return checkout(c, cart, method, payload);
        }
        return error(404, "Request does not match any route.");
    }

    private boolean validAddress(JsonObject a) {
        if (a == null) {
            return false;
        }
        // (an SF Express pick-up address has no city: its street names the store)
        for (String key : new String[]{"firstname", "lastname", "country_id", "telephone"}) {
            if (string(a, key) == null || string(a, key).trim().isEmpty()) {
                return false;
            }
        }
        return a.has("street") && a.get("street").isJsonArray() && a.getAsJsonArray("street").size() > 0;
    }

    /** The district of the SF Express store an SF pick-up address names by its "code: ..." street line. */
    private String sfStoreDistrict(JsonArray street) {
        for (Map.Entry<String, JsonElement> region : seed.getAsJsonObject("sf_stores").entrySet()) {
            for (Map.Entry<String, JsonElement> district : region.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement store : district.getValue().getAsJsonArray()) {
                    for (JsonElement line : street) {
                        if (line.getAsString().equals("code: " + store.getAsJsonObject().get("code").getAsString())) {
                            return district.getKey();
                        }
                    }
                }
            }
        }
        return null;
    }

    private JsonObject shippingMethod(String carrier) {
        for (JsonElement e : seed.getAsJsonArray("shipping_methods")) {
            if (e.getAsJsonObject().get("carrier_code").getAsString().equals(carrier)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject coupon(String code) {
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds an item, or raises the quantity of the same product with the same options. */
    private Response addCartItem(Cart cart, String sku, int qty, JsonArray options) {
        JsonObject product = sku == null ? null : products.get(sku);
        if (product == null) {
            return noProduct();
        }
        if (product.get("type_id").getAsString().equals("configurable")) {
            return error(400, "You need to choose options for your item.");
        }
        CartItem item = null;
        for (CartItem existing : cart.items) {
            if (existing.sku.equals(sku) && existing.customOptions.equals(options)) {
                item = existing;
            }
        }
        int total = qty + (item == null ? 0 : item.qty);
        if (qty <= 0 || total > stock.get(sku)) {
            return error(400, "The requested qty is not available");
        }
        double price;
        try {
            price = itemPrice(product, options);
        } catch (IllegalArgumentException e) {
            return error(400, e.getMessage());
        }
        if (item == null) {
            item = new CartItem();
            item.itemId = nextId++;
            item.sku = sku;
            item.customOptions = options;
            cart.items.add(item);
        }
        item.qty = total;
        item.price = price;
        return Response.json(200, cartItemJson(cart, item, false));
    }

    /**
     * One unit's price: a rental's from its days (start and end date options, both days counted)
     * and its price tiers; otherwise the product's price plus the prices of the chosen option values.
     */
    private double itemPrice(JsonObject product, JsonArray chosen) {
        double price = unitPrice(product);
        Date start = null;
        Date end = null;
        for (JsonElement e : product.getAsJsonArray("options")) {
            JsonObject option = e.getAsJsonObject();
            String value = null;
            for (JsonElement c : chosen) {
                if (c.getAsJsonObject().get("option_id").getAsString().equals(option.get("option_id").getAsString())) {
                    value = c.getAsJsonObject().get("option_value").getAsString();
                }
            }
            if (value == null || value.isEmpty()) {
                if (option.get("is_require").getAsBoolean()) {
                    throw new IllegalArgumentException("The product's required option(s) weren't entered. Make sure the options are entered and try again.");
                }
                continue;
            }
            String title = option.get("title").getAsString();
            if (title.startsWith("Start Date")) {
                start = localDate(value);
            } else if (title.startsWith("End Date")) {
                end = localDate(value);
            } else if (option.has("values")) {
                for (String id : value.split(",")) {
                    for (JsonElement v : option.getAsJsonArray("values")) {
                        if (v.getAsJsonObject().get("option_type_id").getAsString().equals(id.trim())) {
                            price += v.getAsJsonObject().get("price").getAsDouble();
                        }
                    }
                }
            }
        }
        String tiers = customValue(product, "sirent_price");
        if (tiers == null) {
            return price;
        }
        if (start == null || end == null || end.before(start)) {
            throw new IllegalArgumentException("Choose the rental's start and end dates.");
        }
        int days = (int) ((end.getTime() - start.getTime()) / DAY) + 1;
        int min = periodDays(customValue(product, "sirent_min"));
        int max = periodDays(customValue(product, "sirent_max"));
        if (days < min || (max > 0 && days > max)) {
            throw new IllegalArgumentException("The rental must last from " + min + " to " + max + " days.");
        }
        JsonObject tier = null;
        for (JsonElement t : JsonParser.parseString(tiers).getAsJsonArray()) {
            if (tier == null || periodDays(t.getAsJsonObject().get("period").getAsString()) <= days) {
                tier = t.getAsJsonObject();
            }
        }
        int base = periodDays(tier.get("period").getAsString());
        int extra = periodDays(tier.get("period_additional").getAsString());
        int extraPeriods = days <= base ? 0 : (days - base + extra - 1) / extra;
        return tier.get("price").getAsDouble() + extraPeriods * tier.get("price_additional").getAsDouble();
    }

    /** Days in a period such as "3d", "2w", "1M" or "1y". */
    static int periodDays(String period) {
        if (period == null || period.length() < 2) {
            return 0;
        }
        int n = Integer.parseInt(period.substring(0, period.length() - 1));
        switch (period.charAt(period.length() - 1)) {
            case 'w':
                return n * 7;
            case 'M':
                return n * 30;
            case 'y':
                return n * 365;
            default:
                return n;
        }
    }

    private JsonObject cartItemJson(Cart cart, CartItem item, boolean withOptions) {
        JsonObject json = new JsonObject();
        json.addProperty("item_id", item.itemId);
        json.addProperty("sku", item.sku);
        json.addProperty("qty", item.qty);
        json.addProperty("quote_id", cart.id);
        if (withOptions) {
            json.addProperty("price", item.price);
            json.addProperty("name", products.get(item.sku).get("name").getAsString());
            JsonObject extension = new JsonObject();
            extension.add("custom_options", item.customOptions);
            JsonObject option = new JsonObject();
            option.add("extension_attributes", extension);
            json.add("product_option", option);
        }
        return json;
    }

    private JsonObject cartJson(Cart cart) {
        JsonObject json = new JsonObject();
        json.addProperty("id", cart.id);
        json.addProperty("created_at", cart.createdAt);
        json.addProperty("updated_at", now());
        json.addProperty("is_active", true);
        json.addProperty("items_count", cart.items.size());
        int qty = 0;
        JsonArray items = new JsonArray();
        for (CartItem item : cart.items) {
            qty += item.qty;
            items.add(cartItemJson(cart, item, false));
        }
        json.addProperty("items_qty", qty);
        json.add("items", items);
        json.add("billing_address", cart.billingAddress != null ? cart.billingAddress : unsetAddress());
        if (cart.shippingAddress != null) {
            JsonObject shipping = new JsonObject();
            shipping.add("address", cart.shippingAddress);
            shipping.addProperty("method", cart.carrier + "_" + cart.method);
            JsonObject assignment = new JsonObject();
            assignment.add("shipping", shipping);
            JsonArray assignments = new JsonArray();
            assignments.add(assignment);
            JsonObject extension = new JsonObject();
            extension.add("shipping_assignments", assignments);
            json.add("extension_attributes", extension);
        }
        JsonObject currency = new JsonObject();
        currency.add("base_currency_code", seed.getAsJsonObject("currency").get("base"));
        currency.add("quote_currency_code", seed.getAsJsonObject("currency").get("base"));
        currency.addProperty("base_to_quote_rate", 1);
        json.add("currency", currency);
        return json;
    }

    /** A cart's address before one is set: its fields there, empty. */
    private static JsonObject unsetAddress() {
        JsonObject a = new JsonObject();
        for (String key : new String[]{"firstname", "lastname", "city", "country_id", "telephone"}) {
            a.addProperty(key, "");
        }
        a.add("street", new JsonArray());
        return a;
    }

    private double subtotal(Cart cart) {
        double subtotal = 0;
        for (CartItem item : cart.items) {
            subtotal += item.price * item.qty;
        }
        return subtotal;
    }

    private double couponDiscount(Cart cart) {
        JsonObject coupon = cart.coupon == null ? null : coupon(cart.coupon);
        return coupon == null ? 0 : round(subtotal(cart) * coupon.get("percent").getAsDouble() / 100);
    }

    private double pointValue() {
        return seed.getAsJsonObject("reward").get("point_value").getAsDouble();
    }

    /** What the reward points spent on the cart take off. */
    private double pointsDiscount(Cart cart) {
        return cart.pointsSpent * pointValue();
    }

    private double shippingAmount(Cart cart) {
        JsonObject method = shippingMethod(cart.carrier);
        return method == null ? 0 : method.get("amount").getAsDouble();
    }

    /** Subtotal, less the coupon and the reward points spent, plus shipping; no tax. */
    private double grandTotal(Cart cart) {
        return round(subtotal(cart) - couponDiscount(cart) - pointsDiscount(cart) + shippingAmount(cart));
    }

    /**
     * Only base-currency amounts are filled in, and tax is always 0 whatever the address. Magento
     * 2's totals also carry quote-currency amounts such as grand_total and subtotal, a
     * total_segments list, and tax computed from its tax rules.
     */
    private JsonObject totals(Cart cart) {
        JsonObject json = new JsonObject();
        double subtotal = subtotal(cart);
        double discount = couponDiscount(cart);
        // the discount is the coupon's and the spent points' together, as an order's is
        double points = pointsDiscount(cart);
        json.addProperty("base_subtotal", subtotal);
        json.addProperty("base_discount_amount", -round(discount + points));
        json.addProperty("base_subtotal_with_discount", round(subtotal - discount - points));
        json.addProperty("base_shipping_amount", shippingAmount(cart));
        json.addProperty("base_shipping_discount_amount", 0);
        json.addProperty("base_tax_amount", 0);
        json.addProperty("base_shipping_tax_amount", 0);
        json.addProperty("base_grand_total", grandTotal(cart));
        if (cart.coupon != null) {
            json.addProperty("coupon_code", cart.coupon);
        }
        JsonArray items = new JsonArray();
        for (CartItem item : cart.items) {
            JsonObject line = new JsonObject();
            line.addProperty("item_id", item.itemId);
            line.addProperty("base_price", item.price);
            line.addProperty("qty", item.qty);
            line.addProperty("base_row_total", round(item.price * item.qty));
            line.addProperty("base_discount_amount", subtotal == 0 ? 0 : round(discount * item.price * item.qty / subtotal));
            line.addProperty("base_tax_amount", 0);
            items.add(line);
        }
        json.add("items", items);
        return json;
    }

    // ---------------------------------------------------------------- reward points

    private int maxPoints(Customer c, Cart cart) {
        int byTotal = cart == null ? 0 : (int) Math.floor((subtotal(cart) - couponDiscount(cart)) / pointValue());
        return Math.max(0, Math.min(c.points, byTotal));
    }

    private int earnedPoints(double amount) {
        return (int) Math.floor(amount * seed.getAsJsonObject("reward").get("earn_per_dollar").getAsDouble());
    }

    private Response rewardRequest(Request r, String path, Customer c) {
        Cart cart = carts.get(c.id);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        if (path.equals("/rewards/mine/balance")) {
            answer.addProperty("points", c.points);
        } else if (path.equals("/rewards/mine/history")) {
            JsonArray history = new JsonArray();
            for (int i = c.history.size() - 1; i >= 0; i--) {
                history.add(c.history.get(i));
            }
            return Response.json(200, history);
        } else if (path.equals("/rewards/mine/cart/max")) {
            answer.addProperty("points", maxPoints(c, cart));
        } else if (path.equals("/rewards/mine/cart")) {
            answer.addProperty("points_spent", cart == null ? 0 : cart.pointsSpent);
            answer.addProperty("points_earn", cart == null ? 0 : earnedPoints(grandTotal(cart)));
        } else if (path.equals("/rewards/mine/cart/spend")) {
            if (cart == null) {
                return error(404, String.format(NO_CART, c.id));
            }
            JsonObject result = new JsonObject();
            int points = r.method.equals("POST") ? Integer.parseInt(r.form().get("points")) : 0;
            boolean ok = points >= 0 && points <= maxPoints(c, cart);
            if (ok) {
                cart.pointsSpent = points;
            }
            result.addProperty("success", ok ? "1" : "0");
            result.addProperty("message", ok ? (points == 0 ? "The reward points are no longer used." : "The reward points are used.")
                    : "You can use at most " + maxPoints(c, cart) + " points.");
            result.addProperty("spend_points", cart.pointsSpent);
            result.addProperty("spend_points_formated", "-" + money(pointsDiscount(cart)));
            return Response.json(200, result);
        } else {
            return error(404, "Request does not match any route.");
        }
        JsonArray array = new JsonArray();
        array.add(answer);
        return Response.json(200, array);
    }

    private void addHistory(Customer c, int amount, String comment, String createdAt) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(nextId++));
        entry.addProperty("amount", amount);
        entry.addProperty("comment", comment);
        entry.addProperty("created_at", createdAt);
        // points expire a year after they are entered
        entry.addProperty("expires_at", String.valueOf(Integer.parseInt(createdAt.substring(0, 4)) + 1) + createdAt.substring(4));
        c.history.add(entry);
        c.points += amount;
    }

    // ---------------------------------------------------------------- orders

    private Response checkout(Customer c, Cart cart, String method, JsonObject proof) {
        if (cart.items.isEmpty()) {
            return error(400, "The cart is empty.");
        }
        boolean known = false;
        for (JsonElement e : seed.getAsJsonArray("payment_methods")) {
            known |= e.getAsJsonObject().get("code").getAsString().equals(method);
        }
        if (!known) {
            return error(400, "The requested Payment Method is not available.");
        }
        if (cart.billingAddress == null) {
            return error(400, "Please check the billing address information.");
        }
        for (CartItem item : cart.items) {
            if (item.qty > stock.get(item.sku)) {
                return error(400, "Not all of your products are available in the requested quantity.");
            }
        }
        Order order = placeOrder(c, cart, method, now());
        if (proof != null) {
            order.paymentProof.add(proof.toString());
            order.json.getAsJsonObject("payment").add("additional_information", order.paymentProof);
        }
        carts.remove(c.id);
        return Response.json(200, new JsonPrimitive(String.valueOf(order.json.get("entity_id").getAsInt())));
    }

    private Order placeOrder(Customer c, Cart cart, String method, String createdAt) {
        Order order = new Order();
        order.customerId = c.id;
        int id = nextId++;
        double subtotal = subtotal(cart);
        double discount = couponDiscount(cart);
        double points = pointsDiscount(cart);
        double shipping = shippingAmount(cart);
        double grandTotal = grandTotal(cart);
        JsonObject o = new JsonObject();
        o.addProperty("entity_id", id);
        o.addProperty("increment_id", String.format(Locale.US, "%09d", id));
        o.addProperty("customer_id", c.id);
        o.addProperty("customer_email", c.email);
        o.addProperty("status", "pending");
        o.addProperty("state", "new");
        o.add("base_currency_code", seed.getAsJsonObject("currency").get("base"));
        o.addProperty("base_grand_total", grandTotal);
        o.addProperty("base_discount_amount", -round(discount + points));
        o.addProperty("base_tax_amount", 0);
        o.addProperty("base_shipping_amount", shipping);
        o.addProperty("base_subtotal", subtotal);
        o.addProperty("base_subtotal_incl_tax", subtotal);
        o.addProperty("base_shipping_tax_amount", 0);
        o.addProperty("base_shipping_incl_tax", shipping);
        o.addProperty("created_at", createdAt);
        o.addProperty("updated_at", createdAt);
        if (cart.coupon != null) {
            o.addProperty("coupon_code", cart.coupon);
        }
        int qty = 0;
        JsonArray items = new JsonArray();
        for (CartItem item : cart.items) {
            qty += item.qty;
            JsonObject product = products.get(item.sku);
            if (customValue(product, "sirent_price") == null) {
                // a rental's routers come back: its availability is per day, from the bookings
                stock.put(item.sku, stock.get(item.sku) - item.qty);
            }
            JsonObject line = new JsonObject();
            line.addProperty("order_id", id);
            line.addProperty("item_id", nextId++);
            line.add("name", product.get("name"));
            line.addProperty("sku", item.sku);
            line.add("product_id", product.get("id"));
            line.add("product_type", product.get("type_id"));
            line.addProperty("base_original_price", product.get("price").getAsDouble());
            line.addProperty("base_price", item.price);
            line.addProperty("base_tax_amount", 0);
            line.addProperty("base_discount_amount", subtotal == 0 ? 0 : round(discount * item.price * item.qty / subtotal));
            line.addProperty("base_row_total", round(item.price * item.qty));
            line.addProperty("qty_canceled", 0);
            line.addProperty("qty_invoiced", 0);
            line.addProperty("qty_ordered", item.qty);
            line.addProperty("qty_refunded", 0);
            line.addProperty("qty_shipped", 0);
            line.addProperty("created_at", createdAt);
            JsonObject extension = new JsonObject();
            extension.add("custom_options", item.customOptions);
            JsonObject option = new JsonObject();
            option.add("extension_attributes", extension);
            line.add("product_option", option);
            order.items.add(line);
            items.add(line);
        }
        o.addProperty("total_qty_ordered", qty);
        o.add("items", items);
        o.add("billing_address", cart.billingAddress);
        JsonObject shipping2 = new JsonObject();
        shipping2.add("address", cart.shippingAddress != null ? cart.shippingAddress : cart.billingAddress);
        shipping2.addProperty("method", cart.carrier == null ? "" : cart.carrier + "_" + cart.method);
        JsonObject assignment = new JsonObject();
        assignment.add("shipping", shipping2);
        JsonArray assignments = new JsonArray();
        assignments.add(assignment);
        JsonObject extension = new JsonObject();
        extension.add("shipping_assignments", assignments);
        o.add("extension_attributes", extension);
        JsonObject payment = new JsonObject();
        payment.addProperty("method", method);
        payment.addProperty("base_amount_ordered", grandTotal);
        payment.addProperty("base_shipping_amount", shipping);
        payment.add("additional_information", new JsonArray());
        o.add("payment", payment);
        JsonArray histories = new JsonArray();
        if (cart.comment != null) {
            histories.add(statusHistory(id, cart.comment, createdAt));
        }
        o.add("status_histories", histories);
        order.json = o;
        orders.add(order);
        if (cart.pointsSpent > 0) {
            addHistory(c, -cart.pointsSpent, "Spent on order #" + o.get("increment_id").getAsString(), createdAt);
        }
        int earned = earnedPoints(grandTotal);
        if (earned > 0) {
            addHistory(c, earned, "Earned from order #" + o.get("increment_id").getAsString(), createdAt);
        }
        return order;
    }

    private JsonObject statusHistory(int orderId, String comment, String createdAt) {
        JsonObject history = new JsonObject();
        history.addProperty("entity_id", nextId++);
        history.addProperty("entity_name", "order");
        history.addProperty("parent_id", orderId);
        history.addProperty("comment", comment);
        history.addProperty("created_at", createdAt);
        history.addProperty("is_customer_notified", 0);
        history.addProperty("is_visible_on_front", 1);
        history.add("status", JsonNull.INSTANCE);
        return history;
    }

    private Order order(String id) {
        for (Order order : orders) {
            if (order.json.get("entity_id").getAsString().equals(id)) {
                return order;
            }
        }
        return null;
    }

    private Response orderRequest(Request r, String path) {
        Matcher g;
        if (path.equals("/orders") && r.method.equals("GET")) {
            List<List<String[]>> groups = filterGroups(r.query);
            List<JsonObject> found = new ArrayList<>();
            for (Order order : orders) {
                if (matches(groups, order.json)) {
                    found.add(order.json);
                }
            }
            sort(found, r.query);
            JsonObject result = new JsonObject();
            result.add("items", toArray(found));
            result.add("search_criteria", new JsonObject());
            result.addProperty("total_count", found.size());
            return Response.json(200, result);
        }
        if (path.equals("/orders/items") && r.method.equals("GET")) {
            List<List<String[]>> groups = filterGroups(r.query);
            List<JsonObject> found = new ArrayList<>();
            for (Order order : orders) {
                for (JsonObject item : order.items) {
                    if (matches(groups, item)) {
                        found.add(item);
                    }
                }
            }
            sort(found, r.query);
            JsonObject result = new JsonObject();
            result.add("items", toArray(found));
            result.addProperty("total_count", found.size());
            return Response.json(200, result);
        }
        if ((g = match("/orders/(\\d+)", path)) != null && r.method.equals("GET")) {
            Order order = order(g.group(1));
            return order == null ? error(404, "The entity that was requested doesn't exist. Verify the entity and try again.")
                    : Response.json(200, order.json);
        }
        if ((g = match("/orders/(\\d+)/comments", path)) != null && r.method.equals("POST")) {
            Order order = order(g.group(1));
            JsonObject history = body(r).getAsJsonObject("statusHistory");
            // An unknown order id gives false with status 200 in this stub, while Magento 2
            // answers an unknown order id on its order routes with a 404 error.
            if (order == null || history == null) {
                return Response.json(200, new JsonPrimitive(false));
            }
            order.json.getAsJsonArray("status_histories").add(statusHistory(order.json.get("entity_id").getAsInt(),
                    string(history, "comment"), now()));
            return Response.json(200, new JsonPrimitive(true));
        }
        if ((g = match("/orders/(\\d+)/cancel", path)) != null && r.method.equals("POST")) {
            Order order = order(g.group(1));
            if (order == null || !order.json.get("status").getAsString().equals("pending")) {
                return Response.json(200, new JsonPrimitive(false));
            }
            order.json.addProperty("status", "canceled");
            return Response.json(200, new JsonPrimitive(true));
        }
        return error(404, "Request does not match any route.");
    }

    /**
     * A photo the customer uploads (type 0: a SIM card to activate, 1: a bank-in slip): it must be a
     * PNG or JPEG image; it is kept per customer (or guest) and upload type.
     */
    private Response upload(Request r) {
        JsonObject body = body(r);
        byte[] image;
        try {
            image = java.util.Base64.getDecoder().decode(string(body, "image") == null ? "" : string(body, "image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        boolean png = image.length > 8 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        boolean jpeg = image.length > 3 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8;
        String type = string(body, "type");
        if (!(png || jpeg) || !("0".equals(type) || "1".equals(type))) {
            return error(400, "The upload must be a PNG or JPEG photo of type 0 or 1.");
        }
        Customer c = customer(r);
        String key = (c == null ? "guest" : String.valueOf(c.id)) + "/" + type;
        uploads.put(key, image);
        JsonObject result = new JsonObject();
        result.addProperty("status", 0);
        result.addProperty("size", image.length);
        return Response.json(200, result);
    }

    /** Booked rental days of a product: each order's range, and each booked day's total quantity. */
    private Response bookedDates(String productId) {
        JsonObject product = productId == null ? null : productById(Integer.parseInt(productId));
        if (product == null) {
            return noProduct();
        }
        JsonArray booked = new JsonArray();
        Map<String, Integer> perDay = new TreeMap<>();
        for (Order order : orders) {
            if (order.json.get("status").getAsString().equals("canceled")) {
                continue;
            }
            for (JsonObject item : order.items) {
                if (!item.get("product_id").equals(product.get("id"))) {
                    continue;
                }
                Date start = null;
                Date end = null;
                JsonArray options = item.getAsJsonObject("product_option").getAsJsonObject("extension_attributes").getAsJsonArray("custom_options");
                for (JsonElement e : product.getAsJsonArray("options")) {
                    String title = e.getAsJsonObject().get("title").getAsString();
                    for (JsonElement o : options) {
                        if (o.getAsJsonObject().get("option_id").getAsString().equals(e.getAsJsonObject().get("option_id").getAsString())) {
                            Date date = localDate(o.getAsJsonObject().get("option_value").getAsString());
                            if (title.startsWith("Start Date")) {
                                start = date;
                            } else if (title.startsWith("End Date")) {
                                end = date;
                            }
                        }
                    }
                }
                if (start == null || end == null) {
                    continue;
                }
                int qty = item.get("qty_ordered").getAsInt();
                JsonObject range = new JsonObject();
                range.addProperty("q", qty);
                range.addProperty("s", localFormat().format(start));
                range.addProperty("e", localFormat().format(end));
                booked.add(range);
                for (long t = start.getTime(); t <= end.getTime(); t += DAY) {
                    perDay.merge(localFormat().format(new Date(t)), qty, Integer::sum);
                }
            }
        }
        JsonArray full = new JsonArray();
        for (Map.Entry<String, Integer> day : perDay.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("q", day.getValue());
            d.addProperty("s", day.getKey());
            full.add(d);
        }
        JsonObject result = new JsonObject();
        result.add("bookedDates", booked);
        result.add("bookedDatesFull", full);
        return Response.json(200, result);
    }

    // ---------------------------------------------------------------- helpers

    static Response error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return Response.json(status, body);
    }

    private static Response noProduct() {
        return error(404, "The product that was requested doesn't exist. Verify the product and try again.");
    }

    private static JsonObject body(Request r) {
        JsonElement body = r.body == null || r.body.isEmpty() ? new JsonObject() : JsonParser.parseString(r.body);
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(o);
        }
        return array;
    }

    private static JsonObject seedAddress(Customer c) {
        JsonObject a = new JsonObject();
        a.addProperty("firstname", c.firstname);
        a.addProperty("lastname", c.lastname);
        JsonArray street = new JsonArray();
        street.add("1 Queen's Road Central");
        a.add("street", street);
        a.addProperty("city", "Central");
        a.addProperty("country_id", "HK");
        a.addProperty("telephone", "98765432");
        return a;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private String money(double value) {
        return seed.getAsJsonObject("currency").get("base_symbol").getAsString() + String.format(Locale.US, "%.2f", value);
    }

    /** Server timestamps are UTC. */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The app sends option dates in Hong Kong time; rental days are counted there. */
    private static SimpleDateFormat localFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format;
    }

    private static Date localDate(String text) {
        try {
            return localFormat().parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date: " + text);
        }
    }
}
