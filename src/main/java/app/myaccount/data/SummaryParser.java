/*
 * Turns a JSON summary payload into a SummaryResult. parseSummary reads each entry of the "Table1"
 * array into a SummaryRow, copies a few head ids into top-level result fields, and rewrites the
 * values of head ids listed in allowedCodes as currency text. It then groups rows by their Section
 * string into two ordered maps: one holds every row, the other only rows whose IsShow is "1".
 * addRow decides whether a row titles its section, sets the section's value, or joins the
 * section's row list. The code lists are static and shared by every call.
 */
package app.myaccount.data;

import com.solsavo.scm_mobile.utilities.NumberFormatter;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.utils.AppUtils;

public abstract class SummaryParser {

	/**
	 * Public, mutable list filled once in the static initializer; every caller shares the same
	 * instance.
	 */
	public static ArrayList cycleOptions;

	/**
	 * Null until ensureAllowedCodes first runs; parseSummary calls that before its first contains
	 * check.
	 */
	private static ArrayList allowedCodes;
	/**
	 * Head ids whose row value, in addRow, also becomes the value of the whole section.
	 */
	private static ArrayList cycleCodes = new ArrayList();

	static {
		cycleCodes.add("12");
		cycleCodes.add("6");
		cycleCodes.add("9");
		cycleCodes.add("24");

		cycleOptions = new ArrayList();
		cycleOptions.add("12");
		cycleOptions.add("6");
		cycleOptions.add("9");
	}

