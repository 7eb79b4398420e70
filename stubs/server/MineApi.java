/*
 * Part of the backend stand-in (see ChiefServer): the endpoints of the mine area (appointments,
 * patients and their health records, notices, visit times, hospitals, departments, assistants,
 * profile changes, authentication, practice record, feedback, password, app version and the
 * about page).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MineApi {

    /** Fields a doctor may change through modDoctorDetail; only those sent are changed. */
    private static final String[] DETAIL_FIELDS = {"DName", "DHospital", "DLevel1Department",
            "DLevel2Department", "DProvince", "DCity", "DProfessionalTitle", "outtype", "DSex"};

    static void register(final ChiefServer server) {
        final Db db = server.db;
        db.load("/server/seed-mine.json");
        server.storeSeedPictures("order_image", "imgUrl", false);
        server.storeSeedPictures("health_file", "imgurl", false);

        server.route("expertGetOrder", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> orders = new ArrayList<>();
                for (Map<String, Object> order : db.where("order", "expertId", req.str("expertId"))) {
                    if (order.get("orderType").equals(req.str("orderType"))) {
                        Map<String, Object> row = new LinkedHashMap<>(order);
                        row.put("Rid", read(db, "order_read", "poid", order.get("poId"), req.str("expertId")));
                        orders.add(row);
                    }
                }
                return ChiefServer.ok("", orders);
            }
        });

        server.route("expertGetUnreadOrder", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                int unread = 0;
                for (Map<String, Object> order : db.where("order", "expertId", req.str("id"))) {
                    if (read(db, "order_read", "poid", order.get("poId"), req.str("id")) == null) {
                        unread++;
                    }
                }
                return ChiefServer.ok("", unread);
            }
        });

        server.route("readOrder", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                return markRead(db, "order_read", "poid", req.str("poid"), req);
            }
        });

        server.route("getOrderDetail", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> order = db.find("order", "poId", req.str("poId"));
                if (order == null) {
                    return ChiefServer.fail("预约不存在");
                }
                Map<String, Object> detail = new LinkedHashMap<>(order);
                Map<String, Object> patient = db.find("patient", "patientId", order.get("patientId"));
                Map<String, Object> expert = db.find("doctor", "Did", order.get("expertId"));
                detail.put("patientName", patient == null ? "" : patient.get("patientName"));
                detail.put("DName", expert == null ? "" : expert.get("DName"));
                List<Object> urls = new ArrayList<>();
                List<Object> describes = new ArrayList<>();
                for (Map<String, Object> image : db.where("order_image", "poId", order.get("poId"))) {
                    urls.add(image.get("imgUrl"));
                    describes.add(image.get("imgDescribe"));
                }
                detail.put("imgUrl", urls);
                detail.put("imgDescribe", describes);
                return ChiefServer.ok("", detail);
            }
        });

        // A surgery appointment waiting for the expert ("1") is agreed ("9") or refused ("2") once.
        server.route("modStatus", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> order = db.find("order", "poId", req.str("poId"));
                String status = req.str("status");
                if (order == null) {
                    return ChiefServer.fail("预约不存在");
                }
                if (!order.get("status").equals("1")) {
                    return ChiefServer.fail("该预约已处理");
                }
                order.put("status", status);
                return ChiefServer.ok(status.equals("9") ? "已同意该预约" : "已拒绝该预约", null);
            }
        });

        server.route("getPatientById", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> patients = db.where("patient", "patientId", req.str("patientId"));
                return patients.isEmpty() ? ChiefServer.fail("患者不存在") : ChiefServer.ok("", patients);
            }
        });

        server.route("getPatientInfo", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> health = db.find("health", "patientId", req.str("patientId"));
                if (health == null) {
                    return ChiefServer.ok("暂无健康档案", null);
                }
                Map<String, Object> record = new LinkedHashMap<>(health);
                record.put("file", db.where("health_file", "patientId", req.str("patientId")));
                return ChiefServer.ok("", record);
            }
        });

        // Keeps the record's values and adds the uploaded pictures of each kind with their
        // descriptions (imgdescribeN[] pairs with imgN[] by order).
        server.route("addHealthInfo", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                String patientId = req.str("patientId", "");
                if (db.find("patient", "patientId", patientId) == null) {
                    return ChiefServer.fail("患者不存在");
                }
                Map<String, Object> health = db.find("health", "patientId", patientId);
                if (health == null) {
                    health = db.insert("health", new LinkedHashMap<String, Object>());
                    health.put("patientId", patientId);
                }
                for (String field : new String[]{"height", "weight", "heartrate", "high", "low",
                        "bloodglucose", "bloodtype", "anamnesis", "familydisease", "subId"}) {
                    health.put(field, req.str(field, ""));
                }
                for (int type = 1; type <= 3; type++) {
                    List<String> images = req.files("img" + type);
                    List<String> describes = req.list("imgdescribe" + type);
                    for (int i = 0; i < images.size(); i++) {
                        Map<String, Object> file = db.insert("health_file", new LinkedHashMap<String, Object>());
                        file.put("patientId", patientId);
                        file.put("pfType", String.valueOf(type));
                        file.put("imgurl", images.get(i));
                        file.put("imgdescribe", i < describes.size() ? describes.get(i) : "");
                    }
                }
                return ChiefServer.ok("提交成功", null);
            }
        });

        // With readAll the notices are listed as they were and then all marked read.
        server.route("getMyNotice", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> notices = new ArrayList<>();
                for (Map<String, Object> notice : db.where("notice", "type", req.str("type"))) {
                    Map<String, Object> row = new LinkedHashMap<>(notice);
                    row.put("Rid", read(db, "notice_read", "tokenid", notice.get("tokenid"), req.str("id")));
                    notices.add(row);
                }
                if (req.str("readAll") != null) {
                    for (Map<String, Object> notice : notices) {
                        if (notice.get("Rid") == null) {
                            Map<String, Object> mark = db.insert("notice_read", new LinkedHashMap<String, Object>());
                            mark.put("readid", req.str("id"));
                            mark.put("readtype", req.str("type"));
                            mark.put("tokenid", notice.get("tokenid"));
                        }
                    }
                }
                return ChiefServer.ok("", notices);
            }
        });

        server.route("readNotice", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                return markRead(db, "notice_read", "tokenid", req.str("tokenid"), req);
            }
        });

        server.route("getOutCallTime", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> times = new ArrayList<>();
                for (Map<String, Object> time : db.where("outcall", "Did", req.str("Did"))) {
                    Map<String, Object> row = new LinkedHashMap<>(time);
                    Map<String, Object> hospital = db.find("hospital", "Hid", time.get("Hid"));
                    row.put("HName", hospital == null ? "" : hospital.get("HName"));
                    times.add(row);
                }
                return ChiefServer.ok("", times);
            }
        });

        server.route("getOrderHospital", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ChiefServer.ok("", db.where("hospital", "HOrder", "1"));
            }
        });

        server.route("addOutCallTime", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> time = db.insert("outcall", new LinkedHashMap<String, Object>());
                time.put("Tid", db.nextId("outcall", "Tid"));
                putOutCall(time, req);
                return ChiefServer.ok("添加成功", null);
            }
        });

        server.route("modOutCallTime", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> time = db.find("outcall", "Tid", req.str("Tid"));
                if (time == null) {
                    return ChiefServer.fail("出诊时间不存在");
                }
                putOutCall(time, req);
                return ChiefServer.ok("修改成功", null);
            }
        });

        server.route("delOutCallTime", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> time = db.find("outcall", "Tid", req.str("Tid"));
                if (time == null) {
                    return ChiefServer.fail("出诊时间不存在");
                }
                db.table("outcall").remove(time);
                return ChiefServer.ok("删除成功", null);
            }
        });

        server.route("getAreaHospital", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ChiefServer.ok("", hospitals(db, req, ""));
            }
        });

        server.route("searchHospital", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ChiefServer.ok("", hospitals(db, req, req.str("KeyWord", "")));
            }
        });

        server.route("getSection", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> keys = new ArrayList<>();
                for (Map<String, Object> section : db.table("section")) {
                    List<Map<String, Object>> subs = new ArrayList<>();
                    for (String name : section.get("sub").toString().split(",")) {
                        Map<String, Object> sub = new LinkedHashMap<>();
                        sub.put("name", name);
                        subs.add(sub);
                    }
                    Map<String, Object> key = new LinkedHashMap<>();
                    key.put("name", section.get("name"));
                    key.put("sub", subs);
                    keys.add(key);
                }
                Map<String, Object> reply = ChiefServer.ok("", null);
                reply.put("key", keys);
                return reply;
            }
        });

        server.route("getAssistant", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ChiefServer.ok("", db.table("assistant"));
            }
        });

        server.route("modAssistantId", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> doctor = db.find("doctor", "Did", req.str("expertId"));
                Map<String, Object> assistant = db.find("assistant", "assistantid", req.str("assistantId"));
                if (doctor == null || assistant == null) {
                    return ChiefServer.fail("医助不存在");
                }
                doctor.put("assistantId", assistant.get("assistantid"));
                doctor.put("aname", assistant.get("aname"));
                return ChiefServer.ok("绑定成功", null);
            }
        });

        server.route("modDoctorDetail", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> doctor = db.find("doctor", "Did", req.str("Did"));
                if (doctor == null) {
                    return ChiefServer.fail("用户不存在");
                }
                for (String field : DETAIL_FIELDS) {
                    if (req.str(field) != null) {
                        doctor.put(field, req.str(field));
                    }
                }
                return ChiefServer.ok("修改成功", null);
            }
        });

        server.route("modDoctorAvatar", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> doctor = db.find("doctor", "Did", req.str("Did"));
                if (doctor == null || req.files("DAvatar").isEmpty()) {
                    return ChiefServer.fail("上传失败");
                }
                doctor.put("DAvatar", req.files("DAvatar").get(0));
                Map<String, Object> reply = ChiefServer.ok("头像修改成功", null);
                reply.put("avatarI", doctor.get("DAvatar"));
                return reply;
            }
        });

        server.route("getDAuthState", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> doctor = db.find("doctor", "Did", req.str("Did"));
                if (doctor == null) {
                    return ChiefServer.fail("用户不存在");
                }
                Map<String, Object> state = new LinkedHashMap<>();
                state.put("DAuthState", doctor.get("DAuthState"));
                state.put("Hospital", doctor.get("DHospital"));
                state.put("Position", doctor.get("DProfessionalTitle"));
                List<Object> data = new ArrayList<>();
                data.add(state);
                return ChiefServer.ok("", data);
            }
        });

        // Both pictures are needed (sent now or kept from before); the doctor then awaits review.
        server.route("accreDoctor", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> doctor = db.find("doctor", "Did", req.str("Did"));
                if (doctor == null) {
                    return ChiefServer.fail("用户不存在");
                }
                String image1 = req.files("Dimage1").isEmpty() ? (String) doctor.get("DImage1") : req.files("Dimage1").get(0);
                String image2 = req.files("Dimage2").isEmpty() ? (String) doctor.get("DImage2") : req.files("Dimage2").get(0);
                if (image1 == null || image1.isEmpty() || image2 == null || image2.isEmpty()) {
                    return ChiefServer.fail("请上传医师照和证件照");
                }
                doctor.put("DImage1", image1);
                doctor.put("DImage2", image2);
                doctor.put("DAuthState", "2");
                Map<String, Object> reply = ChiefServer.ok("提交成功，请等待审核", null);
                reply.put("Dimage1", image1);
                reply.put("Dimage2", image2);
                return reply;
            }
        });

        server.route("getDoctorRecord", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ChiefServer.ok("", db.where("record", "Did", req.str("Did")));
            }
        });

        server.route("addDoctorRecord", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> record = db.insert("record", new LinkedHashMap<String, Object>());
                record.put("Rid", db.nextId("record", "Rid"));
                record.put("Did", req.str("Did"));
                putRecord(record, req);
                return ChiefServer.ok("提交成功", null);
            }
        });

        server.route("modDoctorRecord", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> record = db.find("record", "Did", req.str("Did"));
                if (record == null) {
                    return ChiefServer.fail("执业经历不存在");
                }
                putRecord(record, req);
                return ChiefServer.ok("修改成功", null);
            }
        });

        server.route("addBack", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> back = db.insert("feedback", new LinkedHashMap<String, Object>());
                back.put("bid", db.nextId("feedback", "bid"));
                back.put("backid", req.str("backid"));
                back.put("backtype", req.str("backtype"));
                back.put("backcontent", req.str("backcontent"));
                back.put("backtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                return ChiefServer.ok("反馈成功", null);
            }
        });

        server.route("getBack", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> backs = new ArrayList<>();
                for (Map<String, Object> back : db.where("feedback", "backid", req.str("backid"))) {
                    if (back.get("backtype").equals(req.str("backtype"))) {
                        backs.add(0, back);
                    }
                }
                return ChiefServer.ok("", backs);
            }
        });

        server.route("modLoginPwd", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> doctor = db.find("doctor", "Did", req.str("loginId"));
                if (doctor == null) {
                    return ChiefServer.fail("用户不存在");
                }
                if (!doctor.get("DPwd").equals(req.str("oldpwd"))) {
                    return ChiefServer.fail("原密码错误");
                }
                if (req.str("newpwd", "").isEmpty()) {
                    return ChiefServer.fail("新密码不能为空");
                }
                if (!req.str("newpwd").equals(req.str("repwd"))) {
                    return ChiefServer.fail("两次输入的新密码不一致");
                }
                doctor.put("DPwd", req.str("newpwd"));
                return ChiefServer.ok("密码修改成功", null);
            }
        });

        // Not the envelope: the update manager reads these keys at the top level.
        server.route("getAppVersion", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> latest = latest(db);
                Map<String, Object> reply = new LinkedHashMap<>();
                boolean newer = compare(latest.get("version").toString(), req.str("version", "0")) > 0;
                reply.put("update", newer ? "Yes" : "No");
                reply.put("new_version", latest.get("version"));
                reply.put("apk_file_url", server.url("hospital-" + latest.get("version") + ".apk"));
                reply.put("update_log", latest.get("update_log"));
                reply.put("target_size", String.format("%.1fK", apk(latest).length / 1024.0));
                return reply;
            }
        });

        server.route("hospital-" + latest(db).get("version") + ".apk", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                return apk(latest(db));
            }
        });

        server.route("about", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>关于我们</title></head><body>"
                        + "<h2>首席专家</h2><p>当前版本 " + latest(db).get("version") + "</p><h3>版本记录</h3>");
                for (Map<String, Object> version : db.table("app_version")) {
                    page.append("<p>").append(version.get("version")).append("：")
                            .append(version.get("update_log").toString().replace("\n", "<br>")).append("</p>");
                }
                return page.append("</body></html>").toString();
            }
        });
    }

    /** The reader's id if the item has a read mark of this reader, else null. */
    private static Object read(Db db, String table, String field, Object item, String reader) {
        for (Map<String, Object> mark : db.where(table, field, item)) {
            if (mark.get("readid").equals(reader)) {
                return reader;
            }
        }
        return null;
    }

    private static Map<String, Object> markRead(Db db, String table, String field, String item, Req req) {
        if (read(db, table, field, item, req.str("readid")) == null) {
            Map<String, Object> mark = db.insert(table, new LinkedHashMap<String, Object>());
            mark.put("readid", req.str("readid"));
            mark.put("readtype", req.str("readtype"));
            mark.put(field, item);
        }
        return ChiefServer.ok("已读", null);
    }

    private static void putOutCall(Map<String, Object> time, Req req) {
        for (String field : new String[]{"Did", "Hid", "TDate", "TAmPm", "Time"}) {
            time.put(field, req.str(field));
        }
    }

    private static void putRecord(Map<String, Object> record, Req req) {
        for (String field : new String[]{"Experience", "Identity", "Achievement", "DBeGoodAt"}) {
            record.put(field, req.str(field, ""));
        }
    }

    private static List<Map<String, Object>> hospitals(Db db, Req req, String keyWord) {
        List<Map<String, Object>> hospitals = new ArrayList<>();
        for (Map<String, Object> hospital : db.where("hospital", "HCity", req.str("HCity"))) {
            if (hospital.get("HProvince").equals(req.str("HProvince")) && hospital.get("HName").toString().contains(keyWord)) {
                hospitals.add(hospital);
            }
        }
        return hospitals;
    }

    private static Map<String, Object> latest(Db db) {
        Map<String, Object> latest = null;
        for (Map<String, Object> version : db.table("app_version")) {
            if (latest == null || compare(version.get("version").toString(), latest.get("version").toString()) > 0) {
                latest = version;
            }
        }
        return latest;
    }

    /** Compares dotted version numbers part by part ("1.10" > "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /** The package offered for a version: an archive naming the version. */
    private static byte[] apk(Map<String, Object> version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("hospital " + version.get("version") + "\n" + version.get("update_log")).getBytes("UTF-8"));
            zip.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
