// Stand-in for youyoulive.sdk.NDFUtils (the urine-strip camera SDK; a device SDK not served here):
// turns the analyzer's pad readings into the "data" array sent to the analysis cloud.
// toArray14: one [R, G, B] per pad, left to right, each the rounded mean of that pad's readings
// over the frames. toArrayOVandPREG: one [R, G, B] per line, rounded.
package youyoulive.sdk;

import org.json.JSONArray;

import java.util.List;

public class NDFUtils {
    public static JSONArray toArray14(List<List<float[]>> items) {
        JSONArray array = new JSONArray();
        for (List<float[]> readings : items) {
            float[] sum = new float[3];
            for (float[] f : readings) {
                for (int i = 0; i < 3; i++) {
                    sum[i] += f[i] / readings.size();
                }
            }
            array.put(rgb(sum));
        }
        return array;
    }

    public static JSONArray toArrayOVandPREG(float[][] itemScores) {
        JSONArray array = new JSONArray();
        for (float[] score : itemScores) {
            array.put(rgb(score));
        }
        return array;
    }

    private static JSONArray rgb(float[] f) {
        JSONArray a = new JSONArray();
        for (float v : f) {
            a.put(Math.round(v));
        }
        return a;
    }
}
