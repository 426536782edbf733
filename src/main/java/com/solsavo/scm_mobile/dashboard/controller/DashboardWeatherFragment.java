/*
 * Shows today's weather and a short forecast strip. showWeather takes a list whose first entry is
 * today. It fills the headline fields from that entry and builds the date line from the device
 * clock. It then removes that entry from the caller's list and gives the rest to ForecastAdapter,
 * which shows at most seven items. The inner adapter reuses the fragment's setWeatherIcon and
 * getDayLetter, so the headline and every forecast cell share the same icon and weekday mapping.
 */
package com.solsavo.scm_mobile.dashboard.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.dataset.WeatherData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DashboardWeatherFragment extends BaseFragment {
    /**
     * Captured in onCreateView and later given to the GridLayoutManager built in showWeather.
     */
    Activity activity;
    GridLayoutManager layoutManager;
    RecyclerView forecastList;
    TextAwesome weatherIcon;
    ForecastAdapter fAdapter;


    private TextView locationText, temperatureText, highTempValue, lowTempValue, dateTimeText, highTempLabel, lowTempLabel;

    public DashboardWeatherFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContent(inflater, container, R.layout.fragment_dashboard_weather);
        activity = w();

        initViews();
        return getContentView();
    }

    private void initViews() {


        locationText = (TextView) getContentView().findViewById(R.id.tv_location);
        temperatureText = (TextView) getContentView().findViewById(R.id.tv_temprature);
        highTempValue = (TextView) getContentView().findViewById(R.id.tv_hightemp_value);
        lowTempValue = (TextView) getContentView().findViewById(R.id.tv_lowtemp_value);
        dateTimeText = (TextView) getContentView().findViewById(R.id.tv_datetime_details);
        highTempLabel = (TextView) getContentView().findViewById(R.id.tv_hightemp);
        lowTempLabel = (TextView) getContentView().findViewById(R.id.tv_lowtemp);
        weatherIcon = (TextAwesome) getContentView().findViewById(R.id.img_weathertype);
        forecastList = (RecyclerView) getContentView().findViewById(R.id.rcyWeather);


    }

    public void showWeather(ArrayList<WeatherData> listWeather) {

        // A null or empty list leaves every view unchanged. Each headline field is skipped when
        // its value's text equals "null", ignoring case, so that field keeps its earlier text.
        if (listWeather != null && listWeather.size() > 0) {
            if (!listWeather.get(0).getLocation().toString().equalsIgnoreCase("null")) {
                locationText.setText(listWeather.get(0).getLocation().toString().trim());

            }
            if (!listWeather.get(0).getTemperature().toString().equalsIgnoreCase("null")) {
                temperatureText.setText(listWeather.get(0).getTemperature().toString());

            }
            if (!listWeather.get(0).getHighTemp().toString().equalsIgnoreCase("null")) {
                highTempValue.setText(listWeather.get(0).getHighTemp().toString());
            }
            if (!listWeather.get(0).getLowTemp().toString().equalsIgnoreCase("null")) {
                lowTempValue.setText(listWeather.get(0).getLowTemp().toString());
            }
            if (!listWeather.get(0).getWeatherType().toString().equalsIgnoreCase("null")) {
                setWeatherIcon(listWeather.get(0).getWeatherType(), weatherIcon);
                // Only "Clear" also gets a colour change; the other types keep the icon's current
                // colour.
                if (listWeather.get(0).getWeatherType().equalsIgnoreCase("Clear")) {
                    weatherIcon.setTextColor(ContextCompat.c(w(), R.color.maintenance_btn_color));
                }
            }
            // The date line uses the device's current date, not any date from the weather data. It
            // reads as the long month name in the default locale, then the day of month, a comma
            // and the year.
            Calendar c = Calendar.getInstance();
            String dayOfMonth = Integer.toString(c.get(Calendar.DAY_OF_MONTH));
            String month = c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            String year = Integer.toString(c.get(Calendar.YEAR));

            dateTimeText.setText(month + " " + dayOfMonth + ", " + year);
            // The span count equals the number of forecast entries. For example, 8 entries leave 7
            // forecast days and so 7 columns. With only today's entry, max(1, 0) keeps the span
            // count at 1. The argument 1 is RecyclerView's vertical orientation, and false means
            // no reverse layout.
            layoutManager = new GridLayoutManager(activity, Math.max(1, listWeather.size() - 1), 1, false);
            forecastList.setLayoutManager(layoutManager);
            // The first entry is today's weather; the rest are the forecast days.
            listWeather.remove(0);
            // The adapter keeps the caller's own ArrayList after today's entry has been removed
            // from it. Passing the same list again would drop one more entry.
            fAdapter = new ForecastAdapter(w(), listWeather);
            forecastList.setAdapter(fAdapter);
        }
    }

    /**
     * Matches the type text case-insensitively to an icon-font string resource. Several types
     * share the cloudy glyph, for example "tstorms", "chance rain" and "snow". An unknown, null or
     * empty type leaves the view's current text unchanged.
     */
    private void setWeatherIcon(String weatherType, TextView weatherIcon) {
        if (weatherType != null && !weatherType.isEmpty()) {
            if (weatherType.equalsIgnoreCase("Clear")) {
                weatherIcon.setText(c(R.string.scm_clear));
            } else if (weatherType.equalsIgnoreCase("Rain")) {
                weatherIcon.setText(c(R.string.scm_rain));
            } else if (weatherType.equalsIgnoreCase("Cloudy")) {
                weatherIcon.setText(c(R.string.scm_cloudy));
            } else if (weatherType.equalsIgnoreCase("Sleet")) {
                weatherIcon.setText(c(R.string.scm_sleet));
            } else if (weatherType.equalsIgnoreCase("tstorms")) {
                weatherIcon.setText(c(R.string.scm_cloudy));
            } else if (weatherType.equalsIgnoreCase("chance tstorms")) {
                weatherIcon.setText(c(R.string.scm_cloudy));
            } else if (weatherType.equalsIgnoreCase("chance snow")) {
                weatherIcon.setText(c(R.string.scm_chance_snow));
            } else if (weatherType.equalsIgnoreCase("mostly cloudy")) {
                weatherIcon.setText(c(R.string.scm_cloudy));
            } else if (weatherType.equalsIgnoreCase("fog")) {
                weatherIcon.setText(c(R.string.scm_fog));
            } else if (weatherType.equalsIgnoreCase("partly cloudy")) {
                weatherIcon.setText(c(R.string.scm_block_icon_dark));
            } else if (weatherType.equalsIgnoreCase("chance rain")) {
                weatherIcon.setText(c(R.string.scm_cloudy));
            } else if (weatherType.equalsIgnoreCase("snow")) {
                weatherIcon.setText(c(R.string.scm_cloudy));
            }
        }
    }

    /**
     * Expects a Calendar.DAY_OF_WEEK value, where 1 is Sunday and 7 is Saturday. Values 2 to 6 map
     * to M, T, W, T and F, and every other value, including 1 and 7, returns "S". For example, a
     * Wednesday gives 4, which returns "W".
     */
    public String getDayLetter(int inDays) {

        if (2 == inDays) {
            return "M";
        } else if (3 == inDays) {
            return "T";
        } else if (4 == inDays) {
            return "W";
        } else if (5 == inDays) {
            return "T";
        } else if (6 == inDays) {
            return "F";
        } else {
            return "S";
        }
    }


    /**
     * Binds the forecast entries left after today's entry was removed. Each cell shows high, low,
     * a weekday letter taken from the entry's own date, and the icon.
     */
    public class ForecastAdapter extends RecyclerView.Adapter<ForecastViewHolder> {
        ArrayList<WeatherData> items;
        Activity activity;

        public ForecastAdapter(Activity act, ArrayList<WeatherData> items) {
            this.items = items;
            this.activity = act;

        }

        public ForecastViewHolder createHolder(ViewGroup parent, int viewType) {

            // The cell is inflated with no parent, so the layout_* attributes on the cell's root
            // are not applied against the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_weather_forcast, null);
            ForecastViewHolder holder = new ForecastViewHolder(view);
            return holder;
        }

        /**
         * High and low are set before the date is parsed, and the date must be in MM/dd/yyyy form.
         * If parsing throws a ParseException, it is printed and the day letter and icon are not
         * set, so the cell keeps whatever it showed before.
         */
        public void bindHolder(ForecastViewHolder holder, int position) {
            try {
                holder.highTempView.setText(items.get(position).getHighTemp());
                holder.lowTempView.setText(items.get(position).getLowTemp());
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                Date toDate = sdf.parse((items.get(position).getDate()));
                cal.setTime(toDate);
                holder.futureDayView.setText(getDayLetter(cal.get(Calendar.DAY_OF_WEEK)));
                setWeatherIcon(items.get(position).getWeatherType(), holder.weatherIconView);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {

            // The list is capped at seven cells; any extra entries are never bound.
            if (items.size() <= 7) {
                return items.size();
            }

            return 7;
        }


        @Override
        public ForecastViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(ForecastViewHolder viewHolder, int i) {
            bindHolder(viewHolder, i);
        }
    }

    /**
     * Holds the four views of a forecast cell, found once here so that bindHolder does not search
     * for them again.
     */
    public class ForecastViewHolder extends RecyclerView.ViewHolder {

        TextView highTempView, lowTempView, futureDayView;
        TextView weatherIconView;

        public ForecastViewHolder(View itemView) {
            super(itemView);
            highTempView = (TextView) itemView.findViewById(R.id.txtHighTemp);
            lowTempView = (TextView) itemView.findViewById(R.id.txtLowTemp);
            futureDayView = (TextView) itemView.findViewById(R.id.txtFutureDay);
            weatherIconView = (TextView) itemView.findViewById(R.id.imgWeatherIcon);

        }
    }
}
