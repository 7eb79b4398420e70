/*
 * Part of the backend stand-in (see ChiefServer): the endpoints of the specialist area. Friend
 * requests and friendships are rows of the "friend" table (FStatus "2" pending, "1" agreed).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpecialistApi {

    static void register(final ChiefServer server) {
        server.db.load("/server/seed-specialist.json");

        // Mid's friends, each with the Fid of the friendship; readflag "1" while a request to
        // Mid is unread.
        server.route("getGoodFriends", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                String mid = req.str("Mid", "");
                List<Map<String, Object>> friends = new ArrayList<>();
                String readflag = "0";
                for (Map<String, Object> row : server.db.table("friend")) {
                    boolean agreed = "1".equals(row.get("FStatus"));
                    if (agreed && (mid.equals(row.get("Mid")) || mid.equals(row.get("Did")))) {
                        String other = mid.equals(row.get("Mid")) ? (String) row.get("Did") : (String) row.get("Mid");
                        Map<String, Object> friend = specialist(server.db.find("doctor", "Did", other), "1");
                        friend.put("Fid", row.get("Fid"));
                        friends.add(friend);
                    } else if (!agreed && mid.equals(row.get("Did")) && "0".equals(row.get("read"))) {
                        readflag = "1";
                    }
                }
                Map<String, Object> reply = ChiefServer.ok("获取成功", friends);
                reply.put("readflag", readflag);
                return reply;
            }
        });

        server.route("delGoodFriends", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> row = server.db.find("friend", "Fid", req.str("Fid"));
                if (row == null || !"1".equals(row.get("FStatus"))) {
                    return ChiefServer.fail("好友不存在");
                }
                server.db.table("friend").remove(row);
                return ChiefServer.ok("删除成功", null);
            }
        });

        server.route("searchExpFriend", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                String keyWord = req.str("KeyWord", "");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> doctor : server.db.table("doctor")) {
                    if (String.valueOf(doctor.get("DName")).contains(keyWord)
                            || String.valueOf(doctor.get("DHospital")).contains(keyWord)) {
                        found.add(specialist(doctor, friendFlag(server, req.str("Mid", ""), (String) doctor.get("Did"))));
                    }
                }
                return ChiefServer.ok("获取成功", found);
            }
        });

        server.route("addNewFriend", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                String mid = req.str("Mid", "");
                String did = req.str("Did", "");
                if (mid.equals(did)) {
                    return ChiefServer.fail("不能添加自己为好友");
                }
                if ("1".equals(friendFlag(server, mid, did))) {
                    return ChiefServer.fail("你们已经是好友了");
                }
                for (Map<String, Object> row : server.db.where("friend", "Mid", mid)) {
                    if (did.equals(row.get("Did"))) {
                        return ChiefServer.fail("已发送过好友请求");
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Fid", server.db.nextId("friend", "Fid"));
                row.put("Mid", mid);
                row.put("Did", did);
                row.put("FStatus", "2");
                row.put("verification", req.str("verification", "请求添加为好友"));
                row.put("FApplicationTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                row.put("read", "0");
                server.db.insert("friend", row);
                return ChiefServer.ok("好友请求已发送", null);
            }
        });

        // Requests sent to Mid, with the sender's name and avatar; they count as read from now on.
        server.route("getNewFriends", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> requests = new ArrayList<>();
                for (Map<String, Object> row : server.db.where("friend", "Did", req.str("Mid", ""))) {
                    Map<String, Object> sender = server.db.find("doctor", "Did", row.get("Mid"));
                    Map<String, Object> request = new LinkedHashMap<>(row);
                    request.remove("read");
                    request.put("DName", sender.get("DName"));
                    request.put("DAvatar", sender.get("DAvatar"));
                    requests.add(request);
                    row.put("read", "1");
                }
                return ChiefServer.ok("获取成功", requests);
            }
        });

        server.route("modNewFriend", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> row = server.db.find("friend", "Fid", req.str("Fid"));
                if (row == null || !"2".equals(row.get("FStatus"))) {
                    return ChiefServer.fail("好友请求不存在");
                }
                row.put("FStatus", "1");
                return ChiefServer.ok("已添加好友", null);
            }
        });

        // Every specialist, Mid included, with the friend flag relative to Mid.
        server.route("getExpFriends", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> doctor : server.db.table("doctor")) {
                    all.add(specialist(doctor, friendFlag(server, req.str("Mid", ""), (String) doctor.get("Did"))));
                }
                return ChiefServer.ok("获取成功", all);
            }
        });

        server.route("expertDetail", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> doctor = server.db.find("doctor", "Did", req.str("Did"));
                if (doctor == null) {
                    return AcademicApi.page("专家详情", "<p>该专家不存在</p>");
                }
                String name = doctor.get("DName") + " " + doctor.get("DProfessionalTitle");
                return AcademicApi.page(name, "<h3>" + name + "</h3><p>" + doctor.get("DHospital") + " " + doctor.get("DLevel2Department") + "</p>"
                                + "<p>擅长：" + doctor.get("DBeGoodAt") + "</p>");
            }
        });

        server.route("inviteFriend", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                return AcademicApi.page("邀请好友加入首席医生", "<h3>邀请好友加入首席医生</h3><p>首席医生：医生的学术交流与专家圈，下载后用手机号注册即可加入。</p>");
            }
        });
    }

    /** "1" when the two doctors are friends, else "0". */
    static String friendFlag(ChiefServer server, String mid, String did) {
        for (Map<String, Object> row : server.db.table("friend")) {
            if ("1".equals(row.get("FStatus")) && (mid.equals(row.get("Mid")) && did.equals(row.get("Did"))
                    || did.equals(row.get("Mid")) && mid.equals(row.get("Did")))) {
                return "1";
            }
        }
        return "0";
    }

    /** The fields of a specialist entry (SpecialistEntities.DataBean). */
    static Map<String, Object> specialist(Map<String, Object> doctor, String fflag) {
        Map<String, Object> entry = new LinkedHashMap<>();
        for (String field : new String[]{"Did", "DName", "DAvatar", "DHospital", "DProfessionalTitle",
                "DLevel2Department", "DBeGoodAt", "DPhone"}) {
            entry.put(field, doctor.get(field));
        }
        entry.put("HXName", doctor.get("HXname"));
        entry.put("fflag", fflag);
        return entry;
    }
}
