/*
 * Binds address records held as JSONObject items into list rows and reports taps on a row's edit
 * icon to a listener. The adapter holds the settings its AddressViewHolder reads: the colour and
 * bold maps, the edit icon drawable and dark mode are read once, when a holder is built, so their
 * setters must run before holders are created. The addrIdList is read again on every bind. On an
 * accepted edit tap, the holder flattens its bound JSON into a MapObject, copies the region fields
 * into an AddressSelectedBean and passes both to EditAddressListener.edit.
 */
package com.baidu.pass.ecommerce.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.pass.ecommerce.common.MapObject;
import com.baidu.pass.ecommerce.common.adapter.BaseListAdapter;
import com.baidu.pass.ecommerce.common.adapter.BaseViewHolder;
import com.baidu.sapi2.ecommerce.R;
import com.baidu.sapi2.ecommerce.enums.PassAddrColorLocation;
import com.baidu.sapi2.ecommerce.result.AddressSelectedBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddrListAdapter extends BaseListAdapter<JSONObject> {

    /**
     * Used only to load dark-mode drawables and colours in the holder constructor.
     */
    public Context mContext;
    public EditAddressListener editListener;

    /**
     * Set on the edit icon only when non-null, and replaced right after by the dark edit icon when
     * isDarkMode is true.
     */
    public Drawable editIconDrawable;
    /**
     * 存放需要显示颜色的map
     */
    public HashMap<PassAddrColorLocation, String> mAddrListColorMap; //颜色的集合

    /**
     * 控制该元素是否加粗的map
     */
    public HashMap<PassAddrColorLocation, Boolean> boldFlagMap;

    /**
     * Fixed at construction; read once per holder for styling and on every bind for darkShapeView.
     */
    public boolean isDarkMode;

    /**
     * Ids whose rows show the nuomi tag; the setter keeps the caller's list, and hideNuomiTag
     * removes ids from that same list.
     */
    public List<String> addrIdList;
    /**
     * One timestamp shared by every holder, so the 500 ms guard in onClick also ignores a quick
     * tap on a different row.
     */
    public long lastClickTime = 0;


    public AddrListAdapter(Context context, boolean isDarkMode) {
        mContext = context;
        this.isDarkMode = isDarkMode;
    }

    public void setEditListener(EditAddressListener editListener) {
        this.editListener = editListener;
    }

    public void setEditIconDrawable(Drawable editIconDrawable) {
        this.editIconDrawable = editIconDrawable;
    }


    /**
     * 注入需要处理颜色的位置及需要处理是否加粗的位置，位置请看{@link PassAddrColorLocation}
     */
    public void setColorMaps( HashMap<PassAddrColorLocation, String> mAddrListColorMap,
                              HashMap<PassAddrColorLocation, Boolean> boldFlagMap) {
        // Both maps are consulted only in the holder constructor, so changing them later does not
        // restyle holders that already exist.
        this.mAddrListColorMap = mAddrListColorMap;
        this.boldFlagMap = boldFlagMap;
    }


    public void setAddrIdList(List<String> addrIdList) {
        // Only stored; no rebind is triggered here, so visible rows change on their next bind.
        this.addrIdList = addrIdList;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.layout_sapi_sdk_address_list_item;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new AddressViewHolder(view);
    }

    /**
     * Finds its child views once and applies adapter-level styling in the constructor; bindData
     * then fills the per-address content.
     */
    private class AddressViewHolder extends BaseViewHolder implements View.OnClickListener {

        public TextView tagIconView;
        public TextView nameView;
        public TextView phoneView;
        public TextView defaultTagView;
        public TextView tagView;
        public TextView nuomiTagView;
        public TextView detailView;
        public ImageView editIconView;

        public View darkShapeView;

        /**
         * The item from the last bindData call; it is the source of the data handed to the edit
         * listener.
         */
        public JSONObject addressJson;

        public AddressViewHolder(View itemView) {
            super(itemView);

            View itemLayout = findViewById(R.id.sapi_sdk_addr_list_item_layout);

            tagIconView = (TextView) findViewById(R.id.sapi_sdk_addr_tag_icon);
            nameView = (TextView) findViewById(R.id.sapi_sdk_addr_name_tv);
            phoneView = (TextView) findViewById(R.id.sapi_sdk_addr_phone_tv);
            defaultTagView = (TextView) findViewById(R.id.sapi_sdk_addr_default_tag);
            tagView = (TextView) findViewById(R.id.sapi_sdk_addr_tag);
            nuomiTagView = (TextView) findViewById(R.id.sapi_sdk_nuomi_addr_tag);
            detailView = (TextView) findViewById(R.id.sapi_sdk_addr_detail);

            editIconView = (ImageView) findViewById(R.id.ic_sapi_sdk_addr_edit);

            darkShapeView = findViewById(R.id.sapi_sdk_addr_tag_icon_dark_shape);

            // The colour string goes to Color.parseColor, for example "#FF3300"; a missing or
            // empty entry keeps the layout's text colour.
            if(mAddrListColorMap != null) {

                String icColor = mAddrListColorMap.get(PassAddrColorLocation.ADDRESS_ITEM_IC_TEXT_COLOR);
                if(!TextUtils.isEmpty(icColor)) {
                    tagIconView.setTextColor(Color.parseColor(icColor));
                }
            }
            if(boldFlagMap != null) {
                Boolean nameFlag = boldFlagMap.get(PassAddrColorLocation.ADDRESS_ITEM_TEXT_NAME_BOLD);
                Boolean phoneFlag = boldFlagMap.get(PassAddrColorLocation.ADDRESS_ITEM_TEXT_PHONE_BOLD);
                // A missing or false flag sets NORMAL rather than keeping the layout's style, so
                // only an explicit true makes the text bold.
                nameView.setTypeface(nameFlag == null || !nameFlag ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));
                phoneView.setTypeface(phoneFlag == null || !phoneFlag ? Typeface.defaultFromStyle(Typeface.NORMAL) : Typeface.defaultFromStyle(Typeface.BOLD));

            }

            if(editIconDrawable != null) {
                editIconView.setImageDrawable(editIconDrawable);
            }
            // Runs after the editIconDrawable step, so in dark mode the dark edit icon always
            // replaces a custom drawable.
            if (isDarkMode) {
                Resources resources = mContext.getResources();
                itemLayout.setBackgroundResource(R.drawable.sapi_sdk_add_addr_list_item_dark_bg);
                editIconView.setImageDrawable(mContext.getResources().getDrawable(
                                R.drawable.sapi_sdk_addr_edit_dark));
                nameView.setTextColor(resources.getColor(R.color.sapi_sdk_addr_list_item_user_name_text_dark_color));
                phoneView.setTextColor(resources.getColor(R.color.sapi_sdk_addr_list_item_user_name_text_dark_color));
                defaultTagView.setBackgroundResource(R.drawable.sapi_sdk_add_address_default_tag_dark_bg);
                defaultTagView.setTextColor(resources.getColor(R.color.sapi_sdk_addr_list_item_user_defalut_tag_text_dark_color));
                tagView.setBackgroundResource(R.drawable.sapi_sdk_add_address_tag_dark_bg);
                tagView.setTextColor(resources.getColor(R.color.sapi_sdk_addr_list_item_user_company_tag_text_dark_color));
                detailView.setTextColor(resources.getColor(R.color.sapi_sdk_addr_list_item_addr_text_dark_color));
            }
        }

        @Override
        public void setData(Object data) {
            bindData((JSONObject) data);
        }

        public void bindData(JSONObject data) {
            addressJson = data;
            // optString returns "" for a missing key, so trim() has a string to work on even when
            // the record has no name.
            String name = data.optString("name").trim();
            nameView.setText(name);

            String phone = data.optString("mobile").trim();
            phoneView.setText(phone);

            // Only an exact 1 counts as default; a missing key falls back to 0 and hides the
            // label.
            boolean isDefault = data.optInt("is_default", 0) == 1;
            defaultTagView.setVisibility(isDefault ? View.VISIBLE : View.GONE);

            String tag = data.optString("tag");
            if (TextUtils.isEmpty(tag)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(tag);
            }

            // Cleared first because only the default branch below sets text; otherwise a
            // preset-tag row could keep a letter from an earlier bind.
            tagIconView.setText("");
            darkShapeView.setVisibility(isDarkMode ? View.VISIBLE : View.GONE);
            // The three preset tags each get a fixed icon with no text. Any other tag, including
            // "", shows the first character of the name, e.g. name "abc" gives "a", on the generic
            // icon background.
            switch (tag) {
                case "家":
                    tagIconView.setBackgroundResource(R.drawable.sapi_sdk_addr_tag_home);
                    break;

                case "公司":
                    tagIconView.setBackgroundResource(R.drawable.sapi_sdk_addr_tag_company);
                    break;

                case "学校":
                    tagIconView.setBackgroundResource(R.drawable.sapi_sdk_addr_tag_school);
                    break;

                default:
                    // The dark shape is kept only behind the three preset icons, even in dark
                    // mode.
                    darkShapeView.setVisibility(View.GONE);
                    String tagName = "";
                    if (!TextUtils.isEmpty(name)) {
                        tagName = name.substring(0, 1);
                    }
                    tagIconView.setText(tagName);
                    tagIconView.setBackgroundResource(R.drawable.sapi_sdk_add_address_tag_icon_bg);

                    if(mAddrListColorMap != null) {

                        String icBgColor = mAddrListColorMap.get(PassAddrColorLocation.ADDRESS_ITEM_IC_BG_COLOR);
                        if(!TextUtils.isEmpty(icBgColor)) {
                            // 背景为GradientDrawable，直接修改其颜色
                            GradientDrawable drawable = (GradientDrawable) tagIconView.getBackground();
                            drawable.setColor(Color.parseColor(icBgColor));
                            tagIconView.setBackgroundDrawable(drawable);
                        }
                    }

            }

            // Reset before the check so each bind decides visibility afresh; the view's tag stores
            // the matching id for hideNuomiTag.
            nuomiTagView.setVisibility(View.GONE);
            nuomiTagView.setTag(null);
            String addrId = data.optString("addr_id").trim();
            if (addrIdList != null && addrIdList.size() > 0 && addrIdList.contains(addrId)) {
                nuomiTagView.setVisibility(View.VISIBLE);
                nuomiTagView.setTag(addrId);

                // A listed id overrides the earlier default-label and tag-label visibility set in
                // this bind.
                defaultTagView.setVisibility(View.GONE);
                tagView.setVisibility(View.GONE);
            }

            JSONObject addrInfo = data.optJSONObject("addr_info");
            if (addrInfo != null) {
                String province = addrInfo.optString("province_name");
                String city = addrInfo.optString("city_name");
                String area = addrInfo.optString("district_name");
                String street = addrInfo.optString("town_name");
                String addr = addrInfo.optString("detail_addr");
                // The parts are joined with no separator, and missing keys give "", e.g. province
                // "P", city "C" and nothing else gives "PC".
                detailView.setText(province + city + area + street + addr);
            } else {
                detailView.setText("");
            }

            // The listener is attached only after addressJson is set, so a click always finds
            // bound data.
            editIconView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            long nowTime = System.currentTimeMillis();
            // Example: taps at 1000 ms and 1300 ms differ by 300, so the second is ignored; a tap
            // at 1600 ms differs by 600 and is accepted.
            if (nowTime - lastClickTime < 500) {    //防止快速连续点击
                return;
            }
            // Only accepted taps hide the tag, and they do so even when no edit listener is set.
            hideNuomiTag();
            lastClickTime = nowTime;

            if (editListener != null) {
                MapObject mapObject = buildMapObject();
                // The bean's region keys are read from the flattened map, which holds keys lifted
                // out of nested objects such as addr_info.
                AddressSelectedBean addressSelectedBean = toAddressBean(mapObject);
                editListener.edit(mapObject, addressSelectedBean);
            }
        }

        private AddressSelectedBean toAddressBean(MapObject addressObject) {
            AddressSelectedBean addressSelectedBean = new AddressSelectedBean();
            addressSelectedBean.countryId = addressObject.getStrValue("country_id");
            addressSelectedBean.countryName = addressObject.getStrValue("country_name");
            addressSelectedBean.provinceId = addressObject.getStrValue("province_id");
            addressSelectedBean.provinceName = addressObject.getStrValue("province_name");
            addressSelectedBean.cityId = addressObject.getStrValue("city_id");
            addressSelectedBean.cityName = addressObject.getStrValue("city_name");
            addressSelectedBean.districtId = addressObject.getStrValue("district_id");
            addressSelectedBean.districtName = addressObject.getStrValue("district_name");
            addressSelectedBean.townId = addressObject.getStrValue("town_id");
            addressSelectedBean.townName = addressObject.getStrValue("town_name");
            return addressSelectedBean;
        }

        private MapObject buildMapObject() {
            // Returns null before any bind; onClick cannot reach this before bindData has set
            // addressJson.
            if (addressJson == null) return null;
            MapObject mapObject = new MapObject();
            fillMapObject(mapObject, addressJson);
            return mapObject;
        }

        /**
         * Flattens recursively: {"name":"n","addr_info":{"city_name":"c"}} yields keys name and
         * city_name but not addr_info; a key found at two levels is passed to putValue twice.
         */
        private void fillMapObject(MapObject extra, JSONObject jsonObject) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.opt(key);
                if (value instanceof JSONObject) {
                    fillMapObject(extra, (JSONObject) value);
                } else if (!(value instanceof JSONArray)) {
                    extra.putValue(key, jsonObject.opt(key));
                }
            }
        }

        /**
         * Removing the id from addrIdList means later binds of this address no longer show the
         * nuomi tag.
         */
        private void hideNuomiTag() {
            if (nuomiTagView != null) {
                nuomiTagView.setVisibility(View.GONE);
                String tag = (String) nuomiTagView.getTag();
                if (addrIdList != null) {
                    addrIdList.remove(tag);
                }
            }
        }
    }

    /**
     * Receives both the flattened address data and the region bean built from it.
     */
    public interface EditAddressListener {
        void edit(MapObject addressData, AddressSelectedBean addressObject);
    }

}
