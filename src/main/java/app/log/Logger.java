/*
 * Static logging entry point: info and debug go to one BroadcastLogTree, which passes them on to
 * each tree in the forest array.
 */
package app.log;

import java.util.ArrayList;
import java.util.List;

public final class Logger {
  private static final LogTree[] EMPTY_TREES = {};

  private static final List<LogTree> trees = new ArrayList<>();

  /**
   * Volatile so the broadcast loop sees a complete array written by another thread. It starts as
   * the shared empty array, so logging before any tree exists does nothing.
   */
  static volatile LogTree[] forest = EMPTY_TREES;

  private static final LogTree broadcast = new BroadcastLogTree();

  public static void info(String message, Object... args) {
    broadcast.info(message, args);
  }

  public static void debug(String message, Object... args) {
    broadcast.debug(message, args);
  }

  public abstract static class LogTree {
    final ThreadLocal<String> localTag = new ThreadLocal<>();

    public abstract void info(String message, Object... args);

    public abstract void debug(String message, Object... args);
  }
}
