// Stand-in of the booking API (OpenAPI.ashx) for development and tests: its starting data, read
// from the plain files of the data folder, and the state the methods change, held in memory.
package stubs.openapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {

    /** The passenger fields AddPassenger and EditPassenger send, both sets PassengersModel holds. */
    static final String[] PASSENGER_FIELDS = {"PassengerName", "Gender", "PassengerType", "PassengerPhone",
            "CardType", "CardNumber", "Birthday", "CreateName", "CreateTime", "Remark",
            "Name", "CertiType", "CertiNum", "CellNo"};

    static class Agent {
        String name, password, customer, title, phone;
        double balance, frozen;
    }

    static class Berth {
        String code, explain;
        int price, seats;
        double rate;

        /** Cash-back per adult ticket, cut to whole yuan as the app does. */
        int rebate() {
            return (int) (price * rate);
        }
    }

    static class Flight {
        int id, yPrice, tax, fuel;
        String carrier, no, from, to, dep, arr, aircraft, meal, boardAT, offAT, stop, shareCarrier, shareFlight;
        final List<Berth> berths = new ArrayList<>();

        LocalDateTime departure(LocalDate day) {
            return day.atTime(LocalTime.parse(dep));
        }

        /** An arrival not after the departure lands the next day. */
        LocalDateTime arrival(LocalDate day) {
            LocalDateTime a = day.atTime(LocalTime.parse(arr));
            return a.isAfter(departure(day)) ? a : a.plusDays(1);
        }

        Berth berth(String code) {
            for (Berth b : berths) {
                if (b.code.equals(code)) return b;
            }
            return null;
        }

        /** The cheapest berth with seats left, or null when the flight is sold out. */
        Berth cheapest() {
            Berth low = null;
            for (Berth b : berths) {
                if (b.seats > 0 && (low == null || b.price < low.price)) low = b;
            }
            return low;
        }
    }

    static class Order {
        String no, agent, customer, contact, phone;
        Flight flight;
        Berth berth;
        LocalDate day, created;
        final List<JsonObject> psg = new ArrayList<>();
        int adt, chd, picc;
        double total;
        boolean paid, cancelled;
    }

    final Map<String, Agent> agents = new LinkedHashMap<>();
    final List<Map<String, String>> cities;
    final Map<String, String> cityNames = new HashMap<>();
    final Map<String, String> airports = new HashMap<>();
    final Map<String, String> carriers = new HashMap<>();
    final List<Flight> flights = new ArrayList<>();
    final List<Map<String, String>> piccs;
    final Map<String, List<JsonObject>> passengers = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    int nextPassengerId = 1;
    int nextOrder = 1;

    Store(Path dir) throws IOException {
        for (Map<String, String> r : read(dir, "agents.csv")) {
            Agent a = new Agent();
            a.name = r.get("AgentName");
            a.password = r.get("Password");
            a.balance = Double.parseDouble(r.get("Balance"));
            a.frozen = Double.parseDouble(r.get("Frozen"));
            a.customer = r.get("CustomerNo");
            a.title = r.get("Name");
            a.phone = r.get("Phone");
            agents.put(a.name, a);
        }
        cities = read(dir, "cities.csv");
        for (Map<String, String> r : cities) {
            cityNames.put(r.get("CityCode"), r.get("CityChina"));
            airports.put(r.get("CityCode"), r.get("Airport"));
        }
        for (Map<String, String> r : read(dir, "carriers.csv")) {
            carriers.put(r.get("Code"), r.get("Name"));
        }
        for (Map<String, String> r : read(dir, "flights.csv")) {
            Flight f = new Flight();
            f.id = flights.size() + 1;
            f.carrier = r.get("Carrier");
            f.no = r.get("FlightNo");
            f.from = r.get("From");
            f.to = r.get("To");
            f.dep = r.get("Dep");
            f.arr = r.get("Arr");
            f.aircraft = r.get("Aircraft");
            f.meal = r.get("Meal");
            f.boardAT = r.get("BoardAT");
            f.offAT = r.get("OffAT");
            f.stop = r.get("Stop");
            f.shareCarrier = r.get("ShareCarrier");
            f.shareFlight = r.get("ShareFlight");
            f.yPrice = Integer.parseInt(r.get("YPrice"));
            f.tax = Integer.parseInt(r.get("AirportTax"));
            f.fuel = Integer.parseInt(r.get("FuelTax"));
            for (String s : r.get("Berths").split("\\|")) {
                String[] p = s.split(":");
                Berth b = new Berth();
                b.code = p[0];
                b.explain = p[1];
                b.price = Integer.parseInt(p[2]);
                b.seats = Integer.parseInt(p[3]);
                b.rate = Double.parseDouble(p[4]);
                f.berths.add(b);
            }
            flights.add(f);
        }
        flights.sort(Comparator.comparing((Flight f) -> f.dep));
        piccs = read(dir, "picc.csv");
        for (Map<String, String> r : read(dir, "passengers.csv")) {
            JsonObject p = new JsonObject();
            p.addProperty("PassengerType", r.get("PassengerType"));
            p.addProperty("PassengerName", r.get("Name"));
            p.addProperty("Name", r.get("Name"));
            p.addProperty("CardType", r.get("CardType"));
            p.addProperty("CertiType", r.get("CardType"));
            p.addProperty("CardNumber", r.get("CardNumber"));
            p.addProperty("CertiNum", r.get("CardNumber"));
            p.addProperty("PassengerPhone", r.get("Phone"));
            p.addProperty("CellNo", r.get("Phone"));
            p.addProperty("Birthday", r.get("Birthday"));
            p.addProperty("Gender", " ");
            p.addProperty("Remark", "无");
            addPassenger(r.get("CustomerNo"), p);
        }
    }

    /** Stores a copy of the sent passenger fields under a new PassengerID in the customer's one group. */
    JsonObject addPassenger(String customer, JsonObject data) {
        JsonObject p = new JsonObject();
        p.addProperty("PassengerID", nextPassengerId++);
        p.addProperty("PassengerGroupID", groupId(customer));
        copyPassenger(data, p);
        passengers.computeIfAbsent(customer, k -> new ArrayList<>()).add(p);
        return p;
    }

    static void copyPassenger(JsonObject from, JsonObject to) {
        for (String k : PASSENGER_FIELDS) {
            JsonElement v = from.get(k);
            if (v != null && !v.isJsonNull()) to.addProperty(k, v.getAsString());
        }
    }

    /** Every customer has one passenger group, numbered like the customer. */
    static int groupId(String customer) {
        try {
            return Integer.parseInt(customer);
        } catch (NumberFormatException e) {
            return Math.abs(customer.hashCode());
        }
    }

    Flight flight(String from, String to, String carrier, String no) {
        for (Flight f : flights) {
            if (f.from.equals(from) && f.to.equals(to) && f.carrier.equals(carrier) && f.no.equals(no)) return f;
        }
        return null;
    }

    /** Reads a small CSV file: '#' lines are comments, the first other line names the columns. */
    static List<Map<String, String>> read(Path dir, String file) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] head = null;
        for (String line : Files.readAllLines(dir.resolve(file), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cells = line.split(",", -1);
            if (head == null) {
                head = cells;
                continue;
            }
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < head.length; i++) {
                row.put(head[i].trim(), i < cells.length ? cells[i].trim() : "");
            }
            rows.add(row);
        }
        return rows;
    }
}
