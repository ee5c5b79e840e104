package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the app's backend server, the service behind interfaces/ApiService, which cannot be
 * had here. It answers the same 15 endpoints over HTTP on this machine only, working from an
 * in-memory state loaded fresh from stubs/backend/seed.json on each start: members, interest
 * requests between them, the business record, the option lists and the country, state and city
 * lists. Every answer is JSON {"status_code": 200 or another code, "result": model or message}.
 * Uploaded images are kept in memory and served back by GET on their /uploads/... address.
 * A member logs in with its mobile number or e-mail id as UserId; a member made by RegisterProfile
 * has its mobile number as its password.
 */
public class StubBackend {

    private static final Path SEED = Path.of("stubs", "backend", "seed.json");
    private static final String SPLASH = "FullName OfficeNumber EmailId OfficeLogo BusinessName ProfileType";
    /** Fields of ProfileViewModel.ProfileViewData, PartnerPreference apart. */
    private static final String PROFILE = "pkProfileId ProfileId ProfileEncryptDecryptID UniqueKey ProfileCreatedBy AgentClient"
            + " AgentId FullName FirstName LastName Gender DateOfBirth HourBirth MinuteBirth AMPMBirth TimeOfBirth DateBirth"
            + " MonthBirth YearBirth Zip ProfileHeightFeet ProfileHeightInch Weight MaritalStatus Manglik Rashi Raasi Education"
            + " Location PlaceOfBirthCity CurrentJobLocation BloodGroup Complexion PhysicalStatus Smoke Drink EducationDetail OccupationDetail"
            + " AnnualIncome BodyType MotherTongue Diet TokenNo TokenModifiedDate InMatch LastModifiedDate FatherName MotherName"
            + " NoOfBrothers NoOfSisters IsDeleted PicIsShow IsSuspended SubCaste IsApproved UserType TotalSentRequest LastMatchSent"
            + " CompleteDescription ShortDescription StateName StateId Caste Religion FatherOccupation MotherOccupation Address"
            + " LastModifiedBy ProfileLimit ActivatedForDays CreatedDate ValidFrom ValidTo txtValidFrom txtValidTo Age"
            + " LastActivityDate txtLastActivityDate PrimaryProfilePic CityId CityName CityList NotInterested CountryId ProfilePic2"
            + " ProfilePic3 ProfilePic4 EmailId ReferBy fkProfileMatchId ProfileMatchEncryptDecryptID ProfilePassword"
            + " ProfilePublicStatus ShowPictureStatus AllStaticData";
    /** Fields of ProfileViewModel's PartnerPreferenceClass. */
    private static final String PREFERENCE = "pkProfilePartnerPreferenceId fkProfileId HeightMinimumFeet HeightMinimumInch AgeFrom"
            + " AgeTo Religion MaritalStatus State Caste BodyType Diet MinimumIncome Education Occupation ResidencyStatus"
            + " Complexion MotherTongue Manglik";
    /** Fields of ProfileModel's CompleteData, one row of the three home lists. */
    private static final String ROW = "pkProfileId pkMatchProfiles ProfileId MatchUniqueKey ProfileConnectionStatus"
            + " ProfileEncryptDecryptID UniqueKey FullName ProfileHeightFeet ProfileHeightInch Age Caste CityName StateName"
            + " CountryName MaritalStatus Religion Education AnnualIncome PrimaryProfilePic PicIsShow OccupationDetail";
    /** ManageProfile field names that are stored under another name. */
    private static final Map<String, String> RENAME = Map.of("religion", "Religion",
            "dosh", "Manglik", "address", "Address");
    /** Stored fields whose option list is not simply the field name + "List". */
    private static final Map<String, String> LIST_OF = Map.of("Drink", "DrinkSmokingList", "Smoke", "DrinkSmokingList",
            "OccupationDetail", "OccupationList", "Occupation", "OccupationList", "MinimumIncome", "AnnualIncomeList",
            "HeightMinimumFeet", "ProfileHeightFeetList", "HeightMinimumInch", "ProfileHeightInchList", "Rashi", "RaasiList");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final JsonObject business, lists;
    private final JsonArray countries, states, cities;
    private final List<JsonObject> members = new ArrayList<>(), requests = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextFile = 1;

