package me.pepe140.adminlog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The date and time put in front of each log entry.
 */
public class CurrentTime
{
  public static String Time()
  {
    return new SimpleDateFormat("[dd.MM.yyyy HH:mm:ss]").format(new Date());
  }
}
