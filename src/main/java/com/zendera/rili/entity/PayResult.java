package com.zendera.rili.entity;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus ("9000" paid, "8000" pending, others failed)
 * and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
