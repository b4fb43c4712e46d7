/*
 * com.google.myjson is Gson under another package name. This thin class hands on to the served
 * com.google.code.gson:gson.
 */
package com.google.myjson;

public class GsonBuilder {

    private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

    public GsonBuilder serializeNulls() {
        builder.serializeNulls();
        return this;
    }

    public GsonBuilder setVersion(double version) {
        builder.setVersion(version);
        return this;
    }

    public GsonBuilder setDateFormat(String pattern) {
        builder.setDateFormat(pattern);
        return this;
    }

    public GsonBuilder excludeFieldsWithoutExposeAnnotation() {
        builder.excludeFieldsWithoutExposeAnnotation();
        return this;
    }

    public Gson create() {
        return new Gson(builder.create());
    }
}
