// Stand-in for the company's server, which can't be had here: one answer, written as {"code","msg","data"}.
package companyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.HashMap;
import java.util.Map;

/**
 * One answer of the server. The code is never null; data is any JSON value or null.
 */
final class Reply {

    static final String OK = "0";
    static final String BAD_REQUEST = "400";
    static final String NOT_FOUND = "404";
    static final String NO_DATA = "100006";
    static final String NOT_LOGGED_IN = "100010";
    static final String NOT_ACTIVATED = "100008";
    static final String NO_USER = "100013";
    static final String WRONG_PASSWORD = "100020";
    static final String WRONG_CODE = "100042";
    static final String NO_CODE = "100043";
    static final String CODE_EXPIRED = "100044";
    static final String SERVICE_EXPIRED = "310001";

    private static final Map<String, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(OK, "成功");
        MESSAGES.put(BAD_REQUEST, "参数错误");
        MESSAGES.put(NOT_FOUND, "接口不存在");
        MESSAGES.put(NO_DATA, "暂无数据");
        MESSAGES.put(NOT_LOGGED_IN, "未登录");
        MESSAGES.put(NOT_ACTIVATED, "用户名存在未激活");
        MESSAGES.put(NO_USER, "用户不存在");
        MESSAGES.put(WRONG_PASSWORD, "用户名或密码错误");
        MESSAGES.put(WRONG_CODE, "验证码错误");
        MESSAGES.put(NO_CODE, "请重新获取验证码");
        MESSAGES.put(CODE_EXPIRED, "验证码过期");
        MESSAGES.put(SERVICE_EXPIRED, "企业服务已到期");
    }

    final String code;
    final String msg;
    final Object data;

    private Reply(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    static Reply ok(Object data) {
        return new Reply(OK, MESSAGES.get(OK), data);
    }

    /** A failure with the usual message for its code. */
    static Reply fail(String code) {
        String msg = MESSAGES.get(code);
        return new Reply(code, msg == null ? "失败" : msg, null);
    }

    static Reply fail(String code, String msg) {
        return new Reply(code, msg, null);
    }

    String toJson() {
        String dataJson = data == null ? "null"
                : JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect);
        return "{\"code\":" + JSON.toJSONString(code)
                + ",\"msg\":" + JSON.toJSONString(msg)
                + ",\"data\":" + dataJson + "}";
    }
}
