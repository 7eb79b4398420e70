/*
 * Part of the backend stand-in (see ChiefServer): the endpoints of the academic area (articles,
 * case discussions, replies, banners, collections, tags, tomorrow's appointments) and the article
 * pages the app shows in a WebView. News rows (table "sarticle") belong to the dynamic area.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AcademicApi {
    static final int PAGE_SIZE = 10;
    private static final String[] DOCTOR_FIELDS = {"Did", "DName", "DAvatar", "DProfessionalTitle", "DHospital",
            "DLevel1Department", "DLevel2Department"};

    static void register(final ChiefServer server) {
        final Db db = server.db;
        db.load("/server/seed-academic.json");
        server.storeSeedPictures("article", "APicUrl", false);
        server.storeSeedPictures("banner", "carouselpic", true);

        ChiefServer.Handler list = new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> article : newestFirst(db.table("article"))) {
                    if (!"0".equals(article.get("AType")) && matches(db, article, req)) {
                        rows.add(row(db, article));
                    }
                }
                return ChiefServer.ok("", Db.page(rows, req.num("pageno", 1), PAGE_SIZE));
            }
        };
        server.route("getArticle", list);
        server.route("searchArticle", list);

        server.route("getAdvertInfo", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> banners = db.where("banner", "adverttype", req.str("adverttype"));
                Collections.sort(banners, byNumber("sort"));
                return ChiefServer.ok("", banners);
            }
        });

        server.route("expertGetTomOrder", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, 1);
                String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
                int outPatient = 0, surgery = 0;
                for (Map<String, Object> order : db.where("order", "expertId", req.str("expertId"))) {
                    if (String.valueOf(order.get("orderDate")).startsWith(tomorrow) && !"2".equals(order.get("status"))) {
                        if ("1".equals(order.get("orderType"))) {
                            outPatient = 1;
                        } else if ("2".equals(order.get("orderType"))) {
                            surgery = 1;
                        }
                    }
                }
                Map<String, Object> reply = ChiefServer.ok("", null);
                reply.put("outPatient", outPatient);
                reply.put("sugerflag", surgery);
                return reply;
            }
        });

        server.route("artDetail", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> article = db.find("article", "Aid", req.str("id"));
                if (article == null) {
                    return page("文章不存在", "<p>文章不存在</p>");
                }
                Map<String, Object> author = author(db, article);
                StringBuilder body = new StringBuilder();
                body.append("<h2>").append(esc(article.get("ATitle"))).append("</h2><p class='by'>")
                        .append(esc(author.get("DName"))).append(" ").append(esc(author.get("DHospital")))
                        .append(" ").append(esc(article.get("AReleaseTime"))).append("</p><p>")
                        .append(esc(article.get("AContent"))).append("</p>");
                List<?> pics = (List<?>) article.get("APicUrl");
                List<?> describes = (List<?>) article.get("APicDescribe");
                for (int i = 0; i < pics.size(); i++) {
                    body.append("<a href='").append(esc(pics.get(i))).append("'><img src='").append(esc(pics.get(i)))
                            .append("' width='100%'/></a><p>").append(i < describes.size() ? esc(describes.get(i)) : "")
                            .append("</p>");
                }
                for (Object keyword : (List<?>) article.get("AKeyWord")) {
                    body.append("<span class='kw'>").append(esc(keyword)).append("</span> ");
                }
                body.append("<p><button onclick='window.mate.jsOnClick()'>回复</button></p><h3>回复</h3>");
                for (Map<String, Object> reply : db.where("article", "AOriginalId", article.get("Aid"))) {
                    if ("0".equals(reply.get("AType"))) {
                        replyHtml(db, body, reply, "article", "Aid");
                    }
                }
                return page(String.valueOf(article.get("ATitle")), body.toString());
            }
        });

        server.route("sartDetail", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> news = db.find("sarticle", "SAid", req.str("id"));
                if (news == null) {
                    return page("文章不存在", "<p>文章不存在</p>");
                }
                StringBuilder body = new StringBuilder();
                body.append("<h2>").append(esc(news.get("SATitle"))).append("</h2><p class='by'>")
                        .append(esc(news.get("SAReleaseTime"))).append("</p>");
                if (news.get("SACoverPicUrl") != null && !"".equals(news.get("SACoverPicUrl"))) {
                    body.append("<a href='").append(esc(news.get("SACoverPicUrl"))).append("'><img src='")
                            .append(esc(news.get("SACoverPicUrl"))).append("' width='100%'/></a>");
                }
                body.append("<p>").append(esc(news.get("SAContent") != null ? news.get("SAContent") : news.get("SAabstract")))
                        .append("</p><p><button onclick='window.mate.jsOnClick()'>回复</button></p><h3>回复</h3>");
                for (Map<String, Object> reply : db.where("sreply", "AOriginalId", news.get("SAid"))) {
                    replyHtml(db, body, reply, "sreply", "Aid");
                }
                return page(String.valueOf(news.get("SATitle")), body.toString());
            }
        });

        server.route("getMyCollect", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                String type = req.str("CAType", "1");
                if (req.str("CAid") != null) {
                    Map<String, Object> reply = ChiefServer.ok("", null);
                    reply.put("flag", collect(db, req) != null ? "1" : "0");
                    return reply;
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                List<Map<String, Object>> collected = db.where("collect", "Mid", req.str("Mid"));
                Collections.reverse(collected);
                for (Map<String, Object> entry : collected) {
                    if (!type.equals(entry.get("CAType"))) {
                        continue;
                    }
                    Map<String, Object> item = "1".equals(type) ? db.find("article", "Aid", entry.get("CAid"))
                            : db.find("sarticle", "SAid", entry.get("CAid"));
                    if (item != null) {
                        rows.add("1".equals(type) ? row(db, item) : item);
                    }
                }
                return ChiefServer.ok("", Db.page(rows, req.num("pageno", 1), PAGE_SIZE));
            }
        });

        server.route("collectArticle", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                if ("-1".equals(req.str("Mid", "-1"))) {
                    return ChiefServer.fail("请先登录");
                }
                Map<String, Object> item = collectedItem(db, req);
                if (item == null) {
                    return ChiefServer.fail("文章不存在");
                }
                if (collect(db, req) == null) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("Mid", req.str("Mid"));
                    entry.put("CAid", req.str("CAid"));
                    entry.put("CAType", req.str("CAType"));
                    db.insert("collect", entry);
                    bump(item, "1".equals(req.str("CAType")) ? "ACollectNumber" : "SACollectNumber", 1);
                }
                return ChiefServer.ok("收藏成功", null);
            }
        });

        server.route("deleteArticle", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> entry = collect(db, req);
                if (entry == null) {
                    return ChiefServer.fail("尚未收藏");
                }
                db.table("collect").remove(entry);
                Map<String, Object> item = collectedItem(db, req);
                if (item != null) {
                    bump(item, "1".equals(req.str("CAType")) ? "ACollectNumber" : "SACollectNumber", -1);
                }
                return ChiefServer.ok("已取消收藏", null);
            }
        });

        server.route("addArticle", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                return publish(db, req, "article");
            }
        });

        server.route("addSArticle", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                if (db.find("sarticle", "SAid", req.str("AOriginalId")) == null) {
                    return ChiefServer.fail("文章不存在");
                }
                return publish(db, req, "sreply");
            }
        });

        server.route("articleDetail", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> article = db.find("article", "Aid", req.str("aid"));
                if (article == null) {
                    return ChiefServer.fail("讨论不存在");
                }
                List<Map<String, Object>> data = new ArrayList<>();
                data.add(row(db, article));
                return ChiefServer.ok("", data);
            }
        });

        server.route("endDiscussion", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                Map<String, Object> article = db.find("article", "Aid", req.str("Aid"));
                if (article == null || !"3".equals(article.get("AType"))) {
                    return ChiefServer.fail("讨论不存在");
                }
                if (!String.valueOf(article.get("AReleasePeopleId")).equals(req.str("Did"))) {
                    return ChiefServer.fail("只有发起人可以结束讨论");
                }
                if (!"1".equals(String.valueOf(article.get("flag")))) {
                    return ChiefServer.fail("讨论已结束");
                }
                article.put("flag", "0");
                return ChiefServer.ok("讨论已结束", null);
            }
        });

        server.route("getTagByName", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                return ChiefServer.ok("", db.where("tag", "TagStatus", "1"));
            }
        });

        server.route("getPopularTagByName", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                final Map<Object, Integer> uses = new LinkedHashMap<>();
                List<Map<String, Object>> tags = new ArrayList<>();
                for (Map<String, Object> tag : db.where("tag", "TagStatus", "1")) {
                    if (tag.get("TLevel1Department").equals(req.str("Level1Department"))
                            && ("".equals(tag.get("DLevel2Department")) || tag.get("DLevel2Department").equals(req.str("Level2Department")))) {
                        int count = 0;
                        for (Map<String, Object> article : db.table("article")) {
                            count += ((List<?>) article.get("AKeyWord")).contains(tag.get("TagName")) ? 1 : 0;
                        }
                        uses.put(tag.get("TagId"), count);
                        tags.add(tag);
                    }
                }
                Collections.sort(tags, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return uses.get(b.get("TagId")) - uses.get(a.get("TagId"));
                    }
                });
                return ChiefServer.ok("", tags.subList(0, Math.min(8, tags.size())));
            }
        });
    }

    /** Stores a new article (table "article") or a reply to a news item (table "sreply"). */
    private static Object publish(Db db, Req req, String table) {
        String type = req.str("AType", "");
        Map<String, Object> author = db.find("doctor", "Did", req.str("AReleasePeopleId"));
        if (author == null) {
            return ChiefServer.fail("请先登录");
        }
        if (req.str("AContent", "").trim().isEmpty()) {
            return ChiefServer.fail("内容不能为空");
        }
        if (!type.equals("0") && req.str("ATitle", "").trim().isEmpty()) {
            return ChiefServer.fail("标题不能为空");
        }
        Map<String, Object> original = null;
        if (type.equals("0") && table.equals("article")) {
            original = db.find("article", "Aid", req.str("AOriginalId"));
            if (original == null) {
                return ChiefServer.fail("文章不存在");
            }
        }
        Map<String, Object> article = new LinkedHashMap<>();
        String aid = db.nextId(table, "Aid");
        article.put("Aid", aid);
        article.put("AType", type);
        article.put("AReleasePeopleId", req.str("AReleasePeopleId"));
        article.put("AReleaseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        article.put("ATitle", req.str("ATitle", ""));
        article.put("AContent", req.str("AContent"));
        article.put("AKeyWord", new ArrayList<>(req.list("AKeyWord")));
        article.put("ALevel1Department", author.get("DLevel1Department"));
        article.put("ALevel2Department", author.get("DLevel2Department"));
        article.put("AOriginalId", req.str("AOriginalId", "0"));
        article.put("AParentId", req.str("AParentId", "0"));
        article.put("HXRoomId", type.equals("3") ? "discussion" + aid : "");
        article.put("owner", req.str("owner", ""));
        article.put("flag", "1");
        article.put("APicUrl", new ArrayList<>(req.files("apicurl")));
        article.put("APicDescribe", new ArrayList<>(req.list("APicDescribe")));
        article.put("ACollectNumber", "0");
        article.put("ALikeNumber", "0");
        article.put("AReplyNumber", "0");
        db.insert(table, article);
        if (original != null) {
            bump(original, "AReplyNumber", 1);
        }
        return ChiefServer.ok("发表成功", null);
    }

    /** An article as the list rows carry it: its fields, its author's and an int flag. */
    private static Map<String, Object> row(Db db, Map<String, Object> article) {
        Map<String, Object> row = new LinkedHashMap<>(article);
        Map<String, Object> author = author(db, article);
        for (String field : DOCTOR_FIELDS) {
            row.put(field, author.get(field) == null ? "" : author.get(field));
        }
        row.put("flag", Integer.parseInt(String.valueOf(article.get("flag"))));
        return row;
    }

    private static Map<String, Object> author(Db db, Map<String, Object> article) {
        Map<String, Object> author = db.find("doctor", "Did", article.get("AReleasePeopleId"));
        return author == null ? new LinkedHashMap<String, Object>() : author;
    }

    private static boolean matches(Db db, Map<String, Object> article, Req req) {
        String keyword = req.str("KeyWord");
        if (keyword != null && !(contains(article.get("ATitle"), keyword) || contains(article.get("AContent"), keyword)
                || ((List<?>) article.get("AKeyWord")).contains(keyword))) {
            return false;
        }
        String name = req.str("DName");
        return same(req.str("id"), article.get("AReleasePeopleId"))
                && same(req.str("AType"), article.get("AType"))
                && same(req.str("Level1Department"), article.get("ALevel1Department"))
                && same(req.str("Level2Department"), article.get("ALevel2Department"))
                && (name == null || contains(author(db, article).get("DName"), name));
    }

    private static boolean same(String wanted, Object value) {
        return wanted == null || wanted.equals(String.valueOf(value));
    }

    private static boolean contains(Object text, String part) {
        return text != null && text.toString().toLowerCase().contains(part.toLowerCase());
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int byTime = String.valueOf(b.get("AReleaseTime")).compareTo(String.valueOf(a.get("AReleaseTime")));
                return byTime != 0 ? byTime : byNumber("Aid").compare(b, a);
            }
        });
        return sorted;
    }

    private static Comparator<Map<String, Object>> byNumber(final String field) {
        return new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(Long.parseLong(String.valueOf(a.get(field))), Long.parseLong(String.valueOf(b.get(field))));
            }
        };
    }

    private static Map<String, Object> collect(Db db, Req req) {
        for (Map<String, Object> entry : db.where("collect", "Mid", req.str("Mid"))) {
            if (entry.get("CAid").equals(req.str("CAid")) && entry.get("CAType").equals(req.str("CAType"))) {
                return entry;
            }
        }
        return null;
    }

    private static Map<String, Object> collectedItem(Db db, Req req) {
        return "2".equals(req.str("CAType")) ? db.find("sarticle", "SAid", req.str("CAid"))
                : db.find("article", "Aid", req.str("CAid"));
    }

    private static void bump(Map<String, Object> row, String field, int by) {
        long value = 0;
        try {
            value = Long.parseLong(String.valueOf(row.get(field)));
        } catch (NumberFormatException ignored) {
        }
        row.put(field, String.valueOf(Math.max(0, value + by)));
    }

    private static void replyHtml(Db db, StringBuilder body, Map<String, Object> reply, String table, String idField) {
        Map<String, Object> author = author(db, reply);
        body.append("<div class='reply'><b>").append(esc(author.get("DName"))).append("</b> ");
        Map<String, Object> parent = db.find(table, idField, reply.get("AParentId"));
        if (parent != null) {
            body.append("回复 ").append(esc(author(db, parent).get("DName"))).append(" ");
        }
        body.append(esc(reply.get("AReleaseTime"))).append("<p>").append(esc(reply.get("AContent"))).append("</p>");
        List<?> pics = (List<?>) reply.get("APicUrl");
        for (Object pic : pics) {
            body.append("<a href='").append(esc(pic)).append("'><img src='").append(esc(pic)).append("' width='30%'/></a>");
        }
        body.append("<button onclick=\"window.mate.jsOnClick('").append(esc(reply.get("Aid")))
                .append("')\">回复</button></div>");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(Object text) {
        return text == null ? "" : text.toString().replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
