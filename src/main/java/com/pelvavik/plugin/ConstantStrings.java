/*
 * Holds string constants that the rest of the plugin reads by name. Each value is the result of a
 * StringDecoder.decode call rather than a literal.
 */
package com.pelvavik.plugin;

//常量字符串，类加载时经 StringDecoder 解码
public interface ConstantStrings {

    /**
     * These initializers are method calls, so no field here is a compile-time constant, and
     * callers read each value at run time instead of inlining it. Reading any one field
     * initializes the interface and runs all 49 decode calls in declaration order. If decode
     * throws, initialization fails with ExceptionInInitializerError, and every later access to any
     * field fails as well. Keep a new entry's decode call free of dependencies on fields declared
     * after it.
     */
    String DECODED_1 = StringDecoder.decode("");
    String DECODED_2 = StringDecoder.decode("");
    String DECODED_3 = StringDecoder.decode("");
    String DECODED_4 = StringDecoder.decode("");
    String DECODED_5 = StringDecoder.decode("");
    String DECODED_6 = StringDecoder.decode("");
    String DECODED_7 = StringDecoder.decode("");
    String DECODED_8 = StringDecoder.decode("");
    String DECODED_9 = StringDecoder.decode("");
    String DECODED_10 = StringDecoder.decode("");
    String DECODED_11 = StringDecoder.decode("");
    String DECODED_12 = StringDecoder.decode("");
    String DECODED_13 = StringDecoder.decode("");
    String DECODED_14 = StringDecoder.decode("");
    String DECODED_15 = StringDecoder.decode("");
    String DECODED_16 = StringDecoder.decode("");
    String DECODED_17 = StringDecoder.decode("");
    String DECODED_18 = StringDecoder.decode("");
    String DECODED_19 = StringDecoder.decode("");
    String DECODED_20 = StringDecoder.decode("");
    String DECODED_21 = StringDecoder.decode("");
    String DECODED_22 = StringDecoder.decode("");
    String DECODED_23 = StringDecoder.decode("");
    String DECODED_24 = StringDecoder.decode("");
    String DECODED_25 = StringDecoder.decode("");
    String DECODED_26 = StringDecoder.decode("");
    String DECODED_27 = StringDecoder.decode("");
    String DECODED_28 = StringDecoder.decode("");
    String DECODED_29 = StringDecoder.decode("");
    String DECODED_30 = StringDecoder.decode("");
    String DECODED_31 = StringDecoder.decode("");
    String DECODED_32 = StringDecoder.decode("");
    String DECODED_33 = StringDecoder.decode("");
    String DECODED_34 = StringDecoder.decode("");
    String DECODED_35 = StringDecoder.decode("");
    String DECODED_36 = StringDecoder.decode("");
    String DECODED_37 = StringDecoder.decode("");
    String DECODED_38 = StringDecoder.decode("");
    String DECODED_39 = StringDecoder.decode("");
    String DECODED_40 = StringDecoder.decode("");
    String DECODED_41 = StringDecoder.decode("");
    String DECODED_42 = StringDecoder.decode("");
    String DECODED_43 = StringDecoder.decode("");
    String DECODED_44 = StringDecoder.decode("");
    String DECODED_45 = StringDecoder.decode("");
    String DECODED_46 = StringDecoder.decode("");
    String DECODED_47 = StringDecoder.decode("");
    String DECODED_48 = StringDecoder.decode("");
    String DECODED_49 = StringDecoder.decode("");

}
