/*
 * Stands in for the urine-strip analysis cloud the app reaches through NetRestClient (/sdk/v2/...):
 * usersign/isbind (a token per bound doctor), opensdk/yunaddrecord (stores a strip reading, returns its record_id)
 * and njuserdata/getdetails (the report of a record, worked out from the posted pad readings).
 * Envelope: {"error":0,"data":{...}}, failures {"error":<n>,"msg":"..."}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UrineCloud {
    /** Per pad of the 14-item strip: name|unit|standard|first normal level|last normal level|what it shows|hint when abnormal|levels. */
    static final String[] ITEMS = {
            "白细胞|cells/μL|阴性(-)|0|0|泌尿系统感染指标|可能存在泌尿系统感染|-,±(15),+1(70),+2(125),+3(500)",
            "亚硝酸盐||阴性(-)|0|0|细菌感染指标|可能存在细菌性尿路感染|-,+",
            "尿胆原|μmol/L|3.2-16|0|1|肝胆功能指标|可能存在肝功能异常或溶血|3.2,16,33,66,131",
            "蛋白质|g/L|阴性(-)|0|0|肾脏功能指标|可能存在肾脏损伤，建议复查尿蛋白|-,±(0.15),+1(0.3),+2(1.0),+3(3.0),+4(20)",
            "酸碱度||4.5-8.0|0|5|尿液酸碱平衡|尿液偏碱，注意饮食与感染|5.0,6.0,6.5,7.0,7.5,8.0,8.5",
            "潜血|cells/μL|阴性(-)|0|0|泌尿系统出血指标|可能存在泌尿系统出血或结石|-,±(10),+1(25),+2(80),+3(200)",
            "比重||1.005-1.030|1|6|肾脏浓缩功能|尿液过稀，注意饮水量与肾浓缩功能|1.000,1.005,1.010,1.015,1.020,1.025,1.030",
            "酮体|mmol/L|阴性(-)|0|0|糖脂代谢指标|可能存在酮症，注意血糖与饮食|-,±(0.5),+1(1.5),+2(3.9),+3(8.0)",
            "胆红素|μmol/L|阴性(-)|0|0|肝胆功能指标|可能存在肝胆疾病|-,+1(17),+2(50),+3(100)",
            "葡萄糖|mmol/L|阴性(-)|0|0|血糖代谢指标|可能存在糖尿病或肾性糖尿，建议检测血糖|-,±(5.5),+1(14),+2(28),+3(55),+4(111)",
            "维生素C|mmol/L|阴性(-)|0|1|维生素C摄入|维生素C偏高，可能干扰其他项目结果|-,±(0.6),+1(1.4),+2(2.8),+3(5.7)",
            "微量白蛋白|mg/L|≤10|0|0|早期肾损伤指标|可能存在早期肾损伤|10,30,80,150",
            "肌酐|mmol/L|4.4-17.7|1|3|肾脏排泄功能|肌酐浓度异常，结合尿量评估肾功能|0.9,4.4,8.8,17.7,26.5",
            "尿钙|mmol/L|≤5.0|0|2|钙代谢指标|尿钙偏高，注意结石风险|≤1.0,2.5,5.0,7.5,≥10"};

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<Long, JsonObject> records = new HashMap<>();
    private long seq = 1000;

    Map<String, Object> call(String path, String body, Map<String, String> form) {
        try {
            if (path.equals("usersign/isbind")) {
                String bind = form.get("userbind");
                if (bind == null || bind.isEmpty() || !form.containsKey("appkey")) return err(1, "缺少userbind或appkey");
                if (!tokens.containsKey(bind)) tokens.put(bind, BackendServer.md5("ut" + bind + System.nanoTime()));
                return ok(BackendServer.m("usertoken", tokens.get(bind)));
            }
            JsonObject in = JsonParser.parseString(body).getAsJsonObject();
            String tok = in.has("usertoken") ? in.get("usertoken").getAsString() : "";
            if (!tokens.containsValue(tok)) return err(2, "usertoken无效");
            if (path.equals("opensdk/yunaddrecord")) {
                if (!in.has("data") || !in.get("data").isJsonArray() || in.getAsJsonArray("data").size() == 0) return err(3, "缺少检测数据");
                records.put(++seq, in);
                return ok(BackendServer.m("record_id", seq));
            }
            if (path.equals("njuserdata/getdetails")) {
                JsonObject rec = records.get(in.has("record_id") ? in.get("record_id").getAsLong() : -1);
                if (rec == null || !rec.get("usertoken").getAsString().equals(tok)) return err(4, "记录不存在");
                return ok(report(rec.getAsJsonArray("data")));
            }
            return err(404, "接口不存在");
        } catch (RuntimeException e) {
            return err(5, "参数错误:" + e.getMessage());
        }
    }

    static Map<String, Object> ok(Object data) { return BackendServer.m("error", 0, "data", data); }

    static Map<String, Object> err(int code, String msg) { return BackendServer.m("error", code, "msg", msg); }

    /**
     * One row per posted pad. A pad is read as a level: {"index":n} / {"level":n} / {"value":n} or a plain number is the
     * level itself; a colour (an [r,g,b,...] array, or a list of them, averaged) gives a level by how far the pad has
     * darkened from white. {"category_id":n} names the pad (1-based), otherwise the position does.
     */
    static Map<String, Object> report(JsonArray data) {
        List<Object> rows = new ArrayList<>();
        StringBuilder bad = new StringBuilder(), advice = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            JsonElement e = data.get(i);
            int cat = i;
            if (e.isJsonObject() && e.getAsJsonObject().has("category_id")) cat = e.getAsJsonObject().get("category_id").getAsInt() - 1;
            String[] it = cat >= 0 && cat < ITEMS.length ? ITEMS[cat].split("\\|", -1) : ("项目" + (cat + 1) + "||-|0|0|||-,+").split("\\|", -1);
            String[] levels = it[7].split(",");
            int lv = Math.max(0, Math.min(levels.length - 1, level(e, levels.length)));
            boolean normal = lv >= Integer.parseInt(it[3]) && lv <= Integer.parseInt(it[4]);
            if (!normal) {
                bad.append(bad.length() > 0 ? "、" : "").append(it[0]).append('(').append(levels[lv]).append(')');
                advice.append(it[6]).append("；");
            }
            rows.add(BackendServer.m("category_desc", it[5], "cname", it[0], "detail_value_desc", normal ? "结果在正常范围内" : it[6],
                    "record_detail_status", normal ? "0" : "1", "record_detail_value", levels[lv], "standard_value", it[2], "unit", it[1]));
        }
        return BackendServer.m("clinical_desc", bad.length() == 0 ? "共检测" + rows.size() + "项，各项指标均在正常范围内。"
                        : "共检测" + rows.size() + "项，异常项目：" + bad + "。",
                "expert_advice", bad.length() == 0 ? "请保持良好的生活习惯，定期复查。" : advice + "建议结合临床症状进一步检查，必要时就医。",
                "detail_data", rows);
    }

    static int level(JsonElement e, int n) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new String[]{"index", "level", "value", "rgb", "color"}) if (o.has(k)) return level(o.get(k), n);
            return 0;
        }
        if (e.isJsonPrimitive()) return (int) Math.round(e.getAsDouble());
        if (!e.isJsonArray() || e.getAsJsonArray().size() == 0) return 0;
        JsonArray a = e.getAsJsonArray();
        if (a.get(0).isJsonArray()) {
            double sum = 0;
            for (JsonElement x : a) sum += level(x, n);
            return (int) Math.round(sum / a.size());
        }
        double max = 1, sum = 0;
        int k = Math.min(3, a.size());
        for (int j = 0; j < k; j++) { sum += a.get(j).getAsDouble(); if (a.get(j).getAsDouble() > 1) max = 255; }
        double dark = 1 - sum / k / max;
        return (int) Math.min(n - 1, Math.floor(dark * n));
    }
}
