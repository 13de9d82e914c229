/*
 * One constant for the business type key of the JSON configs.
 */
package com.pelvavik.plugin;

/** JSON field names shared by the configs. */
public class CommonJsonKeys {
    public static final String BIZ_TYPE = "biz_type";
}
