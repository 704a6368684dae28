/*
 * Builds report payloads and sends placement log reports. buildResponse serializes a JsBridgeBean
 * with osType "1", adding an error extInfo only for log type 11. report posts a Gson-serialized
 * parameter map to the placement log endpoint and logs the reply's "data" boolean under the tag
 * XMEntryReport, prefixed "show" or "click".
 */
package com.special.partner.report;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.special.common.device.ScreenState;
import com.special.network.NetworkClient;
import com.special.partner.model.JsBridgeBean;
import com.special.partner.model.XMInfo;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBuilder {

    /**
     * Boxed so callbacks can compare with equals; passed to report as logType.
     */
    public static final Integer TYPE_SHOW = 1;
    public static final Integer TYPE_CLICK = 2;


    public static String buildResponse(String requestId, int logType) {
            // Uses error code 0, so a type-11 call still gets an extInfo.
            return buildResponse(requestId, logType, 0, "");
    }

    public static String buildResponse(String requestId, int logType, Integer errorCode, String errorMsg) {
        JsBridgeBean bean = new JsBridgeBean();
        bean.requestId = requestId;
        bean.logType = logType;
        bean.osType = "1";
        // Type 11 is the exposure/render-failure log; extInfo becomes a JSON string nested in the
        // outer JSON, e.g. {"errorCode":0,"errorMsg":""} escaped. Other types leave extInfo null,
        // which Gson omits by default.
        if (logType == 11) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("errorCode", errorCode);
            jsonObject.addProperty("errorMsg", errorMsg);
            bean.extInfo = String.valueOf(jsonObject);
        }
        return new Gson().toJson(bean);
    }
    public static void report(Context context, String ua, final Integer logType, String placeMaterialId, String materialId) {
        // Null ua and ids are swapped for empty values, so every key appears in the posted JSON.
        HashMap<String, Object> params = new HashMap<>();
        params.put("appKey", XMInfo.APP_KEY);
        params.put("ua", ua == null ? "" : ua);
        params.put("deviceId", XMInfo.getDeviceId(context));
        params.put("consumerId", ScreenState.getConsumerId());
        params.put("osType", "android");
        params.put("logType", logType);
        params.put("placeId", XMInfo.PLACE_ID);
        params.put("placeMaterialId", placeMaterialId == null ? "" : placeMaterialId);
        params.put("materialId", materialId == null ? "" : materialId);
        NetworkClient.getInstance().request("https://saas.hixiaoman.com/userLog/placeLogReport",
                new Gson().toJson(params),
                new NetworkClient.ResponseCallback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // optBoolean gives false when "data" is missing or not a boolean; the
                            // log then reads e.g. "showfalse".
                            boolean data = object.optBoolean("data");
                            Log.i("XMEntryReport", (TYPE_SHOW.equals(logType) ? "show" : "click") + data);
                        } catch (JSONException e) {
                            // A body that is not valid JSON is logged the same as a network
                            // failure.
                            e.printStackTrace();
                            Log.i("XMEntryReport", (TYPE_SHOW.equals(logType) ? "show" : "click") + "false");
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("XMEntryReport", (TYPE_SHOW.equals(logType) ? "show" : "click") + "false");
                    }
                });

    }


}
