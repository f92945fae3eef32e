/*
 * Runs a list of tasks, times each one, and prints the elapsed wall-clock time for each task to
 * standard out. Tasks run in the order they were added. Each task is driven through setUp, begin,
 * its rounds of perform, end and tearDown, and only begin through end is timed. perform and
 * addTask lock the same task list, so tasks added from another thread wait until a running
 * benchmark finishes.
 */
package com.pririto.base.test;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds and performs benchmark calls.
 */
public class Benchmark {

    protected static abstract class BenchmarkTask {

        private final String taskDenotation;
        private final long   rounds;

        public BenchmarkTask(final long rounds) {
            this(rounds, "");
        }

        public BenchmarkTask(final long rounds, final String denotation) {
            this.rounds = rounds;
            this.taskDenotation = denotation;
        }

        public final String getDenotation() {
            return this.taskDenotation;
        }

        public final long getRounds() {
            return this.rounds;
        }

        // Optional usable methods.

        /**
         * Is called everytime before a benchmark is performed.
         */
        public void setUp() {
        }

        /**
         * Is called everytime prior to the first bach of rounds.
         */
        public void begin() {
        }

        /**
         * Is called in every round.
         */
        public abstract void perform();

        /**
         * Is called after the last round executed.
         */
        public void end() {
        }

        /**
         * Is called after the benchmark and before the next (if any).
         */
        public void tearDown() {
        }
    }

    private final String             denotation;
    private final List<BenchmarkTask> taskList;

    public Benchmark(final BenchmarkTask... tasks) {
        this("", tasks);
    }

    public Benchmark(final String denotation, final BenchmarkTask... tasks) {
        this.denotation = denotation;
        this.taskList = new ArrayList<BenchmarkTask>();
        addTask(tasks);
    }

    public String getDenotation() {
        return this.denotation;
    }

    protected void addTask(final BenchmarkTask... tasks) {
        // The loop sits inside the lock so that all of the given tasks are added in one step while
        // no benchmark run is iterating the list.
        synchronized (this.taskList) {
            for (final BenchmarkTask task : tasks) {
                this.taskList.add(task);
            }
        }
    }

    public void perform() {
        synchronized (this.taskList) {

            System.out.println("Performing benchmark: " + getDenotation());

            for (final BenchmarkTask benchmarkTask : this.taskList) {
                performTask(benchmarkTask);
            }
        }
    }

    private void performTask(final BenchmarkTask task) {
        System.out.print("  Benchmarking: " + task.getDenotation() + " (" + task.getRounds() + " rounds) --> ");
        final long rounds = task.getRounds();

        task.setUp();
        // Timing starts after setUp and stops before tearDown, so their cost is left out of the
        // printed figure.
        final long start = System.currentTimeMillis();
        task.begin();
        // With zero or negative rounds, perform is never called, but begin and end still run and
        // are timed.
        for (long i = 0; i < rounds; i++) {
            task.perform();
        }
        task.end();
        final long end = System.currentTimeMillis();
        task.tearDown();

        // currentTimeMillis gives millisecond precision at best, so very short tasks may print
        // 0ms.
        System.out.println((end - start) + "ms");
    }
}
