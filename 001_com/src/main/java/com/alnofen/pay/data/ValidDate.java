package com.alnofen.pay.data;

/**
 * A product's valid-to date, field by field as the service sends it.
 */
public class ValidDate {
  public int date;
  public int day;
  public int hours;
  public int minutes;
  public int month;
  public int seconds;
  public String time;
  public int timezoneOffset;
  public int year;

  public void setDate(int date) {
    this.date = date;
  }

  public void setDay(int day) {
    this.day = day;
  }

  public void setHours(int hours) {
    this.hours = hours;
  }

  public void setMinutes(int minutes) {
    this.minutes = minutes;
  }

  public void setMonth(int month) {
    this.month = month;
  }

  public void setSeconds(int seconds) {
    this.seconds = seconds;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setTimezoneOffset(int timezoneOffset) {
    this.timezoneOffset = timezoneOffset;
  }

  public void setYear(int year) {
    this.year = year;
  }
}
