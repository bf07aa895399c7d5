package com.raltavo.escmobile.repository

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.em
import com.raltavo.escmobile.datasource.datastore.AppDataStore
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The time clock's clock. Punches are stamped with the server's time: the last server time that a
 * punch sync stored, moved on by the time passed on this device since it was stored. Before any
 * sync it is the device's own time. It ticks once a second.
 */
@Singleton
class ClockRepository @Inject constructor(
    private val context: Context,
    private val dataStore: AppDataStore,
) {
    private val ticks: Flow<Long> = flow {
        while (true) {
            emit(System.currentTimeMillis())
            delay(1000L - System.currentTimeMillis() % 1000L)
        }
    }

    fun getDateTime(): Flow<ZonedDateTime> =
        combine(ticks, dataStore.serverTime, dataStore.serverTimeSetTime) { now, serverTime, setTime ->
            val millis = if (serverTime > 0 && setTime > 0) serverTime + (now - setTime) else now
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
        }

    /**
     * "8:05" with a smaller " AM", or "08:05" where the device uses the 24-hour clock.
     */
    fun getFormattedTime(): Flow<AnnotatedString> =
        getDateTime().map { formatTime(it) }.distinctUntilChanged()

    /**
     * The date, such as "Monday, March 4", and the time as [getFormattedTime] shows it.
     */
    fun getFormattedDateAndTime(): Flow<Pair<String, AnnotatedString>> =
        getDateTime().map { it.format(DateFormatter) to formatTime(it) }.distinctUntilChanged()

    private fun formatTime(dateTime: ZonedDateTime): AnnotatedString =
        if (DateFormat.is24HourFormat(context)) {
            AnnotatedString(dateTime.format(DateTimeFormatter.ofPattern("HH:mm", Locale.US)))
        } else {
            buildAnnotatedString {
                append(dateTime.format(DateTimeFormatter.ofPattern("h:mm", Locale.US)))
                withStyle(SpanStyle(fontSize = 0.5.em)) {
                    append(dateTime.format(DateTimeFormatter.ofPattern(" a", Locale.US)))
                }
            }
        }

    private companion object {
        val DateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d", Locale.US)
    }
}
