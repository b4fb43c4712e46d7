/*
 * Formats times with a date pattern and appends a counter to names that fall in the same second as
 * the last new second seen, so quick successive calls yield distinct names; the SimpleDateFormat
 * is built on first use and reused.
 */
package com.tencent.camera.tool.util;

import java.text.SimpleDateFormat;
import java.util.Date;

class UniqueTimestampFormatter
{
  private String format;
  private SimpleDateFormat dateFormat;
  private long lastTimeMillis;
  private int sameSecondCount;

  public UniqueTimestampFormatter(String format)
  {
    this.format = format;
  }

  private SimpleDateFormat getDateFormat()
  {
    if (this.dateFormat == null)
      this.dateFormat = new SimpleDateFormat(this.format);
    return this.dateFormat;
  }

  public String nextName(long timeMillis)
  {
    Date date = new Date(timeMillis);
    String name = getDateFormat().format(date);
    // within the same second as the last call: append a counter
    if (timeMillis / 1000L == this.lastTimeMillis / 1000L)
    {
      this.sameSecondCount += 1;
      name = name + "_" + this.sameSecondCount;
    }
    else
    {
      // Example: calls at 5.1 s, 5.9 s and 6.0 s give name, name_1 and name; lastTimeMillis only
      // moves when a new second starts.
      this.lastTimeMillis = timeMillis;
      this.sameSecondCount = 0;
    }
    return name;
  }
}
