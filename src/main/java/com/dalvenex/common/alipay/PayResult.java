/*
 * Splits a payment result string into status, result and memo, each read from a "key={value}"
 * segment between semicolons. A null input leaves all three null, and toString joins them back in
 * status, memo, result order.
 */
package com.dalvenex.common.alipay;

/**
 * The result text of a payment, "resultStatus={..};result={..};memo={..}", split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because "resultStatus=..." also starts with
            // "result"; in the other order the status segment would go to the result branch.
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            } else if (part.startsWith("memo")) {
                memo = value(part, "memo");
            }
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        // Example: "memo={ok}" has prefix "memo={" of length 6 at index 0 and its last "}" at 8,
        // so substring(6, 8) gives "ok".
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
