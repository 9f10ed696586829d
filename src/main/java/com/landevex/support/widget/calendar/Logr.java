/*
 * Takes debug messages and format arguments; both method bodies are empty.
 */
package com.landevex.support.widget.calendar;

final class Logr {
  public static void d(String message) {

  }

  public static void d(String message, Object... args) {

  }
}
