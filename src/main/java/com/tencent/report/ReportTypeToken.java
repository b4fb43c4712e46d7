package com.tencent.report;

import com.google.myjson.reflect.TypeToken;

public class ReportTypeToken extends TypeToken {

    final LocalStore reportManager;

    public ReportTypeToken(LocalStore reportManager) {
        super();
        this.reportManager = reportManager;
    }

}
