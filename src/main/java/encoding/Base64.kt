package encoding

import android.util.Base64

/**
 * Encodes these bytes as Base64 text (ASCII bytes, no line breaks).
 */
fun ByteArray.encode(): ByteArray = Base64.encode(this, Base64.NO_WRAP)
