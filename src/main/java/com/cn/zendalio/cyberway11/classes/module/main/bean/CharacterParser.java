/*
 * Eager singleton: one instance is created when the class is initialized, and getInstance returns
 * that same object on every call.
 */
package com.cn.zendalio.cyberway11.classes.module.main.bean;

/**
 * 汉字转拼音（单例）
 */
public class CharacterParser {

    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }
}
