package com.tencent.common;

public enum Const$PREF_TYPE {
    INT, BOOL, LONG, FLOAT, STRING
}
