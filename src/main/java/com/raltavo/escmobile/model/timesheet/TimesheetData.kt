/*
 * Builds the view model for one pay period's timesheet. Pay periods are sorted and interleaved
 * with group headers, and the optional totals, punches, hours and dollars responses become display
 * grids and tabs. Each derived property is computed eagerly in the constructor, so a `copy`
 * carrying a newly loaded list recomputes them all. Minute counts are formatted through
 * StringUtil.timeWithFormat, using a column-wide decimal count from getMaxDecimalPlaceCount.
 */
package com.raltavo.escmobile.model.timesheet

import java.text.DecimalFormat
import kotlin.math.max
import com.raltavo.escmobile.model.punch.PunchList
import com.raltavo.escmobile.model.timemanagement.ApprovalError
import com.raltavo.escmobile.util.StringUtil
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Returns the decimal places needed to show every minute count as hours: at least 2, at most 5,
 * and 2 for an empty list. For example, 90 min is 1.50 (2 places) while 50 min is 0.83333 (5
 * places), so [90, 50] gives 5.
 */
fun List<Int>.getMaxDecimalPlaceCount(): Int {
    var max = 2
    for (min in this) {
        val precision = try {
            DecimalFormat("0.00###").format(min / 60.0).split('.')[1].length
        } catch (_: IndexOutOfBoundsException) {
            // Text with no '.' counts as 0 places, which never lowers the starting value of 2.
            0
        }
        max = max(max, precision)
    }

    return max
}

/**
 * Walks periods in the given order and adds a header each time the group id differs from the
 * previous period's, so input must be grouped by id to get one header per group. Ids 1,1,2 give
 * header, item, item, header, item. Periods whose id matches no named group are dropped, along
 * with any header for them.
 */
fun attachPayPeriodGroupSections(
    payPeriods: List<PayPeriodList.PayPeriod>,
    payGroups: List<PayPeriodList.PayGroup>,
    currentPeriodId: String?
): List<PayPeriod> {
    val items = mutableListOf<PayPeriod>()
    var currentId = -1
    payPeriods.forEach { payPeriod ->
        val payGroup: String? = payGroups.firstOrNull { it.payGroupId == payPeriod.payGroupId }?.name
        if (currentId == -1 || currentId != payPeriod.payGroupId) {
            currentId = payPeriod.payGroupId
            if (payGroup != null) {
                items.add(PayPeriod.Section(payGroup))
            }
        }
        // The flag is true only for the period whose date.idx equals currentPeriodId.
        if (payGroup != null) items.add(
            PayPeriod.Item(
                payGroup,
                payPeriod,
                currentPeriodId == payPeriod.date.idx
            )
        )
    }

    return items
}

