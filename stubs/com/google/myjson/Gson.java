/*
 * com.google.myjson is Gson under another package name. This thin class hands on to the served
 * com.google.code.gson:gson.
 */
package com.google.myjson;

import java.lang.reflect.Type;

public class Gson {

    private final com.google.gson.Gson gson;

    public Gson() {
        this(new com.google.gson.Gson());
    }

    Gson(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJson(Object src, Type type) {
        return gson.toJson(src, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
