/*
 * A Runnable whose run does nothing, keeping a reference to the UnselectLessonTask it was built
 * with.
 */
package cn.norrorel.app.biz;

final class NoOpRunnable implements Runnable {

    /** 空的实现 */
    @Override
    public final void run()
    {
        ;
    }

    final UnselectLessonTask outer;

    NoOpRunnable(UnselectLessonTask task)
    {
        super();
        outer = task;
    }
}
