package com.fenreria.sdk;

/**
 * A task of a VisibleScheduler, run on its executor: each run calls reschedule.
 */
abstract class ScheduledTask implements Runnable {
    final VisibleScheduler scheduler;

    ScheduledTask(VisibleScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        // A run only reschedules; subclasses do their work inside reschedule.
        reschedule();
    }

    public abstract void reschedule();
}
