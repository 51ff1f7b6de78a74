// Stand-in for the content service's orders: MkTrade makes a trade for goods the data folder holds
// (records/goods.json, or a sold document of records/docs.json for goods_type 1) and keeps it in
// the user's state as unpaid. Nothing is ever paid: the pay parameters it hands on go to the pay
// stand-in, which answers failed.
package contentserver;

import com.alibaba.fastjson.JSONObject;

import contentserver.ContentServer.Answer;
import contentserver.Handlers.Handler;

final class Trades {
    private Trades() {
    }

    /** A document sold as goods (goods_type 1: its id, title and its info's price), or null when none is sold. */
    private static JSONObject document(Store store, String docId) {
        JSONObject doc = store.record("docs", "docId", docId);
        JSONObject info = doc == null ? null : doc.getJSONObject("info");
        if (info == null || info.getDoubleValue("price") == 0) {
            return null;
        }
        JSONObject goods = new JSONObject(true);
        goods.put("goods_id", docId);
        goods.put("name", doc.getString("title"));
        goods.put("price", info.get("price"));
        return goods;
    }

    /** data: {trade_id, effect_str (the goods' name), url (the pay parameters)}. */
    static Handler make(Store store) {
        return request -> {
            String user = request.user();
            JSONObject goods = "1".equals(request.param("goods_type")) ? document(store, request.param("goods_id"))
                    : store.record("goods", "goods_id", request.param("goods_id"));
            if (user == null || goods == null) {
                return Answer.error(ContentServer.NOT_HELD, "no goods " + request.param("goods_id"));
            }
            JSONObject trade = new JSONObject(true);
            synchronized (store) {
                JSONObject state = store.user(user);
                int next = state.getIntValue("next_trade") + 1;
                state.put("next_trade", next);
                trade.put("trade_id", "t" + Integer.toHexString(user.hashCode() & 0xfffff) + "-" + next);
                trade.put("goods_id", goods.getString("goods_id"));
                trade.put("price", goods.get("price"));
                trade.put("voucher_id", request.param("voucher_id"));
                trade.put("status", "unpaid");
                trade.put("createTime", System.currentTimeMillis() / 1000);
                store.userList(user, "trades").add(0, trade);
                store.save(user);
            }
            JSONObject pay = new JSONObject(true);
            pay.put("trade_id", trade.getString("trade_id"));
            pay.put("goods_id", trade.getString("goods_id"));
            pay.put("price", String.valueOf(trade.get("price")));
            JSONObject data = new JSONObject(true);
            data.put("trade_id", trade.getString("trade_id"));
            data.put("effect_str", goods.getString("name"));
            data.put("url", pay);
            return Answer.data(data);
        };
    }
}
