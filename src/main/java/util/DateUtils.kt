package util

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

object DateUtils {

    /** Whole days from [from] to [to]; negative when [to] is earlier. */
    fun getIntegerValue(from: LocalDateTime, to: LocalDateTime): Int = ChronoUnit.DAYS.between(from, to).toInt()
}
