package app.util

import java.time.Duration

// Sums hours, minutes and seconds (in that order) into milliseconds; missing parts count as zero.
fun parseDurationMillis(list: List<Long?>): Long {
    // For example, [1, 30, null] gives 3,600,000 + 1,800,000 = 5,400,000 ms. Entries after index 2
    // are ignored.
    return (list.getOrNull(0)?.let { Duration.ofHours(it).toMillis() } ?: 0L) +
            (list.getOrNull(1)?.let { Duration.ofMinutes(it).toMillis() } ?: 0L) +
            (list.getOrNull(2)?.let { Duration.ofSeconds(it).toMillis() } ?: 0L)
}
