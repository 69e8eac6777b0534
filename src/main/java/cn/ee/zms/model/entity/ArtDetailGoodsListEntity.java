/*
 * Holds goods records as plain mutable beans. The outer class wraps one list of ItemsBean, and
 * each ItemsBean carries scalar fields plus nested beans for SPU, template, delivery options,
 * category properties, detail config, return policy, purchase rights, delivery template, SKUs,
 * tags and images. No method computes anything: each getter returns its field as stored and each
 * setter replaces it, so the only shared state is the object graph callers build and read. Most
 * fields use snake_case names, while goodsNumber, selectMoney and selectSkuId use camelCase and
 * sit beside them as extra per-item values. ItemsBean and every bean nested inside it implement
 * Serializable, but the outer wrapper does not.
 */
package cn.ee.zms.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The wrapper does not implement Serializable, so Java object serialization can take its ItemsBean
 * entries but not the wrapper itself. It has no constructor, so items stays null until setItems is
 * called.
 */
public class ArtDetailGoodsListEntity {

    /**
     * Null until set; there is no empty-list default, so code that iterates getItems() must check
     * for null first.
     */
    private List<ItemsBean> items;

    /**
     * Returns the list instance held here, not a copy, so adding or removing through the result
     * changes this entity directly.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Stores the caller's reference as is, so later changes the caller makes to that same list
     * show up through getItems().
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One goods record. It is static, so it can be created and serialized without an enclosing
     * wrapper instance. It declares no serialVersionUID, so the JVM derives one from the class
     * shape. Adding, removing or retyping a member changes that value, and bytes written before
     * the change then fail to deserialize.
     */
    public static class ItemsBean implements Serializable {

        private String title;
        private String detail_url;
        private String share_url;
        /**
         * Nested beans like this start null. A chain such as getSpu().getSpu_id() throws
         * NullPointerException when the nested object was never set, so check each level before
         * going deeper.
         */
        private SpuBean spu;
        private TemplateBean template;
        private DistributionBean distribution;
        private ItemCatePropOpenModelBean item_cate_prop_open_model;
        /**
         * Primitive fields read 0 or false when never set, so an absent value can't be told apart
         * from an explicit 0 or false. The boxed Double fields keep that difference by staying
         * null.
         */
        private int num;
        /**
         * origin_price is a String while price is a Double, so comparing them needs parsing:
         * Double.parseDouble("12.50") gives 12.5. A null string makes parseDouble throw
         * NullPointerException, and non-numeric text makes it throw NumberFormatException.
         */
        private String origin_price;
        private String messages;
        private String cid;
        private String pic_thumb_url;
        private String pic_url;
        private String item_no;
        private String created;
        private String kdt_id;
        /**
         * A boolean named is_listing gets the accessor isIs_listing (likewise isIs_lock).
         * JavaBeans introspection strips the "is" prefix, so it reports the property as
         * is_listing, matching the field.
         */
        private boolean is_listing;
        private String root_kdt_id;
        private boolean purchase_right;
        private boolean join_level_discount;
        private VirtualExtendBean virtual_extend;
        private String root_item_id;
        /**
         * Kept as a raw int code. This class gives the values no meaning and does not check their
         * range.
         */
        private int stock_deduct_mode;
        private HotelExtendBean hotel_extend;
        private VideoBean video;
        private SkuPictureConfigBean sku_picture_config;
        /**
         * Boxed Double, so it may be null. Unboxing it in arithmetic such as post_fee + price
         * throws NullPointerException when either is null.
         */
        private Double post_fee;
        private ItemDetailConfigBean item_detail_config;
        private ReturnMsgBean return_msg;
        private PurchaseRightListBean purchase_right_list;
        private String alias;
        /**
         * quantity is a String here and in SkusBean, unlike the int counts num and sold_num.
         * Numeric use needs Integer.parseInt, which throws NumberFormatException on blank or
         * non-numeric text.
         */
        private String quantity;
        /**
         * A Double, not an int like num or start_sale_num, so a whole-number limit compared
         * against an int count goes through a double comparison.
         */
        private Double buy_quota;
        private int post_type;
        private boolean need_customs_info;
        private String summary;
        private boolean need_customs_info_with_picture;
        private int quota_cycle;
        private int item_type;
        /**
         * Double arithmetic is binary floating point: 0.1 + 0.2 gives 0.30000000000000004. Totals
         * built from these prices should be rounded or formatted before display or equality
         * checks.
         */
        private Double price;
        private boolean need_customs_check;
        private int start_sale_num;
        private FenxiaoExtendBean fenxiao_extend;
        private int sold_num;
        private DeliveryTemplateInfoBean delivery_template_info;
        /**
         * This desc is a list of strings, while ItemTagsBean.desc is a single String. Code moving
         * text between them must join or split.
         */
        private List<String> desc;
        private List<SkuImagesBean> sku_images;
        /**
         * tag_ids holds Integer values while ItemTagsBean.id is a String, so matching a tag to an
         * id needs conversion: String.valueOf(5) equals "5", but Integer 5 never equals the String
         * "5".
         */
        private List<Integer> tag_ids;
        private List<ItemTagsBean> item_tags;
        /**
         * Wildcard list: reads give Object, and nothing but null can be added. For ItemsBean to
         * serialize, the list object and each of its elements must be Serializable, or writeObject
         * throws NotSerializableException.
         */
        private List<?> item_props;
        /**
         * Each SkusBean carries its own price, quantity and selected flag. Nothing in this class
         * ties those to the item-level price, quantity or selectSkuId.
         */
        private List<SkusBean> skus;
        private List<ItemImgsBean> item_imgs;
        /**
         * goodsNumber, selectMoney and selectSkuId are separate fields with plain accessors. No
         * method here reads or updates them together, so keeping them consistent with each other
         * and with skus is left to callers.
         */
        private int goodsNumber;
        /**
         * Boxed and null until set. Adding to it before a first setSelectMoney call throws
         * NullPointerException on unboxing.
         */
        private Double selectMoney;

