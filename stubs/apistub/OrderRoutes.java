/*
 * Part of the stand-in for the app's own API server (see ApiServer): the routes for orders after checkout: status, cancel, disputes, tracking, shipping labels and reviews.
 * Orders are ApiServer.transactions (the Transaction model's JSON). Tracking barcodes are read from and drawn on images
 * as a row of 8-pixel bands, one per digit, of grey 15 + 25 * digit: the shipping labels made here carry theirs, and a
 * scanned receipt is read the same way.
 */
package apistub;

import static apistub.ApiServer.NOT_FOUND;
import static apistub.ApiServer.failure;
import static apistub.ApiServer.success;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class OrderRoutes {
    private static final int BAND = 8;
    /** Reviews by the uid of the user reviewed, newest first: the JSON the UserReview model reads. */
    static final Map<String, List<JSONObject>> reviews = new ConcurrentHashMap<>();
    /** Each user's saved custom box sizes by uid: the JSON the ShippingPackageOption model reads. */
    static final Map<String, List<JSONObject>> savedPackages = new ConcurrentHashMap<>();
    /** Rate quotes by shipment id: {uid, to, from, parcel, rates, purchase_txn_id}. */
    static final Map<String, JSONObject> shipments = new ConcurrentHashMap<>();
    /** Bought shipping labels by id: {id, uid, shipment_id, rate_id, amount, carrier, tracking_code, purchase_txn_id, ...}. */
    public static final Map<String, JSONObject> labels = Collections.synchronizedMap(new LinkedHashMap<>());

    private OrderRoutes() {
    }

    static void reset() {
        reviews.clear();
        savedPackages.clear();
        shipments.clear();
        labels.clear();
    }

    static void install() {
        ApiServer.route("GET", "/v1/transactions", call -> {
            JSONArray out = new JSONArray();
            synchronized (ApiServer.transactions) {
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject txn : ApiServer.transactions.values()) {
                    if (isParty(txn, call.uid)) {
                        mine.add(txn);
                    }
                }
                Collections.reverse(mine);
                mine.forEach(out::put);
            }
            return success(out);
        });
        ApiServer.route("GET", "/v1/transactions/([^/]+)", call -> {
            JSONObject txn = orderOf(call);
            return txn == null ? notFound() : success(txn);
        });
        ApiServer.route("PATCH", "/v1/transactions/([^/]+)/cancel", OrderRoutes::cancel);
        ApiServer.route("POST", "/v1/transactions/([^/]+)/disputes", OrderRoutes::openDispute);
        ApiServer.route("PATCH", "/v1/transactions/([^/]+)/disputes/([^/]+)/resolve", OrderRoutes::resolveDispute);
        ApiServer.route("PATCH", "/v1/transactions/([^/]+)/tracking", OrderRoutes::setTracking);
        ApiServer.route("POST", "/v1/shipping_receipts/scan", OrderRoutes::scanReceipt);
        ApiServer.route("GET", "/v3/shipping/package_options", call -> success(new JSONObject()
                .put("carrier_packages", carrierPackages())
                .put("saved", new JSONArray(savedPackages.getOrDefault(call.uid, List.of())))));
        ApiServer.route("POST", "/v1/shipping/package_options", OrderRoutes::savePackage);
        ApiServer.route("POST", "/v1/shipping/rates", OrderRoutes::quoteRates);
        ApiServer.route("POST", "/v1/payment_intents/shipping_label", OrderRoutes::buyLabel);
        ApiServer.route("GET", "/v1/shipping/labels/([^/]+)", call -> {
            JSONObject label = labels.get(call.match.group(1));
            if (label == null || !label.getString("uid").equals(call.uid) || !label.has("tracking_code")) {
                return failure(200, NOT_FOUND, "Label Not Found", null);
            }
            return success(new JSONObject(label.toString()));
        });
        ApiServer.route("GET", "/labels/([^/]+)\\.png", call -> {
            JSONObject label = labels.get(call.match.group(1));
            return label == null || !label.has("tracking_code") ? failure(404, NOT_FOUND, "Label Not Found", null)
                    : new ApiServer.Reply(200, null, barcodeImage(label.getString("tracking_code")));
        });
        ApiServer.route("POST", "/v1/users/([^/]+)/reviews", OrderRoutes::writeReview);
        ApiServer.route("GET", "/v1/users/([^/]+)/reviews", call -> {
            List<JSONObject> list = reviews.getOrDefault(call.match.group(1), List.of());
            JSONObject data = new JSONObject().put("reviews", new JSONArray(list)).put("reviews_count", list.size());
            if (!list.isEmpty()) {
                data.put("reviews_avg_rating", averageRating(list));
            }
            return success(data);
        });
    }

    private static boolean isParty(JSONObject txn, String uid) {
        return uid != null && (uid.equals(txn.optString("purchaser_uid")) || uid.equals(txn.optString("seller_uid")));
    }

    /** The order of the path's first group if the caller bought or sold it, else null. */
    private static JSONObject orderOf(ApiServer.Call call) {
        JSONObject txn = ApiServer.transactions.get(call.match.group(1));
        return txn != null && isParty(txn, call.uid) ? txn : null;
    }

    private static ApiServer.Reply notFound() throws JSONException {
        return failure(200, NOT_FOUND, "Transaction Not Found", "This order could not be found.");
    }

    private static boolean isSeller(JSONObject txn, String uid) {
        return txn.optString("seller_uid").equals(uid);
    }

    /** The seller cancels a paid order that has not shipped: the buyer is refunded. */
    private static ApiServer.Reply cancel(ApiServer.Call call) throws JSONException {
        JSONObject txn = orderOf(call);
        if (txn == null) {
            return notFound();
        }
        if (!isSeller(txn, call.uid) || txn.optInt("status") != 2 || txn.optInt("shipping_status") != 3) {
            return failure(400, 0, "Cannot Cancel", "Only the seller can cancel an order that has not shipped.");
        }
        txn.put("status", 3).put("cancel_date", ApiServer.now());
        return success(new JSONObject(txn.toString()));
    }

    /** The buyer reports a problem with a pending order (dispute_type 1-3). */
    private static ApiServer.Reply openDispute(ApiServer.Call call) throws JSONException {
        JSONObject txn = orderOf(call);
        if (txn == null) {
            return notFound();
        }
        int type = call.body == null ? 0 : call.body.optInt("dispute_type");
        if (isSeller(txn, call.uid) || txn.optInt("status") != 2) {
            return failure(400, 0, "Cannot Report a Problem", "Only the buyer can report a problem with an open order.");
        }
        if (type < 1 || type > 3) {
            return failure(400, 0, "Invalid Problem", "Choose what the problem is.");
        }
        if (txn.optInt("dispute_status", -1) == 2) {
            return failure(400, 0, "Problem Already Reported", "This order already has an open problem.");
        }
        String id = ApiServer.newId("dispute");
        txn.put("dispute_id", id).put("dispute_type", type).put("dispute_status", 2).put("dispute_date", ApiServer.now());
        return success(new JSONObject().put("dispute_id", id));
    }

    /** The buyer marks the open dispute resolved; the order goes on as pending. */
    private static ApiServer.Reply resolveDispute(ApiServer.Call call) throws JSONException {
        JSONObject txn = orderOf(call);
        if (txn == null) {
            return notFound();
        }
        if (isSeller(txn, call.uid) || !call.match.group(2).equals(txn.optString("dispute_id"))
                || txn.optInt("dispute_status", -1) != 2) {
            return failure(400, 0, "Cannot Resolve", "There is no open problem on this order for you to resolve.");
        }
        txn.put("dispute_status", 1);
        return success(null);
    }

    /** The seller sets the tracking number and carrier (query tracking, carrier): the order counts as shipped. */
    private static ApiServer.Reply setTracking(ApiServer.Call call) throws JSONException {
        JSONObject txn = orderOf(call);
        if (txn == null) {
            return notFound();
        }
        String tracking = call.query.getOrDefault("tracking", "").trim();
        String carrier = call.query.getOrDefault("carrier", "").trim();
        if (!isSeller(txn, call.uid) || txn.optInt("status") != 2) {
            return failure(400, 0, "Cannot Add Tracking", "Only the seller can add tracking to an open order.");
        }
        if (tracking.isEmpty() || carrier.isEmpty()) {
            return failure(400, 0, "Missing Fields", "A tracking number and shipment carrier is required to continue.");
        }
        txn.put("tracking_number", tracking).put("shipment_carrier", carrier);
        if (txn.optInt("shipping_status") == 3) {
            txn.put("shipping_status", 2).put("shipped_date", ApiServer.now());
        }
        return success(new JSONObject(txn.toString()));
    }

    /** Reads the tracking barcode off the uploaded receipt image (multipart part "image"). */
    private static ApiServer.Reply scanReceipt(ApiServer.Call call) throws JSONException, IOException {
        byte[] image = call.uid == null ? null : multipartFile(call.raw, "image");
        BufferedImage picture = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        String tracking = picture == null ? null : readBarcode(picture);
        if (tracking == null) {
            return failure(400, 0, "Scan Failed", "No tracking barcode could be read from this picture.");
        }
        JSONObject data = new JSONObject().put("tracking_number", tracking);
        String carrier = carrierOf(tracking);
        if (carrier != null) {
            data.put("carrier", carrier);
        }
        return success(data);
    }

    /** The carrier a tracking number's form belongs to, or null. */
    private static String carrierOf(String tracking) {
        if (tracking.length() == 22 && tracking.startsWith("9")) {
            return "USPS";
        }
        if (tracking.length() == 12) {
            return "FedEx";
        }
        if (tracking.length() == 10) {
            return "DHL";
        }
        return null;
    }

    /** The bytes of the named file part of a multipart/form-data body (its first line is the boundary). */
    private static byte[] multipartFile(byte[] body, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (eol < 0) {
            return null;
        }
        String boundary = text.substring(0, eol);
        int part = text.indexOf("name=\"" + name + "\"");
        int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary, start + 4);
        return end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
    }

    /** A PNG of the digits as a barcode of grey bands. */
    public static byte[] barcodeImage(String digits) {
        BufferedImage img = new BufferedImage(digits.length() * BAND, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < digits.length(); i++) {
            int grey = 15 + 25 * (digits.charAt(i) - '0');
            for (int x = i * BAND; x < (i + 1) * BAND; x++) {
                for (int y = 0; y < img.getHeight(); y++) {
                    img.setRGB(x, y, grey << 16 | grey << 8 | grey);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The digits of a band barcode, or null when the picture holds none. */
    private static String readBarcode(BufferedImage img) {
        if (img.getWidth() < BAND * 8 || img.getWidth() % BAND != 0) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        for (int x = BAND / 2; x < img.getWidth(); x += BAND) {
            int rgb = img.getRGB(x, img.getHeight() / 2);
            int grey = ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 3;
            int digit = Math.round((grey - 15) / 25f);
            if (digit < 0 || digit > 9 || Math.abs(grey - 15 - 25 * digit) > 8) {
                return null;
            }
            digits.append(digit);
        }
        return digits.toString();
    }

    /** The carriers' flat-rate boxes (fixed prices in cents), as ShippingPackageOption reads them. */
    private static JSONArray carrierPackages() throws JSONException {
        return new JSONArray()
                .put(flatRateBox("usps-small-flat", "Small Flat Rate Box", "8 5/8 x 5 3/8 x 1 5/8 in", "SmallFlatRateBox", 1040))
                .put(flatRateBox("usps-medium-flat", "Medium Flat Rate Box", "11 x 8 1/2 x 5 1/2 in", "MediumFlatRateBox", 1705))
                .put(flatRateBox("usps-large-flat", "Large Flat Rate Box", "12 x 12 x 5 1/2 in", "LargeFlatRateBox", 2290));
    }

    private static JSONObject flatRateBox(String id, String name, String dimensions, String vendorId, int cents)
            throws JSONException {
        return new JSONObject().put("id", id).put("display_name", name).put("dimensions", dimensions)
                .put("weight_limit", "Up to 70 lb").put("easypost_id", vendorId).put("carrier", "USPS")
                .put("type", "flat_rate").put("price_cents", cents);
    }

    /** Saves a custom box for the caller: {data: {type: custom, length, width, height, weight (lb)}}. */
    private static ApiServer.Reply savePackage(ApiServer.Call call) throws JSONException {
        JSONObject parcel = call.body == null ? null : call.body.optJSONObject("data");
        if (call.uid == null || parcel == null || !validCustomParcel(parcel)) {
            return failure(400, 0, "Invalid Package", "Enter whole-number sizes and a weight.");
        }
        double weight = parcel.getDouble("weight");
        int lbs = (int) weight;
        int oz = (int) Math.round((weight - lbs) * 16);
        String dims = parcel.getInt("length") + " x " + parcel.getInt("width") + " x " + parcel.getInt("height") + " in";
        JSONObject saved = new JSONObject().put("id", ApiServer.newId("box")).put("display_name", "Custom " + dims)
                .put("dimensions", dims).put("weight_limit", lbs + " lb " + oz + " oz")
                .put("length", parcel.getInt("length")).put("width", parcel.getInt("width"))
                .put("height", parcel.getInt("height")).put("weightLbs", lbs).put("weight", oz).put("type", "custom");
        savedPackages.computeIfAbsent(call.uid, k -> Collections.synchronizedList(new ArrayList<>())).add(saved);
        return success(saved);
    }

    private static boolean validCustomParcel(JSONObject parcel) {
        return "custom".equals(parcel.optString("type")) && parcel.optInt("length") > 0 && parcel.optInt("width") > 0
                && parcel.optInt("height") > 0 && parcel.optDouble("weight", 0) > 0;
    }

    private static boolean validAddress(JSONObject a) {
        return a != null && !a.optString("street1").isEmpty() && !a.optString("city").isEmpty()
                && !a.optString("state").isEmpty() && a.optString("zip").matches("\\d{5}.*");
    }

    /**
     * Rates for a parcel between two addresses: the billable weight (the larger of the weight and the
     * dimensional weight L*W*H/166, whole pounds up) and the zone (1 + the distance of the ZIP codes' first digits)
     * set each service's price; a flat-rate box costs its fixed price.
     */
    private static ApiServer.Reply quoteRates(ApiServer.Call call) throws JSONException {
        JSONObject body = call.body;
        JSONObject to = body == null ? null : body.optJSONObject("to");
        JSONObject from = body == null ? null : body.optJSONObject("from");
        JSONObject parcel = body == null ? null : body.optJSONObject("parcel");
        if (call.uid == null || !validAddress(to) || !validAddress(from)) {
            return failure(400, 0, "Invalid Address", "Both addresses need a street, city, state and ZIP code.");
        }
        int zone = 1 + Math.abs(to.getString("zip").charAt(0) - from.getString("zip").charAt(0));
        JSONArray rates = new JSONArray();
        String shipmentId = ApiServer.newId("shp");
        if (parcel != null && "predefined".equals(parcel.optString("type"))) {
            JSONObject box = null;
            JSONArray boxes = carrierPackages();
            for (int i = 0; i < boxes.length(); i++) {
                if (boxes.getJSONObject(i).getString("easypost_id").equals(parcel.optString("id"))) {
                    box = boxes.getJSONObject(i);
                }
            }
            if (box == null) {
                return failure(400, 0, "Invalid Package", "Unknown box.");
            }
            rates.put(rate(shipmentId, 0, "USPS", "Priority " + box.getString("display_name"), box.getInt("price_cents"), 1 + zone / 3));
        } else if (parcel != null && validCustomParcel(parcel)) {
            double dimWeight = parcel.getInt("length") * parcel.getInt("width") * parcel.getInt("height") / 166.0;
            int billable = (int) Math.ceil(Math.max(parcel.getDouble("weight"), dimWeight));
            rates.put(rate(shipmentId, 0, "USPS", "GroundAdvantage", 550 + 90 * billable + 40 * zone, 2 + zone / 2));
            rates.put(rate(shipmentId, 1, "USPS", "Priority", 800 + 110 * billable + 45 * zone, 1 + zone / 3));
            rates.put(rate(shipmentId, 2, "UPS", "Ground", 900 + 95 * billable + 60 * zone, 1 + zone / 2));
        } else {
            return failure(400, 0, "Invalid Package", "Enter whole-number sizes and a weight.");
        }
        shipments.put(shipmentId, new JSONObject().put("uid", call.uid).put("to", to).put("from", from)
                .put("parcel", parcel).put("rates", rates).put("purchase_txn_id", body.optString("purchase_txn_id")));
        return success(new JSONObject().put("shipment_id", shipmentId).put("rates", rates));
    }

    private static JSONObject rate(String shipmentId, int index, String carrier, String service, int cents, int days)
            throws JSONException {
        return new JSONObject().put("id", "rate_" + shipmentId + "_" + index).put("carrier", carrier)
                .put("service", service).put("rate", dollars(cents)).put("retail_rate", dollars(cents * 5 / 4))
                .put("est_delivery_days", String.valueOf(days));
    }

    private static String dollars(int cents) {
        return String.format(java.util.Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    /**
     * Buys the label of a quoted rate with the payment method of the caller's confirmed setup intent: checks the
     * shipment, the rate and its amount and answers the label's payment intent. The label is made when the payment
     * stand-in reports that payment confirmed (makeLabel). The idempotency key answers a repeat with the same label.
     */
    private static ApiServer.Reply buyLabel(ApiServer.Call call) throws JSONException {
        JSONObject body = call.body;
        JSONObject shipment = body == null ? null : shipments.get(body.optString("shipment_id"));
        if (shipment == null || !shipment.getString("uid").equals(call.uid)) {
            return failure(400, 0, "Shipment Not Found", "Get the rates again and retry.");
        }
        if (!ApiServer.setupConfirmed(body.optString("setup_intent_id"), call.uid)) {
            return failure(400, 0, "Payment Method Required", "Please select a payment method");
        }
        JSONObject rate = null;
        JSONArray rates = shipment.getJSONArray("rates");
        for (int i = 0; i < rates.length(); i++) {
            if (rates.getJSONObject(i).getString("id").equals(body.optString("rate_id"))) {
                rate = rates.getJSONObject(i);
            }
        }
        if (rate == null || !rate.getString("rate").equals(body.optString("amount"))) {
            return failure(400, 0, "Rate Changed", "Choose a rate again.");
        }
        JSONObject txn = body.has("purchase_txn_id") ? ApiServer.transactions.get(body.getString("purchase_txn_id")) : null;
        if (body.has("purchase_txn_id") && (txn == null || !isSeller(txn, call.uid))) {
            return notFound();
        }
        synchronized (labels) {
            for (JSONObject label : labels.values()) {
                if (label.getString("idempotency_key").equals(body.optString("idempotency_key"))) {
                    return success(new JSONObject().put("key", label.getString("client_secret"))
                            .put("ship_label_txn_id", label.getString("id")));
                }
            }
        }
        String id = ApiServer.newId("label");
        JSONObject label = new JSONObject().put("id", id).put("uid", call.uid).put("shipment_id", body.getString("shipment_id"))
                .put("rate_id", rate.getString("id")).put("amount", rate.getString("rate"))
                .put("carrier", rate.getString("carrier")).put("service", rate.getString("service"))
                .put("idempotency_key", body.optString("idempotency_key"))
                .put("client_secret", "pi_" + id + "_secret").put("created_at", ApiServer.now());
        labels.put(id, label);
        ApiServer.awaitingPayment.put("pi_" + id, () -> makeLabel(label, txn));
        return success(new JSONObject().put("key", label.getString("client_secret")).put("ship_label_txn_id", id));
    }

    /**
     * The label's payment was confirmed: it gets a tracking number of the carrier's form and its barcode image served
     * here, and puts them on the order it ships, which counts as shipped.
     */
    private static void makeLabel(JSONObject label, JSONObject txn) throws JSONException {
        String id = label.getString("id");
        String digits = String.format("%018d", Math.abs((long) (id + label.getString("shipment_id")).hashCode()) * 7919L);
        String tracking = label.getString("carrier").equals("USPS") ? "9400" + digits : digits;
        String url = ApiServer.baseUrl() + "/labels/" + id + ".png";
        label.put("tracking_code", tracking).put("label_image_url", url);
        if (txn != null) {
            label.put("purchase_txn_id", txn.getString("id"));
            txn.put("tracking_number", tracking).put("shipment_carrier", label.getString("carrier"))
                    .put("shipping_label_url", url);
            if (txn.optInt("shipping_status") == 3) {
                txn.put("shipping_status", 2).put("shipped_date", ApiServer.now());
            }
        }
    }

    private static double averageRating(List<JSONObject> list) {
        synchronized (list) {
            return list.stream().mapToDouble(r -> r.optDouble("rating")).average().orElse(0);
        }
    }

    /**
     * A party of an order reviews the other party once: {recipient_uid, text_review, rating 1-5, for_transaction_id}.
     * The buyer's review completes the order (all sales are final); the reviewed user's record gets the count and average.
     */
    private static ApiServer.Reply writeReview(ApiServer.Call call) throws JSONException {
        String recipient = call.match.group(1);
        JSONObject body = call.body == null ? new JSONObject() : call.body;
        JSONObject txn = ApiServer.transactions.get(body.optString("for_transaction_id"));
        if (txn == null || !isParty(txn, call.uid) || !isParty(txn, recipient) || recipient.equals(call.uid)) {
            return notFound();
        }
        boolean fromBuyer = !isSeller(txn, call.uid);
        String field = fromBuyer ? "review_from_buyer_id" : "review_from_seller_id";
        double rating = body.optDouble("rating", 0);
        String text = body.optString("text_review").trim();
        if (rating < 1 || rating > 5 || text.isEmpty() || text.length() > 500) {
            return failure(400, 0, "Review Input Required", "Give 1-5 stars and describe the transaction in 500 characters or less.");
        }
        if (txn.has(field) && !txn.isNull(field)) {
            return failure(400, 0, "Already Reviewed", "You have already reviewed this transaction.");
        }
        JSONObject reviewer = ApiServer.users.get(call.uid);
        String id = ApiServer.newId("review");
        JSONObject review = new JSONObject().put("id", id).put("reviewer_uid", call.uid)
                .put("displayName", reviewer == null ? "" : reviewer.optString("displayName"))
                .put("text_review", text).put("rating", rating).put("created_at", ApiServer.now())
                .put("source", fromBuyer ? 1 : 2).put("for_transaction_id", txn.getString("id"));
        List<JSONObject> received = reviews.computeIfAbsent(recipient, k -> Collections.synchronizedList(new ArrayList<>()));
        received.add(0, review);
        JSONObject reviewed = ApiServer.users.get(recipient);
        if (reviewed != null) {
            reviewed.put("reviews_count", received.size()).put("reviews_avg_rating", averageRating(received));
        }
        txn.put(field, id);
        if (fromBuyer && txn.optInt("status") == 2) {
            txn.put("status", 1);
        }
        return success(review);
    }
}
