/*
 * Shows today's weather and a short forecast grid in one panel. onCreateView inflates the layout
 * and binds the views; showWeather, called later with a list of forecast entries, fills the header
 * from the first entry and hands the rest to an inner adapter. Conditions become icon glyphs
 * through setWeatherText and weekdays become single letters through dayInitial, both shared by the
 * header and the forecast cells. The header date comes from the device clock, not from the
 * forecast data.
 */
package app.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.WeatherForecast;
import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import uiCallbacks.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeatherFragment extends BaseFragment {
    /**
     * Icon-font view whose text is set to a glyph string rather than an image.
     */
    TextAwesome weatherIcon;

    /**
     * Stored in onCreateView and used as the context for the forecast grid's layout manager.
     */
    Activity activity;

    private TextView locationText;
    private TextView temperatureText;

    private TextView highTempValueText;
    private TextView lowTempValueText;
    private TextView dateTimeText;

    RecyclerView forecastList;
    ForecastAdapter forecastAdapter;
    GridLayoutManager forecastLayoutManager;

    private TextView highTempLabel;
    private TextView lowTempLabel;

    /**
     * Reads from getContentView(), so this has to run after inflateLayout in onCreateView. Ids
     * missing from the layout leave their field null.
     */
    private void bindViews() {
        locationText=(TextView) getContentView().findViewById(R.id.tv_location);
        temperatureText=(TextView) getContentView().findViewById(R.id.tv_temprature);
        highTempValueText=(TextView) getContentView().findViewById(R.id.tv_hightemp_value);
        lowTempValueText=(TextView) getContentView().findViewById(R.id.tv_lowtemp_value);
        dateTimeText=(TextView) getContentView().findViewById(R.id.tv_datetime_details);
        highTempLabel=(TextView) getContentView().findViewById(R.id.tv_hightemp);
        lowTempLabel=(TextView) getContentView().findViewById(R.id.tv_lowtemp);
        weatherIcon=(TextAwesome) getContentView().findViewById(R.id.img_weathertype);
        forecastList=(RecyclerView) getContentView().findViewById(R.id.rcyWeather);
    }

    /**
     * Matches the condition word case-insensitively and writes the matching glyph string; several
     * words share the cloudy glyph, for example "tstorms", "chance rain" and "snow". Null, empty
     * or unlisted conditions leave the view's text unchanged.
     */
    private void setWeatherText(String condition,TextView view)
    {
        if(condition!=null && !condition.isEmpty()) {
            if (condition.equalsIgnoreCase("clear")) {
                view.setText(getString(R.string.scm_clear));
            } else if (condition.equalsIgnoreCase("rain")) {
                view.setText(getString(R.string.scm_rain));
            } else if (condition.equalsIgnoreCase("cloudy")) {
                view.setText(getString(R.string.scm_cloudy));
            } else if (condition.equalsIgnoreCase("sleet")) {
                view.setText(getString(R.string.scm_sleet));
            } else if (condition.equalsIgnoreCase("tstorms")) {
                view.setText(getString(R.string.scm_cloudy));
            } else if (condition.equalsIgnoreCase("chance tstorms")) {
                view.setText(getString(R.string.scm_cloudy));
            } else if (condition.equalsIgnoreCase("chance snow")) {
                view.setText(getString(R.string.scm_chance_snow));
            } else if (condition.equalsIgnoreCase("mostly cloudy")) {
                view.setText(getString(R.string.scm_cloudy));
            } else if (condition.equalsIgnoreCase("fog")) {
                view.setText(getString(R.string.scm_fog));
            } else if (condition.equalsIgnoreCase("partly cloudy")) {
                view.setText(getString(R.string.scm_block_icon_dark));
            } else if (condition.equalsIgnoreCase("chance rain")) {
                view.setText(getString(R.string.scm_cloudy));
            } else if (condition.equalsIgnoreCase("snow")) {
                view.setText(getString(R.string.scm_cloudy));
            }
        }
    }

    /**
     * Takes a Calendar.DAY_OF_WEEK value; Tuesday and Thursday both give "T", and Saturday, Sunday
     * and any unlisted value give "S".
     */
    public String dayInitial(int dayOfWeekVal) {
        if (Calendar.MONDAY == dayOfWeekVal) {
            return "M";
        } else if (Calendar.TUESDAY == dayOfWeekVal) {
            return "T";
        } else if (Calendar.WEDNESDAY == dayOfWeekVal) {
            return "W";
        } else if (Calendar.THURSDAY == dayOfWeekVal) {
            return "T";
        } else if (Calendar.FRIDAY == dayOfWeekVal) {
            return "F";
        } else {
            return "S";
        }
    }

    /**
     * Does nothing for a null or empty list. Entries are read as WeatherForecast, and each header
     * field is set only when its text is not the literal "null", so a missing value keeps what the
     * view already shows.
     */
    public void showWeather(ArrayList forecast)
    {
        if(forecast!=null && forecast.size()>0) {
            if(!((WeatherForecast)forecast.get(0)).getCityName().toString().equalsIgnoreCase("null")) {
                locationText.setText(((WeatherForecast) forecast.get(0)).getCityName().toString().trim());
            }

            if(!((WeatherForecast)forecast.get(0)).getAvgFahrenheit().toString().equalsIgnoreCase("null")) {
                temperatureText.setText(((WeatherForecast) forecast.get(0)).getAvgFahrenheit().toString());
            }

            if(!((WeatherForecast)forecast.get(0)).getHighFahrenheit().toString().equalsIgnoreCase("null")) {
                highTempValueText.setText(((WeatherForecast) forecast.get(0)).getHighFahrenheit().toString());
            }

            if(!((WeatherForecast)forecast.get(0)).getLowFahrenheit().toString().equalsIgnoreCase("null")) {
                lowTempValueText.setText(((WeatherForecast) forecast.get(0)).getLowFahrenheit().toString());
            }

            if(!((WeatherForecast)forecast.get(0)).getIcon().toString().equalsIgnoreCase("null")) {
                setWeatherText(((WeatherForecast) forecast.get(0)).getIcon(), weatherIcon);
                // Only the clear condition gets a color; other conditions keep the icon's existing
                // color.
                if (((WeatherForecast) forecast.get(0)).getIcon().equalsIgnoreCase("clear")) {
                    weatherIcon.setTextColor(ContextCompat.getColor(getActivity(), R.color.maintenance_btn_color));
                }
            }

            // The month is the full name in the device locale, followed by the unpadded day of
            // month, a comma and the year.
            Calendar calendar=Calendar.getInstance();
            String date=Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
            String month=calendar.getDisplayName(Calendar.MONTH,Calendar.LONG,Locale.getDefault());
            String year=Integer.toString(calendar.get(Calendar.YEAR));
            String dateTime=month+" "+date+", "+year;

            dateTimeText.setText(dateTime);
            // The span count is taken before today's entry is removed, so it equals the number of
            // later days (at least 1): 6 entries give 5 columns for 5 cells.
            forecastLayoutManager =new GridLayoutManager(activity,Math.max(1,forecast.size()-1),GridLayoutManager.VERTICAL,false);
            forecastList.setLayoutManager(forecastLayoutManager);
            // The first entry is today's weather; the rest is the forecast
            forecast.remove(0);
            forecastAdapter =new ForecastAdapter(getActivity(),forecast);
            forecastList.setAdapter(forecastAdapter);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContent(inflater, container, R.layout.fragment_dashboard_weather);
        activity=getActivity();
        // activity is stored before the views are bound. getContentView() is only usable after
        // inflateLayout.
        bindViews();
        return getContentView();
    }

    /**
     * Inner class so each cell can use the fragment's setWeatherText and dayInitial.
     */
    public class ForecastAdapter extends RecyclerView.Adapter {

        ArrayList days;
        Activity activity;

        /**
         * Keeps the list as given; showWeather has already removed today's entry from it.
         */
        public ForecastAdapter(Activity activity, ArrayList data) {
            this.days = data;
            this.activity = activity;
        }

        /**
         * Temperatures are set first; if the date text does not parse with the month/day/year
         * pattern, the exception is logged and the cell gets no weekday or icon update.
         */
        public void bindDay(ForecastViewHolder holder, int position) {

            try {
                holder.highTempView.setText(((WeatherForecast) days.get(position)).getHighFahrenheit());
                holder.lowTempView.setText(((WeatherForecast) days.get(position)).getLowFahrenheit());

                Calendar calendar = Calendar.getInstance();
                // A new formatter per bind, using the device's default locale since none is given.
                SimpleDateFormat daynameSdf = new SimpleDateFormat("MM/dd/yyyy");
                Date date = null;
                date = daynameSdf.parse(((WeatherForecast) days.get(position)).getWeatherDate());
                calendar.setTime(date);
                holder.dayView.setText(dayInitial(calendar.get(Calendar.DAY_OF_WEEK)));

                setWeatherText(((WeatherForecast) days.get(position)).getIcon(),holder.iconView);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        @Override
        public ForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_weather_forcast, null);
            return new ForecastViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Shows at most seven cells; for example ten forecast days give 7 and four give 4.
            return days.size()<=7?days.size():7;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only creates ForecastViewHolder instances.
            bindDay((ForecastViewHolder) holder, position);

        }


    }

    /**
     * Holds the four text views of one forecast cell so binding does not search the layout again;
     * the icon is a text view because its glyph is text.
     */
    public class ForecastViewHolder extends RecyclerView.ViewHolder {

        TextView highTempView;
        TextView lowTempView;
        TextView dayView;
        TextView iconView;

        public ForecastViewHolder(View itemView) {
            super(itemView);

            highTempView = (TextView) itemView.findViewById(R.id.txtHighTemp);
            lowTempView = (TextView) itemView.findViewById(R.id.txtLowTemp);
            dayView = (TextView) itemView.findViewById(R.id.txtFutureDay);
            iconView = (TextView) itemView.findViewById(R.id.imgWeatherIcon);
        }
    }

}
