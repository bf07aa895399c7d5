/*
 * Turns amounts, percentages, dates, minutes, phone numbers and URLs into display text, and parses
 * the date strings the server sends. Every formatter except formatDecimals is fixed to Locale.US,
 * so most output ignores the device locale. Most overloads treat null or unparseable input as zero
 * or as an empty string. String dates are read through parseDate into LocalDate. CalendarDay
 * values cross to LocalDate through the one-month shift in the parseDate pair. The top-level
 * extensions route to these same members.
 */
package com.raltavo.escmobile.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.text.DecimalFormat
import java.text.NumberFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Formatting and parsing of the amounts, dates, phone numbers and file names that the server
 * sends as text.
 */
object StringUtil {

    /**
     * Month, day and four-digit year with leading zeros, used by every formattedDate overload
     * unless a pattern is given.
     */
    private const val DefaultDatePattern = "MM/dd/yyyy"

    /**
     * US dollar currency with at least two fraction digits. A fractionDigits below 2 still gives
     * two, so 3.5 with 0 gives "$3.50", and a null amount gives "$0.00".
     */
    fun formattedAmount(amount: Double?, fractionDigits: Int = 2): String {
        val format = NumberFormat.getCurrencyInstance(Locale.US)
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = maxOf(2, fractionDigits)
        return format.format(amount ?: 0.0)
    }

    fun formattedAmount(amount: Float?): String = formattedAmount(amount?.toDouble())

    /**
     * Text that is not a number is formatted as 0.0, so "abc" gives "$0.00".
     */
    fun formattedAmount(amount: String?): String = formattedAmount(amount?.toDoubleOrNull())

    /**
     * A null percent prints as "0.00%"; 12.5 gives "12.50%".
     */
    fun formattedPercent(percent: Double?): String = formattedPercent("%.2f%%", percent)

    fun formattedPercent(percent: Float?): String = formattedPercent(percent?.toDouble())

    fun formattedPercent(percent: String?): String = formattedPercent(percent?.toDoubleOrNull())

    /**
     * The pattern receives exactly one Double argument, so it should contain one floating-point
     * conversion.
     */
    fun formattedPercent(pattern: String, percent: Double?): String = String.format(Locale.US, pattern, percent ?: 0.0)

    /**
     * At most [decimals] fraction digits, without trailing zeros: 8.500 with 3 gives "8.5".
     */
    fun formatDecimals(value: Double?, decimals: Int): String {
        // Thousands are always grouped. With decimals 2 the pattern is "#,##0.##", so 1234.5 gives
        // "1,234.5". A decimals of zero or less drops the fraction part. The separators come from
        // the default locale, since no locale is passed.
        val format = DecimalFormat("#,##0" + if (decimals > 0) "." + "#".repeat(decimals) else "")
        return format.format(value ?: 0.0)
    }

    fun formatDecimals(value: String?, decimals: Int): String = formatDecimals(value?.toDoubleOrNull(), decimals)

    fun formatDecimals(value: Float, decimals: Int): String = formatDecimals(value.toDouble(), decimals)

    /**
     * Every date overload returns an empty string for null. Under the default pattern, 15 March
     * 2024 gives "03/15/2024".
     */
    fun formattedDate(date: LocalDate?, pattern: String = DefaultDatePattern): String =
        date?.format(DateTimeFormatter.ofPattern(pattern, Locale.US)) ?: ""

    fun formattedDate(date: LocalDateTime?, pattern: String = DefaultDatePattern): String =
        date?.format(DateTimeFormatter.ofPattern(pattern, Locale.US)) ?: ""

    fun formattedDate(date: ZonedDateTime?, pattern: String = DefaultDatePattern): String =
        date?.format(DateTimeFormatter.ofPattern(pattern, Locale.US)) ?: ""

    /**
     * SimpleDateFormat uses the default time zone, so the day shown for a Date depends on the
     * device's zone.
     */
    fun formattedDate(date: Date?, pattern: String = DefaultDatePattern): String =
        date?.let { java.text.SimpleDateFormat(pattern, Locale.US).format(it) } ?: ""

    /**
     * The CalendarDay is first converted to LocalDate, which shifts its zero-based month up by
     * one.
     */
    fun formattedDate(date: CalendarDay?, pattern: String = DefaultDatePattern): String =
        formattedDate(date?.let { parseDate(it) }, pattern)

    /**
     * A date sent as text: "2024-03-15", "2024-03-15T08:30:00" (the time is dropped) or
     * "03/15/2024".
     */
    fun formattedDate(date: String?, pattern: String = DefaultDatePattern): String =
        date?.takeIf { it.isNotBlank() }?.let { formattedDate(parseDate(it), pattern) } ?: ""

    /**
     * Text containing a slash is read as month/day/year with optional leading zeros, cut at the
     * first space, so "3/5/2024 10:00" gives 5 March 2024. Otherwise the first ten characters are
     * read as an ISO date. Text that fits neither throws DateTimeParseException.
     */
    fun parseDate(date: String): LocalDate {
        val text = date.trim()
        return if (text.contains('/')) {
            LocalDate.parse(text.substringBefore(' '), DateTimeFormatter.ofPattern("M/d/yyyy"))
        } else {
            LocalDate.parse(text.take(10))
        }
    }

