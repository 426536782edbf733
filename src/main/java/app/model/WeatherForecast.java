/*
 * A mutable holder of seven strings with plain getters and setters. Every field starts empty, so
 * an unset value reads as "" rather than null.
 */
package app.model;

/**
 * One day of the dashboard weather forecast. The modern dashboard's order-details parser also
 * carries the module order in summary.
 */
public class WeatherForecast {

    private String cityName = "";
    /**
     * The three temperatures are kept as text exactly as given. Any conversion to a number is left
     * to the reader, which has to cope with an empty value.
     */
    private String avgFahrenheit = "";
    private String highFahrenheit = "";
    private String lowFahrenheit = "";
    private String icon = "";
    private String weatherDate = "";
    /**
     * What this field holds depends on which parser filled the instance, and nothing here records
     * which one it was.
     */
    private String summary = "";

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAvgFahrenheit() {
        return avgFahrenheit;
    }

    public void setAvgFahrenheit(String avgFahrenheit) {
        this.avgFahrenheit = avgFahrenheit;
    }

    public String getHighFahrenheit() {
        return highFahrenheit;
    }

    public void setHighFahrenheit(String highFahrenheit) {
        this.highFahrenheit = highFahrenheit;
    }

    public String getLowFahrenheit() {
        return lowFahrenheit;
    }

    public void setLowFahrenheit(String lowFahrenheit) {
        this.lowFahrenheit = lowFahrenheit;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getWeatherDate() {
        return weatherDate;
    }

    public void setWeatherDate(String weatherDate) {
        this.weatherDate = weatherDate;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
