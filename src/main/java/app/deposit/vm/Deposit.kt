package app.deposit.vm

import java.math.BigDecimal
import java.util.UUID
import java.util.regex.Pattern
import kotlin.reflect.KProperty0
import rdc.service.RdcApiClient
import telvatra.eps.mobile.rdc.models.Batch
import telvatra.eps.mobile.rdc.models.Event
import telvatra.eps.mobile.rdc.models.Item

// The shared Gson of the service client. Kotlin reads RdcApiClient.Companion as the nested class,
// so the static Companion field is reached through a reference.
private val rdcApi: KProperty0<RdcApiClient.Companion> = RdcApiClient::Companion

/**
 * One deposit: its batch and its item list. Screens pass it to each other as JSON under the
 * "Deposit" key: serialize writes it and Deposit.deserialize reads it back.
 */
data class Deposit(val batch: Batch, val items: List<Item>) {
    /**
     * A deposit not yet created on the service. Its batch number is a random UUID, which the
     * screens do not show; the user may replace it with a custom batch number.
     */
    constructor() : this(Batch("", "", UUID.randomUUID().toString(), "", "", "", BigDecimal.ZERO, BigDecimal.ZERO, ArrayList()), ArrayList())

    /** Not yet created on the service: the batch has no reference. */
    val isNew: Boolean
        get() = batch.batchReference.isEmpty()

    /** Pending while not yet created; a pending deposit is left out of the deposits list. */
    var isPending: Boolean = isNew

    /** Created on the service. */
    fun isReady(): Boolean = !isNew

    fun details(): Details = Details()

    fun serialize(): String = rdcApi.get().gson.toJson(this)

    /** The values the deposit screens show, taken from the batch. */
    inner class Details {
        /** The batch number the user chose, or "" while it is still the generated UUID. */
        fun customBatchId(): String = if (isUuid(batch.batchNumber)) "" else batch.batchNumber

        fun batchNumber(): String = batch.batchNumber

        fun errorMessage(): String = batch.batchNumber

        fun amount(): BigDecimal = batch.totalAmount

        fun total(): BigDecimal = batch.totalCount

        fun payer(): String = batch.locationName

        fun memo(): String = batch.statusDescription

        fun events(): List<Event> = batch.events

        /** Only an open batch (BatchStatus05) can be submitted or deleted. */
        fun canModify(): Boolean = batch.isBatchStatus05()
    }

    companion object {
        fun deserialize(json: String): Deposit = rdcApi.get().gson.fromJson(json, Deposit::class.java)

        private fun isUuid(value: String): Boolean = Pattern.matches(
            "^(\\{{0,1}([0-9a-fA-F]){8}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){12}\\}{0,1})$", value)
    }
}
