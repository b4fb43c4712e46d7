/*
 * Gson type token that holds a reference to the shared ReportHelper.
 */
package com.tencent.report;

import com.google.gson.reflect.TypeToken;

public class ReportTypeToken extends TypeToken {

    final ReportHelper reportManager;

    public ReportTypeToken(ReportHelper reportManager) {
        super();
        this.reportManager = reportManager;
    }

}
