package com.zaldanor.umrge01.Http;

/**
 * Constants of the HTTP layer.
 */
public class HttpConstant {

    /**
     * API keys for the hourly weather history service (x-api-key header), tried in turn: a failed
     * query moves on to the next key.
     */
    public static final String[] WeatherKey = {"WEATHER_KEY_1", "WEATHER_KEY_2", "WEATHER_KEY_3"};
}
