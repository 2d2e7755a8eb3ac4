/*
 * Exposes a stored pinyin string on any entry type through a getter and setter.
 */
package com.vellevan.laikeyi.mainframe.contacts.pinyin;

/**
 * 带拼音的通讯录条目: 拼音由 app 换算后写入, 用于按首字母分组和排序。
 */
public interface PinyinAware {

    String getPinyin();

    void setPinyin(String pinyin);
}
