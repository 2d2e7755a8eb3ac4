/*
 * Turns JSON into a bean with one shared Gson that skips fields without @Expose, picking the
 * target class by reflection on the subclass chain.
 */
package com.vellevan.laikeyi.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 旧版数据对象的基类: 把接口返回的 json 转成对象。
 * 只读写带 @Expose 的字段; 其余字段由 app 自己填写。
 *
 * @param <T> jsonToObject 返回的类型 (子类写的类型参数; 不写时为子类自身)
 */
public class BaseBean<T> {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @SuppressWarnings("unchecked")
    public T jsonToObject(String json) {
        return (T) GSON.fromJson(json, beanType());
    }

    /** The type argument the subclass gives BaseBean, or the subclass itself if it gives none. */
    private Type beanType() {
        Class<?> c = getClass();
        // Walks up to the class that directly extends BaseBean; e.g. for C extends B extends
        // BaseBean<B>, B is used, so C.jsonToObject returns a B.
        while (c.getSuperclass() != null && c.getSuperclass() != BaseBean.class) {
            c = c.getSuperclass();
        }
        Type sup = c.getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return arg;
            }
        }
        // Reached for a raw BaseBean or a parameterized argument such as List<X>.
        return getClass();
    }
}
