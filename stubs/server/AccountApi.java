/*
 * Part of the backend stand-in (see ChiefServer): the endpoints of the account area (login, codes
 * for registration and password reset, registration, the user agreement page, password reset).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class AccountApi {

    static void register(final ChiefServer server) {
        server.db.load("/server/seed-account.json");
        final Random random = new Random();

        server.route("login", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> doctor = server.db.find("doctor", "DPhone", req.str("DPhone"));
                if (doctor == null) {
                    return ChiefServer.fail("用户不存在");
                }
                if (!doctor.get("DPwd").equals(req.str("DPwd"))) {
                    return ChiefServer.fail("密码错误");
                }
                return ChiefServer.ok("登录成功", doctor);
            }
        });

        // Type "1" asks for a password-reset code (the phone must be registered), no Type for
        // registration (the phone must be new).
        server.route("getIdentityCode", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.str("DPhone", "");
                boolean known = server.db.find("doctor", "DPhone", phone) != null;
                if ("1".equals(req.str("Type")) != known) {
                    return ChiefServer.fail(known ? "该手机号已注册" : "该手机号未注册");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                Map<String, Object> row = server.db.find("identity_code", "DPhone", phone);
                if (row == null) {
                    row = server.db.insert("identity_code", new LinkedHashMap<String, Object>());
                    row.put("DPhone", phone);
                }
                row.put("code", code);
                return ChiefServer.ok("验证码已发送", code);
            }
        });

        server.route("registerDoctor", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.str("DPhone", "");
                if (server.db.find("identity_code", "DPhone", phone) == null) {
                    return ChiefServer.fail("请先获取验证码");
                }
                if (server.db.find("doctor", "DPhone", phone) != null) {
                    return ChiefServer.fail("该手机号已注册");
                }
                String id = server.db.nextId("doctor", "Did");
                Map<String, Object> doctor = new LinkedHashMap<>();
                for (String field : new String[]{"DName", "DProvince", "DCity", "DArea", "DHospital",
                        "DLevel1Department", "DLevel2Department", "DProfessionalTitle", "DBeGoodAt",
                        "DImage1", "DImage2", "DAvatar", "ANameInitial", "aname"}) {
                    doctor.put(field, "");
                }
                doctor.put("Did", id);
                doctor.put("DPhone", phone);
                doctor.put("DPwd", req.str("DPwd"));
                doctor.put("DType", req.str("DType", "1"));
                doctor.put("DAuthState", "1");
                doctor.put("outtype", "1");
                doctor.put("DCreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                doctor.put("HXname", "doctor" + id);
                doctor.put("HXpwd", "hx" + (100000 + random.nextInt(900000)));
                server.db.insert("doctor", doctor);
                server.db.table("identity_code").remove(server.db.find("identity_code", "DPhone", phone));
                return ChiefServer.ok("注册成功，请登录", null);
            }
        });

        server.route("register", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                return "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
                        + "<h3>用户协议</h3><p>注册即表示您同意本平台的服务条款与隐私政策，"
                        + "并保证所填写的执业信息真实有效。</p></body></html>";
            }
        });

        server.route("resetLoginPwd", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                String phone = req.str("phone", "");
                Map<String, Object> doctor = server.db.find("doctor", "DPhone", phone);
                if (doctor == null) {
                    return ChiefServer.fail("该手机号未注册");
                }
                if (server.db.find("identity_code", "DPhone", phone) == null) {
                    return ChiefServer.fail("请先获取验证码");
                }
                doctor.put("DPwd", req.str("newpasswd"));
                server.db.table("identity_code").remove(server.db.find("identity_code", "DPhone", phone));
                return ChiefServer.ok("密码已重置", null);
            }
        });
    }
}
