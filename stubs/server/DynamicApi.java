/*
 * Part of the backend stand-in (see ChiefServer): the endpoints of the dynamic area, the
 * associations of a province/city (table "society") and their news (table "sarticle", also read by
 * AcademicApi's sartDetail, collect and reply endpoints).
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DynamicApi {
    static final int PAGE_SIZE = 10;

    static void register(final ChiefServer server) {
        final Db db = server.db;
        db.load("/server/seed-dynamic.json");
        server.storeSeedPictures("sarticle", "SACoverPicUrl", true);

        // The active associations of the province/city, by weight.
        server.route("getSociety", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Map<String, Object>> rows = societies(db, req.str("province"), req.str("city"));
                Collections.sort(rows, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return Long.compare(weight(a), weight(b));
                    }
                });
                return ChiefServer.ok("", rows);
            }
        });

        // News of one association, or of all the city's associations for sid -1, newest first,
        // paged; carousel items come on page 1 only, before the page's other items.
        server.route("getSArticleBysid", new ChiefServer.Handler() {
            @Override
            public Object handle(Req req) {
                List<Object> sids = new ArrayList<>();
                if ("-1".equals(req.str("sid"))) {
                    for (Map<String, Object> society : societies(db, req.str("province"), req.str("city"))) {
                        sids.add(society.get("Sid"));
                    }
                } else {
                    sids.add(req.str("sid"));
                }
                List<Map<String, Object>> carousel = new ArrayList<>();
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> news : db.table("sarticle")) {
                    if (sids.contains(news.get("Sid"))) {
                        ("1".equals(news.get("SCarousel")) ? carousel : items).add(news);
                    }
                }
                Comparator<Map<String, Object>> newestFirst = new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return String.valueOf(b.get("SAReleaseTime")).compareTo(String.valueOf(a.get("SAReleaseTime")));
                    }
                };
                Collections.sort(carousel, newestFirst);
                Collections.sort(items, newestFirst);
                int pageNo = req.num("pageno", 1);
                List<Map<String, Object>> page = pageNo == 1 ? carousel : new ArrayList<Map<String, Object>>();
                page.addAll(Db.page(items, pageNo, PAGE_SIZE));
                return ChiefServer.ok("", page);
            }
        });
    }

    private static List<Map<String, Object>> societies(Db db, String province, String city) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> society : db.where("society", "SCateCity", city)) {
            if (String.valueOf(province).equals(society.get("SCateProvince")) && "1".equals(society.get("Sstatus"))) {
                rows.add(society);
            }
        }
        return rows;
    }

    private static long weight(Map<String, Object> society) {
        return Long.parseLong(String.valueOf(society.get("SCateWeight")));
    }
}
