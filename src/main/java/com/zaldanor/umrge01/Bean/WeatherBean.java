/*
 * Holds one weather record as a plain mutable object. Each getter returns exactly what its setter
 * stored, with no parsing, validation or defaults, so unset fields read as null, or 0 for the
 * image.
 */
package com.zaldanor.umrge01.Bean;

public class WeatherBean {

    /**
     * Every reading here is kept as a String, including the temperatures, pressure and humidity,
     * so callers must parse it before doing arithmetic or comparisons. Empty or malformed text is
     * stored unchanged.
     */
    private String Date;
    private String Day;
    private String Week;
    private String Weather;
    private String Max_tem;
    private String Min_tem;
    private String Tem;
    private String wind;
    private String Pressure;
    private String Humidity;
    private String Precipitation;
    /**
     * These three min_ values are separate from Humidity, Pressure and wind. Nothing here links
     * them or checks that a minimum is not above its counterpart.
     */
    private String min_humidity;
    private String min_pressure;
    private String min_wind;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getWeek() {
        return Week;
    }

    public void setWeek(String week) {
        Week = week;
    }

    public String getWeather() {
        return Weather;
    }

    public void setWeather(String weather) {
        Weather = weather;
    }

    /**
     * This is the only non-String field. It is declared among the accessors rather than with the
     * other fields, and it stays 0 until setImage is called.
     */
    private int Image;

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public String getHumidity() {
        return Humidity;
    }

    public void setHumidity(String humidity) {
        Humidity = humidity;
    }

    public String getTem() {
        return Tem;
    }

    public void setTem(String tem) {
        Tem = tem;
    }

    public String getPressure() {
        return Pressure;
    }

    public void setPressure(String pressure) {
        Pressure = pressure;
    }

    public String getWind() {
        return wind;
    }

    /**
     * The parameter has the same name as the field, so this. is required here. Without it, the
     * assignment would only overwrite the parameter and leave the field null.
     */
    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getMax_tem() {
        return Max_tem;
    }

    public void setMax_tem(String max_tem) {
        Max_tem = max_tem;
    }

    public String getMin_tem() {
        return Min_tem;
    }

    public void setMin_tem(String min_tem) {
        Min_tem = min_tem;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getPrecipitation() {
        return Precipitation;
    }

    public void setPrecipitation(String precipitation) {
        Precipitation = precipitation;
    }

    public String getMin_humidity() {
        return min_humidity;
    }

    public void setMin_humidity(String min_humidity) {
        this.min_humidity = min_humidity;
    }

    public String getMin_pressure() {
        return min_pressure;
    }

    public void setMin_pressure(String min_pressure) {
        this.min_pressure = min_pressure;
    }

    public String getMin_wind() {
        return min_wind;
    }

    public void setMin_wind(String min_wind) {
        this.min_wind = min_wind;
    }
}
