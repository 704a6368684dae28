package com.special.connector.weather.bean;

/**
 * Current weather of the device's city, as the weather module delivers it.
 */
public class WeatherBean {
    /** Temperature in degrees Celsius. */
    private int temp;
    /** Weather condition text. */
    private String skycon;
    /** Wind direction. */
    private String wd;
    /** Wind power. */
    private String wp;
    /** Relative humidity, 0..1. */
    private double humi;
    /** Air quality index. */
    private int aqi;
    private LivingBean living;
    private CityBean city;

    public int getTemp() {
        return temp;
    }

    public String getSkycon() {
        return skycon;
    }

    public String getWd() {
        return wd;
    }

    public String getWp() {
        return wp;
    }

    public double getHumi() {
        return humi;
    }

    public int getAqi() {
        return aqi;
    }

    public LivingBean getLiving() {
        return living;
    }

    public CityBean getCity() {
        return city;
    }

    /** Living advice. */
    public static class LivingBean {
        /** Ultraviolet advice. */
        private String ultdesc;

        public String getUltdesc() {
            return ultdesc;
        }
    }

    public static class CityBean {
        private String province;
        private String city;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }
}
