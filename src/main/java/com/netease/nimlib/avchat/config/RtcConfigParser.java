/*
 * Turns a JSON configuration string into fields of one RtcConfig held by the parser, plus a
 * separate record flag. parseConfig changes only the keys that are present and not null, so every
 * other field keeps its default. The same rtcConfig is changed in place, so call parseConfig
 * before getRtcConfig. Fields set before a parse error stay set.
 */
package com.netease.nimlib.avchat.config;

import com.netease.nrtc.engine.rawapi.RtcConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RtcConfigParser {
    private RtcConfig rtcConfig = new RtcConfig();
    private boolean recordEnabled = false;

    public final boolean isRecordEnabled() {
        return recordEnabled;
    }

    /**
     * Returns true when the whole string parses. Malformed JSON, or a value of the wrong type,
     * makes it return false.
     */
    public final boolean parseConfig(String config) {
        try {
            JSONObject jsonObject = new JSONObject(config);
            JSONArray jsonArray;
            // support turn server
            if (!jsonObject.isNull("turnaddrs")) {
                jsonArray = jsonObject.getJSONArray("turnaddrs");
                // "turnaddrs" is an array of arrays. For example [["a","b"],[]] gives [[a,b]],
                // because empty inner arrays are dropped. If every inner array is empty, the
                // existing turn value is left untouched.
                List<List<String>> turnList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    List<String> oneTurnList = new ArrayList<>();
                    JSONArray turnArray = jsonArray.getJSONArray(i);
                    for (int j = 0; j < turnArray.length(); j++) {
                        oneTurnList.add(turnArray.getString(j));
                    }
                    if (oneTurnList.size() > 0) {
                        turnList.add(oneTurnList);
                    }
                }
                if (turnList.size() > 0) {
                    rtcConfig.turn = turnList;
                }
            }
            if (!jsonObject.isNull("proxyaddrs")) {
                List<String> proxyList = new ArrayList<>();
                jsonArray = jsonObject.getJSONArray("proxyaddrs");
                for (int i = 0; i < jsonArray.length(); i++) {
                    proxyList.add(jsonArray.getString(i));
                }
                // An empty "proxyaddrs" array leaves rtcConfig.proxy unchanged rather than
                // clearing it.
                if (proxyList.size() > 0) {
                    rtcConfig.proxy = proxyList;
                }
            }
            if (!jsonObject.isNull("net")) {
                JSONObject netJsonObject = jsonObject.getJSONObject("net");
                // isNull is true both for a missing key and for an explicit JSON null, so either
                // one skips the field.
                if (!netJsonObject.isNull("p2p")) {
                    rtcConfig.p2p = netJsonObject.getBoolean("p2p");
                }
                if (!netJsonObject.isNull("dtunnel")) {
                    rtcConfig.dTunnel = netJsonObject.getBoolean("dtunnel");
                }
                if (!netJsonObject.isNull("record")) {
                    // The record flag is kept on the parser itself, not in RtcConfig, and is read
                    // through isRecordEnabled.
                    recordEnabled = netJsonObject.getBoolean("record");
                }
                if (!netJsonObject.isNull("qos")) {
                    // org.json getInt also accepts numeric strings such as "2". Non-numeric text
                    // throws and ends the parse with false.
                    rtcConfig.qos = netJsonObject.getInt("qos");
                }
                if (!netJsonObject.isNull("fec")) {
                    rtcConfig.fec = netJsonObject.getInt("fec");
                }
                if (!netJsonObject.isNull("pacing")) {
                    rtcConfig.pacing = netJsonObject.getInt("pacing");
                }
                if (!netJsonObject.isNull("audio_fec_rate")) {
                    rtcConfig.audioFecRate = netJsonObject.getInt("audio_fec_rate");
                }
            }
            if (!jsonObject.isNull("sdk")) {
                JSONObject sdkJsonObject = jsonObject.getJSONObject("sdk");
                if(!sdkJsonObject.isNull("gpl")){
                    rtcConfig.gpl = sdkJsonObject.getBoolean("gpl");
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final RtcConfig getRtcConfig() {
        return rtcConfig;
    }
}
