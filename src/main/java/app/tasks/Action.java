/*
 * Callback with one no-argument method; implementations put their work in execute.
 */
package app.tasks;

public interface Action {
  // 一个抽象方法，代表具体要做的事情
  void execute();
}
