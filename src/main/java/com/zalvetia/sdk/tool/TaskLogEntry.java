/*
 * Plain data holder for one task log record: nine public string columns that callers set directly
 * and the JSON writer reads in order.
 */
package com.zalvetia.sdk.tool;

/** One task log row; CryptoUtils.taskLogsToJson writes the columns in order. */
public class TaskLogEntry {
    public String column1;
    public String column2;
    public String column3;
    public String column4;
    public String column5;
    public String column6;
    public String column7;
    public String column8;
    public String column9;
}