    /**
     * Text of up to ten characters is a date at midnight. Longer text is cut to nineteen
     * characters, dropping fractions and zone, so "2024-03-15T08:30:00.000Z" gives 08:30.
     */
    fun parseDateTime(dateTime: String): LocalDateTime {
        val text = dateTime.trim()
        return if (text.length <= 10) parseDate(text).atStartOfDay() else LocalDateTime.parse(text.take(19))
    }

    /**
     * CalendarDay months run from 0 to 11, LocalDate months from 1 to 12.
     */
    fun parseDate(date: LocalDate): CalendarDay = CalendarDay.from(date.year, date.monthValue - 1, date.dayOfMonth)

    /**
     * Adds one to CalendarDay's zero-based month, the inverse of the overload above; month 0
     * becomes January.
     */
    fun parseDate(day: CalendarDay): LocalDate = LocalDate.of(day.year, day.month + 1, day.day)

    /**
     * A null number gives an empty string. Text that does not reduce to ten digits is returned
     * unchanged.
     */
    fun numberToPhoneNumber(number: String?): String = number?.let { toPhoneNumber(it) ?: it } ?: ""

    /**
     * Ten digits, separators ignored, become "(555) 123-4567"; anything else gives null.
     */
    fun toPhoneNumber(number: String): String? {
        // Only spaces, parentheses, hyphens, dots and plus signs are removed. So "+1 555 123 4567"
        // keeps its leading 1 and, with eleven digits, gives null.
        val digits = stripPhoneSeparators(number)
        if (digits.length != 10 || !digits.all { it.isDigit() }) return null
        return "(${digits.substring(0, 3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
    }

    fun stripPhoneSeparators(number: String): String = number.filterNot { it in " ()-.+" }

    /**
     * Minutes as decimal hours ("7.50") or as hours and minutes ("7:30").
     */
    fun timeWithFormat(minutes: Int, decimalFormatted: Boolean, decimals: Int): String =
        if (decimalFormatted) {
            // Decimal hours round to the given places: 450 minutes with 2 decimals gives "7.50".
            String.format(Locale.US, "%.${decimals}f", minutes / 60.0)
        } else {
            (if (minutes < 0) "-" else "") + String.format(Locale.US, "%d:%02d", abs(minutes) / 60, abs(minutes) % 60)
        }

    /**
     * Uses the hours-and-minutes branch, which writes the sign once and formats absolute values,
     * so -90 gives "-1:30" and 5 gives "0:05".
     */
    fun hoursAndMinutes(minutes: Int): String = timeWithFormat(minutes, false, 0)

    /**
     * Always two places, so 7.5 gives "7.50".
     */
    fun decimalHours(hours: Float): String = String.format(Locale.US, "%.2f", hours)

    /**
     * Lower-cases everything first, so "NEW YORK" gives "New York". Splitting on single spaces
     * keeps runs of spaces as they were.
     */
    fun capitalizeWords(text: String): String =
        text.lowercase(Locale.US).split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase(Locale.US) } }

    /**
     * The query is dropped and case ignored, so "files/Doc.PDF?v=2" counts as a PDF.
     */
    fun isPdf(path: String): Boolean = path.substringBefore('?').lowercase(Locale.US).endsWith(".pdf")

    /**
     * The last path segment of a URL, without its query, as a name that is safe on disk.
     */
    fun toFileName(url: String): String =
        url.substringBefore('?').trimEnd('/').substringAfterLast('/').replace(Regex("[^A-Za-z0-9._-]"), "_")

    /**
     * Removes both [token]s and applies each style to the text between them.
     */
    fun setSpanBetweenTokens(text: CharSequence, token: String, vararg styles: CharacterStyle): CharSequence {
        // The second token is searched only after the first. With "a*b*c" and token "*", start is
        // 1 and end is 3.
        val start = text.indexOf(token)
        val end = text.indexOf(token, start + token.length)
        // If either token is missing, the text comes back unchanged and unstyled.
        if (start < 0 || end < 0) return text
        val builder = SpannableStringBuilder(text)
        // The closing token is deleted first so that start stays valid. Afterwards the inner text
        // runs from start to end minus one token length: 1 to 2 in the example, styling "b" in
        // "abc".
        builder.delete(end, end + token.length)
        builder.delete(start, start + token.length)
        styles.forEach { builder.setSpan(it, start, end - token.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return builder
    }
}

fun LocalDate.parseDate(): CalendarDay = StringUtil.parseDate(this)

fun CalendarDay.parseDate(): LocalDate? = StringUtil.parseDate(this)

/**
 * Reads any text that parseDate accepts into a CalendarDay; text it cannot parse gives null
 * instead of throwing.
 */
fun String.parseDate(): CalendarDay? = runCatching { StringUtil.parseDate(StringUtil.parseDate(this)) }.getOrNull()

fun LocalDate.formattedDate(pattern: String): String = StringUtil.formattedDate(this, pattern)

fun CalendarDay.formattedDate(pattern: String): String = StringUtil.formattedDate(this, pattern)