data class TimesheetData(
   val employee: PayPeriodList.Employee,
   val selectedPeriodId: String,
   val currentPeriodId: String,
   val payPeriods: List<PayPeriodList.PayPeriod>,
   val payGroups: List<PayPeriodList.PayGroup>,
   val approvalStatus: ApprovalStatus? = null,
   val approvalError: ApprovalError? = null,
   val totalHoursList: TotalHoursList? = null,
   val totalHoursError: String? = null,
   val punchesList: PunchList? = null,
   val punchesError: String? = null,
   val hoursList: HoursList? = null,
   val hoursError: String? = null,
   val dollarsList: DollarList? = null,
   val dollarsError: String? = null,
) {
   
   // Pay periods sorted by group, then by start date, with group section headers attached
   val groupedPayPeriods: List<PayPeriod> = run {
      val dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy")
      
      attachPayPeriodGroupSections(
         payPeriods = payPeriods.sortedWith { a, b ->
            val byGroup = a.payGroupId.compareTo(b.payGroupId)
            if (byGroup != 0) return@sortedWith byGroup
            // Start dates must be MM/dd/yyyy, since LocalDate.parse throws otherwise and
            // construction fails.
            val dateA = LocalDate.parse(a.date.startDate, dateFormatter)
            val dateB = LocalDate.parse(b.date.startDate, dateFormatter)
            dateA.compareTo(dateB)
         },
         payGroups = payGroups,
         currentPeriodId = currentPeriodId
      )
   }
   
   val selectedPeriod: PayPeriod.Item = run {
      // Throws if selectedPeriodId matches no item, including a period dropped for lacking a named
      // group.
      groupedPayPeriods.first { it is PayPeriod.Item && it.payPeriodId == selectedPeriodId } as PayPeriod.Item
   }
   
   val timesheetTabs: List<TimesheetTab> = run {
      val referenceAccess = totalHoursList?.referenceData?.access
      // Summary and Detailed appear whenever access data exists; the others need their flag true,
      // and no totals response means no tabs.
      listOfNotNull(
         if (referenceAccess != null) TimesheetTab.SummaryTab else null,
         if (referenceAccess != null) TimesheetTab.DetailedTab else null,
         if (referenceAccess?.punches == true) TimesheetTab.PunchesTab else null,
         if (referenceAccess?.hours == true) TimesheetTab.HoursTab else null,
         if (referenceAccess?.dollars == true) TimesheetTab.DollarsTab else null
      )
   }
   
   val cardTotals: CardTotals? = run {
      // Minutes count as paid leave when otherHoursId is nonzero and as regular time when punchId
      // is nonzero. An entry with both lands in both totals, and the first card value is their
      // sum. Non-numeric ids throw on toInt.
      totalHoursList?.let { totalHours ->
         val paidLeaveTotal = totalHours.content.employeeCalcTime
            .filter { it.otherHoursId.value.toInt() != 0 }
            .sumOf { it.intMinutes }
         
         val regularTimeTotal = totalHours.content.employeeCalcTime
            .filter { it.punchId.value.toInt() != 0 }
            .sumOf { it.intMinutes }
         
         CardTotals(
            StringUtil.timeWithFormat(paidLeaveTotal + regularTimeTotal, totalHours.referenceData.decimalFormatted, 2),
            StringUtil.timeWithFormat(paidLeaveTotal, totalHours.referenceData.decimalFormatted, 2),
            StringUtil.timeWithFormat(regularTimeTotal, totalHours.referenceData.decimalFormatted, 2)
         )
      }
   }
   
   val summaryGrid: List<TimeSummaryRow>? = run {
      totalHoursList?.content?.employeeCalcTime?.let { employeeCalcTime ->
         // One row per effective date, pay type and shift type, with summed minutes
         val grid = employeeCalcTime.groupBy {
            listOf(
               it.effectiveDate.value,
               it.payType.value,
               it.shiftType.value
            )
         }.map {
            // groupBy keeps first-seen key order; rows are keyed on raw values but display the
            // first entry's securedValue.
            TimeSummaryRow(
               effectiveDate = it.value.first().effectiveDate.securedValue,
               payType = it.value.first().payType.securedValue,
               hours = it.value.sumOf { time -> time.intMinutes }.toString(),
               lunch = it.value.sumOf { time -> time.intLunchMinutes }.toString(),
               shift = it.value.first().shiftType.securedValue
            )
         }
         
         // Decimal places are chosen over every row's summed minutes, so each column shares one
         // precision.
         val lunchFormat = grid.mapNotNull { it.lunch?.toIntOrNull() }.getMaxDecimalPlaceCount()
         val hoursFormat = grid.mapNotNull { it.hours?.toIntOrNull() }.getMaxDecimalPlaceCount()
         
         grid.map {
            it.copy(
               lunch = StringUtil.timeWithFormat(it.lunch?.toIntOrNull() ?: 0, totalHoursList.referenceData.decimalFormatted, lunchFormat),
               hours = StringUtil.timeWithFormat(it.hours?.toIntOrNull() ?: 0, totalHoursList.referenceData.decimalFormatted, hoursFormat)
            )
         }
      }
   }
   
   val detailGrid: List<TimeDetailRow>? = run {
      totalHoursList?.content?.employeeCalcTime?.let { employeeCalcTime ->
         val lunchFormat = employeeCalcTime.map { it.intLunchMinutes }.getMaxDecimalPlaceCount()
         val minutesFormat = employeeCalcTime.map { it.intMinutes }.getMaxDecimalPlaceCount()
         
         employeeCalcTime.map {
            TimeDetailRow(
               timeEntry = it,
               lunch = StringUtil.timeWithFormat(it.intLunchMinutes, totalHoursList.referenceData.decimalFormatted, lunchFormat),
               hours = StringUtil.timeWithFormat(it.intMinutes, totalHoursList.referenceData.decimalFormatted, minutesFormat)
            )
         }
      }
   }
   
   val punchesGrid: List<TimePunchRow>? = run {
      // Null when the list, its content or its punch list is null.
      punchesList?.let { punchList ->
         punchList.content?.punch?.map {
            TimePunchRow(
               punchEntry = it,
               referenceData = punchList.referenceData
            )
         }
      }
   }
   
   val hoursGrid: List<TimeHourRow>? = run {
      hoursList?.let { hoursList ->
         hoursList.content?.hours?.map {
            TimeHourRow(
               hourEntry = it,
               hours = StringUtil.timeWithFormat(it.minutes.value.toIntOrNull() ?: 0, hoursList.referenceData.isDecimalFormatted, 2),
               referenceData = hoursList.referenceData
            )
         }
      }
   }
   
   val dollarsGrid: List<TimeDollarRow>? = run {
      dollarsList?.let { dollarList ->
         dollarList.content?.dollar?.map {
            TimeDollarRow(
               dollarEntry = it,
               referenceData = dollarList.referenceData
            )
         }
      }
   }
}
