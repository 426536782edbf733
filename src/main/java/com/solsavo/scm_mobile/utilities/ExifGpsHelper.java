package com.solsavo.scm_mobile.utilities;

import app.utils.DebugLog;

public abstract class ExifGpsHelper {
    /**
     * These are shared by all calls, and each call overwrites the value for its own axis.
     */
    static float latitude;
    static float longitude;

    /**
     * The input must be three comma-separated "num/den" rationals for degrees, minutes and
     * seconds. Example: "51/1,30/1,1800/100" gives 51 + 30/60 + 18/3600 = 51.505. A missing part
     * or slash throws, a zero denominator yields Infinity or NaN, and the result is narrowed to
     * float.
     */
    private static Float parseCoordinate(String coordinate) {
        Float result;
        String[] DMS = coordinate.split(",", 3);

        String[] stringD = DMS[0].split("/", 2);
        Double degrees = (Double.valueOf(stringD[0]) / Double.valueOf(stringD[1]));

        String[] stringM = DMS[1].split("/", 2);
        Double minutes = (Double.valueOf(stringM[0]) / Double.valueOf(stringM[1]));

        String[] stringS = DMS[2].split("/", 2);
        Double seconds = (Double.valueOf(stringS[0]) / Double.valueOf(stringS[1]));
        Double decimalDegrees = degrees + (minutes / 60.0) + (seconds / 3600.0);

        result = (float) ((double) decimalDegrees);
        DebugLog.logDebug("GetImageDetails", "GPS result : " + result);
        return result;
    }

    /**
     * It fetches information such as latitude and longitude of image from ExifInterface which in turn gets the metadata from JPEG images.
     *
     * @param exif    An instance of ExifInterface containing the image information.
     * @param exifTag A string indicating the tag whose data is to be fetched whether it is latitude or longitude
     * @return A string representing the latitude or longitude, or an empty string if it is not available.
     */
    public static String getGpsValue(android.media.ExifInterface exif, String exifTag) {
        String result = "";
        if (exifTag.equalsIgnoreCase("TAG_GPS_LATITUDE")) {
        String gps_latitude;
        String gps_latitude_ref;
            gps_latitude = exif.getAttribute("GPSLatitude");
            gps_latitude_ref = exif.getAttribute("GPSLatitudeRef");
            if (gps_latitude != null && gps_latitude_ref != null) {
                // Any reference other than "N" here, or "E" below, negates the value, so southern
                // and western coordinates come out negative.
                if (gps_latitude_ref.equals("N"))
                    latitude = ExifGpsHelper.parseCoordinate(gps_latitude);
                else
                    latitude = 0 - ExifGpsHelper.parseCoordinate(gps_latitude);
                result = String.valueOf(latitude);
            }
        } else if (exifTag.equalsIgnoreCase("TAG_GPS_LONGITUDE")) {
        String gps_longitude;
        String gps_longitude_ref;
            gps_longitude = exif.getAttribute("GPSLongitude");
            gps_longitude_ref = exif.getAttribute("GPSLongitudeRef");
            if (gps_longitude != null && gps_longitude_ref != null) {
                if (gps_longitude_ref.equals("E"))
                    longitude = ExifGpsHelper.parseCoordinate(gps_longitude);
                else
                    longitude = 0 - ExifGpsHelper.parseCoordinate(gps_longitude);
                result = String.valueOf(longitude);
            }
        }
        // The result is empty when the tag name is unrecognised or when either the value or its
        // reference is null.
        return result;
    }
}