        /**
         * Held as a String, like SkusBean.sku_id. Looking up the matching SKU must compare with
         * equals, since == tests only reference identity.
         */
        private String selectSkuId;

        public int getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public Double getSelectMoney() {
            return selectMoney;
        }

        public void setSelectMoney(Double selectMoney) {
            this.selectMoney = selectMoney;
        }

        public String getSelectSkuId() {
            return selectSkuId;
        }

        public void setSelectSkuId(String selectSkuId) {
            this.selectSkuId = selectSkuId;
        }

        /**
         * Declared between accessors. Where a field sits in the class body has no effect on
         * access, and it does not change which fields default serialization writes.
         */
        private String hide_stock;

        public String getHide_stock() {
            return hide_stock;
        }

        public void setHide_stock(String hide_stock) {
            this.hide_stock = hide_stock;
        }

        public VirtualExtendBean getVirtual_extend() {
            return virtual_extend;
        }

        public void setVirtual_extend(VirtualExtendBean virtual_extend) {
            this.virtual_extend = virtual_extend;
        }

        public Double getBuy_quota() {
            return buy_quota;
        }

        public void setBuy_quota(Double buy_quota) {
            this.buy_quota = buy_quota;
        }

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isPurchase_right() {
            return purchase_right;
        }

        public void setPurchase_right(boolean purchase_right) {
            this.purchase_right = purchase_right;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public int getPost_type() {
            return post_type;
        }

        public void setPost_type(int post_type) {
            this.post_type = post_type;
        }

        public boolean isNeed_customs_check() {
            return need_customs_check;
        }

        public void setNeed_customs_check(boolean need_customs_check) {
            this.need_customs_check = need_customs_check;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public boolean isIs_listing() {
            return is_listing;
        }

        public void setIs_listing(boolean is_listing) {
            this.is_listing = is_listing;
        }

        public int getStock_deduct_mode() {
            return stock_deduct_mode;
        }

        public void setStock_deduct_mode(int stock_deduct_mode) {
            this.stock_deduct_mode = stock_deduct_mode;
        }

        public HotelExtendBean getHotel_extend() {
            return hotel_extend;
        }

        public void setHotel_extend(HotelExtendBean hotel_extend) {
            this.hotel_extend = hotel_extend;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getPic_thumb_url() {
            return pic_thumb_url;
        }

        public void setPic_thumb_url(String pic_thumb_url) {
            this.pic_thumb_url = pic_thumb_url;
        }

        public ItemCatePropOpenModelBean getItem_cate_prop_open_model() {
            return item_cate_prop_open_model;
        }

        public void setItem_cate_prop_open_model(ItemCatePropOpenModelBean item_cate_prop_open_model) {
            this.item_cate_prop_open_model = item_cate_prop_open_model;
        }

        public String getMessages() {
            return messages;
        }

        public void setMessages(String messages) {
            this.messages = messages;
        }

        public SpuBean getSpu() {
            return spu;
        }

        public void setSpu(SpuBean spu) {
            this.spu = spu;
        }

        public boolean isIs_lock() {
            return is_lock;
        }

        public void setIs_lock(boolean is_lock) {
            this.is_lock = is_lock;
        }

        /**
         * Declared after the accessors that use it; Java resolves members of a class regardless of
         * their textual order.
         */
        private boolean is_lock;

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getRoot_item_id() {
            return root_item_id;
        }

        public void setRoot_item_id(String root_item_id) {
            this.root_item_id = root_item_id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getRoot_kdt_id() {
            return root_kdt_id;
        }

        public void setRoot_kdt_id(String root_kdt_id) {
            this.root_kdt_id = root_kdt_id;
        }

        /**
         * Returns the stored list itself, so edits through it change this item's desc.
         */
        public List<String> getDesc() {
            return desc;
        }

        public void setDesc(List<String> desc) {
            this.desc = desc;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public TemplateBean getTemplate() {
            return template;
        }

        public void setTemplate(TemplateBean template) {
            this.template = template;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public Double getPost_fee() {
            return post_fee;
        }

        public void setPost_fee(Double post_fee) {
            this.post_fee = post_fee;
        }

        public ItemDetailConfigBean getItem_detail_config() {
            return item_detail_config;
        }

        public void setItem_detail_config(ItemDetailConfigBean item_detail_config) {
            this.item_detail_config = item_detail_config;
        }

        public ReturnMsgBean getReturn_msg() {
            return return_msg;
        }

        public void setReturn_msg(ReturnMsgBean return_msg) {
            this.return_msg = return_msg;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public DistributionBean getDistribution() {
            return distribution;
        }

        public void setDistribution(DistributionBean distribution) {
            this.distribution = distribution;
        }

        public SkuPictureConfigBean getSku_picture_config() {
            return sku_picture_config;
        }

        public void setSku_picture_config(SkuPictureConfigBean sku_picture_config) {
            this.sku_picture_config = sku_picture_config;
        }

        public boolean isJoin_level_discount() {
            return join_level_discount;
        }

        public void setJoin_level_discount(boolean join_level_discount) {
            this.join_level_discount = join_level_discount;
        }

        public String getItem_no() {
            return item_no;
        }

        public void setItem_no(String item_no) {
            this.item_no = item_no;
        }

        public String getKdt_id() {
            return kdt_id;
        }

        public void setKdt_id(String kdt_id) {
            this.kdt_id = kdt_id;
        }

        public PurchaseRightListBean getPurchase_right_list() {
            return purchase_right_list;
        }

        public void setPurchase_right_list(PurchaseRightListBean purchase_right_list) {
            this.purchase_right_list = purchase_right_list;
        }

        public PresaleExtendBean getPresale_extend() {
            return presale_extend;
        }

        public void setPresale_extend(PresaleExtendBean presale_extend) {
            this.presale_extend = presale_extend;
        }

        /**
         * PresaleExtendBean has no fields, so this member records only whether an instance was set
         * or left null.
         */
        private PresaleExtendBean presale_extend;


        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public boolean isNeed_customs_info() {
            return need_customs_info;
        }

        public void setNeed_customs_info(boolean need_customs_info) {
            this.need_customs_info = need_customs_info;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public boolean isNeed_customs_info_with_picture() {
            return need_customs_info_with_picture;
        }

        public void setNeed_customs_info_with_picture(boolean need_customs_info_with_picture) {
            this.need_customs_info_with_picture = need_customs_info_with_picture;
        }

        public int getQuota_cycle() {
            return quota_cycle;
        }

        public void setQuota_cycle(int quota_cycle) {
            this.quota_cycle = quota_cycle;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public FenxiaoExtendBean getFenxiao_extend() {
            return fenxiao_extend;
        }

        public void setFenxiao_extend(FenxiaoExtendBean fenxiao_extend) {
            this.fenxiao_extend = fenxiao_extend;
        }

        public int getSold_num() {
            return sold_num;
        }

        public void setSold_num(int sold_num) {
            this.sold_num = sold_num;
        }

        public DeliveryTemplateInfoBean getDelivery_template_info() {
            return delivery_template_info;
        }

        public void setDelivery_template_info(DeliveryTemplateInfoBean delivery_template_info) {
            this.delivery_template_info = delivery_template_info;
        }

        public int getStart_sale_num() {
            return start_sale_num;
        }

        public void setStart_sale_num(int start_sale_num) {
            this.start_sale_num = start_sale_num;
        }

        public List<SkuImagesBean> getSku_images() {
            return sku_images;
        }

        public void setSku_images(List<SkuImagesBean> sku_images) {
            this.sku_images = sku_images;
        }

        public List<Integer> getTag_ids() {
            return tag_ids;
        }

        public void setTag_ids(List<Integer> tag_ids) {
            this.tag_ids = tag_ids;
        }

        public List<ItemTagsBean> getItem_tags() {
            return item_tags;
        }

        public void setItem_tags(List<ItemTagsBean> item_tags) {
            this.item_tags = item_tags;
        }

        public List<?> getItem_props() {
            return item_props;
        }

        public void setItem_props(List<?> item_props) {
            this.item_props = item_props;
        }

        public List<SkusBean> getSkus() {
            return skus;
        }

        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        public List<ItemImgsBean> getItem_imgs() {
            return item_imgs;
        }

        public void setItem_imgs(List<ItemImgsBean> item_imgs) {
            this.item_imgs = item_imgs;
        }

        /**
         * Separate from SkusBean.item_id. Each SKU keeps its own copy, and setItem_id here changes
         * only this field.
         */
        private String item_id;


        /**
         * Holds a single id string. Being static, it serializes without carrying a reference to an
         * ItemsBean.
         */
        public static class SpuBean implements Serializable{

            private String spu_id;

            public String getSpu_id() {
                return spu_id;
            }

            public void setSpu_id(String spu_id) {
                this.spu_id = spu_id;
            }
        }

        /**
         * template_id is an int and reads 0 when never set; template_title is null in that case.
         */
        public static class TemplateBean implements Serializable{

            private int template_id;
            private String template_title;

            public String getTemplate_title() {
                return template_title;
            }

            public void setTemplate_title(String template_title) {
                this.template_title = template_title;
            }

            public int getTemplate_id() {
                return template_id;
            }

            public void setTemplate_id(int template_id) {
                this.template_id = template_id;
            }


        }

        /**
         * Four independent flags. Any combination can be stored, including all false; nothing here
         * requires at least one to be true.
         */
        public static class DistributionBean implements Serializable{

            private boolean city_delivery;
            private boolean self_pick;
            private boolean express;

            public boolean isCity_delivery() {
                return city_delivery;
            }

            public void setCity_delivery(boolean city_delivery) {
                this.city_delivery = city_delivery;
            }

            public boolean isSelf_pick() {
                return self_pick;
            }

            public void setSelf_pick(boolean self_pick) {
                this.self_pick = self_pick;
            }

            public boolean isExpress() {
                return express;
            }

            public void setExpress(boolean express) {
                this.express = express;
            }

            public boolean isHeavy_continued() {
                return heavy_continued;
            }

            public void setHeavy_continued(boolean heavy_continued) {
                this.heavy_continued = heavy_continued;
            }

            /**
             * Declared last but part of the same bean; it defaults to false like the other three
             * flags.
             */
            private boolean heavy_continued;


        }

        /**
         * Two-level wrapper: reaching publics requires getItem_properties_open_model() to be
         * non-null first, or the chained call throws NullPointerException.
         */
        public static class ItemCatePropOpenModelBean implements Serializable{

            private ItemPropertiesOpenModelBean item_properties_open_model;

            public ItemPropertiesOpenModelBean getItem_properties_open_model() {
                return item_properties_open_model;
            }

            public void setItem_properties_open_model(ItemPropertiesOpenModelBean item_properties_open_model) {
                this.item_properties_open_model = item_properties_open_model;
            }

            public static class ItemPropertiesOpenModelBean implements Serializable{
                /**
                 * Wildcard list of unknown element type. The elements must be Serializable for the
                 * enclosing ItemsBean to serialize.
                 */
                private List<?> publics;

                public List<?> getPublics() {
                    return publics;
                }

                public void setPublics(List<?> publics) {
                    this.publics = publics;
                }
            }
        }

        /**
         * A single flag that defaults to false when never set.
         */
        public static class SkuPictureConfigBean implements Serializable{

            private boolean sku_picture_display_config;

            public boolean isSku_picture_display_config() {
                return sku_picture_display_config;
            }

            public void setSku_picture_display_config(boolean sku_picture_display_config) {
                this.sku_picture_display_config = sku_picture_display_config;
            }
        }

        public static class VideoBean implements Serializable{

            private String video_id;

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }
        }

        /**
         * An empty bean with no fields, so it stores no data of its own. An item keeps only
         * whether an instance was set.
         */
        public static class HotelExtendBean implements Serializable{
        }

        /**
         * Also empty; only its presence or null is kept on the item.
         */
        public static class VirtualExtendBean implements Serializable{
        }

        /**
         * The two int settings read 0 when never set, and the two string settings read null. No
         * value is checked here.
         */
        public static class ItemDetailConfigBean implements Serializable{

            private int buy_btn_config;
            private String buy_btn_label;
            private String item_page_mode;
            private int model_switch_config;

            public int getModel_switch_config() {
                return model_switch_config;
            }

            public void setModel_switch_config(int model_switch_config) {
                this.model_switch_config = model_switch_config;
            }

            public int getBuy_btn_config() {
                return buy_btn_config;
            }

            public void setBuy_btn_config(int buy_btn_config) {
                this.buy_btn_config = buy_btn_config;
            }

            public String getBuy_btn_label() {
                return buy_btn_label;
            }

            public void setBuy_btn_label(String buy_btn_label) {
                this.buy_btn_label = buy_btn_label;
            }

            public String getItem_page_mode() {
                return item_page_mode;
            }

            public void setItem_page_mode(String item_page_mode) {
                this.item_page_mode = item_page_mode;
            }

        }

        /**
         * support_unconditional_return is a boolean, but is_support_barter is an int despite its
         * is_ prefix, so it is read through getIs_support_barter rather than an is-style getter.
         */
        public static class ReturnMsgBean implements Serializable{

            private boolean support_unconditional_return;
            private int is_support_barter;

            public boolean isSupport_unconditional_return() {
                return support_unconditional_return;
            }

            public void setSupport_unconditional_return(boolean support_unconditional_return) {
                this.support_unconditional_return = support_unconditional_return;
            }

            public int getIs_support_barter() {
                return is_support_barter;
            }

            public void setIs_support_barter(int is_support_barter) {
                this.is_support_barter = is_support_barter;
            }
        }

        /**
         * Five independent wildcard lists. Nothing here links them by index or requires equal
         * lengths, and every element must be Serializable for the item to serialize.
         */
        public static class PurchaseRightListBean implements Serializable{

            private List<?> ump_tags;
            private List<?> ump_tags_text;
            private List<?> ump_level_text;
            private List<?> ump_level_alias;
            private List<?> ump_levels;

            public List<?> getUmp_tags() {
                return ump_tags;
            }

            public void setUmp_tags(List<?> ump_tags) {
                this.ump_tags = ump_tags;
            }

            public List<?> getUmp_tags_text() {
                return ump_tags_text;
            }

            public void setUmp_tags_text(List<?> ump_tags_text) {
                this.ump_tags_text = ump_tags_text;
            }

            public List<?> getUmp_level_text() {
                return ump_level_text;
            }

            public void setUmp_level_text(List<?> ump_level_text) {
                this.ump_level_text = ump_level_text;
            }

            public List<?> getUmp_level_alias() {
                return ump_level_alias;
            }

            public void setUmp_level_alias(List<?> ump_level_alias) {
                this.ump_level_alias = ump_level_alias;
            }

            public List<?> getUmp_levels() {
                return ump_levels;
            }

            public void setUmp_levels(List<?> ump_levels) {
                this.ump_levels = ump_levels;
            }
        }

        /**
         * Empty bean. The presale_extend member of ItemsBean uses it only to mark presence.
         */
        public static class PresaleExtendBean implements Serializable {

        }

        /**
         * Empty bean; only whether an instance is set on the item is kept.
         */
        public static class FenxiaoExtendBean implements Serializable{
        }

        /**
         * delivery_template_fee is a String, while ItemsBean.post_fee is a Double. Combining the
         * two needs Double.parseDouble on the fee, which fails on null or non-numeric text.
         */
        public static class DeliveryTemplateInfoBean implements Serializable{

            private String delivery_template_fee;
            private String delivery_template_id;
            private int delivery_template_valuation_type;
            private String delivery_template_name;

            public String getDelivery_template_fee() {
                return delivery_template_fee;
            }

            public void setDelivery_template_fee(String delivery_template_fee) {
                this.delivery_template_fee = delivery_template_fee;
            }

            public String getDelivery_template_id() {
                return delivery_template_id;
            }

            public void setDelivery_template_id(String delivery_template_id) {
                this.delivery_template_id = delivery_template_id;
            }

            public int getDelivery_template_valuation_type() {
                return delivery_template_valuation_type;
            }

            public void setDelivery_template_valuation_type(int delivery_template_valuation_type) {
                this.delivery_template_valuation_type = delivery_template_valuation_type;
            }

            public String getDelivery_template_name() {
                return delivery_template_name;
            }

            public void setDelivery_template_name(String delivery_template_name) {
                this.delivery_template_name = delivery_template_name;
            }

        }

        /**
         * Three plain strings with no validation. img_url is stored exactly as given, and an empty
         * or null value passes through unchanged.
         */
        public static class SkuImagesBean implements Serializable{

            private String k_id;
            private String v_id;
            private String img_url;

            public String getV_id() {
                return v_id;
            }

            public void setV_id(String v_id) {
                this.v_id = v_id;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getK_id() {
                return k_id;
            }

            public void setK_id(String k_id) {
                this.k_id = k_id;
            }
        }

        /**
         * Two numeric fields are ints defaulting to 0, and the rest are strings defaulting to
         * null. The id is a String, unlike the Integer entries of ItemsBean.tag_ids.
         */
        public static class ItemTagsBean implements Serializable{

            private String created;
            private String share_url;
            private String name;
            private String alias;
            private String id;
            private String tag_url;
            private int type;
            private int item_num;
            private String desc;

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTag_url() {
                return tag_url;
            }

            public void setTag_url(String tag_url) {
                this.tag_url = tag_url;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getItem_num() {
                return item_num;
            }

            public void setItem_num(int item_num) {
                this.item_num = item_num;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

        }

        /**
         * One SKU of an item. Numbers of stock are held as strings, price as a boxed Double, and
         * sold_num as an int.
         */
        public static class SkusBean implements Serializable{

            private String item_id;
            private String created;
            private String sku_unique_code;

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * Defaults to false. No method here clears the flag on other SKUs, so several SKUs in
             * one list can all be true at once unless callers reset them.
             */
            private boolean selected;

            public String getSku_unique_code() {
                return sku_unique_code;
            }

            public void setSku_unique_code(String sku_unique_code) {
                this.sku_unique_code = sku_unique_code;
            }

            public String getWith_hold_quantity() {
                return with_hold_quantity;
            }

            public void setWith_hold_quantity(String with_hold_quantity) {
                this.with_hold_quantity = with_hold_quantity;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            /**
             * quantity and with_hold_quantity are both Strings. Subtracting one from the other
             * needs parsing each, e.g. Integer.parseInt("10") - Integer.parseInt("3") gives 7.
             */
            private String quantity;
            private String with_hold_quantity;
            /**
             * Boxed Double, null when never set. Summing SKU prices must skip or handle nulls to
             * avoid NullPointerException on unboxing.
             */
            private Double price;
            /**
             * Kept as one String; this class does not parse it, so reading its parts needs a
             * separate parse step by the caller.
             */
            private String properties_name_json;
            private String modified;
            private String sku_id;
            private String item_no;
            private int sold_num;

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public Double getPrice() {
                return price;
            }

            public void setPrice(Double price) {
                this.price = price;
            }

            public String getProperties_name_json() {
                return properties_name_json;
            }

            public void setProperties_name_json(String properties_name_json) {
                this.properties_name_json = properties_name_json;
            }

            public String getModified() {
                return modified;
            }

            public void setModified(String modified) {
                this.modified = modified;
            }

            public String getSku_id() {
                return sku_id;
            }

            public void setSku_id(String sku_id) {
                this.sku_id = sku_id;
            }

            public int getSold_num() {
                return sold_num;
            }

            public void setSold_num(int sold_num) {
                this.sold_num = sold_num;
            }

            public String getItem_no() {
                return item_no;
            }

            public void setItem_no(String item_no) {
                this.item_no = item_no;
            }

        }

        /**
         * Several image address variants for one picture, each kept as a plain String with no
         * check that it is non-empty or well formed.
         */
        public static class ItemImgsBean implements Serializable{

            private String thumbnail;
            private String created;
            private String medium;
            private String id;
            private String url;
            private String combine;

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public String getMedium() {
                return medium;
            }

            public void setMedium(String medium) {
                this.medium = medium;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCombine() {
                return combine;
            }

            public void setCombine(String combine) {
                this.combine = combine;
            }
        }
    }
}
