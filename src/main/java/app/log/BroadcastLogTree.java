/*
 * Sends each info and debug call on to every tree in Logger.forest; when there are no trees, the
 * call does nothing.
 */
package app.log;

final class BroadcastLogTree extends Logger.LogTree {
  @Override public void info(String message, Object... args) {
    for (Logger.LogTree tree : Logger.forest) {
      tree.info(message, args);
    }
  }

  @Override public void debug(String message, Object... args) {
    for (Logger.LogTree tree : Logger.forest) {
      tree.debug(message, args);
    }
  }
}