	/**
	 * Cleans the raw value, parses it, formats it to two decimals, appends " CR" when the raw
	 * value counts as a credit, and prefixes the currency symbol. Any exception from these helpers
	 * is printed and the method returns "", so a bad value blanks the field instead of stopping
	 * the parse.
	 */
	private static String formatAmount(SummaryRow row) {
		try {
			String amount = NumberFormatter.formatDecimal(ThemeUtils.parseDouble(AppUtils.cleanAmount(row.getValue())), 2);

			// The credit test runs on the unformatted value, which the row still holds at this
			// point.
			if (AppUtils.isCreditAmount(row.getValue()))
				amount += " CR";
			return AppUtils.getCurrencySymbol() + amount;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	// Head ids whose values are shown as formatted amounts.
	private static void ensureAllowedCodes() {
		// Fills the list on the first call only; later calls return at once because the field is
		// no longer null.
		if (allowedCodes != null)
			return;

		allowedCodes = new ArrayList();

		allowedCodes.add("6");
		allowedCodes.add("9");
		allowedCodes.add("12");
		allowedCodes.add("55");
		allowedCodes.add("60");
		allowedCodes.add("65");
		allowedCodes.add("70");
		allowedCodes.add("75");
		allowedCodes.add("80");
		allowedCodes.add("85");
		allowedCodes.add("47");
		allowedCodes.add("49");
		allowedCodes.add("14");
		allowedCodes.add("15");
		allowedCodes.add("16");
		allowedCodes.add("19");
		allowedCodes.add("20");
		allowedCodes.add("21");
		allowedCodes.add("22");
		allowedCodes.add("23");
		allowedCodes.add("24");
	}

	/**
	 * Table1 is read as a string and parsed again as a JSON array. A JSONException, from malformed
	 * input or a missing Table1, is printed, and the partly filled result is returned with status
	 * still at its default "1". An empty table runs no loop iterations and yields two empty maps.
	 */
	public static SummaryResult parseSummary(String jsonSummary) {
		SummaryResult result = new SummaryResult();
		try {
			ensureAllowedCodes();

			SummarySection section;
			LinkedHashMap visibleGroups = new LinkedHashMap();
			LinkedHashMap groups = new LinkedHashMap();
			SummaryRow row;
			JSONObject jsonObject = new JSONObject(jsonSummary);
			JSONArray table = new JSONArray(jsonObject.getString("Table1"));

			// A table with exactly one entry is read as a status reply: only Status and Message
			// are copied, and the groups stay null.
			if (table.length() == 1) {
				JSONObject tableJsonObject = table.getJSONObject(0);
				result.setStatus(tableJsonObject.optString("Status"));
				result.setMessage(tableJsonObject.optString("Message"));
				return result;
			}
			for (int i = 0; i < table.length(); i++) {
				JSONObject tableJsonObject = table.getJSONObject(i);
				row = new SummaryRow();
				row.setHeadId(tableJsonObject.optString("HeadId"));
				row.setSection(tableJsonObject.optString("Section"));
				row.setHeaderName(tableJsonObject.optString("HeaderName"));

				row.setSortOrder(tableJsonObject.optString("SortOrder"));
				row.setHeaderType(tableJsonObject.optString("HeaderType"));
				row.setColorCode(tableJsonObject.optString("ColorCode"));
				row.setValue(tableJsonObject.optString("Value"));
				row.setImagePath(tableJsonObject.optString("ImagePath"));
				row.setImageToolTipTextKey(tableJsonObject.optString("ImageToolTipTextKey"));
				row.setImageLinkPath(tableJsonObject.optString("ImageLinkPath"));
				row.setIsShow(tableJsonObject.optString("IsShow"));
				row.setBillingId(tableJsonObject.optString("BillingId"));
				row.setLastRechargeAmount(tableJsonObject.optString("LastRechargeAmount"));
				row.setDbValue(tableJsonObject.optString("DBValue"));
				// These values are copied before the formatting further down, so they keep the
				// server's raw text.
				if (row.getHeadId().equalsIgnoreCase("25")) // Due Amount
					result.setDueAmount(row.getValue());

				if (row.getHeadId().equalsIgnoreCase("18")) // Pay Amount
					result.setPayAmount(row.getValue());

				if (row.getHeadId().equalsIgnoreCase("86")) // Minimum Due
					result.setMinimumDue(row.getValue());

				// This line must run before the allowedCodes step, because that step overwrites
				// the row value. Head 22 is in that list, so with the order reversed formatAmount
				// would receive already-formatted text.
				if (row.getHeadId().equalsIgnoreCase("22")) // Last Recharge Amount
					result.setRechargeAmount(formatAmount(row));

				// The value is replaced in place before grouping, so both maps see the formatted
				// text.
				if (allowedCodes.contains(row.getHeadId()))
					row.setValue(formatAmount(row));

				// optString gives "" for a missing Section, so such rows group under the "" key.
				// Re-putting an existing key keeps its place in the LinkedHashMap, so sections
				// stay in order of first appearance.
				if ((section = (SummarySection) groups.get(row.getSection())) == null)
					section = new SummarySection();
				addRow(row, section);
				groups.put(row.getSection(), section);

				// The same row object goes into both maps. Each map still has its own
				// SummarySection, so titles and row lists are built separately.
				if (row.getIsShow().equalsIgnoreCase("1")) {
					if ((section = (SummarySection) visibleGroups.get(row.getSection())) == null)
						section = new SummarySection();

					addRow(row, section);

					visibleGroups.put(row.getSection(), section);
				}
			}

			result.setGroups(groups);
			result.setVisibleGroups(visibleGroups);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A row with an empty value is a header: it sets the section title to the section name and is
	 * not listed. A formatAmount failure also leaves "", so that row turns into a header too.
	 * Otherwise a cycle-code row sets the section value, with the last one winning. Every
	 * non-header row is appended unless its head id is 23 or 48.
	 */
	private static void addRow(SummaryRow row, SummarySection section) {

		if (ThemeUtils.isNullOrEmpty(row.getValue())) {
			section.setTitle(row.getSection());
		} else {
			if (cycleCodes.contains(row.getHeadId()))
				section.setValue(row.getValue());

			// The list is created on first use and stored back each time, so later rows append to
			// the same list.
			ArrayList rows = section.getRows();
			if (rows == null)
				rows = new ArrayList();

			if (!(row.getHeadId().equalsIgnoreCase("23"))
					&& !(row.getHeadId().equalsIgnoreCase("48"))) {
				rows.add(row);
			}
			section.setRows(rows);
		}
	}	
}
