/*
 * A concrete, non-generic list type for OldApiPaymentSchedule entries that adds nothing to
 * ArrayList.
 */
package com.valsaria.landlordstudio.data.model.payments.paymentSchedule

class PaymentScheduleList : ArrayList<OldApiPaymentSchedule>(){
}