    /** One uploaded file of a multipart body. */
    private record Upload(String filename, byte[] data) {
    }

    private StubBackend(int port) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(SEED)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        business = seed.getAsJsonObject("Business");
        lists = seed.getAsJsonObject("Lists");
        countries = seed.getAsJsonArray("Countries");
        states = seed.getAsJsonArray("States");
        cities = seed.getAsJsonArray("Cities");
        seed.getAsJsonArray("Members").forEach(m -> members.add(m.getAsJsonObject()));
        seed.getAsJsonArray("Requests").forEach(r -> requests.add(r.getAsJsonObject()));
        seed.getAsJsonObject("Files").entrySet().forEach(e -> files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString())));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on localhost:port with a fresh state from the seed file. */
    public static StubBackend start(int port) {
        try {
            return new StubBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = new LinkedHashMap<>();
            List<Upload> uploads = new ArrayList<>();
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type, form, uploads);
            } else if (body.length > 0) {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            byte[] out;
            String contentType = "application/json; charset=utf-8";
            synchronized (this) {
                if (path.startsWith("/uploads/")) {
                    out = files.get(path);
                    contentType = path.endsWith(".png") ? "image/png" : "image/jpeg";
                } else {
                    JsonObject answer = answer(path.substring(1), form, uploads);
                    out = answer == null ? null : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
            if (out == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
        } finally {
            exchange.close();
        }
    }

    /** Splits a multipart/form-data body: parts with a filename are files, the rest text fields. */
    private static void multipart(byte[] body, String type, Map<String, String> form, List<Upload> uploads) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) {
            return;
        }
        byte[] sep = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, sep, 0);
        while (at >= 0 && at + sep.length + 2 <= data.length && data[at + sep.length] != '-') {
            int start = at + sep.length + 2;
            int next = indexOf(data, sep, start);
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(data, start, headEnd - start, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
            Matcher name = Pattern.compile("(?i)(?<!file)name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                uploads.add(new Upload(file.group(1), content));
            } else if (name.find()) {
                form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The JSON answer of one call, or null for a path that is no call. */
    private JsonObject answer(String call, Map<String, String> form, List<Upload> uploads) {
        JsonObject me = member(form.get("ProfileUniqueKey"));
        switch (call) {
            case "SplashScreen":
                return s(business, "ApplicationKey").equals(form.get("ApplicationKey"))
                        ? ok(pick(business, SPLASH)) : message(404, "Unknown application key");
            case "ValidateAccount":
                return validate(form.getOrDefault("UserId", ""), form.getOrDefault("Password", ""));
            case "RegisterProfile":
                return register(form);
            case "GetCountryList":
                return ok(countries);
            case "GetStateList":
                return ok(children(states, "fkCountryID", form.get("CountryID")));
            case "GetCityList":
                return ok(children(cities, "fkStateID", form.get("StateID")));
            case "GetStaticDataListItems":
                return ok(lists);
            case "GetCompleteProfileData":
                return me == null ? unknown() : ok(homeLists(me));
            case "SendInterestRequestFromNormalUser":
                return sendInterest(member(form.get("RequestFrom")), member(form.get("RequestTo")));
            case "InterestRequestStatus":
                return requestStatus(form);
            case "GetProfileDetail":
                return me == null ? unknown() : ok(detail(me));
            case "ManageProfile":
                return me == null ? unknown() : manage(me, form);
            case "GetProfileImages":
                return me == null ? unknown() : ok(gallery(me));
            case "UpdateProfileImages":
                return me == null ? unknown() : upload(me, uploads);
            case "RemoveProfilePic":
                return me == null ? unknown() : remove(me, form.getOrDefault("RemoveProfilePic", ""));
            default:
                return null;
        }
    }

    /** UserId is the member's mobile number or e-mail id; the password must match the stored one. */
    private JsonObject validate(String user, String password) {
        for (JsonObject m : members) {
            boolean id = !user.isEmpty() && (s(m, "MobileNumber").equals(user) || s(m, "EmailId").equalsIgnoreCase(user));
            if (id && s(m, "Password").equals(password)) {
                m.addProperty("TokenNo", UUID.randomUUID().toString());
                JsonObject result = new JsonObject();
                result.addProperty("Token", s(m, "TokenNo"));
                result.addProperty("FullName", s(profile(m), "FullName"));
                result.addProperty("ProfilePic", s(m, "PrimaryProfilePic"));
                result.addProperty("UniqueKey", s(m, "UniqueKey"));
                return ok(result);
            }
        }
        return message(401, "Invalid user id or password");
    }

    /** Makes a member whose password is its mobile number; a mobile number or e-mail id already used is refused. */
    private JsonObject register(Map<String, String> form) {
        String mobile = form.getOrDefault("MobileNumber", "").trim(), mail = form.getOrDefault("EmailId", "").trim();
        for (JsonObject m : members) {
            if (s(m, "MobileNumber").equals(mobile)) {
                return message(409, "This mobile number is already registered");
            }
            if (!mail.isEmpty() && s(m, "EmailId").equalsIgnoreCase(mail)) {
                return message(409, "This e-mail id is already registered");
            }
        }
        JsonObject m = new JsonObject();
        int id = members.size() + 1;
        m.addProperty("pkProfileId", String.valueOf(id));
        m.addProperty("UniqueKey", "SP" + (1000 + id));
        for (String f : "FirstName LastName CountryId StateId CityId".split(" ")) {
            m.addProperty(f, form.getOrDefault(f, "").trim());
        }
        m.addProperty("MobileNumber", mobile);
        m.addProperty("EmailId", mail);
        m.addProperty("Password", mobile);
        m.addProperty("Gender", option("Gender", form.getOrDefault("Gender", "")));
        m.addProperty("PrimaryProfilePic", "");
        m.add("Images", new JsonArray());
        m.add("PartnerPreference", new JsonObject());
        members.add(m);
        return ok("Registration successful. Log in with your mobile number, which is also your password.");
    }

    /** New, accepted-or-pending and declined lists of one member, each row about the other member. */
    private JsonObject homeLists(JsonObject me) {
        String key = s(me, "UniqueKey");
        JsonArray fresh = new JsonArray(), accept = new JsonArray(), decline = new JsonArray();
        for (JsonObject o : members) {
            if (o != me && !s(o, "Gender").equals(s(me, "Gender")) && request(me, o) == null) {
                fresh.add(row(o, null, ""));
            }
        }
        for (JsonObject r : requests) {
            boolean sent = s(r, "RequestFrom").equals(key);
            if (!sent && !s(r, "RequestTo").equals(key)) {
                continue;
            }
            JsonObject other = member(s(r, sent ? "RequestTo" : "RequestFrom"));
            switch (s(r, "Status")) {
                case "declined" -> decline.add(row(other, r, ""));
                case "accepted" -> accept.add(row(other, r, "0"));
                default -> accept.add(row(other, r, sent ? "1" : "2"));
            }
        }
        JsonObject result = new JsonObject();
        result.add("NewProfilelist", fresh);
        result.add("AcceptProfilelist", accept);
        result.add("DeclineProfilelist", decline);
        return result;
    }

    private JsonObject row(JsonObject other, JsonObject request, String status) {
        JsonObject row = profile(other);
        row.addProperty("pkMatchProfiles", request == null ? "" : String.valueOf(requests.indexOf(request) + 1));
        row.addProperty("MatchUniqueKey", request == null ? "" : s(request, "RequestUniqueKey"));
        row.addProperty("ProfileConnectionStatus", status);
        return pick(row, ROW);
    }

    private JsonObject sendInterest(JsonObject from, JsonObject to) {
        if (from == null || to == null) {
            return unknown();
        }
        if (from == to || request(from, to) != null) {
            return message(409, "A request between you and this member already exists");
        }
        JsonObject r = new JsonObject();
        r.addProperty("RequestUniqueKey", "MK" + (requests.size() + 1));
        r.addProperty("RequestFrom", s(from, "UniqueKey"));
        r.addProperty("RequestTo", s(to, "UniqueKey"));
        r.addProperty("Status", "pending");
        requests.add(r);
        return ok("Interest request sent");
    }

    /** RequestStatus "1" accepts, "0" declines the request named by RequestUniqueKey. */
    private JsonObject requestStatus(Map<String, String> form) {
        if (member(form.get("RequestFrom")) == null || member(form.get("RequestTo")) == null) {
            return unknown();
        }
        for (JsonObject r : requests) {
            if (s(r, "RequestUniqueKey").equals(form.get("RequestUniqueKey"))) {
                String status = form.getOrDefault("RequestStatus", "");
                if (!status.equals("1") && !status.equals("0")) {
                    return message(400, "Unknown request status");
                }
                r.addProperty("Status", status.equals("1") ? "accepted" : "declined");
                return ok(status.equals("1") ? "Request accepted" : "Request declined");
            }
        }
        return message(404, "Unknown request");
    }

    private JsonObject detail(JsonObject m) {
        JsonObject result = pick(profile(m), PROFILE);
        result.add("PartnerPreference", pick(m.getAsJsonObject("PartnerPreference"), PREFERENCE));
        return result;
    }

    /**
     * Stores each sent field. PP_ fields go to the partner preference, an option's pkID is stored as
     * its Text, and "AgeFrom-AgeTo" fills both ends of the age range.
     */
    private JsonObject manage(JsonObject me, Map<String, String> form) {
        JsonObject preference = me.getAsJsonObject("PartnerPreference");
        for (Map.Entry<String, String> e : form.entrySet()) {
            String name = e.getKey(), value = e.getValue().trim();
            if (name.equals("ProfileUniqueKey")) {
                continue;
            }
            JsonObject target = name.startsWith("PP_") ? preference : me;
            name = name.startsWith("PP_") ? name.substring(3) : name;
            name = RENAME.getOrDefault(name, name);
            if (target == preference && name.equals("AgeFrom") && value.contains("-")) {
                target.addProperty("AgeTo", value.substring(value.indexOf('-') + 1).trim());
                value = value.substring(0, value.indexOf('-')).trim();
            }
            if (target == preference && name.equals("OccupationDetail")) {
                // The looking-for dialog sends its qualification spinner under this name.
                name = "Education";
                target.addProperty("Occupation", option(name, value));
            }
            target.addProperty(name, option(name, value));
        }
        return ok("Profile updated successfully");
    }

    private JsonObject gallery(JsonObject m) {
        JsonArray images = new JsonArray();
        for (JsonElement url : m.getAsJsonArray("Images")) {
            JsonObject image = new JsonObject();
            image.addProperty("ImageUrl", url.getAsString());
            images.add(image);
        }
        JsonObject result = new JsonObject();
        result.add("ProfileImage", images);
        return result;
    }

    private JsonObject upload(JsonObject me, List<Upload> uploads) {
        if (uploads.isEmpty()) {
            return message(400, "No image received");
        }
        for (Upload u : uploads) {
            String ext = u.filename().toLowerCase().endsWith(".png") ? ".png" : ".jpg", path;
            do {
                path = "/uploads/" + s(me, "UniqueKey") + "/" + nextFile++ + ext;
            } while (files.containsKey(path));
            files.put(path, u.data());
            me.getAsJsonArray("Images").add(path);
            if (s(me, "PrimaryProfilePic").isEmpty()) {
                me.addProperty("PrimaryProfilePic", path);
            }
        }
        return ok("Images uploaded successfully");
    }

    private JsonObject remove(JsonObject me, String index) {
        JsonArray images = me.getAsJsonArray("Images");
        int i = index.matches("\\d{1,9}") ? Integer.parseInt(index) : -1;
        if (i < 0 || i >= images.size()) {
            return message(400, "No image at this position");
        }
        String url = images.remove(i).getAsString();
        files.remove(url);
        if (s(me, "PrimaryProfilePic").equals(url)) {
            me.addProperty("PrimaryProfilePic", images.isEmpty() ? "" : images.get(0).getAsString());
        }
        return ok("Image removed successfully");
    }

    /** A copy of the member with FullName, Age, Location and the place names filled in. */
    private JsonObject profile(JsonObject m) {
        JsonObject p = m.deepCopy();
        p.addProperty("FullName", (s(m, "FirstName") + " " + s(m, "LastName")).trim());
        Matcher d = Pattern.compile("(\\d+)\\D(\\d+)\\D(\\d+)").matcher(s(m, "DateOfBirth"));
        if (d.find()) {
            boolean yearFirst = d.group(1).length() == 4;
            try {
                LocalDate birth = LocalDate.of(Integer.parseInt(d.group(yearFirst ? 1 : 3)), Integer.parseInt(d.group(2)),
                        Integer.parseInt(d.group(yearFirst ? 3 : 1)));
                p.addProperty("Age", String.valueOf(Period.between(birth, LocalDate.now()).getYears()));
            } catch (DateTimeException | NumberFormatException ignored) {
                // An unreadable date keeps any stored Age.
            }
        }
        String city = name(cities, "pkCityID", s(m, "CityId"), "CityName");
        String state = name(states, "pkStateID", s(m, "StateId"), "StateName");
        String country = name(countries, "pkCountryID", s(m, "CountryId"), "CountryName");
        p.addProperty("CityName", city);
        p.addProperty("StateName", state);
        p.addProperty("CountryName", country);
        p.addProperty("Location", String.join(", ", Arrays.stream(new String[]{city, state, country}).filter(x -> !x.isEmpty()).toList()));
        return p;
    }

    /** The Text of the option whose pkID is value in the field's option list, or value itself. */
    private String option(String field, String value) {
        JsonArray list = lists.getAsJsonArray(LIST_OF.getOrDefault(field, field + "List"));
        for (JsonElement o : list == null ? new JsonArray() : list) {
            if (s(o.getAsJsonObject(), "pkID").equals(value)) {
                return s(o.getAsJsonObject(), "Text");
            }
        }
        return value;
    }

    private JsonObject member(String key) {
        for (JsonObject m : members) {
            if (key != null && s(m, "UniqueKey").equals(key)) {
                return m;
            }
        }
        return null;
    }

    /** The request between two members, in either direction, whatever its status. */
    private JsonObject request(JsonObject a, JsonObject b) {
        for (JsonObject r : requests) {
            String from = s(r, "RequestFrom"), to = s(r, "RequestTo");
            if (from.equals(s(a, "UniqueKey")) && to.equals(s(b, "UniqueKey")) || from.equals(s(b, "UniqueKey")) && to.equals(s(a, "UniqueKey"))) {
                return r;
            }
        }
        return null;
    }

    private static JsonArray children(JsonArray all, String parentField, String parent) {
        JsonArray out = new JsonArray();
        all.forEach(e -> {
            if (s(e.getAsJsonObject(), parentField).equals(parent)) {
                out.add(e);
            }
        });
        return out;
    }

    private static String name(JsonArray all, String idField, String id, String nameField) {
        for (JsonElement e : all) {
            if (s(e.getAsJsonObject(), idField).equals(id)) {
                return s(e.getAsJsonObject(), nameField);
            }
        }
        return "";
    }

    /** The named fields of source as strings, "" where unset. */
    private static JsonObject pick(JsonObject source, String fields) {
        JsonObject out = new JsonObject();
        for (String f : fields.split(" ")) {
            out.addProperty(f, s(source, f));
        }
        return out;
    }

    private static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status_code", 200);
        answer.add("result", result);
        return answer;
    }

    private static JsonObject ok(String text) {
        return message(200, text);
    }

    /** An answer whose result is a message for the user; a refusal unless code is 200. */
    private static JsonObject message(int code, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status_code", code);
        answer.addProperty("result", text);
        return answer;
    }

    private static JsonObject unknown() {
        return message(404, "Unknown profile key");
    }
}
