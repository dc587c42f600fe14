// Part of the AMap stand-in (no class of the real SDK): the district table the search and
// geocoding stand-ins answer from, read from districts.txt next to this class (tab-separated:
// adcode, citycode, name, level, parent adcode, latitude, longitude of district centres).
package com.amap.api.services.district;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DistrictTable {

    public static class Row {
        public final String adcode;
        public final String citycode;
        public final String name;
        public final String level;
        public final String parent;
        public final double latitude;
        public final double longitude;

        Row(String[] f) {
            adcode = f[0];
            citycode = value(f[1]);
            name = f[2];
            level = f[3];
            parent = value(f[4]);
            latitude = f[5].equals("-") ? Double.NaN : Double.parseDouble(f[5]);
            longitude = f[6].equals("-") ? Double.NaN : Double.parseDouble(f[6]);
        }

        private static String value(String field) {
            return field.equals("-") ? "" : field;
        }
    }

    // the district found for a point, with its city and province
    public static class Place {
        public final Row province;
        public final Row city;
        public final Row district;

        Place(Row province, Row city, Row district) {
            this.province = province;
            this.city = city;
            this.district = district;
        }

        public String address() {
            String cityName = city.name.equals(province.name) ? "" : city.name;
            return province.name + cityName + district.name;
        }
    }

    // a point farther than this from every district centre is outside the table
    private static final double MAX_DISTANCE_METERS = 30000;

    private static List<Row> rows;

    public static synchronized List<Row> rows() {
        if (rows == null) {
            List<Row> read = new ArrayList<>();
            InputStream in = DistrictTable.class.getResourceAsStream("districts.txt");
            if (in == null) {
                throw new IllegalStateException("districts.txt is not on the class path");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        read.add(new Row(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            rows = read;
        }
        return rows;
    }

    public static Row byAdcode(String adcode) {
        for (Row row : rows()) {
            if (row.adcode.equals(adcode)) {
                return row;
            }
        }
        return null;
    }

    public static List<Row> children(Row parent) {
        List<Row> children = new ArrayList<>();
        for (Row row : rows()) {
            if (row.parent.equals(parent.adcode)) {
                children.add(row);
            }
        }
        return children;
    }

    // the nearest district centre, or null when the point is outside the table
    public static Place locate(double latitude, double longitude) {
        Row nearest = null;
        double best = MAX_DISTANCE_METERS;
        for (Row row : rows()) {
            if (Double.isNaN(row.latitude)) {
                continue;
            }
            double d = distance(latitude, longitude, row.latitude, row.longitude);
            if (d <= best) {
                best = d;
                nearest = row;
            }
        }
        if (nearest == null) {
            return null;
        }
        Row city = byAdcode(nearest.parent);
        return new Place(byAdcode(city.parent), city, nearest);
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
