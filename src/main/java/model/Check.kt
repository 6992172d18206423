package model

import java.math.BigDecimal
import kotlin.reflect.KProperty0
import rdc.service.RdcApiClient
import telvatra.eps.mobile.rdc.models.Batch
import telvatra.eps.mobile.rdc.models.Item

// The shared Gson of the service client. Kotlin reads RdcApiClient.Companion as the nested class,
// so the static Companion field is reached through a reference.
private val rdcApi: KProperty0<RdcApiClient.Companion> = RdcApiClient::Companion

/**
 * One check of a deposit: its batch, its item, the Base64 front and back images, whether the
 * images and the data fields have been loaded, and whether it is new (not yet added to the batch).
 * Screens pass it to each other as JSON under the "Check" key: serialize writes it and
 * Check.fromString reads it back.
 */
data class Check(
    val batch: Batch,
    val item: Item,
    val frontImage: String?,
    val backImage: String?,
    val isImagesLoaded: Boolean,
    val isDataFieldsLoaded: Boolean,
    val isNew: Boolean
) {
    /** A new check on the batch, with an empty item and no images yet. */
    constructor(batch: Batch) : this(batch,
        Item("", batch.batchReference, "", "", "", "", "", "", BigDecimal.ZERO, "", emptyList(), emptyList(), null),
        null, null, false, false, true)

    /** A check the service already holds. */
    constructor(batch: Batch, item: Item, frontImage: String?, backImage: String?) :
        this(batch, item, frontImage, backImage, false, false, false)

    fun serialize(): String = rdcApi.get().gson.toJson(this)

    companion object {
        fun fromString(json: String): Check = rdcApi.get().gson.fromJson(json, Check::class.java)
    }
}
