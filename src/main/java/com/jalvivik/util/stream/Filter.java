/*
 * Builds stateful predicates that select stream elements either by their position relative to the
 * first element that matches or fails a condition, or by count. Each returned predicate keeps a
 * flag or counter between calls. Its answer therefore depends on the order and number of earlier
 * test calls, so one instance serves one sequential pass.
 */
package com.jalvivik.util.stream;

import java.util.function.Predicate;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class Filter {

    @NotNull
    public static <T> Predicate<? super T> takeWhile(@NotNull final Predicate<T> predicate) {
	return new Predicate<T>() {
	    boolean takeElement = true;

            @Override
            public boolean test(final T element) {
                // Once the condition fails, the flag stays false for good. With isPositive on 1,
                // 2, -1, 3 it keeps 1 and 2.
                if (!predicate.test(element)) {
                    takeElement = false;
                }
                return takeElement;
            }
        };
    }

    @NotNull
    public static <T> Predicate<? super T> dropWhile(@NotNull final Predicate<T> predicate) {
	return new Predicate<T>() {
	    boolean takeElement = false;

            @Override
            public boolean test(final T element) {
                // This mirrors takeWhile. With isPositive on 1, 2, -1, 3 it keeps -1 and 3.
                if (!predicate.test(element)) {
                    takeElement = true;
                }
                return takeElement;
            }
        };
    }

    @NotNull
    public static <T> Predicate<? super T> takeAfter(@NotNull final Predicate<T> predicate) {
	return new Predicate<T>() {

	    boolean takeElement = false;

            @Override
            public boolean test(final T element) {
                // The flag is read before it is updated, so the first matching element itself is
                // excluded. With isNegative on 1, 2, -1, 3 only 3 passes.
                boolean takeThis = takeElement;
                if (predicate.test(element)) {
                    takeElement = true;
                }
                return takeThis;
            }
        };
    }

    @NotNull
    public static <T> Predicate<? super T> dropAfter(@NotNull final Predicate<T> predicate) {
        return new Predicate<T>() {

            boolean takeElement = true;

            @Override
            public boolean test(final T element) {
                // The flag is read before it is updated, so the first matching element is still
                // kept. With isNegative on 1, 2, -1, 3 it keeps 1, 2 and -1.
                boolean takeThis = takeElement;
                if (predicate.test(element)) {
                    takeElement = false;
                }
                return takeThis;
            }
        };
    }

    @NotNull
    @Contract(pure = true)
    public static <T> Predicate<? super T> take(final int n) {
	// A one-element array lets the lambda mutate the counter. take(2) passes the first two calls
	// only.
	final int[] count = {0};
        return element -> count[0]++ < n;
    }

    @NotNull
    @Contract(pure = true)
    public static <T> Predicate<? super T> drop(final int n) {
	final int[] count = {0};
        // drop(2) rejects the first two calls and passes every later one.
        return element -> count[0]++ >= n;
    }
}
