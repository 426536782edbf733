// Stand-in for the utility's web API: the paths of usage, compare, demand-response usage.
// Usage series, demand, daily charges, comparisons and exported usage files are computed from the meter readings in
// usage-meters.json for the account, service type and period asked; high-usage limits are kept.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UsageHandlers {
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);
    private static final DateTimeFormatter CHART_DATE = DateTimeFormatter.ofPattern("dd-MMM-yy", Locale.US);

    private UsageHandlers() {
    }

    static void register(Map<String, Handler> t) {
        Routes.put(t, "Usage/GetMultiMeter", UsageHandlers::multiMeter);
        Routes.put(t, "Usage/GetUsageGeneration", UsageHandlers::usageGeneration);
        Routes.put(t, "Usage/GetWeatherData", UsageHandlers::weatherData);
        Routes.put(t, "Usage/GetMaxDemandComapareData", UsageHandlers::maxDemandCompare);
        Routes.put(t, "Usage/EnergyCalculation", UsageHandlers::energyCalculation);
        Routes.put(t, "Usage/GetSetHighUsageAlert", UsageHandlers::highUsageAlert);
        Routes.put(t, "Usage/ExportToExcelUsage", UsageHandlers::exportToExcel);
        Routes.put(t, "files/download", UsageHandlers::download);
        Routes.put(t, "CompareMe/GetCompareMe", UsageHandlers::compareMe);
        Routes.put(t, "pages/greenbutton", UsageHandlers::greenButton);
    }

    /** One usage figure: the period's first day, its last day, the use (difference of readings) and its hour ("" by the day). */
    private static final class Use {
        final LocalDate from;
        final LocalDate to;
        final double value;
        final String hour;

        Use(LocalDate from, LocalDate to, double value) {
            this(from, to, value, "");
        }

        Use(LocalDate from, LocalDate to, double value, String hour) {
            this.from = from;
            this.to = to;
            this.value = value;
            this.hour = hour;
        }
    }

    private static JsonArray meters(StubServer s) {
        return s.data("usage-meters.json").getAsJsonObject().getAsJsonArray("Meters");
    }

    /** The account's meters of one service type ("E"/"W"/"G", any case); all types when type is empty. */
    private static List<JsonObject> metersOf(StubServer s, String account, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : meters(s)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("AccountNumber").getAsString().equals(account)
                    && (type.isEmpty() || m.get("MeterType").getAsString().equalsIgnoreCase(type))) {
                out.add(m);
            }
        }
        return out;
    }

    /** Uses between consecutive readings of the list ("MonthlyReadings" or "DailyReadings"). */
    private static List<Use> uses(JsonObject meter, String readings) {
        List<Use> out = new ArrayList<>();
        JsonArray r = meter.getAsJsonArray(readings);
        for (int i = 1; i < r.size(); i++) {
            JsonObject a = r.get(i - 1).getAsJsonObject();
            JsonObject b = r.get(i).getAsJsonObject();
            LocalDate from = LocalDate.parse(a.get("Date").getAsString());
            LocalDate next = LocalDate.parse(b.get("Date").getAsString());
            out.add(new Use(from, next.minusDays(1), b.get("Reading").getAsDouble() - a.get("Reading").getAsDouble()));
        }
        return out;
    }

    private static LocalDate appDate(String text) {
        try {
            return LocalDate.parse(text.trim(), APP_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A date in the utility's own date format (GetMetricSystemData "DateFormat"), as the app sends "date". */
    private static LocalDate utilityDate(StubServer s, String text) {
        String format = "MM/dd/yyyy";
        for (JsonElement e : s.data("urls.json").getAsJsonObject().getAsJsonArray("GetMetricSystemData")) {
            if (e.getAsJsonObject().get("Key").getAsString().equals("DateFormat")) format = e.getAsJsonObject().get("Value").getAsString();
        }
        try {
            return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(format, Locale.US));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The daily uses of the month holding the asked day; the last month read when none was read then. */
    private static List<Use> dailyPeriod(List<Use> days, LocalDate asked) {
        if (days.isEmpty()) return days;
        LocalDate last = days.get(days.size() - 1).from;
        LocalDate month = asked == null || asked.isAfter(last) ? last.withDayOfMonth(1) : asked.withDayOfMonth(1);
        List<Use> out = new ArrayList<>();
        for (Use u : days) {
            if (!u.from.isBefore(month) && u.from.isBefore(month.plusMonths(1))) out.add(u);
        }
        return out;
    }

    /** The hourly uses ("HourlyReadings") of the asked day; the last day read when none was read then. */
    private static List<Use> hourlyPeriod(JsonObject meter, LocalDate asked) {
        List<Use> out = new ArrayList<>();
        JsonArray r = meter.has("HourlyReadings") ? meter.getAsJsonArray("HourlyReadings") : new JsonArray();
        List<Use> all = new ArrayList<>();
        for (int i = 1; i < r.size(); i++) {
            JsonObject a = r.get(i - 1).getAsJsonObject();
            LocalDateTime hour = LocalDateTime.parse(a.get("Date").getAsString());
            double use = r.get(i).getAsJsonObject().get("Reading").getAsDouble() - a.get("Reading").getAsDouble();
            all.add(new Use(hour.toLocalDate(), hour.toLocalDate(), Math.round(use * 100) / 100.0, hour.toLocalTime().toString()));
        }
        if (all.isEmpty()) return out;
        LocalDate last = all.get(all.size() - 1).from;
        LocalDate day = asked == null || asked.isAfter(last) ? last : asked;
        for (Use u : all) {
            if (u.from.equals(day)) out.add(u);
        }
        return out;
    }

    /** The last 12 monthly uses. */
    private static List<Use> monthlyPeriod(List<Use> months) {
        return new ArrayList<>(months.subList(Math.max(0, months.size() - 12), months.size()));
    }

    /** Consecutive months two by two: each pair's first day, the second's last day and their sum. */
    private static List<Use> biMonthly(List<Use> months) {
        List<Use> out = new ArrayList<>();
        for (int i = 0; i + 1 < months.size(); i += 2) {
            out.add(new Use(months.get(i).from, months.get(i + 1).to, months.get(i).value + months.get(i + 1).value));
        }
        return out;
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static JsonObject tariff(StubServer s, String type) {
        return s.data("usage-meters.json").getAsJsonObject().getAsJsonObject("Tariff").getAsJsonObject(type.toUpperCase(Locale.ROOT));
    }

    /**
     * What one unit of use comes to in the unit code the app sends ("Type"): "D" its cost at the
     * service's rate, "G" gallons (GallonsPerUnit of water), any other code the meter's own unit;
     * null when the service has no such unit.
     */
    private static Double perUnit(StubServer s, String service, String unitCode) {
        JsonObject tariff = tariff(s, service);
        if (unitCode.equalsIgnoreCase("D")) return tariff.get("Rate").getAsDouble();
        if (unitCode.equalsIgnoreCase("G")) return tariff.has("GallonsPerUnit") ? tariff.get("GallonsPerUnit").getAsDouble() : null;
        return 1.0;
    }

    /**
     * The uses of the period (mode M, B, D or H; "date" in the utility's format picks the day or
     * month) summed over the account's meters of the service, or over the one meter asked; null
     * for another mode.
     */
    private static List<Use> series(StubServer s, StubServer.Request r, String service, String mode) {
        if (!mode.equals("M") && !mode.equals("B") && !mode.equals("D") && !mode.equals("H")) return null;
        String meterNumber = r.param("MeterNumber");
        Map<String, Use> sum = new LinkedHashMap<>();
        for (JsonObject m : metersOf(s, r.param("AccountNumber"), service)) {
            if (!meterNumber.isEmpty() && !m.get("MeterNumber").getAsString().equals(meterNumber)) continue;
            List<Use> period = mode.equals("M") ? monthlyPeriod(uses(m, "MonthlyReadings"))
                    : mode.equals("B") ? biMonthly(monthlyPeriod(uses(m, "MonthlyReadings")))
                    : mode.equals("H") ? hourlyPeriod(m, utilityDate(s, r.param("date")))
                    : dailyPeriod(uses(m, "DailyReadings"), utilityDate(s, r.param("date")));
            for (Use u : period) {
                Use before = sum.get(u.from + u.hour);
                sum.put(u.from + u.hour, new Use(u.from, u.to, (before == null ? 0 : before.value) + u.value, u.hour));
            }
        }
        return new ArrayList<>(sum.values());
    }

    private static JsonArray one(JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(row);
        return a;
    }

    /** Body: AccountNumber, MeterType. Data: {"MeterDetails":[...], "HighUsage":[{HighUsageColorCode}]}. */
    static Answer multiMeter(StubServer s, StubServer.Request r) {
        JsonArray details = new JsonArray();
        for (JsonObject m : metersOf(s, r.param("AccountNumber"), r.param("MeterType"))) {
            JsonObject d = new JsonObject();
            d.addProperty("MeterNumber", m.get("MeterNumber").getAsString());
            d.addProperty("MeterType", m.get("MeterType").getAsString());
            d.addProperty("IsAMI", m.get("IsAMI").getAsBoolean());
            d.addProperty("Status", m.get("Status").getAsString());
            d.addProperty("Address", m.get("Address").getAsString());
            details.add(d);
        }
        JsonObject color = new JsonObject();
        color.addProperty("HighUsageColorCode", "#D32F2F");
        JsonObject data = new JsonObject();
        data.add("MeterDetails", details);
        data.add("HighUsage", one(color));
        return Answer.ok(data);
    }

    /**
     * Body: AccountNumber, UsageType (E/W/g), Mode (M = last 12 months, B = the same months two by
     * two, D = days of the month of "date", H = hours of the day of "date"), MeterNumber (empty =
     * all the account's meters of that type), Type (unit code: "D" answers the cost at the
     * tariff's rate, "G" water in gallons, others the meter's unit). Data as
     * UsageResponseParser.parseUsageData reads it.
     */
    static Answer usageGeneration(StubServer s, StubServer.Request r) {
        String type = r.param("UsageType");
        String mode = r.param("Mode").toUpperCase(Locale.ROOT);
        List<Use> series = series(s, r, type, mode);
        if (series == null) {
            return Answer.fail("Usage for this period is not available");
        }
        Double factor = perUnit(s, type, r.param("Type"));
        if (factor == null) {
            return Answer.fail("Usage in this unit is not available");
        }
        boolean cost = r.param("Type").equalsIgnoreCase("D");
        double rate = tariff(s, type).get("Rate").getAsDouble();
        if (series.isEmpty()) {
            return Answer.fail("No usage data is available for this account");
        }
        JsonArray rows = new JsonArray();
        double total = 0;
        double highest = 0;
        for (Use u : series) {
            double v = u.value * factor;
            total += v;
            highest = Math.max(highest, v);
            JsonObject row = new JsonObject();
            row.addProperty("Month", u.from.getMonth().getDisplayName(TextStyle.SHORT, Locale.US));
            row.addProperty("Year", String.valueOf(u.from.getYear()));
            row.addProperty("UsageDate", !mode.equals("D") ? u.from.format(APP_DATE) : String.valueOf(u.from.getDayOfMonth()));
            row.addProperty("Hourly", u.hour);
            row.addProperty("UsageValue", cost ? money(v) : num(Math.round(v * 100) / 100.0));
            row.addProperty("DemandValue", money(u.value * rate));
            row.addProperty("GenerationValue", "0");
            row.addProperty("WeatherUsageDate", u.from.format(CHART_DATE));
            row.addProperty("ToDate", u.to.format(APP_DATE));
            row.addProperty("DemandColorCode", "#0B6E4F");
            row.addProperty("SanctionColorCode", "#F9A825");
            rows.add(row);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("SoFar", cost ? money(total) : num(Math.round(total * 100) / 100.0));
        summary.addProperty("Average", String.format(Locale.US, "%.2f", total / series.size()));
        summary.addProperty("Highest", cost ? money(highest) : num(Math.round(highest * 100) / 100.0));
        summary.addProperty("UpToDecimalPlaces", 2);
        JsonObject colors = new JsonObject();
        colors.addProperty("LowColor", "#43A047");
        colors.addProperty("MidColor", "#F9A825");
        colors.addProperty("HighColor", "#D32F2F");
        colors.addProperty("WaterAllocationColor", "#1E88E5");
        colors.addProperty("SolarGenerationColor", "#FDD835");
        JsonObject location = new JsonObject();
        location.addProperty("CityName", "Pune");
        location.addProperty("StateName", "Maharashtra");
        location.addProperty("CountryName", "India");
        location.addProperty("Zipcode", "411001");
        location.addProperty("FromDate", series.get(0).from.format(APP_DATE));
        location.addProperty("ToDate", series.get(series.size() - 1).to.format(APP_DATE));
        JsonObject range = new JsonObject();
        range.addProperty("FromDate", series.get(0).from.format(APP_DATE));
        range.addProperty("ToDate", series.get(series.size() - 1).to.format(APP_DATE));
        range.addProperty("ShowNetUsage", false);
        JsonObject data = new JsonObject();
        data.add("getTentativeData", one(summary));
        data.add("listUsageColor", one(colors));
        data.add("objUsageGenerationResultSetOne", one(location));
        data.add("objUsageGenerationResultSetTwo", rows);
        data.add("objUsageGenerationResultSetThree", one(range));
        return Answer.ok(data);
    }

    /**
     * Body: ZipCode, WeatherFromDate, WeatherToDate (MM/dd/yyyy), WeatherType. Data: one row a day
     * of the range from usage-weather.json (UsageResponseParser.parseWeatherData): Weatherdate as
     * the usage rows' WeatherUsageDate, temperatures in plain degrees F (UsageFragment parses them
     * as numbers), humidity, icon.
     */
    static Answer weatherData(StubServer s, StubServer.Request r) {
        LocalDate from = appDate(r.param("WeatherFromDate"));
        LocalDate to = appDate(r.param("WeatherToDate"));
        JsonElement days = s.data("usage-weather.json").getAsJsonObject().getAsJsonObject("Zips").get(r.param("ZipCode"));
        JsonArray rows = new JsonArray();
        if (from != null && to != null && days != null) {
            for (JsonElement e : days.getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                LocalDate day = LocalDate.parse(d.get("Date").getAsString());
                if (day.isBefore(from) || day.isAfter(to)) continue;
                int min = d.get("MinHumidity").getAsInt();
                int max = d.get("MaxHumidity").getAsInt();
                JsonObject row = new JsonObject();
                row.addProperty("Weatherdate", day.format(CHART_DATE));
                row.addProperty("High_fahrenheit", d.get("HighF").getAsString());
                row.addProperty("Low_fahrenheit", d.get("LowF").getAsString());
                row.addProperty("Minhumidity", String.valueOf(min));
                row.addProperty("Maxhumidity", String.valueOf(max));
                row.addProperty("Avehumidity", String.valueOf((min + max) / 2));
                row.addProperty("Icon", d.get("Icon").getAsString());
                row.addProperty("Icon_url", s.baseUrl() + "weather/icons/" + d.get("Icon").getAsString() + ".png");
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            return Answer.fail("No weather data is available for this period");
        }
        return Answer.ok(rows);
    }

    /**
     * Body: AccountNumber, MeterNumber (empty = the account's first power meter). Data: the last 12
     * months' peak demand (kW: the month's highest daily use spread over 24 h, scaled by the
     * month's share) against the sanctioned load, as parseMaxDemandCompare reads it.
     */
    static Answer maxDemandCompare(StubServer s, StubServer.Request r) {
        List<JsonObject> power = metersOf(s, r.param("AccountNumber"), "E");
        JsonObject meter = null;
        for (JsonObject m : power) {
            if (meter == null || m.get("MeterNumber").getAsString().equals(r.param("MeterNumber"))) meter = m;
        }
        if (meter == null) {
            return Answer.fail("No meter found for this account");
        }
        double sanction = s.data("usage-meters.json").getAsJsonObject().get("SanctionedLoadKW").getAsDouble();
        List<Use> months = monthlyPeriod(uses(meter, "MonthlyReadings"));
        JsonArray rows = new JsonArray();
        for (Use u : months) {
            int days = u.to.getDayOfMonth();
            // Peak demand: the month's average hourly load times a peak factor of 3.
            double demand = u.value / (days * 24.0) * 3;
            JsonObject row = new JsonObject();
            row.addProperty("Month", u.from.getMonth().getDisplayName(TextStyle.SHORT, Locale.US));
            row.addProperty("Year", String.valueOf(u.from.getYear()));
            row.addProperty("UsageDate", u.from.format(APP_DATE));
            row.addProperty("DemandValue", money(demand));
            row.addProperty("SanctionValue", money(sanction));
            row.addProperty("DemandColorCode", demand > sanction ? "#D32F2F" : "#0B6E4F");
            row.addProperty("SanctionColorCode", "#F9A825");
            rows.add(row);
        }
        JsonObject range = new JsonObject();
        range.addProperty("FromDate", months.get(0).from.format(APP_DATE));
        range.addProperty("ToDate", months.get(months.size() - 1).to.format(APP_DATE));
        range.addProperty("ShowNetUsage", false);
        JsonObject summary = new JsonObject();
        summary.addProperty("UnitValue", "kW");
        summary.addProperty("DemandColorCode", "#0B6E4F");
        summary.addProperty("SanctionColorCode", "#F9A825");
        summary.addProperty("DemandExceedColorCode", "#D32F2F");
        JsonObject data = new JsonObject();
        data.add("objUsageGenerationResultSetTwo", rows);
        data.add("objUsageGenerationResultSetThree", one(range));
        data.add("SummeryDataList", one(summary));
        return Answer.ok(data);
    }

    /**
     * Body: UtilityAccountNumber. Data: {"DailyUsageChargesData":[one row per day of the last
     * month read, newest first: readings, charges at the power tariff, running balance]}.
     */
    static Answer energyCalculation(StubServer s, StubServer.Request r) {
        List<JsonObject> power = metersOf(s, r.param("UtilityAccountNumber"), "E");
        if (power.isEmpty()) {
            return Answer.fail("No meter found for this account");
        }
        JsonObject meter = power.get(0);
        JsonObject tariff = tariff(s, "E");
        double rate = tariff.get("Rate").getAsDouble();
        List<Use> days = dailyPeriod(uses(meter, "DailyReadings"), null);
        int count = days.size();
        double fixed = tariff.get("FixedCharges").getAsDouble() / count;
        double rent = tariff.get("MeterRent").getAsDouble() / count;
        JsonArray readings = meter.getAsJsonArray("DailyReadings");
        JsonArray rows = new JsonArray();
        double balance = 0;
        List<JsonObject> ordered = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Use u = days.get(i);
            double charges = u.value * rate;
            double amount = charges + fixed + rent;
            double opening = balance;
            balance = opening - amount;
            JsonObject row = new JsonObject();
            row.addProperty("UtilityAccountNumber", meter.get("AccountNumber").getAsString());
            row.addProperty("InstallationNumber", "I" + meter.get("AccountNumber").getAsString());
            row.addProperty("Meter_Number", meter.get("MeterNumber").getAsString());
            row.addProperty("UsageDate", u.from.format(APP_DATE));
            row.addProperty("AMOUNT", money(amount));
            row.addProperty("ELECTRICITY_CHARGES", money(charges));
            row.addProperty("METER_RENT", money(rent));
            row.addProperty("FIXED_CHARGES", money(fixed));
            row.addProperty("CREDIT_DEBIT", money(-amount));
            row.addProperty("OPENING_BAL", money(opening));
            row.addProperty("CLOSING_BAL", money(balance));
            row.addProperty("PREVIOUS_READING", readingOn(readings, u.from));
            row.addProperty("CURRENT_READING", readingOn(readings, u.to.plusDays(1)));
            row.addProperty("ARREARS", "0.00");
            row.addProperty("CreateDate", u.to.plusDays(1).format(APP_DATE));
            row.addProperty("Recharge", "0.00");
            row.addProperty("Invoice_Settlement", "0.00");
            row.addProperty("Adjustments_Deferment", "0.00");
            ordered.add(0, row);
        }
        ordered.forEach(rows::add);
        JsonObject data = new JsonObject();
        data.addProperty("ConsumptionRecordedMsg", "Consumption recorded up to " + days.get(count - 1).to.format(APP_DATE));
        data.add("DailyUsageChargesData", rows);
        return Answer.ok(data);
    }

    private static String readingOn(JsonArray readings, LocalDate day) {
        for (JsonElement e : readings) {
            if (e.getAsJsonObject().get("Date").getAsString().equals(day.toString())) {
                return e.getAsJsonObject().get("Reading").getAsString();
            }
        }
        return "";
    }

    /** High-usage limits set, by "account|meter type" -> meter number -> {day limit, month limit, unit id}. */
    private static Map<String, Map<String, String[]>> limits(StubServer s) {
        return s.state("usageHighLimits", LinkedHashMap::new);
    }

    private static final Pattern METER_DETAIL = Pattern.compile("<MeterDetail>(.*?)</MeterDetail>", Pattern.DOTALL);

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    private static boolean zero(String limit) {
        try {
            return limit.isEmpty() || Double.parseDouble(limit) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Body: AccountNumber, MeterType (E/W/G), Mode "1" saves HighUsageSetting (the app's
     * <HigUsageSetting><MeterDetail><MeterNumber/><DayLimit/><MonthLimit/><UnitID/></MeterDetail>...
     * XML; a meter whose day and month limits are both 0 has its alert cleared) and answers
     * {"Message"}; Mode "2" answers the account's meters with their saved limits
     * ({"serviceUnitData":[...], "serviceTypeData":[...]}).
     */
    static Answer highUsageAlert(StubServer s, StubServer.Request r) {
        String account = r.param("AccountNumber");
        String type = r.param("MeterType");
        String key = account + "|" + type.toUpperCase(Locale.ROOT);
        JsonObject unit = tariff(s, type.isEmpty() ? "E" : type);
        Map<String, String[]> saved = limits(s).computeIfAbsent(key, k -> new LinkedHashMap<>());
        if ("1".equals(r.param("Mode"))) {
            Matcher details = METER_DETAIL.matcher(r.param("HighUsageSetting"));
            int set = 0;
            while (details.find()) {
                String meter = tag(details.group(1), "MeterNumber");
                String day = tag(details.group(1), "DayLimit");
                String month = tag(details.group(1), "MonthLimit");
                if (metersOf(s, account, type).stream().noneMatch(m -> m.get("MeterNumber").getAsString().equals(meter))) {
                    return Answer.fail("Meter " + meter + " is not a meter of this account");
                }
                if (zero(day) && zero(month)) {
                    saved.remove(meter);
                } else {
                    saved.put(meter, new String[] {zero(day) ? "" : day, zero(month) ? "" : month, tag(details.group(1), "UnitID")});
                    set++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("Message", set > 0 ? "High usage alert saved" : "High usage alert removed");
            return Answer.ok(data);
        }
        JsonArray units = new JsonArray();
        for (JsonObject m : metersOf(s, account, type)) {
            String number = m.get("MeterNumber").getAsString();
            String[] limit = saved.get(number);
            JsonObject row = new JsonObject();
            row.addProperty("MeterNumber", number);
            row.addProperty("IsAMI", m.get("IsAMI").getAsBoolean());
            row.addProperty("DayLimit", limit != null ? limit[0] : "");
            row.addProperty("MonthLimit", limit != null ? limit[1] : "");
            row.addProperty("UnitCode", unit.get("Unit").getAsString());
            row.addProperty("UnitID", "1");
            units.add(row);
        }
        JsonObject serviceType = new JsonObject();
        serviceType.addProperty("UnitCode", unit.get("Unit").getAsString());
        serviceType.addProperty("UnitID", "1");
        JsonObject data = new JsonObject();
        data.add("serviceUnitData", units);
        data.add("serviceTypeData", one(serviceType));
        return Answer.ok(data);
    }

    /**
     * Body: AccountNumber, MeterType (E/W/G), Type (unit code: "D" = cost, "G" = gallons). Data: my
     * last 12 months (GetCompareMeCurrent), the 12 months read before them (GetCompareMePrevious),
     * and per month the average of the other accounts in my zip code (GetCompareMeZip) and of all
     * the utility's accounts (GetCompareMeUtility).
     */
    static Answer compareMe(StubServer s, StubServer.Request r) {
        String account = r.param("AccountNumber");
        String type = r.param("MeterType");
        boolean cost = r.param("Type").equalsIgnoreCase("D");
        Double rate = perUnit(s, type, r.param("Type"));
        List<JsonObject> mine = metersOf(s, account, type);
        if (mine.isEmpty() || rate == null) {
            return Answer.fail("No usage data is available for this account");
        }
        List<Use> read = uses(mine.get(0), "MonthlyReadings");
        List<Use> my = monthlyPeriod(read);
        List<Use> previous = read.subList(Math.max(0, read.size() - 24), read.size() - my.size());
        String myZip = zipOf(s, account);
        Map<LocalDate, double[]> zip = new LinkedHashMap<>();
        Map<LocalDate, double[]> all = new LinkedHashMap<>();
        for (JsonElement e : meters(s)) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("MeterType").getAsString().equalsIgnoreCase(type)) continue;
            boolean other = !m.get("AccountNumber").getAsString().equals(account);
            boolean sameZip = other && myZip.equals(zipOf(s, m.get("AccountNumber").getAsString()));
            for (Use u : uses(m, "MonthlyReadings")) {
                add(all, u);
                if (sameZip) add(zip, u);
            }
        }
        JsonObject header = new JsonObject();
        double total = 0;
        for (Use u : my) total += u.value;
        header.addProperty("SoFar", num(Math.round(total * rate * 100) / 100.0));
        header.addProperty("UpToDecimalPlaces", 2);
        JsonObject data = new JsonObject();
        data.add("GetHeaderValue", one(header));
        data.add("GetCompareMeCurrent", compareRows(my, null, cost, rate, "#0B6E4F"));
        data.add("GetCompareMePrevious", compareRows(previous, null, cost, rate, "#8D6E63"));
        data.add("GetCompareMeZip", compareRows(my, zip, cost, rate, "#9E9E9E"));
        data.add("GetCompareMeUtility", compareRows(my, all, cost, rate, "#9E9E9E"));
        JsonObject chart = new JsonObject();
        chart.addProperty("compareChartType", "1");
        data.add("CompareChartType", one(chart));
        return Answer.ok(data);
    }

    private static void add(Map<LocalDate, double[]> sums, Use u) {
        double[] v = sums.computeIfAbsent(u.from, k -> new double[2]);
        v[0] += u.value;
        v[1]++;
    }

    private static String zipOf(StubServer s, String account) {
        for (JsonObject user : LoginHandlers.users(s).values()) {
            for (JsonElement a : user.getAsJsonArray("Accounts")) {
                if (a.getAsJsonObject().get("AccountNumber").getAsString().equals(account)) {
                    return a.getAsJsonObject().get("ZipCode").getAsString();
                }
            }
        }
        for (JsonElement e : meters(s)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("AccountNumber").getAsString().equals(account) && m.has("ZipCode")) {
                return m.get("ZipCode").getAsString();
            }
        }
        return "";
    }

    /** One row per month: the use read (averages null) or the average of the group that month, in the unit asked (rate per unit). */
    private static JsonArray compareRows(List<Use> my, Map<LocalDate, double[]> averages, boolean cost, double rate, String color) {
        JsonArray rows = new JsonArray();
        for (Use u : my) {
            double value = u.value;
            if (averages != null) {
                double[] sum = averages.get(u.from);
                if (sum == null) continue;
                value = sum[0] / sum[1];
            }
            JsonObject row = new JsonObject();
            row.addProperty("MOD", u.from.getMonth().getDisplayName(TextStyle.SHORT, Locale.US));
            row.addProperty("YOD", String.valueOf(u.from.getYear()));
            row.addProperty("Consumed", cost ? money(value * rate) : num(Math.round(value * rate * 100) / 100.0));
            row.addProperty("ColorCode", color);
            row.addProperty("AllocationValue", "0");
            row.addProperty("AllocationColorCode", "#1E88E5");
            rows.add(row);
        }
        return rows;
    }

    /** Usage files exported, by file name: their text (CSV, which spreadsheets open). */
    private static Map<String, String> exports(StubServer s) {
        return s.state("usage.exports", LinkedHashMap::new);
    }

    /**
     * Body: AccountNumber, Type (unit code), Mode, date, MeterNumber as the usage request sends them;
     * the service is the meter's (no meter: the unit's, K power, W/G water, C gas). Writes the
     * period's usage as a spreadsheet file and answers its name (Data), which the app opens through
     * the DownloadURL of GetAllUrlInfo.
     */
    static Answer exportToExcel(StubServer s, StubServer.Request r) {
        String unit = r.param("Type").toUpperCase(Locale.ROOT);
        String service = unit.equals("K") ? "E" : unit.equals("W") || unit.equals("G") ? "W" : unit.equals("C") ? "G" : "";
        for (JsonElement e : meters(s)) {
            if (e.getAsJsonObject().get("MeterNumber").getAsString().equals(r.param("MeterNumber"))) {
                service = e.getAsJsonObject().get("MeterType").getAsString();
            }
        }
        String mode = r.param("Mode").toUpperCase(Locale.ROOT);
        List<Use> series = service.isEmpty() ? null : series(s, r, service, mode);
        Double factor = service.isEmpty() ? null : perUnit(s, service, unit);
        if (series == null || factor == null || series.isEmpty()) {
            return Answer.fail("No usage data is available for this account");
        }
        String unitName = unit.equals("D") ? "Cost" : unit.equals("G") ? "Gallons" : tariff(s, service).get("Unit").getAsString();
        StringBuilder sheet = new StringBuilder("From,To,Hour,Usage (" + unitName + ")\r\n");
        for (Use u : series) {
            double v = u.value * factor;
            sheet.append(u.from.format(APP_DATE)).append(',').append(u.to.format(APP_DATE)).append(',').append(u.hour).append(',')
                    .append(unit.equals("D") ? money(v) : num(Math.round(v * 100) / 100.0)).append("\r\n");
        }
        Map<String, String> files = exports(s);
        synchronized (files) {
            String name = "Usage_" + r.param("AccountNumber") + "_" + service + mode + "_" + (files.size() + 1) + ".csv";
            files.put(name, sheet.toString());
            return Answer.ok(new JsonPrimitive(name));
        }
    }

    /** GET ?Path=excel&imagename=NAME (DownloadURL): an exported usage file; 404 for any other. */
    static Answer download(StubServer s, StubServer.Request r) {
        Map<String, String> q = query(r.path);
        String sheet = "excel".equals(q.get("Path")) ? exports(s).get(q.getOrDefault("imagename", "")) : null;
        return sheet == null ? Answer.notFound(r.path) : Answer.file(sheet);
    }

    /** The query parameters of a request path (decoded). */
    private static Map<String, String> query(String path) {
        Map<String, String> q = new LinkedHashMap<>();
        int at = path.indexOf('?');
        if (at < 0) return q;
        for (String pair : path.substring(at + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    /**
     * GET ?accNo=&fromDate=&toDate=&meterNo= (dates MM/dd/yyyy): the Green Button file, an ESPI
     * usage feed of the meter's daily readings in the range; an empty body when none is there
     * (the app reports an empty download as failed).
     */
    static Answer greenButton(StubServer s, StubServer.Request r) {
        Map<String, String> q = query(r.path);
        LocalDate from = appDate(q.getOrDefault("fromDate", ""));
        LocalDate to = appDate(q.getOrDefault("toDate", ""));
        StringBuilder feed = new StringBuilder();
        int count = 0;
        for (JsonElement e : meters(s)) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("MeterNumber").getAsString().equals(q.getOrDefault("meterNo", ""))) continue;
            for (Use u : uses(m, "DailyReadings")) {
                if (from == null || to == null || u.from.isBefore(from) || u.from.isAfter(to)) continue;
                feed.append("  <IntervalReading><timePeriod><start>").append(u.from)
                        .append("</start><duration>86400</duration></timePeriod><value>")
                        .append(num(u.value)).append("</value></IntervalReading>\n");
                count++;
            }
        }
        if (count == 0) {
            return Answer.file("");
        }
        return Answer.file("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<IntervalBlock xmlns=\"http://naesb.org/espi\">\n"
                + feed + "</IntervalBlock>\n");
    }
}
