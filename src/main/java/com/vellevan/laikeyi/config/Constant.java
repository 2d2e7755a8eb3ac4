package com.vellevan.laikeyi.config;

public class Constant {

    public static boolean debugEnabled = false;

    public static String uploadUrl = "https://web.company.example/cms/fileupload/upload.do";

    public static String closeCurrentPageCommand = "native=closeCurrentPage";

    public static String shareIconUrl = "https://cdn.company.example/share_icon/logo.png";

    public enum ConfigEnum {
        APP_LKY_DESCRIPTION("app_lky_description"),// 应用介绍地址
        APP_EXPERSS_QUERY_URL("app_express_query_url"),//物流查询地址
        APP_INTERACTION_DETAIL_SHARE("app_interaction_detail_share"),//互动分享url
        APP_IMAGE_URL("app_image_url_prefix"),
        APP_H5_URL("app_h5_page_url_prefix"),
        APP_PRODUCT_URL("app_product_detail_url"),
        APP_PRODUCT_SHARE_UTL("app_product_share_url"),
        APP_MEMBERSHIP_URL("app_membership_index_url"),
        APP_MESSAGE_DETAIL_URL("app_message_detail_url"),
        APP_HELP_INDEX_URL("app_help_index_url"),
        APP_HELP_DETAIL_URL("app_help_detail_url"),
        APP_APPLY_TO_JOIN_URL("app_apply_to_join_url"),
        APP_COMPANY_SHARE_URL("app_company_homepage_share_url"),
        APP_FEEDBACK_SETTINGS("app_feedback_settings"),
        APP_IM_CUSTOMER_SERVICE("app_im_customer_service"),
        APP_PRODUCT_CENTER("app_product_list_share_url"),
        APP_SERVICE_PHONE_NO("app_service_phone_no");; // 客服电话

        private String decode;
        ConfigEnum(String _decode){
            decode = _decode;
        }

        public String getDecode() {
            return decode;
        }
    }

    public static String platformType = "3";//平台类型

    public static String uploadPath = "common/upload.do";



}
